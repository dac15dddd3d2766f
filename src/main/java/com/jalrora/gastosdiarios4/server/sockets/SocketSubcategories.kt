/*
 * Sends subcategory requests under "table_subcategories", each wrapping its single entity in a
 * list through the private send helper. insert and update send a full "record" from getJson, while
 * disable sends only the subcategory and category keys.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONException
import org.json.JSONObject

class SocketSubcategories(
    val context: Context
) : Services() {

    companion object { const val TAG = "SOCKET_SUBCATEGORIES" }

    @Throws(JSONException::class)
    private fun send(function: String, entity: EntitySubCategory, jsonData: JSONObject, listener: OnFinished) {
        WebSocketManager.sendRequest(function, "table_subcategories", listOf(entity), jsonData, listener)
    }

    /**
     * pk_subcategory and fk_category must both be non-null, or `!!` throws a NullPointerException
     * before any request is built.
     */
    fun disable(entity: EntitySubCategory, listener: OnFinished) {
        val jsonData = JSONObject().apply {
            put("pk_subcategory", entity.pk_subcategory!!)
            put("fk_category", entity.fk_category!!)
        }
        send("subcategory-disable", entity, jsonData, listener)
    }

    /**
     * insert and update differ only in the getJson mode and the function name sent.
     */
    fun insert(entity: EntitySubCategory, listener: OnFinished) {
        val jsonData = JSONObject()
        jsonData.put("record", entity.getJson("insert", false))
        send("subcategory-insert", entity, jsonData, listener)
    }

    fun update(entity: EntitySubCategory, listener: OnFinished) {
        val jsonData = JSONObject()
        jsonData.put("record", entity.getJson("update", false))
        send("subcategory-update", entity, jsonData, listener)
    }
}
