/*
 * Generates a verification code, stores it in shared preferences, and posts it to the server
 * together with the e-mail address and localized title and body texts. The reply's pk_user and
 * token are saved under the password preference keys. The listener reports success only when the
 * reply shows both success and found. The request goes straight through Volley on the app's shared
 * request queue.
 */
package com.jalrora.gastosdiarios4.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrora.gastosdiarios4.AppController;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.utils.Functions;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SendCode extends Services {

    private static final String TAG = "REQUEST_SEND_CODE";

    private final Context context;
    private final SharedPreferences preferencesPassword;

    public SendCode(Context context) {
        this.context = context;
        preferencesPassword = new Functions(context).getSharedPreferences();
    }

    // Six-digit verification code
    private int getCode () {
        // Draws a value from 20 to 999998; any draw below 99999 is redrawn by recursion, so the
        // returned code lies between 99999 and 999998.
        int random = new SecureRandom().nextInt(999999 - 20) + 20;
        return random < 99999 ? getCode() : random;
    }

    private JSONObject getParams(String email, boolean search, boolean title_code) {
        // Generate a random code and store in SharedPreferences
        int getCode = getCode();
        // Kept under the key code; every call to getParams overwrites the previous value, even if
        // the request later fails.
        preferencesPassword.edit().putInt("code", getCode).apply();

        //Build Json object for CODE_REQUEST
        JSONObject jsonSendCode = new JSONObject();
        try {
            jsonSendCode.put("type_request", "send_code");
            jsonSendCode.put("server", "MAIN");
            jsonSendCode.put("code", getCode);
            jsonSendCode.put("email", email);
            // The boolean search is sent as 1 or 0 under search_email.
            jsonSendCode.put("search_email", search ? 1 : 0);
            jsonSendCode.put("app_name", context.getString(R.string.app_name));
            // A true title_code selects the confirm-email title and body; false selects the
            // recover-password texts.
            jsonSendCode.put("title", context.getString(title_code ? R.string.title_confirm_email : R.string.button_recover_password));
            jsonSendCode.put("body_message", context.getString(title_code ? R.string.message_confirm_code : R.string.message_recover_password));
        } catch (JSONException e) {
            Log.e(TAG, "getParams() " + e);
        }
        return jsonSendCode;
    }

    private void onCodeResponse(OnFinished listener, JSONObject response) {
        Log.i(TAG, "response: " + (response != null ? response.names() : null));
        // Store pk_user & token for future request time
        preferencesPassword.edit().putInt("pk_user_password", getInt(response, "pk_user")).apply();
        preferencesPassword.edit().putString("token_password", getString(response, "token")).apply();
        listener.onFinish(success(response) && found(response), getMessage(response));
    }

    private void onCodeError(OnFinished listener, VolleyError error) {
        captureException(TAG, error, "SendCode().request()");
        listener.onFinish(false, "SendCode().request(): " + error.getMessage());
    }

    public void request(String email, boolean search, boolean title_code, final OnFinished listener) {
        Log.i(TAG, "SendCode().request()");
        JSONObject jsonObject = getParams(email, search, title_code);
        Log.i(TAG, "params: " + jsonObject.names());
        // Posts the JSON body with Volley directly rather than through RequestManager; each
        // callback ends in one listener call.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://backend.example/api_2.0/request.php", jsonObject,
                response -> onCodeResponse(listener, response),
                error -> onCodeError(listener, error));
        AppController.getInstance().addToRequestQueue(jsonRequest);
    }

}
