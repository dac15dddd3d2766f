/*
 * Wraps the user-account calls to the remote service (login by email or Google, search, update,
 * delete, password change and check, logout) and mirrors their results into the local Room
 * database and shared preferences. Each public request checks connectivity, builds a JSON
 * parameter object with the matching private builder, hands it to RequestManager with three
 * callbacks (response, message-only failure, error), and reports back through OnFinished or
 * OnSearchFinished. Successful logins feed saveUserData, which resets counters and then stores
 * user, subscriptions, currencies and preferences in a fixed chain before saving the token. Logout
 * wipes all tables, counters and preferences.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.db.DbSync
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.NetworkState
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor's pk_user is the id sent by delete, logout and password update. Login and search
 * instead work from the email they are given.
 */
class RequestUser(private val context: Context, private val pk_user: Int) : Services() {

    private val TAG = "REQUEST_USER"
    /**
     * Server failure codes that processError compares exactly against the message text to swap in
     * a localized string.
     */
    private val USER_DISABLED = "USER_DISABLED"
    private val USER_NOT_FOUND = "USER_NOT_FOUND"
    private val LOGIN = "login"
    private val LOGOUT = "logout"
    private val DEVICE = "device"
    private val MODEL = "model"
    private val SEARCH = "search"
    private val PHONE_VERSION = "phone_version"
    private val APP_VERSION = "app_version"
    private val PASSWORD_UPDATE = "password_update"
    private val PASSWORD_VALIDATE = "password_validate"
    /**
     * Collaborators are created once per instance and reused by every request. preferences is read
     * at construction, while saveToken fetches its own copy.
     */
    private val appDb: AppDb = AppDb.getInstance(context)
    private val requestManager: RequestManager = RequestManager(context)
    private val dbSync: DbSync = DbSync(context)
    private val networkState: NetworkState = NetworkState(context)
    private val preferences: SharedPreferences = Functions(context).getSharedPreferences()


