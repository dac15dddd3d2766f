/*
 * Sends currency deletes, inserts and updates to the server, choosing once per instance between a
 * socket client and a request client from the stored preference. A new transport object is made
 * for every call and receives the caller's listener. When the inherited canSendRequest refuses,
 * insert and update only notify the listener, while delete still removes the currency locally
 * before notifying.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestCurrencies
import com.jalrora.gastosdiarios4.server.sockets.SocketCurrencies
import unnamed.logInfoWithBoolean

class ServiceCurrencies(private val context: Context) : Services() {

    companion object {
        const val TAG = "SERVICE_CURRENCIES"
    }

    private val messageNotNetwork: String = context.getString(R.string.message_not_network)
    /**
     * A stored service value of 1 selects SocketCurrencies; any other value, or no preference,
     * selects RequestCurrencies.
     */
    private val useSocket: Boolean = DbQuery(context).entityPreference?.service == 1

    /**
     * Online, removal is left to the chosen transport. Offline, the currency is deleted from the
     * local database and the server is not told.
     */
    fun delete(entity: EntityCurrency, listener: OnFinished) {
        logInfoWithBoolean("delete() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketCurrencies(context)
                socket.delete(entity, listener)
            } else {
                val request = RequestCurrencies(context)
                request.delete(entity, listener)
            }
        } else {
            // Offline: delete locally, then report the missing network
            val executor = DbDelete(context)

            // Passed to DbDelete as the step to run after the local delete, so the listener is
            // notified after the row is gone, with the same true flag as the other offline paths.
            val processed: () -> Unit = {
                listener.onFinish(true, messageNotNetwork)
            }

            executor.currency(entity, null, processed)
        }
    }

    fun insert(entity: EntityCurrency, listener: OnFinished) {
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketCurrencies(context)
                socket.insert(entity, listener)
            } else {
                val request = RequestCurrencies(context)
                request.insert(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun update(entity: EntityCurrency, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketCurrencies(context)
                socket.update(entity, listener)
            } else {
                val request = RequestCurrencies(context)
                request.update(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }
}
