/*
 * Sends preference updates, and theme updates, to the server through either a socket client or a
 * request client. The choice is fixed once per instance from the stored preference row. Each
 * public call first checks canSendRequest. When that check fails, no client is created and the
 * listener gets true with the localized not-network message at once.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestPreferences
import com.jalrora.gastosdiarios4.server.sockets.SocketPreferences
import unnamed.logInfoWithBoolean

class ServicePreferences(private val context: Context) : Services() {
    private val messageNotNetwork = context.getString(R.string.message_not_network)
    private val useSocket: Boolean

    init {
        val db = DbQuery(context)
        val preference = db.entityPreference
        // True only when a preference row exists and its service field is exactly 1; a missing row
        // or any other value, such as 0 or 2, selects the request client. It is read once, so a
        // later change to the preference only affects instances built after it.
        useSocket = preference != null && preference.service == 1
    }

    /**
     * A fresh client is built for each call, and the entity and listener pass through unchanged on
     * both branches.
     */
    fun update(entity: EntityPreference, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketPreferences(context).update(entity, listener)
            } else {
                RequestPreferences(context).update(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    fun updateTheme(entity: EntityPreference, listener: OnFinished) {
        logInfoWithBoolean("updateTheme() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketPreferences(context).updateTheme(entity, listener)
            } else {
                RequestPreferences(context).updateTheme(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    companion object {
        const val TAG = "SERVICE_PREFERENCES"
    }
}
