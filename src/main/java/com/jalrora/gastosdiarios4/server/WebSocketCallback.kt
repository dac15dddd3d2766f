package com.jalrora.gastosdiarios4.server

import org.json.JSONObject

/**
 * Callback interface for WebSocket sync events.
 */
interface WebSocketCallback {

    /**
     * Called when a server response is received.
     *
     * @param success true if the operation succeeded.
     * @param event   event name.
     * @param message human-readable message.
     * @param data    full JSON response payload (may be null).
     */
    fun onResponse(success: Boolean, event: String, message: String, data: JSONObject?)

    /**
     * Called when the WebSocket connection is opened successfully.
     * Optional — default implementation does nothing.
     */
    fun onConnected() {}

    /**
     * Called when the WebSocket connection is closed or lost.
     * Optional — default implementation does nothing.
     */
    fun onDisconnected(code: Int, reason: String) {}
}
