/*
 * One object per FragmentGoals can stand in for four listener interfaces: item click,
 * loading-animation end, swipe refresh and swipe underlay button. Each callback forwards to a
 * static FragmentGoals-side handler, passing the stored fragment first. Only the underlay button
 * click reads type; the other three callbacks ignore it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals;
import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class GoalsListener implements ItemTouch.OnItemClickListener, DialogLoading.OnAnimationEnd, SwipeRefreshLayout.OnRefreshListener, SwipeButtons.UnderlayButtonClickListener {
    public final int type;
    public final FragmentGoals fragment;

    public GoalsListener(FragmentGoals fragmentGoals, int i) {
        this.type = i;
        this.fragment = fragmentGoals;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public final void onClick(int i) {
        // Type 3 routes the button press to onDeleteButtonClicked and any other value to
        // onEditButtonClicked. The int from the swipe view is passed through unchanged.
        int i2 = this.type;
        FragmentGoals fragmentGoals = this.fragment;
        switch (i2) {
            case 3:
                FragmentGoals$setSwipeButtons$1.onDeleteButtonClicked(fragmentGoals, i);
                break;
            default:
                FragmentGoals$setSwipeButtons$1.onEditButtonClicked(fragmentGoals, i);
                break;
        }
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public final void onEnd() {
        // Runs when the loading dialog's animation ends, whatever the type.
        FragmentGoals.onGoalDeleted(this.fragment);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // Each pull-to-refresh gesture makes this one call with the stored fragment; it does not
        // read type.
        FragmentGoals.showSyncMessage(this.fragment);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        // Passes the recycler view, the position and the clicked view straight through to the
        // fragment handler.
        FragmentGoals.onGoalItemClicked(this.fragment, recyclerView, i, view);
    }
}
