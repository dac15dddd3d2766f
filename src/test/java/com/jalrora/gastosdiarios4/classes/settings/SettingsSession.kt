/*
 * Shared setup and helpers for the settings tests. start pauses the choreographer, starts the
 * backend on a free port and puts that port in a system property. It then clears the database
 * singleton and preferences, signs a user up and logs in, waiting for a successful login; stop
 * disconnects the WebSocket and shuts the backend down. Robolectric runs the main looper only on
 * demand, so every helper that clicks or opens a screen also idles it, and waitFor polls a
 * condition while advancing the looper. server and serverData read what the backend holds, apart
 * from the local database.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.backend.BackendStub
import com.jalrora.gastosdiarios4.backendPost
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.server.requests.RequestLogin
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.io.File
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The settings, profile and database tests start here: the backend's stand-in on a free port,
 * and a user who signed up elsewhere and logs in on this device as the login screens do
 * (RequestLogin fills the user, preference, subscription and currencies). A new account has no
 * plan; [givePlan] is the test's own subscription row for the jobs behind the plan check.
 */
object SettingsSession {
    const val EMAIL = "ana@example.com"
    const val PASSWORD = "secret1"

    /**
     * A getter, so every access returns the current test's application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Also a getter, so after start clears the singleton the next access builds a new database.
     */
    val db: AppDB get() = AppDB.getInstance(app)
    var port = 0

    fun start(dir: File) {
        // Frames run only as the tests advance the clock, so the loading dialog's endless
        // animation cannot keep a recreate or a click spinning the main looper.
        ShadowChoreographer.setPaused(true)
        // Port 0 asks for any free port; the port actually chosen is returned and kept.
        port = BackendStub.start(0, dir.path)
        System.setProperty("backend.port", port.toString())
        // Clearing the private singleton by reflection makes getInstance build a new database for
        // this test instead of reusing the last one.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // commit writes synchronously, so the cleared preferences and three preset flags are in
        // place before signup and login run.
        app.getPreferences().edit().clear().putBoolean("first_open", false)
            .putBoolean("tutorial_delete", true).putBoolean("tutorial_sync", true).commit()
        signUp(EMAIL, "Ana")
        var found = false
        // found becomes true only when the login both succeeded and found the user.
        RequestLogin(app).withEmail(EMAIL, PASSWORD) { success, _, isFound, _, _ -> found = success && isFound }
        waitFor("login") { found }
    }

    fun stop() {
        MainApplication.getAppInstance(app).disconnectWebSocket()
        BackendStub.stop()
    }

    /** Another user signs up through the backend's own API. */
    fun signUp(email: String, name: String) {
        backendPost("/token-default", "user-initial-register", JSONObject().put("record",
            JSONObject().put("email", email).put("password", PASSWORD).put("name", name)))
    }

    fun givePlan() {
        // Fails with a null-pointer error if the login left no subscription row.
        val subscription = DbQuery(app).entitySubscription!!
        subscription.active = 1
        subscription.type = 12
        subscription.date_finish = "2099-12-31 00:00:00"
        // Only the local row is updated; the server's copy is not touched.
        db.daoSubscriptions().update(subscription)
    }

    /** What another device's sync-all reads from the server for the user. */
    fun serverData(password: String = PASSWORD): JSONObject {
        // Logs in through the backend API to get a token, then calls sync-all with it.
        val token = backendPost("/token-default", "user-login", JSONObject().put("email", EMAIL).put("password", password))
            .getJSONObject("data").getString("token")
        return backendPost("/sync", "sync-all", JSONObject(), token).getJSONObject("data")
    }

    fun server(table: String): List<JSONObject> {
        // Each call logs in and fetches everything again, so it reflects the server as it is at
        // that moment.
        val rows = serverData().getJSONArray(table)
        return (0 until rows.length()).map { rows.getJSONObject(it) }
    }

    /** Volley and OkHttp deliver on the main looper, which Robolectric runs only when asked. */
    fun waitFor(what: String, done: () -> Boolean) {
        // A condition not met within 60 seconds fails the test with the waited-for name.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            assertFalse("timed out waiting for $what", System.currentTimeMillis() > end)
            // Each round advances the main looper by 50 ms, then sleeps 10 ms of real time so work
            // on other threads can post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Runs the main looper, delayed posts and animations included, for [millis]. */
    fun idle(millis: Long = 1500) {
        // Worked: 1500 ms gives 6 rounds of 250 ms and 500 gives 2; anything under 250 still runs
        // one round thanks to coerceAtLeast.
        repeat((millis / 250).toInt().coerceAtLeast(1)) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
    }

    fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** Opens the screen [from] started last, with the intent it was given. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // Throws IllegalStateException naming the screen actually started, or null when nothing
        // was started.
        check(intent?.component?.className == type.name) { "started ${intent?.component?.className}" }
        return open(type, intent)
    }

    /** The main screen on Settings, as the drawer opens it. */
    fun openSettings(): ActivityMain {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // Calls the navigation listener directly with the settings item rather than opening the
        // drawer.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.item_settings))
        idle()
        return main
    }

    /** Taps row [position] of the settings list (AdapterSettings order). */
    fun settingsRow(main: ActivityMain, position: Int) {
        // The settings list lives in the fragment held by the main screen's container.
        val list = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.rows()[position].performClick()
        idle()
    }

    /**
     * last() takes the most recently added fragment of type T and throws when there is none.
     */
    inline fun <reified T : DialogFragment> FragmentActivity.dialog(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().last()

    fun View.click(id: Int) {
        // Same as the Activity overload: click, then idle 500 ms so dialogs and posts settle.
        findViewById<View>(id).performClick()
        idle(500)
    }

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle(500)
    }

    fun RecyclerView.rows(): List<View> {
        // A 1080 by 8000 layout gives every row a view holder; a row outside that height would
        // have none and the !! would throw.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 8000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }
}
