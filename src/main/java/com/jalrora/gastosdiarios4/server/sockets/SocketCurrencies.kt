/*
 * Builds the payloads for deleting, inserting and updating currencies and passes each one to
 * WebSocketManager.sendRequest under the table key "table_currencies", with the currency as the
 * single record. Insert and update put entity.getJson output under "record". Delete sends the key
 * as "id", along with the subscription and user ids, each read from its own DbQuery instance.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

/**
 * WebSocket implementation for Currencies operations.
 * Sends currency requests via socket.
 */
class SocketCurrencies(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_CURRENCIES"
    }

    /**
     * Deletes a currency via socket.
     */
    fun delete(entity: EntityCurrency, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            // The !! throws NullPointerException before the request is built when the currency has
            // no key, so delete needs a currency that has one.
            put("id", entity.pk_currency!!)
            put("fk_subscription", DbQuery(context).fkSubscription)
            put("fk_user", DbQuery(context).fkUser)
        }
        send("currency-delete", entity, jsonRequest, listener)
    }

    /**
     * Inserts a new currency.
     */
    fun insert(entity: EntityCurrency, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("record", entity.getJson("insert"))
        }
        send("currency-insert", entity, jsonRequest, listener)
    }

    /**
     * Updates an existing currency.
     */
    fun update(entity: EntityCurrency, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("record", entity.getJson("update"))
        }
        send("currency-update", entity, jsonRequest, listener)
    }

    /**
     * Sends request via WebSocketManager.
     */
    private fun send(event: String, entity: EntityCurrency, jsonData: JSONObject, listener: OnFinished) {
        // The listener is only handed on, so any result or error is reported by WebSocketManager,
        // not by this class.
        WebSocketManager.sendRequest(event, "table_currencies", listOf(entity), jsonData, listener)
    }
}
