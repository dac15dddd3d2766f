/*
 * Turns local rows that still need syncing into JSONArray payloads, with one method per table.
 * Each table method takes a mode string: "insert" reads the DAO's pending-insert list, "update"
 * reads its pending-update list, and any other value gives an empty array. Every row is serialized
 * with getJson("update", ...). For tables whose getJson takes a second flag, that flag is true
 * only for the update list. getCards has no insert mode and getMarkedForDelete takes no mode. The
 * methods share only the database handle and can be called in any order.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONArray
import org.json.JSONObject

/******************************************************************************/
/* Esta clase toma las entidades del Base de Datos interno y las convierte a  */
/* pares Key/Value para posteriormente convertirlas a JSON.                   */
/******************************************************************************/

class DbJson(context: Context): Services() {
    private val TAG = "DB_JSON"
    /**
     * Every method queries this instance directly, so each call runs the DAO reads on the calling
     * thread.
     */
    private val database = AppDB.getInstance(context)

    //Converts the entities to a JSONArray
    fun getAccounts(get: String): JSONArray {
        Log.i(TAG, "getAccounts()")

        // Modes are matched exactly and are case-sensitive. "Insert" or "" falls to else, and the
        // method returns an empty array, which serializes as "[]".
        val entities = when (get) {
            "insert" -> {
                database.daoAccounts().getListSyncInsert()
            }
            "update" -> {
                database.daoAccounts().getListSyncUpdate()
            }
            else -> {
                emptyList()
            }
        }

        val json : MutableList<JSONObject> = arrayListOf()
        // The argument is "update" for both modes, so get decides only which rows are picked, not
        // how getJson is called.
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update")
            json.add(jsonObject)
        }

