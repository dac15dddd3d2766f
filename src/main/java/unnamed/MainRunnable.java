/*
 * Runnable bound to an ActivityMain so work can be posted to run later. run() passes the activity
 * to ActivityMain.runDeferred when classId is 0, and otherwise to the static runCallback of
 * ActivityMain$callback$1.
 */
package unnamed;

import com.jalrora.gastosdiarios4.ActivityMain;
import com.jalrora.gastosdiarios4.ActivityMain$callback$1;

public final class MainRunnable implements Runnable {
    public final int classId;
    public final ActivityMain activity;

    public MainRunnable(int classId, ActivityMain activityMain) {
        this.classId = classId;
        this.activity = activityMain;
    }

    @Override
    public final void run() {
        switch(this.classId) {
            case 0:
                ActivityMain.runDeferred(this.activity);
                break;
            default:
                ActivityMain$callback$1.runCallback(this.activity);
        }

    }
}
