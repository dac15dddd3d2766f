/*
 * Keeps local debt records in step with server responses, following the same steps as the other
 * sync classes in this package. delete removes the record whose key comes in the "id" field.
 * insert and update read a record under table_debts_records plus a request_id, and prefer the
 * entity held by the matching pending request as the local copy. Without one, insert adds the
 * server record, and update looks it up by pk_debt_record, inserting when absent. onCallback
 * closes every method.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.models.ModelRequest
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

class DbDebtRecord(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)
    companion object {
        const val TAG = "DB_DEBT_RECORDS"
        const val TABLE_NAME = "table_debts_records"
        const val PK_KEY = "pk_debt_record"
    }

    fun delete(jsonData: JSONObject,
               onCallback: () -> Unit) {

        val id = getInt(jsonData, "id")
        // The lookup uses the plain "id" field, not a nested record object, so no request_id is
        // read for deletes.
        val entity = db.daoDebtsRecords().get(id)
        if (entity != null) {
            db.daoDebtsRecords().delete(entity)
        }
        onCallback()
    }

    fun insert(jsonData: JSONObject,
               onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityDebtRecord(json)
        Log.i(TAG, "insert(): $entityServer")

        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        if (request != null) {
            // A pending request under this id means a local copy already exists, so the server
            // record is merged into it via updateDebtRecord instead of being inserted.
            val entityLocal = request[0].entity as EntityDebtRecord
            db.updateDebtRecord(entityServer, entityLocal)
        } else {
            db.insertDebtRecord(entityServer)
        }
        onCallback()
    }

    fun update(jsonData: JSONObject,
               onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityDebtRecord(json)
        Log.i(TAG, "update(): $entityServer")

        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        if (request != null) {
            val entityLocal = request[0].entity as EntityDebtRecord
            db.updateDebtRecord(entityServer, entityLocal)
        } else {
            // With no pending request, an existing row with the same pk_debt_record is merged;
            // otherwise the server record is inserted, so update never drops data for an unknown
            // key.
            val entity = db.daoDebtsRecords().get(entityServer.pk_debt_record)
            if (entity != null) {
                db.updateDebtRecord(entityServer, entity)
            } else {
                db.insertDebtRecord(entityServer)
            }
        }
        onCallback()
    }
}
