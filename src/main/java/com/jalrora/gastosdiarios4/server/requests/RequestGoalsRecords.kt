/*
 * Does the same server sync for goal records, with one extra step because a record can point at a
 * goal that exists only locally. If the parent goal is still flagged server_insert == 1, its
 * insert JSON goes under "pendings" so one request carries both. On success, syncLocal first runs
 * syncGoal. That stores the goal returned by the server, repoints local records from the old goal
 * key to the new one, and saves that key in preferences. Only then is the local record replaced
 * with the server's copy.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONObject
import unnamed.createSingleJsonObject

class RequestGoalsRecords(val context: Context): Services() {

    companion object {
        const val TAG = "REQUEST_GOALS_RECORDS"
        val URL get() = "${Services.URL_ROOT}/table-goals-records"
    }

    private val db = AppDB.getInstance(context)

    //**********************************************************************************************
    //>>> GETTERS
    //**********************************************************************************************
    private fun getParamsDelete(entity: EntityGoalRecord): JSONObject {
        // Same identifier-only shape as the goal delete, using the record's own primary key. The
        // !! operators throw if the key or user is null.
        val params = createSingleJsonObject("event", "goal-record-delete")
        //Data
        val data = JSONObject()
        data.put("id", entity.pk_goal_record!!)
        data.put("fk_user", entity.fk_user!!)
        data.put("fk_subscription",  DbQuery(context).getFkSubscription())
        params.put("data", data)

        return params
    }

    private fun getParamsRecord(event: String, strRecord: String, entity: EntityGoalRecord): JSONObject {
        Log.i(TAG, "getParamsRecord()")
        //Table goals
        val goal = db.daoGoals().get(entity.fk_goal)

        //Pendings
        val pendings = JSONObject()
        // Only a goal still flagged server_insert == 1 is sent along. A goal already on the server
        // is left out.
        if (goal != null && goal.server_insert == 1)
            pendings.put("table_goals", goal.getJson("insert", false))

        //Record
        val recordJson = JSONObject()
        recordJson.put("record", entity.getJson(strRecord, false))

        //Pendings
        if (pendings.length() > 0)
            recordJson.put("pendings", pendings)

        return getParams(event, recordJson)
    }

    //**********************************************************************************************
    //>> METHODS: RETURN
    //**********************************************************************************************
    fun insert(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "insert()")
        // The first argument is the server event name, and the second selects the mode passed to
        // getJson for the record.
        val params: JSONObject = getParamsRecord("goal-record-insert", "insert", entity)
        send(context, URL, params, { response, success -> syncLocal(entity, response, success, listener) }, listener)
    }

    fun update(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "update()")
        val params: JSONObject = getParamsRecord("goal-record-update", "update", entity)
        send(context, URL, params, { response, success -> syncLocal(entity, response, success, listener) }, listener)
    }

    fun delete(entity: EntityGoalRecord, listener: OnFinished) {
        Log.i(TAG, "delete()")
        delete(context, URL, entity, ::getParamsDelete, ::deleteLocal, listener)
    }

    //**********************************************************************************************
    //>> METHODS: LOCAL DATABASE
    //**********************************************************************************************
    private fun syncGoal(entity: EntityGoalRecord, data: JSONObject) {
        Log.i(TAG, "syncGoal()")
        //table_goals
        val goal = getJsonObject(data, "table_goals")
        // The local goal is fetched before the insert or update so its old pk_goal is still known
        // for relinking records below.
        val goalLocal = db.daoGoals().get(entity.fk_goal)
        // An empty goal object means the reply carried no goal, and the method only logs.
        if (goal.length() > 0) {
            //Entity
            val goalEntity = EntityGoal(goal)
            //Database
            if (goalLocal != null) {
                db.updateGoal(goalEntity, goalLocal)
                Log.i(TAG, "Goal updated!")
            } else {
                db.insertGoal(goalEntity)
                Log.i(TAG, "Goal inserted!")
            }

            //Update records with new fk_goal
            if (goalLocal != null)
                // Records that pointed at the old local key now point at the server's key, e.g.
                // fk_goal 7 becomes 42. This is skipped when no local goal existed.
                db.daoGoalsRecords().syncFkGoal(goalLocal.pk_goal, goalEntity.pk_goal)
            //Add new fk_goal
            val editor = context.getPreferences().edit()
            // Saves the server goal's key under "fk_goal" in the app preferences. The !! throws if
            // the server goal has no pk_goal.
            editor.putInt("fk_goal", goalEntity.pk_goal!!)
            editor.apply()
        } else
            Log.i(TAG, "No goal to sync!")
    }

    private fun syncLocal(entityLocal: EntityGoalRecord, response: JSONObject, success: Boolean, listener: OnFinished) {
        Log.i(TAG, "syncLocal()")
        if (success) {
            //data --> table_goals_records
            val data = getJsonObject(response, "data")
            val record = getJsonObject(data, "table_goals_records")
            val entityServer = EntityGoalRecord(record)
            //Sync goal
            syncGoal(entityLocal, data)
            //Database
            db.updateGoalRecord(entityServer, entityLocal)
        }
        //Listener
        listener.onFinish(success, getMessage(response))
    }

    private fun deleteLocal(entity: EntityGoalRecord, serverDate: String?, runnable: () -> Unit) {
        Log.i(TAG, "deleteLocal()")
        DbDelete(context).goalRecord(entity, serverDate) { runnable() }
    }
}
