/*
 * Converts a pixel width into density-independent pixels and asks the ads SDK for a banner size of
 * that width. Both public methods go through getAdWidth, which uses the given maximum width when
 * it is positive and otherwise the window width. One returns a large anchored adaptive size; the
 * other returns an inline adaptive size at most 100 dp tall. The context must be an Activity,
 * since the window metrics come from it.
 */
package com.jalrora.gastosdiarios4.ads_next_gen

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import unnamed.logInfoWithValue

class AdMob(private val context: Context) {
	private fun getAdWidth(maxWidthPx: Float): Int {
		val activity = context as Activity
		
		val widthPixels: Float
		val density: Float
		
		// On API 30 and up, the width is the window bounds minus the left and right system-bar
		// insets; the insets are read ignoring visibility, so hidden bars still reduce it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			val windowMetrics = activity.windowManager.currentWindowMetrics
			val insets = windowMetrics.windowInsets
				.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
			
			val bounds = windowMetrics.bounds
			val adWidth = bounds.width() - insets.left - insets.right
			
			widthPixels = if (maxWidthPx > 0f) maxWidthPx else adWidth.toFloat()
			density = activity.resources.displayMetrics.density
		} else {
			val displayMetrics = DisplayMetrics()
			@Suppress("DEPRECATION")
			activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
			
			widthPixels = if (maxWidthPx > 0f) maxWidthPx else displayMetrics.widthPixels.toFloat()
			density = displayMetrics.density
		}
		
		// Example: 1080 px at density 2.75 gives 392.7, which truncates to 392 dp.
		return (widthPixels / density).toInt()
	}
	
	fun getBannerSize(maxWidthPx: Float): AdSize {
		val adWidth = getAdWidth(maxWidthPx)
		logInfoWithValue(adWidth, "adWidth dp: ", "AD_SIZE")
		return AdSize.getLargeAnchoredAdaptiveBannerAdSize(context, adWidth)
	}
	
	fun getInlineBannerSize(maxWidthPx: Float): AdSize {
		val adWidth = getAdWidth(maxWidthPx)
		logInfoWithValue(adWidth, "inline adWidth dp: ", "AD_SIZE")

		return AdSize.getInlineAdaptiveBannerAdSize(adWidth, MAX_INLINE_BANNER_HEIGHT_DP)
	}
	
	companion object {
		private const val MAX_INLINE_BANNER_HEIGHT_DP = 100
	}
}
