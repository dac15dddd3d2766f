/*
 * Sends insert, update and delete requests for one debt record to the server through
 * RequestManager and keeps the local Room copy in step with each outcome. Every public request
 * first checks canSendRequest. When that fails, insert and update report success with an empty
 * message and leave local data alone, while delete still removes the row locally and queues it for
 * later. getParams builds the envelope every request carries, and the callbacks either write the
 * server's reply into the local row or record pending deletions.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestDebtRecord(private val context: Context, private val fkSubscription: Int) :
    Services() {
    private val TAG = "REQUEST_DEBT_RECORD"
    private val database: AppDB
    private val requestManager: RequestManager

    fun requestInsert(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "insert")
            // A timeout is reported as success with the timeout text as message, and the local row
            // is left unchanged; a thrown error reports failure.
            requestManager.insert(params,
                { response: JSONObject?, success: Boolean, message: String ->
                    syncLocal(entity, response)
                    listener.onFinish(success, message)
                },
                { timeOut: String ->
                    listener.onFinish(true, timeOut)
                }
            ) { error: Exception ->
                listener.onFinish(false, "requestInsert(): " + error.message)
            }
        } else {
            listener.onFinish(true, "")
        }
    }

    /* Params */
    fun getParams(entity: EntityDebtRecord, request: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_debts_records")
            // Insert and update send the entity's own JSON; any other request type, which here is
            // only delete, sends the delete form built with the subscription key.
            if (request == "insert" || request == "update")
                params.put("data", entity.getJson(request, false))
            else
                params.put("data", entity.getJsonDelete(fkSubscription))
        } catch (e: JSONException) {
            // On a JSONException the error is captured and the partly filled params are still
            // returned and sent.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }

    private fun syncLocal(entityLocal: EntityDebtRecord, response: JSONObject?) {
        if (successAndNotError(response)) {
            val jsonData = getData(response)
            // The first element of the response data is taken as the server's version of the
            // record and passed with the local entity to updateDebtRecord.
            val jsonObject = getJsonObject(jsonData, 0)
            val entityServer = EntityDebtRecord(jsonObject)
            database.updateDebtRecord(entityServer, entityLocal)
        }
    }

    fun requestDelete(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "requestRecord()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete")
            // A timeout counts as unconfirmed, so the row is still deleted locally but also
            // queued, while a thrown error only reports failure and keeps the local row.
            requestManager.delete(params,
                { response: JSONObject?, success: Boolean, message: String ->
                    if(!success) Log.e(TAG, message)
                    deleteLocal(entity, success, message, listener)
                },
                { timeOut: String -> deleteLocal(entity, false, timeOut, listener) }
            ) { error: Exception ->
                listener.onFinish(false, "requestDelete(): " + error.message)
            }
        } else {
            // Without a connection the deletion takes the same unconfirmed path: local removal
            // plus a queued entry.
            deleteLocal(entity, false, "", listener)
        }
    }

    private fun deleteLocal(entity: EntityDebtRecord, success: Boolean,
                                 message: String, listener: OnFinished) {
        // Deletions the server did not confirm are queued for a later sync
        if (!success) {
            database.daoMarkedForDelete().insert(
                EntityDeleted("table_debts_records", "pk_debt_record",
                    entity.pk_debt_record, fkSubscription, entity.fk_user)
            )
        }
        // The local row is removed whatever the server answered, and the listener always gets true
        // with the server or timeout message.
        database.daoDebtsRecords().delete(entity)
        listener.onFinish(true, message)
    }

    fun requestUpdate(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "update")
            requestManager.update(params,
                { response: JSONObject?, success: Boolean, message: String ->
                    if (success) {
                        val jsonData = getData(response)
                        entity.server_date = getString(jsonData, "server_date")
                        // After the server accepts the change, the row stores the server_date from
                        // the reply and has server_update cleared to 0 before being saved.
                        entity.server_update = 0
                        database.updateDebtRecord(entity)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut: String -> listener.onFinish(true, timeOut) }
            ) { error: Exception ->
                listener.onFinish(false, "requestUpdate(): " + error.message)
            }
        } else {
            listener.onFinish(true, "")
        }
    }

    /**
     * database is the shared AppDB instance; one RequestManager is kept for all requests made by
     * this object.
     */
    init {
        database = AppDB.getInstance(context)
        requestManager = RequestManager(context)
    }
}
