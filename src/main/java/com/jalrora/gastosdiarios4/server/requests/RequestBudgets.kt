package com.jalrora.gastosdiarios4.server.requests

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

/**
 * Sends HTTPS requests related to subscription budgets.
 *
 * - Create (insert) new budget server record
 * - Update server budget
 * - Delete a server budget by its id
 */
class RequestBudgets(val context: Context) : Services() {

    /**
     * Local database used to reread related rows and to write back server values.
     */
    private val db = AppDB.getInstance(context)


    companion object {
        const val TAG = "REQUEST_BUDGETS"
        val URL get() = "${Services.URL_ROOT}/table-budgets"
    }

    // -----------------------------------------------------------------------------
    // METHODS
    // -----------------------------------------------------------------------------

    /**Get a JSON object with the data to be sent packed.
     * This is used only for Insert and Update procedures.*/
    fun getParamsBudget(event: String, request: String, budget: EntityBudget): JSONObject {

        // Refresh relationship
        var account = db.daoAccounts().get(budget.fk_account)
        // Related rows are reread from the database by the budget's foreign keys, so the pending
        // flags are current and not those of stale copies; each may be null.
        var category = db.daoCategories().get(budget.fk_category)
        var subcategory = db.daoSubcategories().get(budget.fk_subcategory)

        // Get json pending relationship objects
        val pendings = JSONObject()

        // Fill pendings json object
        if (account?.server_insert == 1) {
            // With a null account the safe call yields null, which never equals 1, so a missing
            // row is simply not attached.
            pendings.put("table_accounts", account.getJson(request))
        }
        if (category?.server_insert == 1) {
            pendings.put("table_categories", category.getJson(request))
        }
        if (subcategory?.server_insert == 1) {
            // Subcategory JSON is built with the same request type plus a false flag, like the
            // budget record below.
            pendings.put("table_subcategories", subcategory.getJson(request, false))
        }

        // Get budget json pending
        val record = JSONObject()
        // The budget itself always goes under "record"; related rows only go under "pendings".
        record.put("record", budget.getJson(request, false))

        // Check if pendings is no empty and attach to json response
        if (pendings.length() > 0) {
            // "pendings" is added only when at least one related row still has server_insert == 1,
            // so an empty object is never sent.
            record.put("pendings", pendings)
        }

        // Get data packages
        return getParams(event, record)
    }

    /**Sync the local server insert with the server response.*/
    private fun syncLocal(
        entityLocal: EntityBudget,
        response: JSONObject,
        success: Boolean,
        listener: OnFinished
    ) {

        // Log
        Log.i(TAG, "syncLocal()")

        // If response is OK, replace local values for serverValues
        if (success) {

            // Get json parts
            val data = getJsonObject(response, "data")
            // The server returns the budget and any synced related rows side by side under "data".
            val jsonBudget = getJsonObject(data, "table_budgets")

            // Get object from json response
            val entityServer = EntityBudget(jsonBudget)

            // Sync Account, Category and Subcategory
            syncAccount(entityLocal, data)
            // Related rows are synced before the budget row takes the server values, and each
            // looks up its local row by entityLocal's foreign keys.
            syncCategory(entityLocal, data)
            syncSubcategory(entityLocal, data)

            // Update entityLocal with entityServer values.
            db.updateBudget(entityServer, entityLocal)
        }

        // Invoke callback
        listener.onFinish(success, getMessage(response))
    }

    /**Delete budget from local database to sync with server.*/
    internal fun deleteLocal(
        budgetLocal: EntityBudget,
        date: String?,
        success: () -> (Unit)
    ) {
        // Receives the budget and a date from the shared delete flow; success runs once DbDelete
        // has finished.
        Log.i(TAG, "deleteLocal()")
        DbDelete(context).budget(budgetLocal, date, success)
    }

    /**Set params for DELETE by server ID.*/
    private fun getParamsDelete(budget: EntityBudget): JSONObject {
        val params = JSONObject().put("event", "budget-delete")
        val record = JSONObject()
        // Both ids must be set: a null pk_budget or fk_user throws here before any request is
        // sent.
        record.put("id", budget.pk_budget!!)
        record.put("fk_user", budget.fk_user!!)
        // The subscription key comes from local state, not from the budget.
        record.put("fk_subscription", DbQuery(context).getFkSubscription())
        params.put("data", record)
        return params
    }

