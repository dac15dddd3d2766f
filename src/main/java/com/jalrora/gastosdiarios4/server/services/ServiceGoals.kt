/*
 * Routes goal deletes, inserts and updates to a SocketGoals or RequestGoals client, the choice
 * fixed per instance by whether the stored preference's service equals 1. Calls go out only when
 * canSendRequest(context) allows. Otherwise delete falls back to a local DbDelete of the goal, and
 * insert and update just answer the listener with true and the message_not_network text.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestGoals
import com.jalrora.gastosdiarios4.server.sockets.SocketGoals

class ServiceGoals(private val context: Context) : Services() {

    private val messageNotNetwork = context.getString(R.string.message_not_network)
    /**
     * With no stored preference the comparison is false, so RequestGoals is used.
     */
    private val useSocket = DbQuery(context).entityPreference?.service == 1

    //region [CRUD CONTROLLERS]
    fun delete(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "delete() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketGoals(context).delete(entity, listener)
            } else {
                RequestGoals(context).delete(entity, listener)
            }
        } else {
            // The null second argument and the trailing lambda go to DbDelete.goal; the listener
            // is reached only through that lambda.
            DbDelete(context).goal(entity, null) { this.reportNoNetwork(listener) }
        }
    }

    fun insert(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "insert() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                // A new client is created on every call; nothing is kept between calls.
                SocketGoals(context).insert(entity, listener)
            } else {
                RequestGoals(context).insert(entity, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }

    fun update(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "update() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketGoals(context).update(entity, listener)
            } else {
                RequestGoals(context).update(entity, listener)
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
        const val TAG = "SERVICE_GOALS"
    }
}
