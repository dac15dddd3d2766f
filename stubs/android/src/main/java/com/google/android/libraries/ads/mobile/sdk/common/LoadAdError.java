// Stand-in for the next-gen Google Mobile Ads SDK's LoadAdError (not served by any registry here).
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError {

    /** No ad was available to serve; the only answer this stand-in gives. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
