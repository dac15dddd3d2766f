// Stand-in for the next-gen Google Mobile Ads SDK's MobileAds (not served by any registry here): initialising completes at once.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    /** There are no ad adapters to start, so the listener is told at once on the calling thread. */
    public static void initialize(Context context, InitializationConfig config,
                                  OnAdapterInitializationCompleteListener listener) {
        if (listener != null) listener.onAdapterInitializationComplete();
    }
}
