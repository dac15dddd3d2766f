/*
 * Mirrors the goal requests for goal record rows and targets table_goals_records. Every public
 * method checks canSendRequest(context) first. If sending is allowed, the body from getParams goes
 * to RequestManager, and one of three callbacks handles the outcome: reply, timeout or error.
 * Insert replies are merged by syncLocal, and successful update replies set server_date and clear
 * server_update. Each delete outcome except an error goes through deleteLocal, which always
 * removes the row and queues an EntityDeleted marker when the server did not confirm.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

@Suppress("NonAsciiCharacters", "SpellCheckingInspection")
class RequestGoalRecord (
    private val context: Context,
    private val fk_subscription: Int
) : Services(){
    private val TAG = "REQUEST_GOAL_RECORD"
    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    /**
     * INSERT
     */

    fun requestInsert(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        // If sending is not possible, the caller is told true with an empty message and no local
        // change is made.
        if (canSendRequest(context)) {
            val params = getParams(entity, "insert")
            requestManager.insert(params,
                { response, success, message ->
                    syncLocal(entity, response)
                    // Timeouts count as success here; only the error callback reports false.
                    listener.onFinish(success, message)
                },
                { timeOut ->
                    listener.onFinish(true, timeOut)
                },
                { error ->
                    listener.onFinish(false, "requestInsert(): ${error.message}")
                })
        }
        else {
            listener.onFinish(true, "")
        }
    }

    /**
     * UPDATE
     */

    fun requestUpdate(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "update")
            requestManager.update(params,
                { response, success, message ->
                    if (success){
                        // The reply's server_date is stored and server_update set to 0 only when
                        // the server reports success; otherwise the row is not touched.
                        entity.server_date = getString(getData(response), "server_date")
                        entity.server_update = 0
                        appDb.updateGoalRecord(entity)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut ->
                    listener.onFinish(true, timeOut)
                },
                { error ->
                    listener.onFinish(false, "requestUpdate(): ${error.message}")
                })
        }
        else {
            listener.onFinish(true, "")
        }
    }

    /**
     * DELETE
     */

    fun requestDelete(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete")
            requestManager.delete(params,
                { _, success, message ->
                    if (!success)   Log.e(TAG, message)
                    // Both a refusal and a timeout pass success false, so the record is deleted
                    // locally and a marker is kept for a later send.
                    deleteLocal(entity, success, message, listener)
                },
                { timeOut ->
                    deleteLocal(entity, false, timeOut, listener)
                },
                { error ->
                    listener.onFinish(false, "requestDelete(): ${error.message}")
                })
        }
        else {
            // With no connection the local delete still happens and the listener gets true, with
            // the pending deletion stored as a marker.
            deleteLocal(entity, false, "", listener)
        }
    }

    /**
     * PARAMS
     */

    fun getParams(entity: EntityGoalRecord, request: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_goals_records")

            // The request string picks the body: insert and update send the full record, and every
            // other value sends the delete form.
            if (request == "update" || request == "insert")
                params.put("data", entity.getJson(request, false))
            else    //delete
                params.put("data", entity.getJsonDelete(fk_subscription))
        }
        catch (e: JSONException) {
            // params is returned even after a JSON error, so it may lack data.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }

    /**
     * ACTIONS
     */

    private fun syncLocal(entityLocal: EntityGoalRecord, response: JSONObject) {
        if (successAndNotError(response)) {
            // The first data object in the reply becomes an EntityGoalRecord, and updateGoalRecord
            // merges it with the local one.
            val serverValues = getJsonObject(getData(response), 0)
            val serverEntity = EntityGoalRecord(serverValues)
            appDb.updateGoalRecord(serverEntity, entityLocal)
        }
    }

    private fun deleteLocal(entity: EntityGoalRecord, success: Boolean, message: String, listener: OnFinished){
        // Example: the server answers with success false, so EntityDeleted("table_goals_records",
        // "pk_goal_record", id, fk_subscription, fk_user) is inserted before the record is
        // removed.
        if (!success){
            // Remember the deletion so it can be sent to the server later
            appDb.daoMarkedForDelete().insert(EntityDeleted("table_goals_records", "pk_goal_record",  entity.pk_goal_record.toInt(), fk_subscription, entity.fk_user))
        }
        appDb.daoGoalsRecords().delete(entity)
        listener.onFinish(true, message)
    }
}
