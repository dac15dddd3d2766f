/*
 * Applies JSON payloads about frequent operations to the local database through the shared AppDB
 * instance. Each write method reads the operation under table_frequent_operations. If the
 * payload's request_id has a pending request, the received row is written over that pending
 * entity. Otherwise the row is matched by primary key against the local table, and only insert
 * skips that lookup. The movements listed under table_movements are then stored by syncMovements.
 * Each method invokes its callback directly after its writes, so executeAll and executeOne just
 * chain the steps in a fixed order.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

class DbFrequentOperation(val context: Context): Services() {

    /**
     * One database handle from AppDB, shared by every read and write in this class.
     */
    private val db = AppDB.getInstance(context)

    companion object {
        const val TAG = "DB_FREQUENT_OPERATIONS"
        // Key under which the payload carries the frequent operation object.
        const val TABLE_NAME = "table_frequent_operations"
        const val PK_KEY = "pk_frequent_operation"
    }

    /* Guarda los movimientos recibidos en table_movements:
    * actualiza los que ya existen localmente e inserta los nuevos. */
    private fun syncMovements(jsonData: JSONObject, onCallback: () -> Unit) {

        val table_movements = getArray(jsonData,"table_movements")
        // Each element becomes an EntityMovement, and a local row with the same pk_movement is
        // updated instead of inserted, so resending a list does not create duplicate rows. An
        // empty array goes straight to the callback.
        for (i in 0 until table_movements.length()) {
            val jsonMovement = table_movements.getJSONObject(i)
            val entityMovement = EntityMovement(jsonMovement,remote = false)
            Log.i(TAG,entityMovement.toString())
            val local = db.daoMovements().get(entityMovement.pk_movement)
            if (local != null) db.updateMovement(entityMovement, local)
            else db.insertMovement(entityMovement)
        }
        onCallback()
    }

    /**
     * Runs update, which already stores the movements, and then syncMovements on the same payload.
     * On that second pass every movement is found locally and updated.
     */
    fun executeAll(jsonData: JSONObject, onCallback: () -> Unit) {
        update(jsonData) {
            syncMovements(jsonData) {
                onCallback()
            }
        }
    }

    /**
     * Replaces one frequent operation wholesale: clear deletes its old movements and stores the
     * operation, then syncMovements inserts the movements sent with it. In the other order, clear
     * would delete the movements just synced.
     */
    fun executeOne(jsonData: JSONObject, onCallback: () -> Unit) {
        Log.i(TAG,"executeOne()")
        clear(jsonData) {
            syncMovements(jsonData) {
                onCallback()
            }
        }
    }

    /** Borra los movimientos de la operacion frecuente y guarda
     * la operacion recibida. */
    fun clear(jsonData: JSONObject, onCallback: () -> Unit) {

        val requestId = getString(jsonData,"request_id")
        val jsonFrequent = getJsonObject(jsonData,TABLE_NAME)
        val entityFrequent = EntityFrequentOperation(jsonFrequent)
        // Deleting first means movements no longer sent for this operation do not survive. The
        // ones in the payload come back only if the caller syncs afterwards, as executeOne does.
        db.daoMovements().deleteFrequentRecords(entityFrequent.pk_frequent_operation)
        Log.i(TAG,"clear(): $entityFrequent")
        val pendingList = PendingRequest.get(requestId)
        // A non-null pending list for this request_id is read only at index 0, and that entry's
        // entity is cast to EntityFrequentOperation. The cast fails if it holds another entity
        // type.
        if (pendingList != null) {
            val pendingFrequentOperation = pendingList[0].entity as EntityFrequentOperation
            db.updateFrequentOperation(entityFrequent,pendingFrequentOperation)
        } else {
            // With no pending request, the primary key decides between update and insert.
            val localEntity = db.daoFrequentOperations()
                .get(entityFrequent.pk_frequent_operation)
            if (localEntity != null) db.updateFrequentOperation(entityFrequent,localEntity)
            else db.insertFrequentOperation(entityFrequent)
        }
        onCallback()
    }

    fun update(jsonData: JSONObject, onCallback: () -> Unit) {

        val requestId = getString(jsonData,"request_id")
        val jsonFrequent = getJsonObject(jsonData, TABLE_NAME)
        val entityFrequent = EntityFrequentOperation(jsonFrequent)
        Log.i(TAG,"update(): $entityFrequent")
        val pendingList = PendingRequest.get(requestId)
        if (pendingList != null) {
            val pendingFrequentOperation = pendingList[0].entity as EntityFrequentOperation
            db.updateFrequentOperation(entityFrequent,pendingFrequentOperation)
        } else {
            val localEntity = db.daoFrequentOperations()
                .get(entityFrequent.pk_frequent_operation)
            if (localEntity != null) db.updateFrequentOperation(entityFrequent,localEntity)
            else db.insertFrequentOperation(entityFrequent)
        }
        // Unlike clear, update stores the payload's movements itself before calling back.
        syncMovements(jsonData) { onCallback() }
    }

    fun insert(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData,"request_id")
        val jsonFrequent = getJsonObject(jsonData,TABLE_NAME)
        val entityFrequentOperation = EntityFrequentOperation(jsonFrequent)
        Log.i(TAG,"insert(): $entityFrequentOperation")
        val pendingList = PendingRequest.get(requestId)
        // Without a pending request the operation is inserted directly, with no lookup by primary
        // key.
        if (pendingList != null) {
            val pendingFrequentOperation = pendingList[0].entity as EntityFrequentOperation
            db.updateFrequentOperation(entityFrequentOperation,pendingFrequentOperation)
        } else db.insertFrequentOperation(entityFrequentOperation)
        syncMovements(jsonData) { onCallback() }
    }

    fun updateOne(jsonData: JSONObject, onCallback: () -> Unit) {
        Log.i(TAG,"updateOne()")
        update(jsonData) { onCallback() }
    }

    fun delete(jsonData: JSONObject, onCallback: () -> Unit) {
        // Deletion is keyed by the payload's numeric "id", not the table object. An id with no
        // local row is ignored, and the callback still runs.
        val id = getInt(jsonData,"id")
        val frequentOperation = db.daoFrequentOperations().get(id)
        if (frequentOperation != null) {
            db.daoFrequentOperations().delete(frequentOperation)
        }
        onCallback()
    }
}
