/*
 * Chooses how goal-record changes reach the server. Each public method checks
 * canSendRequest(context), then sends the entity through SocketGoalsRecords when useSocket is true
 * or RequestGoalsRecords otherwise, handing the same listener along. useSocket is derived once
 * from the stored preference, so all calls on one instance use the same channel. Without
 * permission to send, delete removes the record through DbDelete, and insert and update only
 * report the no-network message.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestGoalsRecords
import com.jalrora.gastosdiarios4.server.sockets.SocketGoalsRecords

class ServiceGoalsRecords(private val context: Context) : Services() {

    /**
     * Resolved from resources at construction, so the text follows the Context's configuration at
     * that moment.
     */
    private val messageNotNetwork = context.getString(R.string.message_not_network)
    private val useSocket = DbQuery(context).entityPreference?.service == 1

    //region [CRUD CONTROLLERS]
    fun delete(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "delete() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketGoalsRecords(context).delete(entity, listener)
            } else {
                RequestGoalsRecords(context).delete(entity, listener)
            }
        } else {
            // Unlike insert and update, an offline delete still changes local data; the listener
            // hears only through DbDelete's call of the lambda.
            DbDelete(context).goalRecord(entity, null) { this.reportNoNetwork(listener) }
        }
    }

    fun insert(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "insert() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketGoalsRecords(context).insert(entity, listener)
            } else {
                RequestGoalsRecords(context).insert(entity, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }

    fun update(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "update() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketGoalsRecords(context).update(entity, listener)
            } else {
                RequestGoalsRecords(context).update(entity, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }
    //endregion

    //region [NETWORK AND MESSAGES CONTROLLERS]
    private fun reportNoNetwork(listener: OnFinished) =
        listener.onFinish(true, messageNotNetwork)
    //endregion

    companion object {
        const val TAG = "SERVICE_GOALS_RECORDS"
    }
}
