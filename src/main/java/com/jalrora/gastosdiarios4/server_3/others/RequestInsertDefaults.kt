/*
 * Uploads the locally stored accounts, categories and, when processCards is set, user cards to the
 * backend as a "data_defaults" insert, then replaces those Room tables with the data the server
 * returns. request serializes the tables through getJsonData and getParams and passes the JSON to
 * RequestManager.insert with InsertDefaultsCallback objects, which route to the companion
 * handlers. onInsertResponse writes the returned data into Room through insertUserDefaults and
 * reports to the listener, while the error and timeout handlers only report. processCards controls
 * both the upload and the rewrite of cards.
 */
package com.jalrora.gastosdiarios4.server_3.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * INSERT ACCOUNTS AND CATEGORIES BY DEFAULT
 * INSERT ACCOUNTS AND CATEGORIES INTO ROOM
 */
class RequestInsertDefaults(private val context: Context, private val processCards: Boolean) : Services(){

    private val TAG = "REQUEST_INSERT_DEFAULTS"
    private val REQUEST_NAME = "RequestInsertDefaults().request()"
    private val DATA_DEFAULTS = "data_defaults"
    private val appDb: AppDb = AppDb.getInstance(context)

    /**
     * Each row is serialized with getJson("insert"); the same pattern serves cards and categories.
     */
    private fun getJsonAccounts(): JSONArray {
        return appDb.daoAccounts().list.toJsonArray { it.getJson("insert") }
    }

    private fun getJsonCards(): JSONArray {
        return appDb.daoUserCards().list.toJsonArray { it.getJson("insert") }
    }

    private fun getJsonCategories(): JSONArray {
        return appDb.daoCategories().list.toJsonArray { it.getJson("insert") }
    }

    /**
     * Maps each element into a new JSONArray in list order; an empty list gives an empty array.
     */
    private fun <T> List<T>.toJsonArray(transform: (T) -> Any): JSONArray {
        val array = JSONArray()
        for (item in this)
            array.put(transform(item))
        return array
    }

    /**
     * On a JSONException the error is reported and the object built so far is returned.
     */
    private fun getJsonData(): JSONObject {
        val jsonData = JSONObject()
        try {
            jsonData.put("table_accounts", getJsonAccounts())
            jsonData.put("table_categories", getJsonCategories())
            if (processCards)
                jsonData.put("table_cards", getJsonCards())
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getJsonData()")
        }
        return jsonData
    }

    private fun getParams(): JSONObject {
        val parameters = JSONObject()
        try {
            parameters.put("request", "insert")
            parameters.put("database", "MAIN")
            parameters.put("option", DATA_DEFAULTS)
            parameters.put("data", getJsonData())
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return parameters
    }

    private fun saveJsonOnFile(name: String, json: JSONObject) {
    }

    fun request(listener: OnFinished) {
        Log.i(TAG, REQUEST_NAME)
        val jsonData = getParams()
        saveJsonOnFile("insert_defaults_params", jsonData)

        // Three separate InsertDefaultsCallback objects are passed, each bound to this instance
        // and the same listener; 20 * 1000 evaluates to 20000.
        RequestManager(context).insert(
            jsonData, 20 * 1000,
            InsertDefaultsCallback(this, listener),
            InsertDefaultsCallback(this, listener),
            InsertDefaultsCallback(this, listener)
        )
    }

    /**
     * The table is cleared first, then filled from the server array, skipping rows whose key the
     * DAO reports as existing; an empty array leaves the table empty.
     */
    private fun insertAccounts(jsonData: JSONObject) {
        appDb.daoAccounts().deleteAll()

        val list: MutableList<EntityAccount> = ArrayList()
        val jsonArray = getArray(jsonData, "table_accounts")
        for (i in 0 until jsonArray.length()) {
            val account = getJsonObject(jsonArray, i)
            val entityAccount = EntityAccount(account)
            if (!appDb.daoAccounts().exist(entityAccount.pk_account)) list.add(entityAccount)
        }
        if (list.isNotEmpty()) appDb.daoAccounts().insertAll(list)
    }

    private fun insertCards(jsonData: JSONObject) {
        // Same clear-then-refill steps as insertAccounts, applied to user cards.
        appDb.daoUserCards().deleteAll()

        val list: MutableList<EntityUserCards> = ArrayList()
        val jsonArray = getArray(jsonData, "table_cards")

        for (i in 0 until jsonArray.length()) {
            val card = getJsonObject(jsonArray, i)
            val entityCard = EntityUserCards(card)
            if (!appDb.daoUserCards().exist(entityCard.pk_user_card)) list.add(entityCard)
        }
        if (list.isNotEmpty()) appDb.daoUserCards().insertAll(list)
    }

    /**
     * Same clear-then-refill steps as insertAccounts, applied to categories.
     */
    private fun insertCategories(jsonData: JSONObject) {
        appDb.daoCategories().deleteAll()

        val list: MutableList<EntityCategory> = ArrayList()
        val jsonArray = getArray(jsonData, "table_categories")
        for (i in 0 until jsonArray.length()) {
            val category = getJsonObject(jsonArray, i)
            val entityCategory = EntityCategory(category)

            if (!appDb.daoCategories().exist(entityCategory.pk_category)) list.add(entityCategory)
        }
        if (list.isNotEmpty()) appDb.daoCategories().insertAll(list)

    }

    /**
     * USER DEFAULTS
     */
    private fun insertUserDefaults(response: JSONObject?) {
        // A null response, or one failing successAndNotError, leaves the local tables as they
        // were.
        if (response != null) {
            if (successAndNotError(response)) {
                val jsonData = getJsonObject(response, "data")
                insertAccounts(jsonData)
                insertCategories(jsonData)
                // Cards are rewritten only when processCards is set, matching what getJsonData
                // uploaded.
                if (processCards) insertCards(jsonData)
            }
        }
    }

    companion object {

        /**
         * RESPONSE OF INSERT_DEFAULTS
         */

        @JvmStatic
        fun onInsertResponse(
            defaults: RequestInsertDefaults,
            listener: OnFinished,
            response: JSONObject?,
            success: Boolean,
            message: String
        ) {
            Log.i(defaults.TAG, "response: " + response)
            defaults.saveJsonOnFile("insert_defaults_response", response!!)
            defaults.insertUserDefaults(response)
            // The listener gets the success flag the callback passed in, while the tables are
            // rewritten only when successAndNotError holds.
            listener.onFinish(success, defaults.getMessage(response))
        }

        @JvmStatic
        fun onInsertError(
            defaults: RequestInsertDefaults,
            listener: OnFinished,
            e: Exception
        ) {
            // Records the exception under REQUEST_NAME and then reports its text to the listener.
            defaults.captureException(
                defaults.TAG, e,
                defaults.REQUEST_NAME
            )
            listener.onFinish(
                false,
                defaults.REQUEST_NAME + ": " + e.message
            )
        }

        @JvmStatic
        fun onInsertTimeout(
            defaults: RequestInsertDefaults,
            listener: OnFinished,
            errorTimeOut: String
        ) {
            // The timeout text is only logged; the listener always gets the no-network message.
            Log.e(defaults.TAG, errorTimeOut)
            listener.onFinish(
                false, defaults.REQUEST_NAME + ": " +
                        defaults.context.getString(R.string.message_not_network)
            )
        }
    }
}
