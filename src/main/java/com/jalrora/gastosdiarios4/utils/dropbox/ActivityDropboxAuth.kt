package com.jalrora.gastosdiarios4.utils.dropbox

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.android.Auth
import com.dropbox.core.oauth.DbxCredential
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.util.Locale

class ActivityDropboxAuth : AppCompatActivity() {

    private var isFirstOpen = true
    private lateinit var textMessage : TextView

    companion object {
        private const val TAG = "DROPBOX_V7"
        /**
         * Set to the newest instance in onCreate and never cleared here, so getInstance may return
         * a finished activity.
         */
        private var activityAuth : Activity? = null

        fun getInstance(): Activity? {
            return activityAuth
        }
    }

    /**
     * This function gets the credential of the user.
     * You need to call this function after the user has successfully authenticated.
     * If the credential is found, you can use it to make requests to the Dropbox API.
     */
    private fun getCredential() : DbxCredential? {
        try {
            return Auth.getDbxCredential()
        } catch (e: DbxException) {
            Log.e(TAG, "Error getting credential: ${e.message}")
            return null
        }
    }

    /**
     * This function handles the authentication response from the Dropbox API.
     * If the credential is found, it saves it in the preferences.
     * If the credential is not found, it shows an error message.
     * This function is called when the user returns to the app after authenticating.
     */
    private fun handleAuthResponse() {
        Log.i(TAG, "handleAuthResponse()")
        // A null credential, whether absent or from a DbxException, takes the error branch and
        // marks Dropbox inactive.
        getCredential()?.let {
            textMessage.setText(getString(R.string.message_connection_success))
            getPreferences(this).edit {
                // The credential is kept as its toString text under this key.
                putString("dropbox_credential", it.toString())
                // dropbox_active is 1 on success and 0 on failure, and dropbox_continue mirrors it
                // as a boolean.
                putInt("dropbox_active", 1)
                putBoolean("dropbox_continue", true)
            }
        } ?: run {
            textMessage.setText(getString(R.string.message_error_try_again))
            getPreferences(this).edit { putInt("dropbox_active", 0)
                putBoolean("dropbox_continue", false)
            }
        }
    }

    /**
     * This function starts the Dropbox authentication process.
     * It uses the Auth.startOAuth2PKCE() method to start the OAuth 2.0 flow.
     * This method receives these parameters:
     * * The first parameter is the context of the activity.
     * * The second parameter is the Dropbox app key.
     * * The third parameter is the request configuration.
     * Once this method is called, the user will be redirected to the Dropbox app or website to authenticate.
     */
    private fun startDropboxAuth() {
        Log.i(TAG, "startDropboxAuth()")
        try {
            val config = DbxRequestConfig.newBuilder(getString(R.string.app_name))
                .withUserLocale(Locale.getDefault().toString())
                .build()
            // Hands control to the Dropbox app or browser. The outcome is read in onResume once
            // the user comes back.
            Auth.startOAuth2PKCE(this, "YOUR_DROPBOX_APP_KEY", config)
        } catch (e: DbxException) {
            Log.e(TAG, "Error: " + e.message)
            textMessage.setText(getString(R.string.message_error_try_again) + "\n\n(" + e.message + ")")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dropbox_auth)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById<View>(R.id.layoutContent))
        activityAuth = this
        textMessage = findViewById(R.id.textBody)
        findViewById<View>(R.id.buttonClose).setOnClickListener { finish() }
        startDropboxAuth()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
        // The first onResume follows onCreate directly, before any authentication could finish, so
        // it is skipped. Every later resume reads the credential.
        if (isFirstOpen) {
            isFirstOpen = false
        }
        else {
            handleAuthResponse()
        }
    }
}
