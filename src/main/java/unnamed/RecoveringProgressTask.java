/*
 * A Runnable bound to an ActivityRecoveringProgress. When it runs, it invokes one of two static
 * activity steps chosen by the id, passing the activity.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.login.ActivityRecoveringProgress;

public final class RecoveringProgressTask implements Runnable {
    public final int taskId;
    public final ActivityRecoveringProgress activity;

    /**
     * The runnable holds the activity strongly until it is run or discarded, so a pending post
     * keeps the activity reachable.
     */
    public RecoveringProgressTask(ActivityRecoveringProgress activityRecoveringProgress, int i) {
        this.taskId = i;
        this.activity = activityRecoveringProgress;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        ActivityRecoveringProgress activityRecoveringProgress = this.activity;
        // Id 0 runs l, and any other id runs m.
        switch (i) {
            case 0:
                ActivityRecoveringProgress.l(activityRecoveringProgress);
                return;
            default:
                ActivityRecoveringProgress.m(activityRecoveringProgress);
                return;
        }
    }
}
