/*
 * Merges records downloaded as JSON arrays into the local database reached through AppDB, with one
 * public method per table. Most methods follow one path: parse each array element into an entity,
 * update the local row with the same primary key, otherwise update a local row that matches on
 * content fields under a different key, otherwise insert. Content matches are searched in
 * per-table lists that each method loads just before its loop, so they reflect the table as it was
 * when that call began. Every method except markedForDeleted ends by calling the listener's onEnd,
 * also when the array is empty.
 */
package com.jalrora.gastosdiarios4.database.functions

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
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
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.json.JSONArray

/**
 * The snapshot lists below live in the instance, so each one keeps its contents between calls
 * until the next call for the same table reloads it.
 */
class DbSync(private val context : Context) : Services()
{
    private val TAG = "DB_SYNC"

    /**
     * Used only by preference(), which publishes the synced preference through it.
     */
    private val dbQuery         = DbQuery(context)
    private val database        = AppDB.getInstance(context)

    /**
     * Starts at 0 and is not reassigned in this class; preference() passes it to getByFkUser.
     */
    private var fk_user                 = 0
    /**
     * Each list is loaded at the start of its sync method and read by the matching helper below.
     * It is not refreshed while the loop writes, so a row inserted for one array element is never
     * found as similar for a later element.
     */
    private var listAccounts            = listOf<EntityAccount>()
    private var listBudgets             = listOf<EntityBudget>()
    private var listCategories          = listOf<EntityCategory>()
    private var listDebts               = listOf<EntityDebt>()
    private var listDebtRecords         = listOf<EntityDebtRecord>()
    private var listFrequentOperations  = listOf<EntityFrequentOperation>()
    private var listGoals               = listOf<EntityGoal>()
    private var listGoalRecords         = listOf<EntityGoalRecord>()
    /**
     * Also read by existMovement, which checks keys against this snapshot.
     */
    private var listMovements           = listOf<EntityMovement>()
    private var listSubCategories       = listOf<EntitySubCategory>()


    //#################### MOVEMENTS  ################################################################################

    private fun existMovement(pk_movement : Int) : Boolean
    {
        // Checks the snapshot instead of querying the DAO, so a movement counts as present only if
        // it was stored when movements() loaded the list.
        if(listMovements.isEmpty()) return false
        return listMovements.any { it.pk_movement == pk_movement }
    }

    //#################### ENTITIES ##################################################################################

    private fun getEntityAccount(entity : EntityAccount) : EntityAccount?
    {
        // Finds a local account with the same name under another key. The key inequality keeps an
        // item from matching a row with its own key; null means no such row or an empty list.
        return listAccounts.firstOrNull { item ->
            item.pk_account != entity.pk_account &&
            item.account_name == entity.account_name
        }
    }

    /**
     * All of creation date, subscription, amount, number and year must be equal for a budget to
     * count as the same one.
     */
    private fun getEntityBudget(entity : EntityBudget) : EntityBudget?
    {
        return listBudgets.firstOrNull { item ->
            item.pk_budget      != entity.pk_budget &&
            item.date_creation  == entity.date_creation &&
            item.fk_subscription== entity.fk_subscription &&
            item.amount         == entity.amount &&
            item.number         == entity.number &&
            item.year           == entity.year
        }
    }

    private fun getEntityCategory(entity : EntityCategory) : EntityCategory?
    {
        // Name and sign are matched together, so two categories with the same name and opposite
        // signs never match each other.
        return listCategories.firstOrNull { item ->
            item.pk_category    != entity.pk_category &&
            item.name           == entity.name &&
            item.sign           == entity.sign
        }
    }

    private fun getEntityDebt(entity : EntityDebt) : EntityDebt?
    {
        // A debt matches only by name within the same account.
        return listDebts.firstOrNull { item ->
            item.pk_debt        != entity.pk_debt &&
            item.name           == entity.name  &&
            item.fk_account     == entity.fk_account
        }
    }

    private fun getEntityDebtRecord(entity : EntityDebtRecord) : EntityDebtRecord?
    {
        // A debt record matches when date, amount and parent debt are all equal.
        return listDebtRecords.firstOrNull { item ->
            item.pk_debt_record != entity.pk_debt_record &&
            item.date           == entity.date &&
            item.amount         == entity.amount &&
            item.fk_debt        == entity.fk_debt
        }
    }

