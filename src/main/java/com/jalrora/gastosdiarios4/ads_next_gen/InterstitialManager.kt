/*
 * Loads and shows an interstitial ad only for users without a plan, and only when
 * InterstitialAdPolicy allows it. requestNewInterstitial starts an asynchronous load whose
 * callback stores the ad in interstitialAd or clears it on failure. showInterstitial then shows
 * whatever is stored at that moment. Each public path reads the plan status again, and a blocked
 * show discards the stored ad, so another successful request is needed before the next show.
 */
package com.jalrora.gastosdiarios4.ads_next_gen

import android.app.Activity
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd

class InterstitialManager(private val context: Context) {

    /**
     * The cast runs at construction, so passing a Context that is not an Activity throws
     * ClassCastException at once.
     */
    private val activity = context as Activity
    /**
     * Set only by a successful load; cleared on a failed load, when a plan is found, or when a
     * show is blocked.
     */
    private var interstitialAd: InterstitialAd? = null

    companion object {
        private const val ADS: String = "AD_INTERSTITIAL"
    }

    private fun hasPlan(): Boolean {
        // A new DbQuery is created on every call, so this class never caches the plan status.
        return DbQuery(context).hasPlan
    }

    fun requestNewInterstitial(){
        if (!hasPlan() && InterstitialAdPolicy.canShow(context)) {
            requestInterstitial()
        } else {
            Log.i(ADS, "requestNewInterstitial(): blocked for new account.")
        }
    }

    private fun requestInterstitial(){
        Log.i(ADS, "requestInterstitial()")
        // Dropping the stored ad here means a user who has a plan never keeps an ad loaded
        // earlier.
        if (hasPlan()) {
            interstitialAd = null
            Log.i(ADS, "requestInterstitial(): blocked because user has plan.")
            return
        }
        val adRequest = AdRequest.Builder(context.getString(R.string.id_admob_interstitial)).build()
        // The load is asynchronous, so interstitialAd keeps its old value until one of these
        // callbacks runs.
        InterstitialAd.load(adRequest, object: AdLoadCallback<InterstitialAd> {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.i(ADS, "onAdFailedToLoad(): ${adError.message} (${adError.code})")
                interstitialAd = null
            }
            override fun onAdLoaded(ad: InterstitialAd) {
                Log.i(ADS, "onAdLoaded()")
                interstitialAd = ad
            }
        })
    }

    private fun showAd(){
        if (hasPlan()) {
            interstitialAd = null
            Log.i(ADS, "showAd(): blocked because user has plan.")
            return
        }
        interstitialAd?.let { ad ->
            Log.i(ADS, "showAd()")
            ad.show(activity)
        } ?: Log.i(ADS, "interstitialAd is null")
    }

    // Public Actions
    fun showInterstitial(){
        if (!hasPlan() && InterstitialAdPolicy.canShow(context)) {
            showAd()
        } else {
            // Clearing the ad when blocked means a later show stays empty until a new request
            // loads one.
            interstitialAd = null
            Log.i(ADS, "showInterstitial(): blocked.")
        }
    }
}
