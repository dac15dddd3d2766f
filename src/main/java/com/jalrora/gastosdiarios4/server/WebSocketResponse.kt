/*
 * Holds one server message: success flag, event, text and optional JSON data.
 */
package com.jalrora.gastosdiarios4.server

import org.json.JSONObject

data class WebSocketResponse(
    val success: Boolean,
    val event: String,
    val message: String,
    val data: JSONObject?
)
