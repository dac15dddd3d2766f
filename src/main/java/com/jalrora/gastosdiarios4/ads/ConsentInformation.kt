/*
 * Asks the User Messaging Platform for the current consent status and shows the consent form when
 * one is required. request first gets the device's App Set ID, then builds the request parameters,
 * sends the update and, when it succeeds, loads the form. If the App Set ID can't be read, the
 * same request goes ahead without a sync ID. All errors are only logged.
 */
package com.jalrora.gastosdiarios4.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.appset.AppSet
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class ConsentInformation(private val context: Context) {

    /**
     * The cast happens at construction, so a non-Activity context fails here, before request is
     * called.
     */
    private val activity = context as Activity

    fun request() {
        val consentInformation: com.google.android.ump.ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

        // The update runs inside the AppSet callback, so request returns before any consent work
        // is done.
        getParamsWithSync { params ->
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                { loadForm(activity) },
                { error ->
                    Log.e(TAG, "Error code: ${error.errorCode}, ${error.message}")
                }
            )
        }
    }

    private fun getParamsWithSync(onReady: (ConsentRequestParameters) -> Unit) {
        val client = AppSet.getClient(context)
        client.appSetIdInfo
            .addOnSuccessListener { info ->
                val params = ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .setConsentSyncId(info.id)
                    .build()
                // The ID comes from AppSet and is used as the consent sync ID.
                onReady(params)
            }
            .addOnFailureListener {
                val fallback = ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build()
                onReady(fallback)
            }
    }

    private fun loadForm(activity: Activity) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error ->
            if (error != null) {
                Log.e(TAG, "Error code: ${error.errorCode}, ${error.message}")
            }
        }
    }

    companion object {
        private const val TAG = "CONSENT_INFORMATION"
    }
}
