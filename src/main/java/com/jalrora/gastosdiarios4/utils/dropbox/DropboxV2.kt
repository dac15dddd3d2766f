/*
 * Uploads, downloads and lists backup files in Dropbox using the stored OAuth2 access key. Each
 * public method stores its arguments and an action code in fields and then calls execute. If a key
 * exists, execute runs runExecute on a new single-thread executor; runExecute builds a client and
 * dispatches on the action. Success and error results are posted to the main looper and sent to
 * onResultListener or onReturnBackupsListener, depending on the action. The worker reads those
 * shared fields when it runs, so each instance should carry one operation at a time.
 */
package com.jalrora.gastosdiarios4.utils.dropbox

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig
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

class DropboxV2(private val context: Context) {

    /**
     * Rebuilt from the stored key on every worker run. The transfer methods dereference it with
     * !!, relying on runExecute having checked it for null.
     */
    private var client: DbxClientV2? = null
    private var file: File? = null
    private var fileName: String? = null
    private var onResultListener: BackupManager.OnResultListener? = null
    private var onReturnBackupsListener: BackupManager.OnReturnBackupsListener? = null
    /**
     * Chooses the branch in runExecute and the listener in onReturnErrorListener. Code 1 is
     * accepted by the dispatch but does nothing.
     */
    private var action = 3 //0 = upload | 2 = download | 3 = list backups
    /**
     * Holds the text of the last result, replaced by a success or error message on each run.
     */
    private var message: String = context.getString(R.string.message_error_try_again)

    /**
     * The remote path is "/" plus the local name, so "backup.db4" goes to "/backup.db4" and
     * overwrites any existing file with that name.
     */
    fun uploadFile(file: File, onResultListener: BackupManager.OnResultListener) {
        action = 0
        this.file = file
        fileName = file.name
        this.onResultListener = onResultListener
        execute()
    }

    fun getFiles(onReturnBackupsListener: BackupManager.OnReturnBackupsListener) {
        action = 3
        this.onReturnBackupsListener = onReturnBackupsListener
        execute()
    }

    /**
     * The remote file is looked up by the local file's name, and its contents are written into
     * that local file.
     */
    fun downloadFile(file: File, onResultListener: BackupManager.OnResultListener) {
        action = 2
        this.file = file
        fileName = file.name
        this.onResultListener = onResultListener
        execute()
    }

    private fun execute() {
        val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
        StrictMode.setThreadPolicy(policy)

        //Run Process
        if (isLogged) {
            // Only the presence of a key is checked here. An expired or revoked key still reaches
            // the worker and fails there.
            logMessage("Dropbox: app is linked.")
            val executorService = Executors.newSingleThreadExecutor()
            executorService.execute { runExecute() }
        } else {
            // Not linked: no thread is started, and the error is delivered through the same
            // main-thread route as worker errors.
            onReturnErrorListener("Dropbox: app isn't linked, open the ActivityLogin.")
        }
    }

    /**
     * Any exception from a transfer is caught and its message is rewritten into user text before
     * it reaches the listener.
     */
    private fun runExecute() {
        //Create an Instance DropboxClientV2
        client = getClient()

        //Check client for get the user credentials
        if (client != null) {
            try {
                when (action) {
                    0 -> uploadToDropbox()
                    1 -> {
                        // no operation for this action
                    }
                    2 -> downloadFromDropbox()
                    3 -> getFilesFromDropbox()
                    else -> {
                        logMessage("Unrecognized action: $action")
                        logMessage("Session is over...")
                        onReturnErrorListener("Unrecognized action: $action")
                    }
                }
            } catch (ex: Exception) {
                var errorException = ex.message
                if (errorException != null) {
                    // For example, an exception message containing "not_found" is replaced
                    // entirely by the localized missing-file text.
                    if (errorException.contains("not_found")) errorException =
                        context.getString(R.string.message_dropbox_05)
                }

                message = "${context.getString(R.string.message_error_try_again)}\n\n$errorException"
                // A malformed-token message removes the stored key, so isLogged is false on the
                // next call and the user must sign in again.
                if (message.contains("token is malformed") || message.contains("oauth2-access-token")) clearKeyToken()
                // Invalid-token errors are replaced by a message pointing the user to the Dropbox
                // entry in settings, instead of the raw text.
                if (message.contains("invalid_access_token")) message =
                    "${context.getString(R.string.message_dropbox_03)}\n\n" +
                        "${context.getString(R.string.menu_settings)}-${context.getString(R.string.dropbox)}"
                onReturnErrorListener(message)
            }
        }
    }

    /**
     * Returns null when no key is stored. "DailyExpenses/4.0" is the client identifier sent with
     * each request.
     */
    private fun getClient(): DbxClientV2? {
        val accessKey = context.getPreferences().getString("ACCESS_KEY", null)
        val requestConfig = DbxRequestConfig.newBuilder("DailyExpenses/4.0").build()
        var dbxClientV2: DbxClientV2? = null
        if(accessKey != null) {
            dbxClientV2 = DbxClientV2(requestConfig, accessKey)
        }
        return dbxClientV2
    }

