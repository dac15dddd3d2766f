/*
 * Resets all data, locally and on the server, as one chained sequence when the network check
 * passes. The local wipe, the default accounts and the default categories each run in the previous
 * step's callback. Only then does the server reset go out by socket or request, as the stored
 * preference decides.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbDefaultAccounts
import com.jalrora.gastosdiarios4.database.DbDefaultCategories
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.DbReset
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestDatabase
import com.jalrora.gastosdiarios4.server.sockets.SocketDatabase
import unnamed.logInfoWithBoolean

class ServiceDatabase(private val context: Context) : Services() {

    companion object {
        const val TAG = "SERVICE_DATABASE"
    }

    private val messageNotNetwork: String = context.getString(R.string.message_not_network)
    private val useSocket: Boolean = DbQuery(context).entityPreference?.service == 1

    fun reset(listener: OnFinished) {
        logInfoWithBoolean("reset() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            // Reset locally, restore default accounts and categories, then reset on the server
            val executor = DbReset(context)
            // Nesting in callbacks enforces the order. Defaults go into an emptied database, and
            // the server reset is sent last; calling the steps one after another would not
            // guarantee that order.
            executor.reset {
                DbDefaultAccounts(context).insertAll {
                    DbDefaultCategories(context).insertAll {
                        if (useSocket) {
                            val socket = SocketDatabase(context)
                            socket.reset(listener)
                        } else {
                            val request = RequestDatabase(context)
                            request.reset(listener)
                        }
                    }
                }
            }
        } else {
            // Offline, nothing is wiped locally and the listener receives false, unlike the true
            // flag the other services send in the same case.
            listener.onFinish(false, messageNotNetwork)
        }
    }
}
