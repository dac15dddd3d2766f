/*
 * Sends frequent-operation requests (insert, update, delete, execute one or all) to the server
 * through RequestManager and mirrors the results into the local Room database through AppDb.
 * Results go back through OnFinished or OnSavedFrequentOperation callbacks. Each public method
 * first calls canSendRequest. When it returns false, the method skips the network and reports at
 * once, or, for delete, removes the row locally and records it for later sync. Execute and
 * update-one responses pass through syncLocal, which writes operations and then movements with
 * DbSync in nested callbacks. Insert responses pass through insertLocal, which stores the server's
 * primary key.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.db.DbSync
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.utils.Functions
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * fk_user is used only to scope execute_all. fk_subscription goes into deletion markers and into
 * the delete payload from getJsonDelete.
 */
class RequestFrequentOperation(
    private val context: Context,
    private val fk_user: Int,
    private val fk_subscription: Int
) : Services() {

    private val TAG = "REQUEST_FREQUENT_OPERATION"
    /**
     * Request name shared by the execute_all, execute_one and update_one payloads, unlike
     * getParams, which takes the request name from its caller.
     */
    private val OPERATION_SCHEDULER = "operation_scheduler"

    private val appDb: AppDb = AppDb.getInstance(context)
    private val requestManager: RequestManager = RequestManager(context)

    /**
     * The Room row is removed whatever the server result was, and onFinished always receives true
     * with the given message. A false result only adds a marker row so a later sync can repeat the
     * delete on the server.
     */
    private fun deleteLocal(entityFrequentOperation: EntityFrequentOperation, result: Boolean,
                    message: String, onFinished: OnFinished) {

        // Si no se pudo eliminar en el servidor, marcar como tabla - pk eliminada,
        // para validar al sincronizar y elimina la de la tabla local.
        if (!result) {
            // The marker stores the table name, the key column and the key as an Int, so pk 42
            // becomes ("table_frequent_operations", "pk_frequent_operation", 42, …). It uses the
            // entity's own fk_user, not the constructor's.
            appDb.daoMarkedForDelete().insert(
                EntityDeleted(
                    "table_frequent_operations",
                    "pk_frequent_operation",
                    entityFrequentOperation.pk_frequent_operation.toInt(),
                    fk_subscription,
                    entityFrequentOperation.fk_user
                )
            )
        }

        // Eliminar de Room
        appDb.daoFrequentOperations().delete(entityFrequentOperation)

        // Notificar resultado.
        onFinished.onFinish(true, message)
    }

    private fun getParamsExecuteAll(): JSONObject? {
        var params: JSONObject? = null
        // The object is created before any put, so a JSONException returns a partly filled object
        // after captureException instead of null.
        try {
            params = JSONObject()
            params.put("request", OPERATION_SCHEDULER)
            params.put("database", "MAIN")
            params.put("option", "execute_all")
            // The constructor's fk_user decides whose scheduled operations the server runs.
            params.put("fk_user", fk_user)
        } catch (ex: JSONException) {
            captureException("ROOM_DATABASE", ex, "getParamsExecuteAll()")
        }
        return params
    }

    private fun getParamsExecuteOne(entityFrequentOperation: EntityFrequentOperation?, delete: Boolean): JSONObject {
        var params: JSONObject? = null
        try {
            params = JSONObject()
            params.put("request", OPERATION_SCHEDULER)
            params.put("database", "MAIN")
            params.put("option", "execute_one")
            // The flag is sent as 1 or 0, and the same Boolean later decides whether syncLocal
            // clears local movements.
            params.put("delete", if (delete) 1 else 0)
            // The entity must not be null, because the non-null assertion throws a
            // NullPointerException, which this catch does not handle.
            params.put("data", entityFrequentOperation!!.getJson("execute_one", false))
        } catch (ex: JSONException) {
            captureException("ROOM_DATABASE", ex, "getParamsExecuteOne()")
        }
        return params!!
    }

    private fun getParamsUpdateOne(entityFrequentOperation: EntityFrequentOperation?): JSONObject? {
        var params: JSONObject? = null
        try {
            params = JSONObject()
            params.put("request", OPERATION_SCHEDULER)
            params.put("database", "MAIN")
            params.put("option", "update_one")
            // The payload is built by getJson with "update_one", the same builder getParams uses
            // for that request.
            params.put("data", entityFrequentOperation!!.getJson("update_one", false))
        } catch (ex: JSONException) {
            captureException("ROOM_DATABASE", ex, "getParamsUpdateOne()")
        }
        return params
    }

    /**
     * Returns 0 when the response is not successful or holds no frequent-operation row. Otherwise
     * it returns the server pk of the first row only, and later rows are ignored.
     */
    private fun insertLocal(entityFrequentOperationLocal: EntityFrequentOperation, result: JSONObject?): Int {
        var pk_frequent_operation = 0
        if (successAndNotError(result)) {
            // Recuperar "data"
            val jData = getJsonObject(result, "data")
            val jTableFrequentOperations = getArray(jData, "table_frequent_operations")
            val jTableMovements = getArray(jData, "table_movements")

            // Recuperar el pk servidor de la tabla frequent_operations enviada
            // por el servidor desde el JSON recibido y actualizar el registro de Room
            // con este pk.
            if (jTableFrequentOperations.length() > 0) {
                val jTableFrequentOperation = getJsonObject(jTableFrequentOperations, 0)
                val entityFrequentOperationServer = EntityFrequentOperation(jTableFrequentOperation)
                // The server pk is converted with toInt, so the value returned to requestInsert is
                // an Int.
                pk_frequent_operation = entityFrequentOperationServer.pk_frequent_operation.toInt()

                // Actualizar la entidad local con la de la tabla frequent_operations de la respuesta.
                appDb.updateFrequentOperation(entityFrequentOperationServer, entityFrequentOperationLocal)
                // The pk is written under the single key "pk_frequent_operation", so each
                // successful insert overwrites the value saved by the one before.
                val functions = Functions(context)

                // Guardar el pk de esta operación frecuente.
                functions.sharedPreferences.edit().putInt("pk_frequent_operation", pk_frequent_operation)
                    .apply()
            }

            // Movements the server created for this operation are inserted one at a time. An empty
            // array inserts nothing.
            for (i in 0 until jTableMovements.length()) {
                // Cada item de la tabla movements de la respuesta del servidor.
                val jTableMovement = getJsonObject(jTableMovements, i)
                val entityMovement = EntityMovement(jTableMovement, false)

                // Insertar entidad de la tabla movements de la respuesta en la bd del teléfono.
                appDb.daoMovements().insert(entityMovement)
            }
        }
        return pk_frequent_operation
    }

    private fun syncLocal(result: JSONObject?, delete: Boolean, onFinished: OnFinished) {

        Log.i(TAG, "syncLocal()")

        // The message is read before the success check, so failures also carry the server's text
        // to onFinished.
        val message = getMessage(result)
        if (successAndNotError(result)) {
            val dbSync = DbSync(context)

            val jData = getJsonObject(result, "data")
            val jTableFrequentOperations = getArray(jData, "table_frequent_operations")
            val jTableMovements = getArray(jData, "table_movements")

            // Si delete, los movimientos de cada operación se borran en la bd local para ser sincronizados nuevamente.
            // Primero se borran los movimientos y después se actualiza la cabecera.

            if (delete) {

                // When delete is set, the movements of every operation in the response are removed
                // by its pk before DbSync writes anything. Doing it in this order keeps the
                // movements DbSync inserts afterwards from being deleted.
                for (i in 0 until jTableFrequentOperations.length()) {

                    // Cada item de la tabla frequent_operations de la respuesta del servidor.
                    val jTableFrequentOperation = getJsonObject(jTableFrequentOperations, i)
                    val entityFrequentOperationServer = EntityFrequentOperation(
                        jTableFrequentOperation
                    )
                    appDb.daoMovements().deleteFrequentRecords(entityFrequentOperationServer.pk_frequent_operation)
                }
            }


            // Insertar entidad frequent_operations de la respuesta en la bd del teléfono.
            dbSync.frequentOperations(jTableFrequentOperations, delete) {
                // The movement sync starts only inside the completion of the operation sync, so
                // movements are written after their operations.
                Log.i(
                    TAG,
                    "dbSync.frequentOperations()"
                )

                // Insertar entidad movements de la respuesta en la bd del teléfono.
                dbSync.movements(jTableMovements, false, {
                    Log.i(TAG, "dbSync.movements()")
                    // onFinished is called only here, after both DbSync steps have finished. The
                    // trailing counter lambda only logs progress.
                    onFinished.onFinish(true, message)
                }) { counter: Int -> Log.i(TAG, "counter: $counter") }
            }
        } else {
            // An unsuccessful response leaves the local database unchanged.
            onFinished.onFinish(false, message)
        }
    }


    /**
     * The request name picks the payload builder. A null entity, or a request other than the four
     * handled, produces params with no "data" key.
     */
    fun getParams(entityFrequentOperation: EntityFrequentOperation?, request: String, option: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", request) // delete | insert | update | update_one
            params.put("database", "MAIN")
            params.put("option", option) // table_frequent_operations
            if (entityFrequentOperation != null) {
                if (request == "update") {
                    params.put("data", entityFrequentOperation.getJson(request, false))
                } else if (request == "update_one") {
                    params.put(
                        "data",
                        entityFrequentOperation.getJson("update_one", false)
                    )
                } else if (request == "insert") {
                    params.put("data", entityFrequentOperation.getJson(request, false))
                } else if (request == "delete") {
                    // Delete sends getJsonDelete with this instance's fk_subscription instead of
                    // the getJson form.
                    params.put("data", entityFrequentOperation.getJsonDelete(fk_subscription))
                }
            }
        } catch (ex: JSONException) {
            captureException("ROOM_DATABASE", ex, "getParams()")
        }
        return params
    }

    /**
     * Eliminar en el servidor y de Room, y notificar el resultado.
     */
    fun requestDelete(entityFrequentOperation: EntityFrequentOperation, onFinished: OnFinished) {

        Log.i(TAG, "FrequentOperation.requestDelete()")

        // Without a connection the operation is still deleted locally, and a marker row is stored
        // through deleteLocal with result false.
        if (canSendRequest(context)) {

            val params: JSONObject? = getParams(
                entityFrequentOperation,
                "delete",
                "table_frequent_operations"
            )

            // RequestManager takes three callbacks: response, timeout and error. Only the error
            // path skips local deletion and reports false.
            requestManager.delete(
                params,
                { _, success, message ->
                    if (!success) {
                        Log.e(TAG, message)
                    }
                    deleteLocal(entityFrequentOperation, success, message, onFinished)
                },
                { timeOut ->
                    // Sin respuesta del servidor: marcar como eliminada y borrar localmente.
                    deleteLocal(entityFrequentOperation, false, timeOut, onFinished)
                }
            ) { error ->
                onFinished.onFinish(false, "FrequentOperation.requestDelete(): " + error.message)
            }

        } else {
            deleteLocal(entityFrequentOperation, false, "", onFinished)
        }

    }

    /**
     * This method ignores the response's success flag and lets syncLocal judge success from the
     * response itself. Without a connection it reports true and makes no local change.
     */
    fun requestUpdateOne(entityFrequentOperation: EntityFrequentOperation, onFinished: OnFinished) {

        Log.i(TAG, "FrequentOperation.requestUpdateOne()")

        if (canSendRequest(context)) {

            // Params come from the scheduler form (request "operation_scheduler", option
            // "update_one") instead of getParams.
            val params: JSONObject? = getParamsUpdateOne(entityFrequentOperation)
            requestManager.update(params, { response, _, _ ->
                // Sincronizar el JSON recibido con la bd local.
                syncLocal(response, false, onFinished)
            },
                { _ ->
                    onFinished.onFinish(false, "FrequentOperation.requestUpdateOne(): time out exception!")
                }
            ) { error ->
                onFinished.onFinish(false, "FrequentOperation.requestUpdateOne(): " + error.message)
            }

        } else {
            onFinished.onFinish(true, "")
        }
    }

    /**
     * Recibe el resultado con un evento.
     * @param entityFrequentOperation EntityFrequentOperation
     * @param onSavedFrequentOperation OnSaveFrequentOperation
     */
    fun requestInsert(entityFrequentOperation: EntityFrequentOperation,
                      onSavedFrequentOperation: OnSavedFrequentOperation) {

        Log.i(TAG, "FrequentOperation.requestInsert()")

        // A timeout and a missing connection both report success with the entity's current local
        // pk. A server failure or an error reports pk 0.
        if (canSendRequest(context)) {
            val params: JSONObject? = getParams(
                entityFrequentOperation,
                "insert",
                "table_frequent_operations"
            )

            requestManager.insert(params, { response, success, message ->
                // sincronizar el JSON recibido con la BD local
                if (success) {
                    // Even after a success, insertLocal may return 0 if the response holds no
                    // frequent-operation row.
                    onSavedFrequentOperation.onSave(true, message, insertLocal(entityFrequentOperation, response))
                } else {
                    onSavedFrequentOperation.onSave(false, message, 0)
                }
            }, { timeOut ->
                onSavedFrequentOperation.onSave(
                    true, timeOut, entityFrequentOperation.pk_frequent_operation
                        .toInt()
                )
            }
            ) { error ->
                onSavedFrequentOperation.onSave(false, "FrequentOperation.requestInsert(): " + error.message, 0)
            }

        } else {
            onSavedFrequentOperation.onSave(true, "",
                entityFrequentOperation.pk_frequent_operation
                    .toInt()
            )
        }
    }

    /**
     * Runs every scheduled operation of fk_user on the server, then syncs the returned operations
     * and movements without clearing local movements.
     */
    fun requestExecuteAll(onFinished: OnFinished) {

        Log.i(TAG, "FrequentOperation.requestExecuteAll()")

        if (canSendRequest(context)) {
            val params: JSONObject? = getParamsExecuteAll()
            requestManager.update(params, { response, _, _ ->
                // Sincronizar el JSON recibido con la bd local.
                syncLocal(response, false, onFinished)
            },
                { _ ->
                    onFinished.onFinish(false, "FrequentOperation.requestExecuteAll(): time out exception!")
                }
            ) { error ->
                onFinished.onFinish(false, "FrequentOperation.requestExecuteAll(): " + error.message)
            }

        } else {
            // Unlike the other methods, no connection counts as failure here.
            onFinished.onFinish(false, "")
        }
    }

    /**
     * A successful update copies server_date from the response data and resets server_update to 0
     * before saving to Room. A failure reports false and writes nothing locally. A timeout reports
     * true with the timeout text and also writes nothing locally.
     */
    fun requestUpdate(entityFrequentOperation: EntityFrequentOperation, onFinished: OnFinished) {

        Log.i(TAG, "FrequentOperation.requestUpdate()")

        if (canSendRequest(context)) {
            val params: JSONObject? = getParams(entityFrequentOperation, "update", "table_frequent_operations")
            requestManager.update(params, { response, success, message ->
                if (success) {
                    val jData = getData(response)
                    entityFrequentOperation.server_date = getString(jData, "server_date")
                    entityFrequentOperation.server_update = 0
                    appDb.updateFrequentOperation(entityFrequentOperation) //Room
                }
                onFinished.onFinish(success, message)
            },
                { timeOut ->
                    onFinished.onFinish(true, timeOut)
                }
            ) { error ->
                onFinished.onFinish(false, "FrequentOperation.requestUpdate(): " + error.message)
            }

        } else {
            onFinished.onFinish(true, "")
        }
    }

    /**
     * The delete flag goes both into the request and into syncLocal, so the server and the local
     * database treat existing movements the same way.
     */
    fun requestExecuteOne(entityFrequentOperation: EntityFrequentOperation, delete: Boolean, onFinished: OnFinished) {

        Log.i(TAG, "FrequentOperation.requestExecuteOne()")

        if (canSendRequest(context)) {
            val params: JSONObject? = getParamsExecuteOne(
                entityFrequentOperation, delete
            )

            requestManager.update(params,
                { response, _, _ ->
                    // Sincronizar el JSON recibido con la bd local.
                    syncLocal(response, delete, onFinished)
                },
                { _ ->
                    onFinished.onFinish(false, "FrequentOperation.requestExecuteOne(): time out exception!")
                }
            ) { error ->
                onFinished.onFinish(false, "FrequentOperation.requestExecuteOne(): " + error.message)
            }

        } else {
            // Without a connection the operation is not executed, yet the caller receives true
            // with an empty message.
            onFinished.onFinish(true, "")
        }
    }
}
