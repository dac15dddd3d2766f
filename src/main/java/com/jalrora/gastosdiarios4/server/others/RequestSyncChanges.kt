/*
 * Sends this device's pending inserts, updates and deletes to the server and writes the server's
 * reply back into the local database. A caller enters through send, which queues its listener and
 * starts a sync only when none is running. startSync then checks the network, asks for a picture
 * upload and settles pending transfers before requestSync posts the payload. A successful reply is
 * applied by saveOnDatabase on an IO coroutine, one awaited table step at a time. finish then
 * hands the single result to every queued listener. The sync lock, the id counter and the listener
 * queue live in the companion, so all instances share them.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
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
import com.jalrora.gastosdiarios4.database.db.DbPictures
import com.jalrora.gastosdiarios4.database.db.DbPreferences
import com.jalrora.gastosdiarios4.database.db.DbSubcategories
import com.jalrora.gastosdiarios4.database.db.DbSubscriptions
import com.jalrora.gastosdiarios4.database.db.DbUsers
import com.jalrora.gastosdiarios4.database.functions.DbDelete
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.server.Parameters
import com.jalrora.gastosdiarios4.server.PicturesManager
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * In-flight requests keyed by a sync id so [finish] can ignore callbacks from superseded requests.
 * Multiple [send] callers share one pipeline (queued while a sync is running).
 */
class RequestSyncChanges(val context: Context) : Services() {
    /**
     * Shared by every instance in the process; every field below is read or written only inside
     * synchronized(syncLock).
     */
    companion object {
        val URL get() = "${Services.URL_ROOT}/sync"
        const val SYNC_CHANGES = "sync-changes"
        const val TAG = "REQUEST_SYNC_CHANGES"

        private val syncLock = Any()
        /**
         * Only ever incremented, so the first sync gets id 1 and each later one a larger id.
         */
        private var nextSyncId = 0L
        /**
         * A null value means no sync is running. send sets it, and only finish with the matching
         * id clears it.
         */
        private var activeSyncId: Long? = null
        /**
         * Holds every listener that called send while the current sync was running, including the
         * caller that started it. All of them get the same result.
         */
        private val pendingListeners = mutableListOf<Services.OnSyncFinished>()
    }

    private val fileManager = FileManager(context)
    private val parameters = Parameters(context)
    private val requestManager = RequestManager(context)
    /**
     * Set in startSync before the pending transfers run, and read by the response callback for the
     * elapsed-time log.
     */
    private var startTime: Long = 0
    /**
     * Progress counter bumped by every table step and every movement progress tick. It starts at
     * 1, and nothing shown resets it between syncs on the same instance.
     */
    private var currentValue = 1

    /**
     * The listener list is taken and cleared inside the lock, but the listeners are called outside
     * it. A listener that calls send again therefore finds activeSyncId null and starts a new sync
     * instead of joining the list being drained. Example: while sync 3 is active, a late finish(2,
     * ...) is logged and dropped.
     */
    private fun finish(syncId: Long, result: Boolean, message: String, errorCode: Int) {
        val listeners: List<OnSyncFinished>
        val shouldEmit: Boolean
        synchronized(syncLock) {
            if (activeSyncId != syncId) {
                shouldEmit = false
                listeners = emptyList()
            } else {
                // A snapshot, so the following clear() cannot change the list that is iterated
                // below.
                listeners = pendingListeners.toList()
                pendingListeners.clear()
                activeSyncId = null
                shouldEmit = true
            }
        }
        if (!shouldEmit) {
            Log.w(TAG, "Ignoring stale completion for syncId=$syncId")
            return
        }
        listeners.forEach { it.onFinish(result, message, errorCode) }
    }

    /**
     * Builds
     * {"event":"sync-changes","data":{"fk_user":..,"data_insert":..,"data_update":..,"data_delete":..}}
     * from the locally recorded changes.
     */
    private fun getParamsSync(): JSONObject {
        val jsonRequest = JSONObject().put("event", SYNC_CHANGES)
        val jsonData = JSONObject().apply {
            put("fk_user", DbQuery(context).getFkUser())
            put("data_insert", parameters.getJsonData("insert"))
            put("data_update", parameters.getJsonData("update"))
            put("data_delete", parameters.getMarkedForDelete())
        }
        jsonRequest.put("data", jsonData)
        return jsonRequest
    }

    /**
     * Must be called while holding syncLock; send is the only caller and does so.
     */
    private fun newSyncIdLocked(): Long {
        nextSyncId++
        return nextSyncId
    }

