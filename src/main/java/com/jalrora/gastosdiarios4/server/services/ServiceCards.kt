/*
 * Fetches the card list from the server and sends an updated list back, using a socket or a
 * request client chosen once from the stored preference. Both calls fall back to notifying the
 * listener with the no-network text when canSendRequest refuses.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestCards
import com.jalrora.gastosdiarios4.server.sockets.SocketCards
import org.json.JSONException
import unnamed.logInfoWithBoolean

class ServiceCards(val context: Context) : Services() {

    companion object {
        const val TAG = "SERVICE_CARDS"
    }

    private val messageNotNetwork: String = context.getString(R.string.message_not_network)
    private val useSocket: Boolean = DbQuery(context).entityPreference?.service == 1

    /**
     * JSONException is declared for Java callers. Nothing here catches it, so one raised by the
     * chosen transport's getList reaches the caller rather than the listener.
     */
    @Throws(JSONException::class)
    fun getList(listener: OnFinished) {
        logInfoWithBoolean("getList() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketCards(context)
                socket.getList(listener)
            } else {
                val request = RequestCards(context)
                request.getList(listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * The whole list goes out in one call. Offline, nothing is kept for a later retry; the
     * listener is simply notified.
     */
    fun updateList(listCards: List<EntityUserCards>, listener: OnFinished) {
        logInfoWithBoolean("updateList() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                val socket = SocketCards(context)
                socket.updateList(listCards, listener)
            } else {
                val request = RequestCards(context)
                request.updateList(listCards, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }
}
