/*
 * Applies goal-record JSON sent by the server to the local app database, one public handler per
 * kind of server message (delete, bulk insert, pending insert and update, sync, update). Each
 * handler builds an EntityGoalRecord from the JSON, decides between updating an existing local row
 * and inserting a new one, then invokes its callback or listener. sync and syncArray share
 * listGoalRecords. syncArray reloads that list before saving, while sync reuses whatever list the
 * last syncArray left. On a fresh instance the list is empty, so sync inserts. The pending
 * handlers find the local row through PendingRequest, keyed by request_id.
 */
package com.jalrora.gastosdiarios4.database.db

import unnamed.getJsonLength
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject

class DbGoalRecords (val context: Context) : Services() {
    /**
     * Snapshot of local records searched by getEntityGoalRecord; only syncArray refreshes it.
     */
    private var listGoalRecords: List<EntityGoalRecord> = listOf()
    private val db = AppDB.getInstance(context)

    companion object{
        const val TABLE_NAME = "table_goals_records"
        const val PK_KEY = "pk_goal_record"
        const val TAG = "DB_GOAL_RECORDS"
    }

    /**
     * Returns the cached record whose pk_goal_record differs but whose date, amount and fk_goal
     * all equal the given entity's, or null when none matches or the cache is empty.
     */
    private fun getEntityGoalRecord (entity: EntityGoalRecord)
            : EntityGoalRecord? {
        var entityGoalRecord: EntityGoalRecord? = null
        entityGoalRecord = listGoalRecords.find {
            it.pk_goal_record != entity.pk_goal_record
                    && it.date == entity.date
                    && it.amount == entity.amount
                    && it.fk_goal == entity.fk_goal
        }
        return entityGoalRecord
    }

    private fun save (entityServer: EntityGoalRecord) {
        val entityGoalRecord = getEntityGoalRecord(entityServer)

        // A match has the server entity applied over that local row; otherwise the server entity
        // is stored as a new row.
        if (entityGoalRecord != null)
            db.updateGoalRecord(entityServer, entityGoalRecord)
        else
            db.insertGoalRecord(entityServer)
    }

    //delete()
    fun delete (jsonData: JSONObject, onCallback: () -> Unit) {
        var pk: Int? = getInt(jsonData, "id")
        // An id of 0 counts as missing, so {"id":0,"value":7} resolves to pk 7 from the value
        // field.
        if (pk == 0) pk = null
        pk = pk ?: getInt(jsonData, "value")

        // If no row has that pk, nothing is deleted, but the callback still runs.
        val entityGoalRecord = db.daoGoalsRecords().get(pk)
        if (entityGoalRecord != null)
            db.daoGoalsRecords().delete(entityGoalRecord)
        onCallback()
    }

    //insertArray()
    fun insertArray (jsonArray: JSONArray, listener: OnProcessed) {
        if (jsonArray.length() > 0) {
            Log.i(TAG,"DbGoalRecords.insertArray()")

            // Step 1: Obtener todas las pk_goal existentes en la base de datos
            val existingGoals = db.daoGoals().getList().map { it.pk_goal }.toSet()

            // Step 2: Crear y filtrar la lista de nuevos registros de metas
            val saveGoalRecords = mutableListOf<EntityGoalRecord>()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)
                // Records whose goal is not stored locally are dropped: with local goals {1, 2},
                // an entry with fk_goal 3 is skipped.
                EntityGoalRecord(jsonObject).takeIf { it.fk_goal in existingGoals }?.let {
                    saveGoalRecords.add(it)
                }
            }

            // Step 3: Insertar todos los registros de metas en la base de datos
            db.insertGoalRecords(saveGoalRecords)
        }

        // Reached for an empty array too, so the listener gets onEnd on both paths.
        listener.onEnd()
    }

    //insertPending()
    fun insertPending (jsonData: JSONObject, onCallback: () -> Unit) {
        val request_id = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, TABLE_NAME)

        val entityServer = EntityGoalRecord(jsonObject)
        Log.i(TAG,"insertPending(): $entityServer")

        // When a pending request exists for request_id, the server copy is written over the entity
        // of its first entry, and the cast expects that entity to be an EntityGoalRecord. Without
        // a pending request, the server record is simply inserted.
        val listPR = PendingRequest.get(request_id)
        if(listPR != null) {
            var entityPending = listPR[0].entity as EntityGoalRecord
            db.updateGoalRecord(entityServer, entityPending)
        }else{
            db.insertGoalRecord(entityServer)
        }

        onCallback()
    }

    //sync()
    fun sync (jsonData: JSONObject, onCallback: () -> Unit) {
        if (getJsonLength(jsonData, onCallback) > 0) {
            Log.i(TAG,"DbGoalRecords.sync()")
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)

            val entityServer = EntityGoalRecord(jsonObject)
            // Matching runs against listGoalRecords as last loaded by syncArray, not a fresh
            // query.
            save(entityServer)
        }
        onCallback()
    }

    //syncArray()
    fun syncArray (jsonArray: JSONArray, onCallback: () -> Unit){
        if (jsonArray.length() > 0) {
            Log.i(TAG,"DbGoalRecords.syncArray()")
            // Loaded once per batch, so every save in the loop compares against the rows present
            // before the batch. Rows inserted during the loop are not added to this list.
            listGoalRecords = db.daoGoalsRecords().getList()

            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)

                val entityServer = EntityGoalRecord(jsonObject)
                save(entityServer)
            }
        }
        onCallback()
    }

    //update()
    fun update (jsonData: JSONObject, onCallback: () -> Unit) {
        if (getJsonLength(jsonData, onCallback) > 0) {
            Log.i(TAG,"DbGoalRecords.update()")
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)

            val entityServer = EntityGoalRecord(jsonObject)
            Log.i(TAG,"entityServer: $entityServer")

            // A null or non-positive pk_goal_record skips the write entirely; the callback still
            // runs.
            entityServer.pk_goal_record?.let {
                if (it > 0) {
                    val entityGoalRecord = db.daoGoalsRecords().get(it)
                    if (entityGoalRecord != null)
                        db.updateGoalRecord(entityServer, entityGoalRecord)
                    else
                        db.insertGoalRecord(entityServer)
                }
            }
        }
        onCallback()
    }

    //updatePending()
    fun updatePending (jsonData: JSONObject, onCallback: () -> Unit) {
        val request_id = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, TABLE_NAME)

        val entityServer = EntityGoalRecord(jsonObject)
        Log.i(TAG,"updatePending(): $entityServer")

        val listPR = PendingRequest.get(request_id)
        if(listPR != null) {
            var entityPending = listPR[0].entity as EntityGoalRecord
            db.updateGoalRecord(entityServer, entityPending)
        }else{
            // With no pending request, this falls back to the local row with the server's pk and
            // inserts when that pk is not stored.
            val entityLocal = db.daoGoalsRecords().get(entityServer.pk_goal_record)
            if(entityLocal != null) {
                db.updateGoalRecord(entityServer, entityLocal)
            }else{
                db.insertGoalRecord(entityServer)
            }
        }

        onCallback()
    }
}
