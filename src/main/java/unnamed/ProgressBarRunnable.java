/*
 * Runnable that applies one of four static ContentLoadingProgressBar methods to the stored bar, so
 * the call can be posted and run later.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {

    public final int mode;

    public final ContentLoadingProgressBar bar;

    public ProgressBarRunnable(ContentLoadingProgressBar bar, int mode) {
        this.bar = bar;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // 0 runs d, 1 runs c and 2 runs a; any other value runs b.
        switch (mode) {
            case 0:
                ContentLoadingProgressBar.d(bar);
                break;
            case 1:
                ContentLoadingProgressBar.c(bar);
                break;
            case 2:
                ContentLoadingProgressBar.a(bar);
                break;
            default:
                ContentLoadingProgressBar.b(bar);
                break;
        }
    }
}
