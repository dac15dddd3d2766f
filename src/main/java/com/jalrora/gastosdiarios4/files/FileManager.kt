/*
 * Manages the app's folders under the external files directory and the images, documents and
 * backups kept in them. The constructor resolves that directory once and creates the backups,
 * documents, pictures, profile and temporary subfolders. The path helpers and cleanup methods then
 * work through those File fields, which stay null when the directory is unavailable. Image loading
 * goes through getBitmapSampleSize, which decodes at half resolution, and each caller substitutes
 * its own fallback when decoding fails. Saving scales large bitmaps down before writing JPEG, and
 * the cleanup methods empty the profile and temporary folders and trim the backups folder to its
 * newest entries.
 */
package com.jalrora.gastosdiarios4.files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import com.jalrora.gastosdiarios4.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import unnamed.CommonUtils

class FileManager(private val context: Context) {
    /**
     * Each folder field is assigned in init and is null when getExternalFilesDir returned null;
     * folderTemporary is set by its own initializer instead.
     */
    val folderBackups: File?
    val folderDocuments: File?
    val folderProfile: File?
    val folderPictures: File?

    private val folderStorage = context.getExternalFilesDir(null)
    /**
     * Derived from folderStorage, so it must stay declared after it; init only creates this folder
     * on disk.
     */
    val folderTemporary: File? = if (folderStorage != null) File(folderStorage, FOLDER_TEMPORARY) else null
    /**
     * Decoded once per instance and returned as the fallback by getBitmapProfile and
     * getBitMapWithPath.
     */
    private val bitmapProfile = BitmapFactory.decodeResource(context.resources, R.drawable.icon_profile)

    fun cleanFolderProfile() {
        Log.i(TAG, "cleanFolderProfile()")
        if (folderProfile != null) {
            if (folderProfile.exists()) {
                try {
                    // listFiles returns null when the folder cannot be listed, which is skipped;
                    // subfolders and their contents are never removed.
                    val files = folderProfile.listFiles()
                    if (files != null) {
                        for (file in files) {
                            if (file.isFile) {
                                Log.i(TAG, "delete file: " + file.name)
                                file.delete()
                            }
                        }
                    }
                } catch (e: Exception) {
                    CommonUtils.logError("cleanFolderProfile(): ", e.message, TAG)
                }
            }
        }
    }

    /**
     * Returns null when no file with this name exists in the profile folder, but the default
     * profile icon when the file exists and cannot be decoded, so callers can tell a missing
     * picture from a broken one.
     */
    fun getBitmapProfile(name: String): Bitmap? {
        Log.i(TAG, "getBitmapProfile() $name + ${folderProfile?.absolutePath}")
        val path = getFileProfile(name)
        if (path.exists()) {
            val bitmap: Bitmap? = getBitmapSampleSize(path)
            return bitmap ?: bitmapProfile
        }
        return null
    }

    /**
     * Unlike getBitmapProfile this never returns null: a missing file and an undecodable one both
     * yield the not-found drawable.
     */
    fun getBitmapPicture(name: String): Bitmap {
        Log.i(TAG, "getBitmapPicture()")
        val path = getFileBitmap(name)
        val bitmap: Bitmap? = getBitmapSampleSize(path)
        if (bitmap == null) {
            Log.i(TAG, "BitmapFactory.decodeFile(path) RETURNS NULL")
            return BitmapFactory.decodeResource(context.resources, R.drawable.image_not_found)
        }
        return bitmap
    }

    /**
     * Shared decoder for all bitmap loaders; it returns null for a missing file, an undecodable
     * file or an exception, and each caller picks its own fallback.
     */
    private fun getBitmapSampleSize(path: File): Bitmap? {
        Log.i(TAG, "getBitmapSampleSize()")
        return if (path.exists()) {
            try {
                val options = BitmapFactory.Options()
                // A sample size of 2 keeps every second pixel in each direction, so a 4000x3000
                // photo decodes as 2000x1500, a quarter of the memory.
                options.inSampleSize = 2
                BitmapFactory.decodeFile(path.absolutePath, options)
            } catch (e: Exception) {
                CommonUtils.logError("Exception(): ", e.message, TAG)
                null
            }
        } else {
            CommonUtils.logInfo("FILE NOT FOUND: ", path.absolutePath, TAG)
            null
        }
    }

