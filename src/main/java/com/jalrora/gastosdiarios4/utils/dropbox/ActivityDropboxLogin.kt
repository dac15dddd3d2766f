/*
 * Runs the Dropbox OAuth2 sign-in and records the outcome in preferences. onCreate starts
 * authentication, which sends the user to the Dropbox authorization screen. When the activity
 * resumes afterwards, setAccessToken reads the token, stores it under "ACCESS_KEY" with the
 * "dropbox" and "dropbox_after_saving" flags, and shows a success or failure message. The
 * companion exposes the live instance through `instance`.
 */
package com.jalrora.gastosdiarios4.utils.dropbox

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dropbox.core.android.Auth
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

class ActivityDropboxLogin : AppCompatActivity() {

    private lateinit var textMessage: TextView
    /**
     * True only until the first onResume, which follows onCreate directly before authentication
     * has returned; reading the token at that point would store null.
     */
    private var isFirstOpen = true

    /**
     * Writes the token even when it is null, and sets "dropbox" to 1 or 0 to match. DropboxV2
     * treats the presence of "ACCESS_KEY" as being linked.
     */
    private fun setAccessToken() {
        val accessToken = Auth.getOAuth2Token() //generate Access Token
        getPreferences().edit().putString("ACCESS_KEY", accessToken).apply()
        Log.i(TAG, "getAccessToken(): " + if (accessToken != null) "received" else "null")

        //Check if the Access Token is generated
        if (accessToken != null) {
            getPreferences().edit().putInt("dropbox", 1).apply()
            getPreferences().edit().putBoolean("dropbox_after_saving", true).apply()
            textMessage.setText(R.string.message_connection_success)
            // On success the screen closes at once unless "dropbox_show_message" is true; if it is
            // true, the success text stays until the close button is pressed.
            if(!getPreferences().getBoolean("dropbox_show_message", false)) finish()
        }else{
            getPreferences().edit().putInt("dropbox", 0).apply()
            getPreferences().edit().putBoolean("dropbox_after_saving", false).apply()
            textMessage.setText(R.string.message_dropbox_03)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dropbox_login)
        // Kept in the companion so other code can reach this screen through `instance`.
        activityLogin = this
        textMessage = findViewById(R.id.textBody)
        findViewById<View>(R.id.buttonClose)
            .setOnClickListener { finish() }

        Log.i(TAG, "Request Dropbox permission.")
        // Opens the Dropbox authorization screen, which pauses this activity; the later onResume
        // picks up the result.
        Auth.startOAuth2Authentication(this, "YOUR_DROPBOX_APP_KEY")
    }

    companion object {
        private const val TAG = "DROPBOX_V2"
        @SuppressLint("StaticFieldLeak")
        private var activityLogin: Activity? = null

        val instance: Activity?
            get() = activityLogin
    }

    override fun onResume() {
        super.onResume()

        // The first resume is skipped. Every later resume, such as the return from authorization,
        // reads and stores the token.
        if(isFirstOpen){
            isFirstOpen = false
        } else {
            setAccessToken()
        }
        SetAnalytics(this)
    }

}
