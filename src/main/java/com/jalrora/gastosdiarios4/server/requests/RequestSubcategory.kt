/*
 * Sends subcategory insert, update and delete requests to the server and mirrors the result in the
 * local database from AppDB. Each public method checks canSendRequest, builds the payload with
 * getParams, and gives RequestManager three callbacks: response, timeout and error. When sending
 * is not possible, the listener still gets true. Deletes are then applied locally and marked as
 * not synchronized, while inserts and updates are left untouched.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

/**
 * fkSubscription is read only when building delete payloads.
 */
class RequestSubcategory(
    private val context: Context,
    private val fkSubscription: Int
): Services() {

    private val TAG = "REQUEST_SUBCATEGORY"
    private val database = AppDB.getInstance(context)
    private val requestManager = RequestManager(context)

    fun getParams(
        entity: EntitySubCategory,
        request: String
    ): JSONObject {

        val json = JSONObject()
        try {
            //Se agregan datos al JSON, van dentro de {}
            json.put("request", request)
            //Esta linea le indica al servidor a que base de datos debe de conectarse
            json.put("database", "MAIN")
            //Esta linea le indoca al servidor el nombre de la tabla con la que se
            //interactuara
            json.put("option", "table_subcategories")
            // Only "update" and "insert" send the full entity JSON. Any other request string,
            // "delete" included, sends the getJsonDelete(fkSubscription) payload instead.
            when (request) {
                "update", "insert" ->
                    json.put("data", entity.getJson(request, false))
                //Todos los demas casos envian los datos de eliminacion
                else ->
                    json.put("data", entity.getJsonDelete(fkSubscription))
            }
        } catch (e: JSONException) {
            // If put throws, the returned object keeps only the keys added before the failure.
            captureException(TAG, e, "getParams()")
        }

        return json
    }

    fun requestDelete(
        entity: EntitySubCategory,
        listener: Services.OnFinished
    ) {

        Log.i(this.TAG, "requestDelete()")
        val canSend = canSendRequest(context)
        if (canSend) {
            val request = getParams(entity, "delete")
            // A timeout still deletes locally, with an empty server date, so the row is marked
            // unsynced. The error callback reports false and leaves the local row unchanged.
            requestManager.delete(
                request,
                { response, success, message ->
                    if (!success) Log.e(TAG, message)
                    // This runs even when success is false. If the response has no server_date,
                    // the empty string makes deleteLocal mark the row as unsynced.
                    val data = getJsonObject(response, "data")
                    val recordDeleted = getString(data, "server_date")
                    //Se realiza la eliminacion del registro en la base de datos local
                    deleteLocal(entity, recordDeleted, message, listener)
                },
                { timeOut -> deleteLocal(entity, "", timeOut, listener) },
                { error -> listener.onFinish(false, "requestDelete(): ${error.message}") }
            )
        } else
            deleteLocal(entity,"","",listener)
    }

    private fun deleteLocal(subcategoryLocal: EntitySubCategory, serverDateResponse: String,
                            messageResponse: String, listener: Services.OnFinished) {
        // An empty date means the server did not confirm the delete, so server_update=1 flags the
        // row for a later sync. Otherwise server_update is 0 and the server's date is stored.
        if (serverDateResponse.isEmpty()) //Marcar como desincronizado
            subcategoryLocal.server_update = 1
        else {  //Marcar como sincronizado
            subcategoryLocal.server_update = 0
            subcategoryLocal.server_date = serverDateResponse
        }
        //La eliminacion es una actualizacion
        subcategoryLocal.deleted = 1
        // The delete is soft: the row is updated with deleted=1 rather than removed. The listener
        // gets true on every path through here.
        database.updateSubcategory(subcategoryLocal)
        listener.onFinish(true, messageResponse)
    }

    fun requestInsert(
        entity: EntitySubCategory,
        listener: Services.OnFinished
    ) {

        Log.i(this.TAG, "requestInsert()")
        val canSend = canSendRequest(context)
        if (canSend) {
            val request = getParams(entity, "insert")
            requestManager.insert(
                request,
                { response, _, message ->
                    syncLocal(entity, response)
                    // The reported result comes from success(response), not from the callback's
                    // success flag. On timeout, true is reported and the local row is not synced.
                    listener.onFinish(success(response), message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestInsert(): ${error.message}") }
            )
        } else listener.onFinish(true, "")
    }

    fun requestUpdate(
        entity: EntitySubCategory,
        listener: Services.OnFinished
    ){

        Log.i(this.TAG, "requestUpdate()")
        val canSend = canSendRequest(context)
        if (canSend) {
            val request = getParams(entity, "update")
            requestManager.update(
                request,
                { response, success, message ->
                    //Si la respuesta fue correcta, se guarda
                    if (success) {
                        val data = getData(response)
                        val date = getString(data, "server_date")
                        // category is the same object as entity, so the caller's entity is also
                        // changed. server_date and server_update=0 are written only when the
                        // server reports success.
                        val category = entity
                        category.server_date = date
                        category.server_update = 0
                        database.updateSubcategory(category)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(true, timeOut) },
                { error -> listener.onFinish(false, "requestUpdate(): ${error.message}") }
            )
        } else listener.onFinish(true, "")
    }

    private fun syncLocal(subcategoryLocal: EntitySubCategory, response: JSONObject?) {

        //Comprobar si hubo algun error con la respuesta del servidor
        if (successAndNotError(response)) {
            // Only the first element of the response data array is used. The server copy is passed
            // together with the local one to the two-argument updateSubcategory. When
            // successAndNotError fails, nothing is written.
            val jsonArray = getData(response)
            val jsonObject = getJsonObject(jsonArray, 0)
            val subcategoryServer = EntitySubCategory(jsonObject)
            database.updateSubcategory(subcategoryServer, subcategoryLocal)
        }
    }

}
