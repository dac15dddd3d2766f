/*
 * Reports onboarding progress to the server as records sent with the control-onboarding-insert
 * event. send returns early when the device is offline or no user is known, then builds a record
 * that carries a flow id kept in preferences, so events from one onboarding run share the same id.
 * Caller metadata is merged over the app version and language before the request goes out through
 * sendTokenDefault. resetFlow drops the stored id, so the next send starts a new flow. Each path
 * ends in a listener call, and the default listener ignores it.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.getAppVersion
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

class RequestOnboarding(private val context: Context): Services() {

    companion object {
        const val TAG = "REQUEST_CONTROL_ONBOARDING"
        const val CONTROL_ONBOARDING_INSERT = "control-onboarding-insert"
        const val ONBOARDING_STARTED = "onboarding_started"
        const val ONBOARDING_STEP_VIEWED = "onboarding_step_viewed"
        const val ONBOARDING_STEP_COMPLETED = "onboarding_step_completed"
        const val ONBOARDING_SKIPPED = "onboarding_skipped"
        const val ONBOARDING_COMPLETED = "onboarding_completed"
        const val ONBOARDING_REPEAT_REQUESTED = "onboarding_repeat_requested"
        const val KEY_FIRST_EXPENSE = "first_expense"
        const val STEP_INTRO_QUESTION = "intro_question"
        const val STEP_INTRO_HISTORY = "intro_history"
        const val STEP_HOME_EXPENSE_BUTTON = "home_expense_button"
        const val STEP_EXPENSE_AMOUNT = "expense_amount"
        const val STEP_EXPENSE_CATEGORY = "expense_category"
        const val STEP_EXPENSE_SAVE = "expense_save"
        const val STEP_COMPLETION_DIALOG = "completion_dialog"
        const val PREF_FLOW_ID = "onboarding_flow_id"
        const val FLOW_ID = "flow_id"
        const val EVENT_TYPE = "event_type"
        const val ONBOARDING_KEY = "onboarding_key"
        const val ONBOARDING_STEP = "onboarding_step"
        const val METADATA = "metadata"
        const val APP_VERSION = "app_version"
        const val LANGUAGE = "language"
    }

    private val dbQuery = DbQuery(context)

    /**
     * Only removes the id. A new one is created lazily by getOrCreateFlowId on the next send.
     */
    fun resetFlow() {
        val editor = context.getPreferences().edit()
        editor.remove(PREF_FLOW_ID)
        editor.apply()
    }

    /**
     * Checks run in order: network first, then user. An fkUser of 0 means no user, and that
     * reports the authentication error without building any params.
     */
    fun send(
        eventType: String,
        onboardingStep: String,
        onboardingKey: String = KEY_FIRST_EXPENSE,
        metadata: JSONObject = JSONObject(),
        listener: OnFinished = OnFinished { _, _ -> }
    ) {
        Log.i(TAG, "send(): $eventType -> $onboardingStep")
        val networkState = NetworkState(context)
        if (!networkState.isOnline()) {
            notifyFailure(listener, context.getString(R.string.message_not_network))
            return
        }
        val fkUser = dbQuery.getFkUser()
        if (fkUser == 0) {
            notifyFailure(listener, context.getString(R.string.message_authentication_error))
            return
        }
        // *** C.1. PARAMS *** //
        val params = getParams(
            fkUser = fkUser,
            flowId = getOrCreateFlowId(),
            eventType = eventType,
            onboardingKey = onboardingKey,
            onboardingStep = onboardingStep,
            metadata = metadata
        )
        // *** C.2. SEND REQUEST *** //
        RequestManager(context).sendTokenDefault(
            params,
            TIME_03_SECONDS,
            { response, success, message -> onSendResponse(listener, response, success, message) },
            { message -> notifyFailure(listener, message) },
            { exception -> handleSendError(listener, exception) }
        )
    }

    /**
     * Wraps the single record under "record" and passes it, with the insert event, to the
     * inherited getParams overload.
     */
    private fun getParams(
        fkUser: Int,
        flowId: String,
        eventType: String,
        onboardingKey: String,
        onboardingStep: String,
        metadata: JSONObject
    ): JSONObject {
        val record = JSONObject().apply {
            put("fk_user", fkUser)
            put(FLOW_ID, flowId)
            put(EVENT_TYPE, eventType)
            put(ONBOARDING_KEY, onboardingKey)
            put(ONBOARDING_STEP, onboardingStep)
            put(METADATA, getMetadata(metadata))
        }
        return getParams(
            event = CONTROL_ONBOARDING_INSERT,
            jsonObject = JSONObject().apply { put("record", record) }
        )
    }

    /**
     * Caller keys are copied after the defaults, so they override them. For example, metadata
     * {"language": "x"} replaces the device language, and other keys are added alongside
     * app_version.
     */
    private fun getMetadata(metadata: JSONObject): JSONObject {
        return JSONObject().apply {
            put(APP_VERSION, context.getAppVersion())
            put(LANGUAGE, Locale.getDefault().language)
            metadata.keys().forEach { key ->
                put(key, metadata.opt(key))
            }
        }
    }

    /**
     * A missing preference and a stored empty string are both treated as absent, so either one
     * produces a new random UUID.
     */
    private fun getOrCreateFlowId(): String {
        val flowId = context.getPreferences().getString(PREF_FLOW_ID, "").orEmpty()
        if (flowId.isNotEmpty()) return flowId

        val newFlowId = UUID.randomUUID().toString()
        val editor = context.getPreferences().edit()
        editor.putString(PREF_FLOW_ID, newFlowId)
        editor.apply()
        return newFlowId
    }

    /**
     * Passes the server's success flag and message through unchanged.
     */
    private fun onSendResponse(
        onFinished: OnFinished,
        response: JSONObject,
        success: Boolean,
        message: String
    ) {
        Log.i(TAG, "response: $response")
        onFinished.onFinish(success, message)
    }

    private fun handleSendError(
        onFinished: OnFinished,
        exception: Exception
    ) {
        notifyFailure(onFinished, "send(): ${exception.message}")
    }

    private fun notifyFailure(onFinished: OnFinished, message: String) {
        onFinished.onFinish(false, message)
    }
}
