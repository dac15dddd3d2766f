/*
 * Pulls a user's full data set from the sync endpoint, replaces the local tables with it, then
 * pulls each shared account's data in turn, driving a progress bar in the hosting activity. send()
 * checks connectivity and calls requestSyncUser(), whose response goes to saveAllDataFromUser().
 * That method clears the main tables, runs the per-table sync suspend functions one after another
 * on an IO coroutine, and then lets saveSharedAccounts() decide whether shared accounts exist. If
 * they do, requestSharedData() walks sharedUsers by index, requesting and saving one account
 * before moving to the next, and only the end of that chain reports success to the caller. The
 * response being saved lives in jsonData and the progress counters in currentValue and maxValue,
 * all overwritten as each response arrives.
 */
package com.jalrora.gastosdiarios4.server.others

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.ads_next_gen.InterstitialAdPolicy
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
import com.jalrora.gastosdiarios4.database.db.DbShared
import com.jalrora.gastosdiarios4.database.db.DbSubcategories
import com.jalrora.gastosdiarios4.database.db.DbSubscriptions
import com.jalrora.gastosdiarios4.database.db.DbUsers
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.server.RequestManager
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.json.JSONObject

/**
 * Must be built with an AppCompatActivity whose layout holds layoutProgress, progressBar,
 * textProgress and textMessage; the cast and the view lookups run during construction, so any
 * other context or a missing view makes the constructor throw.
 */
class RequestSyncAll(val context: Context) : Services() {

    companion object {
        const val TAG = "REQUEST_SYNC_ALL"
        const val TAG_TIME = "TAG_TIME"

        /**
         * A getter, so the address is rebuilt from Services.URL_ROOT on every read; full and
         * shared requests both post to this one endpoint and are told apart by their event value.
         */
        val URL get() = "${Services.URL_ROOT}/sync"
        const val SYNC_ALL = "sync-all"
        const val SYNC_SHARED = "sync-shared"
        /**
         * Sent as the shared_mode value of the full-sync request built in getParamsUser().
         */
        const val LEGACY = "legacy"
        const val SHARED_MODE = "shared_mode"

        /**
         * Key of the object inside the full-sync data that holds shared_between_users,
         * shared_accounts and the three lists named below.
         */
        const val SHARED_DATA = "shared_data"
        const val SHARED_PREFERENCES = "shared_preferences"
        const val SHARED_SUBSCRIPTIONS = "shared_subscriptions"
        const val SHARED_USERS = "shared_users"
    }


    // ------ VARIABLES ------
    private val activity: AppCompatActivity =  context as AppCompatActivity
    private val db: AppDB = AppDB.getInstance(context)
    private val fileManager = FileManager(context)
    private val requestManager = RequestManager(context)


    // ------ VIEWS ------
    private val layoutProgress: LinearLayout = activity.findViewById(R.id.layoutProgress)
    /**
     * progressBar.max is set from maxValue and its progress from currentValue, while textProgress
     * shows the matching percentage.
     */
    private val progressBar: ProgressBar= activity.findViewById(R.id.progressBar)
    private val textProgress: TextView = activity.findViewById(R.id.textProgress)
    private val textMessage: TextView = activity.findViewById(R.id.textMessage)


    // ------ LISTS ------
    private var sharedUsers = listOf<EntityUser>()


    // ------ OTHER ------
    private var currentValue = 0.0
    /**
     * Upper bound of the bar, computed by getMaxValue() from the response being saved;
     * updateProgress() divides by it.
     */
    private var maxValue = 0
    /**
     * Set once per full sync in requestSyncUser(); shared responses print their times against it
     * too, so those times are measured from the start of the whole sync.
     */
    private var startTime = 0L
    /**
     * Set by saveSharedAccounts() from whether shared_accounts is non-empty; it picks 5 or 15 in
     * getMaxValue() and tells saveAllDataFromUser() whether to report the end itself or leave it
     * to requestSharedData().
     */
    private var syncShared = false
    /**
     * Data object of the response being saved; each sync function reads its table array from here,
     * so saveAllDataFromUser() or saveSharedData() must assign it before any of them runs, and
     * each shared response replaces the previous one.
     */
    private lateinit var jsonData: JSONObject



