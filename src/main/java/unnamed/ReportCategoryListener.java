/*
 * Receives the callbacks of the category report screen and forwards each to a static handler on
 * FragmentReportCategory with the fragment instance. These come from toolbar selectors, the
 * accounts dialog, list clicks, swipe buttons and the balance calculator. Several interfaces share
 * the name onChange with different parameter lists, so Java picks the method by signature. Where
 * one signature covers more than one kind of change, the type code set at construction chooses the
 * handler. Item clicks, swipe clicks, month changes, loaded reports and account choices ignore the
 * type code.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory;
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

import java.util.List;

public final class ReportCategoryListener implements ToolbarMenu.OnChangeListener, DialogAccounts.OnChangeAccountListener, ItemTouch.OnItemClickListener, BalanceCalculator.OnReportByCategoryListener, ToolbarMenu.OnChangeMonthListener, ToolbarMenu.OnChangeDateListener, SwipeButtons.UnderlayButtonClickListener {
    /**
     * Only the one-int and the year-month-day onChange overloads read this code, so each instance
     * serves one such source.
     */
    public final int type;
    public final FragmentReportCategory fragment;

    public ReportCategoryListener(FragmentReportCategory fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        FragmentReportCategory.onReportItemClick(this.fragment, recyclerView, position, view);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons.UnderlayButtonClickListener
    public final void onClick(int position) {
        FragmentReportCategory$setSwipeButtons$1.notifyAndOpenSubcategories(this.fragment, position);
    }

    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeDateListener
    public final void onChange(int year, int month, int day) {
        int type = this.type;
        FragmentReportCategory fragment = this.fragment;
        // Code 9 goes to onDateChanged and 10 to onDateRange1Changed. Any other code, including
        // those meant for the one-int overload, falls to onDateRange2Changed.
        switch (type) {
            case 9:
                FragmentReportCategory.onDateChanged(fragment, year, month, day);
                return;
            case 10:
                FragmentReportCategory.onDateRange1Changed(fragment, year, month, day);
                return;
            default:
                FragmentReportCategory.onDateRange2Changed(fragment, year, month, day);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeMonthListener
    public final void onChange(int month, int year) {
        FragmentReportCategory.onMonthYearChanged(this.fragment, month, year);
    }

    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeListener
    public final void onChange(int value) {
        int type = this.type;
        FragmentReportCategory fragment = this.fragment;
        // Codes 0, 4, 5 and 6 choose the sign, period, week and fortnight handlers. Every other
        // value, not only a year code, reaches onYearChanged.
        switch (type) {
            case 0:
                FragmentReportCategory.onSignChanged(fragment, value);
                return;
            case 4:
                FragmentReportCategory.onPeriodChanged(fragment, value);
                return;
            case 5:
                FragmentReportCategory.onWeekChanged(fragment, value);
                return;
            case 6:
                FragmentReportCategory.onFortnightChanged(fragment, value);
                return;
            default:
                FragmentReportCategory.onYearChanged(fragment, value);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnReportByCategoryListener
    public final void onFinish(List list, double total) {
        FragmentReportCategory.onReportLoaded(this.fragment, list, total);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogAccounts.OnChangeAccountListener
    public final void onChange(List list, List otherList) {
        FragmentReportCategory.onAccountsChosen(this.fragment, list, otherList);
    }
}
