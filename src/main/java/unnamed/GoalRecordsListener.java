/*
 * Single listener type for the goal records list that handles pull-to-refresh, item taps and
 * swipe-button taps, each forwarded to ActivityGoalRecords. Kind matters only for swipe buttons,
 * where it separates the delete button from the edit button.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords;
import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class GoalRecordsListener
implements SwipeRefreshLayout.OnRefreshListener, ItemTouch.OnItemClickListener, SwipeButtons.UnderlayButtonClickListener {

    public final int kind;
    public final ActivityGoalRecords records;

    public GoalRecordsListener(ActivityGoalRecords records, int kind) {
        this.kind      = kind;
        this.records = records;

    }

    /**
     * Swipe-button entry point: kind 2 goes to onSwipeDelete for the record at position, and every
     * other kind, including 0 and 1, goes to onSwipeEdit.
     */
    @Override public void onClick(int position) {
        int kind = this.kind;
        ActivityGoalRecords records = this.records;
        switch (kind) {
            case 2:
                ActivityGoalRecords$setSwipeButtons$1.onSwipeDelete(records, position);
                return;
            default:
                ActivityGoalRecords$setSwipeButtons$1.onSwipeEdit(records, position);
                return;
        }
    }

    /**
     * Ignores kind, so an instance built for a swipe button still routes item taps to
     * onRecordClick.
     */
    @Override public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        ActivityGoalRecords.onRecordClick(records, recyclerView, position, view);
    }

    @Override public void onRefresh() {
        ActivityGoalRecords.onRefresh(records);
    }

}