    fun requestDelete(listener: OnFinished) {
        Log.i(TAG, "requestDelete()")
        // Offline, the caller gets a failure carrying the localized no-network text, and nothing
        // is sent.
        if (canSendRequest(context)) {
            val params = getParamsDelete()
            requestManager.delete(params, { response, status, message ->
                Log.i(TAG, "response: $response")
                // The server's status and message are passed through unchanged. No local data is
                // removed here.
                listener.onFinish(status, message)
            }, { message ->
                listener.onFinish(false, message)
            }, { error ->
                listener.onFinish(false, "requestDelete(): $error")
            })

        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    /**
     * Login with service 1 and no password. It only checks the account and never stores user data,
     * unlike requestLoginWithEmail and requestLoginWithGoogle.
     */
    fun requestLogin(email: String, listener: OnFinished) {
        Log.i(TAG, "requestLogin()")
        if (canSendRequest(context)) {
            val params = getParamsLogin(email, null, 1)
            // Only a false status counts as a failure here. A message-only failure and being
            // offline both report true, so the caller carries on as if logged in.
            requestManager.login(params, { response, status, message ->
                if (status) {
                    listener.onFinish(true, message)
                } else {
                    // Adapts the search-style callback of processError to OnFinished, so a
                    // USER_DISABLED reply reaches the caller as false with the localized disabled
                    // text.
                    processError(message, object : OnSearchFinished {
                        override fun onSearch(
                            status: Boolean,
                            message: String,
                            found: Boolean,
                            pk_user: Int
                        ) {
                            listener.onFinish(status, message)
                        }
                    })
                }
            }, { message ->
                listener.onFinish(true, message)
            }, { error ->
                listener.onFinish(false, "requestLogin(): $error")
            })
        } else {
            listener.onFinish(true, "")
        }
    }

    fun requestLoginWithEmail(email: String, password: String?, listener: OnSearchFinished) {
        Log.i(TAG, "requestLoginWithEmail()")
        if (networkState.isOnline()) {
            // Service 0 with the given password marks a credential login, while the Google path
            // sends service 1 and a null password.
            val params = getParamsLogin(email, password, 0)
            requestManager.login(params, { response, status, message ->
                if (status) {
                    // A true status with no user in the response is still a success for the
                    // search, but with found = false and pk 0, so the caller can tell "no account"
                    // from "request failed".
                    if (found(response)) saveUserData(response, listener)
                    else listener.onSearch(true, message, false, 0)
                } else processError(message, listener)
            }, { message ->
                listener.onSearch(false, message, false, 0)
            }, { error ->
                listener.onSearch(false, "requestLogin(): ${error.message}", false, 0)
            })
        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onSearch(false, message, false, 0)
        }
    }

    fun requestLoginWithGoogle(email: String, listener: OnSearchFinished) {
        Log.i(TAG, "requestLoginWithGoogle()")
        if (networkState.isOnline()) {
            val params = getParamsLogin(email, null, 1)
            requestManager.login(params, { response, status, message ->
                if (status) {
                    // Same flow as requestLoginWithEmail, so a found user goes through
                    // saveUserData and the listener fires only after the whole storage chain ends.
                    if (found(response)) saveUserData(response, listener)
                    else listener.onSearch(true, message, false, 0)
                } else processError(message, listener)
            }, { message ->
                listener.onSearch(false, message, false, 0)
            }, { error ->
                listener.onSearch(false, "requestLoginWithGoogle(): ${error.message}", false, 0)
            })
        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onSearch(false, message, false, 0)
        }
    }

    /**
     * Local data is cleared whether or not the server recorded the logout. The success and
     * message-only callbacks both call logout, and only the error callback leaves data in place
     * and reports false.
     */
    fun requestLogout(listener: OnFinished) {
        if (canSendRequest(context)) {
            val params = getParamsLogout()
            requestManager.insert(params, { _, _, _ -> logout(listener)
            }, { _ -> logout(listener)
            }, { error -> listener.onFinish(false, "requestLogout(): $error") })
        } else {
            // Offline logout still wipes the database and preferences and reports true.
            logout(listener)
        }
    }

    fun requestPasswordUpdate(email: String, password: String, listener: OnFinished) {
        Log.i(TAG, "requestPasswordUpdate()")
        if (NetworkState(context).isOnline()) {
            val params = getParamsPasswordUpdate(email, password)
            // The local copy is changed only after the server confirms, so a failed request leaves
            // the stored password as it was.
            requestManager.changePassword(params, email, { _, status, message ->
                if (status) {
                    // Keep the locally stored password in sync with the server
                    val entityUser = appDb.daoUser().get(email)
                    if (entityUser != null) {
                        entityUser.setPassword(password)
                        appDb.updateUser(entityUser)
                    } else {
                        Log.w(TAG, "entityUser not found for email: $email")
                    }
                }
                listener.onFinish(status, message)
            }, { message ->
                listener.onFinish(false, message)
            }, { error -> listener.onFinish(false, "requestPasswordUpdate(): $error") })
        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    fun requestPasswordValidate(email: String, password: String, listener: OnFinished) {
        Log.i(TAG, "requestPasswordValidate()")
        if (canSendRequest(context)) {
            val params = getParamsPasswordValidate(email, password)
            // The number 2000 is passed to read as given. Only a data value of exactly 1 means the
            // password matched, and any other value, including a missing one, reports the
            // localized wrong-password text.
            requestManager.read(params, 2000, { response, _, message ->
                if (getInt(response, "data") == 1) {
                    listener.onFinish(true, message)
                } else {
                    val messageResponse = context.getString(R.string.password_wrong)
                    listener.onFinish(false, messageResponse)
                }
            }, { message ->
                listener.onFinish(false, message)
            }, { error ->
                listener.onFinish(false, "requestPasswordValidate(): $error")
            })
        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    fun requestSearch(email: String, listener: OnSearchFinished) {
        Log.i(TAG, "requestSearch()")
        if (networkState.isOnline()) {
            val params = getParamsSearch(email)
            // Success is judged from the response body rather than the status argument, and found
            // and pk are read from it. For example, data.pk_user 42 gives onSearch(true, message,
            // found, 42).
            requestManager.search(params, { response, status, message ->
                if (success(response))
                    listener.onSearch(true, message, found(response), getPkUser(response))
                else
                    listener.onSearch(false, message, false, 0)
            }, { message ->
                listener.onSearch(false, message, false, 0)
            }, { error ->
                listener.onSearch(false, "requestSearch(): ${error.message}", false, 0)
            })
        } else {
            // Offline search reports false with an empty message, unlike the other requests, which
            // give the no-network text.
            listener.onSearch(false, "", false, 0)
        }
    }

    fun requestUpdate(entity: EntityUser, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")
        if (canSendRequest(context)) {
            val params = getParamsUpdate(entity)
            Log.i(TAG, "params: $params")
            requestManager.update(params, { response, status, message ->
                if (status) {
                    // Copies the server_date from the response onto the entity before saving it
                    // locally, so the local row carries the server's timestamp for the change.
                    val data = getData(response)
                    entity.setServer_date(getString(data, "server_date"))
                    appDb.updateUser(entity)
                }
                listener.onFinish(status, message)
            }, { message ->
                listener.onFinish(true, message)
            }, { error -> listener.onFinish(false, "requestUpdate(): $error") })
        } else {
            listener.onFinish(true, "")
        }
    }

    /**
     * Resets both the counter preferences and the counter store. Login and logout call it so the
     * counts from a previous user are not kept.
     */
    private fun clearCounters() {
        val dbCounters = DbCounters(context)
        dbCounters.resetPreferences()
        dbCounters.clear()
    }

    /**
     * Payload for delete, holding only the constructor's pk_user.
     */
    private fun getJsonData(): JSONObject {
        val data = JSONObject()
        try {
            data.put("pk_user", pk_user)
        } catch (e: JSONException) {
            captureException(TAG, e, "getJsonData()")
        }
        return data
    }

    private fun getJsonDevice(): JSONObject {
        val functions = Functions(context)
        val data = JSONObject()
        try {
            data.put(DEVICE, Build.DEVICE)
            data.put(MODEL, functions.getModel())
            data.put(PHONE_VERSION, functions.getAndroidVersion())
            data.put(APP_VERSION, functions.getAppVersion())
        } catch (e: JSONException) {
            captureException(TAG, e, "getJsonDevice()")
        }
        return data
    }

    /**
     * Errors from put are sent to captureException and the partly built object is still returned,
     * as in every builder below.
     */
    private fun getParamsDelete(): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "delete")
            params.put("database", "MAIN")
            params.put("option", "user_accounts")
            params.put("data", getJsonData())
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParamsDelete()")
        }
        return params
    }

    /**
     * Device details are nested as an object under the device key. The logout builder puts the
     * same fields at the top level instead.
     */
    private fun getParamsLogin(email: String, password: String?, service: Int): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "user")
            params.put("database", "MAIN")
            params.put("option", LOGIN)
            params.put("email", email)
            params.put("password", password)
            params.put("service", service)
            params.put(DEVICE, getJsonDevice())
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsLogin()")
        }
        return params
    }

