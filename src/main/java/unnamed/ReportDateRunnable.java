package unnamed;

import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;

public final class ReportDateRunnable implements Runnable {
    // Selects which fragment callback is run.
    public final int kind;
    public final FragmentReportDate fragment;
    public final int value;

    /**
     * Parameter order differs from the fields: the second argument is the value and the third is
     * kind. Kind 0 updates asynchronously, and any other value handles the loaded report.
     */
    public ReportDateRunnable(FragmentReportDate fragmentReportDate, int i, int i2) {
        this.kind = i2;
        this.fragment = fragmentReportDate;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        int i2 = this.value;
        FragmentReportDate fragmentReportDate = this.fragment;
        switch (i) {
            case 0:
                FragmentReportDate.updateReportAsync(fragmentReportDate, i2);
                return;
            default:
                FragmentReportDate.onReportLoaded(fragmentReportDate, i2);
                return;
        }
    }
}