    private fun getEntityFrequentOperation(entity : EntityFrequentOperation) : EntityFrequentOperation?
    {
        // A frequent operation matches by name within the same account.
        return listFrequentOperations.firstOrNull { item ->
            item.pk_frequent_operation  != entity.pk_frequent_operation &&
            item.name                   == entity.name &&
            item.fk_account             == entity.fk_account
        }
    }

    private fun getEntityGoal(entity : EntityGoal) : EntityGoal?
    {
        // Goals match by name alone.
        return listGoals.firstOrNull { item ->
            item.pk_goal != entity.pk_goal &&
            item.name    == entity.name
        }
    }

    private fun getEntityGoalRecord(entity : EntityGoalRecord) : EntityGoalRecord?
    {
        // A goal record matches when date, amount and parent goal are all equal.
        return listGoalRecords.firstOrNull { item ->
            item.pk_goal_record != entity.pk_goal_record &&
            item.date           == entity.date &&
            item.amount         == entity.amount &&
            item.fk_goal        == entity.fk_goal
        }
    }

    private fun getEntityMovement(entity : EntityMovement) : EntityMovement?
    {
        // Every listed field must be equal; for example, two movements that differ only in detail
        // do not match.
        return listMovements.firstOrNull { item ->
            item.pk_movement != entity.pk_movement &&
            item.fk_account  == entity.fk_account &&
            item.fk_category == entity.fk_category &&
            item.fk_subcategory== entity.fk_subcategory &&
            item.amount      == entity.amount &&
            item.sign        == entity.sign &&
            item.date_time   == entity.date_time &&
            item.detail      == entity.detail
        }
    }

    /**
     * Returns the key of the first stored preference, or -1 when the table is empty. preference()
     * treats a result of 0 as a separate case from -1.
     */
    private fun getPkPreferenceLocal() : Int
    {
        val list = database.daoPreferences().getList()
        return list.firstOrNull()?.pk_preference ?: -1
    }

    /**
     * Same rule as getPkPreferenceLocal for the subscription table: first row's key, or -1 when
     * empty.
     */
    private fun getPkSubscriptionLocal() : Int
    {
        val list = database.daoSubscriptions().getList()
        return list.firstOrNull()?.pk_subscription ?: -1
    }

    /**
     * Same rule for the user table: first row's key, or -1 when empty.
     */
    private fun getPkUserLocal() : Int
    {
        val list = database.daoUser().getList()
        return list.firstOrNull()?.pk_user ?: -1
    }

    private fun getSimilarSubcategory(entity : EntitySubCategory) : EntitySubCategory?
    {
        // A subcategory matches by name within the same parent category.
        return listSubCategories.firstOrNull { item ->
            item.pk_subcategory != entity.pk_subcategory &&
            item.fk_category    == entity.fk_category &&
            item.name           == entity.name
        }
    }

    //#################### INSERTS / UPDATES #########################################################################

    fun accounts(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.accounts()")

        if(!isEmpty(jsonArray))
        {
            // The snapshot is loaded only when there is something to merge.
            listAccounts = database.daoAccounts().getList()
            for (i in 0 until jsonArray.length())
            {
                val item = EntityAccount(getJsonObject(jsonArray, i))
                // Accounts fetch the whole local row instead of calling exist, because its
                // selected flag is needed below.
                val local= database.daoAccounts().get(item.pk_account)

                if(local != null)
                {
                    // Copying the local selected flag onto the incoming item keeps the server copy
                    // from overwriting that choice during the update.
                    item.selected = local.selected
                    database.updateAccount(item)
                }
                else
                {
                    val similar = getEntityAccount(item)
                    if(similar != null)
                        // The two-argument update receives both the server item and the matching
                        // local row, so that row is reconciled with the server key and no second
                        // row is inserted.
                        database.updateAccount(item, similar)
                    else
                        database.insertAccount(item)
                }
            }
        }
        // Runs whether or not the array had elements, so the caller is told the table is finished
        // either way.
        listener.onEnd()
    }


    fun budgets(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.budgets()")

        if(!isEmpty(jsonArray))
        {
            listBudgets = database.daoBudgets().getList()
            for (i in 0 until jsonArray.length())
            {
                val item     = EntityBudget(getJsonObject(jsonArray, i))
                // Budgets check existence through the DAO, not through the snapshot.
                val exists   = database.daoBudgets().exist(item.pk_budget)

                if(exists) database.updateBudget(item)
                else
                {
                    val similar = getEntityBudget(item)
                    if(similar != null)
                        database.updateBudget(item, similar)
                    else
                        database.insertBudget(item)
                }
            }
        }
        listener.onEnd()
    }


