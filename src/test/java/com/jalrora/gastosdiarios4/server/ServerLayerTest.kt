/*
 * Tests the app's server requests and services against BackendStub. The backend is started per
 * test on a port the system picks, and that port reaches the app through the backend.port system
 * property. setUp resets the AppDB singleton, registers a user over HTTP and signs in through
 * RequestLogin. tearDown drops the socket, stops the backend, clears the property and closes the
 * database. Tests save categories or cards through the app and read the result back with
 * serverRows, which logs in separately and runs sync-all. The local waitFor turns the main looper
 * by hand until a condition holds.
 */
package com.jalrora.gastosdiarios4.server

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.backend.BackendStub
import com.jalrora.gastosdiarios4.backendPost
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.others.RequestInsertDefaults
import com.jalrora.gastosdiarios4.server.others.RequestSyncChanges
import com.jalrora.gastosdiarios4.server.requests.RequestLogin
import com.jalrora.gastosdiarios4.server.services.ServiceCategories
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.net.ServerSocket
import org.json.JSONArray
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The server layer against the backend's stand-in (stubs/backend) on a free local port: the user
 * signs in through RequestLogin as the login screens do, and every save goes through the services.
 */
@RunWith(RobolectricTestRunner::class)
class ServerLayerTest {

    @get:Rule val folder = TemporaryFolder()

    private val context: Context = RuntimeEnvironment.getApplication()
    private var port = 0
    private lateinit var db: AppDB

    @Before
    fun setUp() {
        // Port 0 lets the backend pick a free port; start returns it and the next line hands it to
        // the app.
        port = BackendStub.start(0, folder.newFolder("backend").path)
        System.setProperty("backend.port", port.toString())
        // Clears AppDB's static instance field by reflection, because tearDown closes the database
        // after every test. Without this, getInstance on the next line could return the previous
        // test's closed instance.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        db = AppDB.getInstance(context)
        // Signed up on another device; this one logs in as ActivityLoginMail does.
        backendPost("/token-default", "user-initial-register", JSONObject().put("record",
            JSONObject().put("email", EMAIL).put("password", PASSWORD).put("name", "Ana")), port = port)
        var found = false
        // found is true only when the login both succeeds and finds the account registered just
        // above.
        RequestLogin(context).withEmail(EMAIL, PASSWORD) { success, _, isFound, _, _ -> found = success && isFound }
        waitFor("login") { found }
    }

    @After
    fun tearDown() {
        // Disconnects the app's socket first, while the backend it talks to is still running.
        MainApplication.getAppInstance(context).disconnectWebSocket()
        BackendStub.stop()
        System.clearProperty("backend.port")
        db.close()
    }

    @Test
    fun categorySavedWhileServerIsUpTakesTheServersId() {
        otherClientSaves("Rent") // the server's keys now run ahead of this device's
        val local = newCategory("Travel")
        // On a fresh database getPkMax gives 0, so the local key is 1. The server already holds
        // Rent, so it gives Travel a different key.
        assertEquals(1, local.pk_category)

        assertEquals(true, save(local))

        // The local row is then looked up under the server's key, with server_insert cleared to 0
        // and nothing left pending.
        val serverPk = serverCategories().first { it.getString("name") == "Travel" }.getInt("pk_category")
        assertTrue(serverPk != 1)
        val row = db.daoCategories().get(serverPk)
        assertEquals("Travel", row.name)
        assertEquals(0, row.server_insert)
        assertEquals(0, db.daoCategories().getCountSyncPending())
    }

    @Test
    fun categorySavedWhileServerIsDownIsSentLaterBySyncChanges() {
        // The server is down: nothing answers on the port the app's setting names.
        System.setProperty("backend.port", ServerSocket(0).use { it.localPort }.toString())
        // The port set on the line above comes from a socket that was opened and closed at once,
        // so nothing listens there. The save fails and the row stays pending.
        save(newCategory("Travel"))
        assertEquals(1, db.daoCategories().getCountSyncPending())

        // Restoring the real port lets RequestSyncChanges send the pending row. result stays null
        // until its callback runs, so the wait ends on success or failure.
        System.setProperty("backend.port", port.toString())
        var result: Boolean? = null
        RequestSyncChanges(context).send { success, _, _ -> result = success }
        waitFor("sync-changes") { result != null }

        assertEquals(true, result)
        assertEquals(0, db.daoCategories().getCountSyncPending())
        assertTrue(serverCategories().any { it.getString("name") == "Travel" })
    }

    @Test
    fun aCardChangeLeftForTheServerIsSentBySyncChanges() {
        var defaults = false
        // RequestInsertDefaults fills the default rows, including the user cards read below.
        RequestInsertDefaults(context).request(true) { success, _ -> defaults = success }
        waitFor("defaults") { defaults }
        val card = db.daoUserCards().getList().first()
        // Hides the card locally and marks it with server_update 1, the change RequestSyncChanges
        // is expected to carry.
        card.shown = 0; card.server_update = 1
        db.daoUserCards().update(card)

        var result: Boolean? = null
        RequestSyncChanges(context).send { success, _, _ -> result = success }
        waitFor("sync-changes") { result != null }

        assertEquals(true, result)
        // The backend must hold exactly one row for that card, now with shown 0.
        assertEquals(0, serverRows("table_cards").single { it.getInt("pk_user_card") == card.pk_user_card }.getInt("shown"))
    }

