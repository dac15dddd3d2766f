/*
 * Manages three picture slots on a screen, each an ImageView paired with a ProgressBar and backed
 * by one EntityPicture in `pictures`. Tapping a slot with an empty path offers gallery or camera,
 * but only when `dbQuery.hasPlan` is true. Tapping a filled slot opens DialogViewPictures, whose
 * callback clears that slot. The constructor registers every result launcher on the fragment
 * before building the slots, binding views and showing saved paths. `setPicture` records `index`,
 * and each later camera or gallery result writes into that slot, accepting only files of at most 5
 * whole megabytes.
 */
package com.jalrora.gastosdiarios4.files

import android.Manifest
import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.FEATURE_CAMERA_ANY
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.Companion.isPhotoPickerAvailable
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.utils.Constants

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CapturePictures(private val context: Context, private val view: View, private val fragment: Fragment, listPictures: List<EntityPicture>) {
    /**
     * The context must be an Activity; otherwise this cast throws ClassCastException during
     * construction.
     */
    private val activity: Activity = context as Activity
    private val customDialog = CustomDialog(context)
    private val dbQuery = DbQuery(context)
    private val fileManager = FileManager(context)
    private lateinit var requestPermissionCamera : ActivityResultLauncher<String>
    private lateinit var requestPhotoFromCamera : ActivityResultLauncher<Intent>
    private lateinit var requestPermissionGallery: ActivityResultLauncher<String>
    private lateinit var requestPhotoFromGallery: ActivityResultLauncher<Intent>
    private lateinit var requestPhotoPicker: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var listImageViews : List<ImageView>
    private lateinit var listProgressBar: List<ProgressBar>
    /**
     * Slot chosen by the last tap, read later by the asynchronous save callbacks; it stays 0 until
     * a slot is tapped.
     */
    private var index = 0
    /**
     * Target file between launching the camera and receiving its result; cleared only after an
     * accepted capture.
     */
    private var fileFromCamera: File? = null

    /**
     * Replaced in `initPictures` by a list of exactly three entries, so indices 0 to 2 line up
     * with `listImageViews` and `listProgressBar`.
     */
    var pictures: MutableList<EntityPicture> = mutableListOf()

    init {
        // Launchers are registered first because AndroidX requires `registerForActivityResult` to
        // run before the fragment is started.
        setRequestPermissions()
        initPictures(listPictures)      /** Prepare pictures array **/
        setImageViews()
        loadPictures()                  /** Show pictures if there are any saved **/
    }

    // MARK: - Permissions
    private fun requestCameraPermissions() {
        requestPermissionCamera.launch(Manifest.permission.CAMERA)
    }

    // MARK: - File Management
    private fun hasPermission(permission: String): Boolean {
        val result = ContextCompat.checkSelfPermission(activity, permission)
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun hasCamera(): Boolean {
        return context.packageManager.hasSystemFeature(FEATURE_CAMERA_ANY)
    }

    /*** Gestionar las fotografías ***/
    private fun clearPhoto(index: Int){
        // Indices past the slot count are ignored. A new EntityPicture replaces the old object, so
        // other references to the old entity keep its data.
        if (index < pictures.size) {
            val currentPicture = EntityPicture()
            pictures[index] = currentPicture

            listImageViews[index].apply {
                setImageBitmap(null)
                setImageResource(R.drawable.button_add_image)
                setColorFilter(context.getColor(R.color.text_discrete))
            }
        }
    }

    fun clearAll(){
        clearPhoto(0)
        clearPhoto(1)
        clearPhoto(2)
    }

    fun loadPictures(){
        Log.i(TAG, "loadPictures()")

        // A slot with an empty path is left as it is, showing the add button or whatever
        // `clearPhoto` set.
        for (i in pictures.indices) {
            val path = pictures[i].path
            val file = File(path)

            listImageViews[i].apply {
                if (path.isNotEmpty()) {
                    // Removes the grey tint set for empty slots, so a real image shows in its own
                    // colours.
                    colorFilter = null
                    if (file.exists()) {
                        setImageURI(Uri.parse(path))
                    } else {
                        setImageResource(R.drawable.image_not_found)
                    }
                } else {
                    Log.e(TAG, "path is empty for index $i")
                }
            }
        }
    }

    fun showProgress(index: Int) {
        Log.i(TAG, "showProgress()")

        // Only the upper bound is checked, so callers must pass a non-negative slot number.
        if (index < listProgressBar.size) {
            listProgressBar[index].visibility = VISIBLE
            listImageViews[index].visibility = INVISIBLE
        } else {
            Log.e(TAG, "showProgress() index out of bounds: $index")
        }
    }

    fun hideProgress(index: Int) {
        Log.i(TAG, "hideProgress()")

        if (index < listProgressBar.size) {
            listProgressBar[index].visibility = INVISIBLE
            listImageViews[index].visibility = VISIBLE
        } else {
            Log.e(TAG, "hideProgress() index out of bounds: $index")
        }
    }

    private fun initPictures(listPictures: List<EntityPicture>){
        // Extra entries beyond three are dropped and missing ones become new EntityPicture
        // objects. Entries that are kept are edited in place, so the caller's objects change too.
        pictures = MutableList(3) { i ->
            listPictures.getOrNull(i)?.apply {
                if (this.path.isEmpty()) {
                    // A stored entity with only a name gets its path rebuilt inside the pictures
                    // folder.
                    this.path = File(fileManager.folderPictures, this.name).absolutePath
                }
            } ?: EntityPicture()
        }
    }

    // MARK: - Vista
    private fun setImageViews(){
        listImageViews = listOf(
            view.findViewById(R.id.imagePicture01), /* 0 */
            view.findViewById(R.id.imagePicture02), /* 1 */
            view.findViewById(R.id.imagePicture03)  /* 2 */
        )

        // Each listener captures its own loop index, so the first view always opens slot 0, the
        // second slot 1 and the third slot 2.
        listImageViews.forEachIndexed { index, imageView ->
            imageView.setColorFilter(context.getColor(R.color.text_discrete))
            imageView.setOnClickListener { setPicture(index) }
        }

        listProgressBar = listOf(
            view.findViewById(R.id.progressBar01), /* 0 */
            view.findViewById(R.id.progressBar02), /* 1 */
            view.findViewById(R.id.progressBar03)  /* 2 */
        )
    }

    private fun setPicture(index: Int){
        Log.i(TAG, "setPicture()")

        // Choosing add or view depends only on whether the slot's path is empty, not on whether
        // the file exists.
        if (index < pictures.size) {
            this.index = index
            val url = pictures[index].path

            if (url.isEmpty()){
                showDialogAddPhoto()
            } else {
                showDialogViewPictures()
            }
        }
    }

    // MARK: - On results
    private fun setRequestPermissions(){
        // Denial shows a permission dialog instead of retrying. Granting goes straight to the
        // camera intent, without checking storage permission again.
        requestPermissionCamera = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                dispatchIntentCamera()
            } else {
                // The code is passed through to the dialog unchanged. PERMISSION_GALLERY below plays
                // the same role for the gallery.
                customDialog.showDialogPermission(Constants.PERMISSION_CAMERA)
            }
        }

        // Any result other than RESULT_OK, such as cancelling, leaves the slot and
        // `fileFromCamera` unchanged.
        requestPhotoFromCamera = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                savePhotoFromCamera()
            }
        }

        requestPermissionGallery = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                dispatchIntentGallery()
            } else {
                customDialog.showDialogPermission(Constants.PERMISSION_GALLERY)
            }
        }

        requestPhotoFromGallery = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                // Results without a data Uri are ignored.
                result.data?.data?.let { savePhotoFromGallery(it) }
            }
        }

        //  PhotoPicker to set cross-platform photo with lower versions
        requestPhotoPicker = fragment.registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            if (uri != null) {
                Log.i(TAG, "Selected URI: $uri")
                savePhotoFromGallery(uri)
            } else {
                Log.i(TAG, "User not selected any file.")
            }
        }
    }

    // MARK: - Intents
    private fun dispatchIntentCamera(){
        Log.i(TAG, "dispatchIntentCamera()")
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle image capture, nothing happens and the user gets no message.
        if (intent.resolveActivity(context.packageManager) != null) {
            // The file is named by a second-resolution timestamp with no extension, so two
            // captures within the same second reuse one file.
            val file = File(fileManager.folderPictures, createTimeStamp())
            fileFromCamera = file

            // The authority must match a FileProvider declared in the manifest, and the file must
            // lie under its configured paths, or `getUriForFile` throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(
                context,
                "com.jalrora.gastosdiarios4.provider",
                file
            )

            // Si no especifica la URI en que se guarda, crean un thumbnail por defecto
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            requestPhotoFromCamera.launch(intent)
        }
    }

    private fun dispatchIntentGallery(){
        Log.i(TAG, "dispatchIntentGallery()")
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        requestPhotoFromGallery.launch(intent)
    }

    /*** Customize file ***/
    private fun createTimeStamp(): String {
        // The pattern gives 15 characters, with digits for the date and time separated by an
        // underscore; no locale is passed, so the default locale formats it.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return timeStamp
    }

    private fun getFileName(): String {
        val timestamp = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault())

        val formattedDate = dateFormat.format(Date(timestamp))
        // The random six-digit suffix keeps two names from the same millisecond apart. This name
        // goes into the entity, not onto the file on disk.
        val randomNum = (100000..999999).random()

        val uniqueFileName = "IMAGE_${formattedDate}_${randomNum}_AND.jpeg"
        return uniqueFileName
    }

    private fun getFileSize(file: File): Int {
        // Integer division truncates toward zero: 6,291,455 bytes gives 5 and passes the 5 MB
        // limit, while 6,291,456 bytes gives 6 and is rejected.
        return (file.length()/1024/1024).toInt()
    }

    // MARK: - Dialog
    private fun showDialogPickPhotoFrom(){
        val dialog = customDialog.buildDialog(R.layout.dialog_add_image)

        /* Button OPTION ONE -> Gallery */
        val buttonGallery = dialog.findViewById<View>(R.id.buttonGallery)
        // Each button starts its flow and then dismisses the dialog; the close image only
        // dismisses it.
        buttonGallery.setOnClickListener {
            takePhotoFromGallery()
            dialog.dismiss()
        }

        /* Button OPTION TWO -> Camera */
        val buttonCamera = dialog.findViewById<View>(R.id.buttonCamera)
        buttonCamera.setOnClickListener {
            takePhotoFromCamera()
            dialog.dismiss()
        }

        dialog.findViewById<View>(R.id.imageClose).setOnClickListener { dialog.dismiss() }
    }

    private fun showDialogAddPhoto(){
        // Without a plan the user sees DialogPlanRequired instead of the source picker.
        if (dbQuery.hasPlan) {
            showDialogPickPhotoFrom()
        } else {
            DialogPlanRequired.newInstance().show(fragment.parentFragmentManager, "")
        }
    }

    private fun showDialogViewPictures(){
        // The callback receives the position to clear, which can differ from `index` if the dialog
        // lets the user move between pictures.
        val dialog = DialogViewPictures.newInstance(index, pictures, listImageViews) { position ->
            Log.i(TAG, "showDialogViewPictures()")
            clearPhoto(position)
        }
        dialog.show(fragment.parentFragmentManager, "")
    }

    // MARK: - Saving pictures
    private fun takePhotoFromCamera(){
        Log.i(TAG, "takePhotoFromCamera()")

        if (hasCamera()) {
            // The camera opens directly only when both permissions are already granted; otherwise
            // only CAMERA is requested, and its callback opens the camera.
            if (hasPermission(Manifest.permission.CAMERA) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                dispatchIntentCamera()
            } else {
                requestCameraPermissions()
            }
        } else {
            customDialog.showDialogMessage(R.string.title_problem, R.string.message_camera_not_found, "")
        }
    }

    private fun takePhotoFromGallery(){
        Log.i(TAG, "takePhotoFromGallery()")

        // The plan is checked again here even though `showDialogAddPhoto` already gates this path.
        if (dbQuery.hasPlan) {
            verifyGalleryPermissions()
        } else {
            DialogPlanRequired.newInstance().show(fragment.parentFragmentManager, "")
        }
    }

    private fun showPhotoPicker() {
        requestPhotoPicker.launch(PickVisualMediaRequest.Builder().setMediaType(ImageOnly).build())
    }

    private fun verifyGalleryPermissions(){
        when {
            /* Devices where the photo picker feature provided by Google API is available */
            isPhotoPickerAvailable(context) -> {
                showPhotoPicker()
            }
            /* Devices with Android 12 version or lower, which need the READ_EXTERNAL_STORAGE permission */
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2 -> {
                when {
                    hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) -> {
                        dispatchIntentGallery()
                    }
                    else -> {
                        requestPermissionGallery.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            }
            /* Devices with Android 13 or higher without the photo picker */
            else -> {
                // On API 33 and above READ_EXTERNAL_STORAGE no longer applies, so the gallery
                // intent is launched without a permission request.
                dispatchIntentGallery()
            }
        }
    }

    private fun savePhotoFromCamera(){
        Log.i(TAG, "savePhotoFromCamera()")
        var fileSize = 0

        // If no camera file is pending, `fileSize` stays 0, so the list is still redrawn below and
        // nothing else changes.
        fileFromCamera?.let {
            val currentPicture = pictures[index]
            fileSize = getFileSize(it)

            when {
                fileSize <= 5 -> {
                    currentPicture.name = getFileName()
                    // The stored path is the file's own path and `name` comes from `getFileName`,
                    // so the entity name differs from the file name on disk.
                    currentPicture.path = it.path
                    fileFromCamera = null
                }
                else -> {
                    // An oversized capture keeps `fileFromCamera` set and leaves the file in the
                    // pictures folder.
                    Toast.makeText(context, context.getString(R.string.message_file_size_exceeded), Toast.LENGTH_SHORT).show()
                }
            }
        }

        when {
            fileSize <= 5 -> {
                loadPictures()
            }
        }
    }

    private fun savePhotoFromGallery(uri: Uri){
        Log.i(TAG, "savePhotoFromGallery()")
        val path = fileManager.getPath(uri)
        val file = File(path)
        var fileSize = 0

        // A missing file keeps `fileSize` at 0, so its path is still stored and `loadPictures`
        // then shows the image_not_found placeholder.
        if (file.exists()) {
            fileSize = getFileSize(file)
        } else {
            Log.e(TAG, "file not found: ${file.path}")
        }

        when {
            fileSize <= 5 -> {
                // The slot comes from the shared `index` at the time the result arrives, not when
                // the picker was opened.
                val currentPicture = pictures[index]
                currentPicture.name = getFileName()
                currentPicture.path = path
                loadPictures()
            }
            else -> {
                Toast.makeText(context, context.getString(R.string.message_file_size_exceeded), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // MARK: - Companion Object
    companion object {
        private const val TAG = "CAPTURE_PICTURES"
    }
}
