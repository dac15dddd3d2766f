package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getJsonLength

/**
 * Applies debt data from the server to the local database. Every public method ends by calling its
 * listener or callback, also when the input is empty or nothing is written.
 */
class DbDebts(val context: Context): Services()
{
    private val db = AppDB.getInstance(context)
    /**
     * Snapshot loaded once per syncArray() call and read by save(). Rows inserted during the loop
     * are not in it. sync() reads whatever snapshot syncArray() last loaded, which stays empty
     * until syncArray() has run.
     */
    private var listDebts = listOf<EntityDebt>()


    /** Inserts --------------------------------------------------------------------------------- */
    /** Inserts all the debts of the JSONArray at once.
     * Duplicate data is resolved by the database when inserting.  */
    fun insertArray(jsonArray: JSONArray, listener: OnProcessed)
    {
        // An empty array writes nothing, but the listener still ends.
        if(jsonArray.length() > 0)
        {
            Log.i(TAG, "DbDebts.insertArray()")

            // Map variables
            val list = List(jsonArray.length()) { position ->
                EntityDebt(getJsonObject(jsonArray, position))
            }

            db.insertDebts(list)
        }
        listener.onEnd()
    }

    /** Sync -----------------------------------------------------------------------------------  */
    /** Inserts/Updates each record of the JSONArray, matching it against the local data
     * by name and account. */
    fun syncArray(jsonArray: JSONArray, onCallback: () -> Unit)
    {
        if(jsonArray.length() > 0)
        {
            Log.i(TAG, "DbDebts.syncArray()")

            // Getting local data
            listDebts = db.daoDebts().getList()

            // Map variables
            for(position: Int in 0 until jsonArray.length())
            {
                val jsonObject = getJsonObject(jsonArray, position)

                save(EntityDebt(jsonObject))
            }
        }

        onCallback()
    }

    private fun save(entityServer: EntityDebt)
    {
        val entityDebt = getEntityDebt(entityServer)

        if(entityDebt != null)
            db.updateDebt(entityServer, entityDebt)
        else
            db.insertDebt(entityServer)
    }

    /** Returns a local record with another id but the same name and account as the [entity],
     * used by save(). */
    private fun getEntityDebt(entity: EntityDebt): EntityDebt?
    {
        for(item in listDebts)
        {
            // Only a row with a different id counts as a match. For example, local {pk 5, "Car",
            // account 2} and server {pk 9, "Car", account 2} update row 5. A server row with the
            // same id as a local row is not matched, so save() inserts it.
            if((item.pk_debt != entity.pk_debt) && (item.name == entity.name && item.fk_account == entity.fk_account))
                return item
        }
        return null
    }

    /** Adds new data from the server */
    fun sync(jsonData: JSONObject, onCallback: () -> Unit)
    {
        // The callback is passed to getJsonLength as well as being run below.
        if(getJsonLength(jsonData, onCallback) > 0)
        {
            Log.i(TAG, "DbDebts.sync()")

            // Map variables
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)
            val entityServer = EntityDebt(jsonObject)

            save(entityServer)
        }
        onCallback()
    }

    /** Updates data from the server */
    fun update(jsonData: JSONObject, onCallback: () -> Unit)
    {
        if(getJsonLength(jsonData, onCallback) > 0)
        {
            Log.i(TAG, "DbDebts.update()")

            // Map variables
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)
            val entityServer = EntityDebt(jsonObject)
            Log.i(TAG, "entityServer: $entityServer")

            // Updates
            val pk_debt = entityServer.pk_debt

            // A null, zero or negative id writes nothing; the callback still runs.
            if(pk_debt != null && pk_debt > 0)
            {
                val entityDebt = db.daoDebts().get(pk_debt)

                if(entityDebt != null)
                    db.updateDebt(entityServer, entityDebt)
                else
                    db.insertDebt(entityServer)
            }
        }
        onCallback()
    }

    /** Remove the data with the id sent from the server. */
    fun delete(jsonData: JSONObject, onCallback: () -> Unit)
    {
        if(getJsonLength(jsonData, onCallback) > 0)
        {
            Log.i(TAG, "DbDebts.delete()")

            // Map variables, an "id" of 0 falls back to "value"
            val id = getInt(jsonData,"id").takeIf { it != 0 } ?: getInt(jsonData,"value")

            // An id with no local row is ignored. For example, {"id":0,"value":12} deletes row 12
            // if it exists.
            db.daoDebts().get(id)?.let { db.daoDebts().delete(it) }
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
        val entityServer = EntityDebt(jsonObject)
        Log.i(TAG, "insertPending(): ${entityServer}")

        // Updates
        val list = PendingRequest.get(request_id)

        // When the offline request is still known, its first stored entity is the row to update.
        // This expects the list to be non-empty and to hold an EntityDebt.
        if(list != null)
        {
            val entityDebt = list[0].entity as EntityDebt
            db.updateDebt(entityServer, entityDebt)
        }
        else
            db.insertDebt(entityServer)

        onCallback()
    }

    /** Updates the pending data */
    fun updatePending(jsonData: JSONObject, onCallback: () -> Unit)
    {
        // Map variables
        val request_id = getString(jsonData, "request_id")
        var jsonObject = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityDebt(jsonObject)
        Log.i(TAG, "updatePending(): ${entityServer}")

        // Updates
        val list = PendingRequest.get(request_id)

        if(list != null)
        {
            val entityDebt = list[0].entity as EntityDebt
            db.updateDebt(entityServer, entityDebt)
        }
        else
        {
            // With no pending request, the server id decides between update and insert.
            val entityDebt = db.daoDebts().get(entityServer.pk_debt)

            if(entityDebt != null)
                db.updateDebt(entityServer, entityDebt)
            else
                db.insertDebt(entityServer)
        }

        onCallback()
    }

    companion object {
        const val TAG = "DB_DEBTS"
        const val TABLE_NAME = "table_debts"
        const val PK_KEY = "pk_debt"
    }
}
