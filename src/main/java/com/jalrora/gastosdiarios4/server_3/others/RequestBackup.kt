/*
 * Sends backup commands (save, list, delete, restore, progress) for the current user to a remote
 * endpoint as Volley POST requests with JSON bodies. Each public method builds its body with
 * getParams1 or getParams2, then hands it to request(), which adds auth parameters and headers,
 * sends the request, and reports the outcome through an OnResponse lambda that forwards to the
 * caller's listener. The user and subscription keys are read from DbQuery each time a body is
 * built. When canSendRequest refuses, delete, getList, save and the listener form of restore
 * report success with an empty message, while progress reports failure.
 */
package com.jalrora.gastosdiarios4.server_3.others

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelBackupServer
import com.jalrora.gastosdiarios4.models.ModelCounter
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

/**
 * Volley-backed client for the backup endpoint, built on the helpers inherited from Services.
 */
class RequestBackup(private val context: Context) : Services() {

    private val TAG = "REQUEST_BACKUP"
    /**
     * Source of fk_user and fk_subscription, read anew on every params build rather than cached.
     */
    private val dbQuery = DbQuery(context)


    //------ PUBLIC METHODS --------------------------------------------------------------------//

    fun delete(listener: OnFinished) {
        Log.i(TAG, "delete()")
        // When sending is not allowed, the listener still gets success with an empty message, so
        // callers treat the skipped call as completed.
        if (canSendRequest(context)) {
            val params = getParams1("delete_backups", null)
            request(params) { response: JSONObject?, success: Boolean, message: String ->
                Log.i(TAG, "response: $response")
                listener.onFinish(success, message)
            }
        }
        else listener.onFinish(true, "")
    }

    fun getList(listener: OnBackupFinished) {
        Log.i(TAG, "requestList()")
        if (canSendRequest(context)) {
            val params = getParams1("list_backups", null)
            request(params) { response: JSONObject?, success: Boolean, message: String ->
                Log.i(TAG, "response: $response")
                // getListModel returns an empty list for a null response, so a failed request
                // still yields a non-null list.
                listener.onFinish(success, message, getListModel(response))
            }
        }
        else listener.onFinish(true, "", ArrayList())
    }

    fun progress(pkBackup: Int, listener: OnProgress) {
        Log.i(TAG, "progress()")
        if (canSendRequest(context)) {
            val params = getParams2("progress_backup", pkBackup)
            request(params) { response: JSONObject?, success: Boolean, message: String ->

                if (response != null) {

                    Log.i(TAG, "response: $response")

                    // Progress and total are read from the nested "data" object, not from the top
                    // level of the response.
                    val data = getJsonObject(response, "data")

                    val progress = getInt(data, "progress")
                    val total = getInt(data, "total")

                    Log.i(TAG, "progress: $progress, total: $total")

                    listener.onProgress(success, message, progress, total)
                }
                else listener.onProgress(false, context.getString(R.string.message_server_response_null), 0, 0)
            }
        }
        else {
            // Unlike the other methods, a refused send here is reported as a failure with zero
            // progress and total.
            val message = context.getString(R.string.message_server_response_null)
            listener.onProgress(false, message, 0, 0)
        }
    }

    /**
     * Fire-and-forget form: it skips canSendRequest and only logs the outcome, since there is no
     * listener to notify.
     */
    fun restore(pkBackup: Int) {
        Log.i(TAG, "restore()")
        val params = getParams2("restore_backup", pkBackup)

        request(params) { response: JSONObject?, success: Boolean, message: String ->
            Log.i(TAG, "success: $success")
            Log.i(TAG, "response: $response")
            Log.i(TAG, "message: $message")
        }
    }

    fun restore(pkBackup: Int, listener: OnFinished) {
        Log.i(TAG, "restore()")
        if (canSendRequest(context)) {
            val params = getParams2("restore_backup", pkBackup)
            request(params) { response: JSONObject?, success: Boolean, message: String ->
                Log.i(TAG, "success: $success")
                Log.i(TAG, "response: $response")
                listener.onFinish(success, message)
            }
        }
        else listener.onFinish(true, "")
    }

    fun save(automatic: Int, listener: OnFinished) {

        Log.i(TAG, "save()")
        if (canSendRequest(context)) {
            // The save body is the only one built here that carries "automatic", because
            // getParams1 adds that key only when the value is non-null.
            val params = getParams1("save_backup", automatic)

            Log.i(TAG, "request: https://backend.example/api_backups_1.2/request_backups.php")
            Log.i(TAG, "params: $params")

            request(params) { response: JSONObject?, success: Boolean, message: String ->

                Log.i(TAG, "response: $response")

                var _message = message
                // On success the server's message is replaced by a local string resource; on
                // failure the server's message is passed through unchanged.
                if (success) _message = context.getString(R.string.message_backup_saved)

                listener.onFinish(success, _message)
            }
        }
        else listener.onFinish(true, "")
    }


    //------ PRIVATE METHODS -------------------------------------------------------------------//

