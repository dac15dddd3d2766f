/*
 * Routes list and swipe-refresh events from the debts screen into static handlers on
 * FragmentDebts, carrying the fragment instance with each call. One class serves three listener
 * interfaces. Only the underlay swipe-button click looks at the type code; item clicks and refresh
 * ignore it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts;
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class DebtsListener implements SwipeRefreshLayout.OnRefreshListener, ItemTouch.OnItemClickListener, SwipeButtons.UnderlayButtonClickListener {
    /**
     * Chooses between the two swipe buttons. It is fixed per instance, so each button needs its
     * own listener.
     */
    public final int type;
    public final FragmentDebts fragment;

    public DebtsListener(FragmentDebts fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        FragmentDebts.onDebtItemClick(this.fragment, recyclerView, position, view);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public final void onClick(int position) {
        int type = this.type;
        FragmentDebts fragment = this.fragment;
        // Only type 2 reaches the secondary action; every other value, including unexpected ones,
        // triggers the primary action.
        switch (type) {
            case 2:
                FragmentDebts$setSwipeButtons$1.onSecondaryButtonClick(fragment, position);
                return;
            default:
                FragmentDebts$setSwipeButtons$1.onPrimaryButtonClick(fragment, position);
                return;
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        FragmentDebts.showSyncMessage(this.fragment);
    }
}
