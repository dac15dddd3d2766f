/*
 * Routes clicks from the debt-records screen's views to static handlers on ActivityDebtRecords, so
 * one listener class serves every button. The integer kind is fixed at construction and picks the
 * handler on each click. The clicked view is passed through unchanged along with the stored
 * screen.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords$setPanelAnimation$1;

public final class ActivityDebtRecordsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; values 0 to 4 name specific handlers, and every other value means the
     * panel handler.
     */
    public final int kind;
    public final ActivityDebtRecords records;

    public ActivityDebtRecordsClickListener(ActivityDebtRecords activityDebtRecords, int i) {
        this.kind = i;
        this.records = activityDebtRecords;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ActivityDebtRecords activityDebtRecords = this.records;
        switch (i) {
            case 0:
                ActivityDebtRecords.onBackClicked(activityDebtRecords, view);
                return;
            case 1:
                ActivityDebtRecords.onAddClicked(activityDebtRecords, view);
                return;
            case 2:
                ActivityDebtRecords.onFilterClicked(activityDebtRecords, view);
                return;
            case 3:
                ActivityDebtRecords.onShareClicked(activityDebtRecords, view);
                return;
            case 4:
                ActivityDebtRecords.onMenuClicked(activityDebtRecords, view);
                return;
            // Any kind outside 0 to 4, including negatives, ends up here. A mistyped kind
            // therefore opens the panel path instead of failing.
            default:
                ActivityDebtRecords$setPanelAnimation$1.onPanelClicked(activityDebtRecords, view);
                return;
        }
    }
}
