/*
 * Click handler for a DialogAccounts instance that sends a tap either to the save action or to the
 * close action, depending on the kind it was built with.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;

public final class DialogAccountsClickListener implements View.OnClickListener {

    public final int kind;
    public final DialogAccounts dialog;

    public DialogAccountsClickListener(DialogAccounts dialog, int kind) {
        this.kind      = kind;
        this.dialog = dialog;

    }

    @Override public final void onClick(View view) {
        int kind = this.kind;
        DialogAccounts dialog = this.dialog;
        // Only 0 saves; every other kind closes.
        switch (kind) {
            case 0:
                DialogAccounts.onClickSave(dialog, view);
                return;
            default:
                DialogAccounts.onClickClose(dialog, view);
                return;
        }
    }

}
