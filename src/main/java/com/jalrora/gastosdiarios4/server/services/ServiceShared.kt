/*
 * Dispatches shared-account operations to a socket client or a request client: fetching, sharing
 * accounts with another user, changing permissions and removing a share. The transport is chosen
 * once in init from the stored preference, and all four methods reuse that choice. Each method
 * checks canSendRequest first. When that check fails, nothing is sent and the listener receives
 * true with the not-network message; no local fallback is attempted here.
 */
package com.jalrora.gastosdiarios4.server.services

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.models.ModelPermission
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestShared
import com.jalrora.gastosdiarios4.server.sockets.SocketShared
import org.json.JSONException
import unnamed.logInfoWithBoolean

class ServiceShared(private val context: Context) : Services() {

    private val messageNotNetwork = context.getString(R.string.message_not_network)

    /**
     * Set once in init, so switching transport needs a new ServiceShared.
     */
    private val useSocket: Boolean

    init {
        val db = DbQuery(context)
        val preference = db.entityPreference
        // Only a service value of exactly 1 enables sockets; a missing preference row falls back
        // to requests.
        useSocket = preference != null && preference.service == 1
    }

    /**
     * JSONException is only declared here for Java callers; get itself builds no JSON and just
     * picks the client.
     */
    @Throws(JSONException::class)
    fun get(listener: OnFinished) {
        logInfoWithBoolean("get() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                SocketShared(context).get(listener)
            } else {
                RequestShared(context).get(listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * fkUserReceiver and the account list are forwarded as given; an empty list is not filtered
     * here and reaches the client unchanged.
     */
    fun insert(fkUserReceiver: Int, listSharedAccounts: List<EntitySharedAccount>, listener: OnFinished) {
        logInfoWithBoolean("insert() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                SocketShared(context).insert(fkUserReceiver, listSharedAccounts, listener)
            } else {
                RequestShared(context).insert(fkUserReceiver, listSharedAccounts, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * The permissions list is passed whole, in the caller's order, to whichever client useSocket
     * selects.
     */
    fun update(listModelPermissions: List<ModelPermission>, listener: OnFinished) {
        logInfoWithBoolean("update() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                SocketShared(context).update(listModelPermissions, listener)
            } else {
                RequestShared(context).update(listModelPermissions, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    /**
     * A new client instance is made for every call, so no client state carries over from one
     * operation to the next.
     */
    fun delete(entity: EntitySharedBetweenUsers, listener: OnFinished) {
        logInfoWithBoolean("delete() - useSocket: ", TAG, useSocket)

        if (canSendRequest(context)) {
            if (useSocket) {
                SocketShared(context).delete(entity, listener)
            } else {
                RequestShared(context).delete(entity, listener)
            }
        } else {
            listener.onFinish(true, messageNotNetwork)
        }
    }

    companion object {
        const val TAG = "SERVICE_SHARED"
    }
}
