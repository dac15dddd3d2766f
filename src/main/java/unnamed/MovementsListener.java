/*
 * One object implements eight callback interfaces for FragmentMovements, and the interface a
 * caller registers it under decides which handler runs. Toolbar month and year changes, account
 * and category selections, group deletion, pull-to-refresh, balance results and swipe buttons all
 * forward to static handlers on the stored fragment. Only the swipe and balance callbacks read
 * type; the other six ignore it. So one instance can serve several roles as long as its type suits
 * those two.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

import java.util.List;

public final class MovementsListener implements ToolbarMenu.OnChangeMonthListener, DeleteMovement.OnDeleteListener, BalanceCalculator.OnBalanceListener, SwipeRefreshLayout.OnRefreshListener, ToolbarMenu.OnChangeListener, DialogAccounts.OnChangeAccountListener, DialogCategories.OnChangeCategoryListener, SwipeButtons.UnderlayButtonClickListener {
    /**
     * Read only by onClick (8 deletes, 9 copies, anything else edits) and by onFinish (2 sends
     * results to the search view, anything else to the normal list).
     */
    public final int type;
    public final FragmentMovements fragment;

    public MovementsListener(FragmentMovements fragmentMovements, int i) {
        this.type = i;
        this.fragment = fragmentMovements;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogCategories.OnChangeCategoryListener
    public void onChange(List list, List list2, List checkedCategories) {
        FragmentMovements.onCategoriesSelected(this.fragment, list, list2, checkedCategories);
    }

    /**
     * The single-int onChange forwards to the year handler, while the two-int form below forwards
     * to the month handler. The overloads are told apart only by their number of arguments.
     */
    @Override
    public void onChange(int i) {
        FragmentMovements.onToolbarYearChanged(this.fragment, i);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public void onClick(int i) {
        int i2 = this.type;
        FragmentMovements fragmentMovements = this.fragment;
        // For example, a listener built with type 8 passes i to the delete handler on click, while
        // types such as 0 or 2 fall through to edit.
        switch (i2) {
            case 8:
                FragmentMovements$setSwipeButtons$1.onSwipeDelete(fragmentMovements, i);
                break;
            case 9:
                FragmentMovements$setSwipeButtons$1.onSwipeCopy(fragmentMovements, i);
                break;
            default:
                FragmentMovements$setSwipeButtons$1.onSwipeEdit(fragmentMovements, i);
                break;
        }
    }

    @Override // com.jalrora.gastosdiarios4.classes.movements.DeleteMovement.OnDeleteListener
    public void onDelete() {
        FragmentMovements.reloadAfterGroupDelete(this.fragment);
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnBalanceListener
    public void onFinish(List movements, double accountBalance) {
        int i = this.type;
        FragmentMovements fragmentMovements = this.fragment;
        // Type 2 sends the computed movements and balance to the search handler. Types 8 and 9
        // also land in the default branch here, so a swipe listener reports to the normal list.
        switch (i) {
            case 2:
                FragmentMovements.onSearchCalculated(fragmentMovements, movements, accountBalance);
                break;
            default:
                FragmentMovements.onMovementsCalculated(fragmentMovements, movements, accountBalance);
                break;
        }
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        // A pull-to-refresh gesture only calls the fragment's sync-message handler; it ignores
        // type.
        FragmentMovements.onShowSyncMessage(this.fragment);
    }

    @Override
    public void onChange(int i, int i2) {
        FragmentMovements.onToolbarMonthChanged(this.fragment, i, i2);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogAccounts.OnChangeAccountListener
    public void onChange(List list, List checkedAccounts) {
        FragmentMovements.onAccountsSelected(this.fragment, list, checkedAccounts);
    }
}