    /**Delete a server budget by its ID.*/
    fun delete(
        budget: EntityBudget,
        listener: OnFinished
    ) {
        // Log
        Log.i(TAG, "delete()")
        // The shared delete flow builds the body with getParamsDelete and removes the local row
        // through deleteLocal.
        delete(
            context,
            URL,
            budget,
            { budget -> getParamsDelete(budget) },
            { budgetLocal, date, success -> deleteLocal(budgetLocal, date, success) },
            listener,
        )
    }

    /**Send an update budget server request.*/
    fun update(
        budget: EntityBudget,
        listener: OnFinished
    ) {

        // Log
        Log.i(TAG, "update()")

        // Get json object to be packed
        val paramsBudget = getParamsBudget("budget-update", "update", budget)

        // Send request
        send(
            context,
            URL,
            paramsBudget,
            { response, success -> syncLocal(budget, response, success, listener) },
            listener
        )
    }

    /**Send an insert budget server request.*/
    fun insert(
        budget: EntityBudget,
        listener: OnFinished
    ) {

        // Log
        Log.i(TAG, "insert()")

        // Get json object to be packed
        val paramsBudget = getParamsBudget("budget-insert", "insert", budget)

        // Send request
        send(
            context,
            URL,
            paramsBudget,
            { response, success -> syncLocal(budget, response, success, listener) },
            listener
        )
    }

    /**Bind the budget relationships with their server created IDs. This is safe for syncing local
     * and server ids.*/
    private fun syncAccount(entityLocal: EntityBudget, data: JSONObject) {

        // Log
        Log.i(TAG, "syncAccount()")

        // Get json and entity
        val jsonAccount = getJsonObject(data, "table_accounts")
        // The local row is looked up before the response is checked; null means no local row with
        // that foreign key.
        val entityLocalAccount = db.daoAccounts().get(entityLocal.fk_account)

        // Check if the data contains an account to sync
        if (jsonAccount.length() > 0) {
            // An empty "table_accounts" object means the server sent no account, so the local one
            // stays untouched.
            val entityServerAccount = EntityAccount(jsonAccount)

            // Sync local with server id
            if (entityLocalAccount != null) {
                db.updateAccount(entityServerAccount, entityLocalAccount)
                Log.i(TAG, "Account updated!")
            } else {
                // With no local row the server account is inserted rather than merged.
                db.insertAccount(entityServerAccount)
                Log.i(TAG, "Account inserted!")
            }
        } else {
            Log.i(TAG, "No account to sync!")
        }
    }

    /**Bind the budget relationships with their server created IDs. This is safe for syncing local
     * and server ids.*/
    private fun syncCategory(entityLocal: EntityBudget, data: JSONObject) {

        // Log
        Log.i(TAG, "syncCategory()")

        // Get json and entity
        val jsonCategory = getJsonObject(data, "table_categories")
        // Null when no local category has the budget's fk_category.
        val entityLocalCategory = db.daoCategories().get(entityLocal.fk_category)

        // Check if the data contains categories to sync
        if (jsonCategory.length() > 0) {
            val entityServerCategory = EntityCategory(jsonCategory)

            // Sync local with server id
            if (entityLocalCategory != null) {
                db.updateCategory(entityServerCategory, entityLocalCategory)
                Log.i(TAG, "Category updated!")
            } else {
                // With no local row the server category is inserted rather than merged.
                db.insertCategory(entityServerCategory)
                Log.i(TAG, "Category inserted!")
            }
        } else {
            Log.i(TAG, "No category to sync!")
        }
    }

    /**Bind the budget relationships with their server created IDs. This is safe for syncing local
     * and server ids.*/
    private fun syncSubcategory(entityLocal: EntityBudget, data: JSONObject) {

        // Log
        Log.i(TAG, "syncSubcategory()")

        // Get json and entity
        val jsonSubcategory = getJsonObject(data, "table_subcategories")
        // Null when no local subcategory has the budget's fk_subcategory.
        val entityLocalSubcategory = db.daoSubcategories().get(entityLocal.fk_subcategory)

        // Check if the data contains Subcategory to sync
        if (jsonSubcategory.length() > 0) {
            val entityServerSubcategory = EntitySubCategory(jsonSubcategory)

            // Sync local with server id
            if (entityLocalSubcategory != null) {
                db.updateSubcategory(entityServerSubcategory, entityLocalSubcategory)
                Log.i(TAG, "Subcategory updated!")
            } else {
                // With no local row the server subcategory is inserted rather than merged.
                db.insertSubcategory(entityServerSubcategory)
                Log.i(TAG, "Subcategory inserted!")
            }
        } else {
            Log.i(TAG, "No subcategory to sync!")
        }
    }
}
