/*
 * Sends JSON POST requests with Volley and routes each outcome to one of three caller callbacks.
 * Callers use send, which attaches headers built from the stored token and the user record read at
 * construction, or sendTokenDefault, which posts to the fixed token-default endpoint with a token
 * from string resources. Both first store the per-call timeout in maxMilliseconds, then request
 * builds the JsonObjectRequest and hands it to sendRequest with that timeout. Responses are
 * logged, may save pk_notification to preferences and trigger logout on an invalid-token message,
 * while onResponseErrorListener splits errors into timeouts and other failures.
 */
package com.jalrora.gastosdiarios4.server

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.android.volley.Request
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.reset
import kotlin.text.Charsets
import org.json.JSONException
import org.json.JSONObject

class RequestExecutor(private val context: Context) : Services() {

    companion object {
        const val URL_TOKEN_DEFAULT = "https://websocket-server.service.example/token-default"
        const val TAG = "REQUEST_EXECUTOR"
    }

    private var token: String? = null
    private var pk_user: Int = 0
    private var email: String? = null
    private var maxMilliseconds: Int = 0
    /**
     * Read once at construction; with no user row, pk_user stays 0 and email null until getHeaders
     * looks the user up again.
     */
    private val entityUser: EntityUser? = DbQuery(context).entityUser

    init {
        // A missing key yields an empty token, which is still sent as X-Token.
        token = context.getPreferences().getString("key_token", "")
        pk_user = entityUser?.pk_user ?: 0
        email = entityUser?.email
        // Starting timeout of 3000 ms, overwritten by every send or sendTokenDefault call.
        maxMilliseconds = 3000
    }

