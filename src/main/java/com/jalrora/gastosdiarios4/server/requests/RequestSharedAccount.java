/*
 * Sends a request that repoints a shared account from an old account's key to a new account's key,
 * and then mirrors the outcome locally. requestUpdateFk checks that a request can be sent and then
 * builds the message through getParams and getJson. It hands that message to RequestManager.update
 * with a success handler and an error handler. On success the shared account row gets the server
 * date and is saved through Room, and either way the caller's OnFinished receives the result.
 */
package com.jalrora.gastosdiarios4.server.requests;

import android.content.Context;
import android.util.Log;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.accounts.ErrorNotifier;
import com.jalrora.gastosdiarios4.database.Room;
import com.jalrora.gastosdiarios4.database.entity.EntityAccount;
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount;
import com.jalrora.gastosdiarios4.server.Parameters;
import com.jalrora.gastosdiarios4.server.RequestManager;
import com.jalrora.gastosdiarios4.server.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSharedAccount extends Services {

    private static final String TAG = "REQUEST_SHARED_ACCOUNT";
    private final Context context;
    private final Room room;
    private final Parameters parameters;
    private final RequestManager requestManager;

    public RequestSharedAccount(Context context) {
        this.context = context;
        this.room = Room.database(context);
        this.parameters = new Parameters(context);
        this.requestManager = new RequestManager(context);
    }

    /**
     * Puts the shared account key, the old and new account keys and a "shared_account" tag into
     * one object, then returns what getParamsAuth makes of it. If a put throws, the partly filled
     * object is still passed on.
     */
    private JSONObject getJson(EntitySharedAccount sharedAccount, EntityAccount oldAccount, EntityAccount account) {

        JSONObject request = new JSONObject();

        try {
            request.put("pk", sharedAccount.getPk_shared_account());
            request.put("fk_old_account", oldAccount.getPk_account());
            request.put("fk_account", account.getPk_account());
            request.put("get", "shared_account");
        } catch (JSONException e) {
            captureException(TAG, e, "getJson()");
        }

        return parameters.getParamsAuth(request);
    }

    /**
     * Wraps the authenticated payload as a "json_update" aimed at the "MAIN" server, under the
     * "data" key.
     */
    public JSONObject getParams(EntitySharedAccount sharedAccount, EntityAccount oldAccount, EntityAccount account) {

        final JSONObject params = new JSONObject();

        try {
            params.put("type_request", "json_update");
            params.put("server", "MAIN");
            params.put("data", getJson(sharedAccount, oldAccount, account));
        } catch (JSONException e) {
            captureException("ROOM_DATABASE", e, "getParams()");
        }

        return params;
    }

    public void requestUpdateFk(EntitySharedAccount sharedAccount,
                                EntityAccount oldAccount, EntityAccount account,
                                OnFinished finished) {
        Log.i(TAG, "requestUpdateFk()");
        // When sending is not possible, no request is built and the callback gets false with the
        // no-network message.
        if (canSendRequest(context)) {
            JSONObject params = getParams(sharedAccount, oldAccount, account);
            // The response handler keeps a reference to sharedAccount so the same entity can be
            // stamped and saved when the reply arrives.
            requestManager.update(params,
                    (response, isSuccess, successMessage) ->
                            onUpdateResponse(sharedAccount, finished, response, isSuccess, successMessage),
                    error -> onUpdateError(finished, error));
        } else {
            finished.onFinish(false, context.getString(R.string.message_not_network));
        }
    }

    private static void onUpdateError(OnFinished finished, Exception e) {
        // Failures reach the caller through ErrorNotifier with Boolean.FALSE.
        ErrorNotifier.notify(e, new StringBuilder("requestUpdate(): "), finished, Boolean.FALSE);
    }

    private void onUpdateResponse(EntitySharedAccount sharedAccount, OnFinished finished,
                                  JSONObject response, boolean isSuccess,
                                  String successMessage) {

        // Store the server timestamp locally only when the update succeeded
        if (isSuccess) {
            sharedAccount.setServer_date(getServerDate(response));
            room.updateSharedAccount(sharedAccount);
        }

        // Runs after any local save, so the caller sees the stored date on success.
        finished.onFinish(isSuccess, successMessage);
    }
}
