/*
 * Logging and finish-notice helpers, exposed as Java statics through @JvmStatic. Each is a
 * one-line pass-through to android.util.Log or to a Services.OnFinished listener.
 */
package unnamed

import android.util.Log
import com.jalrora.gastosdiarios4.server.Services

/**
 * The three members of CommonUtils.java that app code calls. That class also holds Compose,
 * Jackson, Dropbox and protobuf helpers the build does not have, so it stays out and this object
 * stands in its name.
 */
object CommonUtils {

    @JvmStatic
    fun logError(prefix: String, message: String?, tag: String) {
        // The message is prefix followed directly by message, with no separator. A null message
        // shows as the text null.
        Log.e(tag, prefix + message)
    }

    @JvmStatic
    fun logInfo(prefix: String, message: String?, tag: String) {
        Log.i(tag, prefix + message)
    }

    /** The message and taskType are joined with no separator. */
    @JvmStatic
    fun notifyFinished(message: String, taskType: String?, listener: Services.OnFinished, success: Boolean) {
        listener.onFinish(success, message + taskType)
    }
}
