/*
 * Keeps goal records in step with the server through RequestManager and updates or deletes the
 * local AppDB rows when replies come back. Each public method checks canSendRequest and builds a
 * table_goals_records payload with getParams. It then passes result, timeout and error lambdas to
 * RequestManager. Deletes the server does not confirm leave an EntityDeleted marker behind before
 * the local row is removed.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestGoalRecord(private val context: Context, private val fkSubscription: Int) : Services() {

    private val TAG = "REQUEST_GOAL_RECORD"
    /**
     * Both the database and the RequestManager are created from the constructor context when the
     * object is built.
     */
    private val database: AppDB = AppDB.getInstance(context)
    private val requestManager: RequestManager = RequestManager(context)

    /**
     * For "insert" and "update", the data field is getJson(request, false). Every other request
     * string sends getJsonDelete(fkSubscription) under the fixed database "MAIN".
     */
    fun getParams(entity: EntityGoalRecord, request: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_goals_records")
            if (request == "insert" || request == "update")
                params.put("data", entity.getJson(request, false))
            else
                params.put("data", entity.getJsonDelete(fkSubscription))
        } catch (e: JSONException) {
            // The exception is captured, and the params are returned even if only some fields were
            // put.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }


    /**- - - - - - -  INSERT  - - - - - - - */
    fun requestInsert(entity: EntityGoalRecord, listener: Services.OnFinished) {
        Log.i(TAG, "requestInsert()")
        // With no request possible, the caller gets success and an empty message, and the local
        // row is not touched.
        if (!canSendRequest(context)) {
            listener.onFinish(true, "")
            return
        }

        val params = getParams(entity, "insert")
        // This runs whether or not success is true, and syncLocal filters the response itself.
        val result = { response: JSONObject?, success: Boolean, message: String ->
            syncLocal(entity, response)
            listener.onFinish(success, message)
        }
        val error = { error: Exception -> listener.onFinish(false, "requestInsert(): $error") }
        // A timeout counts as success for the caller, with the timeout text passed on.
        val timeout = { timeOut: String -> listener.onFinish(true, timeOut) }

        requestManager.insert(params, result, timeout, error)
    }

    /**
     * Takes the first object (index 0) of the reply data as the server version and passes it with
     * the local record to updateGoalRecord. This happens only when successAndNotError accepts the
     * response.
     */
    private fun syncLocal(entityLocal: EntityGoalRecord, response: JSONObject?) {
        if (!successAndNotError(response)) return
        val entityJson = getData(response).let { getJsonObject(it, 0) }
        val entityServer = EntityGoalRecord(entityJson)
        database.updateGoalRecord(entityServer, entityLocal)
    }

    /** - - - - - - -  UPDATE  - - - - - - - */
    fun requestUpdate(entity: EntityGoalRecord, listener: Services.OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (!canSendRequest(context)) {
            listener.onFinish(true, "")
            return
        }

        val params = getParams(entity, "update")
        val result = { response: JSONObject?, success: Boolean, message: String ->
            if (success) {
                entity.server_date = getString(getData(response), "server_date")
                entity.server_update = 0
                database.updateGoalRecord(entity)
            }
            listener.onFinish(success, message)
        }
        val error = { error: Exception -> listener.onFinish(false, "requestUpdate(): $error") }
        val timeout = { timeOut: String -> listener.onFinish(true, timeOut) }

        requestManager.update(params, result, timeout, error)
    }

    /** - - - - - - - DELETE - - - - - - - */
    fun requestDelete(entity: EntityGoalRecord, listener: Services.OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (!canSendRequest(context)) {
            // An offline delete still removes the row locally, and recording the marker is why
            // success is passed as false.
            deleteLocal(entity, false, "", listener)
            return
        }

        val params = getParams(entity, "delete")
        val result = { response: JSONObject?, success: Boolean, message: String ->
            if (!success) Log.e(TAG, message)
            deleteLocal(entity, success, message, listener)
        }
        // An error keeps the row and writes no marker, and the caller receives false.
        val error = { error: Exception -> listener.onFinish(false, "requestDelete(): $error") }
        val timeout = { timeOut: String -> deleteLocal(entity, false, timeOut, listener) }

        requestManager.delete(params, result, timeout, error)
    }

    /**
     * Example: a timeout for record 7 stores ("table_goals_records", "pk_goal_record", 7,
     * fkSubscription, fk_user), deletes the row and reports true with the timeout text. A marker
     * is written only when success is false, and the listener gets true in every path.
     */
    private fun deleteLocal(entity: EntityGoalRecord, success: Boolean, message: String, listener: Services.OnFinished) {
        if (!success) {
            val markedForDelete = database.daoMarkedForDelete()
            markedForDelete.insert(EntityDeleted(
                "table_goals_records",
                "pk_goal_record",
                entity.pk_goal_record.toInt(),
                fkSubscription,
                entity.fk_user)
            )
        }
        database.daoGoalsRecords().delete(entity)
        listener.onFinish(true, message)
    }

}
