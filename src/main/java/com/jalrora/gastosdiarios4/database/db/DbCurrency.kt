/*
 * Reconciles currency changes from the server with local storage. delete takes only an "id" field,
 * while insert and update read a full currency object under table_currencies. insert and update
 * pair the server copy with the entity held by the pending request for request_id. When there is
 * no pending request, insert adds a new row, while update first looks for a stored row by
 * pk_currency. Each method ends by calling onCallback, whether or not a row was found.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.models.ModelRequest
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

class DbCurrency(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)
    companion object {
        const val TAG = "DB_CURRENCIES"
        const val TABLE_NAME = "table_currencies"
        const val PK_KEY = "pk_currency"
    }

    fun delete(jsonData: JSONObject,
            onCallback: () -> Unit) {
        val id = getInt(jsonData, "id")
        // This is a hard delete through the DAO, not the deleted flag used for categories. An id
        // with no local row is skipped, and the callback still runs.
        val entity = db.daoCurrencies().get(id)
        if (entity != null) {
            Log.i(TAG, entity.toString())
            db.daoCurrencies().delete(entity)
        }
        onCallback()
    }

    fun insert(jsonData: JSONObject,
            onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityCurrency(json)
        Log.i(TAG, "entityServer(): $entityServer")

        //Obtenemos la informacion local
        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        if (request != null) {
            // Both copies are logged so the pair passed to updateCurrency can be compared in the
            // log.
            val entityLocal = request[0].entity as EntityCurrency
            Log.i(TAG, "entityLocal(): $entityLocal")
            db.updateCurrency(entityServer, entityLocal)
        } else {
            db.insertCurrency(entityServer)
        }
        onCallback()
    }

    fun update(jsonData: JSONObject,
            onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityCurrency(json)
        Log.i(TAG, "update(): $entityServer")

        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        if (request != null) {
            val entityLocal = request[0].entity as EntityCurrency
            db.updateCurrency(entityServer, entityLocal)
        } else {
            // Without a pending request, the stored row with the server's pk_currency is updated,
            // or the server row is inserted when none exists.
            val entity = db.daoCurrencies().get(entityServer.pk_currency)
            if (entity != null) {
                db.updateCurrency(entityServer, entity)
            } else {
                db.insertCurrency(entityServer)
            }
        }
        onCallback()
    }

}
