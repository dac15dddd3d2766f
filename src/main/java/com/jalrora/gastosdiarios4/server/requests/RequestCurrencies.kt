/*
 * Sends currency insert, update and delete events to the table-currencies endpoint and applies the
 * server's answer to the local database. Insert and update build a record payload from the entity
 * and pass syncLocal as the response handler. On success, syncLocal writes the server's copy of
 * the currency over the local one, then reports to the listener either way. Delete hands the
 * inherited delete helper two lambdas: one builds the delete event, the other removes the local
 * row through DbDelete using the server date.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject
import unnamed.createSingleJsonObject

class RequestCurrencies(val context: Context) : Services() {
    /**
     * Database handle used by syncLocal to write the server's copy of a currency.
     */
    private val db: AppDB = AppDB.getInstance(context)
    private fun deleteLocal(entity: EntityCurrency, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "deleteLocal()")
        DbDelete(context).currency(entity, serverDate) {
            onCallback()
        }
    }

    /**
     * Builds the delete event by hand instead of through getParams: the event name sits at the top
     * level, and id, user and subscription sit under data. The !! throws if the entity has no
     * pk_currency or fk_user.
     */
    private fun getParamsDelete(entity: EntityCurrency): JSONObject {
        val params = createSingleJsonObject("event", "currency-delete")
        val jsonData = JSONObject()
        jsonData.put("id", entity.pk_currency!!)
        jsonData.put("fk_user", entity.fk_user!!)
        jsonData.put("fk_subscription", DbQuery(context).fkSubscription)
        params.put("data", jsonData)
        return params
    }

    private fun syncLocal(
        entityLocal: EntityCurrency,
        response: JSONObject,
        success: Boolean,
        listener: Services.OnFinished
    ) {
        Log.i(TAG, "syncLocal()")
        if (success) {
            // Expected response shape: data.table_currencies holds the saved record as the server
            // returns it.
            val data = getJsonObject(response, "data")
            val currencyJson = getJsonObject(data, "table_currencies")
            val entityServer = EntityCurrency(currencyJson)
            db.updateCurrency(entityServer, entityLocal)
        }
        // Also reached on failure; then nothing is written locally and the listener gets the
        // server message.
        listener.onFinish(success, getMessage(response))
    }

    fun delete(entity: EntityCurrency, listener: Services.OnFinished) {
        Log.i(TAG, "delete()")
        // The inherited delete decides when each lambda runs; deleteLocal forwards the callback
        // only once DbDelete has finished.
        delete(
            context,
            URL,
            entity,
            { e: EntityCurrency -> this.getParamsDelete(e) },
            { o, serverDate, callback ->
                deleteLocal(
                    o, serverDate, callback
                )
            },
            listener
        )
    }

    fun insert(entity: EntityCurrency, listener: Services.OnFinished) {
        Log.i(TAG, "insert()")
        val data = JSONObject()
        data.put("record", entity.getJson("insert"))
        val params = getParams("currency-insert", data)
        send(context, URL, params, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    fun update(entity: EntityCurrency, listener: Services.OnFinished) {
        Log.i(TAG, "update()")
        val data = JSONObject()
        data.put("record", entity.getJson("update"))
        val params = getParams("currency-update", data)
        send(context, URL, params, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    companion object {
        const val TAG: String = "REQUEST_CURRENCIES"
        /**
         * Computed on every read, so it follows the current URL_ROOT.
         */
        val URL: String get() = "${Services.URL_ROOT}/table-currencies"
    }
}
