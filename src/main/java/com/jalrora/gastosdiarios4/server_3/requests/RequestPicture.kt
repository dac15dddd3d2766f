/*
 * Moves pictures between the device and the server, and keeps local picture rows in step with what
 * the server reports. Uploads send a file's bytes as a multipart request. Downloads take two
 * steps: a public-URL lookup, then a Volley ImageRequest whose bitmap is written to the profile or
 * pictures folder. Deletes post the names and keys of a movement's pictures. Each request method
 * first checks canSendRequest. The batch download rebuilds the shared listModelPictures from
 * database joins before starting one download per picture.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.models.ModelPicture
import com.jalrora.gastosdiarios4.server_3.Parameters
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.server_3.Services.OnFinished
import com.jalrora.gastosdiarios4.server_3.Services.OnFinishedDownload
import com.jalrora.gastosdiarios4.server_3.Services.OnUnconfirmedFinished
import com.jalrora.gastosdiarios4.server_3.VolleyMultipartRequest.DataPart
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The user row is read from the local database when the object is built, and fk_user and
 * fk_subscription go into every parameter set this class sends.
 */
class RequestPicture(
    private val context: Context,
    private val fk_user: Int,
    private val fk_subscription: Int
): Services() {

    private val TAG = "REQUEST_PICTURE"

    /**
     * Key names shared by the multipart parameter maps and the JSON bodies sent to the server.
     */
    private val VERSION = "version"
    private val PROFILE = "profile"

    private val UPLOAD = "upload"
    private val SEARCH = "search"
    private val DOWNLOAD = "download"

    private val NAME_DELETE = "name_delete"

    private val LIST_NAMES = "list_names"
    private val PK_PICTURES = "pk_pictures"

    private val DELETE_LIST = "delete_list"
    private val PUBLIC_URL = "public_url"
    private val UNCONFIRMED_PICTURES = "unconfirmed_pictures"

    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)
    /**
     * emailUser below is copied from this row once, so a later change to the user's email is not
     * seen by this instance.
     */
    private val entityUser = appDb.daoUser().get(fk_user)
    private val fileManager = FileManager(context)

    private val parameters = Parameters(context)
    /**
     * Shared result buffer: getListPictures clears it and addPictures appends to it, so each batch
     * download starts from a fresh list.
     */
    private var listModelPictures = mutableListOf<ModelPicture>()
    private val emailUser = entityUser.email

    // PUBLIC METHODS.

    /**
     * Get unconfirmed pictures.
     * ***/
    fun requestUnconfirmedList(listener: OnUnconfirmedFinished) {
        Log.i(TAG, "requestUnconfirmedList()")
        // When offline the listener gets false plus the localized bad-connection message, and no
        // request is made.
        if(canSendRequest(context)) {
            val params = getParamsUnconfirmed()
            requestManager.read(
                params,
                5000,
                { json, success, _ ->
                    val data = getData(json)
                    val message = getMessage(json)
                    // The local rows are marked before the listener runs, so a listener that reads
                    // the database already sees the confirmations.
                    updateUnconfirmedList(data)
                    listener.onFinished(success, message)
                },
                { error -> listener.onFinished(false, error) },
                { e -> listener.onFinished(false, e?.message.toString()) }
            )
        } else {
            val message = context.getString(R.string.message_connection_bad)
            listener.onFinished(false, message)
        }
    }

    /**
     * Download batch pictures.
     * ***/
    fun startDownload() {
        Log.i(TAG, "startDownload()")
        if(canSendRequest(context)) {
            // Each model picture starts its own download with a do-nothing listener, and saving
            // happens inside requestDownload. The movement list only holds movements that have a
            // missing file, so a picture already on disk is included only if it shares a movement
            // with a missing one. saveBitmapAsFile then skips that existing file.
            getListPictures().forEach {
                requestDownload(it.picture.name, it.user.email, false, OnFinishedDownload { })
            }
        }
    }

    /**
     * Download single picture.
     * ***/
    fun requestDownload(photoName: String, email: String, isProfile: Boolean, listener: OnFinishedDownload) {
        Log.i(TAG, "requestDownload()")
        if (canSendRequest(context)) {
            val params = getParams(photoName, email, isProfile)
            // First step of the download: the server answers with a public URL, which
            // requestPicture then fetches as an image.
            requestManager.getPublicURL(
                params,
                { json, success, message ->
                    if (success) {
                        // The URL is read from the response's data field, and an empty value makes
                        // requestPicture report null without a request.
                        val urlPublic = getString(json, "data")
                        Log.i(TAG, "urlPublic: $urlPublic")
                        requestPicture(photoName, urlPublic, OnFinishedDownload { bitmap ->
                            saveBitmapAsFile(photoName, bitmap, isProfile)
                            listener.onFinish(bitmap)
                        })
                    } else {
                        Log.e(TAG, "requestDownload: $message")
                        listener.onFinish(null)
                    }
                },
                { _ -> listener.onFinish(null) },
                { e -> captureException(TAG, e, "requestDownload()") }
            )
        } else {
            listener.onFinish(null)
        }
    }

    /**
     * Download single user profile.
     * ***/
    fun requestDownloadProfile(listener: OnFinishedDownload) {
        Log.i(TAG, "requestDownloadProfile()")
        if (canSendRequest(context)) {
            val photoName = entityUser.photo_name
            // A download runs only when the user has a non-empty photo name and no profile file
            // with that name exists yet. In every other case the listener gets null. The !!
            // requires photo_name to be non-null here.
            if (photoName!!.isNotEmpty() && !fileManager.getFileProfile(entityUser.photo_name).exists()) {
                val email = entityUser.email
                val params = getParams(photoName, email, true)
                requestManager.getPublicURL(
                    params,
                    { json, success, _ ->
                        if (success) {
                            val urlPublic = getString(json, "data")
                            requestPicture(photoName, urlPublic, OnFinishedDownload { bitmap ->
                                if (bitmap != null) {
                                    saveBitmapAsFile(photoName, bitmap, true)
                                }
                                listener.onFinish(bitmap)
                            })
                        } else {
                            listener.onFinish(null)
                        }
                    },
                    { _ -> listener.onFinish(null) },
                    { e -> captureException(TAG, e, "requestDownloadProfile()") }
                )
            } else {
                listener.onFinish(null)
            }
        } else {
            listener.onFinish(null)
        }
    }

    /**
     * Delete multiple pictures.
     * ***/
    fun requestDelete(email: String, pk_movement: Int) {
        Log.i(TAG, "requestDelete()")
        if (canSendRequest(context)) {
            // Pictures attached to the given movement; with none, nothing is sent.
            val listPictures = appDb.daoPictures().getList(pk_movement)
            if (listPictures.isNotEmpty()) {
                val params = getParamsDelete(email, listPictures)
                val listenerResponse = Response.Listener<JSONObject> { response -> Log.i(TAG, "onResponse: $response") }
                val listenerError = Response.ErrorListener { error -> captureException(TAG, error, "delete()") }
                // POSTs the JSON from getParamsDelete with the multipart headers; the reply is
                // only logged, and errors go to captureException.
                val request: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, "delete", params, listenerResponse, listenerError) {
                    override fun getHeaders(): Map<String, String> = parameters.headersMultiPart
                }
                sendRequest(request, 2000)
            }
        }
    }

    /**
     * Upload single picture.
     * ***/
    fun requestUpload(file: File, pkPicture: Int?, email: String, listener: OnFinished) {
        Log.i(TAG, "requestUpload()")
        if (canSendRequest(context)) {
            if (file.exists()) {
                // A null pkPicture is sent as the text "null", because getMapParams converts it
                // with toString().
                val params = getMapParams(UPLOAD, pkPicture, email, file.name, null, false)
                requestManager.requestMultipart(params, getByteData(file), listener)
            } else {
                Log.i(TAG, "FILE NOT FOUND: ${file.absolutePath}")
                // A missing file reports false with the localized not-found message followed by
                // the path.
                listener.onFinish(false, context.getString(R.string.message_file_not_found)+" ${file.path}")
            }
        } else {
            // Offline, both upload methods report true with an empty message, unlike the download
            // methods, which report null.
            listener.onFinish(true, "")
        }
    }

    /**
     * Upload profile picture.
     * ***/
    fun requestUploadProfile(file: File, photoName: String, nameDelete: String, listener: OnFinished) {
        Log.i(TAG, "requestUploadProfile()")
        if (canSendRequest(context)) {
            if (file.exists()) {
                // Profile uploads always send pk_picture "0", the constructor's email and profile
                // "1". They also send nameDelete as name_delete, because it is non-null here.
                val params = getMapParams(UPLOAD, 0, emailUser, photoName, nameDelete, true)
                requestManager.requestMultipart(params, getByteData(file), listener)
            } else {
                Log.i(TAG, "FILE NOT FOUND!")
                listener.onFinish(false, context.getString(R.string.message_file_not_found)+" ${file.path}")
            }
        } else {
            listener.onFinish(true, "")
        }
    }

    // PRIVATE METHODS.

    private fun requestPicture(photoName: String, urlPublic: String, listener: OnFinishedDownload) {
        // An empty URL ends the download at once with null, and no network call is made.
        if (urlPublic.isEmpty()) {
            listener.onFinish(null)
            return
        }
        Log.i(TAG, "requestPicture()")
        Log.i(TAG, urlPublic)
        val listenerRequest = Response.Listener<Bitmap> { response -> listener.onFinish(response) }
        val errorListener = Response.ErrorListener { error ->
            Log.e(TAG, "requestPicture(): ${error.message}")
            captureException(TAG, error, "requestPicture()")
            listener.onFinish(null)
        }
        // A max width and height of 0 ask Volley not to scale the decoded image. RGB_565 keeps 2
        // bytes per pixel and drops alpha, and CENTER_CROP only matters when scaling would apply.
        val request: ImageRequest = object : ImageRequest(
            urlPublic,
            listenerRequest,
            0, 0,
            ImageView.ScaleType.CENTER_CROP,
            Bitmap.Config.RGB_565,
            errorListener) {
            // The download option parameters, with the constructor's email and pk 0, are attached
            // to the image request together with the multipart headers.
            override fun getParams(): Map<String, String?> = getMapParams(DOWNLOAD, 0, emailUser, photoName, null, false)
            override fun getHeaders(): Map<String, String> = parameters.headersMultiPart
        }
        sendRequest(request, 2000)
    }

    /**
     * The pk's send by the server, confirm that are received.
     * ***/
    private fun updateUnconfirmedList(jsonPictures: JSONArray) {
        Log.i(TAG, "updateUnconfirmedList()")
        if (jsonPictures.length() > 0) {
            // Each entry's pk_picture is looked up locally. Keys with no local row are skipped,
            // and found rows get server_confirm set to 1 and are saved.
            for (i in 0 until jsonPictures.length()) {
                val jsonPicture = getJsonObject(jsonPictures, i)
                val pk_picture = getInt(jsonPicture, "pk_picture")
                appDb.daoPictures().get(pk_picture)?.let {
                    it.server_confirm = 1
                    appDb.daoPictures().update(it)
                }
            }
        }
    }

    private fun saveBitmapAsFile(fileName: String, bitmap: Bitmap?, isProfile: Boolean) {
        Log.i(TAG, "saveBitmapAsFile(): $fileName")
        // Profile pictures and movement pictures go to separate folders, and requestDownload picks
        // between them with isProfile.
        val parentFile = if (isProfile) fileManager.folderProfile else fileManager.folderPictures
        val file = File(parentFile, fileName)
        // An existing file is never overwritten, so a second download of the same name changes
        // nothing on disk.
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

    // PRIVATE DATA.

    private fun getListPictures(): List<ModelPicture> {
        // Every stored picture is read, but only movements of pictures whose file is missing are
        // loaded. Pictures whose movement is not in that list yield no model.
        val listPictures = appDb.daoPictures().getListAll()
        listModelPictures.clear()
        if (listPictures.isNotEmpty()) {
            val listAccounts = appDb.daoAccounts().list
            val listPk_movements = getListPkMovements(listPictures)
            val listMovements = appDb.daoMovements().getListByPkMovements(listPk_movements)
            val listUsers = appDb.daoUser().list
            val listSubscriptions = appDb.daoSubscriptions().list
            // Accounts, subscriptions and users are keyed by primary key once, so each picture
            // resolves its chain with map lookups. Only the movement lookup scans a list.
            val mapAccounts = listAccounts.associateBy { it.pk_account }
            val mapSubscriptions = listSubscriptions.associateBy { it.pk_subscription }
            val mapUsers = listUsers.associateBy { it.pk_user }
            listPictures.forEach {
                addPictures(
                    it,
                    listMovements,
                    mapAccounts,
                    mapSubscriptions,
                    mapUsers
                )
            }
        }
        return listModelPictures
    }

    private fun getListPkMovements(pictures: List<EntityPicture>): List<Int> {
        // Keeps each movement key once, in first-seen order. Missing pictures on movements 4, 4
        // and 9 give [4, 9].
        val listPkMovement = mutableListOf<Int>()
        getListPicturesPendingDownload(pictures).forEach { picture ->
            if (!listPkMovement.contains(picture.fk_movement)) {
                listPkMovement.add(picture.fk_movement)
            }
        }
        return listPkMovement
    }

    /**
     * Filter the picture's list to get a smaller list for download.
     * ***/
    private fun getListPicturesPendingDownload(pictures: List<EntityPicture>): List<EntityPicture> {
        val listPicturesPendingDownload = mutableListOf<EntityPicture>()
        pictures.forEach { picture ->
            if (!File(fileManager.folderPictures, picture.name).exists()) {
                listPicturesPendingDownload.add(picture)
            }
        }
        return listPicturesPendingDownload
    }

    private fun addPictures(
        entityPicture: EntityPicture,
        listMovements: List<EntityMovement>,
        mapAccount: Map<Int, EntityAccount>,
        mapSubscription: Map<Int, EntitySubscription>,
        mapUser: Map<Int, EntityUser>
    ) {
        // Follows picture to movement, account, subscription and user. If any link is null or not
        // found, the picture is dropped without an entry. The foreign keys are converted to Int to
        // match the map keys.
        listMovements.firstOrNull { it.pk_movement == entityPicture.fk_movement }?.let {
            it.fk_account?.let { fkAccount -> mapAccount[fkAccount.toInt()] }?.let { entityAccount ->
                entityAccount.fk_subscription?.let { fkSubscription -> mapSubscription[fkSubscription.toInt()] }?.let { entitySubscription ->
                    entitySubscription.fk_user?.let { fkUser -> mapUser[fkUser.toInt()] }?.let { user ->
                        ModelPicture(entityPicture, user).apply { listModelPictures.add(this) }
                    }
                }
            }
        }
    }

    // JSON GENERATOR.

    private fun getJsonUser(): JSONObject {
        // Identity block of email, user key and subscription key, nested as data in the
        // unconfirmed-pictures read.
        val json = JSONObject()
        try {
            json.put("email", emailUser)
            json.put("fk_user", fk_user)
            json.put("fk_subscription", fk_subscription)
        } catch (e: JSONException) {
            captureException(TAG, e, "getJsonUser()")
        }
        return json
    }

    private fun getParamsUnconfirmed(): JSONObject {
        val json = JSONObject()
        try {
            json.put("request", "read")
            json.put("database", "MAIN")
            json.put("option", UNCONFIRMED_PICTURES)
            json.put("data", getJsonUser())
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsUnconfirmed()")
        }
        return json
    }

    /**
     * Builds one array element per picture, in list order, using the given field extractor.
     */
    private fun getJsonArray(listPictures: List<EntityPicture>, fieldName: (EntityPicture) -> Any?): JSONArray {
        val jsonArray = JSONArray()
        listPictures.forEach {
            jsonArray.put(fieldName(it))
        }
        return jsonArray
    }

    private fun getJsonDelete(email: String, listPictures: List<EntityPicture>): JSONObject {
        val json = JSONObject()
        try {
            json.put("email", email)
            json.put("fk_subscription", fk_subscription)
            json.put("fk_user", fk_user)
            // The names and keys arrays come from the same list in the same order, so index i in
            // both refers to the same picture.
            json.put(LIST_NAMES, getJsonArray(listPictures) { it.name })
            json.put(PK_PICTURES, getJsonArray(listPictures) { it.pk_picture })
        } catch (e: JSONException) {
            captureException(TAG, e, "getJsonDelete()")
        }
        return json
    }

    /**
     * Every value is a string. profile becomes "1" or "0", a null pkPicture becomes "null", and
     * name_delete is added only when nameDelete is non-null.
     */
    private fun getMapParams(option: String, pkPicture: Int?, email: String, photoName: String, nameDelete: String?, profile: Boolean): MutableMap<String, String> {
        val params: MutableMap<String, String> = HashMap<String, String>()
        params["request"] = "aws_file"
        params["database"] = "MAIN"
        params["option"] = option
        params[VERSION] = "ANDROID"
        params[PROFILE] = if (profile) "1" else "0"
        params["pk_picture"] = pkPicture.toString()
        params["name"] = photoName
        params["email"] = email
        params["fk_user"] = fk_user.toString()
        params["fk_subscription"] = fk_subscription.toString()
        nameDelete?.let { params[NAME_DELETE] = it }
        return params
    }

    /**
     * Body for the public-URL lookup. With org.json, putting a null name or email removes that key
     * instead of storing null.
     */
    fun getJson(photoName: String?, email: String?, isProfile: Boolean): JSONObject {
        val json = JSONObject()
        try {
            json.put("name", photoName)
            json.put("email", email)
            json.put(VERSION, "ANDROID")
            json.put(PROFILE, if (isProfile) "1" else "0")
        } catch (e: JSONException) {
            captureException(TAG, e, "getJson()")
        }
        return json
    }

    /**
     * Wraps getJson in the public-URL request envelope that requestDownload and
     * requestDownloadProfile send.
     */
    private fun getParams(photoName: String, email: String?, isProfile: Boolean): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "aws_file")
            params.put("database", "MAIN")
            params.put("option", PUBLIC_URL)
            params.put("data", getJson(photoName, email, isProfile))
        } catch (e: JSONException) {
            captureException(TAG, e, "getParams()")
        }
        return params
    }

    private fun getParamsDelete(email: String, listPictures: List<EntityPicture>): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "aws_file")
            params.put("database", "MAIN")
            params.put("option", DELETE_LIST)
            params.put("data", getJsonDelete(email, listPictures))
            // Only the delete request carries auth_params, taken from the request manager.
            params.put("auth_params", requestManager.getJSONAuth())
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsDelete()")
        }
        return params
    }

    private fun getFileBytes(file: File): ByteArray {
        // The buffer is sized from file.length() and filled by one read. If an IOException is
        // thrown, it is reported and the buffer is still returned.
        val bytes = ByteArray(file.length().toInt())
        try {
            FileInputStream(file).use { it.read(bytes) }
        } catch (e: IOException) {
            captureException(TAG, e, "getFileBytes")
        }
        return bytes
    }

    private fun getByteData(file: File): Map<String, DataPart> {
        val dataParts: MutableMap<String, DataPart> = HashMap<String, DataPart>()
        // The file travels as a single part under the key "file", keeps its own name and is
        // labelled image/jpg whatever its real format.
        dataParts["file"] = DataPart(file.name, getFileBytes(file), "image/jpg")
        return dataParts
    }
}
