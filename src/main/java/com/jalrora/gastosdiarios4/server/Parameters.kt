/*
 * Builds JSON payloads from the local database for exchange with the server. getJsonData always
 * adds eleven table arrays, each produced by DbJson for the given task through getJsonArray. When
 * the task is "update", it first adds the user account, preference and subscription objects and
 * the cards array. getMarkedForDelete passes through the DbJson list of rows marked for deletion.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.functions.DbJson
import org.json.JSONArray
import org.json.JSONObject

class Parameters(val context: Context): Services() {
    companion object{
        const val TAG = "PARAMETERS"
        const val DATA_INSERT = "data_insert"
        const val DATA_UPDATE = "data_update"
        const val DATA_DELETE = "data_delete"
    }

    private val dbJson = DbJson(context)
    private val dbQuery = DbQuery(context)

    /**
     * Maps a table name to its DbJson getter and passes the task through. An unknown name yields
     * an empty array instead of an error.
     */
    private fun getJsonArray(task: String, table: String): JSONArray {
        return when(table) {
            "table_pictures"-> dbJson.getPictures(task)
            "table_cards"-> dbJson.getCards(task)
            "table_frequent_operations"-> dbJson.getFrequentOperations(task)
            "table_categories"-> dbJson.getCategories(task)
            "table_subcategories"-> dbJson.getSubcategories(task)
            "table_debts"-> dbJson.getDebts(task)
            "table_goals"-> dbJson.getGoals(task)
            "table_budgets"-> dbJson.getBudgets(task)
            "table_goals_records"-> dbJson.getGoalsRecords(task)
            "table_debts_records"-> dbJson.getDebtsRecords(task)
            "table_accounts"-> dbJson.getAccounts(task)
            "table_movements"-> dbJson.getMovements(task)
            else-> JSONArray()
        }
    }

    fun getJsonData(task: String): JSONObject {
        val jsonObject = JSONObject()
        when(task) {
            "update" -> {
                // Any of these can be null; putting a null value into an org.json JSONObject
                // removes the key, so a missing user leaves "user_accounts" out entirely.
                val entityUser = dbQuery.entityUser
                val entityPreference = dbQuery.entityPreference
                val entitySubscription = dbQuery.entitySubscription

                jsonObject.put("user_accounts", entityUser?.getJson("update"))
                jsonObject.put("user_preferences", entityPreference?.getJson("update"))
                jsonObject.put("user_subscriptions", entitySubscription?.getJson("update"))
                // Cards are included only for "update"; the arrays below are added for every task,
                // including unrecognised ones.
                jsonObject.put("table_cards", getJsonArray(task, "table_cards"))
            }
        }

        // The key names here must match the cases in getJsonArray, or the payload gets an empty
        // array for that table.
        jsonObject.put("table_accounts", getJsonArray(task, "table_accounts"))
        jsonObject.put("table_categories", getJsonArray(task, "table_categories"))
        jsonObject.put("table_subcategories", getJsonArray(task, "table_subcategories"))
        jsonObject.put("table_budgets", getJsonArray(task, "table_budgets"))
        jsonObject.put("table_debts", getJsonArray(task, "table_debts"))
        jsonObject.put("table_debts_records", getJsonArray(task, "table_debts_records"))
        jsonObject.put("table_frequent_operations", getJsonArray(task, "table_frequent_operations"))
        jsonObject.put("table_goals", getJsonArray(task, "table_goals"))
        jsonObject.put("table_goals_records", getJsonArray(task, "table_goals_records"))
        jsonObject.put("table_movements", getJsonArray(task, "table_movements"))
        jsonObject.put("table_pictures", getJsonArray(task, "table_pictures"))

        return jsonObject
    }

    fun getMarkedForDelete(): JSONArray {
        return dbJson.getMarkedForDelete()
    }
}
