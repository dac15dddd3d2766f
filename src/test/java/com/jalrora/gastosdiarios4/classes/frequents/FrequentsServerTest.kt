/*
 * Runs recurring operations end to end against BackendStub, which the server's scheduler uses to
 * create the movements that are due. The order in setUp matters: the backend is started and its
 * port published first, then the database singleton is reset, then the user is registered and
 * signed in, and only then are the Cash account and Food category inserted with that user's keys.
 * Each test builds an operation with operation(), sends it with saveOnServer() or lets
 * ActivitySync send it, and reads the created movements back through dates(). Every asynchronous
 * step goes through waitFor(), which drives the main looper so network callbacks are delivered.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.backend.BackendStub
import com.jalrora.gastosdiarios4.backendPost
import com.jalrora.gastosdiarios4.classes.BdgData
import com.jalrora.gastosdiarios4.classes.BdgData.ACCOUNT
import com.jalrora.gastosdiarios4.classes.BdgData.CATEGORY
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.server.requests.RequestLogin
import com.jalrora.gastosdiarios4.server.services.ServiceFrequentOperations
import com.jalrora.gastosdiarios4.utils.DateHelper
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Recurring operations against the backend's stand-in, whose operations-scheduler creates the
 * movements that are due. The user signs in with RequestLogin as the login screen does.
 */
@RunWith(RobolectricTestRunner::class)
class FrequentsServerTest {

    /**
     * Each test gets a fresh directory for the backend's data, and JUnit deletes it when the test
     * ends.
     */
    @get:Rule val folder = TemporaryFolder()

