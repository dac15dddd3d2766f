/*
 * Wrappers over android.util.Log that log prefix plus value; a null message is written as "null",
 * and marker "on=" with true gives "on=true".
 */
package com.jalrora.gastosdiarios4

import android.util.Log

/** Log helpers imported from this package (share/CircleSurfaceView.kt); same as those in unnamed. */

fun logError(prefix: String, message: String?, tag: String) {
    Log.e(tag, prefix + message)
}

fun logInfoWithBoolean(marker: String, tag: String, state: Boolean) {
    Log.i(tag, marker + state)
}
