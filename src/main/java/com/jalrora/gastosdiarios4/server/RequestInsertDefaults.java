/*
 * Sends every local account, category and card row to the server as one json_insert request for
 * the given user, then replaces those three local tables with the rows the server returns.
 * request() builds the payload through getParams(), getJsonData() and the three row readers, and
 * passes RequestManager.insert() the payload, the value 20000 and three callbacks. Each callback
 * ends in exactly one listener.onFinish call. The server reply is written through
 * insertUserDefaults(), which touches the tables only when successAndNotError() accepts it.
 */
package com.jalrora.gastosdiarios4.server;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntityCategory;
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class RequestInsertDefaults extends Services {

    private static final String TAG = "REQUEST_DEFAULTS";
    private static final String REQUEST_NAME = "RequestInsertDefaults().request()";

    private final Context context;
    private final Room dbRoom;
    /**
     * Sent as fk_user in the payload; because it is a boxed Integer it may be null, and
     * JSONObject.put with a null value drops the key, so the payload then has no fk_user.
     */
    private final Integer fk_user;


    public RequestInsertDefaults(Context context, Integer fk_user) {
        this.context = context;
        this.fk_user = fk_user;
        this.dbRoom = Room.database(context);
    }

    private void insertAccounts(JSONObject response) {

        // The local table is emptied before the reply is read, so it ends up holding only the rows
        // the server sent; a reply array with no rows leaves the table empty.
        dbRoom.DaoAccounts().deleteAll();
        List<EntityAccount> listAll = new ArrayList<>();
        JSONArray json_accounts = getArray(response, "table_accounts");

            for (int i = 0; i< json_accounts.length(); i++) {
                JSONObject jsonRow = getJsonObject(json_accounts, i);
                EntityAccount entity = new EntityAccount(jsonRow);
                // Only rows whose pk_account exist() does not report as already stored are
                // collected.
                if (!dbRoom.DaoAccounts().exist(entity.getPk_account())){
                    listAll.add(entity);
                }
            }

        // insertAll is skipped when no row was collected.
        if (!listAll.isEmpty()) {
            dbRoom.DaoAccounts().insertAll(listAll);
        }
    }

    private void insertCategories(JSONObject response) {

        // Uses the same delete-then-refill steps as insertAccounts, keyed on pk_category.
        dbRoom.DaoCategories().deleteAll();
        List<EntityCategory> listAll = new ArrayList<>();
        JSONArray json_categories = getArray(response, "table_categories");

            for (int i = 0; i< json_categories.length(); i++) {
                JSONObject jsonRow = getJsonObject(json_categories, i);
                EntityCategory entity = new EntityCategory(jsonRow);
                if (!dbRoom.DaoCategories().exist(entity.getPk_category())){
                    listAll.add(entity);
                }
            }

        if (!listAll.isEmpty()) {
            dbRoom.DaoCategories().insertAll(listAll);
        }
    }

    private void insertCards(JSONObject response) {

        // Uses the same delete-then-refill steps as insertAccounts, keyed on pk_user_card.
        dbRoom.DaoUserCards().deleteAll();
        List<EntityUserCards> listAll = new ArrayList<>();
        JSONArray json_cards = getArray(response, "table_cards");

            for (int i = 0; i< json_cards.length(); i++) {
                JSONObject jsonRow = getJsonObject(json_cards, i);
                EntityUserCards entity = new EntityUserCards(jsonRow);
                if (!dbRoom.DaoUserCards().exist(entity.getPk_user_card())){
                    listAll.add(entity);
                }
            }

        if (!listAll.isEmpty()) {
            dbRoom.DaoUserCards().insertAll(listAll);
        }
    }

    private void insertUserDefaults(JSONObject response) {

        // A rejected or error reply leaves all three tables untouched; on success they are
        // rewritten in the order accounts, categories, cards.
        if (successAndNotError(response)) {

            // The table arrays sit under the reply's data object, not at its top level.
            JSONObject jsonData = getJsonObject(response, "data");

            insertAccounts(jsonData);
            insertCategories(jsonData);
            insertCards(jsonData);
        }
    }

    // 1. Get all accounts from LocalDatabase
    private JSONArray getJsonAccounts () {
        JSONArray jsonArray = new JSONArray();
        List<EntityAccount> list = dbRoom.DaoAccounts().getList();
        for (EntityAccount row : list) {
            // Each row contributes whatever its getJson returns for json_insert, so the server
            // receives every locally stored row.
            jsonArray.put(row.getJson("json_insert"));
        }
        return jsonArray;
    }

    // 2. Get all categories from LocalDatabase
    private JSONArray getJsonCategories () {
        JSONArray jsonArray = new JSONArray();
        List<EntityCategory> list = dbRoom.DaoCategories().getList();
        for (EntityCategory row : list) {
            jsonArray.put(row.getJson("json_insert"));
        }
        return jsonArray;
    }

    // 3. Get all user_cards_default from LocalDatabase
    private JSONArray getJsonCards () {
        JSONArray jsonArray = new JSONArray();
        List<EntityUserCards> list = dbRoom.DaoUserCards().getList();
        for (EntityUserCards row : list) {
            jsonArray.put(row.getJson("json_insert"));
        }
        return jsonArray;
    }

    // 4. Get all values from previous methods
    private JSONObject getJsonData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("get", "user_defaults");
            jsonObject.put("fk_user", fk_user);
            jsonObject.put("table_accounts", getJsonAccounts());
            jsonObject.put("table_categories", getJsonCategories());
            jsonObject.put("table_cards", getJsonCards());
        } catch (JSONException e) {
            // On failure the partly filled object is still returned, so the request goes out with
            // whichever keys were put before the error.
            captureException("ROOM_DATABASE", e, "getJsonData()");
        }
        return jsonObject;
    }

    // 5. Get parameters to send to server
    private JSONObject getParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type_request", "json_insert");
            jsonObject.put("server", "MAIN");
            // The whole payload nests as data inside the envelope that names the request type and
            // the target server.
            jsonObject.put("data", getJsonData());
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "getParams()");
        }
        return jsonObject;
    }

    /**
     * The listener receives the success flag from RequestManager, but the tables are rewritten
     * only when insertUserDefaults accepts the reply body.
     */
    private void onResponse(OnFinished listener, JSONObject response, boolean success, String text) {
        Log.i(TAG, "response: " + response);
        insertUserDefaults(response);
        listener.onFinish(success, getMessage(response));
    }

    private void onNetworkError(OnFinished listener, String message) {
        Log.e(TAG, message);
        // The raw network message goes only to the log; the caller gets the request name followed
        // by the localized no-network string.
        String error = REQUEST_NAME + ": " + context.getString(R.string.message_not_network);
        listener.onFinish(false, error);
    }

    private void onException(OnFinished listener, Exception exception) {
        captureException(TAG, exception, REQUEST_NAME);
        listener.onFinish(false, REQUEST_NAME + ": " + exception.getMessage());
    }

    public void request(final OnFinished listener) {
        Log.i(TAG, REQUEST_NAME);
        // The payload is built before the request is queued, so all three local tables are read at
        // this point.
        JSONObject jsonObject = getParams();
        new RequestManager(context).insert(
                jsonObject,
                20000,
                (response, success, text) -> onResponse(listener, response, success, text),
                exception -> onNetworkError(listener, exception),
                exception -> onException(listener, exception)
        );
    }

}
