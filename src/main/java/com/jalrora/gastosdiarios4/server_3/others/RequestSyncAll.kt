/*
 * Runs a full two-phase data sync against the server and shows its progress in the hosting
 * activity's progress views. The first phase sends one "all" request for the user, clears the
 * local tables, then stores the response through a chain of DbSync and DbInsert calls, each
 * callback starting the next table. When the response lists shared accounts, the chain ends by
 * loading the shared users and sending one "shared" request per user, one after another, each
 * reloading the shared tables from that user's data. jsonData, maxValue and currentValue are
 * shared by every step and are reset for each response. The final result, or the first failure of
 * the user request, goes to onSyncFinished.
 */
package com.jalrora.gastosdiarios4.server_3.others

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDb
import com.jalrora.gastosdiarios4.database.db.DbInsert
import com.jalrora.gastosdiarios4.database.db.DbSync
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.files.FileManager
import com.jalrora.gastosdiarios4.server_3.Parameters
import com.jalrora.gastosdiarios4.server_3.RequestManager
import com.jalrora.gastosdiarios4.server_3.Services
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.NetworkState

import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * context must be an AppCompatActivity whose layout holds the progress views below; pk_user is
 * sent in the "all" request, and onSyncFinished receives the outcome of the whole run.
 */
class RequestSyncAll(
    private val context: Context,
    private val pk_user: Int,
    private val onSyncFinished: Services.OnSyncFinished
) : Services() {

    private val TAG = "REQUEST_SYNC_ALL"
    private val TAG_TIME = "TAG_TIME"
    /**
     * ALL and SHARED are the "option" values in the request parameters, and also the first
     * argument passed to requestManager.sync.
     */
    private val ALL = "all"
    private val SHARED = "shared"

    /**
     * Keys inside the "shared_data" object of the user response, read by the shared-account steps
     * at the end of the user chain.
     */
    private val SHARED_DATA = "shared_data"
    private val SHARED_USERS = "shared_users"
    private val SHARED_SUBSCRIPTIONS = "shared_subscriptions"
    private val SHARED_PREFERENCES = "shared_preferences"

    /**
     * The cast throws if the class is built with a non-activity context, because the view lookups
     * below need the activity.
     */
    private val activity: AppCompatActivity = context as AppCompatActivity
    private val dbSync = DbSync(context)
    private val dbInsert = DbInsert(context)
    private val fileManager = FileManager(context)
    private val parameters = Parameters(context)

    private val appDb = AppDb.getInstance(context)
    private val requestManager = RequestManager(context)

    private val preferences = Functions(context).sharedPreferences
    /**
     * Holds the "data" object of the response being stored; every save step reads its arrays from
     * here, and it is replaced for each shared user.
     */
    private var jsonData: JSONObject? = null
    private var startTime: Long = 0
    /**
     * maxValue is the progress bar's range from getMaxValue; currentValue counts finished steps
     * and is passed to updateProgress before it is incremented.
     */
    private var maxValue = 0
    private var currentValue = 0.0

    /**
     * These views are looked up once at construction, so the activity's layout must already
     * contain them.
     */
    private val layoutProgress: LinearLayout = activity.findViewById(R.id.layoutProgress)
    private val progressBar: ProgressBar = activity.findViewById(R.id.progressBar)
    private val textProgress: TextView = activity.findViewById(R.id.textProgress)
    private val textMessage: TextView = activity.findViewById(R.id.textMessage)

    /**
     * Set by syncSharedAccountLinks when the response lists shared accounts; it decides whether
     * finishUserSync reports success or leaves that to requestSharedData.
     */
    private var syncShared = false
    /**
     * Filled from the user DAO by finishSharedAccounts and walked by index in requestSharedData.
     */
    private var sharedUsers: List<EntityUser> = listOf()

    fun start() {
        layoutProgress.visibility = View.VISIBLE
        textMessage.setText(R.string.message_syncing)
        // The counter starts from zero on each run, so the value read at the end of
        // requestSharedData belongs to this run.
        preferences.edit().putInt("movements_not_synced", 0).apply()
        if (NetworkState(context).isOnline()) {
            requestSyncUser()
        } else {
            val message = context.getString(R.string.message_connection_bad)
            // Offline ends the run before any request is sent, with error code 0.
            onSyncFinished.onFinish(false, "start(): $message", 0)
        }
    }

    //Step 1: Requests all data from user
    private fun requestSyncUser() {
        Log.i(TAG, "requestSyncUser()")
        // startTime is read by printTime in both response handlers, so the shared responses are
        // also timed from this moment.
        startTime = System.currentTimeMillis()
        currentValue = 0.0
        progressBar.progress = 0

        val paramsUser = getParamsUser()
        saveJsonOnFile("sync_all_params_.txt", paramsUser)
        // The three callbacks handle a server reply, a network failure (code 101) and an exception
        // (code 102).
        requestManager.sync(
            ALL, paramsUser, 20000,
            { response, success, message -> handleUserResponse(this, response, success, message) },
            { notifyUserNetworkError() },
            { error -> notifyUserError(error) }
        )
    }

    //Step 2: Save all data user if success
    private fun handleUserResponse(sync: RequestSyncAll, response: JSONObject?,
        success: Boolean, message: String
    ) {
        printTime(sync.startTime, "Got response from server...")
        sync.saveJsonOnFile("sync_all_response_.txt", response)

        // A failed reply ends the run with the server's message and error code; nothing is cleared
        // from the database in that case.
        if (sync.success(response)) {
            //Save data of user
            sync.saveAllDataFromUser(response)
        } else {
            val serverMessage = sync.getMessage(response)
            val errorCode = sync.errorCode(response)
            sync.onSyncFinished.onFinish(false, "requestSyncUser(): $serverMessage", errorCode)
        }
    }

    //Step 3: Request data for each Shared (Main function)
    internal fun requestSharedData(index: Int) {
        // Walks sharedUsers one index per call, and the callback of each request calls this method
        // again with index + 1. With an empty list, or past the end, the run finishes.
        if (sharedUsers.isNotEmpty() && index < sharedUsers.size) {
            val user = sharedUsers[index]
            Log.i(TAG, "requestSharedData(): " + user.email)
            //Restart progress bar
            val email = user.email
            resetProgress(index, email)
            //Request data from server
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val pk_user = user.pk_user.toInt()
                // The result is ignored, so a failed or missing shared user does not stop the
                // remaining users from being synced.
                requestSyncShared(index, pk_user) { success, message, errorCode ->
                    //Continue with the next shared user
                    requestSharedData(index + 1)
                }
            }
        } else {
            val count = preferences.getInt("movements_not_synced", 0)
            Log.i("MOVEMENTS_NOT_SYNCED", "count: $count")
            // The final success is posted to the main dispatcher, because the caller may still be
            // on the IO thread.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                onSyncFinished.onFinish(true, "", 0)
            }
        }
    }

    //Step 3.1: Request data of each Shared
    internal fun requestSyncShared(index: Int, fk_user: Int, listener: Services.OnSyncFinished) {
        // The local link row is found by user key; its pk_shared becomes fk_shared in the request.
        val sharedBetweenUsers: EntitySharedBetweenUsers? =
            appDb.daoSharedBetweenUsers().getByFkUser(fk_user)
        if (sharedBetweenUsers != null) {
            val pk_shared = sharedBetweenUsers.pk_shared.toInt()
            val paramsShared = getParamsShared(fk_user, pk_shared)
            saveJsonOnFile("sync_all_params_$fk_user.txt", paramsShared)
            requestManager.sync(
                SHARED, paramsShared, 20000,
                { response, success, message ->
                    handleSharedResponse(this, fk_user, index, listener, response, success, message)
                },
                { notifySharedNetworkError(listener) },
                { error -> notifySharedError(listener, error) }
            )
        } else {
            // A missing link is reported as success, so requestSharedData moves on to the next
            // user.
            listener.onFinish(true, "fk_user: $fk_user not found!", 0)
            Log.e(TAG, "fk_user: $fk_user not found!")
        }
    }

    //Step 3.2: Save all data shared of each user
    private fun saveSharedData(index: Int, response: JSONObject?, listener: Services.OnFinished) {
        Log.i(TAG, "saveSharedData($index)")
        // Replaces the user data in jsonData, so all later steps read this shared user's tables.
        jsonData = getJsonObject(response, "data")

        //Update max value for progressBar
        maxValue = getMaxValue()
        progressBar.max = maxValue

        //Save
        Executors.newSingleThreadExecutor().execute {
            saveSharedData()
            Handler(Looper.getMainLooper()).post { notifySharedDataSaved(this, index, listener) }
        }
    }

    private fun saveJsonOnFile(name: String, data: JSONObject?) {
    }

    private fun saveAllDataFromUser(response: JSONObject?) {
        Log.i(TAG, "saveAllDataFromUser()")
        //Store date_sync
        val dateSync = getString(getJsonObject(response, "data"), "server_date")
        preferences.edit().putString("date_last_sync", dateSync).apply()

        //Get data
        jsonData = getJsonObject(response, "data")

        //Update max value for progressBar
        maxValue = getMaxValue()
        progressBar.max = maxValue

        //Call to class to store data
        Executors.newSingleThreadExecutor().execute { resetAndSaveUserData() }
    }

    private fun saveUserData1() {
        Log.i(TAG, "saveUserData1()")
        val user = getArray(jsonData, "user_accounts")
        // Starts the user chain: user, subscriptions, preferences, cards, currencies, accounts,
        // categories, subcategories, budgets, debts, debt records, frequent operations, goals,
        // goal records, movements, pictures, then shared accounts.
        dbSync.user(user, true) { syncUserSubscriptions() }
    }

    private fun saveUserData2() {
        Log.i(TAG, "saveUserData2()")
        val accounts = getArray(jsonData, "table_accounts")
        dbInsert.accounts(accounts) { syncUserCategories() }
    }

    private fun saveUserData3() {
        Log.i(TAG, "saveUserData3()")
        val sharedAccounts = getArray(jsonData, "table_movements")
        // The false flag separates this call from the shared call in syncSharedMovements. The
        // second lambda advances the progress bar each time DbInsert reports a count.
        dbInsert.movements(
            sharedAccounts, false,
            { syncPictures() },
            { count -> reportMovementsProgress(count) }
        )
    }

    private fun saveSharedAccounts() {
        Log.i(TAG, "saveSharedAccounts()")
        val data = getJsonObject(jsonData, SHARED_DATA)
        val accounts = getArray(data, "shared_between_users")
        // Stores the shared_between_users rows first, because requestSyncShared later looks them
        // up by fk_user.
        dbInsert.sharedBetweenUsers(accounts) { syncSharedAccountLinks(data) }
    }

    /**
     * This no-argument overload starts the shared chain: currencies, accounts, categories,
     * subcategories, movements, pictures.
     */
    private fun saveSharedData() {
        Log.i(TAG, "saveSharedData()")
        val currencies = getArray(jsonData, "table_currencies")
        dbSync.currencies(currencies) { syncSharedAccountsData() }
    }

    /**
     * Every table cleared here is later refilled by a DbInsert call in the user chain. Users,
     * subscriptions, preferences and currencies are not cleared; they are written through DbSync.
     */
    private fun resetTables(listener: Services.OnProcessed) {
        Log.i(TAG, "resetTables()")
        appDb.daoAccounts().deleteAll()
        appDb.daoBudgets().deleteAll()
        appDb.daoCategories().deleteAll()
        appDb.daoDebts().deleteAll()
        appDb.daoDebtsRecords().deleteAll()
        appDb.daoFrequentOperations().deleteAll()
        appDb.daoGoals().deleteAll()
        appDb.daoGoalsRecords().deleteAll()
        appDb.daoMovements().deleteAll()
        appDb.daoPictures().deleteAll()
        appDb.daoSubcategories().deleteAll()
        appDb.daoUserCards().deleteAll()
        // The listener is called on the same thread once all deletes return, so the save chain
        // starts on the executor thread.
        listener.onEnd()
    }

    /**
     * The percentage is currentProgress / maxValue * 100, truncated. With 250 movements, maxValue
     * = 18 + 250 / 100 = 20, and currentProgress 10 shows "50 %".
     */
    private fun updateProgress(currentProgress: Double, message: String) {
        //Trace
        Log.i(TAG_TIME, message)

        //Display
        activity.runOnUiThread {
            val percent = (currentProgress / maxValue * 100).toInt()
            val percentText = "$percent %"
            // Values past maxValue leave the bar and text unchanged, but they are still logged.
            if (currentProgress <= maxValue) {
                textProgress.text = percentText
                progressBar.progress = currentProgress.toInt()
            }
            //Trace
            Log.i(
                TAG_TIME,
                "${currentProgress.toInt()}/$maxValue ($percentText)"
            )
        }
    }

    /**
     * Resets the progress display and the step counter before each shared user's request.
     */
    private fun showProgressMessage(sync: RequestSyncAll, message: String) {
        sync.textProgress.text = "0%"
        sync.textMessage.text = message
        sync.currentValue = 0.0
        sync.progressBar.progress = 0
    }

    private fun resetProgress(index: Int, email: String) {
        // With index 0 and three shared users, the status reads "1/3".
        val status = "${index + 1}/${sharedUsers.size}"
        val message = "${context.getString(R.string.message_syncing_account)}\n$email\n$status"
        activity.runOnUiThread { showProgressMessage(this, message) }
    }

    //Listeners
    private fun notifyUserNetworkError() {
        val message = context.getString(R.string.message_not_network)
        // Code 101 marks a network failure of the user request.
        onSyncFinished.onFinish(false, "requestSyncUser(): $message", 101)
    }

    private fun notifyUserError(error: Exception) {
        val message = error.message
        // Code 102 marks an exception, with the exception's message as text.
        onSyncFinished.onFinish(false, "requestSyncUser(): $message", 102)
    }

    private fun startMovementsSave() {
        // The postfix increment passes the old value, so the first call in a chain shows 0.
        updateProgress(currentValue++, "saveGoalRecords()")
        saveUserData3()
    }

    private fun startSharedAccounts() {
        updateProgress(currentValue++, "savePictures()")
        saveSharedAccounts()
    }

    private fun startUserSave() {
        Log.i(TAG, "Database is reset!")
        saveUserData1()
    }

    private fun resetAndSaveUserData() {
        // resetTables calls startUserSave before it returns, so the save chain is started before
        // finishUserSync is posted.
        resetTables { startUserSave() }
        // finishUserSync reads syncShared, which is set only when the chain reaches
        // syncSharedAccountLinks.
        Handler(Looper.getMainLooper()).post { finishUserSync() }
    }

    private fun continueToAccountsSave() {
        updateProgress(currentValue++, "saveCurrencies()")
        saveUserData2()
    }

    private fun forwardSharedFinish(listener: Services.OnSyncFinished, success: Boolean, message: String) {
        // A finished shared save is always forwarded with error code 0.
        listener.onFinish(success, message, 0)
    }

    private fun notifySharedError(listener: Services.OnSyncFinished, error: Exception) {
        val message = error.message
        listener.onFinish(false, "requestSyncShared(): $message", 102)
    }

    private fun notifySharedDataSaved(sync: RequestSyncAll, index: Int, listener: Services.OnFinished) {
        Log.i(sync.TAG, "saveOnDatabase($index) has finished!")
        // This always reports success; the forwarded result is then ignored by requestSharedData.
        listener.onFinish(true, "")
    }

    private fun finishSharedAccounts() {
        updateProgress(currentValue++, "saveSharedPreferences()")
        // Shared users are read from the database after the shared_users rows have been stored,
        // then synced starting at index 0.
        sharedUsers = appDb.daoUser().listShared
        requestSharedData(0)
    }

    private fun notifySharedNetworkError(listener: Services.OnSyncFinished) {
        val message = context.getString(R.string.message_not_network)
        listener.onFinish(false, "requestSyncShared(): $message", 101)
    }

    private fun handleSharedResponse(
        sync: RequestSyncAll, fk_user: Int, index: Int,
        listener: Services.OnSyncFinished, response: JSONObject?,
        success: Boolean, message: String
    ) {
        printTime(sync.startTime, "Got response from server...")
        sync.saveJsonOnFile("sync_all_response_$fk_user.txt", response)
        if (sync.success(response)) {
            Log.e("MOVEMENT_NOT_FOUND", "fk_user: $fk_user")
            // A successful reply replaces jsonData and stores this user's shared tables before the
            // loop continues.
            sync.saveSharedData(index, response) { finished, finishMessage ->
                forwardSharedFinish(listener, finished, finishMessage)
            }
        } else {
            // A failed reply is forwarded with the server's message and code, and
            // requestSharedData still moves on to the next user.
            listener.onFinish(
                false,
                "requestSyncShared(): " + sync.getMessage(response),
                sync.errorCode(response)
            )
        }
    }

    private fun reportMovementsProgress(count: Int) {
        // count is not used; each report advances the bar one unit, and getMaxValue reserves one
        // unit per 100 movements.
        updateProgress(currentValue++, "saveMovements()")
    }

    private fun reportSharedPicturesProgress() {
        // This is the last step of the shared chain; control returns through the thread posted in
        // saveSharedData.
        updateProgress(currentValue++, "savePictures()")
    }

    private fun syncSharedCategories() {
        updateProgress(currentValue++, "saveAccounts()")
        val categories = getArray(jsonData, "table_categories")
        dbInsert.categories(categories) { syncSharedSubcategories() }
    }

    private fun syncUserCategories() {
        updateProgress(currentValue++, "saveAccounts()")
        val categories = getArray(jsonData, "table_categories")
        dbInsert.categories(categories) { syncUserSubcategories() }
    }

    private fun syncSharedMovements() {
        updateProgress(currentValue++, "saveSubcategories()")
        val movementsShared = getArray(jsonData, "table_movements")
        dbInsert.movements(
            movementsShared, true,
            { syncSharedPictures() },
            { count -> reportMovementsSaved(count) }
        )
    }

    private fun reportMovementsSaved(count: Int) {
        // Same as reportMovementsProgress, used for shared movements.
        updateProgress(currentValue++, "saveMovements()")
    }

    private fun syncSharedSubcategories() {
        updateProgress(currentValue++, "saveCategories()")
        val subcategories = getArray(jsonData, "table_subcategories")
        dbInsert.subcategories(subcategories) { syncSharedMovements() }
    }

    private fun syncUserSubcategories() {
        updateProgress(currentValue++, "saveCategories()")
        val subcategories = getArray(jsonData, "table_subcategories")
        dbInsert.subcategories(subcategories) { syncBudgets() }
    }

    private fun syncPictures() {
        updateProgress(currentValue++, "saveMovements()")
        val pictures = getArray(jsonData, "table_pictures")
        dbInsert.pictures(pictures) { startSharedAccounts() }
    }

    private fun syncSharedPictures() {
        updateProgress(currentValue++, "saveMovements()")
        val pictures = getArray(jsonData, "table_pictures")
        // Unlike syncPictures, this does not go on to shared accounts; the chain for one shared
        // user ends here.
        dbInsert.pictures(pictures) { reportSharedPicturesProgress() }
    }

    private fun syncSharedUsers(data: JSONObject?) {
        updateProgress(currentValue++, "saveSharedAccounts()")
        val sharedUsers = getArray(data, SHARED_USERS)
        dbSync.user(sharedUsers, false) { syncSharedSubscriptions(data) }
    }

    private fun syncSharedAccountsData() {
        updateProgress(currentValue++, "saveCurrencies()")
        val accounts = getArray(jsonData, "table_accounts")
        dbInsert.accounts(accounts) { syncSharedCategories() }
    }

    private fun syncSharedSubscriptions(data: JSONObject?) {
        updateProgress(currentValue++, "saveSharedUsers()")
        val sharedSubscriptions = getArray(data, SHARED_SUBSCRIPTIONS)
        dbSync.subscription(sharedSubscriptions, false) { syncSharedPreferences(data) }
    }

    private fun syncSharedPreferences(data: JSONObject?) {
        updateProgress(currentValue++, "saveSharedSubscriptions()")
        val sharedPreferences = getArray(data, SHARED_PREFERENCES)
        dbSync.preference(sharedPreferences, false) { finishSharedAccounts() }
    }

    private fun syncSharedAccountLinks(data: JSONObject?) {
        updateProgress(currentValue++, "saveSharedBetweenUsers()")
        val sharedAccounts = getArray(data, "shared_accounts")
        // An empty shared_accounts array leaves syncShared false, and the chain stops here, so
        // finishUserSync reports success.
        syncShared = sharedAccounts.length() > 0
        if (syncShared) {
            dbInsert.sharedAccounts(sharedAccounts) { syncSharedUsers(data) }
        }
    }

    private fun syncUserPreferences() {
        updateProgress(currentValue++, "saveSubscription()")
        val preference = getArray(jsonData, "user_preferences")
        dbSync.preference(preference, true) { syncUserCards() }
    }

    private fun syncUserSubscriptions() {
        updateProgress(currentValue++, "saveUser()")
        val subscriptions = getArray(jsonData, "user_subscriptions")
        dbSync.subscription(subscriptions, true) { syncUserPreferences() }
    }

    private fun syncFrequentOperations() {
        updateProgress(currentValue++, "saveDebtsRecords()")
        val frequentOperations = getArray(jsonData, "table_frequent_operations")
        dbInsert.frequentOperations(frequentOperations) { syncGoals() }
    }

    private fun syncDebts() {
        updateProgress(currentValue++, "saveBudgets()")
        val debts = getArray(jsonData, "table_debts")
        dbInsert.debts(debts) { syncDebtRecords() }
    }

    private fun syncBudgets() {
        updateProgress(currentValue++, "saveSubcategories()")
        val budgets = getArray(jsonData, "table_budgets")
        dbInsert.budgets(budgets) { syncDebts() }
    }

    private fun syncGoalRecords() {
        updateProgress(currentValue++, "saveGoals()")
        val goalsRecords = getArray(jsonData, "table_goals_records")
        dbInsert.goalRecords(goalsRecords) { startMovementsSave() }
    }

    private fun syncDebtRecords() {
        updateProgress(currentValue++, "saveDebts()")
        val debtsRecords = getArray(jsonData, "table_debts_records")
        dbInsert.debtRecords(debtsRecords) { syncFrequentOperations() }
    }

    private fun syncGoals() {
        updateProgress(currentValue++, "saveFrequentOperations()")
        val goals = getArray(jsonData, "table_goals")
        dbInsert.goals(goals) { syncGoalRecords() }
    }

    private fun syncUserCurrencies() {
        updateProgress(currentValue++, "saveCards()")
        val currencies = getArray(jsonData, "table_currencies")
        dbSync.currencies(currencies) { continueToAccountsSave() }
    }

    private fun syncUserCards() {
        updateProgress(currentValue++, "savePreference()")
        val cards = getArray(jsonData, "table_cards")
        dbInsert.userCards(cards) { syncUserCurrencies() }
    }

    private fun finishUserSync() {
        Log.i(TAG, "saveOnDatabase() has finished!")
        //This is skipped if exists shared accounts
        if (!syncShared) {
            onSyncFinished.onFinish(true, "", 0)
        }
    }

    //Helpers
    private fun getParamsUser(): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "sync")
            params.put("database", "MAIN")
            params.put("option", ALL)
            params.put("pk_user", pk_user)
            // The authentication object from Parameters goes with every request.
            params.put("auth_params", parameters.getJSONAuth())
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsUser()")
        }
        return params
    }

    private fun getParamsShared(fk_user: Int, fk_shared: Int): JSONObject {
        val params = JSONObject()
        try {
            params.put("request", "sync")
            params.put("database", "MAIN")
            params.put("option", SHARED)
            params.put("fk_user", fk_user)
            params.put("fk_shared", fk_shared)
            params.put("auth_params", parameters.getJSONAuth())
        } catch (e: JSONException) {
            captureException(TAG, e, "getParamsShared()")
        }
        return params
    }

    private fun getMaxValue(): Int {
        // The base is the number of fixed steps in the current chain, and each 100 movements add
        // one unit. For example, 5 shared and 340 movements give 5 + 3 = 8.
        val startFor = if (syncShared) 5 else 18
        val maxInitial = startFor +
                getArray(jsonData, "table_movements").length() / 100
        return maxInitial
    }
}
