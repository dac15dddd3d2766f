/*
 * Keeps locally stored pictures in step with the server and fills the profile header with the
 * user's name and photo. sync() runs an upload pass and then a delete pass. Each pass reads
 * picture rows from the local database, finds the owning user's email through the user DAO, and
 * sends one Server request per row, skipping rows whose user row is missing. updateUserProfile
 * reads the current user and, for a registered user with a photo name, either uploads and shows
 * the local profile file or downloads the photo from the server. The context, pictures folder and
 * database handle are fixed at construction.
 */
package com.jalrora.gastosdiarios4.server_3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.AppDb;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.entity.EntityPicture;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.files.FileManager;
import com.jalrora.gastosdiarios4.models.ModelPicturesServer;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturesFiles {

    private static final String TAG = "PICTURES_FILES";

    private final Context context;
    /**
     * Folder where each picture row's file is looked up by the row's name; it is resolved once in
     * the constructor.
     */
    private final File folderPictures;

    private final AppDb appDb;

    public PicturesFiles (Context context){
        this.context = context;
        this.folderPictures = new FileManager(context).getFolderPictures();
        this.appDb = AppDb.getInstance(context);
    }

    /**
     * Sends pending picture uploads and deletions to the server.
     */
    public void sync (){
        Log.i(TAG, "PicturesFiles().sync()");
        // The upload requests are issued before the delete requests, and each pass queries the
        // database on its own.
        this.processRequestPicturesUpload();
        this.processRequestPicturesDelete();
    }

    /**
     * Retrieves the list pictures saved in storage, and sync status is SYNC_UPDATE
     * @return List<ModelPicturesServer>
     */
    private List<ModelPicturesServer> getListPicturesUpload (){
        // Rows are dropped silently when their file is missing from the folder or their user row
        // is missing, so the result can be shorter than listUpload; for example, three rows with
        // one missing file give two models.
        List<ModelPicturesServer> list = new ArrayList<>();
        List<EntityPicture> listUpload = appDb.daoPictures().getListSyncUpdate();
        for (EntityPicture item : listUpload) {
            File file = new File(this.folderPictures, item.getName());
            if (file.exists()) {
                EntityUser entityUser = appDb.daoUser().get(item.getFk_user());
                if (entityUser != null) {
                    // The picture key is narrowed with intValue(), so a key above the int range
                    // would wrap.
                    list.add(new ModelPicturesServer(item.getPk_picture().intValue(), file, entityUser.getEmail()));
                }
            }
        }
        return list;
    }

    private void processRequestPicturesUpload (){
        Log.i(TAG, "processRequestPicturesUpload()");
        // A new Server is created for each picture, and the outcome is only logged; nothing in the
        // database is changed in this method.
        for (ModelPicturesServer pictures : this.getListPicturesUpload()) {
            Server server = new Server(context);
            server.pictures().requestUpload(
                    pictures.file, pictures.pkPicture, pictures.email, (success, message) -> {
                if (success) {
                    Log.i(TAG, "success uploaded: " + pictures.file.getName());
                } else {
                    Log.e(TAG, message);
                }
            });
        }
    }

    private void requestDownloadProfile (ImageView imageViewProfile){
        Log.i(TAG, "requestDownloadProfile()");
        Server server = new Server(context);
        // Both branches set an image, so the view always gets either the downloaded bitmap or the
        // default icon once the callback runs.
        server.pictures().requestDownloadProfile(bitmap -> {
            if (bitmap != null) {
                imageViewProfile.setImageBitmap(bitmap);
            } else {
                imageViewProfile.setImageResource(R.drawable.icon_profile);
            }
        });
    }

    private void processRequestPicturesDelete (){
        Log.i(TAG, "processRequestPicturesDelete()");
        List<EntityPicture> listDelete = appDb.daoPictures().getListSyncUpdate();
        // Each row whose user exists triggers a delete request keyed by that user's email and the
        // row's movement foreign key; rows without a user are skipped.
        for (EntityPicture item : listDelete) {
            EntityUser entityUser = appDb.daoUser().get(item.getFk_user());
            if (entityUser != null) {
                Server server = new Server(context);
                server.pictures().requestDelete(entityUser.getEmail(), item.getFk_movement());
            }
        }
    }

    private void requestUploadProfile (File file, String namePicture){
        Log.i(TAG, "requestUploadProfile()");
        Functions functions = new Functions(context);
        SharedPreferences sharedPreferences = functions.getSharedPreferences();
        // This flag makes the profile upload one-shot: a successful upload sets it to true and
        // later calls skip the request, while a failed upload leaves it false so the next call
        // tries again.
        boolean synchronize = sharedPreferences.getBoolean("synchronized_picture_profile", false);
        if (!synchronize) {
            Server server = new Server(context);
            server.pictures().requestUploadProfile(file, namePicture, "", (success, message) -> {
                if (success) {
                    sharedPreferences.edit().putBoolean("synchronized_picture_profile", true).apply();
                }
            });
        }
    }

    private void loadPictureProfile (ImageView imageViewProfile, EntityUser entityUser){
        FileManager fileManager = new FileManager(context);
        // The temporary and backup folders are emptied on every profile load, before the photo is
        // checked.
        fileManager.cleanFolderTemporary();
        fileManager.cleanFolderBackups();
        // Check if exists file picture profile
        File filePicture = fileManager.getFileProfile(entityUser.getPhoto_name());
        // Whether the local file exists decides the direction: if present, it is uploaded once and
        // shown from disk; if absent, it is fetched from the server.
        if (filePicture.exists()) {
            // If exists file profile, then upload to server
            this.requestUploadProfile(filePicture, entityUser.getPhoto_name());
            // Set picture profile
            Bitmap bitmapProfile = fileManager.getBitmapProfile(entityUser.getPhoto_name());
            // If the bitmap cannot be loaded, the view keeps whatever image it already had.
            if (bitmapProfile != null) {
                imageViewProfile.setImageBitmap(bitmapProfile);
            }
        } else {
            // If not exists, then download picture profile from server
            this.requestDownloadProfile(imageViewProfile);
        }
    }

    public void updateUserProfile (ImageView imageViewProfile, TextView textViewName){
        Log.i(TAG, "updateUserProfile()");
        DbQuery dbQuery = new DbQuery(context);
        EntityUser entityUser = dbQuery.entityUser;
        // A positive pk_user marks a registered user; a null user or a key of zero or below is
        // treated as a guest and gets the default icon and the register label.
        if (entityUser != null && entityUser.getPk_user() > 0) {
            // REGISTERED
            textViewName.setText(entityUser.getName());
            // Verify existence of picture profile
            if (!entityUser.getPhoto_name().isEmpty()) {
                this.loadPictureProfile(imageViewProfile, entityUser);
            } else {
                imageViewProfile.setImageResource(R.drawable.icon_profile);
            }
        } else {
            // GUEST
            imageViewProfile.setImageResource(R.drawable.icon_profile);
            textViewName.setText(R.string.button_register);
        }
    }

}
