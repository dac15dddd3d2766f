/*
 * Applies JSON payloads about goals to the local database through the shared AppDB instance.
 * Insert and update read the goal under table_goals. If request_id matches a pending request, they
 * write it over that request's entity. Otherwise update merges it by pk_goal or inserts it, and
 * insert inserts it directly. Delete removes a goal by the payload's id. Every method calls its
 * callback right after its writes.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

class DbGoal(val context: Context): Services() {

    private val db = AppDB.getInstance(context)

    companion object {
        const val TAG = "DB_GOALS"
        const val TABLE_NAME = "table_goals"
        const val PK_KEY = "pk_goal"
    }

    fun insert(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData,"request_id")
        val jsonGoal = getJsonObject(jsonData, TABLE_NAME)
        val entityGoal = EntityGoal(jsonGoal)
        Log.i(TAG,"insert(): $entityGoal")
        val pendingList = PendingRequest.get(requestId)
        if (pendingList != null) {
            // Only the first pending entry is used, and it must hold an EntityGoal or the cast
            // fails.
            val pendingGoal = pendingList[0].entity as EntityGoal
            db.updateGoal(entityGoal,pendingGoal)
        } else db.insertGoal(entityGoal)
        onCallback()
    }

    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val jsonGoal = getJsonObject(jsonData, TABLE_NAME)
        val entityGoal = EntityGoal(jsonGoal)
        Log.i(TAG,"update(): $entityGoal")
        val pendingList = PendingRequest.get(requestId)
        if (pendingList != null) {
            val pendingGoal = pendingList[0].entity as EntityGoal
            db.updateGoal(entityGoal,pendingGoal)
        } else {
            // Updating an existing row keeps a repeated update from inserting a second copy of the
            // goal.
            val localEntity = db.daoGoals().get(entityGoal.pk_goal)
            if (localEntity != null) db.updateGoal(entityGoal,localEntity)
            else db.insertGoal(entityGoal)
        }
        onCallback()
    }

    fun delete(jsonData: JSONObject, onCallback: () -> Unit) {
        // An id with no local goal is skipped, and the callback runs either way.
        val id = getInt(jsonData,"id")
        val goal = db.daoGoals().get(id)
        if (goal != null) {
            db.daoGoals().delete(goal)
        }
        onCallback()
    }
}
