/*
 * Applies JSON arrays from the server to the local database, with one public method per table.
 * Most methods follow the same path: they snapshot the local rows into a field, then handle each
 * JSON row in one of three ways. A row is updated by primary key if that key exists, otherwise it
 * is merged into a local row with the same content under another key, otherwise it is inserted.
 * The listener's onEnd fires afterwards whether or not the array had rows. The user, preference
 * and subscription methods instead branch on isMain and compare against the first local row's key.
 * user() stores the main user's key in fk_user, and preference() reads it later, so user() has to
 * run first on the same instance for that lookup to see it.
 */
package com.jalrora.gastosdiarios4.database.db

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
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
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
 * State carried between calls lives in the fields below, so a new instance starts with empty
 * snapshots and an fk_user of 0.
 */
class DbSync(private val context: Context) : Services() {

    private val TAG = "DB_SYNC"
    private val dbQuery = DbQuery(context)
    private val database = AppDB.getInstance(context)
    /**
     * Snapshots of local rows, each loaded once at the start of its sync method and read by the
     * getEntity* helpers. Rows inserted during the loop are not added, so a later JSON row in the
     * same array cannot be matched by content against an earlier one.
     */
    private var listAccounts = listOf<EntityAccount>()
    private var listBudgets = listOf<EntityBudget>()
    private var listCategories = listOf<EntityCategory>()
    private var listDebts = listOf<EntityDebt>()
    private var listDebtRecords = listOf<EntityDebtRecord>()
    private var listFrequentOperations = listOf<EntityFrequentOperation>()
    private var listGoals = listOf<EntityGoal>()
    private var listGoalRecords = listOf<EntityGoalRecord>()
    private var listMovements = listOf<EntityMovement>()
    private var listSubCategories = listOf<EntitySubCategory>()
    /**
     * Server key of the main user. user() sets it when isMain is true and preference() reads it;
     * it stays 0 until then.
     */
    private var fk_user = 0

