/*
 * Builds JSON requests that share accounts between users, sends them through RequestManager and
 * mirrors the server's answer into the local Room database. Each public request first checks
 * canSendRequest, wraps its payload with getParams and hands three callbacks to RequestManager. On
 * success, insert saves the users, shared-between-users rows and shared-account rows that come
 * back. Update saves the returned insert and update arrays and removes revoked accounts only when
 * the response reports success, while delete always removes the local row and, when the server did
 * not confirm, records an EntityDeleted marker. Every path shown, including the no-network branch,
 * ends in one listener.onFinish call.
 */
package com.jalrora.gastosdiarios4.server_3.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.models.ModelPermission
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Send data between personal accounts
 * Update data between personal accounts
 */
class RequestShared(private val context: Context, private val fk_user: Int, private val fk_subscription: Int) :
    Services() {

    private val TAG = "REQUEST_SHARED"
    /**
     * Key under which getDataInsert sends the per-account permission array.
     */
    private val ACCOUNTS_PERMISSIONS = "accounts_permissions"
    /**
     * These three keys name the arrays in the outgoing update payload, and updateSharedAccounts
     * reads the same INSERT and UPDATE keys back from the response, so renaming one changes both
     * directions.
     */
    private val INSERT_SHARED_ACCOUNTS = "insert_shared_accounts"
    private val UPDATE_SHARED_ACCOUNTS = "update_shared_accounts"
    private val DELETE_SHARED_ACCOUNTS = "delete_shared_accounts"

    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    ///////////
    /// JSON //
    ///////////

    fun getParams(request: String, jsonData: JSONObject): JSONObject {
        // Every request uses the same envelope: the verb ("insert", "update" or "delete"),
        // database "MAIN", option "shared_between_users" and the payload under "data". On a
        // JSONException the keys already put are still returned.
        val params = JSONObject()
        try {
            params.put("request", request)
            params.put("database", "MAIN")
            params.put("option", "shared_between_users")
            params.put("data", jsonData)

        } catch (e: JSONException) {
            captureException("ROOM_DATABASE", e, "getParams()")
        }
        return params
    }

    private fun getDataInsert(fk_user_receiver: Int, listSharedSubscription: List<EntitySharedAccount>): JSONObject {
        // The sharing user and the subscription come from the constructor, and only the receiver
        // and the accounts vary per call.
        val json = JSONObject()
        try {
            json.put("fk_user_receiver", fk_user_receiver)
            json.put("fk_user_shared", fk_user)
            json.put("fk_subscription", fk_subscription)
            json.put(ACCOUNTS_PERMISSIONS, getAccountPermissions(listSharedSubscription))
        } catch (e: JSONException) {
            captureException(TAG, e, "getDataInsert()")
        }
        return json
    }

    /**
     * This JsonObject will send the shared accounts to insert, update and delete.
     */
    private fun getDataUpdate(listPermissions: List<ModelPermission>): JSONObject {
        // The three arrays are filtered from the same list independently. A model with
        // pk_shared_account 0 and isNew goes only to insert, and a model with pk 5 that is both
        // edited and revoked appears in both update and delete. A revoked model with pk 0 is sent
        // nowhere.
        val json = JSONObject()
        try {
            json.put(INSERT_SHARED_ACCOUNTS, getListSharedToInsert(listPermissions))
            json.put(UPDATE_SHARED_ACCOUNTS, getListSharedToUpdate(listPermissions))
            json.put(DELETE_SHARED_ACCOUNTS, getListSharedToDelete(listPermissions))

        } catch (e: JSONException) {
            captureException(TAG, e, "getDataUpdate()")
        }
        return json
    }


    //////////////
    /// Arrays ///
    //////////////

    private fun getAccountPermissions(listSharedSubscription: List<EntitySharedAccount>): JSONArray {
        val jsonArray = JSONArray()
        // The try wraps the whole loop, so a JSONException stops at the failing entity and the
        // array keeps only the entries before it.
        try {
            for (subscription in listSharedSubscription) {
                val json = JSONObject()
                // The permission flags are put as EntitySharedAccount stores them, without
                // convertBooleanToInt, unlike the ModelPermission arrays below.
                json.put("fk_account", subscription.fk_account.toInt())
                json.put("can_add", subscription.can_add)
                json.put("can_delete", subscription.can_delete)
                json.put("can_update", subscription.can_update)
                jsonArray.put(json)
            }

        } catch (e: JSONException) {
            captureException(TAG, e, "getAccountPermissions()")
        }
        return jsonArray
    }

    private fun getListSharedToInsert(list: List<ModelPermission>): JSONArray {
        Log.i(TAG, "getListSharedToInsert()")
        val jsonArray = JSONArray()

        // Only models the server has not stored yet, with no shared-account key (0) and marked
        // new, are sent for insertion.
        val listToInsert =
            list.filter { model ->
                model.pk_shared_account == 0 && model.isNew
            }

        for (model in listToInsert) {
            // The try sits inside the loop, so a failing model is skipped and the remaining ones
            // are still added.
            try {
                val json = JSONObject()
                json.put("can_add", convertBooleanToInt(model.canAdd))
                json.put("can_update", convertBooleanToInt(model.canUpdate))
                json.put("can_delete", convertBooleanToInt(model.canDelete))
                json.put("fk_account", model.fk_account)
                json.put("fk_shared", model.fk_shared)
                json.put("fk_user", model.fk_user)
                jsonArray.put(json)

            } catch (e: JSONException) {
                captureException(TAG, e, "getListSharedToInsert()")
            }
        }
        Log.i(TAG, jsonArray.toString())
        return jsonArray
    }

    private fun getListSharedToUpdate(list: List<ModelPermission>): JSONArray {
        Log.i(TAG, "getListSharedToUpdate()")
        val jsonArray = JSONArray()

        // Only rows the server already knows (key above 0) that were edited are sent, and a new
        // model with key 0 never lands here even if isEdited is set.
        val listToInsert =
            list.filter { model ->
                model.pk_shared_account > 0 && model.isEdited
            }

        for (model in listToInsert) {
            try {
                val json = JSONObject()
                // The existing key tells the server which shared-account row to overwrite.
                json.put("pk_shared_account", model.pk_shared_account)
                json.put("can_add", convertBooleanToInt(model.canAdd))
                json.put("can_update", convertBooleanToInt(model.canUpdate))
                json.put("can_delete", convertBooleanToInt(model.canDelete))
                json.put("fk_account", model.fk_account)
                json.put("fk_shared", model.fk_shared)
                json.put("fk_user", model.fk_user)
                jsonArray.put(json)

            } catch (e: JSONException) {
                captureException(TAG, e, "getListSharedToUpdate() $e")
            }
        }
        Log.i(TAG, jsonArray.toString())
        return jsonArray
    }

    private fun getListSharedToDelete(list: List<ModelPermission>): JSONArray {
        val jsonArray = JSONArray()
        Log.i(TAG, "getListSharedToDelete()")
        val jsonArray2 = JSONArray()

        // To delete a shared account, it must meet two characteristics:
        // (1) that it has been revoked
        // (2) that it has a primary key for shared account.
        val listToDelete =
            list.filter { model ->
                model.isRevoked && model.pk_shared_account > 0
            }

        for (model in listToDelete) {
            try {
                val json = JSONObject()
                // Delete entries carry only the identifying keys, with no permission flags.
                json.put("pk_shared_account", model.pk_shared_account)
                json.put("fk_shared", model.fk_shared)
                json.put("fk_user", model.fk_user)
                jsonArray.put(json)

            } catch (e: JSONException) {
                captureException(TAG, e, "getListSharedToDelete() $e")
            }
        }
        Log.i(TAG, jsonArray.toString())
        return jsonArray
    }

    ///////////
    /// API ///
    ///////////

    fun requestInsert(fk_user_receiver: Int, listSharedSubscription: List<EntitySharedAccount>,
                      listener: OnFinished) {
        Log.i(TAG, "requestInsert()")

        // When this check fails nothing is sent and the listener gets the localized no-network
        // message.
        if (canSendRequest(context)) {
            val params = getParams("insert", getDataInsert(fk_user_receiver, listSharedSubscription))
            // The isInserted and message arguments are ignored here, and saveDataShared reads
            // success and message from the response itself.
            requestManager.insert(params, { result: JSONObject, isInserted: Boolean, message: String ->
                saveDataShared(result, listener)
            }, { timeOut: String ->
                listener.onFinish(false, timeOut)
            }, { e: Exception? ->
                listener.onFinish(false, "requestInsert(): ${e?.message}")
            })

        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    fun requestUpdate(listPermissions: List<ModelPermission>, listener: OnFinished) {
        Log.i(TAG, "requestUpdate()")

        if (canSendRequest(context)) {
            val params = getParams("update", getDataUpdate(listPermissions))
            // listPermissions is passed along so that revoked rows can be removed locally once the
            // server reports success.
            requestManager.update(params, { result: JSONObject, isInserted: Boolean, message: String ->
                updateSharedAccounts(result, listPermissions, listener)

            }, { timeOut: String ->
                listener.onFinish(false, timeOut)
            }, { e: Exception? ->
                listener.onFinish(false, "requestUpdate(): ${e?.message}")
            })

        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    fun requestDelete(entity: EntitySharedBetweenUsers, listener: OnFinished) {
        Log.i(TAG, "requestDelete()")

        if (canSendRequest(context)) {
            // The delete payload is taken from the entity's own jsonDelete rather than built in
            // this class.
            val jsonData = entity.jsonDelete
            val params = getParams("delete", jsonData)
            requestManager.delete(params, { result: JSONObject, isInserted: Boolean, message: String ->
                deleteLocal(entity, isInserted)
                listener.onFinish(isInserted, message)
            }, { timeOut: String ->
                listener.onFinish(false, timeOut)
            }, { e: Exception? ->
                listener.onFinish(false, "requestDelete(): ${e?.message}")
            })

        } else {
            val message = context.getString(R.string.message_not_network)
            listener.onFinish(false, message)
        }
    }

    /////////////
    /// ROOM ////
    /////////////

    private fun saveDataShared(response: JSONObject, listener: OnFinished) {
        Log.i(TAG, "saveDataShared()")
        // The response's "data" object holds three arrays: user_accounts, shared_between_users and
        // shared_accounts.
        val json = getJsonObject(response, "data")
        Log.i(TAG, json.toString())
        val jsonUsers = getArray(json, "user_accounts")
        val jsonSharedBetweenUsers = getArray(json, "shared_between_users")
        val jsonSharedAccounts = getArray(json, "shared_accounts")

        // Save data
        saveUsers(jsonUsers)
        saveSharedBetweenUsers(jsonSharedBetweenUsers)
        saveSharedAccounts(jsonSharedAccounts)

        // Send response
        val success = success(response)
        val message = getMessage(response)
        listener.onFinish(success, message)
    }

    private fun saveUsers(jsonUsers: JSONArray) {
        Log.i(TAG, "saveUsers()")
        val size = jsonUsers.length()

        // Each user is upserted by primary key. A row found by pk_user is updated, otherwise the
        // user is inserted.
        for (index in 0 until size) {
            val json = getJsonObject(jsonUsers, index)
            val userAccount = EntityUser(json)
            val account = appDb.daoUser().get(userAccount.pk_user)

            if (account != null) {
                appDb.updateUser(userAccount)
            } else {
                appDb.insertUser(userAccount)
            }
        }
    }

    /** Data is inserted and updated for shared subscriptions. */
    private fun saveSharedBetweenUsers(jsonSharedBetweenUsers: JSONArray) {
        Log.i(TAG, "saveSubscriptionShared()")
        val size = jsonSharedBetweenUsers.length()

        // Same upsert pattern keyed on pk_shared, so a repeated record updates the existing row
        // instead of duplicating it.
        for (index in 0 until size) {
            val json = getJsonObject(jsonSharedBetweenUsers, index)
            val sharedUser = EntitySharedBetweenUsers(json)
            val account = appDb.daoSharedBetweenUsers().get(sharedUser.pk_shared)

            if (account != null) {
                appDb.updateSharedBetweenUser(sharedUser)
            } else {
                appDb.insertSharedBetweenUser(sharedUser)
            }
        }
    }

    /** Data is inserted and updated for shared accounts. */
    private fun saveSharedAccounts(jsonSharedAccounts: JSONArray) {
        Log.i(TAG, "saveAccountShared()")
        val size = jsonSharedAccounts.length()

        // Upsert keyed on pk_shared_account. updateSharedAccounts also calls this for both of its
        // arrays.
        for (index in 0 until size) {
            val json = getJsonObject(jsonSharedAccounts, index)
            Log.i(TAG, "json: $json")
            val sharedAccount = EntitySharedAccount(json)
            val account = appDb.daoSharedAccounts().get(sharedAccount.pk_shared_account)

            if (account != null) {
                appDb.updateSharedAccount(sharedAccount)
            } else {
                appDb.insertSharedAccount(sharedAccount)
            }
        }
    }

    /**
     * (1) Data is updated for shared accounts.
     * (2) Shared accounts are removed.
     */
    private fun updateSharedAccounts(response: JSONObject, listPermissions: List<ModelPermission>,
                                     listener: OnFinished) {
        Log.i(TAG, "updateSharedAccounts()")
        val json = getJsonObject(response, "data")
        // Only the insert and update arrays are read back. Local deletions come from
        // listPermissions instead of the response.
        val jsonInsert = getArray(json, INSERT_SHARED_ACCOUNTS)
        val jsonUpdate = getArray(json, UPDATE_SHARED_ACCOUNTS)
        saveSharedAccounts(jsonInsert)
        saveSharedAccounts(jsonUpdate)
        val success = success(response)
        // Revoked accounts are removed locally only on a successful response, so a failed update
        // leaves them in place.
        if (success) {
            deleteSharedAccount(listPermissions)
        }

        // Send response.
        val message = getMessage(response)
        listener.onFinish(success, message)
    }

    /** The shared subscription is deleted locally; if the server did not succeed, it is marked to be deleted. */
    private fun deleteLocal(model: EntitySharedBetweenUsers, isInserted: Boolean) {
        if (!isInserted) {
            // The marker stores the table name, key column, key value, subscription and sharing
            // user, so the unconfirmed deletion stays on record after the row itself is gone.
            val entity = EntityDeleted("shared_between_users",
                "pk_shared", model.pk_shared.toInt(),
                fk_subscription, model.fk_user_shared
            )
            appDb.daoMarkedForDelete().insert(entity)
        }
        // Delete subscription
        appDb.daoSharedBetweenUsers().delete(model)
    }

    private fun deleteSharedAccount(listPermissions: List<ModelPermission>) {
        // This filter checks only isRevoked, unlike getListSharedToDelete, which also requires a
        // key above 0. A revoked model with key 0 is looked up with id 0 and deleted only if such
        // a row exists.
        val listFiltered = listPermissions.filter { model -> model.isRevoked }

        val idList = listFiltered.map { it.pk_shared_account }
        for (id in idList) {
            val shared = appDb.daoSharedAccounts().get(id)
            // Ids with no local row are skipped rather than treated as errors.
            if (shared != null) {
                appDb.deleteSharedAccount(shared)
            }
        }
    }

    /**
     * Helper
     */

    private fun convertBooleanToInt(option: Boolean): Int {
        // Maps true to 1 and false to 0 for the can_add, can_update and can_delete fields of the
        // insert and update arrays.
        return if (option) 1 else 0
    }


}
