/*
 * One click listener class serves six ActivityDatabase buttons. The code given at construction
 * picks which static handler onClick calls, and each handler receives the activity and the clicked
 * view. Codes 0 to 4 map to reset, counter, close, backup and restore, and every other value goes
 * to sync.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase;

public final class ActivityDatabaseClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDatabase activityDatabase;

    public ActivityDatabaseClickListener(ActivityDatabase activityDatabase, int i) {
        this.type = i;
        this.activityDatabase = activityDatabase;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        ActivityDatabase activityDatabase = this.activityDatabase;
        switch (type) {
            case 0:
                ActivityDatabase.onResetClick(activityDatabase, view);
                return;
            case 1:
                ActivityDatabase.onCounterClick(activityDatabase, view);
                return;
            case 2:
                ActivityDatabase.onCloseClick(activityDatabase, view);
                return;
            case 3:
                ActivityDatabase.onBackupClick(activityDatabase, view);
                return;
            case 4:
                ActivityDatabase.onRestoreClick(activityDatabase, view);
                return;
            // This is the default rather than a dedicated case, so an out-of-range code such as 5
            // or 9 still runs the sync handler.
            default:
                ActivityDatabase.onSyncClick(activityDatabase, view);
                return;
        }
    }
}