    fun accounts(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.accounts()")

        if (!isEmpty(jsonArray)){
            listAccounts = database.daoAccounts().getList()

            for (i in 0 until jsonArray.length()) {

                val entity = EntityAccount(getJsonObject(jsonArray, i))
                // This lookup queries the table for each row, unlike the snapshot, so a key
                // inserted earlier in this loop is found here.
                val entityAccount = database.daoAccounts().get(entity.pk_account)

                if (entityAccount != null){
                    // Keeps this device's selected flag instead of the server row's value.
                    entity.selected = entityAccount.selected
                    database.updateAccount(entity)
                }
                else{
                    // When no local row has this key, a local row with the same account name is
                    // reused instead of inserting a duplicate. For example, server key 12 "Cash"
                    // against local key 3 "Cash" goes to the two-argument update.
                    val similarEntity = getEntityAccount(entity)

                    if (similarEntity != null) database.updateAccount(entity, similarEntity)
                    else database.insertAccount(entity)
                }
            }
        }
        // Reached on every path, including an empty array, so the caller is notified even when
        // nothing was written.
        listener.onEnd()
    }
    fun budgets(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.budgets()")
        if (!isEmpty(jsonArray)){
            listBudgets = database.daoBudgets().getList()

            for (i in 0 until jsonArray.length()){
                val entity = EntityBudget(getJsonObject(jsonArray, i))

                if (database.daoBudgets().exist(entity.pk_budget)) database.updateBudget(entity)
                else{
                    val similarEntity = getEntityBudget(entity)
                    if (similarEntity != null) database.updateBudget(entity, similarEntity)
                    else database.insertBudget(entity)
                }
            }
        }
        listener.onEnd()
    }
    fun cards(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.userCards()")

        // Cards are compared by key only, with no content match. The key set is read once before
        // the loop, so two JSON rows sharing a new key both go to insert.
        val listPkUserCards = database.daoUserCards().getList().map { it.pk_user_card }.toSet()

        if (!isEmpty(jsonArray)){
            for (i in 0 until jsonArray.length()) {
                val entity = EntityUserCards(getJsonObject(jsonArray, i))
                if (listPkUserCards.contains(entity.pk_user_card)) database.updateUserCard(entity)
                else database.insertUserCard(entity)
            }
        }
        listener.onEnd()
    }
    fun categories(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.categories()")
        if (!isEmpty(jsonArray)){
            listCategories = database.daoCategories().getList()
            for (i in 0 until jsonArray.length()){
                val entity = EntityCategory(getJsonObject(jsonArray, i))

                if (database.daoCategories().exist(entity.pk_category)) database.updateCategory(entity)
                else {
                    val similarEntity = getEntityCategory(entity)
                    if (similarEntity != null) database.updateCategory(entity, similarEntity)
                    else database.insertCategory(entity)
                }
            }
        }
        listener.onEnd()
    }
    fun currencies(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.currencies()")

        if (!isEmpty(jsonArray)){
            // Rows are first split into an update list and an insert list by key, then written in
            // two batches, inserts first.
            val listEntities = mutableListOf<EntityCurrency>()

            for (i in 0 until jsonArray.length()){
                val entity = EntityCurrency(getJsonObject(jsonArray, i))
                listEntities.add(entity)
            }

            val listUpdate = mutableListOf<EntityCurrency>()
            val listInsert = mutableListOf<EntityCurrency>()

            for (entityCurrency in listEntities){
                if (database.daoCurrencies().exist(entityCurrency.pk_currency)) listUpdate.add(entityCurrency)
                else listInsert.add(entityCurrency)
            }

            database.insertCurrencies(listInsert)
            database.updateCurrencies(listUpdate)
        }
        listener.onEnd()
    }
    fun debtRecords(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.debtRecords()")
        if (!isEmpty(jsonArray)){
            listDebtRecords = database.daoDebtsRecords().getList()
            for (i in 0 until jsonArray.length()) {

                val entity = EntityDebtRecord(getJsonObject(jsonArray, i))
                if (database.daoDebtsRecords().exist(entity.pk_debt_record)) database.updateDebtRecord(entity)
                else {
                    val similarEntity = getEntityDebtRecord(entity)
                    if (similarEntity != null) database.updateDebtRecord(entity, similarEntity)
                    else database.insertDebtRecord(entity)
                }
            }
        }
        listener.onEnd()
    }
    fun debts(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.debts()")
        if (!isEmpty(jsonArray)){
            listDebts = database.daoDebts().getList()

            for (i in 0 until jsonArray.length()){
                val entity = EntityDebt(getJsonObject(jsonArray, i))

                if (database.daoDebts().exist(entity.pk_debt)) database.updateDebt(entity)
                else{
                    val similarEntity = getEntityDebt(entity)
                    if (similarEntity != null) database.updateDebt(entity, similarEntity)
                    else database.insertDebt(entity)
                }
            }
        }
        listener.onEnd()
    }
    fun goalRecords(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.goalRecords()")
        if (!isEmpty(jsonArray)){
            listGoalRecords = database.daoGoalsRecords().getList()
            for (i in 0 until jsonArray.length()) {
                val entity = EntityGoalRecord(getJsonObject(jsonArray, i))

                if (database.daoGoalsRecords().exist(entity.pk_goal_record)) database.updateGoalRecord(entity)
                else {
                    val similarEntity = getEntityGoalRecord(entity)
                    if (similarEntity != null) database.updateGoalRecord(entity, similarEntity)
                    else database.insertGoalRecord(entity)
                }
            }
        }
        listener.onEnd()
    }
    fun goals(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.goals()")
        if (!isEmpty(jsonArray)){
            listGoals = database.daoGoals().getList()
            for (i in 0 until jsonArray.length()){
                val entity = EntityGoal(getJsonObject(jsonArray, i))

                if (database.daoGoals().exist(entity.pk_goal)) database.updateGoal(entity)
                else{
                    val similarEntity = getEntityGoal(entity)
                    if (similarEntity != null) database.updateGoal(entity, similarEntity)
                    else database.insertGoal(entity)
                }
            }
        }
        listener.onEnd()
    }

