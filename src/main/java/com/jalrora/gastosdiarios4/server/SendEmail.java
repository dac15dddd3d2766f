/*
 * Emails a file to an address by posting a multipart request that carries the file as text/plain,
 * along with form fields for subject, message, footer, support address, app name, icon and color.
 * request() first checks connectivity and whether the file exists, and reports either failure to
 * the listener at once without sending anything. The reply body is parsed as JSON, and its success
 * flag selects a localized sent or failed message for the listener.
 */
package com.jalrora.gastosdiarios4.server;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.jalrora.gastosdiarios4.AppController;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.utils.NetworkState;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class SendEmail extends Services {

    private static final String TAG = "SEND_EMAIL";
    private final Context context;

    public SendEmail(Context context) {
        this.context = context;
    }

    private byte[] getFileBytes (File file) {
        // Sizes the array from the file length; if reading throws, the exception is captured and
        // the array is still returned as allocated.
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try (FileInputStream stream = new FileInputStream(file)) {
            stream.read(bytes);
        } catch (IOException e) {
            captureException("getBody()", e, "getFileBytes()");
        }
        return bytes;
    }

    private Map<String, String> getMapParams(String email, String fileName) {

        Map<String, String> map = new HashMap<>();
        map.put("type_request", "send_mail");
        map.put("email", email);
        // The file name doubles as the email subject.
        map.put("subject", fileName);
        map.put("message", context.getString(R.string.message_email_body));
        map.put("footer", context.getString(R.string.message_email_footer));
        map.put("support_email", context.getString(R.string.support_email));
        map.put("app_name", context.getString(R.string.app_name));
        map.put("icon_name", "daily_expenses_4.png");
        map.put("color", "#0EB594");
        return map;
    }

    private void onEmailResponse(OnFinished listener, NetworkResponse response) {

        try {
            // The raw response bytes are decoded with the platform default charset; a body that is
            // not a JSON object reports failure with the parse message.
            JSONObject jsonObject = new JSONObject(new String(response.data));
            boolean success = success(jsonObject);
            String message = context.getString(success ? R.string.message_email_sent : R.string.message_email_fail);
            listener.onFinish(success, message);
        } catch (JSONException e) {
            captureException("requestSendMailFile(): ", e, "requestSendMailFile()");
            listener.onFinish(false, "requestSendMailFile(): " + e.getMessage());
        }
    }

    /**
     * Static because it uses only its arguments and the TAG constant.
     */
    private static void reportEmailError(OnFinished listener, VolleyError error) {
        VolleyLog.d(TAG, "requestSendMailFile(): " + error.getMessage());
        listener.onFinish(false, "requestSendMailFile(): " + error.getMessage());
    }

    public void request(File file, String email, OnFinished listener) {
        Log.i(TAG, "request()");
        NetworkState networkState = new NetworkState(context);
        // In the offline and missing-file cases the listener is called synchronously and nothing
        // is queued.
        if (networkState.isOnline()) {
            if (file.exists()) {
                Log.i(TAG, "file exist: " + file.getPath());
                VolleyMultipartRequest multipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://backend.example/api_2.0/request.php",
                        response -> onEmailResponse(listener, response),
                        error -> reportEmailError(listener, error)) {

                    @Override
                    public Map<String, DataPart> getByteData() {
                        // Puts the file's bytes under the part name file, with the file's own name
                        // and a text/plain type.
                        Map<String, DataPart> params = new HashMap<>();
                        params.put("file", new VolleyMultipartRequest.DataPart(file.getName(), getFileBytes(file), "text/plain"));
                        return params;
                    }

                    @Override
                    public Map<String, String> getParams() {
                        String fileName = file.getName();
                        return getMapParams(email, fileName);
                    }
                };
                AppController.getInstance().addToRequestQueue(multipartRequest, "sending_file_to_server");
            } else {
                String message = context.getString(R.string.message_file_not_found) + "\n" + file.getAbsolutePath();
                listener.onFinish(false, message);
            }
        } else {
            listener.onFinish(false, context.getString(R.string.message_not_network));
        }
    }

}
