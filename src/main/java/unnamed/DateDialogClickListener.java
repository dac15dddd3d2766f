/*
 * Routes clicks from views in a DialogDate to one of four static DialogDate handlers, chosen by
 * the id given at construction, so one class can serve several buttons.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.DialogDate;

public final class DateDialogClickListener implements View.OnClickListener {
    public final int listenerId;
    public final DialogDate dialog;

    public DateDialogClickListener(DialogDate dialogDate, int i) {
        this.listenerId = i;
        this.dialog = dialogDate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.listenerId;
        DialogDate dialogDate = this.dialog;
        // 0, 1 and 2 select N, L and M. Any other id, such as 3, selects K.
        switch (i) {
            case 0:
                DialogDate.N(dialogDate, view);
                return;
            case 1:
                DialogDate.L(dialogDate, view);
                return;
            case 2:
                DialogDate.M(dialogDate, view);
                return;
            default:
                DialogDate.K(dialogDate, view);
                return;
        }
    }
}
