/*
 * Writes shared-account, shared-between-users, user, preference and subscription records received
 * as JSON into the local AppDB. Each public method turns JSON objects into entities through
 * helpers inherited from Services. It then either batch-inserts them or, through the private save
 * methods, looks each one up by primary key and updates it if found or inserts it otherwise. The
 * update path applies inserted, updated and deleted shared accounts in that order, and delete
 * removes a single shared-between-users row. Every public method signals its caller last, through
 * listener.onEnd or onCallback, even when the input is empty.
 */
package com.jalrora.gastosdiarios4.database.db

import unnamed.getJsonLength
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject

class DbShared(val context: Context) : Services() {
    /**
     * Single AppDB handle obtained from the context; every read and write in this class goes
     * through it.
     */
    private val db: AppDB = AppDB.getInstance(context)

    /**
     * Builds every array element into an EntitySharedAccount and writes them in one
     * insertSharedAccounts call, without checking what is already stored; an empty array writes
     * nothing but still reaches listener.onEnd.
     */
    fun insertAccounts(response: JSONArray, listener: OnProcessed) {
        if (response.length() > 0) {
            Log.i(TAG, "DbShared.insertAccounts()")
            val listSharedAccounts = mutableListOf<EntitySharedAccount>()
            for (i in 0 until response.length()) {
                val jsonObject: JSONObject = getJsonObject(response, i)
                listSharedAccounts.add(EntitySharedAccount(jsonObject))
            }
            db.insertSharedAccounts(listSharedAccounts)
        }
        listener.onEnd()
    }

    fun insertUsers(response: JSONArray, listener: OnProcessed) {
        if (response.length() > 0) {
            Log.i(TAG, "DbShared.insertUsers()")
            // The set of local pk_shared values is read once before the loop, so two response
            // entries that share a pk_shared not yet stored are both kept in the list passed to
            // insertSharedBetweenUsers.
            val listUsers = db.daoSharedBetweenUsers().getList()
            val currentUserPks = listUsers.map { it.pk_shared }.toSet()
            // Only entries not yet stored locally are inserted
            val listSharedBetweenUsers: List<EntitySharedBetweenUsers> = (0..<response.length()).mapNotNull { i ->
                val entity = EntitySharedBetweenUsers(getJsonObject(response, i))
                entity.takeIf { it.pk_shared !in currentUserPks }
            }
            db.insertSharedBetweenUsers(listSharedBetweenUsers)
        }
        listener.onEnd()
    }

    /**
     * Upserts one row per element: the get by pk_shared decides between updateSharedBetweenUser
     * and insertSharedBetweenUser, so replaying the same array leaves one row per key.
     */
    private fun saveSharedBetweenUsers(array: JSONArray) {
        if (array.length() > 0) {
            Log.i(TAG, "saveSharedBetweenUsers()")
            for (i in 0 until array.length()) {
                val jsonObject: JSONObject = getJsonObject(array, i)
                val sharedBetweenUsers = EntitySharedBetweenUsers(jsonObject)
                val sharedBD = db.daoSharedBetweenUsers().get(sharedBetweenUsers.pk_shared)
                if (sharedBD != null) {
                    Log.i(TAG, "update: $sharedBetweenUsers")
                    db.updateSharedBetweenUser(sharedBetweenUsers)
                } else {
                    Log.i(TAG, "insert: $sharedBetweenUsers")
                    db.insertSharedBetweenUser(sharedBetweenUsers)
                }
            }
        }
    }

    private fun saveSharedAccounts(array: JSONArray) {
        if (array.length() > 0) {
            Log.i(TAG, "saveSharedAccounts()")
            for (i in 0 until array.length()) {
                val jsonObject: JSONObject = getJsonObject(array, i)
                val sharedAccount = EntitySharedAccount(jsonObject)
                val sharedAccountBD = db.daoSharedAccounts().get(sharedAccount.pk_shared_account)
                if (sharedAccountBD != null) {
                    Log.i(TAG, "update: $sharedAccount")
                    db.updateSharedAccount(sharedAccount)
                } else {
                    Log.i(TAG, "insert: $sharedAccount")
                    db.insertSharedAccount(sharedAccount)
                }
            }
        }
    }

    /**
     * Same lookup-then-write pattern, but on update the server copy first takes the owner value of
     * the stored row, so the locally held owner survives a refresh while every other field comes
     * from the server.
     */
    private fun saveUsers(array: JSONArray) {
        if (array.length() > 0) {
            Log.i(TAG, "saveUsers()")
            for (i in 0 until array.length()) {
                val jsonObject: JSONObject = getJsonObject(array, i)
                val userServer = EntityUser(jsonObject)

                val userBD = db.daoUser().get(userServer.pk_user)
                if (userBD != null) {
                    userServer.owner = userBD.owner
                    Log.i(TAG, "update: $userServer")
                    db.updateUser(userServer)
                } else {
                    Log.i(TAG, "insert: $userServer")
                    db.insertUser(userServer)
                }
            }
        }
    }

