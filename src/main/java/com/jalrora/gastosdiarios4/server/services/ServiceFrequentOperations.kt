/*
 * Forwards frequent-operation actions to the server through a socket or request client, picked
 * once per instance from the stored service preference. Every public method follows the same path:
 * log, ask canSendRequest(context), then build a new client and hand it the arguments and listener
 * unchanged. Results reach the caller only through that client's use of OnFinished. When sending
 * is refused, only delete acts locally, removing the row through DbDelete; the others call
 * reportNoNetwork at once and change nothing.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentOperations
import com.jalrora.gastosdiarios4.server.sockets.SocketFrequentOperations
import org.json.JSONException

class ServiceFrequentOperations(private val context: Context) : Services() {

    private val messageNotNetwork = context.getString(R.string.message_not_network)
    /**
     * A missing preference row yields false and selects RequestFrequentOperations; the value is
     * fixed for the life of this instance, so a service built before a preference change keeps the
     * old channel.
     */
    private val useSocket = DbQuery(context).entityPreference?.service == 1

    //region [CRUD CONTROLLERS]
    fun clear(entity: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "clear() - useSocket: $useSocket")
        // When this returns false, no client is created and nothing is sent; the listener is
        // answered on the calling thread before clear returns.
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketFrequentOperations(context).clear(entity, listener)
            } else {
                RequestFrequentOperations(context).clear(entity, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }

    fun delete(entity: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "delete() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketFrequentOperations(context).delete(entity, listener)
            } else {
                RequestFrequentOperations(context).delete(entity, listener)
            }
        } else {
            // The no-network report is passed as a lambda to DbDelete, so the listener is told
            // only if DbDelete invokes it.
            DbDelete(context).frequentOperation(entity, null) { this.reportNoNetwork(listener) }
        }
    }

    /**
     * Declared for Java callers as throwing JSONException; this body parses no JSON, so any such
     * exception can only come from the client it calls.
     */
    @Throws(JSONException::class)
    fun executeAll(listener: OnFinished) {
        Log.i(TAG, "executeAll() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketFrequentOperations(context).executeAll(listener)
            } else {
                RequestFrequentOperations(context).executeAll(listener)
            }
        } else
            this.reportNoNetwork(listener)
    }

    /**
     * The delete flag is not read here; it is forwarded as is to whichever client runs the single
     * operation.
     */
    fun executeOne(entity: EntityFrequentOperation, delete: Boolean, listener: OnFinished) {
        Log.i(TAG, "executeOne() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketFrequentOperations(context).executeOne(entity, delete, listener)
            } else {
                RequestFrequentOperations(context).executeOne(entity, delete, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }

    fun insert(entity: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "insert() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketFrequentOperations(context).insert(entity, listener)
            } else {
                RequestFrequentOperations(context).insert(entity, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }

    fun update(entity: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "update() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketFrequentOperations(context).update(entity, listener)
            } else {
                RequestFrequentOperations(context).update(entity, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }

    fun updateOne(entity: EntityFrequentOperation, listener: OnFinished) {
        Log.i(TAG, "updateOne() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketFrequentOperations(context).updateOne(entity, listener)
            } else {
                RequestFrequentOperations(context).updateOne(entity, listener)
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
        const val TAG = "SERVICE_FREQUENT_OPERATIONS"
    }
}
