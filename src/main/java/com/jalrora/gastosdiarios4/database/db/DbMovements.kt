/*
 * Applies movement records that arrive from the server as JSON to the local AppDB database. Each
 * public method turns one object or an array into EntityMovement values, chooses between updating
 * an existing row and inserting a new one, and then calls its callback or listener. syncArray
 * loads the local movements into listMovements before calling save for each item, and save's
 * lookups read only that list, so sync sees whatever syncArray last loaded. The pending variants
 * take the local counterpart from PendingRequest by request_id. Picture arrays sent with a
 * movement are passed on to DbPictures.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getJsonLength

class DbMovements(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)
    /**
     * Snapshot of the local movements, filled only by syncArray and read by foundMovement and
     * getEntityMovement. It starts empty, so a save before any syncArray finds no match and
     * inserts.
     */
    private var listMovements: List<EntityMovement> = mutableListOf()

    companion object{
        const val MOVEMENTS_ERRORS = "MOVEMENTS_ERRORS"
        const val TAG = "DB_MOVEMENTS"
        const val TABLE_NAME = "table_movements"
        const val PK_KEY = "pk_movement"
    }

    /**
     * Linear scan of the snapshot for an equal primary key. A null pk matches only a snapshot row
     * whose pk is also null.
     */
    private fun foundMovement(pk_movement: Int?): Boolean{
        if(listMovements.isEmpty()) return false
        for(movement in listMovements){
            if(movement.pk_movement == pk_movement)
                return true
        }
        return false
    }

    /**
     * Finds a local movement stored under a different primary key whose account, category,
     * subcategory, amount, sign, date_time and detail all equal the server's. Returns the first
     * such row or null.
     */
    private fun getEntityMovement(entity: EntityMovement): EntityMovement?{
        for(movement in listMovements) {
            if (movement.pk_movement != entity.pk_movement &&
                movement.fk_account == entity.fk_account &&
                movement.fk_category == entity.fk_category &&
                movement.fk_subcategory == entity.fk_subcategory &&
                movement.amount == entity.amount &&
                movement.sign == entity.sign &&
                movement.date_time == entity.date_time &&
                movement.detail == entity.detail
            )
                return movement
        }
        return null
    }

    /**
     * Stores one server movement. If its pk is already in the snapshot, the row is updated by that
     * pk. Otherwise a content-equal row under another pk is passed as the local counterpart to
     * updateMovement, and failing both it is inserted. Example: server pk 57 is absent, and local
     * pk 12 has identical fields, so updateMovement(server, local 12) runs. The listener gets
     * index after every item.
     */
    private fun save(entityServer: EntityMovement,
                     listenerUpdate: OnMovementUpdated?,
                     index: Int){
        val entityMovement = getEntityMovement(entityServer)
        if(foundMovement(entityServer.pk_movement)){
            db.updateMovement(entityServer)
        }else{
            if(entityMovement != null){
                db.updateMovement(entityServer, entityMovement)
            }else{
                db.insertMovement(entityServer)
            }
        }
        listenerUpdate?.onUpdate(index)
    }

    /**
     * Deletes one local movement named by the server. onCallback is also handed to getJsonLength,
     * and it runs again at the end whatever the length.
     */
    fun delete(jsonData: JSONObject, onCallback: () -> Unit){
        val lengthJSON = jsonData.getJsonLength(onCallback)

        if(lengthJSON > 0){
            Log.i(TAG, "DbMovements.delete()")

            // "id" equal to 0 counts as absent, and "value" is used instead. Example:
            // {"id":0,"value":8} gives 8, and {"id":5} gives 5.
            val pk = getInt(jsonData, "id").run {
                if(this == 0) null else this
            } ?: getInt(jsonData, "value")

            val movement = db.daoMovements().get(pk)

            if(movement!= null) db.daoMovements().delete(movement)
        }
        onCallback()
    }

    /**
     * Bulk-inserts server movements without checking for existing rows. It keeps only transfers
     * and movements whose category and subcategory exist locally, and listener.onEnd runs even for
     * an empty array.
     */
    fun insertArray(jsonArray: JSONArray,
                    isShared: Boolean,
                    listener: OnProcessed,
                    listenerUpdate: OnMovementUpdated){
        if(jsonArray.length() > 0){
            Log.i(TAG, "DbMovements.insertArray()")

            //Solo se sincronizan los movimientos cuyas categorias / subcategorias esten registradas localmente
            val listCategory = db.daoCategories().getList().map { it.pk_category }.toMutableSet()
            // null is added so that movements without a category or subcategory still pass the
            // filter.
            listCategory.add(null)

            val listSubcategory = db.daoSubcategories().getList().map { it.pk_subcategory }.toMutableSet()
            listSubcategory.add(null)

            var counter = 0
            var counterNotFound = 0
            var counterBatch = 0
            val listMovement = mutableListOf<EntityMovement>()

            for(i in 0 until jsonArray.length()){
                val jsonObj = getJsonObject(jsonArray, i)
                val entityServer = EntityMovement(jsonObj, isShared)

                //Se sincroniza si existe la categoria y la subcategoria ó es una transferencia
                val isCategory = if(entityServer.transfer != 1)
                    listCategory.contains(entityServer.fk_category) && listSubcategory.contains(entityServer.fk_subcategory)
                else
                    true

                //Agregar a lista local
                if(isCategory) listMovement.add(entityServer)
                else { //No existe la categoria o la subcategoria local
                    //Debug
                    val pk_movement = entityServer.pk_movement
                    val fk_account = entityServer.fk_account
                    val fk_category = entityServer.fk_category
                    val fk_subcategory = entityServer.fk_subcategory
                    val fk_user = entityServer.fk_user

                    Log.e(MOVEMENTS_ERRORS, "pk_movement: $pk_movement, fk_account:${fk_account}, fk_category:$fk_category, fk_subcategory:$fk_subcategory, fk_user:$fk_user")
                    counterNotFound++
                }
                // counter counts every JSON item, skipped ones included, so a batch may hold fewer
                // than 100 entities. Example: after 250 items onUpdate received 100 and then 200,
                // and the last 50 are inserted below with no progress call.
                counter++
                if(counter >= 100) { //Si la lista esta llena, enviar a db local
                    db.insertMovements(listMovement)
                    listMovement.clear()
                    counter = 0
                    listenerUpdate.onUpdate(++counterBatch * 100) //Notificar el progreso
                }
            }
            if(counterNotFound > 0) Log.e(MOVEMENTS_ERRORS, "CounterNotFound: $counterNotFound")

            //Enviar el resto de items en caso de que la lista no este vacia
            if(listMovement.isNotEmpty()){
                db.insertMovements(listMovement)
            }
        }
        listener.onEnd()
    }

    /**
     * Handles the server's reply to a queued insert. If PendingRequest holds entries for
     * request_id, the first one's entity is the local row updated with the server data; otherwise
     * the server movement is inserted. Pictures not yet stored locally are then added.
     */
    fun insertPending(jsonData: JSONObject, onCallback: () -> Unit){
        val lengthJSON = jsonData.getJsonLength(onCallback)

        if(lengthJSON > 0){
            val request_id = getString(jsonData, "request_id")
            // Built from jsonData itself, not from a nested TABLE_NAME object as in sync and
            // update.
            val entityServerMovement = EntityMovement(jsonData)

            Log.i(TAG, "insertPending(): $entityServerMovement")

            val listRequest = PendingRequest.get(request_id)

            if(listRequest != null){
                // Only the first pending entry is used, and the cast throws ClassCastException if
                // its entity is not an EntityMovement.
                val entity = listRequest[0].entity as EntityMovement
                db.updateMovement(entityServerMovement, entity)
            }else{
                db.insertMovement(entityServerMovement)
            }

            val jsonPictures = getJsonArray(jsonData, "table_pictures")
            DbPictures(context).insertMissing(jsonPictures)
        }
        onCallback()
    }

    /**
     * Saves one movement read from the nested "table_movements" object. The snapshot is not
     * refreshed here, so the lookups use the list from the last syncArray call.
     */
    fun sync(jsonData: JSONObject, onCallback: () -> Unit){
        val lengthJSON = jsonData.getJsonLength(onCallback)

        if(lengthJSON > 0){
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)
            val entityServer = EntityMovement(jsonObject)

            Log.i(TAG, "DbMovements.sync() -> $entityServer")
            save(entityServer, null, 0)
        }
        onCallback()
    }

    fun syncArray(jsonArray: JSONArray,
                  onCallback: () -> Unit,
                  listenerUpdate: OnMovementUpdated?
    ){
        if(jsonArray.length() > 0) {
            Log.i(TAG, "DbMovements.syncArray()")
            // Loaded once before the loop. Rows that save inserts during the loop are not added to
            // it, so later items are matched only against rows that existed at the start.
            listMovements = db.daoMovements().getList()

            for (i in 0 until jsonArray.length()) {
                val jsonObject = getJsonObject(jsonArray, i)
                val entityServer = EntityMovement(jsonObject)
                save(entityServer, listenerUpdate, i)
            }
        }
        onCallback()
    }

    /**
     * Acts only on a pk greater than 0; a null or non-positive pk leaves the database untouched
     * and only runs onCallback. After the update-or-insert by pk, it adds missing pictures and
     * deletes the pictures whose pks are listed in "pk_delete".
     */
    fun update(jsonData: JSONObject, onCallback: () -> Unit){
        val lengthJSON = jsonData.getJsonLength(onCallback)

        if(lengthJSON > 0){
            Log.i(TAG, "DbMovements.update()")

            val jsonObject = getJsonObject(jsonData, TABLE_NAME)
            val entityServer = EntityMovement(jsonObject)
            Log.i(TAG, "entityServer: $entityServer")

            entityServer.pk_movement?.let { pk_entity ->
                if(pk_entity > 0){
                    val movement = db.daoMovements().get(pk_entity)

                    if(movement != null){
                        db.updateMovement(entityServer, movement)
                    }else{
                        db.insertMovement(entityServer)
                    }

                    val jsonPictures = getJsonArray(jsonData, "table_pictures")
                    val jsonPkDelete = getJsonArray(jsonData, "pk_delete")

                    DbPictures(context).insertMissing(jsonPictures)
                    DbPictures(context).deleteArray(jsonPkDelete)
                }
            }
        }
        onCallback()
    }

    /**
     * Like insertPending, but with no pending entry it looks the row up by pk and updates or
     * inserts. It then also deletes the pictures listed in "pk_delete".
     */
    fun updatePending(jsonData: JSONObject, onCallback: () -> Unit){
        val lengthJSON = jsonData.getJsonLength(onCallback)

        if(lengthJSON > 0){
            val request_id = getString(jsonData, "request_id")
            val entityServerMovement = EntityMovement(jsonData)

            Log.i(TAG, "updatePending(): $entityServerMovement")

            val listRequest = PendingRequest.get(request_id)

            if(listRequest != null){
                val entity = listRequest[0].entity as EntityMovement
                db.updateMovement(entityServerMovement, entity)
            }else{
                val movementLocal = db.daoMovements().get(entityServerMovement.pk_movement)
                if(movementLocal != null)
                    db.updateMovement(entityServerMovement, movementLocal)
                else
                    db.insertMovement(entityServerMovement)
            }

            val jsonPictures = getJsonArray(jsonData, "table_pictures")
            val jsonPkDelete = getJsonArray(jsonData, "pk_delete")

            DbPictures(context).insertMissing(jsonPictures)
            DbPictures(context).deleteArray(jsonPkDelete)
        }
        onCallback()
    }

}
