/*
 * Sends account changes to the server through RequestManager and mirrors each outcome in the local
 * database through AppDb. Each public request first calls canSendRequest. When sending is not
 * possible, it takes a local fallback path and reports success to the OnFinished listener. Each
 * server call has three callbacks: response, isTimeOut and catchError. When the server returns a
 * server_date, it is written back to the record and server_update is set to 0. The constructor's
 * fk_user and fk_subscription go into the reset and currency payloads and into delete markers.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/***
 * @my_id_0 requestDelete()
 * @my_id_1 requestInsert()
 * @my_id_2 requestUpdate()
 * @my_id_3 requestReset()
 ***/

@Suppress("PrivatePropertyName")
class RequestAccount(
    private val context: Context,
    private val fk_user: Int,
    private val fk_subscription: Int
): Services() {
    private val TAG = "REQUEST_ACCOUNT"
    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)
    /**
     * ACCOUNTS_CURRENCIES is the "option" value for the currency-change request, and FK_ACCOUNTS
     * is the key under which that request's account id array is sent.
     */
    private val ACCOUNTS_CURRENCIES = "accounts_currencies"
    private val FK_ACCOUNTS = "fk_accounts"

    /**
     * My Functions
     */

    //my_id_0
    fun requestDelete(
        entity: EntityAccount,
        listener: OnFinished
    ){
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val jsonParams = getParams(entity, "delete")
            // The account is soft-deleted locally whether or not the server reports success; the
            // server_date read from the response decides how deleteLocal flags it. A timeout
            // passes an empty date, so the row is flagged as still pending. Only catchError skips
            // the local deletion, and it reports false.
            requestManager.delete(jsonParams,
                response = { jsonResponse, success, message ->
                    if(!success){
                        Log.e(TAG, message)
                    }
                    val serverDate = getString(getData(jsonResponse), "server_date")
                    deleteLocal(entity, serverDate, message, listener)
                },
                isTimeOut = { message ->
                    deleteLocal(entity, "", message, listener)
                },
                catchError = { error ->
                    listener.onFinish(false, "requestDelete(): ${error.message}")
                }
            )
        }else{
            // Offline path, like a timeout: the account is soft-deleted with server_update = 1 and
            // an empty message.
            deleteLocal(entity, "", "", listener)
        }
    }

    //my_id_1
    fun requestInsert(
        entity: EntityAccount,
        listener: OnFinished
    ){
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val jsonParams = getParams(entity, "insert")
            // Timeout and offline both report success true with no local change. On a response,
            // syncLocal merges the server copy only when successAndNotError passes, and the
            // listener then receives the server's own success flag and message.
            requestManager.insert(jsonParams,
                response = { jsonResponse, success, message ->
                    syncLocal(entity, jsonResponse)
                    listener.onFinish(success, message)
                },
                isTimeOut = { message ->
                    listener.onFinish(true, message)
                },
                catchError = { error ->
                    listener.onFinish(false, "requestInsert(): ${error.message}")
                }
            )
        }else{
            listener.onFinish(true, "")
        }
    }

    //my_id_2
    fun requestUpdate(
        entity: EntityAccount,
        listener: OnFinished
    ){
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val jsonParams = getParams(entity, "update")
            requestManager.update(jsonParams,
                response = { jsonResponse, success, message ->
                    if(success) {
                        // Only a successful response stores the server date and clears
                        // server_update. A failed one leaves the stored row as it was, but the
                        // caller still receives success = false.
                        val serverDate =
                            getString(getData(jsonResponse), "server_date")
                        entity.server_date = serverDate
                        entity.server_update = 0
                        appDb.updateAccount(entity)
                    }
                    listener.onFinish(success, message)
                },
                isTimeOut = { message ->
                    listener.onFinish(true, message)
                },
                catchError = { error ->
                    listener.onFinish(false, "requestUpdate(): ${error.message}")
                }
            )
        }else{
            listener.onFinish(true, "")
        }
    }

    //my_id_3
    fun requestReset(
        pk_account: Int,
        listener: OnFinished
    ){
        Log.i(TAG, "requestReset()")
        // Sends a delete with option "reset_account". Server success leads resetLocal to
        // hard-delete the account's movements. Server failure, timeout and offline instead
        // tombstone each movement for a later resend. catchError reports false and touches nothing
        // locally.
        if (canSendRequest(context)) {
            val jsonParams = getParamsReset(pk_account)
            requestManager.delete(jsonParams,
                response = { _, success, message ->
                    if(!success){
                        Log.e(TAG, message)
                    }
                    resetLocal(pk_account, success, message, listener)
                },
                isTimeOut = { message ->
                    resetLocal(pk_account, false, message, listener)
                },
                catchError = { error ->
                    listener.onFinish(false, "requestReset(): ${error.message}")
                }
            )
        }else{
            resetLocal(pk_account, false, "", listener)
        }
    }

    /**
     * Sends the ids of every listed account together with the new currency and preference.
     * processUpdate applies the returned server dates only on success, while timeout and offline
     * report true without local changes.
     */
    fun requestUpdateCurrency(
        listAccounts: List<EntityAccount>,
        fk_currency: Int,
        fk_preference: Int,
        listener: OnFinished
    ){
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val jsonParams = getParamsCurrencies(listAccounts, fk_currency, fk_preference)
            requestManager.update(jsonParams,
                response = { jsonResponse, success, message ->
                    if(success) processUpdate(jsonResponse, listAccounts)
                    listener.onFinish(success, message)
                },
                isTimeOut = { message ->
                    listener.onFinish(true, message)
                },
                catchError = { error ->
                    listener.onFinish(false, "requestUpdate(): ${error.message}")
                }
            )
        }else{
            listener.onFinish(true, "")
        }
    }

    /**
     * FUNCIONES AUXILIARES
     */
    private fun deleteLocal(
        entity: EntityAccount,
        serverDate: String,
        message:String,
        listener: OnFinished
    ){
        // An empty serverDate means no server confirmation was passed in, which is the case for
        // timeout and offline. Example: after a timeout, the call is deleteLocal(entity, "", msg,
        // l), which sets server_update = 1 and deleted = 1 and keeps the old server_date.
        if(serverDate.isEmpty()){
            entity.server_update = 1
        }else{
            entity.server_update = 0
            entity.server_date = serverDate
        }
        // The deletion is logical, so the row stays in the table with deleted = 1. The listener
        // always receives true here, even if the server reported failure.
        entity.deleted = 1
        appDb.updateAccount(entity)
        listener.onFinish(true, message)
    }

    /**
     * CONSTRUCTORES DE DATOS
     */
    fun getParams(
        entity: EntityAccount,
        request:String,
    ): JSONObject {
        val p = JSONObject()
        try {
            p.put("request",     request)
            p.put("database", "MAIN")
            p.put("option", "table_accounts")
            // Only "insert" and "update" send entity.getJson(request). Any other request string,
            // including "delete", sends entity.jsonDelete. If a JSONException occurs, it is
            // reported and the partly filled object is still returned.
            p.put("data",if(request=="insert"||request=="update"){entity.getJson(request)}else{entity.jsonDelete})
        }catch (e: JSONException) {
            captureException("ROOM_DATABASE",e,"RequestAccount: getParams()")
        }
        return p
    }

    private fun getDataReset(fk_account: Int): JSONObject{
        Log.i(TAG, "getJsonDataReset()")
        val d = JSONObject()
        try {
            // requestReset passes pk_account into getParamsReset, and that value arrives here as
            // fk_account beside this instance's user and subscription ids.
            d.put("fk_account",    fk_account)
            d.put("fk_user",     fk_user)
            d.put("fk_subscription",   fk_subscription)
        }catch (e:JSONException){
            captureException(TAG,e,"RequestAccount: getJsonDataReset()")
        }
        return d
    }

    private fun getParamsReset(
        pk_subscription: Int
    ): JSONObject {
        val p = JSONObject()
        try {
            p.put("request",     "delete")
            p.put("database",   "MAIN")
            p.put("option",     "reset_account")
            // The parameter named pk_subscription carries the account id from requestReset and
            // becomes fk_account in the nested data object.
            p.put("data",       getDataReset(pk_subscription))
        }catch (e: JSONException) {
            captureException("ROOM_DATABASE",e,"RequestAccount: getJsonDelete()")
        }
        return p
    }

    private fun getParamsCurrencies(
        listAccounts: List<EntityAccount>,
        fk_currency:Int,
        fk_preference:Int
    ): JSONObject {
        val p = JSONObject()
        try {
            p.put("request",    "update")
            p.put("database",   "MAIN")
            p.put("option",     ACCOUNTS_CURRENCIES)
            // The envelope has the same shape as getParams, but its data is built by getJsonData
            // rather than by the entity itself.
            p.put("data",       getJsonData(listAccounts, fk_currency, fk_preference))
        }catch (e: JSONException) {
            captureException("ROOM_DATABASE",e,"RequestAccount: getParamsCurrencies()")
        }
        return p
    }

    private fun getJsonData(
        listAccounts: List<EntityAccount>,
        fk_currency: Int,
        fk_preference: Int
    ): JSONObject {
        val d = JSONObject()
        try {
            d.put("fk_currency", fk_currency)
            d.put("fk_preference", fk_preference)
            d.put("fk_user", fk_user)
            // fk_accounts is a JSON array of ids only, built by getJsonAccounts, and not full
            // account objects.
            d.put(FK_ACCOUNTS, getJsonAccounts(listAccounts))
        }catch (e:JSONException){
            captureException("ROOM_DATABASE",e,"RequestAccount: getJsonData()")
        }
        return d
    }

    /**
     * Adds just pk_account for each entity, in list order. An empty list produces an empty array,
     * which is still sent.
     */
    private fun getJsonAccounts(listAccounts: List<EntityAccount>): JSONArray {
        val jsonArray = JSONArray()
        listAccounts.forEach {
            jsonArray.put(it.pk_account)
        }
        return jsonArray
    }

    /**
     *PROCESA DATOS SINCRONIZADOS
     */
    private fun syncLocal(
        entityLocal:EntityAccount,
        response: JSONObject
    ) {
        // Takes the first element of the response data as the server's version of the account,
        // builds an EntityAccount from it, and passes both remote and local copies to
        // appDb.updateAccount to reconcile them.
        if (successAndNotError(response)) {
            val data = getData(response)
            val jsonData = getJsonObject(data, 0)
            val entityRemote = EntityAccount(jsonData)
            appDb.updateAccount(entityRemote, entityLocal)
        }
    }

    private fun processUpdate(
        response: JSONObject,
        listEntityAccount: List<EntityAccount>
    ) {
        //Get Data
        val data = getJsonObject(response, "data")

        //Table Account
        val tableAccounts = getArray(data, "table_accounts")

        val preferences = getArray(data, "user_preferences")

        // Indexes the returned accounts by pk_account so that each local account can be matched in
        // one lookup. If an id appears twice, the later object wins, and an object without
        // pk_account is stored under 0 by optInt.
        val mapById = mutableMapOf<Int, JSONObject>()
        for (i in 0 until tableAccounts.length()) {
            val jsonAccount = getJsonObject(tableAccounts, i)
            val pkAccount = jsonAccount.optInt("pk_account")
            mapById[pkAccount] = jsonAccount
        }

        for (account in listEntityAccount) {
            val response = mapById[account.pk_account]

            // Accounts the server did not return are skipped. For example, with local pks 3 and 5
            // and a response holding only 3, only account 3 is updated. optString keeps the
            // current server_date when the field is absent.
            if (response == null) continue

            // Actualizamos solo campos necesarios
            account.server_date = response.optString("server_date", account.server_date)
            account.server_update = 0

            appDb.updateAccount(account)
        }

        // Only the first user_preferences entry is applied. Its server_update is cleared so that
        // the preference is not treated as pending.
        if(preferences.length()>0){
            Log.i(TAG, preferences.toString())
            val jsonPreference = getJsonObject(preferences, 0)
            val preference = EntityPreference(jsonPreference)
            preference.server_update = 0
            appDb.updatePreference(preference)
        }

    }

    /***
     * Reseteo local
     * @my_id_3_1 deleteLocalMovements(fk_account)
     ***/
    private fun resetLocal(pk_account: Int, deleted: Boolean, message: String, listener: OnFinished){
        // When the server confirmed the reset, the movements are removed outright because nothing
        // remains to sync. Otherwise each one is tombstoned first. Either way the listener
        // receives true.
        if(deleted){
            appDb.daoMovements().deleteByFkAccount(pk_account)
        }else{
            //my_id_3_1
            deleteLocalMovements(pk_account)
        }
        listener.onFinish(true, message)
    }

    /***
     * Elimina logicamente todos los movimientos de la cuenta
     * para enviar el request de eliminacion al servidor
     * e insertar en marked for delete el identificador de cada movimiento
     * @my_id_3_1_1 daoMovements().getListByAccount(fk_account)
     * @my_id_3_1_2 daoMarkedForDelete().insert()
     * @my_id_3_1_3 daoMovements().delete(movement)
     ***/
    private fun deleteLocalMovements(fk_account: Int){
        //my_id_3_1_1
        val listMovements = appDb.daoMovements().getListByAccount(fk_account)
        // Each movement gets an EntityDeleted marker recording the table, key column, movement pk,
        // this instance's fk_subscription and the movement's own fk_user, and is then deleted
        // locally. The marker is inserted before the deletion so that the id is kept for the later
        // server request.
        for(movement in listMovements){
            //Marcar para eliminar por registro enviado al servidor
            //my_id_3_1_2
            appDb.daoMarkedForDelete().insert(
                EntityDeleted(
                    "table_movements",
                    "pk_movement",
                    movement.pk_movement,
                    fk_subscription,
                    movement.fk_user
                )
            )
            //Eliminar movimiento
            //my_id_3_1_3
            appDb.daoMovements().delete(movement)
        }
    }


}