    fun cards(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.userCards()")

        //Toma los IDs locales para identificar si es update o insert
        val localIDs = database.daoUserCards().getList().map { it.pk_user_card }.toSet()

        // Cards have no content match: any key not in localIDs is inserted. The key set is read
        // before the empty check, so the query runs even for an empty array.
        if(!isEmpty(jsonArray))
        {
            for (i in 0 until jsonArray.length())
            {
                val item = EntityUserCards(getJsonObject(jsonArray, i))
                if (localIDs.contains(item.pk_user_card)) database.updateUserCard(item)
                else database.insertUserCard(item)
            }
        }
        listener.onEnd()
    }


    fun categories(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.categories()")

        if(!isEmpty(jsonArray))
        {
            listCategories = database.daoCategories().getList()
            for (i in 0 until jsonArray.length())
            {
                val item = EntityCategory(getJsonObject(jsonArray, i))
                val exists = database.daoCategories().exist(item.pk_category)
                if(exists) database.updateCategory(item)
                else
                {
                    val similar = getEntityCategory(item)
                    if(similar != null)
                        database.updateCategory(item, similar)
                    else
                        database.insertCategory(item)
                }
            }
        }
        listener.onEnd()
    }


    fun currencies(jsonArray: JSONArray, listener: OnProcessed)
    {
        Log.i(TAG,"DbSync.currencies()")

        if(!isEmpty(jsonArray))
        {
            // Parses every element up front so the whole array can be split and written in two
            // batches.
            val list = MutableList(jsonArray.length()) { getJsonObject(jsonArray, it) }.map { EntityCurrency(it) }
            // partition puts items whose key already exists first; for server keys 1, 2 and 3 with
            // only 2 stored locally, update holds 2 and insert holds 1 and 3.
            val (update, insert) = list.partition { database.daoCurrencies().exist(it.pk_currency) }
            // New currencies are inserted before existing ones are updated, each as a single batch
            // call.
            database.insertCurrencies(insert)
            database.updateCurrencies(update)
        }
        listener.onEnd()
    }


    fun debtRecords(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.debtRecords()")

        if(!isEmpty(jsonArray))
        {
            listDebtRecords = database.daoDebtsRecords().getList()
            for (i in 0 until jsonArray.length())
            {
                val item  = EntityDebtRecord(getJsonObject(jsonArray, i))
                val exists= database.daoDebtsRecords().exist(item.pk_debt_record)
                if(exists) database.updateDebtRecord(item)
                else
                {
                    val similar = getEntityDebtRecord(item)
                    if(similar != null)
                        database.updateDebtRecord(item, similar)
                    else
                        database.insertDebtRecord(item)
                }
            }
        }
        listener.onEnd()
    }


    fun debts(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.debts()")

        if(!isEmpty(jsonArray))
        {
            listDebts = database.daoDebts().getList()
            for (i in 0 until jsonArray.length())
            {
                val item    = EntityDebt(getJsonObject(jsonArray, i))
                val exists  = database.daoDebts().exist(item.pk_debt)
                if(exists) database.updateDebt(item)
                else
                {
                    val similar = getEntityDebt(item)
                    if(similar != null)
                        database.updateDebt(item, similar)
                    else
                        database.insertDebt(item)
                }
            }
        }
        listener.onEnd()
    }


    fun frequentOperations(jsonArray: JSONArray, deleteRecords : Boolean, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.frequentOperations()")

        if(!isEmpty(jsonArray))
        {
            listFrequentOperations = database.daoFrequentOperations().getList()
            for (i in 0 until jsonArray.length())
            {
                val item = EntityFrequentOperation(getJsonObject(jsonArray, i))
                // The similar row is computed for every element but used only when the key is
                // absent locally.
                val similar = getEntityFrequentOperation(item)

                // With deleteRecords set, movements linked to this operation's key are deleted
                // before each operation is written, whether it is new or already stored.
                if(deleteRecords) database.daoMovements().deleteFrequentRecords(item.pk_frequent_operation)
                if(database.daoFrequentOperations().exist(item.pk_frequent_operation))
                    database.updateFrequentOperation(item)
                else if(similar != null)
                    database.updateFrequentOperation(item, similar)
                else
                    database.insertFrequentOperation(item)
            }
        }
        listener.onEnd()
    }


