/*
 * Turns debt changes into socket events on "table_debts". Each public method builds its own JSON
 * body and routes it through the private send, which wraps the single debt in a one-element list
 * for WebSocketManager.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

class SocketDebts(val context:Context): Services() {

    companion object{
        const val TAG="SOCKET_DEBTS"
    }


    //region SEND REQUEST
    private fun send(event: String, entity:EntityDebt,
                     jsonData:JSONObject, listener: OnFinished
    ){
        WebSocketManager.sendRequest(event, "table_debts", listOf(entity), jsonData, listener)
    }

    /**
     * Delete sends only identifiers: the debt key plus the subscription and user keys from
     * DbQuery. pk_debt must be non-null, or the !! throws before anything is sent.
     */
    fun delete(entity:EntityDebt, listener: OnFinished) {
        val json = JSONObject().apply {
            put("id", entity.pk_debt!!)
            put("fk_subscription", DbQuery(context).fkSubscription)
            put("fk_user", DbQuery(context).fkUser)
        }

        this.send("debt-delete", entity, json, listener)
    }

    /**
     * Insert and update send the full record built by getJson, differing only in the mode string
     * and the event name.
     */
    fun insert(entity:EntityDebt, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("insert", false))
        }

        send("debt-insert", entity, json, listener)
    }

    fun update(entity:EntityDebt, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("update", false))
        }

        send("debt-update", entity, json, listener)
    }
    //endregion




}
