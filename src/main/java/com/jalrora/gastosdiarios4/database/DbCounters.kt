/*
 * Gathers per-table sync counts from AppDB's DAOs and compares them with earlier snapshots.
 * update() must run first: it fills the confirmed-count fields and rebuilds listDatabase, a list
 * of rows each holding a table name, a confirmed count and a pending count. save() and clear()
 * write or zero a snapshot of twelve confirmed counts in the app preferences. The no-argument
 * equal() checks the current fields against that snapshot, while the list overload checks them
 * against ModelCounter entries keyed by table name. getCounterSync() queries the DAOs directly and
 * does not depend on update().
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.models.ModelCounter
import com.jalrora.gastosdiarios4.models.ModelDatabase
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.util.Objects

class DbCounters(private val context: Context) {

    /**
     * Confirmed counts live in fields rather than locals because save() and both equal() overloads
     * read them after update(). Until update() runs they are all 0, so save() would write zeros
     * and equal() would compare against zeros.
     */
    private var countMarkedForDeleteConfirmed = 0
    private var countAccountsConfirmed = 0
    private var countBudgetsConfirmed = 0
    private var countCategoriesConfirmed = 0
    private var countDebtsConfirmed = 0
    private var countDebtRecordsConfirmed = 0
    private var countFrequentsConfirmed = 0
    private var countGoalsConfirmed = 0
    private var countGoalRecordsConfirmed = 0
    private var countMovementsConfirmed = 0
    private var countPicturesConfirmed = 0
    private var countSubcategoriesConfirmed = 0
    private var countUserConfirmed = 0
    private var countPreferenceConfirmed = 0
    private val database = AppDB.getInstance(context)
    /**
     * Each update() clears and refills this same list instead of replacing it, so a caller holding
     * the reference sees the new rows.
     */
    val listDatabase = ArrayList<ModelDatabase>()

    fun update(){

        // Confirmed counts are read first and kept in fields. The pending counts below are only
        // needed for the display rows, so they stay local.
        countAccountsConfirmed = database.daoAccounts().getCountSyncConfirmed()
        countBudgetsConfirmed = database.daoBudgets().getCountSyncConfirmed()
        countCategoriesConfirmed = database.daoCategories().getCountSyncConfirmed()
        countDebtsConfirmed = database.daoDebts().getCountSyncConfirmed()
        countDebtRecordsConfirmed = database.daoDebtsRecords().getCountSyncConfirmed()
        countFrequentsConfirmed = database.daoFrequentOperations().getCountSyncConfirmed()
        countGoalsConfirmed = database.daoGoals().getCountSyncConfirmed()
        countGoalRecordsConfirmed = database.daoGoalsRecords().getCountSyncConfirmed()
        countMovementsConfirmed = database.daoMovements().getCountSyncConfirmed()
        countPicturesConfirmed = database.daoPictures().getCountSyncConfirmed()
        countSubcategoriesConfirmed = database.daoSubcategories().getCountSyncConfirmed()
        countUserConfirmed = database.daoUser().getCountSyncConfirmed()
        countPreferenceConfirmed = database.daoPreferences().getCountSyncConfirmed()
        countMarkedForDeleteConfirmed = database.daoMarkedForDelete().getCountSyncConfirmed()

        val countAccountsPending = database.daoAccounts().getCountSyncPending()
        val countBudgetsPending = database.daoBudgets().getCountSyncPending()
        val countCategoriesPending = database.daoCategories().getCountSyncPending()
        val countDebtsPending = database.daoDebts().getCountSyncPending()
        val countDebtRecordsPending = database.daoDebtsRecords().getCountSyncPending()
        val countFrequentsPending = database.daoFrequentOperations().getCountSyncPending()
        val countGoalsPending = database.daoGoals().getCountSyncPending()
        val countGoalRecordsPending = database.daoGoalsRecords().getCountSyncPending()
        val countMovementsPending = database.daoMovements().getCountSyncPending()
        val countPicturesPending = database.daoPictures().getCountSyncPending()
        val countSubcategoriesPending = database.daoSubcategories().getCountSyncPending()
        val countUserPending = database.daoUser().getCountSyncPending()
        val countPreferencePending = database.daoPreferences().getCountSyncPending()
        val countMarkedForDeletePending = database.daoMarkedForDelete().getCountSyncPending()
        // No sync counters are read for currencies here: their row uses the total number of
        // currency rows as the confirmed value and a fixed 0 as pending.
        val countCurrencies = database.daoCurrencies().getList().size

        // Clearing first keeps repeated update() calls from appending duplicate rows. The list
        // always ends with 16 rows, in the order they are added below.
        listDatabase.clear()
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_accounts)), countAccountsConfirmed, countAccountsPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_budgets)), countBudgetsConfirmed, countBudgetsPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_categories)), countCategoriesConfirmed, countCategoriesPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_currencies)), countCurrencies, 0))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_debts)), countDebtsConfirmed, countDebtsPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_debt_records)), countDebtRecordsConfirmed, countDebtRecordsPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_frequent_operations)), countFrequentsConfirmed, countFrequentsPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_goals)), countGoalsConfirmed, countGoalsPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_goal_records)), countGoalRecordsConfirmed, countGoalRecordsPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_movements)), countMovementsConfirmed, countMovementsPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_pictures)), countPicturesConfirmed, countPicturesPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_subcategories)), countSubcategoriesConfirmed, countSubcategoriesPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_users)), countUserConfirmed, countUserPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_preferences)), countPreferenceConfirmed, countPreferencePending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.table_subscriptions)), countUserConfirmed, countUserPending))
        listDatabase.add(ModelDatabase(Objects.requireNonNull(context.getString(R.string.marked_for_delete)), countMarkedForDeleteConfirmed, countMarkedForDeletePending))
    }

    /**
     * Sums the pending counts of fifteen DAOs straight from the database, so the total is current
     * even if update() has never run. Unlike the currency row in update(), this asks the currency
     * DAO for its pending count. For example, 2 pending movements plus 1 pending marked-for-delete
     * row gives 3.
     */
    fun getCounterSync(): Int {
        return (database.daoMarkedForDelete().getCountSyncPending()
                + database.daoAccounts().getCountSyncPending()
                + database.daoBudgets().getCountSyncPending()
                + database.daoCategories().getCountSyncPending()
                + database.daoCurrencies().getCountSyncPending()
                + database.daoDebts().getCountSyncPending()
                + database.daoDebtsRecords().getCountSyncPending()
                + database.daoFrequentOperations().getCountSyncPending()
                + database.daoGoals().getCountSyncPending()
                + database.daoGoalsRecords().getCountSyncPending()
                + database.daoMovements().getCountSyncPending()
                + database.daoPictures().getCountSyncPending()
                + database.daoSubcategories().getCountSyncPending()
                + database.daoUser().getCountSyncPending()
                + database.daoPreferences().getCountSyncPending())

    }

    /**
     * Snapshots twelve confirmed counts into preferences under fixed keys; user and preference
     * counts are neither stored nor compared by equal(). apply() updates the in-memory values at
     * once and writes them to disk in the background.
     */
    fun save() {
        getPreferences(context).edit().apply {
            putInt("int_count_marked_for_delete", countMarkedForDeleteConfirmed)
            putInt("int_count_accounts", countAccountsConfirmed)
            putInt("int_count_budgets", countBudgetsConfirmed)
            putInt("int_count_categories", countCategoriesConfirmed)
            putInt("int_count_debts", countDebtsConfirmed)
            putInt("int_count_debt_records", countDebtRecordsConfirmed)
            putInt("int_count_frequents", countFrequentsConfirmed)
            putInt("int_count_goals", countGoalsConfirmed)
            putInt("int_count_goal_records", countGoalRecordsConfirmed)
            putInt("int_count_movements", countMovementsConfirmed)
            putInt("int_count_pictures", countPicturesConfirmed)
            putInt("int_count_subcategories", countSubcategoriesConfirmed)
            apply()
        }
    }

    /**
     * Writes 0 under the same twelve keys that save() uses instead of removing them. A later
     * no-argument equal() therefore returns true only when every one of those confirmed counts is
     * 0.
     */
    fun clear(){

        getPreferences(context).edit().apply {
            putInt("int_count_marked_for_delete", 0)
            putInt("int_count_accounts", 0)
            putInt("int_count_budgets", 0)
            putInt("int_count_categories", 0)
            putInt("int_count_debts", 0)
            putInt("int_count_debt_records", 0)
            putInt("int_count_frequents", 0)
            putInt("int_count_goals", 0)
            putInt("int_count_goal_records", 0)
            putInt("int_count_movements", 0)
            putInt("int_count_pictures", 0)
            putInt("int_count_subcategories", 0)
            apply()
        }

    }

    /**
     * Removes the stored home categories and the menu and row height keys, so later reads of these
     * keys find no value. The counter keys written by save() are left untouched.
     */
    fun resetPreferences(){

        getPreferences(context).edit().apply {
            remove("home_categories")
            remove("menu_account_height")
            remove("menu_periods_height")
            remove("menu_dates_height")
            remove("menu_sign_category_height")
            remove("menu_sign_date_height")
            remove("menu_calendar_height")
            remove("row_account_height")
            remove("row_period_height")
            remove("row_date_height")
            remove("row_sign_height")
            apply()
        }

    }

    /**
     * Returns false at the first table whose count in listCounters differs from the matching
     * confirmed field, and true if all eleven match. A name missing from the list counts as 0, so
     * an empty list matches only when every compared field is 0. Marked-for-delete is not compared
     * here.
     */
    fun equal(listCounters: List<ModelCounter>): Boolean {

        if (get("table_accounts", listCounters) != countAccountsConfirmed
            || get("table_budgets", listCounters) != countBudgetsConfirmed
            || get("table_categories", listCounters) != countCategoriesConfirmed
            || get("table_debts", listCounters) != countDebtsConfirmed
            || get("table_debts_records", listCounters) != countDebtRecordsConfirmed
            || get("table_frequent_operations", listCounters) != countFrequentsConfirmed
            || get("table_goals", listCounters) != countGoalsConfirmed
            || get("table_goals_records", listCounters) != countGoalRecordsConfirmed
            || get("table_movements", listCounters) != countMovementsConfirmed
            || get("table_pictures", listCounters) != countPicturesConfirmed
            || get("table_subcategories", listCounters) != countSubcategoriesConfirmed
        ) {
            return false
        }

        return true
    }

    fun equal(): Boolean {

        // Each comparison reads preferences afresh with a default of 0, so a key that save() never
        // wrote behaves like a stored 0. Evaluation stops at the first mismatch.
        if (getPreferences(context).getInt("int_count_marked_for_delete", 0) != countMarkedForDeleteConfirmed
            || getPreferences(context).getInt("int_count_accounts", 0) != countAccountsConfirmed
            || getPreferences(context).getInt("int_count_budgets", 0) != countBudgetsConfirmed
            || getPreferences(context).getInt("int_count_categories", 0) != countCategoriesConfirmed
            || getPreferences(context).getInt("int_count_debts", 0) != countDebtsConfirmed
            || getPreferences(context).getInt("int_count_debt_records", 0) != countDebtRecordsConfirmed
            || getPreferences(context).getInt("int_count_frequents", 0) != countFrequentsConfirmed
            || getPreferences(context).getInt("int_count_goals", 0) != countGoalsConfirmed
            || getPreferences(context).getInt("int_count_goal_records", 0) != countGoalRecordsConfirmed
            || getPreferences(context).getInt("int_count_movements", 0) != countMovementsConfirmed
            || getPreferences(context).getInt("int_count_pictures", 0) != countPicturesConfirmed
            || getPreferences(context).getInt("int_count_subcategories", 0) != countSubcategoriesConfirmed
        ) {
            return false
        }

        return true
    }

    /**
     * Takes the first entry whose name matches exactly, so later duplicates are ignored. A missing
     * name gives 0; for example, get("table_goals", emptyList()) returns 0.
     */
    private fun get(name: String, listCounters: List<ModelCounter>): Int {
        val counter = listCounters.firstOrNull { it.name == name }
        return counter?.count ?: 0
    }
}
