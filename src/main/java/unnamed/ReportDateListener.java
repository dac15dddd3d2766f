/*
 * Listener for the report-by-date screen, implementing toolbar, account dialog and list-item
 * callbacks. Each callback forwards to a static FragmentReportDate handler with the captured
 * fragment. The single-int change and the date change switch on type to choose what the value
 * updates. The account, item-click and year-month callbacks ignore type. Each instance is
 * registered for the one kind of control its type matches.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

import java.util.List;

public final class ReportDateListener implements ToolbarMenu.OnChangeDateListener, ToolbarMenu.OnChangeListener, DialogAccounts.OnChangeAccountListener, ItemTouch.OnItemClickListener, ToolbarMenu.OnChangeMonthListener {
    /**
     * Date changes use 0 to 2. Single-int changes use 3 and 6 to 8, with other values saving the
     * year.
     */
    public final int type;

    public final FragmentReportDate fragmentReportDate;

    public ReportDateListener(FragmentReportDate fragmentReportDate, int type) {
        this.type = type;
        this.fragmentReportDate = fragmentReportDate;
    }

    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeListener
    public final void onChange(int value) {
        int type = this.type;
        FragmentReportDate fragmentReportDate = this.fragmentReportDate;
        // Type 3 applies a sign, 6 saves a period, 7 a week and 8 an option index.
        switch (type) {
            case 3:
                FragmentReportDate.applySign(fragmentReportDate, value);
                return;
            case 6:
                FragmentReportDate.savePeriod(fragmentReportDate, value);
                return;
            case 7:
                FragmentReportDate.saveWeek(fragmentReportDate, value);
                return;
            case 8:
                FragmentReportDate.onOptionChanged(fragmentReportDate, value);
                return;
            // Types 0, 1, 2, 4, 5 and any value above 8 save the year here.
            default:
                FragmentReportDate.saveYear(fragmentReportDate, value);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogAccounts.OnChangeAccountListener
    public final void onChange(List list, List list2) {
        // Both account lists reach the fragment unchanged, in their given order.
        FragmentReportDate.onAccountsSelected(this.fragmentReportDate, list, list2);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        // The tapped row index and view go to the fragment's onItemClick.
        FragmentReportDate.onItemClick(this.fragmentReportDate, recyclerView, position, view);
    }

    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeMonthListener
    public final void onChange(int year, int month) {
        // Always saves year and month together, whatever the type.
        FragmentReportDate.saveYearMonth(this.fragmentReportDate, year, month);
    }

    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu.OnChangeDateListener
    public final void onChange(int year, int month, int day) {
        int type = this.type;
        FragmentReportDate fragmentReportDate = this.fragmentReportDate;
        // 0 saves a single date, 1 the range start and any other value the range end, so one class
        // feeds three date pickers.
        switch (type) {
            case 0:
                FragmentReportDate.saveDate(fragmentReportDate, year, month, day);
                return;
            case 1:
                FragmentReportDate.saveDateRange1(fragmentReportDate, year, month, day);
                return;
            default:
                FragmentReportDate.saveDateRange2(fragmentReportDate, year, month, day);
                return;
        }
    }
}
