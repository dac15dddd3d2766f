/*
 * Asks the server to reset the current user's data, then rebuilds the local database through a
 * chain of callbacks. The constructor reads the user and subscription keys once, and request()
 * sends them as a reset_database request. On a successful reply the chain runs updateUser,
 * DbResetLocal, DbDefaultValues.create, ServerDatabase.syncChanges and finally
 * deleteDefaultValues, each step started from the previous step's callback, so their order is
 * fixed. The listener is called either with the first failure reported along the chain or with
 * true after the sync succeeds.
 */
package com.jalrora.gastosdiarios4.server;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.DbDefaultValues;
import com.jalrora.gastosdiarios4.database.DbQuery;
import com.jalrora.gastosdiarios4.database.DbResetLocal;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ResetTablesOnServer extends Services {

    private static final String TAG = "REQUEST_RESET";
    private static final String REQUEST_NAME = "ResetTablesOnServer().request()";

    private final Context context;
    private final Room dbRoom;

    /**
     * Both stay null when no user or subscription row exists locally; JSONObject.put then leaves
     * the key out of the payload.
     */
    private Integer fk_user;
    private Integer fk_subscription;

    public ResetTablesOnServer(Context context) {
        this.context = context;
        dbRoom = Room.database(context);
        DbQuery dbQuery = new DbQuery(context);
        EntityUser user = dbQuery.getEntityUser();
        if (user != null) {
            fk_user = user.getPk_user();
        }
        EntitySubscription subscription = dbQuery.getEntitySubscription();
        if (subscription != null) {
            fk_subscription = subscription.getPk_subscription();
        }
    }

    // 1. Delete all default accounts and categories on local database
    private void deleteDefaultValues() {
        // Reads the rows that getListSyncCreate returns from both tables first, then deletes
        // exactly those rows; this runs only after syncChanges has succeeded.
        List<EntityAccount> sqlAccounts = dbRoom.DaoAccounts().getListSyncCreate();
        List<EntityCategory> sqlCategories = dbRoom.DaoCategories().getListSyncCreate();
        dbRoom.DaoAccounts().deleteAll(sqlAccounts);
        dbRoom.DaoCategories().deleteAll(sqlCategories);
    }

    // 2. Update user -> db_reset_date with the date returned by the server
    private void updateUser(JSONObject response) {
        try {
            JSONArray jsonArray = getData(response);
            // The reset date is the first element of the reply's data array, cast to String; an
            // empty array raises JSONException, which is logged, and the user is left unchanged.
            String reset_date = (String) jsonArray.get(0);
            // Loads the user by the key captured in the constructor, sets only db_reset_date and
            // writes the row back.
            EntityUser entityUser = dbRoom.DaoUser().get(fk_user);
            entityUser.setDb_reset_date(reset_date);
            dbRoom.DaoUser().update(entityUser);
        } catch (JSONException e) {
            Log.e(TAG, "updateUser(): " + e.getMessage());
        }
    }

    // 3. Information in JSON to be sent to server
    private JSONObject getJsonData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pk_user", fk_user);
            jsonObject.put("pk_subscription", fk_subscription);
        } catch (JSONException e) {
            Log.e(TAG, "getJsonData(): " + e.getMessage());
        }
        return jsonObject;
    }

    // 4. Parameters to be sent to server
    private JSONObject getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type_request", "reset_database");
            jsonObject.put("server", "MAIN");
            jsonObject.put("data", getJsonData());
        } catch (JSONException e) {
            Log.e(TAG, "getParams(): " + e.getMessage());
        }
        return jsonObject;
    }

    private void onResetResponse(OnFinished listener, JSONObject response, boolean success, String text) {
        // A failed reply stops here, before any local data is touched, and the text from
        // RequestManager is forwarded.
        if (!success) {
            listener.onFinish(false, REQUEST_NAME + ": " + text);
            return;
        }
        // 1. Update user -> db_reset_date
        updateUser(response);
        // 2. Create default values when reset database local
        resetLocal(listener);
    }

    private void onResetNetworkError(OnFinished listener, String message) {
        Log.e(TAG, message);
        String error = REQUEST_NAME + ": " + context.getString(R.string.message_not_network);
        listener.onFinish(false, error);
    }

    private void onRequestException(OnFinished listener, Exception exception) {
        captureException(TAG, exception, REQUEST_NAME);
        listener.onFinish(false, REQUEST_NAME + ": " + exception.getMessage());
    }

    private void onChangesSynced(OnFinished listener, Boolean success, String message, int task) {
        Log.i(TAG, "SyncChanges()");
        // Boolean.TRUE.equals treats a null success as a failure instead of throwing on unboxing.
        if (!Boolean.TRUE.equals(success)) {
            listener.onFinish(false, REQUEST_NAME + ": " + message);
            return;
        }
        deleteDefaultValues();
        //3. Notify the caller that the reset finished
        listener.onFinish(true, "");
    }

    private void onDefaultsCreated(OnFinished listener) {
        Log.i(TAG, "DbDefaultValues()");
        //2. Send the commands on local databae to sync-on-server after reset tables
        new ServerDatabase(context).syncChanges((success, message, task) -> onChangesSynced(listener, success, message, task));
    }

    private void onLocalReset(OnFinished listener) {
        //1. Create the default values on the emptied local database
        Log.i(TAG, "DbResetLocal(): ");
        // The false argument is passed to DbDefaultValues.create; the chain continues only when
        // its callback fires.
        new DbDefaultValues(context).create(false, () -> onDefaultsCreated(listener));

    }

    // 1.3. Reset and clear all data on LocalDatabase
    private void resetLocal(OnFinished listener) {
        // Only the constructor is invoked and the instance is not kept; control returns through
        // the callback to onLocalReset.
        new DbResetLocal(context, () -> onLocalReset(listener));
    }

    public void request(final OnFinished listener){
        Log.i(TAG, REQUEST_NAME);
        JSONObject jsonObject = getParams();
        new RequestManager(context).resetDatabase(
                jsonObject,
                (response, success, text) -> onResetResponse(listener, response, success, text),
                message -> onResetNetworkError(listener, message),
                exception -> onRequestException(listener, exception)
        );
    }

}
