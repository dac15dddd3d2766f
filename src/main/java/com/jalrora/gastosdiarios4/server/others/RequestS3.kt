/*
 * Moves pictures between the device and a server endpoint under Services.URL_ROOT/aws. Downloads
 * run in two steps: getPublicUrl asks the server for a URL through the inherited send, then
 * requestFileWithURL fetches the image with OkHttp on the IO dispatcher, caches it on disk and
 * hands the Bitmap back on the main thread. Uploads read user and subscription rows from AppDB,
 * build a multipart POST with getRequest, read the JSON "success" and "message" fields of the
 * reply and report through OnFinished on the main thread. The entitySubscription field is shared
 * state: upload sets it before building the body, and getMultipartBody reads it.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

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

import unnamed.CommonUtils

class RequestS3(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)
    private val fileManager = FileManager(context)
    /**
     * Written only by upload and read by getMultipartBody; uploadProfile never assigns it, so a
     * profile upload sends whatever an earlier upload on this instance left here, or the text
     * "null".
     */
    private var entitySubscription: EntitySubscription? = null
    /**
     * Read once when the object is built, so a token saved to preferences later is not seen by
     * this instance.
     */
    private var token = getPreferences(context).getString("key_token", "") ?: ""

    fun download(email: String, fileName: String, isProfile: Boolean,
                 callback: (Bitmap?) -> Unit) {
        Log.i(TAG, "download(): $fileName")
        // On a failed lookup or an empty URL the callback gets null right away, and no network
        // fetch of the file is made.
        getPublicUrl(email, fileName, OnFinished { isSuccess, url ->
            if (isSuccess) {
                if (url.isNotEmpty()) {
                    CommonUtils.logInfo("download(): ", url, TAG)
                    requestFileWithURL(url, fileName, isProfile, callback)
                } else {
                    Log.e(TAG, "download(): URL is empty for $fileName")
                    callback(null)
                }
            } else {
                Log.e(TAG, "download(): $url")
                callback(null)
            }
        })
    }

    private fun requestFileWithURL(url: String, fileName: String, isProfile: Boolean,
                                   callback: (Bitmap?) -> Unit) {
        Log.i(TAG, "requestFileWithURL: $url")
        // Each call starts its own scope, which nothing cancels, so the blocking execute below can
        // run on IO without blocking the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val request = Request.Builder().url(url).build()
                OkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        Log.i(TAG, "requestFileWithURL(): Successful download!")
                        // The bitmap is null when the body is missing or its bytes do not decode
                        // as an image; the callback then receives null even though the HTTP status
                        // was 2xx.
                        val bitmap = response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }
                        // Runs before the callback, so the file is already written or skipped when
                        // the caller gets the bitmap.
                        saveBitmapAsFile(bitmap, fileName, isProfile)
                        //Return the bitmap in the main thread
                        withContext(Dispatchers.Main) { callback(bitmap) }
                    } else {
                        Log.e(TAG, "requestFileWithURL(): ${response.message}")
                        withContext(Dispatchers.Main) { callback(null) }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "requestFileWithURL(): ", e)
                withContext(Dispatchers.Main) { callback(null) }
            }
        }
    }

    /**
     * Save picture as a local file.
     */
    private fun saveBitmapAsFile(bitmap: Bitmap?, fileName: String, isProfile: Boolean) {
        CommonUtils.logInfo("saveBitmapAsFile(): ", fileName, TAG)
        // Profile pictures and ordinary pictures go to different folders, chosen by isProfile.
        val folder: File? = if (isProfile) { fileManager.folderProfile } else { fileManager.folderPictures }
        val file = File(folder, fileName)
        // An existing file with this name is kept as is, so a later download of the same name does
        // not replace the cached copy.
        if (file.exists()) {
            Log.i(TAG, "$fileName already exist in pictures folder!")
        } else {
            if (bitmap != null) {
                fileManager.saveBitmapAsFile(file, bitmap)
            } else {
                Log.e(TAG, "bitmap si null.")
            }
        }
    }

    /**
     * Looks up the picture row by nameFile, its owner and that owner's subscription, then posts
     * the file; pkPictureDelete names the picture row being replaced.
     */
    fun upload(file: File, nameFile: String, pkPictureDelete: Int, listener: OnFinished) {
        Log.i(TAG, "upload(): ${file.absolutePath}")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val entityPicture = db.daoPictures().getByName(nameFile)
                val entityUser = db.daoUser().get(entityPicture.fk_user)
                // Must be set before getRequest below, because getMultipartBody reads the
                // fk_subscription value from this field.
                entitySubscription = db.daoSubscriptions().getByFkUser(entityPicture.fk_user)
                if (entityUser == null || entitySubscription == null) {
                    val message = if (entityUser == null) "User email is required!" else "fk_subscription is required!"
                    Log.e(TAG, "upload(): $message")
                    notifyFinish(listener, false, message)
                    return@launch
                }
                // Null when pkPictureDelete matches no row (for example 0), and name_delete is
                // then sent as an empty string.
                val deletePicture = db.daoPictures().get(pkPictureDelete)
                val request = getRequest(file, entityUser.email, entityUser.pk_user, pkPictureDelete,
                    deletePicture?.name)
                OkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        //Picture was uploaded successfully, then delete the old version via its pk_picture
                        deleteFile(pkPictureDelete)
                        // The old local file was already removed above for any 2xx status, even if
                        // this JSON flag turns out false.
                        val isSuccess = getHttpSuccess(response)
                        val message = getHttpMessage(response)
                        Log.i(TAG, "uploadProfile(): $isSuccess -> $message")
                        notifyFinish(listener, isSuccess, message)
                    } else {
                        Log.e(TAG, "upload(): ${response.message}")
                        notifyFinish(listener, false, "Error: ${response.message}")
                    }
                }
            } catch (error: Exception) {
                Log.e(TAG, "upload(): Exception", error)
                val message = error.localizedMessage ?: "Unknown error!"
                notifyFinish(listener, false, message)
            }
        }
    }

    fun uploadProfile(file: File, nameDelete: String?, listener: OnFinished) {
        Log.i(TAG, "uploadProfile(): ${file.absolutePath}")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Uses the app's current user instead of a picture's owner, since a profile
                // picture has no picture row here.
                val entityUser = DbQuery(context).entityUser
                if (entityUser == null) {
                    val message = "User email is required!"
                    Log.e(TAG, "upload(): $message")
                    notifyFinish(listener, false, message)
                    withContext(Dispatchers.Main) { listener.onFinish(false, message) }
                    return@launch
                }

                // fkUser is passed as null, so the fk_user form part carries the text "null", and
                // pkPictureDelete 0 becomes "0".
                val request = getRequest(file, entityUser.email, null, 0, nameDelete)
                OkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        //New picture of profile was uploaded successfully,
                        // then delete the old profile picture to avoid getting the old one
                        getPreferences(context).edit().putBoolean("update_profile", true).apply()
                        //Picture uploaded successfully
                        val isSuccess = getHttpSuccess(response)
                        // The update_profile preference was already set to true above for any 2xx
                        // response, whatever success value the body holds.
                        val message = getHttpMessage(response)
                        Log.i(TAG, "uploadProfile(): $isSuccess -> $message")
                        notifyFinish(listener, isSuccess, message)
                    } else {
                        Log.e(TAG, "upload(): ${response.message}")
                        notifyFinish(listener, false, "Error: ${response.message}")
                    }
                }
            } catch (error: Exception) {
                Log.e(TAG, "uploadProfile(): Exception", error)
                val message = error.localizedMessage ?: "Unknown error!"
                notifyFinish(listener, false, message)
            }
        }
    }

    /**
     * Listeners are called on the main thread; being suspend, this can only be called from a
     * coroutine.
     */
    suspend fun notifyFinish(listener: OnFinished, isSuccess: Boolean, message: String) {
        withContext(Dispatchers.Main) { listener.onFinish(isSuccess, message) }
    }

    private fun getRequest(file: File, email: String?, fkUser: Int?, pkPictureDelete: Int,
                           nameDelete: String?): Request {
        // The email and fkUser arguments only reach the body; the User-Id and Email headers come
        // from the current user in DbQuery and read "null" when there is none.
        val multipartBody = getMultipartBody(file, email, fkUser, pkPictureDelete, nameDelete)
        val entityUser = DbQuery(context).entityUser
        return Request.Builder()
            .url("$URL/upload")
            .header("X-Token", "$token")
            .header("User-Id", "${entityUser?.pk_user}")
            .header("Email", "${entityUser?.email}")
            .header("os", "android")
            .post(multipartBody)
            .build()
    }

    /**
     * Builds the upload form; the file part's filename is the absolute path while the name part is
     * only the file's own name.
     */
    fun getMultipartBody(
        file: File,
        email: String?,
        fkUser: Int?,
        pkPictureDelete: Int,
        nameDelete: String?,
    ): MultipartBody {
        val contentType = "image/jpeg".toMediaTypeOrNull()
        // A null subscription turns into the string "null", since toString is called on a nullable
        // value.
        val fkSubscription = entitySubscription?.pk_subscription.toString()
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("event", "$AWS-upload")
            .addFormDataPart("file", file.absolutePath, file.asRequestBody(contentType))
            .addFormDataPart("name", file.name)
            .addFormDataPart("email", email ?: "")
            .addFormDataPart("fk_subscription", fkSubscription)
            .addFormDataPart("fk_user", "$fkUser")
            .addFormDataPart("pk_picture_delete", if (pkPictureDelete > 0) "$pkPictureDelete" else "0")
            .addFormDataPart("name_delete", nameDelete ?: "")
            .build()
    }

    private fun getHttpMessage(response: Response): String {
        try {
            var msg = ""
            // peekBody buffers the whole body without consuming it, so getHttpSuccess and this
            // method can each read the same response.
            val body = response.peekBody(Long.MAX_VALUE)
            val stringBody = body.string()
            Log.i(TAG, "response: $stringBody")
            val jsonObject = JSONObject(stringBody)
            // A missing key or a JSON null yields the empty message.
            if (jsonObject.has("message") && !jsonObject.isNull("message")) {
                msg = jsonObject.getString("message")
            }
            return msg
        } catch (error: JSONException) {
            // A body that is not a JSON object is reported and turned into an empty message.
            captureException(TAG, error, "getHttpMessage()")
        }
        return ""
    }

    private fun getHttpSuccess(response: Response): Boolean {
        try {
            val body = response.peekBody(Long.MAX_VALUE)
            val jsonObject = JSONObject(body.string())
            // optBoolean gives false when the key is missing.
            return jsonObject.optBoolean("success")
        } catch (error: JSONException) {
            captureException(TAG, error, "getHttpSuccess()")
        }
        return false
    }

    /**
     * Delete picture from AWS server
     */
    fun delete(email: String, fileName: String, pkPicture: Int, fkSubscription: Int, fkUser: Int,
               listener: OnFinished) {
        // Packs the picture's identifiers into JSON and sends them as an aws-delete request; the
        // reply's message and success flag go to the listener.
        Log.i(TAG, "delete()")
        val json = JSONObject()
        json.put("email", email)
        json.put("name", fileName)
        json.put("pk_picture", pkPicture)
        json.put("fk_subscription", fkSubscription)
        json.put("fk_user", fkUser)
        val params = getParams("aws-delete", json)
        send(context, URL, params, { jsonResponse, isSuccess ->
            listener.onFinish(isSuccess, getMessage(jsonResponse))
        }, listener)
    }

    /**
     * Delete the local file of the picture that was replaced on the server
     */
    private fun deleteFile(pkPictureDelete: Int) {
        // Values of zero or below mean nothing was replaced, so no lookup is done.
        if (pkPictureDelete > 0) {
            val pictureToDelete = db.daoPictures().get(pkPictureDelete)
            if (pictureToDelete != null) {
                // Only the pictures folder is checked, never the profile folder.
                val file = File(fileManager.folderPictures, pictureToDelete.name)
                if (file.exists()) {
                    // The result of delete is ignored, so a file that cannot be removed goes
                    // unreported.
                    file.delete()
                }
            }
        }
    }

    /**
     * Request the public URL of the file to download.
     */
    fun getPublicUrl(email: String, fileName: String, listener: OnFinished) {
        Log.i(TAG, "getPublicUrl(): $email, $fileName")
        val json = JSONObject()
        json.put("email", email)
        json.put("name", fileName)
        val params = getParams("aws-public-url", json)
        // The URL is taken from the "url" key inside the response's "data" object and passed on as
        // the listener's message.
        send(context, URL, params, { jsonResponse, isSuccess ->
            listener.onFinish(isSuccess, getString(getJsonObject(jsonResponse, "data"), "url"))
        }, listener)
    }

    companion object {
        const val AWS = "aws"
        const val TAG = "REQUEST_S3"
        /**
         * A getter instead of a stored value, so the address is rebuilt from Services.URL_ROOT on
         * each access; uploads post to this value plus "/upload".
         */
        val URL get() = "${Services.URL_ROOT}/aws"
    }
}