    private fun uploadToDropbox() {
        logMessage("uploadToDropbox(): $fileName")
        val path = "/$fileName"
        // `use` closes the input stream after uploadAndFinish, whether or not the upload throws.
        file?.let { localFile -> localFile.let { FileInputStream(it) }
            .use { inputStream ->
                client!!.files().uploadBuilder(path)
                    .withMode(WriteMode.OVERWRITE)
                    .uploadAndFinish(inputStream)
            }
        }

        message = "${context.getString(R.string.message_file_uploaded)}\n\nApplications/Daily Expenses 4/$fileName"
        val handler = Handler(Looper.getMainLooper())
        // Posted so that the listener runs on the main thread rather than on the worker thread.
        handler.post { onResultListener?.onResult(true, message) }
    }

    private fun downloadFromDropbox() {
        logMessage("downloadFromDropbox(): $fileName")
        val path = "/$fileName"
        // The metadata lookup comes before the local FileOutputStream is opened, so a missing
        // remote file throws without truncating the local file.
        val metadata = client!!.files().getMetadata(path)

        //Begin Transfer Data from Dropbox to Local Database
        file?.let { localFile -> localFile.let { FileOutputStream(it) }
            .use { outputStream ->
                client!!.files().download(metadata.pathLower)
                    .download(outputStream)
            }
        }
        message = "${context.getString(R.string.message_file_downloaded)}\n\n$fileName"

        val handler = Handler(Looper.getMainLooper())
        handler.post { onResultListener?.onResult(true, message) }
    }

    //Get all files in the Dropbox directory
    private fun getFilesFromDropbox() {
        Log.i(TAG, "getFilesFromDropbox(): ")
        // Only entries whose text after the first dot is exactly "db4" are collected. The list is
        // then sorted descending by name, so "backup_2.db4" comes before "backup_1.db4".
        val listFiles = ArrayList<ModelFile>()
        val result = client!!.files().listFolder("")
        for (metadata in result.entries) {
            // A name with extra dots, such as "a.b.db4", gives the extension "b.db4" and is
            // skipped.
            val fileName = metadata.name
            Log.i(TAG, fileName)
            //Extract Date from fileName and add in Model/File Class
            if (getExtension(fileName) == "db4") listFiles.add(ModelFile(fileName, getDate(fileName)))
        }

        //Sort by name, descending
        listFiles.sortWith { a, b -> compareValues(b.name, a.name) }

        //Send the listFile to BackupsActivity
        val handler = Handler(Looper.getMainLooper())
        // Success is reported with the restored-backup text, and the listener receives the list,
        // which may be empty.
        handler.post(Runnable { onReturnBackupsListener?.onReturn(true, context.getString(R.string.message_restored_backup), listFiles) })
    }

    /**
     * Takes the 10 characters at positions 9–18. For a .db name: 9 + 10 + ".db" (3) = 22. For a
     * .db4 name: 9 + 10 + ".db4" (4) = 23. For a .sqlite name: 9 + 10 + ".sqlite" (7) = 26. Any
     * other name gives "".
     */
    private fun getDate(inputFile: String) = if (inputFile.length == 22 && getExtension(inputFile) == "db")
        inputFile.substring(9, 19) else if(inputFile.length == 26 && getExtension(inputFile) == "sqlite")
        inputFile.substring(9, 19) else if(inputFile.length == 23 && getExtension(inputFile) == "db4")
        inputFile.substring(9, 19) else ""

    /**
     * Returns everything after the first dot. With no dot, indexOf gives -1 and the whole name
     * comes back, so "backup" yields "backup".
     */
    private fun getExtension(file: String): String {
        return file.substring(file.indexOf(".") + 1)
    }

    private fun cleanBackupFolder(listFiles: MutableList<ModelFile>) {
        logMessage("cleanBackupFolder()")

        //Sort File List's Descending
        listFiles.sortWith { a, b -> compareValues(b.dateCreation, a.dateCreation) }

        var i = 0
        val size = listFiles.size
        while (i < size) {
            val file = listFiles[i]
            if (i > 7 && file.name.length > 20) deleteFile(file.name)
            i++
        }
    }

    private fun deleteFile(fileName: String) {
        logMessage("deleteFile(): $fileName")
        try {
            val path = "/$fileName"
            val metadata = client!!.files().getMetadata(path)
            client!!.files().deleteV2(metadata.pathLower)
            logMessage("The file: $fileName was successfully deleted!")
        } catch (ex: DbxException) {
            logMessage("error: ${ex.message}")
        }
    }

    /**
     * True whenever any key string is stored; the key itself is not validated.
     */
    private val isLogged: Boolean
        get() {
            val accessKey = context.getPreferences().getString("ACCESS_KEY", null)
            return accessKey != null
        }

    /**
     * Leaves the same state as a failed sign-in in ActivityDropboxLogin: "dropbox" is 0 and no
     * "ACCESS_KEY" remains.
     */
    private fun clearKeyToken() {
        val preferences = context.getPreferences()
        preferences.edit().putInt("dropbox", 0).apply()
        preferences.edit()
            .remove("ACCESS_KEY")
            .apply()
    }

    /**
     * Routes by the current action. Codes 0–2 report false to onResultListener, and code 3 reports
     * false with a null list to onReturnBackupsListener. Any other code matches neither branch, so
     * no listener is called.
     */
    private fun onReturnErrorListener(error: String) {
        val handler = Handler(Looper.getMainLooper())
        handler.post(Runnable {
            when (action) {
                0, 1, 2 -> onResultListener?.onResult(false, error)
                3 -> onReturnBackupsListener?.onReturn(false, error, null)
            }
        })
    }

    private fun logMessage(message: String) {
        Log.i(TAG, message)
    }

    companion object {
        private const val TAG = "DROPBOX_V2"
    }
}
