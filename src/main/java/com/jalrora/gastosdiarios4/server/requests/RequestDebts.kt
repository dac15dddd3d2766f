/*
 * Sends debt insert, update and delete events to the table-debts endpoint and keeps the local debt
 * and its account in line with the server. For insert and update, getParamsDebt adds the debt's
 * account under pendings when that account still has server_insert == 1, so it travels with the
 * debt. syncLocal then writes back any account the server returned, followed by the debt, before
 * notifying the listener. Delete goes through the inherited delete helper with a hand-built
 * payload and a DbDelete callback.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject
import unnamed.createSingleJsonObject

class RequestDebts(val context: Context) : Services() {
    private val db: AppDB = AppDB.getInstance(context)
    private fun deleteLocal(entity: EntityDebt, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "deleteLocal()")
        DbDelete(context).debt(entity, serverDate) {
            onCallback()
        }
    }

    /**
     * event names the server action; request selects which JSON shape the entity produces.
     */
    private fun getParamsDebt(
        event: String,
        request: String,
        entity: EntityDebt
    ): JSONObject {
        Log.i(TAG, "getParamsDebt()")
        //Account
        val accountLocal = db.daoAccounts().get(entity.fk_account)
        val pendings = JSONObject()
        if (accountLocal?.server_insert == 1) {
            pendings.put("table_accounts", accountLocal.getJson("insert"))
        }
        //Main
        val jsonData = JSONObject()
        jsonData.put("record", entity.getJson(request, false))
        // pendings is sent only when non-empty, so a debt whose account is already on the server
        // carries just the record.
        if (pendings.length() > 0) {
            jsonData.put("pendings", pendings)
        }
        return getParams(event, jsonData)
    }

    private fun getParamsDelete(entity: EntityDebt): JSONObject {
        val params = createSingleJsonObject("event", "debt-delete")
        val jsonData = JSONObject()
        // The !! throws if the debt has no pk_debt or fk_user.
        jsonData.put("id", entity.pk_debt!!)
        jsonData.put("fk_user", entity.fk_user!!)
        jsonData.put("fk_subscription", DbQuery(context).fkSubscription)
        params.put("data", jsonData)
        return params
    }

    /**
     * An empty table_accounts object means no account to sync. Otherwise the local account found
     * by the debt's fk_account is updated, or the server's account is inserted when none exists
     * locally.
     */
    private fun syncAccount(entity: EntityDebt, jsonData: JSONObject) {
        Log.i(TAG, "syncAccount()")
        val accountJsonServer = getJsonObject(jsonData, "table_accounts")
        val accountLocal = db.daoAccounts().get(entity.fk_account)
        if (accountJsonServer.length() > 0) {
            val accountEntityServer = EntityAccount(accountJsonServer)
            if (accountLocal != null) {
                db.updateAccount(accountEntityServer, accountLocal)
                Log.i(TAG, "Account updated!")
            } else {
                db.insertAccount(accountEntityServer)
                Log.i(TAG, "Account inserted!")
            }
        } else {
            Log.i(TAG, "No account to sync!")
        }
    }

    private fun syncLocal(
        entityLocal: EntityDebt,
        response: JSONObject,
        success: Boolean,
        listener: Services.OnFinished
    ) {
        Log.i(TAG, "syncLocal()")
        if (success) {
            val data = getJsonObject(response, "data")
            val entityJsonServer = getJsonObject(data, "table_debts")
            val entityServer = EntityDebt(entityJsonServer)
            // The account is synced before updateDebt, and it is looked up through the local
            // entity's fk_account.
            syncAccount(entityLocal, data)
            db.updateDebt(entityServer, entityLocal)
        }
        // Also reached on failure; then neither the account nor the debt is written locally.
        listener.onFinish(success, getMessage(response))
    }

    fun delete(entity: EntityDebt, listener: Services.OnFinished) {
        Log.i(TAG, "delete()")
        delete(
            context,
            URL,
            entity,
            { entityLocal: EntityDebt ->
                this.getParamsDelete(entityLocal)
            },
            { o, serverDate, callback ->
                deleteLocal(o, serverDate, callback)
            },
            listener
        )
    }

    fun insert(entity: EntityDebt, listener: Services.OnFinished) {
        Log.i(TAG, "insert()")
        val params = getParamsDebt("debt-insert", "insert", entity)
        send(context, URL, params, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    fun update(entity: EntityDebt, listener: Services.OnFinished) {
        Log.i(TAG, "update()")
        val params = getParamsDebt("debt-update", "update", entity)
        send(context, URL, params, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    companion object {
        const val TAG: String = "REQUEST_DEBTS"
        /**
         * Computed on every read, so it follows the current URL_ROOT.
         */
        val URL: String get() = "${Services.URL_ROOT}/table-debts"
    }
}