    /**
     * Get max value of progress bar
     *
     */
    private fun getMaxValue(): Int {
        // max total of tables
        val total = if (syncShared) 5 else 15
        // Movements add one step per full hundred rows, with integer division dropping the
        // remainder.
        val countMovements = getJsonArray(jsonData, "table_movements").length()
        Log.i(TAG, "count: $total, countMovements: $countMovements")
        // For example, a full sync with syncShared false and 2,350 movements gives 15 + 23 = 38; a
        // shared account with 450 movements gives 5 + 4 = 9; fewer than 100 movements add nothing.
        return total + (countMovements/100)
    }



    /**
     * Get params shared
     *
     */
    private fun getParamsShared(fkUser: Int, fkShared: Int): JSONObject {
        // Builds {"event": "sync-shared", "data": {"fk_user_shared": fkUser, "fk_shared":
        // fkShared}}, the body of one shared-account request.
        val jsonObject = JSONObject()
        jsonObject.put("event", SYNC_SHARED)

        val jsonObjectData = JSONObject()
        jsonObjectData.put("fk_user_shared", fkUser)
        jsonObjectData.put("fk_shared", fkShared)

        jsonObject.put("data", jsonObjectData)
        return jsonObject
    }



    /**
     * Get params user
     *
     */
    private fun getParamsUser(): JSONObject {
        // Builds {"event": "sync-all", "data": {"fk_user": current user, "shared_mode": "legacy"}}
        // for the full sync; the user key is read from DbQuery at call time.
        val jsonObject = JSONObject()
        jsonObject.put("event", SYNC_ALL)

        val jsonObjectData = JSONObject()
        jsonObjectData.put("fk_user", DbQuery(context).fkUser)
        jsonObjectData.put(SHARED_MODE, LEGACY)

        jsonObject.put("data", jsonObjectData)
        return jsonObject
    }



