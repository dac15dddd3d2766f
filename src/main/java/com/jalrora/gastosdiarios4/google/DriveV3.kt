/*
 * Uploads a local database file into a Drive folder named after the app, creating the folder when
 * it is missing and overwriting any file with the same name. uploadFile records the file, its name
 * and the result listener, then checks the Google sign-in and builds a Drive client. The work then
 * runs as a chain of asynchronous task callbacks: folder search, folder creation if needed, file
 * search, then create or overwrite. The shared fields and the action code carry state between the
 * steps. Every failure is routed back through the listener that matches the current action.
 */
package com.jalrora.gastosdiarios4.google

import android.accounts.Account
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.BackupManager
import com.jalrora.gastosdiarios4.models.ModelFile
import com.google.android.gms.tasks.OnFailureListener
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.FileList
import java.io.File
import java.util.Objects

/**
 * Holds the state of one Drive session; the fields are filled step by step as callbacks arrive, so
 * a later step reads what an earlier one stored.
 */
class DriveV3(private val context: Context) {
    // Drive API
    private lateinit var driveService: DriveService
    private var email: String? = null
    private val appName: String = context.getString(R.string.app_name)
    /**
     * Set from the folder search or from folder creation; the file search, upload, overwrite and
     * listing calls unwrap it with !!, so they must run after it is set.
     */
    private var folderId: String? = null
    private var fileName: String? = null
    private var fileDriveID: String? = null
    private var file: File? = null
    private var onResultListener: BackupManager.OnResultListener? = null
    private var onReturnBackupsListener: BackupManager.OnReturnBackupsListener? = null
    /**
     * Starts as GET_FILE_LIST, so an error raised before uploadFile changes it goes to the backups
     * listener rather than the result listener.
     */
    private var action = GET_FILE_LIST

    /*  Authorization and create Drive service*/
    private fun buildDriveClient(accountName: String?): Drive {
        // Step 1: Create a GoogleAccountCredential
        val credential = GoogleAccountCredential.usingOAuth2(
            context, listOf(DriveScopes.DRIVE_FILE))

        // Without an account name the credential keeps its default selected account.
        if (accountName != null){
            credential.selectedAccount = Account(accountName, "com.google")
        }else{
            logMessage("Email is null, using default account.")
        }

        // A missing account is reported through the listener for the current action.
        if (credential.selectedAccount == null) {
            logMessage("Account is null!")
            onReturnErrorListener("Account is null!")
        }else{
            logMessage("Account: ${credential.selectedAccount?.name}")
        }
        val service = Drive.Builder(NetHttpTransport(),
            JacksonFactory.getDefaultInstance(), credential)
            .setApplicationName(appName)
            .build()
        return service
    }

    /*      APP FOLDER IN GOOGLE DRIVE CRUD     */
    private fun createAppFolder(){
        logMessage( "createAppFolder()")
        // The returned string is the new folder's id, which handleFolderCreated stores.
        driveService.createFolder(appName)
            .addOnSuccessListener { handleFolderCreated(it) }
            .addOnFailureListener(failureListener("createAppFolder"))
    }

    private fun searchAppFolder() {
        logMessage("searchAppFolder()")
        // [START read_folder]
        driveService.queryFolders()
            .addOnSuccessListener { handleAppFolderSearchResult(it) }
            .addOnFailureListener(failureListener("searchAppFolder"))
        // [END read_folder]
    }

    /*  FILE IN AAPP FOLDER CRUD    */
    private fun newFileInFolder(){
        logMessage("newFileOnFolder()")
        // New files go into the app folder, so folderId and file must already be set.
        driveService.createFile(file!!, folderId!!)
            .addOnSuccessListener { handleNewFileUploaded(it) }
            .addOnFailureListener(failureListener("newFileOnFolder"))
    }

    private fun searchFileOnFolder(){
        logMessage("searchFileOnFolder() -> $fileName")
        driveService.queryFiles(folderId!!)
            .addOnSuccessListener { handleSearchFileResult(it) }
            .addOnFailureListener(failureListener("searchFileOnFolder"))
    }

    private fun overwriteFileInFolder(fileId:String){
        logMessage("overwriteFileInFolder()")
        // Replaces the content of the existing Drive file identified by fileId.
        driveService.overwriteFile(file!!, folderId!!, fileId)
            .addOnSuccessListener { handleOverwriteUploaded(it) }
            .addOnFailureListener(failureListener("overwriteFileInFolder"))
    }

