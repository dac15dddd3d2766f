/*
 * Holds the result of one inline banner load: a loaded AdView or a failed flag. Each setter clears
 * the other, and a new slot has neither set.
 */
package com.jalrora.gastosdiarios4.ads_next_gen

import com.google.android.libraries.ads.mobile.sdk.banner.AdView

class AdSlot {
    var adView: AdView? = null
        private set

    var isFailed: Boolean = false
        private set

    fun setLoaded(adView: AdView) {
        this.adView = adView
        isFailed = false
    }

    fun setFailed() {
        adView = null
        isFailed = true
    }
}
