/*
 * Routes a view click to one of three static handlers on ActivityCurrencyList, chosen by the int
 * type fixed when the listener is built, so one listener class serves several buttons.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList;

public final class CurrencyListClickListener implements View.OnClickListener {
    // Selects which click handler of the activity is called
    public final int type;
    public final ActivityCurrencyList activity;

    public CurrencyListClickListener(ActivityCurrencyList activityCurrencyList, int type) {
        this.type = type;
        this.activity = activityCurrencyList;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ActivityCurrencyList activityCurrencyList = this.activity;
        switch (i) {
            case 0:
                ActivityCurrencyList.onBackClick(activityCurrencyList, view);
                return;
            case 1:
                ActivityCurrencyList.onSearchClick(activityCurrencyList, view);
                return;
            default:
                ActivityCurrencyList.onClearSearchClick(activityCurrencyList, view);
                return;
        }
    }
}