    private fun getListFromAppFolder(){
        logMessage("createListFromAppFolder()")
        driveService.queryFiles( folderId!!)
            .addOnSuccessListener { handleBackupList(it) }
            .addOnFailureListener(failureListener("getListFromAppFolder"))
    }

    private fun startDownload() {
        logMessage("startDownload() -> $fileName")
        // Download target and source come from file and fileDriveID.
        driveService.downloadFile(file, fileDriveID)
            .addOnSuccessListener { handleDownloadFinished(it) }
            .addOnFailureListener(failureListener("startDownload"))
    }

    /**
     * Create list of backups.
     * @param fileList FileList of the Drive folder
     */
    private fun getListFiles(fileList: FileList): List<ModelFile> {
        // Only names ending in ".db4" are kept; each entry needs a Drive id, and
        // Objects.requireNonNull throws NullPointerException if one is null.
        val files = ArrayList<ModelFile>()
        for (file in fileList.files) {
            val fileName = file.name
            if (getExtension(fileName) == ALLOWED_EXTENSION)
                files.add(ModelFile(fileName, getDate(fileName), Objects.requireNonNull(file.id)))
        }
        // Newest backups first, ordered by name descending
        files.sortWith { first, second -> second.name.compareTo(first.name, ignoreCase = true) }
        return files
    }

    /**
     * Returns characters 9 to 18 only for a 22-character ".db" name, a 23-character ".db4" name or
     * a 26-character ".sqlite" name. All three lengths leave 19 characters before the extension.
     * Any other name, or null, gives an empty string.
     */
    private fun getDate(fileName: String?): String {
        if (fileName != null) {
            if (fileName.length == PRE_SQLITE_NAME_LENGTH && getExtension(fileName) == "db") {
                return fileName.substring(9, 19)
            } else if (fileName.length == SQLITE_NAME_LENGTH && getExtension(fileName) == "sqlite") {
                return fileName.substring(9, 19)
            } else if (fileName.length == DB4_NAME_LENGTH && getExtension(fileName) == ALLOWED_EXTENSION) {
                return fileName.substring(9, 19)
            }
        }
        return ""
    }

    private fun getExtension(fileName: String): String {
        // With no dot, lastIndexOf gives -1, so the whole name comes back: "backup" gives
        // "backup", while "a.tar.db4" gives "db4".
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
    }

    private fun executeAction(){
        when (action) {
            UPLOAD_FILE -> {
                logMessage("UPLOAD_FILE")
                searchFileOnFolder()
            }
            // Automatic backups follow the same search-then-upload path as manual uploads.
            UPLOAD_AUTOMATIC_BACKUP -> {
                logMessage("UPLOAD_AUTOMATIC_BACKUP")
                searchFileOnFolder()
            }
            DOWNLOAD_FILE -> {
                logMessage("DOWNLOAD_FILE")
                startDownload()
            }
            // Listing needs the app folder; without it the caller gets the empty-list message.
            GET_FILE_LIST -> {
                logMessage("GET_FILE_LIST")
                if (folderId != null)
                    getListFromAppFolder()
                else
                    onReturnErrorListener(message = context.getString(R.string.database_backup_empty_list))
            }
            else -> {
                logMessage("Unrecognized action: $action")
                logMessage("Session is over...")
                onReturnErrorListener("Unrecognized action: $action")
            }
        }
    }

    private fun onReturnErrorListener(message:String) {
        // Picks the listener by action: upload and download codes go to onResultListener,
        // GET_FILE_LIST goes to onReturnBackupsListener with an empty list, and other codes reach
        // no listener.
        when (action) {
            UPLOAD_FILE,UPLOAD_AUTOMATIC_BACKUP,DOWNLOAD_FILE ->
                onResultListener?.onResult(false, message)
            GET_FILE_LIST -> {
                if (onReturnBackupsListener != null) {
                    onReturnBackupsListener!!.onReturn(false, message, emptyList())
                }
            }
        }
    }

    private fun failureListener(methodName: String): OnFailureListener {
        // The message names the failing step, for example "searchAppFolder(): " followed by the
        // exception text.
        return OnFailureListener { e ->
            val message = "$methodName(): ${e.message}"
            Log.e(TAG, message)
            onReturnErrorListener(message)
        }
    }

    /**
     * Writes a debug message to the log.
     * @param message Message to show in log.
     */
    private fun logMessage(message: String) {
        Log.i(TAG, message)
    }

    /**
     * Starts the Google sign-in and continues with the Drive session on success.
     */
    private fun signInGoogle() {
        Log.i(TAG, "signInGoogle()")
        // The callback passes whether sign-in succeeded and the account email.
        GoogleCredentialsManager.signIn(context) { isLogged, email ->
            handleSignInResult(isLogged, email)
        }
    }

