/*
 * Applies server-requested resets to the local database as soon as the object is built. The init
 * block walks the user_accounts array and compares each user's server db_reset_date with the
 * stored one. When the dates differ, reset deletes that user's accounts, categories, goals and
 * budgets that Functions.compareDates selects, and the new date is recorded. The user row is
 * saved, and finally completion is reported through the listener.
 */
package com.jalrora.gastosdiarios4.database.db

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.utils.Functions

import org.json.JSONObject

/**
 * All work runs inside init, so constructing the object performs the reset and calls listener2
 * before the constructor returns.
 */
class DbResetDatabase(
    context: Context,
    jsonDataUser: JSONObject,
    listener2: Services.OnFinished
) : Services() {

    private val TAG = "RESET_DATABASE"

    private val appDb : AppDb =  AppDb.getInstance(context)
    private val functions = Functions(context)

    init {
        // An empty array skips the loop, and success is still reported.
        val arrayUserAccounts = getArray(jsonDataUser, "user_accounts")

        for (index in 0 until arrayUserAccounts.length()) {
            val userAccount = getJsonObject(arrayUserAccounts, index)

            val db_reset_date = getString(userAccount, "db_reset_date")
            // An empty db_reset_date never triggers a reset or a user update.
            if (db_reset_date.isNotEmpty()) {
                val pk_user = getInt(userAccount, "pk_user")
                // Users missing from the local database are skipped without notice.
                val entityUser = appDb.daoUser().get(pk_user)
                if (entityUser != null) {

                    // Because the stored date is compared, each new server date resets only once;
                    // a repeated sync with the same date deletes nothing.
                    if (entityUser.db_reset_date != db_reset_date) {

                        // reset runs before the date is stored, so if it throws, the new date is
                        // not saved and the next run retries.
                        reset(pk_user, db_reset_date)
                        entityUser.db_reset_date = db_reset_date

                    }

                    // The user row is written back even when the date did not change.
                    appDb.updateUser(entityUser)
                }
            }

        }

        // Reaching this line always reports true with an empty message; failures earlier propagate
        // as exceptions instead.
        listener2.onFinish(true, "")
    }

    /**
     * Loads every account of the subscription and keeps those whose server_date is non-null and
     * for which compareDates(server_date, dateReset) returns true. They are deleted by primary key
     * in a single deleteIn call; rows with a null server_date are kept.
     */
    private fun deleteAccounts (pk_subscription:Int, dateReset:String) {
        Log.i(TAG, "deleteAccounts()")
        appDb.daoAccounts().getList(pk_subscription)
            .filter {
                it.server_date != null &&
                        functions.compareDates(it.server_date!!, dateReset)
            }
            .map { it.pk_account }
            .let { ids ->
                appDb.daoAccounts().deleteIn(ids)
            }
    }

    /**
     * Same filter as deleteAccounts, deleting budgets by pk_budget.
     */
    private fun deleteBudgets (pk_subscription:Int, dateReset:String) {
        Log.i(TAG, "deleteBudgets()")
        appDb.daoBudgets().getList(pk_subscription)
            .filter {
                it.server_date != null &&
                        functions.compareDates(it.server_date!!, dateReset)
            }
            .map { it.pk_budget }
            .let { ids ->
                appDb.daoBudgets().deleteIn(ids)
            }
    }

    /**
     * Same filter as deleteAccounts, deleting categories by pk_category.
     */
    private fun deleteCategories (pk_subscription:Int, dateReset:String) {
        Log.i(TAG, "deleteCategories()")
        appDb.daoCategories().getList(pk_subscription)
            .filter {
                it.server_date != null &&
                        functions.compareDates(it.server_date!!, dateReset)
            }
            .map { it.pk_category }
            .let { ids ->
                appDb.daoCategories().deleteIn(ids)
            }
    }

    /**
     * Goals are listed by user key rather than subscription key; otherwise the filter matches
     * deleteAccounts.
     */
    private fun deleteGoals (pk_user:Int, dateReset:String) {
        Log.i(TAG, "deleteGoals()")
        appDb.daoGoals().getList(pk_user)
            .filter {
                it.server_date != null &&
                        functions.compareDates(it.server_date!!, dateReset)
            }
            .map { it.pk_goal }
            .let { ids ->
                appDb.daoGoals().deleteIn(ids)
            }
    }

    /**
     * Resolves the user's subscription once, converts its key with toInt() for the helpers, then
     * deletes accounts, categories, goals and budgets in that order.
     */
    private fun reset (pk_user: Int, dateReset: String) {
        Log.i(TAG, "reset()")
        val entitySubscription = appDb.daoSubscriptions().getByUser(pk_user)
        // elimina cuentas
        deleteAccounts(entitySubscription.pk_subscription.toInt(), dateReset)
        // elimina categorias
        deleteCategories(entitySubscription.pk_subscription.toInt(), dateReset)
        // elimina metas
        deleteGoals(pk_user, dateReset)
        // elimina presupuestos
        deleteBudgets(entitySubscription.pk_subscription.toInt(), dateReset)

    }

}