    private fun getParamsLogout(): JSONObject {
        val functions = Functions(context)
        val params = JSONObject()
        try {
            params.put("request", "user_logout")
            params.put("database", "MAIN")
            params.put("option", LOGOUT)
            params.put(DEVICE, Build.DEVICE)
            params.put(MODEL, functions.getModel())
            params.put(PHONE_VERSION, functions.getAndroidVersion())
            params.put(APP_VERSION, functions.getAppVersion())
            // Logout names the user as fk_user, while delete and password update use pk_user.
            params.put("fk_user", pk_user)
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsLogout()")
        }
        return params
    }

    private fun getParamsPasswordUpdate(email: String, password: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "password")
            params.put("database", "MAIN")
            params.put("option", PASSWORD_UPDATE)
            params.put("pk_user", pk_user)
            params.put("email", email)
            params.put("password", password)
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e,
                "getParamsPasswordUpdate()")
        }
        return params
    }

    private fun getParamsPasswordValidate(email: String, password: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "password")
            params.put("database", "MAIN")
            params.put("option", PASSWORD_VALIDATE)
            params.put("email", email)
            params.put("password", password)
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsPasswordValidate()")
        }
        return params
    }

    private fun getParamsSearch(email: String): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "user")
            params.put("database", "MAIN")
            params.put("option", SEARCH)
            params.put("email", email)
            params.put("service", 1)
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsSearch()")
        }
        return params
    }

    /**
     * The entity chooses its own fields for the update through getJson("update").
     */
    private fun getParamsUpdate(entityUser: EntityUser): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "update")
            params.put("database", "MAIN")
            params.put("option", "user_accounts")
            params.put("data", entityUser.getJson("update"))
        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParamsUpdate()")
        }
        return params
    }

    /**
     * Returns 0 when there is no response, the same value the listeners use for "no user".
     */
    private fun getPkUser(response: JSONObject?): Int {
        return if (response != null) {
            val data = getData(response)
            getInt(data, "pk_user")
        } else {
            0
        }
    }

    /**
     * Order matters: tables and counters are cleared before preferences are reset, and the
     * listener is told true only after all three steps, so the caller never sees leftover data.
     */
    private fun logout(listener: OnFinished) {
        AppDb.getInstance(context).clearAllTables()
        clearCounters()
        resetPreferences()
        listener.onFinish(true, "")
    }

    /**
     * Any other message passes through unchanged. For example "USER_NOT_FOUND" becomes
     * message_user_not_found, while "Timeout" stays "Timeout". A null message throws at the !!
     * below.
     */
    private fun processError(message: String?, listener: OnSearchFinished) {
        Log.i(TAG, "processError()")
        var localMessage = message
        if (localMessage == USER_NOT_FOUND) {
            localMessage = context.getString(R.string.message_user_not_found)
        } else if (localMessage == USER_DISABLED) {
            localMessage = context.getString(R.string.message_user_disabled)
        }
        listener.onSearch(false, localMessage!!, false, 0)
    }

    /**
     * The token is always overwritten, but fk_user_sync is only set while it is 0. For example,
     * with it at 0 and pk 42 it becomes 42, and a later login as 57 keeps 42 until
     * resetPreferences sets it back to 0.
     */
    private fun saveToken(pk_user: Int, token: String?) {
        val preferences = Functions(context).getSharedPreferences()
        preferences.edit().putString("key_token", token).apply()
        Log.i("X-TOKEN", "saveToken()")
        if (preferences.getInt("fk_user_sync", 0) == 0) preferences.edit()
            .putInt("fk_user_sync", pk_user).apply()
    }

    /**
     * Counters are cleared before anything is stored, even when the response turns out to be null.
     */
    private fun saveUserData(response: JSONObject?, listener: OnSearchFinished) {
        Log.i(TAG, "saveUserData()")
        clearCounters()
        if (response != null) {
            val data = getJsonObject(response, "data")
            val accounts = getArray(data, "user_accounts")
            val subscriptions = getArray(data, "user_subscriptions")
            val preferences = getArray(data, "user_preferences")
            val currencies = getArray(data, "table_currencies")
            // Store user, subscriptions, currencies and preferences one after another
            dbSync.user(accounts, true) {
                dbSync.subscription(subscriptions, true) {
                    dbSync.currencies(currencies) {
                        dbSync.preference(preferences, true) {
                            // The pk comes from the stored accounts data rather than the
                            // constructor's pk_user, and it is what the listener receives.
                            val pkUser = getInt(accounts, "pk_user")
                            saveToken(pkUser, getToken(data))
                            listener.onSearch(true, "", true, pkUser)
                        }
                    }
                }
            }
        } else {
            listener.onSearch(false, "saveUserData(): response is null", false, 0)
        }
    }

    /**
     * Puts every stored key back to its first-run value: first_open is true, the token and
     * categories are empty, user ids are 0, and the cached menu and row heights are 0 so they are
     * measured again.
     */
    fun resetPreferences() {

        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putBoolean("first_open", true)
        editor.putBoolean("synchronized_pictures", true)
        editor.putBoolean("synchronized_picture_profile", true)
        editor.putInt("fk_user_sync", 0)
        editor.putString("movements_categories", "")
        editor.putString("agenda_categories", "")
        editor.putInt("pk_user", 0)
        editor.putString("date_last_sync", "")
        editor.putBoolean("changing_theme", false)
        editor.putString("key_token", "")
        editor.putInt("menu_account_height", 0)
        editor.putInt("menu_periods_height", 0)
        editor.putInt("menu_dates_height", 0)
        editor.putInt("menu_sign_category_height", 0)
        editor.putInt("menu_sign_date_height", 0)
        editor.putInt("menu_calendar_height", 0)
        //Heights
        editor.putInt("row_account_height", 0)
        editor.putInt("row_period_height", 0)
        editor.putInt("row_date_height", 0)
        editor.putInt("row_sign_height", 0)
        // apply writes in the background, so a read right after logout may still see old values
        // for a short time.
        editor.apply()
    }
}
