/*
 * Holds the shared constants for the server's request and response JSON, a set of callback
 * interfaces, and helpers that queue Volley requests and read server replies. Callers build a
 * Volley request and hand it to sendRequest, which gives it a single-attempt timeout and puts it
 * on the app-wide queue. The reply JSONObject then goes through success, successAndNotError and
 * errorCode, and the getters pull out fields. Most getters catch JSONException and return 0, an
 * empty string, or an empty object or array instead of throwing. The class keeps no state of its
 * own between calls.
 */
package com.jalrora.gastosdiarios4.server_3

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.AppController
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.models.ModelBackupServer
import com.jalrora.gastosdiarios4.models.ModelPlan
import com.jalrora.gastosdiarios4.utils.NetworkState
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Services {

    // General codes of this class...
    companion object {

        // Constants...
        const val TAG = "SERVICES"
        /**
         * A const val is inlined at compile time wherever it is read, so changing this flag needs
         * a rebuild.
         */
        const val TEST_MODE = false
        const val TEST_FILES = false
        const val TEST_USER_EMAIL = ""
        const val DB_NAME = "MAIN"

        // Urls...
        const val URL_API = "https://backend.ledger-service.example/api_3.0/request.php"
        const val URL_BACKUPS = "https://backend.ledger-service.example/api_backups_1.2/request_backups.php"
        private const val URL_BACKEND = "https://backend.ledger-service.example/"

        // Services...
        const val SERVICE = "service"
        const val OPTION = "option"
        const val SYNC = "sync"
        const val BACKUP = "backup"

        // Request...
        const val REQUEST = "request"
        const val READ = "read"
        const val DELETE = "delete"
        const val INSERT = "insert"
        const val UPDATE = "update"
        const val EXECUTE_ONE = "execute_one"
        const val EXECUTE_ALL = "execute_all"
        const val UPDATE_ONE = "update_one"

        // Fields...
        const val USER = "user"
        const val DATABASE = "database"
        const val DATA_INSERT = "data_insert"
        const val DATA_UPDATE = "data_update"
        const val DATA_DELETE = "data_delete"
        const val DATE_LAST_SYNC = "date_last_sync"

        // Authenticate...
        const val AUTH_PARAMS = "auth_params"

        // Time milliseconds...
        const val TIME_FIVE_SECONDS = 5000
        const val TIME_THREE_SECONDS = 3000
        const val TIME_TWO_SECONDS = 2000
        const val TIME_ONE_SECOND = 1000
        const val TIME_TWENTY_SECONDS = 20000

        // Fields of response...
        const val STATUS = "status"
        const val CODE = "code"
        /**
         * found() compares this key to 1. flag() returns the raw integer for FLAG, or 0 when it is
         * absent.
         */
        const val FOUND = "found"
        const val TOKEN = "x-token"
        const val DATA = "data"
        const val FLAG = "flag"

        // Codes...
        const val CODE_ALREADY_EXIST = 101
        const val CODE_FATAL_SERVER = 201
        const val CODE_EXCEPTION = 202
        const val CODE_USER_NOT_FOUND = 601

        // Aws...
        const val AWS_FILE = "aws_file"
    }

    //region INTERFACES
    interface OnProcessed {
        fun onEnd()
    }
    interface OnFinished { // If the process have to be finish, this will help...
        fun onFinish(success: Boolean, message: String)
    }
    interface OnBackupFinished { // If the process have to be finish, this will help...
        fun onFinish(success: Boolean, message: String, listBackups: List<ModelBackupServer>)
    }
    interface OnProcessFinished { // If the process have to be finish, this will help...
        fun onFinish(dialogLoading: DialogLoading)
    }
    interface OnResponse { // If the request have to return a response, this will help...
        fun onResponse(response: JSONObject?, success: Boolean, message: String)
    }
    interface OnUpdated { // When finish the update...
        fun onUpdate(counter: Int)
    }
    interface OnTimeOut { // When the user exceed the time to wait a request...
        fun onTimeOut(timeOut: String)
    }
    interface OnFinishedDownload { // Return the bitmap file...
        fun onFinish(bitmap: Bitmap?)
    }
    interface OnCheckConnection {
        fun onResponse(success: Boolean)
    }
    interface OnException { // To know when an exception have at the assign method...
        fun onException(error: Exception)
    }
    interface OnProgress { // Return the progress when you need it...
        fun onProgress(success: Boolean, message: String, progress: Int, total: Int)
    }
    interface OnSearchFinished { // If the process have to be finish, this will help...
        fun onSearch(success: Boolean, message: String, found: Boolean, pk_user: Int)
    }
    interface OnSyncFinished { // If the process have to be finish, this will help...
        fun onFinish(success: Boolean, message: String, errorCode: Int)
    }
    interface OnSavedUser { // If the process have to be finish, this will help...
        fun onSave(success: Boolean, message: String, pk_user: Int)
    }
    interface OnSavedMovement { // If the process have to be finish, this will help...
        fun onSave(success: Boolean, message: String, pk_movement: Int)
    }
    interface OnSavedFrequentOperation { // If the process have to be finish, this will help...
        fun onSave(success: Boolean, message: String, pk_frequent_operation: Int)
    }
    interface OnUnconfirmedFinished { // If the process have to be finish, this will help...
        fun onFinished(success: Boolean, message: String)
    }
    interface OnResponsePlans { // If the request have to return a response, this will help...
        fun onResponse(list: List<ModelPlan>)
    }
    //endregion

    //region SEND REQUEST
    fun sendRequest(request: JsonObjectRequest, milliseconds: Int) {
        // The policy is set before the request is queued, so the dispatcher uses this timeout and
        // not the request's default policy.
        request.retryPolicy = getPolicy(milliseconds)
        AppController.getInstance().addToRequestQueue(request)
    }
    /**
     * This overload does the same work as the JsonObjectRequest one. Kotlin picks the overload by
     * the argument's static type.
     */
    fun sendRequest(request: ImageRequest, milliseconds: Int) {
        request.retryPolicy = getPolicy(milliseconds)
        AppController.getInstance().addToRequestQueue(request)
    }
    fun sendRequest(request: VolleyMultipartRequest, milliseconds: Int) {
        request.retryPolicy = getPolicy(milliseconds)
        AppController.getInstance().addToRequestQueue(request)
    }
    //endregion

    //region DEFAULT RETRY POLICY
    private fun getPolicy(milliseconds: Int): DefaultRetryPolicy {
        // The arguments are initial timeout, max retries 0 and backoff multiplier 1f, so there is
        // exactly one attempt. For example, TIME_TWENTY_SECONDS gives one 20000 ms socket timeout,
        // and on expiry the request goes straight to its error listener. With no retries the
        // multiplier has no effect.
        return DefaultRetryPolicy(milliseconds, 0,1f)
    }
    //endregion

    //region METHODS OF RESPONSE
    // Response methods...
    fun success(response: JSONObject?): Boolean{
        try {
            // status must be present and equal 1. For example, {"status":1} gives true, while
            // {"status":0} and {} give false. org.json's getInt also accepts a numeric string such
            // as "1". A non-numeric value throws, is logged, and gives false.
            return if(response != null && response.has(STATUS)){
                response.getInt(STATUS) == 1 }
            else {
                false }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"success()")
        }
        return false
    }
    fun successAndNotError(response: JSONObject?): Boolean {
        // Both checks must pass: status is 1 and data.error_code is not 1. For example,
        // {"status":1,"data":{"error_code":1}} gives false.
        return (response != null && success(response) && !haveError(response))
    }
    private fun haveError(response: JSONObject): Boolean{
        // Only an error_code of exactly 1 counts here. A value such as 101 makes this false, even
        // though errorCode() still returns 101.
        return (errorCode(response) == 1)
    }
    fun errorCode(response: JSONObject?): Int{
        return try {
            // getJsonObject returns an empty object when data is missing, null, or not an object
            // (for example an array). getInt on that empty object throws, so the result is 0. A
            // missing error_code also gives 0.
            getJsonObject(response, DATA).getInt("error_code")
        }
        catch (error: JSONException) {
            0
        }
    }
    fun flag(response: JSONObject?): Int{
        try {
            // An absent flag and a flag of 0 both return 0, so callers cannot tell them apart.
            if(response != null && response.has(FLAG)){
                return response.getInt(FLAG)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"flag()")
        }
        return 0
    }
    fun found(response: JSONObject?): Boolean{
        try {
            if(response != null && response.has(FOUND)){
                return (response.getInt(FOUND) == 1)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"found()")
        }
        return false
    }
    //endregion

    //region GET DATA METHODS
    fun getToken(response: JSONObject?): String{
        try {
            // Reads the literal key "token". An explicit JSON null is treated like a missing key
            // and gives "".
            if(response != null && response.has("token") && !response.isNull("token")){
                return response.getString("token")
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getMessage()")
        }
        return ""
    }
    fun getData(response: JSONObject?): JSONArray {
        try {
            // Here data is read as an array. If the server sends an object, getJSONArray throws,
            // the error is logged, and an empty array is returned.
            if (response != null && response.has(DATA) && !response.isNull(DATA)) {
                return response.getJSONArray(DATA)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"isEmpty()")
        }
        return JSONArray()
    }
    fun getArray(jsonObject: JSONObject?, key: String): JSONArray {
        try {
            if (jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)) {
                return jsonObject.getJSONArray(key)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getArray()")
        }
        return JSONArray()
    }
    fun getJsonObject(response: JSONObject?, key: String): JSONObject{
        try {
            // Unlike the other getters, a type mismatch here is swallowed without logging.
            if(response != null && response.has(key) && !response.isNull(key)) {
                return response.getJSONObject(key)
            }
        }
        catch (error: JSONException) {
            // Ignored: an empty object is returned
        }
        return JSONObject()
    }
    fun getJsonObject(jsonArray: JSONArray, position: Int): JSONObject{
        try {
            // A position past the end, or an element that is not an object, gives an empty
            // JSONObject instead of an exception.
            return jsonArray.getJSONObject(position)
        }
        catch (ignored: JSONException) {
        }
        return JSONObject()
    }
    fun isEmpty(jsonArray: JSONArray): Boolean {
        try {
            // Only the first element's isEmpty field is read. For example, [{"isEmpty":1}] gives
            // true. [] makes getJSONObject(0) throw, so it gives false.
            return (jsonArray.getJSONObject(0).getInt("isEmpty") == 1)
        }
        catch (error: JSONException) {
            // Ignored: treated as not empty
        }
        return false
    }
    fun getMessage(response: JSONObject?): String{
        try {
            if(response != null && response.has("message") && !response.isNull("message")){
                return response.getString("message")
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getMessage()")
        }
        return ""
    }
    fun getMessage(context: Context, response: JSONObject, table: Int, message: Int): String {
        // table and message are string resource ids. On error the result is three resource strings
        // joined by single spaces. Otherwise the server's own "message" text is returned.
        return if (haveError(response)) {
            val errorCode = errorCode(response)
            context.getString(message) + " " + context.getString(table) + " " + context.getString(getMessageFinal(errorCode))
        }
        else { getMessage(response) }
    }
    private fun getMessageFinal(errorCode: Int): Int{
        return when(errorCode){
            CODE_ALREADY_EXIST -> {
                R.string.message_final_already_exist
            }
            CODE_USER_NOT_FOUND -> {
                R.string.message_final_not_found
            }
            CODE_FATAL_SERVER -> {
                R.string.message_final_server_fatal
            }
            CODE_EXCEPTION -> {
                R.string.message_final_server_exception
            }
            else -> {
                R.string.empty
            }
        }
    }
    /**
     * org.json's getString turns non-string values into text, so a stored 5 comes back as "5".
     */
    fun getString(jsonObject: JSONObject?, key: String): String{
        try {
            if(jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)){
                return jsonObject.getString(key)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error, "getString()")
        }
        return ""
    }
    fun getString(jsonArray: JSONArray, key: String): String{
        try {
            // Only the first element is looked at. An empty array throws, the error is logged, and
            // "" is returned.
            val jsonObject = jsonArray.getJSONObject(0)
            if(jsonObject.has(key) && !jsonObject.isNull(key)){
                return jsonObject.getString(key)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getString()")
        }
        return ""
    }
    /**
     * A missing key and a stored 0 both return 0. Use getInteger(JSONObject, key) when absence
     * must show up as null.
     */
    fun getInt(jsonObject: JSONObject?, key: String): Int{
        try {
            if(jsonObject != null && jsonObject.has(key) && !jsonObject.isNull(key)){
                return jsonObject.getInt(key)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getInt()")
        }
        return 0
    }
    /**
     * Returns null when the key is missing, null, or cannot be read as an integer.
     */
    fun getInteger(jsonObject: JSONObject, key: String): Int?{
        try {
            if(jsonObject.has(key) && !jsonObject.isNull(key)){
                return jsonObject.getInt(key)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getInt()")
        }
        return null
    }
    fun getInt(jsonArray: JSONArray, key: String): Int{
        try {
            val jsonObject = jsonArray.getJSONObject(0)
            if(jsonObject.has(key) && !jsonObject.isNull(key)){
                return jsonObject.getInt(key)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getInt()")
        }
        return 0
    }
    /**
     * Behaves the same as getInt(JSONArray, key): it reads the first element and returns 0 when
     * the value is missing or fails to parse.
     */
    fun getInteger(jsonArray: JSONArray, key: String): Int{
        try {
            val jsonObject = jsonArray.getJSONObject(0)
            if(jsonObject.has(key) && !jsonObject.isNull(key)){
                return jsonObject.getInt(key)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getInt()")
        }
        return 0
    }
    /**
     * A missing or null value gives 0.0, so it reads the same as a real zero amount.
     */
    fun getDouble(jsonObject: JSONObject, key: String): Double{
        try {
            if(jsonObject.has(key) && !jsonObject.isNull(key)){
                return jsonObject.getDouble(key)
            }
        }
        catch (error: JSONException) {
            captureException(TAG, error,"getDouble()")
        }
        return 0.0
    }


    fun canSendRequest(context: Context): Boolean {
        // A new DbQuery and NetworkState are built on every call. Because && short-circuits,
        // isOnline() is not called when the stored fk_user is 0.
        val dbQuery = DbQuery(context)
        val networkState = NetworkState(context)
        return (dbQuery.getFk_user() != 0 && networkState.isOnline())
    }
    //endregion

    fun printTime(startTime: Long, message: String) {
        // Dividing by 1000.0 keeps the fraction. For example, 1500 ms elapsed logs "1.5 seconds".
        Log.i("PRINT_TIME", message + ": " + ((System.currentTimeMillis() - startTime) / 1000.0) + " seconds")
    }

    //region CAPTURE AND ERROR...
    fun captureException(TAG: String, e: Exception?, name: String) {
            try {
                // When e is non-null, let returns Log.e's Int, so the elvis branch is skipped. A
                // null e logs "name: null". The outer try stops a failure inside logging from
                // reaching the caller.
                e?.let { Log.e(TAG, "$name: ${it.message}") } ?: Log.e(TAG, "$name: null")
            }
            catch (ex: Exception) {
                Log.e(TAG, "captureException: $ex")
            }
    }
    //endregion

}
