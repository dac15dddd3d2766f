/*
 * Applies category changes sent by the server to the local database, then signals the caller
 * through its callback or listener. Each entry point reads the category JSON stored under
 * TABLE_NAME, builds an EntityCategory from it and decides whether to insert it or reconcile it
 * with a local row through the shared AppDB instance. The pending variants use the request_id to
 * find the entity this device queued, so the server reply lands on that local row. save matches
 * against listCategories, and only syncArray fills that list.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getJsonLength

class DbCategories (val context: Context): Services() {

  companion object{
    const val TAG = "DB_CATEGORIES"
    const val TABLE_NAME = "table_categories"
    const val PK_KEY = "pk_category"
  }

  private val db = AppDB.getInstance(context)
  /**
   * Only syncArray fills this list. Until it does, the list is empty, getEntityCategory finds
   * nothing and save always inserts.
   */
  private var listCategories : List<EntityCategory> = mutableListOf()

  /**
   * Finds a local category with the same name and sign but a different primary key. A row with the
   * same key never counts as a match.
   */
  private fun getEntityCategory(entity: EntityCategory) : EntityCategory? {
    return listCategories.firstOrNull {
      it.pk_category != entity.pk_category &&
        it.name == entity.name &&
        it.sign == entity.sign
    }
  }

  private fun save(entityServer: EntityCategory){
    val entityCategory = getEntityCategory(entityServer)
    if(entityCategory != null)
      db.updateCategory(entityServer, entityCategory)
    else
      db.insertCategory(entityServer)
  }

  fun disablePending(jsonData: JSONObject, onCallback: () -> Unit){
    val requestId = getString(jsonData, "request_id")
    val jsonCategory = getJsonObject(jsonData, TABLE_NAME)
    val entityServer = EntityCategory(jsonCategory!!)
    Log.i(TAG, "disable(): $entityServer")
    // as? gives null when the pending entry holds another entity type, so the code falls back to
    // the lookup by key.
    var entityLocal = PendingRequest.get(requestId)?.get(0)?.entity as? EntityCategory //se hizo la eliminación desde este celular
    if(entityLocal == null)
      entityLocal = db.daoCategories().get(entityServer.pk_category) //se hizo la eliminación desde otro celular
    // The row is only flagged with deleted = 1 and stays in the table. If neither lookup finds it,
    // nothing is written, but onCallback still runs.
    if(entityLocal != null) {
      entityLocal.deleted = 1
      db.updateCategory(entityLocal)
    }
    onCallback()
  }

  fun insertArray(jsonArray: JSONArray, listener: OnProcessed){
    // An empty array skips the database, but listener.onEnd() still fires so the caller is not
    // left waiting.
    if(jsonArray.length() > 0) {
      Log.i(TAG, "DbCategories.insertArray()")
      val entityCategories = (0 until jsonArray.length()).map {
        EntityCategory(getJsonObject(jsonArray, it)!!)
      }
      db.insertCategories(entityCategories)
    }
    listener.onEnd()
  }

  fun insertPending(jsonData: JSONObject, onCallback: () -> Unit){
    val requestId = getString(jsonData, "request_id")
    val jsonCategory = getJsonObject(jsonData, TABLE_NAME)
    val entityServer = EntityCategory(jsonCategory!!)
    Log.i(TAG, "insertPending(): $entityServer")
    val pendingEntities = PendingRequest.get(requestId)
    if(pendingEntities != null) {
      // Expects at least one pending entry whose first entity is an EntityCategory. Otherwise the
      // index or the cast throws.
      val entityLocal = pendingEntities[0].entity as EntityCategory
      db.updateCategory(entityServer, entityLocal)
    }else
      db.insertCategory(entityServer)
    onCallback()
  }

  fun sync(jsonData: JSONObject, onCallback: () -> Unit){
    if(jsonData.getJsonLength(onCallback) > 0) {
      Log.i(TAG, "DbCategories.sync()")
      val jsonCategory = getJsonObject(jsonData, TABLE_NAME)
      val entityServer = EntityCategory(jsonCategory!!)
      // save uses listCategories as the last syncArray left it, because this method does not
      // reload it.
      save(entityServer)
    }
    onCallback()
  }

  fun syncArray(jsonArray: JSONArray, onCallback: () -> Unit){
    if(jsonArray.length() > 0) {
      Log.i(TAG, "DbCategories.syncArray()")
      listCategories = db.daoCategories().getList()
      (0 until jsonArray.length()).forEach {
        val jsonCategory = getJsonObject(jsonArray, it)
        val entityServer = EntityCategory(jsonCategory!!)
        save(entityServer)
      }
    }
    onCallback()
  }

  fun update(jsonData: JSONObject, onCallback: () -> Unit){
    if(jsonData.getJsonLength(onCallback) > 0) {
      Log.i(TAG, "DbCategories.update()")
      val jsonCategory = getJsonObject(jsonData, TABLE_NAME)
      val entityServer = EntityCategory(jsonCategory!!)
      Log.i(TAG, "entityServer: $entityServer")
      //si la categoría fue actualizada o eliminada desde el resto de dispositivos
      if(entityServer.pk_category != null && entityServer.pk_category!! > 0) {
        val entityLocal = db.daoCategories().get(entityServer.pk_category)
        if (entityLocal != null)
          db.updateCategory(entityServer, entityLocal)
        else
          db.insertCategory(entityServer)
      }
    }
    onCallback()
  }

  fun updatePending(jsonData: JSONObject, onCallback: () -> Unit){
    val requestId = getString(jsonData, "request_id")
    val jsonCategory = getJsonObject(jsonData, TABLE_NAME)
    val entityServer = EntityCategory(jsonCategory!!)
    Log.i(TAG, "updatePending(): $entityServer")
    val pendingEntities = PendingRequest.get(requestId)
    if(pendingEntities != null) {
      val entityLocal = pendingEntities[0].entity as EntityCategory
      db.updateCategory(entityServer, entityLocal)
    }else {
      // When no request is pending, the key decides: update if the row exists, insert otherwise.
      val entityLocal = db.daoCategories().get(entityServer.pk_category)
      if(entityLocal != null)
        db.updateCategory(entityServer, entityLocal)
      else
        db.insertCategory(entityServer)
    }
    onCallback()
  }

}
