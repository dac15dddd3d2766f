/*
 * Keeps a user's cards for one preference in step with the server. requestInsertDefaults asks the
 * server to create default cards and replaces all local cards with the reply. requestList reads
 * the server cards and inserts only those missing locally. requestUpdate sends a list of cards and
 * sets each card's server_update to 0 when the server accepted them, or 1 on timeout or when
 * offline. Every path ends in one OnFinished call, and only errors or an unsuccessful reply report
 * false.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * fkUser and fkPreference are fixed per instance and sent with the insert-defaults and list
 * requests; update requests carry the cards' own JSON instead.
 */
class RequestCard(private val context: Context, private val fkUser: Int, private val fkPreference: Int) : Services() {
    private val TAG = "REQUEST_CARD"
    private val requestManager: RequestManager
    private val database: AppDB

    init {
        this.database = AppDB.getInstance(context)
        this.requestManager = RequestManager(context)
    }

    /**
     * Serialises each card in its "update" form. A JSONException leaves the loop, so the cards
     * converted so far are returned.
     */
    private fun getJsonCards(listUserCards: List<EntityUserCards>): JSONArray {
        val jsonMain = JSONArray()
        try {
            for (e in listUserCards) jsonMain.put(e.getJson("update"))
        } catch (e: JSONException) {
            captureException(TAG, e, "RequestCard: getJsonCards()")
        }
        return jsonMain
    }

    /**
     * A getter, so each access builds a new object holding only the preference and user ids.
     */
    private val jsonData: JSONObject
        get() {
            val jsonMain = JSONObject()
            try {
                jsonMain.put("fk_preference", fkPreference)
                jsonMain.put("fk_user", fkUser)
            } catch (e: JSONException) {
                captureException(TAG, e, "RequestCard: getJsonData()")
            }
            return jsonMain
        }

    /**
     * Asks for option "default_cards" with only the two ids as data and no card contents.
     */
    private val paramsInsert: JSONObject
        get() {
            val jsonMain = JSONObject()
            try {
                jsonMain.put("request", "insert")
                jsonMain.put("database", "MAIN")
                jsonMain.put("option", "default_cards")
                jsonMain.put("data", this.jsonData)
            } catch (e: JSONException) {
                captureException(TAG, e, "RequestCard: getParamsInsert()")
            }
            return jsonMain
        }

    /**
     * Reads table_cards using the same ids as the insert request.
     */
    private val paramsList: JSONObject
        get() {
            val jsonMain = JSONObject()
            try {
                jsonMain.put("request", "read")
                jsonMain.put("database", "MAIN")
                jsonMain.put("option", "table_cards")
                jsonMain.put("data", this.jsonData)
            } catch (e: JSONException) {
                captureException(TAG, e, "RequestCard: getParamsList()")
            }
            return jsonMain
        }

    /**
     * Unlike the other envelopes, data here is an array with one element per card.
     */
    private fun getParamsUpdate(listUserCards: List<EntityUserCards>): JSONObject {
        val jsonMain = JSONObject()
        try {
            jsonMain.put("request", "update")
            jsonMain.put("database", "MAIN")
            jsonMain.put("option", "table_cards")
            jsonMain.put("data", getJsonCards(listUserCards))
        } catch (e: JSONException) {
            captureException(TAG, e, "RequestCard: getParamsUpdate()")
        }
        return jsonMain
    }

    /**
     * Each server card is looked up locally by pk_user_card and fk_preference, and only unmatched
     * ones are collected. Existing local cards are never overwritten with server values, and all
     * new ones are inserted in a single call. An empty data array passes an empty list.
     */
    private fun syncLocal(response: JSONObject) {
        val data = getData(response)
        val list = ArrayList<EntityUserCards>()
        for (i in 0 until data.length()) {
            val jsonObject = getJsonObject(data, i)
            val entityServer = EntityUserCards(jsonObject)
            val entityLocal = database.daoUserCards().get(entityServer.pk_user_card, entityServer.fk_preference)
            if (entityLocal == null) list.add(entityServer)
        }
        database.insertUserCards(list)
    }

    /**
     * Overwrites server_update on the caller's card objects themselves and saves them all in one
     * updateUserCards call.
     */
    private fun syncLocal(listUserCards: List<EntityUserCards>, server_update: Int) {
        for (entity in listUserCards) entity.server_update = server_update
        database.updateUserCards(listUserCards)
    }

    fun requestInsertDefaults(listener: OnFinished) {
        Log.i(TAG, "RequestCard: requestInsert()")
        if (canSendRequest(context)) {
            val params = this.paramsInsert
            requestManager.insert(
                params,
                { response, success, message ->
                    if (success) {
                        // Clearing first makes every returned card unmatched in syncLocal, so the
                        // local set becomes exactly the server's reply.
                        database.daoUserCards().deleteAll()
                        syncLocal(response)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut ->
                    Log.i(TAG, "RequestCard: requestInsert(): nothing to do!")
                    listener.onFinish(true, timeOut)
                },
                { error ->
                    listener.onFinish(false, "RequestCard: requestInsert(): " + error.message)
                }
            )
        } else {
            Log.i(TAG, "RequestCard: requestInsert(): nothing to do!")
            listener.onFinish(true, "")
        }
    }

    fun requestList(listener: OnFinished) {
        Log.i(TAG, "RequestCard: requestList()")
        if (canSendRequest(context)) {
            val params = this.paramsList
            // An unsuccessful reply is reported as false and leaves local data untouched, while a
            // timeout is reported as true.
            requestManager.read(
                params, 2000,
                { response, success, message ->
                    if (success) {
                        syncLocal(response)
                        listener.onFinish(true, message)
                    } else listener.onFinish(false, message)
                },
                { timeOut ->
                    listener.onFinish(true, timeOut)
                },
                { error ->
                    listener.onFinish(false, "RequestCard: requestList(): " + error.message)
                }
            )
        } else {
            listener.onFinish(true, "")
        }
    }

    fun requestUpdate(listCards: List<EntityUserCards>, listener: OnFinished) {
        Log.i(TAG, "RequestCard: requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParamsUpdate(listCards)
            // Only a successful reply sets the flags to 0, and an unsuccessful one leaves them
            // unchanged. A timeout sets them to 1 and reports success with an empty message rather
            // than the timeout text.
            requestManager.update(
                params,
                { _, success, message ->
                    if (success) syncLocal(listCards, 0)
                    listener.onFinish(success, message)
                },
                { _ ->
                    syncLocal(listCards, 1)
                    listener.onFinish(true, "")
                },
                { error ->
                    listener.onFinish(false, "RequestCard: requestUpdate(): " + error.message)
                }
            )
        } else {
            // Offline is treated like a timeout: cards are saved with server_update 1.
            syncLocal(listCards, 1)
            listener.onFinish(true, "")
        }
    }
}
