package com.jalrora.gastosdiarios4.utils.extensions

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View

import androidx.annotation.AnyRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.dialogs.DialogFlash
import com.google.android.material.snackbar.Snackbar

import java.util.Locale

import org.json.JSONArray

/**
 * Utility functions for interface.
 *
 * Este archivo proporciona funciones para facilitar la interfaz de usuario
 * de la aplicación.
 */

//////////////////////////////////////////////////////////////////////////////////////////////////
//EXTENSIONS
//////////////////////////////////////////////////////////////////////////////////////////////////
fun Activity.closeActivity(
    animationToEnter: Int = R.anim.fade_in,
    animationToExit: Int = R.anim.bottom_out
) {
    // The transition must be set after finish() so that it applies to this activity's closing.
    this.finish()
    @Suppress("DEPRECATION")
    this.overridePendingTransition(animationToEnter, animationToExit)
}

@JvmName("closeActivityOf")
fun closeActivity(activity: Activity, animationToEnter: Int = R.anim.fade_in, animationToExit: Int = R.anim.bottom_out) =
    activity.closeActivity(animationToEnter, animationToExit)

/**
 * Gets the hexadecimal color value from a color resource ID.
 *
 * This extension function retrieves a color string from resources and
 * formats it as a standard hex color code. It takes a color resource ID string,
 *  extracts the actual color value (ignoring the first 3 characters, the '#' and the alpha channel),
 * and converts it to uppercase with a '#' prefix.
 *
 * @param id color resource ID to retrieve the hex value from
 * @return A formatted hex color string (e.g., "#RRGGBB")
 */
fun Context.getHexadecimal(@ColorRes id: Int): String {
    val color: String = resources.getString(id)
    // Assumes the resource string has the form "#AARRGGBB" and drops '#' plus the two alpha
    // digits. For example, "#ff1a2b3c" gives "#1A2B3C". A "#RRGGBB" value would lose its first
    // colour digits.
    return "#" + color.substring(3).uppercase(Locale.ROOT)
}

@JvmName("hexadecimalOf")
fun getHexadecimal(context: Context, @ColorRes id: Int): String = context.getHexadecimal(id)

fun Context.getListFromResource(resource: Int): List<String> {
    val array: Array<String> = this.resources.getStringArray(resource)
    return array.toList()
}

/**
 * Returns a SharedPreferences instance for app data storage.
 * 
 * This extension function provides easy access to the application's
 * SharedPreferences using a standard name "store_values".
 *
 * @return A SharedPreferences instance with MODE_PRIVATE access
 */
fun Context.getPreferences(): SharedPreferences {
    // Every caller that uses this name reads and writes the same preference file.
    return this.getSharedPreferences("store_values", Context.MODE_PRIVATE)
}

val Context.preferences: SharedPreferences @JvmName("preferencesOf") get() = getPreferences()

@JvmName("preferencesFor")
fun getPreferences(context: Context): SharedPreferences = context.getPreferences()

/**
 * Gets the name of a resource from its ID.
 *
 * This extension function retrieves the entry name of a resource,
 * which is useful for identifying resources like icons by their
 * symbolic names rather than numeric IDs.
 *
 * @param id The resource ID to get the name for
 * @return The entry name of the resource
 * @throws Resources.NotFoundException if the resource ID is not found
 */
fun Context.getResourceName(@AnyRes id: Int): String {
    return resources.getResourceEntryName(id)
}

@JvmName("resourceNameOf")
fun getResourceName(context: Context, @AnyRes id: Int): String = context.getResourceName(id)

/**
 * Opens a new activity with custom transition animations.
 *
 * This extension function handles activity transitions with smooth animations
 * for both the entering and exiting activities. It checks if the activity
 * is in a valid state before launching the new activity.
 *
 * @param intent The intent specifying which activity to open
 * @param animationToEnter Resource ID for the enter animation
 * @param animationToExit Resource ID for the exit animation
 */
fun Activity.openActivity(
    intent: Intent,
    animationToEnter: Int = R.anim.bottom_in,
    animationToExit: Int = R.anim.fade_out
) {
    // The options bundle supplies both the enter and exit animations for the new activity in a
    // single call.
    val enterAnim = ActivityOptions.makeCustomAnimation(
        this, animationToEnter, animationToExit
    )

    // When the activity is finishing or destroyed the launch is skipped silently, with no error to
    // the caller.
    if (!this.isFinishing && !this.isDestroyed) {
        this.startActivity(intent, enterAnim.toBundle())
    }
}

@JvmName("openActivityOf")
fun openActivity(activity: Activity, intent: Intent, animationToEnter: Int = R.anim.bottom_in, animationToExit: Int = R.anim.fade_out) =
    activity.openActivity(intent, animationToEnter, animationToExit)

