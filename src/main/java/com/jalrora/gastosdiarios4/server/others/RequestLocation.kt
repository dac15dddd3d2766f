/*
 * Looks up the device's city and country by issuing a Volley GET as soon as a RequestLocation is
 * constructed, so creating the object is what starts the request. The response is read from
 * data.location.city.name and data.location.country.alpha3, and both values are upper-cased before
 * being passed to the class's own three-argument OnFinished. A JSON parsing problem or a network
 * error reports false with two empty strings.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.server.Services
import unnamed.CommonUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class RequestLocation(context: Context, listener: OnFinished): Services() {

    companion object {
        private const val TAG = "REQUEST_LOCATION"
        /**
         * Declared with a getter, so the URL is rebuilt from Services.URL_ROOT on every access.
         */
        private val URL_API get() = "${Services.URL_ROOT}/v2/info?apikey=YOUR_API_KEY"
    }

    fun interface OnFinished {
        fun onFinish(success: Boolean, city: String, countryCode: String)
    }

    init {
        Log.i(TAG, "RequestLocation()")
        val jsonObjectRequest = JsonObjectRequest(
            Request.Method.GET, URL_API, null, { response ->
                onLocationResponse(listener, response)
            }, { error ->
                onLocationError(listener, error)
            })
        // The request goes into the application-wide queue held by MainApplication, and the
        // listener is called later from Volley's callbacks.
        MainApplication.getAppInstance(context).addToRequestQueue(jsonObjectRequest)
    }

    /**
     * Captura cuando se obtuvo la respuesta.
     */
    private fun onLocationResponse(
        listener: OnFinished,
        response: JSONObject
    ) {
        try {
            val data = response.getJSONObject("data")
            val location = data.getJSONObject("location")
            val country = location.getJSONObject("country")
            val city = location.getJSONObject("city")

            val threeCountry = country.getString("alpha3")
            val cityName = city.getString("name")

            // Locale.ROOT keeps the upper-casing independent of the device language, e.g. "Bogotá"
            // becomes "BOGOTÁ" and "col" becomes "COL".
            val cityCode = cityName.uppercase(Locale.ROOT)
            val countryCode = threeCountry.uppercase(Locale.ROOT)
            listener.onFinish(true, cityCode, countryCode)
        }
        catch (e: JSONException) {
            CommonUtils.logError("catch -> RequestLocation(): ", e.message, TAG)
            listener.onFinish(false,"","")
        }
    }

    /**
     * Captura cuando hay algun error.
     */
    private fun onLocationError(
        listener: OnFinished,
        error: VolleyError
    ) {
        CommonUtils.logError("error -> RequestLocation(): ", error.message, TAG)
        listener.onFinish(false,"","")
    }

}
