/*
 * Receives income, expense and balance totals from a balance calculation and adds them to a date
 * report fragment. Each result is labelled with the date string captured at construction and added
 * as either a day entry or a date entry.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;
import com.jalrora.gastosdiarios4.utils.BalanceCalculator;

public final class ReportDateListener2 implements BalanceCalculator.OnReportByDateListener {
    public final int kind;
    public final FragmentReportDate fragment;
    public final String date;

    public ReportDateListener2(FragmentReportDate fragmentReportDate, String str, int kind) {
        this.kind = kind;
        this.fragment = fragmentReportDate;
        this.date = str;
    }

    @Override // com.jalrora.gastosdiarios4.utils.BalanceCalculator.OnReportByDateListener
    public final void onFinish(double income, double expense, double balance) {
        // Kind 0 adds a day report and any other kind adds a date report. For example, totals
        // 100.0, 40.0 and 60.0 with kind 0 become addDayReport(fragment, date, 100.0, 40.0, 60.0).
        switch (this.kind) {
            case 0:
                FragmentReportDate.addDayReport(this.fragment, this.date, income, expense, balance);
                break;
            default:
                FragmentReportDate.addDateReport(this.fragment, this.date, income, expense, balance);
                break;
        }
    }
}
