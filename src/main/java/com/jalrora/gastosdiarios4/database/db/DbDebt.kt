/*
 * Keeps local debts in step with server responses. delete removes the row whose key arrives as
 * "id"; insert and update read a debt object under table_debts along with a request_id. When a
 * pending request exists for that id, its first entity is the local copy merged with the server
 * data through updateDebt. Otherwise insert adds the server row, and update looks it up by pk_debt
 * first. onCallback is called last on every path.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.models.ModelRequest
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

class DbDebt(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)
    companion object {
        const val TAG = "DB_DEBTS"
        const val TABLE_NAME = "table_debts"
        const val PK_KEY = "pk_debt"
    }

    fun delete(jsonData: JSONObject,
            onCallback: () -> Unit) {

        val id = getInt(jsonData, "id")
        // A missing row is not an error: nothing is deleted and the callback still fires.
        val entity = db.daoDebts().get(id)
        if (entity != null) {
            db.daoDebts().delete(entity)
        }
        onCallback()
    }

    fun insert(jsonData: JSONObject,
            onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityDebt(json)
        Log.i(TAG, "insert(): $entityServer")

        //Obtenemos la informacion local
        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        if (request != null) {
            // The pending entity is cast to EntityDebt and given to updateDebt together with the
            // server copy, rather than inserting a second row.
            val entityLocal = request[0].entity as EntityDebt
            db.updateDebt(entityServer, entityLocal)
        } else {
            db.insertDebt(entityServer)
        }

        onCallback()
    }

    fun update(jsonData: JSONObject,
               onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityDebt(json)
        Log.i(TAG, "update(): $entityServer")

        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        if (request != null) {
            val entityLocal = request[0].entity as EntityDebt
            db.updateDebt(entityServer, entityLocal)
        } else {
            // Upsert fallback: an update for a debt that is neither pending nor stored locally
            // ends up inserted.
            val entity = db.daoDebts().get(entityServer.pk_debt)
            if (entity != null) {
                db.updateDebt(entityServer, entity)
            } else {
                db.insertDebt(entityServer)
            }
        }
        onCallback()
    }
}
