/*
 * Sends requests that share a subscription's accounts with another user by email, change the
 * permissions of an existing share, or remove a share, and copies the reply into the local Room
 * database. Each public request method checks canSendRequest, wraps its payload with getParams and
 * passes it to RequestManager with three callbacks: reply, failure message and exception. An
 * insert reply goes through saveSharedData, an update reply through updateSharedAccounts and a
 * delete reply through deleteLocal, and every path ends in one OnFinished call. Update payloads
 * split ModelPermission entries by whether pk_shared_account is zero and whether isVisible is set.
 */
package com.jalrora.gastosdiarios4.server.requests;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityPreference;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedSubscription;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;
import com.jalrora.gastosdiarios4.database.entity.EntityUser;
import com.jalrora.gastosdiarios4.models.ModelPermission;
import com.jalrora.gastosdiarios4.server.RequestManager;
import com.jalrora.gastosdiarios4.server.Services;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network check, the JSON helpers (getJsonObject, getArray, getData, success, getMessage) and
 * captureException used below come from Services.
 */
public class RequestSharedSubscription extends Services {

    private static final String TAG = "REQUEST_SHARED_SUBSCRIPTION";
    /**
     * Keys of the reply (data_user, shared_subscription, shared_accounts) and of the request
     * payloads (the rest); renaming one changes the JSON that is sent or read.
     */
    private static final String DATA_USER = "data_user";
    private static final String SUBSCRIPTION_ACCOUNTS_SHARED = "subscription_accounts_shared";
    private static final String ACCOUNTS_PERMISSIONS = "accounts_permissions";
    private static final String SHARED_SUBSCRIPTION = "shared_subscription";
    private static final String SHARED_ACCOUNTS = "shared_accounts";
    private static final String UPDATE_SHARED_ACCOUNTS = "update_shared_accounts";
    private static final String DELETE_SHARED_ACCOUNTS = "delete_shared_accounts";
    private static final String INSERT_SHARED_ACCOUNTS = "insert_shared_accounts";
    private final Context context;
    private final Room room;
    private final RequestManager requestManager;

    /**
     * Each instance opens its own Room handle and RequestManager from the given context.
     */
    public RequestSharedSubscription(Context context) {
        this.context = context;
        this.room = Room.database(context);
        requestManager = new RequestManager(context);
    }

