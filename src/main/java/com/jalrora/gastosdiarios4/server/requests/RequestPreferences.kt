/*
 * Sends user-preference changes to the server and mirrors the server's answer into the local
 * database. update and updateTheme differ only in event name and go through the inherited send
 * helper with URL. updateWithTokenDefault first checks connectivity, then posts through
 * RequestManager's default-token path with an optional control_registration block. The response
 * callbacks of all three end in syncLocal, which rebuilds the preference from the reply, writes it
 * locally and then notifies the listener.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import org.json.JSONObject

class RequestPreferences(val context: Context) : Services() {

    /**
     * The database handle is fetched once at construction and reused by every syncLocal call.
     */
    private val db = AppDB.getInstance(context)

    private val networkState = NetworkState(context)

    fun update(entity: EntityPreference, listener: OnFinished) {
        Log.i(TAG, "update()")

        val paramsUpdate = JSONObject().apply {
            // Only the entity's "update" JSON form is sent; the server's copy comes back in the
            // response and replaces local values in syncLocal.
            put("record", entity.getJson("update"))
        }

        val params = getParams("preference-update", paramsUpdate)

        send(context, URL, params, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    fun updateTheme(entity: EntityPreference, listener: OnFinished) {
        Log.i(TAG, "updateTheme()")

        val paramsUpdate = JSONObject().apply {
            put("record", entity.getJson("update"))
        }

        // Same payload as update; only the event name tells the server to treat this as a theme
        // change.
        val params = getParams("preference-update-theme", paramsUpdate)

        send(context, URL, params, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    fun updateWithTokenDefault(
        entity: EntityPreference,
        controlRegistration: JSONObject? = null,
        listener: OnFinished
    ) {
        Log.i(TAG, "updateWithTokenDefault()")

        if (networkState.isOnline()) {

            val params = getParamsUpdate(entity, controlRegistration)

            val setRequestManager = RequestManager(context)

            // Every response, successful or not, is handed to syncLocal, which writes to the
            // database only when success is true.
            setRequestManager.sendTokenDefault(
                params,
                5000,
                { response, success, _ ->
                    syncLocal(entity, response, success, listener)
                },
                { message ->
                    listener.onFinish(false, message)
                },
                { e ->
                    listener.onFinish(false, "insert(): ${e.message}")
                }
            )
        } else {
            // Without network this reports failure at once and nothing is sent or written.
            listener.onFinish(
                false,
                context.getString(R.string.message_not_network)
            )
        }
    }

    private fun getParamsUpdate(
        entity: EntityPreference,
        controlRegistration: JSONObject?
    ): JSONObject {
        // Builds the envelope by hand as {"event": "preference-update", "data": {"record": ...,
        // "control_registration": ...}} instead of using getParams.
        val params = JSONObject().put("event", "preference-update")

        val paramsUpdate = JSONObject().apply {
            put("record", entity.getJson("update"))

            //CONDITION: are there fields to confirm the change of other fields?
            if (controlRegistration != null) {
                // The key is omitted entirely when no control fields are given.
                put("control_registration", controlRegistration)
            }
        }

        params.put("data", paramsUpdate)

        return params
    }

    // SYNC-LOCAL --------------------------------------------------------------------------------------
    /**
     * After an action is made remotely: create, update, etc.
     * @param entityLocal Element affected by the remote action
     * @param response Server response
     * @param success Indicate if the remote action was performed
     * @param listener Listener to launch the process when finishing
     */
    private fun syncLocal(
        entityLocal: EntityPreference,
        response: JSONObject?,
        success: Boolean,
        listener: OnFinished
    ) {
        Log.i(TAG, "syncLocal()")

        // On failure the database is left untouched, but the listener below is still called.
        if (success) {
            //Get server response
            val jsonObject = getJsonObject(getJsonObject(response, "data"), "user_preferences")

            // The preference is read from response.data.user_preferences.
            val entityPreferenceServer = EntityPreference(jsonObject)

            Log.i(
                TAG,
                "entityLocal: $entityLocal"
            )
            Log.i(
                TAG,
                "entityServer: $entityPreferenceServer"
            )

            //CONDITION: is the Preference table empty?
            if (db.daoPreferences().getList().isEmpty()) {
                // With no stored row yet, the server's preference becomes the first record.
                db.insertPreference(entityPreferenceServer)
            } else {

                // Otherwise the existing row is updated from the server entity, with the local
                // entity passed alongside it.
                db.updatePreference(entityPreferenceServer, entityLocal)
            }
        }
        // Runs in both branches, so the listener fires exactly once per response handled here.
        listener.onFinish(success, getMessage(response))
    }

    //------------------------------------------------------------------------------------------------------------------------
    companion object {

        const val TAG = "REQUEST_PREFERENCE"

        /**
         * A getter, so the address is rebuilt from URL_ROOT on each access.
         */
        val URL get() = "${Services.URL_ROOT}/user-preferences"

        const val USER_PREFERENCES = "user-preferences"
    }
}
