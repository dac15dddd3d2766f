/*
 * Asks the server to reset the user's data and rebuilds the local database from what comes back.
 * The reset payload carries the user key and every local account and category, serialised with
 * their insert JSON. On a successful response, DbReset rebuilds the local tables from the data
 * object, and the listener is told only after that finishes. A failed response, an error message
 * or no permission to send each end in a false result without touching local data.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.DbReset
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.toJsonArray
import org.json.JSONObject
import unnamed.CommonUtils

class RequestDatabase(val context: Context) : Services() {
    private val db: AppDB = AppDB.getInstance(context)
    /**
     * Recomputed on each access, reading both tables at that moment.
     */
    private val paramsReset: JSONObject
        get() {
            val accounts = db.daoAccounts().list
            val categories = db.daoCategories().list
            val params = JSONObject()
            params.put("fk_user", DbQuery(context).fkUser)
            params.put(
                "table_accounts",
                accounts.toJsonArray { account: EntityAccount -> account.getJson("insert") })
            params.put(
                "table_categories",
                categories.toJsonArray { category: EntityCategory -> category.getJson("insert") })
            return getParams(RESET_DATABASE, params)
        }

    fun reset(listener: Services.OnFinished) {
        Log.i(TAG, "reset()")
        // Read once here, so the lists are taken before the request; the database is queried even
        // when canSendRequest then fails.
        val params = paramsReset
        if (canSendRequest(context)) {
            // Handlers in order: the response with a success flag, an error message, and a thrown
            // exception.
            RequestManager(context).send(
                URL, params, 10000,
                { response, success, _ ->
                    if (!success) {
                        // Returning here keeps DbReset from running, so local data stay as they
                        // were.
                        listener.onFinish(false, getMessage(response))
                        return@send
                    }
                    val data = getJsonObject(response, "data")
                    // The listener is called from DbReset's completion callback, so callers see
                    // the rebuilt tables.
                    DbReset(context).execute(data) {
                        listener.onFinish(success, getMessage(response))
                    }
                },
                { message: String ->
                    listener.onFinish(false, message)
                }
            ) { exception: Exception -> CommonUtils.notifyFinished("send(): ", exception.message, listener, false) }
        } else {
            val message = context.getString(R.string.message_error_try_again)
            listener.onFinish(false, message)
        }
    }

    companion object {
        const val TAG: String = "REQUEST_RESET_DATABASE"

        const val RESET_DATABASE: String = "reset-database"
        val URL: String get() = "${Services.URL_ROOT}/database"
    }
}
