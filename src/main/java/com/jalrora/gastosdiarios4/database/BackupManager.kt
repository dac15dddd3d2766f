/*
 * Copies the app's SQLite database into a backups folder on the device, and requests a server
 * backup at most once a day when the user has a plan and the table counters have changed. create
 * passes a destination to copyFile, which checks the folder, copies with file channels and reports
 * through OnResultListener. startAutomaticBackup checks the plan and the stored "date_last_backup"
 * date, requestAutomaticBackup compares DbCounters and calls RequestBackups.save, and
 * handleAutomaticBackupResult saves the date and counters only on success, so after a failure the
 * next call tries again. dateToday is set in startAutomaticBackup and read later in that result
 * handler.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.models.ModelFile
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.requests.RequestBackups
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class BackupManager(private val context: Context): Services() {
    private val fileManager = FileManager(context)
    private val fileDatabase : File
    private val folderBackups : File?
    private var dateToday = ""

    init {
        fileDatabase = File(context.getDatabasePath("database.sqlite").toString())
        // May be null; copyFile checks this before touching any file.
        folderBackups = fileManager.folderBackups
    }

    fun interface OnResultListener {
        fun onResult(success: Boolean, message: String)
    }

    interface OnReturnBackupsListener {
        fun onReturn(success: Boolean, message: String, listFiles: List<ModelFile>)
    }

    /**
     * A missing folder and an unwritable folder report the same message, and any exception is
     * reported with its text. saveOnDevice chooses between the saved and restored messages and
     * adds the destination path only for a device save.
     */
    private fun copyFile(saveOnDevice: Boolean, origin: File, destination: File, listener: OnResultListener) {
        try {
            if (folderBackups == null) {
                listener.onResult(false, context.getString(R.string.message_folder_backups_not_found))
                return
            }
            if (!folderBackups.canWrite()) {
                listener.onResult(false, context.getString(R.string.message_folder_backups_not_found))
                return
            }

            if (!destination.exists()) destination.createNewFile()

            // Copies from position 0 for the source's full size. FileOutputStream truncates an
            // existing destination, so no bytes from a larger older file remain.
            FileInputStream(origin).channel.use { source ->
                FileOutputStream(destination).channel.use { target ->
                    target.transferFrom(source, 0, source.size())
                }
            }

            listener.onResult(true, context.getString(if (saveOnDevice) R.string.message_file_saved else R.string.message_restored_backup) + (if (saveOnDevice) " " + destination else ""))
        } catch (e: Exception) {
            listener.onResult(false, context.getString(R.string.message_file_error) + " " + e.message)
        }
    }

    fun create(fileName: String, listener: OnResultListener) {
        Log.i(TAG, "saveBackupOnDevice()")
        // Even with a null folder this builds a File; copyFile then reports the missing folder
        // before any copy.
        val destination = File(folderBackups, fileName)
        copyFile(saveOnDevice = true, origin = fileDatabase, destination = destination,
            listener = listener)
    }

    private fun requestAutomaticBackup() {
        val dbCounters = DbCounters(context)
        // A true result means the counters match the saved ones, so the tables have not changed
        // and no backup is needed.
        val state = dbCounters.equal()
        if (!state) {
            val requestBackups = RequestBackups(context)
            requestBackups.save { success, message ->
                handleAutomaticBackupResult(this, dbCounters, success, message)
            }
        } else Log.i(TAG, "The tables have not changed, there is no need to create an automatic backup.")
    }

    fun startAutomaticBackup() {
        Log.i(TAG, "startAutomaticBackup()")

        // Without a plan, neither the stored date nor the counters are read.
        val hasPlan = DbQuery(context).hasPlan

        if (hasPlan) {
            val sp = getPreferences(context)
            val dateLastBackup = sp.getString("date_last_backup", "") ?: ""
            dateToday = DateHelper(context).getDate()

            // Dates are compared as strings from DateHelper, so any backup already recorded today
            // blocks another one.
            if (dateLastBackup != dateToday) {
                requestAutomaticBackup()
            } else {
                Log.i(TAG, "No need to create a backup today.")
                Log.i(TAG, "dateLastBackup: $dateLastBackup, dateToday: $dateToday")
            }
        } else {
            Log.i(TAG, "The user does not have an active plan, no automatic backup will be created.")
        }
    }

    companion object {
        private const val TAG = "BACKUP_MANAGER"
        const val UPLOAD_FILE = 0x00
        const val UPLOAD_AUTOMATIC = 0x01
        const val DOWNLOAD_FILE = 0x02
        const val GET_LIST_FILE = 0x03

        /**
         * Kept in the companion, so it receives the manager explicitly to reach its context and
         * the dateToday captured before the request.
         */
        private fun handleAutomaticBackupResult(
            backupManager: BackupManager,
            dbCounters: DbCounters,
            state: Boolean,
            message: String
        ) {
            // The date and counters are saved only together and only on success, so a failed
            // request leaves both unchanged for the next attempt.
            if (state) {
                // Different day and automatic backup created
                getPreferences(backupManager.context).edit().putString(
                    /* key = */ "date_last_backup",
                    /* value = */ backupManager.dateToday
                ).apply()

                // Save tables counter
                dbCounters.save()
                Log.i(TAG, "The automatic backup was created successfully.")
            } else {
                Log.e(TAG, "Error: $message")
            }
        }
    }
}