    /**
     * Error codes passed to finish: 0 on success, the server's own code on a failed reply, 101
     * when the network callback fires and 102 on an exception. startSync adds 103 for failed
     * pending transfers.
     */
    private fun requestSync(syncId: Long) {
        Log.i(TAG, "requestSync()")
        val jsonRequest = getParamsSync()
        requestManager.send(
            URL,
            jsonRequest,
            TIME_20_SECONDS,
            { jsonResponse, success, message ->
                printTime(startTime, "Got response from server...")
                if (success) {
                    // The database work runs on an IO coroutine, off the callback thread. finish
                    // runs only after every step in saveOnDatabase has completed, and it is called
                    // from the Main dispatcher.
                    CoroutineScope(Dispatchers.IO).launch {
                        saveOnDatabase(jsonResponse) { finish(syncId, success, message, 0) }
                    }
                } else {
                    finish(syncId, false, "requestSync(): ${getMessage(jsonResponse)}", errorCode(jsonResponse))
                }
            },
            { _ ->
                finish(syncId, false, "requestSync(): ${context.getString(R.string.message_not_network)}", 101)
            },
            { exception ->
                finish(syncId, false, "requestSync(): ${exception.message}", 102)
            }
        )
    }

    private fun saveJsonOnFile(name: String, jsonObject: JSONObject) {
        fileManager.writeToFile(name, jsonObject.toString().toByteArray())
    }

    private fun updateProgress(value: Int, name: String) {
        Log.i(TAG, "$name: $value")
    }

    /**
     * Does nothing for an empty date or when the stored user key is not positive.
     */
    internal fun saveServerDate(serverDate: String) {
        if (serverDate.isEmpty()) return
        val fkUser = DbQuery(context).getFkUser()
        if (fkUser > 0) {
            AppDB.getInstance(context).updateUserServerDate(fkUser, serverDate)
            Log.i(TAG, "saveServerDate(): $serverDate")
        }
    }

    private fun startSync(syncId: Long) {
        // When offline, the sync ends at once with result true, error 0 and a connection message,
        // so queued listeners are released without any request.
        if (NetworkState(context).isOnline()) {
            // The picture upload is requested first, and startTime is stamped before the pending
            // transfers begin.
            PicturesManager(context).requestUpload()
            startTime = System.currentTimeMillis()

            // The changes request is sent only after pending transfers report ok; otherwise the
            // sync ends with code 103.
            PendingTransfersSynchronizer(context).synchronize { ok, message ->
                if (ok) {
                    requestSync(syncId)
                } else {
                    finish(syncId, false, "pendingTransfers(): $message", 103)
                }
            }
        } else {
            val message = context.getString(R.string.message_connection_bad)
            finish(syncId, true, message, 0)
        }
    }

    /**
     * Simple call to send data to sync.
     * Multiple callers: the first starts sync; others are queued until it finishes.
     */
    fun send(listener: OnSyncFinished) {
        Log.i(TAG, "send()")
        val syncIdToRun: Long?
        synchronized(syncLock) {
            // The caller's listener is queued in both branches, so the caller that starts the sync
            // is also notified through finish.
            pendingListeners.add(listener)
            if (activeSyncId == null) {
                syncIdToRun = newSyncIdLocked()
                activeSyncId = syncIdToRun
            } else {
                syncIdToRun = null
            }
        }
        val syncId = syncIdToRun
        if (syncId != null) {
            // Runs outside the lock, so network and database work never holds syncLock.
            startSync(syncId)
        } else {
            Log.i(TAG, "A sync-changes request is already running; listener queued.")
        }
    }

