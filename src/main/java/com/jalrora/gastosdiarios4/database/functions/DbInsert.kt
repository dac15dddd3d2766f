/*
 * Turns JSON arrays from the server into entity objects and writes them into the local database,
 * one table per public method. Each array method builds one entity per element with getJsonObject,
 * may drop rows whose foreign keys are not yet in local tables or whose primary keys already
 * exist, and writes the survivors in one call. Every array method except saveCurrencies then calls
 * listener.onEnd, even for an empty array, so a caller chaining these steps keeps moving. Child
 * tables are checked against parents already stored, so categories must run before subcategories,
 * debts before debtRecords, goals before goalRecords, and categories and subcategories before
 * movements and frequentOperations. userData is the starting point: it wipes all tables and
 * counters, then stores the token, user, subscription, currencies and preference.
 */
package com.jalrora.gastosdiarios4.database.functions

import android.content.Context
import android.util.Log
import androidx.core.content.edit

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import org.json.JSONArray
import org.json.JSONObject

@Suppress("KotlinConstantConditions")
class DbInsert(val context: Context) : Services() {

    private val TAG = "DB_INSERT"
    /**
     * A single database handle from AppDB.getInstance, shared by every method here; all reads and
     * writes in this class go through it.
     */
    private val database: AppDB = AppDB.getInstance(context)

    //Clear database and preferences before insert objects
    private fun clearAllTables() {
        // Called only from userData, before anything is inserted, so a new login starts from empty
        // tables and DbCounters' stored counters are reset and cleared.
        database.clearTables()
        val preferences = DbCounters(context)
        preferences.resetPreferences()
        preferences.clear()
    }

    /**
     * The token is overwritten on every call, but fk_user_sync is written only while its stored
     * value is 0 or absent, so an existing sync user id is kept.
     */
    private fun saveToken(pk_user: Int, token: String) {
        context.getPreferences().edit {
            putString("key_token", token)
        }
        Log.i("X-TOKEN", "saveToken()")
        if (context.getPreferences().getInt("fk_user_sync", 0) == 0) {
            context.getPreferences().edit {
                putInt("fk_user_sync", pk_user)
            }
        }
    }

    fun accounts(array: JSONArray, listener: OnProcessed){
        Log.i(TAG,"DbInsert().accounts()")
        // With an empty array no database call is made, but onEnd below still fires.
        if (isEmpty(array).not()) {
            val listAccounts = mutableListOf<EntityAccount>()
            for (position in 0 until array.length()) {
                val jsonObject = getJsonObject(array, position)
                listAccounts.add(EntityAccount(jsonObject))
            }
            database.insertAccounts(listAccounts)
        }
        listener.onEnd()
    }

    fun budgets(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().budgets()")

        if (isEmpty(array).not()) {
            val listBudgets = mutableListOf<EntityBudget>()
            for (position in 0 until array.length()) {
                val jsonObject = getJsonObject(array, position)
                listBudgets.add(EntityBudget(jsonObject))
            }
            database.insertBudgets(listBudgets)
        }
        listener.onEnd()
    }

    fun categories(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().categories()")

        if (isEmpty(array).not()) {
            val listCategories = mutableListOf<EntityCategory>()
            for (i in 0 until array.length()) {
                val jsonObject = getJsonObject(array, i)
                listCategories.add(EntityCategory(jsonObject))
            }
            database.insertCategories(listCategories)
        }
        listener.onEnd()
    }

    fun debtRecords(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().debtRecords()")

        if (isEmpty(array).not()) {
            // Only debts already stored locally count, so debts must have run before this; a
            // record whose fk_debt is not in debtIds is dropped without logging.
            val debts = database.daoDebts().getList()
            val debtIds = debts.map { it.pk_debt }.toSet()

            val listDebtRecords = mutableListOf<EntityDebtRecord>()

            for (position in 0 until array.length()) {
                EntityDebtRecord(getJsonObject(array, position))
                    .takeIf { it.fk_debt in debtIds }
                    ?.let(listDebtRecords::add)
            }
            database.insertDebtRecords(listDebtRecords)
        }
        listener.onEnd()
    }

    fun debts(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().debts()")

        if (isEmpty(array).not()) {
            val listDebts = mutableListOf<EntityDebt>()
            for (position in 0 until array.length()) {
                val jsonObject = getJsonObject(array, position)
                listDebts.add(EntityDebt(jsonObject))
            }
            database.insertDebts(listDebts)
        }
        listener.onEnd()
    }

