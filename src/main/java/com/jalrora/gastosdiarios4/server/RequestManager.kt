package com.jalrora.gastosdiarios4.server

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.database.functions.DbLocal
import com.jalrora.gastosdiarios4.utils.extensions.getAppVersion
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.reset
import java.net.ConnectException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * RequestManager extends from Services.
 * Send params and auth tokens using volley library with POST method to request data server
 * @param context Context
 */
class RequestManager(private val context: Context) : Services() {

    /**
     * Read once at construction, so a token saved later is not seen by this instance. It is empty
     * when none is stored, and sendUpdatePassword may replace it with null.
     */
    private var token: String? =
        getPreferences(context).getString("key_token", "")

    /**
     * The user is looked up once. With no stored user, pk_user is 0 and email is null until
     * getHeaders tries the database again.
     */
    private val entityUser: EntityUser? = DbQuery(context).entityUser
    private var pk_user: Int = entityUser?.pk_user ?: 0
    private var email: String? = entityUser?.email


    /**
     * Default timeout. send and sendTokenDefault overwrite it, and sendUpdatePassword reuses
     * whatever value the instance last had.
     */
    private var maxMilliseconds: Int = TIME_03_SECONDS // in milliseconds


    /**
     * Mutates the caller's params in place. Nothing is added when params has no "data" object.
     */
    private fun injectPkNotification(params: JSONObject) {
        val data = params.optJSONObject("data")
        if (data != null) {
            // Inyectar pk_notification si no existe
            if (!data.has("pk_notification")) {
                // 0 until savePkNotification has stored a positive value from an earlier response.
                val savedPkNotification = getPreferences(context).getInt("pk_notification", 0)
                data.put("pk_notification", savedPkNotification)
            }

            // Inyectar fk_users con los usuarios compartidos, excluyendo al usuario actual
            val db = AppDB.getInstance(context)
            // Sharing is stored in both directions, so both lists are merged. For example, [5, 7]
            // and [7, 9] for user 5 give [7, 9].
            val sharedUserIds = db.daoSharedBetweenUsers().getListFkUserShared(pk_user)
            val reverseUserIds = db.daoSharedBetweenUsers().getListFkUserReceiver(pk_user)
            val allSharedIds = (sharedUserIds + reverseUserIds)
                .filter { it != pk_user }
                .distinct()

            // When there is no other user, fk_users is not written, and any value already in data
            // is left as it is.
            if (allSharedIds.isNotEmpty()) {
                val fkUsersArray = JSONArray()
                for (id in allSharedIds) {
                    fkUsersArray.put(id!!)
                }
                data.put("fk_users", fkUsersArray)
            }
        } // if
    } // end fun


