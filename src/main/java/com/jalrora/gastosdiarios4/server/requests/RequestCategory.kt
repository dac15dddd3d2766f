/*
 * Sends category inserts, updates and deletes to the server through RequestManager and mirrors
 * each outcome in the local database. Each public method checks canSendRequest first. When sending
 * is not possible, insert and update just report success, while delete still marks the row
 * locally. Server replies go to a per-operation response handler, which updates the local entity
 * and then calls the OnFinished listener. Errors report failure with the method name as prefix,
 * and timeouts report success with the timeout text as the message.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestCategory(private val context: Context) : Services() {

    private val database = AppDB.getInstance(context)
    private val requestManager = RequestManager(context)
    private val TAG = "REQUEST_CATEGORY"

    fun requestInsert(entity: EntityCategory, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        // When canSendRequest is false, nothing is sent or queued here: the listener gets success
        // with an empty message, and the local row stays as the caller left it.
        if (canSendRequest(context)) {
            val params = getParams(entity, "insert")
            requestManager.insert(params,
                { response, success, message -> insertResponse(entity, listener, response, success, message) },
                { timeOut -> onInsertTimeout(listener, timeOut) },
                { error -> onInsertError(listener, error) })
        }
        else {
            listener.onFinish(true, "")
        }
    }

    fun requestUpdate(entity: EntityCategory, listener: OnFinished) {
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

    fun requestDelete(entity: EntityCategory, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        // Without sending, the delete still goes through deleteLocal with an empty server date, so
        // the row is flagged deleted with server_update = 1.
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete")
            requestManager.delete(params,
                { response, success, message -> deleteResponse(entity, listener, response, success, message) },
                { timeOut -> onDeleteTimeout(entity, listener, timeOut) },
                { error -> onDeleteError(listener, error) })
        }
        else { deleteLocal(entity, "", "", listener) }
    }

    /**
     * Runs only when successAndNotError accepts the reply. It builds a server copy from the first
     * object of the data payload and passes it to updateCategory ahead of the local copy.
     */
    private fun syncLocal(entityLocal: EntityCategory, response: JSONObject) {
        if (this.successAndNotError(response)) {
            val jsonObject = this.getJsonObject(this.getData(response),0)
            val entityServer = EntityCategory(jsonObject)
            database.updateCategory(entityServer, entityLocal)
        }
    }

    //JSON Request
    fun getParams(entity: EntityCategory, request: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_categories")
            // Insert and update send the full entity JSON built for that request type; any other
            // value, including "delete", sends only jsonDelete.
            if (request == "insert" || request == "update") { params.put("data", entity.getJson(request)) }
            else { params.put("data", entity.jsonDelete) }
        } catch (ex: JSONException) {
            // On a JSONException the error is reported through captureException, and the partly
            // filled params object is still returned and sent.
            this.captureException("ROOM_DATABASE",ex,"getParams()")
        }
        return params
    }

    //Response Handlers
    private fun insertResponse(entity: EntityCategory, listener: OnFinished, response: JSONObject, success: Boolean, message: String) {
        // The sync is tried whatever the success flag says, because syncLocal checks the reply
        // itself; the listener then gets the server's flag and message unchanged.
        syncLocal(entity, response)
        listener.onFinish(success, message)
    }

    private fun updateResponse(entity: EntityCategory, listener: OnFinished, response: JSONObject, success: Boolean, message: String) {
        if (success) {
            // On success the server's date is stored and server_update is cleared to 0, so the row
            // counts as in sync; on failure the local row is not touched.
            entity.server_date = this.getString(this.getData(response),"server_date")
            entity.server_update = 0
            database.updateCategory(entity)
        }
        listener.onFinish(success, message)
    }

    private fun deleteResponse(entity: EntityCategory, listener: OnFinished, response: JSONObject, success: Boolean, message: String) {
        if (!success) { Log.e(TAG, message) }
        // The server date is read even when success is false; an empty date makes deleteLocal
        // leave the deletion pending.
        val server_date = this.getString(this.getJsonObject(response, "data"),"server_date")
        deleteLocal(entity, server_date, message, listener)
    }

    //Error Handlers
    private fun onUpdateError(listener: OnFinished, error: Exception) {
        // Errors report failure and prefix the public method name, so the caller can tell which
        // request failed.
        listener.onFinish(false, "requestUpdate(): ${error.message}")
    }

    private fun onInsertError(listener: OnFinished, error: Exception) {
        listener.onFinish(false, "requestInsert(): ${error.message}")
    }

    private fun onDeleteError(listener: OnFinished, error: Exception) {
        listener.onFinish(false, "requestDelete(): ${error.message}")
    }

    //Timeout Handlers
    private fun onUpdateTimeout(listener: OnFinished, timeOut: String) { listener.onFinish(true, timeOut) }
    /**
     * A timeout is reported as success, with the timeout text passed on as the message.
     */
    private fun onInsertTimeout(listener: OnFinished, timeOut: String) { listener.onFinish(true, timeOut) }
    /**
     * A delete timeout still flags the row locally, with an empty server date so that
     * server_update becomes 1.
     */
    private fun onDeleteTimeout(entity: EntityCategory, listener: OnFinished, timeOut: String) { deleteLocal(entity, "", timeOut, listener) }

    //Set Local: without a server date the deletion stays pending for the next sync
    private fun deleteLocal(entity: EntityCategory, serverDate: String, message: String, listener: OnFinished) {
        if (serverDate.isEmpty()) { entity.server_update = 1 }
        else {
            entity.server_update = 0
            entity.server_date = serverDate
        }
        // The row is kept and only flagged with deleted = 1, and the listener gets success
        // whichever branch ran.
        entity.deleted = 1
        database.updateCategory(entity)
        listener.onFinish(true, message)
    }

}
