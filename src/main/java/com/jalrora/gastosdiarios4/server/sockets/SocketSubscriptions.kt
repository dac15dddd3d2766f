/*
 * Builds JSON payloads for subscription requests and passes them to WebSocketManager.sendRequest
 * under the "user_subscriptions" name. Each public method fills a JSONObject and goes through the
 * private send, which also forwards the subscription entity the request concerns.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

/**
 * Subscripción del usuario.
 */

class SocketSubscriptions(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_SUBSCRIPTIONS"

        // Actions
        const val RENEW_SUBSCRIPTION = "renew-subscription"
    }

    /**
     * Wraps the optional entity in a list, which is empty when entity is null, so sendRequest
     * always gets a list; both callers here pass a non-null entity.
     */
    private fun send(
        event: String,
        entity: EntitySubscription?,
        jsonData: JSONObject,
        listener: OnFinished,
    ) {

        val actions: MutableList<Any> = ArrayList()
        if (entity != null) actions.add(entity)

        WebSocketManager.sendRequest(event, "user_subscriptions", actions, jsonData, listener)
    }

    /**
     * Renueva la fecha de vigencia al usuario.
     */
    fun renew(entity: EntitySubscription, listener: OnFinished) {

        // Parameters
        val json = JSONObject()
        // The `!!` throws NullPointerException before any request is built if the subscription has
        // no primary key yet.
        json.put("pk_subscription", entity.pk_subscription!!)
        send(RENEW_SUBSCRIPTION, entity, json, listener)
    }

    /**
     * Actualiza la subscripcion del usuario.
     */
    fun update(entity: EntitySubscription, listener: OnFinished) {

        // Parameters
        val json = JSONObject()
        // The record comes from the entity's own getJson in "update" mode; unlike renew, the event
        // name is a literal rather than a companion constant.
        json.put("record", entity.getJson("update"))
        send("subscription-update", entity, json, listener)
    }
}
