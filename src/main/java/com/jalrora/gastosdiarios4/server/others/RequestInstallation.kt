/*
 * Reports installation-funnel events such as first open, account creation and login steps to the
 * server as control-installation-insert records. The companion helpers create a
 * RequestInstallation and call send, which checks connectivity and posts the record built by
 * getParams with a short timeout. Each record carries an installation id kept in preferences, the
 * event type, the app version, the platform, the device language and the synced user key when one
 * exists. firstOpen keeps a preference flag so that the first-open event stops being sent once a
 * send has succeeded.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.getAppVersion
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import unnamed.CommonUtils
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

class RequestInstallation(private val context: Context): Services() {

    companion object {
        const val TAG = "REQUEST_CONTROL_INSTALLATION"

        const val CREATE_ACCOUNT_STARTED = "create_account_started"
        const val GOOGLE_CONTINUE_STARTED = "google_continue_started"
        const val LOGIN_EMAIL_STARTED = "login_email_started"
        const val REGISTRATION_COMPLETED = "registration_completed"
        const val EXISTING_LOGIN_COMPLETED = "existing_login_completed"
        const val FIRST_OPEN = "first_open"
        const val CONTROL_INSTALLATION_INSERT = "control-installation-insert"
        const val INSTALLATION_ID = "installation_id"
        const val EVENT_TYPE = "event_type"
        const val APP_VERSION = "app_version"
        const val PLATFORM = "platform"
        const val LANGUAGE = "language"
        /**
         * Used as the preference key; it has the same text as INSTALLATION_ID, which serves as the
         * JSON field name instead.
         */
        const val PREF_INSTALLATION_ID = "installation_id"
        const val PREF_FIRST_OPEN_SENT = "installation_first_open_sent"
        const val PLATFORM_ANDROID = "android"

        fun send(
            context: Context,
            eventType: String,
            listener: Services.OnFinished = Services.OnFinished { _, _ -> },
        ) {
            RequestInstallation(context).send(eventType, listener)
        }

        /**
         * Returns without sending and without calling the listener when the flag is already set.
         * The flag is written only after a successful send, so a failed attempt is retried on the
         * next call.
         */
        fun firstOpen(context: Context, listener: Services.OnFinished = Services.OnFinished { _, _ -> }) {
            if (getPreferences(context).getBoolean(PREF_FIRST_OPEN_SENT, false)) return
            send(context, FIRST_OPEN) { success, message ->
                markFirstOpenSent(context, success, message)
                listener.onFinish(success, message)
            }
        }

        fun createAccountStarted(context: Context) {
            send(context, CREATE_ACCOUNT_STARTED)
        }

        fun googleContinueStarted(context: Context) {
            send(context, GOOGLE_CONTINUE_STARTED)
        }

        fun loginEmailStarted(context: Context) {
            send(context, LOGIN_EMAIL_STARTED)
        }

        fun registrationCompleted(context: Context) {
            send(context, REGISTRATION_COMPLETED)
        }

        fun existingLoginCompleted(context: Context) {
            send(context, EXISTING_LOGIN_COMPLETED)
        }

        fun getInstallationId(context: Context): String {
            val preferences = getPreferences(context)
            // A missing value and an empty one both count as absent: the first call generates a
            // random UUID and saves it, and later calls return the saved value.
            val stored = preferences.getString(PREF_INSTALLATION_ID, "").orEmpty()
            if (stored.isNotEmpty()) return stored

            val generated = UUID.randomUUID().toString()
            getPreferences(context).edit {
                putString(PREF_INSTALLATION_ID, generated)
            }
            return generated
        }

        private fun markFirstOpenSent(context: Context, success: Boolean, message: String) {
            if (success) {
                getPreferences(context).edit {
                    putBoolean(PREF_FIRST_OPEN_SENT, true)
                }
            }
        }
    }

    fun send(
        eventType: String,
        listener: OnFinished = OnFinished { _, _ -> },
    ) {
        Log.i(TAG, "send(): $eventType")
        // Offline calls end here with false and the no-network message, before any installation id
        // is read or generated.
        if (!NetworkState(context).isOnline()) {
            listener.onFinish(false, context.getString(R.string.message_not_network))
            return
        }

        val params = getParams(eventType)
        // TIME_03_SECONDS is the timeout given to RequestManager; the three lambdas handle a
        // response, a message-only failure and an exception.
        RequestManager(context).sendTokenDefault(params, TIME_03_SECONDS, { response, success, message ->
            handleSendResponse(listener, response, success, message)
        }, { message ->
            listener.onFinish(false, message)
        }) { error ->
            reportSendError(listener, error)
        }
    }

    /**
     * Obtiene los parametros para registrar la actividad de instalacion.
     */
    private fun getParams(eventType: String): JSONObject {
        val requestJSONObject = JSONObject()
        val recordJSONObject = JSONObject()
        recordJSONObject.put(INSTALLATION_ID, getInstallationId(context))
        recordJSONObject.put(EVENT_TYPE, eventType)
        recordJSONObject.put(APP_VERSION, context.getAppVersion())
        recordJSONObject.put(PLATFORM, PLATFORM_ANDROID)
        // Only the language part of the default locale is sent, e.g. "es" for any Spanish locale
        // whatever its region.
        recordJSONObject.put(LANGUAGE, Locale.getDefault().language)
        recordJSONObject.put("fk_user", getFkUser())
        requestJSONObject.put("record", recordJSONObject)
        // The record is wrapped as {record: {...}} and passed with CONTROL_INSTALLATION_INSERT to
        // the two-argument getParams overload.
        return getParams(CONTROL_INSTALLATION_INSERT, requestJSONObject)
    }

    // ====-====-====-====-====
    // Manejo de la respuesta
    // ====-====-====-====-====

    /**
     * Registra la respuesta y notifica el resultado del envio.
     */
    private fun handleSendResponse(
        listener: OnFinished,
        response: JSONObject?,
        success: Boolean,
        message: String,
    ) {
        // The response body is only logged; the listener receives the success flag and message
        // exactly as they arrived.
        Log.i(TAG, "response: $response")
        listener.onFinish(success, message)
    }

    /**
     * Indica el error del envio.
     */
    private fun reportSendError(
        listener: OnFinished,
        error: Exception,
    ) {
        CommonUtils.notifyFinished("send(): ", error.message, listener, false)
    }

    /**
     * Obtiene la llave local del usuario.
     */
    private fun getFkUser(): Any {
        val userId = getPreferences(context).getInt("fk_user_sync", 0)
        // Any value of 0 or below, including a missing key, becomes JSONObject.NULL, so fk_user is
        // sent as an explicit JSON null; a stored 42 is sent as 42.
        return if (userId > 0) userId else JSONObject.NULL
    }
}
