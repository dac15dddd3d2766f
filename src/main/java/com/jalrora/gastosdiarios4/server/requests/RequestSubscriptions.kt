/*
 * Sends subscription get and update requests to the user-subscriptions endpoint and copies the
 * subscription the server returns into the local database. Both requests build a JSON params
 * object and hand it to the inherited send, with a callback that routes the response into
 * syncLocal. On success, syncLocal reads data.user_subscriptions and then inserts or updates the
 * local row. It calls the listener whether or not the request succeeded.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONException
import org.json.JSONObject

import unnamed.createSingleJsonObject

class RequestSubscriptions(val context: Context) : Services() {
    /**
     * Shared database handle. syncLocal uses it to read and write the subscriptions table.
     */
    private val db: AppDB = AppDB.getInstance(context)

    @Throws(JSONException::class)
    private fun getParamsGet(entityLocal: EntitySubscription): JSONObject {
        // The request carries the event SUBSCRIPTION_GET, with the subscription key and the user
        // key as ints under "data".
        val root: JSONObject = createSingleJsonObject("event", SUBSCRIPTION_GET)
        root.put("data", JSONObject().apply {
            put("pk_subscription", entityLocal.pk_subscription.toInt())
            put("fk_user", entityLocal.fk_user.toInt())
        })
        return root
    }


    @Throws(JSONException::class)
    fun get(entity: EntitySubscription, listener: OnFinished) {
        Log.i(TAG, "get()")
        val params: JSONObject = getParamsGet(entity)
        // The listener goes both to send and, through the callback, to syncLocal.
        send(context, URL, params, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    fun update(entity: EntitySubscription, listener: OnFinished) {
        Log.i(TAG, "update()")
        val uploadRecord = JSONObject()
        // The entity is serialized in "update" mode under "record", then wrapped with the
        // "subscription-update" event by getParams.
        uploadRecord.put("record", entity.getJson("update"))
        val params: JSONObject = getParams("subscription-update", uploadRecord)
        send(context, URL, params, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    private fun syncLocal(
        entityLocal: EntitySubscription,
        response: JSONObject,
        success: Boolean,
        listener: OnFinished
    ) {
        Log.i(TAG, "syncLocal()")
        if (success) {
            val tableUserSubscriptions: JSONObject =
                getJsonObject(response, "data")
            val jsonObjectSubscription: JSONObject =
                getJsonObject(tableUserSubscriptions, "user_subscriptions")
            val entitySubscription: EntitySubscription = EntitySubscription(jsonObjectSubscription)
            // An empty local subscriptions table means the first sync, so the server record is
            // inserted. Otherwise the existing row is updated from the server record and the local
            // entity.
            if (db.daoSubscriptions().list.isEmpty()) {
                db.insertSubscription(entitySubscription)
            } else {
                db.updateSubscription(entitySubscription, entityLocal)
            }
        }
        // Runs for both outcomes, so the caller gets onFinish with the response's message even
        // when nothing was synced.
        listener.onFinish(success, getMessage(response))
    }

    companion object {
        const val TAG = "REQUEST_SUBSCRIPTION"
        /**
         * A getter, so the URL is rebuilt from URL_ROOT on each access.
         */
        val URL get() = "${Services.URL_ROOT}/user-subscriptions"
        const val USER_SUBSCRIPTIONS = "user-subscriptions"
        const val SUBSCRIPTION_GET = "subscription-get"

    }
}
