/*
 * Adapts a Services.OnFinished listener to the four Services callback interfaces so that request
 * classes can report back through it. The kind given at construction is read separately by each
 * callback: onException, onResponse and onTimeOut each have their own list of kinds and their own
 * default, while onSearch ignores the kind. One object therefore serves one request type, and the
 * kind must match the callback that request actually fires.
 */
package unnamed;

import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestEmail;
import com.jalrora.gastosdiarios4.server.others.RequestInsertDefaults;
import com.jalrora.gastosdiarios4.server.others.RequestInstallation;
import com.jalrora.gastosdiarios4.server.requests.RequestAccounts;
import com.jalrora.gastosdiarios4.server.requests.RequestBackups;
import com.jalrora.gastosdiarios4.server.requests.RequestDatabase;
import com.jalrora.gastosdiarios4.server.requests.RequestLogin;
import com.jalrora.gastosdiarios4.server.requests.RequestMovements;

import org.json.JSONObject;

public final class ServicesCallbacks implements Services.OnTimeOut, Services.OnException, Services.OnResponse, Services.OnSearchFinished {
    public final int kind;
    /**
     * Passed unchanged as the first argument of every handler, so it is the listener that finally
     * receives the result.
     */
    public final Services.OnFinished listener;

    public ServicesCallbacks(int i, Services.OnFinished onFinished) {
        this.kind = i;
        this.listener = onFinished;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnException
    public final void onException(Exception exc) {
        int i = this.kind;
        Services.OnFinished onFinished = this.listener;
        // Kinds 1, 5, 7, 10, 12, 14, 16, 19, 22, 23, 26 and 28 have their own handlers; any other
        // kind, such as 0 or 20, falls to onUpdateFailure. A kind listed for another callback also
        // lands in this default, so kind 4 given to onException reaches onUpdateFailure.
        switch (i) {
            case 1:
                RequestAccounts.forwardCurrencyFailure(onFinished, exc);
                return;
            case 5:
                RequestBackups.notifySaveError(onFinished, exc);
                return;
            case 7:
                RequestBackups.notifyDeleteAllError(onFinished, exc);
                return;
            case 10:
                RequestBackups.notifyRestoreError(onFinished, exc);
                return;
            case 12:
                RequestDatabase.onResetError(onFinished, exc);
                return;
            case 14:
                RequestEmail.handleCodeError(onFinished, exc);
                return;
            case 16:
                RequestInsertDefaults.reportSendError(onFinished, exc);
                return;
            case 19:
                RequestInstallation.reportSendError(onFinished, exc);
                return;
            case 22:
                RequestLogin.firstError(onFinished, exc);
                return;
            case 23:
                RequestMovements.onInsertFailure(onFinished, exc);
                return;
            case 26:
                RequestMovements.onUpdateMultipleFailure(onFinished, exc);
                return;
            case 28:
                RequestMovements.onInsertCreditInstallmentsFailure(onFinished, exc);
                return;
            default:
                RequestMovements.onUpdateFailure(onFinished, exc);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnResponse
    public final void onResponse(JSONObject jSONObject, boolean z, String str) {
        int i = this.kind;
        Services.OnFinished onFinished = this.listener;
        // Only kinds 2, 3, 8 and 17 are listed; every other kind, for example 5 or 25, goes to
        // notifyUpdateMultipleResult with the JSON, flag and message unchanged.
        switch (i) {
            case 2:
                RequestBackups.notifyDeleteAllDone(onFinished, jSONObject, z, str);
                return;
            case 3:
                RequestBackups.notifySaveDone(onFinished, jSONObject, z, str);
                return;
            case 8:
                RequestBackups.notifyRestore(onFinished, jSONObject, z, str);
                return;
            case 17:
                RequestInstallation.handleSendResponse(onFinished, jSONObject, z, str);
                return;
            default:
                RequestMovements.notifyUpdateMultipleResult(onFinished, jSONObject, z, str);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnSearchFinished
    public final void onSearch(boolean z, String str, boolean z2, int i, boolean z3) {
        // The kind plays no part: every search result goes to RequestLogin.firstFinished with all
        // five values in their original order.
        RequestLogin.firstFinished(this.listener, z, str, z2, i, z3);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnTimeOut
    public final void onTimeOut(String str) {
        int i = this.kind;
        Services.OnFinished onFinished = this.listener;
        // Kinds 0, 4, 6, 9, 11, 13, 15, 18, 21 and 25 have their own handlers; any other kind
        // falls to notifyInsertCreditInstallmentsSuccess. For example, kind 22 reaches
        // RequestLogin.firstError in onException but this default here.
        switch (i) {
            case 0:
                RequestAccounts.forwardCurrencySuccess(onFinished, str);
                return;
            case 4:
                RequestBackups.notifySaveMessage(onFinished, str);
                return;
            case 6:
                RequestBackups.notifyDeleteAllMessage(onFinished, str);
                return;
            case 9:
                RequestBackups.notifyRestoreMessage(onFinished, str);
                return;
            case 11:
                RequestDatabase.onResetSuccess(onFinished, str);
                return;
            case 13:
                RequestEmail.handleCodeMessage(onFinished, str);
                return;
            case 15:
                RequestInsertDefaults.reportFailure(onFinished, str);
                return;
            case 18:
                RequestInstallation.reportFailure(onFinished, str);
                return;
            case 21:
                RequestLogin.firstFailed(onFinished, str);
                return;
            case 25:
                RequestMovements.notifyUpdateMultipleSuccess(onFinished, str);
                return;
            default:
                RequestMovements.notifyInsertCreditInstallmentsSuccess(onFinished, str);
                return;
        }
    }
}
