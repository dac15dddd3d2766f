/*
 * Builds a device record (device name, model, Android and app versions, a login flag and the user
 * key) and sends it to the MAIN server through RequestManager.insert on login and on logout.
 * Logout also wipes local state: every Room table, the DbCounters store and the app's
 * SharedPreferences keys. canSendRequest, inherited from Services, picks between sending and the
 * offline path, which reports success straight away.
 */
package com.jalrora.gastosdiarios4.server.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.jalrora.gastosdiarios4.database.DbCounters;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.server.RequestManager;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.utils.Functions;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestDevice extends Services {
    private static final String TAG = "REQUEST_DEVICE";
    /**
     * User key, copied into every device payload under "fk_user".
     */
    private final int fk_user;
    private final Context context;
    private final RequestManager requestManager;
    private final SharedPreferences preferences;



    // Constructor
    public RequestDevice(Context context, int fk_user) {
        this.context = context;
        requestManager = new RequestManager(this.context);
        // Fetched once here. resetPreferences writes through it during logout.
        preferences = new Functions(this.context).getSharedPreferences();
        this.fk_user = fk_user;
    }

    /* HELPERS
    *  ---------------------------------------------------------------------------------------------
    * */
    private void resetPreferences() {
        // Puts each listed key back to its starting value: first_open becomes true, user and sync
        // keys become 0, strings become empty, and every stored menu and row height becomes 0.
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("first_open", true);
        editor.putInt("fk_user_sync", 0);
        editor.putString("movements_categories", "");
        editor.putString("agenda_categories", "");
        editor.putInt("pk_user", 0);
        editor.putString("date_last_sync", "");
        editor.putBoolean("changing_theme", false);
        editor.putString("key_token", "");
        // Sizes
        editor.putInt("menu_account_height", 0);
        editor.putInt("menu_periods_height", 0);
        editor.putInt("menu_dates_height", 0);
        editor.putInt("menu_sign_category_height", 0);
        editor.putInt("menu_sign_date_height", 0);
        editor.putInt("menu_calendar_height", 0);
        editor.putInt("row_account_height", 0);
        editor.putInt("row_period_height", 0);
        editor.putInt("row_date_height", 0);
        editor.putInt("row_sign_height", 0);
        editor.apply();
    }

    private void clearCounters() {
        // Resets the counters' own preferences first, then clears the counters. What each call
        // removes is defined in DbCounters.
        DbCounters counters = new DbCounters(context);
        counters.resetPreferences();
        counters.clear();
    }





    /* JSON
     *  --------------------------------------------------------------------------------------------
     * */
    public JSONObject getJsonData(int login) {
        Functions functions = new Functions(context);
        JSONObject data = new JSONObject();

        try {
            // "get" names the target record. The login value comes from the caller: 1 from
            // requestLogin and 0 from requestLogout.
            data.put("get", "device");
            data.put("name", Build.DEVICE);
            data.put("model", functions.getModel());
            data.put("phone_version", functions.getAndroidVersion());
            data.put("app_version", functions.getAppVersion());
            data.put("login", login);
            data.put("fk_user", fk_user);
        } catch (JSONException e) {
            // If a put fails, the exception is captured and the partly filled object is still
            // returned.
            captureException(TAG, e, "getParamsLogout()");
        }

        return data;
    }

    /**
     * Wraps the device data in the request envelope. For example, getParams(1) gives
     * {"type_request":"json_insert","server":"MAIN","data":{"get":"device",…,"login":1,"fk_user":…}}.
     */
    public JSONObject getParams(int login) {
        JSONObject params = new JSONObject();

        try {
            params.put("type_request", "json_insert");
            params.put("server", "MAIN");
            params.put("data", getJsonData(login));
        }catch (JSONException e) {
            captureException(TAG, e, "getParamsLogout()");
        }

        return params;
    }




    /* LOGOUT
    *  ---------------------------------------------------------------------------------------------
    * */
    public void logout(OnFinished finishHandler) {
        // The steps run in order on the calling thread: database tables, then counters, then
        // preferences. Only after all three does the handler get true with an empty message.
        Room db = Room.database(context);
        db.clearAllTables();
        clearCounters();
        resetPreferences();
        finishHandler.onFinish(true, "");
    }





    /* INSERT
     *  --------------------------------------------------------------------------------------------
     * */
    // Login
    public void requestLogin(OnFinished finishHandler) {
        // The first callback passes the server's success and message straight through. The second
        // reports true with its message. The third reports false with a prefixed error. When no
        // request can be sent, login still reports true so the caller can carry on offline.
        if (canSendRequest(context)) {
            JSONObject params = getParams(1);
            requestManager.insert(params,
                    (response, success, message) -> finishHandler.onFinish(success, message),
                    message -> finishHandler.onFinish(true, message),
                    error -> finishHandler.onFinish(false, "requestLogin(): " + error.getMessage()));
        } else finishHandler.onFinish(true, "");
    }


    // Logout
    public void requestLogout(OnFinished finishHandler) {
        // When a request can be sent, local data is wiped only after the server answers, through
        // either callback. On an error, nothing is cleared and false is reported. When no request
        // can be sent, local data is wiped straight away.
        if (canSendRequest(context)) {
            JSONObject params = getParams(0);
            requestManager.insert(params,
                    (response, success, message) -> logout(finishHandler),
                    message -> logout(finishHandler),
                    error -> finishHandler.onFinish(false, "requestLogout(): " + error.getMessage()));
        } else logout(finishHandler);
    }




}
