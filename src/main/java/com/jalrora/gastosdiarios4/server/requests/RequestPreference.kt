/*
 * Saves a user preference, sending it to the server when a request can be sent and writing it to
 * the local database otherwise. requestUpdate builds the envelope with getParams and routes the
 * reply, timeout and error callbacks to handlers that update the Room row and call the listener.
 * Only a successful reply stores the server_date and sets server_update to 0. A timeout or an
 * offline call saves the entity as given and still reports true.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONException
import org.json.JSONObject

class RequestPreference(private val context: Context) : Services() {

    private val TAG = "REQUEST_PREFERENCE"
    private val database = AppDB.getInstance(context)
    private val requestManager = RequestManager(context)

    fun requestUpdate(entity: EntityPreference, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            // getJson("update") must return a value, because !! throws on null before any request
            // is made.
            val jsonData = entity.getJson("update")!!
            val params = getParams("update", jsonData)
            requestManager.update(
                params,
                { response, success, message ->
                    onUpdateResponse(entity, listener, response, success, message)
                },
                { timeOut -> updateLocalOnTimeout(entity, listener, timeOut) },
                { error -> notifyUpdateError(listener, error) }
            )
        } else {
            database.updatePreference(entity)
            listener.onFinish(true, "")
        }
    }

    private fun onUpdateResponse(
        entity: EntityPreference,
        listener: OnFinished,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        // An unsuccessful reply leaves the stored preference untouched, while the server's message
        // is still passed on.
        if (success) {
            val serverDate = getString(getData(response), "server_date")
            entity.server_date = serverDate
            entity.server_update = 0
            database.updatePreference(entity)
        }
        listener.onFinish(success, message)
    }

    /**
     * The timeout text becomes the message of a success result.
     */
    private fun updateLocalOnTimeout(entity: EntityPreference, listener: OnFinished, timeOut: String) {
        database.updatePreference(entity)
        listener.onFinish(true, timeOut)
    }

    private fun notifyUpdateError(listener: OnFinished, error: Exception) {
        val message = "requestUpdate(): $error"
        listener.onFinish(false, message)
    }

    /**
     * Public, and it uses the same envelope layout as the movement requests, with option
     * "user_preferences". On a JSONException the partly built object is returned.
     */
    fun getParams(request: String, jsonData: JSONObject): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "user_preferences")
            params.put("data", jsonData)
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }

}
