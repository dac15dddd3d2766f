/*
 * Asks the server to reset the user's main database and, on success, stores the server's reset
 * date on the local user and then wipes the local database. request() sends the body from
 * getParams() through RequestManager.resetDatabase. The listener gets true with an empty message
 * only after DbResetLocal finishes. It gets false with a message when the server rejects the
 * request, when it times out or when an error occurs.
 */
package com.jalrora.gastosdiarios4.server_3.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.DbResetLocal
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

class RequestReset(private val context: Context, private val fk_user: Int): Services() {

    private val TAG = "REQUEST_RESET"
    private val REQUEST_NAME = "ResetTablesOnServer().request()"
    private val RESET = "reset"
    private val DATABASE = "database"
    private val appDb = AppDb.getInstance(context)

    /**
     * The body reads {"request":"reset","database":"MAIN","option":"database","fk_user":<id>},
     * because DATABASE is used both as a key and as the value of "option".
     */
    private fun getParams(): JSONObject {
        val p = JSONObject()
        try {
            p.put("request", RESET)
            p.put(DATABASE, "MAIN")
            p.put("option", DATABASE)
            p.put("fk_user", fk_user)
        } catch (e: JSONException) {
            Log.e(TAG,"getParams(): " + e.message)
        }
        return p
    }

    /**Guardamos en el usuario local la fecha del servidor del último reset.*/
    private fun updateUser(response: JSONObject?) {

        if (response != null) {
            try {
                val data = getJsonObject(response, "data")
                val serverDate = getString(data, "server_date")

                // Nothing is stored if the response is null or if no local user matches fk_user.
                val user = appDb.daoUser().get(fk_user)
                if (user != null) {
                    user.setDb_reset_date(serverDate)
                    appDb.daoUser().update(user)
                }

            }catch (e: JSONException){
                Log.e(TAG,"updateUser(): " + e.message)
            }
        }
    }

    fun request(listener: OnFinished) {

        Log.i(TAG, REQUEST_NAME)
        val params = getParams()
        val requestToServer = RequestManager(context)
        requestToServer.resetDatabase(
            params,
            { response: JSONObject?, isSuccess: Boolean, message: String ->

                if (isSuccess) {

                    //Actualizamos al usuario local(fecha de última reconstrucción)
                    updateUser(response)

                    //Eliminamos la base de datos local
                    DbResetLocal(context) {
                        Log.i(TAG,"DbResetLocal(): ")
                        listener.onFinish(true, "")
                    }
                } else {
                    // A rejected reset passes the server's message through unchanged, and neither
                    // updateUser nor DbResetLocal runs.
                    listener.onFinish(false, message)
                }
            },
            { timeOut: String ->
                Log.e(TAG, timeOut)
                val errorMessage = context.getString(R.string.message_not_network)
                // The caller receives the localized no-network text after the prefix
                // "ResetTablesOnServer().request(): ".
                listener.onFinish(false, "$REQUEST_NAME: $errorMessage")
            },
            { error: Exception ->
                captureException(TAG, error, REQUEST_NAME)
                // The exception goes to captureException and also reaches the caller as its
                // message under the same REQUEST_NAME prefix.
                listener.onFinish(false, "$REQUEST_NAME: ${error.message}")
            }
        )
    }
}
