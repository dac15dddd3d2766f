/*
 * Runs one of three BaseDotsIndicator static actions on a captured indicator when the Runnable
 * executes, so the action can be posted for later. Code 0 and code 1 select two of the actions.
 */
package unnamed;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

public final class DotsIndicatorTask implements Runnable {
    public final int operation;
    public final BaseDotsIndicator indicator;

    public DotsIndicatorTask(BaseDotsIndicator baseDotsIndicator, int i) {
        this.operation = i;
        this.indicator = baseDotsIndicator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.operation;
        BaseDotsIndicator indicator = this.indicator;
        switch (i) {
            case 0:
                BaseDotsIndicator.b(indicator);
                return;
            case 1:
                BaseDotsIndicator.c(indicator);
                return;
            // Any other code, negatives included, runs the third action.
            default:
                BaseDotsIndicator.a(indicator);
                return;
        }
    }
}
