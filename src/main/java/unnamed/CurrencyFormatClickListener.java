/*
 * Routes clicks on an ActivityCurrencyFormat to one of three handlers, for the currency list,
 * close or save, chosen by the mode given at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat;

public final class CurrencyFormatClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityCurrencyFormat format;
    public CurrencyFormatClickListener(ActivityCurrencyFormat activityCurrencyFormat, int i) {
        this.mode = i;
        this.format = activityCurrencyFormat;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is the currency list and 1 is close; 2 and any unlisted value fall to save.
        switch (this.mode) {
            case 0:
                ActivityCurrencyFormat.onCurrencyListClicked(this.format, view);
                return;
            case 1:
                ActivityCurrencyFormat.onCloseClicked(this.format, view);
                return;
            default:
                ActivityCurrencyFormat.onSaveClicked(this.format, view);
                return;
        }
    }
}
