package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

import androidx.core.content.edit

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class RequestS3(val context: Context) : Services() {

    /**
     * Read once when the instance is built, so a token saved later is not seen by this instance.
     * It is an empty string when no token is stored.
     */
    private var token = context.getPreferences().getString("key_token", "") ?: ""
    private val fileManager = FileManager(context)
    internal val db = AppDB.getInstance(context)
    /**
     * Shared across calls on this instance. Only upload() assigns it, and getMultipartBody() reads
     * it. A body built before any upload() therefore sends the text "null" as fk_subscription.
     */
    internal var entitySubscription : EntitySubscription? = null

    /**
     * Downloads a file from S3 storage and processes it as a Bitmap.
     *
     * First requests the public URL for the file; once the URL is obtained, the file
     * content is downloaded, decoded to a Bitmap and saved locally.
     *
     * @param email The email address of the user who owns the file
     * @param fileName The name of the file to download
     * @param isProfile Whether this is a profile picture (true) or a regular picture (false)
     * @param callback Receives the downloaded Bitmap (null if the download fails)
     */
    fun download(email: String, fileName: String, isProfile: Boolean, callback: (Bitmap?) -> Unit) {
        Log.i(TAG, "download(): $fileName")
        getPublicUrl(email, fileName) { success, url ->
            if (success) {
                if (url.isNotEmpty()) {
                    Log.i(TAG, "download(): $url")
                    requestFileWithURL(url, fileName, isProfile, callback)
                } else {
                    Log.e(TAG, "download(): URL is empty for $fileName")
                    callback.invoke(null)
                }
            } else {
                Log.e(TAG, "download(): $url")
                callback.invoke(null)
            }
        }
    }

    /**
     * Uploads a picture to S3 storage.
     *
     * Looks up the picture by [nameFile] to find its user and subscription, sends the file
     * together with the picture to replace, deletes the replaced local file on success and
     * reports the server's result to [listener] on the main thread.
     *
     * @param file The File to upload
     * @param nameFile The name of the picture record in the local database
     * @param pkPictureDelete The primary key of the picture to be replaced (0 if none)
     * @param listener Receives the success status and the server's message
     */
    fun upload(file: File, nameFile: String, pkPictureDelete: Int, listener: Services.OnFinished) {
        Log.i(TAG, "upload(): ${file.absolutePath}")
        // Each call starts its own scope that no lifecycle owns, so the work and the listener call
        // run even after the caller is gone.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                /* Get picture info */
                val picture = db.daoPictures().getByName(nameFile)

                /* Get user */
                val user = db.daoUser().get(picture.fk_user)
                // Must be assigned before getRequest() below, because getMultipartBody() reads
                // this field instead of taking a parameter.
                entitySubscription = db.daoSubscriptions().getByFkUser(picture.fk_user)
                if (user == null || entitySubscription == null) {
                    // When both are missing, only the user error is reported.
                    val message = if (user == null) "User email is required!" else "fk_subscription is required!"
                    Log.e(TAG, "upload(): $message")
                    notifyFinish(listener, false, message)
                    return@launch
                }
                /* Create multipart request */
                val itemToDelete = db.daoPictures().get(pkPictureDelete)
                val request = getRequest(file, user.email, user.pk_user, pkPictureDelete, itemToDelete?.name)

                /* Send request */
                val okHttpClient = OkHttpClient()
                // execute() blocks, which is why this runs on the IO dispatcher. use() closes the
                // response even when parsing throws.
                okHttpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        /* Delete replaced picture from disk */
                        deleteFile(pkPictureDelete)

                        // Both helpers use peekBody(), so the body is not consumed and can be read
                        // twice.
                        val success = getHttpSuccess(response)
                        val message = getHttpMessage(response)
                        Log.i(TAG, "uploadProfile(): $success -> $message")
                        notifyFinish(listener, success, message)
                    } else {
                        Log.e(TAG, "upload(): ${response.message}")
                        notifyFinish(listener, false, "Error: ${response.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "upload(): Exception", e)
                // localizedMessage can be null, for example for exceptions built without a
                // message.
                val error = e.localizedMessage ?: "Unknown error!"
                notifyFinish(listener, false, error)
            }
        }
    }

    /**
     * Uploads the current user's profile picture to S3 storage.
     *
     * Runs in a background coroutine: fetches the current user, builds the multipart
     * request, executes it and reports the server's result to [listener] on the main thread.
     *
     * @param file The profile picture to upload
     * @param nameDelete The name of the previous profile picture, sent as "name_delete" (can be null)
     * @param listener Receives the success status and a status or error message
     *
     * @see getMultipartBody
     */
    fun uploadProfile(file: File, nameDelete: String?, listener: Services.OnFinished) {
        Log.i(TAG, "uploadProfile(): ${file.absolutePath}")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                /* Get user */
                val user = DbQuery(context).entityUser
                if (user == null) {
                    Log.e(TAG, "upload(): User email is required!")
                    notifyFinish(listener, false, "User email is required!")
                    return@launch
                }
                /* Create multipart request */
                val request = getRequest(file, user.email, null, 0, nameDelete)

                /* Send request */
                val okHttpClient = OkHttpClient()
                okHttpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        /* Mark the profile as updated */
                        context.getPreferences().edit {
                            // Set on any 2xx status, whatever the body's "success" value is.
                            putBoolean("update_profile", true)
                        }

                        val success = getHttpSuccess(response)
                        val message = getHttpMessage(response)
                        Log.i(TAG, "uploadProfile(): $success -> $message")
                        notifyFinish(listener, success, message)
                    } else {
                        Log.e(TAG, "upload(): ${response.message}")
                        notifyFinish(listener, false, "Error: ${response.message}")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "uploadProfile(): Exception", e)
                notifyFinish(listener, false, e.localizedMessage ?: "Unknown error!")
            }
        }
    }

    /**
     * Invokes [listener] with the given result on the main thread.
     */
    suspend fun notifyFinish(listener: Services.OnFinished, success: Boolean, message: String) {
        // Callers run on IO, so this switch keeps listener code on the main thread.
        withContext(Dispatchers.Main) {
            listener.onFinish(success, message)
        }
    }

    /**
     * Deletes a file from S3 storage through the API.
     *
     * @param email The email address of the user who owns the file
     * @param fileName The name of the file to delete
     * @param pkPicture The primary key of the picture record
     * @param fkSubscription The foreign key reference to the user's subscription
     * @param fkUser The foreign key reference to the user
     * @param listener Receives the success status and the server's message
     */
    @Throws(JSONException::class)
    fun delete(email: String, fileName: String, pkPicture: Int, fkSubscription: Int, fkUser: Int, listener: Services.OnFinished) {
        Log.i(TAG, "delete()")

        val jsonObject = JSONObject().apply {
            put("email", email)
            put("name", fileName)
            put("pk_picture", pkPicture)
            put("fk_subscription", fkSubscription)
            put("fk_user", fkUser)
        }

        val params = getParams("aws-delete", jsonObject)
        send(context, URL, params, { json, success ->
            listener.onFinish(success, getMessage(json))
        }, listener)
    }

    /**
     * Retrieves a public URL for a file stored in S3 storage.
     *
     * Sends the email and file name with the "aws-public-url" event; the listener receives
     * the "url" field of the response's "data" object.
     *
     * @param email The email address of the user who owns the file
     * @param fileName The name of the file for which to get the public URL
     * @param listener Receives the success status and the URL
     */
    fun getPublicUrl(email: String, fileName: String, listener: Services.OnFinished) {
        Log.i(TAG, "getPublicUrl(): $email, $fileName")

        val jsonObject = JSONObject().apply {
            put("email", email)
            put("name", fileName)
        }

        val params = getParams("aws-public-url", jsonObject)
        send(context, URL, params, { json, success ->
            listener.onFinish(success, getString(getJsonObject(json, "data"), "url"))
        }, listener)
    }

    /**
     * Downloads a file from a public URL and converts it to a Bitmap.
     *
     * @param url The URL pointing to the file to download
     * @param fileName The local name to be assigned to the downloaded file
     * @param isProfile Whether this is a profile picture (affects storage location)
     * @param callback Receives the downloaded Bitmap (null if the download fails)
     *
     * Runs on the IO dispatcher: executes the request, decodes the body to a Bitmap,
     * saves it locally and invokes the callback on the Main dispatcher.
     */
    private fun requestFileWithURL(url: String, fileName: String, isProfile: Boolean, callback: (Bitmap?) -> Unit) {
        Log.i(TAG, "requestFileWithURL: $url")

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = Request.Builder().url(url).build()
                val client = OkHttpClient()
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        Log.i(TAG, "requestFileWithURL(): Successful download!")
                        // A null body or undecodable bytes give a null bitmap, since decodeStream
                        // returns null rather than throwing. The callback then gets null even
                        // though the HTTP call succeeded.
                        val bitmap = response.body?.byteStream()?.let { stream ->
                            BitmapFactory.decodeStream(stream)
                        }

                        /* Save picture to folder */
                        saveBitmapAsFile(bitmap, fileName, isProfile)

                        withContext(Dispatchers.Main) {
                            callback(bitmap)
                        }
                    } else {
                        Log.e(TAG, "requestFileWithURL(): ${response.message}")
                        withContext(Dispatchers.Main) {
                            callback(null)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "requestFileWithURL(): ", e)
                withContext(Dispatchers.Main) {
                    callback(null)
                }
            }
        }
    }

    /**
     * Extracts the "success" field from an HTTP response's JSON body.
     *
     * @param response The OkHttp Response containing the server response
     * @return The success status, or false if parsing fails
     *
     * @note Uses [Long.MAX_VALUE] as byte count to read the entire response body
     */
    private fun getHttpSuccess(response: Response) : Boolean {
        return try {
            // Long.MAX_VALUE copies the whole body into memory.
            val body = response.peekBody(Long.MAX_VALUE).string()
            // optBoolean gives false when "success" is missing or not a boolean.
            JSONObject(body).optBoolean("success")
        } catch (e: JSONException) {
            captureException(TAG, e, "getHttpSuccess()")
            false
        }
    }

    /**
     * Extracts the "message" field from an HTTP response's JSON body.
     *
     * @param response The OkHttp Response containing the server response
     * @return The message, or an empty string if missing or parsing fails
     *
     * @note Uses [Long.MAX_VALUE] as byte count to read the entire response body
     */
    private fun getHttpMessage(response: Response) : String {
        return try {
            val body = response.peekBody(Long.MAX_VALUE).string()
            Log.i(TAG, "response: $body")

            val json = JSONObject(body)
            // A JSON null would come back from getString() as the text "null", so it is turned
            // into an empty string instead.
            if (json.has("message") && !json.isNull("message")) {
                json.getString("message")
            } else {
                ""
            }
        } catch (e: JSONException) {
            captureException(TAG, e, "getHttpMessage()")
            ""
        }
    }

    /**
     * Builds the POST request with multipart form data for the upload endpoint.
     *
     * @param file The file to be uploaded
     * @param email User's email address
     * @param fkUser User's foreign key
     * @param pkPictureDelete Primary key of picture to delete (0 if none)
     * @param nameDelete Name of picture to delete (null if none)
     * @return OkHttp Request ready for execution
     *
     * Headers included:
     * - X-Token: Authentication token
     * - User-Id: Current user's primary key
     * - Email: Current user's email address
     * - os: "android" identifier
     */
    private fun getRequest(file: File, email: String?, fkUser: Int?, pkPictureDelete: Int, nameDelete: String?) : Request {
        val requestBody = getMultipartBody(file, email, fkUser, pkPictureDelete, nameDelete)
        // Headers use the current user from DbQuery, not the email and fkUser passed in. In
        // upload() the two can differ. With no current user, both headers carry the text "null".
        val user = DbQuery(context).entityUser
        return Request.Builder()
            .url("${URL}/upload")
            .header("X-Token", token)
            .header("User-Id", user?.pk_user.toString())
            .header("Email", user?.email.toString())
            .header("os", "android")
            .post(requestBody)
            .build()
    }

    /**
     * Creates the multipart request body containing the file and its metadata.
     *
     * Multipart structure:
     * - event: "aws-upload"
     * - file: The file data with MIME type "image/jpeg"
     * - name: Filename of the uploaded file
     * - email: User's email (empty string if null)
     * - fk_subscription: Subscription identifier
     * - fk_user: User's primary key reference
     * - pk_picture_delete: Primary key of picture to delete (0 if none)
     * - name_delete: Name of picture to delete (empty string if none)
     */
    fun getMultipartBody(file: File, email: String?, fkUser: Int?, pkPictureDelete: Int, nameDelete: String?) : MultipartBody {
        val type = "image/jpeg".toMediaTypeOrNull()
        // A null subscription becomes the text "null", not an empty part.
        val fkSubscription = entitySubscription?.pk_subscription.toString()
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("event", "aws-upload")
            .addFormDataPart("file", file.absolutePath, file.asRequestBody(type))
            .addFormDataPart("name", file.name)
            .addFormDataPart("email", email ?: "")
            .addFormDataPart("fk_subscription", fkSubscription)
            .addFormDataPart("fk_user", fkUser.toString())
            .apply {
                // Zero and negative keys are both sent as "0". For example, -3 gives "0".
                addFormDataPart("pk_picture_delete", if (pkPictureDelete > 0) "$pkPictureDelete" else "0")
                addFormDataPart("name_delete", nameDelete ?: "")
            }
            .build()
    }

    companion object {
        const val TAG = "REQUEST_S3"
        /**
         * JSON events are posted here; uploads go to "$URL/upload".
         */
        const val URL = "https://storage-api.example/aws"
        const val AWS = "aws"
    }

    /**
     * Saves a downloaded bitmap as a file in the appropriate folder.
     *
     * @param bitmap The Bitmap to save (can be null)
     * @param fileName The name to assign to the saved file
     * @param isProfile Whether to save into the profile folder instead of the pictures folder
     *
     * @note Nothing is written if the file already exists; a null bitmap is logged as an error
     * @note The actual file saving is delegated to [FileManager.saveBitmapAsFile]
     */
    private fun saveBitmapAsFile(bitmap: Bitmap?, fileName: String, isProfile: Boolean) {
        Log.i(TAG, "saveBitmapAsFile(): $fileName")
        val folder = if (isProfile) fileManager.getFolderProfile() else fileManager.getFolderPictures()
        val outputFile = File(folder, fileName)

        // An existing file is never overwritten, so a newer download under the same name is
        // dropped.
        if (outputFile.exists()) {
            Log.i(TAG, "$fileName already exist in pictures folder!")
            return
        } else {
            if (bitmap != null) {
                fileManager.saveBitmapAsFile(outputFile, bitmap)
            } else {
                Log.e(TAG, "bitmap si null.")
            }
        }
    }

    /**
     * Deletes a file from local storage based on its primary key reference.
     *
     * @param pkPictureDelete Primary key of the picture to delete
     *                        (no operation if pkPictureDelete <= 0)
     *
     * @note Deletion only happens if the picture exists in the database
     *       and the corresponding file exists in the pictures folder
     */
    private fun deleteFile(pkPictureDelete: Int) {
        // 0 or a negative key means no picture is being replaced.
        if (pkPictureDelete > 0) {
            db.daoPictures().get(pkPictureDelete)?.let { picture ->
                val file = File(fileManager.getFolderPictures(), picture.name)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}
