/*
 * Routes callbacks from the accounts dialog, the categories dialog and the loading dialog back to
 * one ActivityEditBudget through its static helpers. One instance can serve all three listener
 * roles, and the selector matters only when the loading animation ends.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;

import java.util.List;

public final class BudgetListeners implements DialogCategories.OnChangeCategoryListener, DialogLoading.OnAnimationEnd, DialogAccounts.OnChangeAccountListener {
    public final int selector;
    public final ActivityEditBudget budget;

    public BudgetListeners(ActivityEditBudget budget, int i) {
        this.selector = i;
        this.budget = budget;
    }

    /**
     * This two-list overload comes from the accounts dialog. Both lists go straight to the account
     * selection handler, whatever the selector.
     */
    @Override
    public void onChange(List list, List secondList) {
        ActivityEditBudget.applyAccountSelection(budget, list, secondList);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public void onEnd() {
        // Selector 1 closes after an insert. Zero or any other value closes after an update.
        switch (this.selector) {
            case 1:
                ActivityEditBudget.onInsertSavedClose(budget);
                return;
            default:
                ActivityEditBudget.onUpdateSavedClose(budget);
                return;
        }
    }

    /**
     * This three-list overload comes from the categories dialog and passes the lists on in the
     * order received.
     */
    @Override
    public void onChange(List list, List secondList, List thirdList) {
        ActivityEditBudget.applyCategorySelection(budget, list, secondList, thirdList);
    }
}
