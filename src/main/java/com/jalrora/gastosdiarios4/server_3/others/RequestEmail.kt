/*
 * Sends two kinds of email request to the backend through Volley: a six-digit-range verification
 * code as a JSON POST, and a file as a multipart POST. sendCode generates the code, keeps it in
 * shared preferences and posts it; its replies reach the companion handlers through
 * EmailCodeResponseListener and RequestCallback2. sendFile first checks connectivity and that the
 * file exists, then builds a multipart request whose form fields, headers and file bytes come from
 * the private helpers. Each companion handler ends by calling OnFinished.onFinish with a success
 * flag and a message.
 */
package com.jalrora.gastosdiarios4.server_3.others

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.AppController
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.debts.EmailCodeResponseListener
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.server_3.VolleyMultipartRequest
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.NetworkState
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.SecureRandom
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class RequestEmail(val context: Context) : Services() {

    /**
     * Keys used as field names in the JSON body of sendCode and the form fields of sendFile.
     */
    private val TAG = "REQUEST_SEND_EMAIL"
    private val SEND_FILE = "send_file"
    private val SUBJECT = "subject"
    private val MESSAGE = "message"
    private val FOOTER = "footer"
    private val SUPPORT_EMAIL = "support_email"
    private val APP_NAME = "app_name"
    private val COLOR = "color"
    private val FILE = "file"

    private val SEARCH_EMAIL = "search_email"
    private val TITLE = "title"
    private val BODY_MESSAGE = "body_message"
    private val SEND_CODE = "send_code"

    /**
     * Holds the generated code and, after a code response, the user key and password token.
     */
    private val preferences: SharedPreferences = Functions(context).sharedPreferences

    /**
     * Returns a random value from 99999 to 999998 inclusive, drawn from SecureRandom.
     */
    private fun getCode(): Int {
        var code: Int
        do {
            // nextInt(999979) gives 0..999978, so adding 20 gives 20..999998; the loop redraws
            // anything below 99999, so a draw of 54321 is rejected and 123456 is kept.
            code = SecureRandom().nextInt(999999 - 20) + 20
        } while (code < 99999)

        return code
    }

    /**
     * Reads the whole file into an array sized from file.length(); on IOException the error is
     * reported through captureException and the array is still returned at that size.
     */
    private fun getFileBytes(file: File): ByteArray {
        val byteArrayOutputStream = ByteArray(file.length().toInt())
        try {
            val inputStream = FileInputStream(file)
            inputStream.read(byteArrayOutputStream)
        } catch (e: IOException) {
            captureException("getBody()", e, "getFileBytes()")
        }
        return byteArrayOutputStream
    }

    /**
     * Form fields for the multipart upload: the email subject is the file name, the texts come
     * from string resources, and the token is also sent here as a form field besides the header.
     */
    private fun getMapParams(to: String, filename: String): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params["request"] = "email"
        params["option"] = SEND_FILE
        params["email"] = to
        params[SUBJECT] = filename
        params[MESSAGE] = context.getString(R.string.message_email_body)
        params[FOOTER] = context.getString(R.string.message_email_footer)
        params[SUPPORT_EMAIL] = context.getString(R.string.support_email)
        params[APP_NAME] = context.getString(R.string.app_name)
        params["icon_name"] = "daily_expenses_4.png"
        params["x-token"] = context.getString(R.string.token_default)

        Log.i(TAG, "getMapParams: $params")
        return params
    }

    /**
     * Builds the JSON body for sendCode; searchEmail is sent as 1 or 0, and confirm picks the
     * confirm-email strings, otherwise the recover-password strings, for both title and body.
     */
    private fun getParams(email: String, code: Int, searchEmail: Boolean, confirm: Boolean): JSONObject {
        val parameters = JSONObject()
        try {
            parameters.put("request", "email")
            parameters.put("database", "MAIN")
            parameters.put("option", SEND_CODE)
            parameters.put("code", code)
            parameters.put("email", email)
            parameters.put(SEARCH_EMAIL, if (searchEmail) 1 else 0)
            parameters.put(APP_NAME, context.getString(R.string.app_name))
            if (confirm)
                parameters.put(TITLE, context.getString(R.string.title_confirm_email))
            else
                parameters.put(TITLE, context.getString(R.string.button_recover_password))

            if (confirm)
                parameters.put(BODY_MESSAGE, context.getString(R.string.message_confirm_code))
            else
                parameters.put(BODY_MESSAGE, context.getString(R.string.message_recover_password))
        } catch (e: JSONException) {
            Log.e(TAG, "getParams() $e")
        }
        return parameters
    }

    /**
     * Builds a new single-entry map on each access, so callers cannot alter a shared instance.
     */
    val headersTokenDefault: Map<String, String>
        get() {
            val map: MutableMap<String, String> = HashMap()
            map["x-token"] = context.getString(R.string.token_default)
            return map
        }

    /**
     * SEND CODE TO EMAIL
     */

    fun sendCode(email: String, searchEmail: Boolean, confirm: Boolean, listener: OnFinished) {
        Log.i(TAG, "SendCode().sendCode()")
        val code = getCode()
        // The code is saved before the request is sent, and sendCode returns nothing, so
        // preferences is the only place this value is kept here.
        preferences.edit().putInt("code", code).apply()

        val params = getParams(email, code, searchEmail, confirm)
        // Logs a copy parsed from the text form, so removing "code" keeps it out of the log
        // without touching the body that is sent.
        Log.i(TAG, "params: ${JSONObject(params.toString()).also { it.remove("code") }}")

        // searchEmail is handed to the response listener so onSendCodeResponse can also require
        // the "found" flag.
        val responseListener = EmailCodeResponseListener(this, listener, searchEmail)
        val errorListener = RequestCallback2(this, listener, 0)

        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST, "https://backend.app-service.example/api_3.0/request.php", params, responseListener,
            errorListener
        ) {
            override fun getHeaders(): Map<String, String> {
                return RequestManager(context).headersTokenDefault
            }
        }

        sendRequest(jsonObjectRequest, 5000)
    }

    /**
     * SEND FILE TO EMAIL
     */
    fun sendFile(file: File, email: String, listener: OnFinished) {
        Log.i(TAG, "RequestSendEmail::request()")
        // Without a connection no request is queued and the listener gets the no-network message
        // at once.
        if (NetworkState(context).isOnline) {

            if (file.exists()) {
                Log.i(TAG, "file exist: ${file.path}")
                Log.i(TAG, "url: https://backend.app-service.example/api_3.0/request.php")

                val responseListener = RequestCallback2(this, listener, 1)
                val errorListener = RequestCallback2(this, listener, 2)

                val multipartRequest: VolleyMultipartRequest = object :
                    VolleyMultipartRequest(Method.POST, "https://backend.app-service.example/api_3.0/request.php", responseListener, errorListener) {

                    // File bytes are read each time this override runs, not when sendFile is
                    // called.
                    override fun getByteData(): Map<String, DataPart> {
                        val params: MutableMap<String, DataPart> = HashMap()
                        params[FILE] = DataPart(file.name, getFileBytes(file), "text/plain")
                        return params
                    }

                    override fun getHeaders(): Map<String, String> {
                        // The qualified this reaches the enclosing RequestEmail's header map
                        // rather than a member of the anonymous request object.
                        return this@RequestEmail.headersTokenDefault
                    }

                    override fun getParams(): Map<String, String> {
                        val filename = file.name
                        return getMapParams(email, filename)
                    }
                }
                AppController.getInstance().addToRequestQueue(multipartRequest, "sending_file_to_server")
            } else {
                // A missing file is reported with its absolute path appended to the not-found
                // message.
                listener.onFinish(false, """${context.getString(R.string.message_file_not_found)} ${file.absolutePath}""".trimIndent())
            }
        } else {
            listener.onFinish(false, context.getString(R.string.message_not_network))
        }
    }

    companion object {
        /**
         * SEND MAIL RESPONSE
         */

        @JvmStatic
        fun onSendFileError(
            email: RequestEmail,
            listener: OnFinished,
            error: VolleyError
        ) {
            // Reports the Volley error text to the listener as a failure.
            VolleyLog.d(email.TAG, "requestSendMailFile(): " + error.message)
            listener.onFinish(
                false,
                "requestSendMailFile(): " + error.message
            )
        }

        @JvmStatic
        fun onSendFileResponse(
            email: RequestEmail,
            listener: OnFinished,
            response: NetworkResponse
        ) {
            try {
                // The raw body is decoded as UTF-8 and parsed; a body that is not a JSON object
                // lands in the JSONException branch.
                val jsonData = String(response.data, Charsets.UTF_8)
                val jsonObject = JSONObject(jsonData)
                Log.i(email.TAG, "response: $jsonObject")
                // The listener gets a fixed sent or failed message from resources, not the
                // server's own message.
                val success = email.success(jsonObject)
                val message = email.context.getString(
                    if (success)
                        R.string.message_email_sent
                    else
                        R.string.message_email_fail
                )
                listener.onFinish(success, message)
            } catch (e: JSONException) {
                email.captureException("requestSendMailFile(): ", e, "requestSendMailFile()")
                listener.onFinish(
                    false, "requestSendMailFile(): " + e.message
                )
            }
        }

        @JvmStatic
        fun onSendCodeResponse(
            email: RequestEmail,
            searchEmail: Boolean,
            listener: OnFinished,
            response: JSONObject
        ) {
            // The token is removed from a logged copy, leaving the response itself intact.
            Log.i(email.TAG, "response: ${JSONObject(response.toString()).also { it.remove("token") }}")
            // The user key and token are stored before success is judged, so they are written
            // whatever the outcome.
            email.preferences.edit().putInt("pk_user_password", email.getInt(response, "pk_user")).apply()
            email.preferences.edit().putString("token_password", email.getString(response, "token")).apply()

            // When searchEmail is set, a reply with success but no "found" flag still counts as
            // failure.
            val success: Boolean = if (searchEmail)
                email.success(response) && email.found(response)
            else
                email.success(response)

            listener.onFinish(success, email.getMessage(response))
        }

        @JvmStatic
        fun onSendCodeError(
            email: RequestEmail,
            listener: OnFinished,
            e: VolleyError
        ) {
            // Records the error and reports its text to the listener as a failure.
            email.captureException(email.TAG, e, "SendCode().sendCode()")
            listener.onFinish(
                false, "SendCode().sendCode(): " + e.message
            )
        }
    }
}
