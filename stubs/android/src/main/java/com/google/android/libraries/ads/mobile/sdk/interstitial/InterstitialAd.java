// Stand-in for the next-gen Google Mobile Ads SDK's InterstitialAd (not served by any registry here): loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class InterstitialAd {

    private InterstitialAd() {
    }

    public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        // No ad is served: the failure comes on the main thread, as a finished network load would.
        LoadAdError error = new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad to show for " + request.getAdUnitId() + ".");
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(error));
    }

    /** No interstitial is ever loaded, so there is nothing to show. */
    public void show(Activity activity) {
    }
}
