/*
 * Applies account data that the server sends as JSON to the local AppDB tables. Each public method
 * builds an EntityAccount from the payload, either a single object under "table_accounts" or a
 * JSONArray. It then chooses to insert, update or mark the row deleted, and finishes by calling
 * the given callback or listener. syncArray loads the local accounts into listAccounts, and save
 * matches against that list by name. The pending handlers use the "request_id" to find the entity
 * sent earlier through PendingRequest, and they first reset a stored menu height preference.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import org.json.JSONArray
import org.json.JSONObject

class DbAccounts(val context: Context): Services() {

    companion object {
        const val TAG = "DB_ACCOUNTS"
        const val TABLE_NAME = "table_accounts"
        const val PK_KEY = "pk_account"
    }

    private val db: AppDB = AppDB.getInstance(context)
    /**
     * Filled only by syncArray and never cleared, so a sync call before any syncArray matches
     * against an empty list and always inserts.
     */
    private var listAccounts: List<EntityAccount> = mutableListOf()

    // Finds a local account with another id but the same name
    private fun getEntityAccount(entity: EntityAccount): EntityAccount? =
        listAccounts.firstOrNull { entityList ->
            entityList.pk_account != entity.pk_account
            && entityList.account_name == entity.account_name
        }

    /**
     * Writes 0 to "menu_account_height" in the shared preferences; each pending handler calls this
     * before it reads the payload.
     */
    private fun resetMenuAccountHeight() {
        context.getPreferences().edit().apply {
            putInt("menu_account_height", 0)
            apply()
        }
    }

    /**
     * Passes both rows to updateAccount when a local account has a different id but the same name.
     * For example, local {pk 5, "Cash"} and server {pk 12, "Cash"} cause an update rather than a
     * second "Cash" row; with no match the server row is inserted.
     */
    private fun save(entityServer: EntityAccount) {
        val entityAccount = getEntityAccount(entityServer)
        if (entityAccount != null) db.updateAccount(entityServer, entityAccount)
        else db.insertAccount(entityServer)
    }

    /**
     * Soft-deletes the account by setting deleted = 1 instead of removing the row; if neither the
     * pending request nor the database yields an entity, nothing is written but onCallback still
     * runs.
     */
    fun disablePending(jsonData: JSONObject, onCallback: () -> Unit) {
        resetMenuAccountHeight()
        val requestId = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, "table_accounts")
        val entityServer = EntityAccount(jsonObject)

        Log.i(TAG, "disablePending(): $entityServer")

        // Only the first entry of the pending list is used; the safe cast gives null for a
        // non-account entity, which falls back to looking up the server's pk_account locally.
        val entityAccount = PendingRequest.get(requestId)?.get(0)?.entity as? EntityAccount
            ?: db.daoAccounts().get(entityServer.pk_account)
        entityAccount?.apply {
            deleted = 1
            db.updateAccount(this)
        }
        onCallback()
    }

    /**
     * Bulk-inserts every element without checking existing rows or names; an empty array skips the
     * database, but onEnd is still called.
     */
    fun insertArray (jsonArray: JSONArray, listener: OnProcessed) {
        if (jsonArray.length() > 0) {
            Log.i(TAG, "DbAccounts.insertArray()")

            // This local list shadows the listAccounts field, so the cache used by save is left
            // unchanged.
            val listAccounts = (0 until jsonArray.length()).map { index ->
                val jsonObject = getJsonObject(jsonArray, index)
                EntityAccount(jsonObject)
            }
            db.insertAccounts(listAccounts)
        }
        listener.onEnd()
    }

    fun insertPending(jsonData: JSONObject, onCallback: () -> Unit) {
        resetMenuAccountHeight()
        val requestId = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, "table_accounts")
        val entityServer = EntityAccount(jsonObject)
        Log.i(TAG, "insertPending(): $entityServer")

        val listRequest = PendingRequest.get(requestId)
        // The unchecked cast throws if the first pending entity is not an EntityAccount; with no
        // pending request the server row is simply inserted.
        if (listRequest != null) db.updateAccount(entityServer, listRequest[0].entity as EntityAccount)
        else db.insertAccount(entityServer)

        onCallback()
    }

    /**
     * Deletes only the movements whose fk_account equals "pk_account"; the account row itself is
     * not touched, and an empty object skips the delete.
     */
    fun reset(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            val pkAccount = getInt(jsonData, "pk_account")
            Log.i(TAG, "reset(): $pkAccount")
            db.daoMovements().deleteByFkAccount(pkAccount)
        }
        onCallback()
    }

    //Synchronize one item from Server
    fun sync(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            Log.i(TAG, "DbAccounts.sync()")
            val jsonObject = getJsonObject(jsonData, "table_accounts")
            val entityServer = EntityAccount(jsonObject)
            save(entityServer)
        }
        onCallback()
    }

    //Synchronize the whole array from server
    fun syncArray (jsonArray: JSONArray, onCallback: () -> Unit) {
        if (jsonArray.length() > 0) {
            Log.i(TAG, "DbAccounts.syncArray()")
            // The snapshot is taken once per call, so rows inserted during the loop are not in it;
            // two server items with the same name in one array do not match each other.
            this.listAccounts = db.daoAccounts().getList()

            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)
                val entityServer = EntityAccount(jsonObject)
                save(entityServer)
            }
        }
        onCallback()
    }

    //Update one item from Server
    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            Log.i(TAG, "DbAccounts.update()")
            val jsonObject = getJsonObject(jsonData, "table_accounts")
            val entityServer = EntityAccount(jsonObject)
            Log.i(TAG, "entityServer: ${entityServer}")

            // A null or non-positive pk is ignored without any write; for example pk 0 changes
            // nothing, but onCallback still runs.
            entityServer.pk_account.let { pkAccount ->
                if (pkAccount != null && pkAccount > 0) {
                    val entityAccount = db.daoAccounts().get(pkAccount)
                    if (entityAccount != null) db.updateAccount(entityServer, entityAccount)
                    else db.insertAccount(entityServer)
                }
            }
        }
        onCallback()
    }

    fun updateCurrencies(jsonData: JSONObject, onCallback: () -> Unit) {
        if (jsonData.length() > 0) {
            Log.i(TAG, "updateCurrencies()")
            // Both "table_accounts" and "user_preferences" are read from a non-empty payload; each
            // account goes to the single-argument updateAccount with no existence check, and then
            // the preference row is updated.
            val jsonArray = getJsonArray(jsonData, "table_accounts")
            (0 until jsonArray.length()).forEach { index ->
                val jsonObject = getJsonObject(jsonArray, index)
                db.updateAccount(EntityAccount(jsonObject))
            }
            val jsonObjectPreferences = getJsonObject(jsonData, "user_preferences")
            db.updatePreference(EntityPreference(jsonObjectPreferences))
        }
        onCallback()
    }

    fun updatePending(jsonData: JSONObject, onCallback: () -> Unit) {
        resetMenuAccountHeight()
        val requestId = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, "table_accounts")
        val entityServer = EntityAccount(jsonObject)
        Log.i(TAG, "updatePending(): $entityServer")

        // Tries three sources in order: the pending request's entity, then the local row with the
        // server's pk, and otherwise a fresh insert.
        val listRequest = PendingRequest.get(requestId)
        if (listRequest != null) db.updateAccount(entityServer, listRequest[0].entity as EntityAccount)
        else {
            val oldEntity = db.daoAccounts().get(entityServer.pk_account)
            if (oldEntity != null) db.updateAccount(entityServer, oldEntity)
            else db.insertAccount(entityServer)
        }
        onCallback()
    }

}
