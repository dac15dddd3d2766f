/*
 * Routes a named change event with its JSON payload to the matching table handler in the local
 * database. The two entry points map the same event names to the same handler classes, but they
 * pick different methods and report completion differently. saveFromNotifications reports success
 * or failure from the shared AppDB instance. saveFromWebSocket only signals that the work is done.
 * Each handler is built fresh from the stored context for every call, so no state is shared
 * between calls except what AppDB itself keeps.
 */
package com.jalrora.gastosdiarios4.database.functions

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbReset
import com.jalrora.gastosdiarios4.database.db.DbAccounts
import com.jalrora.gastosdiarios4.database.db.DbBudgets
import com.jalrora.gastosdiarios4.database.db.DbCards
import com.jalrora.gastosdiarios4.database.db.DbCategories
import com.jalrora.gastosdiarios4.database.db.DbCurrencies
import com.jalrora.gastosdiarios4.database.db.DbDebtRecords
import com.jalrora.gastosdiarios4.database.db.DbDebts
import com.jalrora.gastosdiarios4.database.db.DbFrequentOperations
import com.jalrora.gastosdiarios4.database.db.DbGoalRecords
import com.jalrora.gastosdiarios4.database.db.DbGoals
import com.jalrora.gastosdiarios4.database.db.DbMovements
import com.jalrora.gastosdiarios4.database.db.DbPreferences
import com.jalrora.gastosdiarios4.database.db.DbShared
import com.jalrora.gastosdiarios4.database.db.DbSubcategories
import com.jalrora.gastosdiarios4.database.db.DbSubscriptions
import com.jalrora.gastosdiarios4.database.db.DbTransfers
import com.jalrora.gastosdiarios4.database.db.DbUsers
import com.jalrora.gastosdiarios4.server.Services
import org.json.JSONObject

/**
 * The context is held for the object's lifetime and handed to AppDB and to every handler this
 * class creates.
 */
class DbLocal(val context: Context) : Services() {

    /**
     * Used as the log tag for the entry and unknown-event messages written by both methods.
     */
    private val TAG = "DB_LOCAL"

