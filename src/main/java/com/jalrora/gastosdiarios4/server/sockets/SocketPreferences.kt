/*
 * Sends preference records to WebSocketManager.sendRequest under "user_preferences", with each
 * entity wrapped in a one-element list by the private send helper.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONException
import org.json.JSONObject

class SocketPreferences(
    val context: Context
) : Services() {

    companion object { const val TAG = "SOCKET_PREFERENCES" }


    @Throws(JSONException::class)
    private fun send(function: String, entity: EntityPreference, jsonData: JSONObject, listener: OnFinished) {
        WebSocketManager.sendRequest(function, "user_preferences", listOf(entity), jsonData, listener)
    }

    /**
     * update and updateTheme build the same payload, a "record" from getJson("update"). They
     * differ only in the function name passed to sendRequest, so changing one payload does not
     * change the other.
     */
    fun update(entity: EntityPreference, listener: OnFinished) {
        val jsonData = JSONObject()
        jsonData.put("record", entity.getJson("update"))
        send("preference-update", entity, jsonData, listener)
    }

    fun updateTheme(entity: EntityPreference, listener: OnFinished) {
        val jsonData = JSONObject()
        jsonData.put("record", entity.getJson("update"))
        send("preference-update-theme", entity, jsonData, listener)
    }
}
