/*
 * Asks the server to delete all movements generated from one frequent operation and resets that
 * operation locally so it starts again from its initial date. The request carries the operation
 * key with the subscription and user given to the constructor. Local movements are removed and the
 * operation row is updated on every path except a thrown request error. When the server did not
 * confirm, each movement is queued in the marked-for-delete table and the operation is flagged
 * with server_update = 1.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestFrequentMovement(private val context: Context,
                              private val fkUser: Int,
                              private val fkSubscription: Int) : Services() {
    private val TAG = "REQUEST_FREQUENT_MOVEMENT"
    private val database: AppDB

    fun requestDelete(entity: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "FrequentMovement.requestDelete()")
        if (canSendRequest(context)) {
            val params = getParamsDelete(entity.pk_frequent_operation)
            // A new RequestManager is built for each call; a timeout is treated like an
            // unconfirmed deletion.
            RequestManager(context).delete(params,
                { response: JSONObject?, success: Boolean, message: String ->
                    if(!success) Log.e(TAG, message)
                    deleteLocal(entity, success, message, listener)
                },
                { timeOut: String ->
                    deleteLocal(
                        entity,
                        false,
                        timeOut,
                        listener
                    )
                }
            ) { error: Exception ->
                listener.onFinish(false, "FrequentMovement.requestDelete(): " + error.message)
            }
        } else {
            deleteLocal(entity, false, "", listener)
        }
    }

    private fun deleteLocal(entity: EntityFrequentOperation, success: Boolean,
                            message: String, listener: OnFinished) {
        // The operation itself is kept, not removed: its counter and status go to 0 and date_next
        // returns to date_initial.
        entity.countered = 0
        entity.status = 0
        entity.date_next = entity.date_initial
        val pkFrequentOperation = entity.pk_frequent_operation
        // On confirmation the movements are removed in bulk; otherwise they are removed one by one
        // so each can be queued for a later delete on the server.
        if (success) {
            entity.server_update = 0
            //Delete frequent movements
            database.daoMovements().deleteFrequentRecords(pkFrequentOperation)
        } else {
            entity.server_update = 1
            // The !! throws if the operation has no primary key.
            deleteLocalMovements(pkFrequentOperation!!)
        }
        database.updateFrequentOperation(entity)
        listener.onFinish(true, message)
    }

    private fun deleteLocalMovements(fkFrequentOperation: Int) {
        val movements = database.daoMovements()
                .getListByFrequentOperation(fkFrequentOperation)
        // Each movement gets a marked-for-delete entry with its own user before its row is
        // deleted; an empty list queues nothing.
        for (movement in movements) {
            database.daoMarkedForDelete().insert(
                    EntityDeleted("table_movements", "pk_movement",
                            movement.pk_movement, fkSubscription, movement.fk_user)
            )
            database.daoMovements().delete(movement)
        }
    }

    /* Params */
    private fun getParamsDelete(fkFrequentOperation: Int): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "delete")
            params.put("database", "MAIN")
            params.put("option", "frequent_movements")
            params.put("data", getJsonDelete(fkFrequentOperation))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "FrequentMovement.getParams()")
        }
        return params
    }

    /**
     * Used as the data block of the delete envelope; the subscription and user come from the
     * constructor, not from the entity.
     */
    fun getJsonDelete(fkFrequentOperation: Int): JSONObject {
        val json = JSONObject()
        try {
            json.put("fk_frequent_operation", fkFrequentOperation)
            json.put("fk_subscription", fkSubscription)
            json.put("fk_user", fkUser)
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "FrequentMovement.getJsonDelete()")
        }
        return json
    }

    init {
        database = AppDB.getInstance(context)
    }
}
