/*
 * Keeps pictures in step with a server. To download, it first asks for a public URL, then fetches
 * the image with a Volley ImageRequest and saves it to the profile or pictures folder. Uploads go
 * out as multipart requests that carry form parameters and the file bytes. It also deletes a
 * movement's pictures by name and key, and sets server_confirm on local rows that the server
 * lists. The user row is read once at construction, and its email is reused across requests. Most
 * public entry points first check canSendRequest, then report through listener callbacks.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import com.android.volley.VolleyError
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.models.ModelPicture
import com.jalrora.gastosdiarios4.server.Parameters
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.VolleyMultipartRequest
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * fkUser and fkSubscription are sent with every upload, delete and unconfirmed-list payload.
 * fkUser also selects the user row read at construction.
 */
class RequestPicture(private val context: Context, private val fkUser: Int, private val fkSubscription: Int) : Services() {

    private val TAG = "REQUEST_PICTURE"
    private val VERSION = "version"
    private val PROFILE = "profile"
    private val UPLOAD = "upload"
    private val SEARCH = "search"
    val DOWNLOAD = "download"
    private val NAME_DELETE = "name_delete"
    private val LIST_NAMES = "list_names"
    private val PK_PICTURES = "pk_pictures"
    private val DELETE_LIST = "delete_list"
    private val PUBLIC_URL = "public_url"
    private val UNCONFIRMED_PICTURES = "unconfirmed_pictures"
    private val database: AppDB = AppDB.getInstance(context)
    private val requestManager: RequestManager = RequestManager(context)
    /**
     * Read once here, so later changes to the stored user, such as a new photo name, are not seen
     * by this instance.
     */
    private val entityUser: EntityUser = database.daoUser().get(fkUser)
    private val fileManager: FileManager = FileManager(context)
    val parameters: Parameters = Parameters(context)
    /**
     * Shared state: getListPictures clears and refills this list and returns the same object, so a
     * second call replaces what an earlier caller is holding.
     */
    private var listModelPictures: MutableList<ModelPicture> = mutableListOf()
    /**
     * Used as the sender email for profile uploads, for the params of every ImageRequest, and for
     * the unconfirmed-pictures query.
     */
    val emailUser: String = entityUser.getEmail()

    /**
     * Downloads the stored user's profile photo only when it has a name and is not already on
     * disk. Otherwise it returns without making a request.
     */
    fun requestDownloadProfile(listener: OnFinishedDownload) {

        Log.i(TAG, "requestDownloadProfile()")

        if (canSendRequest(context)) {

            val photoName = entityUser.getPhoto_name()

            // An empty name means the user has no profile photo to fetch.
            if (photoName.isNotEmpty()) {

                val fileProfile = fileManager.getFileProfile(entityUser.getPhoto_name())

                // A profile file already on disk is reused and no network call is made.
                if (!fileProfile.exists()) {

                    val email = entityUser.getEmail()
                    // With true, the nested data object carries profile "1", so the server
                    // resolves the name as a profile photo.
                    val params = getParams(photoName, email, true)

                    requestManager.getPublicURL(params,
                            { response: JSONObject, success: Boolean, _: String ->

                                if (success) {

                                    // The public URL comes from the response's "data" field. An
                                    // empty value makes requestPicture answer null right away.
                                    val publicURL = getString(response, "data")

                                    requestPicture(photoName, publicURL,
                                            OnFinishedDownload { bitmap: Bitmap? ->

                                                if (bitmap != null) {
                                                    // Saved into the profile folder. saveBitmapAsFile
                                                    // leaves any existing file in place.
                                                    saveBitmapAsFile(photoName, bitmap, true)
                                                }

                                                listener.onFinish(bitmap)
                                            })
                                }
                            },

                            { _: String -> listener.onFinish(null) },

                            { e: Exception ->
                                captureException(TAG, e, "requestDownloadProfile()")
                            })
                }
            }

            return
        }

        listener.onFinish(null)
    }

