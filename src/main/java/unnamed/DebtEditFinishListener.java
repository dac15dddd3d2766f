/*
 * Receives the finish callback of a server request made while editing a debt. It hands the
 * outcome, together with the loading dialog and the activity, to ActivityEditDebt's update or
 * insert result handler.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class DebtEditFinishListener implements Services.OnFinished {
    // Selects which result handler of the activity is called
    public final int type;
    public final ActivityEditDebt activity;
    public final DialogLoading dialogLoading;

    public DebtEditFinishListener(DialogLoading dialogLoading, ActivityEditDebt activityEditDebt, int type) {
        this.type = type;
        this.dialogLoading = dialogLoading;
        this.activity = activityEditDebt;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        int i = this.type;
        ActivityEditDebt activityEditDebt = this.activity;
        DialogLoading dialogLoading = this.dialogLoading;
        switch (i) {
            case 0:
                ActivityEditDebt.handleUpdateResult(dialogLoading, activityEditDebt, success, message);
                return;
            default:
                ActivityEditDebt.handleInsertResult(dialogLoading, activityEditDebt, success, message);
                return;
        }
    }
}
