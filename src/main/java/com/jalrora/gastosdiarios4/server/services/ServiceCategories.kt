/*
 * Forwards category disable, insert and update to the server through a socket or a request client,
 * picked once from the stored preference when the service is built. Each operation creates its own
 * transport object and passes the caller's listener through. When the inherited canSendRequest
 * refuses, no local change is made and the listener is told with the no-network text and a true
 * flag.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestCategories
import com.jalrora.gastosdiarios4.server.sockets.SocketCategories
import unnamed.logInfoWithBoolean

class ServiceCategories(private val context: Context) : Services() {

    companion object {
        const val TAG = "SERVICE_CATEGORIES"
    }

    private val messageNotNetwork: String = context.getString(R.string.message_not_network)
    /**
     * True only when the stored service value is exactly 1; a missing preference falls to the
     * request path.
     */
    private val useSocket: Boolean = DbQuery(context).entityPreference?.service == 1

    /**
     * Disable goes to the server like insert and update. Offline, unlike budget or debt deletes,
     * nothing is changed in the local database.
     */
    fun disable(entity: EntityCategory, listener: OnFinished) {
        logInfoWithBoolean("disable() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketCategories(context)
                socket.disable(entity, listener)
            } else {
                val request = RequestCategories(context)
                request.disable(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun insert(entity: EntityCategory, listener: OnFinished) {
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketCategories(context)
                socket.insert(entity, listener)
            } else {
                val request = RequestCategories(context)
                request.insert(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun update(entity: EntityCategory, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketCategories(context)
                socket.update(entity, listener)
            } else {
                val request = RequestCategories(context)
                request.update(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }
}