    /**
     * Two steps: fetch a public URL for photoName, then download that URL as a bitmap. The profile
     * flag sent to the server is "0" here; isProfile only picks the folder the bitmap is saved to.
     */
    fun requestDownload(photoName: String, email: String, isProfile: Boolean, listener: OnFinishedDownload) {

        Log.i(TAG, "requestDownload()")

        if (canSendRequest(context)) {

            val params = getParams(photoName, email, false)

            requestManager.getPublicURL(params,

                    { response: JSONObject, success: Boolean, message: String ->

                        if (success) {

                            val publicURL = getString(response, "data")

                            Log.i(TAG, "urlPublic: $publicURL")

                            requestPicture(photoName, publicURL,
                                    OnFinishedDownload { bitmap: Bitmap? ->
                                        saveBitmapAsFile(photoName, bitmap, isProfile)
                                        // Runs after the save attempt. A null bitmap is only
                                        // logged by saveBitmapAsFile, so the listener still
                                        // receives null.
                                        listener.onFinish(bitmap)
                                    })
                        }

                        else {
                            Log.e(TAG, "requestDownload: $message")
                            listener.onFinish(null)
                        }
                    },

                    { _: String -> listener.onFinish(null) },

                    { e: Exception ->
                        captureException(TAG, e, "requestDownload()")
                    })

            return
        }

        listener.onFinish(null)
    }

    private fun requestPicture(photoName: String, urlPublic: String, listener: OnFinishedDownload) {

        // Guards the case where the URL lookup returned no "data". The listener gets null and no
        // request is sent.
        if (urlPublic.isEmpty()) {
            listener.onFinish(null)
            return
        }

        Log.i(TAG, "requestPicture()")
        Log.i(TAG, urlPublic)

        // The success and error callbacks both end in listener.onFinish, so each request that is
        // sent reports exactly once.
        val request : ImageRequest = object : ImageRequest(urlPublic,

                { bitmap: Bitmap? -> listener.onFinish(bitmap) },

                0, 0,

                ImageView.ScaleType.CENTER_CROP,

                Bitmap.Config.RGB_565,

                { e: VolleyError? ->
                    AppLogger.LogWriter.logError("requestPicture(): ", e?.message, TAG)
                    captureException(TAG, e, "requestPicture()")
                    listener.onFinish(null)
                }) {

            override fun getHeaders(): Map<String, String?> = parameters.getHeadersMultiPart()

            override fun getParams(): Map<String?, String?> = getMapParams(DOWNLOAD, 0, emailUser, photoName, null, false)

        }

        sendRequest(context, request,2000)
    }

    /**
     * Writes the bitmap under fileName in the profile or pictures folder. Existing files are never
     * overwritten.
     */
    private fun saveBitmapAsFile(fileName: String, bitmap: Bitmap?, isProfile: Boolean) {

        AppLogger.LogWriter.logInfo("saveBitmapAsFile(): ", fileName, TAG)

        val folder = if (isProfile) fileManager.getFolderProfile() else fileManager.getFolderPictures()
        val file = File(folder, fileName)

        // This check makes repeated downloads of the same name harmless, for example when
        // startDownload revisits a picture already on disk.
        if (file.exists()) {
            Log.i(TAG, "$fileName already exist in pictures folder!")
            return
        }

        if (bitmap != null) {
            fileManager.saveBitmapAsFile(file, bitmap)
        }

        else {
            Log.e(TAG, "bitmap si null.")
        }
    }

    /**
     * When no request can be sent, this reports true with an empty message. When the file is
     * missing, it reports false with the path.
     */
    fun requestUpload(file: File, pkPicture: Int?, email: String, listener: OnFinished) {

        Log.i(TAG, "requestUpload()")

        if (canSendRequest(context)) {

            if (file.exists()) {
                // Int?.toString() of a null pkPicture gives the text "null", so that is what
                // pk_picture carries for a new picture. nameDelete is null here, so no name_delete
                // key is added.
                val mapParams = getMapParams(UPLOAD, pkPicture, email, file.name, null, false)
                // The whole file is loaded into memory as a single multipart part.
                val mapFiles = getByteData(file)

                requestManager.requestMultipart(mapParams, mapFiles, listener)
            }

            else {
                AppLogger.LogWriter.logInfo("FILE NOT FOUND: ", file.absolutePath, TAG)
                listener.onFinish(false, context.getString(R.string.message_file_not_found) + " " + file.path)
            }

            return
        }

        listener.onFinish(true, "")
    }