    /**
     * Upserts by pk_preference; the stored row only decides between update and insert, and none of
     * its fields are kept.
     */
    private fun savePreferences(array: JSONArray) {
        if (array.length() > 0) {
            Log.i(TAG, "savePreferences()")
            for (i in 0 until array.length()) {
                val jsonObject: JSONObject = getJsonObject(array, i)
                val preferenceServer = EntityPreference(jsonObject)
                val preferenceBD: EntityPreference? =
                    db.daoPreferences().get(preferenceServer.pk_preference)
                if (preferenceBD != null) {
                    Log.i(TAG, "update: $preferenceServer")
                    db.updatePreference(preferenceServer)
                } else {
                    Log.i(TAG, "insert: $preferenceServer")
                    db.insertPreference(preferenceServer)
                }
            }
        }
    }

    /**
     * Logs the whole raw array, then upserts by pk_subscription with the same update-or-insert
     * pattern as savePreferences.
     */
    private fun saveSubscriptions(array: JSONArray) {
        if (array.length() > 0) {
            Log.i(TAG, "saveSubscriptions()")
            Log.i(TAG, array.toString())
            for (i in 0 until array.length()) {
                val jsonObject: JSONObject = getJsonObject(array, i)
                val subscriptionServer = EntitySubscription(jsonObject)
                val subscriptionBD: EntitySubscription? =
                    db.daoSubscriptions().get(subscriptionServer.pk_subscription)
                if (subscriptionBD != null) {
                    Log.i(TAG, "update: $subscriptionServer")
                    db.updateSubscription(subscriptionServer)
                } else {
                    Log.i(TAG, "insert: $subscriptionServer")
                    db.insertSubscription(subscriptionServer)
                }
            }
        }
    }

    fun insert(dataFromAPI: JSONObject, onCallback: () -> Unit) {
        // The five save steps run only when getJsonLength reports a positive length; onCallback is
        // invoked at the end in both cases.
        val length = getJsonLength(dataFromAPI, onCallback)
        if (length > 0) {
            Log.i(TAG, "insert()")
            val sharedBetweenUsers = getJsonArray(dataFromAPI, "shared_between_users")
            val sharedAccounts = getJsonArray(dataFromAPI, "shared_accounts")
            val users = getJsonArray(dataFromAPI, "user_accounts")
            val preferences = getJsonArray(dataFromAPI, "user_preferences")
            val subscriptions = getJsonArray(dataFromAPI, "user_subscriptions")

            // Save data to the local database
            saveSharedBetweenUsers(sharedBetweenUsers)
            saveSharedAccounts(sharedAccounts)
            saveUsers(users)
            savePreferences(preferences)
            saveSubscriptions(subscriptions)
        }
        onCallback()
    }

    fun update(dataFromAPI: JSONObject, onCallback: () -> Unit) {
        val length = getJsonLength(dataFromAPI, onCallback)
        if (length > 0) {
            Log.i(TAG, "DbShared.update()")
            val accountToInsert = getJsonArray(dataFromAPI, "shared_accounts_insert")
            val accountToUpdate = getJsonArray(dataFromAPI, "shared_accounts_update")
            val accountToDelete = getJsonArray(dataFromAPI, "shared_accounts_delete")
            // Inserts and updates both go through the upsert in saveSharedAccounts, so an insert
            // whose pk_shared_account already exists locally is written as an update. Deletes run
            // last, so an account present in both the update and delete arrays ends up deleted.
            saveSharedAccounts(accountToInsert)
            saveSharedAccounts(accountToUpdate)
            processDelete(accountToDelete)
        }
        onCallback()
    }

    /**
     * Each element carries the account key under "id"; keys with no local row are skipped instead
     * of stopping the rest of the batch.
     */
    private fun processDelete(deleteArray: JSONArray) {
        if (deleteArray.length() > 0) {
            Log.i(TAG, "processDelete()")
            for (i in 0 until deleteArray.length()) {
                val jsonObject: JSONObject = getJsonObject(deleteArray, i)
                val pkSharedAccount = getInt(jsonObject, "id")
                val entity = db.daoSharedAccounts().get(pkSharedAccount)
                if (entity != null) {
                    Log.i(TAG, "delete: $entity")
                    db.deleteSharedAccount(entity)
                }
            }
        }
    }

    fun delete(dataFromMasterDevice: JSONObject, onCallback: () -> Unit) {
        val length: Int = getJsonLength(dataFromMasterDevice, onCallback)
        if (length > 0 ) {
            Log.i(TAG, "DbShared.delete()")
            // Falls back to "value" when "id" is 0
            val id = getInt(dataFromMasterDevice, "id").takeIf { it != 0 }
                ?: getInt(dataFromMasterDevice, "value")
            // For example {"id": 0, "value": 7} looks up pk_shared 7, while {"id": 5, "value": 7}
            // looks up 5; a key with no stored row leaves the table unchanged.
            val entitySharedBetweenUsers = db.daoSharedBetweenUsers().get(id)
            if (entitySharedBetweenUsers != null) {
                db.daoSharedBetweenUsers().delete(entitySharedBetweenUsers)
            }
        }
        onCallback()
    }

    /**
     * Logging tag plus the key and table names for the shared-between-users data.
     */
    companion object {
        const val TAG = "DB_SHARED_BETWEEN_USERS"
        const val PK_KEY = "pk_shared"
        const val TABLE_NAME = "shared_between_users"
    }
}