    fun getFileProfile(name: String): File {
        // When folderProfile is null, java.io.File treats this as just the relative name.
        return File(folderProfile, name)
    }

    private fun getFileBitmap(name: String): File {
        return File(folderPictures, name)
    }

    private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap? {
        return try {
            Log.i(TAG, "createScaledBitmap() -> (width: $width, height: $height)")
            // Filtering is enabled for smoother downscaling; any failure yields null so
            // saveBitmapAsFile keeps the unscaled bitmap.
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        } catch (e: Exception) {
            CommonUtils.logError("error: ", e.message, TAG)
            null
        }
    }

    fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {
        // Only landscape bitmaps are rotated: 4000x3000 turned by 90 degrees becomes 3000x4000,
        // while portrait or square bitmaps come back unchanged whatever degrees is.
        return if (bitmap.width > bitmap.height) {
            val matrix = Matrix()
            matrix.setRotate(degrees)
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } else {
            bitmap
        }
    }

    /**
     * Decodes a full path at half resolution and falls back to the default profile icon, not to
     * the not-found image that getBitmapPicture uses.
     */
    fun getBitMapWithPath(path: String): Bitmap {
        Log.i(TAG, "getBitMapAbsoluteFile()")
        val file = File(path, "")
        val bitmap: Bitmap? = getBitmapSampleSize(file)
        return if (bitmap == null) {
            Log.i(TAG, "BitmapFactory.decodeFile(path) RETURNS NULL getBitmapProfile path ")
            bitmapProfile
        } else bitmap
    }

    fun writeToFile(fileName: String, data: ByteArray) {
        Log.i(TAG, "writeToFile()")
        try {
            // Resolves the documents folder through a fresh FileManager, whose init runs the
            // folder creation again.
            val folderDocuments = FileManager(context).folderDocuments
            val file = File(folderDocuments, fileName)
            // FileOutputStream creates or truncates the file; any IOException, including a missing
            // documents folder, is logged and the data is not written.
            val outputStream = FileOutputStream(file)
            outputStream.write(data)
            outputStream.close()
            if (file.exists()) {
                Log.i(TAG, file.absolutePath)
            } else {
                Log.i(TAG, file.name + " NOT FOUND!")
            }
        } catch (e: IOException) {
            CommonUtils.logError("writeToFile(): ", e.message, TAG)
        }
    }

    private fun createFolder(root: File, nameFolder: String) {
        val folder = File(root, nameFolder)
        // mkdir creates only the last path level, which is enough because root is the external
        // files directory itself; an existing folder is left untouched.
        if (!folder.exists()) {
            if (folder.mkdir()) Log.i(TAG, "$nameFolder was created successfully!") else CommonUtils.logError(
                "createFolder() -> can not create: ",
                folder.absolutePath,
                TAG
            )
        }
    }

