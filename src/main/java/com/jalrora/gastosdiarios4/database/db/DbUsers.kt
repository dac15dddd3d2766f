/*
 * Turns JSON user data from the server into EntityUser, EntitySubscription, EntityPreference and
 * EntityCurrency rows and writes them to the local database through AppDB. For each record, a
 * method chooses between an insert, a plain update, and a two-argument update that receives the
 * matching local row. Each method calls its callback at the end, also when nothing was written.
 * Main-account records get owner = 1, and their pk_user is saved in preferences under PK_KEY.
 * login runs the private save steps in a fixed order: user, subscription, currencies, then
 * preferences.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.ads_next_gen.InterstitialAdPolicy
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

class DbUsers(val context: Context) : Services() {
    /**
     * Database handle from AppDB for this context; every read and write in the class goes through
     * it.
     */
    private val db = AppDB.getInstance(context)

    companion object {
        const val TAG = "DB_USERS"
        const val TABLE_NAME = "user_accounts"
        // Preference key under which the main account's pk_user is stored by syncArray and
        // saveUser.
        const val PK_KEY = "pk_user"
    }

    /**
     * Only inserts: a null pk_user or a key already present locally is logged and skipped, and
     * onCallback still runs.
     */
    fun insert(json: JSONObject, onCallback: () -> Unit) {
        val entity = EntityUser(json)
        if (entity.pk_user != null) {
            if (db.daoUser().get(entity.pk_user) == null) {
                Log.i(TAG, "insert(): ${entity}")
                db.insertUser(entity)
            } else {
                Log.e(TAG, "insert(): User already exists in local database.")
            }
        } else {
            Log.e(TAG, "insert(): pk_user is null.")
        }

        onCallback()
    }

    fun syncArray(jsonArray: JSONArray, isMain: Boolean, onCallback: () -> Unit) {
        // An empty array writes nothing but still reaches onCallback.
        if (jsonArray.length() > 0) {
            Log.i(TAG, "DbUser.syncArray()")

            for (index in 0..<jsonArray.length()) {
                val json = getJsonObject(jsonArray, index)
                val entity = EntityUser(json)

                // The main record is treated like saveUser: owner 1, its key saved to preferences,
                // then matched against the first local user row.
                if (isMain) {
                    InterstitialAdPolicy.saveUserCreationDate(context, json)
                    entity.owner = 1

                    val editor = getPreferences(context).edit()
                    // pk_user!! throws here if the server sent no key, before any row is touched.
                    editor.putInt(PK_KEY, entity.pk_user!!)
                    editor.apply()
                    // Example: an empty table yields -1, so neither the equality nor the 0 branch
                    // matches and the entity is inserted. A first row keyed 0 is instead passed as
                    // the local row to the two-argument updateUser.
                    val pkUserLocal = getPkUserLocal()
                    if (entity.pk_user != null && pkUserLocal == entity.pk_user) {
                        db.updateUser(entity)
                    } else if (pkUserLocal == 0) {
                        val entityLocal = db.daoUser().get(getPkUserLocal())!!
                        db.updateUser(entity, entityLocal)
                    } else {
                        db.insertUser(entity)
                    }
                } else {
                    // Other users are matched by pk_user first, then by email, and inserted only
                    // when neither finds a row.
                    if (db.daoUser().exist(entity.pk_user)) {
                        db.updateUser(entity)
                    } else {
                        val entityLocal = db.daoUser().get(entity.email)
                        if (entityLocal != null) db.updateUser(entity, entityLocal)
                        else db.insertUser(entity)
                    }
                }
            }
        }

        onCallback()
    }

    fun update(jsonObject: JSONObject, onCallback: () -> Unit) {
        if (jsonObject.length() > 0) {
            Log.i(TAG, "DbUsers.update()")
            // Only the user_accounts object inside the response is read.
            val json = getJsonObject(jsonObject, TABLE_NAME)
            val entityServer = EntityUser(json)
            entityServer.owner = 1
            Log.i(TAG, "entityServer: ${entityServer}")

            // A null or non-positive pk_user writes nothing and skips saveMainUserCreationDate.
            if (entityServer.pk_user != null && entityServer.pk_user!! > 0) {
                InterstitialAdPolicy.saveMainUserCreationDate(context, json)
                val entityLocal = db.daoUser().get(entityServer.pk_user)
                if (entityLocal != null) {
                    // The local server_date is carried over, so the server copy does not overwrite
                    // it.
                    entityServer.server_date = entityLocal.server_date
                    db.updateUser(entityServer, entityLocal)
                } else {
                    db.insertUser(entityServer)
                }
            }
        }

        onCallback()
    }

    fun updatePending(jsonData: JSONObject, onCallback: () -> Unit) {
        Log.i(TAG, "updatePending()")
        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityUser(json)

        // When the request_id still has a pending entry, its first element's entity is the local
        // row being replaced. Otherwise the row is looked up by pk_user.
        val modelRequest = PendingRequest.get(requestId)
        if (modelRequest != null) {
            val entity = modelRequest[0].entity as EntityUser
            db.updateUser(entityServer, entity)
        } else {
            val entity = db.daoUser().get(entityServer.pk_user)
            if (entity != null) {
                db.updateUser(entityServer, entity)
            } else {
                db.insertUser(entityServer)
            }
        }

        onCallback()
    }

    fun login(jsonData: JSONObject, onCallback: () -> Unit) {
        val userAccounts = getJsonObject(jsonData, "user_accounts")
        val userSubscriptions = getJsonObject(jsonData, "user_subscriptions")
        val userPreferences = getJsonObject(jsonData, "user_preferences")
        val tableCurrencies = getJsonArray(jsonData, "table_currencies")

        // The nesting fixes the order: user, subscription, currencies, preferences, then
        // onCallback.
        saveUser(userAccounts) {
            saveSubscription(userSubscriptions) {
                saveCurrencies(tableCurrencies) {
                    savePreferences(userPreferences) {
                        onCallback()
                    }
                }
            }
        }
    }

    /**
     * Same decision as the isMain branch of syncArray, for the single account in a login response.
     */
    private fun saveUser(jsonObject: JSONObject, onCallback: () -> Unit) {
        InterstitialAdPolicy.saveUserCreationDate(context, jsonObject)
        val entity = EntityUser(jsonObject)
        entity.owner = 1

        val editor = getPreferences(context).edit()
        editor.putInt(PK_KEY, entity.pk_user!!)
        editor.apply()
        val pkUserLocal = getPkUserLocal()
        if (entity.pk_user != null && pkUserLocal == entity.pk_user) {
            db.updateUser(entity)
        } else if (pkUserLocal == 0) {
            val entityLocal = db.daoUser().get(getPkUserLocal())!!
            db.updateUser(entity, entityLocal)
        } else {
            db.insertUser(entity)
        }

        onCallback()
    }


    /**
     * The first local subscription decides the path: equal key updates, key 0 is replaced via the
     * two-argument update, and anything else, including an empty table (-1), inserts.
     */
    private fun saveSubscription(jsonObject: JSONObject, onCallback: () -> Unit) {
        val entity = EntitySubscription(jsonObject)
        val pkSubscriptionLocal = getPkSubscriptionLocal()
        if (entity.pk_subscription != null && pkSubscriptionLocal == entity.pk_subscription) {
            db.updateSubscription(entity)
        } else if (pkSubscriptionLocal == 0) {
            // The !! assumes the row whose key 0 was just read from getList is also returned by
            // get(0).
            val entityLocal = db.daoSubscriptions().get(getPkSubscriptionLocal())!!
            db.updateSubscription(entity, entityLocal)
        } else {
            db.insertSubscription(entity)
        }

        onCallback()
    }

    /**
     * Same three-way choice as saveSubscription, keyed on pk_preference.
     */
    private fun savePreferences(jsonObject: JSONObject, onCallback: () -> Unit) {
        val entity = EntityPreference(jsonObject)
        val pkPreferenceLocal = getPkPreferenceLocal()
        if (entity.pk_preference != null && pkPreferenceLocal == entity.pk_preference) {
            db.updatePreference(entity)
        } else if (pkPreferenceLocal == 0) {
            val entityLocal = db.daoPreferences().get(getPkPreferenceLocal())!!
            db.updatePreference(entity, entityLocal)
        } else {
            db.insertPreference(entity)
        }

        onCallback()
    }


    private fun saveCurrencies(jsonArray: JSONArray, onCallback: () -> Unit) {
        if (jsonArray.length() > 0) {
            Log.i(TAG, "saveCurrencies()")

            val listCurrencies = (0..<jsonArray.length())
                .map { EntityCurrency(getJsonObject(jsonArray, it))
            }
            val listInsert = arrayListOf<EntityCurrency>()
            val listUpdate = arrayListOf<EntityCurrency>()

            // Currencies are split by pk_currency existence, so new ones are inserted and known
            // ones are updated in two batch calls.
            for (entity in listCurrencies) {
                val exist = db.daoCurrencies().exist(entity.pk_currency)
                if (exist) listUpdate.add(entity) else listInsert.add(entity)
            }

            db.insertCurrencies(listInsert)
            db.updateCurrencies(listUpdate)
        }

        onCallback()
    }

    /**
     * Falls back to -1 when the table is empty; -1 equals neither a real key nor 0, so callers
     * take the insert branch.
     */
    private fun getPkUserLocal() : Int = db.daoUser().getList().firstOrNull()?.pk_user ?: -1

    private fun getPkSubscriptionLocal() : Int = db.daoSubscriptions().getList().firstOrNull()?.pk_subscription ?: -1

    private fun getPkPreferenceLocal() : Int = db.daoPreferences().getList().firstOrNull()?.pk_preference ?: -1
}