    /**
     * Unlike requestUpload, the email always comes from the stored user, pk_picture is "0" and
     * profile is "1". nameDelete is forwarded as name_delete.
     */
    fun requestUploadProfile(file: File, photoName: String, nameDelete: String, listener: OnFinished) {

        Log.i(TAG, "requestUploadProfile()")

        if (canSendRequest(context)) {

            if (file.exists()) {
                val mapParams: Map<String, String> = getMapParams(UPLOAD, 0, emailUser, photoName, nameDelete, true)
                val mapFiles = getByteData(file)

                requestManager.requestMultipart(mapParams, mapFiles, listener)
            }

            else {

                Log.i(TAG, "FILE NOT FOUND!")

                // As in requestUpload, a missing file is reported as a failure with the path
                // appended.
                listener.onFinish(false, context.getString(R.string.message_file_not_found) + " " + file.path)
            }

            return
        }

        listener.onFinish(true, "")
    }

    /**
     * Builds the multipart form fields. For example, getMapParams(UPLOAD, null, e, "a.jpg", null,
     * false) gives option "upload", version "ANDROID", profile "0", pk_picture "null" and name
     * "a.jpg", plus email, fk_user and fk_subscription, with no name_delete.
     */
    fun getMapParams(option: String, pkPicture: Int?, email: String, photoName: String?, nameDelete: String?, profile: Boolean): Map<String, String> {

        val map = HashMap<String, String>()
        map["request"] = "aws_file"
        map["database"] = "MAIN"
        map["option"] = option
        map[VERSION] = "ANDROID"
        map[PROFILE] = if (profile) "1" else "0"
        map["pk_picture"] = pkPicture.toString()
        // A null photoName becomes the text "null", not an absent field.
        map["name"] = photoName.toString()
        map["email"] = email
        map["fk_user"] = fkUser.toString()
        map["fk_subscription"] = fkSubscription.toString()

        if (nameDelete != null) {
            map[NAME_DELETE] = nameDelete
        }

        return map
    }

    /**
     * Only one part is produced, under the key "file". Its MIME type is "image/jpg" whatever the
     * file's extension.
     */
    private fun getByteData(actualFile: File): Map<String, VolleyMultipartRequest.DataPart> {

        val map: MutableMap<String, VolleyMultipartRequest.DataPart> = HashMap()

        val dataPart = VolleyMultipartRequest.DataPart(actualFile.name, getFileBytes(actualFile), "image/jpg")
        map["file"] = dataPart

        return map
    }

    private fun getFileBytes(actualFile: File): ByteArray {
        // The buffer is sized from length() narrowed to Int, and the bytes are read with one read
        // call into it.
        val size = actualFile.length().toInt()
        val bytes = ByteArray(size)

        try {
            FileInputStream(actualFile).use { stream -> stream.read(bytes) }
        }

        catch (e: IOException) {
            // After a failed read the exception is reported and the buffer is returned as
            // allocated, so the caller still uploads an array of the file's length.
            captureException(TAG, e, "getFileBytes")
        }

        return bytes
    }

    /**
     * Produces
     * {"request":"aws_file","database":"MAIN","option":"public_url","data":{name,email,version,profile}}
     * for getPublicURL.
     */
    private fun getParams(photoName: String, email: String, isProfile: Boolean): JSONObject {

        val params = JSONObject()

        try {
            params.put("request", "aws_file")
            params.put("database", "MAIN")
            params.put("option", PUBLIC_URL)
            params.put("data", getJson(photoName, email, isProfile))
        }

        catch (e: JSONException) {
            captureException(TAG, e, "getParams()")
        }

        return params
    }

    /**
     * org.json's put with a null value removes the key, so a null photoName or email simply leaves
     * that field out.
     */
    fun getJson(photoName: String?, email: String?, isProfile: Boolean): JSONObject {

        val jsonObject = JSONObject()

        try {
            jsonObject.put("name", photoName)
            jsonObject.put("email", email)
            jsonObject.put(VERSION, "ANDROID")
            jsonObject.put(PROFILE, if (isProfile) "1" else "0")
        }

        catch (e: JSONException) {
            captureException(TAG, e, "getJson()")
        }

        return jsonObject
    }

