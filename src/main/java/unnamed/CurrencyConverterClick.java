/*
 * Click listener bound to one DialogCurrencyConverter that forwards each click, together with the
 * clicked View, to one of three static handlers on that dialog. A type code set at construction
 * picks the handler: 0 onRequestRateClick, 1 onConfirmClick, and any other value onCloseClick. One
 * class can therefore serve three buttons.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.DialogCurrencyConverter;

public final class CurrencyConverterClick implements View.OnClickListener {
    public final int type;
    public final DialogCurrencyConverter dialog;

    public CurrencyConverterClick(DialogCurrencyConverter dialogCurrencyConverter, int i) {
        this.type = i;
        this.dialog = dialogCurrencyConverter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        DialogCurrencyConverter dialogCurrencyConverter = this.dialog;
        switch (i) {
            case 0:
                DialogCurrencyConverter.onRequestRateClick(dialogCurrencyConverter, view);
                break;
            case 1:
                DialogCurrencyConverter.onConfirmClick(dialogCurrencyConverter, view);
                break;
            default:
                DialogCurrencyConverter.onCloseClick(dialogCurrencyConverter, view);
                break;
        }
    }
}
