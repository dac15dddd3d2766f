/*
 * Wraps Dropbox file operations for backups: uploading, downloading and listing ".db4" files in
 * the root folder. Each public entry point records an action code, the target file and the
 * listener in fields. execute then checks that an access token is stored and hands a
 * DropboxRunnable to a new single-thread executor; without a token, the error goes to the listener
 * instead. runTask builds a client from the token and dispatches on action, and results and errors
 * are posted to the main looper. Because these fields are shared, an instance should carry only
 * one operation at a time.
 */
package com.jalrora.gastosdiarios4.dropbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.browser.trusted.c_2;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.BackupManager;
import com.jalrora.gastosdiarios4.models.ModelFile;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import runnables.DropboxRunnable;

public class DropboxV2 {

    private static final String TAG = "DROPBOX_V2";

    private final Context context;
    private final SharedPreferences preferences;
    private final Functions functions;
    private DbxClientV2 client;
    private File file;
    private String fileName, message;
    /**
     * Action code read by runTask and notifyError: 0 is upload, 2 download and 3 list, while 1
     * does nothing; the default is 3.
     */
    private int action = 3;
    private BackupManager.OnResultListener onResultListener;
    private BackupManager.OnReturnBackupsListener onReturnBackupsListener;

    public DropboxV2(Context context) {
        this.context = context;

        functions = new Functions(context);
        preferences = functions.getSharedPreferences();

        // Default error text, replaced by the success text or an error description once an action
        // finishes.
        message = context.getString(R.string.message_error_try_again);
    }

    /**
     * The fields are set before execute because the background task reads them.
     */
    public void uploadFile(File file, BackupManager.OnResultListener onResultListener) {
        this.action = 0;
        this.file = file;
        this.fileName = file.getName();
        this.onResultListener = onResultListener;
        execute();
    }

    private void uploadToDropbox() throws DbxException, IOException {
        // Upload file...
        logMessage("uploadToDropbox(): " + fileName);

        // Backups sit directly under the root folder and are keyed by their local file name.
        String path = "/" + fileName;
        InputStream inputStream = new FileInputStream(file);

        // Uploads file...
        client.files().uploadBuilder(path).withMode(WriteMode.OVERWRITE).uploadAndFinish(inputStream);
        message = context.getString(R.string.message_file_uploaded) + "\n\nApplications/Daily Expenses 4/" + fileName;

        // Posted to the main looper so the follow-up runs on the UI thread rather than on the
        // executor thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DropboxRunnable(this, 0));
    }

    /**
     * Reports success along with the message that the upload built.
     */
    public static void notifyUploadSuccess(@NonNull DropboxV2 dropboxV2) {
        dropboxV2.onResultListener.onResult(true, dropboxV2.message);
    }

    public void downloadFile(File file, BackupManager.OnResultListener onResultListener) {
        this.action = 2;
        this.file = file;
        this.fileName = file.getName();
        this.onResultListener = onResultListener;
        execute();
    }

