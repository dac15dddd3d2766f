/*
 * Sends a batch of locally stored movements to the server, along with the accounts, categories,
 * subcategories and frequent operations they reference. It then writes the rows the server returns
 * back into the local Room database. send builds the request body through getParams and
 * getJsonData, which gather each referenced table from the DAOs, and posts it through
 * RequestManager. On a response, updateRecords applies the returned tables in a fixed order, each
 * step starting the next from its OnProcessed callback. existUnsavedRecord then reports the final
 * result, and every step shares the single room handle.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.Room
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The user and subscription ids are written into every request, and fk_user is also compared
 * against the server's unsaved-records reply.
 */
class RequestUnsavedMovements(
    private val context: Context,
    private val fk_user: Int,
    private val fk_subscription: Int
) : Services() {

    companion object {
        private const val TAG = "REQUEST_UNSAVED"
        /**
         * Each returned row carries this key, and its value is used to find the local row that the
         * row replaces.
         */
        private const val PK_LOCAL = "pk_local"
    }

    /**
     * Opened once per instance from the constructor context; every lookup and update below goes
     * through it.
     */
    private val room: Room = Room.database(context)

    /**
     * Reports true only when the "user_unsaved_records" object holds the same fk_user this
     * instance was built with; for example, a reply of 7 for user 5 reports false. The message is
     * always empty.
     */
    private fun existUnsavedRecord(jsonData: JSONObject, listener: OnFinished) {
        val dataBase = getJsonObject(jsonData, "user_unsaved_records")
        val fkUser = getInt(dataBase, "fk_user")
        if (fkUser == fk_user) {
            listener.onFinish(true, "")
        } else {
            listener.onFinish(false, "")
        }
    }

    /**
     * Looks up each distinct fk_account only once, so movements with accounts 3, 3 and 5 cause two
     * lookups and at most two entries. Ids with no local row are silently left out of the table.
     */
    private fun getAccounts(listMovements: List<EntityMovement>) : JSONArray {
        val idAccounts = listMovements.map { it.fk_account }.distinct()
        val tableAccounts = JSONArray()
        for (item in idAccounts) {
            val entity = room.DaoAccounts().get(item)
            if (entity != null) {
                val json = entity.getJson("json_update")
                tableAccounts.put(json)
            }
        }
        return tableAccounts
    }

    /**
     * Follows the same dedupe-and-lookup pattern as getAccounts, keyed by fk_category.
     */
    private fun getCategories(listMovements: List<EntityMovement>) : JSONArray {
        val idCategories = listMovements.map { it.fk_category }.distinct()
        val tableCategories = JSONArray()
        for (item in idCategories) {
            val entity = room.DaoCategories().get(item)
            if (entity != null) {
                val json = entity.getJson("json_update")
                tableCategories.put(json)
            }
        }
        return tableCategories
    }

    /**
     * Follows the same dedupe-and-lookup pattern, keyed by fk_frequent_operation.
     */
    private fun getFrequentOperations(listMovements: List<EntityMovement>) : JSONArray {
        val idFrequentOperations = listMovements.map { it.fk_frequent_operation }.distinct()
        val tableFrequentOperations = JSONArray()
        for (item in idFrequentOperations) {
            val entity = room.DaoFrequentOperations().get(item)
            if (entity != null) {
                val json = entity.getJson("json_update", false)
                tableFrequentOperations.put(json)
            }
        }
        return tableFrequentOperations
    }

    /**
     * If any put throws, the exception is captured and the object is returned with only the keys
     * added before the failure. The caller therefore always gets an object, though it may be
     * incomplete.
     */
    private fun getJsonData(listMovements: List<EntityMovement>) : JSONObject {
        val data  = JSONObject()
        try {
            data.put("get", "unsaved_movements")
            data.put("fk_user",fk_user)
            data.put("fk_subscription",fk_subscription)
            data.put("table_accounts", getAccounts(listMovements))
            data.put("table_categories", getCategories(listMovements))
            data.put("table_subcategories", getSubcategories(listMovements))
            data.put("table_frequent_operations", getFrequentOperations(listMovements))
            data.put("table_movements", getMovements(listMovements))
        } catch (e: JSONException) {
            this.captureException("REQUEST_UNSAVED", e,"RequestMovement.getJsonData()")
        }
        return data
    }

    /**
     * Adds one entry per list item, with no dedupe or lookup, unlike the referenced tables.
     */
    private fun getMovements(listMovements: List<EntityMovement>) : JSONArray {
        val jsonArray = JSONArray()
        for (item in listMovements) {
            val json = item.getJson("json_update", "", false, null, null)
            jsonArray.put(json)
        }
        return jsonArray
    }

    /**
     * Wraps the payload from getJsonData in the request envelope that send posts.
     */
    private fun getParams(listMovements: List<EntityMovement>) : JSONObject {
        val params = JSONObject()
        try {
            params.put("type_request", "json_update")
            params.put("server", "MAIN")
            params.put("data", getJsonData(listMovements))
        } catch (e: JSONException) {
            this.captureException("ROOM_DATABASE", e, "RequestMovement.getParams()")
        }
        return params
    }

    /**
     * Follows the same dedupe-and-lookup pattern, keyed by fk_subcategory.
     */
    private fun getSubcategories(listMovements: List<EntityMovement>) : JSONArray {
        val idSubcategories = listMovements.map { it.fk_subcategory }.distinct()
        val tableSubcategories = JSONArray()
        for (item in idSubcategories) {
            val entity = room.DaoSubcategories().get(item)
            if (entity != null) {
                val json = entity.getJson("json_update", false)
                tableSubcategories.put(json)
            }
        }
        return tableSubcategories
    }

    /**
     * Rebuilds an entity from each returned JSON entry and passes it, with the stored row found by
     * pk_local, to room.updateAccount. Entries whose pk_local matches no local row are skipped.
     * onEnd runs once after the loop, even when the array is empty, and that call is what advances
     * the chain in updateRecords.
     */
    private fun updateAccounts(jsonData: JSONObject, listener: OnProcessed) {
        val accounts = getArray(jsonData, "table_accounts")
        val size = accounts.length()

        for (i in 0 until size) {
            val jsonAccount = getJsonObject(accounts, i)
            val pkLocal = getInt(jsonAccount, PK_LOCAL)
            val newAccount = EntityAccount(jsonAccount)
            val oldAccount = room.DaoAccounts().get(pkLocal)
            oldAccount?.let {
                room.updateAccount(newAccount, oldAccount)
            }
        }
        listener.onEnd()
    }

    /**
     * Follows the same per-entry pattern as updateAccounts, for the "table_categories" array.
     */
    private fun updateCategories(jsonData: JSONObject, listener: OnProcessed) {
        val categories = getArray(jsonData, "table_categories")
        val size = categories.length()

        for (i in 0 until size) {
            val jsonCategory = getJsonObject(categories, i)
            val pkLocal = getInt(jsonCategory, PK_LOCAL)
            val newCategory = EntityCategory(jsonCategory)
            val oldCategory = room.DaoCategories().get(pkLocal)
            oldCategory?.let {
                room.updateCategory(newCategory, oldCategory)
            }
        }
        listener.onEnd()
    }

    /**
     * Follows the same per-entry pattern as updateAccounts, for the "table_frequent_operations"
     * array.
     */
    private fun updateFrequentOperations(jsonData: JSONObject, listener: OnProcessed) {
        val operations = getArray(jsonData, "table_frequent_operations")
        val size = operations.length()

        for (i in 0 until size) {
            val jsonOperation = getJsonObject(operations, i)
            val pkLocal = getInt(jsonOperation, PK_LOCAL)
            val newOperation = EntityFrequentOperation(jsonOperation)
            val oldOperation = room.DaoFrequentOperations().get(pkLocal)
            oldOperation?.let {
                room.updateFrequentOperation(newOperation, oldOperation)
            }
        }
        listener.onEnd()
    }

    /**
     * Follows the same per-entry pattern, except that the entity is built with the extra false
     * argument that EntityMovement takes.
     */
    private fun updateMovements(jsonData: JSONObject, listener: OnProcessed) {
        val movements = getArray(jsonData, "table_movements")
        val size = movements.length()

        for (i in 0 until size) {
            val jsonMovement = getJsonObject(movements, i)
            val pkLocal = getInt(jsonMovement, PK_LOCAL)
            val newMovement = EntityMovement(jsonMovement, false)
            val oldMovement = room.DaoMovements().get(pkLocal)
            oldMovement?.let {
                room.updateMovement(newMovement, oldMovement)
            }
        }
        listener.onEnd()
    }

    // Applies the returned tables one after another, then checks for unsaved records.
    private fun updateRecords(response: JSONObject, listener: OnFinished) {
        // Every step reads from this one object. The nesting means each table is applied only
        // after the previous update has called onEnd, so the order of the calls is the order of
        // the writes.
        val data = getJsonObject(response, "data")
        updateAccounts(data, OnProcessed {
            updateCategories(data, OnProcessed {
                updateSubcategories(data, OnProcessed {
                    updateFrequentOperations(data, OnProcessed {
                        updateMovements(data, OnProcessed {
                            existUnsavedRecord(data, OnFinished { isSuccessful, message ->
                                listener.onFinish(isSuccessful, message)
                            })
                        })
                    })
                })
            })
        })
    }

    /**
     * Follows the same per-entry pattern as updateAccounts, for the "table_subcategories" array.
     */
    private fun updateSubcategories(jsonData: JSONObject, listener: OnProcessed) {
        val subcategories = getArray(jsonData, "table_subcategories")
        val size = subcategories.length()

        for (i in 0 until size) {
            val jsonSubcategory = getJsonObject(subcategories, i)
            val pkLocal = getInt(jsonSubcategory, PK_LOCAL)
            val newSubcategory = EntitySubCategory(jsonSubcategory)
            val oldSubcategory = room.DaoSubcategories().get(pkLocal)
            oldSubcategory?.let {
                room.updateSubcategory(newSubcategory, oldSubcategory)
            }
        }
        listener.onEnd()
    }

    /**
     * Each path through this method ends in exactly one listener.onFinish call, with false on
     * refusal, timeout or error.
     */
    fun send(listMovements: List<EntityMovement>, listener: OnFinished) {
        Log.i(TAG, "requestInsert()")
        // When canSendRequest refuses, no request is made and the listener immediately receives
        // false.
        if (this.canSendRequest(context)) {
            // 20000 is passed as the timeout. The three lambdas that follow handle the response,
            // the timeout and the error, in that order.
            RequestManager(context).insert(getParams(listMovements), 20000,
                { response, _, _ ->
                    val data = getJsonObject(response, "data")
                    // updateRecords reads a further "data" object from what it is given, so the
                    // tables are taken from response.data.data.
                    updateRecords(data, OnFinished { isSuccessful, message ->
                        listener.onFinish(isSuccessful, message)
                    })
                },
                {
                    listener.onFinish(false, "requestInsert() -> timeOut")
                },
                { error ->
                    listener.onFinish(false, "requestInsert(): $error")
                }
            )
        } else {
            listener.onFinish(false, "RequestMovement.requestInsert()")
        }
    }
}
