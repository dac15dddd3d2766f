/*
 * One click-listener type serves three buttons of a DialogConfirmDeleteInstallments dialog. The
 * classId picks which createDialog helper receives the captured dialog and the clicked View.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.fees.DialogConfirmDeleteInstallments;

public final class InstallmentDeleteClickListener implements View.OnClickListener {
    public final int classId;
    public final DialogConfirmDeleteInstallments dialog;

    public InstallmentDeleteClickListener(DialogConfirmDeleteInstallments dialogConfirmDeleteInstallments, int i) {
        this.classId = i;
        this.dialog = dialogConfirmDeleteInstallments;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.classId;
        DialogConfirmDeleteInstallments dialogConfirmDeleteInstallments = this.dialog;
        // The numbering runs backwards: classId 0 reaches helper $2, 1 reaches $1, and any other
        // value reaches $0. A new case must keep this mapping so the existing buttons still reach
        // the same helpers.
        switch (i) {
            case 0:
                DialogConfirmDeleteInstallments.lambda$createDialog$2(dialogConfirmDeleteInstallments, view);
                return;
            case 1:
                DialogConfirmDeleteInstallments.lambda$createDialog$1(dialogConfirmDeleteInstallments, view);
                return;
            default:
                DialogConfirmDeleteInstallments.lambda$createDialog$0(dialogConfirmDeleteInstallments, view);
                return;
        }
    }
}
