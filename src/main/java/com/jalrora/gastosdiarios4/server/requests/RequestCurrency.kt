/*
 * Sends a currency insert to the server through RequestManager and, when the reply passes
 * successAndNotError, updates the local record from the returned data. Insert is the only
 * operation here. When canSendRequest is false, nothing is sent and the listener is told success
 * with an empty message. Errors report failure with a method prefix, while timeouts report success
 * with the timeout text.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestCurrency(private val context: Context) : Services() {

    private val database = AppDB.getInstance(context)
    private val requestManager = RequestManager(context)
    private val TAG = "REQUEST_CURRENCY"

    fun requestInsert(entity: EntityCurrency, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val params = getParams(entity)
            requestManager.insert(params,
                { response, success, message -> insertResponse(entity, listener, response, success, message) },
                { timeOut -> onInsertTimeout(listener, timeOut) },
                { error -> onInsertError(listener, error) })
        }
        else { listener.onFinish(true, "") }
    }

    private fun syncLocal(entityLocal: EntityCurrency, response: JSONObject) {
        if (this.successAndNotError(response)) {
            // The first object of the data payload is taken as the server copy, and updateCurrency
            // receives it before the local entity.
            val jsonObject = this.getJsonObject(this.getData(response),0)
            val entityServer = EntityCurrency(jsonObject)
            database.updateCurrency(entityServer, entityLocal)
        }
    }

    //JSON Request
    fun getParams(entity: EntityCurrency): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "insert")
            params.put("database", "MAIN")
            params.put("option", "table_currencies")
            // The request type is fixed, so these params always describe an insert of the full
            // entity JSON.
            params.put("data", entity.getJson("insert"))
        } catch (ex: JSONException) {
            this.captureException("ROOM_DATABASE",ex,"getParams()")
        }
        return params
    }

    //Response Handlers
    private fun insertResponse(entity: EntityCurrency, listener: OnFinished, response: JSONObject, success: Boolean, message: String) {
        // The sync is tried before the listener fires and does not depend on the success flag,
        // since syncLocal checks the reply itself.
        syncLocal(entity, response)
        listener.onFinish(success, message)
    }

    //Error Handlers
    private fun onInsertError(listener: OnFinished, error: Exception) {
        listener.onFinish(false, "requestInsert(): ${error.message}")
    }

    //Timeout Handlers
    private fun onInsertTimeout(listener: OnFinished, timeOut: String) { listener.onFinish(true, timeOut) }

}
