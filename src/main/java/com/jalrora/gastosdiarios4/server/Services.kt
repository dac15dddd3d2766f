/*
 * Sends requests to the backend and reads its JSON replies. Each Volley request gets a fixed
 * timeout and no retries before it goes to the application's request queue. Work is gated on a
 * stored user key and on network state. The delete flows call the server first and then remove the
 * record locally through a callback the caller supplies, passing the server date when there is
 * one. A set of lenient readers pulls objects, arrays, strings and numbers out of replies,
 * returning empty values instead of throwing for absent or null keys. The companion object holds
 * the host URLs built from a system property, header and JSON key names, event strings and
 * timeouts in milliseconds.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelBackupFile
import com.jalrora.gastosdiarios4.models.ModelPlan
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.getAndroidVersion
import com.jalrora.gastosdiarios4.utils.extensions.getAppVersion
import com.jalrora.gastosdiarios4.utils.extensions.getModel
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class Services {

    /**
     * Result callback for send, delete and deleteTransfer. In those flows the Boolean is true
     * whenever the local side finished, even when the network call failed, so the message is the
     * only place an error text shows up.
     */
    fun interface OnFinished {
        fun onFinish(success: Boolean, message: String)
    }

    fun interface OnSyncFinished {
        fun onFinish(success: Boolean, message: String, errorCode: Int)
    }

    /**
     * Carries a lookup result: the found flag plus the user key and disabled state that go with
     * it.
     */
    fun interface OnSearchFinished {
        fun onSearch(
            success: Boolean,
            message: String,
            found: Boolean,
            pk_user: Int,
            disabled: Boolean
        )
    }

    fun interface OnBackupFinished {
        fun onFinish(success: Boolean, message: String, listBackups: List<ModelBackupFile>)
    }

    fun interface OnRestoreProgress {
        fun onFinish(success: Boolean, message: String, progress: Int)
    }

    fun interface OnResponse {
        fun onResponse(response: JSONObject, success: Boolean, message: String)
    }

    fun interface OnCheckConnection {
        fun onResponse(success: Boolean)
    }

    fun interface OnException {
        fun onException(error: Exception)
    }

    fun interface OnTimeOut {
        fun onTimeOut(timeOut: String)
    }

    fun interface OnProcessed {
        fun onEnd()
    }

    fun interface OnMovementUpdated {
        fun onUpdate(counter: Int)
    }

    fun interface OnResponsePlans {
        fun onResponse(list: List<ModelPlan>)
    }


    /**
     * Zero retries means one attempt that fails once the timeout passes. A backoff multiplier of
     * 1f would leave the timeout unchanged even if retries were added. Example: getPolicy(3000)
     * gives a single attempt with a 3000 ms timeout.
     */
    private fun getPolicy(milliseconds: Int): DefaultRetryPolicy {
        // 0 to not retry
        // 1f as backoff multiplier
        return DefaultRetryPolicy(milliseconds, 0, 1f)
    }

    /**
     * There are three overloads because JsonObjectRequest, VolleyMultipartRequest and ImageRequest
     * are separate types. Each one sets the policy before enqueuing, so the request is dispatched
     * with it.
     */
    fun sendRequest(context: Context, request: JsonObjectRequest, milliseconds: Int) {
        request.retryPolicy = getPolicy(milliseconds)
        MainApplication.getAppInstance(context).addToRequestQueue(request)
    }

    fun sendRequest(context: Context, request: VolleyMultipartRequest, milliseconds: Int) {
        request.retryPolicy = getPolicy(milliseconds)
        MainApplication.getAppInstance(context).addToRequestQueue(request)
    }

    fun sendRequest(context: Context, request: ImageRequest, milliseconds: Int) {
        request.retryPolicy = getPolicy(milliseconds)
        MainApplication.getAppInstance(context).addToRequestQueue(request)
    }

    /**
     * Both conditions must hold: a stored user key other than 0 and an online network. send treats
     * a key of 0 as an authentication failure.
     */
    fun canSendRequest(context: Context): Boolean {
        val query = DbQuery(context)
        val state = NetworkState(context)
        return query.getFkUser() != 0 && state.isOnline()
    }

    fun haveError(jsonObject: JSONObject): Boolean {
        // Only error_code exactly 1 counts. A missing data object or error_code becomes 0 through
        // errorCode, so this returns false.
        return errorCode(jsonObject) == 1
    }

    fun errorCode(jsonObject: JSONObject?): Int {
        return try {
            // getJsonObject returns an empty object for a null input or a missing or null data, so
            // getInt throws JSONException and the catch returns 0. Example:
            // {"data":{"error_code":2}} gives 2, and {} gives 0.
            getJsonObject(jsonObject, DATA).getInt("error_code")
        } catch (e: JSONException) {
            0
        }
    }

    fun successAndNotError(jsonObject: JSONObject?): Boolean {
        // A null object short-circuits to false before success() is reached.
        return jsonObject != null && success(jsonObject) && !haveError(jsonObject)
    }

    fun send(
        context: Context,
        url: String,
        params: JSONObject,
        onSuccess: (jsonObject: JSONObject, success: Boolean) -> Unit,
        listener: OnFinished
    ) {
        val query = DbQuery(context)
        // With no user key, no request is made. The listener gets false and the localized
        // authentication message.
        if (query.getFkUser() == 0) {
            val message = context.getString(R.string.message_authentication_error)
            listener.onFinish(false, message)
        } else {
            val state = NetworkState(context)
            // When offline, nothing is sent and the listener gets true with an empty message, the
            // same reply deleteTransferLocal gives.
            if (state.isOnline()) {
                val request = RequestManager(context)
                // When the server answers, only the caller's onSuccess runs and the listener is
                // not called here, so that onSuccess has to finish the flow. Network errors report
                // true with the error text. Exceptions report false with the text prefixed by
                // "send():". The timeout is 3 s.
                request.send(
                    url, params, TIME_03_SECONDS,
                    onSuccess = { response, success, message ->
                        onSuccess(response, success)
                    },
                    onError = {
                        listener.onFinish(true, it)
                    },
                    onException = {
                        listener.onFinish(false, "send(): ${it.message}")
                    }
                )
            } else {
                listener.onFinish(true, "")
            }
        }
    }

    /**
     * Unlike send and deleteTransfer, this sends without checking the user key or the network.
     * getParams builds the body, the request runs with a 2 s timeout, and one of three handlers
     * decides whether the local delete runs and with which server date.
     */
    fun <T> delete(
        context: Context,
        url: String,
        entity: T,
        getParams: (entity: T) -> JSONObject,
        deleteLocal: (entity: T, serverDate: String?, onCompleted: () -> Unit) -> Unit,
        listener: OnFinished
    ) {
        val params = getParams(entity)

        val request = RequestManager(context)
        request.send(
            url,
            params,
            TIME_02_SECONDS,
            onSuccess = { response, success, message ->
                deleteResponse(
                    this,
                    deleteLocal,
                    entity,
                    listener,
                    response,
                    success,
                    message
                )
            },
            onError = { deleteOnError(deleteLocal, entity, listener, it) },
            onException = { deleteError(deleteLocal, entity, listener, it) }
        )
    }

    /**
     * The service argument is the same instance that delete passes as this. On success,
     * server_date comes from the data object. getString yields "" when that key is absent, so
     * deleteLocal then receives an empty string rather than null.
     */
    private fun <T> deleteResponse(
        service: Services,
        deleteLocal: (entity: T, serverDate: String?, onCompleted: () -> Unit) -> Unit,
        entity: T,
        listener: OnFinished,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        if (success) {
            val data = service.getJsonObject(response, DATA)
            val serverDate = service.getString(data, "server_date")
            // The listener fires only from inside onCompleted. If deleteLocal never calls it, the
            // caller is never notified.
            deleteLocal(entity, serverDate) {
                listener.onFinish(true, message)
            }
        } else {
            // When the server answers with success false, local data stays untouched and the
            // listener gets false with the server's message.
            listener.onFinish(false, message)
        }
    }

    private fun <T> deleteOnError(
        deleteLocal: (entity: T, serverDate: String?, onCompleted: () -> Unit) -> Unit,
        entity: T,
        listener: OnFinished,
        error: String
    ) {
        // A network error still deletes locally, with a null server date, and reports true with
        // the error text.
        deleteLocal(entity, null) { listener.onFinish(true, error) }
    }

    private fun <T> deleteError(
        deleteLocal: (entity: T, serverDate: String?, onCompleted: () -> Unit) -> Unit,
        entity: T,
        listener: OnFinished,
        exception: Exception
    ) {
        // An exception also deletes locally with a null date. The message is prefixed with
        // "delete():" so it can be told apart from network error texts.
        deleteLocal(entity, null) { listener.onFinish(true, "delete(): ${exception.message}") }
    }

    fun deleteTransfer(
        context: Context,
        url: String,
        params: JSONObject,
        deleteLocal: (serverDate: String?, onCompleted: () -> Unit) -> Unit,
        listener: OnFinished
    ) {
        // Without a user key or a network connection, no request is sent. The local delete runs
        // with a null date and the listener gets true with an empty message. Otherwise the request
        // runs with a 5 s timeout.
        if (canSendRequest(context)) {
            val request = RequestManager(context)
            request.send(
                url,
                params,
                TIME_05_SECONDS,
                onSuccess = { response, success, message ->
                    deleteTransferResponse(
                        this,
                        deleteLocal,
                        listener,
                        response,
                        success,
                        message
                    )
                },
                onError = { deleteTransferError(deleteLocal, listener, it) },
                onException = { deleteTransferException(deleteLocal, listener, it) }
            )
        } else {
            deleteLocal(null) {
                deleteTransferLocal(listener)
            }
        }
    }

    private fun deleteTransferResponse(
        service: Services,
        deleteLocal: (serverDate: String?, onCompleted: () -> Unit) -> Unit,
        listener: OnFinished,
        response: JSONObject?,
        success: Boolean,
        message: String
    ) {
        // This mirrors deleteResponse without an entity: the server date from data goes to
        // deleteLocal, and the listener waits for onCompleted.
        if (success) {
            val data = service.getJsonObject(response, DATA)
            val serverDate = service.getString(data, "server_date")
            deleteLocal(serverDate) { deleteTransferSucceeded(listener, message) }
        } else {
            // A refusal from the server skips the local delete.
            listener.onFinish(false, message)
        }
    }

    private fun deleteTransferError(
        deleteLocal: (serverDate: String?, onCompleted: () -> Unit) -> Unit,
        listener: OnFinished,
        error: String
    ) {
        // A network error still removes the transfer locally with a null date and passes the error
        // text on with true.
        deleteLocal(null) { deleteTransferFailed(listener, error) }
    }

    private fun deleteTransferException(
        deleteLocal: (serverDate: String?, onCompleted: () -> Unit) -> Unit,
        listener: OnFinished,
        exception: Exception
    ) {
        // The prefix here is "send():", the same one send uses for exceptions.
        deleteLocal(null) { listener.onFinish(true, "send(): ${exception.message}") }
    }

    /**
     * deleteTransferFailed, deleteTransferLocal and deleteTransferSucceeded all report true. They
     * differ only in the message they pass.
     */
    private fun deleteTransferFailed(listener: OnFinished, message: String) {
        listener.onFinish(true, message)
    }

    private fun deleteTransferLocal(listener: OnFinished) {
        listener.onFinish(true, "")
    }

    private fun deleteTransferSucceeded(listener: OnFinished, message: String) {
        listener.onFinish(true, message)
    }


    /*------------------------- Region GET JSON ----------------------------*/
    fun getJsonObject(jsonArray: JSONArray, position: Int): JSONObject {
        // An index that is out of range or points at a non-object gives a new empty JSONObject
        // instead of throwing. Nothing is logged here.
        try {
            return jsonArray.getJSONObject(position)
        } catch (e: JSONException) {
        }
        return JSONObject()
    }

    fun getJsonObject(jsonObject: JSONObject?, key: String): JSONObject {
        // Returns an empty object for a null input, a missing key, a JSON null, or a value that is
        // not an object. That lets callers such as errorCode chain reads without null checks.
        try {
            if (jsonObject != null) {
                if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                    return jsonObject.getJSONObject(key)
                }
            }
        } catch (e: JSONException) {
        }
        return JSONObject()
    }

    fun getJsonArray(jsonObject: JSONObject?, key: String): JSONArray {
        // Same rules as getJsonObject. A value that is present but not an array raises
        // JSONException, which is logged before an empty array is returned.
        try {
            if (jsonObject != null) {
                if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                    return jsonObject.getJSONArray(key)
                }
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getArray()")
        }
        return JSONArray()
    }

    fun getJsonData(jsonObject: JSONObject?): JSONArray {
        try {
            if (jsonObject != null) {
                // Reads the top-level data value as an array. When data holds an object, as
                // errorCode expects, this logs the failure and returns an empty array.
                if (jsonObject.has(DATA) && !jsonObject.isNull(DATA)) {
                    return jsonObject.getJSONArray(DATA)
                }
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getJsonData()")
        }
        return JSONArray()
    }
    /*-------------------------------------- END REGION JSON ----------------*/

    /*-------------------------------  REGION GET DATA JSON WITH CONDITIONS  -------------------------------*/
    fun success(jsonObject: JSONObject?): Boolean {
        return jsonObject?.getBoolean(SUCCESS) ?: false
    }

    fun getMessage(jsonObject: JSONObject?): String {
        try {
            // Only a present, non-null message is read. Otherwise the result is an empty string.
            if (jsonObject != null && jsonObject.has(MESSAGE) && !jsonObject.isNull(MESSAGE)) {
                return jsonObject.getString(MESSAGE)
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getMessage()")
        }
        return ""
    }

    fun getToken(jsonObject: JSONObject?): String {
        try {
            if (jsonObject != null && jsonObject.has("token") && !jsonObject.isNull("token")) {
                return jsonObject.getString("token")
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getMessage()")
        }
        return ""
    }

    fun found(jsonObject: JSONObject?): Boolean {
        try {
            // found may arrive as a number or as a Boolean. Only the Integer 1 or true give true.
            // Any other type gives false, including the string "1". Example: {"found":1} gives
            // true and {"found":"true"} gives false.
            if (jsonObject != null && jsonObject.has(FOUND)) {
                val value = jsonObject[FOUND]
                return when {
                    (value is Int) -> value == 1
                    (value is Boolean) -> value
                    else -> false
                }
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "found()")
        }
        return false
    }
    /*-------------------------------END REGION GET DATA JSON WITH CONDITIONS  -------------------------------*/


    /*---------------------------- REGION FOR GET VALUES IN JSON ARRAY --------------------------------------*/
    //region GET_DEVICE
    fun getJsonDevice(context: Context): JSONObject {
        // Builds a four-key object from Build.DEVICE and the model, Android version and app
        // version helpers, using the key names from the PHONES INFO section.
        val device = JSONObject()
        device.put(DEVICE, Build.DEVICE)
        device.put(MODEL, getModel())
        device.put(PHONE_VERSION, getAndroidVersion())
        device.put(APP_VERSION, getAppVersion(context))
        return device
    }
    //endregion

    fun getString(jsonArray: JSONArray, key: String): String {
        try {
            // Only the first element of the array is read. An empty array makes getJSONObject(0)
            // throw, which is logged and gives "".
            val jsonObject = jsonArray.getJSONObject(0)
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getString(key)
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getString()")
        }
        return ""
    }

    fun getInt(jsonArray: JSONArray, key: String): Int {
        try {
            // Reads the first array element just as getString(JSONArray) does, falling back to 0
            // on an empty array, a missing key or a non-numeric value.
            val jsonObject = jsonArray.getJSONObject(0)
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getInt(key)
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getInt()")
        }
        return 0
    }

    fun getInteger(jsonArray: JSONArray, key: String): Int {
        try {
            // Same logic as getInt(JSONArray). Only the log label differs.
            val jsonObject = jsonArray.getJSONObject(0)
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getInt(key)
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getInteger()")
        }
        return 0
    }
    /*---------------------------- END REGION FOR GET VALUES IN JSON ARRAY --------------------------------------*/


    /*---------------------------- REGION FOR GET VALUES IN JSON OBJECT --------------------------------------*/
    fun getInt(jsonObject: JSONObject?, key: String): Int {
        try {
            if (jsonObject != null) {
                // Returns 0 both for an absent key and for a stored 0, so callers cannot tell them
                // apart. getInteger(JSONObject) returns null instead.
                if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                    return jsonObject.getInt(key)
                }
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getInt()")
        }
        return 0
    }

    fun getInteger(jsonObject: JSONObject, key: String): Int? {
        try {
            // A missing key or a JSON null gives null, so absence can be told apart from 0. A
            // non-numeric value is logged and also gives null.
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getInt(key)
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getInt()")
        }
        return null
    }

    fun getString(jsonObject: JSONObject?, key: String): String {
        try {
            // The null input, missing key and JSON null cases all fall through to "".
            if (jsonObject != null) {
                if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                    return jsonObject.getString(key)
                }
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getString()")
        }
        return ""
    }

    fun getDouble(jsonObject: JSONObject, key: String): Double {
        try {
            // The object must be non-null here, unlike in getString and getInt. A missing key, a
            // JSON null or a non-numeric value gives 0.0.
            if (jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getDouble(key)
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getDouble()")
        }
        return 0.0
    }

    /*---------------------------- END REGION FOR GET VALUES IN JSON OBJECT --------------------------------------*/
    fun getParams(event: String, jsonObject: JSONObject): JSONObject {
        // Builds the request envelope. Example: getParams(MOVEMENT_DELETE, obj) gives
        // {"event":"movement-delete","data":obj}.
        val params = JSONObject()
        params.put(EVENT, event)
        params.put(DATA, jsonObject)
        return params
    }

    /**
     * The TAG parameter shadows the companion TAG. A null exception is logged as "name: null".
     */
    fun captureException(TAG: String, exception: Exception?, name: String) {
        try {
            if (exception != null) Log.e(TAG, "$name: ${exception.message}")
            else Log.e(TAG, "$name: null")
        } catch (e: Exception) {
            Log.e(TAG, "captureException: $e")
        }
    }

    fun printTime(startTime: Long, message: String) {
        val end = System.currentTimeMillis()
        // Dividing by 1000.0 keeps the fraction. Example: a start 1500 ms earlier logs "1.5
        // seconds".
        val elapsedTime = (end - startTime) / 1000.0
        Log.i("PRINT_TIME", "$message: $elapsedTime seconds")
    }

    //region INSERT_FILES
    fun getContent(file: File): String {
        // The media type is chosen by a case-sensitive name suffix only. For example, photo.jpg
        // maps to image/jpeg, while photo.JPG maps to null.
        val extension = when {
            file.name.endsWith("png") -> "image/png"
            file.name.endsWith("jpg") -> "image/jpeg"
            file.name.endsWith("jpeg") -> "image/jpeg"
            else -> null
        }
        // Supported files are read whole into memory and Base64-encoded without line breaks into a
        // data URI such as data:image/png;base64,... . Unsupported names return "" without reading
        // the file.
        return when {
            (extension != null) -> {
                "data:$extension;base64,${Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)}"
            }

            else -> ""
        }
    }
    //endregion

    companion object {
        /**
         * Log tag passed to captureException by the readers in this class.
         */
        const val TAG = "SERVICES"

        const val TEST_MODE = false
        const val TEST_FILES = false
        const val TEST_USER_EMAIL = ""

        /*------------------------- SERVER URL --------------------------------------------""*/
        /**
         * Every backend host of the app is read here: this machine's stand-in (stubs/backend) on
         * the port of the system property "backend.port"; its WebSocket listens on the next port.
         */
        private val PORT: Int get() = System.getProperty("backend.port", "8080").toInt()
        val URL_ROOT: String get() = "http://127.0.0.1:$PORT"
        /**
         * Both URLs derive from the same port, so changing it moves HTTP and WebSocket traffic
         * together.
         */
        val URL_SERVER: String get() = URL_ROOT
        val URL_WEBSOCKET: String get() = "ws://127.0.0.1:${PORT + 1}"

        /*------------------------- HEADERS --------------------------------------------""*/
        const val TOKEN = "X-Token"
        /**
         * Header names, as opposed to the JSON body keys below. APP_VERSION_HEADER is a separate
         * constant from the APP_VERSION body key.
         */
        const val USER_ID = "User-Id"
        const val APP_VERSION_HEADER = "app-version"

        /*-------------------------------------- BASIC JSON ---------------------------------------*/
        const val SERVICE = "service"
        /**
         * EVENT and DATA are the two keys of the getParams envelope. DATA is also read by
         * errorCode, getJsonData and both delete response handlers.
         */
        const val EVENT = "event"
        const val DATA = "data"
        const val MESSAGE = "message"
        /**
         * SUCCESS is read by success(), and MESSAGE by getMessage().
         */
        const val SUCCESS = "success"
        const val REQUEST_ID = "request_id"
        const val CODE = "code"
        const val EMAIL = "Email"
        const val ID = "id"
        const val VALUE = "value"
        const val RECORD = "record"
        const val PICTURES = "pictures"
        const val FILE = "file"
        const val CONTENT = "content"
        /**
         * Key checked by found(), which accepts the Integer 1 or true.
         */
        const val FOUND = "found"
        const val RESTORE_STARTED = "restore-started"
        const val RESTORE_PROGRESS = "restore-progress"
        const val RESTORE_FINISHED = "restore-finished"
        const val RESTORE_FAILED = "restore-failed"

        /*-------------------------------------- PHONES INFO ---------------------------------------*/
        const val OS = "os"
        /**
         * Keys of the object built by getJsonDevice.
         */
        const val DEVICE = "device"
        const val MODEL = "model"
        const val PHONE_VERSION = "phone_version"
        const val APP_VERSION = "app_version"

        /*-------------------------------------- ACCOUNT ---------------------------------------*/
        const val USER_RECOVER = "user-recover"
        const val USER_LOGIN = "user-login"
        const val USER_LOGOUT = "user-logout"
        const val ACCOUNT_INSERT = "account-insert"
        const val ACCOUNT_UPDATE_CURRENCIES = "account-update-currencies"
        const val ACCOUNT_RESET = "account-reset"
        const val ACCOUNT_UPDATE = "account-update"
        const val ACCOUNT_DISABLE = "account-disable"
        const val USER_UPDATE = "user-update"
        const val PREFERENCE_UPDATE = "preference-update"
        const val PREFERENCE_UPDATE_THEME = "preference-update-theme"
        const val USER_DISABLE = "user-disable"
        const val RESET_DATABASE = "reset-database"

        /*-------------------------------------- PASSWORD ---------------------------------------*/
        const val USER_PASSWORD_VALIDATE = "user-password-validate"
        const val USER_PASSWORD_RESET = "user-password-reset"
        const val USER_PASSWORD_UPDATE = "user-password-update"

        /*-------------------------------------- IMAGES AWS ---------------------------------------*/
        const val AWS_UPLOAD_PROFILE = "aws-upload-profile"
        const val AWS_UPLOAD = "aws-upload"
        const val AWS_DELETE = "aws-delete"
        const val AWS_PUBLIC_URL = "aws-public-url"

        /*-------------------------------------- BUDGETS ---------------------------------------*/
        const val BUDGET_INSERT = "budget-insert"
        const val BUDGET_DELETE = "budget-delete"
        const val BUDGET_UPDATE = "budget-update"
        const val DELETE = "delete"
        const val INSERT = "insert"
        const val UPDATE = "update"
        const val UPDATE_ONE = "update-one"

        /*-------------------------------------- CARDS ---------------------------------------*/
        const val CARD_INSERT_DEFAULT = "card-insert-default"
        const val CARD_GET_LIST = "card-get-list"
        const val CARD_UPDATE_LIST = "card-update-list"

        /*-------------------------------------- CATEGORIES ---------------------------------------*/
        const val CATEGORY_INSERT = "category-insert"
        const val CATEGORY_UPDATE = "category-update"
        const val CATEGORY_DISABLE = "category-disable"

        /*-------------------------------------- CREDITS ---------------------------------------*/
        const val CREDIT_INSTALLMENTS_INSERT = "credit-installments-insert"

        /*-------------------------------------- CURRENCIES ---------------------------------------*/
        const val CURRENCY_INSERT = "currency-insert"
        const val CURRENCY_UPDATE = "currency-update"
        const val CURRENCY_DELETE = "currency-delete"

        /*-----------------------------------------------------------------------------*/
        const val MOVEMENT_INSERT = "movement-insert"
        const val MOVEMENT_UPDATE = "movement-update"
        const val MOVEMENT_DELETE = "movement-delete"
        const val MOVEMENT_DELETE_MULTIPLE = "movement-delete-multiple"
        const val MOVEMENT_UPDATE_MULTIPLE = "movement-update-multiple"

        /*-----------------------------------------------------------------------------*/
        const val TRANSFER_INSERT = "transfer-insert"
        const val TRANSFER_UPDATE = "transfer-update"
        const val TRANSFER_DELETE = "transfer-delete"

        /*-------------------------------------- NAMES ---------------------------------------*/
        const val MOVEMENT_EXPENSE = "movement_expense"
        const val MOVEMENT_INCOME = "movement_income"
        const val NAME_DELETE = "name_delete"

        /*-------------------------------------- DEBTS ---------------------------------------*/
        const val DEBT_INSERT = "debt-insert"
        const val DEBT_UPDATE = "debt-update"
        const val DEBT_DELETE = "debt-delete"
        const val DEBT_RECORD_INSERT = "debt-record-insert"
        const val DEBT_RECORD_UPDATE = "debt-record-update"
        const val DEBT_RECORD_DELETE = "debt-record-delete"

        /*-------------------------------------- GOALS ---------------------------------------*/
        const val GOAL_INSERT = "goal-insert"
        const val GOAL_UPDATE = "goal-update"
        const val GOAL_DELETE = "goal-delete"
        const val GOAL_RECORD_INSERT = "goal-record-insert"
        const val GOAL_RECORD_UPDATE = "goal-record-update"
        const val GOAL_RECORD_DELETE = "goal-record-delete"

        /*-------------------------------------- SHARED-BETWEEN-USERS ---------------------------------------*/
        const val SHARED_ACCOUNTS_INSERT = "shared_accounts_insert"
        const val SHARED_ACCOUNTS_UPDATE = "shared_accounts_update"
        const val SHARED_ACCOUNTS_DELETE = "shared_accounts_delete"
        const val SHARED_BETWEEN_USER_GET = "shared-between-user-get"
        const val SHARED_BETWEEN_USER_INSERT = "shared-between-user-insert"
        const val SHARED_BETWEEN_USER_UPDATE = "shared-between-user-update"
        const val SHARED_BETWEEN_USER_DELETE = "shared-between-user-delete"

        /*-------------------------------------- FREQUENTS ---------------------------------------*/
        const val FREQUENT_OPERATION_INSERT = "frequent-operation-insert"
        const val FREQUENT_OPERATION_UPDATE = "frequent-operation-update"
        const val FREQUENT_OPERATION_DELETE = "frequent-operation-delete"
        const val FREQUENT_OPERATION_CLEAR = "frequent-operation-clear"

        /*-------------------------------------- BACKUPS ---------------------------------------*/
        const val SAVE_BACKUP = "save-backup"
        const val GET_LIST_BACKUPS = "get-list-backups"
        const val DELETE_BACKUPS = "delete-backups"
        const val RESTORE_BACKUP = "restore-backup"
        const val BACKUP = "backup"

        /*-------------------------------------- OTHERS ---------------------------------------*/
        const val PENDINGS = "pendings"
        const val NAMES = "names"
        const val EXECUTE_ALL = "execute-all"
        const val EXECUTE_ONE = "execute-one"
        const val PK_PICTURE_DELETE = "pk_picture_delete"
        const val SUBCATEGORY_INSERT = "subcategory-insert"
        const val SUBCATEGORY_UPDATE = "subcategory-update"
        const val SUBCATEGORY_DISABLE = "subcategory-disable"
        const val SUBSCRIPTION_ACTIVATE = "subscription-activate"
        const val SUBSCRIPTION_DEACTIVATE = "subscription-deactivate"
        const val SUBSCRIPTION_UPDATE = "subscription-update"

        /*-------------------------------------- TIMES CONSTANTS -----------------------------------------------*/
        const val TIME_02_SECONDS = 2000
        const val TIME_03_SECONDS = 3000
        const val TIME_05_SECONDS = 5000
        const val TIME_10_SECONDS = 10000
        const val TIME_20_SECONDS = 20000
    }
}
