/*
 * Fetches the latest conversion rates for a base currency from ExchangeRate-API with a Volley GET,
 * queued on the app-wide request queue as soon as the constructor runs. It reports the single rate
 * to the target currency through OnFinished. Both currency codes are upper-cased before use. Every
 * failure path reports success false, an error text and a rate of 1.
 */
package com.jalrora.gastosdiarios4.server_3.others;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrora.gastosdiarios4.AppController;
import com.jalrora.gastosdiarios4.server_3.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestExchangeRate extends Services {

    private static final String TAG = "REQUEST_EXCHANGE_RATE";

    public RequestExchangeRate (String codeFrom, String codeTo, RequestExchangeRate.OnFinished callback){
        Log.i(TAG, "RequestExchangeRate()");
        final String URL_API = "https://v6.exchangerate-api.com/v6/YOUR_API_KEY/latest/"+codeFrom.toUpperCase();
        // Log only the requested currency, the URL carries the API key
        Log.i(TAG, "latest/" + codeFrom.toUpperCase());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, URL_API, null,
                response -> {
                    Log.i(TAG, "response: " + response.toString());
                    try {
                        // The response is re-parsed from its string form into a fresh JSONObject
                        // before any fields are read.
                        JSONObject jsonResponse = new JSONObject(response.toString());
                        String result = jsonResponse.getString("result");
                        // Only a "success" result reads conversion_rates; for base "usd" and
                        // target "eur", the rate is looked up under "EUR". A target code absent
                        // from that map throws JSONException, which the catch below reports.
                        if (result.equals("success")) {
                            JSONObject jsonObject = jsonResponse.getJSONObject("conversion_rates");
                            double rate = jsonObject.getDouble(codeTo.toUpperCase());
                            Log.i(TAG, "rate: "+rate);
                            callback.onFinish(true, "", rate);
                        } else {
                            // error
                            Log.e(TAG, "error: "+result);
                            // If "error-type" is missing, getString throws and the catch reports
                            // the exception message instead.
                            String error = jsonResponse.getString("error-type");
                            // A rate of 1 comes with every failure, so callers must check success
                            // rather than the rate.
                            callback.onFinish(false, error, 1);
                        }

                    } catch (JSONException e) {
                        Log.e(TAG, "error: "+e.getMessage());
                        callback.onFinish(false, e.getMessage(), 1);
                    }

                }, error -> {
                    // Handles network and HTTP failures; the message may be null and is passed
                    // through as the error text.
                    VolleyLog.d(TAG, "error: "+error.getMessage());
                    callback.onFinish(false, error.getMessage(), 1);
                });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Called exactly once per request, either from the response handler or from the error handler.
     */
    public interface OnFinished {
        void onFinish (Boolean success, String error, double rate);
    }

}
