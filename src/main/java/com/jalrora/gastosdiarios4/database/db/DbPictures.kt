/*
 * Writes picture records received from the server into the local database. insertArray
 * bulk-inserts without checks. insertMissing adds only pks that are not stored yet. syncArray
 * matches by name and movement, updating matches and inserting the rest together. deleteArray
 * removes rows by pk. DbMovements calls insertMissing and deleteArray after saving a movement.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray

class DbPictures(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)

    companion object{
        const val TAG = "DB_PICTURES"
    }

    /**
     * The array holds bare integer pks. org.json's getInt throws JSONException for an element that
     * is not numeric.
     */
    fun deleteArray(jsonArray: JSONArray){
        if(jsonArray.length() > 0) {
            Log.i(TAG, "DbPictures.deleteArray()")

            val listDelete = mutableListOf<Int>()

            for (i in 0 until jsonArray.length()) {
                listDelete.add(jsonArray.getInt(i))
            }

            if(listDelete.isNotEmpty()) db.daoPictures().delete(listDelete)
        }
    }

    fun insertArray(jsonArray: JSONArray,
                    listener: OnProcessed
    ){
        if(jsonArray.length() > 0){
            Log.i(TAG, "DbPictures.insertArray()")

            val listPictures = mutableListOf<EntityPicture>()

            for(i in 0 until jsonArray.length()){
                val jsonPicture = getJsonObject(jsonArray, i)
                val entityServerPicture = EntityPicture(jsonPicture)

                listPictures.add(entityServerPicture)
            }

            db.insertPictures(listPictures)
        }
        listener.onEnd()
    }

    /**
     * Makes one lookup per picture. A pk that already exists is left unchanged, even if the
     * server's fields differ.
     */
    fun insertMissing(jsonPictures: JSONArray){
        if(jsonPictures.length() > 0) {
            Log.i(TAG, "DbPictures.insertMissing()")

            for (i in 0 until jsonPictures.length()) {
                val jsonObject = getJsonObject(jsonPictures, i)
                val pk_picture = getInt(jsonObject, "pk_picture")
                val exists = db.daoPictures().get(pk_picture)

                if (exists == null) {
                    Log.i(TAG, EntityPicture(jsonObject).toString())
                    db.insertPicture(EntityPicture(jsonObject))
                }
            }
        }
    }

    /**
     * A local picture is matched by name plus fk_movement, not by pk, and the !! throws
     * NullPointerException when fk_movement is null. Unmatched pictures are collected and inserted
     * in a single call after the loop.
     */
    fun syncArray(jsonArray: JSONArray, onCallback: () -> Unit){
        if(jsonArray.length() > 0){
            Log.i(TAG, "DbPictures.syncArray()")

            val listNew = mutableListOf<EntityPicture>()

            for(i in 0 until jsonArray.length()){
                val jsonCategory = getJsonObject(jsonArray, i)
                val entityServer = EntityPicture(jsonCategory)

                val pictureLocal = db.daoPictures()
                    .get(entityServer.name, entityServer.fk_movement!!)
                if(pictureLocal != null){
                    db.updatePicture(entityServer, pictureLocal)
                }else{
                    listNew.add(entityServer)
                }
            }
            db.insertPictures(listNew)
        }
        onCallback()
    }

}
