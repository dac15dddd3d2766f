/*
 * Applies account changes received as JSON to the local database, and invokes the caller's
 * callback once each handler finishes. insert, update and disable read a request_id and look up a
 * pending request. When one exists, its first stored entity is the local account that the incoming
 * one is reconciled with. Otherwise the account is looked up by key, or inserted. Those three
 * handlers first reset the stored menu account height.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import org.json.JSONObject

class DbAccount(val context: Context): Services() {

    companion object {
        const val TABLE_NAME = "table_accounts"
        const val PK_KEY = "pk_account"
        const val TAG = "DB_ACCOUNTS"
    }

    private val db = AppDB.getInstance(context)

    private fun resetMenuAccountHeight() {
        // Writes 0 under menu_account_height, and apply() saves it in the background.
        context.getPreferences().edit().putInt("menu_account_height", 0).apply()
    }

    /**
     * Before deleting each movement of the account, records its table, key column, key,
     * subscription and user in the marked-for-delete table.
     */
    fun deleteLocalMovements(pkAccount: Int, fkSubscription: Int) {
        db.daoMovements().getListByAccount(pkAccount).forEach {
            db.daoMarkedForDelete().insert(EntityDeleted("table_movements", "pk_movement", it.pk_movement, fkSubscription, it.fk_user))
            db.daoMovements().delete(it)
        }
    }

    /**
     * Marks the account with deleted = 1 instead of removing the row. If no account is found by
     * either route, nothing changes, but the callback still runs.
     */
    fun disable(jsonData: JSONObject, onCallback: () -> Unit) {
        resetMenuAccountHeight()
        val requestId = getString(jsonData, "request_id")
        val entity = EntityAccount(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "update(): $entity")
        val pendingRequest = PendingRequest.get(requestId)
        // The safe cast yields null when there is no pending request or its entity is not an
        // EntityAccount, and the code then falls back to loading the account by its key.
        var data = pendingRequest?.get(0)?.entity as? EntityAccount
        if (data == null)
            data = db.daoAccounts().get(entity.pk_account)
        data?.let {
            it.deleted = 1
            db.updateAccount(it)
        }

        onCallback.invoke()
    }

    fun insert(jsonData: JSONObject, onCallback: () -> Unit) {
        resetMenuAccountHeight()
        val requestId = getString(jsonData, "request_id")
        val entity = EntityAccount(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "insert(): $entity")
        val pendingRequest = PendingRequest.get(requestId)
        if (pendingRequest != null) {
            // Passes both the incoming entity and the locally pending one to updateAccount.
            db.updateAccount(entity, pendingRequest[0].entity as EntityAccount)
        }
        else
            db.insertAccount(entity)
        onCallback.invoke()
    }

    fun reset(jsonData: JSONObject, onCallback: () -> Unit) {
        val pkAccount = getInt(jsonData, PK_KEY)
        Log.i(TAG, "reset(): $pkAccount")
        // Removes every movement for the account directly, without writing deletion markers as
        // deleteLocalMovements does.
        db.daoMovements().deleteByFkAccount(pkAccount)
        onCallback.invoke()
    }

    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        resetMenuAccountHeight()
        val requestId = getString(jsonData, "request_id")
        val entity = EntityAccount(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "update(): $entity")
        val pendingRequest = PendingRequest.get(requestId)
        if (pendingRequest != null) {
            db.updateAccount(entity, pendingRequest[0].entity as EntityAccount)
        }
        else {
            // With no pending request, an existing account is updated against the incoming one.
            // When get returns null, the incoming account is inserted instead.
            db.daoAccounts().get(entity.pk_account)?.let { data ->
                db.updateAccount(entity, data)
            } ?: run {
                db.insertAccount(entity)
            }
        }
        onCallback.invoke()
    }

    /**
     * Updates each account in the table_accounts array as received, using the single-argument
     * updateAccount with no pending-request lookup, and then saves the user_preferences object.
     */
    fun updateCurrencies(jsonData: JSONObject, onCallback: () -> Unit) {
        Log.i(TAG, "updateCurrencies()")
        val jsonArray = getArray(jsonData, TABLE_NAME)
        (0 until jsonArray.length()).forEach { i ->
            val entityAccount = EntityAccount(getJsonObject(jsonArray, i))
            db.updateAccount(entityAccount)
        }
        val entityPreference = EntityPreference(getJsonObject(jsonData, "user_preferences"))
        db.updatePreference(entityPreference)
        onCallback.invoke()
    }
}