    /**
     * Wraps any payload in an envelope of type_request (json_insert, json_update or json_delete
     * below), server "MAIN" and data. If a put throws, the error is reported and the partly filled
     * envelope is still returned and sent.
     */
    public JSONObject getParams(String typeRequest, JSONObject json) {
        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("type_request", typeRequest);
            jsonParams.put("server", "MAIN");
            jsonParams.put("data", json);
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "getParams()");
        }
        return jsonParams;
    }

    /**
     * Permission flags go into the payload as 1 or 0, not as JSON booleans, e.g. canAdd() true
     * gives can_add 1.
     */
    private int convertBooleanToInt(boolean check) {
        return check ? 1 : 0;
    }

    /**
     * The local row is removed only when the server reported success, so a failed delete leaves
     * the share in the local database.
     */
    private void deleteLocal(EntitySharedSubscription entity, boolean success) {
        if (success) {
            room.DaoSharedSubscriptions().delete(entity);
        }
    }

    /**
     * Every entry is sent with selected 1, whatever it holds, and the can_* values are copied as
     * the stored ints. A JSONException stops the loop, and the array built so far is returned.
     */
    private JSONArray getAccountPermissions(List<EntitySharedAccount> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (EntitySharedAccount entity : list) {
                JSONObject json = new JSONObject();
                json.put("fk_account", entity.getFk_account());
                json.put("selected", 1);
                json.put("can_add", entity.getCan_add());
                json.put("can_delete", entity.getCan_delete());
                json.put("can_update", entity.getCan_update());
                jsonArray.put(json);
            }
        } catch (JSONException e) {
            captureException(TAG, e, "getAccountPermissions()");
        }
        return jsonArray;
    }

    /**
     * Payload for a new share: the subscription key, the invitee's email and one permission object
     * per account.
     */
    private JSONObject getDataInsert(int pkSubscription, String email, List<EntitySharedAccount> accounts) {
        JSONObject json = new JSONObject();

        try {
            json.put("get", SUBSCRIPTION_ACCOUNTS_SHARED);
            json.put("pk_subscription", pkSubscription);
            json.put("email", email);
            json.put(ACCOUNTS_PERMISSIONS, getAccountPermissions(accounts));
        } catch (JSONException e) {
            captureException(TAG, e, "getDataInsert()");
        }
        return json;
    }

    /**
     * Each model lands in at most one of the three arrays. With a non-zero pk_shared_account,
     * visible goes to update and hidden goes to delete. With pk_shared_account 0, visible goes to
     * insert and hidden goes nowhere, since no row exists to remove. For example, keys {5 visible,
     * 7 hidden, 0 visible, 0 hidden} give update [5], delete [7] and one insert.
     */
    private JSONObject getDataUpdate(int fkSubscription, int pkShared, List<ModelPermission> list) {
        JSONObject json = new JSONObject();

        try {
            json.put("get", SUBSCRIPTION_ACCOUNTS_SHARED);
            json.put("pk_shared", pkShared);
            json.put("fk_subscription", fkSubscription);
            json.put(UPDATE_SHARED_ACCOUNTS, getListUpdateShared(list));
            json.put(DELETE_SHARED_ACCOUNTS, getListDeleteShared(list));
            json.put(INSERT_SHARED_ACCOUNTS, getListInsertShared(list));
        } catch (JSONException e) {
            captureException(TAG, e, "getDataUpdate()");
        }
        return json;
    }

    /**
     * Turns a model back into an entity, booleans as 1/0 and the primary key kept, so it can be
     * passed to room.deleteSharedAccounts.
     */
    private EntitySharedAccount getEntitySharedAccounts(ModelPermission model) {
        EntitySharedAccount entity = new EntitySharedAccount();
        entity.setCan_update(convertBooleanToInt(model.canUpdate()));
        entity.setCan_delete(convertBooleanToInt(model.canDelete()));
        entity.setCan_add(convertBooleanToInt(model.canAdd()));
        entity.setFk_account(model.getFk_account());
        entity.setFk_shared(model.getFk_shared());
        entity.setPk_shared_account(model.getPk_shared_account());

        return entity;
    }

    /**
     * Only the primary keys of rows the user hid are sent, not whole objects.
     */
    private JSONArray getListDeleteShared(List<ModelPermission> list) {
        Log.i(TAG, "getListDeleteShared()");
        JSONArray jsonArray = new JSONArray();

        for (ModelPermission model : list) {
            if (model.getPk_shared_account() != 0 && !model.isVisible()) {
                jsonArray.put(model.getPk_shared_account());
            }
        }
        return jsonArray;
    }

    /**
     * selected is always 1 here because only visible models pass the filter. fk_shared is included
     * because these rows have no key yet. If a put throws, the partly filled object is still
     * appended.
     */
    private JSONArray getListInsertShared(List<ModelPermission> list) {
        Log.i(TAG, "getListInsertShared()");
        JSONArray jsonArray = new JSONArray();

        for (ModelPermission model : list) {
            if (model.getPk_shared_account() == 0 && model.isVisible()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("fk_account", model.getFk_account());
                    json.put("selected", convertBooleanToInt(model.isVisible()));
                    json.put("can_add", convertBooleanToInt(model.canAdd()));
                    json.put("can_update", convertBooleanToInt(model.canUpdate()));
                    json.put("can_delete", convertBooleanToInt(model.canDelete()));
                    json.put("fk_shared", model.getFk_shared());
                } catch (JSONException e) {
                    captureException(TAG, e, "getListInsertShared()");
                }
                jsonArray.put(json);
            }
        }
        return jsonArray;
    }

    /**
     * pk_shared_account identifies the row being changed; unlike inserts, fk_shared is not sent.
     */
    private JSONArray getListUpdateShared(List<ModelPermission> list) {
        Log.i(TAG, "getListUpdateShared()");
        JSONArray jsonArray = new JSONArray();

        for (ModelPermission model : list) {
            if (model.getPk_shared_account() != 0 && model.isVisible()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("pk_shared_account", model.getPk_shared_account());
                    json.put("fk_account", model.getFk_account());
                    json.put("selected", convertBooleanToInt(model.isVisible()));
                    json.put("can_add", convertBooleanToInt(model.canAdd()));
                    json.put("can_update", convertBooleanToInt(model.canUpdate()));
                    json.put("can_delete", convertBooleanToInt(model.canDelete()));
                } catch (JSONException e) {
                    captureException(TAG, e, "getListUpdateShared() " + e);
                }
                jsonArray.put(json);
            }
        }
        return jsonArray;
    }

    /**
     * Each element of the reply array is parsed into an entity and inserted; how duplicates are
     * handled is up to room.insertSharedAccount.
     */
    private void saveAccountShared(JSONArray array) {
        Log.i(TAG, "saveAccountShared()");

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = getJsonObject(array, i);
            EntitySharedAccount entity = new EntitySharedAccount(json);
            room.insertSharedAccount(entity);
        }
    }

    private void savePreferences(JSONArray array) {
        Log.i(TAG, "savePreferences()");
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = getJsonObject(array, i);
            EntityPreference entity = new EntityPreference(json);
            room.insertPreference(entity);
        }
    }

    /**
     * Reads the reply's data object, which holds the shared_subscription and shared_accounts
     * arrays and a data_user object with user, subscription and preference arrays. These are
     * stored in the order users, shared subscriptions, shared accounts, subscriptions,
     * preferences. The flag and message passed to the caller are read from the reply itself with
     * success(json) and getMessage(json).
     */
    private void saveSharedData(JSONObject json, OnFinished finished) {
        Log.i(TAG, "saveSharedData()");
        JSONObject obj = getJsonObject(json, "data");
        Log.i(TAG, obj.toString());

        JSONArray arraySharedSub = getArray(obj, SHARED_SUBSCRIPTION);
        JSONArray arraySharedAcc = getArray(obj, SHARED_ACCOUNTS);
        JSONObject dataUser = getJsonObject(obj, DATA_USER);
        JSONArray arrayUser = getArray(dataUser, "user");
        JSONArray arraySub = getArray(dataUser, "subscription");
        JSONArray arrayPreferences = getArray(dataUser, "preference");

        saveUsers(arrayUser);
        saveSubscriptionShared(arraySharedSub);
        saveAccountShared(arraySharedAcc);
        saveSubscriptions(arraySub);
        savePreferences(arrayPreferences);

        finished.onFinish(success(json), getMessage(json));
    }

    private void saveSubscriptionShared(JSONArray array) {
        Log.i(TAG, "saveSubscriptionShared()");
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = getJsonObject(array, i);
            EntitySharedSubscription entity = new EntitySharedSubscription(json);
            room.DaoSharedSubscriptions().insert(entity);
        }
    }

    /**
     * Upsert by pk_subscription: an existing local row is updated, otherwise a new one is
     * inserted.
     */
    private void saveSubscriptions(JSONArray array) {
        Log.i(TAG, "saveSubscriptions()");
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = getJsonObject(array, i);
            EntitySubscription entity = new EntitySubscription(json);

            if (room.DaoSubscriptions().get(entity.getPk_subscription()) != null) {
                room.updateSubscription(entity);
            } else {
                room.insertSubscription(entity);
            }
        }
    }

    /**
     * Same upsert rule as subscriptions, keyed by pk_user.
     */
    private void saveUsers(JSONArray array) {
        Log.i(TAG, "saveUsers()");
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = getJsonObject(array, i);
            EntityUser entity = new EntityUser(json);
            if (room.DaoUser().get(entity.getPk_user()) != null) {
                room.updateUser(entity);
            } else {
                room.insertUser(entity);
            }
        }
    }

    /**
     * On a failed reply, reports FALSE with the server message and leaves the database untouched.
     */
    private void updateSharedAccounts(List<ModelPermission> list, JSONObject json, OnFinished finished) {
        Log.i(TAG, "updateSharedAccounts()");
        if (!success(json)) {
            finished.onFinish(Boolean.FALSE, getMessage(json));
            return;
        }
        List<EntitySharedAccount> insert = new ArrayList<>();
        List<EntitySharedAccount> update = new ArrayList<>();
        List<EntitySharedAccount> delete = new ArrayList<>();

        // Each returned row goes to insert or update depending on whether a local row with its
        // pk_shared_account already exists.
        JSONArray array = getData(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = getJsonObject(array, i);
            EntitySharedAccount entity = new EntitySharedAccount(obj);

            if (room.DaoSharedAccounts().get(entity.getPk_shared_account()) == null) {
                insert.add(entity);
            } else {
                update.add(entity);
            }
        }

        // Deletions come from the caller's list, not from the reply, using the same test as
        // getListDeleteShared, so local removals match what was sent.
        for (ModelPermission model : list) {
            if (model.getPk_shared_account() != 0 && !model.isVisible()) {
                delete.add(getEntitySharedAccounts(model));
            }
        }

        // Deletes run first, then updates, then inserts, each as one batch.
        room.deleteSharedAccounts(delete);
        room.updateSharedAccounts(update);
        room.insertSharedAccounts(insert);

        // Reached only when the response's success flag is set.
        finished.onFinish(Boolean.TRUE, "");
    }

    /**
     * Public entry for removing a share; the payload comes from entity.getJsonDelete().
     */
    public void requestDelete(EntitySharedSubscription entity, OnFinished finished) {
        Log.i(TAG, "requestDelete()");

        if (canSendRequest(context)) {
            JSONObject params = getParams("json_delete", entity.getJsonDelete());
            // Callbacks: server response, server failure message, request exception
            requestManager.delete(params, (response, success, message) -> {
                // The local delete runs before the caller is told, so the caller sees the updated
                // database when onFinish runs.
                deleteLocal(entity, success);
                finished.onFinish(success, message);
            }, message -> finished.onFinish(Boolean.FALSE, message),
                    error -> finished.onFinish(Boolean.FALSE, "requestDelete(): " + error.getMessage()));
        } else {
            // Without network no request is made and the caller gets FALSE with a localized
            // message.
            finished.onFinish(Boolean.FALSE, context.getString(R.string.message_not_network));
        }
    }

    /**
     * Public entry for creating a share; a reply is routed to saveSharedData, which stores the
     * users, subscriptions and preferences it contains.
     */
    public void requestInsert(int pkSubscription, String email, List<EntitySharedAccount> accounts, OnFinished finished) {
        Log.i(TAG, "requestInsert()");

        if (canSendRequest(context)) {
            JSONObject params = getParams("json_insert", getDataInsert(pkSubscription, email, accounts));
            // The reply callback ignores its own success and message and hands the whole reply to
            // saveSharedData, which reads them from the JSON.
            requestManager.insert(params, (response, success, message) -> saveSharedData(response, finished),
                    message -> finished.onFinish(Boolean.FALSE, message),
                    error -> finished.onFinish(Boolean.FALSE, "requestInsert(): " + error.getMessage()));
        } else {
            finished.onFinish(Boolean.FALSE, context.getString(R.string.message_not_network));
        }
    }

    /**
     * Public entry for changing a share's permissions; the same list is reused in the callback to
     * work out local deletions.
     */
    public void requestUpdate(int fkSubscription, int pkShared, List<ModelPermission> list, OnFinished finished) {
        Log.i(TAG, "requestUpdate()");

        if (canSendRequest(context)) {
            JSONObject params = getParams("json_update", getDataUpdate(fkSubscription, pkShared, list));
            // As with insert, the callback's success argument is unused; updateSharedAccounts
            // checks the reply itself.
            requestManager.update(params, (response, success, message) -> updateSharedAccounts(list, response, finished),
                    message -> finished.onFinish(Boolean.FALSE, message),
                    error -> finished.onFinish(Boolean.FALSE, "requestUpdate(): " + error.getMessage()));
        } else {
            finished.onFinish(Boolean.FALSE, context.getString(R.string.message_not_network));
        }
    }
}
