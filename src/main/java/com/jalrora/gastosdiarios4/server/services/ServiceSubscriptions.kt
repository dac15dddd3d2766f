/*
 * Wraps subscription calls to the server. get always goes through RequestSubscriptions. update
 * checks connectivity first, then picks the socket or request transport using a preference read
 * once at construction.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestSubscriptions
import com.jalrora.gastosdiarios4.server.sockets.SocketSubscriptions
import org.json.JSONException
import unnamed.logInfoWithBoolean

class ServiceSubscriptions(private val context: Context) : Services() {

    private val messageNotNetwork = context.getString(R.string.message_not_network)
    private val useSocket: Boolean

    init {
        val db = DbQuery(context)
        val preference = db.entityPreference
        useSocket = preference != null && preference.service == 1
    }

    /**
     * Unlike update, get neither checks canSendRequest nor looks at useSocket, so an offline call
     * still reaches RequestSubscriptions. Any listener callback then comes from that client.
     */
    @Throws(JSONException::class)
    fun get(entity: EntitySubscription, listener: OnFinished) {
        Log.i(TAG, "get()")
        RequestSubscriptions(context).get(entity, listener)
    }

    fun update(entity: EntitySubscription, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)
        if (canSendRequest(context)) {
            if (useSocket) {
                SocketSubscriptions(context).update(entity, listener)
            } else {
                RequestSubscriptions(context).update(entity, listener)
            }
        } else {
            // Only update short-circuits offline: the listener gets true and the not-network
            // message, and no client is created.
            listener.onFinish(true, messageNotNetwork)
        }
    }

    companion object {
        const val TAG = "SERVICE_SUBSCRIPTIONS"
    }
}
