/*
 * Builds a "reset-database" request carrying the full local account and category tables, each row
 * serialized in insert form, and hands it to WebSocketManager with the caller's OnFinished
 * listener.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import com.jalrora.gastosdiarios4.utils.extensions.toJsonArray
import org.json.JSONObject

class SocketDatabase(val context:Context): Services() {

    companion object{
        const val TAG="SOCKET_RESET_DATABASE"

        /**
         * Both helpers are passed to toJsonArray as function references, so each row becomes its
         * insert-form JSON.
         */
        private fun accountToJson(it: EntityAccount) = it.getJson("insert")
        private fun categoryToJson(it: EntityCategory) = it.getJson("insert")
    }

    private val db = AppDB.getInstance(context)


    //region SEND REQUEST
    fun reset(listener: OnFinished) {
        val accounts = db.daoAccounts().list
        val categories = db.daoCategories().list
        val json = JSONObject().apply {
            put("fk_user", DbQuery(context).fkUser)
            put("table_accounts", accounts.toJsonArray(::accountToJson))
            put("table_categories", categories.toJsonArray(::categoryToJson))
        }
        // The table name and entity list are empty because the rows travel inside the JSON body
        // instead.
        WebSocketManager.sendRequest("reset-database", "", listOf(), json, listener)
    }

    //endregion




}
