/*
 * Maps creating, changing and removing goals onto socket events for "table_goals". Each public
 * method prepares a JSON body and funnels it through send, which passes the single goal to
 * WebSocketManager in a one-element list with the listener.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

class SocketGoals(val context:Context): Services() {

    companion object{
        const val TAG="SOCKET_GOALS"
    }


    //region SEND REQUEST
    private fun send(event: String, entity:EntityGoal,
                     jsonData:JSONObject, listener: OnFinished
    ){
        WebSocketManager.sendRequest(event, "table_goals", listOf(entity), jsonData, listener)
    }

    /**
     * Requires pk_goal to be set. The body carries that key plus the subscription and user keys
     * from DbQuery instead of the record.
     */
    fun delete(entity:EntityGoal, listener: OnFinished) {
        val json = JSONObject().apply {
            put("id", entity.pk_goal!!)
            put("fk_subscription", DbQuery(context).fkSubscription)
            put("fk_user", DbQuery(context).fkUser)
        }

        this.send("goal-delete", entity, json, listener)
    }

    /**
     * Insert and update both put the serialized goal under "record", varying only the getJson mode
     * and the event.
     */
    fun insert(entity:EntityGoal, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("insert", false))
        }

        send("goal-insert", entity, json, listener)
    }

    fun update(entity:EntityGoal, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("update", false))
        }

        send("goal-update", entity, json, listener)
    }
    //endregion




}
