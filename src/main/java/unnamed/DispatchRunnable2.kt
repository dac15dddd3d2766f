/*
 * Holds a selector and four untyped values; when run, it casts them back and passes them to one of
 * three static methods. The secondary constructor fixes kind 2 and stores its arguments out of
 * parameter order, which run undoes when it reads them back.
 */
package unnamed

class DispatchRunnable2(
    @JvmField val kind: Int,
    @JvmField val t1: Any,
    @JvmField val t2: Any,
    @JvmField val t3: Any,
    @JvmField val t4: Any,
) : Runnable {

    /**
     * Stores userMetadata as t1, oldRuid as t2, key as t3 and ruid as t4. run's last branch then
     * passes t1, t3, t4, t2 to UserMetadata.c, which restores the order userMetadata, key, ruid,
     * oldRuid.
     */
    constructor(
        userMetadata: com.google.firebase.crashlytics.internal.metadata.UserMetadata,
        key: String,
        ruid: Map<String, String>,
        oldRuid: List<String>,
    ) : this(2, userMetadata, oldRuid, key, ruid)

    @Suppress("UNCHECKED_CAST")
    override fun run() = when (kind) {
        0 -> com.jalrora.gastosdiarios4.utils.BalanceCalculator.dispatchAgendaBalance(
            t1 as com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnBalanceAgendaListener,
            t2 as List<com.jalrora.gastosdiarios4.database.entity.EntityAgenda>,
            t3 as kotlin.jvm.internal.Ref.DoubleRef,
            t4 as kotlin.jvm.internal.Ref.DoubleRef,
        )
        1 -> com.google.android.datatransport.runtime.scheduling.DefaultScheduler.b(
            t1 as com.google.android.datatransport.runtime.scheduling.DefaultScheduler,
            t2 as com.google.android.datatransport.runtime.TransportContext,
            t3 as com.google.android.datatransport.TransportScheduleCallback,
            t4 as com.google.android.datatransport.runtime.EventInternal,
        )
        else -> com.google.firebase.crashlytics.internal.metadata.UserMetadata.c(
            t1 as com.google.firebase.crashlytics.internal.metadata.UserMetadata,
            t3 as String,
            t4 as Map<String, String>,
            t2 as List<String>,
        )
    }
}
