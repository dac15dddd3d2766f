/*
 * Serves ActivityEditGoalRecords as both a loading-animation listener and a date-change listener,
 * forwarding each event together with the activity captured at construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoalRecords;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;

public final class GoalRecordsDateListener implements DialogLoading.OnAnimationEnd,
        DialogDate.OnChangeDateListener {
    public final int mode;
    public final ActivityEditGoalRecords records;

    public GoalRecordsDateListener(
            ActivityEditGoalRecords records,
            int type
    ) {
        this.mode = type;
        this.records = records;
    }

    @Override
    public void onEnd() {
        // Mode 0 calls onLoadingEnd, and any other value calls onLoadingEndSecondary.
        switch (mode) {
            case 0:
                ActivityEditGoalRecords.onLoadingEnd(this.records);
                break;
            default:
                ActivityEditGoalRecords.onLoadingEndSecondary(this.records);
                break;
        }
    }

    /**
     * Date changes ignore mode, so every instance forwards the new date string exactly as
     * received.
     */
    @Override
    public void onChange(String date) {
        ActivityEditGoalRecords.onDateChanged(this.records, date);
    }
}
