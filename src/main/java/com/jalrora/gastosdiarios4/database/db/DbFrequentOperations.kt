package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getJsonLength

/**
 * Applies frequent operations and their movements from the server to the local database. Every
 * public method ends by calling its listener or callback, also when the input is empty.
 */
class DbFrequentOperations(val context: Context): Services()
{
    private val db = AppDB.getInstance(context)
    /**
     * Snapshot loaded once per syncArray() call and read by save(). sync() uses whatever
     * syncArray() last loaded, and it is empty before then.
     */
    private var listFrequentOperations = listOf<EntityFrequentOperation>()


    /** Inserts --------------------------------------------------------------------------------- */
    /** Inserts all the frequent operations of the JSONArray at once.
     * Operations that are not transfers are only inserted when their category and
     * subcategory exist in the local database.  */
    fun insertArray(jsonArray: JSONArray, listener: OnProcessed)
    {
        if (jsonArray.length() > 0)
        {
            Log.i(TAG, "DbFrequentOperations.insertArray()")

            // Getting local data
            val listCategories = db.daoCategories().getList()
            val categoriesId: MutableSet<Int?> = listCategories.map { it.pk_category }.toMutableSet()
            // Adding null lets an operation with no category pass the check. For example,
            // fk_category null is kept, but fk_category 7 with no local category 7 is dropped.
            categoriesId.add(null)

            val listSubcategories = db.daoSubcategories().getList()
            val subcategoriesId: MutableSet<Int?> = listSubcategories.map { it.pk_subcategory }.toMutableSet()
            subcategoriesId.add(null)

            // Map variables
            val list = ArrayList<EntityFrequentOperation>()

            for(position: Int in 0 until jsonArray.length())
            {
                // Transfers (transfer == 1) skip the category check. Every other operation needs
                // both its category and its subcategory to be local or null.
                var operation: EntityFrequentOperation? = EntityFrequentOperation(getJsonObject(jsonArray, position))

                // If the operation is common (not a transfer),
                // this section verifies if the category IDs and subcategory IDs
                // exist in the database. If they exist, the operation is valid,
                // if they don't exist, the operation is discarded.
                if(operation!!.transfer == 1)
                {
                    // The operation is a transfer, so it can't be validated using a
                    // category ID and a subcategory ID.
                }
                else if(!categoriesId.contains(operation.fk_category)
                    || !subcategoriesId.contains(operation.fk_subcategory))
                {
                    // The operation was tagged as invalid.
                    operation = null
                }

                if(operation != null)
                    list.add(operation)
            }

            // Only the operations that passed the check are inserted; the list may be empty.
            db.insertFrequentOperations(list)
        }

        listener.onEnd()
    }

    /** Sync -----------------------------------------------------------------------------------  */
    /** Inserts/Updates each record of the JSONArray, matching it against the local data
     * by name and account. When [deleteRecords] is true, the movements of each
     * operation are deleted first. */
    fun syncArray(jsonArray: JSONArray, deleteRecords: Boolean, onCallback: () -> Unit)
    {
        if(jsonArray.length() > 0)
        {
            Log.i(TAG, "DbFrequentOperations.syncArray()")

            // Getting local data
            listFrequentOperations = db.daoFrequentOperations().getList()

            // Map variables
            for(position: Int in 0 until jsonArray.length())
            {
                val jsonObject = getJsonObject(jsonArray, position)
                val entityServer = EntityFrequentOperation(jsonObject)

                // Delete records
                if(deleteRecords)
                    // Movements are deleted by the server id before save(). This happens even when
                    // save() then updates a local row with a different id.
                    db.daoMovements().deleteFrequentRecords(entityServer.pk_frequent_operation)

                save(entityServer)
            }
        }

        onCallback()
    }

    private fun save(entityServer: EntityFrequentOperation)
    {
        val entityFrequentOperation = getEntityFrequentOperation(entityServer)

        if(entityFrequentOperation != null)
            db.updateFrequentOperation(entityServer, entityFrequentOperation)
        else
            db.insertFrequentOperation(entityServer)
    }

    /** Returns a local record with another id but the same name and account as the [entity],
     * used by save(). */
    private fun getEntityFrequentOperation(entity: EntityFrequentOperation): EntityFrequentOperation?
    {
        for(item in listFrequentOperations)
        {
            // Only a row with a different id counts as a match. For example, local {pk 3, "Rent",
            // account 1} and server {pk 8, "Rent", account 1} update row 3. Without a match,
            // save() inserts.
            if((item.pk_frequent_operation != entity.pk_frequent_operation) && (item.name == entity.name && item.fk_account == entity.fk_account))
                return item
        }
        return null
    }