    /**
     * Request data of accounts to sync
     * than access at other accounts
     *
     */
    fun requestSharedData(index: Int, callback: Services.OnSyncFinished) {
        // Each step resets the bar, requests and saves one account, and only then recurses with
        // index + 1; once index reaches the end, or the list is empty, the final success callback
        // fires. With three shared users the calls run 0, 1, 2, and call 3 ends the chain.
        if (sharedUsers.isNotEmpty() && index < sharedUsers.size) {
            val entityUser = sharedUsers[index]
            Log.i(TAG, "requestSharedData(): ${entityUser.email}")

            // email and pk_user must be non-null for every shared user row, as both are read with
            // non-null assertions.
            val email = entityUser.email!!
            resetProgress(index, email)

            activity.lifecycleScope.launch(Dispatchers.IO) {
                val fkUser = entityUser.pk_user!!
                // The result of the shared request is ignored: success, failure and the not-found
                // case all move on to the next account, so one account's outcome does not stop the
                // rest.
                requestSyncShared(index, fkUser, true) { _, _, _ ->
                    requestSharedData(index + 1, callback)
                }
            }

        } else {
            // The counter was reset to 0 in send(); it is only logged here, on the shared path.
            Log.i("MOVEMENTS_NOT_SYNCED", "count: " + context.preferences.getInt("movements_not_synced", 0))

            // End all syncs
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // Posted to Main so the caller's callback runs on the UI thread, whichever thread
                // finished the last account.
                callback.onFinish(true, "", 0)
            }
        }
    }



    /**
     * Request all data of the user from server
     *
     */
    private fun requestSyncUser(listener: Services.OnSyncFinished) {
        Log.i(TAG, "requestSyncUser(): $URL")
        startTime = System.currentTimeMillis()

        // Clears the counter and bar so ticks from an earlier run do not carry over into this one.
        currentValue = 0.0
        progressBar.progress = 0

        // Set params
        val params = getParamsUser()
        Log.i(TAG, "params: $params")

        saveJsonOnFile("sync_all_params.txt", params)

        // Uses the 20-second timeout; the three lambdas handle a response, a failure reported with
        // the no-network message and code 101, and an exception reported with code 102.
        requestManager.send(URL, params, TIME_20_SECONDS, { response, isSuccessful, _ ->
            printTime(startTime, "Got response from server...")
            saveJsonOnFile("sync_all_response.txt", response)

            // Only a successful response goes on to be saved; otherwise nothing local is touched
            // and the server's message and error code are passed up.
            if (isSuccessful) {
                saveAllDataFromUser(response, listener)
            }

            else {
                listener.onFinish(false, "requestSyncUser(): " + getMessage(response), errorCode(response))
            }
        }, { _ ->
            listener.onFinish(false, "requestSyncUser(): ${context.getString(R.string.message_not_network)}", 101)
        }, { exception ->
            listener.onFinish(false, "requestSyncUser(): ${exception.message}", 102)
        })
    }



    /**
     * Request data of a shared user account
     *
     */
    fun requestSyncShared(index: Int, fkUser: Int, showProgress: Boolean, listener: Services.OnSyncFinished) {
        Log.i(TAG, "requestSyncShared()")
        // Looks up the sharing record for this user on the calling thread, which from
        // requestSharedData() is an IO coroutine.
        val entityShared = db.daoSharedBetweenUsers().getByFkUser(fkUser)

        if (entityShared != null) {
            // pk_shared must be non-null on the sharing record, as it is read with a non-null
            // assertion.
            val params = getParamsShared(fkUser, entityShared.pk_shared!!)
            Log.i(TAG, "params: $params")

            saveJsonOnFile("sync_sync_params_${fkUser}.txt", params)

            requestManager.send(URL, params, TIME_20_SECONDS, { response, isSuccessful, _ ->
                printTime(startTime, "Got response from server...")
                saveJsonOnFile("sync_shared_response_${fkUser}.txt", response)

                if (isSuccessful) {
                    Log.e("MOVEMENT_NOT_FOUND", "fkUser: $fkUser")
                    // fullProgress is showProgress here; the two-argument OnFinished result is
                    // passed back to the OnSyncFinished listener with error code 0.
                    saveSharedData(index, showProgress, response, Services.OnFinished { result, message ->
                        listener.onFinish(result, message, 0)
                    })
                }

                else {
                    listener.onFinish(false, "requestSyncShared(): " + getMessage(response), errorCode(response))
                }
            }, { _ ->
                listener.onFinish(false, "requestSyncShared(): ${context.getString(R.string.message_not_network)}", 101)
            }, { exception ->
                listener.onFinish(false, "requestSyncShared(): ${exception.message}", 102)
            })
            // Returns so the not-found fallback below runs only when no sharing record exists.
            return
        }

        // A missing sharing record counts as success, so requestSharedData() simply moves on to
        // the next account.
        listener.onFinish(true, "fkUser: $fkUser not found!", 0)
        Log.e(TAG, "fkUser: $fkUser not found!")
    }



    /**
     * Reset progress when sync of accounts
     *
     */
    private fun resetProgress(index: Int, email: String) {

        // Shows how many accounts have already been synced
        val count = "${(index+1)}/${sharedUsers.size}"

        // Message: Syncing account (name) (n/t)
        val message = context.getString(R.string.message_syncing_account) + "\n" + email + "\n" + count

        // Reset progress
        activity.runOnUiThread {
            // For index 0 of three shared users the message ends in "1/3". The text, bar and
            // counter are reset on the UI thread because this is also reached from an IO coroutine
            // as the chain advances, so each account starts again at 0 %.
            textProgress.text = "0%"
            textMessage.text = message

            currentValue = 0.0
            progressBar.progress = 0
        }
    }



    /**
     * Delete the data of the main tables
     *
     */
    private suspend fun resetTables() {
        // Clears the main tables on IO before the full data set is written back. Currencies,
        // preferences, users, subscriptions and the sharing tables are not cleared here and go
        // through their own sync or insert calls.
        withContext(Dispatchers.IO) {
            db.daoAccounts().deleteAll()
            db.daoBudgets().deleteAll()
            db.daoCategories().deleteAll()
            db.daoDebts().deleteAll()
            db.daoDebtsRecords().deleteAll()
            db.daoFrequentOperations().deleteAll()
            db.daoGoals().deleteAll()
            db.daoGoalsRecords().deleteAll()
            db.daoMovements().deleteAll()
            db.daoPictures().deleteAll()
            db.daoSubcategories().deleteAll()
            db.daoUserCards().deleteAll()
        }
    }



    /**
     * Save json data from user account
     *
     */
    private fun saveAllDataFromUser(jsonRoot: JSONObject, callback: Services.OnSyncFinished) {
        Log.i(TAG, "saveAllDataFromUser()")
        // Must be assigned before getMaxValue(), which counts table_movements from it.
        jsonData = getJsonObject(jsonRoot, "data")

        // syncShared is only updated later in saveSharedAccounts(), so the value read here is
        // whatever an earlier run left, false on a fresh instance.
        maxValue = getMaxValue()
        progressBar.max = maxValue

        // A standalone IO scope, not the activity's lifecycleScope, so this save is not cancelled
        // with the activity.
        CoroutineScope(Dispatchers.IO).launch {
            // WARNING: Before save data,
            // we need delete all elements
            // of main tables
            resetTables()
            // The order matters: tables are cleared first, then refilled, then shared accounts are
            // handled, with each step suspending until its inserts report the end.
            saveDataFromUser()

            saveSharedAccounts(callback)

            // When shared accounts exist, saveSharedAccounts() has already started
            // requestSharedData(), which reports the end itself; skipping the call here keeps the
            // listener from finishing twice.
            if (!syncShared) {
                // End all syncs
                withContext(Dispatchers.Main) {
                    callback.onFinish(true, "", 0)
                }
            }
        }
    }



    /**
     * Save data from user account
     *
     */
    private suspend fun saveDataFromUser() {
        // Other data
        saveUserCreationDate()
        // Each call suspends until its insert callback fires, so the tables are written strictly
        // one after another in this order.
        syncUserCards()

        // Main tables
        syncCurrencies(true)
        // Passing true lets these functions, which are also used for shared accounts, advance the
        // bar; the private ones below always do.
        syncAccounts(true)
        syncCategories(true)
        syncSubcategories(true)
        syncBudgets()
        syncDebts()
        syncDebtRecords()
        syncFrequentOperations()
        syncGoals()
        syncGoalRecords()
        syncMovements(true)
        syncPictures(true)
    }



    private fun saveJsonOnFile(fileName: String, jsonData: JSONObject) {
    }



    /**
     * Save shared data from users account
     *
     * NOTE: The flag: "syncShared" is very important.
     * This is needed to know if we finish
     * to synchronize data from own user data
     * or from shared users.
     *
     * As result of this flag we can choose to
     * end the sync of progress bar.
     *
     */
    private suspend fun saveSharedAccounts(listener: Services.OnSyncFinished) {
        Log.i(TAG, "saveSharedAccounts()")
        // Reads from jsonData, so it must run while the full-sync data is still there, before
        // requestSharedData() replaces it with a shared response.
        val jsonShared = getJsonObject(jsonData, SHARED_DATA)

        // Between users
        val listUsersBetween = getJsonArray(jsonShared, "shared_between_users")
        // Each insert callback advances the bar by one step; currentValue++ passes the old value
        // and then increments it.
        DbShared(context).insertUsers(listUsersBetween) {
            updateProgress(currentValue++, "syncSharedBetweenUsers()")
        }

        // Shared accounts
        val listAccounts = getJsonArray(jsonShared, "shared_accounts")
        // An empty shared_accounts list leaves syncShared false, so the rest is skipped and
        // saveAllDataFromUser() reports the end.
        syncShared = listAccounts.length() > 0

        if (syncShared) {
            DbShared(context).insertAccounts(listAccounts) {
                updateProgress(currentValue++, "syncSharedAccounts()")
            }
        }

        // Users, subscriptions and preferences from the shared block are written before
        // db.daoUser().listShared is read below.
        if (syncShared) {
            syncUser(jsonShared)
            syncSubscription(jsonShared)
            syncPreference(jsonShared)

            // sharedUsers is replaced as a whole; requestSharedData() indexes into it and
            // resetProgress() shows its size.
            sharedUsers = db.daoUser().listShared

            // Start request data
            requestSharedData(0, listener)
        }
    }



    /**
     * Save shared data from users account
     *
     */
    private fun saveSharedData(index: Int, fullProgress: Boolean, jsonRoot: JSONObject, listener: Services.OnFinished) {
        // Saves one shared account's response. With fullProgress the bar is rebuilt from this
        // response's size; without it, no step moves the bar.
        Log.i(TAG, "saveSharedData($index)")
        // Replaces jsonData, so only one shared response can be saved at a time;
        // requestSharedData() keeps to that by waiting for each account before requesting the
        // next.
        jsonData = getJsonObject(jsonRoot, "data")

        if (fullProgress) {
            // syncShared is true on this path, so the budget is 5 plus one step per hundred
            // movements.
            maxValue = getMaxValue()
            progressBar.max = maxValue
        }

        // For a shared account only currencies, accounts, categories, subcategories, movements and
        // pictures are saved, in that order, and nothing is cleared first.
        CoroutineScope(Dispatchers.IO).launch {
            syncCurrencies(fullProgress)
            syncAccounts(fullProgress)
            syncCategories(fullProgress)
            syncSubcategories(fullProgress)
            syncMovements(fullProgress)
            syncPictures(fullProgress)

            // Reports on Main; requestSyncShared() forwards the result with code 0.
            withContext(Dispatchers.Main) {
                listener.onFinish(true, "")
            }
        }
    }



    /**
     * Save user creation date
     *
     */
    private fun saveUserCreationDate() {
        // Passes the user_accounts object of the full-sync data to the ad policy, which stores the
        // creation date.
        val jsonObject = getJsonObject(jsonData, "user_accounts")
        InterstitialAdPolicy.saveUserCreationDate(context, jsonObject)
    }



    /**
     * Turns the callback-based insert into a suspend call: the coroutine resumes only when onEnd()
     * runs, so the caller waits for the whole table. It reads jsonData, so a save function must
     * have set it first. The other table functions follow this same pattern.
     */
    suspend fun syncAccounts(fullProgress: Boolean) {
        Log.i(TAG, "syncAccounts()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_accounts")

            DbAccounts(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    if (fullProgress) {
                        updateProgress(currentValue++, "syncAccounts()")
                    }
                    // Resumes once per onEnd(); until then the calling coroutine stays suspended.
                    cont.resume(Unit)
                }
            })
        }
    }



    /**
     * Budgets, debts, debt records, frequent operations, goals, goal records and cards are saved
     * only in the full sync, so these functions always advance the bar.
     */
    private suspend fun syncBudgets() {
        Log.i(TAG, "syncBudgets()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_budgets")

            DbBudgets(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    updateProgress(currentValue++, "syncBudgets()")
                    cont.resume(Unit)
                }
            })
        }
    }



    suspend fun syncCategories(fullProgress: Boolean) {
        Log.i(TAG, "syncCategories()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_categories")

            DbCategories(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    if (fullProgress) {
                        updateProgress(currentValue++, "syncCategories()")
                    }
                    cont.resume(Unit)
                }
            })
        }
    }



    suspend fun syncCurrencies(fullProgress: Boolean) {
        Log.i(TAG, "syncCurrencies()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_currencies")

            // Currencies go through syncArray with a plain lambda rather than insertArray with
            // OnProcessed; the bar step and resume still happen in its completion block.
            DbCurrencies(context).syncArray(jsonArray) {
                if (fullProgress) {
                    updateProgress(currentValue++, "syncCurrencies()")
                }
                cont.resume(Unit)
            }
        }
    }



    private suspend fun syncDebtRecords() {
        Log.i(TAG, "syncDebtRecords()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_debts_records")

            DbDebtRecords(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    updateProgress(currentValue++, "syncDebtRecords()")
                    cont.resume(Unit)
                }
            })
        }
    }



    private suspend fun syncDebts() {
        Log.i(TAG, "syncDebts()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_debts")

            DbDebts(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    updateProgress(currentValue++, "syncDebts()")
                    cont.resume(Unit)
                }
            })
        }
    }



    private suspend fun syncFrequentOperations() {
        Log.i(TAG, "syncFrequentOperations()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_frequent_operations")

            DbFrequentOperations(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    updateProgress(currentValue++, "syncFrequentOperations()")
                    cont.resume(Unit)
                }
            })
        }
    }



    private suspend fun syncGoalRecords() {
        Log.i(TAG, "syncGoalRecords()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_goals_records")

            DbGoalRecords(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    updateProgress(currentValue++, "syncGoalRecords()")
                    cont.resume(Unit)
                }
            })
        }
    }



    private suspend fun syncGoals() {
        Log.i(TAG, "syncGoals()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_goals")

            DbGoals(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    updateProgress(currentValue++, "syncGoals()")
                    cont.resume(Unit)
                }
            })
        }
    }



    suspend fun syncMovements(fullProgress: Boolean) {
        Log.i(TAG, "syncMovements()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_movements")

            // Passes false as insertArray's second argument. The second callback fires during the
            // insert and advances the bar once per call, on top of the final step in onEnd().
            DbMovements(context).insertArray(jsonArray, false, object : Services.OnProcessed {
                override fun onEnd() {
                    if (fullProgress) {
                        updateProgress(currentValue++, "syncMovements()")
                    }

                    cont.resume(Unit)
                }
            }, object : Services.OnMovementUpdated {
                // count is not used; each call adds one step, so the number of calls decides how
                // far the bar moves.
                override fun onUpdate(count: Int) {
                    if (fullProgress) {
                        updateProgress(currentValue++, "syncMovements() on process")
                    }
                }
            })
        }
    }



    suspend fun syncPictures(fullProgress: Boolean) {
        Log.i(TAG, "syncPictures()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_pictures")

            DbPictures(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    if (fullProgress) {
                        updateProgress(currentValue++, "syncPictures()")
                    }
                    cont.resume(Unit)
                }
            })
        }
    }



    /**
     * Like syncUser() and syncSubscription(), this reads from the shared block passed in rather
     * than from jsonData, and it always advances the bar.
     */
    private suspend fun syncPreference(jsonShared: JSONObject) {
        Log.i(TAG, "syncPreference()")

        return suspendCancellableCoroutine { cont ->

            val jsonArray = getJsonArray(jsonShared, SHARED_PREFERENCES)

            DbPreferences(context).syncArray(jsonArray, false) {
                updateProgress(currentValue++, "syncPreference()")
                cont.resume(Unit)
            }
        }
    }



    suspend fun syncSubcategories(fullProgress: Boolean) {
        Log.i(TAG, "syncSubcategories()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_subcategories")

            DbSubcategories(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    if (fullProgress) {
                        updateProgress(currentValue++, "syncSubcategories()")
                    }
                    cont.resume(Unit)
                }
            })
        }
    }



    private suspend fun syncSubscription(jsonShared: JSONObject) {
        Log.i(TAG, "syncSubscription()")

        return suspendCancellableCoroutine { cont ->
            val jsonArray = getJsonArray(jsonShared, SHARED_SUBSCRIPTIONS)

            DbSubscriptions(context).syncArray(jsonArray, false) {
                updateProgress(currentValue++, "syncSubscription()")

                cont.resume(Unit)
            }
        }
    }



    private suspend fun syncUser(jsonShared: JSONObject) {
        Log.i(TAG, "syncUser()")

        return suspendCancellableCoroutine { cont ->
            val jsonArray = getJsonArray(jsonShared, SHARED_USERS)

            DbUsers(context).syncArray(jsonArray, false) {
                updateProgress(currentValue++, "syncUser()")
                cont.resume(Unit)
            }
        }
    }



    private suspend fun syncUserCards() {
        Log.i(TAG, "syncUserCards()")

        return suspendCancellableCoroutine { cont ->
            val jsonRootObject = jsonData

            val jsonArray = getJsonArray(jsonRootObject, "table_cards")

            DbCards(context).insertArray(jsonArray, object : Services.OnProcessed {
                override fun onEnd() {
                    updateProgress(currentValue++, "syncUserCards()")
                    cont.resume(Unit)
                }
            })
        }
    }



    /**
     * Update view with value of progress
     *
     */
    fun updateProgress(progress: Double, method: String) {
        // Called from IO threads, so the view changes are posted to the UI thread; progress is the
        // counter's value before its increment.
        Log.i(TAG_TIME, method)

        activity.runOnUiThread {
            // Get percentage concatenate with %
            val percent = ((progress/maxValue) * 100).toInt()
            val text = "$percent %"

            // With progress 19 and maxValue 38 the text is "50 %"; values above maxValue are only
            // logged, leaving the bar and text where they were.
            if (progress <= maxValue) {
                textProgress.text = text
                progressBar.progress = progress.toInt()
            }
            Log.i(TAG_TIME, "$progress/$maxValue ($text)")
        }
    }



    /**
     * Start request all method
     *
     */
    fun send(listener: Services.OnSyncFinished) {
        // Entry point. It shows the progress panel and zeroes the movements_not_synced counter,
        // then starts the full sync only when online; offline, the listener gets false with code 0
        // and nothing is requested.
        Log.i(TAG, "send()")
        layoutProgress.visibility = View.VISIBLE
        textMessage.setText(R.string.message_syncing)

        // Reset value to 0
        val editor = context.preferences.edit()
        editor.putInt("movements_not_synced", 0)
        editor.apply()

        // Request data - only if we are connected
        if (NetworkState(context).isOnline) {
            requestSyncUser(listener)
        }

        else {
            // The progress panel made visible above is not hidden on this path.
            listener.onFinish(false, "start(): ${context.getString(R.string.message_connection_bad)}", 0)
        }
    }




}
