// Stand-in for the next-gen Google Mobile Ads SDK's initialization listener (not served by any registry here).
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface OnAdapterInitializationCompleteListener {

    void onAdapterInitializationComplete();
}
