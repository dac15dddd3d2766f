/*
 * Runs the startup sync screen: it checks the stored session and local database, then contacts the
 * server and routes the user to the password screen, the main screen or the initial login.
 * onCreate must run loadDbQuery before updatePreferences and validateUser, because both read db
 * and dbQuery. Server work is a chain of callbacks: the connection check, then a full sync or a
 * daily frequent-operations pass followed by a change sync, and finally afterSync. afterSync
 * decides between navigating, switching the theme mode, or logging out. A spinning circle
 * animation runs from the start until a failure or until the activity stops.
 */
package com.jalrora.gastosdiarios4.classes.sync

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial
import com.jalrora.gastosdiarios4.classes.settings.ActivityPassword
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.others.RequestCheckConnection
import com.jalrora.gastosdiarios4.server.others.RequestSyncAll
import com.jalrora.gastosdiarios4.server.others.RequestSyncChanges
import com.jalrora.gastosdiarios4.server.requests.RequestFrequentOperations
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Theme
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.reset
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble

import java.io.File

class ActivitySync : AppCompatActivity() {

    /** Class to manage the theme. */
    private lateinit var theme: Theme

    /** Class to build the dialogs. */
    private lateinit var customDialog: CustomDialog
    /**
     * Set by showDialogError and dismissed by startActivityWithDelay or by its own close button;
     * it stays null when no sync error happened.
     */
    private var dialogError: Dialog? = null
    /**
     * Set in loadDbQuery; every later method that touches db relies on that call having succeeded.
     */
    private lateinit var db: AppDB
    private lateinit var dbQuery: DbQuery

    /** To animate a circular progress bar. */
    private var circleAnimator: ValueAnimator? = null
    /**
     * Assigned after loadDbQuery succeeds, so onCircleAnimationUpdate and failedSync only run once
     * it exists.
     */
    private lateinit var circleLoading: CircleLoading
    /**
     * Start time of the app read from preferences, falling back to now; getSeconds measures
     * elapsed time from it.
     */
    private var startTime = 0L

    /** To show an online request result. */
    private lateinit var textMessage: TextView

