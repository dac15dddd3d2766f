/*
 * Sends debt inserts, updates and deletes to the server through RequestManager and keeps the local
 * database in step with each reply. Each instance is bound to one fkSubscription, which goes into
 * delete payloads and into records of deletions the server did not confirm. Insert and update
 * behave like the other request classes: offline calls report success, errors report failure, and
 * timeouts report success with the timeout text. Deletes differ: every delete path except a
 * request error removes the local row, and an unconfirmed one also stores an EntityDeleted entry.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestDebt(private val context: Context, private val fkSubscription: Int) : Services() {

    private val database = AppDB.getInstance(context)
    private val requestManager = RequestManager(context)
    private val TAG = "REQUEST_DEBT"

    fun requestInsert(entity: EntityDebt, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "insert")
            requestManager.insert(params,
                { response, success, message -> insertResponse(entity, listener, response, success, message) },
                { timeOut -> onInsertTimeout(listener, timeOut) },
                { error -> onInsertError(listener, error) })
        }
        else { listener.onFinish(true, "") }
    }

    fun requestUpdate(entity: EntityDebt, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "update")
            requestManager.update(params,
                { response, success, message -> updateResponse(entity, listener, response, success, message) },
                { timeOut -> onUpdateTimeout(listener, timeOut) },
                { error -> onUpdateError(listener, error) })
        }
        else { listener.onFinish(true, "") }
    }

    /**
     * Without sending, the debt is still deleted locally and treated as not confirmed, so a
     * marked-for-delete record is written.
     */
    fun requestDelete(entity: EntityDebt, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete")
            requestManager.delete(params,
                { response, success, message -> deleteResponse(entity, listener, response, success, message) },
                { timeOut -> onDeleteTimeout(entity, listener, timeOut) },
                { error -> onDeleteError(listener, error) })
        }
        else { deleteLocal(entity, false, "", listener) }
    }

    /**
     * Acts only when successAndNotError accepts the reply. It logs both copies, then passes the
     * first data object as the server copy to updateDebt ahead of the local entity.
     */
    private fun syncLocal(entityLocal: EntityDebt, response: JSONObject) {
        if (this.successAndNotError(response)) {
            val jsonObject = this.getJsonObject(this.getData(response),0)
            val entityServer = EntityDebt(jsonObject)
            Log.i(TAG, "entityServer: $entityServer")
            Log.i(TAG, "syncLocal: $entityLocal")
            database.updateDebt(entityServer, entityLocal)
        }
    }

    //JSON Request
    fun getParams(entity: EntityDebt, request: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_debts")
            // Insert and update pass false as getJson's second argument, while any other request
            // sends getJsonDelete built with this instance's fkSubscription.
            if (request == "insert" || request == "update") { params.put("data", entity.getJson(request,false)) }
            else { params.put("data", entity.getJsonDelete(fkSubscription)) }
        } catch (ex: JSONException) {
            // On a JSONException the error is reported through captureException, and the partly
            // filled params object is still returned.
            this.captureException("ROOM_DATABASE",ex,"getParams()")
        }
        return params
    }

    //Response Handlers
    private fun insertResponse(entity: EntityDebt, listener: OnFinished, response: JSONObject, success: Boolean, message: String) {
        // The sync is attempted before the listener fires, regardless of success, because
        // syncLocal checks the reply itself.
        syncLocal(entity, response)
        listener.onFinish(success, message)
    }

    private fun updateResponse(entity: EntityDebt, listener: OnFinished, response: JSONObject, success: Boolean, message: String) {
        if (success) {
            // Only a successful reply stores the server date and clears server_update to 0; a
            // failed one leaves the local row unchanged.
            entity.server_date = this.getString(this.getData(response),"server_date")
            entity.server_update = 0
            database.updateDebt(entity)
        }
        listener.onFinish(success, message)
    }

    /**
     * A failed reply is logged and still followed by a local delete; the success flag only decides
     * whether a marked-for-delete record is written.
     */
    private fun deleteResponse(entity: EntityDebt, listener: OnFinished, response: JSONObject, success: Boolean, message: String) {
        if (!success) { Log.e(TAG, message) }
        deleteLocal(entity, success, message, listener)
    }

    //Error Handlers
    private fun onUpdateError(listener: OnFinished, error: Exception) {
        listener.onFinish(false, "requestUpdate(): ${error.message}")
    }

    private fun onInsertError(listener: OnFinished, error: Exception) {
        listener.onFinish(false, "requestInsert(): ${error.message}")
    }

    /**
     * A request error reports failure and leaves the local debt in place, unlike a timeout.
     */
    private fun onDeleteError(listener: OnFinished, error: Exception) {
        listener.onFinish(false, "requestDelete(): ${error.message}")
    }

    //Timeout Handlers
    private fun onUpdateTimeout(listener: OnFinished, timeOut: String) { listener.onFinish(true, timeOut) }
    private fun onInsertTimeout(listener: OnFinished, timeOut: String) { listener.onFinish(true, timeOut) }
    /**
     * A timeout counts as an unconfirmed delete, so the row is removed and recorded for later
     * sending.
     */
    private fun onDeleteTimeout(entity: EntityDebt, listener: OnFinished, timeOut: String) { deleteLocal(entity, false, timeOut, listener) }

    //Set Local: an unconfirmed deletion is recorded so it can be sent to the server later
    private fun deleteLocal(entity: EntityDebt, success: Boolean, message: String, listener: OnFinished) {
        // The record holds the table name, key column, the debt's key as an Int, the subscription
        // and the user.
        if (!success) { database.daoMarkedForDelete().insert(EntityDeleted("table_debts", "pk_debt", entity.pk_debt.toInt(), fkSubscription, entity.fk_user)) }
        // Unlike categories, the debt row is removed outright rather than flagged as deleted.
        database.daoDebts().delete(entity)
        // The listener always gets success here, even after a failed server reply, with the server
        // or timeout message passed through.
        listener.onFinish(true, message)
    }

}
