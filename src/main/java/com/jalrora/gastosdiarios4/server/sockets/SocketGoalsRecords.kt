/*
 * Sends goal-record changes as socket events on "table_goals_records". Delete, insert and update
 * each build a JSON body and go through send, which wraps the record in a one-element list before
 * calling WebSocketManager with the caller's listener.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

class SocketGoalsRecords(val context:Context): Services() {

    companion object{
        const val TAG="SOCKET_GOALS_RECORDS"
    }


    //region SEND REQUEST
    private fun send(event: String, entity:EntityGoalRecord,
                     jsonData:JSONObject, listener: OnFinished
    ){
        WebSocketManager.sendRequest(event, "table_goals_records", listOf(entity), jsonData, listener)
    }

    /**
     * A null pk_goal_record makes the !! throw NullPointerException before the request is built.
     * Only the record key and the subscription and user keys are sent.
     */
    fun delete(entity:EntityGoalRecord, listener: OnFinished) {
        val json = JSONObject().apply {
            put("id", entity.pk_goal_record!!)
            put("fk_subscription", DbQuery(context).fkSubscription)
            put("fk_user", DbQuery(context).fkUser)
        }

        this.send("goal-record-delete", entity, json, listener)
    }

    /**
     * Sends the full record in insert form.
     */
    fun insert(entity:EntityGoalRecord, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("insert", false))
        }

        send("goal-record-insert", entity, json, listener)
    }

    fun update(entity:EntityGoalRecord, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("update", false))
        }

        send("goal-record-update", entity, json, listener)
    }
    //endregion




}
