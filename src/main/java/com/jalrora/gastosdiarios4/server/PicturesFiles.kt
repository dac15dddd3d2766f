/*
 * Keeps local pictures and the user's profile picture in step with the server through
 * Server(context).pictures(). sync() first uploads each picture that the pictures DAO lists for
 * sync, if its file exists and its owner is in the user table. It then walks that same list again
 * and sends delete requests keyed by the movement id. updateUserProfile fills a name field and a
 * profile image: a local profile file is shown and uploaded once, guarded by the
 * synchronized_picture_profile preference, while a missing file is downloaded instead. Results
 * come back through callbacks that only log, update the image or set the flag.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.models.ModelPicturesServer
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.io.File
import java.util.ArrayList

class PicturesFiles(private val context: Context) {
    private val folderPictures: File = FileManager(context).getFolderPictures()
    private val appDb: AppDB = AppDB.getInstance(context)

    /**
     * Rebuilt from the database on every read; an entry is skipped if its file is missing from the
     * pictures folder or its user row is absent. For example, three listed pictures with one file
     * deleted yield two models.
     */
    private val listPicturesUpload: List<ModelPicturesServer>
        get() {
            val listPictures: MutableList<ModelPicturesServer> = ArrayList()
            for (e in appDb.daoPictures().getListSyncUpdate()) {
                val file = File(folderPictures, e.name)
                if (file.exists()) {
                    val entityUser = appDb.daoUser()[e.fk_user]
                    if (entityUser != null) {
                        // pk_picture is narrowed with toInt for the request.
                        listPictures.add(ModelPicturesServer(e.pk_picture.toInt(),
                            file,
                            entityUser.email))
                    }
                }
            }
            return listPictures
        }

    /**
     * The temporary and backup folders are cleared each time the profile is loaded, before the
     * profile file is looked up.
     */
    private fun loadPictureProfile(circleImageProfile: ImageView, entityUser: EntityUser) {
        val fileManager = FileManager(context)
        fileManager.cleanFolderTemporary()
        fileManager.cleanFolderBackups()
        val fileProfile = fileManager.getFileProfile(entityUser.photo_name)
        // An existing file is both sent for upload and shown at once; a null bitmap leaves the
        // image unchanged.
        if (fileProfile.exists()) {
            requestUploadProfile(fileProfile, entityUser.photo_name)
            fileManager.getBitmapProfile(entityUser.photo_name)?.let { bitmap ->
                circleImageProfile.setImageBitmap(bitmap)
            }
        } else requestDownloadProfile(circleImageProfile)
    }

    private fun processRequestPicturesDelete() {
        Log.i(TAG, "processRequestPicturesDelete()")
        // No file check is made here; only entries whose user row exists get a request.
        for (e in appDb.daoPictures().getListSyncUpdate()) {
            val entityUser = appDb.daoUser()[e.fk_user]
            entityUser?.let {
                // A new Server instance is created for each request.
                Server(context).pictures().requestDelete(entityUser.email, e.fk_movement.toInt())
            }
        }
    }

    private fun processRequestPicturesUpload() {
        Log.i(TAG, "processRequestPicturesUpload()")
        // Each upload gets its own callback, which only logs the outcome; nothing in the database
        // changes here.
        for (e in listPicturesUpload) {
            Server(context).pictures().requestUpload(
                e.file, e.pkPicture, e.email
            ) { success: Boolean, message: String -> onPictureUploaded(e, success, message) }
        }
    }

    private fun requestDownloadProfile(circleImageProfile: ImageView) {
        Log.i(TAG, "requestDownloadProfile()")
        // A null bitmap from the server falls back to the default profile icon.
        Server(context).pictures().requestDownloadProfile { bitmap: Bitmap? ->
            onProfileDownloaded(circleImageProfile, bitmap)
        }
    }

    private fun requestUploadProfile(file: File, name_profile: String) {
        Log.i(TAG, "requestUploadProfile()")
        // The flag defaults to false and is set only by onProfileUploaded after a successful
        // upload, so a failed upload is tried again the next time the profile loads.
        val profileDone = context.getPreferences().getBoolean("synchronized_picture_profile", false)
        // If the photo has already been uploaded, it is not necessary to continue.
        if (!profileDone) {
            Server(context).pictures().requestUploadProfile(
                file, name_profile, ""
            ) { success: Boolean, path: String ->
                onProfileUploaded(
                    this,
                    success,
                    path
                )
            }
        }
    }

    fun sync() {
        Log.i(TAG, "PicturesFiles().sync()")
        // Upload requests are issued before delete requests.
        processRequestPicturesUpload()
        processRequestPicturesDelete()
    }

    fun updateUserProfile(circleImageProfile: ImageView, textName: TextView) {
        Log.i(TAG, "updateUserProfile()")
        val dbQuery = DbQuery(context)
        val entityUser = dbQuery.entityUser
        // A user row with pk_user of zero or below is treated the same as no user: the default
        // icon and the register label are shown.
        if (entityUser != null && entityUser.pk_user.toInt() > 0) {
            textName.text = entityUser.name
            // An empty photo_name shows the default icon without touching any files or the server.
            if (entityUser.photo_name.isNotEmpty()) loadPictureProfile(circleImageProfile,
                entityUser) else circleImageProfile.setImageResource(R.drawable.icon_profile)
        } else {
            circleImageProfile.setImageResource(R.drawable.icon_profile)
            textName.setText(R.string.button_register)
        }
    }

    companion object {
        private const val TAG = "PICTURES_FILES"
        private fun onPictureUploaded(
            model: ModelPicturesServer,
            success: Boolean,
            message: String,
        ) {
            // A failure is only logged, together with the server's message.
            if (success) {
                Log.v(TAG, "success uploaded: " + model.file.name)
            } else Log.e(TAG, message)
        }

        private fun onProfileDownloaded(circleImageProfile: ImageView, bitmap: Bitmap?) {
            if (bitmap != null) {
                circleImageProfile.setImageBitmap(bitmap)
            } else {
                circleImageProfile.setImageResource(R.drawable.icon_profile)
            }
        }

        private fun onProfileUploaded(files: PicturesFiles, success: Boolean, path: String) {
            // A failure leaves the preference unchanged, so upload is attempted again later.
            if (success) {
                val sp = files.context.getPreferences()
                val spe = sp.edit()
                spe.putBoolean("synchronized_picture_profile", true).apply()
            }
        }
    }
}
