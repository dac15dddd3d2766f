/*
 * Sends a single "api_3" request tagged with the current user's id and passes the outcome to an
 * OnFinished listener. As with the other requests, the offline and timeout paths report success
 * true, and only catchError reports false.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

@Suppress("PrivatePropertyName")
class RequestApi3(private val context: Context): Services() {
    private val TAG = "REQUEST_GOAL_RECORD"
    private val requestManager = RequestManager(context)
    fun requestInsert(listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val jsonParams = getParams()
            requestManager.insert(jsonParams,
                response = { _, success, message ->
                    listener.onFinish(success, message)
                },
                isTimeOut = { message ->
                    listener.onFinish(true, message)
                },
                catchError = { error ->
                    listener.onFinish(false, "requestInsert(): ${error.message}")
                }
            )
        }else{
            listener.onFinish(true, "")
        }
    }
    /**
     * The payload has no "option" or "data" keys, just the request type, database and fk_user.
     * fk_user is read from DbQuery each time the payload is built.
     */
    fun getParams(): JSONObject {
        val p = JSONObject()
        try {
            p.put("request", "api_3")
            p.put("database", "MAIN")
            p.put("fk_user", DbQuery(context).fk_user)
        }catch (e: JSONException) {
            captureException("ROOM_DATABASE",e,"getParams()")
        }
        return p
    }
}
