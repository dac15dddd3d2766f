/*
 * Sends debt inserts, updates and deletes to the server through RequestManager and keeps the local
 * Room table in step through AppDb. A deleted debt is always removed from Room. When the server
 * has not confirmed the delete, a marker row is first written to the deleted-records table. The
 * fk_subscription given at construction is used both in delete bodies and in those marker rows.
 * Offline runs and timeouts are reported to the listener as success, while the error callback
 * reports failure with the error's message.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

class RequestDebt(private val context: Context, private val fk_subscription: Int) : Services() {

    private val TAG: String = "REQUEST_DEBT"
    private val appDb: AppDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    //#########################################__DELETE__#########################################//
    fun requestDelete(entity: EntityDebt, listener: Services.OnFinished) {

        Log.i(TAG, "requestDelete()")

        // Offline, deleteLocal runs with success false, so a marker row is written before the debt
        // is removed.
        if (canSendRequest(context)) {

            val params: JSONObject = getParams(entity, "delete")

            requestManager.delete(
                params,
                { _, success, message ->
                    if (!success) Log.e(TAG, message)
                    // The server's success flag decides whether a marker row is needed. A timeout
                    // counts as unconfirmed, while the error callback reports failure without
                    // touching the local table.
                    deleteLocal(entity, success, message, listener)
                },
                { timeOut -> deleteLocal(entity, false, timeOut, listener) },
                { error -> listener.onFinish(false, "requestDelete(): " + error.message) }
            )

        } else deleteLocal(entity, false, "", listener)

    }//end-requestDelete()

    /**
     * Insert and update send getJson(request, false). Any other request, such as delete, sends
     * getJsonDelete with this instance's fk_subscription. A JSONException goes to
     * captureException, and the params built so far are returned.
     */
    fun getParams(entity: EntityDebt, request: String): JSONObject {

        val params = JSONObject()
        try {

            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "table_debts")

            if (request == "insert" || request == "update")
                params.put("data", entity.getJson(request, false))
            else params.put("data", entity.getJsonDelete(fk_subscription))


        } catch (e: JSONException) { captureException("ROOM_DATABASE", e, "getParams()") }

        return params
    }//end-getParams()

    private fun deleteLocal(entity: EntityDebt, success: Boolean, message: String, listener: Services.OnFinished) {

        //Programar el id en la tabla __delete.
        if (!success) {

            // The marker stores the table name, the key column name, the debt's key converted to
            // Int, the subscription and the debt's user.
            appDb.daoMarkedForDelete().insert( EntityDeleted(
                    "table_debts",
                    "pk_debt",
                    entity.pk_debt.toInt(),
                    fk_subscription,
                    entity.fk_user
                )
            )
        }

        //Eliminar de Room database.
        appDb.daoDebts().delete(entity)

        // By this point the local row has been deleted on every path, so the listener is told
        // success with the server or timeout message.
        listener.onFinish(true, message)
    }//end-deleteLocal()

    //###########################################################################################//

    //#########################################__INSERT__########################################//
    fun requestInsert(entity: EntityDebt, listener: Services.OnFinished) {

        Log.i(TAG, "requestInsert()")

        // Offline, nothing is sent and the listener gets success with an empty message.
        if (canSendRequest(context)) {

            val params: JSONObject = getParams(entity, "insert")

            requestManager.insert(
                params,
                { response, success, message ->
                    syncLocal(entity, response)
                    // syncLocal runs first, so the local row is reconciled before the caller hears
                    // the server's success flag.
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestInsert(): " + error.message) },

            )
        } else listener.onFinish(true, "")

    }//end-requestInsert()

    //###########################################################################################//

    //#########################################__UPDATE__########################################//
    fun requestUpdate(entity: EntityDebt, listener: Services.OnFinished) {

        Log.i(TAG, "requestUpdate()")

        if (canSendRequest(context)) {

            val params: JSONObject = getParams(entity, "update")

            requestManager.update(
                params,
                { response, success, message ->
                    if (success) {
                        // Only a successful update stores the server date and clears server_update
                        // before saving through updateDebt. A failure leaves the local row as it
                        // was.
                        entity.server_date = getString(getData(response), "server_date")
                        entity.server_update = 0
                        appDb.updateDebt(entity)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestUpdate(): " + error.message) }
            )

        } else listener.onFinish(true, "")

    }//end-requestUpdate()

    //###########################################################################################//



    private fun syncLocal(entityLocal: EntityDebt, response: JSONObject) {

        // The local row changes only when successAndNotError accepts the response.
        if (successAndNotError(response)) {

            val data: JSONObject = getData(response)
            // The server copy is rebuilt from the element that getJsonObject takes at index 0 of
            // the data object.
            val entityServer = EntityDebt(getJsonObject(data, 0))

            // Both copies are logged before the two-argument updateDebt receives the server and
            // local versions.
            Log.i(TAG, "entityServer: $entityServer")
            Log.i(TAG, "syncLocal: $entityLocal")

            appDb.updateDebt(entityServer, entityLocal)
        }
    }//end-syncLocal()

}// end-class
