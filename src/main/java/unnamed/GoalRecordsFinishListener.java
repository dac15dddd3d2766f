/*
 * Receives the server completion callback for a goal record save and hands the result, the loading
 * dialog and the records screen to the matching static handler. Mode 0 routes to the insert
 * handler, and any other value routes to the update handler. The success flag and result text are
 * passed on unchanged.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoalRecords;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class GoalRecordsFinishListener implements Services.OnFinished {
    public final int mode;
    public final DialogLoading loading;
    public final ActivityEditGoalRecords records;

    public GoalRecordsFinishListener(DialogLoading loading, ActivityEditGoalRecords records, int mode) {
        this.mode = mode;
        this.loading = loading;
        this.records = records;
    }

    @Override
    public final void onFinish(boolean success, String result) {
        int mode = this.mode;
        ActivityEditGoalRecords records = this.records;
        DialogLoading loading = this.loading;
        switch (mode) {
            case 0:
                ActivityEditGoalRecords.onInsertResult(loading, records, success, result);
                return;
            default:
                ActivityEditGoalRecords.onUpdateResult(loading, records, success, result);
                return;
        }
    }
}