    @Test
    fun syncAllOnAFreshDatabaseBringsDownWhatAnotherClientSaved() {
        otherClientSaves("Rent")
        // The fresh local database starts empty, even though the server holds Rent.
        assertEquals(0, db.daoCategories().getCount())

        // After a login the app opens the sync screen for a full sync, as ActivityLoginMail does.
        Robolectric.buildActivity(ActivitySync::class.java, Intent(context, ActivitySync::class.java)
            .putExtra("called_from", "ActivityLoginMail").putExtra("sync_type", 0)).setup()
        // ActivitySync runs by itself after setup. The wait ends once any category has come down,
        // and single() then requires that it is exactly Rent.
        waitFor("sync-all") { db.daoCategories().getCount() > 0 }

        assertEquals("Rent", db.daoCategories().getList().single().name)
    }

    @Test
    fun saveOverTheWebSocketReachesTheServerAndTheLiveData() {
        val preference = DbQuery(context).entityPreference!!
        preference.service = 1
        // Service 1 routes saves over the socket.
        db.daoPreferences().update(preference)
        val app = MainApplication.getAppInstance(context)
        val events = mutableListOf<WebSocketResponse>()
        // Collects every socket response posted to the LiveData, so the last one can be checked
        // after the save.
        app.getWebSocketResponseLiveData().observeForever { events += it }
        app.setWebSocketManager { _, _ -> }
        // The manager is set with an empty callback, and the test waits until the socket reports
        // connected before saving.
        waitFor("socket") { app.isConnectedWebSocket() }

        assertEquals(true, save(newCategory("Travel")))

        assertTrue(serverCategories().any { it.getString("name") == "Travel" })
        // The save's reply is the last event: category-insert, with success.
        assertEquals("category-insert", events.last().event)
        assertTrue(events.last().success)
        assertEquals(0, db.daoCategories().getCountSyncPending())
    }

    @Test
    fun aRequestTheSocketCannotSendIsAnsweredOnce() {
        // With the socket down, sendRequest is expected to fail the request itself.
        WebSocketManager.disconnect()
        val results = mutableListOf<Boolean>()
        WebSocketManager.sendRequest("category-insert", "table_categories", listOf(), JSONObject()) { success, _ -> results += success }
        // Advances the main looper by 11 seconds so any delayed timeout also runs. Exactly one
        // false in results shows the callback fired once.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))

        assertEquals(listOf(false), results)
    }

    @Test
    fun anInvalidTokenLogsTheUserOut() {
        // commit writes synchronously, so the save below already sends the changed token.
        context.getPreferences().edit().putString("key_token", "expired").commit()

        // The backend refuses the token and the save reports false. The app is then expected to
        // sign out, leaving pk_user at 0 and the stored token empty.
        assertEquals(false, save(newCategory("Travel")))

        assertEquals(0, context.getPreferences().getInt("pk_user", -1))
        assertEquals("", context.getPreferences().getString("key_token", null))
    }

    // ------------------------------------------------------------------ helpers

    /** A new category as ActivityEditCategory builds and stores it before asking the server. */
    private fun newCategory(name: String): EntityCategory {
        val query = DbQuery(context)
        val entity = EntityCategory().apply {
            // One past the largest local key, so the first category on an empty table gets 1.
            pk_category = db.daoCategories().getPkMax() + 1
            server_insert = 1
            this.name = name; sign = "-"; icon_name = "icon_empty"; color_hex = "2196F3"; shown = 1
            fk_user = query.fkUser; fk_subscription = query.fkSubscription
        }
        db.insertCategory(entity)
        return entity
    }

    private fun save(entity: EntityCategory): Boolean {
        var result: Boolean? = null
        // result is set in the callback and stays null until then. The wait below turns the looper
        // until the answer arrives, and the non-null value is returned.
        ServiceCategories(context).insert(entity) { success, _ -> result = success }
        waitFor("save") { result != null }
        return result!!
    }

    /** Another device of the same user saves a category through the backend's own HTTP API. */
    private fun otherClientSaves(name: String) {
        // Logs in separately to get its own token, independent of the app's sign-in.
        val token = backendPost("/token-default", "user-login", JSONObject().put("email", EMAIL).put("password", PASSWORD), port = port)
            .getJSONObject("data").getString("token")
        val record = EntityCategory().apply {
            this.name = name; sign = "-"; icon_name = "icon_empty"; color_hex = "F44336"; shown = 1
            fk_user = DbQuery(context).fkUser; fk_subscription = DbQuery(context).fkSubscription
        }.getJson("insert")
        // Posts the record's insert JSON straight to the backend's category-insert and requires
        // success. The category then exists only on the server.
        assertTrue(backendPost("/table-categories", "category-insert", JSONObject().put("record", record), token, port)
            .getBoolean("success"))
    }

    /** The categories the server holds for the user, as another device's sync-all reads them. */
    private fun serverCategories(): List<JSONObject> = serverRows("table_categories")

    private fun serverRows(table: String): List<JSONObject> {
        val token = backendPost("/token-default", "user-login", JSONObject().put("email", EMAIL).put("password", PASSWORD), port = port)
            .getJSONObject("data").getString("token")
        // sync-all returns every table for the user under data, and only the named table is kept.
        val rows: JSONArray = backendPost("/sync", "sync-all", JSONObject(), token, port).getJSONObject("data")
            .getJSONArray(table)
        // JSONArray is not iterable, so rows are mapped by index.
        return (0 until rows.length()).map { rows.getJSONObject(it) }
    }

    /** Volley and OkHttp deliver on the main looper, which Robolectric runs only when asked. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Sets a 60-second deadline. Each pass rechecks the condition and fails the test once the
        // deadline has passed. Otherwise it runs the queued main-looper work and sleeps 10 ms so
        // background threads can post their results.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            assertFalse("timed out waiting for $what", System.currentTimeMillis() > end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        const val EMAIL = "ana@example.com"
        const val PASSWORD = "secret1"
    }
}