    /**
     * Each suspend step below follows the same pattern. It suspends until the Db class's
     * completion callback resumes it, which lets saveOnDatabase run the table steps strictly one
     * after another.
     */
    internal suspend fun updateUser(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            DbUsers(context).update(jsonObject, {
                updateProgress(currentValue++, "insertUser()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun updatePreferences(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            DbPreferences(context).update(jsonObject, {
                updateProgress(currentValue++, "updatePreferences()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun updateSubscription(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            DbSubscriptions(context).update(jsonObject, {
                updateProgress(currentValue++, "updateSubscription()")
                cont.resume(Unit)
            })
        }
    }

    /**
     * Unlike the other steps, this one does not advance the progress counter.
     */
    internal suspend fun syncRecordsDelete(jsonArray: JSONArray) {
        suspendCancellableCoroutine<Unit> { cont ->
            DbDelete(context).execute(jsonArray, { cont.resume(Unit) })
        }
    }

    internal suspend fun syncCurrencies(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_currencies"
            // Extracts this table's array from whichever insert or update object was passed in.
            val jsonArray = getJsonArray(jsonObject, table)
            DbCurrencies(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncCurrencies()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncAccounts(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->

            val table = "table_accounts"
            val jsonArray = getJsonArray(jsonObject, table)
            DbAccounts(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncAccounts()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncCategories(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_categories"
            val jsonArray = getJsonArray(jsonObject, table)
            DbCategories(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncCategories()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncCards(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_cards"
            val jsonArray = getJsonArray(jsonObject, table)
            DbCards(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncCards()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncMovements(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_movements"
            val jsonArray = getJsonArray(jsonObject, table)
            DbMovements(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncMovements()")
                cont.resume(Unit)
            }, object : Services.OnMovementUpdated {
                override fun onUpdate(value: Int) {
                    updateProgress(currentValue++, "syncMovements() on process")
                }
            })
        }
    }

    internal suspend fun syncSubcategories(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_subcategories"
            val jsonArray = getJsonArray(jsonObject, table)
            DbSubcategories(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncSubcategories()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncGoals(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_goals"
            val jsonArray = getJsonArray(jsonObject, table)
            DbGoals(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncGoals()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncBudgets(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_budgets"
            val jsonArray = getJsonArray(jsonObject, table)
            DbBudgets(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncBudgets()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncFrequentOperations(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_frequent_operations"
            val jsonArray = getJsonArray(jsonObject, table)
            // Only this step passes an extra boolean argument to syncArray.
            DbFrequentOperations(context).syncArray(jsonArray,true, {
                updateProgress(currentValue++, "syncFrequentOperations()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncPictures(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_pictures"
            val jsonArray = getJsonArray(jsonObject, table)
            DbPictures(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncPictures()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncGoalRecords(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_goals_records"
            val jsonArray = getJsonArray(jsonObject, table)
            DbGoalRecords(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncGoalRecords()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncDebts(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_debts"
            val jsonArray = getJsonArray(jsonObject, table)
            DbDebts(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncDebts()")
                cont.resume(Unit)
            })
        }
    }

    internal suspend fun syncDebtRecords(jsonObject: JSONObject) {
        suspendCancellableCoroutine<Unit> { cont ->
            val table = "table_debts_records"
            val jsonArray = getJsonArray(jsonObject, table)
            DbDebtRecords(context).syncArray(jsonArray, {
                updateProgress(currentValue++, "syncDebtRecords()")
                cont.resume(Unit)
            })
        }
    }

}

/**
 * Deletes are applied first, then inserts, then updates, each step awaited before the next. The
 * insert pass runs accounts and categories before subcategories, budgets, goals, goal records,
 * debts, debt records, frequent operations, movements and pictures. Currencies and cards appear
 * only in the update pass. The server date is stored last, so it is saved only after all table
 * steps have finished.
 */
suspend fun RequestSyncChanges.saveOnDatabase(root: JSONObject, onFinished: () -> Unit) {
    // At this point data is structured
    val data: JSONObject = this.getJsonObject(root, "data")

    val insert: JSONObject = this.getJsonObject(data, "data_insert")
    val update: JSONObject = this.getJsonObject(data, "data_update")
    val delete: JSONArray = this.getJsonArray(data, "data_delete")

    // The UserAccount should be part of 'data_update' objects
    val userAccount: JSONObject = this.getJsonObject(update, "user_accounts")

    // Read before any step runs. A missing field yields an empty string, which makes
    // saveServerDate a no-op.
    val serverDate: String = userAccount.optString("server_date", "")

    // Update UserAccount
    this.updateUser(update)
    // Like updateUser, this receives the whole update object rather than one table's array.
    this.updatePreferences(update)
    this.updateSubscription(update)

    // Delete Records
    this.syncRecordsDelete(delete)

    // Insert Records
    this.syncAccounts(insert)
    this.syncCategories(insert)
    this.syncSubcategories(insert)
    this.syncBudgets(insert)
    this.syncGoals(insert)
    this.syncGoalRecords(insert)
    this.syncDebts(insert)
    this.syncDebtRecords(insert)
    this.syncFrequentOperations(insert)
    this.syncMovements(insert)
    this.syncPictures(insert)

    // Update Records
    this.syncCards(update)
    this.syncAccounts(update)
    this.syncBudgets(update)
    this.syncCategories(update)
    this.syncCurrencies(update)
    this.syncDebts(update)
    this.syncDebtRecords(update)
    this.syncFrequentOperations(update)
    this.syncGoals(update)
    this.syncGoalRecords(update)
    this.syncMovements(update)
    this.syncPictures(update)
    this.syncSubcategories(update)

    // Update Server Date
    this.saveServerDate(serverDate)

    // Done
    withContext(Dispatchers.Main) {
        Log.i("REQUEST_SYNC_CHANGES", "saveOnDatabase() has finished!")
        onFinished()
    }
}
