/*
 * Sends subcategory inserts, updates and disables to the server, then replaces the local rows with
 * the server's copies. A request can carry the subcategory's category as a pending insert. The
 * reply may hold a server copy of that category, which syncLocal applies before the subcategory.
 * This moves the local foreign keys and the stored fk_category preference to the category's new
 * key.
 */
package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONObject

class RequestSubcategories (val context: Context): Services() {
    private val db = AppDB.getInstance(context)

    companion object {
        const val TAG = "REQUEST_SUBCATEGORIES"
        val URL get() = "${Services.URL_ROOT}/table-subcategories"
    }

    private fun getParamsSubcategory(
        event: String,
        request: String,
        entity: EntitySubCategory
    ): JSONObject {
        Log.i(TAG, "getParamsRecord()")

        // The category is attached only when its server_insert flag is 1. Otherwise category is
        // null and no pendings key is sent.
        val category = db.daoCategories().get(entity.fk_category)
            .takeIf { it?.server_insert == 1 }

        val pendings = JSONObject().apply {
            if (category != null) {
                put("table_categories", category.getJson("insert"))
            }
        }

        val jsonData = JSONObject().apply {
            put("record", entity.getJson(request, false))
            // An empty pendings object is left out of the request entirely.
            if (pendings.length() > 0) put("pendings", pendings)
        }

        return getParams(event, jsonData)
    }

    private fun syncCategory(entity: EntitySubCategory, jsonData: JSONObject) {
      Log.i(TAG, "syncCategory()")

        // An empty table_categories object leaves local categories and the preference untouched.
        val jsonCategory = getJsonObject(jsonData, "table_categories")
        val category = db.daoCategories().get(entity.fk_category)

        if (jsonCategory.length() > 0) {
            val newCategory = EntityCategory(jsonCategory)

            val message = if (category != null) {
                db.updateCategory(newCategory, category)
                "Category updated!"
            } else {
                db.insertCategory(newCategory)
                "Category inserted!"
            }

            Log.i(TAG, message)
            // Subcategories that point at the old key are moved to the server's key. For example,
            // local category 5 answered with pk_category 12 repoints every fk_category 5 to 12. If
            // no local category existed, the subcategory's own fk_category is used as the old key.
            db.daoSubcategories().syncFkCategory(category?.pk_category ?: entity.fk_category, newCategory.pk_category)

            val preferences = context.getPreferences()
            with(preferences.edit()) {
                // The preference takes the new key, and this line throws if the server category
                // has no pk_category.
                putInt("fk_category", newCategory.pk_category!!)
                apply()
            }
        } else {
            Log.i(TAG, "No category to sync!")
        }
    }

    private fun syncLocal(
        entityLocal: EntitySubCategory,
        response: JSONObject,
        success: Boolean,
        listener: OnFinished
    ) {
        Log.i(TAG, "syncLocal()")
        if (success) {
            val jsonData = getJsonObject(response, "data")
            val jsonSubcategory = getJsonObject(jsonData, "table_subcategories")
            val entityServer = EntitySubCategory(jsonSubcategory)
            // The category sync runs before the subcategory row is replaced with the server copy.
            // On failure nothing local changes, but the listener is still told.
            syncCategory(entityLocal, jsonData)
            db.updateSubcategory(entityServer, entityLocal)
        }
        listener.onFinish(success, getMessage(response))
    }

    fun disable(entity: EntitySubCategory, listener: OnFinished) {
        Log.i(TAG, "disable()")
        val jsonData = JSONObject()
        // Both keys must be set, because a null pk_subcategory or fk_user throws before anything
        // is sent.
        jsonData.put("pk_subcategory", entity.pk_subcategory!!)
        jsonData.put("fk_user", entity.fk_user!!)
        val params = getParams("subcategory-disable", jsonData)
        send(
            context,
            URL,
            params,
            { response, success -> syncLocal(entity, response, success, listener) },
            listener
        )
    }

    fun insert(entity: EntitySubCategory, listener: OnFinished) {
        Log.i(TAG, "insert()")
        val params = getParamsSubcategory("subcategory-insert", "insert", entity)
        send(
            context,
            URL,
            params,
            { response, success -> syncLocal(entity, response, success, listener) },
            listener
        )
    }

    fun update(entity: EntitySubCategory, listener: OnFinished) {
        Log.i(TAG, "update()")
        // Update differs from insert only in the event name and the request mode passed to
        // getJson.
        val params = getParamsSubcategory("subcategory-update", "update", entity)
        send(
            context,
            URL,
            params,
            { response, success -> syncLocal(entity, response, success, listener) },
            listener
        )
    }
}
