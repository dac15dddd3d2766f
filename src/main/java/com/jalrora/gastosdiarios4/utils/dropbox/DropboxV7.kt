package com.jalrora.gastosdiarios4.utils.dropbox

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.NetworkIOException
import com.dropbox.core.oauth.DbxCredential
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.v2.files.WriteMode
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.BackupManager
import com.jalrora.gastosdiarios4.models.ModelFile
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.Executors

class DropboxV7(private val context: Context) {
    companion object {
        const val APP_KEY = "YOUR_DROPBOX_APP_KEY"
        const val DROPBOX_ACTIVE = "dropbox_active"
        const val DROPBOX_CREDENTIAL = "dropbox_credential"
        private const val TAG = "DROPBOX_V7"
    }

    private var client: DbxClientV2? = null
    /**
     * Selects both the work done in runExecuteAction() and the listener that
     * onReturnErrorListener() notifies. Each public entry point sets it before execute().
     */
    private var action = 3
    private var message = context.getString(R.string.message_error_try_again)
    private var file: File? = null
    private lateinit var fileName: String

    private var onResultListener: BackupManager.OnResultListener? = null
    private var onReturnBackupsListener: BackupManager.OnReturnBackupsListener? = null

    //---------------------------------------------------------------------------------//
    private fun getClient(): DbxClientV2? {
        val savedCredential = getSavedCredential() ?: return null

        // Create DbxClientV2
        val config = DbxRequestConfig.newBuilder("DailyExpenses/4.0").build()

        // Refreshes the short-lived access token whenever expired.
        return DbxClientV2(config, savedCredential)
    }

    //---------------------------------------------------------------------------------//
    private fun execute() {
        // SI NO, SE PRESENTA EL ERROR "android.os.NetworkOnMainThreadException"
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())