    /**
     * Log response for debugging, truncating large responses that cause OutOfMemoryError on Logcat
     */
    private fun logResponse(response: JSONObject) {
        try {
            // A 1500-character response is logged as its first 1000 characters plus "...".
            // toString itself can still run out of memory, which the catch handles.
            val responseShort: String = response.toString().let {
                if (it.length > 1000) it.substring(0, 1000) + "..." else it
            }
            Log.i(TAG, "response: $responseShort")
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "request: ", e)
        }
    } // end fun


    /**
     * Preferences are always reset. Navigation only happens when context is an Activity.
     */
    private fun logout() {
        // Resets the preferences and redirects to the initial login screen
        reset(getPreferences(context))
        try {
            val activity = context as? Activity
            if (activity != null) {
                Log.i(TAG, "Starting ActivityLoginInitial")
                val intent = Intent(context, ActivityLoginInitial::class.java)
                // CLEAR_TASK with NEW_TASK empties the back stack, so Back cannot return to
                // screens that need the old session.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                openActivity(activity, intent, R.anim.fade_in, R.anim.fade_out)
            } else {
                Log.e(TAG, "Context is not an Activity, cannot start ActivityLoginInitial")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error starting ActivityLoginInitial: ${e.message}")
        }
    }

    // Function to handle the response errors
    private fun onResponseErrorListener(
        error: VolleyError,
        startTime: Long,
        onTimeOutListener: OnTimeOut,
        onExceptionListener: OnException
    ) {
        Log.i(TAG, "onResponseErrorListener()")

        // Handle errors, timeout errors and exceptions.
        when {
            // The elapsed time is logged next to the configured limit, so a slow server can be
            // told apart from a short limit.
            error is TimeoutError -> {
                val stopTime: Long = System.currentTimeMillis()
                Log.i(TAG, "maxMilliseconds: $maxMilliseconds ms")
                Log.i(TAG, "time: ${stopTime - startTime} ms")
                Log.e(TAG, "TimeoutError!")
                // Timeout error. Server or network delayed!
                val message = context.getString(R.string.message_server_response_null)
                onTimeOutListener.onTimeOut(message)
            }

            // Unreachable servers go to onException, not onTimeOut, even though the message text
            // is the same.
            error is NoConnectionError || error.cause is ConnectException -> {
                Log.e(TAG, "NoConnectionError: unable to reach server")
                val message = context.getString(R.string.message_server_response_null)
                onExceptionListener.onException(Exception(message))
            }

            else -> {
                Log.e(TAG, "error.class -> ${error.javaClass.simpleName}")
                captureException(TAG, error, "request() -> captureException()")

                // Extraer información del error de VolleyError
                val networkResponse = error.networkResponse
                if (networkResponse != null) {
                    // The error body is expected to be JSON with statusCode and message, e.g.
                    // "Error 401: ...". Missing fields give 0 and an empty string. A body that is
                    // not JSON is passed on as the JSONException.
                    val errorData = String(networkResponse.data, Charsets.UTF_8)
                    Log.e(TAG, "HTTP ${networkResponse.statusCode} -> $errorData")
                    try {
                        val errorJson = JSONObject(errorData)
                        val statusCode = errorJson.optInt("statusCode")
                        val message = errorJson.optString("message")
                        onExceptionListener.onException(Exception("Error $statusCode: $message"))
                    } catch (e: JSONException) {
                        onExceptionListener.onException(e)
                    }
                } else {
                    onExceptionListener.onException(error)
                }
            }
        }
    }


    private fun request(
        url: String,
        params: JSONObject,
        headers: Map<String, String?>,
        onResponseListener: OnResponse,
        onTimeOutListener: OnTimeOut,
        onExceptionListener: OnException
    ) {
        val startTime = System.currentTimeMillis()
        Log.i(TAG, "url: $url")
        Log.i(TAG, "params: $params")
        // The token value is masked so it never reaches Logcat. The other headers are logged as
        // they are.
        val loggedHeaders = headers.mapValues { if (it.key == "X-Token") "***" else it.value }
        Log.i(TAG, "headers: $loggedHeaders")

        // Success listener: handles the response from the server
        val successListener = Response.Listener<JSONObject> { response: JSONObject ->
            onRequestResponse(this, onResponseListener, response)
        }

        // Error listener: handles Volley errors, timeouts and exceptions
        val errorListener = Response.ErrorListener { error: VolleyError ->
            onRequestError(
                this,
                startTime,
                onTimeOutListener,
                onExceptionListener,
                error
            )
        }

        // Creates new request to server
        val request: JsonObjectRequest =
            object : JsonObjectRequest(Request.Method.POST, url, params, successListener, errorListener) {
                // Returned unchanged, so null values, such as a missing token or email, go to
                // Volley as they are.
                override fun getHeaders(): Map<String, String?> {
                    return headers
                }
            }

        // Sends the request with maxMilliseconds as timeout
        sendRequest(context, request, maxMilliseconds)
    } // end fun


    /**
     * Extrae el array "pending_notifications" del response del WS y dispara
     * el guardado local para cada notificacion pendiente. Usa un callback dedicado
     * para loguear el resultado por pending notification (exito/fallo) sin afectar
     * el flujo principal. Si el array esta vacio, no hace nada.
     */
    private fun savePendingNotifications(response: JSONObject?, success: Boolean) {
        // Failed responses are ignored, so pending notifications are only applied from successful
        // calls.
        if (response == null || !success) return
        val data = getJsonObject(response, "data")
        val pendingList = getJsonArray(data, PENDING_NOTIFICATIONS)
        val count = pendingList.length()
        if (count == 0) return
        for (i in 0 until count) {
            val item = getJsonObject(pendingList, i)
            val event = getString(item, "event")
            val pk = getInt(item, "pk_notification")
            val jsonStr = getString(item, "json")
            // A "json" field that is not valid JSON is logged and skipped, and the remaining items
            // are still saved.
            val paramsJson = try {
                JSONObject(jsonStr)
            } catch (e: JSONException) {
                Log.e(TAG, "pending notification with invalid json: pk=$pk, event=$event", e)
                continue
            }
            val freshCallback: (Boolean) -> Unit = { saved -> logPendingNotificationResult(pk, event, saved) }
            DbLocal(context).saveFromNotifications(event, paramsJson, freshCallback)
        }
    }

    /**
     * Extrae pk_notification del response del WS y lo persiste en SharedPreferences.
     */
    private fun savePkNotification(response: JSONObject?, success: Boolean) {
        if (response == null || !success) return
        val data = getJsonObject(response, "data")
        val pkNotification = data.optInt("pk_notification", 0)
        // Only positive values are stored. A missing or 0 value keeps the previously saved
        // pk_notification.
        if (pkNotification > 0) {
            val editor = getPreferences(context).edit()
            editor.putInt("pk_notification", pkNotification)
            editor.apply()
        }
    }

    // Get header with authorization
    fun getHeaders(): Map<String, String?> {
        // When the user is not found, logout runs, but the headers are still built and the request
        // is still sent with a null Email.
        if (email.isNullOrEmpty()) {
            val user = AppDB.getInstance(context).daoUser().get(pk_user)
            if (user != null) {
                email = user.email
            } else {
                Log.e(TAG, "User with pk_user $pk_user not found in database.")
                logout()
            }
        }

        val params = HashMap<String, String?>()
        params["Content-Type"] = "application/json"
        params["X-Token"] = token
        // "0" when no user is stored.
        params["User-Id"] = pk_user.toString()
        params["Email"] = email
        params["os"] = "android"
        params["app-version"] = getAppVersion(context)
        return params
    } // end fun

    /**
     * Returns the headers for calling the URL_TOKEN_DEFAULT
     * The token header is from the getString(R.string.token_default)
     * @return Map<String, String?>
     */
    fun getHeadersTokenDefault(): Map<String, String?> {
        val params = HashMap<String, String?>()
        params["Content-Type"] = "application/json"
        // Anonymous call. There is no user id or email, only the token from the string resource.
        params["X-Token"] = context.getString(R.string.token_default)
        params["app-version"] = getAppVersion(context)
        return params
    } // end fun


    /**
     * Send a request to post a params to a url
     * generate a response to call backs
     * @param url String
     * @param params JSONObject
     * @param maxMilliseconds Int
     * @param onSuccess OnResponse
     * @param onError OnTimeOut
     * @param onException OnException
     */
    fun send(
        url: String,
        params: JSONObject,
        maxMilliseconds: Int,
        onSuccess: OnResponse,
        onError: OnTimeOut,
        onException: OnException
    ) {
        // Sets maxMilliseconds
        this.maxMilliseconds = maxMilliseconds

        Log.i(TAG, "send() -> maxMilliseconds: $maxMilliseconds")

        // Inyecta fk_users y pk_notification en el data del JSON si son necesarios
        injectPkNotification(params)

        // injectPkNotification must run first, because params is already handed to Volley inside
        // request.
        request(
            url, params, getHeaders(),
            onSuccess,
            onError,
            onException
        )
    } // end fun

    /**
     * Send a request to post a params to a url
     * generate a response to call backs
     * @param params JSONObject
     * @param maxMilliseconds Int
     * @param onResponseListener OnResponse
     * @param onTimeOutListener OnTimeOut
     * @param onExceptionListener OnException
     */
    fun sendTokenDefault(
        params: JSONObject,
        maxMilliseconds: Int,
        onResponseListener: OnResponse,
        onTimeOutListener: OnTimeOut,
        onExceptionListener: OnException
    ) {
        // Sets the maxMilliseconds
        this.maxMilliseconds = maxMilliseconds

        Log.i(TAG, "sendTokenDefault() -> maxMilliseconds: $maxMilliseconds")

        // Send request to URL_TOKEN_DEFAULT
        request(
            URL_TOKEN_DEFAULT, params, getHeadersTokenDefault(),
            onResponseListener,
            onTimeOutListener,
            onExceptionListener
        )
    } // end fun


    /**
     * Send request to update password of a user
     * In this case, the headers have data of the given user
     */
    fun sendUpdatePassword(
        url: String,
        params: JSONObject,
        pkUser: Int,
        email: String,
        token: String?,
        onResponseListener: OnResponse,
        onTimeOutListener: OnTimeOut,
        onExceptionListener: OnException
    ) {
        Log.i(TAG, "sendUpdatePassword()")

        // These fields stay changed, so later send calls on this instance use this user's
        // identity.
        this.pk_user = pkUser
        this.email = email
        this.token = token

        // Unlike send, this call does not inject pk_notification or fk_users.
        request(
            url, params, getHeaders(),
            onResponseListener,
            onTimeOutListener,
            onExceptionListener
        )
    } // end fun


    companion object {
        const val TAG: String = "REQUEST_MANAGER"
        val URL_TOKEN_DEFAULT get() = "${Services.URL_ROOT}/token-default"
        private const val PENDING_NOTIFICATIONS = "pending_notifications"

        /** Callback logger para el resultado de cada pending notification guardada */
        private fun logPendingNotificationResult(pk: Int, event: String, success: Boolean) {
            if (success) {
                Log.i(TAG, "pending notification saved: pk=$pk, event=$event")
            } else {
                Log.e(TAG, "pending notification failed: pk=$pk, event=$event")
            }
        }

        // Handle the response from the server
        private fun onRequestResponse(
            manager: RequestManager,
            onResponseListener: OnResponse,
            response: JSONObject
        ) {
            manager.logResponse(response)
            // pk_notification and pending notifications are stored before any logout and before
            // the caller sees the response.
            val success = manager.successAndNotError(response)
            val message = manager.getMessage(response)
            // Guardar pk_notification para futuros requests
            manager.savePkNotification(response, success)
            // Guardar notificaciones pendientes del WS (si existen)
            manager.savePendingNotifications(response, success)
            // Exact, case-sensitive match on the server's English text. Any other wording will not
            // trigger logout.
            if (message == "The authorization token is invalid.") {
                manager.logout()
            }
            onResponseListener.onResponse(response, success, message)
        }

        private fun onRequestError(
            manager: RequestManager,
            startTime: Long,
            onTimeOutListener: OnTimeOut,
            onExceptionListener: OnException,
            error: VolleyError
        ) {
            // Runs on the instance that built the request, so maxMilliseconds there may have been
            // changed by a later send.
            manager.onResponseErrorListener(error, startTime, onTimeOutListener, onExceptionListener)
        } // end fun
    } // end object

} // end class
