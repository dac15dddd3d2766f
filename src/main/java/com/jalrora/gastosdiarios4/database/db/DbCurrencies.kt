/*
 * Applies currency changes sent by the server to the local database and finishes every entry point
 * with the caller's callback. save matches only by primary key through exist() and does not look
 * for duplicates, and delete removes the row outright. The pending variants reconcile the server
 * copy with the entity queued under request_id. update and updatePending fall back to a lookup by
 * pk_currency.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getJsonLength

class DbCurrencies (val context: Context): Services() {

  companion object{
    const val TAG = "DB_CURRENCIES"
    const val TABLE_NAME = "table_currencies"
    const val PK_KEY = "pk_currency"
  }

  private val db = AppDB.getInstance(context)

  private fun save(entityServer: EntityCurrency){
    // A known key gets the one-argument update, and an unknown key is inserted.
    if(db.daoCurrencies().exist(entityServer.pk_currency))
      db.updateCurrency(entityServer)
    else
      db.insertCurrency(entityServer)
  }

  fun delete(jsonData: JSONObject, onCallback: () -> Unit){
    if(jsonData.getJsonLength(onCallback) > 0) {
      Log.i(TAG, "DbCurrencies.delete()")
      // un "id" de 0 indica que la clave viene en "value"
      val pkCurrency = getInt(jsonData, "id").takeIf { it != 0 } ?: getInt(jsonData, "value")
      val entityCurrency = db.daoCurrencies().get(pkCurrency)
      if(entityCurrency != null) {
        Log.i(TAG, entityCurrency.toString())
        // The row is removed, not flagged. An unknown key deletes nothing.
        db.daoCurrencies().delete(entityCurrency)
      }
    }
    onCallback()
  }

  fun insertPending(jsonData: JSONObject, onCallback: () -> Unit){
    val requestId = getString(jsonData, "request_id")
    val jsonCurrency = getJsonObject(jsonData, TABLE_NAME)
    val entityServer = EntityCurrency(jsonCurrency!!)
    Log.i(TAG, "insertPending(): $entityServer")
    val pendingEntities = PendingRequest.get(requestId)
    if(pendingEntities != null) {
      // Expects a non-empty pending list whose first entity is an EntityCurrency. Otherwise the
      // index or the cast throws.
      val entityLocal = pendingEntities[0].entity as EntityCurrency
      Log.i(TAG, "entityLocal(): $entityLocal")
      db.updateCurrency(entityServer, entityLocal)
    }else
      db.insertCurrency(entityServer)
    onCallback()
  }

  fun sync(jsonData: JSONObject, onCallback: () -> Unit){
    if(jsonData.getJsonLength(onCallback) > 0) {
      Log.i(TAG, "DbCurrencies.sync()")
      val jsonCurrency = getJsonObject(jsonData, TABLE_NAME)
      val entityServer = EntityCurrency(jsonCurrency!!)
      save(entityServer)
    }
    onCallback()
  }

  fun syncArray(jsonArray: JSONArray, onCallback: () -> Unit){
    if(jsonArray.length() > 0) {
      Log.i(TAG, "DbCurrencies.syncArray()")
      (0 until jsonArray.length()).forEach {
        val jsonCurrency = getJsonObject(jsonArray, it)
        val entityCurrency = EntityCurrency(jsonCurrency!!)
        save(entityCurrency)
      }
    }
    onCallback()
  }

  fun update(jsonData: JSONObject, onCallback: () -> Unit){
    if(jsonData.getJsonLength(onCallback) > 0) {
      Log.i(TAG, "DbCurrencies.update()")
      val jsonCurrency = getJsonObject(jsonData, TABLE_NAME)
      val entityServer = EntityCurrency(jsonCurrency!!)
      Log.i(TAG, "entityServer: $entityServer")
      //si la moneda fue actualizada o eliminada desde el resto de dispositivos
      if(entityServer.pk_currency != null && entityServer.pk_currency!! > 0) {
        val entityLocal = db.daoCurrencies().get(entityServer.pk_currency)
        if (entityLocal != null)
          db.updateCurrency(entityServer, entityLocal)
        else
          db.insertCurrency(entityServer)
      }
    }
    onCallback()
  }

  fun updatePending(jsonData: JSONObject, onCallback: () -> Unit){
    val requestId = getString(jsonData, "request_id")
    val jsonCurrency = getJsonObject(jsonData, TABLE_NAME)
    val entityServer = EntityCurrency(jsonCurrency!!)
    Log.i(TAG, "updatePending(): $entityServer")
    val pendingEntities = PendingRequest.get(requestId)
    if(pendingEntities != null) {
      val entityLocal = pendingEntities[0].entity as EntityCurrency
      db.updateCurrency(entityServer, entityLocal)
    }else {
      // With no pending request, the key decides between updating and inserting.
      val entityLocal = db.daoCurrencies().get(entityServer.pk_currency)
      if(entityLocal != null)
        db.updateCurrency(entityServer, entityLocal)
      else
        db.insertCurrency(entityServer)
    }
    onCallback()
  }

}
