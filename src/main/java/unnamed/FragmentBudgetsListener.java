/*
 * One adapter for the budgets fragment's toolbar, swipe-refresh, item-click and swipe-button
 * callbacks, each sent to a static handler on FragmentBudgets. Methods that switch on kind read
 * the same field independently. One instance is therefore meant for one callback role, and its
 * kind must match that role. In any other method its kind simply falls into that method's default
 * branch. onRefresh, onItemClicked and the two-int onChange ignore kind.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets;
import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

public final class FragmentBudgetsListener
implements ToolbarMenu.OnChangeMonthListener, ToolbarMenu.OnChangeListener, ToolbarMenu.OnChangeDateListener,
        SwipeRefreshLayout.OnRefreshListener, ItemTouch.OnItemClickListener, SwipeButtons.UnderlayButtonClickListener {
    /**
     * Numbers in use: 1, 7 and 8 for single-value changes; 2 and 3 for date changes; 10 for edit.
     * Every other value means the default of whichever method is called.
     */
    public final int kind;
    public final FragmentBudgets budgets;

    public FragmentBudgetsListener(FragmentBudgets fragmentBudgets, int i) {
        this.kind = i;
        this.budgets = fragmentBudgets;
    }

    /**
     * Kind 1 goes to year, 7 to month and 8 to period; every other kind, including any date or
     * swipe kind, goes to the type handler.
     */
    @Override
    public void onChange(int month) {
        int kind = this.kind;
        FragmentBudgets budgets = this.budgets;
        switch (kind) {
            case 1:
                FragmentBudgets.onYearChanged(budgets, month);
                return;
            case 7:
                FragmentBudgets.onMonthChanged(budgets, month);
                return;
            case 8:
                FragmentBudgets.onPeriodChanged(budgets, month);
                return;
            default:
                FragmentBudgets.onTypeChanged(budgets, month);
                return;
        }
    }

    /**
     * Kind 2 sets the date and kind 3 the start date; any other kind sets the end date. The three
     * ints pass through unchanged in year, month, day order.
     */
    @Override
    public void onChange(int year, int month, int dayOfMonth) {
        int kind = this.kind;
        FragmentBudgets budgets = this.budgets;
        switch (kind) {
            case 2:
                FragmentBudgets.onDateChanged(budgets, year, month, dayOfMonth);
                return;
            case 3:
                FragmentBudgets.onStartDateChanged(budgets, year, month, dayOfMonth);
                return;
            default:
                FragmentBudgets.onEndDateChanged(budgets, year, month, dayOfMonth);
                return;
        }
    }

    /**
     * Always forwards to onMonthYearChanged with month first, whatever the kind.
     */
    @Override
    public void onChange(int month, int year) {
        FragmentBudgets.onMonthYearChanged(this.budgets, month, year);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        FragmentBudgets.onRefreshBudgets(this.budgets);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView parent, int position, View v) {
        FragmentBudgets.onBudgetClicked(this.budgets, parent, position, v);
    }

    /**
     * Called with the index of the swiped row's underlay button. Only kind 10 edits; all other
     * kinds delete, so a swipe listener built with the wrong kind deletes.
     */
    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public void onClick(int index) {
        int i = this.kind;
        FragmentBudgets budgets = this.budgets;
        switch (i) {
            case 10:
                FragmentBudgets$setSwipeButtons$1.onEditClicked(budgets, index);
                return;
            default:
                FragmentBudgets$setSwipeButtons$1.onDeleteClicked(budgets, index);
                return;
        }
    }
}
