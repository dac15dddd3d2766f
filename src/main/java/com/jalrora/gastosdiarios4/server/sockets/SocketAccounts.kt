/*
 * Builds JSON payloads for account operations and passes each one to WebSocketManager.sendRequest
 * through the private send helper, together with an event name and the table key "table_accounts".
 * Insert and update put the entity's getJson output under "record". Disable, reset and
 * updateCurrency instead send ids, and they read the user, subscription and preference ids from a
 * new DbQuery created for each read. The listener is only passed through and is never called here,
 * so results come back only through WebSocketManager.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * WebSocket implementation for Accounts operations.
 * Sends account requests via socket.
 */
class SocketAccounts(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_ACCOUNTS"
        /**
         * Key for the JSON array of account ids that updateCurrency sends.
         */
        const val FK_ACCOUNTS = "fk_accounts"
    }

    /**
     * Disables an account via socket.
     */
    fun disable(entity: EntityAccount, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            // The !! throws NullPointerException when the account has no primary key, so nothing
            // is sent for an account without one.
            put("pk_account", entity.pk_account!!)
            put("fk_user", DbQuery(context).fkUser)
        }
        send("account-disable", entity, jsonRequest, listener)
    }

    /**
     * Inserts a new account.
     */
    fun insert(entity: EntityAccount, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("record", entity.getJson("insert"))
        }
        send("account-insert", entity, jsonRequest, listener)
    }

    /**
     * Resets an account.
     */
    fun reset(pkAccount: Int, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("pk_account", pkAccount)
            put("fk_subscription", DbQuery(context).fkSubscription)
            put("fk_user", DbQuery(context).fkUser)
        }
        // No entity goes with this request, so send forwards an empty record list and the account
        // is identified only by pk_account in the payload.
        send("account-reset", null, jsonRequest, listener)
    }

    /**
     * Updates an existing account.
     */
    fun update(entity: EntityAccount, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("record", entity.getJson("update"))
        }
        send("account-update", entity, jsonRequest, listener)
    }

    /**
     * Updates currencies for multiple accounts.
     */
    fun updateCurrency(fkCurrency: Int, listAccounts: List<EntityAccount>, listener: OnFinished) {
        // Keeps the order of listAccounts, so accounts with keys 3 and 7 give [3, 7], and an empty
        // list gives an empty array.
        val listFkAccount = listAccounts.map { it.pk_account }

        val jsonRequest = JSONObject().apply {
            put("fk_preference", DbQuery(context).fkPreference)
            put("fk_currency", fkCurrency)
            put("fk_user", DbQuery(context).fkUser)
            put(FK_ACCOUNTS, JSONArray(listFkAccount))
        }
        // Logs the whole payload at info level, including the user id.
        Log.i(TAG, jsonRequest.toString())
        send("account-update-currencies", null, jsonRequest, listener)
    }

    /**
     * Sends request via WebSocketManager.
     */
    private fun send(event: String, entity: EntityAccount?, jsonData: JSONObject, listener: OnFinished) {
        // A null entity becomes an empty list, so sendRequest always gets a list.
        val records = if (entity != null) listOf(entity) else emptyList()
        WebSocketManager.sendRequest(event, "table_accounts", records, jsonData, listener)
    }
}
