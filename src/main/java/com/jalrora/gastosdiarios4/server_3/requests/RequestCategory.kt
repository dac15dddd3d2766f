/*
 * Sends category inserts, updates and deletes to the server through RequestManager, then mirrors
 * each outcome into the local Room database through AppDb. Each public request method first asks
 * canSendRequest. When that returns false, nothing is sent, and the caller's listener is told
 * success with an empty message. getParams builds the shared JSON body. Three callbacks on each
 * request (response, timeout, error) decide what happens to the local row and what the listener
 * hears. Timeouts are reported as success, while the error callback reports failure with the
 * error's message.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

class RequestCategory(private val context: Context) : Services() {

    private val TAG: String = "REQUEST_CATEGORY"
    private val appDb: AppDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    //#########################################__DELETE__#########################################//
    fun requestDelete(entity: EntityCategory, listener: Services.OnFinished) {

        Log.i(TAG, "requestDelete()")

        // Offline, the category is still soft-deleted locally with an empty server date, which
        // leaves it flagged for a later server delete.
        if (canSendRequest(context)) {

            val params: JSONObject = getParams(entity, "delete")

            // The timeout callback takes the same pending path as the offline branch. The error
            // callback only reports failure and leaves the local row untouched.
            requestManager.delete(
                params,
                { response, success, message ->
                    if (!success) Log.e(TAG, message)
                    // This runs even when success is false, after logging. The server_date read
                    // from the response's data object then decides the local state: a non-empty
                    // date takes the confirmed branch of deleteLocal, an empty one the pending
                    // branch.
                    deleteLocal(entity, getString(getJsonObject(response, "data"), "server_date"), message, listener)
                },
                { timeOut -> deleteLocal(entity, "", timeOut, listener) },
                { error -> listener.onFinish(false, "requestDelete(): " + error.message) }
            )

        } else deleteLocal(entity, "", "", listener)

    }//end-requestDelete()

    /**
     * Builds the request body: request type, database, target table and the entity's JSON. Insert
     * and update send getJson(request), and any other request string, such as delete, sends
     * jsonDelete. A JSONException is passed to captureException, and the params built so far are
     * still returned.
     */
    fun getParams(entity: EntityCategory, request: String): JSONObject {

        val params = JSONObject()
        try {

            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_categories")

            if (request == "insert" || request == "update")
                params.put("data", entity.getJson(request))
            else params.put("data", entity.jsonDelete)


        } catch (e: JSONException) { captureException("ROOM_DATABASE", e, "getParams()") }

        return params
    }//end-getParams()

    /**
     * Soft-deletes the category. Both branches set deleted to 1, and the row is updated rather
     * than removed, so its server state stays recorded.
     */
    private fun deleteLocal(
        entity: EntityCategory,
        serverDate: String,
        message: String,
        listener: Services.OnFinished
    ) {

        entity.apply {

            if (serverDate.isEmpty()) { //Marcar para delete && actualizar.
                server_update = 1
                deleted = 1

            } else { //Actualizar day update con server date.
                server_update = 0
                server_date = serverDate
                deleted = 1
            }
        }

        appDb.updateCategory(entity)
        // The listener always gets success here, even after a failed server response, because the
        // local delete has already been applied.
        listener.onFinish(true, message)
    }//end-deleteLocal()

    //###########################################################################################//

    //#########################################__INSERT__########################################//
    fun requestInsert(entity: EntityCategory, listener: Services.OnFinished) {

        Log.i(TAG, "requestInsert()")

        // Offline, nothing is sent and the listener gets success with an empty message. This
        // method does not change the local row in that case.
        if (canSendRequest(context)) {

            val params: JSONObject = getParams(entity, "insert")

            requestManager.insert(
                params,
                { response, success, message ->
                    syncLocal(entity, response)
                    // syncLocal runs before the listener, so the local row is already reconciled
                    // when the caller is notified. The listener still receives the server's own
                    // success flag and message.
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestInsert(): " + error.message) },
            )

        } else listener.onFinish(true, "")

    }//end-requestInsert()

    //###########################################################################################//

    //#########################################__UPDATE__########################################//
    fun requestUpdate(entity: EntityCategory, listener: Services.OnFinished) {

        Log.i(TAG, "requestUpdate()")

        if (canSendRequest(context)) {

            val params: JSONObject = getParams(entity, "update")

            requestManager.update(
                params,
                { response, success, message ->
                    if (success) {
                        // Only a successful update stores the server's date and clears
                        // server_update. On failure this method leaves the local row as it was.
                        entity.server_date = getString(getData(response), "server_date")
                        entity.server_update = 0
                        appDb.updateCategory(entity)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestUpdate(): " + error.message) }
            )

        } else listener.onFinish(true, "")

    }//end-requestUpdate()

    //###########################################################################################//




    private fun syncLocal(entityLocal: EntityCategory, response: JSONObject) {

        // Reconciliation happens only when successAndNotError accepts the response. Otherwise the
        // local row stays unchanged.
        if (successAndNotError(response)) {

            val data: JSONObject = getData(response)
            // The server's version is rebuilt from the element that getJsonObject takes at index 0
            // of the data object.
            val entityServer = EntityCategory(getJsonObject(data, 0))

            // Both the server copy and the local copy are handed to the two-argument
            // updateCategory.
            appDb.updateCategory(entityServer, entityLocal)
        }
    }//end-syncLocal()


}// end-class