    /**
     * Notification path. Insert events mostly go to sync, while update, disable, activate and
     * deactivate events go to the handler's plain update. For example, "account-disable" calls
     * DbAccounts.update here, but DbAccounts.disablePending on the WebSocket path. onCallback
     * receives true when db.savingFailed is false once the handler reports back. An unknown event
     * gets false.
     */
    fun saveFromNotifications(event: String, jsonData: JSONObject, onCallback: (Boolean) -> Unit) {
        Log.i(TAG, "saveFromNotifications(): $event")
        // The same AppDB instance is read again later by callback1, so the reset below and the
        // later read of savingFailed act on one object.
        val db = AppDB.getInstance(context)
        // Runs before any handler is started. The result later passed to onCallback is therefore
        // read from this instance after the reset, not before it.
        db.resetOperationStatus()

        // Defines a callback that will be invoked after each save function.
        val callback1 = { onCallback(!db.savingFailed) }

        // Matching is by exact string. Several names share one handler call. user-update,
        // user-password-update and user-password-reset all go to DbUsers.update, and card-get-list
        // and card-update-list both go to DbCards.updateList. Adding a new event means adding a
        // branch here, or the else branch reports false.
        when (event) {

            "shared-between-user-update" -> DbShared(context).update(jsonData, callback1)
            "goal-record-insert" -> DbGoalRecords(context).sync(jsonData, callback1)
            "account-reset" -> DbAccounts(context).reset(jsonData, callback1)
            "goal-record-update" -> DbGoalRecords(context).update(jsonData, callback1)
            "user-update" -> DbUsers(context).update(jsonData, callback1)
            "subscription-update" -> DbSubscriptions(context).update(jsonData, callback1)
            "movement-delete" -> DbMovements(context).delete(jsonData, callback1)
            "user-password-update" -> DbUsers(context).update(jsonData, callback1)
            "debt-record-delete" -> DbDebtRecords(context).delete(jsonData, callback1)
            "movement-insert" -> DbMovements(context).sync(jsonData, callback1)
            "currency-delete" -> DbCurrencies(context).delete(jsonData, callback1)
            "debt-record-insert" -> DbDebtRecords(context).sync(jsonData, callback1)
            "card-insert-default" -> DbCards(context).insertDefault(jsonData, callback1)
            "currency-insert" -> DbCurrencies(context).sync(jsonData, callback1)
            "account-insert" -> DbAccounts(context).sync(jsonData, callback1)
            "account-disable" -> DbAccounts(context).update(jsonData, callback1)
            "goal-delete" -> DbGoals(context).delete(jsonData, callback1)
            "budget-delete" -> DbBudgets(context).delete(jsonData, callback1)
            "movement-update" -> DbMovements(context).update(jsonData, callback1)
            "debt-record-update" -> DbDebtRecords(context).update(jsonData, callback1)
            "preference-update" -> DbPreferences(context).update(jsonData, callback1)
            "goal-insert" -> DbGoals(context).sync(jsonData, callback1)
            "budget-insert" -> DbBudgets(context).sync(jsonData, callback1)
            "currency-update" -> DbCurrencies(context).update(jsonData, callback1)
            "account-update" -> DbAccounts(context).update(jsonData, callback1)
            "execute-all" -> DbFrequentOperations(context).executeAll(jsonData, callback1)
            "execute-one" -> DbFrequentOperations(context).executeOne(jsonData, callback1)
            "category-disable" -> DbCategories(context).update(jsonData, callback1)
            "goal-update" -> DbGoals(context).update(jsonData, callback1)
            "subcategory-insert" -> DbSubcategories(context).sync(jsonData, callback1)
            "transfer-delete" -> DbTransfers(context).delete(jsonData, callback1)
            "budget-update" -> DbBudgets(context).update(jsonData, callback1)
            "transfer-insert" -> DbTransfers(context).sync(jsonData, callback1)
            "user-password-reset" -> DbUsers(context).update(jsonData, callback1)
            "subcategory-disable" -> DbSubcategories(context).update(jsonData, callback1)
            "subcategory-update" -> DbSubcategories(context).update(jsonData, callback1)
            "reset-database" -> DbReset(context).execute(jsonData, callback1)
            "transfer-update" -> DbTransfers(context).update(jsonData, callback1)
            "frequent-operation-clear" -> DbFrequentOperations(context).clear(jsonData, callback1)
            "card-update-list" -> DbCards(context).updateList(jsonData, callback1)
            "frequent-operation-delete" -> DbFrequentOperations(context).delete(jsonData, callback1)
            "frequent-operation-insert" -> DbFrequentOperations(context).sync(jsonData, callback1)
            "subscription-activate" -> DbSubscriptions(context).update(jsonData, callback1)
            "subscription-deactivate" -> DbSubscriptions(context).update(jsonData, callback1)
            "frequent-operation-update" -> DbFrequentOperations(context).update(jsonData, callback1)
            "debt-delete" -> DbDebts(context).delete(jsonData, callback1)
            "preference-update-theme" -> DbPreferences(context).update(jsonData, callback1)
            "shared-between-user-delete" -> DbShared(context).delete(jsonData, callback1)
            "debt-insert" -> DbDebts(context).sync(jsonData, callback1)
            "card-get-list" -> DbCards(context).updateList(jsonData, callback1)
            "category-insert" -> DbCategories(context).sync(jsonData, callback1)
            "shared-between-user-insert" -> DbShared(context).insert(jsonData, callback1)
            "debt-update" -> DbDebts(context).update(jsonData, callback1)
            "goal-record-delete" -> DbGoalRecords(context).delete(jsonData, callback1)
            "category-update" -> DbCategories(context).update(jsonData, callback1)

            // Updates the preferences first, then the account currencies.
            "account-update-currencies" -> {
                // The preferences handler gets a completion lambda instead of callback1, so
                // onCallback is not called after this first step. The same jsonData is passed to
                // both steps.
                DbPreferences(context).update(jsonData, {
                    // callback1 is attached only to the accounts step. So the caller gets exactly
                    // one result, read from savingFailed after both the preferences update and the
                    // currency update have reported back.
                    DbAccounts(context).updateCurrencies(jsonData, callback1)
                })
            }

            else -> {
                // The message names save() instead of this method. Search logs for that text when
                // tracing unknown events from either path.
                Log.e(TAG, "save(): Unknown event: $event")
                // Reports failure right away without touching the database. resetOperationStatus
                // has already run at this point.
                onCallback(false)
            }
        }
    }

