/*
 * Registers a new user on the server and copies the user, subscription and preference rows it
 * returns into the local Room database. requestInsert checks connectivity, builds the
 * "initial_register" payload and hands it to RequestManager with three callbacks: response,
 * timeout and failure. Only a response that passes successAndNotError reaches syncLocal, which
 * syncs the user, then the subscription, then the preference, and finally stores the token under
 * the server user key. The offline, timeout, failure and error-response paths skip the local sync
 * and report false to the OnSavedUser listener.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Make request to: User, Subscription and Preferences.
 */
class RequestUserSubscriptionPreference(private val context: Context) : Services() {

    // Variables
    private val TAG = "REQUEST_USER_SUBSCRIPTION_PREFERENCE"
    private val database = AppDB.getInstance(context)
    /**
     * Checked in requestInsert to choose between calling the server and failing at once with the
     * no-network message.
     */
    private val networkState = NetworkState(context)
    private val requestManager = RequestManager(context)

    /**
     * Get parameter to server user insert.
     * @param entity Entity user.
     */
    private fun getParamsInsert(entity: EntityUser): JSONObject {
        val response = JSONObject()
        try {
            response.put("request", "user")
            response.put("database", "MAIN")
            response.put("option", "initial_register")
            response.put("email", entity.email)
            response.put("name", entity.name)
            response.put("password", entity.password)
            response.put("country_code", entity.country_code)
            response.put("city", entity.city)
            response.put("photo_name", entity.photo_name)
            // A null apple_id becomes length 0 through the elvis operator, so both null and an
            // empty string leave the "apple_id" key out of the payload.
            if ((entity.apple_id?.length ?: 0) > 0) {
                response.put("apple_id", entity.apple_id)
            }
        } catch (e: JSONException) {
            // On a JSON error the partly filled object is still returned and sent as it is.
            captureException("ROOM_DATABASE", e, "getParamsInsert()")
        }
        return response
    }

    /**
     * Save token to shared preferences.
     * @param token String token.
     */
    private fun saveToken(pkUser: Int, token: String) {
        // The token is overwritten on every call.
        getPreferences(context).edit().putString("key_token", token).apply()
        Log.i("X-TOKEN", "token saved")
        // fk_user_sync is written only while it still holds 0. For example, stored 0 and pkUser 42
        // gives 42, but stored 42 and pkUser 57 keeps 42.
        if (getPreferences(context).getInt("fk_user_sync", 0) == 0) {
            getPreferences(context).edit().putInt("fk_user_sync", pkUser).apply()
        }
    }

    /**
     * Synchronize local database with server database.
     * @param response JSONObject.
     */
    private fun syncLocal(entity: EntityUser, response: JSONObject): Int {
        val jsonData = getJsonObject(response, "data")
        val token = getToken(jsonData)
        // The user sync runs first because its result is the key passed to saveToken. If
        // "user_accounts" is empty that key is 0, and 0 is also what the listener receives.
        val serverPkUser = syncLocalUser(entity, jsonData)
        syncLocalSubscription(jsonData)
        syncLocalPreference(jsonData)
        saveToken(serverPkUser, token)
        return serverPkUser
    }

    /**
     * Synchronize local database with server database - Subscription.
     * @param jsonData JSONObject.
     */
    private fun syncLocalSubscription(jsonData: JSONObject) {

        // Variable
        val array: JSONArray
        val response: JSONObject
        val serverPk: Int
        val dateStart: String
        val dateFinish: String
        val active: Int
        val fk_user: Int

        Log.i(TAG, "syncLocalSubscription()")

        // Only the first element of "user_subscriptions" is used, and an empty array leaves the
        // subscriptions table untouched.
        array = getArray(jsonData, "user_subscriptions")
        if (array.length() > 0) {

            response = getJsonObject(array, 0)
            serverPk = getInt(response, "pk_subscription")
            dateStart = getString(response, "date_start")
            dateFinish = getString(response, "date_finish")
            active = getInt(response, "active")
            fk_user = getInt(response, "fk_user")
            EntitySubscription().apply {
                this.fk_user = fk_user
                // The type is set to 1 whatever the server sent.
                this.type = 1
                this.date_start = dateStart
                this.date_finish = dateFinish
                this.active = active
                // With no local subscription, the row is inserted under the server key. Otherwise
                // the first local row is overwritten and its key is then moved to the server key.
                when (database.daoSubscriptions().getList().isEmpty()) {
                    true -> { // Insert
                        this.pk_subscription = serverPk
                        database.insertSubscription(this)
                    }
                    false -> { // Transform subscription type 0 to 1

                        // Update Subscription.
                        val localPK = database.daoSubscriptions().getList().first().pk_subscription
                        this.pk_subscription = localPK
                        database.updateSubscription(this)

                        // Update the subscription primary key.
                        if (localPK != serverPk) { // Missing or different
                            // For example, localPK 1 and serverPk 15: the row is updated under key
                            // 1, its key is then changed to 15, and accounts and categories are
                            // pointed at 15.
                            database.daoSubscriptions().updatePKSubscription(serverPk, localPK)
                        }

                        // Update all FK_Subscription from: account and category.
                        database.daoAccounts().updateSubscriptionFromServer(serverPk)
                        // These two updates run even when the local and server keys already match.
                        database.daoCategories().updateSubscriptionFromServer(serverPk)
                    }
                }
            }
        }
    }

