/*
 * Keeps a user's picture files in sync with a remote image store through JSON, multipart and image
 * requests. The store holds movement photos and profile photos. Downloads work in two steps:
 * requestDownload or requestDownloadProfile first asks for a public URL, then requestImage fetches
 * the bitmap from that URL, and saveBitmapAsFile writes it to the pictures or profile folder.
 * Uploads read a local file into a multipart body, and deletes send a list of names. The static
 * helpers forward into private instance methods so that listener objects can reach this service.
 * Every public entry point first checks canSendRequest and otherwise answers its callback right
 * away, or does nothing.
 */
package com.jalrora.gastosdiarios4.server.requests;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.budgets.PermissionEntityCollector;
import com.jalrora.gastosdiarios4.classes.profile.ProfileNoOpCallback;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.SubscriptionAccountMatcher;
import com.jalrora.gastosdiarios4.database.UserSubscriptionMatcher;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityMovement;
import com.jalrora.gastosdiarios4.database.entity.EntityPicture;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.files.FileManager;
import com.jalrora.gastosdiarios4.google.PkMovementCollector;
import com.jalrora.gastosdiarios4.models.ModelPicture;
import com.jalrora.gastosdiarios4.server.MovementPictureMatcher;
import com.jalrora.gastosdiarios4.server.Parameters;
import com.jalrora.gastosdiarios4.server.RequestManager;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.VolleyMultipartRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 /**
  * Each instance is bound to one user and one subscription at construction. The Room handle, file
  * manager, request helpers and multipart headers are all built in the constructor and reused by
  * every request this instance sends.
  */
 public class RequestPictureS3  extends Services {

    private static final String TAG = "REQUEST_PICTURE_S3";

    private static final String LIST_NAMES  = "list_names";
    private static final String NAME_DELETE = "name_delete";
    private static final String VERSION     = "version";
    private static final String PROFILE     = "profile";

    private final Room room;

    private final Context context;

    private final EntityUser entityUser;
    private final FileManager fileManager;
    private final Parameters parameters;
    private final RequestManager requestManager;
    /**
     * The multipart headers are fetched once and returned by the getHeaders overrides of both the
     * delete request and the image request, so every request shares this same map.
     */
    private final Map<String,String> headers;

    private final String emailUser;
    /**
     * Used only in the delete payload; downloads and uploads identify the owner by email instead.
     */
    private final int fk_subscription;

    /**
     * Reused buffer: getListPictures clears and refills it, then returns this same list object, so
     * a later call changes any list an earlier caller still holds.
     */
    private final List<ModelPicture> listModelPictures = new ArrayList<>();

    /**
     * The user row is read synchronously by pk_user on the calling thread, and its email is cached
     * in emailUser for profile uploads and image request params.
     */
    public RequestPictureS3(Context context, int pk_user, int fk_subscription) {
        this.context = context;
        this.fk_subscription = fk_subscription;

        room = Room.database(context);
        entityUser = room.DaoUser().get(pk_user);
        fileManager = new FileManager(context);

        parameters = new Parameters(context);
        requestManager = new RequestManager(context);
        headers = parameters.getHeadersMultiPart();

        emailUser = entityUser.getEmail();

    }

    /*
    * ACTIONS TO DOWNLOAD ALL FILES PICTURES
    *  */
    public void startDownload(){
        // Starts one asynchronous download per resolved picture. isProfile is false, so results go
        // to the pictures folder, and the ProfileNoOpCallback is the completion callback.
        Log.i(TAG,"startDownload()");
        if(canSendRequest(context)) {
            List<ModelPicture> list = getListPictures();
            for(ModelPicture item : list) {
                String name = item.getPicture().getName();
                String email = item.getUser().getEmail();
                requestDownload(name,email,false, new ProfileNoOpCallback(8));
            }
        }
    }

    /**
     * Resolves each stored picture to the user who owns it through the chain movement, account,
     * subscription, user. It builds ModelPicture pairs whose user email is later sent with the
     * download request.
     */
    private List<ModelPicture> getListPictures(){

        List<EntityPicture> listPictures = room.DaoPictures().getListAll();
        listModelPictures.clear();

        // With no picture rows, the DAO lookups are skipped and the cleared, empty buffer is
        // returned.
        if(!listPictures.isEmpty()) {

            List<EntityAccount> listAccounts = room.DaoAccounts().getList();
            // Movements are loaded only for the pk list built by getListPkMovements. A picture
            // whose movement is not in that list finds no match in addPictures and is left out.
            List<Integer> listPkMovements = getListPkMovements(listPictures);
            List<EntityMovement> listMovements = room.DaoMovements()
                    .getListByPkMovements(listPkMovements);
            List<EntityUser> listUsers = room.DaoUser().getList();
            List<EntitySubscription> listSub = room.DaoSubscriptions().getList();

            // Accounts, subscriptions and users are loaded in full once and then filtered in
            // memory for each picture, instead of querying once per picture.
            for (EntityPicture item : listPictures) {
                addPictures(item, listMovements, listAccounts, listSub, listUsers);
            }
        }

        return listModelPictures;
    }

    /**
     * Objects.equals compares the two keys null-safely, so two null keys also count as a match.
     * The three checks below instead call equals on the first object's key.
     */
    public static boolean isPictureOfMovement(EntityPicture picture, EntityMovement movement) {
      return java.util.Objects.equals(movement.getPk_movement(), picture.getFk_movement());
    }
  public static boolean isMovementOfAccount(EntityMovement movement, EntityAccount account) {
    return account.getPk_account().equals(movement.getFk_account());
  }
  public static boolean isAccountOfSubscription(EntityAccount account, EntitySubscription subscription) {
    return subscription.getPk_subscription().equals(account.getFk_subscription());
  }
  public static boolean isSubscriptionOfUser(EntitySubscription subscription, EntityUser user) {
    return user.getPk_user().equals(subscription.getFk_user());
  }

    /**
     * Walks one link at a time and takes the first match at each level. If any level finds
     * nothing, the chain stops and the picture is silently left out of listModelPictures.
     */
    private void addPictures(EntityPicture picture, List<EntityMovement> list,
                             List<EntityAccount> listA, List<EntitySubscription> listS,
                             List<EntityUser> listU) {

      // Only the first matching movement is used, so duplicate rows with the same key do not
      // produce extra models.
      List<EntityMovement> filteredMovements = list.stream().filter(new MovementPictureMatcher(picture, 1)).collect(Collectors.toList());
        if (!filteredMovements.isEmpty()) {
            EntityMovement movement = filteredMovements.get(0);
          List<EntityAccount> filteredAccounts = listA.stream().filter(new AccountMovementMatcher(0, movement)).collect(Collectors.toList());
            if (!filteredAccounts.isEmpty()) {
                EntityAccount account = filteredAccounts.get(0);
              List<EntitySubscription> filteredSubscriptions = listS.stream().filter(new SubscriptionAccountMatcher(1, account)).collect(Collectors.toList());
                if (!filteredSubscriptions.isEmpty()) {
                    EntitySubscription subscription = filteredSubscriptions.get(0);
                  List<EntityUser> filteredUsers = listU.stream().filter(new UserSubscriptionMatcher(subscription, 1)).collect(Collectors.toList());
                    if (!filteredUsers.isEmpty()) {
                        EntityUser entityUser = filteredUsers.get(0);
                        ModelPicture model = new ModelPicture(picture, entityUser);
                        listModelPictures.add(model);
                    }
                }
            }
        }
    }

    /**
     * Builds the movement keys to load, taken from the pictures returned by
     * getListPicturesNotFound. PkMovementCollector is handed the output list to fill, and
     * addPkMovementIfAbsent below keeps each key in that list only once.
     */
    private List<Integer> getListPkMovements(List<EntityPicture> list){
        ArrayList<Integer> listPkMovements = new ArrayList<>();
        List<EntityPicture> listNotFound = getListPicturesNotFound(list);

        listNotFound.forEach(new PkMovementCollector(listPkMovements, 1));

        return listPkMovements;
    }

    private List<EntityPicture> getListPicturesNotFound(List<EntityPicture> list) {
        ArrayList<EntityPicture> listNotFound = new ArrayList<>();
        list.forEach(new PermissionEntityCollector(4, this, listNotFound));
        return listNotFound;
    }

    public static void collectPictureNotFound(RequestPictureS3 service, ArrayList<EntityPicture> listNotFound,
                                              EntityPicture picture) {
        service.addIfFileMissing(listNotFound, picture);
    }

    /**
     * A picture counts as missing when no file with its name exists in the pictures folder.
     * Profile photos live in a separate folder and are not checked here.
     */
    private void addIfFileMissing(List<EntityPicture> listNotFound, EntityPicture models) {
        File folderPictures = fileManager.getFolderPictures();
        File file = new File(folderPictures, models.getName());
        if (!file.exists()) {
            listNotFound.add(models);
        }
    }

    public static void collectPkMovement(ArrayList<Integer> listPkMovements, EntityPicture picture) {
        addPkMovementIfAbsent(listPkMovements, picture);
    }

  /**
   * contains keeps the list free of duplicates. For example, three pictures on movement 12 add 12
   * once. The check is a linear scan, so cost grows with the list length.
   */
  private static void addPkMovementIfAbsent(List<Integer> listPkMovements, EntityPicture modelsPic) {
        if (!listPkMovements.contains(modelsPic.getFk_movement())) {
            listPkMovements.add(modelsPic.getFk_movement());
        }
    }

    /*
    * METHOD DELETE
    * */
    public void requestDelete(String email,List<String> list) {

        // An empty name list sends nothing, and so does a device that cannot send requests. No
        // callback exists here to report either case.
        if(canSendRequest(context) && !list.isEmpty()){

            JSONObject jsonParams = getJsonDelete(email,list);
            JSONObject jsonParamsAuth = parameters.getParamsAuth(jsonParams);

            // The payload built by getJsonDelete is wrapped by parameters.getParamsAuth before it
            // is posted. The response and error go to the given ProfileNoOpCallback and
            // RequestErrorListener.
            JsonObjectRequest request = new JsonObjectRequest
                    (Request.Method.POST, "delete", jsonParamsAuth, new ProfileNoOpCallback(7),
                            new RequestErrorListener(this, 0)) {
                        @Override
                        public Map<String, String> getHeaders() {
                            return headers;
                        }
                    };
            sendRequest(request, 2000);
        }
    }

    public static void logDeleteResponse(JSONObject response) {
        logResponse(response);
    }

    private static void logResponse(JSONObject response) {
        Log.i(TAG, "onResponse: " + response);
    }

    public static void reportDeleteError(RequestPictureS3 service, VolleyError error) {
        service.captureDeleteError(error);
    }

    private void captureDeleteError(VolleyError error) {
        captureException(TAG, error, "delete()");
    }

    /**
     * Produces the object {get: "list_delete", fk_subscription, email, list_names: [...]}. If a
     * put fails, the exception is reported and the partly filled object is still returned.
     */
    private JSONObject getJsonDelete(String email,List<String> listNames) {
        JSONObject json = new JSONObject();
        try{
            json.put("get", "list_delete");
            json.put("fk_subscription", fk_subscription);
            json.put("email", email);
            json.put(LIST_NAMES, getJsonArray(listNames));
        } catch (JSONException e) {
            captureException(TAG, e, "getJsonDelete()");
        }
        return json;
    }

    /**
     * Names keep their list order and duplicates are kept; an empty list yields an empty JSON
     * array.
     */
    private JSONArray getJsonArray(List<String> listNames) {
        JSONArray array = new JSONArray();
        for(String name : listNames){
            array.put(name);
        }
        return array;
    }

    /**
     * GET ONE PICTURE TO DOWNLOAD
     * */
  public static void handleDownloadBitmap(RequestPictureS3 service, String photoName, boolean isProfile,
                                          OnFinishedDownload onFinished, Bitmap bitmap) {
      service.finishDownloadBitmap(photoName, isProfile, onFinished, bitmap);
  }
  public static void handleProfileBitmap(RequestPictureS3 service, String photoName,
                                         OnFinishedDownload onFinished, Bitmap bitmap) {
      service.finishProfileBitmap(photoName, onFinished, bitmap);
  }

    /**
     * A null bitmap is not passed to saveBitmapAsFile, but the callback still runs with the
     * bitmap, null or not, so the caller always hears back.
     */
    private void finishProfileBitmap(String photoName, OnFinishedDownload onFinished, Bitmap bitmap) {
        if(bitmap != null) {
            saveBitmapAsFile(photoName, bitmap,true);
        }
        onFinished.onFinish(bitmap);
    }
    /**
     * Unlike the profile path, a null bitmap reaches saveBitmapAsFile, which logs it, before the
     * callback is invoked.
     */
    private void finishDownloadBitmap(String photoName, boolean isProfile,
                                      OnFinishedDownload onFinished, Bitmap bitmap) {
        saveBitmapAsFile(photoName, bitmap, isProfile);
        onFinished.onFinish(bitmap);
    }
  private static void notifyProfileNull(OnFinishedDownload onFinished, String message) {
        onFinished.onFinish(null);
    }

  public static void finishProfileWithNull(OnFinishedDownload onFinished, String message) {
      notifyProfileNull(onFinished, message);
  }

  private static void ignoreBitmap(Bitmap ignored) {
  }

    /**
     * The message is not used; the callback only receives null.
     */
    private static void notifyDownloadNull(OnFinishedDownload onFinished, String message) {
        onFinished.onFinish(null);
    }

  public static void finishDownloadWithNull(OnFinishedDownload onFinished, String message) {
      notifyDownloadNull(onFinished, message);
  }

  public static void discardBitmap(Bitmap ignored) {
      ignoreBitmap(ignored);
  }

    /**
     * Chooses the profile or pictures folder from isProfile. A file that already exists is never
     * overwritten, so a newer image with the same name is logged and discarded.
     */
    private void saveBitmapAsFile(String photoName, Bitmap bitmap, boolean isProfile) {
        Log.i(TAG, "saveBitmapAsFile(): "+photoName);
        File folderPictures = isProfile ?
                fileManager.getFolderProfile() : fileManager.getFolderPictures();
        File file = new File(folderPictures, photoName);

        if (file.exists()) {
            Log.i(TAG, photoName + " already exist in pictures folder!");
        }
        else if (bitmap != null) {
            fileManager.saveBitmapAsFile(file, bitmap);
        } else {
            Log.e(TAG, "bitmap si null");
        }
    }

    /**
     * Step one of a picture download: getParams asks for the public URL of photoName under the
     * given email. isProfile only decides later which folder the bitmap is saved to. Offline,
     * onFinished gets null at once.
     */
    public void requestDownload(String photoName, String email,
                                boolean isProfile, OnFinishedDownload onFinished) {
        Log.i(TAG, "requestDownload()");

        if(canSendRequest(context)) {
            // The public-URL request is built with the profile flag set to false, so the JSON
            // sends profile "0" whatever isProfile is.
            JSONObject jsonParams = getParams(photoName,email,false);
            requestManager.getPublicURL(jsonParams,
                    new DownloadBitmapListener(this, photoName, isProfile, onFinished),
                    new DownloadFinishAdapter(onFinished, 1),
                    new RequestErrorListener(this, 2));
        } else {
            onFinished.onFinish(null);
        }
    }

    public static void reportDownloadError(RequestPictureS3 service, Exception error) {
        service.captureDownloadError(error);
    }

    private void captureDownloadError(Exception error) {

        captureException(TAG, error, "requestDownload()");
    }

    public static void handleDownloadResponse(RequestPictureS3 service, String photoName, boolean isProfile,
                                              OnFinishedDownload onFinished, JSONObject response, boolean isSuccess, String message) {
        service.requestDownloadImage(photoName, isProfile, onFinished, response, isSuccess, message);
    }

    /**
     * Step two: on success the "data" field of the response is taken as the image URL and fetched
     * with requestImage, with a DownloadBitmapListener for this name. On failure the caller
     * receives null.
     */
    private void requestDownloadImage(String photoName, boolean isProfile, OnFinishedDownload onFinished,
                              JSONObject response, boolean isSuccess, String message) {
        if(isSuccess) {
            String url = getString(response,"data");
            requestImage(photoName, url, new DownloadBitmapListener(this, photoName, isProfile, onFinished));
        } else {
            onFinished.onFinish(null);
        }
    }

    public void requestDownloadProfile(OnFinishedDownload onFinishDownload){
        // Offline, the callback receives null at once.
        if(canSendRequest(context)) {
            String photoName = entityUser.getPhoto_name();
            // The request is sent only when the user has a photo name and no profile file exists
            // yet. In every other case nothing is sent and onFinishDownload is not called.
            if (!photoName.isEmpty() && !fileManager.getFileProfile(entityUser.getPhoto_name()).exists()) {

                Log.i(TAG, "requestDownloadProfile()");
                JSONObject jsonParams = getParams(photoName,entityUser.getEmail(),true);
                requestManager.getPublicURL(jsonParams,
                        new ProfileBitmapListener(this, photoName, onFinishDownload),
                        new DownloadFinishAdapter(onFinishDownload, 0),
                        new RequestErrorListener(this, 1));
            }
        } else {
            onFinishDownload.onFinish(null);
        }
    }

  public static void reportDownloadProfileError(RequestPictureS3 service, Exception error) {
        service.captureProfileError(error);
    }

    private void captureProfileError(Exception error) {

        captureException(TAG, error, "requestDownloadProfile()");
    }

    public static void handleProfileResponse(RequestPictureS3 service, String photoName,
                                             OnFinishedDownload onFinishDownload, JSONObject response, boolean b, String message) {
        service.requestProfileImage(photoName, onFinishDownload, response, b, message);
    }

    /**
     * Runs only on success, where "data" is read as the image URL and fetched into the profile
     * folder. On failure, nothing here calls onFinished.
     */
    private void requestProfileImage(String photoName, OnFinishedDownload onFinished,
                                     JSONObject response, boolean isSuccess, String message) {
      if (isSuccess) {
        String url = getString(response, "data");
        requestImage(photoName, url, new ProfileBitmapListener(this, photoName, onFinished));
      }
    }

    /**
     * Fetches the bitmap from url and reports it through the DownloadFinishAdapter built around
     * onFinishedDownloadImage; errors go to a RequestErrorListener.
     */
    public void requestImage(final String photoName, final String url,
                             OnFinishedDownload onFinishedDownloadImage) {
        Log.i(TAG, "requestImage()");

        // In Volley's ImageRequest, a maximum width and height of 0 means the image is not scaled
        // down, and RGB_565 decodes at two bytes per pixel with no alpha.
        ImageRequest request = new ImageRequest
                (url, new DownloadFinishAdapter(onFinishedDownloadImage, 2),
                        0, 0,  ImageView.ScaleType.CENTER_CROP,
                        Bitmap.Config.RGB_565, new RequestErrorListener(this, 3)) {
                    @Override
                    public Map<String, String> getHeaders() {
                        return headers;
                    }
                    @Override
                    public Map<String, String> getParams() {

                        String nameDelete = null;
                        return getMapParams("download", emailUser, photoName, nameDelete);
                    }
                };

        sendRequest(request, 2000);
    }

    private void logImageError(VolleyError error) {
        Log.e(TAG, "requestImage(): " + error.getMessage());
        captureException(TAG, error, "requestImage()");
    }

    public static void reportImageError(RequestPictureS3 service, VolleyError error) {
        service.logImageError(error);
    }


    /**
     * METHOD TO UPLOAD A PICTURE
     * */
    public void requestUpload(File file, String email, OnFinished OnFinished) {
        // The upload name is the file's own name and nothing is asked to be deleted. A missing
        // file reports failure with a localized message and the path.
        Log.i(TAG, "requestUpload()");
        if(canSendRequest(context)) {
            if(file.exists()) {
                String photoName = file.getName();
                String nameDelete = null;
            // The parameters and file bytes are built here on the calling thread;
            // requestManager.requestMultipart then reports the result through OnFinished.
            Map<String, String> mapParams = getMapParams("upload", email, photoName, nameDelete);
            Map<String, VolleyMultipartRequest.DataPart> mapByte = getByteData(file);
                requestManager.requestMultipart(mapParams, mapByte ,OnFinished);
        } else{
                Log.i(TAG,"FILE NOT FOUND: "+file.getAbsolutePath());
                OnFinished.onFinish(false, context.getString(R.string.message_file_not_found) + " " + file.getPath());
            }
        } else {
            // Offline is reported as success with an empty message.
            OnFinished.onFinish(true,"");
        }
    }

    /**
     * Unlike requestUpload, the stored name comes from photoName rather than the file name, and
     * the email comes from the cached user. photoDelete is sent as name_delete alongside the
     * upload.
     */
    public void requestUploadProfile(File file,String photoName, String photoDelete,
                                     OnFinished OnFinished){
        Log.i(TAG, "requestUploadProfile()");

        if(canSendRequest(context)) {
            if(file.exists()) {
            Map<String, String> mapParams = getMapParams("upload", emailUser, photoName, photoDelete);
            Map<String, VolleyMultipartRequest.DataPart> mapByte  = getByteData(file);
                requestManager.requestMultipart(mapParams, mapByte,OnFinished);
            } else{
                Log.i(TAG,"FILE NOT FOUND!");
                OnFinished.onFinish
                        (false, context.getString(R.string.message_file_not_found) + " " + file.getPath());
            }

        }else{
            // Offline is reported as success with an empty message, the same as in requestUpload.
            OnFinished.onFinish(true,"");
        }
    }

    /**
     * Sends one part named "file", labelled with the file's name and the MIME type "image/jpg"
     * whatever the actual format.
     */
    private Map<String, VolleyMultipartRequest.DataPart> getByteData(File file) {
        Map<String, VolleyMultipartRequest.DataPart> mapByte = new HashMap<>();
        mapByte.put("file",
                new VolleyMultipartRequest.DataPart
                        (file.getName(),getFileBytes(file),"image/jpg"));
        return mapByte;
    }

    private byte[] getFileBytes(File file) {
        // The buffer size is the file length at call time. If reading fails, the error is reported
        // and the zero-filled buffer of that size is still returned.
        byte[] by = new byte[(int) file.length()];
        try{
            // Convertir archivo a bytes[]
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(by);
        } catch (IOException e) {
            captureException(TAG,e,"getFileBytes");
        }
        return by;
    }


    /**
     * Multipart text fields shared by uploads and image requests; profile is always "1" here.
     * HashMap accepts a null value, so a null photoDelete is stored under name_delete as null.
     */
    public Map<String, String> getMapParams(String get, String email, String photoName, String photoDelete) {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("type_request", "json_aws_image");
        mapParams.put("server", "MAIN");
        mapParams.put("get", get);
        mapParams.put("name", photoName);
        mapParams.put("email", email);
        mapParams.put(NAME_DELETE, photoDelete);
        mapParams.put(VERSION, "ANDROID");
        mapParams.put(PROFILE, "1");

        return mapParams;
    }


    /**
     * Wraps the public-URL request from getJson under "data", next to the same type_request and
     * server values the multipart map uses.
     */
    public JSONObject getParams(String photoName, String email, boolean isProfile) {

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("type_request", "json_aws_image");
            jsonParams.put("server","MAIN");
            jsonParams.put("data",getJson(photoName,email, isProfile));
        } catch (JSONException e) {
            captureException(TAG, e, "getParams()");
        }
        return jsonParams;
    }

    /**
     * The inner request for a public URL. isProfile becomes profile "1" or "0"; for example,
     * requestDownloadProfile passes true, so "1" is sent.
     */
    public JSONObject getJson(String photoName, String email, boolean isProfile) {

        JSONObject json = new JSONObject();
        try {
            json.put("get", "public_url");
            json.put("name", photoName);
            json.put("email", email);
            json.put(VERSION, "ANDROID");
            json.put(PROFILE, isProfile ? "1" : "0");

        } catch (JSONException e) {
            captureException(TAG, e, "getJsonParams()");
        }
        return json;
    }


}
