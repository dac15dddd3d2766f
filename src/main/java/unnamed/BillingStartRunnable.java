/*
 * Runnable that reports a finished Google Play billing connection step for a Billing instance,
 * dispatched by id to one of two notify methods.
 */
package unnamed;

import com.jalrora.gastosdiarios4.google.Billing;
import com.jalrora.gastosdiarios4.google.Billing$startGooglePlayConnection$1;

public final class BillingStartRunnable implements Runnable {

    public final int id;
    public final Billing param;

    public BillingStartRunnable(Billing billing, int i) {
        this.id = i;
        this.param = billing;
    }

    @Override
    public final void run() {
        // Id 0 uses Billing's own notifier; any other id uses the connection callback's notifier.
        switch (this.id) {
            case 0:
                Billing.notifyFinished(this.param);
                return;
            default:
                Billing$startGooglePlayConnection$1.notifyFinished(this.param);
                return;
        }
    }
}
