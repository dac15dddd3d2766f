/*
 * Runnable that applies one of two static FragmentTrends methods to the stored fragment.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends;

public final class TrendsRunnable implements Runnable {

    public final int mode;
    public final FragmentTrends trends;

    public TrendsRunnable(FragmentTrends trends, int mode) {
        this.mode = mode;
        this.trends = trends;
    }

    @Override
    public final void run() {
        // 0 runs loadInBackground; any other value runs refreshViews.
        switch (mode) {
            case 0:  FragmentTrends.loadInBackground(trends); break;
            default: FragmentTrends.refreshViews(trends);     break;
        }
    }
}
