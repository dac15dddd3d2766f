package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

/**
 * WebSocket implementation for Backups operations.
 * Sends backup requests via socket.
 */
class SocketBackups(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_BACKUPS"
    }

    /**
     * Gets list of available backups.
     */
    fun getList(listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            // This key is "pk_user", while the other socket requests send the same value as
            // "fk_user".
            put("pk_user", DbQuery(context).fkUser)
        }
        send("get-list-backups", jsonRequest, listener)
    }

    /**
     * Restores data from a backup.
     */
    fun restore(path: String, listener: OnFinished) {
        val jsonRequest = JSONObject().apply {
            put("pk_user", DbQuery(context).fkUser)
            put("path", path)
        }
        send("restore-backup", jsonRequest, listener)
    }

    /**
     * Sends request via WebSocketManager.
     */
    private fun send(event: String, jsonData: JSONObject, listener: OnFinished) {
        // Backups name no table and pass no records, so the whole request travels in jsonData.
        WebSocketManager.sendRequest(event, "", emptyList(), jsonData, listener)
    }
}
