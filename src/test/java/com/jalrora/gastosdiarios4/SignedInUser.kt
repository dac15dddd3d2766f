package com.jalrora.gastosdiarios4

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.backend.BackendStub
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.server.others.RequestInsertDefaults
import com.jalrora.gastosdiarios4.server.requests.RequestLogin
import com.jalrora.gastosdiarios4.server.services.ServiceMovements
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * A new account, signed in as the app leaves it after sign-up: registered on the backend's
 * stand-in, logged in through RequestLogin (user, plan, preference and currencies saved by
 * DbUserData), given its default accounts, categories and home cards by RequestInsertDefaults, as
 * ActivityFirstCurrency does, then synced by ActivitySync, which opens ActivityMain (mainIntent).
 * No plan: the backend grants none.
 */
object SignedInUser {
    /**
     * register creates the account with these and the login in signIn uses them, so both must
     * match.
     */
    const val EMAIL = "ana@example.com"
    const val PASSWORD = "secret1"

    val app: Application get() = RuntimeEnvironment.getApplication()
    val db: AppDB get() = AppDB.getInstance(app)

    fun signIn(backendFolder: String) {
        startBackend(backendFolder)
        register()
        var login = false
        // Both success and found must be true; a reply that does not find the account leaves login
        // false until waitFor times out.
        RequestLogin(app).withEmail(EMAIL, PASSWORD) { success, _, found, _, _ -> login = success && found }
        waitFor("login") { login }
        var defaults = false
        RequestInsertDefaults(app).request(true) { success, _ -> defaults = success }
        waitFor("defaults") { defaults }
        // setup() takes ActivitySync through create, start and resume, so its sync begins here; it
        // counts as done once it starts another activity.
        val sync = Robolectric.buildActivity(ActivitySync::class.java, Intent(app, ActivitySync::class.java)
            .putExtra("called_from", "ActivityFirstCurrency").putExtra("sync_type", 0)).setup().get()
        waitFor("sync") { shadowOf(sync).peekNextStartedActivity() != null }
        // Unlike the peek used while waiting, nextStartedActivity also takes the intent off the
        // queue.
        mainIntent = shadowOf(sync).nextStartedActivity
        assertEquals(ActivityMain::class.java.name, mainIntent.component!!.className)
    }

    /** A fresh app on a fresh backend stand-in. */
    fun startBackend(backendFolder: String) {
        System.setProperty("backend.port", BackendStub.start(0, backendFolder).toString())
        // Clearing the private static instance field through reflection keeps AppDB.getInstance
        // from handing back the previous test's database.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** The account, registered on the backend only. */
    fun register() {
        val reply = backendPost("/token-default", "user-initial-register", JSONObject().put("record",
            JSONObject().put("email", EMAIL).put("password", PASSWORD).put("name", "Ana")))
        assertTrue(reply.toString(), reply.getBoolean("success"))
    }

    /** The screen [from] opens (waiting for the backend's answers), started with its intent. */
    fun <T : Activity> next(from: Activity, screen: Class<T>): ActivityController<T> {
        // Waits with a peek so the intent stays queued, then takes it; the assertion fails when
        // [from] opened another screen.
        waitFor(screen.simpleName) { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup()
    }

    /** The intent ActivitySync opens the main screen with. */
    lateinit var mainIntent: Intent

    fun signOut() {
        MainApplication.getAppInstance(app).disconnectWebSocket()
        BackendStub.stop()
    }

    /** Saves a movement as ActivitySavingMovement does: stored locally, then sent to the server. */
    fun saveMovement(amount: Double, sign: String, date: String): EntityMovement {
        val account = db.daoAccounts().getList().first { it.selected == 1 }
        val movement = EntityMovement().apply {
            // One above the largest stored key, e.g. 7 when the highest is 6.
            pk_movement = db.daoMovements().getPkMax() + 1
            server_insert = 1
            this.amount = amount; this.sign = sign; this.date = date; date_time = "$date 10:00:00"
            status = 1; fk_account = account.pk_account
            // Takes the first category whose sign matches, so an expense lands in the first '-'
            // category.
            fk_category = db.daoCategories().getList().first { it.sign == sign }.pk_category
            fk_user = DbQuery(app).fkUser
        }
        db.insertMovement(movement)
        var saved = false
        // A failed reply leaves saved false, so the test times out instead of returning an unsent
        // movement.
        ServiceMovements(app).insert(movement, JSONArray()) { success, _ -> saved = success }
        waitFor("movement") { saved }
        return movement
    }

    /**
     * Volley and the adapters' worker threads deliver on the main looper, run only when asked. It
     * runs for a bounded time: the pending-sync icon and the loading dialogs animate endlessly.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is one minute of wall-clock time; each pass checks it, runs 100 ms of
        // looper time, then sleeps 10 ms of real time so work on other threads can progress.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            assertFalse("timed out waiting for $what", System.currentTimeMillis() > end)
            idle()
            Thread.sleep(10)
        }
    }

    /** Lays the list out tall enough to bind every card. */
    fun RecyclerView.laidOut(): RecyclerView {
        // Exact 1080 by 20000 pixel specs; RecyclerView binds holders only for positions it lays
        // out, so a shorter height would leave cards unbound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        return this
    }

}
