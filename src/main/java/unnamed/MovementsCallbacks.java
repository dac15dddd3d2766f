/*
 * Serves ActivityListMovements as three callbacks at once: a swipe button click, a finished
 * service call and a confirmed delete dialog. There is no kind; each interface method always goes
 * to its own static method with the stored activity.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements;
import com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class MovementsCallbacks implements DialogDelete.OnPressedDeleteButton, Services.OnFinished, SwipeButtons.UnderlayButtonClickListener {
    public final ActivityListMovements activity;

    public MovementsCallbacks(ActivityListMovements activityListMovements) {
        this.activity = activityListMovements;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public final void onClick(int position) {
        ActivityListMovements$setSwipeButtons$1.onDeleteSwipeAction(this.activity, position);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean z, String str) {
        // The success flag and message of the finished call reach onDeleteBudgetResult unchanged.
        ActivityListMovements.onDeleteBudgetResult(this.activity, z, str);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogDelete.OnPressedDeleteButton
    public final void onPressed() {
        // Takes no arguments; only the activity is passed.
        ActivityListMovements.onDeleteBudgetConfirmed(this.activity);
    }
}