    /**
     * Preferences are cleared first, so the token and pk_notification are gone even when the login
     * screen cannot be opened.
     */
    private fun logout() {
        context.getPreferences().reset()
        try {
            if (context is Activity) {
                val activity = context as Activity // Ensure it's an Activity
                Log.i(TAG, "Starting ActivityLoginInitial")
                val intent = Intent(context, ActivityLoginInitial::class.java).apply {
                    // NEW_TASK with CLEAR_TASK starts the login activity as the root of a fresh
                    // task, removing the current back stack.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                // Enter and exit animation resources
                activity.openActivity(intent, 2130772001, 2130772002)
            } else {
                // With a non-Activity context the preferences are still reset, but no navigation
                // happens.
                Log.e(TAG, "Context is not an Activity, cannot start ActivityLoginInitial")
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Error starting ActivityLoginInitial: ${ex.message}")
        }
    }

    /**
     * tInicio is the start time taken in request, used only to log the elapsed time of a timeout.
     */
    private fun onResponseErrorListener(error: VolleyError, tInicio: Long, onTimeOutListener: OnTimeOut, onExceptionListener: OnException) {
        Log.i(TAG, "onResponseErrorListener()")
        // Timeouts report the localized server-error text to onTimeOut and skip captureException;
        // every other error ends in onException.
        if (error is TimeoutError) {
            val tFinal = System.currentTimeMillis()
            Log.i(TAG, "maxMilliseconds: ${maxMilliseconds} ms")
            Log.i(TAG, "time: ${tFinal - tInicio} ms")
            Log.e(TAG, "TimeoutError!")
            val message = context.getString(R.string.error_of_the_server)
            onTimeOutListener.onTimeOut(message)
        } else {
            Log.e(TAG, "error.toString() -> $error")
            captureException(TAG, error, "request() -> captureException()")
            if (error.networkResponse != null) {
                val statusCode = error.networkResponse.statusCode
                // The body is decoded as UTF-8 and parsed as JSON; optInt gives 0 and optString
                // gives an empty string for missing fields, so a body with statusCode 401 and
                // message "x" becomes "Error 401: x". A non-JSON body passes the JSONException
                // itself.
                val rawResponse = String(error.networkResponse.data, Charsets.UTF_8)
                Log.e(TAG, "HTTP $statusCode -> $rawResponse")
                try {
                    val jsonError = JSONObject(rawResponse)
                    val newException = Exception("Error ${jsonError.optInt("statusCode")}: ${jsonError.optString("message")}")
                    onExceptionListener.onException(newException)
                } catch (ex: JSONException) {
                    onExceptionListener.onException(ex)
                }
            } else {
                // Without a network response the Volley error is passed unchanged.
                onExceptionListener.onException(error)
            }
        }
    }

    private fun logResponse(response : JSONObject) {
        try {
            // Building the string of a very large response can run out of memory; catching that
            // error keeps logging from breaking the response handler.
            val responseString = response.toString()
            // Truncate long responses before logging
            val truncatedResponse = if (responseString.length > 1000) {
                responseString.substring(0, 1000) + "..." // Log only the first 1000 characters
            } else {
                responseString
            }
            Log.i(TAG, "response: $truncatedResponse")
        } catch (ex: OutOfMemoryError) {
            Log.e(TAG, "request: ", ex)
        }
    }

    private fun request(
        url: String,
        params : JSONObject,
        headers : Map<String, String?>,
        onResponseListener: OnResponse,
        onTimeOutListener: OnTimeOut,
        onExceptionListener: OnException
    ) {
        val tInicio = System.currentTimeMillis()

        // Log the URL and parameters for debugging purposes
        Log.i(TAG, "url: $url")
        Log.i(TAG, "params: $params")
        Log.i(TAG, "headers: $headers")

        // Create a request
        val request = object : JsonObjectRequest(Request.Method.POST, url, params,
            { response: JSONObject ->

                logResponse(response)

                // Extract success and message from the response
                val success = successAndNotError(response)
                // Steps run in order: success and message are read, pk_notification is saved,
                // logout may run, and the listener is called in every case.
                val message = getMessage(response)

                // Save the pk_notification from the response to the preferences
                savePkNotification(response, success)

                // An invalid authorization token logs the user out of the system.
                if (message == "The authorization token is invalid.") {
                    // Matches only this exact text; logout runs before onResponse, so the listener
                    // is still notified afterwards.
                    logout()
                }

                // Notify the listener
                onResponseListener.onResponse(response, success, message)
            },
            { error: VolleyError ->
                onResponseErrorListener(error, tInicio, onTimeOutListener, onExceptionListener)
            }
        ) {
            // Returns the map chosen by the caller, so each request carries either the user
            // headers or the default-token headers.
            override fun getHeaders(): Map<String, String?> {
                return headers
            }
        }

        // Uses the instance field, so the timeout is whatever the latest send or sendTokenDefault
        // call set.
        sendRequest(context, request, maxMilliseconds)
    }

    /**
     * Stores only when the call succeeded and data.pk_notification is positive; 0 or a missing
     * value keeps the previously stored number.
     */
    private fun savePkNotification(response: JSONObject?, success: Boolean) {
        if (response != null && success) {
            val data = getJsonObject(response, "data")
            val pkNotification = data.optInt("pk_notification", 0)
            if (pkNotification > 0) {
                context.getPreferences()
                    .edit()
                    .putInt("pk_notification", pkNotification)
                    .apply()
            }
        }
    }

    fun getHeaders(): Map<String, String?> {
        // Falls back to a database lookup by pk_user when email is null or empty; if no row is
        // found, logout runs but headers are still built and returned with the null email.
        if(email.isNullOrEmpty() ) {
            // Fetch the email (it should be there but it's a failsafe)
            val dao = AppDB.getInstance(context).daoUser()
            val entityUser = dao.get(pk_user)
            if(entityUser != null) {
                email = entityUser.email
            } else {
                Log.e(TAG, "User with pk_user $pk_user not found in database.")
                logout()
            }
        }

        // Build the headers
        val headers = HashMap<String, String?>()
        headers["Content-Type"] = "application/json"
        headers["X-Token"] = token
        // Sent as "0" when no user was found at construction.
        headers["User-Id"] = pk_user.toString()
        headers["Email"] = email
        headers["os"] = "android"

        return headers
    }

    /**
     * We need to use the token default to access the "token-default" endpoint
     */
    fun getHeadersTokenDefault(): Map<String, String?> {

        // Build the headers
        val headers = HashMap<String, String?>()
        headers["Content-Type"] = "application/json"
        // Only two headers are set here; User-Id, Email and os are not sent.
        headers["X-Token"] = context.getString(R.string.token_default)

        return headers
    }

    fun send(url: String, params: JSONObject, maxMilliseconds: Int, onResponseListener: OnResponse, onTimeOutListener: OnTimeOut, onExceptionListener: OnException) {
        // The shared field must be set before request reads it when sending.
        this.maxMilliseconds = maxMilliseconds
        Log.i(TAG, "send() -> maxMilliseconds: $maxMilliseconds")
        request(url, params, getHeaders(), onResponseListener, onTimeOutListener, onExceptionListener)
    }

    fun sendTokenDefault(params: JSONObject, maxMilliseconds: Int, onResponseListener: OnResponse, onTimeOutListener: OnTimeOut, onExceptionListener: OnException) {
        this.maxMilliseconds = maxMilliseconds
        Log.i(TAG, "sendTokenDefault() -> maxMilliseconds: $maxMilliseconds")
        // Posts to the fixed URL_TOKEN_DEFAULT and never reads the user fields.
        request(URL_TOKEN_DEFAULT, params, getHeadersTokenDefault(), onResponseListener, onTimeOutListener, onExceptionListener)
    }

}
