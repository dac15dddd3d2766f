/*
 * Forwards a consent form dismissal, together with its FormError, to the static ConsentInformation
 * handler; the listener holds no state of its own.
 */
package unnamed;

import com.jalrora.gastosdiarios4.ads_next_gen.ConsentInformation;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener2 implements ConsentForm.OnConsentFormDismissedListener {
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentInformation.onConsentFormDismissed(formError);
    }
}
