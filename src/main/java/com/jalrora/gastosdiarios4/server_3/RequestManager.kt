/*
 * Sends the app's JSON requests to one backend endpoint through Volley and reports each outcome to
 * Services callbacks. Each public operation chooses a header set and whether to attach
 * auth_params, then passes the work to request(). request() builds a POST JsonObjectRequest and
 * hands it to sendRequest with the current timeout. A delivered reply goes to onResponse, while a
 * server flag of 500 or a Volley timeout goes to onTimeOut and any other Volley error goes to
 * onException. The instance keeps maxMilliseconds, pk_user and email as mutable state, so a
 * timeout or identity set by one call stays in effect for later calls on the same object.
 */
package com.jalrora.gastosdiarios4.server_3

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.utils.Functions

import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

class RequestManager(private val context: Context) : Services() {

    private val TAG = "REQUEST_MANAGER"

    /**
     * The user row is read once, when the object is built. A null user leaves pk_user at 0 and
     * email null, and getJSONAuth then falls back to the "pk_user" preference.
     */
    private val entityUser: EntityUser? = DbQuery(context).entityUser
    private val preferences: SharedPreferences = Functions(context).sharedPreferences
    /**
     * Default timeout passed to sendRequest. insert (the overload with a timeout), read and sync
     * overwrite it, and the new value stays for every later request on this instance, including
     * requestMultipart.
     */
    private var maxMilliseconds = 3000
    private var pk_user: Int = entityUser?.pk_user ?: 0
    private var email = entityUser?.email

    // Tokens are never written to the log in clear text.
    private fun maskToken(token: String?): String = if (token.isNullOrEmpty()) "<empty>" else "<hidden>"

    /**
     * Recomputed on each access, and any non-empty key_token wins. Example: key_token "" and
     * token_password "abc" sends x-token "abc".
     */
    private val headersPassword: Map<String, String?>
        get() {
            val keyToken = preferences.getString("key_token", "")
            val tokenPassword = preferences.getString("token_password", "")
            Log.i(TAG, "token: ${maskToken(if (keyToken!!.isNotEmpty()) keyToken else tokenPassword)}")
            Log.i(TAG, "key_token: ${maskToken(keyToken)}")
            Log.i(TAG, "token_password: ${maskToken(tokenPassword)}")
            return hashMapOf(
                "Content-Type" to "application/json",
                "x-token" to if (keyToken.isNotEmpty()) keyToken else tokenPassword
            )
        }

    /**
     * A new object is built on each access, so the fields request() adds never carry over into the
     * next connection check.
     */
    private val paramsCheckConnection: JSONObject
        get() {
            val params = JSONObject()
            try {
                params.put("request", "check_connection")
            } catch (e: JSONException) {
                captureException("ROOM_DATABASE", e, "getParamsCheckConnection()")
            }
            return params
        }

    /**
     * Caps the logged text at 1000 characters plus "...", so a 5000-character reply logs 1003
     * characters. An OutOfMemoryError while serializing a large reply is caught, so logging does
     * not stop the reply from reaching the callbacks.
     */
    private fun logResponse(response: JSONObject) {
        try {
            var stringResponse = response.toString()
            if (1000 < stringResponse.length) {
                stringResponse = stringResponse.substring(0, 1000) + "..."
            }
            Log.i(TAG, "response: $stringResponse")
        } catch (e: OutOfMemoryError) {
            Log.e(TAG, "request: ", e)
        }
    }

    private fun request(
        params: JSONObject,
        auth: Boolean,
        headers: Map<String, String?>,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {

        // auth_params is written into the caller's own JSONObject, which is then sent. Reusing
        // that object replaces the key with the current email and user_id.
        if (auth) {
            try {
                params.put("auth_params", getJSONAuth())
            } catch (e: JSONException) {
                captureException(TAG, e, "request()")
            }
        }

        // Used only to report elapsed time when a timeout arrives.
        val initialTime = System.currentTimeMillis()
        Log.i(TAG, "params: $params")

        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST, "https://backend.service.example/api_3.0/request.php", params,
            Response.Listener<JSONObject> { response: JSONObject ->
                logResponse(response)
                // A reply with flag 500 is routed to onTimeOut with the same message as a network
                // timeout, and onResponse is not called for it.
                if (flag(response) == 500) {
                    Log.i(TAG, "flag = 500")
                    val message = context.getString(R.string.message_server_response_null)
                    onTimeOutListener.onTimeOut(message)
                    return@Listener
                } else {
                    Log.i(TAG, "no flags")
                }
                // A 401 error code only adds a log line, and the reply still goes on to
                // onResponse.
                if (errorCode(response) == 401) Log.i(
                    TAG,
                    "token: ${maskToken(preferences.getString("key_token", ""))}"
                )
                onResponseListener.onResponse(response, successAndNotError(response), getMessage(response))
            },
            Response.ErrorListener { error: VolleyError ->
                if (error.toString() == "com.android.volley.TimeoutError") {
                    val finalTime = System.currentTimeMillis()
                    val time = finalTime - initialTime
                    Log.i(TAG, "maxMilliseconds: $maxMilliseconds ms")
                    Log.i(TAG, "time: $time ms")
                    Log.e(TAG, "com.android.volley.TimeoutError!")
                    val message = context.getString(R.string.message_server_response_null)
                    onTimeOutListener.onTimeOut(message)
                } else {
                    Log.e(TAG, "error.toString() -> $error")
                    captureException(TAG, error, "request() -> captureException()")
                    onExceptionListener.onException(error)
                }
            }
        ) {
            // The map is the one fixed when request() was called, so a token changed in
            // preferences after that point is not sent.
            override fun getHeaders(): Map<String, String?> {
                return headers
            }
        }
        sendRequest(jsonObjectRequest, maxMilliseconds)
    }

