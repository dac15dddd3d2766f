/*
 * Reads, updates and renews the user's subscription on the server and copies the server version
 * into the local database. Unlike the subcategory requests, each public method needs
 * NetworkState.isOnline and, when offline, reports false with the localized no-network message
 * instead of acting locally. Each method builds its own body (getParamsGet for read, getParams for
 * update, getParamsRenew for renew) and passes it to RequestManager with callbacks made in the
 * companion. All three response callbacks run syncLocal before passing ok to the listener, and
 * every timeout and error reports false.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import org.json.JSONException
import org.json.JSONObject

class RequestSubscription(private val context: Context): Services() {

    private val TAG = "REQUEST_SUBSCRIPTION"
    /**
     * Request name used only by the renew body, in place of "read" or "update".
     */
    private val RENEW_SUBSCRIPTION = "renew_subscription"
    private val appDb = AppDb.getInstance(context)
    private val networkState = NetworkState(context)
    private val requestManager = RequestManager(context)

    /**
     * A read sends just pk_subscription and fk_user, both converted with toInt(); a JSONException
     * is captured and the partial object is returned.
     */
    private fun getJsonData(subscription: EntitySubscription): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("pk_subscription", subscription.pk_subscription.toInt())
            jsonObject.put("fk_user", subscription.fk_user.toInt())
        } catch (e: JSONException) { captureException("ROOM_DATABASE", e, "getJsonData()") }
        return jsonObject
    }

    private fun getParams(entity: EntitySubscription): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "update")
            params.put("database", "MAIN")
            params.put("option", "user_subscriptions")
            params.put("data", entity.getJson("update"))
        } catch (e: JSONException) { captureException("ROOM_DATABASE", e, "getParams()") }
        return params
    }

    private fun getParamsGet(subscription: EntitySubscription): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "read")
            params.put("database", "MAIN")
            params.put("option", "user_subscriptions")
            params.put("data", getJsonData(subscription))
        } catch (e: JSONException) { captureException("ROOM_DATABASE", e, "getParamsGet()") }
        return params
    }

    /**
     * Unlike the other two builders, this body has no "option" or "data" keys and puts
     * pk_subscription at the top level.
     */
    private fun getParamsRenew(pk_subscription: Int): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", RENEW_SUBSCRIPTION)
            params.put("database", "MAIN")
            params.put("pk_subscription", pk_subscription)
        } catch (e: JSONException) { captureException("ROOM_DATABASE", e, "getParamsRenew()") }
        return params
    }

    /**
     * With no local subscription row the server copy is inserted, otherwise it is merged with the
     * local entity through updateSubscription; a reply that fails successAndNotError changes
     * nothing.
     */
    private fun syncLocal(entityLocal: EntitySubscription, response: JSONObject?) {
        Log.i(TAG, "syncLocal()")
        if (successAndNotError(response)) {
            val jsonValue = getJsonObject(getData(response),0)
            val entityServer = EntitySubscription(jsonValue)
            val data = appDb.daoSubscriptions().getList()
            if (data.isEmpty())  appDb.insertSubscription(entityServer)
            else  appDb.updateSubscription(entityServer, entityLocal)
        }
    }

    /**
     * Reads the server's subscription; when the reply passes successAndNotError, its first data
     * element replaces or creates the local row.
     */
    fun requestGet(entity: EntitySubscription, listener: OnFinished) {
        Log.i(TAG, "requestGet()")
        if (networkState.isOnline()) {
            val params = getParamsGet(entity)
            requestManager.read(
                params,
                1000,
                onGetResponse(this, entity, listener),
                onGetTimeout(listener),
                onGetError(listener)
            )
        }
        else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false,message)
        }
    }

    /**
     * Sends only the subscription key; a successful reply is stored locally the same way as a
     * read.
     */
    fun requestRenew(entity: EntitySubscription, listener: OnFinished) {
        Log.i(TAG, "requestRenew()")
        if (networkState.isOnline()) {
            val params = getParamsRenew(entity.pk_subscription.toInt())
            requestManager.update(
                params,
                onRenewResponse(this, entity, listener),
                onRenewTimeout(listener),
                onRenewError(listener),
            )
        }
        else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false,message)
        }
    }

    /**
     * Sends the whole entity in its update form; the server's returned copy is then synced
     * locally.
     */
    fun requestUpdate(entity: EntitySubscription, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (networkState.isOnline()) {
            val params = getParams(entity)
            requestManager.update(
                params,
                onUpdateResponse(this, entity, listener),
                onUpdateTimeout(listener),
                onUpdateError(listener)
            )
        }
        else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false,message)
        }
    }

    companion object {

        /**
         * syncLocal runs whatever ok is, since it does its own successAndNotError check, so the ok
         * passed on and whether the database changed can differ.
         */
        private fun onUpdateResponse(
            subscription: RequestSubscription, entity: EntitySubscription,
            listener: OnFinished): (JSONObject?, Boolean, String) -> Unit = {
            response: JSONObject? ,
            ok: Boolean          ,
            message: String      ->
            subscription.syncLocal(entity, response)
            listener.onFinish(ok, message)
        }

        private fun onUpdateError(listener: OnFinished): (Exception) -> Unit = {
            error: Exception ->
            listener.onFinish(false, "requestUpdate(): " + error.message)
        }

        /**
         * A timeout reports false here, while the subcategory requests report true on timeout.
         */
        private fun onUpdateTimeout(listener: OnFinished): (String) -> Unit = {
            string: String ->
            listener.onFinish(false, string)
        }

        private fun onGetResponse(
            subscription: RequestSubscription, entity: EntitySubscription,
            listener: OnFinished): (JSONObject?, Boolean, String) -> Unit = {
            response:    JSONObject? ,
            ok:          Boolean     ,
            message:     String      ->
            subscription.syncLocal(entity, response)
            listener.onFinish(ok,message)
        }

        private fun onGetError(listener: OnFinished): (Exception) -> Unit = {
            error: Exception ->
            listener.onFinish(false, "requestGet(): " + error.message)
        }

        private fun onGetTimeout(listener: OnFinished): (String) -> Unit = {
            string: String ->
            listener.onFinish(false, string)
        }

        private fun onRenewResponse(
            subscription: RequestSubscription, entity: EntitySubscription,
            listener: OnFinished): (JSONObject?, Boolean, String) -> Unit = {
            response: JSONObject? ,
            ok: Boolean          ,
            message: String      ->
            subscription.syncLocal(entity, response)
            listener.onFinish(ok,message)
        }

        /**
         * The message is prefixed with the method name so the caller can tell which request raised
         * the exception.
         */
        private fun onRenewError(listener: OnFinished): (Exception) -> Unit = {
            error: Exception ->
            listener.onFinish(false, "requestRenew(): " + error.message)
        }

        private fun onRenewTimeout(listener: OnFinished): (String) -> Unit = {
            string: String ->
            listener.onFinish(false, string)
        }
    }
}
