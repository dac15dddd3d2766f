/*
 * Applies subscription rows that arrive from the server as JSON to the local database held in db,
 * deciding on each call whether to insert or update. insert and update look rows up by
 * pk_subscription. syncArray walks a whole array and, when isMain is set, compares each row with
 * the first local subscription. updatePending prefers the local entity saved with a pending
 * request. Each public method calls its onResponse callback when it finishes, including insert's
 * early exit.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject
import unnamed.getJsonLength

class DbSubscriptions(val context: Context) : Services() {

    companion object {
        const val TAG = "DB_SUBSCRIPTIONS"
        const val TABLE_NAME = "user_subscriptions"
        const val PK_KEY = "pk_subscription"
    }

    /**
     * Database instance obtained from AppDB for this context; every method reads and writes
     * through it.
     */
    private val db = AppDB.getInstance(context)

    // pk of the first local subscription, or -1 when there is none
    private fun getPkSubscriptionLocal(): Int {
        val entities = db.daoSubscriptions().getList()
        val subscriptionId = entities.getOrNull(0)?.pk_subscription
        return subscriptionId ?: -1
    }

    fun insert(jsonObject: JSONObject, onResponse: () -> Unit) {
        val entity = EntitySubscription(jsonObject)
        // A row without a key cannot be looked up, so it is skipped but the caller is still
        // released through onResponse.
        if (entity.pk_subscription == null) {
            Log.e(TAG, "insert(): pk_subscription is null.")
            onResponse()
            return
        }

        // Existing rows are never overwritten here: a row with the same key is left unchanged and
        // only logged.
        val daoEntity = db.daoSubscriptions().get(entity.pk_subscription)
        if (daoEntity != null) {
            Log.e(TAG, "insert(): Subscription already exists in local database.")
        } else {
            Log.i(TAG, "insert(): $entity")
            db.insertSubscription(entity)
        }

        onResponse()
    }

    fun syncArray(jsonArray: JSONArray, isMain: Boolean, onResponse: () -> Unit) {
        // An empty array writes nothing but still reaches onResponse.
        if (jsonArray.length() > 0) {
            Log.i(TAG, "DbSubscription.syncArray()")
            for (i in 0 until jsonArray.length()) {
                val entityServer = EntitySubscription(getJsonObject(jsonArray, i))
                if (isMain) {
                    // The local pk is read again on every iteration, so a row inserted in an
                    // earlier iteration can change which row is first in later comparisons.
                    val pkSubscriptionLocal = getPkSubscriptionLocal()
                    if (pkSubscriptionLocal == entityServer.pk_subscription) {
                        db.updateSubscription(entityServer)
                    } else {
                        // With no local subscription the helper returns -1, so a server pk of 5
                        // takes this path and is inserted; only a local pk of exactly 0 reaches
                        // the else branch, which passes both the server and local entities to
                        // updateSubscription.
                        if (pkSubscriptionLocal != 0) {
                            db.insertSubscription(entityServer)
                        } else {
                            val entityLocal = db.daoSubscriptions().get(getPkSubscriptionLocal())!!
                            db.updateSubscription(entityServer, entityLocal)
                        }
                    }
                } else {
                    // When isMain is false, each server row is matched by its own key: existing
                    // keys are updated and new keys are inserted.
                    val exist = db.daoSubscriptions().exist(entityServer.pk_subscription!!)
                    if (exist) {
                        db.updateSubscription(entityServer)
                    } else {
                        db.insertSubscription(entityServer)
                    }
                }
            }
        }
        onResponse()
    }

    fun update(jsonData: JSONObject, onResponse: () -> Unit) {
        if (jsonData.getJsonLength(onResponse) > 0) {
            Log.i(TAG, "DbSubscriptions.update()")
            val jsonObject = getJsonObject(jsonData, TABLE_NAME)
            val entityServer = EntitySubscription(jsonObject)
            Log.i(TAG, "entityServer: $entityServer")

            // A null key counts as 0, so rows with a null, zero or negative pk_subscription are
            // ignored; for example, pk 7 found locally is merged with the stored entity, and
            // otherwise it is inserted.
            if ((entityServer.pk_subscription ?: 0) > 0) {
                val entityDao = db.daoSubscriptions().get(entityServer.pk_subscription)
                if (entityDao != null) {
                    db.updateSubscription(entityServer, entityDao)
                } else {
                    db.insertSubscription(entityServer)
                }
            }
        }
        onResponse()
    }

    fun updatePending(jsonData: JSONObject, onResponse: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val entityServer = EntitySubscription(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "updatePending(): $entityServer")
        // A pending request for this request_id means the change was queued locally; the first
        // entity stored with it is treated as the local subscription to merge with the server
        // version.
        val modelRequestList = PendingRequest.get(requestId)
        if (modelRequestList != null) {
            val pendingRequest = modelRequestList[0].entity
            db.updateSubscription(entityServer, pendingRequest as EntitySubscription)
        } else {
            val entityDao = db.daoSubscriptions().get(entityServer.pk_subscription)
            if (entityDao != null) {
                db.updateSubscription(entityServer, entityDao)
            } else {
                db.insertSubscription(entityServer)
            }
        }
        onResponse()
    }
}
