/*
 * Shows the damaged-installation screen and sends the user to the store listing of the app's
 * package so it can be installed again. The reinstall button calls onViewClicked, which tries the
 * store app first, falls back to the web page, then closes the app's activities.
 */
package com.jalrora.gastosdiarios4

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.utils.extensions.packageApp

/**
 * Opened by ActivitySplash when the app's own icon can't be loaded: the installation is damaged.
 * It tells the user so and offers to install the app again from the store.
 */
class ActivityAppCorrupted : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun onViewClicked(activity: ActivityAppCorrupted, view: View) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://$packageApp")))
            } catch (e: ActivityNotFoundException) {
                // Runs only when no installed app handles the market link; the same package then
                // opens as a web page.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/$packageApp")))
            }
            // Runs after either launch, so back from the store cannot return into this app.
            activity.finishAffinity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_corrupted)
        findViewById<Button>(R.id.buttonReinstall).setOnClickListener { onViewClicked(this, it) }
    }
}