    fun changePassword(
        json: JSONObject,
        email: String,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "changePassword()")
        // Switches this instance to the password-change user. pk_user and email stay changed for
        // later auth requests on the same object, since nothing restores them. If
        // "pk_user_password" is 0, getJSONAuth falls back to "pk_user".
        pk_user = preferences.getInt("pk_user_password", 0)
        this.email = email
        request(json, true, headersPassword, onResponseListener, onTimeOutListener, onExceptionListener)
    }

    fun checkConnection(onCheckConnectionListener: Services.OnCheckConnection) {
        Log.i(TAG, "checkConnection()")
        val initialTime = System.currentTimeMillis()
        request(
            paramsCheckConnection,
            false,
            headersTokenDefault,
            Services.OnResponse { response, _, _ ->
                val finalTime = System.currentTimeMillis()
                // Elapsed time is measured from before the request is built and queued. Example:
                // with the default 3000 ms timeout, a reply after 2500 ms reports false and a
                // reply after 1800 ms reports true.
                val time = finalTime - initialTime
                // A reply slower than two seconds counts as no connection.
                val hasConnection = response != null && time <= 2000
                Log.i(TAG, "time: $time")
                Log.i(TAG, "response: $response")
                onCheckConnectionListener.onResponse(hasConnection)
            },
            Services.OnTimeOut {
                // A 500 flag and a network timeout both arrive here, so each reports no
                // connection, as do all other errors below.
                onCheckConnectionListener.onResponse(false)
            },
            Services.OnException {
                onCheckConnectionListener.onResponse(false)
            }
        )
    }

    fun delete(
        json: JSONObject,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "delete()")
        // Sends the stored key token and attaches auth_params.
        request(json, true, getHeaders(true), onResponseListener, onTimeOutListener, onExceptionListener)
    }

    /**
     * Reads key_token fresh on each call. A missing token yields an empty x-token rather than no
     * header, and with sendToken false only Content-Type is sent.
     */
    fun getHeaders(sendToken: Boolean): MutableMap<String, String?> {
        val pref = Functions(context).sharedPreferences
        val token = pref.getString("key_token", "")
        val headers = HashMap<String, String?>()
        headers["Content-Type"] = "application/json"
        if (sendToken) {
            headers["x-token"] = token
        }
        return headers
    }

    /**
     * Used by the calls made without auth_params (login, search, insertUserSubscriptionPreference,
     * checkConnection). Its token comes from a string resource, not from preferences.
     */
    val headersTokenDefault: MutableMap<String, String?>
        get() {
            val headers = HashMap<String, String?>()
            headers["Content-Type"] = "application/json"
            headers["x-token"] = context.getString(R.string.token_default)
            return headers
        }

    /**
     * A pk_user still 0 after the fallback is sent as user_id 0, and the preference lookup repeats
     * on the next call. JSONObject.put with a null email removes the key, so a missing user leaves
     * "email" out.
     */
    fun getJSONAuth(): JSONObject {
        if (pk_user == 0) pk_user = preferences.getInt("pk_user", 0)
        val jsonObject = JSONObject()
        try {
            jsonObject.put("email", email)
            jsonObject.put("user_id", pk_user)
        } catch (e: JSONException) {
            captureException(TAG, e, "getJSONAuth()")
        }
        return jsonObject
    }

    fun getPublicURL(
        json: JSONObject,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "getPublicURL()")
        request(json, true, getHeaders(true), onResponseListener, onTimeOutListener, onExceptionListener)
    }

    fun insert(
        json: JSONObject,
        maxMilliseconds: Int,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "insert()")
        // The timeout stays set after this call, so later calls that take no timeout use it too.
        this.maxMilliseconds = maxMilliseconds
        request(json, true, getHeaders(true), onResponseListener, onTimeOutListener, onExceptionListener)
    }

    fun insert(
        json: JSONObject,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "insert()")
        // Uses whatever timeout is current, which may have been set by an earlier read, sync or
        // timed insert.
        request(json, true, getHeaders(true), onResponseListener, onTimeOutListener, onExceptionListener)
    }

    fun insertUserSubscriptionPreference(
        json: JSONObject,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "insertUserSubscriptionPreference()")
        // Sent without auth_params, using the resource default token.
        request(
            json,
            false,
            headersTokenDefault,
            onResponseListener,
            onTimeOutListener,
            onExceptionListener
        )
    }

    fun login(
        json: JSONObject,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "login()")
        // Sent without auth_params, using the resource default token, since no stored key token is
        // required.
        request(
            json,
            false,
            headersTokenDefault,
            onResponseListener,
            onTimeOutListener,
            onExceptionListener
        )
    }

    fun read(
        json: JSONObject,
        maxMilliseconds: Int,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        // Stays set for later requests on this instance, like the timeout in insert and sync.
        this.maxMilliseconds = maxMilliseconds
        Log.i(TAG, "read() -> maxMilliseconds: $maxMilliseconds")
        request(json, true, getHeaders(true), onResponseListener, onTimeOutListener, onExceptionListener)
    }

    fun requestMultipart(
        params: Map<String, String>,
        byteData: Map<String, VolleyMultipartRequest.DataPart>,
        listener: Services.OnFinished
    ) {
        // Headers come from Parameters, and params and byteData are handed unchanged to the
        // overrides below.
        val headersMultiPart = Parameters(context).headersMultiPart
        Log.i(TAG, "requestMultipart(): https://backend.service.example/api_3.0/request.php")
        Log.i(TAG, "params: $params")
        Log.i(TAG, "headers: $headersMultiPart")
        val multipartRequest: VolleyMultipartRequest = object : VolleyMultipartRequest(
            Request.Method.POST,
            "https://backend.service.example/api_3.0/request.php",
            Response.Listener<NetworkResponse?> { response: NetworkResponse? ->
                if (response == null) {
                    Log.i(TAG, "Response is null.")
                    listener.onFinish(false, "requestMultipart(): response is null.")
                } else {
                    val responseString = String(response.data, Charsets.UTF_8)
                    Log.i(TAG, responseString)
                    listener.onFinish(true, responseString)
                }
            },
            Response.ErrorListener { error: VolleyError ->
                captureException(TAG, error, "requestMultipart()")
                // error.message can be null, in which case the text ends in "null".
                listener.onFinish(false, "VolleyError->requestMultipart(): ${error.message}")
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                return headersMultiPart
            }

            override fun getParams(): Map<String, String> {
                return params
            }

            override fun getByteData(): Map<String, VolleyMultipartRequest.DataPart> {
                return byteData
            }
        }
        // Uses the shared timeout, so it depends on the last read, sync or timed insert.
        sendRequest(multipartRequest, this.maxMilliseconds)
    }

    fun resetDatabase(
        json: JSONObject,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "resetDatabase()")
        request(json, true, getHeaders(true), onResponseListener, onTimeOutListener, onExceptionListener)
    }

    fun search(
        json: JSONObject,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "search()")
        // Sent without auth_params, using the resource default token.
        request(
            json,
            false,
            headersTokenDefault,
            onResponseListener,
            onTimeOutListener,
            onExceptionListener
        )
    }

    fun sync(
        info: String,
        json: JSONObject,
        maxMilliseconds: Int,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        this.maxMilliseconds = maxMilliseconds
        // The last-sync date is only logged here. The request sends the stored key token but
        // passes auth as false, so no auth_params are added.
        val dateLastSync = preferences.getString("date_last_sync", "")
        Log.i(TAG, "sync() -> $info ($dateLastSync), maxMilliseconds: $maxMilliseconds")
        request(json, false, getHeaders(true), onResponseListener, onTimeOutListener, onExceptionListener)
    }

    fun update(
        json: JSONObject,
        onResponseListener: Services.OnResponse,
        onTimeOutListener: Services.OnTimeOut,
        onExceptionListener: Services.OnException
    ) {
        Log.i(TAG, "update()")
        // Sends the stored key token and attaches auth_params, the same as delete.
        request(json, true, getHeaders(true), onResponseListener, onTimeOutListener, onExceptionListener)
    }

}
