/*
 * Sends a preference update to the server when canSendRequest allows, and writes the entity to the
 * local AppDb on every path. On success, server_date from the response data is copied in and
 * server_update is cleared before the local write. On timeout, error or no connection, the entity
 * is stored as received. The listener gets true for timeout and no connection, and false for
 * error.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

class RequestPreference(private val context: Context): Services() {
    private val TAG = "REQUEST_PREFERENCE"
    private val appDb: AppDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    fun requestUpdate(entity: EntityPreference, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            // The !! throws if getJson returns null for "update".
            val data = entity.getJson("update")!!
            val params = getParams("update", data)
            requestManager.update(
                params,
                { json, success, message ->
                    if (success) {
                        entity.server_date = getString(getData(json), "server_date")
                        entity.server_update = 0
                        appDb.updatePreference(entity)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut ->
                    appDb.updatePreference(entity)
                    listener.onFinish(true, timeOut)
                },
                { error ->
                    appDb.updatePreference(entity)
                    listener.onFinish(false, "requestUpdate(): $error")
                }
            )
        } else {
            appDb.updatePreference(entity)
            listener.onFinish(true, "")
        }
    }

    /**
     * Wraps the data in the fixed MAIN/user_preferences envelope; a JSONException is passed to
     * captureException and the partly filled object is returned.
     */
    fun getParams(request: String, jsonData: JSONObject): JSONObject {
        val params = JSONObject()
        try {
            params.run {
                put("request", request)
                put("database", "MAIN")
                put("option", "user_preferences")
                put("data", jsonData)
            }
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }
}
