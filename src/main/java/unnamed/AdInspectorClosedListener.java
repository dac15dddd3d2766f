/*
 * Receives the ad inspector's closed callback and hands the possibly error-bearing result to one
 * of two static handlers, picked by a fixed id.
 */
package unnamed;

import ads_mobile_sdk.l81;
import ads_mobile_sdk.m81;

import com.google.android.libraries.ads.mobile.sdk.common.AdInspectorError;
import com.google.android.libraries.ads.mobile.sdk.common.OnAdInspectorClosedListener;

public final class AdInspectorClosedListener implements OnAdInspectorClosedListener {
    public final int id;

    @Override
    public final void onAdInspectorClosed(AdInspectorError adInspectorError) {
        // Id 0 goes to l81; any other id goes to m81.
        switch (id) {
            case 0:
                l81.a(adInspectorError);
                break;
            default:
                m81.a(adInspectorError);
                break;
        }
    }

    public AdInspectorClosedListener(int i) {
        this.id = i;
    }
}
