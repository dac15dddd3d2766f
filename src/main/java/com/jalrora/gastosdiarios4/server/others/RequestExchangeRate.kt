/*
 * Fetches the latest rates for a base currency and reports the rate to one target currency. All of
 * the work runs in the constructor: it builds the URL from the source code and queues a GET, so
 * creating the object sends the request. Companion functions handle the reply or the error and
 * call onFinish with a flag, a message and a rate, which is 1.0 on every failure.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class RequestExchangeRate(context: Context, fromCurrency: String, toCurrency: String, listener: OnFinished) :
    Services() {

    /**
     * A separate callback so that the rate can travel with the result.
     */
    fun interface OnFinished {
        fun onFinish(success: Boolean, message: String, rate: Double)
    }

    init {
        Log.i(TAG, "RequestExchangeRate()")

        // Locale.ROOT uppercasing turns usd into USD whatever the device locale.
        val url = "${Services.URL_ROOT}/v6/YOUR_API_KEY/latest/" + fromCurrency.uppercase(Locale.ROOT)
        // The URL carries the API key, so only the requested currency is logged
        Log.i(TAG, url.substringAfterLast('/'))

        val request: Request<JSONObject> = JsonObjectRequest(Request.Method.GET, url, null,
            { response -> handleRateResponse(toCurrency, listener, response) },
            { volleyError -> handleRateError(listener, volleyError) }
        )

        MainApplication.getAppInstance(context).addToRequestQueue(request)
    }

    companion object {
        private const val TAG = "REQUEST_EXCHANGE_RATE"

        private fun handleRateResponse(to: String, listener: OnFinished, response: JSONObject) {
            Log.i(TAG, "response: $response")
            try {
                val rootObject = JSONObject(response.toString())

                val r = rootObject.getString("result")

                // Any other result reads error-type; if that key is missing, getString throws and
                // the catch reports the parser's message.
                if (r == "success") {
                    val conversionRates = rootObject.getJSONObject("conversion_rates")
                    // Looks up the uppercase code, so eur reads EUR; a code that is absent throws
                    // and ends in the catch with rate 1.0.
                    val rate = conversionRates.getDouble(to.uppercase(Locale.ROOT))
                    Log.i("REQUEST_EXCHANGE_RATE", "rate: $rate")
                    listener.onFinish(true, "", rate)
                } else {
                    Log.e(TAG, "error: $r")
                    val errorType = rootObject.getString("error-type")
                    listener.onFinish(false, errorType, 1.0)
                }
            } catch (ex: JSONException) {
                Log.e(TAG, "error: " + ex.message)
                val errorMessage = ex.message
                listener.onFinish(false, errorMessage ?: "Unknown error", 1.0)
            }
        }

        private fun handleRateError(listener: OnFinished, volleyError: VolleyError) {
            VolleyLog.d(TAG, "error: ${volleyError.message}")
            val errorMessage = volleyError.message
            listener.onFinish(false, errorMessage ?: "Unknown error", 1.0)
        }
    }
}
