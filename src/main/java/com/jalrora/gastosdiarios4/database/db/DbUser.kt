/*
 * Writes user account data received from the server into AppDB and the app's shared preferences.
 * insert adds a user only when no row with its pk exists. update reconciles a server user with
 * either the entity queued under the same request_id or the stored row. login saves user,
 * subscription, currencies and preferences in that fixed order, each helper starting the next
 * through its callback. Each save helper compares the server pk with the pk of the first local row
 * to choose between update, merge and insert.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONArray
import org.json.JSONObject

class DbUser(val context:Context): Services(){

  companion object{
    const val TAG = "DB_USERS"
    const val TABLE_NAME = "user_accounts"
    const val PK_KEY = "pk_user"
  }

  private val db =  AppDB.getInstance(context)

  /**
   * Nothing is written when pk_user is null or the user is already stored; the callback still runs
   * in both cases.
   */
  fun insert(json: JSONObject, onCallback: () -> Unit){
    val entity = EntityUser(json)

    entity.pk_user?.let{ pk ->
      val regUser = db.daoUser().get(pk)
      if(regUser === null){
        Log.i(TAG, "insert(): $entity")
        db.insertUser(entity)
      }
      else{
        Log.e(TAG, "insert(): User already exists in local database.")
      }
    }?:let {
      Log.e(TAG, "insert(): pk_user is null.")
    }

    onCallback.invoke()
  }

  fun update(jsonData: JSONObject, onCallback: () -> Unit){
    val pkRequest = getString(jsonData, "request_id")
    val jsonServer = getJsonObject(jsonData, TABLE_NAME)

    val entityServer = EntityUser(jsonServer)
    val queue = PendingRequest.get(pkRequest)

    // When PendingRequest holds a queue for this request_id, its first entry's entity is taken as
    // the local counterpart of the server record.
    queue?.let{ q->
      val entityLocal = q[0].entity as EntityUser
      db.updateUser(entityServer, entityLocal)
    }?:let{
      // With no queued request, the stored row with the server pk is merged, or the server record
      // is inserted when no such row exists.
      val entityLocal = db.daoUser().get(entityServer.pk_user)
      entityLocal?.let{ e ->
        db.updateUser(entityServer, e)
      }?:kotlin.run {
        db.insertUser(entityServer)
      }
    }

    onCallback.invoke()
  }

  /**
   * Guarda los registros de login: user, user_subscriptions, user_preferences, currency
   * */
  fun login(jsonData: JSONObject, onCallback: () -> Unit){
    val jsonUser = getJsonObject(jsonData, TABLE_NAME)
    val jsonSubscription = getJsonObject(jsonData, "user_subscriptions")
    val jsonPreference = getJsonObject(jsonData, "user_preferences")
    val jsonCurrency = getArray(jsonData, "table_currencies")

    // Each helper invokes its callback synchronously at its end, so onCallback runs only after all
    // four writes.
    saveUser(jsonUser){
      saveSubscription(jsonSubscription){
        saveCurrencies(jsonCurrency){
          savePreferences(jsonPreference){
            onCallback.invoke()
          }
        }
      }
    }
  }

  private fun saveUser(jsonUser: JSONObject, onCallback: () -> Unit){
    val entityServer = EntityUser(jsonUser)
    // The user saved at login is always stored with owner set to 1.
    entityServer.owner = 1
    // Read before any write, so the result reflects the table as it was; -1 means the table is
    // empty.
    val entityLocalPk = getPkUserLocal()

    // guarda el user en preferences
    val sharedPref = context.getPreferences()
    // The pk goes to preferences before the database write; the !! throws if the server user has
    // no pk.
    sharedPref.edit().putInt(PK_KEY, entityServer.pk_user!!).apply()

    // Guarda el usuario localmente con los datos del server
    if(entityLocalPk == entityServer.pk_user){
      db.updateUser(entityServer)
    }else{
      // pk 0: registro local pendiente de sincronizar
      if(entityLocalPk == 0){
        val entityLocal = db.daoUser().get(getPkUserLocal())
        db.updateUser(entityServer, entityLocal!!)
      }
      else{
        db.insertUser(entityServer)
      }
    }

    onCallback.invoke()
  }

  private fun saveSubscription(jsonSubscription: JSONObject, onCallback: () -> Unit){
    val entityServer = EntitySubscription(jsonSubscription)
    // Same three cases as saveUser, keyed on pk_subscription.
    val entityLocalPk = getPkSubscriptionLocal()

    // Guarda la suscripción localmente con los datos del server
    if(entityLocalPk == entityServer.pk_subscription){
      db.updateSubscription(entityServer)
    }else{
      if(entityLocalPk == 0){
        val entityLocal = db.daoSubscriptions().get(getPkSubscriptionLocal())
        db.updateSubscription(entityServer, entityLocal!!)
      }
      else{
        db.insertSubscription(entityServer)
      }
    }

    onCallback.invoke()
  }

  private fun savePreferences(jsonPreferences: JSONObject, onCallback: () -> Unit){
    val entityServer = EntityPreference(jsonPreferences)
    // Same three cases as saveUser, keyed on pk_preference.
    val entityLocalPk = getPkPreferenceLocal()

    if(entityLocalPk == entityServer.pk_preference){
      db.updatePreference(entityServer)
    }else{
      if(entityLocalPk == 0){
        val entityLocal = db.daoPreferences().get(getPkPreferenceLocal())
        db.updatePreference(entityServer, entityLocal!!)
      }
      else{
        db.insertPreference(entityServer)
      }
    }

    onCallback.invoke()
  }

  private fun saveCurrencies(jsonCurrencies: JSONArray, onCallback: () -> Unit){
    if(!isEmpty(jsonCurrencies)){
      val currencies = (0 until jsonCurrencies.length())
        .map{ i -> EntityCurrency(getJsonObject(jsonCurrencies, i))}

      val entityLocalUpdate = ArrayList<EntityCurrency>()
      val entityLocalInsert = ArrayList<EntityCurrency>()
      // Each server currency is routed by whether its pk already exists locally. Inserts are
      // written before updates, and an empty array writes nothing.
      currencies.forEach { serverCurrency ->
        // si no existe local, inserta
        if(db.daoCurrencies().exist(serverCurrency.pk_currency))
          entityLocalUpdate.add(serverCurrency)
        else
          entityLocalInsert.add(serverCurrency)
      }
      db.insertCurrencies(entityLocalInsert)
      db.updateCurrencies(entityLocalUpdate)
    }

    onCallback.invoke()
  }

  // -1 cuando no hay registro local
  private fun getPkUserLocal(): Int{
    return db.daoUser().getList().firstOrNull()?.pk_user?:-1
  }

  private fun getPkSubscriptionLocal(): Int{
    return db.daoSubscriptions().getList().firstOrNull()?.pk_subscription?:-1
  }

  private fun getPkPreferenceLocal(): Int{
    return db.daoPreferences().getList().firstOrNull()?.pk_preference?:-1
  }
}
