/*
 * Sends subcategory inserts, updates and disables to the server through either SocketSubcategories
 * or RequestSubcategories. Which one is used is fixed when the object is built, from the stored
 * preference. All three methods share one shape: log, check canSendRequest, then hand the entity
 * and listener to a newly created client. When offline, the listener is told at once with true and
 * the not-network message, and the entity is neither stored nor queued here.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestSubcategories
import com.jalrora.gastosdiarios4.server.sockets.SocketSubcategories
import unnamed.logInfoWithBoolean

class ServiceSubcategories(private val context: Context) : Services() {

    private val messageNotNetwork = context.getString(R.string.message_not_network)

    private val useSocket: Boolean

    init {
        val db = DbQuery(context)
        val preference = db.entityPreference
        // A preference whose service is 1 picks sockets; null or any other number picks requests.
        useSocket = preference != null && preference.service == 1
    }

    fun insert(entity: EntitySubCategory, listener: OnFinished) {
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                SocketSubcategories(context).insert(entity, listener)
            } else {
                RequestSubcategories(context).insert(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun update(entity: EntitySubCategory, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                SocketSubcategories(context).update(entity, listener)
            } else {
                RequestSubcategories(context).update(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * Disabling calls the clients' own disable method rather than update.
     */
    fun disable(entity: EntitySubCategory, listener: OnFinished) {
        logInfoWithBoolean("disable() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                SocketSubcategories(context).disable(entity, listener)
            } else {
                RequestSubcategories(context).disable(entity, listener)
            }
        } else {
            // This gives the same offline result as insert and update, so callers can handle all
            // three the same way.
            listener.onFinish(true, messageNotNetwork)
        }
    }

    companion object {
        const val TAG = "SERVICE_SUBCATEGORIES"
    }
}
