/*
 * Hands two callbacks on to FragmentBudgets. When the loading dialog's animation ends, it asks the
 * fragment to reload in the background. When a service call finishes, it passes the success flag
 * and message to the fragment's delete-result handler. Both paths use the same fragment and dialog
 * pair captured at construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class BudgetsLoadingCallback implements Services.OnFinished, DialogLoading.OnAnimationEnd {
    public final FragmentBudgets budgets;
    public final DialogLoading dialog;

    public BudgetsLoadingCallback(DialogLoading dialogLoading, FragmentBudgets fragmentBudgets) {
        this.dialog = dialogLoading;
        this.budgets = fragmentBudgets;
    }

    /**
     * Sets the same two fields as the other constructor and differs only in argument order, so
     * call sites may pass the pair either way round.
     */
    public BudgetsLoadingCallback(FragmentBudgets fragmentBudgets, DialogLoading dialogLoading) {
        this.budgets = fragmentBudgets;
        this.dialog = dialogLoading;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public void onEnd() {
        FragmentBudgets.reloadOnBackground(this.budgets, this.dialog);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public void onFinish(boolean z, String str) {
        FragmentBudgets.onDeleteResult(this.dialog, this.budgets, z, str);
    }
}
