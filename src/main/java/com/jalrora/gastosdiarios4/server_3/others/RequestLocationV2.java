/*
 * Queries the ipbase info endpoint with a Volley GET queued from the constructor. It reports the
 * city name and the country's alpha3 code, both upper-cased, through OnFinished.
 */
package com.jalrora.gastosdiarios4.server_3.others;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrora.gastosdiarios4.AppController;
import com.jalrora.gastosdiarios4.server_3.Services;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestLocationV2 extends Services {

    private static final String TAG = "REQUEST_LOCATION";
    private static final String URL_API = "https://api.ipbase.com/v2/info?apikey=YOUR_API_KEY";

    public RequestLocationV2 (RequestLocationV2.OnFinished callback) {
        Log.i(TAG, "RequestLocationV2()");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, URL_API, null,
                response -> {
                    try {
                        // The path read is data.location.country.alpha3 and
                        // data.location.city.name; if any level is missing, a JSONException sends
                        // control to the failure branch.
                        JSONObject jsonData = response.getJSONObject("data");
                        JSONObject jsonLocation = jsonData.getJSONObject("location");
                        JSONObject jsonCountry = jsonLocation.getJSONObject("country");
                        JSONObject jsonCity = jsonLocation.getJSONObject("city");
                        String country = jsonCountry.getString("alpha3");
                        String city = jsonCity.getString("name");
                        callback.onFinish(true, city.toUpperCase(), country.toUpperCase());
                    } catch (JSONException e) {
                        Log.e(TAG, "catch -> RequestLocationV2(): " + e.getMessage());
                        // Parse errors and network errors both report empty city and country, so
                        // callers can tell them apart only from the log.
                        callback.onFinish(false, "", "");
                    }
                }, error -> {
                    Log.e(TAG, "error -> RequestLocationV2(): " + error.getMessage());
                    callback.onFinish(false, "", "");
                });
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Receives the upper-cased city and country on success, and two empty strings on failure.
     */
    public interface OnFinished {
        void onFinish (boolean success, String city, String country);
    }

}
