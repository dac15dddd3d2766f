/*
 * Reports screen views and events to both Google Analytics and Firebase. On construction it logs
 * the current activity to Firebase and sends a screen view named after the activity class.
 * setTracker sends an event with value 1 to the tracker and logs the same action and category to
 * Firebase.
 */
package com.jalrora.gastosdiarios4.google

import android.app.Activity
import android.content.Context
import com.jalrora.gastosdiarios4.MainApplication
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

class SetAnalytics(context: Context) {

    private val tracker : Tracker
    private val analyticsFirebase : AnalyticsFirebase

    fun setTracker(action:String, category:String) {
        tracker.send(
            HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setValue(1)
                .build()
        )
        analyticsFirebase.logEvent("event", action, category)
    }

    init {
        // The context must be an Activity; any other context throws ClassCastException.
        val activity = context as Activity
        analyticsFirebase = AnalyticsFirebase(context) // Firebase
        analyticsFirebase.logEvent(activity) // Firebase

        // The tracker is shared from the application instance.
        val application = MainApplication.getAppInstance(context)
        tracker = application.getDefaultTracker()
        tracker.setScreenName( activity.javaClass.simpleName )
        val screenViewBuilder = HitBuilders.ScreenViewBuilder().build()
        tracker.send(screenViewBuilder)
    }
}
