/*
 * Applies debt-record changes sent by the server to the local database and ends each entry point
 * with the caller's callback or listener. Incoming JSON under TABLE_NAME becomes an
 * EntityDebtRecord, which is inserted, reconciled with a matching local row or deleted through the
 * shared AppDB instance. syncArray loads listDebtRecords, and save matches against that list.
 * insertArray keeps only the records whose parent debt already exists locally. The pending
 * variants use the entity queued under request_id.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getJsonLength

class DbDebtRecords (val context: Context): Services() {

  companion object{
    const val TAG = "DB_DEBT_RECORDS"
    const val TABLE_NAME = "table_debts_records"
    const val PK_KEY = "pk_debt_record"
  }

  private val db = AppDB.getInstance(context)
  /**
   * Only syncArray fills this list. Before that call it is empty, and save always inserts.
   */
  private var listDebtRecords : List<EntityDebtRecord> = mutableListOf()

  /**
   * Matches a local record with the same date, amount and fk_debt but a different primary key. A
   * row with the same key never matches.
   */
  private fun getEntityDebtRecord(entity: EntityDebtRecord) : EntityDebtRecord? {
    return listDebtRecords.firstOrNull {
      it.pk_debt_record != entity.pk_debt_record &&
        it.date == entity.date &&
        it.amount == entity.amount &&
        it.fk_debt == entity.fk_debt
    }
  }

  private fun save(entityServer: EntityDebtRecord){
    val entityDebtRecord = getEntityDebtRecord(entityServer)
    if(entityDebtRecord != null)
      db.updateDebtRecord(entityServer, entityDebtRecord)
    else
      db.insertDebtRecord(entityServer)
  }

  fun delete(jsonData: JSONObject, onCallback: () -> Unit){
    if(jsonData.getJsonLength(onCallback) > 0) {
      Log.i(TAG, "delete()")
      // un "id" de 0 indica que la clave viene en "value"
      val pkDebtRecord = getInt(jsonData, "id").takeIf { it != 0 } ?: getInt(jsonData, "value")
      val entityDebtRecord = db.daoDebtsRecords().get(pkDebtRecord)
      if(entityDebtRecord != null) {
        db.daoDebtsRecords().delete(entityDebtRecord)
      }
    }
    onCallback()
  }

  fun insertArray(jsonArray: JSONArray, listener: OnProcessed){
    if(jsonArray.length() > 0) {
      Log.i(TAG, "DbDebtRecords.insertArray()")
      // Holds the keys of the local debts, used to drop records whose fk_debt is unknown. Example:
      // with local debts {1, 2} and incoming records with fk_debt 1 and 3, only the record for 1
      // is inserted.
      val listPkDebts = db.daoDebts().getList().map { it.pk_debt }.toSet()
      val entityDebtRecords = mutableListOf<EntityDebtRecord>()
      (0 until jsonArray.length()).forEach {
        val entityDebtRecord = EntityDebtRecord(getJsonObject(jsonArray, it)!!)
        if(listPkDebts.contains(entityDebtRecord.fk_debt))
          entityDebtRecords.add(entityDebtRecord)
      }
      // If no record passes the filter, this call gets an empty list.
      db.insertDebtRecords(entityDebtRecords)
    }
    listener.onEnd()
  }

  fun insertPending(jsonData: JSONObject, onCallback: () -> Unit){
    val requestId = getString(jsonData, "request_id")
    val jsonDebtRecord = getJsonObject(jsonData, TABLE_NAME)
    val entityServer = EntityDebtRecord(jsonDebtRecord!!)
    Log.i(TAG, "insertPending(): $entityServer")
    val pendingEntities = PendingRequest.get(requestId)
    if(pendingEntities != null) {
      // Expects a non-empty pending list whose first entity is an EntityDebtRecord. Otherwise the
      // index or the cast throws.
      val entityLocal = pendingEntities[0].entity as EntityDebtRecord
      db.updateDebtRecord(entityServer, entityLocal)
    }else
      db.insertDebtRecord(entityServer)
    onCallback()
  }

  fun sync(jsonData: JSONObject, onCallback: () -> Unit){
    if(jsonData.getJsonLength(onCallback) > 0) {
      Log.i(TAG, "DbDebtRecords.sync()")
      val jsonDebtRecord = getJsonObject(jsonData, TABLE_NAME)
      val entityServer = EntityDebtRecord(jsonDebtRecord!!)
      // Matches against listDebtRecords as the last syncArray left it.
      save(entityServer)
    }
    onCallback()
  }

  fun syncArray(jsonArray: JSONArray, onCallback: () -> Unit){
    if(jsonArray.length() > 0) {
      Log.i(TAG, "DbDebtRecords.syncArray()")
      // The list is loaded once before the loop, and save never adds to it. A record is therefore
      // matched only against rows that existed before the loop, not against records inserted
      // earlier in the same array.
      listDebtRecords = db.daoDebtsRecords().getList()
      (0 until jsonArray.length()).forEach {
        val jsonDebtRecord = getJsonObject(jsonArray, it)
        val entityServer = EntityDebtRecord(jsonDebtRecord!!)
        save(entityServer)
      }
    }
    onCallback()
  }

  fun update(jsonData: JSONObject, onCallback: () -> Unit){
    if(jsonData.getJsonLength(onCallback) > 0) {
      Log.i(TAG, "DbDebtRecords.update()")
      val jsonDebtRecord = getJsonObject(jsonData, TABLE_NAME)
      val entityServer = EntityDebtRecord(jsonDebtRecord!!)
      Log.i(TAG, "entityServer: $entityServer")
      //si el registro fue actualizado o eliminado desde el resto de dispositivos
      if(entityServer.pk_debt_record != null && entityServer.pk_debt_record!! > 0) {
        val entityLocal = db.daoDebtsRecords().get(entityServer.pk_debt_record)
        if (entityLocal != null)
          db.updateDebtRecord(entityServer, entityLocal)
        else
          db.insertDebtRecord(entityServer)
      }
    }
    onCallback()
  }

  fun updatePending(jsonData: JSONObject, onCallback: () -> Unit){
    val requestId = getString(jsonData, "request_id")
    val jsonDebtRecord = getJsonObject(jsonData, TABLE_NAME)
    val entityServer = EntityDebtRecord(jsonDebtRecord!!)
    Log.i(TAG, "updatePending(): $entityServer")
    val pendingEntities = PendingRequest.get(requestId)
    if(pendingEntities != null) {
      val entityLocal = pendingEntities[0].entity as EntityDebtRecord
      db.updateDebtRecord(entityServer, entityLocal)
    }else {
      // With no pending request, the key decides between updating and inserting.
      val entityLocal = db.daoDebtsRecords().get(entityServer.pk_debt_record)
      if(entityLocal != null)
        db.updateDebtRecord(entityServer, entityLocal)
      else
        db.insertDebtRecord(entityServer)
    }
    onCallback()
  }

}
