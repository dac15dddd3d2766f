/*
 * Single listener object for FragmentFrequentOperations that serves three callback interfaces:
 * item clicks, swipe-to-refresh and swipe underlay buttons. Each callback forwards to a static
 * method with the captured fragment; only the underlay button callback looks at the id.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class FrequentOperationsListener implements ItemTouch.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeButtons.UnderlayButtonClickListener {
    public final FragmentFrequentOperations operations;

    /**
     * Read only by onClick; the refresh and item click callbacks behave the same whatever its
     * value.
     */
    public final int id;

    @Override
    public final void onClick(int i) {
        // Id 2 shows the delete dialog for the item position; any other id, such as 0 or 1, edits
        // that position instead.
        switch (this.id) {
            case 2:
                FragmentFrequentOperations$setSwipeButtons$1.showDeleteDialogAt(this.operations, i);
                break;
            default:
                FragmentFrequentOperations$setSwipeButtons$1.editItemAt(this.operations, i);
                break;
        }
    }

    @Override
    public final void onRefresh() {
        FragmentFrequentOperations.showSyncMessage(this.operations);
    }

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        FragmentFrequentOperations.onItemClick(this.operations, recyclerView, i, view);
    }

    public FrequentOperationsListener(FragmentFrequentOperations fragmentFrequentOperations, int i) {
        this.id = i;
        this.operations = fragmentFrequentOperations;
    }
}
