/*
 * Runnable holding only an id, which selects one of four no-argument static tasks, so it keeps no
 * object reference.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.WebSocketManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.common.util.concurrent.Runnables;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

public final class StaticRunnable implements Runnable {

    public final int id;

    public StaticRunnable(int id) {
        this.id = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0, 1 and 2 run the scheduler receiver, Crashlytics worker and Guava Runnables
        // helpers; any other id, such as 3, calls WebSocketManager.reconnectNow.
        switch (this.id) {
            case 0:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            case 1:
                CrashlyticsWorker.c();
                return;
            case 2:
                Runnables.a();
                return;
            default:
                WebSocketManager.reconnectNow();
                return;
        }
    }
}
