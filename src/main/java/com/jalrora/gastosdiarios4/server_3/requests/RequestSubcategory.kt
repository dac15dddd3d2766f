/*
 * Sends insert, update and delete requests for a subcategory to the server through RequestManager
 * and writes the outcome back to the local database. Each public method builds a JSON body with
 * getParams, checks canSendRequest, and gives the manager three callbacks made by companion
 * functions, each of which ends by calling the listener's onFinish. When a request cannot be sent,
 * delete still marks the row deleted locally with server_update set to 1, while insert and update
 * report success without touching the database. Delete responses and timeouts both go through
 * deleteLocal, insert responses go through syncLocal, and update responses write server_date
 * directly.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

class RequestSubcategory(private val context: Context, private val fk_subscription: Int): Services() {

    private val TAG = "REQUEST_SUBCATEGORY"
    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    /**
     * Marks the row deleted and records whether the server already has the change: an empty
     * serverDate (offline, timeout, or a reply without a date) sets server_update to 1, and any
     * other value sets 0 and stores that date. The listener is told true in every case, with the
     * given message.
     */
    private fun deleteLocal(category: EntitySubCategory, serverDate: String, message: String, listener: OnFinished) {
        if (serverDate.isEmpty()) category.server_update = 1
        else {
            category.server_update = 0
            category.server_date = serverDate
        }
        category.deleted = 1
        appDb.updateSubcategory(category)
        listener.onFinish(true, message)
    }

    /**
     * Only when successAndNotError accepts the response is the first element of its data turned
     * into an entity and merged with the local one; otherwise the local row is left as it was.
     */
    private fun syncLocal(entityLocal: EntitySubCategory, response: JSONObject?) {
        if (successAndNotError(response)) {
            val jsonValue = getJsonObject(getData(response), 0)
            val entityServer = EntitySubCategory(jsonValue)
            appDb.updateSubcategory(entityServer, entityLocal)
        }
    }

    /**
     * "insert" and "update" send entity.getJson(request, false), and any other request string
     * sends the delete form tied to fk_subscription. On a JSONException the error is captured and
     * the partly filled params are still returned.
     */
    fun getParams(entity: EntitySubCategory, request: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_subcategories")
            if (request == "insert" || request == "update")
                params.put("data", entity.getJson(request, false))
            else
                params.put("data", entity.getJsonDelete(fk_subscription))

        } catch (e: JSONException) {
            captureException(TAG, e, "getParams()")
        }
        return params
    }

    /**
     * Online, a timeout also deletes locally, so only a thrown error leaves the row untouched;
     * offline, the empty date makes deleteLocal set server_update to 1.
     */
    fun requestDelete(entity: EntitySubCategory, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "delete")
            requestManager.delete(
                params,
                onDeleteResponse(this,entity,listener),
                onDeleteTimeout(this,entity,listener),
                onDeleteError(listener)
            )
        } else deleteLocal(entity,"", "", listener)
    }

    /**
     * Offline, the listener gets true with an empty message and nothing is saved here; a timeout
     * also reports true.
     */
    fun requestInsert(entity: EntitySubCategory, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "insert")
            requestManager.insert(
                params,
                onInsertResponse(this, entity, listener),
                onInsertTimeout(listener),
                onInsertError(listener)
            )
        } else listener.onFinish(true, "")
    }

    fun requestUpdate(entity: EntitySubCategory, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParams(entity, "update")
            requestManager.update(
                params,
                onUpdateResponse(this, entity, listener),
                onUpdateTimeout(listener),
                onUpdateError(listener)
            )
        } else listener.onFinish(true, "")
    }

    companion object {

        /**
         * A non-ok reply is only logged and the row is still deleted locally; the date is read
         * from the reply's "data" object, and an empty result leaves server_update at 1.
         */
        private fun onDeleteResponse(
            subcategory: RequestSubcategory, category: EntitySubCategory,
            listener: OnFinished): (JSONObject?, Boolean, String) -> Unit = {
            response:            JSONObject? ,
            ok:                  Boolean     ,
            message:             String      ->
            if (!ok) Log.e(subcategory.TAG, message)
            val jsonData = subcategory.getJsonObject(response, "data")
            val serverDate = subcategory.getString(jsonData, "server_date")
            subcategory.deleteLocal(category, serverDate, message, listener)
        }

        private fun onDeleteError(listener: OnFinished): (Exception) -> Unit = { error:
            Exception ->
            listener.onFinish(false, "requestDelete(): " + error.message)
        }

        private fun onDeleteTimeout(
            subcategory: RequestSubcategory, category: EntitySubCategory,
            listener: OnFinished): (String) -> Unit = { string: String ->
            subcategory.deleteLocal(category, "", string, listener)
        }

        /**
         * syncLocal runs before the listener is told, and the reported result comes from
         * success(response), not from ok.
         */
        private fun onInsertResponse(subcategory: RequestSubcategory,
                                     category: EntitySubCategory, listener: OnFinished): (JSONObject?, Boolean, String) -> Unit = {
            response: JSONObject? ,
            ok: Boolean          ,
            message: String      ->
            subcategory.syncLocal(category, response)
            listener.onFinish(subcategory.success(response),message)
        }

        private fun onInsertError(listener: OnFinished): (Exception) -> Unit = {
            error: Exception ->
            listener.onFinish(false, "requestInsert(): " + error.message)
        }

        private fun onInsertTimeout(listener: OnFinished): (String) -> Unit = {
            string: String ->
            listener.onFinish(true, string)
        }

        private fun onUpdateResponse(
            subcategory: RequestSubcategory, category: EntitySubCategory,
            listener: OnFinished): (JSONObject?, Boolean, String) -> Unit = {
            response:           JSONObject? ,
            ok:                 Boolean     ,
            message:            String      ->
            if (ok) {
                // Stores the server's date and clears server_update so the row counts as synced; a
                // non-ok reply leaves the local row unchanged but still reaches the listener.
                val data = subcategory.getData(response)
                category.server_date = subcategory.getString(data, "server_date")
                category.server_update = 0
                subcategory.appDb.updateSubcategory(category)
            }
            listener.onFinish(ok,message)
        }

        private fun onUpdateError(listener: OnFinished): (Exception) -> Unit = {
            error: Exception ->
            listener.onFinish(false, "requestUpdate(): " + error.message)
        }

        private fun onUpdateTimeout(listener: OnFinished): (String) -> Unit = {
            string: String ->
            listener.onFinish(true, string)
        }
    }
}
