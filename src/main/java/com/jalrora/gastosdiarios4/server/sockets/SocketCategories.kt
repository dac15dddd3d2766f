/*
 * Turns the disable, insert and update actions for categories into socket requests to
 * WebSocketManager under the table key "table_categories". Each method first logs its own name at
 * info level. Every call passes the entity as a one-element record list. Insert and update put the
 * entity's getJson output under "record", while disable sends only the category id and the user
 * id.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONObject

/**
 * WebSocket implementation for Categories operations.
 * Sends category requests via socket.
 */
class SocketCategories(val context: Context) : Services() {

    companion object {
        const val TAG = "SOCKET_CATEGORIES"
    }

    /**
     * Disables a category via socket.
     */
    fun disable(entity: EntityCategory, listener: OnFinished) {
        Log.i(TAG, "disable()")
        val jsonRequest = JSONObject().apply {
            // The !! throws NullPointerException when the category has no key. This happens after
            // the log line but before anything is sent, so only a category that has a key can be
            // disabled here.
            put("pk_category", entity.pk_category!!)
            put("fk_user", DbQuery(context).fkUser)
        }
        send("category-disable", entity, jsonRequest, listener)
    }

    /**
     * Inserts a new category.
     */
    fun insert(entity: EntityCategory, listener: OnFinished) {
        Log.i(TAG, "insert()")
        val jsonRequest = JSONObject().apply {
            put("record", entity.getJson("insert"))
        }
        send("category-insert", entity, jsonRequest, listener)
    }

    /**
     * Updates an existing category.
     */
    fun update(entity: EntityCategory, listener: OnFinished) {
        Log.i(TAG, "update()")
        val jsonRequest = JSONObject().apply {
            put("record", entity.getJson("update"))
        }
        send("category-update", entity, jsonRequest, listener)
    }

    /**
     * Sends request via WebSocketManager.
     */
    private fun send(event: String, entity: EntityCategory, jsonData: JSONObject, listener: OnFinished) {
        // The same entity goes both in the record list and, for insert and update, inside the
        // payload as getJson output.
        WebSocketManager.sendRequest(event, "table_categories", listOf(entity), jsonData, listener)
    }
}
