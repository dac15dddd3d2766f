package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

/**
 * Sends HTTPS requests related to subscription categories.
 *
 * - Create (insert) new category server record
 * - Modify an existent server categories
 * - Disable a category by server id
 */
class RequestCategories(val context: Context) : Services() {

    companion object {
        const val TAG = "REQUEST_CATEGORIES"
        val URL get() = "${Services.URL_ROOT}/table-categories"
    }

    private val db = AppDB.getInstance(context)

    /**Sync the local server insert with the server response.*/
    private fun syncLocal(
        entityLocal: EntityCategory,
        response: JSONObject,
        success: Boolean,
        listener: OnFinished
    ) {

        // Log
        Log.i(TAG, "syncLocal()")

        // If response is OK, replace local values for serverValues
        if (success) {

            // Get json object from response
            val data = getJsonObject(response, "data")
            // Insert, update and disable all read the category back from "data.table_categories".
            val jsonSubCategory = getJsonObject(data, "table_categories")

            // Get object from json response
            val entityServer = EntityCategory(jsonSubCategory)

            // Update entityLocal with entityServer values.
            db.updateCategory(entityServer, entityLocal)
        }

        // Invoke callback
        listener.onFinish(success, getMessage(response))
    }

    /**Disable a category by its ID.*/
    fun disable(
        category: EntityCategory,
        listener: OnFinished
    ) {

        // Log
        Log.i(TAG, "disable()")

        // Fill jsonObject
        val record = JSONObject()
        // Only ids are sent; a null pk_category or fk_user throws here before any request.
        record.put("pk_category", category.pk_category!!)
        record.put("fk_user", category.fk_user!!)
        // The disable response is synced through the same syncLocal as insert and update.
        val params = getParams("category-disable", record)

        // Send request
        send(
            context,
            URL,
            params,
            { response, success -> syncLocal(category, response, success, listener) },
            listener
        )
    }

    /**Send an update category server request.*/
    fun update(
        category: EntityCategory,
        listener: OnFinished
    ) {

        // Log
        Log.i(TAG, "update()")

        // Get json object to be packed
        val record = JSONObject()
        // The request type passed to getJson differs between update and insert.
        record.put("record", category.getJson("update"))
        val params = getParams("category-update", record)

        // Send request
        send(
            context,
            URL,
            params,
            { response, success -> syncLocal(category, response, success, listener) },
            listener
        )
    }

    /**Send an insert category server request.*/
    fun insert(
        category: EntityCategory,
        listener: OnFinished
    ) {

        // Log
        Log.i(TAG, "insert()")

        // Get json object to be packed
        val record = JSONObject()
        record.put("record", category.getJson("insert"))
        val params = getParams("category-insert", record)

        // Send request
        send(
            context,
            URL,
            params,
            { response, success -> syncLocal(category, response, success, listener) },
            listener
        )
    }
}
