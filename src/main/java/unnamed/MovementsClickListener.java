/*
 * Forwards each click to a static activity method, passing the stored ActivityListMovements and
 * the clicked View.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.budgets.ActivityListMovements;

/**
 * Implements [View.OnClickListener] for four click handlers of
 * ActivityListMovements, selected by mode.
 */
public final class MovementsClickListener implements View.OnClickListener {

    /**
     * 0 closes, 1 edits the budget and 2 deletes it; any other value, including negatives, runs
     * onShareClick.
     */
    public final int mode;
    public final ActivityListMovements movements;

    public MovementsClickListener(ActivityListMovements movements, int mode) {
        this.movements = movements;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:  ActivityListMovements.onCloseClick(movements, view);        break;
            case 1:  ActivityListMovements.onEditBudgetClick(movements, view);   break;
            case 2:  ActivityListMovements.onDeleteBudgetClick(movements, view); break;
            default: ActivityListMovements.onShareClick(movements, view);        break;
        }
    }
}