    /**
     * With deleteRecords set, the movements tied to each incoming operation key are removed before
     * the operation itself is written, whether or not it already exists locally.
     */
    fun frequentOperations(jsonArray: JSONArray, deleteRecords: Boolean, listener: OnProcessed){
        Log.i(TAG, "DbSync.frequentOperations()")

        if (!isEmpty(jsonArray)){
            listFrequentOperations = database.daoFrequentOperations().getList()

            for (i in 0 until jsonArray.length()){
                val entity = EntityFrequentOperation(getJsonObject(jsonArray, i))
                // The content match is computed before the key check and runs against the
                // snapshot.
                val similarOperation = getEntityFrequentOperation(entity)

                if (deleteRecords) database.daoMovements().deleteFrequentRecords(entity.pk_frequent_operation)

                if (database.daoFrequentOperations().exist(entity.pk_frequent_operation)) database.updateFrequentOperation(entity)
                else if (similarOperation != null) database.updateFrequentOperation(entity, similarOperation)
                else database.insertFrequentOperation(entity)
            }
        }
        listener.onEnd()
    }
    /**
     * Unlike the other methods, this one takes no listener. For each server entry, the local
     * marker with the same table name and id gets server_delete set to 0 and takes the server's
     * date. Entries with no local marker are skipped.
     */
    fun markedForDeleted(jsonArray: JSONArray){
        Log.i(TAG, "DbSync.markedForDeleted()")

        if (!isEmpty(jsonArray)){
            for (i in 0 until jsonArray.length()){
                val jsonObject = getJsonObject(jsonArray, i)
                val tableName = getString(jsonObject, "table_name")
                val idToDelete = getInt(jsonObject, "id")
                val serverDate = getString(jsonObject, "server_date")

                val entity = database.daoMarkedForDelete().get(tableName, idToDelete)
                if (entity != null){
                    entity.server_delete = 0
                    entity.server_date = serverDate
                    database.daoMarkedForDelete().update(entity)
                }
            }
        }
    }
    /**
     * isShared goes into each EntityMovement constructor. listenerUpdate is called once per row
     * for progress, and listener is called once at the end.
     */
    fun movements(jsonArray: JSONArray, isShared: Boolean, listener: OnProcessed, listenerUpdate: OnUpdated){
        Log.i(TAG, "DbSync.movements()")
        if (!isEmpty(jsonArray)){
            listMovements = database.daoMovements().getList()
            for (i in 0 until jsonArray.length()) {
                val entity = EntityMovement(getJsonObject(jsonArray, i), isShared)
                val similarEntity = getEntityMovement(entity)

                val pk_movement = entity.pk_movement

                // existMovement checks the snapshot rather than querying the table, so a key first
                // inserted earlier in this same loop is not treated as existing.
                if (existMovement(pk_movement)) database.updateMovement(entity)
                else if (similarEntity != null) database.updateMovement(entity, similarEntity)
                else database.insertMovement(entity)

                // Reports the zero-based index after each row, so a 3-row array gives 0, 1 and 2,
                // then onEnd.
                listenerUpdate.onUpdate(i)
            }
        }
        listener.onEnd()
    }
    fun pictures(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.pictures()")
        if (!isEmpty(jsonArray)){
            val listPictures = mutableListOf<EntityPicture>()
            for (i in 0 until jsonArray.length()) {
                val entity = EntityPicture(getJsonObject(jsonArray, i))

                // Pictures match on name plus movement key rather than on a primary key. Matches
                // are updated at once, and the rest are inserted in one batch after the loop. The
                // batch insert runs even with an empty list when every row matched.
                val entityPicture = database.daoPictures().get(entity.name, entity.fk_movement)
                if (entityPicture != null) database.updatePicture(entity, entityPicture)
                else listPictures.add(entity)
            }
            database.insertPictures(listPictures)
        }
        listener.onEnd()
    }
    fun preference(jsonPreferences: JSONArray, isMain: Boolean, listener: OnProcessed) {
        Log.i(TAG, "DbSync.preference()")
        if (!isEmpty(jsonPreferences)) {

            // Key of the first local preference row, or -1 when the table is empty.
            val pkPreferenceLocal = getPkPreferenceLocal()
            for (i in 0 until jsonPreferences.length()) {
                val entity = EntityPreference(getJsonObject(jsonPreferences, i))
                if (isMain) {

                    // In the main branch, a matching key updates the row. A local key of 0 sends
                    // the server row to the two-argument update against local row 0. Any other
                    // mismatch inserts. For example, local -1 (empty table) with server key 7
                    // falls through to insert.
                    if (entity.pk_preference != null && pkPreferenceLocal == entity.pk_preference) database.updatePreference(entity)
                    else if (pkPreferenceLocal == 0) {
                        val similarEntity = database.daoPreferences().get(pkPreferenceLocal)
                        database.updatePreference(entity, similarEntity)
                    }
                    else database.insertPreference(entity)

                    // fk_user comes from user(); if user() has not run on this instance, the
                    // lookup uses 0.
                    if (database.daoPreferences().getByFkUser(fk_user) != null) dbQuery.entityPreference = entity
                }
                else{
                    // Non-main rows are matched by key only, with no content match.
                    if (database.daoPreferences().exist(entity.pk_preference)) database.updatePreference(entity)
                    else database.insertPreference(entity)
                }
            }
        }
        listener.onEnd()
    }
    fun subcategories(jsonArray: JSONArray, listener: OnProcessed){
        Log.i(TAG, "DbSync.subcategories()")

        if (!isEmpty(jsonArray)){
            listSubCategories = database.daoSubcategories().getList()
            for (i in 0 until jsonArray.length()){
                val entity = EntitySubCategory(getJsonObject(jsonArray, i))
                val similarSubcategory = getSimilarSubcategory(entity)

                if (database.daoSubcategories().exist(entity.pk_subcategory)) database.updateSubcategory(entity)
                else if (similarSubcategory != null) database.updateSubcategory(entity, similarSubcategory)
                else database.insertSubcategory(entity)
            }
        }
        listener.onEnd()
    }
    fun subscription(jsonArray: JSONArray, isMain: Boolean, listener: OnProcessed){
        Log.i(TAG, "DbSync.subscription()")

        if (!isEmpty(jsonArray)){
            // Key of the first local subscription row, or -1 when the table is empty.
            val pkSubscriptionLocal = getPkSubscriptionLocal()
            for (i in 0 until jsonArray.length()) {
                val entity = EntitySubscription(getJsonObject(jsonArray, i))
                if (isMain) {

                    // Same three-way choice as preference(): equal keys update, a local key of 0
                    // merges into local row 0, and anything else inserts.
                    if (entity.pk_subscription != null && pkSubscriptionLocal == entity.pk_subscription) database.updateSubscription(entity)
                    else if (pkSubscriptionLocal == 0) {
                        val similarEntity = database.daoSubscriptions().get(pkSubscriptionLocal)
                        database.updateSubscription(entity, similarEntity)
                    }
                    else database.insertSubscription(entity)
                }
                else{
                    if (database.daoSubscriptions().exist(entity.pk_subscription)) database.updateSubscription(entity)
                    else database.insertSubscription(entity)
                }
            }
        }
        listener.onEnd()
    }
    fun user(jsonArray: JSONArray, isMain: Boolean, listener: OnProcessed){
        Log.i(TAG, "DbSync.user()")

        if (!isEmpty(jsonArray)){
            val pkUserLocal = getPkUserLocal()

            for (i in 0 until jsonArray.length()) {

                val entity = EntityUser(getJsonObject(jsonArray, i))

                if (isMain) {

                    // The main user's key is kept both in fk_user and in the shared preferences
                    // under pk_user, and the row is flagged as owner before it is written.
                    fk_user = entity.pk_user
                    entity.owner = 1

                    getPreferences(context).edit().putInt("pk_user", fk_user).apply()

                    // Equal keys update. A local key of 0 merges the server row into local row 0.
                    // Otherwise the row is inserted; for example, an empty table gives -1, so
                    // server key 4 is inserted.
                    if (entity.pk_user != null && pkUserLocal == entity.pk_user) database.updateUser(entity)
                    else if (pkUserLocal == 0){
                        val similarEntity = database.daoUser().get(pkUserLocal)
                        database.updateUser(entity, similarEntity)
                    }
                    else database.insertUser(entity)
                }
                else {
                    if (database.daoUser().exist(entity.pk_user)) database.updateUser(entity)
                    else {
                        // A non-main user with an unknown key is matched by email over the full
                        // user table, which is read again for each row.
                        val similarEntity = database.daoUser().getList().firstOrNull { it.email == entity.email }
                        if (similarEntity != null) database.updateUser(entity, similarEntity)
                        else database.insertUser(entity)
                    }
                }
            }
        }
        listener.onEnd()
    }

