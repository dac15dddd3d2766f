/*
 * Fetches a location from a web service and reports the city name and country through a callback.
 * The constructor builds a Volley GET request and adds it to the app-wide queue, so it returns at
 * once and the result arrives later. The static handlers each turn a JSON reply or a Volley error
 * into one OnFinished call.
 */
package com.jalrora.gastosdiarios4.utils;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalrora.gastosdiarios4.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestLocationV2 {
    private static final String TAG = "REQUEST_LOCATION";
    /**
     * On success the callback gets the uppercased city name and alpha3 country value; both failure
     * paths pass false with empty strings.
     */
    public interface OnFinished {
        void onFinish(boolean isSuccess, String cityName, String countryCode);
    }

    private final static String URL_API = "https://api.ipbase.com/v2/info?apikey=YOUR_API_KEY";

    /**
     * The same OnFinished is wrapped twice, once as the response listener and once as the error
     * listener.
     */
    public RequestLocationV2(OnFinished onFinished){
        Log.i(TAG, "RequestLocationV2()");
/*        aqui s ehace el request para obtener la informacion  LocationListener*/
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL_API,
                null, new LocationListener(onFinished), new LocationListener(onFinished));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    public static void handleError(OnFinished onFinished,VolleyError error){
        logError(onFinished,error);
    }
    public static void handleResponse(OnFinished onFinished, JSONObject response){
        parseResponse(onFinished,response);
    }

    private static void parseResponse(OnFinished onFinished, JSONObject response) {
        try{
            // A missing key anywhere along data, location, country or city, or a missing name or
            // alpha3, throws JSONException and is reported as a failure instead of propagating.
            JSONObject location = response.getJSONObject("data").getJSONObject("location");
            JSONObject country = location.getJSONObject("country");
            JSONObject city = location.getJSONObject("city");
            String countryCode = country.getString("alpha3");

            onFinished.onFinish(true, city.getString("name").toUpperCase(), countryCode.toUpperCase());
        } catch (JSONException e) {
            Log.e(TAG, "catch -> RequestLocationV2(): " + e.getMessage());
            onFinished.onFinish(false, "", "");
        }
    }

    private static void logError(OnFinished onFinished, VolleyError error) {
        Log.e(TAG, "error -> RequestLocationV2(): " + error.getMessage());
        onFinished.onFinish(false, "", "");
    }
}
