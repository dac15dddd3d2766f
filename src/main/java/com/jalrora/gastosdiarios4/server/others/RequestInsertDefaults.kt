/*
 * Seeds the local database with default accounts, categories and, when asked, cards, then uploads
 * those tables to the server and replaces them with the rows the server sends back. request checks
 * connectivity and starts a chain of callbacks: default accounts, then default categories, then
 * default cards only when includeCards is true, and finally sendRequest. sendRequest builds the
 * body with getParams, and its response callback runs insertUserDefaults before the listener is
 * notified, so the caller learns the result only after the local tables have been rewritten. Every
 * step shares the one AppDB instance taken at construction.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbDefaultAccounts
import com.jalrora.gastosdiarios4.database.DbDefaultCards
import com.jalrora.gastosdiarios4.database.DbDefaultCategories
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.toJsonArray
import unnamed.CommonUtils
import unnamed.createSingleJsonObject
import org.json.JSONObject

class RequestInsertDefaults(val context: Context): Services() {

    /**
     * Obtained once in init from AppDB.getInstance and used for every read, delete and insert in
     * this class.
     */
    private val db: AppDB

    init {
        db = AppDB.getInstance(context)
    }

    /**
     * includeCards decides whether cards are seeded, uploaded and rewritten, and a non-null
     * controlRegistration is copied into the request body. Without a usable connection no default
     * rows are seeded and the listener gets false with the no-network message.
     */
    fun request(
        includeCards: Boolean,
        controlRegistration: JSONObject? = null,
        listener: OnFinished
    ) {
        Log.i(TAG, "RequestInsertDefaults()")
        if (canSendRequest(context)) {
            // Each seeding step receives the next one as its completion callback, so the steps run
            // in sequence and the request is built only after the seeding chain has finished.
            DbDefaultAccounts(context).insertAll {
                insertDefaultCategories(includeCards, controlRegistration, listener)
            }
        }
        else listener.onFinish(false, context.getString(R.string.message_not_network))
    }

    private fun getParams(
        includeCards: Boolean,
        controlRegistration: JSONObject?
    ): JSONObject {
        // All three tables are read even when includeCards is false; in that case the cards list
        // is simply not added.
        val accounts = db.daoAccounts().list
        val categories = db.daoCategories().list
        val cards = db.daoUserCards().list
        // Resulting shape: {event: DATA_INSERT_DEFAULTS, data: {table_accounts: [...],
        // table_categories: [...]}}, plus table_cards when includeCards is true and
        // control_registration when one was passed.
        val requestJSONObject = createSingleJsonObject("event", DATA_INSERT_DEFAULTS)
        val dataJSONObject = JSONObject()
        dataJSONObject.put("table_accounts", accounts.toJsonArray { it.accountToJson() })
        dataJSONObject.put("table_categories", categories.toJsonArray { it.categoryToJson() })
        if (includeCards) dataJSONObject.put("table_cards", cards.toJsonArray { it.cardToJson() })
        if (controlRegistration != null) dataJSONObject.put("control_registration",controlRegistration)
        requestJSONObject.put("data", dataJSONObject)
        return requestJSONObject
    }

    /**
     * Convierte la cuenta de la entidad a jsonObject
     */
    private fun EntityAccount.accountToJson(): Any {
        return this.getJson("insert")
    }

    /**
     * Convierte la categoria de la entidad a jsonObject
     */
    private fun EntityCategory.categoryToJson(): Any {
        return this.getJson("insert")
    }

    /**
     * Convierte la tarjeta de la entidad a jsonObject
     */
    private fun EntityUserCards.cardToJson(): Any {
        return this.getJson("insert")
    }

    /**
     * Inserta las cuentas en la DB desde el JSONObject
     */
    private fun insertAccounts(jsonData: JSONObject) {
        Log.i(TAG, "insertAccounts()")
        // The table is emptied before the server rows are read, so afterwards it holds only what
        // the response listed under table_accounts; an empty array leaves it empty.
        db.daoAccounts().deleteAll()
        val entityList: MutableList<EntityAccount> = ArrayList()
        val jsonArray = getJsonArray(jsonData, "table_accounts")
        for (index in 0 until jsonArray.length()) {
            val json = getJsonObject(jsonArray, index)
            val accountEntity = EntityAccount(json)
            // Rows are collected in the loop and written with a single insertAll afterwards, which
            // is skipped when nothing was collected.
            if (!db.daoAccounts().exist(accountEntity.pk_account))
                entityList.add(accountEntity)
        }
        //Insertamos en la DBLocal.
        if (entityList.isNotEmpty()) db.daoAccounts().insertAll(entityList)
    }

    /**
     * Inserta las tarjetas en la DB desde el JSONObject
     */
    private fun insertCards(jsonData: JSONObject) {
        Log.i(TAG, "insertCards()")
        // Same clear-and-refill pattern as insertAccounts, applied to table_cards; it runs only
        // when includeCards is true.
        db.daoUserCards().deleteAll()
        val entityList: MutableList<EntityUserCards> = ArrayList()
        val jsonArray = getJsonArray(jsonData, "table_cards")
        for (index in 0 until jsonArray.length()) {
            val json = getJsonObject(jsonArray, index)
            val cardEntity = EntityUserCards(json)
            if (!db.daoUserCards().exist(cardEntity.pk_user_card))
                entityList.add(cardEntity)
        }
        //Insertamos en la DBLocal.
        if (entityList.isNotEmpty()) db.daoUserCards().insertAll(entityList)
    }

    /**
     * Inserta las categorias en la DB desde el JSONObject.
     */
    private fun insertCategories(jsonData: JSONObject) {
        Log.i(TAG, "insertCategories()")
        // Same clear-and-refill pattern as insertAccounts, applied to table_categories.
        db.daoCategories().deleteAll()
        val entityList: MutableList<EntityCategory> = ArrayList()
        val jsonArray = getJsonArray(jsonData, "table_categories")
        for (index in 0 until jsonArray.length()) {
            val json = getJsonObject(jsonArray, index)
            val categoryEntity = EntityCategory(json)
            if (!db.daoCategories().exist(categoryEntity.pk_category))
                entityList.add(categoryEntity)
        }
        //Insertamos en la DBLocal.
        if (entityList.isNotEmpty()) db.daoCategories().insertAll(entityList)
    }

    /**
     * Inserta las cuentas, categorias y tarjetas en la DB desde el JSONObject (response)
     */
    private fun insertUserDefaults(
        includeCards: Boolean,
        response: JSONObject?
    ) {
        Log.i(TAG, "insertUserDefaults()")
        // A null response, or one that successAndNotError rejects, leaves the tables as they stood
        // after seeding.
        if (response != null && successAndNotError(response)) {
            val jsonData = getJsonObject(response, "data")
            insertAccounts(jsonData)
            insertCategories(jsonData)
            if (includeCards) insertCards(jsonData)
        }
    }

    /**
     * Funcion para enviar el request con o sin tarjetas
     */
    private fun sendRequest(
        includeCards: Boolean,
        controlRegistration: JSONObject?,
        listener: OnFinished
    ) {
        Log.i(TAG, "sendRequest()")
        // Built only at this point, after seeding has finished, so the upload includes the default
        // rows that were just inserted.
        val params = getParams(includeCards, controlRegistration)
        // Three callbacks: the response handler, a message-only failure that reports false, and an
        // exception handler routed through CommonUtils.notifyFinished with false.
        RequestManager(context).sendTokenDefault(
            params, TIME_20_SECONDS, { response, success, responseMessage ->
                insertUserDefaults(includeCards, response)
                var message = responseMessage
                // The exact server text "User already exists." is replaced by the
                // message_user_not_found string resource; any other message is passed on
                // unchanged.
                if (message == "User already exists.") message = context.getString(R.string.message_user_not_found)
                listener.onFinish(success, message)
            }, { message -> listener.onFinish(false, message) }
        ) { error -> CommonUtils.notifyFinished("sendRequest(): ", error.message, listener, false) }
    }

    /**
     * Inserta las categorias por defecto y continua con las tarjetas.
     */
    private fun insertDefaultCategories(
        includeCards: Boolean,
        controlRegistration: JSONObject?,
        listener: OnFinished
    ) {
        DbDefaultCategories(context).insertAll {
            insertDefaultCardsOrSend(includeCards, controlRegistration, listener)
        }
    }

    /**
     * Inserta las tarjetas por defecto si se incluyen y envia el request.
     */
    private fun insertDefaultCardsOrSend(
        includeCards: Boolean,
        controlRegistration: JSONObject?,
        listener: OnFinished
    ) {
        // With includeCards false, card seeding is skipped entirely and the request goes out
        // without table_cards.
        when {
            includeCards -> DbDefaultCards(context).insertAll { sendWithCards(controlRegistration, listener) }
            else -> sendRequest(false, controlRegistration, listener)
        }
    }

    /**
     * Sends request with cards.
     */
    private fun sendWithCards(controlRegistration: JSONObject?, listener: OnFinished) {
        sendRequest(true, controlRegistration, listener)
    }

    companion object {
        const val TAG = "REQUEST_INSERT_DEFAULTS"
        const val DATA_INSERT_DEFAULTS = "data-defaults-insert"
    }
}
