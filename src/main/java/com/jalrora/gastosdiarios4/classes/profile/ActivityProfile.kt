/*
 * Shows the signed-in user's profile, read from the local database, and sends edits to the server.
 * It handles name, email and a new picture taken with the camera, the photo picker or the gallery.
 * Picture state lives in shared fields: a picker callback fills fileProfile and bitmapProfile and
 * sets changedPicture. saveUser then renames the picture, requestUpdateUser saves the record, and
 * requestUpdateUser chains requestUploadPicture. WebSocket events from an application-scoped view
 * model reload the profile or the picture. Password change and account disabling both sit behind a
 * server-checked password dialog, and logout first checks for pending sync records.
 */
package com.jalrora.gastosdiarios4.classes.profile

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.dialogs.DialogSaved
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.google.GoogleCredentialsManager
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.others.RequestLocation
import com.jalrora.gastosdiarios4.server.services.ServiceS3
import com.jalrora.gastosdiarios4.server.services.ServiceSubscriptions
import com.jalrora.gastosdiarios4.server.services.ServiceUsers
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.reset
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.CircleImageView
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

/**
 * The suppression covers deprecated platform calls used here, such as
 * MediaStore.Images.Media.getBitmap.
 */
@Suppress("DEPRECATION")
class ActivityProfile : AppCompatActivity() {
    /**
     * All five launchers are registered by setRequestPermissions inside onCreate, because
     * registerForActivityResult must be called before the activity reaches the started state.
     */
    private lateinit var requestPermissionCamera: ActivityResultLauncher<String>
    private lateinit var requestPermissionGallery: ActivityResultLauncher<String>
    private lateinit var requestPhotoFromCamera: ActivityResultLauncher<Intent>
    private lateinit var requestPhotoFromGallery: ActivityResultLauncher<Intent>
    private lateinit var requestPhotoPicker: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var editEmail: EditText
    private lateinit var editName: EditText
    /**
     * editPassword and editConfirmPassword are assigned only when showDialogChangePassword builds
     * its dialog, so savePassword and the two-argument validatePassword may run only after that
     * dialog has been shown.
     */
    private lateinit var editPassword: EditText
    private lateinit var editConfirmPassword: EditText
    private lateinit var circleImageProfile: CircleImageView
    /**
     * Filled by updateUserProfile in onCreate, and replaced with the stored row again by
     * updateUserProfile and by the four-argument validatePassword, which drops any in-memory
     * changes that were not saved.
     */
    private lateinit var entityUser: EntityUser
    private lateinit var imageSave: ImageView
    private lateinit var buttonPlan: Button
    private lateinit var buttonSubscription: Button
    private lateinit var webSocketViewModel: WebSocketViewModel
    /**
     * Holds the file name the camera writes to and the name the uploaded profile file gets;
     * dispatchIntentCamera and saveUser set it, and requestUploadPicture force-unwraps it.
     */
    private var namePicture: String? = null
    private lateinit var fileManager: FileManager
    private lateinit var customDialog: CustomDialog
    private lateinit var database: AppDB
    private lateinit var dbQuery: DbQuery
    private var dialogLoading: DialogLoading? = null
    /**
     * Content URI handed to the camera app as EXTRA_OUTPUT; the camera callback accepts a result
     * only when this is non-null.
     */
    private var uriFromCamera: Uri? = null
    /**
     * The last bitmap passed to setImageProfile, null when decoding failed; saveUser and
     * requestUpdateUser upload a picture only when it is non-null and changedPicture is set.
     */
    private var bitmapProfile: Bitmap? = null
    /**
     * Source file of the newly chosen picture, either the camera's temporary file or the gallery
     * path resolved by getBitmapFromGallery; requestUploadPicture copies from it.
     */
    private var fileProfile: File? = null
    /**
     * Set by each picker callback that produced a picture and cleared only after a successful
     * upload.
     */
    private var changedPicture = false
    /**
     * Previous photo_name, captured by saveUser just before the record gets a new name, and passed
     * to uploadProfile.
     */
    private var nameDelete: String? = null

