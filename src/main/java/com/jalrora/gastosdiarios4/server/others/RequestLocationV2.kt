/*
 * Looks up the device's city and country with a single GET to an IP geolocation service as soon as
 * the object is constructed. Nothing needs to be called afterwards. The init block queues one
 * Volley request through AppController. The listener is then called once, either with success and
 * the upper-cased city name and alpha-3 country code, or with failure and two empty strings after
 * a JSON error or a Volley error.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.AppController
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject

class RequestLocationV2(context: Context, listener: OnFinished) : Services() {

    interface OnFinished {
        fun onFinish(success: Boolean, city: String, countryCode: String)
    }

    companion object {
        private const val TAG = "REQUEST_LOCATION"
        private const val URL_API = "https://api.ipbase.com/v2/info?apikey=YOUR_IPBASE_API_KEY"
    }

    init {

        Log.i(TAG, "RequestLocationV2()")

        val request = JsonObjectRequest(
            Request.Method.GET, URL_API, null,
            { response: JSONObject ->
                try {
                    // Any missing object or key along data.location.country/city throws
                    // JSONException and ends in the failure callback.
                    val data = response.getJSONObject("data")
                    val location = data.getJSONObject("location")

                    val country = location.getJSONObject("country")
                    val city = location.getJSONObject("city")

                    var countryName = country.getString("alpha3")
                    var cityName = city.getString("name")

                    countryName = countryName.uppercase()
                    cityName = cityName.uppercase()

                    // The argument order is city first, then country, matching OnFinished.
                    listener.onFinish(true, cityName, countryName)

                } catch (e: JSONException) {
                    Log.e(TAG, "catch -> RequestLocationV2(): ${e.message}")
                    listener.onFinish(false, "", "")
                }
            },
            { error: VolleyError ->
                Log.e(TAG, "error -> RequestLocationV2(): ${error.message}")
                listener.onFinish(false, "", "")
            })

        AppController.getInstance(context).addToRequestQueue(request)
    }
}
