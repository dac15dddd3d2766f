// Stand-in for the next-gen Google Mobile Ads SDK's BannerAd (not served by any registry here): never made, as no ad loads.
package com.google.android.libraries.ads.mobile.sdk.banner;

public final class BannerAd {

    private BannerAd() {
    }
}
