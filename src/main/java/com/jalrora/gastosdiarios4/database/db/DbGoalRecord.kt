/*
 * Applies JSON payloads about goal records to the local database through the shared AppDB
 * instance. Insert and update read the record under table_goals_records. If request_id matches a
 * pending request, the received record is written over that request's entity. Otherwise update
 * looks it up by pk_goal_record and updates or inserts it, while insert inserts it directly.
 * Delete removes a record by the payload's id. Each method calls its callback once its writes
 * return.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

class DbGoalRecord(val context: Context): Services() {

    private val db = AppDB.getInstance(context)

    companion object {
        const val TAG = "DB_GOAL_RECORDS"
        const val TABLE_NAME = "table_goals_records"
        const val PK_KEY = "pk_goal_record"
    }

    fun insert(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData,"request_id")
        val jsonGoalRecord = getJsonObject(jsonData, TABLE_NAME)
        val entityGoalRecord = EntityGoalRecord(jsonGoalRecord)
        Log.i(TAG,"insert(): $entityGoalRecord")
        val pendingList = PendingRequest.get(requestId)
        if (pendingList != null) {
            // Index 0 of the pending list is taken as the local record to reconcile, and the cast
            // fails if it is not an EntityGoalRecord.
            val pendingGoalRecord = pendingList[0].entity as EntityGoalRecord
            db.updateGoalRecord(entityGoalRecord,pendingGoalRecord)
        } else db.insertGoalRecord(entityGoalRecord)
        onCallback()
    }

    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData,"request_id")
        val jsonGoalRecord = getJsonObject(jsonData, TABLE_NAME)
        val entityGoalRecord = EntityGoalRecord(jsonGoalRecord)
        Log.i(TAG,"update(): $entityGoalRecord")
        val pendingList = PendingRequest.get(requestId)
        if (pendingList != null) {
            val pendingGoalRecord = pendingList[0].entity as EntityGoalRecord
            db.updateGoalRecord(entityGoalRecord,pendingGoalRecord)
        } else {
            // Lookup by primary key decides between update and insert when no pending request
            // exists.
            val localEntity = db.daoGoalsRecords().get(entityGoalRecord.pk_goal_record)
            if (localEntity != null) db.updateGoalRecord(entityGoalRecord,localEntity)
            else db.insertGoalRecord(entityGoalRecord)
        }
        onCallback()
    }

    fun delete(jsonData: JSONObject, onCallback: () -> Unit) {
        // Deletion uses the payload's "id". A missing row is ignored, and the callback still runs.
        val id = getInt(jsonData, "id")
        val goalRecord = db.daoGoalsRecords().get(id)
        if (goalRecord != null) {
            db.daoGoalsRecords().delete(goalRecord)
        }
        onCallback()
    }
}
