/*
 * Runnable that hands a budgets fragment and its loading dialog to one of two static fragment
 * steps, chosen by a stored code, so either step can be queued as a Runnable.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;

public final class BudgetsLoadingRunnable implements Runnable {
    public final int switching_field;
    public final DialogLoading loading;
    public final FragmentBudgets budgets;

    public BudgetsLoadingRunnable(FragmentBudgets fragmentBudgets, DialogLoading dialogLoading, int i) {
        this.switching_field = i;
        this.budgets = fragmentBudgets;
        this.loading = dialogLoading;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects the load-finished step, and every other code runs the main-thread load
        // step.
        switch (this.switching_field) {
            case 0:
                FragmentBudgets.onLoadFinished(this.budgets, this.loading);
                return;
            default:
                FragmentBudgets.onMainThreadLoad(this.budgets, this.loading);
                return;
        }
    }
}
