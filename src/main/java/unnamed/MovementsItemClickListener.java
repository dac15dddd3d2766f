/*
 * Bridges two ActivityListMovements list interactions. A row tap goes through onItemClicked to the
 * setListeners helper, while a swipe-button click uses classId to choose between confirming a
 * delete and starting an edit for the swiped position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements;
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class MovementsItemClickListener implements ItemTouch.OnItemClickListener, SwipeButtons.UnderlayButtonClickListener {
    public final int classId;
    public final ActivityListMovements activity;

    public MovementsItemClickListener(ActivityListMovements activityListMovements, int i) {
        this.classId = i;
        this.activity = activityListMovements;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public void onClick(int i) {
        int i2 = this.classId;
        ActivityListMovements activityListMovements = this.activity;
        // Only classId 1 leads to the delete confirmation; 0 and every other value start an edit,
        // so an unexpected id ends in editing rather than deleting.
        switch (i2) {
            case 1:
                ActivityListMovements$setSwipeButtons$1.onClick$confirmDeleteFromSwipe(activityListMovements, i);
                return;
            default:
                ActivityListMovements$setSwipeButtons$1.onClick$startEditFromSwipe(activityListMovements, i);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int i, View view) {
        // classId plays no part on this path; the RecyclerView, position and view are forwarded
        // untouched.
        ActivityListMovements.lambda$setListeners$11(this.activity, recyclerView, i, view);
    }
}
