/*
 * Exercises the Database settings screen under Robolectric against a SettingsSession on a
 * temporary backend folder. It covers backup save and restore behind a plan, full resync, reset,
 * demo data, and the backup list dialog after a rebuild. openDatabase walks from settings to the
 * screen and waits for its counters list. confirm presses a button on whichever dialog opened
 * last. saveCategory puts a category both locally and on the server, so a backup or reset has a
 * row to act on. Tests that need the screen twice get a fresh one from openDatabase each time.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.rebuiltFromState
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.app
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.click
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.db
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.dialog
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.givePlan
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.idle
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.next
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.openSettings
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.rows
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.server
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.settingsRow
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.waitFor
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityDatabase
import com.jalrora.gastosdiarios4.classes.settings.database.ActivityRestoreBackup
import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.database.DbCounters
import com.jalrora.gastosdiarios4.database.DbDefaultAccounts
import com.jalrora.gastosdiarios4.database.DbDefaultCategories
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.server.services.ServiceCategories
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings › Database. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    @get:Rule val folder = TemporaryFolder()

    @Before fun setUp() = SettingsSession.start(folder.newFolder("backend"))

    @After fun tearDown() = SettingsSession.stop()

    /**
     * Taps the settings row at index 9 and returns the screen only once its recycler has an
     * adapter, which the counters fill.
     */
    private fun openDatabase(): ActivityDatabase {
        val main = openSettings()
        settingsRow(main, 9)
        return next(main, ActivityDatabase::class.java).also { screen ->
            waitFor("counters") { screen.findViewById<RecyclerView>(R.id.recyclerView).adapter != null }
        }
    }

    /**
     * Presses a button, buttonYes by default, on the most recent dialog and idles. Chained dialogs
     * are therefore answered in the order they appear.
     */
    private fun confirm(button: Int = R.id.buttonYes) {
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        idle()
    }

    /** A category saved through the server, so the tables hold something to back up. */
    private fun saveCategory(name: String) {
        val query = DbQuery(app)
        val entity = EntityCategory().apply {
            // The key is one past the largest stored key, and server_insert starts at 1 as for a
            // row not yet on the server.
            pk_category = db.daoCategories().getPkMax() + 1; server_insert = 1
            this.name = name; sign = "-"; icon_name = "icon_empty"; color_hex = "2196F3"; shown = 1
            fk_user = query.fkUser; fk_subscription = query.fkSubscription
        }
        db.insertCategory(entity)
        var done = false
        // done is set whatever the outcome, so the wait below ends on any answer from the service.
        ServiceCategories(app).insert(entity) { _, _ -> done = true }
        waitFor("category") { done }
    }

    // Behind the plan, a backup is saved to the server, then restored with its progress.
    @Test
    fun backupIsSavedAndRestoredBehindThePlan() {
        saveCategory("Rent")
        val noPlan = openDatabase()
        // With no plan yet, Backup Save is expected to open DialogPlanRequired.
        noPlan.click(R.id.buttonBackupSave)
        noPlan.dialog<DialogPlanRequired>()

        givePlan()
        // A fresh screen is opened after givePlan, so it is built with the plan already in place.
        val screen = openDatabase()
        screen.click(R.id.buttonBackupSave)
        confirm()
        // The counters are kept only once the server has the backup.
        waitFor("backup") { app.getPreferences().getInt("int_count_categories", 0) > 0 }
        idle()

        screen.click(R.id.buttonBackupRestore)
        // The backup list opens only after its data comes back, so this waits for the fragment.
        waitFor("backup list") { screen.supportFragmentManager.fragments.any { it is DialogBackupsServer } }
        idle()
        // Picks the first backup. After idle(500) two dialogs follow, answered first with Yes and
        // then with Continue.
        screen.dialog<DialogBackupsServer>().requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()[0].performClick()
        idle(500)
        confirm()
        confirm(R.id.buttonContinue)

        val restore = next(screen, ActivityRestoreBackup::class.java)
        val message = restore.findViewById<TextView>(R.id.textMessage)
        // The restore runs while ActivityRestoreBackup is shown. Its message switching to
        // message_restored_backup marks the end, at which point the progress must read 100%.
        waitFor("restore") { message.text.toString() == app.getString(R.string.message_restored_backup) }
        assertEquals("100%", restore.findViewById<TextView>(R.id.textProgress).text.toString())
        restore.click(R.id.buttonClose)
        val sync = shadowOf(restore).nextStartedActivity
        assertEquals(ActivitySync::class.java.name, sync.component!!.className)
        // Closing after a restore starts ActivitySync with sync_type 0.
        assertEquals(0, sync.getIntExtra("sync_type", -1))
    }

    // A full resync, and a reset of all data, both followed by the sync screen.
    @Test
    fun resyncAndReset() {
        val screen = openDatabase()
        screen.click(R.id.buttonSync)
        confirm()
        val sync = shadowOf(screen).nextStartedActivity
        assertEquals(ActivitySync::class.java.name, sync.component!!.className)
        // The resync button leads to ActivitySync with sync_type 1.
        assertEquals(1, sync.getIntExtra("sync_type", -1))

        // A category saved locally and on the server, so the reset can be seen removing it from
        // both.
        saveCategory("Rent")
        val again = openDatabase()
        again.click(R.id.buttonReset)
        confirm()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity on the
        // following line still finds it.
        waitFor("reset") { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(ActivitySync::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(server("table_categories").none { it.optString("name") == "Rent" })
        assertTrue(db.daoCategories().getList().none { it.name == "Rent" })
    }

    // Six taps on the title fill demo data, but only into an empty database.
    @Test
    fun demoDataOnlyOnAnEmptyDatabase() {
        // A new account's default accounts and categories, which the demo data hangs on.
        var defaults = false
        // Categories are inserted only from the accounts' completion callback, and the flag flips
        // only after both inserts finish.
        DbDefaultAccounts(app).insertAll { DbDefaultCategories(app).insertAll { defaults = true } }
        waitFor("defaults") { defaults }
        val screen = openDatabase()
        // Six taps on the title ask for demo data, and confirm accepts the offer.
        repeat(6) { screen.click(R.id.textTitle) }
        confirm()
        waitFor("demo data") { db.daoMovements().list.isNotEmpty() }
        idle()
        // Movement count after the first fill, compared again after the second attempt.
        val count = db.daoMovements().list.size

        val again = openDatabase()
        repeat(6) { again.click(R.id.textTitle) }
        confirm()
        // With movements already present, the same gesture answers database_is_not_empty and adds
        // nothing.
        assertEquals(app.getString(R.string.database_is_not_empty),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textLine1).text.toString())
        assertEquals(count, db.daoMovements().list.size)
    }

    // The backup list, open when the process is rebuilt, comes back without its list and closes.
    @Test
    fun theBackupListRebuiltWithoutItsListCloses() {
        val intent = Intent(app, ActivityDatabase::class.java)
        val screen = Robolectric.buildActivity(ActivityDatabase::class.java, intent).setup()
        // Shows the backup list with new counters, an empty list and an empty callback; the idle
        // before the rebuild attaches it.
        DialogBackupsServer.newInstance(DbCounters(app), mutableListOf()) {}.show(screen.get().supportFragmentManager, "")
        idle()
        val rebuilt = rebuiltFromState(screen)
        idle()
        assertTrue(rebuilt.supportFragmentManager.fragments.none { it is DialogBackupsServer })
    }
}
