package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.db.DbCards
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Sends HTTPS requests related to subscription user's cards.
 *
 * - Add default cards
 * - Get a list of preference related cards
 * - Update list of cards
 * */
class RequestCards(val context: Context) : Services() {

    companion object {
        const val TAG = "REQUEST_CARDS"
        val URL get() = "${Services.URL_ROOT}/table-cards"
        const val TABLE_CARDS = "table-cards"
    }

    // -----------------------------------------------------------------------------
    // HTTP REQUESTS
    // -----------------------------------------------------------------------------

    /** Send a bulk update request. */
    fun updateList(
        monthlyCards: List<EntityUserCards>,
        listener: OnFinished
    ) {
        Log.i(TAG, "updateList()")
        send(
            context,
            URL,
            getParamsUpdate(monthlyCards),
            { response, success ->
                val data = getJsonObject(response, "data")
                // The local list is rewritten from "data" whether or not the request succeeded;
                // the listener fires only after DbCards completes.
                DbCards(context).updateList(data) { listener.onFinish(success, getMessage(response)) }
            },
            listener
        )
    }

    /** Receive a list of cards by user and preference. */
    fun getList(listener: OnFinished) {
        Log.i(TAG, "getList()")
        send(
            context,
            URL,
            getParamsList(),
            { response, success ->
                val data = getJsonObject(response, "data")
                // Same local rewrite as updateList, so a fetch and a bulk update leave the
                // database in the same shape.
                DbCards(context).updateList(data) { listener.onFinish(success, getMessage(response)) }
            },
            listener
        )
    }

    /**Send an insert default cards server request.*/
    fun insertDefault(listener: OnFinished) {
        Log.i(TAG, "insertDefault()")
        val record = JSONObject()
        // The default set is tied to both the current preference and user.
        record.put("fk_preference", DbQuery(context).getFkPreference())
        record.put("fk_user", DbQuery(context).getFkUser())
        val params = getParams("card-insert-default", record)
        send(
            context,
            URL,
            params,
            { response, success ->
                val data = getJsonObject(response, "data")
                // Defaults are written locally first; the listener fires from the DbCards
                // completion callback.
                DbCards(context).insertDefault(data) { listener.onFinish(success, getMessage(response)) }
            },
            listener
        )
    }

    // -----------------------------------------------------------------------------
    // PRIVATE FUNCTIONS
    // -----------------------------------------------------------------------------

    /**Get a list of cards to be packed as a JsonArray.*/
    private fun getJsonCards(monthlyCards: List<EntityUserCards>): JSONArray {
        val jsonArray = JSONArray()
        try {
            // map builds every JSON object before forEach runs, so if any getJson throws, nothing
            // is put and an empty array is returned and sent.
            monthlyCards.map { it.getJson("update") }.forEach {
                jsonArray.put(it)
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "RequestCard: getJsonCards()")
        }
        return jsonArray
    }

    /**Get a JSONObject with the request data pack.*/
    private fun getParamsList(): JSONObject {
        val params = JSONObject().put("event", "card-get-list")
        // Get record object
        val record = JSONObject()
        // The list is scoped by user and preference; the bulk update below sends only fk_user.
        record.put("fk_user", DbQuery(context).getFkUser())
        record.put("fk_preference", DbQuery(context).getFkPreference())
        params.put("data", record)
        return params
    }

    /**Get a JSONObject with the request data pack for a bulk update of the given cards.*/
    private fun getParamsUpdate(monthlyCards: List<EntityUserCards>): JSONObject {
        val params = JSONObject().put("event", "card-update-list")
        // Get record object
        val record = JSONObject()
        record.put("fk_user", DbQuery(context).getFkUser())
        // Each card is serialized with the "update" request type.
        record.put("cards", getJsonCards(monthlyCards))
        params.put("data", record)
        return params
    }
}
