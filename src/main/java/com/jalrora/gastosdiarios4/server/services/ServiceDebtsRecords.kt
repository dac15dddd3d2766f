/*
 * Sends debt-record deletes, inserts and updates to the server through either a socket client or a
 * request client, chosen once per instance from the stored preference. Each public method asks
 * canSendRequest(context) first and, when allowed, builds a fresh client and passes the entity and
 * listener through unchanged. When sending is refused, delete still removes the record locally
 * through DbDelete, while insert and update only report the no-network message to the listener.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestDebtsRecords
import com.jalrora.gastosdiarios4.server.sockets.SocketDebtsRecords

class ServiceDebtsRecords(private val context: Context) : Services() {

    private val messageNotNetwork = context.getString(R.string.message_not_network)
    /**
     * Computed once at construction: a null preference gives false, so requests are used, and a
     * later change to the preference is not seen by this instance.
     */
    private val useSocket = DbQuery(context).entityPreference?.service == 1

    //region [CRUD CONTROLLERS]
    fun delete(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "delete() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketDebtsRecords(context).delete(entity, listener)
            } else {
                RequestDebtsRecords(context).delete(entity, listener)
            }
        } else {
            // The listener hears back only if DbDelete invokes this lambda, so its callback timing
            // follows the local delete.
            DbDelete(context).debtRecord(entity, null) { this.reportNoNetwork(listener) }
        }
    }

    fun insert(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "insert() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketDebtsRecords(context).insert(entity, listener)
            } else {
                RequestDebtsRecords(context).insert(entity, listener)
            }
        } else
            this.reportNoNetwork(listener)
    }

    fun update(entity: EntityDebtRecord, listener: OnFinished) {
        Log.i(TAG, "update() - useSocket: $useSocket")
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketDebtsRecords(context).update(entity, listener)
            } else {
                RequestDebtsRecords(context).update(entity, listener)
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
        const val TAG = "SERVICE_DEBTS_RECORDS"
    }
}
