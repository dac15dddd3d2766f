/*
 * Builds the payloads for deleting, inserting and updating budgets and passes each one to
 * WebSocketManager.sendRequest under the table key "table_budgets". Each call sends the budget
 * itself as a one-element record list. Insert and update put the entity's getJson output under
 * "record", with false as the second argument. Delete sends only ids.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

/**
 * WebSocket implementation for Budgets operations.
 * Sends budget requests via socket.
 */
class SocketBudgets(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_BUDGETS"
    }

    /**
     * Deletes a budget via socket.
     */
    fun delete(entity: EntityBudget, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            // The !! throws NullPointerException before anything is sent if the budget has no key.
            // The key is sent as "id", not as "pk_budget".
            put("id", entity.pk_budget!!)
            put("fk_subscription", DbQuery(context).fkSubscription)
            put("fk_user", DbQuery(context).fkUser)
        }
        send("budget-delete", entity, jsonRequest, listener)
    }

    /**
     * Inserts a new budget.
     */
    fun insert(entity: EntityBudget, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("record", entity.getJson("insert", false))
        }
        send("budget-insert", entity, jsonRequest, listener)
    }

    /**
     * Updates an existing budget.
     */
    fun update(entity: EntityBudget, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("record", entity.getJson("update", false))
        }
        send("budget-update", entity, jsonRequest, listener)
    }

    /**
     * Sends request via WebSocketManager.
     */
    private fun send(event: String, entity: EntityBudget, jsonData: JSONObject, listener: OnFinished) {
        // The entity is non-null here, unlike in the account send helper, so every budget event
        // carries exactly one record.
        WebSocketManager.sendRequest(event, "table_budgets", listOf(entity), jsonData, listener)
    }
}
