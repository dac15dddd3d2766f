/*
 * Places an AdMob banner in the activity's layoutBanner frame and moves a floating button menu up
 * so the banner doesn't cover it. setBanner finds and clears the frame, and only when getHasPlan()
 * is false creates the AdView, loads it and attaches a listener that shows or hides the frame.
 * After a load, updateFloatingButton adds the banner's height to the button's bottom margin, so
 * setFloatingActionButton must be called first. The lifecycle methods forward to the AdView, which
 * stays null for plan holders, so they then do nothing.
 */
package com.jalrora.gastosdiarios4.ads

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.views.FloatingButtonMenu
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class BannerManager(private val context: Context) {

    private var bannerAdMob: AdView? = null
    private var layoutBanner: FrameLayout? = null
    private var floatingButtonMenu: FloatingButtonMenu? = null

    /**
     * Tablet landscape is the one case where updateFloatingButton leaves the button margin alone.
     */
    private fun isTabletLandscape(): Boolean {
        return context.resources.getBoolean(R.bool.isTablet) && context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    internal fun showBanner(isVisible: Boolean) {
        layoutBanner?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    internal fun loadBannerAdMob() {
        Log.i(ADS, "loadBannerAdMob()")
        try {
            val adMob = AdMob(context)
            // If the frame hasn't been found yet, width 0 is passed to getBannerSize.
            val adSize = adMob.getBannerSize((layoutBanner?.width ?: 0).toFloat())
            // The size is set only while the AdView has none, so reloads after onAdClosed keep the
            // size from the first load.
            if (bannerAdMob?.adSize == null) bannerAdMob?.setAdSize(adSize)
            MobileAds.setRequestConfiguration(adMob.requestConfiguration())

            val adRequest = AdRequest.Builder().build()
            bannerAdMob?.loadAd(adRequest)
        } catch (e: NullPointerException) {
            Log.e(ADS, "error: ${e.message}")
        }
    }

    private fun setBannerAdMob(idAdMob: Int) {
        Log.i(ADS, "setBannerAdMob()")

        // The context must be an Activity or this cast throws ClassCastException.
        layoutBanner = (context as Activity).findViewById(R.id.layoutBanner)
        layoutBanner?.removeAllViews()

        val hasPlan = DbQuery(context).getHasPlan()

        if (!hasPlan) {
            bannerAdMob = AdView(context).apply { adUnitId = context.getString(idAdMob) }

            layoutBanner?.addView(bannerAdMob)
            loadBannerAdMob()

            bannerAdMob?.adListener = object : AdListener() {
                override fun onAdClosed() {
                    loadBannerAdMob()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val error = adError.message
                    Log.i(ADS, "setBannerAdMob.onAdFailedToLoad(): $error (${adError.code})")
                    // On a failed load the whole frame is collapsed to GONE.
                    showBanner(false)
                }

                override fun onAdLoaded() {
                    Log.i(ADS, "AdMob - onAdLoaded()")
                    showBanner(true)

                    // Wait for the banner to be laid out before reading its height
                    Handler(Looper.getMainLooper()).postDelayed({
                        updateFloatingButton()
                    }, 250)
                }
            }
        } else {
            showBanner(false)
        }
    }

    internal fun updateFloatingButton() {
        if (!isTabletLandscape() && floatingButtonMenu != null) {
            val baseMargin = context.resources.getDimensionPixelSize(R.dimen.floating_button_margin)
            // A missing banner counts as 0 px, which leaves just the base margin.
            val bannerHeight = bannerAdMob?.height ?: 0
            // For example, a 16 px base margin and a 150 px banner give a bottom margin of 166 px.
            val bottomMargin = baseMargin + bannerHeight
            floatingButtonMenu?.setMarginBottom(bottomMargin)
        }
    }

    fun setFloatingActionButton(floatingButtonMenu: FloatingButtonMenu?) {
        this.floatingButtonMenu = floatingButtonMenu
    }

    fun setBanner(idAdMob: Int) {
        setBannerAdMob(idAdMob)
    }

    fun setPause() {
        bannerAdMob?.pause()
    }

    fun setResume() {
        bannerAdMob?.resume()

        val planRepository = DbQuery(context)
        val hasPlan = planRepository.getHasPlan()

        // Hides the frame when a plan exists; without one, visibility stays as the ad listener
        // last set it.
        if (hasPlan && layoutBanner != null) {
            Log.i("BANNER_MANAGER", "User has plan! Hiding banner.")
            layoutBanner?.visibility = View.GONE
        } else {
            Log.i("BANNER_MANAGER", "User does not have plan! Showing banner.")
        }
    }

    fun setDestroy() {
        bannerAdMob?.destroy()
    }

    companion object {
        private const val ADS = "AD_BANNER"
    }
}
