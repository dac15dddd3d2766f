/*
 * Sends budget insert, update and delete requests to the server through RequestManager and
 * reconciles the local database with each outcome. Every public request method first checks
 * canSendRequest. When offline, insert and update report success without contacting the server,
 * while delete still removes the row locally and records it for later deletion. getParams builds
 * the shared request envelope, and each callback passes through syncLocal, updateBudget or
 * deleteLocal before the OnFinished listener is called, with timeouts reported as success.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestBudget(private val context: Context) : Services() {
    private val TAG = "REQUEST_BUDGET"
    private val requestManager: RequestManager
    private val database: AppDB

    init {
        this.database = AppDB.getInstance(context)
        this.requestManager = RequestManager(context)
    }

    /**
     * Acts only when successAndNotError accepts the response; the first object of the response
     * data is taken as the server copy and handed with the local entity to updateBudget.
     */
    private fun syncLocal(entityLocal: EntityBudget, response: JSONObject) {
        if (successAndNotError(response)) {
            val jsonServer = getJsonObject(getData(response), 0)
            val entityServer = EntityBudget(jsonServer)
            Log.i(TAG, "entityLocal: $entityLocal")
            Log.i(TAG, "entityServer: $entityServer")
            database.updateBudget(entityServer, entityLocal)
        }
    }

    /**
     * Used for every delete outcome except a transport error. When the server did not confirm
     * (failed reply, timeout or offline), it records an EntityDeleted row with the table, key
     * column, key and owner ids. The local budget row is removed in all cases and the listener
     * always receives true.
     */
    fun deleteLocal(
            entity: EntityBudget, success: Boolean, message: String, listener: OnFinished
    ) {
        if (!success) {
            database.daoMarkedForDelete()
                .insert(
                    EntityDeleted(
                        "table_budgets",
                        "pk_budget",
                        entity.pk_budget.toInt(),
                        entity.fk_subscription,
                        entity.fk_user
                    )
                )
        }
        database.daoBudgets().delete(entity)
        listener.onFinish(true, message)
    }

    /**
     * Insert and update carry the full entity JSON, and any other request type (here only
     * "delete") carries jsonDelete. On JSONException the partly filled object is still returned.
     */
    fun getParams(entity: EntityBudget, request: String): JSONObject {
        val jsonMain = JSONObject()
        try {
            jsonMain.put("request", request)
            jsonMain.put("database", "MAIN")
            jsonMain.put("option", "table_budgets")
            if (request == "insert" || request == "update") jsonMain.put("data", entity.getJson(request, false))
            else jsonMain.put("data", entity.jsonDelete)
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return jsonMain
    }

    fun requestDelete(entity: EntityBudget, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete")
            // A reply, even an unsuccessful one, and a timeout both end in deleteLocal; only the
            // error callback leaves the local row in place and reports false.
            requestManager.delete(
                params,
                { _, success, message ->
                    if (!success) Log.e(TAG, message)
                    deleteLocal(entity, success, message, listener)
                },
                { timeOut ->
                    deleteLocal(entity, false, timeOut, listener)
                },
                { error ->
                    listener.onFinish(false, "requestDelete(): " + error.message)
                }
            )
        } else {
            deleteLocal(entity, false, "", listener)
        }
    }

    fun requestInsert(entity: EntityBudget, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "insert")
            // syncLocal runs whatever the success flag says, but it skips responses that fail
            // successAndNotError; a timeout counts as success with the timeout text as message.
            requestManager.insert(
                params,
                { response, success, message ->
                    syncLocal(entity, response)
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestInsert(): " + error.message) }
            )
        } else {
            // Offline insert reports success with an empty message, and nothing is queued here.
            listener.onFinish(true, "")
        }
    }

    fun requestUpdate(entity: EntityBudget, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "update")
            requestManager.update(
                params,
                { response, success, message ->
                    if (success) {
                        // The server timestamp from the response data is copied into the entity
                        // and server_update is set to 0 before saving, the same value RequestCard
                        // sets after an accepted update.
                        entity.server_date = getString(getData(response), "server_date")
                        entity.server_update = 0
                        database.updateBudget(entity)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestUpdate(): " + error.message) }
            )
        } else {
            listener.onFinish(true, "")
        }
    }
}