    /**
     * The remote entry is resolved first, and the download then writes into the local file, whose
     * old contents the FileOutputStream truncates.
     */
    private void downloadFromDropbox() throws DbxException, IOException {
        logMessage("downloadFromDropbox(): " + fileName);
        String sourcePath = "/" + fileName;
        Metadata metadata = client.files().getMetadata(sourcePath);
        if (metadata != null) {
            OutputStream outputStream;
            outputStream = new FileOutputStream(file);
            // Downloads file...
            client.files().download(metadata.getPathLower()).download(outputStream);
            message = context.getString(R.string.message_file_downloaded) + "\n\n" + fileName;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new DropboxRunnable(this, 2));
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new DropboxRunnable(this, 3));
        }
    }

    public static void notifyDownloadSuccess(@NonNull DropboxV2 dropboxV2) {
        dropboxV2.onResultListener.onResult(true, dropboxV2.message);
    }

    /**
     * Reports failure with a fixed text rather than a string resource.
     */
    public static void notifyMetadataMissing(@NonNull DropboxV2 dropboxV2) {
        dropboxV2.onResultListener.onResult(false, "Error: metadata is null.");
    }

    public void getFiles(BackupManager.OnReturnBackupsListener onReturnBackupsListener) {
        this.action = 3;
        this.onReturnBackupsListener = onReturnBackupsListener;
        execute();
    }

    /**
     * Keeps only entries whose extension is exactly "db4", pairs each one with the date from
     * getDate, and then sorts them by name.
     */
    private void getFilesFromDropbox() throws DbxException {
        Log.i(TAG, "getFilesFromDropbox(): ");
        ArrayList<ModelFile> listBackups = new ArrayList<>();
        // Gets the list of files from the Main folder (root)...
        ListFolderResult listFolderResult = client.files().listFolder("");
        List<Metadata> entries = listFolderResult.getEntries();
        // Save files info to the list...
        for (Metadata metadata : entries) {
            String name = metadata.getName();
            Log.i(TAG, name);
            String extension = getExtension(name);
            if (extension.equals("db4")) {
                String date = getDate(name);
                listBackups.add(new ModelFile(name, date));
            }
        }
        // Descending and case-insensitive, so "b.db4" comes before "A.db4".
        listBackups.sort(DropboxV2::compareByName);
        Handler handler = new Handler(Looper.getMainLooper());
        // Hands the sorted list over to the main thread.
        handler.post(new c_2(16, this, listBackups));
    }

    private String getDate(@NonNull String filename) {
        String date = "";
        // Only three name shapes yield a date, which is the 10 characters after the first 9. For
        // example, 9 + 10 + ".db" = 22, 9 + 10 + ".db4" = 23 and 9 + 10 + ".sqlite" = 26. Any
        // other name gives "".
        if (filename.length() == 22 && getExtension(filename).equals("db")) {
            date = filename.substring(9, 19);
        } else if (filename.length() == 26 && getExtension(filename).equals("sqlite")) {
            date = filename.substring(9, 19);
        } else if (filename.length() == 23 && getExtension(filename).equals("db4")) {
            date = filename.substring(9, 19);
        }
        return date;
    }

    private String getExtension(@NonNull String filename) {
        // Returns the text after the last dot; a name without a dot yields the whole name, so
        // "backup" gives "backup".
        return filename.substring(filename.lastIndexOf(".") + 1);
    }

    public static void notifyBackupsList(@NonNull DropboxV2 dropboxV2, ArrayList<ModelFile> listBackups) {
        dropboxV2.onReturnBackupsListener.onReturn(true, dropboxV2.context.getString(R.string.message_restored_backup), listBackups);
    }

    /**
     * Sorts in descending order of the date text and deletes entries from the ninth onward, but
     * only those whose names exceed 20 characters; for example, with ten backups, indexes 8 and 9
     * are removed.
     */
    private void cleanBackupFolder(List<ModelFile> listBackups) {
        logMessage("cleanBackupFolder()");

        // Sort list by date...
        listBackups.sort(DropboxV2::compareByDate);

        // Delete old backups...
        for (int i = 0; i < listBackups.size(); i++) {
            ModelFile modelFile = listBackups.get(i);
            if (i > 7 && modelFile.getName().length() > 20) {
                deleteFile(modelFile.getName());
            }
        }
    }

    public static int compareByName(@NonNull ModelFile backup1, @NonNull ModelFile backup2) {
        return backup2.getName().compareToIgnoreCase(backup1.getName());
    }

    /**
     * Descending and case-insensitive on the date strings from getDate, so an entry with an empty
     * date sorts last.
     */
    public static int compareByDate(@NonNull ModelFile backup1, @NonNull ModelFile backup2) {
        return backup2.getDateCreation().compareToIgnoreCase(backup1.getDateCreation());
    }

    private void logMessage(String message) {
        Log.i(TAG, message);
    }

    /**
     * Looks up the entry to get its lowercased path and then deletes it; a Dropbox error is logged
     * and swallowed, so the caller's loop continues.
     */
    private void deleteFile(@NonNull String filename) {
        logMessage(androidx.datastore.preferences.protobuf.a_2.o("deleteFile(): ", filename));
        try {
            // Get backup metadata
            String source = "/" + filename;
            Metadata metadata = client.files().getMetadata(source);
            // Delete backup from Dropbox...
            client.files().deleteV2(metadata.getPathLower());
            logMessage("The file: " + filename + " was successfully deleted!");
        } catch (DbxException e) {
            logMessage("error: " + e.getMessage());
        }
    }

    /**
     * Linked only means that a token is stored; the token is not checked against Dropbox here.
     */
    private boolean isLogged() {
        String accessKey = preferences.getString("ACCESS_KEY", null);
        return accessKey != null;
    }

    private void execute() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if (isLogged()) {
            logMessage("Dropbox: app is linked.");
            // Each call creates a new single-thread executor, so the work runs off the calling
            // thread.
            Executor executor = Executors.newSingleThreadExecutor();
            executor.execute(new DropboxRunnable(this, 1));
        } else {
            // Even without a token, the error is delivered through the main looper.
            onReturnErrorListener("Dropbox: app isn't linked, open the ActivityLogin.");
        }
    }

    private void onReturnErrorListener(String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new c_2(17, this, message));
    }

    /**
     * Routes the error to the listener that the current action set: 0 to 2 go to onResultListener,
     * 3 goes to onReturnBackupsListener with a null list, and any other code reports nothing.
     */
    public static void notifyError(DropboxV2 dropboxV2, String message) {
        if (dropboxV2.action == 0 || dropboxV2.action == 1 || dropboxV2.action == 2) {
            dropboxV2.onResultListener.onResult(false, message);
        } else if (dropboxV2.action == 3){
            dropboxV2.onReturnBackupsListener.onReturn(false, message, null);
        }
    }

    private DbxClientV2 getClient() {
        String accessKey = preferences.getString("ACCESS_KEY", null);

        // Create Dropbox client...
        DbxRequestConfig config = DbxRequestConfig.newBuilder("DailyExpenses/4.0").build();
        DbxClientV2 client = null;

        // The client is null when no token is stored; runTask then runs no action and calls no
        // listener.
        if (accessKey != null) {
            client = new DbxClientV2(config, accessKey);
        }

        return client;
    }

    public static void runTask(@NonNull DropboxV2 dropboxV2) {
        dropboxV2.runTask();
    }

    private void runTask() {
        // Creates client...
        client = getClient();

        if (client != null) {
            try {
                switch (action) {
                    case 0:     // Upload
                        uploadToDropbox();
                        break;

                    case 1:
                        break;

                    case 2:     // Download
                        downloadFromDropbox();
                        break;

                    case 3:     // Get files
                        getFilesFromDropbox();
                        break;

                    // Reached only when action holds a value that the public methods never set.
                    default:
                        logMessage("Unrecognized action: " + action);
                        logMessage("Session is over...");
                        onReturnErrorListener("Unrecognized action: " + action);
                }
            } catch (DbxException | IOException e) {
                // getMessage can return null, and the concatenation below then shows the text
                // "null".
                String error = e.getMessage();
                if (error != null) {
                    // A Dropbox not-found error is replaced with a readable string resource.
                    if (error.contains("not_found")) {
                        error = context.getString(R.string.message_dropbox_05);
                    }
                }
                message = context.getString(R.string.message_error_try_again) + "\n\n" + error;
                // The token checks scan the whole composed message, and a match removes the stored
                // token so that the next execute reports the app as unlinked.
                if (message.contains("token is malformed")) {
                    // Sets Dropbox disconnected...
                    clearKeyToken();
                }
                if (message.contains("oauth2-access-token")) {
                    // Sets Dropbox disconnected...
                    clearKeyToken();
                }
                // Replaces the error with a hint that points to the Dropbox entry in the settings
                // menu.
                if (message.contains("invalid_access_token")) {
                    message = context.getString(R.string.message_dropbox_03) + "\n\n" +
                            context.getString(R.string.menu_settings) + "-" +
                            context.getString(R.string.dropbox);
                }
                onReturnErrorListener(message);
            }
        }
    }

    /**
     * Writes 0 under "dropbox" and removes "ACCESS_KEY", the key that isLogged reads.
     */
    private void clearKeyToken() {
        SharedPreferences preferences = functions.getSharedPreferences();
        // Sets Dropbox disconnected...
        preferences.edit().putInt("dropbox", 0).apply();
        // Removes the token key...
        preferences.edit().remove("ACCESS_KEY").apply();
    }
}
