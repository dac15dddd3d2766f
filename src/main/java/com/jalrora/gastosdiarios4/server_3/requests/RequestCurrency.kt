/*
 * Sends a new currency to the server and, once a response arrives, reconciles the local Room row
 * with the server's copy. requestInsert is the only request here, and getParams always builds an
 * insert body for it. syncLocal applies the server result before the listener is called. Offline
 * runs and timeouts are reported as success, errors as failure.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

class RequestCurrency(private val context: Context) : Services() {

    private val TAG: String = "REQUEST_CURRENCY"
    private val appDb: AppDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)


    //#########################################__INSERT__########################################//
    fun requestInsert(entity: EntityCurrency, listener: Services.OnFinished) {

        Log.i(TAG, "requestInsert()")

        // Without a sendable request, the currency stays local only, and the listener gets success
        // with an empty message.
        if (canSendRequest(context)) {

            val params: JSONObject = getParams(entity)
            requestManager.insert(
                params,
                { response, success, message ->
                    syncLocal(entity, response)
                    // The listener is called after syncLocal and carries the server's own success
                    // flag and message.
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestInsert(): " + error.message) },

            )
        } else listener.onFinish(true, "")

    }//end-requestInsert()

    /**
     * The body is always an insert for table_currencies. A JSONException goes to captureException,
     * and the partly filled params are returned.
     */
    fun getParams(entity: EntityCurrency): JSONObject {

        val params = JSONObject()
        try {

            params.put("request", "insert")
            params.put("database", "MAIN")
            params.put("option", "table_currencies")
            params.put("data", entity.getJson("insert"))


        } catch (e: JSONException) { captureException("ROOM_DATABASE", e, "getParams()") }

        return params
    }//end-getParams()


    //###########################################################################################//




    private fun syncLocal(entityLocal: EntityCurrency, response: JSONObject) {

        // Only a response accepted by successAndNotError changes local data. The index 0 entry of
        // data becomes the server copy, which is passed together with the local one to
        // updateCurrency.
        if (successAndNotError(response)) {

            val data: JSONObject = getData(response)
            val entityServer = EntityCurrency(getJsonObject(data, 0))

            appDb.updateCurrency(entityServer, entityLocal)
        }
    }//end-syncLocal()


}// end-class
