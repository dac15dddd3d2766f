/*
 * Applies subcategory records to the local subcategories table via AppDB. Each method reads the
 * nested table_subcategories object and the request_id. A matching pending request supplies the
 * locally held old subcategory to reconcile against. insert and update write the new data, while
 * disable only flags a row as deleted. Each method calls its callback at the end.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.PendingRequest
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

//Process local database updates to subcategories table.
class DbSubcategory(val context: Context): Services() {
    private val db = AppDB.getInstance(context)

    /**
     * Unlike update, no local lookup happens here: without a pending request the subcategory is
     * always inserted.
     */
    fun insert(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val subcategory = EntitySubCategory(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "insert(): $subcategory")
        val listPendingRequests = PendingRequest.get(requestId)

        if (listPendingRequests != null) {
            val subcategoryOldId = listPendingRequests[0].entity as EntitySubCategory
            db.updateSubcategory(subcategory, subcategoryOldId)
        } else {
            db.insertSubcategory(subcategory)
        }
        onCallback()
    }

    fun update(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val subcategory = EntitySubCategory(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "update(): $subcategory")
        val listPendingRequests = PendingRequest.get(requestId)

        if (listPendingRequests != null) {
            val subcategoryOldId = listPendingRequests[0].entity as EntitySubCategory
            db.updateSubcategory(subcategory, subcategoryOldId)
        } else {
            val getCurrentSubcategory = db.daoSubcategories().get(subcategory.pk_subcategory)
            if(getCurrentSubcategory != null){
                db.updateSubcategory(subcategory, getCurrentSubcategory)
            }else{
                db.insertSubcategory(subcategory)
            }
        }
        onCallback()
    }

    /**
     * Only the pk of the parsed subcategory is used. The target row comes from the pending
     * request, or from the local table when there is no request or its entity is not an
     * EntitySubCategory. That row is written back with deleted set to 1. If neither source yields
     * a row, nothing is written.
     */
    fun disable(jsonData: JSONObject, onCallback: () -> Unit) {
        val requestId = getString(jsonData, "request_id")
        val subcategory = EntitySubCategory(getJsonObject(jsonData, TABLE_NAME))
        Log.i(TAG, "disable(): $subcategory")
        val listPendingRequests = PendingRequest.get(requestId)

        val updatedSubcategory = listPendingRequests?.get(0)?.entity as? EntitySubCategory
            ?: db.daoSubcategories().get(subcategory.pk_subcategory)

        if (updatedSubcategory != null) {
            updatedSubcategory.deleted = 1
            db.updateSubcategory(updatedSubcategory)
        }

        onCallback()
    }

    companion object{
        const val TAG = "DB_SUBCATEGORIES"

        const val TABLE_NAME = "table_subcategories"
        const val PK_KEY = "pk_subcategory"
    }
}
