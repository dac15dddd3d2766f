/*
 * Sends user-account requests to the server and, for some of them, copies the server's reply into
 * the local database. Registration, search and recovery go through RequestManager.sendTokenDefault
 * with a 5000 timeout. The password change after recovery goes through sendUpdatePassword, and the
 * other calls go through the inherited send() to URL. Each public method builds a JSON payload,
 * then reports the outcome through the caller's listener. update, disable and passwordUpdate pass
 * the server's user record to syncLocal, which overwrites the stored user only when the request
 * succeeded.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.database.functions.DbUserData
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import org.json.JSONObject

class RequestUsers(val context: Context) : Services() {

    /**
     * Read once when the object is built, so logout and passwordUpdate send the pk_user of the
     * user stored at that moment; if it is null, JSONObject.put drops the pk_user key from the
     * body.
     */
    private val entityUser : EntityUser? = DbQuery(context).entityUser
    private val database: AppDB = AppDB.getInstance(context)

    fun insert(entity: EntityUser, jsonRegistration: JSONObject? = null, listener: OnSearchFinished) {
        Log.i(TAG,"insert()")

        val jsonParams = getParamsInsert(entity, jsonRegistration)

        // On success, DbUserData takes over both the response and the listener; the failure and
        // error paths report found=false, pkUser 0 and disabled=false.
        RequestManager(context).sendTokenDefault(jsonParams, 5000,
            { response, success, message ->
                if (success)
                    DbUserData(context).insert(response, listener)
                else
                    listener.onSearch(false, message, false, 0, false)
            },
            { message -> listener.onSearch(false, message, false, 0, false) },
            { e -> listener.onSearch(false, "insert(): ${e.message}", false, 0, false) })
    }

    fun search(email: String, jsonRegistration: JSONObject? = null, listener: OnSearchFinished) {
        Log.i(TAG,"search(): $email")

        val jsonParams = getParamsSearch(email, jsonRegistration)

        RequestManager(context).sendTokenDefault(jsonParams, 5000,
            { response, success, message ->
                if (success)
                    // found, pkUser and disabled are all derived from the same response; on
                    // failure the fixed values false, 0 and false are reported instead.
                    listener.onSearch(true, message, found(response),
                        getPkUser(response), isDisabled(response))
                else
                    listener.onSearch(false, message, false, 0, false)
            },
            { message -> listener.onSearch(false, message, false, 0, false) },
            { e -> listener.onSearch(false, "search(): ${e.message}", false, 0, false) })
    }

    fun update(entity: EntityUser, listener: OnFinished) {
        Log.i(TAG,"update()")

        val body = JSONObject()
        // The entity serializes itself for the "update" case and is nested under "record" in the
        // request body.
        body.put("record", entity.getJson("update"))
        val jsonParams = getParams("user-update", body)

        send(context, URL, jsonParams, { response, success ->
            syncLocal(entity, response, success, listener)
        }, listener)
    }

    fun disable(pkUser: Int, listener: OnFinished) {
        Log.i(TAG,"disable()")
        val body = JSONObject()
        body.put("pk_user", pkUser)
        val jsonParams = getParams("user-disable", body)

        send(context, URL, jsonParams, { response, success ->
            val entityLocal = database.daoUser().get(pkUser)
            syncLocal(entityLocal, response, success, listener)
        }, listener)
    }

    fun logout(listener: OnFinished) {
        Log.i(TAG,"logout()")

        val body = JSONObject()
        body.put("pk_user", entityUser?.pk_user)
        body.put("device", getJsonDevice(context))
        val jsonParams = getParams("user-logout", body)

        send(context, URL, jsonParams, { response, success ->
            listener.onFinish(success, getMessage(response))
        }, listener)
    }

    fun passwordValidate(email: String, password: String, listener: OnFinished) {
        Log.i(TAG,"passwordValidate()")

        val body = JSONObject()
        body.put("email", email)
        body.put("password", password)
        val jsonParams = getParams("user-password-validate", body)

        send(context, URL, jsonParams, { response, success ->
            listener.onFinish(success, getMessage(response))
        }, listener)
    }

    fun passwordUpdate(email: String, password: String, listener: OnFinished) {
        Log.i(TAG,"passwordUpdate()")

        val body = JSONObject()
        body.put("pk_user", entityUser?.pk_user)
        body.put("email", email)
        body.put("password", password)
        val jsonParams = getParams("user-password-update", body)

        send(context, URL, jsonParams, { response, success ->
            val entityLocal = database.daoUser().get(email)
            syncLocal(entityLocal, response, success, listener)
        }, listener)
    }

    fun recover(pkUser: Int, listener: OnFinished) {
        Log.i(TAG,"recover()")

        val body = JSONObject()
        body.put("pk_user", pkUser)
        val jsonParams = getParams("user-recover", body)

        // The response body is ignored; only the success flag and message reach the listener, and
        // nothing is synced locally.
        RequestManager(context).sendTokenDefault(jsonParams, 5000,
            { _, success, message -> listener.onFinish(success, message) },
            { message -> listener.onFinish(false, message) },
            { e -> listener.onFinish(false, "recover(): ${e.message}") })
    }

    fun passwordUpdateAfterRecover(email: String, password: String, listener: OnFinished) {
        Log.i(TAG,"passwordUpdateAfterRecover()")

        // Both values are read from shared preferences on each call rather than from the current
        // user entity.
        val pkUser = getPreferences(context)
            .getInt("pk_user_password", 0)
        val tokenPassword = getPreferences(context)
            .getString("token_password", "")

        val body = JSONObject()
        body.put("pk_user", pkUser)
        body.put("email", email)
        body.put("password", password)
        // Uses the same event name as passwordUpdate, but is sent through sendUpdatePassword with
        // the stored token and does not touch the local database.
        val jsonParams = getParams("user-password-update", body)

        RequestManager(context).sendUpdatePassword(URL,jsonParams,pkUser,
            email,tokenPassword,
            { _, success, message -> listener.onFinish(success, message) },
            { message -> listener.onFinish(false, message) },
            { e -> listener.onFinish(false, "passwordUpdateAfterRecover(): ${e.message}") })
    }

    /**
     * Builds the envelope by hand instead of through getParams, e.g.
     * {"event":"user-search","data":{"email":e,"control_registration":{...}}}, with
     * control_registration present only when it is non-null.
     */
    private fun getParamsSearch(email: String, jsonRegistration: JSONObject?): JSONObject {
        val jsonParams = JSONObject().put("event", USER_SEARCH)
        val data = JSONObject().put("email", email)
        if(jsonRegistration != null)
            data.put("control_registration", jsonRegistration)
        jsonParams.put("data", data)
        return jsonParams
    }

    /**
     * Only these six fields are sent, and control_registration sits beside "record" rather than
     * inside it.
     */
    private fun getParamsInsert(entity: EntityUser, jsonRegistration: JSONObject?): JSONObject {
        val body = JSONObject()
        val record = JSONObject()
        record.put("email", entity.email)
        record.put("password", entity.password)
        record.put("name", entity.name)
        record.put("country_code", entity.country_code)
        record.put("city", entity.city)
        record.put("photo_name", entity.photo_name)
        body.put("record",record)

        if(jsonRegistration != null)
            body.put("control_registration", jsonRegistration)

        val jsonParams = getParams(USER_INITIAL_REGISTER, body)
        return jsonParams
    }

    /**
     * Follows the path data.user_accounts.pk_user; a null response yields 0, the same value the
     * failure paths report.
     */
    private fun getPkUser(response: JSONObject?): Int {
        if(response != null)
            return getInt(getJsonObject(getJsonObject(response,"data"),"user_accounts"),
                "pk_user")
        return 0
    }

    /**
     * Reads "disabled" from the top level of the response, not from data; a missing key or a null
     * response gives false.
     */
    private fun isDisabled(response: JSONObject?): Boolean {
        return response?.optBoolean("disabled",false) ?: false
    }

    // Replaces the local user with the server's copy when the request succeeded
    private fun syncLocal(entityLocal: EntityUser, response: JSONObject?, success: Boolean, listener: OnFinished) {
        Log.i(TAG,"syncLocal()")
        // On failure the local row is left unchanged, but the listener is still called with the
        // server's message.
        if(success) {
            val jsonUser = getJsonObject(getJsonObject(response, "data"), "user_accounts")
            val entityServer = EntityUser(jsonUser)
            // Both copies are passed so the database can replace the local record with the
            // server's version.
            database.updateUser(entityServer, entityLocal)
        }
        listener.onFinish(success,getMessage(response))
    }

    companion object {

        const val TAG = "REQUEST_USER"
        /**
         * Declared as a getter, so the address is rebuilt from Services.URL_ROOT on every access.
         */
        val URL get() = "${Services.URL_ROOT}/user-accounts"
        const val USER_INITIAL_REGISTER = "user-initial-register"
        const val USER_SEARCH = "user-search"
        const val USER_ACCOUNTS = "user-accounts"
    }
}
