/*
 * Builds registration-control event records and posts them to the "control-registration-insert"
 * service through RequestManager, then reports the outcome to an OnFinished listener. The
 * companion object holds the event names and preference keys, two payload builders, and helpers
 * that keep "pending" flags in shared preferences. savePendingFirstCurrency or
 * savePendingAppEntered store the flow id and registration method. sendPendingAppEntered later
 * reads them, clears them, and sends one APP_ENTERED event, so a save must come before that send
 * for anything to go out.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.CommonUtils

/**
 * Envía eventos de control de registro al servicio "control-registration-insert"
 * y guarda en preferencias los eventos pendientes del flujo de registro.
 */
class RequestRegistration(context: Context) : Services() {

    /**
     * Used for the network check, string resources and each new RequestManager, so it must stay
     * valid for as long as a request is in flight.
     */
    private val context: Context = context

    /**
     * Wraps one event under the "record" key before handing it, with the service name, to the
     * inherited two-argument getParams. For example, flow "f1" and event "code_confirmed" give
     * {"record":{"flow_id":"f1","email":…,"event_type":"code_confirmed","metadata":{}}}.
     */
    private fun getParams(
        flowId: String,
        email: String,
        eventType: String,
        metadata: JSONObject
    ): JSONObject {
        val params = JSONObject()

        val record = JSONObject()
        record.put(FLOW_ID, flowId)
        record.put("email", email)
        record.put(EVENT_TYPE, eventType)
        record.put(METADATA, metadata)

        params.put("record", record)
        return getParams(CONTROL_REGISTRATION_INSERT, params)
    }

    /**
     * When the device is offline, the listener gets false and the localized no-network message,
     * and no request is built. Otherwise the success, exception and timeout callbacks each end by
     * calling the listener, using the TIME_03_SECONDS timeout.
     */
    fun send(
        flowId: String,
        email: String,
        eventType: String,
        metadata: JSONObject = JSONObject(),
        listener: OnFinished
    ) {
        Log.i(TAG, "send(): $eventType")

        if (NetworkState(context).isOnline.not()) {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
            return
        }

        val params = getParams(flowId, email, eventType, metadata)

        RequestManager(context).sendTokenDefault(
            params,
            TIME_03_SECONDS,
            { result: JSONObject?, onConnect: Boolean, message: String ->
                Log.i(TAG, "response: $result")
                // The response body is only logged, and the listener receives just the connection
                // flag and message. A reply can therefore still report false when onConnect is
                // false.
                listener.onFinish(onConnect, message)
            },
            onExceptionListener = { exception: Exception ->
                val error = "send(): "
                CommonUtils.notifyFinished(error, exception.message, listener, false)
            },
            onTimeOutListener = { message: String ->
                listener.onFinish(false, message)
            },
        )
    }

