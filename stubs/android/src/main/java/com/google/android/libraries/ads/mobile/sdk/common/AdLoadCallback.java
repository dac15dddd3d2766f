// Stand-in for the next-gen Google Mobile Ads SDK's AdLoadCallback (not served by any registry here).
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<T> {

    void onAdLoaded(T ad);

    void onAdFailedToLoad(LoadAdError error);
}
