/*
 * Implements five change-listener interfaces in one class and forwards each change from toolbar
 * menus and from the category and account dialogs to a static handler on the held FragmentTrends.
 * The action selects the handler only for the single-int and three-int changes. The two-int and
 * list callbacks always reach the same handler, whatever the action is.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

import java.util.List;

public final class FragmentTrendsChangeListener implements ToolbarMenu.OnChangeMonthListener, ToolbarMenu.OnChangeListener, ToolbarMenu.OnChangeDateListener, DialogCategories.OnChangeCategoryListener, DialogAccounts.OnChangeAccountListener {
    public final int action;
    public final FragmentTrends fragment;

    public FragmentTrendsChangeListener(FragmentTrends fragmentTrends, int i) {
        this.action = i;
        this.fragment = fragmentTrends;
    }

    @Override
    public final void onChange(int i) {
        // Actions 1, 5, 8 and 9 map to year, sign, period and week. Every other value, including
        // 2, 3 and 4, lands on the fortnight handler.
        switch (this.action) {
            case 1:
                FragmentTrends.onYearChanged(this.fragment, i);
                return;
            case 5:
                FragmentTrends.onSignChanged(this.fragment, i);
                return;
            case 8:
                FragmentTrends.onPeriodChanged(this.fragment, i);
                return;
            case 9:
                FragmentTrends.onWeekChanged(this.fragment, i);
                return;
            default:
                FragmentTrends.onFortnightChanged(this.fragment, i);
                return;
        }
    }

    @Override
    public final void onChange(int i, int i2) {
        FragmentTrends.onYearMonthChanged(this.fragment, i, i2);
    }

    @Override
    public final void onChange(int i, int i2, int i3) {
        // Only 2 and 3 are matched here, for the single date and the initial date; any other
        // action is treated as the final date.
        switch (this.action) {
            case 2:
                FragmentTrends.onDateChanged(this.fragment, i, i2, i3);
                return;
            case 3:
                FragmentTrends.onInitialDateChanged(this.fragment, i, i2, i3);
                return;
            default:
                FragmentTrends.onFinalDateChanged(this.fragment, i, i2, i3);
                return;
        }
    }

    @Override
    public final void onChange(List list, List list2) {
        FragmentTrends.onAccountsSelected(this.fragment, list, list2);
    }

    @Override
    public final void onChange(List list, List list2, List list3) {
        FragmentTrends.onCategoriesSelected(this.fragment, list, list2, list3);
    }
}
