/*
 * Fetches the list of available plans and always answers the listener with a list and never with
 * an error. A successful response is parsed into ModelPlan entries. No network, a timeout, an
 * exception or a response whose success flag is false all yield an empty list, so callers cannot
 * tell these cases apart from a server that offers no plans.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.models.ModelPlan
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import unnamed.createSingleJsonObject
import org.json.JSONObject

class RequestPlans(private val context: Context): Services() {
    companion object {
        /**
         * A getter, so the address is rebuilt from Services.URL_ROOT on every read.
         */
        val URL get() = "${Services.URL_ROOT}/available-plans"
        const val TAG = "REQUEST_PLANS"
        // EVENT
        const val AVAILABLE_PLANS = "available-plans"
        // RES
        const val PLAN_ID = "plan_id"
        const val TYPE = "type"
    }

    fun send(listener: OnResponsePlans) {
        Log.i(TAG, "send()")
        if (canSendRequest(context)) {
            // *** C.1. PARAMS *** //
            val jsonObjectRoot = createSingleJsonObject("event", AVAILABLE_PLANS)
            // *** C.2. SEND REQUEST *** //
            RequestManager(context).send(
                URL,
                jsonObjectRoot,
                TIME_05_SECONDS,
                { response, success, message -> onPlansResponse(listener, this, response, success, message) },
                { message -> onPlansTimeout(listener, message) },
                { exception -> onPlansError(listener, exception) },
            )
        } else {
            Log.e(TAG, "send() -> No network connection available.")
            listener.onResponse(emptyList())
        }
    }

    /**
     * Returns an empty list when success is false. Otherwise each array entry needs a string
     * plan_id and an int type. For example, [{"plan_id": "a", "type": 1}] gives one ModelPlan with
     * id "a" and type 1. A missing key makes org.json throw.
     */
    private fun getPlans(success: Boolean, response: JSONObject): List<ModelPlan> {
        Log.i(TAG, "getPlans()")
        val plans = ArrayList<ModelPlan>()
        if (success) {
            // *** D.1. GET DATA *** //
            val jsonArray = getJsonData(response)
            Log.i(TAG, jsonArray.toString())
            // *** D.2. GET PLANS *** //
            val size = jsonArray.length()
            for (i in 0 until size) {
                val plan = getJsonObject(jsonArray, i)
                plans += ModelPlan(
                    id = plan.getString(PLAN_ID),
                    type = plan.getInt(TYPE)
                )
            }
        }
        return plans
    }

    private fun onPlansResponse(
        listener: OnResponsePlans,
        requestPlans: RequestPlans,
        response: JSONObject,
        success: Boolean,
        message: String
    ) {
        // The message is not used, and success alone decides whether the response data is parsed.
        listener.onResponse(requestPlans.getPlans(success, response))
    }

    private fun onPlansTimeout(listener: OnResponsePlans, message: String) {
        Log.e(TAG, "get() -> timeOut")
        listener.onResponse(emptyList())
    }

    private fun onPlansError(listener: OnResponsePlans, exception: Exception) {
        Log.e(TAG, "get(): $exception")
        listener.onResponse(emptyList())
    }
}