        // Rows appear in the array in the order the DAO list returned them.
        return JSONArray(json)
    }
    fun getBudgets(get: String): JSONArray {
        Log.i(TAG, "getBudgets()")

        // The Pair carries the rows together with the flag passed to getJson: false for the insert
        // list and true for the update list. For example, getBudgets("update") with two pending
        // rows returns a two-element array, each element built by getJson("update", true).
        val pair = when (get) {
            "insert" -> {
                Pair(database.daoBudgets().getListSyncInsert(), false)
            }
            "update" -> {
                Pair(database.daoBudgets().getListSyncUpdate(), true)
            }
            else -> {
                Pair(emptyList(), false)
            }
        }

        val entities = pair.first
        val synchronizedEntity = pair.second
        val json : MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", synchronizedEntity)
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    // User cards have no insert list: the server gives them their keys with the defaults, and the
    // update task sends the cards it has (server_insert 0) that are still flagged server_update.
    fun getCards(get: String): JSONArray {
        Log.i(TAG, "getCards()")

        // Any mode other than "update", including "insert", gives an empty array.
        val entities = when (get) {
            "update" -> {
                // The filter runs in memory over every card the DAO returns. For example, a card
                // with server_insert 1 and server_update 1 is left out.
                database.daoUserCards().getList().filter { it.server_insert == 0 && it.server_update == 1 }
            }
            else -> {
                emptyList()
            }
        }

        val json : MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update")
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getCategories(get: String): JSONArray {
        Log.i(TAG, "getCategories()")

        val entities = when (get) {
            "insert" -> {
                database.daoCategories().getListSyncInsert()
            }
            "update" -> {
                database.daoCategories().getListSyncUpdate()
            }
            else -> {
                emptyList()
            }
        }

        val json : MutableList<JSONObject> = arrayListOf()
        // Categories, like accounts and pictures, use the one-argument getJson, so no flag is
        // passed whichever list was read.
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update")
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getDebts(get: String): JSONArray {
        Log.i(TAG, "getDebts()")

        val pair = when (get) {
            "insert" -> {
                Pair(database.daoDebts().getListSyncInsert(), false)
            }
            "update" -> {
                // As with budgets, only the update list gets true.
                Pair(database.daoDebts().getListSyncUpdate(), true)
            }
            else -> {
                Pair(emptyList(), false)
            }
        }

        val entities = pair.first
        val synchronizedEntity = pair.second
        val json: MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", synchronizedEntity)
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getDebtsRecords(get: String): JSONArray {
        Log.i(TAG, "getDebtsRecords()")

        val pair = when (get) {
            "insert" -> {
                Pair(database.daoDebtsRecords().getListSyncInsert(), false)
            }
            "update" -> {
                Pair(database.daoDebtsRecords().getListSyncUpdate(), true)
            }
            else -> {
                Pair(emptyList(), false)
            }
        }

        val entities = pair.first
        val synchronizedEntity = pair.second
        val json: MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", synchronizedEntity)
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getFrequentOperations(get: String): JSONArray {
        Log.i(TAG, "getFrequentOperations()")

        val pair = when (get) {
            "insert" -> {
                Pair(database.daoFrequentOperations().getListSyncInsert(), false)
            }
            "update" -> {
                Pair(database.daoFrequentOperations().getListSyncUpdate(), true)
            }
            else -> {
                Pair(emptyList(), false)
            }
        }

        val entities = pair.first
        val synchronizedEntity = pair.second
        val json : MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", synchronizedEntity)
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getGoals(get: String): JSONArray {
        Log.i(TAG, "getGoals()")

        val pair = when (get) {
            "insert" -> {
                Pair(database.daoGoals().getListSyncInsert(), false)
            }
            "update" -> {
                Pair(database.daoGoals().getListSyncUpdate(), true)
            }
            else -> {
                Pair(emptyList(), false)
            }
        }

        val entities = pair.first
        val synchronizedEntity = pair.second
        val json : MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", synchronizedEntity)
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getGoalsRecords(get: String): JSONArray {
        Log.i(TAG, "getGoalsRecords()")

        val pair = when (get) {
            "insert" -> {
                Pair(database.daoGoalsRecords().getListSyncInsert(), false)
            }
            "update" -> {
                Pair(database.daoGoalsRecords().getListSyncUpdate(), true)
            }
            else -> {
                Pair(emptyList(), false)
            }
        }

        val entities = pair.first
        val synchronizedEntity = pair.second
        val json: MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", synchronizedEntity)
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getMarkedForDelete(): JSONArray {
        Log.i(TAG, "getMarkedForDelete()")

        // There is no mode here: this always reads the DAO's pending-delete list.
        val entities = database.daoMarkedForDelete().getListSyncDelete()

        val json: MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", false)
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getMovements(get: String): JSONArray {
        Log.i(TAG, "getMovements()")

        val pair = when (get) {
            "insert" -> {
                Pair(database.daoMovements().getListSyncInsert(), false)
            }
            "update" -> {
                Pair(database.daoMovements().getListSyncUpdate(), true)
            }
            else -> {
                Pair(emptyList(), false)
            }
        }

        val entities = pair.first
        val synchronizedEntity = pair.second
        val json: MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", synchronizedEntity)
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getPictures(get: String): JSONArray {
        Log.i(TAG, "getPictures()")

        val entities = when (get) {
            "insert" -> {
                database.daoPictures().getListSyncInsert()
            }
            "update" -> {
                database.daoPictures().getListSyncUpdate()
            }
            else -> {
                emptyList()
            }
        }

        val json : MutableList<JSONObject> = arrayListOf()
        // Pictures pass no flag, matching accounts and categories.
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update")
            json.add(jsonObject)
        }

        return JSONArray(json)
    }
    fun getSubcategories(get: String): JSONArray {
        Log.i(TAG, "getSubcategories()")

        val pair = when (get) {
            "insert" -> {
                Pair(database.daoSubcategories().getListSyncInsert(), false)
            }
            "update" -> {
                Pair(database.daoSubcategories().getListSyncUpdate(), true)
            }
            else -> {
                Pair(emptyList(), false)
            }
        }

        val entities = pair.first
        val synchronizedEntity = pair.second
        val json: MutableList<JSONObject> = arrayListOf()
        entities.forEach {entity ->
            val jsonObject = entity.getJson("update", synchronizedEntity)
            json.add(jsonObject)
        }

        // Each call queries the database again, so two calls can return different arrays if rows
        // changed between them.
        return JSONArray(json)
    }
}
