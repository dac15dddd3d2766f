/*
 * Replaces stored records with ones supplied as JSON. execute blanks two preference strings, then
 * reset deletes every row from eleven tables, leaving users, preferences, subscriptions,
 * currencies and cards in place. Only after that are accounts and categories inserted from the
 * snapshot's "insert" object. Everything runs synchronously, and the callbacks fire after the last
 * write.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONObject

class DbReset (val context: Context): Services () {

    private val db = AppDB.getInstance(context)

    /**
     * Inicia el inserte de registros
     */
    fun execute(jsonData: JSONObject, onCallback: () -> Unit) {
        // apply() commits the preference edit asynchronously, so it may not yet be on disk when
        // the database reset starts.
        context.getPreferences().edit().run {
            putString("movements_categories", "")
            putString("agenda_categories", "")
            apply()
        }
        // Insertion runs inside reset's callback, so it always follows the deletes, and accounts
        // go in before categories.
        reset {
            // Inserta las Cuentas y las Categorías
            insertAccounts(jsonData)
            insertCategories(jsonData)
            onCallback()
        }
    }

    /**
     * Realiza un RESET de todo
     */
    fun reset(onCallback: () -> Unit) {
        db.apply {
            daoAccounts().deleteAll()
            daoBudgets().deleteAll()
            daoCategories().deleteAll()
            daoDebts().deleteAll()
            daoDebtsRecords().deleteAll()
            daoFrequentOperations().deleteAll()
            daoGoals().deleteAll()
            daoGoalsRecords().deleteAll()
            daoMovements().deleteAll()
            daoPictures().deleteAll()
            daoSubcategories().deleteAll()
        }
        onCallback()
    }

    /**
     * Crea registros de cuentas
     */
    private fun insertAccounts(jsonData: JSONObject) {
        Log.i (TAG, "insertAccounts()")
        val listForInsert = ArrayList<EntityAccount>()
        val tableAccounts = getJsonArray(getJsonObject(jsonData, "insert"), "table_accounts")
        for (index in 0 until tableAccounts.length()) {
            val entityAccount = EntityAccount(getJsonObject(tableAccounts, index))
            // Rows whose primary key is already stored are skipped rather than replaced.
            if (!db.daoAccounts().exist(entityAccount.pk_account)) {
                listForInsert.add(entityAccount)
            }
        }
        // The DAO is called once with the whole batch, and not at all when nothing is new.
        if (listForInsert.isNotEmpty()) {
            db.daoAccounts().insertAll(listForInsert)
        }
    }

    /**
     * Crea los registros de categorías
     */
    private fun insertCategories(jsonData: JSONObject) {
        Log.i (TAG, "insertCategories()")
        val listForInsert = ArrayList<EntityCategory>()
        // Categories come from the "table_categories" array next to "table_accounts" in the same
        // "insert" object and are filtered the same way, by pk_category.
        val tableCategories = getJsonArray(getJsonObject(jsonData, "insert"), "table_categories")
        for (index in 0 until tableCategories.length()) {
            val entityCategory = EntityCategory(getJsonObject(tableCategories, index))
            if (!db.daoCategories().exist(entityCategory.pk_category)) {
                listForInsert.add(entityCategory)
            }
        }
        if (listForInsert.isNotEmpty()) {
            db.daoCategories().insertAll(listForInsert)
        }
    }

    companion object {
        const val TAG = "DB_RESET"
    }
}