    fun goalRecords(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.goalRecords()")

        if(!isEmpty(jsonArray))
        {
            listGoalRecords = database.daoGoalsRecords().getList()
            for (i in 0 until jsonArray.length())
            {
                val item  = EntityGoalRecord(getJsonObject(jsonArray, i))
                val exists= database.daoGoalsRecords().exist(item.pk_goal_record)
                if(exists) database.updateGoalRecord(item)
                else
                {
                    val similar = getEntityGoalRecord(item)
                    if(similar != null)
                        database.updateGoalRecord(item, similar)
                    else
                        database.insertGoalRecord(item)
                }
            }
        }
        listener.onEnd()
    }


    fun goals(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.goals()")

        if(!isEmpty(jsonArray))
        {
            listGoals = database.daoGoals().getList()
            for (i in 0 until jsonArray.length())
            {
                val item  = EntityGoal(getJsonObject(jsonArray, i))
                val exists= database.daoGoals().exist(item.pk_goal)
                if(exists) database.updateGoal(item)
                else
                {
                    val similar = getEntityGoal(item)
                    if(similar != null)
                        database.updateGoal(item, similar)
                    else
                        database.insertGoal(item)
                }
            }
        }
        listener.onEnd()
    }


    fun markedForDeleted(jsonArray: JSONArray)
    {
        Log.i(TAG,"DbSync.markedForDeleted()")

        if(!isEmpty(jsonArray))
        {
            for(i in 0 until jsonArray.length())
            {
                val markObject  = getJsonObject(jsonArray, i)
                // Each element names a table and a key; the local marker is looked up by both
                // together.
                val tableName   = getString(markObject, "table_name")
                val pk          = getInt(markObject, "id")
                val serverDate  = getString(markObject, "server_date")
                val deleteRecord= database.daoMarkedForDelete().get(tableName, pk)
                // Markers that are not stored locally are skipped. A found marker gets
                // server_delete set to 0 and the server's date recorded. This method takes no
                // listener, so nothing is signalled when it ends.
                if(deleteRecord != null)
                {
                    deleteRecord.server_delete  = 0
                    deleteRecord.server_date    = serverDate
                    database.daoMarkedForDelete().update(deleteRecord)
                }
            }
        }
    }


    fun movements(jsonArray: JSONArray, isShared : Boolean, listener : OnProcessed,
                  listenerUpdate : OnUpdated)
    {
        Log.i(TAG,"DbSync.movements()")

        if(!isEmpty(jsonArray))
        {
            listMovements = database.daoMovements().getList()
            for (i in 0 until jsonArray.length())
            {
                // The isShared flag is passed into every parsed movement of this batch.
                val item    = EntityMovement(getJsonObject(jsonArray, i), isShared)
                val similar = getEntityMovement(item)

                // A null pk_movement throws here, which ends the loop and skips onEnd.
                if(existMovement(item.pk_movement!!)) database.updateMovement(item)
                else if(similar != null) database.updateMovement(item, similar)
                else database.insertMovement(item)
                // Reports the zero-based index after each element, so three elements produce 0, 1
                // and 2.
                listenerUpdate.onUpdate(i)
            }
        }
        listener.onEnd()
    }


    fun pictures(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.pictures()")

        if(!isEmpty(jsonArray))
        {
            // New pictures are collected and written once after the loop.
            val listInsert = mutableListOf<EntityPicture>()
            for (i in 0 until jsonArray.length())
            {
                val item    = EntityPicture(getJsonObject(jsonArray, i))
                // Pictures are matched by name plus owning movement, not by their own key; a null
                // fk_movement throws.
                val exists  = database.daoPictures().get(item.name, item.fk_movement!!)

                if(exists != null) database.updatePicture(item, exists)
                else listInsert.add(item)
            }
            // Called even when every picture already existed, in which case the list passed is
            // empty.
            database.insertPictures(listInsert)
        }
        listener.onEnd()
    }


