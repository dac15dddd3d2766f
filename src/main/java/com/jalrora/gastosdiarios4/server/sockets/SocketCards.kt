/*
 * Sends card requests through WebSocketManager under the table key "table_cards" and never with a
 * record list, so everything the server needs goes in the JSON payload. The preference id is read
 * once, when the object is built, and getList and insertDefault reuse it. The user id is read from
 * a new DbQuery on each call. updateList turns all the cards into one array under "cards".
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * WebSocket implementation for Cards operations.
 * Sends card requests via socket.
 */
class SocketCards(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_CARDS"
        const val FK_PREFERENCE = "fk_preference"
        const val CARDS = "cards"
    }

    /**
     * Read only when the object is constructed, so a long-lived SocketCards keeps the value it saw
     * at that time.
     */
    private val fkPreference: Int = DbQuery(context).fkPreference

    /**
     * Gets list of cards.
     */
    fun getList(listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("fk_user", DbQuery(context).fkUser)
            put(FK_PREFERENCE, fkPreference)
        }
        send("card-get-list", jsonRequest, listener)
    }

    /**
     * Inserts default cards.
     */
    fun insertDefault(listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put(FK_PREFERENCE, fkPreference)
            put("fk_user", DbQuery(context).fkUser)
        }
        send("card-insert-default", jsonRequest, listener)
    }

    /**
     * Updates a list of cards.
     */
    fun updateList(listCards: List<EntityUserCards>, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("fk_user", DbQuery(context).fkUser)
            put(CARDS, getJsonCards(listCards))
        }
        send("card-update-list", jsonRequest, listener)
    }

    /**
     * Converts list of cards to JSON array.
     */
    private fun getJsonCards(listCards: List<EntityUserCards>): JSONArray {
        val jsonArray = JSONArray()
        try {
            // map finishes before any put, so a JSONException from any card leaves the array empty
            // rather than partly filled.
            val jsonObjects = listCards.map { it.getJson("update") }
            jsonObjects.forEach { jsonArray.put(it) }
        } catch (e: JSONException) {
            // The error is only reported. updateList still sends its request, with whatever array
            // comes back.
            captureException(TAG, e, "RequestCard: getJsonCards()")
        }
        return jsonArray
    }

    /**
     * Sends request via WebSocketManager.
     */
    private fun send(event: String, jsonData: JSONObject, listener: OnFinished) {
        WebSocketManager.sendRequest(event, "table_cards", emptyList(), jsonData, listener)
    }
}