    /**
     * Maps a content Uri to a filesystem path through the MediaStore DATA column. It returns an
     * empty string when the query gives no cursor, no rows, no such column or a null value, and it
     * closes the cursor on every branch that opened one.
     */
    fun getPath(contentUri: Uri): String {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = context.contentResolver.query(contentUri, proj, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                val path: String = if (columnIndex >= 0) cursor.getString(columnIndex) ?: "" else ""
                cursor.close()
                return path
            }
            cursor.close()
        }
        return ""
    }

    fun saveBitmapAsFile(fileName: File, bitmap: Bitmap) {
        Log.i(TAG, "saveBitmapAsFile()")
        var mutableBitmap = bitmap
        // Scaling is applied only once, so 4000x3000 becomes 2000x1500 and 5000x1000 becomes
        // 2500x500, even though both results still reach or exceed 1500 on one side.
        if (bitmap.width > 1500 || bitmap.height > 1500) {
            scaleBitmap(bitmap, bitmap.width / 2, bitmap.height / 2)?.let {
                mutableBitmap = it
            }
        }
        try {
            val outputStream = FileOutputStream(fileName)
            // use closes the stream even if compress throws; quality 100 is the highest JPEG
            // setting, and an existing file at this path is overwritten.
            outputStream.use { fos ->
                mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "FileNotFoundException(): $e")
        } catch (e: IOException) {
            Log.e(TAG, "IOException(): $e")
        }
    }

    fun cleanFolderBackups() {
        Log.i(TAG, "cleanFolderBackups()")
        if (folderBackups != null && folderBackups.exists()) {
            val files = sortFilesByDate(folderBackups.listFiles())
            if (files == null || files.isEmpty()) {
                return
            }
            val listFiles: MutableList<File> = ArrayList()
            for (file in files) {
                // Names shorter than 20 characters are left out of the count and are therefore
                // never deleted here.
                if (file.name.length < 20) {
                    continue
                }
                listFiles.add(file)
            }
            // Files are sorted newest first; everything after the eighth one is removed
            var i = 0
            for (file in listFiles) {
                // With ten qualifying files, indices 8 and 9, the two oldest, are deleted.
                if (i++ > 7) {
                    file.delete()
                }
            }
        }
    }

    fun cleanFolderTemporary() {
        Log.i(TAG, "cleanFolderTemporary()")
        if (folderTemporary != null) {
            if (folderTemporary.exists()) {
                try {
                    // Every plain file is deleted regardless of age; subfolders stay.
                    val files = sortFilesByDate(folderTemporary.listFiles())
                    if (files != null) {
                        for (file in files) {
                            if (file.isFile) {
                                file.delete() //Delete file
                            }
                        }
                    }
                } catch (e: Exception) {
                    CommonUtils.logError("cleanFolderTemporary(): ", e.message, TAG)
                }
            }
        }
    }

    /**
     * Sorts the array in place by lastModified, newest first, and returns the same array; null and
     * empty input are returned as given.
     */
    private fun sortFilesByDate(files: Array<File>?): Array<File>? {
        if (files != null) {
            if (files.isEmpty()) {
                return files
            }
            Arrays.sort(files) { file1: File, file2: File -> file2.lastModified().compareTo(file1.lastModified()) }
        }
        return files
    }

    fun copyFile(fileSource: File, fileTarget: File): Boolean {
        Log.i(TAG, "copyFile(): " + fileSource.absolutePath + " -> " + fileTarget.absolutePath)
        // Returns false without copying when the target already exists, and also when any step
        // throws; true only after the whole source size has been transferred from position 0.
        if (!fileTarget.exists()) {
            try {
                fileTarget.createNewFile()
                val src = FileInputStream(fileSource).channel
                val dst = FileOutputStream(fileTarget).channel
                dst.transferFrom(src, 0, src.size())
                src.close()
                dst.close()
                Log.i(TAG, "File was copied: " + fileTarget.exists() + "!")
                return true
            } catch (e: Exception) {
                Log.e(TAG, "error: " + e.message)
                Log.e(TAG, "source: " + fileSource.absolutePath + " -> target: " + fileTarget.absolutePath)
            }
        }
        return false
    }

    /**
     * Runs after the property initializers above, so folderStorage and folderTemporary are already
     * set; every val folder field must be assigned on both branches.
     */
    init {
        if (folderStorage != null) {
            folderBackups = File(folderStorage, FOLDER_BACKUPS)
            createFolder(folderStorage, FOLDER_BACKUPS)
            folderDocuments = File(folderStorage, FOLDER_DOCUMENTS)
            createFolder(folderStorage, FOLDER_DOCUMENTS)
            folderPictures = File(folderStorage, FOLDER_PICTURES)
            createFolder(folderStorage, FOLDER_PICTURES)
            folderProfile = File(folderStorage, FOLDER_PROFILE)
            createFolder(folderStorage, FOLDER_PROFILE)
            createFolder(folderStorage, FOLDER_TEMPORARY)
        } else {
            folderBackups = null
            folderDocuments = null
            folderPictures = null
            folderProfile = null
            Log.e(TAG, "Could not get external directory, no folders will be created.")
        }
    }

    companion object {
        private const val TAG = "FILE_MANAGER"
        private const val FOLDER_BACKUPS = "backups"
        private const val FOLDER_DOCUMENTS = "documents"
        private const val FOLDER_PICTURES = "pictures"
        private const val FOLDER_PROFILE = "profile"
        private const val FOLDER_TEMPORARY = "temporary"
    }
}