    private fun getListModel(response: JSONObject?): List<ModelBackupServer> {

        // Builds one ModelBackupServer per element of the response's data array, each from that
        // element's "counters" and "backups" objects.
        val result: MutableList<ModelBackupServer> = ArrayList()

        if (response != null) {

            val data = getData(response)

            for (i in 0 until data.length()) {

                val jObject = getJsonObject(data, i)
                val counters = getJsonObject(jObject, "counters")

                val table_accounts = getModel(counters, "table_accounts")
                val table_categories = getModel(counters, "table_categories")
                val table_budgets = getModel(counters, "table_budgets")
                val table_movements = getModel(counters, "table_movements")
                val table_currencies = getModel(counters, "table_currencies")
                val table_debts = getModel(counters, "table_debts")
                val table_debts_records = getModel(counters, "table_debts_records")
                val table_frequent_operations = getModel(counters, "table_frequent_operations")
                val table_goals = getModel(counters, "table_goals")
                val table_goals_records = getModel(counters, "table_goals_records")
                val table_subcategories = getModel(counters, "table_subcategories")
                val user_cards = getModel(counters, "user_cards")
                val user_preferences = getModel(counters, "user_preferences")
                val user_subscriptions = getModel(counters, "user_subscriptions")
                val shared_accounts = getModel(counters, "shared_accounts")
                val shared_between_users = getModel(counters, "shared_between_users")

                // The sixteen counters are added in a fixed order, so each table sits at the same
                // position in the list for every backup.
                val backupsArray = ArrayList<ModelCounter>()

                backupsArray.add(table_accounts)
                backupsArray.add(table_categories)
                backupsArray.add(table_budgets)
                backupsArray.add(table_movements)
                backupsArray.add(table_currencies)
                backupsArray.add(table_debts)
                backupsArray.add(table_debts_records)
                backupsArray.add(table_frequent_operations)
                backupsArray.add(table_goals)
                backupsArray.add(table_goals_records)
                backupsArray.add(table_subcategories)
                backupsArray.add(user_cards)
                backupsArray.add(user_preferences)
                backupsArray.add(user_subscriptions)
                backupsArray.add(shared_accounts)
                backupsArray.add(shared_between_users)

                val backups = getJsonObject(jObject, "backups")

                val pkBackup = getInt(backups, "pk_backup")
                val dateCreation = getString(backups, "date_creation")
                val automatic = getInt(backups, "automatic")
                // Only the value 1 means automatic; 0, or any other number, yields false.
                val isAutomatic = (automatic == 1)

                result.add(ModelBackupServer(pkBackup, dateCreation, isAutomatic, backupsArray))
            }
        }

        return result
    }

    /**
     * Keeps the raw JSON key as the counter name, for example "table_goals" with its integer
     * count.
     */
    private fun getModel(counters: JSONObject, name: String): ModelCounter {
        val counter = getInt(counters, name)
        return ModelCounter(name, counter)
    }

    /**
     * Example: getParams1("save_backup", 1) yields database "MAIN", get "save_backup", pk_user
     * from DbQuery and automatic 1; with null, the automatic key is omitted.
     */
    private fun getParams1(get: String, automatic: Int?): JSONObject {

        val params = JSONObject()

        try {

            val fk_user = dbQuery.fk_user

            params.put("database", "MAIN")
            params.put("get", get)
            params.put("pk_user", fk_user)

            // Opcional
            if (automatic != null) {
                params.put("automatic", automatic)
            }
        }
        catch (exception: JSONException) {
            // If a put fails, the error is reported and the partly filled object is still returned
            // and sent.
            captureException("ROOM_DATABASE", exception, "getParams()")
        }

        return params
    }

    /**
     * Used by progress and restore, which also need the subscription and the target backup key
     * besides the user.
     */
    private fun getParams2(get: String, pkBackup: Int): JSONObject {
        val params = JSONObject()

        try {

            val fk_user = dbQuery.fk_user
            val fkSubscription = dbQuery.fk_subscription

            params.put("database", "MAIN")
            params.put("get", get)
            params.put("pk_user", fk_user)
            params.put("pk_subscription", fkSubscription)
            params.put("pk_backup", pkBackup)
        }
        catch (exception: JSONException) {
            captureException("ROOM_DATABASE", exception, "getParamsRestore()")
        }

        return params
    }

    /**
     * Central send path shared by every public method: it adds auth, wires the success and error
     * callbacks to the same OnResponse, and sends the request.
     */
    private fun request(params: JSONObject, listener: OnResponse) {

        // A new RequestManager is created on each call and supplies both the auth JSON and the
        // headers for this request.
        val requestManager = RequestManager(context)

        try {
            // The auth object is added to the caller's params in place, so the JSONObject passed
            // in is modified.
            params.put("auth_params", requestManager.jsonAuth)
        }
        catch (exception: JSONException) {
            captureException(TAG, exception, "request()")
        }

        // A received response counts as successful only if successAndNotError accepts it; its
        // message comes from getMessage.
        val response = Response.Listener<JSONObject> { jsonResponse ->
            listener.onResponse(jsonResponse, successAndNotError(jsonResponse), getMessage(jsonResponse))
        }

        // Transport errors always reach the listener with a null response and false, using
        // Volley's message when present or a local fallback string.
        val error = Response.ErrorListener { volleyError: VolleyError? ->
            val message = volleyError?.message

            if (volleyError != null && message != null) {
                listener.onResponse(null, false, message)
            }
            else {
                val message_ = context.getString(R.string.message_server_response_null)
                listener.onResponse(null, false, message_)
            }
        }

        val method = Request.Method.POST
        // Anonymous subclass, so the headers come from requestManager.getHeaders(true) instead of
        // the default empty map.
        val request: JsonObjectRequest =

            object : JsonObjectRequest(method, "https://backend.example/api_backups_1.2/request_backups.php", params, response, error) {
                override fun getHeaders(): Map<String, String> {
                    return requestManager.getHeaders(true)
                }
            }

        // Hands the request to the inherited sendRequest together with the value 20000.
        sendRequest(request, 20000)
    }
}