    /**
     * A delete request with no callback to the caller. It reads the movement's pictures from the
     * local database, so it must run while those rows still exist. Nothing is sent when the
     * movement has no pictures.
     */
    fun requestDelete(email: String, pk_movement: Int) {

        Log.i(TAG, "requestDelete()")

        if (canSendRequest(context)) {

            val files: List<EntityPicture> = database.daoPictures().getList(pk_movement)

            if (files.isNotEmpty()) {

                val params = getParamsDelete(email, files)

                // Responses are only logged and errors only reported, so the local state does not
                // depend on the outcome.
                val request : JsonObjectRequest = object : JsonObjectRequest(Method.POST, "delete", params,

                        { response: JSONObject ->
                            Log.i(TAG, "onResponse: $response")
                        },

                        { e: VolleyError ->
                            captureException(TAG, e, "delete()")
                        }) {

                    override fun getHeaders(): Map<String, String?> = parameters.getHeadersMultiPart()
                }

                sendRequest(context, request, 2000)
            }
        }
    }

    /**
     * Follows picture → movement → account → subscription → user. If any link is missing from the
     * lists or maps, the picture is dropped. For example, fk_movement 7 absent from listMovements
     * means no ModelPicture.
     */
    private fun addPictures(entityPicture: EntityPicture, listMovements: List<EntityMovement>, mapAccount: Map<Int, EntityAccount>, mapSubscription: Map<Int, EntitySubscription>, mapUser: Map<Int, EntityUser>) {

        val movement = listMovements.find { item: EntityMovement -> item.pk_movement == entityPicture.getFk_movement() }
        val account = movement?.getFk_account()?.let { mapAccount[it] }
        val subscription = account?.getFk_subscription()?.let { mapSubscription[it] }
        val user = subscription?.getFk_user()?.let { mapUser[it] }

        if (user != null) {
            listModelPictures.add(ModelPicture(entityPicture, user))
        }
    }

    private fun getListPictures(): List<ModelPicture> {

        val listPictures = database.daoPictures().getListAll()

        listModelPictures.clear()

        if (listPictures.isNotEmpty()) {
            val listAccounts: List<EntityAccount> = database.daoAccounts().getList()
            // Only movements with at least one picture missing on disk are loaded. So in
            // addPictures, a picture whose movement has no pending picture finds no movement and
            // is skipped.
            val listPkMovements = getListPkMovements(listPictures)
            val listMovements: List<EntityMovement> = database.daoMovements().getListByPkMovements(listPkMovements)
            val listUsers: List<EntityUser> = database.daoUser().getList()
            val listSubscription: List<EntitySubscription> = database.daoSubscriptions().getList()

            // associateBy keeps the last entry when keys repeat.
            val mapAccount = listAccounts.associateBy { it.pk_account }
            val mapSubscription = listSubscription.associateBy { it.pk_subscription }
            val mapUser = listUsers.associateBy { it.pk_user }

            for (entityPicture in listPictures) {
                addPictures(entityPicture, listMovements, mapAccount, mapSubscription, mapUser)
            }
        }

        return listModelPictures
    }

    /**
     * Queues a download for every picture resolvable to a user, with isProfile false, so results
     * land in the pictures folder. The callback ignores the bitmap because requestDownload has
     * already saved it.
     */
    fun startDownload() {

        Log.i(TAG, "startDownload()")

        if (canSendRequest(context)) {

            // This local shadows the field but refers to the same list object that getListPictures
            // returns.
            val listModelPictures = getListPictures()

            for (modelPicture in listModelPictures) {
                // the downloaded picture is saved to disk, the result itself is not needed here
                requestDownload(modelPicture.picture.name, modelPicture.user.email, false,
                        OnFinishedDownload { _: Bitmap? -> })
            }
        }
    }

    private fun getListPicturesPendingDownload(pictures: List<EntityPicture>): List<EntityPicture> {

        // A picture counts as pending when no file with its name exists in the pictures folder.
        return pictures.filter {
            val file = File(fileManager.getFolderPictures(), it.name)
            !file.exists()
        }
    }

    /**
     * Collects distinct movement keys of the pending pictures in first-seen order. For example,
     * fk_movement values [3, 3, 5] give [3, 5].
     */
    private fun getListPkMovements(pictures: List<EntityPicture>): ArrayList<Int> {

        val pkMovements = ArrayList<Int>()

        val listPicturesPendingDownload = getListPicturesPendingDownload(pictures)

        listPicturesPendingDownload.forEach {

            if (!pkMovements.contains(it.fk_movement)) {
                pkMovements.add(it.fk_movement)
            }
        }

        return pkMovements
    }

    //DELETE