    /* ___________________________________________________________________________ LIFE CYCLE ___ */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_profile)
        // Insets are applied separately to the top content and the bottom scroll view so that
        // neither sits under the system bars.
        EdgeToEdgeInsets.applyTopContent(findViewById<View>(R.id.layoutContent))
        EdgeToEdgeInsets.applyBottomContent(findViewById<View>(R.id.scrollView))
        // Back navigation closes the screen the same way as the close icon.
        BackNavigation.register(this) {
            closeActivity(this)
        }
        dbQuery = DbQuery(this)
        database = AppDB.getInstance(this)
        fileManager = FileManager(this)
        customDialog = CustomDialog(this)
        editEmail = findViewById(R.id.editEmail)
        editName = findViewById(R.id.editName)
        circleImageProfile = findViewById(R.id.circleImageProfile)
        imageSave = findViewById(R.id.imageSave)
        buttonPlan = findViewById(R.id.buttonPlan)
        buttonSubscription = findViewById(R.id.buttonSubscription)
        // Sharing needs a plan; without one the plan-required dialog is shown instead of opening
        // the group screen.
        findViewById<View>(R.id.buttonShare).setOnClickListener {
            if (dbQuery.hasPlan) {
                startActivityGroupUsers(true)
            } else {
                val premium = DialogPlanRequired.newInstance()
                premium.show(supportFragmentManager, "")
            }
        }
        findViewById<View>(R.id.buttonGroups).setOnClickListener {
            startActivityGroupUsers(false)
        }
        findViewById<View>(R.id.buttonChangePassword).setOnClickListener {
            // The change-password dialog opens only after the current password is confirmed by the
            // server.
            showDialogPasswordRequired { showDialogChangePassword() }
        }
        findViewById<View>(R.id.buttonLogout).setOnClickListener {
            // Logout first counts pending sync records on a background thread and chooses the
            // dialog from that count.
            reviewCounterSync()
        }
        findViewById<View>(R.id.buttonDeleteAccounts).setOnClickListener {
            showDialogDisableUserAccount()
        }
        findViewById<View>(R.id.imageClose).setOnClickListener {
            closeActivity(this)
        }
        imageSave.setOnClickListener {
            saveUser()
        }
        circleImageProfile.setOnClickListener {
            showDialogAddImage()
        }
        // Returning true consumes the long press, so the plain click that opens the add-image
        // dialog does not also fire.
        circleImageProfile.setOnLongClickListener {
            showDialogImageProfile()
            true
        }
        // Order matters: updateUserProfile loads entityUser, and updateUserPicture reads
        // photo_name from it.
        updateUserProfile()
        updateUserPicture()
        // The result launchers must be registered here in onCreate, before the activity is
        // started.
        setRequestPermissions()
        handleWebSocketResponses()
    }

    override fun onResume() {
        super.onResume()
        // Analytics is set up again on every resume, not once per creation.
        SetAnalytics(this)
    }

    override fun onDestroy() {
        // The loading dialog is dismissed before the activity is torn down.
        closeDialogLoading()
        super.onDestroy()
    }

    /**
     * Picks the gallery route: the system photo picker when it is available, needing no
     * permission. Otherwise, on API 32 or lower, the legacy pick intent requires
     * READ_EXTERNAL_STORAGE. Above 32 the intent is sent directly. For example, an API 30 device
     * without the picker and without the permission launches the permission request, and the grant
     * callback then dispatches the intent.
     */
    private fun verifyGalleryPermissions() {
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
            showPhotoPicker()
        } else if (Build.VERSION.SDK_INT <= 32) {
            if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                dispatchIntentGallery()
            } else {
                requestPermissionGallery.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        } else {
            dispatchIntentGallery()
        }
    }

    private fun verifyCameraPermissions() {
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must be held to open the camera directly; if
        // either is missing, only the CAMERA request is launched, and its callback decides whether
        // the camera opens.
        if (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            dispatchIntentCamera()
        } else {
            requestPermissionCamera.launch(Manifest.permission.CAMERA)
        }
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun setRequestPermissions() {
        Log.i(TAG, "setRequestPermissions()")
        // On a grant, each permission callback continues straight into its intent; on a denial it
        // shows the permission dialog with the code belonging to that branch.
        requestPermissionCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                dispatchIntentCamera()
            } else {
                customDialog.showDialogPermission(1001)
            }
        }
        requestPermissionGallery = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                dispatchIntentGallery()
            } else {
                customDialog.showDialogPermission(1002)
            }
        }
        // The bitmap is read from the file the camera wrote through EXTRA_OUTPUT, located again
        // from namePicture, rather than from the result intent.
        requestPhotoFromCamera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK && uriFromCamera != null) {
                changedPicture = true
                // The camera wrote into the temporary folder; requestUploadPicture copies from it.
                fileProfile = File(fileManager.folderTemporary, namePicture!!)
                val bitmap = fileManager.getBitMapWithPath(fileProfile!!.path)
                setImageProfile(fileProfile?.name, bitmap)
            }
        }
        // getBitmapFromGallery sets fileProfile as a side effect, so the name passed to
        // setImageProfile on the next line is already the new file's name.
        requestPhotoFromGallery = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                if (data != null) {
                    changedPicture = true
                    val bitmapPicture = getBitmapFromGallery(data.data)
                    setImageProfile(fileProfile?.name, bitmapPicture)
                } else {
                    // A successful result that carries no intent data leaves every picture field
                    // unchanged.
                    showDialogFlash(this, "intent.getData() IS NULL")
                }
            }
        }
        // A null URI means the picker closed without a choice; no state changes in that case.
        requestPhotoPicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            if (uri != null) {
                changedPicture = true
                Log.i(TAG, "Selected URI: $uri")
                val bitmapPicture = getBitmapFromGallery(uri)
                setImageProfile(fileProfile?.name, bitmapPicture)
            } else {
                Log.i(TAG, "User not selected any file.")
            }
        }
    }

    private fun dispatchIntentCamera() {
        Log.i(TAG, "dispatchIntentCamera()")
        // Installs a VM policy built with no detections, replacing the process-wide policy before
        // the intent is launched.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        val intentTakePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // resolveActivity returns null when no installed app handles image capture, and in that
        // case only a flash message is shown.
        if (intentTakePhoto.resolveActivity(packageManager) != null) {
            // Each launch gets a fresh time-based name, kept in namePicture so that the result
            // callback can find the same file.
            namePicture = nameImageProfile
            val folderTemporary = fileManager.folderTemporary
            val filePhoto = File(folderTemporary, namePicture!!)
            // The authority string must match the FileProvider declared for the app, otherwise
            // getUriForFile throws.
            uriFromCamera = FileProvider.getUriForFile(this, "com.jalrora.gastosdiarios4.provider", filePhoto)
            intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uriFromCamera)
            requestPhotoFromCamera.launch(intentTakePhoto)
        } else {
            showDialogFlash(
                this,
                "intentTakePhoto.resolveActivity(context.getPackageManager()) == null"
            )
        }
    }

    private fun dispatchIntentGallery() {
        Log.i(TAG, "dispatchIntentGallery()")
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // ACTION_PICK on the external images collection is the legacy route, used only when the
        // photo picker is unavailable.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        requestPhotoFromGallery.launch(intent)
    }

    private fun showPhotoPicker() {
        requestPhotoPicker.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    /**
     * Resolves the URI to a file path through fileManager and stores it in fileProfile for the
     * later upload, then decodes the bitmap through the content resolver. An IOException or
     * NullPointerException flashes the exception message, when there is one, and returns null,
     * which setImageProfile then reports.
     */
    private fun getBitmapFromGallery(uriFromGallery: Uri?): Bitmap? {
        Log.i(TAG, "getBitmapFromGallery()")
        return try {
            if (uriFromGallery != null) {
                val path = fileManager.getPath(uriFromGallery)
                fileProfile = File(path)
            } else {
                showDialogFlash(this, "getBitmapFromGallery(): " + getString(R.string.message_error_try_again))
            }
            MediaStore.Images.Media.getBitmap(contentResolver, uriFromGallery)
        } catch (error: IOException) {
            error.message?.let { showDialogFlash(this, it) }
            null
        } catch (error: NullPointerException) {
            error.message?.let { showDialogFlash(this, it) }
            null
        }
    }

    /**
     * Builds a new value on every read from the current date-time, so two reads can differ;
     * saveUser reads it once and stores the result in namePicture.
     */
    private val nameImageProfile: String
        get() {
            val dateHelper = DateHelper(this)
            return "PROFILE_" + dateHelper.getDateTime() + "_AND.jpeg"
        }

    /**
     * The view model comes from the application's ViewModelStore, so it is shared beyond this
     * activity and outlives it. Observing with this activity as lifecycle owner means events
     * arrive only while the activity is started, and the observer is removed when the activity is
     * destroyed.
     */
    private fun handleWebSocketResponses() {
        try {
            val application = MainApplication.getAppInstance(this)
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            webSocketViewModel = ViewModelProvider(application.viewModelStore, factory).get(
                WebSocketViewModel::class.java
            )
        } catch (error: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", error)
        }
        webSocketViewModel.messageLiveData.observe(this) { response: WebSocketResponse ->
            Log.d(TAG, "Event: " + response.event + ": " + response.data)
            if (response.success) {
                // Both profile-related events record update_profile as true in preferences; events
                // of any other type are only logged.
                if (response.event == "aws-upload-profile" || response.event == "user-update") {
                    getPreferences(this).edit().putBoolean("update_profile", true).apply()
                }
                // user-update reloads the row and the fields from the database, while
                // aws-upload-profile reloads only the picture.
                if (response.event == "user-update") {
                    updateUserProfile()
                } else if (response.event == "aws-upload-profile") {
                    updateUserPicture()
                }
            } else {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    private fun requestDownloadPicture(nameImage: String) {
        Log.i(TAG, "requestDownloadPicture()")
        // The downloaded bitmap, which may be null, goes to setImageProfile, which flashes a
        // not-found message in the null case.
        ServiceS3(this).download(entityUser.email!!, nameImage, true) { bitmap ->
            setImageProfile(nameImage, bitmap)
        }
    }

    /**
     * Copies the chosen file into the profile folder under namePicture, which saveUser has already
     * written to the record. The folder is cleaned through fileManager first. The upload then runs
     * with nameDelete. On success, changedPicture is cleared and the saved dialog closes the
     * activity. On failure, the error is shown and the save button is enabled again.
     */
    private fun requestUploadPicture() {
        Log.i(TAG, "requestUploadPicture()")
        val folderProfile = fileManager.folderProfile
        val filePictureNew = File(folderProfile, namePicture!!)
        val currentFile = fileProfile
        if (currentFile != null) {
            if (currentFile.exists()) {
                fileManager.cleanFolderProfile()
                fileManager.copyFile(currentFile, filePictureNew)
            }
            ServiceS3(this).uploadProfile(filePictureNew, nameDelete) { success, message ->
                closeDialogLoading()
                if (success) {
                    showDialogSaved()
                    changedPicture = false
                } else {
                    customDialog.showDialogError(message)
                    imageSave.isEnabled = true
                    closeDialogLoading()
                }
            }
        } else {
            Log.e(TAG, "fileProfile IS NULL")
            showDialogFlash(this, "fileProfile IS NULL")
            imageSave.isEnabled = true
            closeDialogLoading()
        }
    }

    /**
     * The loading dialog shown here stays open through a chained picture upload and is closed in
     * requestUploadPicture's callback. The chaining test uses the same condition saveUser used
     * when renaming the picture, so the record's photo_name and the uploaded file agree.
     */
    private fun requestUpdateUser() {
        Log.i(TAG, "requestUpdateUser()")
        showDialogLoading()
        ServiceUsers(this).update(entityUser) { success, message ->
            if (success) {
                Log.i(TAG, "changedPicture: $changedPicture")
                if (changedPicture && bitmapProfile != null) {
                    requestUploadPicture()
                } else {
                    closeDialogLoading()
                    showDialogSaved()
                }
            } else {
                customDialog.showDialogError(message)
                imageSave.isEnabled = true
                closeDialogLoading()
            }
        }
    }

    private fun requestUpdateSubscription(subscription: EntitySubscription) {
        Log.i(TAG, "requestUpdateSubscription()")
        showDialogLoading()
        // On success the profile is reloaded, and the loading dialog shows the saved message and
        // then closes the activity.
        ServiceSubscriptions(this).update(subscription) { success, message ->
            if (success) {
                updateUserProfile()
                dialogLoading?.showSavedAndClose(R.string.message_saved) {
                    closeActivity(this)
                }
            } else {
                customDialog.showDialogError(message)
                closeDialogLoading()
            }
        }
    }

    private fun requestDisableAccount() {
        showDialogLoading()
        // pk_user is force-unwrapped; a successful disable continues straight into the full logout
        // sequence.
        ServiceUsers(this).disable(entityUser.pk_user!!) { success, message ->
            closeDialogLoading()
            if (success) {
                logout()
            } else {
                customDialog.showDialogError(message)
            }
        }
    }

    private fun reviewCounterSync() {
        // The sync counter is read on a background single-thread executor, and the result is
        // posted to the main looper because both outcomes show dialogs. For example, a count of 3
        // leads to the pending-sync warning, and a count of 0 leads to the plain logout
        // confirmation.
        Executors.newSingleThreadExecutor().execute {
            val dbCounters = DbCounters(this)
            val counterSync = dbCounters.getCounterSync()
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                // Pending records to sync: warn before logging out
                if (counterSync > 0) {
                    showDialogMessageError()
                } else {
                    showDialogLogout()
                }
            }
        }
    }

    /**
     * An IllegalStateException from dismiss is logged instead of propagated.
     */
    private fun closeDialogLoading() {
        try {
            dialogLoading?.dismiss()
        } catch (error: IllegalStateException) {
            Log.e(TAG, "exception: $error")
        }
    }

    private fun showDialogLoading() {
        // Each call creates a new instance and overwrites the reference, so closeDialogLoading
        // dismisses only the most recent one.
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun showDialogSaved() {
        val message = getString(R.string.message_saved_profile)
        // Dismissing the saved dialog enables the save button again and closes the activity.
        DialogSaved.newInstance(message) {
            imageSave.isEnabled = true
            closeActivity(this)
        }.show(supportFragmentManager, "")
    }

    /**
     * Runs the database query on the calling thread; the force-unwrap throws when no user row
     * matches dbQuery.fkUser. Afterwards it refreshes the plan and subscription buttons.
     */
    private fun updateUserProfile() {
        Log.i(TAG, "updateUserProfile()")
        entityUser = database.daoUser().get(dbQuery.fkUser)!!
        editName.setText(entityUser.name)
        editEmail.setText(entityUser.email)
        setButtons()
    }

    /**
     * Labels the plan button from the resource id in dbQuery.planName. When a subscription is
     * active, it chooses the text by type and returns before any listeners are attached. Listeners
     * attached by an earlier call stay in place, because nothing here removes them. In the
     * inactive cases, both buttons send the loaded subscription to requestUpdateSubscription.
     */
    private fun setButtons() {
        val query = database.daoSubscriptions()
        val subscription = query.get(dbQuery.fkSubscription)
        val finish = subscription.date_finish
        val premium = dbQuery.planName
        buttonPlan.text = getString(premium)
        if (dbQuery.isSubscriptionActive) {
            // An active subscription leaves both buttons without click actions
            if (subscription.type == 1200) {
                buttonSubscription.setText(R.string.plan_subscription_end)
            } else {
                buttonSubscription.text = getString(R.string.plan_subscription_finish) + "\n" + finish
            }
            return
        } else if (dbQuery.hadSubscription) {
            // A past subscription shows its finish date on a second line, and a user who never had
            // one gets the no-plan text.
            buttonSubscription.text = getString(R.string.plan_subscription_finished) + "\n" + finish
        } else {
            buttonSubscription.setText(R.string.plan_has_not)
        }
        buttonPlan.setOnClickListener {
            requestUpdateSubscription(subscription)
        }
        buttonSubscription.setOnClickListener {
            requestUpdateSubscription(subscription)
        }
    }

    /**
     * The email comes from the profile field as currently typed, trimmed, rather than from the
     * stored row. pk_user_password holds the user key only while the request runs and is reset to
     * 0 in the callback whatever the outcome. The loading dialog and the password dialog are
     * closed in both cases.
     */
    private fun savePassword(dlg: Dialog) {
        val email = editEmail.text.toString().trim()
        val password = editPassword.text.toString().trim()
        val confirmPassword = editConfirmPassword.text.toString().trim()
        if (validatePassword(password, confirmPassword)) {
            entityUser.password = password
            val editor = getPreferences(this).edit()
            editor.putInt("pk_user_password", entityUser.pk_user!!)
            editor.apply()
            showDialogLoading()
            ServiceUsers(this).passwordUpdate(email, password) { success, message ->
                val editorReset = getPreferences(this).edit()
                editorReset.putInt("pk_user_password", 0)
                editorReset.apply()
                if (success) {
                    showDialogSaved()
                } else {
                    customDialog.showDialogError(message)
                }
                closeDialogLoading()
                dlg.dismiss()
            }
        }
    }

    /**
     * A null or empty photo_name leaves the default image; a local profile file is decoded
     * directly, and only a missing file triggers a download.
     */
    private fun updateUserPicture() {
        Log.i(TAG, "updateUserPicture()")
        val photoName = entityUser.photo_name
        if (photoName != null && photoName.isNotEmpty()) {
            val file = fileManager.getFileProfile(photoName)
            if (file.exists()) {
                setImageProfile(photoName, fileManager.getBitmapProfile(photoName))
            } else {
                requestDownloadPicture(photoName)
            }
        }
    }

    /**
     * bitmapProfile is overwritten even with null, so a failed decode also stops saveUser and
     * requestUpdateUser from uploading a picture.
     */
    private fun setImageProfile(nameImage: String?, bitmap: Bitmap?) {
        bitmapProfile = bitmap
        Log.i(TAG, "setImageProfile()")
        if (bitmapProfile != null) {
            circleImageProfile.setImageBitmap(bitmapProfile)
            imageSave.isEnabled = true
        } else {
            showDialogFlash(this, "setImageProfile(): " + getString(R.string.message_file_not_found) + " " + nameImage)
        }
    }

    /**
     * Offline, only an error dialog appears. After validation, the typed name and email go into
     * entityUser, and save stays disabled until a failure path or the saved dialog enables it
     * again.
     */
    private fun saveUser() {
        Log.i(TAG, "saveUser() ")
        if (NetworkState(this).isOnline()) {
            val nameUser = editName.text.toString()
            val emailUser = editEmail.text.toString()
            if (validationUser(nameUser, emailUser)) {
                entityUser.name = nameUser
                entityUser.email = emailUser
                imageSave.isEnabled = false
                // For a changed picture, the old name is kept in nameDelete for uploadProfile, and
                // a fresh time-based name is written to the record before the server update, so
                // the record and the uploaded file carry the same name.
                if (changedPicture && bitmapProfile != null) {
                    nameDelete = entityUser.photo_name
                    namePicture = nameImageProfile
                    entityUser.photo_name = namePicture
                } else Log.e(TAG, "bitmapProfile IS NULL!")
                // country_code is force-unwrapped. When it is empty, the location request runs
                // first. City and country are filled only on success, but the user update is sent
                // in either case.
                if (entityUser.country_code!!.isEmpty()) {
                    RequestLocation(this) { success, city, countryCode ->
                        if (success) {
                            entityUser.city = city
                            entityUser.country_code = countryCode
                        }
                        requestUpdateUser()
                    }
                } else {
                    requestUpdateUser()
                }
            }
        } else {
            customDialog.showDialogError(R.string.message_not_network)
        }
    }

    private fun shakeAnimation(idView: Int) {
        // The shake runs for 1500 ms on the view with the given id.
        YoYo.with(Techniques.Shake)
            .duration(1500)
            .playOn(findViewById<View>(idView))
    }

    /**
     * Checks run in order, and the first failure returns false. The name must be non-empty and
     * must not contain an apostrophe, and the email must be non-empty; the email format is not
     * checked. For example, the name O'Neil shakes the name views and flashes the
     * invalid-characters message.
     */
    private fun validationUser(name: String, email: String): Boolean {
        if (name.isEmpty()) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this, getString(R.string.message_empty_name))
            return false
        }
        if (Regex("'").containsMatchIn(name)) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this, R.string.message_invalid_characters)
            return false
        }
        if (email.isEmpty()) {
            shakeAnimation(R.id.textEmail)
            shakeAnimation(R.id.editEmail)
            showDialogFlash(this, getString(R.string.message_empty_email))
            return false
        }
        return true
    }

    /**
     * Checks run on the trimmed values in order: empty password, empty confirmation, length under
     * 6, mismatch. For example, abc12 has 5 characters and fails the length check before the two
     * values are compared. An empty confirmation sets a field error only, without a flash message.
     */
    private fun validatePassword(password: String, confirmPassword: String): Boolean {
        if (password.isEmpty()) {
            editPassword.error = getString(R.string.message_empty_password)
            showDialogFlash(this, R.string.message_empty_password)
            return false
        }

        if (confirmPassword.isEmpty()) {
            editConfirmPassword.error = getString(R.string.empty)
            return false
        }

        if (password.length < 6) {
            editPassword.error = getString(R.string.message_error_password)
            showDialogFlash(this, R.string.message_error_password)
            return false
        }

        if (confirmPassword != password) {
            editPassword.error = getString(R.string.password_not_equals)
            editConfirmPassword.error = getString(R.string.password_not_equals)
            showDialogFlash(this, R.string.password_not_equals)
            return false
        }

        return true
    }

    /**
     * An empty password is rejected locally. Otherwise the user row is reloaded from the database,
     * and the server checks the password against its email. Success dismisses the dialog before
     * running the callback. Failure marks the field and keeps the dialog open for another try.
     */
    private fun validatePassword(
        password: String,
        dlg: Dialog,
        editPassword: EditText,
        onPasswordValidated: () -> Unit
    ) {
        if (password.isEmpty()) {
            editPassword.error = getString(R.string.message_empty_password)
            showDialogFlash(this, R.string.message_empty_password)
            return
        }

        entityUser = database.daoUser().get(dbQuery.fkUser)!!

        ServiceUsers(this).passwordValidate(entityUser.email!!, password) { success, message ->
            if (success) {
                dlg.dismiss()
                onPasswordValidated()
            } else {
                editPassword.error = getString(R.string.password_wrong)
                val messageWrong = getString(R.string.password_wrong)
                showDialogFlash(this, messageWrong)
            }
        }
    }

    private fun logout() {
        // Preferences are reset before the credential and server logouts. The server result is
        // ignored, and the login screen always follows.
        reset(getPreferences(this))

        GoogleCredentialsManager.logout(this) {
            showDialogLoading()
            ServiceUsers(this).logout { _, _ ->
                closeDialogLoading()
                startActivityLoginInitial()
            }
        }
    }

    private fun startActivityLoginInitial() {
        val intent = Intent(this, ActivityLoginInitial::class.java)
        // NEW_TASK together with CLEAR_TASK clears the existing task, so back navigation cannot
        // return to this screen after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    private fun startActivityGroupUsers(myGroup: Boolean) {
        val intent = Intent(this, ActivityGroupUsers::class.java)
        // my_group is true from the share button, which requires a plan, and false from the groups
        // button.
        intent.putExtra("my_group", myGroup)
        openActivity(this, intent)
    }

    private fun updateImageProfile(circleImageView: CircleImageView) {
        Log.i(TAG, "updateImageProfile: " + entityUser.photo_name)
        // The caller has already checked photo_name for null and empty; the view keeps its current
        // image unless the local file exists and decodes.
        val photoName = entityUser.photo_name!!
        if (fileManager.getFileProfile(photoName).exists()) {
            val bitmapProfile = fileManager.getBitmapProfile(photoName)
            if (bitmapProfile != null) {
                circleImageView.setImageBitmap(bitmapProfile)
            }
        }
    }

    /**
     * Opens a larger view of the current picture with the name and delete controls hidden. Each
     * tap on the rotate icon adds 90 degrees to the animated target, for example 0 to 90 to 180.
     * The rotation applies only to the dialog's view and is never saved.
     */
    private fun showDialogImageProfile() {
        Log.i(TAG, "showDialogImageProfile() ")
        val dialog = customDialog.buildDialog(R.layout.dialog_profile)
        val circleImageView = dialog.findViewById<CircleImageView>(R.id.circleImageProfile)
        val imageView = dialog.findViewById<ImageView>(R.id.imageRotate)
        val textView = dialog.findViewById<TextView>(R.id.textName)
        val buttonView = dialog.findViewById<Button>(R.id.buttonDelete)
        val buttonNo = dialog.findViewById<Button>(R.id.buttonClose)
        textView.visibility = View.INVISIBLE
        buttonView.visibility = View.GONE
        buttonNo.setOnClickListener { dialog.dismiss() }
        circleImageView.setImageResource(R.drawable.icon_profile)
        val nameImage = entityUser.photo_name
        if (nameImage == null || nameImage.isEmpty()) {
            circleImageView.setImageResource(R.drawable.icon_profile)
        } else {
            updateImageProfile(circleImageView)
            imageView.setOnClickListener {
                val rotation = circleImageView.rotation + 90f
                circleImageView.animate().rotation(rotation).setInterpolator(AccelerateDecelerateInterpolator())
            }
        }
    }

    private fun showDialogAddImage() {
        // Each choice starts its permission or picker flow and then dismisses the dialog.
        val dialog = customDialog.buildDialog(R.layout.dialog_add_image)
        val buttonGallery: View = dialog.findViewById(R.id.buttonGallery)
        buttonGallery.setOnClickListener {
            verifyGalleryPermissions()
            dialog.dismiss()
        }

        val buttonCamera: View = dialog.findViewById(R.id.buttonCamera)
        buttonCamera.setOnClickListener {
            verifyCameraPermissions()
            dialog.dismiss()
        }

        dialog.findViewById<View>(R.id.imageClose)
            .setOnClickListener { dialog.dismiss() }
    }

    /**
     * Shown when records are still waiting to sync; the user can still choose to log out.
     */
    private fun showDialogMessageError() {
        val dialog = customDialog.buildDialog(R.layout.dialog_message_logout)
        val buttonLogout: View = dialog.findViewById(R.id.buttonLogout)
        buttonLogout.setOnClickListener {
            dialog.dismiss()
            logout()
        }

        val buttonCancel: View = dialog.findViewById(R.id.buttonCancel)
        buttonCancel.setOnClickListener { dialog.dismiss() }
    }

    private fun showDialogLogout() {
        // The shared confirm layout is reused, with the logout title and question filled in.
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(R.id.textTitle).text = getString(R.string.button_logout)
        dialog.findViewById<TextView>(R.id.textBody).text = getString(R.string.question_logout)
        val buttonYes = dialog.findViewById<View>(R.id.buttonYes)
        buttonYes.setOnClickListener {
            dialog.dismiss()
            logout()
        }
        dialog.findViewById<View>(R.id.buttonNo)
            .setOnClickListener { dialog.dismiss() }
    }

    /**
     * Each opening binds editPassword and editConfirmPassword to this dialog's fields, replacing
     * any earlier binding.
     */
    private fun showDialogChangePassword() {
        val dialog = customDialog.buildDialog(R.layout.dialog_change_password)
        editPassword = dialog.findViewById(R.id.editPassword)
        editConfirmPassword = dialog.findViewById(R.id.editConfirmPassword)
        dialog.findViewById<Button>(R.id.buttonSave).setOnClickListener { savePassword(dialog) }

        dialog.findViewById<Button>(R.id.buttonNo)
            .setOnClickListener { dialog.dismiss() }
    }

    /**
     * The network is checked before the dialog is offered. Confirming asks for the password again,
     * and requestDisableAccount runs only after the server accepts it.
     */
    private fun showDialogDisableUserAccount() {
        if (NetworkState(this).isOnline()) {
            val dialog = customDialog.buildDialog(R.layout.dialog_disable_user_account)
            dialog.findViewById<Button>(R.id.buttonNo).setOnClickListener { dialog.dismiss() }

            val buttonDelete: View = dialog.findViewById(R.id.buttonDelete)
            buttonDelete.setOnClickListener {
                dialog.dismiss()
                showDialogPasswordRequired { requestDisableAccount() }
            }
        } else {
            customDialog.showDialogError(R.string.message_not_network)
        }
    }

    /**
     * A reusable gate: Continue checks the entered password with the server, and
     * onPasswordValidated runs only on success.
     */
    private fun showDialogPasswordRequired(onPasswordValidated: () -> Unit) {
        val dialog = customDialog.buildDialog(R.layout.dialog_password)
        val password = dialog.findViewById<EditText>(R.id.editPassword)
        val buttonContinue: Button = dialog.findViewById(R.id.buttonContinue)
        buttonContinue.setOnClickListener {
            validatePassword(password.text.toString(), dialog, password, onPasswordValidated)
        }

        dialog.findViewById<Button>(R.id.buttonClose)
            .setOnClickListener { dialog.dismiss() }
    }

    companion object {
        /**
         * Log tag shared by every log call in this activity.
         */
        private const val TAG = "ACTIVITY_PROFILE"
    }
}
