/*
 * Places an anchored banner in the activity's layoutBanner container and loads inline banners into
 * AdSlot holders, skipping both when the database reports that the user has a plan. setBanner must
 * run first: it finds the container, creates and attaches the AdView, and starts the load. The
 * load callbacks toggle the container's visibility and, after a short delay, lift the floating
 * button menu above the banner. getItemBanner works on its own, creating a fresh AdView per call
 * and reporting through the slot and onUpdate on the UI thread. The context must be an Activity.
 */
package com.jalrora.gastosdiarios4.ads_next_gen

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
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import unnamed.CommonUtils

class BannerManager(private val context: Context) {
	
	private var bannerAdView: AdView? = null
	private var layoutBanner: FrameLayout? = null
	private var floatingButtonMenu: FloatingButtonMenu? = null
	/**
	 * The cast happens at construction, so passing a non-Activity context fails as soon as the
	 * manager is created.
	 */
	private val activity = context as Activity
	
	//region * UI
	private fun isTabletLandscape(): Boolean {
		val orientation = context.resources.configuration.orientation
		val isTablet = context.resources.getBoolean(R.bool.isTablet)
		return isTablet && orientation == Configuration.ORIENTATION_LANDSCAPE
	}
	
	private fun showBanner(show: Boolean) {
		// Posted to the UI thread so that the ad load callbacks can call it directly.
		activity.runOnUiThread {
			layoutBanner?.visibility = if (show) View.VISIBLE else View.GONE
		}
	}
	
	private fun updateFloatingButton() {
		// On a tablet in landscape the button keeps its margin. Otherwise its bottom margin
		// becomes the banner height plus the base margin, for example 150 px plus 48 px gives 198
		// px. A missing or unmeasured banner counts as height 0, which leaves just the base
		// margin.
		if (isTabletLandscape()) return
		if (floatingButtonMenu == null) return
		val margin = context.resources.getDimensionPixelSize(R.dimen.floating_button_margin)
		val bannerHeight = bannerAdView?.height ?: 0
		val newMargin = bannerHeight + margin
		activity.runOnUiThread {
			floatingButtonMenu?.setMarginBottom(newMargin)
		}
	}
	//endregion
	
	//region * AdMob
	private fun loadBannerAdMob(idAdMob: String) {
		Log.i(ADS, "loadBannerAdMob()")
		
		// Validate Plan User
		val dbQuery = DbQuery(context)
		val hasPlanUser = dbQuery.hasPlan
		if (hasPlanUser) {
			Log.i(ADS, "loadBannerAdMob(): blocked because user has plan.")
			showBanner(false)
			return
		}
		
		try {
			val adMob = AdMob(context)
			// The container's current pixel width caps the ad. Before layout that width is 0, so
			// AdMob falls back to the window width.
			val adSize = adMob.getBannerSize((layoutBanner?.width ?: 0).toFloat())
			val adRequest = BannerAdRequest.Builder(idAdMob, adSize).build()
			
			// Nothing loads while bannerAdView is null, and only setBannerAdMob assigns it.
			bannerAdView?.loadAd(
				adRequest, object : AdLoadCallback<BannerAd> {
					override fun onAdLoaded(banner: BannerAd) {
						Log.i(ADS, "onAdLoaded()")
						showBanner(true)
						
						// Delay so the banner has its height before adjusting the floating button
						Handler(Looper.getMainLooper()).postDelayed({
							updateFloatingButton()
						}, 250L)
					}
					
					override fun onAdFailedToLoad(error: LoadAdError) {
						Log.i(ADS, "onAdFailedToLoad(): ${error.message} (${error.code})")
						showBanner(false)
					}
				}
			)
		} catch (e: Exception){
			CommonUtils.logInfo("loadBannerAdMob error: ", e.message, ADS)
		}
	}

	private fun setBannerAdMob(idAdMob: Int) {
		Log.i(ADS, "setBannerAdMob()")
		
		layoutBanner = activity.findViewById(R.id.layoutBanner)
		// Clears the previous AdView so that repeated calls do not stack banners in the container.
		layoutBanner?.removeAllViews()
		
		// Validate Plan User
		if (DbQuery(context).hasPlan) {
			showBanner(false)
			return
		}
		
		// Admob Banner
		val strAdMob = context.getString(idAdMob)
		val adView = AdView(activity)
		bannerAdView = adView
		layoutBanner?.addView(adView)
		loadBannerAdMob(strAdMob)
	}
	//endregion
	
	//region * Public
	fun getItemBanner(
		adSlot: AdSlot,
		onUpdate: () -> Unit = {}
	) {
		// validate Plan User
		val dbQuery = DbQuery(context)
		val hasPlanUser = dbQuery.hasPlan
		if (hasPlanUser) {
			Log.i(ADS, "getItemBanner(): blocked because user has plan.")
			adSlot.setFailed()
			activity.runOnUiThread { onUpdate() }
			return
		}
		
		val adMob = AdMob(context)
		// Passing 0 sizes the ad to the full window width minus system bars, not to any container.
		val adSize = adMob.getInlineBannerSize(0f)
		
		val idAdMob = context.getString(R.string.id_admob_banner_main)
		// A new AdView is created on each call and handed to the slot only when the load succeeds.
		val adView = AdView(activity)

		adView.loadAd(
			BannerAdRequest.Builder(idAdMob, adSize).build(),
			object : AdLoadCallback<BannerAd> {
				
				override fun onAdLoaded(banner: BannerAd) {
					Log.i(ADS, "getItemBanner.onAdLoaded()")
					activity.runOnUiThread {
						adSlot.setLoaded(adView)
						onUpdate()
					}
				}
				
				override fun onAdFailedToLoad(error: LoadAdError) {
                    CommonUtils.logInfo("getItemBanner.onAdFailedToLoad(): ", error.message, ADS)
					activity.runOnUiThread {
						adSlot.setFailed()
						onUpdate()
					}
				}
			}
		)
	}
	
	fun setBanner(idAdMob: Int) {
		// loadBannerAd
		setBannerAdMob(idAdMob)
	}
	
	fun setDestroy() {
		// Destroys only the anchored banner; inline AdViews held by AdSlot instances are not
		// tracked here.
		bannerAdView?.destroy()
	}
	
	fun setFloatingActionButton(floatingButtonMenu: FloatingButtonMenu?) {
		this.floatingButtonMenu = floatingButtonMenu
	}
	
	fun setPause() { }
	
	fun setResume() {
		val dbQuery = DbQuery(context)
		val hasPlanUser = dbQuery.hasPlan
		// This only hides the container. When there is no plan, it leaves visibility to the load
		// callbacks rather than showing the banner again.
		if (hasPlanUser && layoutBanner != null) {
			Log.i("BANNER_MANAGER", "User has plan! Hiding banner.")
			layoutBanner?.visibility = View.GONE
		} else {
			Log.i("BANNER_MANAGER", "User does not have plan! Showing banner.")
		}
	}
	//endregion
	
	companion object {
		private const val ADS = "AD_BANNER"
	}
}
