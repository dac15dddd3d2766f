/*
 * Delivers server results for account edits to the account activity, together with the loading
 * dialog shown during the request. It serves as a plain finish callback, where id chooses between
 * update and insert handling, and as an exchange-rate callback that always goes to one handler
 * whatever the id.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestExchangeRate;

public final class LoadingCallback implements Services.OnFinished, RequestExchangeRate.OnFinished {

    public final int id;

    public final ActivityEditAccount activityEditAccount;

    public final DialogLoading dialogLoading;

    /**
     * The two-argument form fixes id at 2, which onFinish(boolean, String) sends to the default
     * insert branch; id has no effect on the exchange-rate callback.
     */
    public LoadingCallback(ActivityEditAccount activityEditAccount, DialogLoading dialogLoading) {
        this.id = 2;
        this.activityEditAccount = activityEditAccount;
        this.dialogLoading = dialogLoading;
    }

    public LoadingCallback(DialogLoading dialogLoading, ActivityEditAccount activityEditAccount, int id) {
        this.id = id;
        this.dialogLoading = dialogLoading;
        this.activityEditAccount = activityEditAccount;
    }

    @Override // com.jalrora.gastosdiarios4.server.others.RequestExchangeRate.OnFinished
    public final void onFinish(boolean success, String message, double rate) {
        // Here the activity comes before the dialog, the reverse of the argument order used by the
        // two server handlers below.
        ActivityEditAccount.onNativeExchangeRateReceived(this.activityEditAccount, this.dialogLoading, success, message, rate);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        int i = this.id;
        ActivityEditAccount activityEditAccount = this.activityEditAccount;
        DialogLoading dialogLoading = this.dialogLoading;
        // Id 0 reports an update; any other id, including 2 from the two-argument constructor,
        // reports an insert.
        switch (i) {
            case 0:
                ActivityEditAccount.onAccountUpdatedOnServer(dialogLoading, activityEditAccount, success, message);
                return;
            default:
                ActivityEditAccount.onAccountInsertedOnServer(dialogLoading, activityEditAccount, success, message);
                return;
        }
    }
}
