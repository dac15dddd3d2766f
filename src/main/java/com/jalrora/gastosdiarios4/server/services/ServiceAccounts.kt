/*
 * Routes account operations (disable, insert, reset, update, and a currency change across a list
 * of accounts) to the server through either a socket client or a request client. The transport is
 * fixed once per instance from the stored preference, and each call builds a fresh SocketAccounts
 * or RequestAccounts to carry it. Every operation first asks the inherited canSendRequest. When
 * that fails, nothing changes locally and the listener is told at once with the no-network text
 * and a true flag. Otherwise results reach the caller only through the listener passed on to the
 * transport.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestAccounts
import com.jalrora.gastosdiarios4.server.sockets.SocketAccounts
import unnamed.logInfoWithBoolean

class ServiceAccounts(private val context: Context) : Services() {

    companion object {
        const val TAG = "SERVICE_ACCOUNTS"
    }

    /**
     * Looked up once at construction and reused by every offline branch below.
     */
    private val messageNotNetwork: String = context.getString(R.string.message_not_network)
    /**
     * Read once at construction. A stored service value of 1 selects sockets. Any other value, or
     * no preference at all (the safe call yields null, and null == 1 is false), selects requests.
     * A preference changed later is not seen by this instance.
     */
    private val useSocket: Boolean = DbQuery(context).entityPreference?.service == 1

    fun disable(entity: EntityAccount, listener: OnFinished) {
        logInfoWithBoolean("disable() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketAccounts(context)
                socket.disable(entity, listener)
            } else {
                val request = RequestAccounts(context)
                request.disable(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun insert(entity: EntityAccount, listener: OnFinished) {
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketAccounts(context)
                socket.insert(entity, listener)
            } else {
                val request = RequestAccounts(context)
                request.insert(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * Takes only the account key and, unlike the other operations here, logs nothing before
     * choosing the transport.
     */
    fun reset(pkAccount: Int, listener: OnFinished) {
        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketAccounts(context)
                socket.reset(pkAccount, listener)
            } else {
                val request = RequestAccounts(context)
                request.reset(pkAccount, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun update(entity: EntityAccount, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketAccounts(context)
                socket.update(entity, listener)
            } else {
                val request = RequestAccounts(context)
                request.update(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * The currency key and the whole account list go to the transport unchanged, so an empty list
     * is passed through as is.
     */
    fun updateCurrency(
        fkCurrency: Int, listAccounts: List<EntityAccount>,
        listener: OnFinished
    ) {
        logInfoWithBoolean("updateCurrency() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketAccounts(context)
                socket.updateCurrency(fkCurrency, listAccounts, listener)
            } else {
                val request = RequestAccounts(context)
                request.updateCurrency(fkCurrency, listAccounts, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }
}
