/*
 * Keeps the local subcategory table in step with subcategory data coming from the server, from a
 * master device and from answers to queued requests. Incoming JSON becomes an EntitySubCategory.
 * The sync paths match it against a cached list by category and name, the update paths match by
 * primary key, and the pending paths prefer the entity held in the PendingRequest queue for the
 * given request_id. Matched rows go through the two-argument updateSubcategory with the new and
 * old entities, and unmatched ones are inserted. The cache listSubCategories is loaded only by
 * syncArray and read by save, and every public method finishes by calling its callback.
 */
package com.jalrora.gastosdiarios4.database.db

import unnamed.getJsonLength
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject

class DbSubcategories(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)
    /**
     * Snapshot of local subcategories read by getEntitySubcategory. It starts empty and is
     * reloaded only in syncArray, so sync called before any syncArray finds no match and inserts.
     * Rows inserted during a loop are not added to it.
     */
    private var listSubCategories = listOf<EntitySubCategory>()

    fun syncArray(dataFromServer: JSONArray, onCallback: () -> Unit) {
        val length = dataFromServer.length()
        if (length > 0) {
            Log.i(TAG, "DbSubcategories.syncArray()")
            listSubCategories = db.daoSubcategories().getList()
            for (i in 0 until dataFromServer.length()) {
                val jsonObject: JSONObject = getJsonObject(dataFromServer, i)
                save(EntitySubCategory(jsonObject))
            }
        }
        onCallback()
    }

    fun sync(dataFromMasterDevice: JSONObject, onCallback: () -> Unit) {
        val length: Int = getJsonLength(dataFromMasterDevice, onCallback)
        if (length > 0) {
            Log.i(TAG, "DbSubcategories.sync()")
            val jsonObject = getJsonObject(dataFromMasterDevice, TABLE_NAME)
            val entityServer = EntitySubCategory(jsonObject)
            save(entityServer)
        }
        onCallback()
    }

    /**
     * When a match exists, the server entity and the matched local one are both handed to
     * updateSubcategory; otherwise the server entity is inserted as is.
     */
    private fun save(entityServer: EntitySubCategory) {
        val entitySubcategory: EntitySubCategory? = getEntitySubcategory(entityServer)
        if (entitySubcategory != null) {
            db.updateSubcategory(entityServer, entitySubcategory)
        } else {
            db.insertSubcategory(entityServer)
        }
    }

    // Finds a cached subcategory with another pk but the same category and name
    private fun getEntitySubcategory(entity: EntitySubCategory): EntitySubCategory? {
        for (entityClone: EntitySubCategory in listSubCategories) {
            // Example: a cached row with pk 4, category 2, name "Bus" matches an incoming pk 9,
            // category 2, name "Bus"; an incoming pk 4 never matches that row, because equal keys
            // are skipped.
            if (entityClone.pk_subcategory == entity.pk_subcategory ||
                entityClone.fk_category != entity.fk_category ||
                entityClone.name != entity.name
                ) {
                continue
            }
            return entityClone
        }
        return null
    }

    fun update(dataFromMasterDevice: JSONObject, onCallback: () -> Unit) {
        val length: Int = getJsonLength(dataFromMasterDevice, onCallback)
        if (length > 0) {
            Log.i(TAG, "DbSubcategories.update()")
            val jsonObject = getJsonObject(dataFromMasterDevice, TABLE_NAME)

            val entityServer = EntitySubCategory(jsonObject)
            Log.i(TAG, "entityServer: $entityServer")

            val pkSubcategory: Int? = entityServer.pk_subcategory
            // A null or non-positive key skips all writes, so pk 0 saves nothing; the callback
            // below still runs.
            if (pkSubcategory != null && pkSubcategory > 0) {
                val entityLocal: EntitySubCategory? = db.daoSubcategories().get(pkSubcategory)
                if (entityLocal != null) {
                    db.updateSubcategory(entityServer, entityLocal)
                } else {
                    db.insertSubcategory(entityServer)
                }
            }
        }
        onCallback()
    }

    fun insertPending(data: JSONObject, onCallback: () -> Unit) {
        val requestId: String = getString(data, "request_id")
        val jsonObject = getJsonObject(data, TABLE_NAME)
        val entity = EntitySubCategory(jsonObject)
        Log.i(TAG, "insertPending(): $entity")
        // The first queued request for this request_id supplies the entity as it was before the
        // change, and the `as` cast throws if that entity is not an EntitySubCategory. With no
        // queue entry the server row is simply inserted.
        val queueModelRequest = PendingRequest.get(requestId)
        if (queueModelRequest != null) {
            val entityBefore = queueModelRequest[0].entity as EntitySubCategory
            db.updateSubcategory(entity, entityBefore)
        } else {
            db.insertSubcategory(entity)
        }
        onCallback()
    }

    fun updatePending(data: JSONObject, onCallback: () -> Unit) {
        val requestId: String = getString(data, "request_id")
        val entityServer = EntitySubCategory(getJsonObject(data, TABLE_NAME))
        Log.i(TAG, "updatePending(): $entityServer")
        val queueModelRequest = PendingRequest.get(requestId)
        if (queueModelRequest != null) {
            val entityBefore = queueModelRequest[0].entity as EntitySubCategory
            db.updateSubcategory(entityServer, entityBefore)
        } else {
            // Without a queued request, falls back to the stored row with the server's
            // pk_subcategory, updating it or inserting when none exists.
            val entityLocal: EntitySubCategory? = db.daoSubcategories()
                .get(entityServer.pk_subcategory)
            if (entityLocal != null) {
                db.updateSubcategory(entityServer, entityLocal)
            } else {
                db.insertSubcategory(entityServer)
            }
        }
        onCallback()
    }

    fun disablePending(data: JSONObject, onCallback: () -> Unit) {
        val requestId: String = getString(data, "request_id")
        val jsonObject = getJsonObject(data, TABLE_NAME)
        val entityServer = EntitySubCategory(jsonObject)
        Log.i(TAG, "disablePending(): $entityServer")
        val queueModelRequest = PendingRequest.get(requestId)
        // The safe cast yields null instead of throwing, so a missing or differently typed queue
        // entry falls back to the stored row.
        var entitySubCategory = queueModelRequest?.get(0)?.entity as? EntitySubCategory
        if (entitySubCategory == null) {
            entitySubCategory = db.daoSubcategories().get(entityServer.pk_subcategory)
        }
        if (entitySubCategory != null) {
            // Marks the row deleted instead of removing it; the flag is set on the queued or local
            // entity, not on the server copy, and is then written with the single-argument
            // updateSubcategory.
            entitySubCategory.deleted = 1
            db.updateSubcategory(entitySubCategory)
        }
        onCallback()
    }

    fun insertArray(response: JSONArray, listener: OnProcessed) {
        if (response.length() > 0) {
            Log.i(TAG, "DbSubcategories.insertArray()")
            val listCategories = db.daoCategories().getList()
            val currentCategoryPks = listCategories.map { it.pk_category }.toSet()
            // Only subcategories whose category exists locally are inserted
            val listSubcategories: List<EntitySubCategory> =
                (0..<response.length()).mapNotNull { it ->
                    val entitySubCategory = EntitySubCategory(getJsonObject(response, it))
                    entitySubCategory.takeIf { it.fk_category in currentCategoryPks }
                }
            db.insertSubcategories(listSubcategories)
        }
        listener.onEnd()
    }

    companion object {
        const val TAG = "DB_SUBCATEGORIES"
        const val PK_KEY = "pk_subcategory"
        const val TABLE_NAME = "table_subcategories"
    }
}
