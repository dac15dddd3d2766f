/*
 * Collects the rows that the app database's DAOs report as pending sync and turns each into a
 * JSONArray ready to send. Each table has one method that takes a mode string: "insert" reads the
 * DAO's insert list, "update" reads its update list, and any other string gives an empty array.
 * Each row is serialized by its own getJson. For most tables a second flag is passed that is true
 * only when the update list was read. The methods share only the database handle and keep no state
 * between calls, so they can be called in any order.
 */
package com.jalrora.gastosdiarios4.database.functions

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONArray

/**
 * The context is used only to obtain the database instance. The conversion methods are added on
 * top of whatever Services supplies.
 */
class DbJson(context: Context) : Services() {

    private val TAG = "DB_JSON"
    /**
     * This is resolved once at construction, so every method of this instance reads through the
     * same database object.
     */
    private val database = AppDB.getInstance(context)

    ///  ▓▓▓
    ///  ▓▓▓   Converting data to Json
    ///  ▓▓▓
    fun getAccounts(get: String): JSONArray {
        Log.i(TAG, "getAccounts()")
        // The mode string is matched exactly and is case-sensitive. "Insert" or an empty string
        // falls to the else branch, so the method returns an empty JSONArray instead of failing.
        val list = when (get) {
            "insert" -> database.daoAccounts().getListSyncInsert()
            "update" -> database.daoAccounts().getListSyncUpdate()
            else -> listOf()
        }
        // Accounts use the one-argument getJson. Budgets and most other tables also pass the
        // summands flag.
        return JSONArray(list.map { it.getJson("update") })
    }
    fun getBudgets(get: String): JSONArray {
        Log.i(TAG, "getBudgets()")
        // This destructures a Pair of the rows to send and the flag for getJson. For example,
        // "update" gives the update list with summands = true, and "insert" gives the insert list
        // with false.
        val (list, summands) = when (get) {
            "insert" -> database.daoBudgets().getListSyncInsert() to false
            "update" -> database.daoBudgets().getListSyncUpdate() to true
            else -> emptyList<EntityBudget>() to false
        }
        return JSONArray(list.map { it.getJson("update", summands) })
    }

    /**
     * User cards have no insert list: the server gives them their keys with the defaults, and the
     * update task sends the cards it has (server_insert 0) that are still flagged server_update.
     */
    fun getCards(get: String): JSONArray {
        Log.i(TAG, "getCards()")
        // This filter runs in memory over the whole card list rather than in a sync query. For
        // example, a card with server_insert 1 is skipped even if server_update is 1.
        val list = when (get) {
            "update" -> database.daoUserCards().getList().filter { it.server_insert == 0 && it.server_update == 1 }
            else -> listOf()
        }
        return JSONArray(list.map { it.getJson("update") })
    }

    fun getCategories(get: String): JSONArray {
        Log.i(TAG, "getCategories()")
        val list = when (get) {
            "insert" -> database.daoCategories().getListSyncInsert()
            "update" -> database.daoCategories().getListSyncUpdate()
            else -> listOf()
        }
        return JSONArray(list.map { it.getJson("update") })
    }
    fun getDebts(get: String): JSONArray {
        Log.i(TAG, "getDebts()")
        val (list, summands) = when (get) {
            "insert" -> database.daoDebts().getListSyncInsert() to false
            "update" -> database.daoDebts().getListSyncUpdate() to true
            else -> emptyList<EntityDebt>() to false
        }
        return JSONArray(list.map { it.getJson("update", summands) })
    }
    fun getDebtsRecords(get: String): JSONArray {
        Log.i(TAG, "getDebtsRecords()")
        val (list, summands) = when (get) {
            "insert" -> database.daoDebtsRecords().getListSyncInsert() to false
            "update" -> database.daoDebtsRecords().getListSyncUpdate() to true
            else -> emptyList<EntityDebtRecord>() to false
        }
        return JSONArray(list.map { it.getJson("update", summands) })
    }
    fun getFrequentOperations(get: String): JSONArray {
        Log.i(TAG, "getFrequentOperations()")
        val (list, summands) = when (get) {
            "insert" -> database.daoFrequentOperations().getListSyncInsert() to false
            "update" -> database.daoFrequentOperations().getListSyncUpdate() to true
            else -> emptyList<EntityFrequentOperation>() to false
        }
        return JSONArray(list.map { it.getJson("update", summands) })
    }
    fun getGoals(get: String): JSONArray {
        Log.i(TAG, "getGoals()")
        val (list, summands) = when (get) {
            "insert" -> database.daoGoals().getListSyncInsert() to false
            "update" -> database.daoGoals().getListSyncUpdate() to true
            else -> emptyList<EntityGoal>() to false
        }
        return JSONArray(list.map { it.getJson("update", summands) })
    }
    fun getGoalsRecords(get: String): JSONArray {
        Log.i(TAG, "getGoalsRecords()")
        val (list, summands) = when (get) {
            "insert" -> database.daoGoalsRecords().getListSyncInsert() to false
            "update" -> database.daoGoalsRecords().getListSyncUpdate() to true
            else -> emptyList<EntityGoalRecord>() to false
        }
        return JSONArray(list.map { it.getJson("update", summands) })
    }
    fun getMarkedForDelete(): JSONArray {
        Log.i(TAG, "getMarkedForDelete()")
        // This method has no mode parameter. It always reads the DAO's delete list and passes
        // false as the flag, as the insert lists of the other tables do.
        return JSONArray(database.daoMarkedForDelete().getListSyncDelete().map { it.getJson("update", false) })
    }
    fun getMovements(get: String): JSONArray {
        Log.i(TAG, "getMovements()")
        val (list, summands) = when (get) {
            "insert" -> database.daoMovements().getListSyncInsert() to false
            "update" -> database.daoMovements().getListSyncUpdate() to true
            else -> emptyList<EntityMovement>() to false
        }
        return JSONArray(list.map { it.getJson("update", summands) })
    }
    fun getPictures(get: String): JSONArray {
        Log.i(TAG, "getPictures()")
        val list = when (get) {
            "insert" -> database.daoPictures().getListSyncInsert()
            "update" -> database.daoPictures().getListSyncUpdate()
            else -> listOf()
        }
        // Pictures, like accounts and categories, are serialized without the flag.
        return JSONArray(list.map { it.getJson("update") })
    }
    fun getSubcategories(get: String): JSONArray {
        Log.i(TAG, "getSubcategories()")
        val (list, summands) = when (get) {
            "insert" -> database.daoSubcategories().getListSyncInsert() to false
            "update" -> database.daoSubcategories().getListSyncUpdate() to true
            else -> emptyList<EntitySubCategory>() to false
        }
        // As in every paired method, an unrecognised mode gives an empty list with summands false,
        // so nothing is serialized and the array is empty.
        return JSONArray(list.map { it.getJson("update", summands) })
    }
}
