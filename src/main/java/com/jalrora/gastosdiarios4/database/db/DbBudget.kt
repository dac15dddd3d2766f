/*
 * Applies budget changes received as JSON to the local database, following the same pattern as the
 * account handlers. insert and update reconcile with a pending request found by request_id, update
 * falls back to lookup-or-insert, and delete removes a budget by key. Each handler invokes its
 * callback whether or not a row was found.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONObject

class DbBudget(val context: Context) : Services() {

    companion object {
        const val TABLE_NAME = "table_budgets"
        const val PK_KEY = "pk_budget"
        const val TAG = "DB_BUDGETS"
    }

    private val db = AppDB.getInstance(context)

    fun delete(jsonData: JSONObject, onCallback: () -> Unit) {
        // The key is read from "id" rather than PK_KEY, and a missing budget is skipped.
        val pkBudget = getInt(jsonData, "id")
        db.daoBudgets().get(pkBudget)?.let { entityBudget ->
            db.daoBudgets().delete(entityBudget)
        }
        onCallback.invoke()
    }

    fun insert(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val entity = EntityBudget(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "insert(): $entity")
        val pendingRequest = PendingRequest.get(requestId)
        if (pendingRequest != null) {
            // Passes both the incoming budget and the locally pending one to updateBudget.
            db.updateBudget(entity, pendingRequest[0].entity as EntityBudget)
        }
        else
            db.insertBudget(entity)
        onCallback.invoke()
    }

    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val entity = EntityBudget(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "update(): $entity")
        val pendingRequest = PendingRequest.get(requestId)
        if (pendingRequest != null) {
            db.updateBudget(entity, pendingRequest[0].entity as EntityBudget)
        }
        else {
            // With no pending request, an existing budget is updated against the incoming one, and
            // otherwise the incoming budget is inserted.
            db.daoBudgets().get(entity.pk_budget)?.let { data ->
                db.updateBudget(entity, data)
            } ?: run {
                db.insertBudget(entity)
            }
        }
        onCallback.invoke()
    }
}