    ///Utils
    private fun getPkUserLocal(): Int{
        // Returns the first row's key, or -1 for an empty table, so an empty table never takes the
        // key-0 branch in user().
        return database.daoUser().getList().firstOrNull()?.pk_user ?: -1
    }
    private fun getPkPreferenceLocal(): Int{
        return database.daoPreferences().getList().firstOrNull()?.pk_preference ?: -1
    }
    private fun getPkSubscriptionLocal(): Int{
        return database.daoSubscriptions().getList().firstOrNull()?.pk_subscription ?: -1
    }

    // Each getEntity* looks for a local row with a different primary key but the same data
    private fun getEntityAccount(entity: EntityAccount): EntityAccount?{
        // Accounts match on name alone.
        return listAccounts.firstOrNull { it.pk_account != entity.pk_account && it.account_name == entity.account_name }
    }
    private fun getEntityBudget(entity: EntityBudget): EntityBudget?{
        // Budgets need creation date, subscription, amount, number and year all equal. If any one
        // differs, the row is inserted.
        return listBudgets.firstOrNull { it.pk_budget != entity.pk_budget && it.date_creation == entity.date_creation
                && it.fk_subscription == entity.fk_subscription && it.amount == entity.amount && it.number == entity.number
                && it.year == entity.year }
    }
    private fun getEntityCategory(entity: EntityCategory): EntityCategory?{
        // Categories match on name and sign, so the same name with the opposite sign stays a
        // separate row.
        return listCategories.firstOrNull { it.pk_category != entity.pk_category && it.name == entity.name && it.sign == entity.sign }
    }
    private fun getEntityDebt(entity: EntityDebt): EntityDebt?{
        // Debts match on name within the same account.
        return listDebts.firstOrNull() { it.pk_debt != entity.pk_debt && it.name == entity.name && it.fk_account == entity.fk_account }
    }
    private fun getEntityDebtRecord(entity: EntityDebtRecord): EntityDebtRecord?{
        // Debt records match on date, amount and parent debt together.
        return listDebtRecords.firstOrNull { it.pk_debt_record != entity.pk_debt_record && it.date == entity.date && it.amount == entity.amount && it.fk_debt == entity.fk_debt }
    }
    private fun getEntityFrequentOperation(entity: EntityFrequentOperation): EntityFrequentOperation?{
        // Frequent operations match on name within the same account.
        return listFrequentOperations.firstOrNull { it.pk_frequent_operation != entity.pk_frequent_operation && it.name == entity.name && it.fk_account == entity.fk_account }
    }
    private fun getEntityGoal(entity: EntityGoal): EntityGoal?{
        // Goals match on name alone.
        return listGoals.firstOrNull { it.pk_goal != entity.pk_goal && it.name == entity.name }
    }
    private fun getEntityGoalRecord(entity: EntityGoalRecord): EntityGoalRecord?{
        // Goal records match on date, amount and parent goal together.
        return listGoalRecords.firstOrNull { it.pk_goal_record != entity.pk_goal_record && it.date == entity.date && it.amount == entity.amount && it.fk_goal == entity.fk_goal }
    }
    private fun getEntityMovement(entity: EntityMovement): EntityMovement?{
        // A movement must agree on account, category, subcategory, amount, sign, date_time and
        // detail. If any one field differs, it is not considered the same movement.
        return listMovements.firstOrNull { it.pk_movement != entity.pk_movement && it.fk_account == entity.fk_account && it.fk_category == entity.fk_category
                    && it.fk_subcategory == entity.fk_subcategory && it.amount == entity.amount && it.sign == entity.sign
                    && it.date_time == entity.date_time && it.detail == entity.detail }
    }
    private fun existMovement(pk_movement: Int): Boolean{
        // Linear scan of the snapshot loaded in movements(). Rows with a null key never match, and
        // an empty snapshot returns false.
        for (entityMovement in listMovements){
            if (entityMovement.pk_movement != null && entityMovement.pk_movement == pk_movement) return true
        }
        return false
    }
    private fun getSimilarSubcategory(entity: EntitySubCategory): EntitySubCategory?{
        // A subcategory matches on the same name under the same category, so equal names under
        // different categories stay apart.
        return listSubCategories.firstOrNull { it.pk_subcategory != entity.pk_subcategory && it.fk_category == entity.fk_category && it.name == entity.name }
    }
}
