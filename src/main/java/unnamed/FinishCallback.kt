/*
 * Adapts a Services.OnFinished completion into one of two static handlers, chosen by which public
 * constructor built the object.
 */
package unnamed

import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.others.RequestS3

import kotlin.jvm.internal.Ref

class FinishCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val t1: Any,
    @JvmField val t2: Any,
    @JvmField val t3: String,
    @JvmField val t4: Boolean,
) : Services.OnFinished {

    /**
     * Selects kind 1, storing task in t1, listener in t2, tag in t3 and backup in t4.
     */
    constructor(
        task: RequestS3,
        tag: String,
        backup: Boolean,
        listener: Function1<Boolean, Unit>,
    ) : this(1, task, listener, tag, backup)

    /**
     * Selects kind 0, storing count in t1, activity in t2, tag in t3 and backup in t4.
     */
    constructor(
        count: Ref.IntRef,
        activity: ActivitySavingMovement,
        backup: Boolean,
        tag: String,
    ) : this(0, count, activity, tag, backup)

    @Suppress("UNCHECKED_CAST")
    override fun onFinish(success: Boolean, message: String): Unit = when (kind) {
        // Passes the stored values first, backup ahead of tag, then the caller's success flag and
        // message.
        0 -> ActivitySavingMovement.onPictureUploadResponse(
            t1 as Ref.IntRef,
            t2 as ActivitySavingMovement,
            t4,
            t3,
            success,
            message,
        )
        else -> {
            val task = t1 as RequestS3
            RequestS3.onDownloadUrlReady(task, t3, t4, t2 as Function1<Boolean, Unit>, success, message)
        }
    }
}