    fun frequentOperations(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().frequentOperations()")

        if (isEmpty(array).not()) {
            // null is added to both id sets so rows without a category or subcategory pass the
            // check. Transfers (transfer == 1) are kept whatever their keys. Example: fk_category
            // 5 stored and fk_subcategory null is kept; fk_category 9 not stored with transfer 0
            // is dropped.
            val categoryIds = database.daoCategories().getList().map { it.pk_category }.toMutableSet().apply { add(null) }
            val subcategoryIds = database.daoSubcategories().getList().map { it.pk_subcategory }.toMutableSet().apply { add(null) }

            val listFrequentOperations = mutableListOf<EntityFrequentOperation>()
            for (position in 0 until array.length()) {
                val jsonObject = getJsonObject(array, position)

                EntityFrequentOperation(jsonObject)
                    .takeIf { it.transfer == 1 || (it.fk_category in categoryIds && it.fk_subcategory in subcategoryIds) }
                    ?.let { listFrequentOperations.add(it) }
            }
            database.insertFrequentOperations(listFrequentOperations)
        }
        listener.onEnd()
    }

    fun goalRecords(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().goalRecords()")
        if (isEmpty(array).not()) {
            val goals = database.daoGoals().getList()
            // Records pointing at a goal not stored locally are skipped, so goals must be inserted
            // first.
            val goalsId = goals.map { it.pk_goal }.toSet()
            val listGoalRecords = mutableListOf<EntityGoalRecord>()
            for (position in 0 until array.length()) {
                EntityGoalRecord(getJsonObject(array, position))
                    .takeIf { it.fk_goal in goalsId }
                    ?.let(listGoalRecords::add)
            }
            database.insertGoalRecords(listGoalRecords)
        }
        listener.onEnd()
    }

    fun goals(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().goals()")
        if (isEmpty(array).not()) {
            val listGoals = mutableListOf<EntityGoal>()
            for (i in 0 until array.length()) {
                val jsonObject = getJsonObject(array, i)
                val goal = EntityGoal(jsonObject)
                // Logs every goal built, one line per array element.
                Log.i(TAG, goal.toString())
                listGoals.add(goal)
            }
            database.insertGoals(listGoals)
        }
        listener.onEnd()
    }

    fun movements(array: JSONArray, isShared: Boolean, listener: OnProcessed, listenerUpdate: OnUpdated) {
        Log.i(TAG, "DbInsert().movements()")
        if (isEmpty(array).not()) {
            // Same filter as frequentOperations: null ids are allowed and transfers bypass the
            // category and subcategory check.
            val categoryIds = database.daoCategories().getList().map { it.pk_category }.toMutableSet().apply { add(null) }
            val subcategoryIds = database.daoSubcategories().getList().map { it.pk_subcategory }.toMutableSet().apply { add(null) }

            val listMovements = mutableListOf<EntityMovement>()

            // size counts every element scanned, dropped ones included, so a flushed batch can
            // hold fewer than 100 rows.
            var size = 0
            var CounterNotFound = 0
            for (position in 0 until array.length()) {
                val jsonObject = getJsonObject(array, position)
                val movement = EntityMovement(jsonObject, isShared)

                // add on a list returns true, never null, so the run block executes only when
                // takeIf rejected the movement; it logs the keys and counts the miss.
                movement.takeIf { it.transfer == 1 || (it.fk_category in categoryIds && it.fk_subcategory in subcategoryIds) }
                        ?.let { listMovements.add(it) } ?: run {
                    Log.e("MOVEMENTS_ERRORS", "pk_movement: ${movement.pk_movement}, fk_account:${movement.fk_account}, fk_category:${movement.fk_category}, fk_subcategory:${movement.fk_subcategory}, fk_user:${movement.fk_user}")
                    CounterNotFound++
                }
                size++
                if (size >= 100) {
                    // Flushes every 100 scanned elements to limit memory use and report progress.
                    // Example: 250 elements flush at positions 99 and 199 with onUpdate(100) and
                    // onUpdate(200); the last 50 go in at the end without an onUpdate.
                    database.insertMovements(listMovements)
                    size = 0
                    // Emptied after each flush so the next batch does not write the same rows
                    // again.
                    listMovements.clear()
                    listenerUpdate.onUpdate(position + 1)
                }
            }
            // A single summary line after the loop, on top of the per-row error lines.
            if (CounterNotFound > 0) Log.e("MOVEMENTS_ERRORS", "CounterNotFound: $CounterNotFound")
            // Writes the remainder that did not reach a full batch of 100.
            if (listMovements.isNotEmpty()) database.insertMovements(listMovements)
        }
        listener.onEnd()
    }

    fun pictures(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().pictures()")
        if (isEmpty(array).not()) {
            val listPictures = mutableListOf<EntityPicture>()
            for (position in 0 until array.length()) {
                val jsonObject = getJsonObject(array, position)
                listPictures.add(EntityPicture(jsonObject))
            }
            database.insertPictures(listPictures)
        }
        listener.onEnd()
    }

