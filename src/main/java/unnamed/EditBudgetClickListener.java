/*
 * One click listener type for the budget editing screen. Each instance stores the activity and an
 * index, and onClick forwards the activity and the clicked view to the static handler that index
 * selects: close, save, account, category or period.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class EditBudgetClickListener implements View.OnClickListener {

    // 0 closes, 1 saves, 2 opens the account choice and 3 the category choice. Index 4 and every
    // other value fall through to the period handler.
    public final int index;

    public final ActivityEditBudget activity;

    public EditBudgetClickListener(ActivityEditBudget activityEditBudget, int i) {
        this.index = i;
        this.activity = activityEditBudget;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ActivityEditBudget.onCloseClick(this.activity, view);
                return;
            case 1:
                ActivityEditBudget.onSaveClick(this.activity, view);
                return;
            case 2:
                ActivityEditBudget.onAccountClick(this.activity, view);
                return;
            case 3:
                ActivityEditBudget.onCategoryClick(this.activity, view);
                return;
            default:
                ActivityEditBudget.onPeriodClick(this.activity, view);
                return;
        }
    }
}