    /**
     * WebSocket path. onCallback takes no arguments and no AppDB status is reset or read here, so
     * the caller learns only that handling finished, not whether it succeeded. Inserts mostly go
     * to insertPending, updates to updatePending, and disables to disablePending. Deletes, resets,
     * card lists, shared-between-user events and frequent-operation execute calls use the same
     * methods as the notification path.
     */
    fun saveFromWebSocket(event: String, jsonData: JSONObject, onCallback: () -> Unit) {
        Log.i(TAG, "saveFromWebSocket(): $event")

        // This table differs from the notification one in more than method names. It has a
        // "user-login" branch, which the notification path sends to its else branch. For
        // "frequent-operation-clear" it calls clearPending where the notification path calls
        // clear. An event added to one method is not picked up by the other.
        when (event) {
            "shared-between-user-update" -> DbShared(context).update(jsonData, onCallback)
            "goal-record-insert" -> DbGoalRecords(context).insertPending(jsonData, onCallback)
            "account-reset" -> DbAccounts(context).reset(jsonData, onCallback)
            "goal-record-update" -> DbGoalRecords(context).updatePending(jsonData, onCallback)
            "user-update" -> DbUsers(context).updatePending(jsonData, onCallback)
            "subscription-update" -> DbSubscriptions(context).updatePending(jsonData, onCallback)
            "movement-delete" -> DbMovements(context).delete(jsonData, onCallback)
            "user-password-update" -> DbUsers(context).updatePending(jsonData, onCallback)
            "debt-record-delete" -> DbDebtRecords(context).delete(jsonData, onCallback)
            "movement-insert" -> DbMovements(context).insertPending(jsonData, onCallback)
            "currency-delete" -> DbCurrencies(context).delete(jsonData, onCallback)
            "debt-record-insert" -> DbDebtRecords(context).insertPending( jsonData, onCallback)
            "card-insert-default" -> DbCards(context).insertDefault(jsonData, onCallback)
            "currency-insert" -> DbCurrencies(context).insertPending(jsonData, onCallback)
            "account-insert" -> DbAccounts(context).insertPending(jsonData, onCallback)
            "account-disable" -> DbAccounts(context).disablePending(jsonData, onCallback)
            "goal-delete" -> DbGoals(context).delete(jsonData, onCallback)
            "budget-delete" -> DbBudgets(context).delete(jsonData, onCallback)
            "movement-update" -> DbMovements(context).updatePending(jsonData, onCallback)
            "debt-record-update" -> DbDebtRecords(context).updatePending(jsonData, onCallback)
            "preference-update" -> DbPreferences(context).updatePending(jsonData, onCallback)
            "goal-insert" -> DbGoals(context).insertPending(jsonData, onCallback)
            "budget-insert" -> DbBudgets(context).insertPending(jsonData, onCallback)
            "currency-update" -> DbCurrencies(context).updatePending(jsonData, onCallback)
            "account-update" -> DbAccounts(context).updatePending(jsonData, onCallback)
            "execute-all" -> DbFrequentOperations(context).executeAll(jsonData, onCallback)
            "execute-one" -> DbFrequentOperations(context).executeOne(jsonData, onCallback)
            "category-disable" -> DbCategories(context).disablePending(jsonData, onCallback)
            "goal-update" -> DbGoals(context).updatePending(jsonData, onCallback)
            "subcategory-insert" -> DbSubcategories(context).insertPending(jsonData, onCallback)
            "transfer-delete" -> DbTransfers(context).delete(jsonData, onCallback)
            "budget-update" -> DbBudgets(context).updatePending(jsonData, onCallback)
            "transfer-insert" -> DbTransfers(context).insertPending(jsonData, onCallback)
            "user-password-reset" -> DbUsers(context).updatePending(jsonData, onCallback)
            "subcategory-disable" -> DbSubcategories(context).disablePending(jsonData, onCallback)
            "subcategory-update" -> DbSubcategories(context).updatePending(jsonData, onCallback)
            "reset-database" -> DbReset(context).execute(jsonData, onCallback)
            "transfer-update" -> DbTransfers(context).updatePending(jsonData, onCallback)
            "frequent-operation-clear" -> DbFrequentOperations(context)
                .clearPending(jsonData, onCallback)

            "user-login" -> DbUsers(context).login(jsonData, onCallback)

            "card-update-list" -> DbCards(context).updateList(jsonData, onCallback)

            "frequent-operation-delete" -> DbFrequentOperations(context)
                .delete(jsonData, onCallback)
            "frequent-operation-insert" -> DbFrequentOperations(context)
                .insertPending(jsonData, onCallback)
            "subscription-activate" -> DbSubscriptions(context).updatePending(jsonData, onCallback)
            "subscription-deactivate" -> DbSubscriptions(context).updatePending(jsonData, onCallback)
            "frequent-operation-update" -> DbFrequentOperations(context)
                .updatePending(jsonData, onCallback)

            "debt-delete" -> DbDebts(context).delete(jsonData, onCallback)
            "preference-update-theme" -> DbPreferences(context).updatePending(jsonData, onCallback)
            "shared-between-user-delete" -> DbShared(context).delete(jsonData, onCallback)
            "debt-insert" -> DbDebts(context).insertPending(jsonData, onCallback)
            "card-get-list" -> DbCards(context).updateList(jsonData, onCallback)
            "category-insert" -> DbCategories(context).insertPending(jsonData, onCallback)
            "shared-between-user-insert" -> DbShared(context).insert(jsonData, onCallback)
            "debt-update" -> DbDebts(context).updatePending(jsonData, onCallback)
            "goal-record-delete" -> DbGoalRecords(context).delete(jsonData, onCallback)
            "category-update" -> DbCategories(context).updatePending(jsonData, onCallback)

            // Updates the preferences first, then the account currencies.
            "account-update-currencies" -> {
                // Same ordering as the notification path, but it uses updatePending for the
                // preferences step. Only the accounts step receives onCallback.
                DbPreferences(context).updatePending(jsonData, {
                    // DbAccounts.updateCurrencies is used here as well. No pending variant is
                    // called on this path for the account currencies.
                    DbAccounts(context).updateCurrencies(jsonData, onCallback)
                })
            }

            else -> {
                // Uses the same log text as the notification path, so both unknown-event cases
                // look alike in the log.
                Log.e(TAG, "save(): Unknown event: $event")
                // Unknown events still complete the callback, so a caller waiting on it is not
                // left hanging. It cannot tell this case apart from a handled event.
                onCallback()
            }
        }
    }
}
