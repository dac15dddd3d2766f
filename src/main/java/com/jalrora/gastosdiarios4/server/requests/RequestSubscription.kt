package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import org.json.JSONException
import org.json.JSONObject

/**
 * Unlike the subcategory requests, every call here needs a connection. Offline or on timeout it
 * reports false and nothing is changed locally.
 */
class RequestSubscription(private val context: Context): Services() {

    private val TAG = "REQUEST_SUBSCRIPTION"
    private val RENEW_SUBSCRIPTION = "renew_subscription"
    private val database = AppDB.getInstance(context)
    private val networkState = NetworkState(context)
    private val requestManager = RequestManager(context)

    /**
     * Read payload: only the subscription key and the user key.
     */
    private fun getJsonData(subscriptionLocal: EntitySubscription): JSONObject {

        //Insercion de datos al JSON en este caso se requiere del id de usuario y de la subscripcion
        val json = JSONObject()
        try {
            //Se agregan datos al JSON, van dentro de {}
            json.put("pk_subscription", subscriptionLocal.getPk_subscription().toInt())
            json.put("fk_user", subscriptionLocal.getFk_user().toInt())
        } catch (e: JSONException) {
            // Errors in these builders are logged under "ROOM_DATABASE", not TAG.
            captureException("ROOM_DATABASE", e, "getJsonData()")
        }
        return json
    }

    private fun getParams(subscriptionLocal: EntitySubscription): JSONObject {

        val json = JSONObject()
        try {
            //Se agregan datos al JSON, van dentro de {}
            json.put("request", "update")
            //Esta linea le indica al servidor a que base de datos debe de conectarse
            json.put("database", "MAIN")
            //Esta linea le indoca al servidor el nombre de la tabla con la que se
            //interactuara
            json.put("option", "user_subscriptions")
            json.put("data", subscriptionLocal.getJson("update"))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return json
    }

    private fun getParamsGet(subscriptionLocal: EntitySubscription): JSONObject {

        val json = JSONObject()
        try {
            //Se agregan datos al JSON, van dentro de {}
            json.put("request", "read")
            //Esta linea le indica al servidor a que base de datos debe de conectarse
            json.put("database", "MAIN")
            //Esta linea le indoca al servidor el nombre de la tabla con la que se
            //interactuara
            json.put("option", "user_subscriptions")
            json.put("data", getJsonData(subscriptionLocal))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParamsGet()")
        }
        return json
    }

    /**
     * Renew sends the key at the top level with no "option" or "data", unlike the other requests.
     */
    private fun getParamsRenew(pk_subscription: Int): JSONObject {
        val json = JSONObject()
        try {
            //Se agregan datos al JSON, van dentro de {}
            json.put("request", RENEW_SUBSCRIPTION)
            json.put("database", "MAIN")
            json.put("pk_subscription", pk_subscription)
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParamsRenew()")
        }
        return json
    }

    fun requestGet(
        entity: EntitySubscription,
        listener: Services.OnFinished
    ) {

        Log.i(this.TAG, "requestGet()")
        if (networkState.isOnline()) {
            val request = getParamsGet(entity)
            requestManager.read(
                request,
                1000,
                { response, success, message ->
                    syncLocal(entity, response)
                    // syncLocal has already run whatever the flag says. It applies the response
                    // only if successAndNotError passes.
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(false, timeOut) },
                { error -> listener.onFinish(false, "requestGet(): ${error.message}") }
            )
        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    fun requestRenew(
        entity: EntitySubscription,
        listener: Services.OnFinished
    ) {

        Log.i(this.TAG, "requestRenew()")
        if (networkState.isOnline()) {
            val pk_subscription = entity.getPk_subscription().toInt()
            val request = getParamsRenew(pk_subscription)
            // Renew goes through update, distinguished only by its own "request" value.
            requestManager.update(
                request,
                { response, success, message ->
                    syncLocal(entity, response)
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(false, timeOut) },
                { error -> listener.onFinish(false, "requestRenew(): ${error.message}") }
            )
        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    fun requestUpdate(
        entity: EntitySubscription,
        listener: Services.OnFinished
    ) {

        Log.i(this.TAG, "requestUpdate()")
        if (networkState.isOnline()) {
            val request = getParams(entity)
            requestManager.update(
                request,
                { response, success, message ->
                    syncLocal(entity, response)
                    listener.onFinish(success, message)
                },
                { timeOut -> listener.onFinish(false, timeOut) },
                { error -> listener.onFinish(false, "requestUpdate(): ${error.message}") }
            )
        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    /**
     * Applies the server copy of the subscription locally. A response with an error leaves the
     * database unchanged.
     */
    private fun syncLocal(subscriptionLocal: EntitySubscription, response: JSONObject?) {

        Log.i(this.TAG, "syncLocal()")
        //Comprobar si hubo algun error con la respuesta del servidor
        if (successAndNotError(response)) {
            // Only the first element of "data" is used.
            val jsonArray = getData(response)
            val jsonObject = getJsonObject(jsonArray, 0)
            val subscriptionServer = EntitySubscription(jsonObject)

            //Si la base de datos esta vacia hay que crear la subscripcion
            if (database.daoSubscriptions().getList().isEmpty())
                // With an empty subscriptions table there is no local row to update, so the server
                // copy is inserted instead.
                database.insertSubscription(subscriptionServer)
            else
                database.updateSubscription(subscriptionServer, subscriptionLocal)
        }
    }

}
