/*
 * Sends goal insert, update and delete events to the server's goals endpoint and brings the local
 * database in line with the reply. Insert and update put the entity's JSON under a "record" key
 * and pass it to send. The send callback, syncLocal, writes the server's copy over the local row
 * and then notifies the listener. Delete goes through the inherited delete helper. It is given
 * getParamsDelete to build the request body and deleteLocal to remove the local row.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject
import unnamed.createSingleJsonObject

class RequestGoals(val context: Context): Services() {

    companion object {
        const val TAG = "REQUEST_GOALS"
        /**
         * A getter, so URL_ROOT is read again on each access instead of being captured once.
         */
        val URL get() = "${Services.URL_ROOT}/table-goals"
    }

    private val db = AppDB.getInstance(context)

    //**********************************************************************************************
    //>>> GETTERS
    //**********************************************************************************************
    private fun getParamsDelete(entity: EntityGoal): JSONObject {
        // The delete request carries only identifiers, not the full record: the goal's key, its
        // user and the current subscription key. The !! operators throw if the goal has no primary
        // key or user.
        val params = createSingleJsonObject("event", "goal-delete")
        //Data
        val data = JSONObject()
        data.put("id", entity.pk_goal!!)
        data.put("fk_user", entity.fk_user!!)
        data.put("fk_subscription",  DbQuery(context).getFkSubscription())
        params.put("data", data)

        return params
    }

    //**********************************************************************************************
    //>> METHODS: RETURN
    //**********************************************************************************************
    fun insert(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "insert()")
        val recordJson = JSONObject()
        // The entity's JSON sits under "record", and getParams adds the "goal-insert" event name
        // to it.
        recordJson.put("record", entity.getJson("insert", false))
        val params = getParams("goal-insert", recordJson)

        //Response
        send(context, URL, params, { response, success -> syncLocal(entity, response, success, listener) }, listener)
    }

    fun update(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "update()")
        val recordJson = JSONObject()
        recordJson.put("record", entity.getJson("update", false))
        val params = getParams("goal-update", recordJson)

        //Response
        send(context, URL, params, { response, success -> syncLocal(entity, response, success, listener) }, listener)
    }

    fun delete(entity: EntityGoal, listener: OnFinished) {
        Log.i(TAG, "delete()")
        delete(context, URL, entity, ::getParamsDelete, ::deleteLocal, listener)
    }

    //**********************************************************************************************
    //>> METHODS: LOCAL DATABASE
    //**********************************************************************************************
    private fun syncLocal(entityLocal: EntityGoal, response: JSONObject, success: Boolean, listener: OnFinished) {
        Log.i(TAG, "syncLocal()")
        // On failure the local row stays untouched, but the listener is still called with the
        // reply's message.
        if (success) {
            //data --> table_goals
            val data = getJsonObject(response, "data")
            val goal = getJsonObject(data, "table_goals")
            val entityServer = EntityGoal(goal)
            //Database
            db.updateGoal(entityServer, entityLocal)
        }
        //Listener
        listener.onFinish(success, getMessage(response))
    }

    private fun deleteLocal(entity: EntityGoal, serverDate: String?, runnable: () -> Unit) {
        Log.i(TAG, "deleteLocal()")
        // The caller's runnable runs only inside DbDelete's completion callback, after the local
        // delete has been requested.
        DbDelete(context).goal(entity, serverDate) { runnable() }
    }
}
