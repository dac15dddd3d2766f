package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends transfer insert, update and delete requests and mirrors the result into Room. A transfer
 * is a pair of movements: an expense (-) and an income (+).
 */
class RequestTransfer(
    private val context: Context,
    private val fkUser: Int,
    private val fkSubscription: Int
) : Services() {

    private val TAG = "REQUEST_TRANSFER"
    private val database = AppDB.getInstance(context)
    private val requestManager = RequestManager(context)

    /**
     * Get parameters.
     * @param entityExpense Transfer movement (-).
     * @param entityIncome Transfer movement (+).
     * @param request API action: insert or update transfer.
     */
    fun getParams(entityExpense: EntityMovement, entityIncome: EntityMovement, request: String): JSONObject {
        val response = JSONObject()
        try {
            response.put("request", request)
            response.put("database", "MAIN")
            // Insert and update use option "transfer_2", while the delete payload built in
            // getParamsDelete uses "transfer".
            response.put("option", "transfer_2")

            // Any request other than "insert" or "update" leaves "data" out, so the payload
            // carries only request, database and option.
            if (request == "insert") {
                // Insert passes null where update passes the income movement's pk, so only an
                // update names the paired income row.
                val extra: Int? = null
                // The payload is built from the expense entity. The income side adds only its
                // account and amount, plus its pk on update.
                val account = entityIncome.fk_account
                response.put(
                    "data", entityExpense.getJsonTransfer(
                        request, account, extra, entityExpense.amount, entityIncome.amount
                    )
                )
            } else if (request == "update") {
                val idMove = entityIncome.pk_movement
                val account = entityIncome.fk_account
                response.put(
                    "data", entityExpense.getJsonTransfer(
                        request, account, idMove, entityExpense.amount, entityIncome.amount
                    )
                )
            }
        } catch (e: JSONException) {
            // A JSON failure is reported and the partly filled object is still returned, so
            // callers always get a non-null payload.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return response
    }

    /**
     * Delete request.
     * @param pkMovement1 Movement 1.
     * @param pkMovement2 Movement 2.
     * @param listener Listener that handles: request result.
     */
    fun requestDelete(pkMovement1: Int, pkMovement2: Int, listener: OnFinished) {

        // Variables
        var message: String

        Log.i(TAG, "requestDelete()")

        // When nothing can be sent, both rows are still deleted locally, and each one is recorded
        // in the marked-for-delete table because serverDate is empty.
        when (canSendRequest(context)) {
            true -> {
                val params = getParamsDelete(pkMovement1, pkMovement2)
                requestManager.delete(
                    params,
                    { response, success, message -> deleteResponseHandler(pkMovement1, pkMovement2, listener, success, response, message) },
                    { message -> notifyDeleteTimeout(pkMovement1, pkMovement2, listener, message) },
                    { e -> notifyDeleteFailure(listener, e) }
                )
            }
            false -> {
                // An empty message makes the listener report success with no text.
                message = ""
                deleteLocal(pkMovement1, pkMovement2, "", message, listener)
            }
        }
    }

    /**
     * Insert request.
     * @param entityExpense Transfer movement (-).
     * @param entityIncome Transfer movement (+).
     * @param listener Listener that handles: request result.
     */
    fun requestInsert(entityExpense: EntityMovement, entityIncome: EntityMovement, listener: OnFinished) {

        // Variables
        val action = "insert"
        val params: JSONObject

        Log.i(TAG, "requestInsert()")

        when (canSendRequest(context)) {
            true -> {
                // Insert on server
                params = getParams(entityExpense, entityIncome, action)
                requestManager.insert(
                    params,
                    { response, success, message -> insertResponseHandler(entityExpense, entityIncome, listener, success, response, message) },
                    { message -> notifyInsertSuccess(listener, message) },
                    { e -> notifyInsertFailure(listener, e) }
                )
            }
            // Offline insert reports success without touching the local database.
            false -> { listener.onFinish(true, "") }
        }
    }

    /**
     * Update request.
     * @param entityExpense Transfer movement (-).
     * @param entityIncome Transfer movement (+).
     * @param listener Listener that handles: request result.
     */
    fun requestUpdate(entityExpense: EntityMovement, entityIncome: EntityMovement, listener: OnFinished) {

        // Variables
        val action = "update"
        val params: JSONObject

        Log.i(TAG, "requestUpdate()")

        when (canSendRequest(context)) {
            true -> {
                // Update on server
                params = getParams(entityExpense, entityIncome, action)
                requestManager.update(
                    params,
                    { response, success, message -> updateSyncAndNotify(entityExpense, entityIncome, listener, response, success, message) },
                    { message -> notifyUpdateSuccess(listener, message) },
                    { e -> notifyUpdateFailure(listener, e) }
                )
            }
            // Offline update reports success without touching the local database.
            false -> { listener.onFinish(true, "") }
        }
    }

    /**
     * Get parameters.
     * @param pkMovement1 Movement 1.
     * @param pkMovement2 Movement 2.
     */
    private fun getParamsDelete(pkMovement1: Int, pkMovement2: Int): JSONObject {
        val response = JSONObject()
        try {
            response.put("request", "delete")
            response.put("database", "MAIN")
            response.put("option", "transfer")
            response.put("data", getData(pkMovement1, pkMovement2))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "RequestMovement: getParamsDelete()")
        }
        return response
    }

    /**
     * Get data to send server delete.
     * @param pkMovement1 Movement 1.
     * @param pkMovement2 Movement 2.
     */
    private fun getData(pkMovement1: Int, pkMovement2: Int): JSONObject {
        val response = JSONObject()
        try {
            response.put("pk_movement_1", pkMovement1)
            response.put("pk_movement_2", pkMovement2)
            response.put("fk_subscription", fkSubscription)
            response.put("fk_user", fkUser)
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getData()")
        }
        return response
    }

    /**
     * Delete the transfer movements from the local database.
     * @param serverDate Server date from server.
     */
    fun deleteLocal(
        pkMovement1: Int,
        pkMovement2: Int,
        serverDate: String,
        message: String,
        listener: OnFinished
    ) {
        // Delete movements from room database.
        val movements = listOf(pkMovement1, pkMovement2)

        // Either pk may already be gone. Missing rows are skipped and the listener is still called
        // once.
        for (pkMovement in movements) {
            val entity = database.daoMovements().get(pkMovement)

            if (entity != null) {
                // Synchronize or mark to be deleted.
                if (serverDate.isEmpty()) {
                    database.daoMarkedForDelete().insert(
                        EntityDeleted(
                            "table_movements", "pk_movement",
                            entity.pk_movement, fkSubscription, entity.fk_user
                        )
                    )
                } else {
                    entity.server_date = serverDate
                }

                // Delete.
                database.daoMovements().delete(entity)
            }
        }

        // Always reports true, even when neither movement was found.
        listener.onFinish(true, message)
    }

    /**
     * Synchronize local database with server database.
     * @param entityExpense Transfer movement (-).
     * @param entityIncome Transfer movement (+).
     * @param response JSONObject.
     */
    private fun syncLocal(entityExpense: EntityMovement, entityIncome: EntityMovement, response: JSONObject) {

        // Variables
        var server_date: String
        var server_pk: Int
        var fk_movement: Int?

        if (successAndNotError(response)) {
            val jsonData = getData(response)
            for (i in 0 until jsonData.length()) {
                val json = getJsonObject(jsonData, i)
                val sign = getString(json, "sign")
                server_date = getString(json, "server_date")
                server_pk = getInt(json, "pk_movement")
                // The server returns one entry per side. Sign "+" maps to the income row and any
                // other sign maps to the expense row.
                fk_movement = if (sign == "+") entityIncome.pk_movement else entityExpense.pk_movement
                try {
                    // Receives the server pk, the local pk and the server date for that side.
                    database.daoMovements().recordSynchronized(server_pk, fk_movement, server_date)
                } catch (e: SQLiteConstraintException) {
                    // A constraint violation is logged, and the loop goes on with the other side.
                    Log.e(TAG, "syncLocal(): ${e.message}")
                }
            }
        }
    }

    /**
     * Notify that the insert request has timed out.
     * @param message Message to be displayed to user.
     */
    private fun notifyInsertSuccess(onFinished: OnFinished, message: String) {
        onFinished.onFinish(true, message)
    }

    /**
     * Update local database and notify request success.
     * @param response JSONObject from Api.
     */
    private fun updateSyncAndNotify(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        onFinished: OnFinished,
        response: JSONObject,
        success: Boolean,
        message: String,
    ) {
        syncLocal(entityExpense, entityIncome, response)
        // The outcome comes from the response body, not from the transport success flag.
        onFinished.onFinish(successAndNotError(response), message)
    }

    /**
     * Notify if insert request has not been success.
     * @param error Error description from catch exception.
     */
    private fun notifyInsertFailure(onFinished: OnFinished, error: Exception) {
        onFinished.onFinish(false, "requestInsert(): ${error.message}")
    }

    /**
     * Handle response from insert transfer movement.
     * @param response JSONObject from Api.
     */
    private fun insertResponseHandler(
        entityExpense: EntityMovement,
        entityIncome: EntityMovement,
        onFinished: OnFinished,
        success: Boolean,
        response: JSONObject,
        message: String,
    ) {
        syncLocal(entityExpense, entityIncome, response)
        // Insert reports the transport success flag. Local sync still happens only when the body
        // says success.
        onFinished.onFinish(success, message)
    }

    /**
     * Notify that the update request has timed out.
     */
    private fun notifyUpdateSuccess(onFinished: OnFinished, message: String) {
        onFinished.onFinish(true, message)
    }

    /**
     * Notify if update request has not been success.
     * @param error Error description from catch exception.
     */
    private fun notifyUpdateFailure(onFinished: OnFinished, error: Exception) {
        onFinished.onFinish(false, "requestUpdate(): ${error.message}")
    }

    /**
     * Notify if post request has not been success.
     * @param error Error description from catch exception.
     */
    private fun notifyDeleteFailure(onFinished: OnFinished, error: Exception) {
        onFinished.onFinish(false, "requestDelete(): ${error.message}")
    }

    /**
     * Mark delete local record if post has time out.
     * @param pkMovement1 Movement 1.
     * @param pkMovement2 Movement 2.
     * @param message error message.
     */
    private fun notifyDeleteTimeout(pkMovement1: Int, pkMovement2: Int, onFinished: OnFinished, message: String) {
        deleteLocal(pkMovement1, pkMovement2, "", message, onFinished)
    }

    /**
     * Handle delete response and notify user.
     * @param response JSONObject from API.
     */
    private fun deleteResponseHandler(
        pkMovement1: Int,
        pkMovement2: Int,
        onFinished: OnFinished,
        success: Boolean,
        response: JSONObject,
        message: String
    ) {
        // A failure is only logged here, and the local delete goes ahead regardless.
        if (!success) Log.e(TAG, message)
        val responseData = getJsonObject(response, "data")
        // A non-empty server_date means no marked-for-delete record is written for either
        // movement.
        val serverDate = getString(responseData, "server_date")
        deleteLocal(pkMovement1, pkMovement2, serverDate, message, onFinished)
    }
}
