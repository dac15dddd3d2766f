/*
 * Syncs the user's cards for one user and preference between the server and the local Room
 * database. requestInsertDefaults asks the server to create default cards and, on success,
 * replaces the whole local card table with the returned list. requestList reads the server's cards
 * and adds only those missing locally. requestUpdate pushes edited cards and then sets each card's
 * server_update flag: 0 when the server confirms, 1 after a timeout or when offline. An error
 * callback changes nothing locally, and every path ends in one OnFinished call.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * fk_user and fk_preference go into both the insert and list payloads through getJsonData. Update
 * payloads carry only the cards' own JSON.
 */
class RequestCard(private val context: Context, private val fk_user: Int, private val fk_preference: Int) : Services() {

    // ALIAS
    private val TAG = "REQUEST_CARD"

    private val requestManager: RequestManager
    private val appDb: AppDb

    init {
        appDb= AppDb.getInstance(context)
        requestManager= RequestManager(context)
    }

    // __________________________________________________________________________________ REQUEST BLOCK

    fun requestInsertDefaults(listener: OnFinished){
        Log.i(TAG, "RequestCard: requestInsert()")

        if (canSendRequest(context)){
            // 1. GET PARAMETERS
            val jsonObject= getParamsInsert()

            // 2. SEND TO SERVER
            requestManager.insert(jsonObject,
                { response, success, message ->
                    // REPLACE LOCAL CARDS WITH THE SERVER DEFAULTS
                    if (success) {
                        // Local cards are wiped before the server defaults are added. A failed
                        // insert leaves the local table untouched.
                        appDb.daoUserCards().deleteAll()
                        syncLocal(response)
                    }
                    listener.onFinish(success, message)
                },
                { timeOut ->
                    Log.i(TAG, "RequestCard: requestInsert(): nothing to do!")
                    // A timeout counts as success and leaves local cards as they are.
                    listener.onFinish(true, timeOut)
                },
                { error -> listener.onFinish(false, "RequestCard: requestInsert(): ${error.message}") })
        }
        else {
            Log.i(TAG, "RequestCard: requestInsert(): nothing to do!")
            listener.onFinish(true, "")
        }
    }

    fun requestList(listener: OnFinished){
        Log.i(TAG, "RequestCard: requestList()")

        if (canSendRequest(context)){
            val jsonObject= getParamsList()

            // Unlike the insert and update calls, read is given 2000 as an extra argument.
            requestManager.read(jsonObject,
            2000,
            { response, success, message ->
                if (success) {
                    syncLocal(response)
                    // Success is reported only after the new cards are stored, so a listener that
                    // reloads cards sees them.
                    listener.onFinish(true, message)
                } else {
                    listener.onFinish(false, message)
                }
            },
            { timeOut -> listener.onFinish(true, timeOut) },
            { error -> listener.onFinish(false, "RequestCard: requestList(): ${error.message}") })
        }

        else {
            listener.onFinish(true, "")
        }
    }

    fun requestUpdate(listCards: List<EntityUserCards>, listener: OnFinished){
        Log.i(TAG, "RequestCard: requestUpdate()")

        if (canSendRequest(context)) {
            val jsonObject = getParamsUpdate(listCards)

            requestManager.update(
                jsonObject,
                { _, success, message ->
                    if (success) {
                        // Only a confirmed update clears the flag to 0.
                        syncLocal(listCards, 0)
                    }
                    listener.onFinish(success, message)
                },
                { _ ->
                    syncLocal(listCards, 1)
                    // After a timeout the cards get server_update 1 rather than 0, and the
                    // listener still hears success with an empty message.
                    listener.onFinish(true, "")
                },
                { error -> listener.onFinish(false, "RequestCard: requestUpdate(): ${error.message}") })
        }

        else {
            // Offline edits are stored with server_update 1, the same as after a timeout.
            syncLocal(listCards, 1)
            listener.onFinish(true, "")
        }
    }

    // __________________________________________________________________________________ PROCESS RESPONSE METHODS

    private fun syncLocal(response: JSONObject?) {
        // An empty or missing data array makes the loop below run zero times, so an empty list is
        // inserted.
        val data = getData(response)

        val listUserCards= arrayListOf<EntityUserCards>()

        for( i in 0 until data.length()){
            val jsonObject= getJsonObject(data, i)
            val entityCard= EntityUserCards(jsonObject)
            // A card is matched on both pk_user_card and fk_preference. Any server card already
            // stored under that pair is skipped, so repeated list calls do not duplicate rows.
            val entityLocal= appDb.daoUserCards().get(entityCard.pk_user_card, entityCard.fk_preference)

            // INSERT IF IT DOESN'T ALREADY EXIST
            if (entityLocal == null){
                listUserCards.add(entityCard)
            }
        }

        // All new cards are written in one batch call rather than one insert per card.
        appDb.insertUserCards(listUserCards)
    }

    private fun syncLocal(listUserCards: List<EntityUserCards>, server_update: Int) {
        listUserCards.forEach {
            // The caller's card objects are changed in place before being saved, so the caller's
            // list also carries the new flag.
            it.server_update= server_update
        }
        appDb.updateUserCards(listUserCards)
    }

    // __________________________________________________________________________________ DATA JSONObject BLOCK

    private fun getParamsInsert(): JSONObject {
        val jsonObject= JSONObject()
        try {
            jsonObject.put("request", "insert")
            jsonObject.put("database", "MAIN")
            // The "default_cards" option asks the server for the default set; list and update use
            // "table_cards".
            jsonObject.put("option", "default_cards")
            jsonObject.put("data", getJsonData())
        } catch (e: JSONException) {
            captureException(TAG, e, "RequestCard: getParamsInsert()")
        }
        return jsonObject
    }

    private fun getParamsList(): JSONObject {
        val jsonObject= JSONObject()
        try {
            jsonObject.put("request", "read")
            jsonObject.put("database", "MAIN")
            jsonObject.put("option", "table_cards")
            jsonObject.put("data", getJsonData())
        } catch (e: JSONException) {
            captureException(TAG, e, "RequestCard: getParamsList()")
        }
        return jsonObject
    }

    private fun getParamsUpdate(listUserCards: List<EntityUserCards>): JSONObject {
        val jsonObject= JSONObject()
        try {
            jsonObject.put("request", "update")
            jsonObject.put("database", "MAIN")
            jsonObject.put("option", "table_cards")
            // For update the data is an array of cards, while insert and list send a single object
            // of keys.
            jsonObject.put("data", getJsonCards(listUserCards))
        } catch (e: JSONException) {
            captureException(TAG, e, "RequestCard: getParamsUpdate()")
        }
        return jsonObject
    }

    private fun getJsonData(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("fk_preference", fk_preference)
            jsonObject.put("fk_user", fk_user)
        } catch (e: JSONException) {
            captureException(TAG, e, "RequestCard: getJsonData()")
        }
        return jsonObject
    }

    private fun getJsonCards(listUserCards: List<EntityUserCards>): JSONArray {
        val jsonArray= JSONArray()

        try {
            listUserCards.forEach {
                // Each card serializes itself with the "update" variant. If one throws, the array
                // keeps only the cards before it and is still sent.
                jsonArray.put(it.getJson("update"))
            }
        }
        catch (e: JSONException){
            captureException(TAG, e, "RequestCard: getJsonCards()")
        }

        return jsonArray
    }

}