    fun preference(jsonPreferences: JSONArray, isMain : Boolean, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.preference()")

        if(!isEmpty(jsonPreferences))
        {
            // Read once before the loop, so later elements are compared with the value from before
            // any of them were written.
            val pk = getPkPreferenceLocal()
            for (i in 0 until jsonPreferences.length())
            {
                val current = EntityPreference(getJsonObject(jsonPreferences, i))
                if(isMain)
                {
                    // A null server key or one that differs from the local key leads to the 0
                    // check. For example, local 0 and server 57 updates local row 0 with the
                    // server data; an empty table gives -1, so the item is inserted; local 57 and
                    // server 57 takes the plain update.
                    if(current.pk_preference == null || pk != current.pk_preference)
                    {
                        if(pk == 0)
                        {
                            val prefLoc = database.daoPreferences().get(pk)
                            database.updatePreference(current, prefLoc)
                        }
                        else database.insertPreference(current)
                    }
                    else database.updatePreference(current)

                    // When a preference exists for fk_user, the shared DbQuery is given the item
                    // just synced, not the row read here.
                    val pref = database.daoPreferences().getByFkUser(fk_user)
                    if(pref != null) dbQuery.entityPreference = current
                }
                else
                {
                    // Non-main preferences skip the 0 and -1 handling and upsert purely by key.
                    val exists = database.daoPreferences().exist(current.pk_preference)
                    if(exists) database.updatePreference(current)
                    else database.insertPreference(current)
                }
            }
        }
        listener.onEnd()
    }


    fun subcategories(jsonArray: JSONArray, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.subcategories()")

        if(!isEmpty(jsonArray))
        {
            listSubCategories = database.daoSubcategories().getList()
            for(i in 0 until jsonArray.length())
            {
                val item    = EntitySubCategory(getJsonObject(jsonArray, i))
                val similar = getSimilarSubcategory(item)
                val exists  = database.daoSubcategories().exist(item.pk_subcategory)

                if(exists) database.updateSubcategory(item)
                else if(similar != null) database.updateSubcategory(item, similar)
                else database.insertSubcategory(item)
            }
        }
        listener.onEnd()
    }


    fun subscription(jsonArray: JSONArray, isMain : Boolean, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.subscription()")

        if(!isEmpty(jsonArray))
        {
            for (i in 0 until jsonArray.length())
            {
                val current = EntitySubscription(getJsonObject(jsonArray, i))
                if(isMain)
                {
                    // Re-read on each element, unlike preference(), so a write for one element
                    // changes the comparison for the next.
                    val pk = getPkSubscriptionLocal()
                    if(current.pk_subscription == null || pk != current.pk_subscription)
                    {
                        if(pk == 0)
                        {
                            // The local key is queried again to fetch the row that the server item
                            // will be merged into.
                            val subLoc = database.daoSubscriptions().get(getPkSubscriptionLocal())
                            database.updateSubscription(current, subLoc)
                        }
                        else database.insertSubscription(current)
                    }
                    else database.updateSubscription(current)
                }
                else
                {
                    // A null subscription key throws for non-main subscriptions.
                    val exists = database.daoSubscriptions().exist(current.pk_subscription!!)
                    if(exists) database.updateSubscription(current)
                    else database.insertSubscription(current)
                }
            }
        }
        listener.onEnd()
    }


    fun user(jsonArray: JSONArray, isMain : Boolean, listener : OnProcessed)
    {
        Log.i(TAG,"DbSync.user()")

        if(!isEmpty(jsonArray))
        {
            for (i in 0 until jsonArray.length())
            {
                val item = EntityUser(getJsonObject(jsonArray, i))

                if(isMain)
                {
                    // Only the main user is marked as owner.
                    item.owner = 1

                    val prefs = context.getPreferences()
                    // The server key is saved in shared preferences before the local table is
                    // written; a null pk_user throws here.
                    prefs.edit().putInt("pk_user", item.pk_user!!).apply()
                    val pk = getPkUserLocal()

                    // Same key rules as preference(): local key 0 with a different server key
                    // merges the server user into row 0, an empty table (-1) inserts it, and equal
                    // keys take the plain update.
                    if(item.pk_user == null || pk != item.pk_user)
                    {
                        if(pk == 0)
                        {
                            val userLoc = database.daoUser().get(getPkUserLocal())
                            database.updateUser(item, userLoc)
                        }
                        else database.insertUser(item)
                    }
                    else database.updateUser(item)
                }
                else if(!database.daoUser().exist(item.pk_user) && !database.daoUser().exist(item.email))
                    // A non-main user is inserted only when neither its pk nor its email is
                    // already stored. An email match moves that row to the server pk.
                    database.insertUser(item)
                else if(database.daoUser().exist(item.pk_user)) database.updateUser(item)
                else database.updateUser(item, database.daoUser().get(item.email))
            }
        }
        listener.onEnd()
    }
}