/**
 * Resets SharedPreferences to default values.
 *
 * This extension function clears user data and restores important settings
 * to their default values. It sets the "first_open" flag to true.
 */
fun SharedPreferences.reset() {
    val editor = this.edit()
    // Every change below is staged on a single editor and written together by apply() at the end.
    editor.putBoolean("first_open", true)
    editor.putBoolean("synchronized_pictures", true)
    editor.putBoolean("synchronized_picture_profile", true)
    // User keys are reset to 0, and 0 is the value read as "no user" elsewhere, for example fkUser
    // != 0 in getDeviceInfo.
    editor.putInt("fk_user_sync", 0)
    editor.putInt("main_entry_count", 0)
    //Categorías
    editor.putString("movements_categories", "")
    editor.putString("agenda_categories", "")
    editor.putInt("pk_user", 0)
    editor.putInt("pk_notification", 0)
    editor.putBoolean("installation_first_open_sent", true)
    editor.putBoolean("changing_theme", false)
    editor.putString("key_token", "")
    // These keys are removed rather than set to false, so later reads get the caller's default
    // value.
    editor.remove("registration_first_currency_pending")
    editor.remove("registration_app_entered_pending")
    editor.remove("registration_new_account_onboarding_pending")
    editor.remove("registration_flow_id")
    editor.remove("registration_method")
    editor.remove("onboarding_intro_active")
    editor.remove("onboarding_home_expense_tooltip_pending")
    editor.remove("onboarding_edit_amount_tooltip_pending")
    editor.remove("onboarding_edit_category_tooltip_pending")
    editor.remove("onboarding_edit_save_tooltip_pending")
    editor.remove("onboarding_completion_options_pending")
    editor.remove("ads_user_date_creation")
    //Menu height
    editor.putInt("menu_account_height", 0)
    // Zeroes every stored menu and row height.
    editor.putInt("menu_periods_height", 0)
    editor.putInt("menu_dates_height", 0)
    editor.putInt("menu_sign_category_height", 0)
    editor.putInt("menu_sign_date_height", 0)
    editor.putInt("menu_calendar_height", 0)
    editor.putInt("row_account_height", 0)
    editor.putInt("row_period_height", 0)
    editor.putInt("row_date_height", 0)
    editor.putInt("row_sign_height", 0)
    // apply() writes asynchronously, so a read that follows right away in the same process still
    // sees the new values from memory.
    editor.apply()
}

@JvmName("resetOf")
fun reset(preferences: SharedPreferences) = preferences.reset()

/**
 * Shows a dialog with the provided message.
 *
 * This extension function creates and shows a DialogFlash with
 * the given message text if the fragment is in a valid state.
 *
 * @param message The text message to display
 */
fun Fragment.showDialogFlash(message: String) {
    // The dialog is shown only while the fragment is attached and not being removed. In any other
    // state the call does nothing.
    if (isAdded && !isDetached && !isRemoving) {
        val dialogFlash: DialogFragment = DialogFlash.newInstance(message)
        // The empty tag means these dialogs cannot be looked up by tag, and repeated calls stack
        // separate dialogs.
        dialogFlash.show(parentFragmentManager, "")
    }
}

@JvmName("showDialogFlashOf")
fun showDialogFlash(fragment: Fragment, message: String) = fragment.showDialogFlash(message)

/**
 * Shows a Snackbar notification about synchronization in the Home screen.
 *
 * This extension function displays a long-duration Snackbar with
 * the synchronization message and stops the refresh animation.
 *
 * @param view The view to attach the Snackbar to
 * @param refreshLayout The SwipeRefreshLayout to stop
 */
fun Fragment.showMessageSync(view: View, refreshLayout: SwipeRefreshLayout) {
    val mensaje = Snackbar.make(view, R.string.message_sync_in_home, Snackbar.LENGTH_LONG)
    mensaje.show()
    // The refresh spinner is stopped at the same moment the Snackbar appears.
    refreshLayout.isRefreshing = false //Aquí se deberá detener la animación
    // Cancels any pending long press on the refresh layout.
    refreshLayout.cancelLongPress()
}

@JvmName("showMessageSyncOf")
fun showMessageSync(fragment: Fragment, view: View, refreshLayout: SwipeRefreshLayout) =
    fragment.showMessageSync(view, refreshLayout)

/**
 * Extension function for transforming a List to a JSONArray.
 *
 * This extension converts any List<T> to a JSONArray by applying the provided
 * transformation function to each element of the list.
 *
 * @param transform A function that transforms each item of type T to any type that can be added to JSONArray
 * @return A JSONArray containing the transformed elements
 */
