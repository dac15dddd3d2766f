/*
 * Launch activity that keeps the system splash screen up while it picks the next screen. After
 * checking that the app icon resource loads, it stores the start time in preferences and waits
 * DELAY ms on the main looper. It then opens the pending first-currency setup, the initial login
 * or sync, and each route passes its data as intent extras. The splash is released only after that
 * choice, when keepSplashScreen is cleared; the keep-on-screen condition reads that field.
 */
package com.jalrora.gastosdiarios4

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.jalrora.gastosdiarios4.classes.login.ActivityFirstCurrency
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import unnamed.CommonUtils

@SuppressLint("CustomSplashScreen")
class ActivitySplash: AppCompatActivity() {

    companion object {
        private const val TAG = "ACTIVITY_SPLASH"
        /**
         * When true, the delayed task opens the test screens and skips every preference check
         * below.
         */
        private const val OPEN_TEST_SCREENS = false
        /**
         * Milliseconds the routing waits after onCreate, while the splash stays visible.
         */
        private const val DELAY = 600L
    }

    /**
     * Read by the splash keep-on-screen condition; it is set to false only at the end of the
     * delayed task.
     */
    private var keepSplashScreen = true

    /**
     * Loads the app icon as a probe; a missing resource makes this return false instead of
     * throwing.
     */
    private fun canAccessToResources(): Boolean {
        return try {
            ContextCompat.getDrawable(this, R.drawable.icon_app)
            true
        }  catch (e: Resources.NotFoundException) {
            CommonUtils.logError("error: ", e.message, "ERROR")
            false
        }
    }

    private fun startActivityAppCorrupted() {
        val intent = Intent(this, ActivityAppCorrupted::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun startActivityFirstCurrency() {
        Log.i(TAG, "startActivityFirstCurrency()")
        val intent = Intent(this, ActivityFirstCurrency::class.java )
        // Clears the task so that back from the currency screen cannot return here; both
        // registration extras fall back to empty strings when they are not stored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Pasar datos al ActivityFirstCurrency
        intent.putExtra("flow_id", getPreferences(this).getString("registration_flow_id", ""))
        intent.putExtra("registration_method", getPreferences(this).getString("registration_method", ""))

        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    private fun startActivityLoginInitial() {
        Log.i(TAG, "startActivityLoginInitial()")
        val intent = Intent(this,ActivityLoginInitial::class.java)
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    private fun startActivitySync() {
        Log.i(TAG, "startActivitySync()")
        // Maps the stored setting to the sync screen's type: 0 gives 2, and any other value, such
        // as 1 or 5, gives 1.
        val type = when (getPreferences(this).getInt("automatic_synchronization", 0)) {
            0 -> 2 // OFF
            else -> 1 // ON
        }
        val intent = Intent(this, ActivitySync::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("called_from", "ActivitySplash")
        intent.putExtra("sync_type", type)
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    private fun startActivityTestScreens() {
        Log.i(TAG, "startActivityTestScreens()")
        val intent = Intent(this,ActivityTestScreens::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Checked before the splash screen and super.onCreate; if the app icon cannot be loaded,
        // super.onCreate runs and the corrupted screen is opened instead.
        if(!canAccessToResources()) {
            super.onCreate(savedInstanceState)
            startActivityAppCorrupted()
            return
        }
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition {
            keepSplashScreen
        }
        super.onCreate(savedInstanceState)
        try {
            setContentView(R.layout.activity_splash)
        } catch (e: RuntimeException) {
            Log.e(TAG, "ActivitySplash.onCreate: $e")
            startActivityAppCorrupted()
        }
        Log.i(TAG, "ActivitySplash()")
        val editor = getPreferences(this).edit()
        // Stored on every launch that gets past the resource check, before the delayed routing
        // runs.
        editor.putLong("start_app_time", System.currentTimeMillis())
        editor.apply()
        Handler(Looper.getMainLooper()).postDelayed({
            val fromDatabaseExported: Boolean
            if(OPEN_TEST_SCREENS) {
                startActivityTestScreens()
            } else {
                fromDatabaseExported = if(intent == null) false
                else         intent.getBooleanExtra("from_database_exported", false)
                val firstOpen = getPreferences(this@ActivitySplash)
                    .getBoolean("first_open", true)

                // Verificar si el usuario fue registrado y no seleccionó la moneda principal
                if (getPreferences(this@ActivitySplash)
                        .getBoolean("registration_first_currency_pending", false)) {
                    startActivityFirstCurrency()
                } else {
                    if (firstOpen || fromDatabaseExported) {
                        startActivityLoginInitial()
                    } else {
                        startActivitySync()
                    }
                }
            }
            // Runs after the start call, so the splash hides only once the next activity is being
            // opened.
            keepSplashScreen = false
        }, DELAY)
    }
}
