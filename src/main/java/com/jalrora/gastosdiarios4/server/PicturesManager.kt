/*
 * Synchronises pictures with storage through ServiceS3 and shows the user's profile on screen.
 * updateUserProfile is the entry point for the profile. It fills in the name, then
 * loadPictureProfile either shows the local profile file, uploading it once under the
 * "synchronized_picture_profile" preference, or downloads it and shows it or a default icon.
 * requestUpload separately uploads every picture pending a sync update whose file and owner exist.
 * Companion handlers turn upload and download results into logs, images or that preference flag.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.models.ModelPicturesServer
import com.jalrora.gastosdiarios4.server.services.ServiceS3
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import java.io.File

class PicturesManager(private val context: Context) {
    companion object {
        private const val TAG = "PICTURES_MANAGER"

        /**
         * A null bitmap means nothing usable came back from the download, so the default icon is
         * shown.
         */
        private fun applyDownloadedProfile(circleImageProfile: ImageView, bitmapProfile: Bitmap?) {
            if (bitmapProfile != null) {
                circleImageProfile.setImageBitmap(bitmapProfile)
            } else {
                circleImageProfile.setImageResource(R.drawable.icon_profile)
            }
        }

        private fun onPictureUploadResult(
            modelPicturesServer: ModelPicturesServer,
            success: Boolean,
            message: String
        ) {
            if (success) {
                Log.i(TAG, "success uploaded: " + modelPicturesServer.file.name)
            } else {
                Log.e(TAG, message)
            }
        }

        /**
         * Only success sets the flag; on failure it stays false, so the next profile load tries
         * the upload again.
         */
        private fun onProfileUploadResult(
            picturesManager: PicturesManager,
            success: Boolean,
            message: String
        ) {
            if (success) {
                picturesManager.context.preferences.edit(commit = false) {
                    putBoolean("synchronized_picture_profile", true)
                }
            }
        }
    }

    private val folderPictures = FileManager(context).folderPictures
    private val db = AppDB.getInstance(context)

    /**
     * Rebuilt from the database on every access. Pictures whose file is missing from
     * folderPictures, or whose fk_user matches no user, are skipped. Each kept entry carries the
     * picture key as an Int, the file and the owner's email.
     */
    val listPicturesUpload: List<ModelPicturesServer>
        get() {
            val modelPicturesServers = mutableListOf<ModelPicturesServer>()
            val entityPictures = db.daoPictures().listSyncUpdate
            for (entityPicture in entityPictures) {
                val file = File(folderPictures, entityPicture.name)
                if (file.exists()) {
                    val entityUser = db.daoUser().get(entityPicture.fk_user)
                    if (entityUser != null) {
                        modelPicturesServers.add(
                            ModelPicturesServer(
                                entityPicture.pk_picture.toInt(),
                                file,
                                entityUser.email
                            )
                        )
                    }
                }
            }

            return modelPicturesServers
        }

    /**
     * Each load also empties the temporary and backup folders, then prefers the local profile file
     * over a download.
     */
    private fun loadPictureProfile(circleImageProfile: ImageView, entityUser: EntityUser) {
        val fileManager = FileManager(context)
        fileManager.cleanFolderTemporary()
        fileManager.cleanFolderBackups()

        val pictureProfileName = entityUser.photo_name
        val fileProfile = fileManager.getFileProfile(pictureProfileName)
        if (fileProfile.exists()) {
            requestUploadProfile(fileProfile)
            val bitmapProfile = fileManager.getBitmapProfile(pictureProfileName)
            // If the local file cannot be decoded, the view keeps whatever image it already had.
            if (bitmapProfile != null) {
                circleImageProfile.setImageBitmap(bitmapProfile)
            }
        } else {
            requestDownloadProfile(circleImageProfile)
        }
    }

    private fun requestDownloadProfile(circleImageProfile: ImageView) {
        Log.i(TAG, "requestDownloadProfile()")
        val dbQuery = DbQuery(context)
        // The user is re-read from DbQuery here; if none is found, no download happens and the
        // view is left as is.
        val entityUser = dbQuery.entityUser
        if (entityUser != null) {
            val pictureProfileName = entityUser.photo_name
            val serviceS3 = ServiceS3(context)
            serviceS3.download(
                entityUser.email,
                pictureProfileName,
                true
            ) { bitmap -> applyDownloadedProfile(circleImageProfile, bitmap) }
        }
    }

    private fun requestUploadProfile(filePicture: File) {
        Log.i(TAG, "requestUploadProfile()")
        // Skipped once the flag is set, which only onProfileUploadResult does; clearing that
        // preference forces another upload.
        if (!context.preferences.getBoolean("synchronized_picture_profile", false)) {
            val serviceS3 = ServiceS3(context)
            serviceS3.uploadProfile(
                filePicture,
                ""
            ) { success, message -> onProfileUploadResult(this, success, message) }
        }
    }

    /**
     * Each picture gets its own ServiceS3 call; results are only logged, so nothing here marks a
     * picture as synchronised.
     */
    fun requestUpload() {
        Log.i(TAG, "requestUpload()")
        val modelPicturesServers = listPicturesUpload
        for (modelPicturesServer in modelPicturesServers) {
            // The entity is looked up again by key so its stored name can be used as the remote
            // name.
            val entityPicture = db.daoPictures().get(modelPicturesServer.pkPicture)
            val serviceS3 = ServiceS3(context)
            serviceS3.upload(
                modelPicturesServer.file,
                entityPicture.name,
                0
            ) { success, message -> onPictureUploadResult(modelPicturesServer, success, message) }
        }
    }

    fun updateUserProfile(circleImageProfile: ImageView, textName: TextView) {
        Log.i(TAG, "updateUserProfile()")
        val dbQuery = DbQuery(context)
        val entityUser = dbQuery.entityUser
        // Only a user with a positive pk_user counts as registered; otherwise the default icon and
        // the register label are shown.
        if (entityUser != null && entityUser.pk_user.toInt() > 0) {
            textName.text = entityUser.name
            val pictureProfileName = entityUser.photo_name
            // An empty photo_name shows the default icon without touching files or the network.
            if (pictureProfileName.isNotEmpty()) {
                loadPictureProfile(circleImageProfile, entityUser)
            } else {
                circleImageProfile.setImageResource(R.drawable.icon_profile)
            }
        } else {
            circleImageProfile.setImageResource(R.drawable.icon_profile)
            textName.setText(R.string.button_register)
        }
    }
}
