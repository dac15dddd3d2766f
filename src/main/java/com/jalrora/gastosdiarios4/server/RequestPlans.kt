/*
 * Asks the server, through RequestManager.read, for the available plans and hands them to the
 * listener as a ModelPlan list. get builds a two-field body and passes it with a 2000 timeout and
 * three callbacks (response, timeout, error). Only a successful response fills the list. When
 * canSendRequest returns false, the listener is never called.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.models.ModelPlan
import org.json.JSONException
import org.json.JSONObject

@Suppress("DEPRECATION")
class RequestPlans(private val context: Context):Services() {

    /**
     * The body carries only the request type and the server name, with no user fields.
     */
    private fun getParams(): JSONObject {
        val params = JSONObject()
            try {
//                request
                params.put("type_request","available_plans")
                params.put("server", "MAIN")
            } catch (e:JSONException){captureException("ROOM_DATABASE",e,"getParams()")}
        return params
    }

    fun get(listener: OnResponsePlans){
        Log.i(TAG,"RequestAvailablePlans.get()")
        if (canSendRequest(context)) {
            // This one list is shared by all three callbacks, so timeout and error deliver it as
            // it stands when they run.
            val listModel = arrayListOf<ModelPlan>()
            RequestManager(context).read(
                getParams(),
//                time out
                2000,
//                OnResponse
                { response: JSONObject, success: Boolean, _: String ->
                    Log.i(TAG, "response: $response")
                    // When the success flag is false, the "data" array is not read and the
                    // listener gets an empty list.
                    if (success) {
                        val array = getArray(response, "data")
                        for (i in 0 until array.length()) {
                            val item = getJsonObject(array, i)
                            // Each plan needs a non-null plan_id, which is paired with its integer
                            // type.
                            val planId = getString(item, "plan_id")
                            val type = getInt(item, "type")
                            listModel.add(ModelPlan(planId!!, type))
                        }
                    }
                    listener.onResponse(listModel)
                },
//                OnTimeOut
                { _: String? ->
                    Log.e(TAG, "RequestAvailablePlans.get() -> timeOut")
                    listener.onResponse(listModel)
                },
//                OnError
                { error: Exception ->
                    Log.e(TAG, "RequestAvailablePlans.get(): $error")
                    listener.onResponse(listModel)
                }
            )
        }
    }

    companion object {
        private const val TAG = "REQUEST_PLANS"
    }

}
