/*
 * Keeps frequent operations in step with the server. Each public method builds a JSON request with
 * getParams, posts it with send, and in the reply callback passes the reply's "data" object to a
 * local database routine. Only after that routine calls back does it call listener.onFinish with
 * the success flag and the server message. Record changes go to the table-frequent-operations
 * endpoint, and scheduler commands go to operations-scheduler. insert and update share syncLocal,
 * while delete passes getParamsDelete and deleteLocal to the inherited delete helper.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.db.DbFrequentOperations
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject
import unnamed.createSingleJsonObject

class RequestFrequentOperations(val context: Context) : Services() {

    /**
     * Shared database handle used by syncLocal and syncMovements; deleteLocal shadows the name
     * with its own DbDelete.
     */
    private val db = AppDB.getInstance(context)

    /**
     * Local half of delete, passed as a function reference to the inherited delete helper together
     * with the server date it supplies.
     */
    private fun deleteLocal(entityLocal: EntityFrequentOperation,
                            serverDate: String?,
                            callback: () -> Unit
    ) {
        Log.i(TAG, "deleteLocal()")
        val db = DbDelete(context)
        db.frequentOperation(entityLocal,
                             serverDate
        ) { callback() }
    }

    /**
     * Each `!!` throws a NullPointerException when the entity lacks a primary key or user, so only
     * entities carrying both can be deleted.
     */
    private fun getParamsDelete(entity: EntityFrequentOperation): JSONObject {
        val params = createSingleJsonObject("event", "frequent-operation-delete")
        val data = JSONObject()
        data.put("id", entity.pk_frequent_operation!!)
        data.put("fk_user", entity.fk_user!!)
        // The subscription key comes from the local DbQuery, not from the entity.
        data.put("fk_subscription", DbQuery(context).fkSubscription)
        params.put("data", data)
        return params
    }

    private fun syncLocal(
        entityLocal: EntityFrequentOperation,
        response: JSONObject,
        success: Boolean,
        listener: OnFinished
    ) {
        Log.i(TAG, "syncLocal()")
        // Only a successful response is applied. On failure the listener gets the server's message.
        if (success) {
            // The server's reply is expected to hold data.table_frequent_operations, and the
            // server entity is built from it.
            val data = getJsonObject(response, "data")
            val table = getJsonObject(data, "table_frequent_operations")
            val entityServer = EntityFrequentOperation(table)
            // The server copy and the local entity are both handed over so the stored row can be
            // brought in line with the server.
            db.updateFrequentOperation(entityServer, entityLocal)
            // The listener fires only after every returned movement has been written, so callers
            // see a finished sync.
            syncMovements(data) { listener.onFinish(success, getMessage(response)) }
        } else listener.onFinish(false, getMessage(response))
    }

    private fun syncMovements(
        jsonData: JSONObject,
        onCallback: () -> Unit
    ) {
        Log.i(TAG, "syncMovements()")
        // Each returned movement is upserted by pk_movement. For example, with three items of
        // which two exist locally, two are updated and one is inserted. With an empty array the
        // loop is skipped.
        val table = getJsonArray(jsonData, "table_movements")
        val size = table.length()
        for (i in 0 until size) {
            val item = table.getJSONObject(i)
            val movement = EntityMovement(item)
            Log.i(TAG, movement.toString())
            val localMovement = db.daoMovements().get(movement.pk_movement)
            if (localMovement != null)
                db.updateMovement(movement, localMovement)
            else
                db.insertMovement(movement)
        }
        // Runs synchronously once the loop ends.
        onCallback()
    }

    fun clear(
        entityLocal: EntityFrequentOperation,
        listener: OnFinished
    ) {
        Log.i(TAG, "clear()")
        val record = JSONObject()
        // The record is serialised in its "update" form for a clear request.
        record.put("record", entityLocal.getJson("update", false))
        val params = getParams("frequent-operation-clear", record)
        val url = "${Services.URL_ROOT}/table-frequent-operations"
        // The callback hands data to clearPending whatever the success flag, and then passes that
        // flag on to the listener.
        send(context, url, params, { response, success ->
            val data = getJsonObject(response, "data")
            DbFrequentOperations(context)
                .clearPending(data) { listener.onFinish(success, getMessage(response)) }
        }, listener)
    }

    fun delete(entityLocal: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "delete()")
        delete(
            context,
            "${Services.URL_ROOT}/table-frequent-operations",
            entityLocal,
            this::getParamsDelete,
            this::deleteLocal,
            listener
        )
    }

    /**
     * Asks the scheduler to run every operation of the current user, whose key is read from
     * DbQuery, not from an entity.
     */
    fun executeAll(listener: OnFinished) {
        Log.i(TAG, "executeAll()")
        val record = JSONObject()
        record.put("fk_user", DbQuery(context).fkUser)
        val params = getParams("execute-all",  record)
        val url = "${Services.URL_ROOT}/operations-scheduler"
        send(context, url, params, { response, success ->
            val data = getJsonObject(response, "data")
            DbFrequentOperations(context)
                .executeAll(data) { listener.onFinish(success, getMessage(response)) }
        }, listener)
    }

    fun executeOne(
        entityLocal: EntityFrequentOperation,
        delete: Boolean,
        listener: OnFinished
    ) {
        Log.i(TAG, "executeOne()")
        val record = JSONObject()
        record.put("pk_frequent_operation", entityLocal.pk_frequent_operation!!)
        record.put("fk_user", entityLocal.fk_user!!)
        // The delete flag is forwarded unchanged for the server to act on.
        record.put("delete", delete)
        val params = getParams("execute-one",  record)
        val url = "${Services.URL_ROOT}/operations-scheduler"
        send(context, url, params, { response, success ->
            val data = getJsonObject(response, "data")
            DbFrequentOperations(context)
                .executeOne(data) { listener.onFinish(success, getMessage(response)) }
        }, listener)
    }

    fun insert(entityLocal: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "insert()")
        val record = JSONObject()
        // The entity is serialised in its "insert" form, and the reply is applied through
        // syncLocal like an update.
        record.put("record", entityLocal.getJson("insert", false))
        val params = getParams("frequent-operation-insert", record)
        val url = "${Services.URL_ROOT}/table-frequent-operations"
        send(context, url, params, { response, success ->
            syncLocal(entityLocal, response, success, listener)
        }, listener)
    }

    fun update(entityLocal: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "update()")
        val record = JSONObject()
        record.put("record", entityLocal.getJson("update", false))
        val params = getParams("frequent-operation-update", record)
        val url = "${Services.URL_ROOT}/table-frequent-operations"
        send(context, url, params, { response, success ->
            syncLocal(entityLocal, response, success, listener)
        }, listener)
    }

    /**
     * Sends an update record to the scheduler endpoint rather than the table endpoint. The reply
     * goes to updateOne instead of syncLocal.
     */
    fun updateOne(
        entityLocal: EntityFrequentOperation,
        listener: OnFinished
    ) {
        Log.i(TAG, "updateOne()")
        val record = JSONObject()
        record.put("record", entityLocal.getJson("update", false))
        val params = getParams("update-one", record)
        val url = "${Services.URL_ROOT}/operations-scheduler"
        send(context, url, params, { response, success ->
            val data = getJsonObject(response, "data")
            DbFrequentOperations(context)
                .updateOne(data) { listener.onFinish(success, getMessage(response)) }
        }, listener)
    }

    companion object {
        /**
         * Log tag used by every method here.
         */
        const val TAG = "REQUEST_FREQUENT_OPERATIONS"
    }

}
