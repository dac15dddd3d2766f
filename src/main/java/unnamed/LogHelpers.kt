/*
 * Log, JSON and text helpers that build a message by plain concatenation and write it through
 * android.util.Log, or that wrap small org.json and EditText operations. Several come as pairs, a
 * receiver form and a parameter form, kept apart on the JVM by @JvmName so that both compile as
 * distinct statics.
 */
package unnamed

import android.util.Log
import android.widget.EditText
import java.io.IOException
import org.json.JSONObject

/**
 * The log and JSON helpers that app code imports from this package as top-level functions. The
 * same statics in ComposeHelpersKt.java and UtilityHelpers.kt sit beside Compose, Jackson and Tink
 * helpers that the build does not have, so those files stay out of it.
 */

fun logInfoWithBoolean(marker: String, tag: String, state: Boolean) {
    Log.i(tag, marker + state)
}

/**
 * This produces the same output as logInfoWithBoolean, at info level even though the name does not
 * say so.
 */
fun logBoolean(marker: String, tag: String, state: Boolean) = logInfoWithBoolean(marker, tag, state)

fun logInfoWithValue(value: Int, prefix: String, tag: String) {
    // The message is prefix followed by value, and tag is the last parameter.
    Log.i(tag, prefix + value)
}

fun logDebugInt(value: Int, prefix: String, tag: String) {
    Log.d(tag, prefix + value)
}

fun logDebugWithJson(prefix: String, name: String?, separator: String, json: JSONObject?, tag: String) {
    // The message joins prefix, name, separator and json in that order.
    Log.d(tag, prefix + name + separator + json)
}

fun logIllegalState(prefix: String, e: IllegalStateException, tag: String) {
    // e becomes text through its toString, so its class name and message follow the prefix.
    Log.e(tag, prefix + e)
}

@JvmName("logIllegalStateOf")
fun String.logIllegalState(e: IllegalStateException, tag: String) = logIllegalState(this, e, tag)

fun logInfo(prefix: String, message: String?, tag: String) = CommonUtils.logInfo(prefix, message, tag)

/**
 * org.json's put with a null value removes the key, so a null value yields an empty object.
 */
fun createSingleJsonObject(key: String, value: String?): JSONObject = JSONObject().put(key, value)

fun trimmedText(editText: EditText): String = editText.text.toString().trim()

@JvmName("trimmedTextOf")
fun EditText.trimmedText(): String = trimmedText(this)

/**
 * The Nothing return type lets callers use this call where a value is expected, since it always
 * throws.
 */
fun throwIoException(message: String): Nothing = throw IOException(message)

/** The number of keys in the object; callers run their own callback afterwards. */
fun JSONObject.getJsonLength(onCallback: () -> Unit): Int = length()

@JvmName("jsonLengthOf")
fun getJsonLength(json: JSONObject, onCallback: () -> Unit): Int = json.getJsonLength(onCallback)
