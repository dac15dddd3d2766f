/*
 * Requests an updated consent status from the User Messaging Platform and shows the consent form
 * when required. request first fetches the app set ID asynchronously and uses it as the consent
 * sync ID. If that lookup fails, it builds parameters without the ID. Only then is the consent
 * info update sent, and on success the form is loaded and shown. Errors from either step are only
 * logged. The context must be an Activity.
 */
package com.jalrora.gastosdiarios4.ads_next_gen

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.appset.AppSet
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class ConsentInformation(private val context: Context) {
	
	private val activity = context as Activity
	
	private fun getParamsWithSync(onReady: (ConsentRequestParameters) -> Unit) {
		val appSetIdClient = AppSet.getClient(context)
		appSetIdClient.appSetIdInfo
			.addOnSuccessListener {
				val params = ConsentRequestParameters.Builder()
					.setTagForUnderAgeOfConsent(false)
					.setConsentSyncId(it.id)
					.build()
				onReady(params)
			}
			.addOnFailureListener {
				val params = ConsentRequestParameters.Builder()
					.setTagForUnderAgeOfConsent(false)
					.build()
				onReady(params)
			}
	}
	
	private fun loadForm(activity: Activity) {
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(
			activity
		) {
			it?.also { error ->
				val errMsg = "Error code: ${error.errorCode}, ${error.message}"
				Log.e(TAG, errMsg)
			}
		}
	}
	
	fun request() {
		val consentInformation = UserMessagingPlatform.getConsentInformation(context)
		getParamsWithSync { params ->
			consentInformation.requestConsentInfoUpdate(
				activity,
				params,
				{
					loadForm(activity)
				},
				{
					val errMsg = "Error code: ${it.errorCode}, ${it.message}"
					Log.e(TAG, errMsg)
				}
			)
		}
	}
	
	companion object {
		private const val TAG = "CONSENT_INFORMATION"
	}
}
