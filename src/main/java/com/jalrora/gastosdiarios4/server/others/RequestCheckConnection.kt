/*
 * Sends a "check-connection" event to the server and tells the listener whether a successful reply
 * arrived within TIME_02_SECONDS. The elapsed time is measured around the request itself, and both
 * other callbacks report false.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONObject

class RequestCheckConnection(private val context: Context) : Services()
{
    companion object
    {
        const val TAG = "REQUEST_CHECK_CONNECTION"
        const val CHECK_CONNECTION = "check-connection"
    }

    // =========================================================================
    // SEND REQUEST
    // =========================================================================
    fun send(listener: OnCheckConnection) {
        Log.i(TAG, "send()")

        // Captured before the request is sent, so totalTime covers the whole round trip, including
        // the RequestManager's processing.
        val startTime = System.currentTimeMillis()
        val jsonObject = JSONObject().put("event", CHECK_CONNECTION)

        RequestManager(context).sendTokenDefault(
            jsonObject,
            TIME_02_SECONDS,
            { response, success, _ ->
                val endTime = System.currentTimeMillis()
                val totalTime = endTime - startTime
                // Only a successful answer within the timeout counts as connected
                val isFastResponse = success && totalTime <= TIME_02_SECONDS

                Log.i(TAG, "time: $totalTime")
                Log.i(TAG, "response: $response")

                listener.onResponse(isFastResponse)
            },
            { _ -> listener.onResponse(false) },
            { _ -> listener.onResponse(false) }
        )
    }
}
