/*
 * Sends Firebase Analytics select-content events, either for a screen, named from the activity's
 * class, or for an id, name and type the caller supplies.
 */
package com.jalrora.gastosdiarios4.google

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsFirebase(context: Context) {
    /**
     * Resolved once per instance from the given context and reused by both overloads.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(activity: Activity) {
        val params = Bundle()
        // Item id and item name both take the simple class name, so a MainActivity screen logs
        // "MainActivity" twice, and the content type is fixed to "activity".
        params.putString(FirebaseAnalytics.Param.ITEM_ID, activity.javaClass.simpleName)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, activity.javaClass.simpleName)
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "activity")

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }

    fun logEvent(id: String?, name: String?, type: String?) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id)
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name)
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params)
    }
}
