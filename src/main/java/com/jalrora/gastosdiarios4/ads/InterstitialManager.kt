/*
 * Loads and shows one AdMob interstitial, and skips the ad for users whose getHasPlan() returns
 * true. requestNewInterstitial starts an asynchronous load whose callback stores the ad in
 * interstitialAdMob. showInterstitial can only display an ad whose load has already finished, so
 * the caller must request well before showing. If it is called earlier, or after a failed load, it
 * only logs.
 */
package com.jalrora.gastosdiarios4.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialManager(private val context: Context) {

    /**
     * The context must be an Activity, because show needs one, so the cast fails at construction
     * otherwise.
     */
    private val dbQuery: DbQuery = DbQuery(context)
    private val activity: Activity = context as Activity

    private var interstitialAdMob: InterstitialAd? = null

    private fun requestAdMobInterstitial() {
        Log.i(ADS, "requestAdMobInterstitial()")

        val adUnitId = context.getString(R.string.id_admob_interstitial)
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(context, adUnitId, adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.i(ADS, "onAdLoaded()")
                    interstitialAdMob = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    val error = loadAdError.message
                    Log.i(ADS, "onAdFailedToLoad(): $error (${loadAdError.code})")
                    Log.i(ADS, "configured to read one interstitial per minute.")
                    // A failed load also drops any ad loaded earlier, so the next show only logs.
                    interstitialAdMob = null
                }
            })
    }

    private fun showAdMobInterstitial() {
        if (interstitialAdMob != null) {
            Log.i(ADS, "showAdMobInterstitial()")
            interstitialAdMob?.show(activity)
        } else {
            Log.i(ADS, "interstitialAd is null")
        }
    }

    fun requestNewInterstitial() {
        requestAdMobInterstitial()
    }

    fun showInterstitial() {
        // The plan is checked each time an ad would be shown, not when it is loaded, so ads still
        // load for plan holders.
        if (!dbQuery.getHasPlan()) {
            showAdMobInterstitial()
        }
    }

    companion object {
        private const val ADS = "AD_INTERSTITIAL"
    }
}