    companion object {
        const val TAG = "REQUEST_CONTROL_REGISTRATION"

        /**
         * PREF_FLOW_ID and PREF_REGISTRATION_METHOD are shared by the first-currency and
         * app-entered saves, so the later save overwrites the earlier values.
         */
        const val PREF_FLOW_ID = "registration_flow_id"
        const val PREF_REGISTRATION_METHOD = "registration_method"
        const val PREF_APP_ENTERED_PENDING = "registration_app_entered_pending"
        const val PREF_FIRST_CURRENCY_PENDING = "registration_first_currency_pending"
        const val PREF_NEW_ACCOUNT_ONBOARDING_PENDING = "registration_new_account_onboarding_pending"

        //Eventos
        const val EMAIL_REGISTRATION_STARTED = "email_registration_started"
        const val GOOGLE_REGISTRATION_STARTED = "google_registration_started"

        const val CODE_REQUEST_TYPE = "code_request_type"
        const val CODE_REQUEST_INITIAL = "initial"
        const val CODE_REQUEST_RESEND = "resend"
        const val CODE_RESEND_REQUESTED = "code_resend_requested"
        const val CODE_CONFIRMED = "code_confirmed"
        const val CODE_FAILED = "code_failed"

        const val GOOGLE_REGISTRATION_FAILED = "google_registration_failed"
        const val EMAIL_REGISTRATION_VALIDATION_FAILED = "email_registration_validation_failed"
        const val EMAIL_USER_SEARCH_FAILED = "email_user_search_failed"
        const val CODE_DIALOG_ABANDONED = "code_dialog_abandoned"
        const val EMAIL_CHANGED = "email_changed"

        const val CURRENCY_SCREEN_OPENED = "currency_screen_opened"
        const val CURRENCY_CONFIRMED = "currency_confirmed"
        const val CURRENCY_SETUP_FAILED = "currency_setup_failed"
        const val APP_ENTERED = "app_entered"
        const val ONBOARDING_STEP = "onboarding_step"

        const val METHOD_GOOGLE = "google"
        const val METHOD_EMAIL = "email"

        /**
         * This holds the same text as PREF_REGISTRATION_METHOD, but it is used as a key inside
         * event metadata, not in preferences.
         */
        const val REGISTRATION_METHOD = "registration_method"

        const val CONTROL_REGISTRATION = "control_registration"
        const val CONTROL_REGISTRATION_INSERT = "control-registration-insert"

        const val FLOW_ID = "flow_id"
        const val EVENT_TYPE = "event_type"
        const val METADATA = "metadata"
        const val EVENTS = "events"
        const val SERVICE = "service"

        const val STEP_FIRST_LOGIN = "first_login"
        const val STEP_PREFERENCES = "preferences"
        const val STEP_DEFAULTS = "defaults"

        fun getRegistrationMethod(isGoogleRegistration: Boolean): String {
            return if (isGoogleRegistration) METHOD_GOOGLE else METHOD_EMAIL
        }

        /**
         * Any value other than METHOD_GOOGLE, including an empty or unknown string, yields the
         * email-started event.
         */
        fun getRegistrationStartedEvent(registrationMethod: String): String {
            return if (registrationMethod == METHOD_GOOGLE) {
                GOOGLE_REGISTRATION_STARTED
            } else {
                EMAIL_REGISTRATION_STARTED
            }
        }

        /**
         * The event_type key is added only when eventType is non-empty, so a call with the default
         * produces just flow_id, email and metadata. Metadata is always written, even when it is
         * empty.
         */
        fun getPayload(
            flowId: String,
            email: String,
            eventType: String = "",
            metadata: JSONObject = JSONObject()
        ): JSONObject {
            val params = JSONObject()
            params.put(FLOW_ID, flowId)
            params.put("email", email)
            if (eventType.isNotEmpty()) {
                params.put(EVENT_TYPE, eventType)
            }
            params.put(METADATA, metadata)
            return params
        }

        /**
         * Each event type becomes its own object in the "events" array, and order and duplicates
         * are kept. For example, ["a","b"] gives [{"event_type":"a"},{"event_type":"b"}], and an
         * empty list gives an empty array.
         */
        fun getPayload(
            flowId: String,
            email: String,
            eventTypes: List<String>,
            metadata: JSONObject = JSONObject()
        ): JSONObject {
            val params = JSONObject()
            params.put(FLOW_ID, flowId)
            params.put("email", email)
            params.put(METADATA, metadata)

            val events = JSONArray()
            for (eventType in eventTypes) {
                val event = JSONObject()
                event.put(EVENT_TYPE, eventType)
                events.put(event)
            }
            params.put(EVENTS, events)
            return params
        }

        /**
         * Sets all three pending flags plus the flow id and method in one edit block, so they are
         * written together.
         */
        fun savePendingFirstCurrency(
            context: Context,
            flowId: String,
            registrationMethod: String
        ) {
            context.preferences.edit {
                putBoolean(PREF_FIRST_CURRENCY_PENDING, true)
                putBoolean(PREF_APP_ENTERED_PENDING, true)
                putBoolean(PREF_NEW_ACCOUNT_ONBOARDING_PENDING, true)
                putString(PREF_FLOW_ID, flowId)
                putString(PREF_REGISTRATION_METHOD, registrationMethod)
            }
        }

        /**
         * Marks only app-entered as pending and leaves the first-currency and onboarding flags
         * untouched.
         */
        fun savePendingAppEntered(
            context: Context,
            flowId: String,
            registrationMethod: String
        ) {
            context.preferences.edit {
                putBoolean(PREF_APP_ENTERED_PENDING, true)
                putString(PREF_FLOW_ID, flowId)
                putString(PREF_REGISTRATION_METHOD, registrationMethod)
            }
        }

        fun savePendingNewAccountOnboarding(context: Context) {
            context.preferences.edit {
                putBoolean(PREF_NEW_ACCOUNT_ONBOARDING_PENDING, true)
            }
        }

        /**
         * The default email is read from DbQuery on each call and becomes "unknown" when it is
         * empty. Nothing happens unless the app-entered flag is set.
         */
        @Throws(JSONException::class)
        fun sendPendingAppEntered(
            context: Context,
            email: String = DbQuery(context).email.ifEmpty { "unknown" }
        ) {
            val isPending = context.preferences.getBoolean(PREF_APP_ENTERED_PENDING, false)
            if (!isPending) {
                return
            }

            val flowId = context.preferences.getString(PREF_FLOW_ID, "") ?: ""
            // A flag without a flow id cannot form a valid record, so the stale state is dropped
            // without sending anything.
            if (flowId.isEmpty()) {
                clearPendingAppEntered(context)
                return
            }

            val registrationMethod = context.preferences.getString(PREF_REGISTRATION_METHOD, "") ?: ""
            // Clearing happens before the send, so each saved flow produces at most one attempt.
            // An offline or failed send is not retried.
            clearPendingAppEntered(context)

            val control = RequestRegistration(context)
            val metadata = JSONObject()
            if (registrationMethod.isNotEmpty()) {
                metadata.put(REGISTRATION_METHOD, registrationMethod)
            }

            // The listener ignores both the success flag and the message.
            control.send(flowId, email, APP_ENTERED, metadata) { _, _ -> }
        }

        /**
         * Removes only its own flag. The stored flow id and method stay for the app-entered event.
         */
        fun clearPendingFirstCurrency(context: Context) {
            context.preferences.edit {
                remove(PREF_FIRST_CURRENCY_PENDING)
            }
        }

        fun clearPendingNewAccountOnboarding(context: Context) {
            context.preferences.edit {
                remove(PREF_NEW_ACCOUNT_ONBOARDING_PENDING)
            }
        }

        /**
         * Also removes the flow id and method that savePendingFirstCurrency wrote. A
         * first-currency flag that is still set then has no stored flow id.
         */
        private fun clearPendingAppEntered(context: Context) {
            context.preferences.edit {
                remove(PREF_APP_ENTERED_PENDING)
                remove(PREF_FLOW_ID)
                remove(PREF_REGISTRATION_METHOD)
            }
        }
    }
}
