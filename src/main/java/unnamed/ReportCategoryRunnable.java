/*
 * Runnable that performs one of two update steps on a category report fragment, chosen by kind, so
 * either step can be posted to run later.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory;

public final class ReportCategoryRunnable implements Runnable {

    public final int kind;
    public final FragmentReportCategory fragment;

    public ReportCategoryRunnable(FragmentReportCategory fragment, int kind) {
        this.kind      = kind;
        this.fragment = fragment;

    }

    @Override public final void run() {
        int kind = this.kind;
        FragmentReportCategory fragment = this.fragment;
        // Kind 0 calls refreshViews; every other value calls updateAndPost.
        switch (kind) {
            case 0:
                FragmentReportCategory.refreshViews(fragment);
                return;
            default:
                FragmentReportCategory.updateAndPost(fragment);
                return;
        }
    }

}
