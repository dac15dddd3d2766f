/*
 * Sends transfer operations (a paired expense and income movement) to the server through
 * RequestManager, then brings the local Room movements table in line with the reply. Insert and
 * update build a "transfer_2" payload from both entities. On a response, syncLocal maps each
 * returned server row back to its device movement by sign. Delete sends a "transfer" payload keyed
 * by the two movement ids and then removes both rows locally. Each handler reports back through
 * the OnFinished listener; when canSendRequest is false, insert and update just report success,
 * while delete still removes the rows and records them as marked for delete.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

/**
 * fk_user and fk_subscription only go into delete payloads and EntityDeleted records; insert and
 * update take every identifier from the movement entities.
 */
class RequestTransfer(private val context: Context,
                      private val fk_user: Int,
                      private val fk_subscription: Int):Services() {


    private val TAG = "REQUEST_TRANSFER"
    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    // DELETE TRANSFER DATA***************************************************************
    private fun getData(pk_movement_1:Int,pk_movement_2:Int): JSONObject {
        // Builds the nested "data" object of a delete request from both movement keys plus the
        // subscription and user given to the constructor; a JSONException goes to captureException
        // and the partly filled object is still returned.
        val data = JSONObject()
        try {
            data.put("pk_movement_1",pk_movement_1)
            data.put("pk_movement_2",pk_movement_2)
            data.put("fk_subscription",fk_subscription)
            data.put("fk_user",fk_user)
        } catch (ex: JSONException) {
            captureException("ROOM_DATABASE",ex,"getData()")
        }
        return data
    }
    private fun getParamsDelete(pk_movement_1:Int,pk_movement_2:Int): JSONObject {

        // Delete uses option "transfer", whereas insert and update in getParams use "transfer_2".
        val paramsDelete = JSONObject()
        try {
            paramsDelete.put("request", "delete")
            paramsDelete.put("database","MAIN")
            paramsDelete.put("option","transfer")
            paramsDelete.put("data", getData(pk_movement_1, pk_movement_2))
        } catch (ex: JSONException) {
            captureException("ROOM_DATABASE",ex,"RequestMovement: getParamsDelete()")
        }

        return paramsDelete
    }

    // INSERT TRANSFER PARAM***************************************************************
    fun requestInsert(entityExpense: EntityMovement, entityIncome: EntityMovement, listener: OnFinished) {
        Log.i(TAG,"requestInsert()")
        // When canSendRequest is false nothing is sent or synced, yet the listener still gets
        // success with an empty message.
        if(canSendRequest(context)){
            val params = getParams(entityExpense,entityIncome,"insert")
            // The three callbacks receive a parsed response, a timeout text or an exception, and
            // each handler below calls listener.onFinish exactly once.
            requestManager.insert(params,
                { response, isSuccess, message ->
                    onInsertResponse(entityExpense, entityIncome, listener, response, isSuccess, message)
                },
                { timeOut -> onInsertSuccess(listener, timeOut) },
                { error -> onInsertError(listener, error) }
            )
        }else{
            listener.onFinish(true,"")
        }
    }

    // UPDATE TRANSFER PARAM***************************************************************
    fun requestUpdate(entityExpense: EntityMovement, entityIncome: EntityMovement, listener: OnFinished) {
        Log.i(TAG,"requestUpdate()")
        if(canSendRequest(context)){
            val params = getParams(entityExpense,entityIncome,"update")
            requestManager.update(params,
                { response, isSuccess, message ->
                    onUpdateResponse(entityExpense, entityIncome, listener, response, isSuccess, message)
                },
                { timeOut -> onUpdateTimeout(listener, timeOut) },
                { error -> onUpdateError(listener, error) }
            )
        }else{
            listener.onFinish(true,"")
        }
    }

    // DELETE TRANSFER PARAM***************************************************************
    fun requestDelete(pk_movement_1:Int, pk_movement_2:Int, listener: OnFinished) {
        Log.i(TAG,"requestDelete()")
        // Unlike insert and update, the offline path still deletes locally, and the empty
        // serverDate makes deleteLocal record each row in the marked-for-delete table.
        if(canSendRequest(context)){
            val params = getParamsDelete(pk_movement_1,pk_movement_2)
            requestManager.delete(params,
                { response, isSuccess, message ->
                    onDeleteResponse(pk_movement_1, pk_movement_2, listener, response, isSuccess, message)
                },
                { timeOut -> onDeleteTimeout(pk_movement_1, pk_movement_2, listener, timeOut) },
                { error -> onDeleteError(listener, error) }
            )
        }else{
            deleteLocal(pk_movement_1,pk_movement_2,"","",listener)
        }
    }


    private fun onDeleteResponse(pk_movement_1: Int, pk_movement_2: Int, listener: OnFinished, response: JSONObject?, isSuccess: Boolean, message: String) {
        // A failed response is only logged. The rows are deleted locally anyway, and if
        // server_date comes back empty they are also recorded as marked for delete.
        if(!isSuccess)Log.e(TAG,message)
        val data = getJsonObject(response, "data")
        val serverDate = getString(data, "server_date")
        deleteLocal(pk_movement_1, pk_movement_2, serverDate, message, listener)
    }

    private fun onDeleteTimeout(pk_movement_1: Int, pk_movement_2: Int, listener: OnFinished, timeOut: String) {
        // A timeout is handled like an offline delete: with an empty serverDate both rows are
        // recorded as marked for delete, and the timeout text goes to the listener.
        deleteLocal(pk_movement_1, pk_movement_2, "", timeOut, listener)
    }

    private fun onDeleteError(listener: OnFinished, error: Exception) {
        // On an exception nothing is deleted locally and the listener gets failure.
        listener.onFinish(false, "requestDelete(): ${error.message}")
    }

    private fun onInsertResponse(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        listener: OnFinished,
        response: JSONObject?,
        isSuccess: Boolean,
        message: String
    ) {
        // Local rows are synced before the listener is told, and only when successAndNotError
        // holds; the listener receives the manager's own isSuccess flag.
        syncLocal(entityExpense, entityIncome, response)
        listener.onFinish(isSuccess, message)
    }

    private fun onInsertError(
        listener: OnFinished,
        error: Exception
    ) {
        listener.onFinish(false, "requestInsert(): ${error.message}")
    }

    /**
     * Wired as the insert timeout callback: it reports success with the timeout text and leaves
     * the local rows unsynchronized.
     */
    private fun onInsertSuccess(listener: OnFinished, timeOut: String) {
        listener.onFinish(true, timeOut)
    }

    private fun onUpdateResponse(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        listener: OnFinished,
        response: JSONObject?,
        isSuccess: Boolean,
        message: String
    ) {
        syncLocal(entityExpense, entityIncome, response)
        // Unlike insert, success is recomputed from the response body with successAndNotError
        // instead of using the manager's isSuccess flag.
        listener.onFinish(successAndNotError(response), message)
    }

    private fun onUpdateTimeout(listener: OnFinished, timeOut: String) {
        listener.onFinish(true, timeOut)
    }

    private fun onUpdateError(listener: OnFinished, error: Exception) {
        listener.onFinish(false, "requestUpdate(): ${error.message}")
    }

    // PARAMS TRANSFER*******************************************************************************
    fun getParams(entityExpense:EntityMovement, entityIncome:EntityMovement, request:String): JSONObject{

        // The payload is built from the expense entity, adding the income side's account, both
        // amounts and, for update only, the income's pk_movement; insert passes null for that key.
        // Any other request string yields a payload with no "data" key.
        val params = JSONObject()
        try {

            params.put("request",request)
            params.put("database","MAIN")
            params.put("option","transfer_2")

            if(request == "insert") {
                params.put(
                    "data",
                    entityExpense.getJsonTransfer(
                        "insert",
                        entityIncome.fk_account,
                        null,
                        entityExpense.amount,
                        entityIncome.amount
                    )
                )
            }else if(request == "update") {
                params.put(
                    "data",
                    entityExpense.getJsonTransfer(
                        "update",
                        entityIncome.fk_account,
                        entityIncome.pk_movement,
                        entityExpense.amount,
                        entityIncome.amount
                    )
                )
            }
        } catch (ex: JSONException) {
            captureException("ROOM_DATABASE",ex,"getParams()")
        }
        return params
    }

    // AFTER REQUEST********************************************************************************************
    private fun syncLocal(expense:EntityMovement, income:EntityMovement, response: JSONObject?){

        //VALIDATE IF SUCCESS AND NOT ERROR*******************************************************************
        if (successAndNotError(response)) {

            // Each element of the response data array describes one side of the transfer, and its
            // sign picks the device row: "+" maps to the income movement, anything else to the
            // expense. For example, {sign:"+", pk_movement:812} records income.pk_movement as
            // synced under server id 812.
            val data = getData(response)
            for (c in 0 until data.length()) {

                val json = getJsonObject(data, c)
                val sign = getString(json, "sign")
                val serverDate = getString(json, "server_date")
                val pk_movement_server = getInt(json, "pk_movement")
                val fk_movement_device: Int? = (if(sign == "+") income.pk_movement else expense.pk_movement)

                // A constraint violation on one row is logged and the loop moves on, so the other
                // side of the transfer can still be synced.
                try {
                    appDb.daoMovements().recordSynchronized(
                        pk_movement_server,
                        fk_movement_device,
                        serverDate
                    )
                } catch (ex: SQLiteConstraintException) {
                    Log.e(TAG, "syncLocal(): ${ex.message}")
                }
            }
        }
    }

    // AFTER REQUEST*********************************************************************************************
    fun deleteLocal(pk_movement_1:Int, pk_movement_2:Int,
                    serverDate:String, message:String, listener: OnFinished) {

        // DELETE MOVEMENT LOCALLY*****************************************************************************
        for(pk_movement in arrayOf(pk_movement_1,pk_movement_2)) {
            // Both ids are handled the same way, and an id with no local row is skipped silently.
            val localMovement = appDb.daoMovements().get(pk_movement)
            if(localMovement != null) {
                // An empty serverDate means the server gave no confirmation date, so the key is
                // recorded in the marked-for-delete table together with this subscription and the
                // movement's own fk_user.
                if (serverDate.isEmpty()) {
                    appDb.daoMarkedForDelete().insert(
                        EntityDeleted(
                            "table_movements",
                            "pk_movement",
                            localMovement.pk_movement,
                            fk_subscription,
                            localMovement.fk_user
                        )
                    )
                } else {
                    // With a confirmed date, the value is only set on the entity right before it
                    // is deleted.
                    localMovement.server_date = serverDate
                }
                appDb.daoMovements().delete(localMovement)
            }
        }

        // The listener always gets success here, whatever happened to the request; message carries
        // the server or timeout text.
        listener.onFinish(true,message)
    }


}
