/*
 * Forwards four kinds of callbacks to static handlers on the ActivityDebtRecords it was built
 * with: swipe button clicks, server request completion, list item clicks and pull-to-refresh. Only
 * the swipe button callback reads index: 3 means edit and any other value means delete, so the
 * creator picks the button's role through the index it passes. The other three callbacks ignore
 * index, so any instance can serve them.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords;
import com.jalrora.gastosdiarios4.classes.debts.ActivityDebtRecords$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class DebtRecordsListener2 implements ItemTouch.OnItemClickListener, Services.OnFinished, SwipeRefreshLayout.OnRefreshListener, SwipeButtons.UnderlayButtonClickListener {
    public final  int index;
    public final  ActivityDebtRecords records;

    /**
     * i is stored as is, with no range check. It matters only for the swipe button onClick.
     */
    public DebtRecordsListener2(ActivityDebtRecords activityDebtRecords, int i) {
        this.index = i;
        this.records = activityDebtRecords;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public final void onClick(int i) {
        int index = this.index;
        ActivityDebtRecords activityDebtRecords = this.records;
        // Example: an instance made with index 3 calls the edit handler for row i, while one made
        // with 0 or 4 calls the delete handler.
        switch (index) {
            case 3:
                ActivityDebtRecords$setSwipeButtons$1.onEditButtonClick(activityDebtRecords, i);
                return;
            default:
                ActivityDebtRecords$setSwipeButtons$1.onDeleteButtonClick(activityDebtRecords, i);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        // The success flag and the message pass through untouched, for the activity to act on.
        ActivityDebtRecords.onRequestFinished(this.records, success, message);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        ActivityDebtRecords.onRecordClicked(this.records, recyclerView, i, view);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        ActivityDebtRecords.onRefreshRecords(this.records);
    }
}
