/*
 * Keeps deletions in step between this device and a server, in two directions. execute walks a
 * JSON array of deletions sent by the server, and for each item deleteRecords updates any pending
 * delete mark for that table and key, then removes the row from the matching table. The entity
 * methods go the other way: each builds an EntityDeleted row through getEntityDeleted, inserts it
 * into the marked-for-delete table, deletes the entity and then calls the callback. A non-empty
 * serverDate stamps that row with the server date and sets server_delete to 0.
 */
package com.jalrora.gastosdiarios4.database.functions

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityDeleted
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.server.Services

import org.json.JSONArray
import org.json.JSONObject

class DbDelete(val context: Context) : Services() {

    /**
     * Every DAO call in this class goes through this one database handle.
     */
    private val db: AppDB = AppDB.getInstance(context)
    /**
     * Read once, when the object is constructed. Every EntityDeleted built by this instance
     * carries this same subscription key, even if the stored value changes later.
     */
    private val fk_subscription: Int = DbQuery(context).fkSubscription

    /**
     * Runs synchronously on the caller's thread. onCallback fires once, after every item has been
     * processed, and it still fires for an empty array.
     */
    fun execute(jsonArray: JSONArray, onCallback: () -> Unit) {
        Log.i(TAG, "DbDelete().execute()")
        if (jsonArray.length() > 0) {
            // Visits indices 0 through length-1. Items are handled in array order, one at a time.
            for (i in 0..<jsonArray.length()) {
                val obj: JSONObject = getJsonObject(jsonArray, i)
                val tableName = getString(obj, "table_name")
                // Falls back to "value" when "id" is missing or zero
                var pk = getInt(obj, "id")
                // Example: {"table_name":"table_goals","value":7} has no id, so pk becomes 7 and
                // goal 7 is deleted.
                if (pk == 0) {
                    pk = getInt(obj, "value")
                }
                // Only stored on an existing delete mark. Otherwise this value is unused.
                val serverDate = getString(obj, "server_date")
                deleteRecords(tableName, pk, serverDate)
            }
        }
        onCallback()
    }

    /**
     * Handles a deletion that the server reports. The local mark for that key is updated first,
     * then the row itself is removed.
     */
    private fun deleteRecords(tableName: String, pk: Int, serverDate: String) {
        Log.i(TAG, "deleteRecords(): $tableName -> $pk")
        // Cancel delete mark from server
        val markedForDelete = db.daoMarkedForDelete().get(tableName, pk)
        // The mark row is kept rather than removed. Zeroing server_delete and recording the server
        // date change its state.
        if (markedForDelete != null) {
            markedForDelete.server_delete = 0
            markedForDelete.server_date = serverDate
            db.daoMarkedForDelete().update(markedForDelete)
        }
        // Table names with no branch here, such as "table_currencies" or "shared_between_users",
        // delete no row. Any mark for them is still updated above.
        when (tableName) {
            "table_movements" -> db.daoMovements().delete(pk)
            "table_debts" -> db.daoDebts().delete(pk)
            "table_debts_records" -> db.daoDebtsRecords().delete(pk)
            "table_goals" -> db.daoGoals().delete(pk)
            "table_goals_records" -> db.daoGoalsRecords().delete(pk)
            "table_frequent_operations" -> db.daoFrequentOperations().delete(pk)
            "table_budgets" -> db.daoBudgets().delete(pk)
            "table_pictures" -> db.daoPictures().delete(pk)
        }
    }

    /**
     * Arguments are passed by position as table, column, key, subscription and user. The server
     * date and server_delete keep whatever defaults EntityDeleted gives them.
     */
    private fun getEntityDeleted(table_name: String, column_name: String, value: Int, fk_user: Int): EntityDeleted {
        return EntityDeleted(
            table_name,
            column_name,
            value,
            fk_subscription,
            fk_user
        )
    }

