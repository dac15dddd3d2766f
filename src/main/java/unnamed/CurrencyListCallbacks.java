/*
 * A single listener object tied to an ActivityCurrencyList. It can serve as the currency dialog's
 * save handler, a list item click handler or a swipe button handler. Each callback forwards to a
 * static method on the activity or on its swipe-button helper, and passes the activity first. Only
 * onClick reads the id; the other two callbacks act the same whatever id was given.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList;
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.classes.settings.currency.DialogCurrency;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class CurrencyListCallbacks implements DialogCurrency.OnSaveListener, ItemTouch.OnItemClickListener, SwipeButtons.UnderlayButtonClickListener {
    public final int callbackId;
    public final ActivityCurrencyList activity;

    public CurrencyListCallbacks(ActivityCurrencyList activityCurrencyList, int i) {
        this.callbackId = i;
        this.activity = activityCurrencyList;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public void onClick(int i) {
        int id = this.callbackId;
        ActivityCurrencyList activityCurrencyList = this.activity;
        // Id 2 selects b. Every other id selects c, including ids created for the dialog or the
        // list.
        switch (id) {
            case 2:
                ActivityCurrencyList$setSwipeButtons$1.b(activityCurrencyList, i);
                return;
            default:
                ActivityCurrencyList$setSwipeButtons$1.c(activityCurrencyList, i);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int i, View view) {
        // The RecyclerView, the clicked position and the item view go straight to s; this object
        // does no bounds check on the position.
        ActivityCurrencyList.s(this.activity, recyclerView, i, view);
    }

    @Override // com.jalrora.gastosdiarios4.classes.settings.currency.DialogCurrency.OnSaveListener
    public void onSave(boolean saved) {
        // The saved flag passes through unchanged, so u handles both the true and the false
        // outcome.
        ActivityCurrencyList.u(this.activity, saved);
    }
}
