/*
 * Mirrors transfers from the server into local movements. Each transfer arrives as two JSON
 * objects, movement_expense and movement_income, which are turned into two EntityMovement values
 * and written together through db.synchronizeTransfer or db.insertTransfer. The methods differ
 * mainly in how they find the local counterparts: through the entities saved with a pending
 * request, by transfer code and sign, or by movement pk. After the movements are written,
 * syncPictures applies the picture inserts and deletions carried in the same payload. delete
 * removes both movements of a transfer by pk.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject
import unnamed.CommonUtils
import unnamed.getJsonLength
import unnamed.logInfoWithValue

class DbTransfers(val context: Context) : Services() {

    companion object {
        const val TAG = "DB_TRANSFERS"
        const val TABLE_NAME = "table_movements"
        const val PK_KEY = "pk_movement"
        const val PK_MOVEMENT_1 = "pk_movement_1"
        const val PK_MOVEMENT_2 = "pk_movement_2"
    }

    private val db = AppDB.getInstance(context)

    /**
     * Handles the server's answer to a transfer that was created and queued locally; request_id
     * links the answer back to its pending request.
     */
    fun insertPending(jsonData: JSONObject, onResponse: () -> Unit) {

        Log.i(TAG, "insertPending()")

        val requestId = getString(jsonData, "request_id")
        val movement1 = getJsonObject(jsonData, "movement_expense")
        val movement2 = getJsonObject(jsonData, "movement_income")
        val entity1 = EntityMovement(movement1)
        val entity2 = EntityMovement(movement2)
        Log.i(TAG, entity1.toString())
        Log.i(TAG, entity2.toString())

        val modelRequestList = PendingRequest.get(requestId)

        // The pending request holds the local movements, and each is paired with its server
        // counterpart by sign, so the expense and income sides match whatever order they were
        // stored in; entries whose entity is not an EntityMovement are dropped.
        if (modelRequestList != null) {
            val transferMovements =
                modelRequestList.mapNotNull { it.entity as? EntityMovement }
            val entityLocal1 = transferMovements.firstOrNull { it.sign == entity1.sign }
            val entityLocal2 = transferMovements.firstOrNull { it.sign == entity2.sign }

            // synchronizeTransfer is called only when both local sides are found; if either sign
            // has no match, the request is logged and the operation is marked failed.
            if (entityLocal1 != null && entityLocal2 != null) {
                db.synchronizeTransfer(entity1, entityLocal1, entity2, entityLocal2)
            } else {
                CommonUtils.logError(
                    "insertPending(): incomplete local transfer for request ",
                    requestId,
                    TAG
                )
                db.markOperationFailed()
            }
        } else {
            db.insertTransfer(entity1, entity2)
        }

        // Pictures are synced on every path, including the one where no local match was found.
        syncPictures(jsonData)
        onResponse()
    }

    fun sync(jsonData: JSONObject, onResponse: () -> Unit) {
        if (jsonData.getJsonLength(onResponse) > 0) {
            Log.i(TAG, "DbTransfers.sync()")

            val movement1 = getJsonObject(jsonData, "movement_expense")
            val movement2 = getJsonObject(jsonData, "movement_income")
            val entity1 = EntityMovement(movement1)
            val entity2 = EntityMovement(movement2)

            // Each side is located by its own transfer_code and sign rather than by pk; if a
            // lookup finds nothing, its result is passed on to synchronizeTransfer unchanged.
            val entityDao1 = db.daoMovements().getByCodeAndSign(entity1.transfer_code, entity1.sign)
            val entityDao2 = db.daoMovements().getByCodeAndSign(entity2.transfer_code, entity2.sign)

            db.synchronizeTransfer(entity1, entityDao1, entity2, entityDao2)

            syncPictures(jsonData)
        }
        onResponse()
    }

    fun update(jsonData: JSONObject, onResponse: () -> Unit) {
        if (jsonData.getJsonLength(onResponse) > 0) {

            Log.i(TAG, "DbTransfers.update()")

            val movement1 = getJsonObject(jsonData, "movement_expense")
            val movement2 = getJsonObject(jsonData, "movement_income")
            val entity1 = EntityMovement(movement1)
            val entity2 = EntityMovement(movement2)

            // Unlike sync, update finds the local rows by pk_movement, so it only matches
            // movements whose server key is already stored locally.
            val entityDao1 = db.daoMovements().get(entity1.pk_movement)
            val entityDao2 = db.daoMovements().get(entity2.pk_movement)

            db.synchronizeTransfer(entity1, entityDao1, entity2, entityDao2)

            syncPictures(jsonData)
        }
        onResponse()
    }

    fun updatePending(jsonData: JSONObject, onResponse: () -> Unit) {

        Log.i(TAG, "updatePending()")

        val requestId = getString(jsonData, "request_id")
        val movement1 = getJsonObject(jsonData, "movement_expense")
        val movement2 = getJsonObject(jsonData, "movement_income")
        val entity1 = EntityMovement(movement1)
        val entity2 = EntityMovement(movement2)
        Log.i(TAG, entity1.toString())
        Log.i(TAG, entity2.toString())

        val modelRequestList = PendingRequest.get(requestId)

        // Uses the same sign-based pairing as insertPending; the fallback below looks the rows up
        // by pk instead of inserting a new transfer.
        if (modelRequestList != null) {
            val transferMovements =
                modelRequestList.mapNotNull { it.entity as? EntityMovement }
            val entityLocal1 = transferMovements.firstOrNull { it.sign == entity1.sign }
            val entityLocal2 = transferMovements.firstOrNull { it.sign == entity2.sign }

            if (entityLocal1 != null && entityLocal2 != null) {
                db.synchronizeTransfer(entity1, entityLocal1, entity2, entityLocal2)
            } else {
                CommonUtils.logError(
                    "updatePending(): incomplete local transfer for request ",
                    requestId,
                    TAG
                )
                db.markOperationFailed()
            }
        } else {
            val entityDao1 = db.daoMovements().get(entity1.pk_movement)
            val entityDao2 = db.daoMovements().get(entity2.pk_movement)

            db.synchronizeTransfer(entity1, entityDao1, entity2, entityDao2)
        }

        syncPictures(jsonData)
        onResponse()
    }

    /**
     * Both arrays come from the same payload: table_pictures is passed to insertMissing first,
     * then the pk_delete keys go to deleteArray, each through a new DbPictures instance.
     */
    private fun syncPictures(jsonObject: JSONObject) {
        val tablePictures = getJsonArray(jsonObject, "table_pictures")
        val pkDeletes = getJsonArray(jsonObject, "pk_delete")
        DbPictures(context).insertMissing(tablePictures)
        DbPictures(context).deleteArray(pkDeletes)
    }

    fun delete(jsonData: JSONObject, onResponse: () -> Unit) {
        if (jsonData.getJsonLength(onResponse) > 0) {
            Log.i(TAG, "delete()")
            // A transfer is deleted as two movements whose keys are under pk_movement_1 and
            // pk_movement_2; a key with no local row is skipped, so repeating the same delete
            // changes nothing more.
            listOf(PK_MOVEMENT_1, PK_MOVEMENT_2)
                .map { key -> getInt(jsonData, key) }
                .forEach { pkMovement ->
                    logInfoWithValue(pkMovement, "pkMovement: ", TAG)
                    val entity = db.daoMovements().get(pkMovement)
                    entity?.let { db.daoMovements().delete(it) }
                }
        }
        onResponse()
    }
}