    fun uploadFile(file: File, onResultListener: BackupManager.OnResultListener?) {
        Log.i(TAG, "uploadFile()")
        action = UPLOAD_FILE
        this.file = file
        fileName = file.name
        this.onResultListener = onResultListener
        // An account that is already signed in skips the sign-in step and starts the folder search
        // straight away.
        GoogleCredentialsManager.isLoggedIn(context) { isLogged, email ->
            if (isLogged) {
                this.email = email
                driveService = DriveService(buildDriveClient(email))
                searchAppFolder()
            } else {
                signInGoogle()
            }
        }
    }

    /********************  HANDLE RESULTS   **************************/
    private fun handleSignInResult(isLogged: Boolean, email:String?){
        if(isLogged){
            this.email = email
            val googleDriveService = buildDriveClient(email)
            driveService = DriveService(googleDriveService)
            searchAppFolder()
        }else{
            onReturnErrorListener(context.getString(R.string.message_error_try_again))
        }
    }

    private fun handleAppFolderSearchResult(result: FileList) {
        // The first folder whose name exactly matches the app name wins, and its id drives the
        // pending action.
        for (file in result.files) {
            logMessage("Folder: ${file.name} -> ${file.id}")
            if (appName == file.name) {
                this.folderId = file.id
                executeAction()
                return
            }
        }
        // When folderId is still set from an earlier call on this instance, no folder is created
        // and the chain stops here.
        if (this.folderId == null)
            createAppFolder()
    }

    private fun handleFolderCreated(googleDriveFileHolder:String) {
        this.folderId = googleDriveFileHolder
        logMessage("Folder was created successfully!")
        // A new folder goes straight to the file search instead of through executeAction, so this
        // path always continues as an upload.
        searchFileOnFolder()
    }

    private fun handleNewFileUploaded(googleDriveFileHolder:String) {
        // The message is the uploaded text, a blank line, then appName + "/" + fileName, for
        // example "<text>\n\n<app>/b.db4".
        val fullPath = context.getString(R.string.message_file_uploaded)+"\n\n"+appName+"/"+fileName
        logMessage(fullPath)
        onResultListener?.onResult(true, fullPath)
    }

    private fun handleDownloadFinished(googleDriveFileHolder:Void?) {
        logMessage("Download finished!")
        val message = context.getString(R.string.message_file_downloaded)+"\n\n"+fileName
        onResultListener?.onResult(true, message)
    }

    private fun handleOverwriteUploaded(googleDriveFileHolder:String) {
        val fullPath = context.getString(R.string.message_file_uploaded)+"\n\n"+appName+"/"+fileName
        logMessage(fullPath)
        onResultListener?.onResult(true,fullPath)
    }

    private fun handleSearchFileResult(result: FileList) {
        var fileId:String? = null
        // Names are compared exactly and case-sensitively; the first match is overwritten.
        for (file in result.files) {
            logMessage("file: ${file.name}")
            if (fileName == file.name) {
                fileId = file.id
                break
            }
        }
        // No match creates a new file, and a match overwrites it, so the folder never gets two
        // files with the same name.
        if (fileId == null) {
            newFileInFolder()
        } else {
            overwriteFileInFolder(fileId)
        }
    }

    private fun handleBackupList(result: FileList){
        // The list is already filtered to ".db4" names and sorted before it reaches the listener.
        val backups: List<ModelFile> = getListFiles(result)
        if (onReturnBackupsListener != null) {
            val message = context.getString(R.string.message_restored_backup)
            onReturnBackupsListener!!.onReturn(true, message, backups)
        }
        logMessage("Backup list has items: ${backups.size}")
    }


    companion object {
        private const val TAG = "DRIVE_V3"
        /**
         * 19 characters plus ".sqlite" (7) gives 26.
         */
        const val SQLITE_NAME_LENGTH = 26
        /**
         * 19 characters plus ".db" (3) gives 22.
         */
        const val PRE_SQLITE_NAME_LENGTH = 22
        /**
         * Length of a ".db4" backup name including the extension: 19 + 4 = 23.
         */
        const val DB4_NAME_LENGTH = 23
        const val ALLOWED_EXTENSION = "db4"
        /**
         * Action codes read by executeAction and onReturnErrorListener.
         */
        private const val UPLOAD_FILE = 0
        private const val UPLOAD_AUTOMATIC_BACKUP = 1
        private const val DOWNLOAD_FILE = 2
        private const val GET_FILE_LIST = 3
    }
}