    /** Adds new data from the server */
    fun sync(jsonData: JSONObject, onCallback: () -> Unit)
    {
        if(getJsonLength(jsonData, onCallback) > 0)
        {
            Log.i(TAG, "DbFrequentOperations.sync()")

            // Map variables
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)
            val entityServer = EntityFrequentOperation(jsonObject)

            save(entityServer)
        }

        onCallback()
    }

    /** Updates data from the server */
    fun update(jsonData: JSONObject, onCallback: () -> Unit)
    {
        if(getJsonLength(jsonData, onCallback) > 0)
        {
            Log.i(TAG, "DbFrequentOperations.update()")

            // Map variables
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)
            val entityServer = EntityFrequentOperation(jsonObject)
            Log.i(TAG, "entityServer: $entityServer")

            // Updates
            val pk_frequent_operation = entityServer.pk_frequent_operation

            // A null, zero or negative id writes nothing; the callback still runs.
            if(pk_frequent_operation != null && pk_frequent_operation > 0)
            {
                val entityFrequentOperation = db.daoFrequentOperations().get(pk_frequent_operation)

                if(entityFrequentOperation != null)
                    db.updateFrequentOperation(entityServer, entityFrequentOperation)
                else
                    db.insertFrequentOperation(entityServer)
            }
        }

        onCallback()
    }

    /** Applies the pending update, then syncs the movements once more before the callback. */
    fun executeAll(jsonData: JSONObject, onCallback: () -> Unit)
    {
        Log.i(TAG, "executeAll()")
        // updatePending() already syncs the movements, so they are synced twice here. The second
        // pass finds the rows by id and updates them instead of inserting again.
        updatePending(jsonData) { syncMovements(jsonData) { onCallback() } }
    }

    /** Clears the pending operation, then syncs its movements before the callback. */
    fun executeOne(jsonData: JSONObject, onCallback: () -> Unit)
    {
        Log.i(TAG, "executeOne()")
        // The order matters. clearPending() deletes the operation's movements first, and
        // syncMovements() then writes the ones in "table_movements". Running them the other way
        // round would delete the synced movements.
        clearPending(jsonData) { syncMovements(jsonData) { onCallback() } }
    }

    /** Updates the data and the movements when syncing data.
     * The parameter [onCallback] is a lambda function that is executed
     * when this operation finishes. */
    fun updatePending(jsonData: JSONObject, onCallback: () -> Unit)
    {
        // Map variables
        val request_id = getString(jsonData, "request_id")
        var jsonObject = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityFrequentOperation(jsonObject)
        Log.i(TAG, "updatePending(): ${entityServer}")

        // Updates
        val list = PendingRequest.get(request_id)

        if(list != null)
        {
            // The entity stored with the offline request is the row to update. This expects a
            // non-empty list holding an EntityFrequentOperation.
            val entityFrequentOperation = list[0].entity as EntityFrequentOperation
            db.updateFrequentOperation(entityServer, entityFrequentOperation)
        }
        else
        {
            val entityFrequentOperation = db.daoFrequentOperations().get(entityServer.pk_frequent_operation)

            if(entityFrequentOperation != null)
                db.updateFrequentOperation(entityServer, entityFrequentOperation)
            else
                db.insertFrequentOperation(entityServer)
        }

        // Updates or inserts all movements sent with the frequent operation.
        syncMovements(jsonData) { onCallback() }
    }

    /** Applies the pending update and runs the callback when it ends. */
    fun updateOne(jsonData: JSONObject, onCallback: () -> Unit)
    {
        Log.i(TAG, "updateOne()")
        // Movements are synced once, inside updatePending().
        updatePending(jsonData) { onCallback() }
    }

    /** This function updates the values of an existing movement or inserts
     * the new movements brought from the server. */
    private fun syncMovements(jsonData: JSONObject, onCallback: () -> Unit)
    {
        // The check is on the whole object, not on "table_movements". A non-empty object is read
        // for the array.
        if (jsonData.length() > 0)
        {
            Log.i(TAG, "syncMovements()")

            // Map variables
            val jsonArray = getJsonArray(jsonData, "table_movements")

            for (position: Int in 0 until jsonArray.length())
            {
                val jsonObject = jsonArray.getJSONObject(position)
                val entityServer = EntityMovement(jsonObject)
                Log.i(TAG, "$entityServer")

                // Updates
                val pk_movement = entityServer.pk_movement
                // The server movement id decides between update and insert; no name matching is
                // done for movements.
                val entityMovement = db.daoMovements().get(pk_movement)

                if (entityMovement != null)
                    db.updateMovement(entityServer, entityMovement)
                else
                    db.insertMovement(entityServer)
            }
        }

        onCallback()
    }

    /** Updates the local data and clear the associated all local movements to a frequent operation. */
    fun clear(jsonData: JSONObject, onCallback: () -> Unit)
    {
        if (getJsonLength(jsonData, onCallback) > 0)
        {
            Log.i(TAG, "clear()")

            // Map variables
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)
            // Existing movements are removed before the operation is written. This method brings
            // back no movements.
            val entityServer = EntityFrequentOperation(jsonObject)

            // Cleaning all movements
            db.daoMovements().deleteFrequentRecords(entityServer.pk_frequent_operation)

            // Updates
            Log.i(TAG, "entityServer: $entityServer")
            // Matching here is by server id only, unlike save().
            val entityFrequentOperation = db.daoFrequentOperations().get(entityServer.pk_frequent_operation)

            if (entityFrequentOperation != null)
                db.updateFrequentOperation(entityServer, entityFrequentOperation)
            else
                db.insertFrequentOperation(entityServer)
        }

        onCallback()
    }

    /** Updates the local data and clear the associated all local movements to a frequent operation. */
    fun clearPending(jsonData: JSONObject, onCallback: () -> Unit)
    {
        // Map variables
        val request_id = getString(jsonData, "request_id")
        var jsonObject = getJsonObject(jsonData, TABLE_NAME)
        // Movements are deleted before the pending request is resolved, whichever branch follows.
        val entityServer = EntityFrequentOperation(jsonObject)

        // Cleaning all movements
        db.daoMovements().deleteFrequentRecords(entityServer.pk_frequent_operation)
        Log.i(TAG, "clearPending(): ${entityServer}")

        // Updates
        val list = PendingRequest.get(request_id)

        if(list != null)
        {
            val entityFrequentOperation = list[0].entity as EntityFrequentOperation
            db.updateFrequentOperation(entityServer, entityFrequentOperation)
        }
        else
        {
            val entityFrequentOperation = db.daoFrequentOperations().get(entityServer.pk_frequent_operation)

            if(entityFrequentOperation != null)
                db.updateFrequentOperation(entityServer, entityFrequentOperation)
            else
                db.insertFrequentOperation(entityServer)
        }

        onCallback()
    }

    /** Remove the data with the id sent from the server. */
    fun delete(jsonData: JSONObject, onCallback: () -> Unit)
    {
        if(getJsonLength(jsonData, onCallback) > 0)
        {
            Log.i(TAG, "delete()")

            // Map variables, an "id" of 0 falls back to "value"
            val id = getInt(jsonData,"id").takeIf { it != 0 } ?: getInt(jsonData,"value")

            // An unknown id is ignored. An "id" of 0 uses "value" instead.
            db.daoFrequentOperations().get(id)?.let { db.daoFrequentOperations().delete(it) }
        }

        onCallback()
    }

    /** Offline ---------------------------------------------------------------------------------  */
    /** Saves the new pending data in the database */
    fun insertPending(jsonData: JSONObject, onCallback: () -> Unit)
    {
        // Map variables
        val request_id = getString(jsonData, "request_id")
        var jsonObject = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityFrequentOperation(jsonObject)
        Log.i(TAG, "insertPending(): ${entityServer}")

        // Updates
        val list = PendingRequest.get(request_id)

        // This expects the pending list to be non-empty and to hold an EntityFrequentOperation.
        if(list != null)
        {
            val entityFrequentOperation = list[0].entity as EntityFrequentOperation
            db.updateFrequentOperation(entityServer, entityFrequentOperation)
        }
        else
            db.insertFrequentOperation(entityServer)

        // Updates or inserts all movements sent with the frequent operation.
        syncMovements(jsonData) { onCallback() }
    }

    companion object
    {
        const val TAG = "DB_FREQUENT_OPERATIONS"
        const val TABLE_NAME = "table_frequent_operations"
        const val PK_KEY = "pk_frequent_operation"
    }
}