    /**
     * Synchronize local database with server database - User.
     * @param entity Entity user.
     * @param jsonData JSONObject.
     */
    private fun syncLocalUser(entity: EntityUser, jsonData: JSONObject): Int {

        // Variable
        val array: JSONArray
        val response: JSONObject
        val serverPkUser: Int
        val serverDate: String
        val localPkUser: Int?

        Log.i(TAG, "syncLocalUser()")

        // Only the first "user_accounts" element is read, and an empty array makes this method
        // return 0 without touching the user table.
        array = getArray(jsonData, "user_accounts")
        if (array.length() > 0) {

            response = getJsonObject(array, 0)
            serverPkUser = getInt(response, "pk_user")
            serverDate = getString(response, "server_date")
            // With an empty user table, the passed entity is stored with the server key and server
            // date.
            if (database.daoUser().getList().isEmpty()) { // New user
                entity.apply {
                    pk_user = serverPkUser
                    server_date = serverDate
                    database.insertUser(this)
                }
            } else {
                localPkUser = entity.pk_user
                if (localPkUser == 0 || localPkUser == entity.pk_user) {
                    entity.apply {
                        server_update = 0
                        // The update runs while the entity still holds its old key. Only after
                        // that is the key swapped to serverPkUser, both in memory and in the
                        // table.
                        database.updateUser(this)
                        entity.pk_user = serverPkUser
                        database.daoUser().updatePKUser(serverPkUser, localPkUser)
                    }
                }
            }
        } else {
            return 0
        }
        return serverPkUser
    }

    /**
     * Synchronize local database with server database - Preference.
     * @param jsonData JSONObject.
     */
    private fun syncLocalPreference(jsonData: JSONObject) {

        // Variable
        val array: JSONArray
        val response: JSONObject
        val serverPkPreference: Int
        val fk_user: Int
        val fk_currency: Int
        val server_date: String

        Log.i(TAG, "syncLocalPreference()")

        // Only the first "user_preferences" element is used, and an empty array changes nothing.
        array = getArray(jsonData, "user_preferences")
        if (array.length() > 0) {
            response = getJsonObject(array, 0)
            serverPkPreference = getInt(response, "pk_preference")
            fk_user = getInt(response, "fk_user")
            fk_currency = getInt(response, "fk_currency")
            server_date = getString(response, "server_date")
            EntityPreference().apply {
                this.fk_user = fk_user
                // With no local preference, a row is inserted under the server key. Otherwise
                // recordSynchronized rewrites the first local row using the server key, user,
                // currency and date.
                if (database.daoPreferences().getList().isEmpty()) { // Insert
                    this.server_date = server_date
                    this.pk_preference = serverPkPreference
                    this.fk_user = fk_user
                    this.fk_currency = fk_currency
                    database.insertPreference(this)
                } else {
                    this.server_update = 0
                    database.daoPreferences().recordSynchronized(
                        serverPkPreference, database.daoPreferences().getList().first().pk_preference, fk_user, fk_currency,
                        server_date
                    )
                }
                // Runs in both branches, so user cards point to the server preference key whether
                // the preference was inserted or updated.
                database.daoUserCards().updatePreferenceFromServer(serverPkPreference)
            }
        }
    }

    /**
     * Set request insert.
     * @param entityUser Entity user.
     * @param listener Interface that handles the result of the server request.
     */
    fun requestInsert(entityUser: EntityUser, listener: OnSavedUser) {

        // Variables
        val params: JSONObject

        Log.i(TAG, "requestInsert()")

        // Offline, the server is never contacted and the listener gets false with the
        // message_not_network string.
        if (networkState.isOnline()) { // Is online
            // Insert on server
            params = getParamsInsert(entityUser)
            requestManager.insertUserSubscriptionPreference(
                params,
                { response, success, message -> insertResponseHandler(entityUser, listener, success, response, message) },
                { message -> notifyInsertTimeout(listener, entityUser, message) },
                { error -> notifyInsertFailure(listener, error) }
            )
        } else {
            val timeOut = context.getString(R.string.message_not_network)
            // The non-null assertion requires entityUser.pk_user to be set, or a
            // NullPointerException is thrown before the listener is called.
            listener.onSave(false, timeOut, entityUser.pk_user!!)
        }
    }

    /**
     * Set request insert failure.
     * @param error Error description from catch exception.
     */
    private fun notifyInsertFailure(onSave: OnSavedUser, error: Exception) {
        // A failure always reports 0 as the user key.
        onSave.onSave(false, "requestInsert(): ${error.message}", 0)
    }

    /**
     * Handle insert user response.
     */
    private fun insertResponseHandler(
        entityUser: EntityUser,
        onSave: OnSavedUser,
        success: Boolean,
        response: JSONObject,
        message: String,
    ) {
        // The result depends on the response body checked by successAndNotError, not on the
        // success flag. The message is only passed on in the failure case.
        if (successAndNotError(response)) {
            onSave.onSave(true, "", syncLocal(entityUser, response))
        } else {
            onSave.onSave(false, message, 0)
        }
    }

    /**
     * Notify that the insert request has timed out.
     * @param entityUser Entity user.
     * @param timeOut Message from server time out.
     */
    private fun notifyInsertTimeout(onSave: OnSavedUser, entityUser: EntityUser, timeOut: String) {
        // A timeout reports false together with the entity's current local key, which again must
        // be non-null.
        onSave.onSave(false, timeOut, entityUser.pk_user!!)
    }
}
