/*
 * Manages server-side backups for the current user: it saves, lists, polls progress, restores and
 * deletes them by POSTing JSON parameters to one backups endpoint. Each public method builds its
 * parameters with getParams1 (user-level actions) or getParams2 (actions on one backup, which also
 * send the subscription and backup keys). It then hands them to request, which adds auth
 * parameters, sends a Volley POST with RequestManager headers, and routes both the HTTP result and
 * any Volley error into one (response, success, message) callback. When canSendRequest(context) is
 * false, save, getList and delete report success with an empty message, while progress reports
 * failure.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelBackupServer
import com.jalrora.gastosdiarios4.models.ModelCounter
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestBackup(private val context: Context) : Services() {

    private val TAG = "REQUEST_BACKUP"
    /**
     * fkUser and fkSubscription are read from this DbQuery each time a params object is built, so
     * each request carries the values current at call time.
     */
    private val dbQuery: DbQuery = DbQuery(context)

    fun save(automatic: Int, listener: OnFinished) {
        Log.i(TAG, "save()")
        if (canSendRequest(context)) {

            val params = getParams1("save_backup", automatic)
            val url = "https://backend.budget-service.example/api_backups_1.2/request_backups.php"

            Log.i(TAG, "request: $url")
            Log.i(TAG, "params: $params")

            request(params) { response: JSONObject?, success: Boolean, message: String ->
                Log.i(TAG, "response: $response")
                // On success the server's message is replaced by the localized "backup saved"
                // text; on failure the server or Volley message is passed through unchanged.
                val result = (if (success) context.getString(R.string.message_backup_saved) else message)
                listener.onFinish(success, result)
            }
        } else {
            // Even when no request is allowed, the listener gets success=true with an empty
            // message, so callers see a silent no-op rather than an error.
            listener.onFinish(true, "")
        }
    }

    fun getList(listener: OnBackupFinished) {
        Log.i(TAG, "requestList()")
        if (canSendRequest(context)) {
            request(getParams1("list_backups", null)) { response, success, message ->
                Log.i(TAG, "response: $response")
                // getListModel runs even when success is false; with the null response from the
                // error path it returns an empty list, so the listener always receives a non-null
                // list.
                listener.onFinish(success, message, getListModel(response))
            }
        } else {
            listener.onFinish(true, "", ArrayList<ModelBackupServer>())
        }
    }

    fun progress(pkBackup: Int, listener: OnProgress) {
        Log.i(TAG, "progress()")
        if (canSendRequest(context)) {
            request(getParams2("progress_backup", pkBackup)) { response, success, message ->
                if (response != null) {
                    Log.i(TAG, "response: $response")

                    val jsonData = getJsonObject(response, "data")
                    val progress = getInt(jsonData, "progress")
                    val total = getInt(jsonData, "total")

                    Log.i(TAG, "progress: $progress, total: $total")
                    listener.onProgress(success, message, progress, total)

                } else {
                    listener.onProgress(
                        false,
                        context.getString(R.string.message_server_response_null),
                        0, 0
                    )
                }
            }
        } else {
            listener.onProgress(
                false,
                context.getString(R.string.message_server_response_null),
                0, 0
            )
        }
    }

    /**
     * No listener is involved, so the outcome of the restore is only written to the log.
     */
    fun restore(pkBackup: Int) {
        Log.i(TAG, "restore()")
        request(getParams2("restore_backup", pkBackup)) { response, success, message ->
            Log.i(TAG, "success: $success")
            Log.i(TAG, "response: $response")
            Log.i(TAG, "message: $message")
        }
    }

    /**
     * Each element of the data array is expected to hold a "counters" object and a "backups"
     * object; a null response yields an empty list.
     */
    private fun getListModel(response: JSONObject?): List<ModelBackupServer> {
        val list = arrayListOf<ModelBackupServer>()
        if (response != null) {
            val jsonArray = getData(response)

            for (i in 0 until jsonArray.length()) {
                val jsonItem = getJsonObject(jsonArray, i)
                val jsonCounters = getJsonObject(jsonItem, "counters")

                val listCounters = arrayListOf<ModelCounter>()

                // Sixteen counters are added in this fixed order, and each ModelCounter keeps the
                // key it was read from as its name.
                listCounters.add(getModel(jsonCounters, "table_accounts"))
                listCounters.add(getModel(jsonCounters, "table_categories"))
                listCounters.add(getModel(jsonCounters, "table_budgets"))
                listCounters.add(getModel(jsonCounters, "table_movements"))
                listCounters.add(getModel(jsonCounters, "table_currencies"))
                listCounters.add(getModel(jsonCounters, "table_debts"))
                listCounters.add(getModel(jsonCounters, "table_debts_records"))
                listCounters.add(getModel(jsonCounters, "table_frequent_operations"))
                listCounters.add(getModel(jsonCounters, "table_goals"))
                listCounters.add(getModel(jsonCounters, "table_goals_records"))
                listCounters.add(getModel(jsonCounters, "table_subcategories"))
                listCounters.add(getModel(jsonCounters, "user_cards"))
                listCounters.add(getModel(jsonCounters, "user_preferences"))
                listCounters.add(getModel(jsonCounters, "user_subscriptions"))
                listCounters.add(getModel(jsonCounters, "shared_accounts"))
                listCounters.add(getModel(jsonCounters, "shared_between_users"))

                val jsonBackup = getJsonObject(jsonItem, "backups")

                val pkBackup = getInt(jsonBackup, "pk_backup")
                val dateCreation = getString(jsonBackup, "date_creation")
                // Only the integer 1 maps to true; 0 or any other value gives false.
                val automatic = (getInt(jsonBackup, "automatic") == 1)

                val backup = ModelBackupServer(pkBackup, dateCreation, automatic, listCounters)

                list.add(backup)
            }
        }
        return list
    }

    private fun getModel(counters: JSONObject, name: String): ModelCounter {
        val counter = getInt(counters, name)
        return ModelCounter(name, counter)
    }

    /**
     * Used by save, getList and delete; the "automatic" key is written only when the argument is
     * non-null, so among these callers only save sends it.
     */
    private fun getParams1(get: String, automatic: Int?): JSONObject {
        val params = JSONObject()
        try {
            params.put("database", "MAIN")
            params.put("get", get)
            params.put("pk_user", dbQuery.fkUser)
            if (automatic != null) params.put("automatic", automatic)
        } catch (e: JSONException) {
            // If put throws, the partly filled object is still returned and sent.
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }

    /**
     * Used for actions on a single backup; unlike getParams1 it adds pk_subscription and
     * pk_backup.
     */
    private fun getParams2(get: String, pkBackup: Int): JSONObject {
        val params = JSONObject()
        try {
            params.put("database", "MAIN")
            params.put("get", get)
            params.put("pk_user", dbQuery.fkUser)
            params.put("pk_subscription", dbQuery.fkSubscription)
            params.put("pk_backup", pkBackup)
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParamsRestore()")
        }
        return params
    }

    fun delete(listener: OnFinished) {
        Log.i(TAG, "delete()")
        if (canSendRequest(context)) {
            // No pk_backup is sent, so the delete request carries only user-level parameters.
            request(getParams1("delete_backups", null)) { response, success, message ->
                Log.i(TAG, "response: $response")
                listener.onFinish(success, message)
            }
        } else {
            listener.onFinish(true, "")
        }
    }

    private fun request(params: JSONObject, listener: OnResponse) {

        val request = RequestManager(context)

        try {
            // This mutates the caller's params object, so every action sends auth_params alongside
            // its own keys.
            params.put("auth_params", request.getJSONAuth())
        } catch (e: JSONException) {
            captureException(TAG, e, "request()")
        }

        val url = "https://backend.budget-service.example/api_backups_1.2/request_backups.php"
        // Both listeners call the same OnResponse. On an HTTP reply, success comes from
        // successAndNotError(response) and the message from getMessage(response); on a Volley
        // error the response is null and success is false.
        val sendRequest: JsonObjectRequest = object : JsonObjectRequest(Method.POST, url, params,
            Response.Listener { response ->
                listener.onResponse(response, successAndNotError(response), getMessage(response))
            },
            Response.ErrorListener { error ->
                val message = error?.message
                // If the error has no message, the callback falls back to the localized
                // null-response text so that the message is never null.
                if (message != null)
                    listener.onResponse(null, false, message)
                else
                    listener.onResponse(
                        null,
                        false,
                        context.getString(R.string.message_server_response_null)
                    )
            }) {
            override fun getHeaders(): Map<String, String> {
                // The headers come from the same RequestManager instance that supplied
                // auth_params.
                return request.getHeaders(true)
            }
        }

        sendRequest(context, sendRequest, 20000)
    }
}
