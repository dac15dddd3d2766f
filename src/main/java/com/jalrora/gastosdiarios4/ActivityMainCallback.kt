/*
 * Handles the back press for ActivityMain. It first closes the drawer, unless navigation is
 * persistent, and hides search. It then either swallows this press when the avoid_back_pressed
 * preference is set, returns to fragment 0 from any other fragment, or, on fragment 0, asks for a
 * second press within 2000 ms before it disconnects the socket and finishes.
 */
package com.jalrora.gastosdiarios4

import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import com.jalrora.gastosdiarios4.server.WebSocketManager
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash

class ActivityMainCallback(
    private val main: ActivityMain
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if(!main.hasPersistentNavigation)
            main.drawerLayout.closeDrawers()
        main.setViewSearch(false)
        // The flag is reset before returning, so it skips only one press; the drawer and search
        // are still closed for that press.
        if(getPreferences(main).getBoolean("avoid_back_pressed", false)) {
            val editor = getPreferences(main).edit()
            editor.putBoolean("avoid_back_pressed", false)
            editor.apply()
            return
        }
        if(main.currentFragment != 0)
            main.displayFragment(0, false)
        else {
            if(main.doubleBackToExitPressedOnce) {
                WebSocketManager.disconnect()
                main.finish()
                return
            }
            main.doubleBackToExitPressedOnce = true
            showDialogFlash(main, R.string.message_back_key)
            // A second back press within this window closes the app
            Handler(Looper.getMainLooper()).postDelayed({
                main.doubleBackToExitPressedOnce = false
            }, 2000L)
        }
    }
}
