/*
 * Forwards server completion and currency list item clicks to static handlers on an
 * ActivityFirstCurrency. For request results, index 0 means the currency save finished, 2 means
 * the user update finished and any other value means the data load finished. Item clicks ignore
 * index.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;

public final class FirstCurrencyListener implements Services.OnFinished, ItemTouch.OnItemClickListener {
    public final  int index;
    public final  ActivityFirstCurrency currency;

    public FirstCurrencyListener(ActivityFirstCurrency activityFirstCurrency, int i) {
        this.index = i;
        this.currency = activityFirstCurrency;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        int i = this.index;
        ActivityFirstCurrency activityFirstCurrency = this.currency;
        // Example: index 1 reaches onLoadDataFinished through the default branch, as would any
        // unexpected value, negative ones included.
        switch (i) {
            case 0:
                ActivityFirstCurrency.onSaveCurrencyFinished(activityFirstCurrency, success, message);
                return;
            case 2:
                ActivityFirstCurrency.onUpdateUserFinished(activityFirstCurrency, success, message);
                return;
            default:
                ActivityFirstCurrency.onLoadDataFinished(activityFirstCurrency, success, message);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        ActivityFirstCurrency.onCurrencyClicked(this.currency, recyclerView, i, view);
    }
}
