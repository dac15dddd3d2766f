/*
 * Sends backup operations for the current user (delete, list, progress, restore, save) as JSON
 * POST bodies to one backup endpoint, and turns each reply into a listener callback. Each public
 * method first builds a body with getParams1 (user-level, with an optional automatic flag) or
 * getParams2 (which adds the subscription and backup keys). It then hands the body to request(),
 * which adds auth params from a new RequestManager, logs the body without them, and queues a
 * JsonObjectRequest through sendRequest. getList also parses the reply into ModelBackupServer
 * items through getListModel and getModel.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelBackupServer
import com.jalrora.gastosdiarios4.models.ModelCounter
import org.json.JSONException
import org.json.JSONObject

@Suppress("DEPRECATION")
class RequestBackup(private val context: Context):Services() {

    /**
     * Built once per instance. Its fk_user and fk_subscription are read each time a body is built,
     * so each request carries the values current at that call.
     */
    private val dbQuery: DbQuery = DbQuery(context)

    /**
     * The error path passes a null response, which yields an empty list. Otherwise each element of
     * the data array is read as one backup, made of a "counters" object and a "backups" object.
     */
    private fun getListModel(response: JSONObject?): List<ModelBackupServer> {
        val listBackups = ArrayList<ModelBackupServer>()

        if (response != null) {
            val array = getData(response)
            for (i in 0 until array.length()) {
                val item = getJsonObject(array,i)

//                create model
                val counters = getJsonObject(item,"counters")
                // Holds sixteen counters in this fixed order, each named by its own key in
                // "counters".
                val listCounters = ArrayList<ModelCounter>()
                    listCounters.add(getModel(counters!!,"table_accounts"))
                    listCounters.add(getModel(counters,"table_categories"))
                    listCounters.add(getModel(counters,"table_budgets"))
                    listCounters.add(getModel(counters,"table_movements"))
                    listCounters.add(getModel(counters,"table_currencies"))
                    listCounters.add(getModel(counters,"table_debts"))
                    listCounters.add(getModel(counters,"table_debts_records"))
                    listCounters.add(getModel(counters,"table_frequent_operations"))
                    listCounters.add(getModel(counters,"table_goals"))
                    listCounters.add(getModel(counters,"table_goals_records"))
                    listCounters.add(getModel(counters,"table_subcategories"))
                    listCounters.add(getModel(counters,"user_cards"))
                    listCounters.add(getModel(counters,"user_preferences"))
                    listCounters.add(getModel(counters,"user_subscriptions"))
                    listCounters.add(getModel(counters,"user_subscriptions_shared"))
                    listCounters.add(getModel(counters,"user_subscriptions_accounts_shared"))
                val backups = getJsonObject(item,"backups")
                // The server stores automatic as an int, and only 1 maps to true; for example, 0
                // or 2 both become false.
                val model = ModelBackupServer(
                    getInt(backups,"pk_backup"),
                    getString(backups,"date_creation")!!,
                    getInt(backups,"automatic") == 1,
                    listCounters
                )

//                add model to list
                listBackups.add(model)
            }
        }

        return listBackups
    }

    /**
     * Pairs the key with the integer that "counters" holds under that same key.
     */
    private fun getModel(counters:JSONObject, name:String): ModelCounter {
        return ModelCounter(name,getInt(counters,name))
    }

    /**
     * The body for user-level actions. automatic is put only when it is non-null, so delete and
     * list omit it while save sends it. For example, save(1, …) produces server MAIN, get
     * save_backup, pk_user, automatic 1.
     */
    private fun getParams1(get:String,automatic:Int?): JSONObject {
        val params = JSONObject()
        try {
            params.put("server", "MAIN")
            params.put("get",get)
            params.put("pk_user",dbQuery.fk_user)
            if (automatic != null) {
                params.put("automatic",automatic)
            }
        } catch (e:JSONException){captureException("ROOM_DATABASE",e,"getParams()")}
        return params
    }

    /**
     * The body for actions on a single backup. It adds the subscription key and the backup key to
     * what getParams1 sends.
     */
    private fun getParams2(get:String,pkBackup:Int): JSONObject {
        val params = JSONObject()
        try {
            params.put("server", "MAIN")
            params.put("get",get)
            params.put("pk_user",dbQuery.fk_user)
            params.put("pk_subscription", dbQuery.fk_subscription)
            params.put("pk_backup",pkBackup)
        } catch (e:JSONException){captureException("ROOM_DATABASE",e,"getParamsRestore()")}
        return params
    }

    private fun request(params:JSONObject,listener:OnResponse) {

        val requestManager =
            RequestManager(context)

        try {
            // Auth params are written into the caller's own params object, so that object is
            // changed by this call.
            params.put("auth_params", requestManager.jsonAuth)
        } catch (e:JSONException){captureException(TAG,e,"request()")}

        Log.i(TAG,"request: https://api.example/api_backups_1.2/request_backups.php")
        // the authentication parameters are left out of the log
        val loggedParams = JSONObject(params.toString()).apply { remove("auth_params") }
        Log.i(TAG,"params: $loggedParams")

        val request = object : JsonObjectRequest(
            Request.Method.POST, // type method
            "https://api.example/api_backups_1.2/request_backups.php", // server url
            params, // params
              // if you response listener
            Response.Listener { response ->
                listener.onResponse(response,successAndNotError(response),getMessage(response))
            },
              // if you response error listener
            Response.ErrorListener { error ->
                listener.onResponse(null,false,if (error!=null) error.message else null)
            }) {
            // Headers come from the same RequestManager instance that supplied jsonAuth.
            override fun getHeaders(): MutableMap<String, String> {
                return requestManager.getHeaders(true)
            }
        }

        sendRequest(request,2000) // timeOut

    }

    fun delete(listener:OnFinished) {
        Log.i(TAG,"delete()")
        // When canSendRequest returns false, nothing is sent and the listener still gets true with
        // an empty message.
        if (canSendRequest(context)) {
            request(getParams1("delete_backups",null)) { response: JSONObject?, success: Boolean, message: String? ->
                Log.i(TAG,"response: $response")
                listener.onFinish(success, message)
            }
        } else {
            listener.onFinish(true,"")
        }
    }

    fun getList(listener:OnBackupFinished) {
        Log.i(TAG,"requestList()")
        if (canSendRequest(context)) {
            val params = getParams1("list_backups",null)
            request(params) { response: JSONObject?, success: Boolean, message: String? ->
                Log.i(TAG,"response: $response")
                // On the error path the response is null, so the listener receives false, the
                // error message and an empty list.
                val listBackups = getListModel(response)
                listener.onFinish(success, message, listBackups)
            }
        } else {
            val listBackups = arrayListOf<ModelBackupServer>()
            listener.onFinish(true, "", listBackups)
        }
    }

    fun progress(pkBackup: Int, listener: OnProgress) {
        Log.i(TAG,"progress()")
        if (canSendRequest(context)) {
            val params = getParams2("progress_backup",pkBackup)
            request(params) { response: JSONObject?, success: Boolean, message: String? ->
                if (response != null) {
                    Log.i(TAG, "response: $response")
                    // progress and total are passed on unchanged; for example, data {progress: 3,
                    // total: 16} gives onProgress(success, message, 3, 16).
                    val data = getJsonObject(response, "data")
                    val progress = getInt(data, "progress")
                    val total = getInt(data, "total")
                    Log.i(TAG, "progress: $progress, total: $total")
                    listener.onProgress(success, message, progress, total)
                } else {
                    // A null response and a refused send both report false with the same localized
                    // message and zero counts.
                    listener.onProgress(false, context.getString(R.string.message_server_response_null), 0, 0)
                }
            }
        } else {
            listener.onProgress(false, context.getString(R.string.message_server_response_null), 0, 0)
        }
    }

    /**
     * This overload skips canSendRequest and takes no listener, so the outcome reaches only the
     * log.
     */
    fun restore(pkBackup: Int) {
        Log.i(TAG,"restore()")
        request(getParams2("restore_backup",pkBackup)) { response: JSONObject?, success: Boolean, message: String? ->
            Log.i(TAG,"success: $success")
            Log.i(TAG,"response: $response")
            Log.i(TAG,"message: $message")
        }
    }

    /**
     * When sending is refused, this behaves like delete: the listener gets true and an empty
     * string.
     */
    fun restore(pkBackup: Int, listener: OnFinished) {
        Log.i(TAG,"restore()")
        if (canSendRequest(context)) {
            request(getParams2("restore_backup",pkBackup)) { response: JSONObject?, success: Boolean, message: String? ->
                Log.i(TAG,"success: $success")
                Log.i(TAG,"response: $response")
                listener.onFinish(success, message)
            }
        } else {
            listener.onFinish(true, "")
        }
    }

    /**
     * A real response on success shows the local "backup saved" text instead of the server
     * message. Being offline reaches the listener as success with an empty message; a null response
     * reaches it as a failure with the request's error message.
     */
    fun save(automatic: Int, listener: OnFinished) {
        Log.i(TAG,"save()")
        if (canSendRequest(context)) {
            // automatic goes into the body unchanged; when the list is read back, getListModel
            // turns only the value 1 into true.
            val params = getParams1("save_backup",automatic)
            request(params) { response: JSONObject?, success: Boolean, message: String? ->
                Log.i(TAG,"response: $response")
                if (response != null) {
                    val text = if (success) {
                        context.getString(R.string.message_backup_saved)
                    } else {
                        message
                    }
                    listener.onFinish(success, text)
                } else {
                    listener.onFinish(false, message)
                }
            }
        } else {
            listener.onFinish(true, "")
        }
    }

    companion object {
        private const val TAG = "REQUEST_BACKUP"
    }

}
