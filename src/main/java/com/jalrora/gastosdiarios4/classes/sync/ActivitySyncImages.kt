/*
 * Uploads, one at a time, the pictures that PicturesManager lists for upload, then opens
 * ActivityMain. onCreate loads the list and binds the views, and the sync button calls
 * requestUploadImages, which resets the counters, swaps the message layout for the progress layout
 * and starts the chain. Each upload's listener goes to handleImageUploadResult, which confirms the
 * picture or counts the failure, advances counter through updateProgress and calls
 * requestUploadNextImage again, so counter is the shared cursor. When counter reaches the list
 * size, the "synchronized_pictures" flag is saved, failures are reported and ActivityMain opens
 * after 500 ms.
 */
package com.jalrora.gastosdiarios4.classes.sync

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.models.ModelPicturesServer
import com.jalrora.gastosdiarios4.server.PicturesManager
import com.jalrora.gastosdiarios4.server.services.ServiceS3
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash

class ActivitySyncImages: AppCompatActivity() {
    private lateinit var database: AppDB
    /**
     * Stays empty until onCreate replaces it; with an empty list the first requestUploadNextImage
     * call goes straight to the end case and saves the flag without uploading anything.
     */
    private var listModelPictures: List<ModelPicturesServer> = ArrayList()
    /**
     * Index of the next picture to upload, and also the number of finished attempts, successful or
     * not.
     */
    private var counter = 0
    private var failedUploads = 0
    private lateinit var layoutMessage: ConstraintLayout
    private lateinit var layoutProgress: ConstraintLayout
    private lateinit var buttonSync: Button
    private lateinit var buttonLater: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var textPending: TextView
    private lateinit var textProgress: TextView

    /**
     * Resetting both counters makes each run start from the first picture and report only its own
     * failures.
     */
    private fun requestUploadImages() {
        Log.i(TAG, "requestUploadImages(): " + listModelPictures.size)
        counter = 0
        failedUploads = 0
        layoutMessage.visibility = View.GONE
        layoutProgress.visibility = View.VISIBLE
        requestUploadNextImage()
    }

    private fun requestUploadNextImage() {
        Log.i(TAG, "requestUploadNextImage(): " + counter)

        // Base case: All uploads are complete, stop recursion.
        if (counter >= listModelPictures.size) {
            // Mark uploads as completed in SharedPreferences
            val sp = getPreferences(this)
            val editor = sp.edit()
            // Saved even when some uploads failed, so the flag records that the pass finished, not
            // that every picture was confirmed.
            editor.putBoolean("synchronized_pictures", true)
            editor.apply()
            Log.i(TAG, "All uploads complete. Failed uploads: " + failedUploads)

            // If there were failures, show a message to the user.
            if (failedUploads > 0) {
                showDialogFlash(this, "$failedUploads uploads failed. Please try again.")
            }

            // Proceed to the main activity after a short delay.
            Handler(Looper.getMainLooper()).postDelayed(
                { startActivityMain() },
                500
            )
            return
        }

        // Get the current picture to upload based on our counter.
        val modelPictureServer = listModelPictures[counter]
        // The file to send comes from the server model, while the upload name comes from the local
        // row found by the same pkPicture.
        val modelPictures = database.daoPictures().get(modelPictureServer.pkPicture)

        val serviceS3 = ServiceS3(this)
        // The chain continues only from this listener, so each upload reports back before the next
        // one starts and uploads never overlap.
        serviceS3.upload(
            file = modelPictureServer.file,
            name = modelPictures.name,
            pkPictureDelete = 0,
            listener = { state, message ->
                handleImageUploadResult(state, modelPictureServer, message)
            }
        )
    }

    /**
     * Success marks the picture confirmed in the local database; failure is only counted and
     * logged. Either way the run moves on, so one failure does not stop the remaining uploads.
     */
    private fun handleImageUploadResult(state: Boolean, modelPictureServer: ModelPicturesServer, message: String) {

        if (state) {
            database.daoPictures().updateConfirm(modelPictureServer.pkPicture)
        } else {
            failedUploads++
            Log.e(TAG, "Failed to upload: ${modelPictureServer.file.name} - $message")
        }

        // Update the UI progress bar.
        updateProgress()

        // Request the next image upload.
        requestUploadNextImage()
    }

    private fun startActivityMain() {
        Log.i(TAG, "startActivityMain()")

        // Define the intent.
        val intent = Intent(this@ActivitySyncImages, ActivityMain::class.java)

        // Start ActivityMain.
        openActivity(intent)
    }

    /**
     * Must run before requestUploadNextImage, because it moves the counter that method reads.
     * Example: with 3 pictures, the second result makes counter 2 and gives 2 / 3 * 100 = 66.67,
     * shown as 66 %.
     */
    private fun updateProgress() {
        ++counter
        // Converting to Double first avoids integer division, which would give 0 until the last
        // picture.
        val percentage = counter.toDouble() / listModelPictures.size * 100.0
        val percentageInt = percentage.toInt()
        progressBar.progress = percentageInt
        textProgress.text = "$percentageInt %"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sync_images)
        database = AppDB.getInstance(this)
        // The list is read once here, so pictures added later are not included in this screen's
        // run.
        listModelPictures = PicturesManager(this).listPicturesUpload
        layoutMessage = findViewById(R.id.layoutMessage)
        layoutProgress = findViewById(R.id.layoutProgress)
        progressBar = findViewById(R.id.progressBar)
        textPending = findViewById(R.id.textPending)
        textProgress = findViewById(R.id.textProgress)
        buttonSync = findViewById(R.id.buttonSync)
        buttonLater = findViewById(R.id.buttonLater)

        buttonSync.setOnClickListener { requestUploadImages() }
        // Skips uploading and does not save the synchronized flag.
        buttonLater.setOnClickListener { startActivityMain() }
    }

    companion object {
        private const val TAG = "SYNC_IMAGES"
    }
}