    private val app = BdgData.app
    /**
     * Assigned in setUp only after the AppDB instance has been cleared, so every test works on a
     * newly built database.
     */
    private lateinit var db: AppDB

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        // Port 0 lets the backend pick any free port. The port it returns is the real one, and it
        // is published before the app makes any request.
        val port = BackendStub.start(0, folder.newFolder("backend").path)
        System.setProperty("backend.port", port.toString())
        // Clears AppDB's private static instance through reflection, so getInstance builds a new
        // database instead of reusing one left by an earlier test in the same process.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        db = AppDB.getInstance(app)
        // Registers the account directly on the backend, so the sign-in below finds an existing
        // user.
        backendPost("/token-default", "user-initial-register", JSONObject().put("record",
            JSONObject().put("email", EMAIL).put("password", PASSWORD).put("name", "Ana")))
        var found = false
        // found becomes true only when the callback reports both success and a found user; the
        // other callback arguments are ignored.
        RequestLogin(app).withEmail(EMAIL, PASSWORD) { success, _, isFound, _, _ -> found = success && isFound }
        waitFor("login") { found }
        // Read after sign-in, so it is the signed-in user's key that the account, category and
        // operations must carry.
        val user = DbQuery(app).fkUser
        // Uses the fixed ACCOUNT and CATEGORY keys that operation() points to. The account is
        // marked selected, and its currency comes from the stored preference, which must exist by
        // now.
        db.insertAccount(EntityAccount().apply {
            pk_account = ACCOUNT; account_name = "Cash"; selected = 1; icon_name = "icon_empty"
            fk_user = user; fk_subscription = DbQuery(app).fkSubscription; fk_currency = DbQuery(app).entityPreference!!.fk_currency
        })
        db.insertCategory(EntityCategory().apply {
            pk_category = CATEGORY; name = "Food"; sign = "-"; icon_name = "icon_empty"; color_hex = "ff7043"
            shown = 1; fk_user = user; fk_subscription = DbQuery(app).fkSubscription
        })
    }

    @After
    fun tearDown() {
        // The socket is closed before the backend stops.
        MainApplication.getAppInstance(app).disconnectWebSocket()
        BackendStub.stop()
    }

    /** An active operation of the Cash account, kept locally as the edit screen keeps it. */
    private fun operation(pk: Int, period: Int, every: Int, initial: String, repeated: Int) = EntityFrequentOperation().apply {
        // date_next starts equal to date_initial, so the first movement falls on the start date.
        // countered 0 means no repetitions are used yet, and status 1 keeps the operation active.
        pk_frequent_operation = pk; name = "Op $pk"; this.period = period; this.every = every; this.repeated = repeated
        countered = 0; date_initial = initial; date_next = initial; amount = 10.0; sign = "-"; status = 1
        fk_account = ACCOUNT; fk_category = CATEGORY; fk_user = DbQuery(app).fkUser
    }.also { db.insertFrequentOperation(it) }

    /**
     * Sends the operation and waits for success, then reads the stored row back by name rather
     * than by the argument's key. operation() names each row after its pk, so names are unique,
     * and first() throws if no row matches.
     */
    private fun saveOnServer(op: EntityFrequentOperation): EntityFrequentOperation {
        var done = false
        ServiceFrequentOperations(app).insert(op) { success, _ -> done = success }
        waitFor("insert") { done }
        return db.daoFrequentOperations().getList().first { it.name == op.name }
    }

    /**
     * Keeps only the first ten characters of each movement date and sorts them, so the check
     * ignores times and the order in which the server created the movements.
     */
    private fun dates(op: EntityFrequentOperation) =
        db.daoMovements().getListByFrequentOperation(op.pk_frequent_operation).map { it.date.substring(0, 10) }.sorted()

    // Rule: the next dates of each period, as the app reads the last one back through DateScheduler.
    @Test
    fun nextDateOfEachPeriod() {
        // Each case gives period, every, start date and repetition count, and the expected list is
        // as long as the repetition count. Example: monthly with every 31 from a 31st of January
        // gives three movements: the 31st, then the 28th of the short February, then the 31st of
        // March again.
        val cases = listOf(
            operation(1, 1, 2, "2024-01-01", 2) to listOf("2024-01-01", "2024-01-08"), // weekly, on Mondays
            operation(2, 2, 0, "2024-01-01", 2) to listOf("2024-01-01", "2024-01-16"), // fortnightly
            operation(3, 3, 31, "2023-01-31", 3) to listOf("2023-01-31", "2023-02-28", "2023-03-31"), // monthly on the 31st, past a short month
            operation(4, 7, 0, "2024-02-29", 2) to listOf("2024-02-29", "2025-02-28"), // yearly from a leap day
        )
        val helper = DateHelper(app)
        for ((local, expected) in cases) {
            val op = saveOnServer(local)

            // The operation name is the assertion message, so a failure names its case.
            assertEquals(local.name, expected, dates(op))
            // The period text must end with the "last" label and the short display form of the
            // final expected date, formatted by the same DateHelper.
            assertTrue(local.name, DateScheduler(app).getPeriodDate(op)
                .endsWith("${app.getString(R.string.last)}: ${helper.getDateShortToDisplay(expected.last())}"))
        }
    }

    // Clearing the history deletes its movements; running it now creates them again.
    @Test
    fun historyIsClearedAndRunAgain() {
        // A fortnightly operation with two repetitions, so the server creates two movements and
        // the history starts with two rows.
        val op = saveOnServer(operation(1, 2, 0, "2024-01-01", 2))
        val intent = Intent(app, ActivityHistoryRecords::class.java).putExtra("pk_frequent_operation", op.pk_frequent_operation)
        val history = Robolectric.buildActivity(ActivityHistoryRecords::class.java, intent).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)

        confirm(history, R.id.imageClear)
        // Clearing is asynchronous, so the test waits until no movement of this operation is left.
        waitFor("clear") { dates(op).isEmpty() }

        confirm(history, R.id.imageReset)
        waitFor("run now") { dates(op).size == 2 }
        // Running again starts over from the initial date, so the same two dates come back.
        assertEquals(listOf("2024-01-01", "2024-01-16"), dates(op))
    }

    // An operation saved while offline gets its due movements when the app starts.
    @Test
    fun dueMovementsAreCreatedAtStart() {
        // operation() has already inserted the row, so the changed flag is written with an update.
        // Monthly on the 5th with three repetitions gives three due movements.
        val op = operation(1, 3, 5, "2024-03-05", 3).apply { server_insert = 1 }
        db.updateFrequentOperation(op)

        // Building ActivitySync is what starts the sync; nothing else in this test sends the
        // operation.
        Robolectric.buildActivity(ActivitySync::class.java).setup()
        // The sync saves the movements one by one on a background thread.
        val created = { db.daoMovements().getList().filter { it.fk_frequent_operation != null }.map { it.date.substring(0, 10) }.sorted() }
        // The count is compared with "at least" because movements arrive one at a time; the exact
        // list is checked once the third one is there.
        waitFor("start") { created().size >= 3 }

        // The same day, the 5th, in three consecutive months.
        assertEquals(listOf("2024-03-05", "2024-04-05", "2024-05-05"), created())
    }

    private fun confirm(activity: FragmentActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Idling lets the confirmation dialog be shown, because getLatestDialog only returns a
        // dialog that has been shown.
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is a CustomDialog, a plain Dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        // Runs whatever the Yes button posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Volley delivers on the main looper, which Robolectric runs only when asked (delayed posts with the clock). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Wall-clock limit of 15 seconds, checked before each round of idling.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertFalse("timed out waiting for $what", System.currentTimeMillis() > end)
            // Moves the paused main-looper clock forward 100 ms so delayed posts run. The short
            // sleep gives background threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * The same credentials are used to register on the backend and to sign in.
     */
    companion object {
        const val EMAIL = "ana@example.com"
        const val PASSWORD = "secret1"
    }
}