        // Reads any saved credentials from shared preferences.
        // Only if they're available we proceed to access Dropbox. Otherwise, it may
        // show an error message.
        if (isLogged()) {
            Log.i(TAG, "Dropbox: app is linked.")
            // Each call creates its own single-thread executor, so Dropbox requests never run on
            // the calling thread. Results come back through the main Looper.
            Executors.newSingleThreadExecutor().execute { runExecuteAction() }
        } else {
            onReturnErrorListener("Dropbox: app isn't linked, " +
                    "open the ActivityLogin.")
        }
    }

    //---------------------------------------------------------------------------------//
    private fun runExecuteAction() {
        // Get the saved credential or refresh the short-lived access token.
        client = getClient()

        try {
            // When no client can be built, for example because the stored JSON no longer parses,
            // no action runs and no callback is posted.
            if (client != null) {
                // 0: upload, 2: download, 3: list backups.
                when (action) {
                    0 -> {
                        uploadToDropbox()
                    }
                    1 -> {
                        // No work for this action.
                    }
                    2 -> {
                        downloadFromDropbox()
                    }
                    3 -> {
                        getFilesFromDropbox()
                    }
                    else -> {
                        Log.e(TAG, "Unrecognized action: $action")
                        onReturnErrorListener("Unrecognized action: $action")
                    }
                }
            }
        } catch (e: Exception) {
            var error = e.message
            // The original text is kept after the generic retry message unless it mentions
            // not_found, which is replaced by a localized text.
            if (e.message != null && e.message!!.contains("not_found")) {
                error = context.getString(R.string.message_dropbox_05)
            }

            message = context.getString(R.string.message_error_try_again) +
                "\n\n" + error
            // Malformed-token errors clear the stored credential, so later calls fail in
            // isLogged() without a network request, because getSavedCredential() then returns
            // null.
            if (message.contains("token is malformed") ||
                message.contains("oauth2-access-token")) {
                // Prevent more executions.
                clearDropboxCredential()
            }
            // This replaces the whole message, dropping the raw error, with text that points the
            // user to settings and then dropbox.
            if (message.contains("invalid_access_token")) {
                message = context.getString(R.string.message_dropbox_03) +
                    "\n\n" + context.getString(R.string.menu_settings) + "-" +
                    context.getString(R.string.dropbox)
            }
            onReturnErrorListener(message)
        }
    }

    //---------------------------------------------------------------------------------//
    fun clearDropboxCredential() {
        context.getPreferences().edit().run {
            // DROPBOX_ACTIVE is kept as 0 rather than removed, and apply() writes asynchronously.
            putInt(DROPBOX_ACTIVE, 0)
            remove(DROPBOX_CREDENTIAL)
            apply()
        }
    }

    //---------------------------------------------------------------------------------//
    fun isLogged(): Boolean {
        Log.i(TAG, "isLogged()")
        if (getSavedCredential() == null) {
            return false
        }

        // currentAccount makes a network request, so on the main thread only the stored
        // credential is checked. A network failure keeps the app reported as linked; any other
        // failure, including a rejected credential, reports the app as not linked.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return true
            }
            // Get the saved credential or refresh the short-lived access token.
            val client = getClient()
            client?.users()?.currentAccount

            return true
        } catch (e: NetworkIOException) {
            Log.e(TAG, "isLogged(network): " + e.message)
            return true
        } catch (e: Exception) {
            Log.e(TAG, "isLogged(1):", e)
            Log.e(TAG, "isLogged(2): " + e.message)
            return false
        }
    }

    //---------------------------------------------------------------------------------//
    private fun getSavedCredential(): DbxCredential? {
        Log.i(TAG, "getSavedCredential()")
        val jsonString = context.getPreferences()
            .getString(DROPBOX_CREDENTIAL, null)

        return try {
            Log.i(TAG, "returning saved credential")
            if (jsonString != null) {
                // A parse failure is treated the same as having no stored credential.
                DbxCredential.Reader.readFully(jsonString)
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "error:", e)
            null
        }
    }

    //---------------------------------------------------------------------------------//
    // Move the file to user's Dropbox.
    private fun uploadToDropbox() {
        Log.i(TAG, "uploadToDropbox(): $fileName")

        // Paths are relative to the app folder root, so "x.db4" becomes "/x.db4".
        val filePath = "/$fileName"
        // The file name the same as in Dropbox.
        file?.let {
            FileInputStream(it).use { inputStream ->
                client!!.files().uploadBuilder(filePath)
                    // If there is a file with the same path, it'll be replaced.
                    .withMode(WriteMode.OVERWRITE).uploadAndFinish(inputStream)
            }
        }

        message = context.getString(R.string.message_file_uploaded) +
            "\n\nApplications/Daily Expenses 4/" + fileName

        // Listeners are always invoked on the main thread.
        Handler(Looper.getMainLooper()).post {
            onResultListener?.onResult(true, message)
        }
    }

    //---------------------------------------------------------------------------------//
    // Create file and move it to user's Dropbox.
    fun uploadFile(file: File, onResultListener: BackupManager.OnResultListener) {
        // These fields are read later by the worker thread, so they must be set before execute().
        action = 0
        this.file = file
        this.fileName = file.name
        this.onResultListener = onResultListener

        execute()
    }

    //---------------------------------------------------------------------------------//
    // Download the file from user's Dropbox.
    private fun downloadFromDropbox() {
        Log.i(TAG, "downloadFromDropbox(): $fileName")

        val filePath = "/$fileName"
        // Required in case of a user deletes a backup file from Dropbox.
        val metadata = client?.files()?.getMetadata(filePath)
        // A missing path makes getMetadata throw, and runExecuteAction() maps the not_found text
        // to message_dropbox_05.
        if (metadata != null) {
            // The file name is the same as in Dropbox.
            FileOutputStream(file!!).use { outputStream ->
                client!!.files().download(metadata.pathLower).download(outputStream)
            }
        }

        message = context.getString(R.string.message_file_downloaded) +
            "\n\n" + fileName

        Handler(Looper.getMainLooper()).post {
            onResultListener?.onResult(true, message)
        }
    }

    //---------------------------------------------------------------------------------//
    // Download the file from user's Dropbox.
    fun downloadFile(file: File, onResultListener: BackupManager.OnResultListener) {
        action = 2
        this.file = file
        this.fileName = file.name
        this.onResultListener = onResultListener

        execute()
    }

    //---------------------------------------------------------------------------------//
    private fun getFilesFromDropbox() {
        Log.i(TAG, "getFilesFromDropbox(): ")

        val listFile = ArrayList<ModelFile>()
        // List user's folder files from Dropbox.
        val items = client!!.files().listFolder("")

        for (item in items.entries) {
            val name = item.name
            Log.i(TAG, name)

            // Takes the text after the last dot, so "a.b.db4" gives "db4". A name with no dot is
            // returned whole.
            if (getExtension(name) == "db4") {
                // Add to the List any file with the db4 extension.
                listFile.add(ModelFile(name, getDate(name)))
            }
        }
        // For example, "b.db4" is placed before "a.db4".
        listFile.sortWith { file: ModelFile, next: ModelFile ->
            // Sorts the backups by name in descending order.
            next.name.compareTo(file.name)
        }

        Handler(Looper.getMainLooper()).post {
            onReturnBackupsListener?.onReturn(true,
                context.getString(R.string.message_restored_backup), listFile)
        }
    }

    //---------------------------------------------------------------------------------//
    fun getFiles(onReturnBackupsListener: BackupManager.OnReturnBackupsListener) {
        action = 3
        this.onReturnBackupsListener = onReturnBackupsListener
        execute()
    }

    //---------------------------------------------------------------------------------//
    private fun onReturnErrorListener(message: String) {
        Handler(Looper.getMainLooper()).post {
            when (action) {
                // Actions 0 to 2 report through onResultListener and action 3 through the backups
                // listener with a null list. Any other action posts nothing.
                0, 1, 2 -> onResultListener?.onResult(false, message)
                3 -> onReturnBackupsListener?.onReturn(false, message, emptyList())
            }
        }
    }

    //---------------------------------------------------------------------------------//
    private fun cleanBackupFolder(listFile: MutableList<ModelFile>) {
        Log.i(TAG, "cleanBackupFolder()")

        // Sorts the backups by date in descending order.
        listFile.sortWith { file: ModelFile, next: ModelFile ->
            next.dateCreation.compareTo(file.dateCreation)
        }

        var count = 0
        for (index in listFile) {
            // Keeps the eight most recent backups; older ones with long names are deleted.
            if (count > 7 && index.name.length > 20) {
                deleteFile(index.name)
            }
            count++
        }
    }

    //---------------------------------------------------------------------------------//
    private fun getDate(fileName: String): String {
        // Worked length: a 9-char prefix plus a 10-char date plus ".db" is 22 chars, plus ".db4"
        // is 23, and plus ".sqlite" is 26. Any other name yields an empty date.
        return when {
            (fileName.length == 22) && (getExtension(fileName) == "db") -> {
                // Date 10 chars long, starting at position 9.
                fileName.substring(9, 19)
            }
            (fileName.length == 26) && (getExtension(fileName) == "sqlite") -> {
                // Date 10 chars long, starting at position 9.
                fileName.substring(9, 19)
            }
            (fileName.length == 23) && (getExtension(fileName) == "db4") -> {
                // Date 10 chars long, starting at position 9.
                fileName.substring(9, 19)
            }
            else -> {
                ""
            }
        }
    }

    //---------------------------------------------------------------------------------//
    private fun getExtension(fileName: String): String {
        return fileName.substring(fileName.lastIndexOf(".") + 1)
    }

    //---------------------------------------------------------------------------------//
    private fun deleteFile(fileName: String) {
        Log.i(TAG, "deleteFile(): $fileName")

        try {
            val filePath = "/$fileName"
            val metadata = client!!.files().getMetadata(filePath)
            client!!.files().deleteV2(metadata.pathLower)

            Log.i(TAG, "The file: $fileName was successfully deleted!")
        } catch (e: DbxException) {
            val message = e.message
            Log.e(TAG, "error: $message")
        }
    }
}