inline fun <T> List<T>.toJsonArray(transform: (T) -> Any?): JSONArray {
    val jsonArray = JSONArray()
    // Elements are appended in list order, one result per element. Because the function is inline,
    // transform may use a non-local return.
    forEach { jsonArray.put(transform(it)) }
    return jsonArray
}

/**
 * Shows a Snackbar notification about synchronization in the Home screen.
 *
 * This extension function displays a long-duration Snackbar with
 * the synchronization message and stops the refresh animation.
 *
 * @param view The view to attach the Snackbar to
 * @param refreshLayout The SwipeRefreshLayout to stop
 */
fun AppCompatActivity.showMessageSync(view: View, refreshLayout: SwipeRefreshLayout) {
    val mensaje = Snackbar.make(view, R.string.message_sync_in_home, Snackbar.LENGTH_LONG)
    mensaje.show()
    // Same steps as the Fragment overload, so both screens behave the same way.
    refreshLayout.isRefreshing = false //Aquí se deberá detener la animación
    refreshLayout.cancelLongPress()
}

@JvmName("showMessageSyncOf")
fun showMessageSync(activity: AppCompatActivity, view: View, refreshLayout: SwipeRefreshLayout) =
    activity.showMessageSync(view, refreshLayout)

/**
 * Shows a dialog with a message from a string resource.
 *
 * This extension function creates and displays a DialogFlash with a message
 * loaded from a string resource if the activity is in a valid state.
 *
 * @param messageRes Resource ID of the string to display
 */
fun AppCompatActivity.showDialogFlash(@StringRes messageRes: Int) {
    // Skips showing the dialog once the activity is finishing or destroyed.
    if (!this.isFinishing && !this.isDestroyed) {
        val dialogFlash = DialogFlash.newInstance(messageRes)
        dialogFlash.show(this.supportFragmentManager, "")
    }
}

@JvmName("showDialogFlashOf")
fun showDialogFlash(activity: AppCompatActivity, @StringRes messageRes: Int) = activity.showDialogFlash(messageRes)

/**
 * Shows a dialog with the provided message string.
 *
 * This extension function creates and displays a DialogFlash with
 * the given message text if the activity is in a valid state.
 *
 * @param message The text message to display
 */
fun AppCompatActivity.showDialogFlash(message: String) {
    if (!this.isFinishing && !this.isDestroyed) {
        val dialogFlash = DialogFlash.newInstance(message)
        dialogFlash.show(this.supportFragmentManager, "")
    }
}

@JvmName("showDialogFlashOf")
fun showDialogFlash(activity: AppCompatActivity, message: String) = activity.showDialogFlash(message)

/**
 * Shows a dialog with a message from a string resource.
 *
 * This extension function creates and displays a DialogFlash with a message
 * loaded from a string resource if the fragment is in a valid state.
 *
 * @param messageRes Resource ID of the string to display
 */
fun Fragment.showDialogFlash(@StringRes messageRes: Int) {
    // Uses the same attachment check as the String overload, but takes a resource ID that
    // DialogFlash resolves itself.
    if (isAdded && !isDetached && !isRemoving) {
        val dialogFlash: DialogFragment = DialogFlash.newInstance(messageRes)
        dialogFlash.show(parentFragmentManager, "")
    }
}

@JvmName("showDialogFlashOf")
fun showDialogFlash(fragment: Fragment, @StringRes messageRes: Int) = fragment.showDialogFlash(messageRes)

/**
 * Shows a dialog with the provided message string.
 *
 * This extension function creates and displays a DialogFlash with
 * the given message text if the DialogFragment is in a valid state.
 *
 * @param message The text message to display
 */
fun DialogFragment.showDialogFlash(message: String) {
    // parentFragmentManager makes the new dialog a sibling of this dialog rather than its child.
    if (isAdded && !isDetached && !isRemoving) {
        val dialogFlash: DialogFragment = DialogFlash.newInstance(message)
        dialogFlash.show(parentFragmentManager, "")
    }
}

@JvmName("showDialogFlashOf")
fun showDialogFlash(dialog: DialogFragment, message: String) = dialog.showDialogFlash(message)

/**
 * Shows a dialog with a message from a string resource.
 *
 * This extension function creates and displays a DialogFlash with a message
 * loaded from a string resource if the DialogFragment is in a valid state.
 *
 * @param messageRes Resource ID of the string to display
 */
fun DialogFragment.showDialogFlash(@StringRes messageRes: Int) {
    if (isAdded && !isDetached && !isRemoving) {
        val dialogFlash: DialogFragment = DialogFlash.newInstance(messageRes)
        dialogFlash.show(parentFragmentManager, "")
    }
}

@JvmName("showDialogFlashOf")
fun showDialogFlash(dialog: DialogFragment, @StringRes messageRes: Int) = dialog.showDialogFlash(messageRes)
