// Stand-in for UMP's UserMessagingPlatform (com.google.android.ump:user-messaging-platform, not served here): no consent form is ever needed.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    public interface OnConsentFormDismissedListener {
        /** error is null when the form was shown or not needed. */
        void onConsentFormDismissed(FormError error);
    }

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** Consent is not required, so no form is shown and the listener hears no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, OnConsentFormDismissedListener listener) {
        // Called at once; UMP answers only after loading and showing any required form.
        listener.onConsentFormDismissed(null);
    }
}
