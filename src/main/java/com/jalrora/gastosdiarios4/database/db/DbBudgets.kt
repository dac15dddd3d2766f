/*
 * Applies budget data that the server sends as JSON to the local AppDB tables, following the same
 * pattern as the account handler but keyed on "table_budgets". Each public method parses
 * EntityBudget objects, picks insert, update or delete, and always ends by calling its callback or
 * listener. syncArray caches the local budgets in listBudgets, and save uses that cache to find a
 * matching row with a different id. The pending handlers pair the server copy with the entity
 * stored under "request_id" in PendingRequest, and unlike accounts they touch no preferences.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONArray
import org.json.JSONObject

class DbBudgets(val context: Context): Services() {

    companion object {
        const val TAG = "DB_BUDGETS"
        const val TABLE_NAME = "table_budgets"
        const val PK_KEY = "pk_budget"
    }

    private val db: AppDB = AppDB.getInstance(context)
    /**
     * Loaded only by syncArray; until then sync compares against an empty list and inserts.
     */
    private var listBudgets: List<EntityBudget> = mutableListOf()

    // Finds a local budget with another id but the same data
    private fun getEntityBudget(entity: EntityBudget): EntityBudget? =
        listBudgets.firstOrNull { entityList ->
            (entityList.pk_budget != entity.pk_budget)
            && (entityList.date_creation == entity.date_creation
            && entityList.fk_subscription == entity.fk_subscription
            && entityList.amount == entity.amount
            && entityList.number == entity.number
            && entityList.year == entity.year)
        }

    /**
     * A local budget matches when its id differs but date_creation, fk_subscription, amount,
     * number and year are all equal; the two rows are then merged through updateBudget, otherwise
     * the server row is inserted.
     */
    private fun save(entityServer: EntityBudget) {
        val entityBudget = getEntityBudget(entityServer)
        if (entityBudget != null) db.updateBudget(entityServer, entityBudget)
        else db.insertBudget(entityServer)
    }

    fun delete(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            // Uses "id" unless it reads 0, then falls back to "value"; for example
            // {"id":0,"value":7} deletes budget 7, and a missing row is ignored.
            val id = getInt(jsonData, "id").takeIf { it != 0 }
                ?: getInt(jsonData, "value")
            val budget = db.daoBudgets().get(id)
            if (budget != null) db.daoBudgets().delete(budget)
        }
        onCallback()
    }

    /**
     * Bulk-inserts every element without checking for existing rows; an empty array still triggers
     * onEnd.
     */
    fun insertArray (jsonArray: JSONArray, listener: OnProcessed) {
        if (jsonArray.length() > 0) {
            Log.i(TAG, "DbBudgets.insertArray()")

            val listBudgets = (0 until jsonArray.length()).map { index ->
                val jsonObject = getJsonObject(jsonArray, index)
                EntityBudget(jsonObject)
            }
            db.insertBudgets(listBudgets)
        }
        listener.onEnd()
    }

    fun insertPending(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, "table_budgets")
        val entityServer = EntityBudget(jsonObject)
        Log.i(TAG, "insertPending(): $entityServer")

        val listRequest = PendingRequest.get(requestId)
        // The unchecked cast throws if the first pending entity is not an EntityBudget.
        if (listRequest != null) db.updateBudget(entityServer, listRequest[0].entity as EntityBudget)
        else db.insertBudget(entityServer)

        onCallback()
    }

    //Synchronize one item from Server
    fun sync(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            Log.i(TAG, "DbBudgets.sync()")
            val jsonObject = getJsonObject(jsonData, "table_budgets")
            val entityServer = EntityBudget(jsonObject)
            save(entityServer)
        }
        onCallback()
    }

    //Synchronize the whole array from server
    fun syncArray (jsonArray: JSONArray, onCallback: () -> Unit) {
        if (jsonArray.length() > 0) {
            Log.i(TAG, "DbBudgets.syncArray()")
            // Snapshot taken once; budgets inserted in this loop are not added, so duplicates
            // within one array are not detected against each other.
            this.listBudgets = db.daoBudgets().getList()

            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)
                val entityServer = EntityBudget(jsonObject)
                save(entityServer)
            }
        }
        onCallback()
    }

    //Update one item from Server
    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            Log.i(TAG, "DbBudgets.update()")
            val jsonObject = getJsonObject(jsonData, "table_budgets")
            val entityServer = EntityBudget(jsonObject)
            Log.i(TAG, "entityServer: ${entityServer}")

            // Only a positive, non-null pk is applied; any other value leaves the database
            // unchanged while onCallback still runs.
            entityServer.pk_budget.let { pkBudget ->
                if (pkBudget != null && pkBudget > 0) {
                    val entityBudget = db.daoBudgets().get(pkBudget)
                    if (entityBudget != null) db.updateBudget(entityServer, entityBudget)
                    else db.insertBudget(entityServer)
                }
            }
        }
        onCallback()
    }

    fun updatePending(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, "table_budgets")
        val entityServer = EntityBudget(jsonObject)
        Log.i(TAG, "updatePending(): $entityServer")

        // Falls back from the pending entity to the local row with the same pk, and inserts only
        // when both are missing.
        val listRequest = PendingRequest.get(requestId)
        if (listRequest != null) db.updateBudget(entityServer, listRequest[0].entity as EntityBudget)
        else {
            val oldEntity = db.daoBudgets().get(entityServer.pk_budget)
            if (oldEntity != null) db.updateBudget(entityServer, oldEntity)
            else db.insertBudget(entityServer)
        }
        onCallback()
    }

}
