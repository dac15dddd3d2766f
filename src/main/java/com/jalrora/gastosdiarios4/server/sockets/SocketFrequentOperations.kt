/*
 * Sends frequent-operation changes and execution commands over the socket under
 * "table_frequent_operations". Most methods build a JSON body and go through the private send,
 * which accepts a null entity and then passes an empty list. executeAll skips send and attaches
 * every frequent operation read from the local database. Delete and executeOne carry keys, while
 * insert, update, updateOne and clear carry the record.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONException
import org.json.JSONObject

class SocketFrequentOperations(val context:Context): Services() {

    companion object{
        const val TAG="SOCKET_FREQUENT_OPERATIONS"
    }

    /**
     * Used only by executeAll to read the full local frequent-operation list.
     */
    private val database = AppDB.getInstance(context)


    //region SEND REQUEST
    private fun send(event: String, entity: EntityFrequentOperation?,
                     jsonData:JSONObject, listener: OnFinished
    ){
        // A null entity yields an empty list, so callers without a single row can still use this
        // path.
        WebSocketManager.sendRequest(
            event,
            "table_frequent_operations",
            if(entity != null) listOf(entity) else listOf(),
            jsonData,
            listener
        )
    }

    /**
     * Clear sends the record in update form with the entity's own fk_user, whereas delete takes
     * fk_user from DbQuery. fk_user must be non-null.
     */
    fun clear(entity:EntityFrequentOperation, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("update", false))
            put("fk_user", entity.fk_user!!)
            put("fk_subscription", DbQuery(context).fkSubscription)
        }

        this.send("frequent-operation-clear", entity, json, listener)
    }

    fun delete(entity:EntityFrequentOperation, listener: OnFinished) {
        val json = JSONObject().apply {
            put("id", entity.pk_frequent_operation!!)
            put("fk_subscription", DbQuery(context).fkSubscription)
            put("fk_user", DbQuery(context).fkUser)
        }

        this.send("frequent-operation-delete", entity, json, listener)
    }

    @Throws(JSONException::class)
    fun executeAll(listener: OnFinished) {
        val json = JSONObject().apply {
            put("fk_user", DbQuery(context).fkUser)
        }

        // The whole stored list goes as the entity list, while the body only names the user.
        WebSocketManager.sendRequest("execute-all", "table_frequent_operations",
            database.daoFrequentOperations().list, json, listener)
    }

    /**
     * The delete flag is sent as a boolean in the body, and both pk_frequent_operation and fk_user
     * must be set.
     */
    fun executeOne(entity:EntityFrequentOperation, delete:Boolean, listener: OnFinished) {
        val json = JSONObject().apply {
            put("pk_frequent_operation", entity.pk_frequent_operation!!)
            put("fk_user", entity.fk_user!!)
            put("delete", delete)
        }

        this.send("execute-one", entity, json, listener)
    }

    fun insert(entity:EntityFrequentOperation, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("insert", false))
        }

        send("frequent-operation-insert", entity, json, listener)
    }

    fun update(entity:EntityFrequentOperation, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("update", false))
        }

        send("frequent-operation-update", entity, json, listener)
    }

    fun updateOne(entity:EntityFrequentOperation, listener: OnFinished) {
        val json = JSONObject().apply {
            put("record", entity.getJson("update", false))
        }

        send("update-one", entity, json, listener)
    }
    //endregion




}
