/*
 * Writes goal data received from the server as JSON into the local app database, with one handler
 * per kind of server message. Each handler parses an EntityGoal, chooses between updating a local
 * row and inserting, then signals completion through its callback or listener. syncArray loads
 * listGoals, which save matches by name. sync reuses whatever list syncArray last loaded, and on a
 * new instance that list is empty, so sync inserts. The pending handlers use PendingRequest, keyed
 * by request_id, to find the local entity that the server copy overwrites.
 */
package com.jalrora.gastosdiarios4.database.db

import unnamed.getJsonLength
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject

class DbGoals (val context: Context) : Services() {
    /**
     * Cache searched by getEntityGoal; only syncArray reloads it.
     */
    private var listGoals: List<EntityGoal> = listOf()
    private val db = AppDB.getInstance(context)

    companion object{
        const val TABLE_NAME = "table_goals"
        const val PK_KEY = "pk_goal"
        const val TAG = "DB_GOALS"
    }

    /**
     * Finds a cached goal with the same name but a different pk_goal, or null when none exists or
     * the cache has not been loaded.
     */
    private fun getEntityGoal(entity: EntityGoal): EntityGoal? {
        var entityGoal: EntityGoal? = null
        entityGoal = listGoals.find {
            it.pk_goal != entity.pk_goal
                    && it.name == entity.name
        }
        return entityGoal
    }

    private fun save (entityServer: EntityGoal) {
        val entityGoal = getEntityGoal(entityServer)

        // A name match receives the server values through updateGoal; anything else becomes a new
        // row.
        if (entityGoal != null)
            db.updateGoal(entityServer, entityGoal)
        else
            db.insertGoal(entityServer)
    }

    //delete()
    fun delete (jsonData: JSONObject, onCallback: () -> Unit) {
        var pk: Int? = getInt(jsonData, "id")
        // A zero id is treated as absent, and the pk is then read from "value" instead.
        if (pk == 0) pk = null
        pk = pk ?: getInt(jsonData, "value")

        // A missing row is ignored, but onCallback is still invoked.
        val entityGoal = db.daoGoals().get(pk)
        if (entityGoal != null)
            db.daoGoals().delete(entityGoal)
        onCallback()
    }

    //insertArray()
    fun insertArray (jsonArray: JSONArray, listener: OnProcessed) {
        if (jsonArray.length() > 0) {
            Log.i(TAG,"DbGoals.insertArray()")

            // Step 1: Crear la lista de nuevas metas
            val saveGoals = mutableListOf<EntityGoal>()
            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)
                // Unlike goal records, every parsed goal is kept here; no entry is filtered out
                // before the bulk insert.
                val entityGoal = EntityGoal(jsonObject)
                Log.i(TAG,entityGoal.toString())
                saveGoals.add(entityGoal)
            }

            // Step 2: Insertar todas las metas en la base de datos
            db.insertGoals(saveGoals)
        }

        // Runs whether or not the array had entries.
        listener.onEnd()
    }

    //insertPending()
    fun insertPending (jsonData: JSONObject, onCallback: () -> Unit) {
        val request_id = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, TABLE_NAME)

        val entityServer = EntityGoal(jsonObject)
        Log.i(TAG,"insertPending(): $entityServer")

        // A pending entry for request_id means its first entity, cast to EntityGoal, is the local
        // row updated with the server data. Otherwise the server goal is inserted.
        val listPR = PendingRequest.get(request_id)
        if(listPR != null) {
            var entityPending = listPR[0].entity as EntityGoal
            db.updateGoal(entityServer, entityPending)
        }else{
            db.insertGoal(entityServer)
        }

        onCallback()
    }

    //sync()
    fun sync(jsonData: JSONObject, onCallback: () -> Unit) {
        if (getJsonLength(jsonData, onCallback) > 0) {
            Log.i(TAG,"DbGoals.sync()")
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)

            val entityServer = EntityGoal(jsonObject)
            // Name matching sees only the list from the most recent syncArray call.
            save(entityServer)
        }
        onCallback()
    }

    //syncArray()
    fun syncArray (jsonArray: JSONArray, onCallback: () -> Unit){
        if (jsonArray.length() > 0) {
            Log.i(TAG,"DbGoals.syncArray()")
            // Read once before the loop, so goals inserted by earlier iterations are not matched
            // by later ones in the same batch.
            listGoals = db.daoGoals().getList()

            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)

                val entityServer = EntityGoal(jsonObject)
                save(entityServer)
            }
        }
        onCallback()
    }

    //update()
    fun update (jsonData: JSONObject, onCallback: () -> Unit) {
        if (getJsonLength(jsonData, onCallback) > 0) {
            Log.i(TAG,"DbGoals.update()")
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)

            val entityServer = EntityGoal(jsonObject)
            Log.i(TAG,"entityServer: $entityServer")

            // Only a positive pk leads to a write; a null or zero pk_goal falls through to the
            // callback.
            entityServer.pk_goal?.let {
                if (it > 0) {
                    val entityGoal = db.daoGoals().get(it)
                    if (entityGoal != null)
                        db.updateGoal(entityServer, entityGoal)
                    else
                        db.insertGoal(entityServer)
                }
            }
        }
        onCallback()
    }

    //updatePending()
    fun updatePending (jsonData: JSONObject, onCallback: () -> Unit) {
        val request_id = getString(jsonData, "request_id")
        val jsonObject = getJsonObject(jsonData, TABLE_NAME)

        val entityServer = EntityGoal(jsonObject)
        Log.i(TAG,"updatePending(): $entityServer")

        val listPR = PendingRequest.get(request_id)
        if(listPR != null) {
            var entityPending = listPR[0].entity as EntityGoal
            db.updateGoal(entityServer, entityPending)
        }else{
            // Without a pending request, the server pk selects the local row to update, and the
            // goal is inserted if no row has that pk.
            val entityLocal = db.daoGoals().get(entityServer.pk_goal)
            if(entityLocal != null) {
                db.updateGoal(entityServer, entityLocal)
            }else{
                db.insertGoal(entityServer)
            }
        }

        onCallback()
    }
}
