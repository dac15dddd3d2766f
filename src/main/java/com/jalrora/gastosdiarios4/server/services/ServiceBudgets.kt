/*
 * Sends budget deletes, inserts and updates to the server by socket or by request, chosen once per
 * instance from the stored preference. Each call creates a new SocketBudgets or RequestBudgets and
 * hands it the caller's listener, which receives the outcome. When the inherited canSendRequest
 * refuses, insert and update only notify the listener, while delete first removes the budget from
 * the local database.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestBudgets
import com.jalrora.gastosdiarios4.server.sockets.SocketBudgets
import unnamed.logInfoWithBoolean

class ServiceBudgets(private val context: Context) : Services() {

    companion object {
        const val TAG = "SERVICE_BUDGETS"
    }

    private val messageNotNetwork: String = context.getString(R.string.message_not_network)
    /**
     * A service value of 1 means socket; anything else, including a missing preference, means
     * request.
     */
    private val useSocket: Boolean = DbQuery(context).entityPreference?.service == 1

    /**
     * Delete is the only budget operation with an offline effect. Without network the budget is
     * still removed locally, whereas insert and update leave local data untouched.
     */
    fun delete(entity: EntityBudget, listener: OnFinished) {
        logInfoWithBoolean("delete() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketBudgets(context)
                socket.delete(entity, listener)
            } else {
                val request = RequestBudgets(context)
                request.delete(entity, listener)
            }
        } else {
            // Offline: delete locally, then report the missing network
            val executor = DbDelete(context)

            // Handed to DbDelete as its completion callback, so the listener hears about the
            // missing network only once the local delete has run; the true flag matches the other
            // offline branches.
            val processed: () -> Unit = {
                listener.onFinish(true, messageNotNetwork)
            }

            executor.budget(entity, null, processed)
        }
    }

    fun insert(entity: EntityBudget, listener: OnFinished) {
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketBudgets(context)
                socket.insert(entity, listener)
            } else {
                val request = RequestBudgets(context)
                request.insert(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun update(entity: EntityBudget, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketBudgets(context)
                socket.update(entity, listener)
            } else {
                val request = RequestBudgets(context)
                request.update(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }
}
