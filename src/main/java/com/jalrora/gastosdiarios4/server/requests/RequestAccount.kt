/*
 * Sends account changes (delete, insert, update, a bulk currency change and a reset of an
 * account's movements) to the server through RequestManager and mirrors the outcome into the local
 * Room database held by AppDB. Each public request method first checks canSendRequest: when it
 * can't send, delete and reset are applied locally at once, while insert, update and the currency
 * change just report success. Server replies arrive through three callbacks (response, timeout,
 * error) that route to companion functions. Those functions receive this instance and call its
 * private local-write helpers, and each of them ends by calling listener.onFinish once.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * fkUser goes into the currency and reset payloads; fkSubscription goes into the reset payload and
 * into every EntityDeleted row written by deleteLocalMovements.
 */
class RequestAccount(
    private val context: Context,
    private val fkUser: Int,
    private val fkSubscription: Int
) : Services() {

    private val TAG: String = "REQUEST_ACCOUNT"
    /**
     * Sent as the "option" value of the bulk currency update request.
     */
    private val ACCOUNTS_CURRENCIES = "accounts_currencies"
    /**
     * Key of the JSON array that holds the pk_account of each account in the currency update.
     */
    private val FK_ACCOUNTS = "fk_accounts"

    private val database: AppDB = AppDB.getInstance(context)
    private val requestManager: RequestManager = RequestManager(context)

    /**
     * On every path except a transport error, the account ends up soft-deleted locally. It is
     * flagged as pending unless the server returned a date.
     */
    fun requestDelete(entity: EntityAccount, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            val params: JSONObject = getParams(entity, "delete")
            requestManager.delete(params,
                { response, success, message -> onDeleteResponse(this, entity, listener, response, success, message) },
                { timeOut -> onDeleteTimeOut(this, entity, listener, timeOut) },
                { error -> onDeleteError(listener, error) })
        } else {
            // The empty server_date makes deleteLocal set server_update = 1, leaving the delete
            // pending for the server.
            deleteLocal(entity, "", "", listener)
        }
    }

    /**
     * When offline, nothing is written or queued here; the caller is simply told the call
     * succeeded.
     */
    fun requestInsert(entity: EntityAccount, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        if (canSendRequest(context)) {
            val params: JSONObject = getParams(entity, "insert")
            requestManager.insert(params,
                { response, success, message -> onInsertResponse(this, entity, listener, response, success, message) },
                { timeOut -> onInsertTimeOut(listener, timeOut) },
                { error -> onInsertError(listener, error) })
        } else {
            listener.onFinish(true, "")
        }
    }

    fun requestUpdate(entity: EntityAccount, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params: JSONObject = getParams(entity, "update")
            requestManager.update(params,
                { response, success, message -> onUpdateResponse(this, entity, listener, response, success, message) },
                { timeOut -> onUpdateTimeOut(listener, timeOut) },
                { error -> onUpdateError(listener, error) })
        } else {
            listener.onFinish(true, "")
        }
    }

    /**
     * Sends one update request covering all listed accounts. The server reply is matched back to
     * the accounts by pk_account in processUpdate.
     */
    fun requestUpdateCurrency(listAccounts: List<EntityAccount>,
                              fkCurrency: Int, fkPreference: Int, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val paramsCurrencies: JSONObject = getParamsCurrencies(listAccounts, fkCurrency, fkPreference)
            requestManager.update(paramsCurrencies,
                { response, success, message ->
                    onUpdateCurrencyResponse(this, listAccounts, listener, response, success, message)
                },
                { timeOut -> onUpdateCurrencyTimeOut(listener, timeOut) },
                { error -> onUpdateCurrencyError(listener, error) })
        } else {
            listener.onFinish(true, "")
        }
    }

    /**
     * Removes all local movements of the account. Offline, each removed movement is first recorded
     * in the marked-for-delete table.
     */
    fun requestReset(pk_account: Int, listener: OnFinished) {
        Log.i(TAG, "requestReset()")
        if (canSendRequest(context)) {
            val paramsReset: JSONObject = getParamsReset(pk_account)
            requestManager.delete(paramsReset,
                { response, success, message -> onResetResponse(this, pk_account, listener, response, success, message) },
                { timeOut -> onResetTimeOut(this, pk_account, listener, timeOut) },
                { error -> onResetError(listener, error) })
        } else {
            resetLocal(pk_account, false, "", listener)
        }
    }

    /**
     * Soft delete: the row is kept with deleted = 1. An empty server_date means the server has not
     * confirmed it, so server_update = 1; a non-empty date is stored and server_update = 0.
     */
    private fun deleteLocal(entity: EntityAccount, server_date: String, msg: String,
                            listener: OnFinished) {
        entity.server_update = if (server_date.isEmpty()) 1 else {
            entity.server_date = server_date
            0
        }
        entity.deleted = 1
        database.updateAccount(entity)
        listener.onFinish(true, msg)
    }

    /**
     * Insert and update send entity.getJson(request); any other request string sends
     * entity.jsonDelete. On a JSONException the partly filled params are still returned.
     */
    fun getParams(entity: EntityAccount, request: String): JSONObject {
        val params = JSONObject()
        try {
            val database = "MAIN"
            val option = "table_accounts"
            params.put("request", request)
            params.put("database", database)
            params.put("option", option)
            if (request == "insert" || request == "update") {
                params.put("data", entity.getJson(request))
            } else {
                params.put("data", entity.jsonDelete)
            }
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e,"RequestAccount: getParams()")
        }
        return params
    }

    /**
     * Only the primary keys, in list order; an empty list gives an empty array.
     */
    private fun getJsonAccounts(listAccounts: List<EntityAccount>): JSONArray {
        val jsonArray = JSONArray()
        for (account in listAccounts) {
            jsonArray.put(account.pk_account)
        }
        return jsonArray
    }

    /**
     * fk_user comes from the constructor rather than from the accounts themselves.
     */
    private fun getJsonData(listAccounts: List<EntityAccount>, fkCurrency: Int,
                            fkPreference: Int): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("fk_currency", fkCurrency)
            jsonObject.put("fk_preference", fkPreference)
            jsonObject.put("fk_user", fkUser)
            jsonObject.put(FK_ACCOUNTS, getJsonAccounts(listAccounts))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e,"RequestAccount: getJsonData()")
        }
        return jsonObject
    }

    /**
     * Same envelope as getParams, but the data holds the currency, the preference, the user and
     * the account id array.
     */
    private fun getParamsCurrencies(listAccounts: List<EntityAccount>, fkCurrency: Int,
                                    fkPreference: Int): JSONObject {
        val params = JSONObject()
        try {
            val request = "update"
            val database = "MAIN"
            val option = ACCOUNTS_CURRENCIES
            params.put("request", request)
            params.put("database", database)
            params.put("option", option)
            params.put("data", getJsonData(listAccounts, fkCurrency, fkPreference))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "RequestAccount: getParamsCurrencies()")
        }
        return params
    }

    /**
     * requestReset passes the account key here as pk_subscription, and it is sent as fk_account;
     * the subscription sent comes from fkSubscription.
     */
    private fun getParamsReset(pk_subscription: Int): JSONObject {
        val params = JSONObject()
        try {
            val request = "delete"
            val database = "MAIN"
            val option = "reset_account"
            params.put("request", request)
            params.put("database", database)
            params.put("option", option)
            params.put("data", getDataReset(pk_subscription))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "RequestAccount: getJsonDelete()")
        }
        return params
    }

    /**
     * Returns whatever keys were put before a JSONException, possibly an empty object.
     */
    private fun getDataReset(fkAccount: Int): JSONObject {
        Log.i(TAG, "getJsonDataReset()")
        val jsonData = JSONObject()
        try {
            jsonData.put("fk_account", fkAccount)
            jsonData.put("fk_user", fkUser)
            jsonData.put("fk_subscription", fkSubscription)
        } catch (e: JSONException) {
            captureException(TAG, e, "RequestAccount: getJsonDataReset()")
        }
        return jsonData
    }

    /**
     * Expects data.table_accounts and data.user_preferences in the reply. Local accounts with no
     * matching server entry are left untouched, so their server_update flag is not cleared.
     */
    private fun processUpdate(response: JSONObject?, listAccounts: List<EntityAccount>) {
        val data = getJsonObject(response, "data")
        val jsonArrayAccounts = getArray(data, "table_accounts")
        val jsonArrayPreference = getArray(data, "user_preferences")

        // 1. Pre-process accounts from server into a Map for quick lookup
        val serverDatesMap = (0 until jsonArrayAccounts.length()).associate { i ->
            val account = getJsonObject(jsonArrayAccounts, i)
            // optInt gives 0 for a missing pk_account. associate keeps the last entry when two
            // server rows share a key.
            account.optInt("pk_account") to account
        }

        // 2. Perform updates locally
        listAccounts.forEach { account ->
            serverDatesMap[account.pk_account]?.let { serverAccount ->
                account.server_date = serverAccount.optString("server_date", account.server_date)
                // The optString fallback keeps the local date when the server row has no
                // server_date, but the account is still marked as synced.
                account.server_update = 0
                database.updateAccount(account)
            }
        }

        // Only the first preference row is used; any others are ignored.
        if (jsonArrayPreference.length() > 0) {
            Log.i(TAG, jsonArrayPreference.toString())
            val jsonData: JSONObject = getJsonObject(jsonArrayPreference, 0)
            val entityPreference = EntityPreference(jsonData)
            entityPreference.server_update = 0
            database.updatePreference(entityPreference)
        }
    }

    /**
     * Once the server has confirmed the reset, movements are bulk-deleted with no record.
     * Otherwise deleteLocalMovements records each one so the deletion can be sent later. The
     * listener always gets true.
     */
    private fun resetLocal(pk_account: Int, server_reset: Boolean, msg: String, listener: OnFinished) {
        if (!server_reset) deleteLocalMovements(pk_account) else database.daoMovements().deleteByFkAccount(pk_account)
        listener.onFinish(true, msg)
    }

    /**
     * The EntityDeleted row is inserted before the movement is deleted, so each removed movement
     * leaves a record with its own fk_user.
     */
    private fun deleteLocalMovements(fk_account: Int) {
        val movements = database.daoMovements().getListByAccount(fk_account)
        movements.forEach { movement ->
            database.daoMarkedForDelete().insert(EntityDeleted("table_movements",
                "pk_movement", movement.pk_movement, fkSubscription, movement.fk_user))
            database.daoMovements().delete(movement)
        }
    }

    /**
     * Ignores the callback's success flag and relies on successAndNotError instead. Only the first
     * element of data is used, and both the server copy and the local copy go to the two-argument
     * updateAccount.
     */
    private fun syncLocal(entityLocal: EntityAccount, response: JSONObject?) {
        if (successAndNotError(response)) {
            val data = getData(response)
            val jsonData: JSONObject = getJsonObject(data, 0)
            val entityBE: EntityAccount = EntityAccount(jsonData)
            database.updateAccount(entityBE, entityLocal)
        }
    }

    companion object {

        /**
         * The local delete happens even when success is false. Whether it is left pending depends
         * on whether getString yields an empty server_date.
         */
        internal fun onDeleteResponse(manager: RequestAccount, entity: EntityAccount,
            listener: OnFinished, response: JSONObject?, success: Boolean, msg: String) {
            if (!success) Log.e(manager.TAG, msg)
            val data = manager.getData(response)
            val server_date = manager.getString(data, "server_date")
            manager.deleteLocal(entity, server_date, msg, listener)
        }

        /**
         * Same as the offline path: soft delete with server_update = 1.
         */
        internal fun onDeleteTimeOut(database: RequestAccount, entity: EntityAccount,
            listener: OnFinished, message: String) {
            database.deleteLocal(entity, "", message, listener)
        }

        /**
         * Transport error: no local change, and the listener gets false.
         */
        internal fun onDeleteError(listener: OnFinished, error: Exception) {
            listener.onFinish(false, "requestDelete(): $error")
        }

        /**
         * syncLocal runs whatever the success flag says, but it only writes when the response
         * itself reports success without error.
         */
        internal fun onInsertResponse(database: RequestAccount, entity: EntityAccount,
            listener: OnFinished, response: JSONObject?, success: Boolean, msg: String) {
            database.syncLocal(entity, response)
            listener.onFinish(success, msg)
        }

        /**
         * A timeout is reported as success, though nothing is written locally.
         */
        internal fun onInsertTimeOut(listener: OnFinished, message: String) {
            listener.onFinish(true, message)
        }

        internal fun onInsertError(listener: OnFinished, error: Exception) {
            listener.onFinish(false, "requestInsert(): $error")
        }

        /**
         * On failure the entity is not saved, so its local sync state stays as it was.
         */
        internal fun onUpdateResponse(database: RequestAccount, entity: EntityAccount,
            listener: OnFinished, response: JSONObject?, success: Boolean, msg: String) {
            if (success) {
                // Update date
                val data = database.getData(response)
                entity.server_date = database.getString(data, "server_date")
                entity.server_update = 0
                database.database.updateAccount(entity)
            }
            listener.onFinish(success, msg)
        }

        /**
         * Reported as success with no local write, so the server may lack the change.
         */
        internal fun onUpdateTimeOut(listener: OnFinished, message: String) {
            listener.onFinish(true, message)
        }

        internal fun onUpdateError(listener: OnFinished, error: Exception) {
            listener.onFinish(false, "requestUpdate(): $error")
        }

        /**
         * Only a successful reply updates the accounts and the preference; the listener gets the
         * server's success flag either way.
         */
        internal fun onUpdateCurrencyResponse(database: RequestAccount, listAccounts: List<EntityAccount>,
            listener: OnFinished, response: JSONObject?, success: Boolean, msg: String) {
            if (success) {
                database.processUpdate(response, listAccounts)
            }
            listener.onFinish(success, msg)
        }

        /**
         * Timeout counts as success; the accounts' local state is unchanged.
         */
        internal fun onUpdateCurrencyTimeOut(listener: OnFinished, message: String) {
            listener.onFinish(true, message)
        }

        internal fun onUpdateCurrencyError(listener: OnFinished, error: Exception) {
            listener.onFinish(false, "requestUpdate(): $error")
        }

        /**
         * success selects the branch in resetLocal: true bulk-deletes the movements, false records
         * each deletion first.
         */
        internal fun onResetResponse(database: RequestAccount, pk_account: Int, listener: OnFinished,
            response: JSONObject?, success: Boolean, msg: String) {
            if (!success) Log.e(database.TAG, msg)
            database.resetLocal(pk_account, success, msg, listener)
        }

        /**
         * Treated like offline: movements are recorded for later deletion, then removed.
         */
        internal fun onResetTimeOut(database: RequestAccount, pk_account: Int,
            listener: OnFinished, message: String) {
            database.resetLocal(pk_account, false, message, listener)
        }

        /**
         * No movements are removed, and the listener gets false.
         */
        internal fun onResetError(listener: OnFinished, error: Exception) {
            listener.onFinish(false, "requestReset(): $error")
        }
    }
}
