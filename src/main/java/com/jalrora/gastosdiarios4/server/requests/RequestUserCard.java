/*
 * Keeps the user's cards in the local Room table in step with the MAIN server. Payloads come in
 * two shapes: a list of cards, each serialised by EntityUserCards.getJson and tagged with fk_user,
 * or a list request that carries only the user key and, when one exists, the preference key. After
 * a successful server insert, the local table is emptied and refilled with the rows the server
 * returns; a list read only adds the rows that are missing locally. When no request can be sent,
 * or the server answers through the message-only callback, inserts and updates are written locally
 * with server_update set to 1.
 */
package com.jalrora.gastosdiarios4.server.requests;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards;
import com.jalrora.gastosdiarios4.server.RequestManager;
import com.jalrora.gastosdiarios4.server.Services;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUserCard extends Services {
    private static final String TAG = "REQUEST_USER_CARD";
    private final Context context;
    private final RequestManager requestManager;
    /**
     * Copied into each card's JSON and into list requests. It is also used to look up the user's
     * preference row.
     */
    private final Integer fk_user;
    private final Room room;




    // Constructor
    public RequestUserCard(Context context, Integer fk_user) {
        this.context = context;
        this.room = Room.database(context);
        this.requestManager = new RequestManager(context);
        this.fk_user = fk_user;
    }

    /**
     * jsonAction is the request method passed down from getParams, such as "json_insert" or
     * "json_update". A JSONException stops the loop, so cards serialised before the failure stay
     * in the array and the rest are left out.
     */
    private JSONArray getJsonCards(String jsonAction, List<EntityUserCards> userCardsEntityList) {
        JSONArray jsonArray = new JSONArray();

        try {
            for (EntityUserCards userCard : userCardsEntityList) {
                JSONObject jsonObject = userCard.getJson(jsonAction);
                jsonObject.put("fk_user", fk_user);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e,
                    "RequestUserCard: getJsonCards()");
        }

        return jsonArray;
    }

    /**
     * Card payload: "get" is "user_cards" and "cards" holds the array built above.
     */
    private JSONObject getJsonData(String jsonAction, List<EntityUserCards> userCardsEntityList) {
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("get", "user_cards");
            jsonData.put("cards", getJsonCards(jsonAction, userCardsEntityList));
        } catch (JSONException e) {
            captureException("REQUEST_USER_CARD", e,
                    "RequestUserCard: getJsonData()");
        }

        return jsonData;
    }

    /**
     * Here jsonAction becomes the "get" value: "user_cards_all" or "user_cards". fk_preference is
     * added only when a preference row exists for fk_user, so a user without one sends just "get"
     * and "fk_user".
     */
    private JSONObject getJsonDataList(String jsonAction) {
        EntityPreference preference = room.DaoPreferences().getByFkUser(fk_user);
        JSONObject jsonData = new JSONObject();

        try {
            jsonData.put("get", jsonAction);
            jsonData.put("fk_user", fk_user);
            if (preference != null) jsonData.put("fk_preference", preference.getPk_preference());
        } catch (JSONException e) {
            captureException("REQUEST_USER_CARD", e,
                    "RequestUserCard: getJsonDataList()");
        }

        return jsonData;
    }

    /**
     * method serves twice, as type_request and as the per-card action. For example, requestUpdate
     * sends type_request "json_update" and calls getJson("json_update") on each card.
     */
    private JSONObject getParams(String method, List<EntityUserCards> userCardsEntityList) {
        JSONObject params = new JSONObject();

        try {
            params.put("type_request", method);
            params.put("server", "MAIN");
            params.put("data", getJsonData(method, userCardsEntityList));
        } catch (JSONException e) {
            captureException("REQUEST_USER_CARD", e,
                    "RequestUserCard: getParams()");
        }

        return params;
    }

    /**
     * Same envelope as getParams, but the data carries no cards, only the user and preference
     * keys.
     */
    private JSONObject getParamsList(String method, String jsonAction) {
        JSONObject params = new JSONObject();

        try {
            params.put("type_request", method);
            params.put("server", "MAIN");
            params.put("data", getJsonDataList(jsonAction));
        } catch (JSONException e) {
            captureException("REQUEST_USER_CARD", e,
                    "RequestUserCard: getParamsList()");
        }

        return params;
    }


    /**
     * The flag is set on the caller's own entity objects before they are stored, so the caller's
     * list shows server_update 1 afterwards too.
     */
    private void insertLocal(List<EntityUserCards> userCardsList, OnFinished finishHandler) {
        userCardsList.forEach(userCard -> userCard.setServer_update(1));
        room.insertUserCards(userCardsList);
        finishHandler.onFinish(true, "");
    }

    /**
     * Callers pass 0 once the server has accepted the update, and 1 when the change is stored only
     * on the device.
     */
    private void syncLocal(List<EntityUserCards> userCardsList, int server_update) {
        userCardsList.forEach(userCard -> userCard.setServer_update(server_update));
        room.updateUserCards(userCardsList);
    }

    // Inserts the cards from the response that are not stored locally yet
    private void syncLocal(JSONObject response) {
        // Each response row is parsed into an entity and looked up by the pair (pk_user_card,
        // fk_preference). For example, if rows 5 and 7 arrive and row 5 already exists, only row 7
        // is inserted and row 5 keeps its local values.
        JSONArray array = getData(response);
        List<EntityUserCards> pkList = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject rowObject = getJsonObject(array, i);
            EntityUserCards object = new EntityUserCards(rowObject);
            EntityUserCards get = room.DaoUserCards()
                    .get(object.getPk_user_card(), object.getFk_preference());
            if (get == null) pkList.add(object);
        }

        // One batch insert after the loop. The list is empty when every row already exists
        // locally.
        room.insertUserCards(pkList);
    }







    /* INSERT
    *  ---------------------------------------------------------------------------------------------
    * */
    public void requestInsert(List<EntityUserCards> userCardsList, OnFinished finishHandler) {
        Log.i(TAG, "RequestUserCard: requestInsert()");
        if (canSendRequest(context)) {
            JSONObject params = getParams("json_insert", userCardsList);
            requestManager.insert(params,
                    (response, success, message) -> {
                        // Deleting every local card first makes the lookup in syncLocal find
                        // nothing, so every returned row is inserted and the table becomes the
                        // server's copy.
                        if (success) {
                            room.DaoUserCards().deleteAll();
                            syncLocal(response);
                        }
                        // Also runs when success is false. In that case the server's message is
                        // passed on and the local table is left untouched.
                        finishHandler.onFinish(success, message);
                    },
                    message -> insertLocal(userCardsList, finishHandler),
                    error -> finishHandler.onFinish(false,
                            "RequestUserCard: requestInsert(): " + error.getMessage()));
        } else { // Insert on device
            insertLocal(userCardsList, finishHandler);
        }
    }

    // Insert All
    public void requestInsertAll(OnFinished finishHandler) {
        Log.i(TAG, "RequestUserCard: requestInsertAll()");
        if (canSendRequest(context)) {
            // Sends no cards, only the user and preference keys. A successful answer replaces the
            // local table, just as in requestInsert. Offline, it reports true and changes nothing.
            JSONObject params = getParamsList("json_insert", "user_cards_all");
            requestManager.insert(params,
                    (response, success, message) -> {
                        if (success) {
                            room.DaoUserCards().deleteAll();
                            syncLocal(response);
                        }
                        finishHandler.onFinish(success, message);
                    },
                    message -> finishHandler.onFinish(true, message),
                    error -> finishHandler.onFinish(false,
                            "RequestUserCard: requestInsertAll(): " + error.getMessage()));
        } else finishHandler.onFinish(true, "");
    }







    /* LIST
    *  ---------------------------------------------------------------------------------------------
    * */
    public void requestList(OnFinished finishHandler) {
        Log.i(TAG, "RequestUserCard: requestList()");
        if (canSendRequest(context)) {
            JSONObject params = getParamsList("json_read", "user_cards");
            // On success this only adds cards that are missing locally. Nothing is deleted, so
            // local rows the server no longer returns remain.
            requestManager.read(params, 2000,
                    (response, success, message) -> {
                        if (success) {
                            syncLocal(response);
                            finishHandler.onFinish(true, message);
                        } else {
                            finishHandler.onFinish(false, message);
                        }
                    },
                    message -> finishHandler.onFinish(true, message),
                    error -> finishHandler.onFinish(false,
                            "RequestUserCard: requestList(): " + error.getMessage()));
        } else finishHandler.onFinish(true, "");
    }





    /* UPDATE
    *  ---------------------------------------------------------------------------------------------
     * */
    public void requestUpdate(List<EntityUserCards> userCardsList, OnFinished finishHandler) {
        Log.i(TAG, "RequestUserCard: requestUpdate()");
        if (canSendRequest(context)) {
            JSONObject params = getParams("json_update", userCardsList);
            requestManager.update(params,
                    (response, success, message) -> {
                        // Rows are written back with flag 0 only when the server reports success.
                        // Otherwise the local table is not changed and the server's message is
                        // passed on.
                        if (success) syncLocal(userCardsList, 0);
                        finishHandler.onFinish(success, message);
                    },
                    message -> {
                        // The message-only answer is handled like the offline path: the rows are
                        // stored with flag 1 and true is reported with an empty message.
                        syncLocal(userCardsList, 1);
                        finishHandler.onFinish(true, "");
                    },
                    error -> finishHandler.onFinish(false,
                            "RequestUserCard: requestUpdate(): " + error.getMessage()));
        } else { // Update local
            // With no request possible, the change is kept on the device and flagged 1.
            syncLocal(userCardsList, 1);
            finishHandler.onFinish(true, "");
        }
    }
}