    private fun getParamsDelete(email: String, files: List<EntityPicture>): JSONObject {

        // Delete payload: request "aws_file", option "delete_list", the user and picture data,
        // plus auth_params, which the other payloads built in this class lack.
        val params = JSONObject()

        try {
            params.put("request", "aws_file")
            params.put("database", "MAIN")
            params.put("option", DELETE_LIST)
            params.put("data", getJsonDelete(email, files))
            params.put("auth_params", requestManager.getJSONAuth())

        }

        catch (e: JSONException) {
            captureException(TAG, e, "getParamsDelete()")
        }

        return params
    }

    /**
     * Both arrays are built from the same list in the same order, so index i of list_names and
     * index i of pk_pictures describe the same picture.
     */
    private fun getJsonDelete(email: String, files: List<EntityPicture>): JSONObject? {

        val json = JSONObject()

        try {
            json.put("email", email)
            json.put("fk_subscription", fkSubscription)
            json.put("fk_user", fkUser)
            json.put(LIST_NAMES, getJsonArray(files) { it.name })
            json.put(PK_PICTURES, getJsonArray(files) { it.pk_picture })

        }

        catch (e: JSONException) {
            captureException(TAG, e, "getJsonDelete()")
        }

        return json
    }

    /**
     * Applies the selector to each picture in order. An empty list gives an empty array.
     */
    private fun getJsonArray(listPictures: List<EntityPicture>, fieldName: (EntityPicture) -> Any): JSONArray {
        val json = JSONArray()

        for (pk in listPictures) {
            json.put(fieldName(pk))
        }

        return json
    }

    // NUEVAS PHOTOS SIN CONFIRMAR //

    fun requestUnconfirmedList(listener: OnUnconfirmedFinished) {

        // Asks the server which pictures it now holds, then marks them confirmed locally before
        // notifying the listener.
        Log.i(TAG, "requestUnconfirmedList()")

        if (canSendRequest(context)) {

            val params = getParamsUnconfirmed()

            requestManager.read(params, 5000,

                    { response: JSONObject, success: Boolean, _: String ->

                        val jsonWishes = getData(response)
                        val message = getMessage(response)

                        // The local update runs whatever the success flag is, and before the
                        // listener is called.
                        updateUnconfirmedList(jsonWishes)

                        listener.onFinished(success, message)
                    },

                    { error: String -> listener.onFinished(false, error) },

                    { e: Exception? -> listener.onFinished(false, e?.message.toString()) })

            return
        }

        // Without a connection the listener gets a failure with the bad-connection message, unlike
        // the uploads, which report success in that case.
        listener.onFinished(false, context.getString(R.string.message_connection_bad))
    }

    /**
     * For each entry, reads pk_picture and sets server_confirm to 1 on the matching local row.
     * Keys with no local row are ignored. An empty array changes nothing.
     */
    private fun updateUnconfirmedList(jsonPictures: JSONArray) {

        Log.i(TAG, "updateUnconfirmedList()")

        if (jsonPictures.length() > 0) {

            for (i in 0 until jsonPictures.length()) {

                val jsonPicture = getJsonObject(jsonPictures, i)

                val pkPicture = getInt(jsonPicture, "pk_picture")

                val modelPicture = database.daoPictures().get(pkPicture)

                if (modelPicture != null) {

                    modelPicture.server_confirm = 1

                    // The update is written row by row, one call per confirmed picture.
                    database.daoPictures().update(modelPicture)
                }
            }
        }
    }

    /**
     * Read payload: request "read", option "unconfirmed_pictures", with data from getJsonUser.
     */
    private fun getParamsUnconfirmed(): JSONObject {

        val jsonObject = JSONObject()

        try {
            jsonObject.put("request", "read")
            jsonObject.put("database", "MAIN")
            jsonObject.put("option", UNCONFIRMED_PICTURES)
            jsonObject.put("data", getJsonUser())
        }

        catch (e: JSONException) {
            captureException(TAG, e, "getParamsUnconfirmed()")
        }

        return jsonObject
    }

    /**
     * Identifies the requester by the stored user's email, fkUser and fkSubscription.
     */
    private fun getJsonUser(): JSONObject? {

        val jsonObject = JSONObject()

        try {
            jsonObject.put("email", emailUser)
            jsonObject.put("fk_user", fkUser)
            jsonObject.put("fk_subscription", fkSubscription)
        }

        catch (e: JSONException) {
            captureException(TAG, e, "getJsonUser()")
        }

        return jsonObject
    }
}