    fun saveCurrencies(array: JSONArray){
        Log.i(TAG, "saveCurrencies()")

        if (isEmpty(array).not()) {
            val listCurrencies = ArrayList<EntityCurrency>()

            for (position in 0 until array.length()) {
                // Unlike the other methods this one takes no listener and does no foreign-key
                // filtering.
                val currency = EntityCurrency(getJsonObject(array, position))
                listCurrencies.add(currency)
            }

            // One exist query per currency; partition puts those already present in toUpdate and
            // the rest in toInsert, so repeated syncs update existing rows instead of inserting
            // them twice.
            val (toUpdate, toInsert) = listCurrencies.partition { database.daoCurrencies().exist(it.pk_currency) }

            database.insertCurrencies(toInsert)
            database.updateCurrencies(toUpdate)
        }
    }

    fun sharedAccounts(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().sharedAccounts()")
        if (isEmpty(array).not()) {
            val listSharedAccounts = mutableListOf<EntitySharedAccount>()
            for (position in 0 until array.length()) {
                val jsonObject = getJsonObject(array, position)
                listSharedAccounts.add(EntitySharedAccount(jsonObject))
            }
            database.insertSharedAccounts(listSharedAccounts)
        }
        listener.onEnd()
    }

    fun sharedBetweenUsers(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().sharedBetweenUsers()")
        if (isEmpty(array).not()) {
            // Rows whose pk_shared is already stored are skipped; duplicates inside the incoming
            // array itself are not filtered here.
            val sharedId = database.daoSharedBetweenUsers().getList().map { it.pk_shared }.toSet()

            val listSharedBetweenUsers = mutableListOf<EntitySharedBetweenUsers>()

            for (position in 0 until array.length()) {
                EntitySharedBetweenUsers(getJsonObject(array, position))
                    .takeUnless { it.pk_shared in sharedId }
                    ?.let(listSharedBetweenUsers::add)
            }
            database.insertSharedBetweenUsers(listSharedBetweenUsers)
        }
        listener.onEnd()
    }

    fun subcategories(array: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbInsert().subcategories()")
        if (isEmpty(array).not()) {
            // A subcategory is kept only when its fk_category is already stored, so categories
            // must run first.
            val categories = database.daoCategories().getList().map { it.pk_category }.toSet()

            val listSubcategories = mutableListOf<EntitySubCategory>()
            for (position in 0 until array.length()) {
                EntitySubCategory(getJsonObject(array, position))
                    .takeIf { it.fk_category in categories }
                    ?.let(listSubcategories::add)
            }
            database.insertSubcategories(listSubcategories)
        }
        listener.onEnd()
    }

    fun userCards(array: JSONArray, listener: OnProcessed) {
        Log.i(TAG, "DbInsert().userCards()")

        if (isEmpty(array).not()) {
            // Skips cards whose pk_user_card already exists locally; new ones are inserted
            // together.
            val ids_user_cards = database.daoUserCards().getList().map { it.pk_user_card }.toSet()

            val listUserCards = mutableListOf<EntityUserCards>()

            for (position in 0 until array.length()) {
                EntityUserCards(getJsonObject(array, position))
                    .takeUnless { it.pk_user_card in ids_user_cards }
                    ?.let(listUserCards::add)
            }
            database.insertUserCards(listUserCards)
        }
        listener.onEnd()
    }

    fun userData(response: JSONObject?, listener: OnSearchFinished){
        Log.i(TAG, "userData()")

        // Runs before the null check, so even a null response leaves the database and counters
        // wiped.
        clearAllTables()
        if (response != null) {
            // data holds the user, subscription and preference objects, the currency table and the
            // token.
            val data = getJsonObject(response, "data")
            val userData = getJsonObject(data, "user_accounts")
            val subData = getJsonObject(data, "user_subscriptions")
            val prefData = getJsonObject(data, "user_preferences")

            val currencies = getArray(data, "table_currencies")
            val user = EntityUser(userData)
            val subscription = EntitySubscription(subData)
            val mPreference = EntityPreference(prefData)

            // Stored before any table writes, using the pk_user parsed just above.
            saveToken(user.pk_user, getToken(data))

            // Marks this user as the device owner before the row is inserted.
            user.setOwner(1)

            //Save id user in shared preferences
            context.getPreferences().edit {
                // Stored alongside the token so later code can find the signed-in user.
                putInt("pk_user", user.pk_user)
            }

            //Insert row in User table
            database.insertUser(user)
            //Insert row in Subscription table
            database.insertSubscription(subscription)
            //Insert rows in Currencies tables
            saveCurrencies(currencies)
            //Insert row in Preference table
            database.insertPreference(mPreference)
            // Reports success with an empty message and the new user's id; the null branch reports
            // failure with id 0.
            listener.onSearch(true, "", true, user.pk_user)

        } else listener.onSearch(false, "userData(): response is null", false, 0)
    }

}
