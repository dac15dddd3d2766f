/*
 * Sends a budget's insert, update or delete to the server and keeps the local Room copy in step
 * with the outcome. Each request method checks canSendRequest, builds the payload with getParams,
 * and hands RequestManager three callbacks: one for a response, one for a timeout and one for an
 * error. Every path ends in a single OnFinished call. A timeout counts as success for insert and
 * update. A delete that the server does not confirm still removes the local row, but first records
 * it in the marked-for-delete table so the server can be told later.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

class RequestBudget (private val context: Context) : Services() {

    // ALIAS
    private val TAG = "REQUEST_BUDGET"

    private val requestManager: RequestManager
    private val appDb: AppDb

    // __________________________________________________________________________________ INIT BLOCK

    init {
        // Both helpers are built once per instance, and all three request methods share them.
        appDb = AppDb.getInstance(context)
        requestManager = RequestManager(context)
    }

    // __________________________________________________________________________________ REQUEST BLOCK

    fun requestDelete(entity: EntityBudget, listener: OnFinished){
        Log.i(TAG, "requestDelete()")

        // When no request can be sent, the row is still deleted locally and remembered for a later
        // server delete, because deleteLocal receives success = false.
        if (canSendRequest(context)){

            // 1. GET PARAMETERS
            val jsonObject = getParams(entity,"delete")

            // 2. DELETE SERVER REQUEST
            requestManager.delete(
                    jsonObject,
                    { _, success, message ->
                        if (!success) {
                            Log.e(TAG, message)
                        }
                        // The local delete runs whether or not the server succeeded; only the
                        // tombstone record depends on success.
                        deleteLocal(entity, success, message, listener)
                    },
                    { timeOut -> deleteLocal(entity, false, timeOut, listener) },
                    { error -> listener.onFinish(false, "requestDelete(): ${error.message}") })
        }

        else {
            // The empty message reaches the listener unchanged through deleteLocal's
            // onFinish(true, message).
            deleteLocal(entity, false, "", listener)
        }
    }

    fun requestInsert(entity: EntityBudget, listener: OnFinished){
        Log.i(TAG, "requestInsert()")

        if (canSendRequest(context)){

            // 1. GET PARAMETERS
            val jsonObject = getParams(entity,"insert")

            // 2. SEND TO SERVER
            requestManager.insert(jsonObject,
                    { response, success, message ->
                        syncLocal(entity, response)
                        // The listener gets the server's own success flag. syncLocal runs first
                        // either way and applies nothing unless successAndNotError passes.
                        listener.onFinish(success, message)
                    },
                    { timeOut -> listener.onFinish(true, timeOut) },
                    { error -> listener.onFinish(false, "requestInsert(): ${error.message}") })
        }

        else {
            // GO NEXT
            listener.onFinish(true,"")
        }
    }

    fun requestUpdate(entity: EntityBudget, listener: OnFinished){
        Log.i(TAG, "requestUpdate()")

        if (canSendRequest(context)){
            // 1. GET PARAMETERS
            val jsonObject: JSONObject = getParams(entity,"update")

            // 2. UPDATE SERVER
            requestManager.update(jsonObject,
                    { response, success, message ->
                        // SAVE THE SERVER DATE AND MARK AS SYNCED
                        if (success) {
                            // Only a successful update refreshes server_date and resets
                            // server_update to 0. On failure the row keeps its flag, so it is
                            // still seen as unsynced.
                            entity.server_date = getString(getData(response), "server_date")
                            entity.server_update = 0
                            appDb.updateBudget(entity)
                        }
                        listener.onFinish(success, message)
                    },
                    { timeOut -> listener.onFinish(true, timeOut) },
                    { error -> listener.onFinish(false, "requestUpdate(): ${error.message}") })
        }

        else {
            // GO NEXT
            listener.onFinish(true,"")
        }
    }

    // __________________________________________________________________________________ PROCESS RESPONSE BLOCK

    private fun syncLocal(entityLocal: EntityBudget, response: JSONObject?) {
        if (successAndNotError(response)) {
            // Only the first element of the response data is read, so the server is expected to
            // echo back the single inserted budget.
            val jsonObject = getJsonObject(getData(response), 0)
            val entityServer = EntityBudget(jsonObject)
            Log.i(TAG, "entityLocal: $entityLocal")
            Log.i(TAG, "entityServer: $entityServer")

            // The server's version and the local entity are both passed, and appDb.updateBudget
            // decides how they merge.
            appDb.updateBudget(entityServer, entityLocal)
        }
    }

    fun deleteLocal(entity: EntityBudget, success: Boolean, message: String, listener: OnFinished) {

        // KEEP A RECORD SO IT CAN BE DELETED ON THE SERVER LATER
        if (!success){
            // The record keeps the table name, the key column name, the key value and its
            // subscription and user, enough to rebuild the delete request later.
            appDb.daoMarkedForDelete().insert(
                    EntityDeleted("table_budgets", "pk_budget", entity.pk_budget,
                            entity.fk_subscription, entity.fk_user))
        }
        appDb.daoBudgets().delete(entity)
        // Always reports true, because the local delete has happened. The message carries the
        // server or timeout text, if any.
        listener.onFinish(true, message)
    }

    // __________________________________________________________________________________ DATA JSONObject BLOCK

    fun getParams(entity: EntityBudget, request: String): JSONObject {
        val jsonObject= JSONObject()
        try {
            jsonObject.put("request", request)
            jsonObject.put("database", "MAIN")
            jsonObject.put("option", "table_budgets")
            // Any request other than "insert" or "update" gets the delete payload; for example
            // "delete" puts entity.jsonDelete under "data".
            when (request) {
                "insert", "update" -> {
                    jsonObject.put("data", entity.getJson(request, false))
                }
                else -> {
                    jsonObject.put("data", entity.jsonDelete)
                }
            }
        }
        catch (e: JSONException){
            // On a JSONException the partly filled object is still returned and sent.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return jsonObject
    }

}
