/*
 * Sends debt deletes, inserts and updates to the server through a socket or a request client,
 * selected once from the stored preference at construction. Each call builds a new SocketDebts or
 * RequestDebts and passes the caller's listener to it. If the inherited canSendRequest refuses,
 * insert and update just notify the listener with the no-network text, while delete also removes
 * the debt from the local database first.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestDebts
import com.jalrora.gastosdiarios4.server.sockets.SocketDebts
import unnamed.logInfoWithBoolean

class ServiceDebts(private val context: Context) : Services() {

    companion object {
        const val TAG = "SERVICE_DEBTS"
    }

    private val messageNotNetwork: String = context.getString(R.string.message_not_network)
    /**
     * Fixed at construction: service value 1 selects sockets; any other value, or no preference,
     * selects requests.
     */
    private val useSocket: Boolean = DbQuery(context).entityPreference?.service == 1

    /**
     * Online, the chosen transport carries the delete and reports through the listener. Offline,
     * the debt is removed locally only, so the server still holds it.
     */
    fun delete(entity: EntityDebt, listener: OnFinished) {
        logInfoWithBoolean("delete() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketDebts(context)
                socket.delete(entity, listener)
            } else {
                val request = RequestDebts(context)
                request.delete(entity, listener)
            }
        } else {
            // Offline: delete locally, then report the missing network
            val executor = DbDelete(context)

            // Runs as DbDelete's completion step, so the listener is called after the local
            // delete, with the true flag used by every other offline branch here.
            val processed: () -> Unit = {
                listener.onFinish(true, messageNotNetwork)
            }

            executor.debt(entity, null, processed)
        }
    }

    fun insert(entity: EntityDebt, listener: OnFinished) {
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketDebts(context)
                socket.insert(entity, listener)
            } else {
                val request = RequestDebts(context)
                request.insert(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun update(entity: EntityDebt, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketDebts(context)
                socket.update(entity, listener)
            } else {
                val request = RequestDebts(context)
                request.update(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }
}
