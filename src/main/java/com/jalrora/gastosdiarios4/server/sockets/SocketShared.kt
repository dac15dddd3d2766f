/*
 * Sends sharing requests under "shared_between_users". update splits one list of ModelPermission
 * into insert, update and delete arrays, using each permission's pkSharedAccount and its isNew,
 * isEdited and isRevoked flags, so a single request carries all three. The private send helper
 * turns a nullable entity into an empty or one-element list, which lets get, insert and update
 * send without an entity. fkUser and fkSubscription are read once, when the object is built.
 */
package com.jalrora.gastosdiarios4.server.sockets

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.models.ModelPermission
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.WebSocketManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SocketShared(
    val context: Context
) : Services() {
    /**
     * Captured at construction, so get, insert and the delete array use these values even if the
     * stored user changes later. delete reads DbQuery again instead.
     */
    private val fkUser = DbQuery(context).getFkUser()
    private val fkSubscription = DbQuery(context).getFkSubscription()

    companion object { const val TAG = "SOCKET_SHARED" }

    @Suppress("SameParameterValue")
    private fun convertBooleanToInt(option: Boolean): Int = if (option) 1 else 0

    @Throws(JSONException::class)
    private fun getJsonDelete(listModelPermissions: List<ModelPermission>): JSONArray {
        // Only revoked permissions that already have a key are sent. For example, pkSharedAccount
        // 7 with isRevoked set is included, while a revoked permission with pkSharedAccount 0 is
        // dropped.
        val listToDelete = listModelPermissions.filter { it.isRevoked && it.pkSharedAccount > 0 }
        return JSONArray(listToDelete.map {
            JSONObject().apply {
                put("pk_shared_account", it.pkSharedAccount)
                put("fk_subscription", fkSubscription)
                put("fk_user", it.fkUser)
            }
        }).also { Log.i(TAG, "getJsonDelete()") }
    }

    @Throws(JSONException::class)
    private fun getJsonInsert(listModelPermissions: List<ModelPermission>): JSONArray {
        // New permissions are those with no key yet, so this payload has no pk_shared_account
        // field.
        val listToInsert = listModelPermissions.filter { it.pkSharedAccount == 0 && it.isNew }
        return JSONArray(listToInsert.map {
            JSONObject().apply {
                put("can_add", convertBooleanToInt(it.canAdd))
                put("can_update", convertBooleanToInt(it.canUpdate))
                put("can_delete", convertBooleanToInt(it.canDelete))
                put("fk_account", it.fkAccount)
                put("fk_shared", it.fkShared)
                put("fk_user", it.fkUser)
            }
        }).also { Log.i(TAG, "getJsonInsert()") }
    }

    @Throws(JSONException::class)
    private fun getJsonUpdate(listModelPermissions: List<ModelPermission>): JSONArray {
        // A keyed permission that is both edited and revoked passes this filter and
        // getJsonDelete's filter, so it appears in both arrays.
        val listToUpdate = listModelPermissions.filter { it.pkSharedAccount > 0 && it.isEdited }
        return JSONArray(listToUpdate.map {
            JSONObject().apply {
                put("pk_shared_account", it.pkSharedAccount)
                put("can_add", convertBooleanToInt(it.canAdd))
                put("can_update", convertBooleanToInt(it.canUpdate))
                put("can_delete", convertBooleanToInt(it.canDelete))
                put("fk_account", it.fkAccount)
                put("fk_shared", it.fkShared)
                put("fk_user", it.fkUser)
            }
        }).also { Log.i(TAG, "getJsonUpdate()") }
    }

    @Throws(JSONException::class)
    private fun send(function: String, entity: EntitySharedBetweenUsers?, jsonData: JSONObject, listener: OnFinished) {
        // A null entity yields an empty list, and a non-null one yields a single-element list.
        val list = mutableListOf<EntitySharedBetweenUsers?>().apply { add(entity) }.filterNotNull()
        WebSocketManager.sendRequest(function, "shared_between_users", list, jsonData, listener)
    }

    fun delete(entity: EntitySharedBetweenUsers, listener: OnFinished) {
        val jsonData = JSONObject().apply {
            put("id", entity.pk_shared!!)
            put("fk_subscription", DbQuery(context).getFkSubscription())
            put("fk_user", DbQuery(context).getFkUser())
        }
        send("shared-between-user-delete", entity, jsonData, listener)
    }

    @Throws(JSONException::class)
    fun get(listener: OnFinished) {
        Log.i(TAG, "get()")
        val jsonData = JSONObject().apply {
            put("fk_user", fkUser)
        }
        send("shared-between-user-get", null, jsonData, listener)
    }

    /**
     * The record sends the receiver under both fk_user_receiver and fk_user, and this object's
     * user as fk_user_shared. Each shared account is serialised with getJson("insert").
     */
    fun insert(fkUserReceiver: Int, listSharedAccounts: List<EntitySharedAccount>, listener: OnFinished) {
        val jsonData = JSONObject().apply {
            put("record", JSONObject().apply {
                put("fk_user_receiver", fkUserReceiver)
                put("fk_user", fkUserReceiver)
                put("fk_user_shared", fkUser)
                put("fk_subscription", fkSubscription)
            })
            put("shared_accounts_insert", JSONArray().apply {
                listSharedAccounts.forEach { put(it.getJson("insert")) }
            })
        }
        send("shared-between-user-insert", null, jsonData, listener)
    }

    /**
     * All three arrays are always present, even when empty, because each helper returns an empty
     * JSONArray when nothing in the list matches its filter.
     */
    fun update(listModelPermissions: List<ModelPermission>, listener: OnFinished) {
        val jsonData = JSONObject().apply {
            put("shared_accounts_insert", getJsonInsert(listModelPermissions))
            put("shared_accounts_update", getJsonUpdate(listModelPermissions))
            put("shared_accounts_delete", getJsonDelete(listModelPermissions))
        }
        send("shared-between-user-update", null, jsonData, listener)
    }
}
