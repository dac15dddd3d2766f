/*
 * Implements three callbacks for the movement report activity: balance results, list item clicks
 * and swipe underlay button taps. Each forwards to a static handler with the captured activity.
 * Only the swipe-button callback reads kind, so one instance can be registered for all three
 * roles.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements;
import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

import java.util.List;

public final class ReportMovementsListener implements BalanceCalculator.OnBalanceListener, SwipeButtons.UnderlayButtonClickListener, ItemTouch.OnItemClickListener {
    public final int kind;
    public final ActivityReportMovements activity;

    public ReportMovementsListener(ActivityReportMovements activityReportMovements, int i) {
        this.kind = i;
        this.activity = activityReportMovements;
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnBalanceListener
    public void onFinish(List list, double d) {
        ActivityReportMovements.onBalanceCalculated(this.activity, list, d);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int i, View view) {
        ActivityReportMovements.onItemClick(this.activity, recyclerView, i, view);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public void onClick(int i) {
        int i2 = this.kind;
        ActivityReportMovements activityReportMovements = this.activity;
        // Only kind 2 reaches the delete handler. Every other kind, including 0 and 1, reaches the
        // edit handler, so a listener built with any other kind edits when tapped. The tapped
        // button's int is passed along as is.
        switch (i2) {
            case 2:
                ActivityReportMovements$setSwipeButtons$1.onDeleteButtonTap(activityReportMovements, i);
                return;
            default:
                ActivityReportMovements$setSwipeButtons$1.onEditButtonTap(activityReportMovements, i);
                return;
        }
    }
}
