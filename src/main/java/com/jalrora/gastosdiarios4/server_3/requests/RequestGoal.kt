/*
 * Keeps one goal row in step with the server. Each request method builds a JSON body with
 * getParams, sends it through RequestManager and, in the reply, timeout or error callback, updates
 * the local Room data before calling OnFinished. Inserts pass the server's copy to syncLocal,
 * updates stamp the row from the reply, and deletes end in deleteLocal, which queues the deletion
 * when the server did not confirm it.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

@Suppress("NonAsciiCharacters", "SpellCheckingInspection")
class RequestGoal(
    private val context: Context,
    private val fk_subscription: Int
) : Services(){
    private val TAG = "REQUEST_GOAL"
    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    /**
     * INSERT
     */

    fun requestInsert(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        // When canSendRequest is false nothing is sent, the local row is left unchanged and the
        // caller still gets true with an empty message.
        if (canSendRequest(context)) {
            val params = getParams(entity, "insert")
            requestManager.insert(params,
                { response, success, message ->
                    syncLocal(entity, response)
                    // syncLocal checks the response itself, so it runs before the listener
                    // whatever success is. A timeout is reported as true with the timeout text as
                    // the message.
                    listener.onFinish(success, message)
                },
                { timeOut ->
                    listener.onFinish(true, timeOut)
                },
                { error ->
                    listener.onFinish(false, "requestInsert(): ${error.message}")
                })
        }
        else{
            listener.onFinish(true, "")
        }
    }

    /**
     * UPDATE
     */

    fun requestUpdate(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "update")
            requestManager.update(params,
                { response, success, message ->
                    if (success){
                        // Only a successful reply writes back: server_date is taken from the
                        // reply's data and server_update is reset to 0 before the row is saved.
                        entity.server_date = getString(getData(response), "server_date")
                        entity.server_update = 0
                        appDb.updateGoal(entity)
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
        else{
            listener.onFinish(true, "")
        }
    }

    /**
     * DELETE
     */

    fun requestDelete(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete")
            requestManager.delete(params,
                { _, success, message ->
                    if (!success)   Log.e(TAG, message)
                    // Any server answer removes the local row, and a failed answer also queues an
                    // EntityDeleted marker. The error callback is the only path that keeps the row
                    // and reports false.
                    deleteLocal(entity, success, message, listener)
                },
                { timeOut ->
                    deleteLocal(entity, false, timeOut, listener)
                },
                { error ->
                    listener.onFinish(false, "requestDelete(): ${error.message}")
                })
        }
        else{
            deleteLocal(entity, false, "", listener)
        }
    }

    /**
     * PARAMS
     */

    fun getParams(entity: EntityGoal, request: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_goals")

            // Any request other than insert or update is sent as a delete, with only
            // getJsonDelete(fk_subscription) as data.
            if (request == "update" || request == "insert")
                params.put("data", entity.getJson(request, false))
            else    //delete
                params.put("data", entity.getJsonDelete(fk_subscription))
        }
        catch (e: JSONException) {
            // After a JSON error the exception is reported and the partly filled params are still
            // returned.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }

    /**
     * ACTIONS
     */

    private fun syncLocal(entityLocal: EntityGoal, response: JSONObject) {
        if (successAndNotError(response)) {
            // Only the first object in the reply's data is used; updateGoal receives it together
            // with the local entity.
            val serverValues = getJsonObject(getData(response), 0)
            val serverEntity = EntityGoal(serverValues)
            appDb.updateGoal(serverEntity, entityLocal)
        }
    }

    private fun deleteLocal(entity: EntityGoal, success: Boolean, message: String, listener: OnFinished){
        // Example: a timeout gives success false, so a marker for table_goals/pk_goal is stored,
        // the goal is deleted, and the listener gets true with the timeout text.
        if (!success){
            // Remember the deletion so it can be sent to the server later
            appDb.daoMarkedForDelete().insert(EntityDeleted("table_goals", "pk_goal",  entity.pk_goal.toInt(), fk_subscription, entity.fk_user))
        }
        appDb.daoGoals().delete(entity)
        listener.onFinish(true, message)
    }
}
