/*
 * Sends insert, update, delete and scheduler requests for frequent operations to the server
 * through RequestManager, and applies each outcome to the local database held by AppDB. Each
 * public request method first checks canSendRequest; when that fails it either applies a local
 * fallback or reports straight to the listener. Server replies go to private response, timeout and
 * error handlers. Execute-all, execute-one and update-one replies all pass through syncLocal. It
 * runs DbSync.frequentOperations, then DbSync.movements, and only then calls the listener. The
 * database and request manager are created once per instance and shared by every call.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.db.DbSync
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * fkUser is only sent by the execute-all payload. fkSubscription goes into the delete payload and
 * into the deleted-record marker.
 */
class RequestFrequentOperation(
    private val context: Context,
    private val fkUser: Int,
    private val fkSubscription: Int
) : Services() {

    private val TAG = "REQUEST_FREQUENT_OPERATION"

    /**
     * Request name shared by the three scheduler payloads. getParams instead puts the CRUD verb in
     * "request" and the table name in "option".
     */
    private val OPERATION_SCHEDULER = "operation_scheduler"
    private val database: AppDB = AppDB.getInstance(context)
    private val requestManager: RequestManager = RequestManager(context)

    /**
     * Both a server reply and a timeout end in deleteLocal. A thrown error only reports failure
     * and leaves the local row untouched.
     */
    fun requestDelete(entity: EntityFrequentOperation, listener: Services.OnFinished) {
        Log.i(TAG, "FrequentOperation.requestDelete()")

        if (canSendRequest(context)) {

            var params: JSONObject = getParams(entity, "delete", "table_frequent_operations")

            requestManager.delete(params,
                { response, success, message ->
                    onDeleteResponse(this, entity, listener, response, success, message)
                },
                { timeOut ->
                    onDeleteTimeout(this, entity, listener, timeOut)
                },
                { error ->
                    onDeleteError(listener, error)
                }
            )
        } else {
            // Offline: success=false makes deleteLocal write a deleted-record marker before
            // removing the row, yet the listener still receives true.
            deleteLocal(entity, false, "", listener)
        }
    }

    /**
     * The server's reply is merged locally through syncLocal with delete=false.
     */
    fun requestExecuteAll(listener: Services.OnFinished) {
        Log.i(TAG, "FrequentOperation.requestExecuteAll()")

        if (canSendRequest(context)) {
            var params: JSONObject = getParamsExecuteAll()

            requestManager.update(params,
                { response, success, unused ->
                    onExecuteAllResponse(this, listener, response, success, unused)
                },
                { message ->
                    onExecuteAllTimeout(listener, message)
                },
                { error ->
                    onExecuteAllError(listener, error)
                }
            )
        } else {
            // Offline this reports false with an empty message, unlike insert, update and
            // update-one, which report true when offline.
            listener.onFinish(false, "")
        }
    }

    /**
     * The delete flag is sent to the server as 1/0 and is also forwarded to syncLocal, which then
     * removes linked movements.
     */
    fun requestExecuteOne(entity: EntityFrequentOperation, delete: Boolean, listener: Services.OnFinished) {
        Log.i(TAG, "FrequentOperation.requestExecuteOne()")

        if (canSendRequest(context)) {
            var params: JSONObject = getParamsExecuteOne(entity, delete)

            requestManager.update(
                params,
                { response, unused, unusedText ->
                    onExecuteOneResponse(
                        this,
                        delete,
                        listener,
                        response,
                        unused,
                        unusedText
                    )
                },
                { message ->
                    onExecuteOneTimeout(listener, message)
                },
                { error ->
                    onExecuteOneError(listener, error)
                }
            )
        } else {
            // Offline the caller is told the execution succeeded although nothing was sent.
            listener.onFinish(true, "")
        }
    }

    /**
     * The listener receives the id to use for the operation: the server's id on success, 0 on
     * failure.
     */
    fun requestInsert(entity: EntityFrequentOperation, listener: Services.OnSavedFrequentOperation) {
        Log.i(TAG, "FrequentOperation.requestInsert()")

        if (canSendRequest(context)) {
            var params: JSONObject = getParams(entity, "insert", "table_frequent_operations")

            requestManager.insert(params,
                { response, success, message ->
                    onInsertResponse(this, entity, listener, response, success, message)
                },
                { timeOut ->
                    onInsertTimeout(listener, entity, timeOut)
                },
                { error ->
                    onInsertError(listener, error)
                }
            )
        } else {
            // Offline the local primary key is returned as the id, with success true.
            listener.onSave(true, "", entity.pk_frequent_operation.toInt())
        }
    }

    /**
     * On a successful reply the entity is stamped with the server date and saved locally; see
     * onUpdateResponse.
     */
    fun requestUpdate(entity: EntityFrequentOperation, listener: Services.OnFinished) {
        Log.i(TAG, "FrequentOperation.requestUpdate()")

        if (canSendRequest(context)) {
            var params: JSONObject = getParams(entity, "update", "table_frequent_operations")

            requestManager.update(params,
                { response, success, message ->
                    onUpdateResponse(this, entity, listener, response, success, message)
                },
                { message ->
                    onUpdateTimeout(listener, message)
                },
                { error ->
                    onUpdateError(listener, error)
                }
            )
        } else {
            // Offline reports true, with no local change made here.
            listener.onFinish(true, "")
        }
    }

    /**
     * Sends the entity under the scheduler's update_one option and merges the reply via syncLocal.
     */
    fun requestUpdateOne(entity: EntityFrequentOperation, listener: Services.OnFinished) {
        Log.i(TAG, "FrequentOperation.requestUpdateOne()")

        if (canSendRequest(context)) {
            var params: JSONObject = getParamsUpdateOne(entity)

            requestManager.update(
                params,
                { response, success, unused ->
                    onUpdateOneResponse(this, listener, response, success, unused)
                },
                { message ->
                    onUpdateOneTimeout(listener, message)
                },
                { error ->
                    onUpdateOneError(listener, error)
                }
            )
        } else {
            // Offline reports true, as requestUpdate does.
            listener.onFinish(true, "")
        }
    }

    /**
     * success means the server confirmed the delete. Either way the local row is removed and the
     * listener is told true.
     */
    private fun deleteLocal(
        entity: EntityFrequentOperation,
        success: Boolean,
        message: String,
        listener: Services.OnFinished
    ) {
        // Only an unconfirmed delete (rejection, timeout or offline) leaves a marker row in the
        // deleted-records table.
        if (!success) {
            //Insert into deleted records
            val daoMarkedForDelete = database.daoMarkedForDelete()
            val idFrequent = entity.pk_frequent_operation.toInt()
            // Marker arguments are table name, key column, id, subscription and the entity's own
            // fk_user, not this instance's fkUser.
            val markedForDelete = EntityDeleted("table_frequent_operations", "pk_frequent_operation", idFrequent, fkSubscription, entity.fk_user)

            daoMarkedForDelete.insert(markedForDelete)
        }

        //delete the frequent operation from the database
        database.daoFrequentOperations().delete(entity)
        // Reports true even after a rejection or timeout. message carries the server text, the
        // timeout text or "".
        listener.onFinish(true, message)
    }

    /**
     * The payload has the scheduler request, option execute_one, delete as 1 or 0, and the
     * entity's execute_one JSON under "data".
     */
    private fun getParamsExecuteOne(entity: EntityFrequentOperation, delete: Boolean): JSONObject {
        val json = JSONObject()

        try {
            json.put("request", OPERATION_SCHEDULER)
            json.put("database", "MAIN")
            json.put("option", "execute_one")
            json.put("delete", if (delete) 1 else 0)
            json.put("data", entity.getJson("execute_one", false))
        } catch (e: JSONException) {
            // On a JSONException the error is captured and the partly filled object is still
            // returned and sent.
            captureException("ROOM_DATABASE", e, "getParamsExecuteOne()")
        }

        return json
    }

    /**
     * Same shape as the execute-one payload, without the delete flag.
     */
    private fun getParamsUpdateOne(entity: EntityFrequentOperation): JSONObject {
        val json = JSONObject()

        try {
            json.put("request", OPERATION_SCHEDULER)
            json.put("database", "MAIN")
            json.put("option", "update_one")
            json.put("data", entity.getJson("update_one", false))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParamsUpdateOne()")
        }

        return json
    }

    /**
     * Carries no entity data, only fk_user.
     */
    private fun getParamsExecuteAll(): JSONObject {
        val json = JSONObject()

        try {
            json.put("request", OPERATION_SCHEDULER)
            json.put("database", "MAIN")
            json.put("option", "execute_all")
            json.put("fk_user", fkUser)
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParamsExecuteAll()")
        }

        return json
    }

    /**
     * entity == null yields a payload with no "data" key. A request other than insert, update,
     * update_one or delete returns early from the function, also without "data". For example,
     * request "delete" puts getJsonDelete(fkSubscription) under "data".
     */
    fun getParams(entity: EntityFrequentOperation?, request: String, option: String): JSONObject {
        val json = JSONObject()

        try {
            json.put("request", request)
            json.put("database", "MAIN")
            json.put("option", option)

            if (entity != null) {
                val data = when (request) {
                    "insert", "update", "update_one" -> entity.getJson(request, false)
                    "delete" -> entity.getJsonDelete(fkSubscription)
                    else -> return json
                }
                json.put("data", data)
            }

        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParams()")
        }

        return json
    }

    /**
     * Receives the instance explicitly as operation. It is always this, passed in from the lambda
     * in requestDelete.
     */
    private fun onDeleteResponse(
        operation: RequestFrequentOperation,
        entity: EntityFrequentOperation,
        listener: Services.OnFinished,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        if (!success) {
            Log.e(operation.TAG, message)
        }

        // Runs regardless of success. A rejection takes the marker path in deleteLocal.
        operation.deleteLocal(entity, success, message, listener)
    }

    private fun onDeleteTimeout(
        operation: RequestFrequentOperation,
        entity: EntityFrequentOperation,
        listener: Services.OnFinished,
        timeOut: String
    ) {
        // A timeout is handled like a rejection: a marker is written and the row is deleted
        // locally.
        operation.deleteLocal(entity, false, timeOut, listener)
    }

    /**
     * An error leaves the local database unchanged and reports false.
     */
    private fun onDeleteError(listener: Services.OnFinished, error: Exception) {
        listener.onFinish(false, "FrequentOperation.requestDelete(): " + error.message)
    }

    private fun onExecuteAllResponse(
        operation: RequestFrequentOperation,
        listener: Services.OnFinished,
        response: JSONObject?,
        success: Boolean,
        unusedMessage: String
    ) {
        // The success flag is ignored here. syncLocal checks the response itself with
        // successAndNotError.
        operation.syncLocal(response, false, listener)
    }

    private fun onExecuteAllTimeout(listener: Services.OnFinished, timeOut: String) {
        // The timeout text is discarded in favour of a fixed message.
        listener.onFinish(false, "FrequentOperation.requestExecuteAll(): time out exception!")
    }

    private fun onExecuteAllError(listener: Services.OnFinished, error: Exception) {
        listener.onFinish(false, "FrequentOperation.requestExecuteAll(): " + error.message)
    }

    private fun onExecuteOneResponse(
        operation: RequestFrequentOperation,
        delete: Boolean,
        listener: Services.OnFinished,
        response: JSONObject?,
        unusedSuccess: Boolean,
        unusedMessage: String
    ) {
        // Forwarding delete lets syncLocal remove movements tied to the returned operations.
        operation.syncLocal(response, delete, listener)
    }

    private fun onExecuteOneTimeout(listener: Services.OnFinished, unusedMessage: String) {
        listener.onFinish(false, "FrequentOperation.requestExecuteOne(): time out exception!")
    }

    private fun onExecuteOneError(listener: Services.OnFinished, error: Exception) {
        listener.onFinish(false, "FrequentOperation.requestExecuteOne(): " + error.message)
    }

    private fun onInsertResponse(
        operation: RequestFrequentOperation,
        entity: EntityFrequentOperation,
        listener: Services.OnSavedFrequentOperation,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        // Even on success, insertLocal can return 0 when the reply holds no operation rows.
        if (success) {
            val idFrequent = operation.insertLocal(entity, response)
            listener.onSave(true, message, idFrequent)
        } else {
            listener.onSave(false, message, 0)
        }
    }

    private fun onInsertTimeout(
        listener: Services.OnSavedFrequentOperation,
        entity: EntityFrequentOperation,
        timeOut: String
    ) {
        // A timeout counts as saved, using the local primary key as the id.
        listener.onSave(true, timeOut, entity.pk_frequent_operation.toInt())
    }

    /**
     * An error reports failure with id 0.
     */
    private fun onInsertError(listener: Services.OnSavedFrequentOperation, error: Exception) {
        listener.onSave(false, "FrequentOperation.requestInsert(): " + error.message, 0)
    }

    private fun onUpdateResponse(
        operation: RequestFrequentOperation,
        entity: EntityFrequentOperation,
        listener: Services.OnFinished,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        // Only a confirmed update stores server_date from the reply data and resets server_update
        // to 0 before saving.
        if (success) {
            val data = operation.getData(response)
            entity.server_date = operation.getString(data, "server_date")
            entity.server_update = 0

            operation.database.updateFrequentOperation(entity)
        }

        // The server's success flag and message are passed through whether or not anything was
        // saved.
        listener.onFinish(success, message)
    }

    private fun onUpdateTimeout(listener: Services.OnFinished, timeOut: String) {
        // A timeout is reported as success, with the timeout text as the message.
        listener.onFinish(true, timeOut)
    }

    private fun onUpdateError(listener: Services.OnFinished, error: Exception) {
        listener.onFinish(false, "FrequentOperation.requestUpdate(): " + error.message)
    }

    private fun onUpdateOneResponse(
        operation: RequestFrequentOperation,
        listener: Services.OnFinished,
        response: JSONObject?,
        unusedSuccess: Boolean,
        unusedMessage: String
    ) {
        // As with execute-all, the success flag is ignored and syncLocal decides.
        operation.syncLocal(response, false, listener)
    }

    private fun onUpdateOneTimeout(listener: Services.OnFinished, unusedMessage: String) {
        listener.onFinish(false, "FrequentOperation.requestUpdateOne(): time out exception!")
    }

    private fun onUpdateOneError(listener: Services.OnFinished, error: Exception) {
        listener.onFinish(false, "FrequentOperation.requestUpdateOne(): " + error.message)
    }

    /**
     * Returns the server's id for the operation, or 0 when the reply is not successful or its
     * operations array is empty.
     */
    private fun insertLocal(entityLocal: EntityFrequentOperation, response: JSONObject?): Int {
        var idFrequent = 0

        if (successAndNotError(response)) {
            //Get data object from response
            val data = getJsonObject(response, "data")

            //Get arrays from data
            val tableOperations = getArray(data, "table_frequent_operations")
            val tableMovements = getArray(data, "table_movements")

            // Only the first row of table_frequent_operations is used.
            if (tableOperations.length() > 0) {
                //Get operation object from array
                val json = getJsonObject(tableOperations, 0)

                //Get entity class with the JSONObject
                val localEntity = EntityFrequentOperation(json)
                idFrequent = localEntity.pk_frequent_operation.toInt()

                // Passes both the server's copy and the caller's entity to the database's
                // two-argument update.
                database.updateFrequentOperation(localEntity, entityLocal)
                // The server id is also kept in preferences under "pk_frequent_operation". apply()
                // writes without blocking.
                getPreferences(context).edit().putInt("pk_frequent_operation", idFrequent).apply()
            }
            //Insert movement from server response
            for (i in 0 until tableMovements.length()) {
                val json = getJsonObject(tableMovements, i)
                val localMovement = EntityMovement(json, false)

                database.daoMovements().insert(localMovement)
            }
        }

        return idFrequent
    }

    /**
     * This method is to insert\update the frequent operations and movements to local database
     */
    private fun syncLocal(response: JSONObject?, delete: Boolean, listener: Services.OnFinished) {
        Log.i(TAG, "syncLocal()")

        // The message is read before the success check, so a failure reports the server's own
        // message.
        var message = getMessage(response)
        val success = successAndNotError(response)

        if (success) {
            val sync = DbSync(context)

            //Get data object from response
            val data = getJsonObject(response, "data")

            //Get arrays from data
            val tableOperations = getArray(data, "table_frequent_operations")
            val tableMovements = getArray(data, "table_movements")

            // Only for execute-one with delete: movements of each returned operation are removed
            // before the operations are synced.
            if (delete) {
                //Get object from JSONArray
                for (i in 0 until tableOperations.length()) {
                    val jsonOper = getJsonObject(tableOperations, i)

                    //Get entity class with the JSONObject
                    val localEntity = EntityFrequentOperation(jsonOper)
                    val idFrequent = localEntity.pk_frequent_operation
                    database.daoMovements().deleteFrequentRecords(idFrequent)
                }
            }

            //Update frequent operations - Movements
            sync.frequentOperations(tableOperations, delete) {
                onFrequentOperationsSynced(this, sync, tableMovements, listener, message)
            }

        } else {
            // An unsuccessful or erroneous reply skips all local changes.
            listener.onFinish(false, message)
        }
    }

    /**
     * Movements are always synced with delete=false. On this path, movements are only removed by
     * the earlier step in syncLocal.
     */
    private fun onFrequentOperationsSynced(
        operation: RequestFrequentOperation,
        sync: DbSync,
        movements: JSONArray,
        listener: Services.OnFinished,
        message: String
    ) {
        Log.i(operation.TAG, "dbSync.frequentOperations()")
        val notDelete = false

        // The first callback fires on completion. The second receives progress counts, which are
        // only logged.
        sync.movements(movements, notDelete,
            { onMovementsSynced(operation, listener, message) },
            { counter -> operation.logCounter(operation, counter) }
        )
    }

    private fun onMovementsSynced(operation: RequestFrequentOperation, listener: Services.OnFinished, message: String) {
        Log.i(operation.TAG, "dbSync.movements()")

        // Success is reported with the message taken from the original server reply.
        listener.onFinish(true, message)
    }

    /**
     * Only writes the count to the log.
     */
    private fun logCounter(operation: RequestFrequentOperation, counter: Int) {
        Log.i(operation.TAG, "counter: $counter")
    }
}