    /** Delete budget */
    fun budget(entity: EntityBudget, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "budget()")
        // A budget whose pk_budget or fk_user is null throws NullPointerException here, before
        // anything is written.
        val deletedRegister = getEntityDeleted(
            table_name = "table_budgets",
            column_name = "pk_budget",
            value = entity.pk_budget!!,
            fk_user = entity.fk_user!!
        )
        // With a null or empty serverDate, the server fields stay at the EntityDeleted defaults.
        // With a date, the row records that date and has server_delete set to 0.
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        // The mark is inserted before the delete, and the two writes are not in one transaction. A
        // failing delete therefore leaves the mark in place.
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoBudgets().delete(entity)
        onCallback()
    }

    /**
     * Delete a currency from database by creating a record in
     * DeletedTable and delete it from AppDB
     */
    fun currency(entity: EntityCurrency, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "currency()")
        // Follows the same steps as budget: build the mark, stamp it when a server date is given,
        // insert it, delete the row, then call back.
        val deletedRegister = getEntityDeleted(
            table_name = "table_currencies",
            column_name = "pk_currency",
            value = entity.pk_currency!!,
            fk_user = entity.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoCurrencies().delete(entity)
        onCallback()
    }

    /**
     * Delete a debt from database by creating a record in
     * DeletedTable and delete it from AppDB
     */
    fun debt(entity: EntityDebt, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "debt()")
        val deletedRegister = getEntityDeleted(
            table_name = "table_debts",
            column_name = "pk_debt",
            value = entity.pk_debt!!,
            fk_user = entity.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        // The mark is keyed by pk_debt, and deleteRecords matches "table_debts" on that same key.
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoDebts().delete(entity)
        onCallback()
    }

    /**
     * Delete a debt record from database by creating a record in
     * DeletedTable and delete it from AppDB
     */
    fun debtRecord(entity: EntityDebtRecord, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "debtRecord()")
        val deletedRegister = getEntityDeleted(
            table_name = "table_debts_records",
            column_name = "pk_debt_record",
            value = entity.pk_debt_record!!,
            fk_user = entity.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        // The mark uses "table_debts_records", the same name deleteRecords recognises for this
        // table.
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoDebtsRecords().delete(entity)
        onCallback()
    }

    /**
     * Delete frequent operation from database by creating a record in
     * DeletedTable and delete it from AppDB
     */
    fun frequentOperation(entity: EntityFrequentOperation, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "frequentOperation()")
        val deletedRegister = getEntityDeleted(
            table_name = "table_frequent_operations",
            column_name = "pk_frequent_operation",
            value = entity.pk_frequent_operation!!,
            fk_user = entity.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        // Both the mark and the row removal use the entity's pk_frequent_operation.
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoFrequentOperations().delete(entity)
        onCallback()
    }

    /**
     * Delete a goal from database by creating a record in
     * DeletedTable and delete it from AppDB
     */
    fun goal(entity: EntityGoal, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "goal()")
        val deletedRegister = getEntityDeleted(
            table_name = "table_goals",
            column_name = "pk_goal",
            value = entity.pk_goal!!,
            fk_user = entity.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        // Only the goal row is deleted here. Its goal records are not touched by this method.
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoGoals().delete(entity)
        onCallback()
    }

    /**
     * Delete a goal record from database by creating a record in
     * DeletedTable and delete it from AppDB
     */
    fun goalRecord(entity: EntityGoalRecord, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "goalRecord()")
        val deletedRegister = getEntityDeleted(
            table_name = "table_goals_records",
            column_name = "pk_goal_record",
            value = entity.pk_goal_record!!,
            fk_user = entity.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        // The mark is keyed by pk_goal_record under "table_goals_records".
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoGoalsRecords().delete(entity)
        onCallback()
    }

    /**
     * Delete a movement from database by creating a record in DeletedTable and
     * delete is from AppDB
     */
    fun movement(entity: EntityMovement, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "movement()")
        val deletedRegister = getEntityDeleted(
            table_name = "table_movements",
            column_name = "pk_movement",
            value = entity.pk_movement!!,
            fk_user = entity.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        // The same mark shape is used by movementGroup and transfer, so all three produce
        // identical rows for a movement.
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoMovements().delete(entity)
        onCallback()
    }

    /**
     * Delete a group of movements from database by creating a record in DeletedTable and
     * delete is from AppDB
     */
    fun movementGroup(entities: List<EntityMovement>, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "movementGroup() — ${entities.size} entities")
        // Each movement gets its own insert and delete, with no enclosing transaction. If the
        // third of five movements throws, the first two are already gone and the last two remain.
        // An empty list only runs the callback.
        for (entity in entities) {
            val deletedRegister = getEntityDeleted(
                table_name = "table_movements",
                column_name = "pk_movement",
                value = entity.pk_movement!!,
                fk_user = entity.fk_user!!
            )
            if (!serverDate.isNullOrEmpty()) {
                deletedRegister.server_date = serverDate
                deletedRegister.server_delete = 0
            }
            db.daoMarkedForDelete().insert(deletedRegister)
            db.daoMovements().delete(entity)
        }
        onCallback()
    }

    /**
     * Delete a shared between users record from database by creating a record in DeletedTable and
     * delete is from AppDB
     */
    fun shared(entity: EntitySharedBetweenUsers, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "shared()")
        // The user key comes from fk_user_shared, not fk_user. The table name has no "table_"
        // prefix, matching no branch in deleteRecords.
        val deletedRegister = getEntityDeleted(
            table_name = "shared_between_users",
            column_name = "pk_shared",
            value = entity.pk_shared!!,
            fk_user = entity.fk_user_shared!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedRegister.server_date = serverDate
            deletedRegister.server_delete = 0
        }
        db.daoMarkedForDelete().insert(deletedRegister)
        db.daoSharedBetweenUsers().delete(entity)
        onCallback()
    }

    /**
     * Delete a transfer (its expense and income movements) from database by creating
     * records in DeletedTable and deleting both in one transaction
     */
    fun transfer(entityExpense: EntityMovement, entityIncome: EntityMovement, serverDate: String?, onCallback: () -> Unit) {
        Log.i(TAG, "transfer()")
        // Both marks are built before any write. A null key on either movement therefore throws
        // before the database changes.
        val deletedExpense = getEntityDeleted(
            table_name = "table_movements",
            column_name = "pk_movement",
            value = entityExpense.pk_movement!!,
            fk_user = entityExpense.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedExpense.server_date = serverDate
            deletedExpense.server_delete = 0
        }
        val deletedIncome = getEntityDeleted(
            table_name = "table_movements",
            column_name = "pk_movement",
            value = entityIncome.pk_movement!!,
            fk_user = entityIncome.fk_user!!
        )
        if(!serverDate.isNullOrEmpty()){
            deletedIncome.server_date = serverDate
            deletedIncome.server_delete = 0
        }

        // The two inserts and two deletes commit together or not at all. A transfer never ends up
        // with only one half removed or only one mark written.
        db.runInTransaction(Runnable {
            db.daoMarkedForDelete().insert(deletedExpense)
            db.daoMarkedForDelete().insert(deletedIncome)
            db.daoMovements().delete(entityExpense)
            db.daoMovements().delete(entityIncome)
        })
        // Called only after the transaction returns normally.
        onCallback()
    }

    companion object {
        /**
         * Log tag used by every method in this class.
         */
        const val TAG = "DB_DELETE"
    }
}
