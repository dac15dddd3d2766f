/*
 * Routes click events to either the save handler or the cancel handler of a DialogCurrency, chosen
 * by the mode set at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.currency.DialogCurrency;

public final class CurrencyDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogCurrency dialog;
    public CurrencyDialogClickListener(DialogCurrency dialogCurrency, int i) {
        this.mode = i;
        this.dialog = dialogCurrency;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 saves; any other mode value runs the cancel handler.
        switch (this.mode) {
            case 0:
                DialogCurrency.onSaveClick(this.dialog, view);
                return;
            default:
                DialogCurrency.onCancelClick(this.dialog, view);
                return;
        }
    }
}
