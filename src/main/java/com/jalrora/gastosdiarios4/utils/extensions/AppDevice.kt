package com.jalrora.gastosdiarios4.utils.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.util.Log

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery

/**
 * Utility functions for device information.
 *
 * Este archivo proporciona funciones para obtener información sobre el hardware
 * y el software del dispositivo, tanto celular como tablet, y sus características.
 */

// Constants
private const val TAG = "APP_DEVICE"

/////////////////////////////////////////////////////////////////////////////////
// FUNCTIONS
/////////////////////////////////////////////////////////////////////////////////
fun getAndroidVersion(): String {
    // Returns the user-visible release string, which is not the numeric API level.
    return android.os.Build.VERSION.RELEASE
}

val androidVersion: String @JvmName("androidVersion") get() = getAndroidVersion()

fun getAppNameAndVersion(context: Context): String {
    val appName = context.getString(R.string.app_short_name)

    val version: String
    // Falls back to "?" both when the package lookup fails and when versionName is null, so the
    // result always has the form "<short name> <version>".
    version = try {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val appVersion = pInfo.versionName
        appVersion ?: "?"
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e(TAG, "error: ${e.message}")
        "?"
    }

    return "$appName $version"
}

/**
 * Retrieves the app version name from the package manager.
 *
 * Si el appVersion es nulo o no se encuentra el paquete regresara "?", de
 * lo contrario, regresa el string del version name.
 *
 * @param context the application context
 * @return the version name as a String
 */
fun getAppVersion(context: Context): String {
    // Returns "?" in the same two cases as getAppNameAndVersion, so both functions report a
    // missing version identically.
    return try {
        val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val appVersion = pInfo.versionName
        appVersion ?: "?"
    } catch (e: PackageManager.NameNotFoundException) {
        Log.e(TAG, "error: ${e.message}")
        "?"
    }
}

@JvmName("appVersionOf")
fun Context.getAppVersion(): String = getAppVersion(this)

fun getDeviceInfo(context: Context): String {
    val query = DbQuery(context)
    val masterSubscription = query.entitySubscription
    // Premium only when a subscription row exists and its active flag is exactly 1.
    val isPremium: Boolean = masterSubscription != null && masterSubscription.active == 1
    var deviceId = "com.jalrora.gastosdiarios4"
    // Subscription type and end date are appended only for a signed-in user (fkUser not 0) who is
    // premium.
    if (query.fkUser != 0 && isPremium) {
        val subscription: Int? = masterSubscription?.type
        val subscriptionFinish: String? = masterSubscription?.date_finish
        deviceId = "com.jalrora.gastosdiarios4\n Subscription: $subscription\n Finish: $subscriptionFinish"
    }

    // The safe cast leaves the manager null if the service is absent, and country then falls back
    // to an empty string.
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    var country = telephonyManager?.simCountryIso ?: ""

    val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)
    // On tablets the country comes from the configured locale instead of the SIM, which a tablet
    // may not have.
    if (isTablet) {
        country = context.resources.configuration.locale.country
    }

    val device: String = android.os.Build.DEVICE
    val model: String = getModel()
    val id: String = android.os.Build.ID
    val display: String = android.os.Build.DISPLAY
    val androidVersion: String = getAndroidVersion()

    // trimIndent removes the shared leading spaces, so every line starts at column zero.
    return """
        Device: $device
        Model: $model
        ID: $id
        Display: $display
        Android: $androidVersion
        Country: $country
        Package: $deviceId
    """.trimIndent()
}

fun getModel(): String {
    return android.os.Build.MODEL
}

val model: String @JvmName("model") get() = getModel()

/**
 * Returns the package application name of the app.
 */
val packageApp: String get() {
    // Returns a store query fragment, not the bare package name.
    return "details?id=com.jalrora.gastosdiarios4"
}
