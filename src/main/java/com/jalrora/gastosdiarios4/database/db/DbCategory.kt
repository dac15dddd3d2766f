/*
 * Reconciles category changes reported by the server with the local database. Each method reads a
 * request_id and a category object from the JSON, then checks for a pending request under that id.
 * When one exists, the entity of its first entry serves as the local copy; otherwise the local row
 * is found by pk_category. disable marks the row as deleted instead of removing it, insert and
 * update merge the server data into the local entity, and update inserts the row when nothing
 * local matches.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.models.ModelRequest
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

class DbCategory(val context: Context) : Services() {
    private val db = AppDB.getInstance(context)
    companion object {
        const val TAG = "DB_CATEGORIES"
        const val TABLE_NAME = "table_categories"
        const val PK_KEY = "pk_category"
    }

    fun disable(jsonData: JSONObject,
            onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityCategory(json)
        Log.i(TAG, "disable(): $entityServer")

        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        var entity: EntityCategory? = null
        if (request != null) {
            val data: Any? = request[0].entity
            // The pending entity is used only when it is an EntityCategory; any other type leaves
            // entity null, so the database lookup below runs instead.
            if (data is EntityCategory) entity = data
        }

        if (entity == null) {
            entity = db.daoCategories().get(entityServer.pk_category)
        }
        if (entity != null) {
            // Soft delete: the row stays in the table with deleted set to 1 and is written back
            // through updateCategory.
            entity.deleted = 1
            db.updateCategory(entity)
        }
        // The callback runs even when neither the pending request nor the table had the category.
        onCallback()
    }

    fun insert(jsonData: JSONObject,
            onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityCategory(json)
        Log.i(TAG, "insert(): $entityServer")

        //Obtenemos la informacion local
        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        if (request != null) {
            // The pending request's entity is the local copy that the server version is merged
            // into; without a pending request, the server row is inserted as a new category.
            val entityLocal = request[0].entity as EntityCategory
            db.updateCategory(entityServer, entityLocal)
        } else {
            db.insertCategory(entityServer)
        }
        onCallback()
    }


    fun update(jsonData: JSONObject,
            onCallback: () -> Unit) {

        val requestId = getString(jsonData, "request_id")
        val json = getJsonObject(jsonData, TABLE_NAME)
        val entityServer = EntityCategory(json)
        Log.i(TAG, "update(): $entityServer")

        val request: List<ModelRequest>? = PendingRequest.get(requestId)
        if (request != null) {
            val entityLocal = request[0].entity as EntityCategory
            db.updateCategory(entityServer, entityLocal)
        } else {
            // With no pending request, the update falls back to the stored row with the server's
            // pk_category. If none exists, the category is inserted, so an update for an unknown
            // category still creates it.
            val entity = db.daoCategories().get(entityServer.pk_category)
            if (entity != null) {
                db.updateCategory(entityServer, entity)
            } else {
                db.insertCategory(entityServer)
            }
        }
        onCallback()
    }
}
