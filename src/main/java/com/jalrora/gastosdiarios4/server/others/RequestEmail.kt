/*
 * Sends two kinds of email requests to the backend: a verification code posted as a JSON body
 * through RequestManager, and a file posted as a hand-built multipart request on the application's
 * Volley queue. Both paths first check connectivity, and they report their outcome through the
 * listener's onFinish with a success flag and a message. The code path saves the generated code,
 * and the user id and token from the reply, in preferences. The file path reads the whole file
 * into memory and sends headers built from the stored token and the email and user id captured at
 * construction.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.VolleyError
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.VolleyMultipartRequest
import com.jalrora.gastosdiarios4.server.VolleyMultipartRequest.DataPart
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.SecureRandom
import java.util.Objects
import kotlin.random.asKotlinRandom

class RequestEmail(private val context: Context) : Services() {

    /**
     * Read once when the object is built, so a later change of stored email or user does not reach
     * the headers of sendFile.
     */
    private val userEmail = DbQuery(context).email
    private val userId = DbQuery(context).fkUser.toString()

    /**
     * searchEmail is sent to the server and also makes success depend on found(response); recover
     * switches to the password-recovery strings; jsonRegistration, when given, is nested under
     * control_registration.
     */
    fun sendCode(email: String, searchEmail: Boolean, recover: Boolean, jsonRegistration: JSONObject? = null, listener : Services.OnFinished) {
        Log.i(TAG, "sendCode()")

        if(!NetworkState(context).isOnline()) {
            listener.onFinish(false, context.getString(R.string.message_not_network))
            return
        }

        // The range is inclusive, so the code is any value from 99999 to 999998, for example
        // 483120. It is saved under the key code before the request is sent, so it is stored even
        // if the request fails.
        val code = (99999..999998).random(SecureRandom().asKotlinRandom())
        getPreferences(context).edit().putInt("code", code).apply()
        val params = getParams(email, code, searchEmail, recover, jsonRegistration)
        // Each outcome has its own callback: a JSON reply goes to handleCodeResponse, a plain
        // message to handleCodeMessage (reported as success), and an exception to handleCodeError
        // (reported as failure).
        RequestManager(context).sendTokenDefault(params,
            TIME_05_SECONDS,
            { response, _, _ -> handleCodeResponse(searchEmail, listener, response) },
            { message -> handleCodeMessage(listener, message) },
            { ex -> handleCodeError(listener, ex) },
        )
    }

    fun sendFile(file: File, email: String, listener: Services.OnFinished) {
         Log.i(TAG, "sendFile()")

        //  — NETWORK GUARD —
        if (!NetworkState(context).isOnline()) {
            listener.onFinish(false, context.getString(R.string.message_not_network))
            return
        }

        // A missing file ends here with its absolute path in the message, and no request is
        // queued.
        if (!file.exists()) {
            val errorMessage = "${context.getString(R.string.message_file_not_found)} ${file.absolutePath}"
            listener.onFinish(false, errorMessage)
            return
        }

        // Built from the current time, as in apiclient-123456. The same string opens every part
        // that buildMultipartBody writes and closes the body.
        val boundary = "apiclient-" + System.currentTimeMillis()
        val request: Request<NetworkResponse> = object : VolleyMultipartRequest(
            Request.Method.POST,
            "${Services.URL_ROOT}/aws/send-file",
            { response -> handleFileResponse(listener, response) },
            { error -> handleFileError(listener, error) }) {

            override fun getHeaders(): MutableMap<String, String> {
                return getMutableHeaders()
            }

            override fun getParams(): Map<String, String> {
                return getMapParams(email, file.name)
            }

            override fun getByteData(): MutableMap<String, DataPart> {
                return getFile(file).toMutableMap()
            }

            // The body is assembled from getParams and getByteData with the boundary captured
            // above.
            override fun getBody(): ByteArray {
                val map: Map<String, String> = getParams()
                val map1: Map<String, DataPart> = getByteData()
                return buildMultipartBody(boundary, map, map1)
            }
        }
        request.retryPolicy = DefaultRetryPolicy()
        MainApplication.getAppInstance(context).addToRequestQueue(request, "")
    }

    /**
     * Writes every text field, then every file part. Each part starts with --boundary and CRLF,
     * followed by its own headers and a blank line, and the body ends with --boundary--. Header
     * lines go through writeBytes, which keeps only the low byte of each char, so keys and file
     * names must be ASCII, while text values are encoded as UTF-8. Example: boundary B and field
     * email=a@b give --B, the Content-Disposition and Content-Type lines, a blank line, a@b, then
     * --B--.
     */
    private fun buildMultipartBody(
        boundary: String,
        params: Map<String, String>,
        byteData: Map<String, DataPart>
    ): ByteArray {

        val byteArrayOutputStream = ByteArrayOutputStream()
        val dataOutputStream = DataOutputStream(byteArrayOutputStream)

        // Add text parameters
        for ((key, value) in params) {
            dataOutputStream.writeBytes("--" + boundary + "\r\n")
            dataOutputStream.writeBytes(
                "Content-Disposition: form-data; name=\"$key\"\r\n"
            )
            dataOutputStream.writeBytes("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
            dataOutputStream.write(value.toByteArray(Charsets.UTF_8))
            dataOutputStream.writeBytes("\r\n")
        }

        // Add file parameters (if any)
        for ((key, value) in byteData) {
            dataOutputStream.writeBytes("--" + boundary + "\r\n")
            dataOutputStream.writeBytes(
                "Content-Disposition: form-data; name=\"$key\"; filename=\"${value.fileName}\"\r\n"
            )
            dataOutputStream.writeBytes("Content-Type: ${value.type}\r\n")
            dataOutputStream.writeBytes("Content-Transfer-Encoding: base64\r\n\r\n")
            dataOutputStream.write(value.content)
            dataOutputStream.writeBytes("\r\n")
        }

        // Closing boundary of the multipart/form-data body
        dataOutputStream.writeBytes("--$boundary--\r\n")

        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Returns {event, data}. With changePassword, the subject and the message are the same
     * recovery string; otherwise the confirm-email subject and body are used.
     */
    private fun getParams(email: String, code: Int, search: Boolean, changePassword: Boolean, jsonObject: JSONObject?): JSONObject {
        val message = context.getString(if (changePassword) R.string.message_recover_password else R.string.message_confirm_email_body)
        val subject = context.getString(if (changePassword) R.string.message_recover_password else R.string.subject_confirm_email)
        val data = JSONObject()
        val body = JSONObject()
        body.put("event", AWS_SEND_CODE)
        data.put("email", email)
        data.put(SUBJECT, subject)
        data.put("message", message)
        data.put(APP_NAME, context.getString(R.string.app_name))
        data.put("code", code)
        data.put(SEARCH, search)
        if (jsonObject != null) {
            data.put("control_registration", jsonObject)
        }
        body.put("data", data)
        return body
    }

    /**
     * Sizes the buffer from file.length() and fills it with a single read. If opening or reading
     * throws, the error goes to captureException and the buffer is returned with whatever it
     * holds.
     */
    private fun getFileBytes(file: File): ByteArray {
        val bytes = ByteArray(file.length().toInt())
        try {
            val fileInputStream = FileInputStream((file))
            fileInputStream.read(bytes)
        } catch (ioException: IOException) {
            captureException("getBody()", ioException, "getFileBytes()")
        }
        return bytes
    }

    /**
     * Subject and file_name both carry the file name.
     */
    private fun getMapParams(email: String, fileName: String): Map<String, String> {
        val params = mapOf(
            "email" to email,
            SUBJECT to fileName,
            "message" to context.getString(R.string.message_email_body),
            APP_NAME to context.getString(R.string.app_name),
            ICON_NAME to "daily_expenses_4.png",
            SUPPORT_EMAIL to context.getString(R.string.support_email),
            FILE_NAME to fileName,
        )
        Log.i(TAG, "getMapParams: $params")
        return params
    }

    /**
     * A single part under the key file, always typed text/plain.
     */
    private fun getFile(file: File): Map<String, DataPart> {
        return mapOf(
            FILE to DataPart(
                Objects.requireNonNull(file.name),
                getFileBytes(file),
                "text/plain"
            )
        )
    }

    /**
     * The token is read from preferences on every call and becomes an empty string when absent.
     */
    private fun getMutableHeaders(): MutableMap<String, String> {
        return mutableMapOf(
            "X-Token" to (getPreferences(context).getString("key_token", "") ?: ""),
            "Email" to userEmail,
            "User-Id" to userId,
            "os" to "android",
        )
    }

    /**
     * pk_user and token from data.user_accounts are written to preferences before the status is
     * worked out, so they are stored whatever the outcome. With search, success also requires
     * found(response); a successful reply with found false gives false.
     */
    private fun handleCodeResponse(search: Boolean, listener: Services.OnFinished, response: JSONObject) {
        // The response carries the user's token, so its body is not logged
        Log.i(TAG, "response received")
        val data = getJsonObject(response, "data")
        val userAccounts = getJsonObject(data, "user_accounts")
        val prefs = getPreferences(context)
        val editor = prefs.edit()
        editor.putInt("pk_user_password", getInt(userAccounts, "pk_user"))
        editor.putString("token_password", getString(userAccounts, "token"))
        editor.apply()

        val status = if (search) successAndNotError(response) && found(response)
        else successAndNotError(response)

        val msg = getMessage(response)

        listener.onFinish(status, msg)
    }

    private fun handleFileResponse(
        listener: Services.OnFinished,
        response: NetworkResponse,
    ) {
        try {
            // The raw bytes are decoded with the platform default charset.
            val jsonString = String(response.data)
            val rootObject = JSONObject(jsonString)
            Log.i(TAG, "response: $rootObject")


            val status = successAndNotError(rootObject)
            // On success a fixed localized text replaces the server's message; on failure the
            // server's message is passed on.
            val message = when (status) {
                true -> context.getString(R.string.message_email_sent)
                false -> getMessage(rootObject)
            }

            listener.onFinish(status, message)

        } catch (ex: JSONException) {
            // A body that is not valid JSON ends as a failure carrying the parser's message.
            captureException(TAG, ex, "sendFile() error")
            listener.onFinish(false, "JSON error: ${ex.message}")
        }
    }

    private fun handleFileError(
        listener: Services.OnFinished,
        error: VolleyError
    ) {
        val networkResponse = error.networkResponse

        // An HTTP error passes its status code and body to the listener. A failure without a
        // response, such as a connection error, passes only the exception message.
        if (networkResponse != null) {
            val statusCode = networkResponse.statusCode
            val responseBody = String(networkResponse.data)
            Log.e(TAG, "HTTP $statusCode — $responseBody")
            listener.onFinish(false, "Error $statusCode: $responseBody")

        } else {
            Log.e(TAG, "VolleyError sin networkResponse", error)
            val errorMessage = "Unknown error: ${error.message}"
            listener.onFinish(false, errorMessage)
        }
    }

    companion object {

        const val AWS_SEND_CODE = "aws-send-code"
        const val SUBJECT = "subject"
        const val APP_NAME = "app_name"
        const val ICON_NAME = "icon_name"
        const val SUPPORT_EMAIL = "support_email"
        const val SEARCH = "search"
        const val TAG = "REQUEST_EMAIL"
        const val FILE = "file"
        const val FILE_NAME = "file_name"

        /**
         * Here the message callback of RequestManager always counts as success.
         */
        private fun handleCodeMessage(listener: Services.OnFinished, message: String) {
            listener.onFinish(true, message)
        }

        private fun handleCodeError(listener: Services.OnFinished, ex: Exception) {
            val errorMessage = "sendCode() error: ${ex.message}"
            listener.onFinish(false, errorMessage)
        }
    }
}
