/*
 * Receives a server call's outcome through Services.OnFinished. It forwards the success flag and
 * message, along with the loading dialog and debt-records activity captured at construction, to
 * one of the activity's static result handlers.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebtRecords;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class DebtRecordsFinishListener implements Services.OnFinished {
    public final int kind;
    public final DialogLoading dialogLoading;
    public final ActivityEditDebtRecords activity;

    public DebtRecordsFinishListener(DialogLoading dialogLoading, ActivityEditDebtRecords activityEditDebtRecords, int i) {
        this.kind = i;
        this.dialogLoading = dialogLoading;
        this.activity = activityEditDebtRecords;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean z, String str) {
        int i = this.kind;
        ActivityEditDebtRecords activityEditDebtRecords = this.activity;
        DialogLoading dialogLoading = this.dialogLoading;
        // Kind 0 reports an update result and any other kind an insert result. The dialog is
        // handed over rather than touched here, so the static handler controls it for both success
        // and failure.
        switch (i) {
            case 0:
                ActivityEditDebtRecords.onUpdateResult(dialogLoading, activityEditDebtRecords, z, str);
                return;
            default:
                ActivityEditDebtRecords.onInsertResult(dialogLoading, activityEditDebtRecords, z, str);
                return;
        }
    }
}
