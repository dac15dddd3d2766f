/*
 * Serves both buttons of the first-currency screen from one class. Kind 0 calls the currency
 * handler, and any other kind calls the continue handler, each with the stored activity and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency;

public final class FirstCurrencyClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityFirstCurrency currency;

    public FirstCurrencyClickListener(ActivityFirstCurrency activityFirstCurrency, int i) {
        this.kind = i;
        this.currency = activityFirstCurrency;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ActivityFirstCurrency activityFirstCurrency = this.currency;
        switch (i) {
            case 0:
                ActivityFirstCurrency.onCurrencyClicked(activityFirstCurrency, view);
                return;
            default:
                // Every value except 0 lands here, so only kind 0 opens the currency handler.
                ActivityFirstCurrency.onContinueClicked(activityFirstCurrency, view);
                return;
        }
    }
}
