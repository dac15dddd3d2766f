/*
 * Click listener for the history records screen. The selector picks which of four static
 * ActivityHistoryRecords handlers receives the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityHistoryRecords;

public final class HistoryRecordsClickListener2 implements View.OnClickListener {

    public final int selector;
    public final ActivityHistoryRecords records;
    public HistoryRecordsClickListener2(ActivityHistoryRecords activityHistoryRecords, int i) {
        this.selector = i;
        this.records = activityHistoryRecords;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        ActivityHistoryRecords activityHistoryRecords = this.records;
        // 0 goes to share, 1 to clear and 2 to reset. 3 or any other value falls through to close,
        // so an unknown selector closes instead of throwing.
        switch (i) {
            case 0:
                ActivityHistoryRecords.onShareClick(activityHistoryRecords, view);
                return;
            case 1:
                ActivityHistoryRecords.onClearClick(activityHistoryRecords, view);
                return;
            case 2:
                ActivityHistoryRecords.onResetClick(activityHistoryRecords, view);
                return;
            default:
                ActivityHistoryRecords.onCloseClick(activityHistoryRecords, view);
                return;
        }
    }
}
