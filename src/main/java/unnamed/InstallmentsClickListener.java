/*
 * Click listener for DialogConfirmSaveInstallments buttons, sending each click and its view to one
 * of three static dialog methods picked by the kind given at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.fees.DialogConfirmSaveInstallments;

public final class InstallmentsClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogConfirmSaveInstallments dialog;

    public InstallmentsClickListener(DialogConfirmSaveInstallments dialogConfirmSaveInstallments, int i) {
        this.kind = i;
        this.dialog = dialogConfirmSaveInstallments;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 goes to clickClose, 1 to clickEditThis, and any other value, 2 or beyond, to
        // clickEditAll.
        switch (this.kind) {
            case 0:
                DialogConfirmSaveInstallments.clickClose(this.dialog, view);
                return;
            case 1:
                DialogConfirmSaveInstallments.clickEditThis(this.dialog, view);
                return;
            default:
                DialogConfirmSaveInstallments.clickEditAll(this.dialog, view);
                return;
        }
    }
}
