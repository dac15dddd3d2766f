/*
 * Collects movements waiting to be sent as transfer inserts or updates from the local database,
 * pairs each transfer's expense and income rows, and sends the pairs to the server one at a time.
 * synchronize calls buildPendingTransfers, which runs completePairs on each query result, tags the
 * pairs INSERT or UPDATE and drops any transfer code pending as both. Invalid groups become error
 * strings that are only logged. sendNext then walks the list by index, starting each request from
 * the previous request's callback so requests never overlap.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.server.services.ServiceTransfers

import org.json.JSONArray

class PendingTransfersSynchronizer(
    private val context: Context
) {
    companion object {
        private const val TAG = "PENDING_TRANSFERS_SYNCHRONIZER"
    }

    data class PairingResult(
        val pairs: List<Pair<EntityMovement, EntityMovement>>,
        val errors: List<String>
    )

    data class PendingTransfersResult(
        val transfers: List<PendingTransfer>,
        val errors: List<String>
    )
    enum class Operation {
        INSERT,
        UPDATE
    }

    data class PendingTransfer(
        val operation: Operation,
        val expense: EntityMovement,
        val income: EntityMovement
    )

    private val db = AppDB.getInstance(context)

    private fun buildPendingTransfers(): PendingTransfersResult {
        val pendingInserts = completePairs(db.daoMovements().getListPendingTransferInsert())
        val pendingUpdates = completePairs(db.daoMovements().getListPendingTransferUpdate())

        val pendingTransfers = pendingInserts.pairs.map { (expense, income) ->
            PendingTransfer(
                operation = Operation.INSERT,
                expense = expense,
                income = income
            )
        } + pendingUpdates.pairs.map { (expense, income) ->
            PendingTransfer(
                operation = Operation.UPDATE,
                expense = expense,
                income = income
            )
        }
        /**
         * completePairs groups by code, so a code can repeat here only if it is pending both as
         * INSERT and UPDATE; for example, code X in both lists forms a group of two, both entries
         * are withheld and one error is added.
         */
        val duplicateGroups = pendingTransfers
            .groupBy { it.expense.transfer_code }
            .filterValues { it.size > 1 }
        val duplicateCodes = duplicateGroups.keys

        return PendingTransfersResult(
            transfers = pendingTransfers.filterNot { it.expense.transfer_code in duplicateCodes },

            errors = pendingInserts.errors + pendingUpdates.errors + duplicateGroups.map { (transferCode, transfers) ->
                "Transfer $transferCode is pending as more than one operation."
            }
        )
    }

    /**
     * Groups are keyed by transfer_code, so each valid code yields exactly one expense/income
     * pair, and every rejected group adds one error listing its movement keys and signs.
     */
    private fun completePairs(entities: List<EntityMovement>): PairingResult {
        val errors = mutableListOf<String>()
        val pairs = entities
            .groupBy { it.transfer_code }
            .mapNotNull { (transferCode, entitiesToPairing) ->
                val expense = entitiesToPairing.singleOrNull { it.sign == "-" }
                val income = entitiesToPairing.singleOrNull { it.sign == "+" }
                // Requires a non-null user on the expense that equals the income's user; a null
                // user on both sides is rejected.
                val sameUser = expense?.fk_user != null && expense.fk_user == income?.fk_user

                // Accepts only a non-empty code with exactly two rows, one "-" and one "+". Three
                // rows under code X fail the size check even if they contain one of each sign.
                if (transferCode.isNotEmpty() &&
                    entitiesToPairing.size == 2 &&
                    expense != null &&
                    income != null &&
                    sameUser
                ) {
                    expense to income
                } else {
                    errors.add(
                        "Invalid pending transfer: " +
                                "transferCode=$transferCode, " +
                                "movements=${entitiesToPairing.map { it.pk_movement to it.sign }}"
                    )
                    null
                }
            }

        return PairingResult(pairs, errors)
    }

    private fun sendNext(
        pending: List<PendingTransfer>,
        index: Int,
        onFinished: (Boolean, String) -> Unit
    ) {
        // Ends the chain once the index passes the last transfer, and also handles an empty list
        // immediately.
        if (index >= pending.size) {
            onFinished(
                true,
                ""
            )
            return
        }

        val currentTransfer = pending[index]

        // Both branches advance to the next index, so a failed transfer is only logged and
        // skipped. The final callback still reports true with an empty message.
        val nextStep = Services.OnFinished { success, message ->
            if (success) {
                sendNext(
                    pending,
                    index + 1,
                    onFinished
                )
            } else {
                Log.e(
                    TAG,
                    "Could not sync transfer ${currentTransfer.expense.transfer_code}: $message"
                )
                sendNext(
                    pending,
                    index + 1,
                    onFinished
                )
            }
        }

        // Each step creates a new ServiceTransfers and passes nextStep, so the following transfer
        // starts only when this request's listener fires.
        when (currentTransfer.operation) {
            Operation.INSERT -> {
                // No pictures are sent.
                ServiceTransfers(context).insert(
                    entityExpense = currentTransfer.expense,
                    entityIncome = currentTransfer.income,
                    jsonPictures = JSONArray(),
                    listener = nextStep
                )
            }

            Operation.UPDATE -> {
                // Updates also send an empty list of picture keys to delete.
                ServiceTransfers(context).update(
                    entityExpense = currentTransfer.expense,
                    entityIncome = currentTransfer.income,
                    jsonPictures = JSONArray(),
                    jsonPkPicturesDelete = JSONArray(),
                    listener = nextStep
                )
            }
        }
    }

    fun synchronize(onFinished: (Boolean, String) -> Unit) {
        val pending = buildPendingTransfers()

        // Invalid groups have already been excluded from pending.transfers, so they are logged and
        // the valid transfers are still sent.
        if (pending.errors.isNotEmpty()) {
            pending.errors.forEach { error ->
                Log.e(TAG, error)
            }

            Log.e(
                TAG,
                "Continuing synchronization after isolating " +
                        "${pending.errors.size} invalid pending transfer group(s)."
            )
        }

        sendNext(
            pending = pending.transfers,
            index = 0,
            onFinished = onFinished
        )
    }
}
