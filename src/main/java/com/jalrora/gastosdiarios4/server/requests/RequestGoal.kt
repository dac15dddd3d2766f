/*
 * Sends insert, update and delete requests for a goal row to the server through RequestManager,
 * then brings the local copy in AppDB in line with each reply. Each request method first checks
 * canSendRequest and builds its payload with getParams. It then passes RequestManager a result
 * lambda, a timeout lambda and an error lambda. When a delete is not confirmed, an EntityDeleted
 * marker naming table_goals, pk_goal and the key is stored before the local row is removed.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

/**
 * fkSubscription goes into every delete payload and every deletion marker this class writes.
 */
class RequestGoal(private val context: Context, private val fkSubscription: Int) : Services() {
    private val TAG = "REQUEST_GOAL"
    private val database: AppDB
    private val requestManager: RequestManager

    /**
     * Writes an insert reply into the local row. The check passes only when successAndNotError
     * accepts the response; then the first data object (index 0) is parsed into an EntityGoal and
     * given to updateGoal along with the local entity. Otherwise nothing is written.
     */
    private fun syncLocal(entityLocal: EntityGoal, response: JSONObject?) {
        if (!successAndNotError(response)) return
        val items = this.getData(response)
        val jsonObject = this.getJsonObject(items, 0)
        val entity = EntityGoal(jsonObject)
        this.database.updateGoal(entity, entityLocal)
    }


    init {
        database = AppDB.getInstance(this.context)
        requestManager = RequestManager(this.context)
    }

    /**
     * The payload holds the request name, the fixed database "MAIN" and the option "table_goals".
     * For insert or update, data comes from getJson; any other request string, "delete" included,
     * gets getJsonDelete(fkSubscription).
     */
    fun getParams(entity: EntityGoal, request: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_goals")
            if (request == "insert" || request == "update")
                params.put("data", entity.getJson(request, false))
            else
                params.put("data", entity.getJsonDelete(fkSubscription))
        } catch (e: JSONException) {
            // After a JSONException the params built so far are still returned, so the payload may
            // lack some fields.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }


    /**- - - - - - -  INSERT  - - - - - - */
    fun requestInsert(entity: EntityGoal, listener: Services.OnFinished) {
        Log.i(TAG, "requestInsert()")
        // When canSendRequest is false, the listener is told success with an empty message, and
        // the local row is left as it was.
        if (!canSendRequest(context)) {
            listener.onFinish(true, "")
            return
        }

        val params = getParams(entity, "insert")
        // syncLocal runs whatever the success flag says, because its own successAndNotError check
        // decides whether anything is written.
        val callback = { response: JSONObject?, success: Boolean, message: String ->
            syncLocal(entity, response)
            listener.onFinish(success, message)
        }
        val error = { error: Exception -> listener.onFinish(false, "requestInsert(): $error") }
        // A timeout is reported to the listener as success, with the timeout text as the message.
        val timeout = { timeOut: String -> listener.onFinish(true, timeOut) }

        requestManager.insert(params, callback, timeout, error)
    }

    /** - - - - - - -  UPDATE  - - - - - - */
    fun requestUpdate(entity: EntityGoal, listener: Services.OnFinished) {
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
                database.updateGoal(entity)
            }
            listener.onFinish(success, message)
        }
        val error = { error: Exception -> listener.onFinish(false, "requestUpdate(): $error") }
        val timeout = { timeOut: String -> listener.onFinish(true, timeOut) }

        requestManager.update(params, result, timeout, error)
    }

    /**- - - - - - - DELETE - - - - - - */
    fun requestDelete(entity: EntityGoal, listener: Services.OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (!canSendRequest(context)) {
            // With no request possible, the row is still removed locally, and the marker path is
            // taken because success is false.
            deleteLocal(entity, false, "", listener)
            return
        }

        val params = getParams(entity, "delete")
        val result = { response: JSONObject?, success: Boolean, message: String ->
            if (!success) Log.e(TAG, message)
            deleteLocal(entity, success, message, listener)
        }
        // A request error leaves the row in place, writes no marker and reports false.
        val error = { error: Exception -> listener.onFinish(false, "requestDelete(): $error") }
        val timeout = { timeOut: String -> deleteLocal(entity, false, timeOut, listener) }

        requestManager.delete(params, result, timeout, error)
    }

    /**
     * Example: a timeout for goal 42 stores the marker ("table_goals", "pk_goal", 42,
     * fkSubscription, fk_user), deletes the row and calls onFinish(true, timeout text). The marker
     * is written only when success is false, and every path deletes the row and reports true.
     */
    private fun deleteLocal(entity: EntityGoal, success: Boolean, message: String, listener: Services.OnFinished) {
        if (!success) {
            val markedForDelete = database.daoMarkedForDelete()
            markedForDelete.insert(
                EntityDeleted(
                    "table_goals",
                    "pk_goal",
                    entity.pk_goal.toInt(),
                    fkSubscription,
                    entity.fk_user
                )
            )
        }
        database.daoGoals().delete(entity)
        listener.onFinish(true, message)
    }

}
