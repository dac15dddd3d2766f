// Stand-in for UMP's ConsentInformation (com.google.android.ump:user-messaging-platform, not served here): consent is not required.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation() {
    }

    /** The update always succeeds, with no consent required, on the calling thread. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // UMP may call onFailure, for example without a network; here the activity, parameters and
        // onFailure go unused.
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
