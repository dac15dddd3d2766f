/*
 * Adapts a Services.OnFinished callback to ActivityEditBudget's static result handlers, carrying
 * the loading dialog and the budget activity captured at construction. The mode chosen in the
 * constructor decides, on each onFinish, whether the outcome is handled as an insert or as an
 * update. Success and message pass through unchanged.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class BudgetFinishListener implements Services.OnFinished {
    public final int mode;
    public final DialogLoading loading;
    public final ActivityEditBudget budget;

    public BudgetFinishListener(
            DialogLoading loading,
            ActivityEditBudget budget,
            int type
    ) {
        // The type argument is stored as mode and never changes, so one instance always routes to
        // the same handler.
        this.mode = type;
        this.loading = loading;
        this.budget = budget;
    }

    @Override
    public void onFinish(boolean success, String message) {
        // Mode 0 routes to the insert handler. Every other value goes to the update handler.
        switch (mode) {
            case 0:
                ActivityEditBudget.onInsertBudgetResult(
                        this.loading,
                        this.budget,
                        success,
                        message
                );
                break;
            default:
                ActivityEditBudget.onUpdateBudgetResult(
                        this.loading,
                        this.budget,
                        success,
                        message
                );
                break;
        }
    }
}
