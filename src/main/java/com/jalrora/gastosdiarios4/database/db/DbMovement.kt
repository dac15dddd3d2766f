/*
 * Applies movement changes received as JSON to the local database through the shared AppDB
 * instance. insert and update read the nested table_movements object. They either rewrite the row
 * held by a matching pending request or fall back to the local table, then bring the picture rows
 * in line with the payload. delete removes a movement by id, and markedForDelete records one
 * tombstone per id. Each public method invokes its callback last, on found and not-found paths
 * alike.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

//Process local database updates to movements table.
class DbMovement(val context: Context): Services() {
    private val db = AppDB.getInstance(context)

    /**
     * When PendingRequest has an entry for this request_id, the first entry's entity is passed to
     * updateMovement as the old movement. Without one, the movement is inserted as new with no
     * local lookup.
     */
    fun insert(jsonData: JSONObject, onCallback: () -> Unit){
        val requestId = getString(jsonData, "request_id")
        val movement = EntityMovement(getJsonObject(jsonData, TABLE_NAME), false)
        Log.i(TAG, "insert(): $movement")

        val listPendingRequests = PendingRequest.get(requestId)
        if (listPendingRequests != null) {
            val movementOldId = listPendingRequests[0].entity as EntityMovement
            db.updateMovement(movement, movementOldId)
        }
        else {
            db.insertMovement(movement)
        }

        insertPictures(jsonData)
        onCallback()
    }

    /**
     * Inserts each picture from table_pictures whose pk_picture is not yet stored locally. A
     * picture already present is skipped, not overwritten, and an empty array writes nothing.
     */
    fun insertPictures(jsonData: JSONObject) {
        val pictures = getArray(jsonData, "table_pictures")
        if(!pictures.isEmpty()){
            for(key in 0 until(pictures.length())){
                val picture = getJsonObject(pictures, key)
                val pkPicture = getInt(picture, "pk_picture")
                if(db.daoPictures().get(pkPicture) == null){
                    Log.i(TAG, EntityPicture(picture).toString())
                    db.insertPicture(EntityPicture(picture))
                }else{
                    //Picture with this pk, already exists.
                }
            }
        }else{
            //No pictures.
        }
    }

    /**
     * Looks the movement up by the payload's id and deletes it only if found; picture rows are not
     * touched here.
     */
    fun delete(jsonData: JSONObject, onCallback: () -> Unit){
        val pk = getInt(jsonData, "id")
        val movement = db.daoMovements().get(pk)
        if(movement != null) {
            db.daoMovements().delete(movement)
        } else {
            //No transaction to delete.
        }
        onCallback()
    }

    /**
     * Collects every id in pk_delete into one list and removes them in a single DAO call, which is
     * skipped when the array is empty.
     */
    fun deletePictures(jsonData: JSONObject) {
        val pictures = getArray(jsonData, "pk_delete")
        Log.i(TAG, pictures.toString())
        val pictureList = mutableListOf<Int>()
        for(i in 0..pictures.length() - 1){
            pictureList.add(pictures.getInt(i))
        }
        if(pictureList.isNotEmpty()) {
            db.daoPictures().delete(pictureList)
        }else{
            //No pictures to delete.
        }
    }

    /**
     * Unlike insert, without a pending request it looks for a local row with the same pk_movement
     * and updates it, inserting only when none exists.
     */
    fun update(jsonData: JSONObject, onCallback: () -> Unit){
        val requestId = getString(jsonData, "request_id")
        val movement = EntityMovement(getJsonObject(jsonData, TABLE_NAME), false)
        Log.i(TAG, "update(): $movement")
        val listPendingRequests = PendingRequest.get(requestId)

        if (listPendingRequests != null) {
            val movementOldId = listPendingRequests[0].entity as EntityMovement
            db.updateMovement(movement, movementOldId)
        } else {
            val getCurrentMovement = db.daoMovements().get(movement.pk_movement)
            if(getCurrentMovement != null) {
                db.updateMovement(movement, getCurrentMovement)
            } else {
                db.insertMovement(movement)
            }
        }

        // Pictures are inserted before deletions run, so an id listed in both table_pictures and
        // pk_delete, say 7, is added and then removed.
        insertPictures(jsonData)
        deletePictures(jsonData)
        onCallback()
    }

    /**
     * Adds one EntityDeleted row for this table and id, tagged with the subscription and user from
     * DbQuery. A second call for the same id finds that row and writes nothing.
     */
    fun markedForDelete(id: Int, onCallback: () -> Unit){
        val check = db.daoMarkedForDelete().get(TABLE_NAME, id)
        if(check == null) {
            val fkSubscription = DbQuery(context).fkSubscription
            val fkUser = DbQuery(context).fkUser
            db.daoMarkedForDelete().insert(EntityDeleted(TABLE_NAME, PK_KEY, id, fkSubscription, fkUser))
        }else{
            //Already present.
        }
        onCallback()
    }

    companion object{
        const val TAG = "DB_MOVEMENTS"

        const val TABLE_NAME = "table_movements"
        const val PK_KEY = "pk_movement"
    }
}
