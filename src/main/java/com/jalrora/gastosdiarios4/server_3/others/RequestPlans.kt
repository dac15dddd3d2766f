/*
 * Fetches the plans available on the server and hands them to the caller as a list of ModelPlan.
 * get() builds the request body with getParams() and sends it through RequestManager.read. Each
 * entry of the response's "data" array becomes one plan. Once a request is sent, the success,
 * timeout and error callbacks all end by passing the list to the listener, so a failed request
 * yields an empty list.
 */
package com.jalrora.gastosdiarios4.server_3.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.models.ModelPlan
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONException
import org.json.JSONObject

class RequestPlans(private val context: Context): Services() {

    private val TAG = "REQUEST_PLANS"

    private fun getParams(): JSONObject{
        val p = JSONObject()
        try {
            p.put("request", "available_plans")
            p.put("database", "MAIN")
        }catch (e: JSONException){
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return p
    }

    fun get(listener: OnResponsePlans) {
        Log.i(TAG, "RequestAvailablePlans.get()")
        // When canSendRequest refuses, the method returns without ever calling the listener.
        if (canSendRequest(context)) {

            // All three callbacks share this list, and it stays empty unless a successful response
            // is parsed.
            val list: ArrayList<ModelPlan> = arrayListOf()
            val requestGet = RequestManager(context)

            requestGet.read(
                getParams(),
                2000,
                { response: JSONObject?, isSuccess: Boolean, _: String ->
                    Log.i(TAG, "response: $response")
                    if (isSuccess) {

                        val data = getArray(response, "data")
                        for (i in 0 until data.length()) {
                            val json = getJsonObject(data, i)
                            // Each array element becomes a plan built from its "plan_id" string
                            // and its "type" integer.
                            list.add(
                                ModelPlan(
                                    getString(json, "plan_id"),
                                    getInt(json, "type")
                                )
                            )
                        }
                    }
                    listener.onResponse(list)
                },
                {
                    Log.e(TAG, "RequestAvailablePlans.get() -> timeOut")
                    listener.onResponse(list)
                },
                {
                    Log.e(TAG, "RequestAvailablePlans.get(): $it")
                    listener.onResponse(list)
                })
        }
    }
}
