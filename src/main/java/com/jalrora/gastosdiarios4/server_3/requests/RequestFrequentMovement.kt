/*
 * Asks the server to delete the movements generated by a frequent operation and mirrors that
 * locally. The local step resets the operation instead of deleting it. requestDelete builds its
 * payload from the operation key plus the constructor's fk_user and fk_subscription, and both a
 * response and a timeout lead to deleteLocal. With server confirmation, the generated movements
 * are deleted in bulk and the operation's server_update is cleared. Otherwise, each movement is
 * deleted one by one with an EntityDeleted marker, and the operation is flagged with server_update
 * = 1. An exception during the request changes nothing locally.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

//Control the request specific for the frequent movement entity.
class RequestFrequentMovement(
    private val context: Context,
    private val fk_user: Int,
    private val fk_subscription: Int
) : Services() {
    private val TAG = "REQUEST_FREQUENT_MOVEMENT"
    private val appDb: AppDb = AppDb.getInstance(context)

    /**
     * Builds the envelope with option frequent_movements; if a JSONException is thrown, it is
     * captured and the partly filled object is returned.
     */
    private fun getParamsDelete(fk_frequent_operation: Int): JSONObject {
        val json = JSONObject()
        try {
            json.put("request", "delete")
            json.put("database", "MAIN")
            json.put("option", "frequent_movements")
            json.put("data", getJsonDelete(fk_frequent_operation))
        } catch (e: JSONException) {
            captureException(
                "ROOM_DATABASE",
                e,
                "FrequentMovement.getParams()"
            )
        }
        return json
    }
    /**
     * Identifies the target by operation key together with the subscription and user given to the
     * constructor.
     */
    fun getJsonDelete(fk_frequent_operation: Int): JSONObject {
        val json = JSONObject()
        try {
            json.put("fk_frequent_operation", fk_frequent_operation)
            json.put("fk_subscription", fk_subscription)
            json.put("fk_user", fk_user)
        } catch (e: JSONException) {
            captureException(
                "ROOM_DATABASE",
                e,
                "FrequentMovement.getJsonDelete()"
            )
        }
        return json
    }

    fun requestDelete(entity: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "FrequentMovement.requestDelete()")
        if (canSendRequest(context)) {
            // The operation key is force-unwrapped, so a null key throws before any request is
            // made.
            val params = getParamsDelete(entity.pk_frequent_operation!!)
            // A new RequestManager is created for each delete call.
            val requestManager = RequestManager(context)
            requestManager.delete(params,
                { s: JSONObject?, c: Boolean, m: String -> onDeleteResponse(this, entity, listener, s, c, m) },
                { s: String -> onDeleteTimeout(this, entity, listener, s) },
                { e: Exception -> onDeleteFailure(listener, e) })
        } else {
            // Offline, this follows the same path as an unconfirmed server delete.
            deleteLocal(entity, false, "", listener)
        }
    }

    /**
     * On every call, countered and status go back to 0 and date_next returns to date_initial. Only
     * the server_update value and the way movements are removed depend on delete.
     */
    private fun deleteLocal(entity: EntityFrequentOperation, delete: Boolean, message: String, listener: OnFinished) {
        //Reset the frequent operation and delete its movements.
        entity.countered = 0
        entity.status = 0
        entity.date_next = entity.date_initial
        val pk_frequent_operation = entity.pk_frequent_operation
        //If delete is true, the frequent movement was successful deleted by the server.
        if(delete){
            //Annul server update flag and delete the movements created by the frequent operation.
            entity.server_update = 0
            // On this branch the movements are removed without writing EntityDeleted markers.
            appDb.daoMovements().deleteFrequentRecords(pk_frequent_operation)
        }else{
            //Mark server update flag and delete the movements created by the frequent operation.
            entity.server_update = 1
            // The key is force-unwrapped here, whereas the confirmed branch passes it as it is.
            deleteLocalMovements(pk_frequent_operation!!)
        }
        //Update the frequent movement.
        appDb.updateFrequentOperation(entity)
        //Finish execution.
        listener.onFinish(true, message)
    }

    /**
     * For each movement, the marker is written before the row is deleted. An empty list does
     * nothing, and a movement with a null key throws.
     */
    private fun deleteLocalMovements(fk_frequent_operation: Int){
        //Delete the movements of the frequent operation and mark them for sync.
        val movements = appDb.daoMovements().getListByFrequentOperation(fk_frequent_operation)
        for (m in movements) {
            //Create delete record for sync.
            appDb.daoMarkedForDelete().insert(
                EntityDeleted("table_movements", "pk_movement", m.pk_movement!!,
                    fk_subscription, m.fk_user)
            )
            //Finally delete the movement locally.
            appDb.daoMovements().delete(m)
        }
    }

//region Interfaces.
    companion object {
        private fun onDeleteResponse(
            request: RequestFrequentMovement,
            entity: EntityFrequentOperation,
            listener: OnFinished,
            s: JSONObject?,
            c: Boolean,
            m: String
        ) {
            // A rejected delete is only logged, and the local reset still runs with c false.
            if(!c){
                Log.e(request.TAG, m)
            }
            request.deleteLocal(entity, c, m, listener)
        }

        private fun onDeleteTimeout(
            request: RequestFrequentMovement,
            entity: EntityFrequentOperation,
            listener: OnFinished,
            s: String
        ) {
            // A timeout is treated as unconfirmed, so the movements are deleted with markers and
            // the operation is flagged for upload.
            request.deleteLocal(entity,false, s, listener)
        }

        private fun onDeleteFailure(
            listener: OnFinished,
            e: Exception
        ) {
            val error = "FrequentMovement.requestDelete(): $e"
            // On an exception, the operation and its movements stay as they were, and failure is
            // reported.
            listener.onFinish(false, error)
        }
    }
//endregion
}
