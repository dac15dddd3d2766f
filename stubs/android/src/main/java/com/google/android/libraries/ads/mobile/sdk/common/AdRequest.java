// Stand-in for the next-gen Google Mobile Ads SDK's AdRequest (not served by any registry here): the ad unit to load.
package com.google.android.libraries.ads.mobile.sdk.common;

public class AdRequest {

    private final String adUnitId;

    protected AdRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder {

        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(adUnitId);
        }
    }
}