    /** Type of sync. It could be 0 (Sync All) or 1 (Sync changes). */
    private var syncType = SYNC_TYPE_CHANGES
    /**
     * Guards requestSyncChanges against a second concurrent request; onSyncChangesResult clears
     * it.
     */
    private var isSyncing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sync)
        // Back presses only log, so the user cannot leave the screen while the sync runs.
        BackNavigation.register(this) { ignoreBackDuringAnimation() }
        theme = Theme(this)
        customDialog = CustomDialog(this)

        // On failure loadDbQuery has already started the login screen, so nothing else may run
        // here.
        if (!loadDbQuery()) return

        startTime = getPreferences(this).getLong(PREF_START_APP_TIME, System.currentTimeMillis())
        // Needs dbQuery, so it must stay after loadDbQuery.
        updatePreferences()
        deleteTemporaryFiles()

        circleLoading = findViewById(R.id.circleLoading)
        textMessage = findViewById(R.id.textMessage)

        startAnimation()

        // Missing user, subscription or preference rows mean the session cannot be used, so
        // preferences are reset and the login opens instead of syncing.
        if (!validateUser()) {
            Log.e(TAG, "The user data is incomplete.")
            emergencyLogout()
            return
        }

        // A pending theme change skips the server entirely; the flag is cleared first so the next
        // launch of this screen syncs normally.
        if (theme.isChanging) {
            Log.i(TAG, "Changing application theme...")
            textMessage.setText(R.string.message_changing_theme)
            theme.setChangingTheme(false)
            startNextActivity()
            return
        }

        textMessage.setText(R.string.message_connecting_server)
        startServerSync()
    }

    override fun onDestroy() {
        // stopAnimation nulls the animator, so calling it from both onStop and onDestroy is
        // harmless.
        stopAnimation()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        stopAnimation()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    /**
     * Deletes the files of the temporary folder.
     */
    private fun deleteTemporaryFiles(){
        // Files in the app-specific external "temporary" folder are removed on every launch;
        // listFiles can return null, hence the safe call.
        val directory = File(getExternalFilesDir(null), FOLDER)
        if (directory.exists()) {
            val files = directory.listFiles()
            files?.forEach { file ->
                if (file.delete()) Log.i(TAG, "file.delete(): ")
            }
        }
    }

    /**
     * Executes frequent operations once per day.
     */
    private fun doRequests() {
        // A once-per-day gate: the first run on a new date reviews frequent operations, and every
        // path ends in requestSyncChanges.
        Log.i(TAG, "doRequests()")

        // Get last date frequent operations reviewed
        val preferences = getPreferences(this)
        val lastDate = preferences.getString(LAST_DATE_OPERATIONS_REVIEWED, "")
        val today = DateHelper(this).getDate()

        Log.i(TAG, "today: $today, lastDate: $lastDate")
        // lastDate is empty on the first run, so it never equals today and the review runs.
        if (lastDate != today) {
            // Execute operations in background once per day
            Log.i(TAG, "Review frequent operations...")
            // Updating last date
            with(preferences.edit()) {
                // The date is stored before the operations run, so even if they fail they are not
                // retried until the date changes.
                putString(LAST_DATE_OPERATIONS_REVIEWED, today)
                apply()
            }
            // Get all frequent operations
            val list = db.daoFrequentOperations().getList()
            // Keep the operations with status 1
            val processed = mutableListOf<EntityFrequentOperation>()
            list.forEach { operation ->
                if (operation.status == 1) { processed.add(operation) }
            }
            // The filtered list is only used to decide whether any operation has status 1;
            // executeAll then handles the operations itself, and its callback continues with
            // requestSyncChanges whatever the result.
            if (processed.isNotEmpty())
                RequestFrequentOperations(this).executeAll { success, message -> onFrequentOperationsDone(success, message) }
            else
                requestSyncChanges()
        }
        else {
            Log.i(TAG, "Frequent operations already executed today.")
            requestSyncChanges()
        }
    }

    /**
     * Resets the preferences and opens the initial login.
     */
    private fun emergencyLogout() {
        // Clears the stored preferences before opening the login, so the next launch starts from a
        // first-open state.
        reset(getPreferences(this))
        startActivityLoginInitial()
    }

    /**
     * It is called when there is a connection problem.
     */
    private fun failedSync() {
        Log.e(TAG, "failedSync()")
        // Stops the spinner and swaps the progress area for an error message and a close button
        // that logs out.
        stopAnimation()

        //Remove end point from title and set the new title
        var text = getString(R.string.message_not_network)
        // dropLast(1) removes the final character of the string, so a trailing period is dropped
        // from the title.
        text = text.dropLast(1)
        findViewById<TextView>(R.id.textTitle).text = text
        findViewById<LinearLayout>(R.id.layoutProgress).visibility = View.GONE
        textMessage.setText(R.string.message_connection_bad)

        circleLoading.visibility = View.INVISIBLE

        // Put the close button
        val buttonClose = findViewById<Button>(R.id.buttonClose)
        buttonClose.visibility = View.VISIBLE
        buttonClose.setOnClickListener { onEmergencyLogoutClick(it) }
    }

    /**
     * Calculates the seconds that have passed since the application started.
     * @return Rounded seconds as a string.
     */
    private fun getSeconds(): String {
        // For example, with startTime 1000 and now 3500 the difference is 2500 ms, which gives 2.5
        // seconds before rounding.
        val currentTime = System.currentTimeMillis() - startTime
        val seconds = currentTime / 1000.0
        return seconds.roundDouble()
    }

    /**
     * Check if password is enabled.
     * @return Password is enable.
     */
    private fun isPasswordEnabled(): Boolean {
        // Defaults to false when the key was never written, which sends the user to the main
        // screen.
        return getPreferences(this).getBoolean("password_enabled", false)
    }

    /**
     * Set up the database to carry out both inserts, updates and queries.
     */
    private fun loadDbQuery(): Boolean {
        // Returns false after triggering an emergency logout, either when the session check fails
        // or when the database throws a constraint error; the return inside try leaves the whole
        // method.
        return try {
            db = AppDB.getInstance(this)
            if (shouldResetSession()) {
                Log.e(TAG, "Invalid session data")
                emergencyLogout()
                return false
            }
            dbQuery = DbQuery(this)
            true
        } catch (error: SQLiteConstraintException) {
            Log.e(TAG, "Invalid local database state", error)
            emergencyLogout()
            false
        }
    }

    /**
     * Fetch all data from the server.
     */
    private fun requestSyncAll() {
        Log.i(TAG, "requestSyncAll()")
        RequestSyncAll(this).send { success, message, id -> onSyncAllResult(success, message, id) }
    }

    /**
     * Sync only the data that has been modified or created or deleted.
     */
    private fun requestSyncChanges() {
        // A second call while a change sync is in flight is ignored, so callbacks cannot start two
        // overlapping syncs.
        Log.i(TAG, "requestSyncChanges($isSyncing)")
        if (isSyncing) {
            Log.w(TAG, "Sync already running!")
            return
        }

        isSyncing = true
        RequestSyncChanges(this).send { success, message, id -> onSyncChangesResult(success, message, id) }
    }

    /**
     * Validates the mandatory session keys before using cached DAO queries.
     */
    private fun shouldResetSession(): Boolean {
        // Decision table: first_open true, or no fk_user_sync and no token, gives false (nothing
        // to validate); a token without a positive fk_user_sync gives true; otherwise the stored
        // rows decide.
        val firstOpen = getPreferences(this).getBoolean(PREF_FIRST_OPEN, true)
        val fkUserSync = getPreferences(this).getInt(PREF_FK_USER_SYNC, 0)
        val keyToken = getPreferences(this).getString(PREF_KEY_TOKEN, "").orEmpty()
        // For example, fk_user_sync 0 with a non-empty token makes hasSessionData true while
        // failing the fk check below, so the session is reset.
        val hasSessionData = fkUserSync > 0 || keyToken.isNotEmpty()

        if (firstOpen || !hasSessionData) {
            Log.i("SHOULD_RESET", "shouldResetSession(): false -> first_open or no session")
            return false
        }

        if (fkUserSync <= 0) {
            Log.e("SHOULD_RESET", "shouldResetSession(): true -> session without fk_user_sync")
            return true
        }

        return try {
            val user = db.daoUser().get(fkUserSync)
            val subscription = db.daoSubscriptions().getByFkUser(fkUserSync)
            val preference = db.daoPreferences().getByFkUser(fkUserSync)
            val fkCurrency = preference?.fk_currency
            val currency = fkCurrency?.toInt()?.let { db.daoCurrencies().get(it) }

            // Any missing user, subscription, preference or currency row, or a zero primary key,
            // marks the session as invalid.
            user == null ||
            subscription == null ||
            preference == null ||
            user.pk_user == 0 ||
            preference.pk_preference == 0 ||
            subscription.pk_subscription == 0 ||
            fkCurrency == null ||
            currency == null
        } catch (error: SQLiteConstraintException) {
            Log.e("SHOULD_RESET", "shouldResetSession(): ${error.message}")
            true
        }
    }

    /**
     * It is called when there is an error in the synchronization.
     * @param message Error message.
     */
    private fun showDialogError(message: String) {
        // Build the dialog
        val dialog = customDialog.buildDialog(R.layout.dialog_message)

        // Put text
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        // Fills the shared message layout: a fixed title, the server message on the first line and
        // an empty second line.
        textTitle.setText(R.string.title_problem)
        val textLine1 = dialog.findViewById<TextView>(R.id.textLine1)
        textLine1.text = message
        val textLine2 = dialog.findViewById<TextView>(R.id.textLine2)
        textLine2.text = ""

        // Set up the button close
        val buttonClose = dialog.findViewById<Button>(R.id.buttonClose)
        // The close button dismisses the dialog and finishes this activity.
        buttonClose?.setOnClickListener { dismissErrorDialogAndExit(it) }
        dialogError = dialog
    }

    /**
     * Shared by emergencyLogout for every path that invalidates the session.
     */
    private fun startActivityLoginInitial() {
        Log.i(TAG, "startActivityLoginInitial()")
        openActivity(this, Intent(this, ActivityLoginInitial::class.java), R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Start the ActivityMain.
     */
    private fun startActivityMain() {
        Log.i(TAG, "startActivityMain()")

        // Open the next activity
        val intent = Intent(this, ActivityMain::class.java)
        // Clearing first_open here means the next launch's shouldResetSession will validate the
        // stored session rows.
        with(getPreferences(this).edit()) {
            putBoolean(PREF_FIRST_OPEN, false)
            apply()
        }
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Start the ActivityPassword.
     */
    private fun startActivityPassword() {
        val intent = Intent(this, ActivityPassword::class.java)
        // Same first_open update as startActivityMain, so either destination marks the first open
        // as done.
        with(getPreferences(this).edit()){
            putBoolean(PREF_FIRST_OPEN, false)
            apply()
        }
        openActivity(this, intent, R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Dismisses the error dialog and starts the next activity after a delay.
     * @param delay Number of milliseconds to wait for the next activity to open.
     */
    private fun startActivityWithDelay(delay: Int) {
        Log.i(TAG, "startActivityWithDelay()")
        // Any error dialog is dismissed before scheduling, so it does not outlive the navigation.
        if (dialogError != null) dialogError?.dismiss()
        // Operation that will be executed after the delay has expired
        val runnable = Runnable { runDelayedStartNextActivity() }
        // Run startNextActivity() after the delay
        val handler = Handler(Looper.getMainLooper())
        // The main-looper handler runs startNextActivity on the UI thread; a delay of 0 still
        // posts to the queue instead of running right away.
        handler.postDelayed(runnable, delay.toLong())
    }

    /**
     * It animates a circular progress bar.
     */
    private fun startAnimation() {
        // Values run from 1 to 360 linearly once every DELAY_ROTATION ms and repeat until
        // stopAnimation cancels the animator.
        circleAnimator = ValueAnimator.ofInt(1, 360)
        circleAnimator?.interpolator = LinearInterpolator()
        circleAnimator?.repeatCount = ValueAnimator.INFINITE
        circleAnimator?.duration = DELAY_ROTATION.toLong()
        circleAnimator?.addUpdateListener { animation -> onCircleAnimationUpdate(animation) }
        circleAnimator?.start()
    }

    /**
     * Start ActivityPassword or ActivityMain
     */
    private fun startNextActivity() {
        Log.i(TAG, "startNextActivity()")
        // Called before every navigation out of this screen: after a sync, after a failed
        // connection check and on a theme change.
        db.ensureAccountsSelected()
        if (isPasswordEnabled())
            startActivityPassword()
        else
            startActivityMain()
    }

    /**
     * Check connection with server.
     */
    private fun startServerSync() {
        Log.i(TAG, "startServerSync(): ${getSeconds()}")
        // The connection result decides between syncing and going straight to the next screen.
        RequestCheckConnection(this).send { success -> onServerCheckResult(success) }
    }

    /**
     * It stops the animation.
     */
    private fun stopAnimation() {
        circleAnimator?.cancel()
        circleAnimator = null
    }

    /**
     * Manage old preferences.
     */
    private fun updatePreferences() {
        // Each of these one-time database migrations is guarded by a preference flag, so it runs
        // once per install.
        if (!getPreferences(this).getBoolean(CLEAR_RECORDS_FK_USER_NULL, false)) {
            Log.i(TAG, "Clearing records with fk_user NULL...")
            db.clearRecordsWithFkUserNull()
            with(getPreferences(this).edit()) {
                putBoolean(CLEAR_RECORDS_FK_USER_NULL, true)
                apply()
            }
        }
        // counter_sync
        val counter = getPreferences(this).getInt("counter_sync", 0) + 1
        // A Bundle getInt without the key returns 0, so extras that lack sync_type select
        // SYNC_TYPE_ALL; with no extras, syncType keeps its SYNC_TYPE_CHANGES default.
        val extras = intent.extras
        extras?.run {
            syncType = extras.getInt("sync_type")
            Log.i(TAG, "ActivitySync ($counter) is called from: ${extras.getString("called_from")}")
        }
        with(getPreferences(this).edit()) {
            putInt("counter_sync", counter)
            apply()
        }
        // The flag is only set when a currency id is found, so a missing preference leaves the
        // update to be retried on a later launch.
        if (!getPreferences(this).getBoolean(PREF_ACCOUNT_EXCHANGE_RATES_UPDATED, false)) {
            val currencyId = dbQuery.entityPreference?.fk_currency?.toInt()
            if (currencyId != null) {
                Log.i(TAG, "Updating account exchange rates...")
                db.updateAccountExchangeRates(currencyId)
                with(getPreferences(this).edit()) {
                    putBoolean(PREF_ACCOUNT_EXCHANGE_RATES_UPDATED, true)
                    apply()
                }
            }
        }
    }

    /**
     * Validates the user login.
     */
    private fun validateUser(): Boolean {
        Log.i(TAG, "validateUser()")
        val user = dbQuery.entityUser
        val subscription = dbQuery.entitySubscription
        val preference = dbQuery.entityPreference
        // All three cached entities must exist; a null pk value is not checked here but in
        // afterSync.
        val isValid = user != null && subscription != null && preference != null

        return isValid
    }

    companion object {
        private const val TAG = "ACTIVITY_SYNC"
        private const val PREF_FK_USER_SYNC = "fk_user_sync"
        private const val PREF_FIRST_OPEN = "first_open"
        private const val PREF_KEY_TOKEN = "key_token"
        private const val PREF_ACCOUNT_EXCHANGE_RATES_UPDATED = "account_exchange_rates_updated"
        private const val SYNC_TYPE_ALL = 0
        private const val SYNC_TYPE_CHANGES = 1

        private const val FOLDER = "temporary"
        private const val LAST_DATE_OPERATIONS_REVIEWED = "last_date_operations_reviewed"
        private const val CLEAR_RECORDS_FK_USER_NULL = "clear_records_fk_user_null"
        private const val PREF_START_APP_TIME = "start_app_time"

        /** Milliseconds to wait before starting the next activity after a full sync. */
        private const val DELAY_TO_START_ACTIVITY = 100
        private const val DELAY_ROTATION = 1000

        /**
         * Private extension functions in the companion can reach the activity's private members
         * such as dialogError and isSyncing.
         */
        private fun ActivitySync.dismissErrorDialogAndExit(view: View) {
            dialogError?.dismiss()
            finish()
        }

        private fun ActivitySync.onSyncChangesResult(success: Boolean, message: String, id: Int) {
            Log.i(TAG, "requestSyncChanges() finished: ${getSeconds()}")
            // Clearing the flag before afterSync lets a later requestSyncChanges call run again. A
            // change sync navigates with no delay.
            isSyncing = false
            afterSync(success, message, 0)
        }

        private fun ActivitySync.onEmergencyLogoutClick(view: View) {
            emergencyLogout()
        }

        private fun ActivitySync.ignoreBackDuringAnimation() {
            Log.i(TAG, "This avoid back while animations is running...")
        }

        private fun ActivitySync.onCircleAnimationUpdate(animation: ValueAnimator) {
            // The animator was created with ofInt, so the value is always an Int from 1 to 360.
            val value = animation.animatedValue as Int
            circleLoading.setValue(value)
        }

        private fun ActivitySync.runDelayedStartNextActivity() {
            startNextActivity()
        }

        /**
         * A positive id is treated as a server error code and shows the connection-failure UI;
         * otherwise navigation waits DELAY_TO_START_ACTIVITY ms.
         */
        private fun ActivitySync.onSyncAllResult(success: Boolean, message: String, id: Int) {
            Log.i(TAG, "requestSyncAll() finished: ${getSeconds()}")

            // Check id
            if (id > 0) {
                Log.e(TAG, "$message ($id)")
                failedSync()
                return
            }
            afterSync(success, message, DELAY_TO_START_ACTIVITY)
        }

        /**
         * Without a server connection the sync is skipped and the user still reaches the next
         * screen using local data.
         */
        private fun ActivitySync.onServerCheckResult(success: Boolean) {
            if (!success) {
                startNextActivity()
                return
            }
            // SYNC_TYPE_ALL fetches everything; any other value goes through the daily
            // frequent-operations check and then a change sync.
            if (syncType == SYNC_TYPE_ALL) requestSyncAll() else doRequests()
        }

        private fun ActivitySync.afterSync(success: Boolean, message: String, delay: Int) {
            Log.i(TAG, "afterSync(): ${getSeconds()}")
            val user = dbQuery.entityUser
            // A sync that leaves no valid local user ends in logout instead of navigation.
            if (user == null || user.pk_user <= 0) {
                emergencyLogout()
                return
            }

            if(success) {
                // Check preference to change theme mode
                if (theme.requireChangeTheme()) {
                    if (theme.isModeDark())
                        theme.setModeLight()
                    else
                        theme.setModeDark()
                } else
                    startActivityWithDelay(delay)
            }
            else {
                // Open the dialog alert to exit the app.
                showDialogError(message)
                // A failed sync still navigates after the delay, and that step dismisses the error
                // dialog.
                startActivityWithDelay(delay)
            }
        }

        private fun ActivitySync.onFrequentOperationsDone(success: Boolean, message: String) {
            // The outcome of the frequent operations is ignored; the change sync always follows.
            requestSyncChanges()
        }
    }
}
