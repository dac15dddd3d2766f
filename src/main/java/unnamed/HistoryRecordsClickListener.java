/*
 * Routes a confirmation click to the clear handler for action 0, or the reset handler for any
 * other action, on ActivityHistoryRecords, passing along the held Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityHistoryRecords;

public final class HistoryRecordsClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityHistoryRecords activity;
    public final Dialog dialog;

    public HistoryRecordsClickListener(Dialog dialog, ActivityHistoryRecords activityHistoryRecords, int i) {
        this.action = i;
        this.dialog = dialog;
        this.activity = activityHistoryRecords;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ActivityHistoryRecords activityHistoryRecords = this.activity;
        // Both handlers take the dialog first, then the activity, then the clicked view, matching
        // the constructor's order of dialog and activity.
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                ActivityHistoryRecords.onClearConfirmClick(dialog, activityHistoryRecords, view);
                break;
            default:
                ActivityHistoryRecords.onResetConfirmClick(dialog, activityHistoryRecords, view);
                break;
        }
    }
}
