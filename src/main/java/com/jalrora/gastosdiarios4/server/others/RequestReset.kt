/*
 * Resets the user's data on the server first and then in the local database. The request method
 * sends reset parameters through RequestManager.resetDatabase, which takes three callbacks: a
 * result, a timeout and an exception. On success it stores the server's date on the local user row
 * and runs DbResetLocal, and it reports success only from that Runnable. Timeout and exception
 * failures are reported with REQUEST_NAME prefixed to the message.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbResetLocal
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestReset(private val context: Context, private val fkUser: Int) : Services() {

    private val TAG: String = "REQUEST_RESET"
    private val REQUEST_NAME: String = "ResetTablesOnServer().request()"
    private val RESET = "reset"
    private val DATABASE = "database"

    private val database: AppDB = AppDB.getInstance(context)

    private fun getParams(): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", RESET)
            params.put(DATABASE, "MAIN")
            // The "option" value is the string "database" itself, the same text used as the key on
            // the line above.
            params.put("option", DATABASE)
            params.put("fk_user", fkUser)
        } catch (e: JSONException) {
            Log.e(TAG, "getParams(): ${e.message}")
        }
        return params
    }

    private fun updateUser(response: JSONObject?) {
        // A null response or a JSONException only skips the date update; the caller still goes on
        // to the local reset.
        if (response != null) try {
            val serverDate = getString(getJsonObject(response, "data"), "server_date")

            val user = database.daoUser().get(fkUser)
            // If no local user row exists for fkUser, nothing is written.
            if (user != null) {
                user.db_reset_date = serverDate
                database.daoUser().update(user)
            }
        } catch (e: JSONException) {
            Log.e(TAG, "updateUser(): ${e.message}")
        }
    }

    fun request(listener: OnFinished) {
        Log.i(TAG, REQUEST_NAME)

        val request = RequestManager(context)
        request.resetDatabase(getParams(), { response, success, message ->
            if (success) {
                updateUser(response)

                // The listener is notified only when DbResetLocal runs this Runnable, so success
                // means both the server reset and the local reset have finished.
                DbResetLocal(context, Runnable {
                    Log.i(TAG, "DbResetLocal(): ")
                    listener.onFinish(true, "")
                })
            } else
                listener.onFinish(false, message)
        }, { timeOut: String ->
            Log.e(TAG, timeOut)
            // The timeout text itself is only logged; the listener receives the localized
            // no-network message instead.
            listener.onFinish(
                false,
                "$REQUEST_NAME: ${context.getString(R.string.message_not_network)}"
            )
        }, { error: Exception ->
            captureException(TAG, error, REQUEST_NAME)
            listener.onFinish(false, "$REQUEST_NAME: ${error.message}")
        })
    }
}
