/*
 * Builds JSON requests for the shared-between-users endpoint and stores the server's answers
 * locally. Each public call packs its data under an event name with getParams. It then hands the
 * request to send, or to the inherited delete, together with a callback. That callback writes the
 * response through DbShared or DbDelete before the listener is told. The current user and
 * subscription keys are read once, when the object is built, and reused in every request.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.db.DbShared
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.models.ModelPermission
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject

class RequestShared(val context: Context): Services() {
    /**
     * Both keys are read from DbQuery at construction, so this instance keeps using them even if
     * they change later.
     */
    private val fkUser = DbQuery(context).fkUser
    private val fkSubscription = DbQuery(context).fkSubscription

    companion object {
        const val TAG = "REQUEST_SHARED"

        val URL get() = "${Services.URL_ROOT}/shared-between-users"
    }

    /**
     * The permission flags go to the server as 1 or 0, not as JSON booleans.
     */
    private fun convertBooleanToInt(option: Boolean): Int {
        val res = if (option) { 1 } else { 0 }
        return res
    }

    private fun getJsonInsert(list: List<ModelPermission>): JSONArray {
        // Only permissions that have no server key and are marked new go into the insert array.
        // For example, canAdd true and canDelete false become can_add 1 and can_delete 0.
        return JSONArray(list.filter { it.pkSharedAccount == 0 && it.isNew }.map { item ->
            JSONObject().apply {
                put("can_add", convertBooleanToInt(item.canAdd))
                put("can_update", convertBooleanToInt(item.canUpdate))
                put("can_delete", convertBooleanToInt(item.canDelete))
                put("fk_account", item.fkAccount)
                put("fk_shared", item.fkShared)
                put("fk_user", item.fkUser)
            }
        }).also { Log.i(TAG, "getJsonInsert()") }
    }

    private fun getJsonUpdate(list: List<ModelPermission>): JSONArray {
        // Rows with a server key above zero that are marked edited are sent in full, with
        // pk_shared_account included.
        return JSONArray(list.filter { it.pkSharedAccount > 0 && it.isEdited }.map { item ->
            JSONObject().apply {
                put("pk_shared_account", item.pkSharedAccount)
                put("can_add", convertBooleanToInt(item.canAdd))
                put("can_update", convertBooleanToInt(item.canUpdate))
                put("can_delete", convertBooleanToInt(item.canDelete))
                put("fk_account", item.fkAccount)
                put("fk_shared", item.fkShared)
                put("fk_user", item.fkUser)
            }
        }).also { Log.i(TAG, "getJsonUpdate()") }
    }

    private fun getJsonDelete(list: List<ModelPermission>): JSONArray {
        // Revoked rows are listed here only if they have a server key, so a revoked row with key 0
        // is not in this array. Each entry carries the instance's subscription but the row's own
        // user.
        return JSONArray(list.filter { it.isRevoked && it.pkSharedAccount > 0 }.map { item ->
            JSONObject().apply {
                put("pk_shared_account", item.pkSharedAccount)
                put("fk_subscription", fkSubscription)
                put("fk_user", item.fkUser)
            }
        }).also { Log.i(TAG, "getJsonDelete()") }
    }

    private fun deleteLocal(
        entity: EntitySharedBetweenUsers,
        serverDate: String?,
        onCallback: () -> Unit
    ) {
        Log.i(TAG, "deleteLocal()")
        // Removes the local shared record through DbDelete, passing the server date along, and
        // calls onCallback when that delete reports back.
        DbDelete(context).shared(
            entity,
            serverDate,
            { onCallback() }
        )
    }

    private fun getParamsDelete(entity: EntitySharedBetweenUsers): JSONObject {
        return JSONObject().apply {
            put("event", "shared-between-user-delete")
            put("data", JSONObject().apply {
                // The entity must already have a server key, because a null pk_shared throws here.
                put("id", entity.pk_shared!!)
                put("fk_user", fkUser)
                put("fk_subscription", fkSubscription)
            })
        }
    }

    fun delete(entity: EntitySharedBetweenUsers, listener: OnFinished) {
        Log.i(TAG, "delete()")
        // The request builder and the local delete are passed as function references, so the
        // inherited delete decides when each one runs.
        super.delete(
            context,
            URL,
            entity,
            ::getParamsDelete,
            ::deleteLocal,
            listener
        )
    }

    fun get(listener: OnFinished) {
        Log.i(TAG, "get()")
        val jsonData = JSONObject()
        // The fetch request carries only the current user's key.
        jsonData.put("fk_user", fkUser)
        val params = getParams("shared-between-user-get", jsonData)
        send(
            context,
            URL,
            params,
            { response, success ->
                val jsonShared = getJsonObject(response, "data")
                // The listener is called from DbShared's completion callback, so it fires only
                // after the returned data has been written locally.
                DbShared(context).insert(jsonShared) { listener.onFinish(success, getMessage(response)) }
            },
            listener
        )
    }

    fun insert(fkUserReceiver: Int, listSharedAccounts: List<EntitySharedAccount>, listener: OnFinished) {
        Log.i(TAG, "insert()")
        val jsonData = JSONObject()
        jsonData.put("record", JSONObject().apply {
            put("fk_user_receiver", fkUserReceiver)
            // fk_user and fk_user_receiver both hold the receiving user's key, while
            // fk_user_shared holds the current user's key.
            put("fk_user", fkUserReceiver)
            put("fk_user_shared", fkUser)
            put("fk_subscription", fkSubscription)
        })
        jsonData.put("shared_accounts_insert", JSONArray().apply {
            for (sharedAccount in listSharedAccounts) {
                // Each account is serialized in its insert form.
                put(sharedAccount.getJson("insert"))
            }
        })
        val params = getParams("shared-between-user-insert", jsonData)
        send(
            context,
            URL,
            params,
            { response, success ->
                val jsonShared = getJsonObject(response, "data")
                DbShared(context).insert(jsonShared) { listener.onFinish(success, getMessage(response)) }
            },
            listener
        )
    }

    fun update(listModelPermissions: List<ModelPermission>, listener: OnFinished) {
        Log.i(TAG, "update()")
        val jsonData = JSONObject()
        // All three arrays are sent in one request even when a filter leaves one of them empty.
        // The reply goes through DbShared.update, not insert.
        jsonData.put("shared_accounts_insert", getJsonInsert(listModelPermissions))
        jsonData.put("shared_accounts_update", getJsonUpdate(listModelPermissions))
        jsonData.put("shared_accounts_delete", getJsonDelete(listModelPermissions))
        val params = getParams("shared-between-user-update", jsonData)
        send(
            context,
            URL,
            params,
            { response, success ->
                val jsonShared = getJsonObject(response, "data")
                DbShared(context).update(jsonShared) { listener.onFinish(success, getMessage(response)) }
            },
            listener
        )
    }
}
