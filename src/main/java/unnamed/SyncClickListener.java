/*
 * Click listener for the sync screen that sends the clicked view to one of two static ActivitySync
 * handlers.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.sync.ActivitySync;

public final class SyncClickListener implements View.OnClickListener {

    public final int selector;
    public final ActivitySync sync;
    public SyncClickListener(ActivitySync activitySync, int i) {
        this.selector = i;
        this.sync = activitySync;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        ActivitySync activitySync = this.sync;
        // 0 runs the emergency logout handler. Every other value dismisses the error dialog and
        // exits.
        switch (i) {
            case 0:
                ActivitySync.onEmergencyLogoutClick(activitySync, view);
                return;
            default:
                ActivitySync.dismissErrorDialogAndExit(activitySync, view);
                return;
        }
    }
}
