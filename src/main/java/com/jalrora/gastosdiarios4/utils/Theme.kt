/*
 * Keeps the app's light or dark mode in step with a saved theme preference. requireChangeTheme
 * compares the system night mode with the stored theme. setModeDark or setModeLight then switches
 * the app-wide night mode and restyles the status bar. A changing_theme flag in shared
 * preferences, mirrored in isChanging, is set before the mode changes.
 */
package com.jalrora.gastosdiarios4.utils

import android.content.res.Configuration
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.WindowCompat
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import android.content.Context

class Theme(val context: Context) {

    companion object{const val TAG = "THEME"}

    private val entityPreference = DbQuery(context).entityPreference
    var isChanging = context.getPreferences().getBoolean("changing_theme",false)


    /**
     * When the night bits are undefined, both isModeDark and isModeLight return false.
     */
    fun isModeDark(): Boolean {
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> return true
        }
        return false
    }

    fun isModeLight(): Boolean {
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> return true
        }
        return false
    }

    /**
     * Theme 0 while the system is dark, or 1 while it is light, is a mismatch; any other value, or
     * no stored preference, returns false.
     */
    fun requireChangeTheme(): Boolean{
        Log.i(TAG, "requireChangeTheme()")
        if(entityPreference != null){
            val theme = entityPreference.getTheme()
            val isModeDark = isModeDark()
            //  System night mode on and saved theme 0, change theme
            if(isModeDark && theme == 0){
                return true
            }
            //  System night mode off and saved theme 1, change theme
            if(!isModeDark && theme == 1){
                return true
            }
        }
        return false
    }

    fun setChangingTheme(isChangingTheme: Boolean){
        isChanging = isChangingTheme
        context.getPreferences().edit {
            putBoolean("changing_theme", isChangingTheme)
        }
    }

    /**
     * Does nothing unless the context is an AppCompatActivity; light true gives a light bar with
     * dark icons, false a dark bar with light icons.
     */
    fun setLightStatusBar(light: Boolean = false){
        if(context is AppCompatActivity){
            context.window?.let{ window ->
                window.statusBarColor = ContextCompat.getColor(window.context,
                    if (light) android.R.color.background_light
                    else android.R.color.background_dark)
                WindowCompat.getInsetsController(window,
                    window.decorView).isAppearanceLightStatusBars = light
            }
        }
    }

    fun setModeDark(){
        // The flag is persisted before setDefaultNightMode, which can recreate running activities,
        // so they read true when they start again.
        setChangingTheme(true)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        setLightStatusBar()
    }

    fun setModeLight(){
        setChangingTheme(true)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setLightStatusBar(true)
    }
}
