/*
 * Wraps a Drive REST client to create, list, download and replace plain-text files and folders
 * without blocking the caller. Each public method submits the matching companion *Blocking
 * function to one single-thread executor and returns a Play services Task. Drive calls therefore
 * run one at a time, in submission order, off the calling thread, and an IOException thrown inside
 * fails the Task. The blocking functions take the service instance only to reach its driveClient.
 */
package com.jalrora.gastosdiarios4.google

import android.util.Log

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.FileList

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

import unnamed.logInfo
import unnamed.throwIoException

class DriveService(private val driveClient: Drive) {
    /**
     * One worker thread serialises every request, so a createFolder followed by queryFiles never
     * overlap.
     */
    private val executor: Executor = Executors.newSingleThreadExecutor()

    // Creates a text file within the given folder.
    fun createFile(file: File, folderId: String): Task<String> {
        Log.i(TAG, "createFile()")
        // The Task resolves to the new Drive file id, or to null when the local file does not
        // exist.
        return Tasks.call(executor) { createFileBlocking(file, this, folderId) }
    }

    // Creates a folder in the Drive root.
    fun createFolder(folderName: String?): Task<String> {
        Log.i(TAG, "createFolder()")
        return Tasks.call(executor) { createFolderBlocking(folderName, this) }
    }

    fun downloadFile(fileContainer: File?, fileId: String?): Task<Void> {
        return Tasks.call(executor) { downloadFileBlocking(fileContainer, this, fileId) }
    }

    fun overwriteFile(file: File, folderId: String, fileId: String?): Task<String> {
        return Tasks.call(executor) { overwriteFileBlocking(this, fileId, folderId, file) }
    }

    fun queryFiles(folderId: String): Task<FileList> {
        Log.i(TAG, "queryFiles()")
        return Tasks.call(executor) { queryFilesBlocking(this, folderId) }
    }

    // Queries the Drive REST API for all folders.
    fun queryFolders(): Task<FileList> {
        Log.i(TAG, "queryFolders()")
        return Tasks.call(executor) { queryFoldersBlocking(this) }
    }

    companion object {
        private const val TAG = "DRIVE_V3"

        // Creates a text file within the given folder.
        @Throws(IOException::class)
        internal fun createFileBlocking(fileContent: File, service: DriveService, backupsId: String): String? {
            // The Drive file is named after the local file (backup.txt stays backup.txt) and is
            // placed in the folder whose id is backupsId.
            val fileMetadata = com.google.api.services.drive.model.File()
                .setParents(listOf(backupsId))
                .setMimeType("text/plain")
                .setName(fileContent.name)

            // Uploads the file's content.
            if (fileContent.exists()) {
                val mediaContent: FileContent = FileContent("text/plain", fileContent)
                return service.driveClient.files().create(fileMetadata, mediaContent).execute().id
            } else {
                // A missing local file is only logged, so the caller gets a null id instead of a
                // failed Task.
                logInfo( "File not found: ", fileContent.path, TAG)

            }
            return null
        }

        internal fun queryFilesBlocking(service: DriveService, backupsId: String): FileList {
            // Keeps only text/plain files whose parents include backupsId, searched in the user's
            // drive space.
            return service.driveClient.files().list()
                .setQ("mimeType='text/plain' and '$backupsId' in parents")
                .setSpaces("drive")
                .execute()
        }

        // Creates a folder in the Drive root.
        @Throws(IOException::class)
        internal fun createFolderBlocking(appName: String?, service: DriveService): String? {
            // "root" is the Drive alias for the top of My Drive, so the folder is created there.
            val metadata = com.google.api.services.drive.model.File()
                .setParents(listOf("root"))
                .setMimeType("application/vnd.google-apps.folder")
                .setName(appName)
            val googleFile: com.google.api.services.drive.model.File?
            googleFile = service.driveClient.files().create(metadata).execute() ?: run {
                throwIoException( "Null result when requesting file creation.")
                return null
            }
            return googleFile.id
        }

        @Throws(IOException::class)
        internal fun downloadFileBlocking(outputFile: File?, service: DriveService, fileId: String?): Void? {
            // Streams the file's media bytes into outputFile; null is returned because the Task is
            // typed Void.
            FileOutputStream(outputFile).apply {
                service.driveClient.files().get(fileId).executeMediaAndDownloadTo(this)
                return null
            }
        }

        // Replaces a pre-existing file with a new upload.
        @Throws(IOException::class)
        internal fun overwriteFileBlocking(service: DriveService, fileId: String?, backupsId: String, fileContent: File): String? {
            // delete old file
            if (fileContent.exists()) service.driveClient.files().delete(fileId).execute()
            // create new file
            val fileMetadata = com.google.api.services.drive.model.File()
                .setParents(listOf(backupsId))
                .setMimeType("text/plain")
                .setName(fileContent.name)

            // Uploads the file's content.
            if (fileContent.exists()) {
                // Reached only when the local file exists, in which case the old Drive file fileId
                // has just been deleted. The upload creates a new file, so the returned id differs
                // from fileId, and callers need to keep it for later overwrites.
                val mediaContent: FileContent = FileContent("text/plain", fileContent)
                return service.driveClient.files().create(fileMetadata, mediaContent).execute().id
            }
            // When the local file is missing, neither the delete nor the upload ran, and the
            // remote file is left as it was.
            logInfo( "File not found: ", fileContent.path, TAG)
            return null
        }

        // Queries the Drive REST API for all folders.
        @Throws(IOException::class)
        internal fun queryFoldersBlocking(service: DriveService): FileList {
            // No parent or space filter is set, so folders are not limited to one location.
            return service.driveClient.files().list()
                .setQ("mimeType='application/vnd.google-apps.folder'")
                .execute()
        }
    }
}
