/*
 * Click listener for the date report fragment that sends a click to the chart handler, the
 * account-filter handler or the panel handler. The handler is chosen by an integer given at
 * construction, so one class covers three click actions.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate$setPanelAnimation$1;

public final class ReportDateClickListener implements View.OnClickListener {
    public final int selector;
    public final FragmentReportDate fragment;

    public ReportDateClickListener(FragmentReportDate fragmentReportDate, int i) {
        this.selector = i;
        this.fragment = fragmentReportDate;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        FragmentReportDate fragmentReportDate = this.fragment;
        // Selector 0 goes to the chart handler and 1 to the account filter. Any other value goes
        // to the panel handler, which is declared on the fragment's panel-animation helper class
        // rather than on the fragment itself, yet still receives the fragment.
        switch (i) {
            case 0:
                FragmentReportDate.onChartClick(fragmentReportDate, view);
                return;
            case 1:
                FragmentReportDate.onFilterAccountsClick(fragmentReportDate, view);
                return;
            default:
                FragmentReportDate$setPanelAnimation$1.onPanelClick(fragmentReportDate, view);
                return;
        }
    }
}
