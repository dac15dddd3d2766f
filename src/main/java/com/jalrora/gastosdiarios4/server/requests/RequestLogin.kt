package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.os.Build
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.functions.DbUserData
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.androidVersion
import com.jalrora.gastosdiarios4.utils.extensions.getAppVersion
import com.jalrora.gastosdiarios4.utils.extensions.model
import org.json.JSONObject

/**
 * Requests to authenticate a user using e-mail and password or Google Account
 */
class RequestLogin(val context: Context) : Services() {

    //..................................... LOGIN .................................................................
    /**
     * Method to login user with server to obtain user data, using e-mail and password.
     *
     * @param email : user´s e-mail
     * @param password : password
     * @param listener : Listener with the answer
     */
    fun withEmail(email: String, password: String?, listener: OnSearchFinished) {
        // Three outcomes reach the listener: saved user data, server answered without a user, or
        // an error (network, server or exception).
        Log.i(TAG, "withEmail()")

        if (NetworkState(context).isOnline()) {

            // Service 0 marks e-mail/password login, and no control_registration block is sent.
            val params = getParamsLogin(email, password, 0, null)

            val setRequestManager = RequestManager(context)

            setRequestManager.sendTokenDefault(
                params,
                5000,
                { response, success, message ->
                    //CONDITION: success login?
                    if (success) {
                        //CONDITION: validate if register exists
                        if (found(response)) {
                            // The listener is not called here; insert receives it and ends the
                            // flow once the user data is stored.
                            DbUserData(context)
                                .insert(
                                    response,
                                    listener
                                ) //Save register and ends calling listener

                        } else { //Register not found
                            // The request itself succeeded, so the first value is true even though
                            // no user was found; the server message is passed on unchanged.
                            listener.onSearch(true, message, false, 0, false)
                        }
                    } else { //Error in login process with server
                        // The server error code is turned into a localized text when it is a known
                        // one.
                        processError(message, listener)
                    }
                },
                { message ->
                    listener.onSearch(false, message, false, 0, false)
                },
                { e ->
                    listener.onSearch(false, "withEmail(): ${e.message}", false, 0, false)
                }
            )
        } else {
            // Offline, no request is made and the login fails with the localized no-network
            // message.
            listener.onSearch(
                false,
                context.getString(R.string.message_not_network),
                false,
                0,
                false
            )
        }
    }

    /**
     * Method to login user with server to obtain user data, using a Google account.
     *
     * @param email : user´s e-mail
     * @param listener : Listener with the answer
     */
    fun withGoogle(email: String, listener: OnSearchFinished) {
        Log.i(TAG, "withGoogle()")

        if (NetworkState(context).isOnline()) {

            // Service 1 marks Google login; the password is null, so no password key is sent.
            val params = getParamsLogin(email, null, 1, null)

            val setRequestManager = RequestManager(context)

            setRequestManager.sendTokenDefault(
                params,
                5000,
                { response, success, message ->
                    //CONDITION: success login?
                    if (success) {
                        //CONDITION: validate if register exists
                        if (found(response)) {
                            // As in withEmail, insert is the one that calls the listener on this
                            // path.
                            DbUserData(context)
                                .insert(
                                    response,
                                    listener
                                ) //Save register and ends calling listener
                        } else { //Register hasn´t been found
                            listener.onSearch(true, message, false, 0, false)
                        }
                    } else {
                        processError(message, listener)
                    }
                },
                { message ->
                    listener.onSearch(false, message, false, 0, false)
                },
                { e ->
                    listener.onSearch(false, "withGoogle(): ${e.message}", false, 0, false)
                }
            )
        } else {
            listener.onSearch(
                false,
                context.getString(R.string.message_not_network),
                false,
                0,
                false
            )
        }
    }

    private fun getParamsLogin(
        email: String,
        password: String?,
        service: Int,
        controlRegistration: JSONObject?
    ): JSONObject {

        // The event name selects the server action; everything else travels under "data".
        val params = JSONObject().put("event", "user-login")

        params.put("data", JSONObject().apply {
            put("email", email)
            // JSONObject.put with a null value removes the key, so a null password leaves
            // "password" out of the payload.
            put("password", password)
            put("service", service) // 0 = e-mail/password, 1 = Google

            //Configuration and version
            put(DEVICE, getJsonDevice())

            //CONDITION: are there fields to confirm the change of other fields?
            if (controlRegistration != null) {
                // Only added when given, so plain logins send no control_registration key.
                put("control_registration", controlRegistration)
            }
        })

        return params
    }

    /**
     * Get information about user´s device
     * @return JSON object
     */
    private fun getJsonDevice(): JSONObject {

        return JSONObject().apply {
            // The key DEVICE is used twice: the outer "device" object holds its own "device"
            // field.
            put(DEVICE, Build.DEVICE)
            put(MODEL, model)
            put(PHONE_VERSION, androidVersion)
            put(APP_VERSION, context.getAppVersion())
        }
    }

    private fun processError(message: String, listener: OnSearchFinished) {
        Log.i(TAG, "processError()")

        // The match against USER_NOT_FOUND and USER_DISABLED is exact; any other message is shown
        // as the server sent it.
        var coreMessage = message
        //CONDITION: is a USER_NOT_FOUND error?
        if (message == USER_NOT_FOUND) {
            coreMessage = context.getString(R.string.message_user_not_found)
        } else if (message == USER_DISABLED) {
            coreMessage = context.getString(R.string.message_user_disabled)
        }

        // This path always reports failure.
        listener.onSearch(false, coreMessage, false, 0, false)
    }

    //.................................... FIRST .....................................................
    /**
     * Method to login the user with the server before synchronizing.
     * Without network it ends successfully with an empty message.
     *
     * @param email : user´s e-mail
     * @param controlRegistration : Control fields to prevent editing
     * @param listener : Listener with the answer
     */
    fun first(
        email: String,
        controlRegistration: JSONObject? = null,
        listener: OnFinished
    ) {
        Log.i(TAG, "first()")

        // This sends service 1 and no password whatever way the user first logged in.
        if (NetworkState(context).isOnline()) {

            //Get parameters
            val params = getParamsLogin(email, null, 1, controlRegistration)

            // Unlike withEmail, the message-only callback reports success here, the same as the
            // offline branch.
            RequestManager(context)
                .sendTokenDefault(
                    params,
                    5000,
                    { response, success, message ->
                        Log.i(TAG, "response: $response")

                        if (success) {
                            // The response is only logged; nothing is saved locally on this path.
                            listener.onFinish(true, message)
                        } else {
                            // This adapts OnSearchFinished to OnFinished and drops the last three
                            // values; processError always yields false.
                            processError(message, OnSearchFinished { isSuccess, errorMessage, _, _, _ ->
                                listener.onFinish(isSuccess, errorMessage)
                            })
                        }
                    },
                    { message ->
                        listener.onFinish(true, message)
                    },
                    { e ->
                        listener.onFinish(false, "first(): ${e.message}")
                    }
                )
        } else {
            listener.onFinish(true, "")
        }
    }

    companion object {

        const val APP_VERSION = "app_version"
        const val DEVICE = "device"
        const val MODEL = "model"
        const val PHONE_VERSION = "phone_version"
        const val TAG = "REQUEST_LOGIN"
        /**
         * This is compared against the raw server message, so it must match the server's error
         * code exactly.
         */
        const val USER_DISABLED = "USER_DISABLED"
        const val USER_NOT_FOUND = "USER_NOT_FOUND"

    }
}
