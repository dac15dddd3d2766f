/*
 * Drives the currency format screen and the currency list under Robolectric. Each test runs
 * against a SettingsSession started on a fresh temporary backend folder and stopped afterwards.
 * The format screen is reached through the settings row at index 2. The list is reached either
 * from the format screen's fab or opened on its own. Saves land in the local database and on the
 * session's server, so each check first polls with waitFor on the database, a server table or the
 * fragment manager. Two tests rebuild an activity from saved state to check that a dialog shown
 * before comes back closed.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.rebuiltFromState
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.app
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.click
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.db
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.dialog
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.idle
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.next
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.open
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.openSettings
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.rows
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.server
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.settingsRow
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.waitFor
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyFormat
import com.jalrora.gastosdiarios4.classes.settings.currency.ActivityCurrencyList
import com.jalrora.gastosdiarios4.classes.settings.currency.DialogCurrency
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogSaved
import com.jalrora.gastosdiarios4.server.WebSocketManager
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Settings › Currency format and its currency list. */
@RunWith(RobolectricTestRunner::class)
class CurrencyTest {

    @get:Rule val folder = TemporaryFolder()

    @Before fun setUp() = SettingsSession.start(folder.newFolder("backend"))

    @After fun tearDown() = SettingsSession.stop()

    /**
     * Opens settings, taps the row at index 2 and builds ActivityCurrencyFormat from the intent
     * that tap started. It returns the controller rather than the activity, so a test can later
     * pause and resume the same screen.
     */
    private fun openFormat(): ActivityController<ActivityCurrencyFormat> {
        val main = openSettings()
        settingsRow(main, 2)
        return Robolectric.buildActivity(ActivityCurrencyFormat::class.java, shadowOf(main).nextStartedActivity)
            .setup().also { idle() }
    }

    // Three decimals with the symbol on the right, read back by Currency.
    @Test
    fun decimalsAndSymbolSideAreStoredAndReadBack() {
        val format = openFormat().get()
        // Decimals option 3 and orientation option 2 are expected to store decimal_number 3 and
        // symbol_side 1 once Save is pressed.
        format.click(R.id.buttonOptionDecimals3)
        format.click(R.id.buttonOptionOrientation2)
        format.click(R.id.imageSave)
        // The save has not landed when the click returns, so the test polls until the stored
        // preference shows three decimals before reading anything else.
        waitFor("currency format") { DbQuery(app).entityPreference!!.decimal_number == 3 }

        val preference = DbQuery(app).entityPreference!!
        assertEquals(1, preference.symbol_side)
        val symbol = DbQuery(app).entityCurrency!!.symbol
        // Traced: 1234.5 with three decimals becomes 1,234.500, and with the symbol on the right
        // the stored currency's symbol follows after a space.
        assertEquals("1,234.500 $symbol", Currency(app).format(1234.5))
    }

    // The saved dialog, open when the process is rebuilt, comes back without its message and callback and closes.
    @Test
    fun theSavedDialogRebuiltWithoutItsMessageCloses() {
        val screen = openFormat()
        screen.get().click(R.id.imageSave)
        // The rebuild only tests something if DialogSaved is already attached, so this waits for
        // it first.
        waitFor("saved dialog") { screen.get().supportFragmentManager.fragments.any { it is DialogSaved } }
        val rebuilt = rebuiltFromState(screen)
        idle()
        assertTrue(rebuilt.supportFragmentManager.fragments.none { it is DialogSaved })
    }

    // A currency whose server insert failed is kept once when Save is pressed again.
    @Test
    fun saveAgainAfterAFailedInsertKeepsOneCurrency() {
        // Service 1 sends the insert over the socket, and the disconnect on the next line makes
        // sure that socket is down, so the server insert fails.
        db.daoPreferences().update(DbQuery(app).entityPreference!!.apply { service = 1 }) // over the socket, which is down
        WebSocketManager.disconnect()
        val list = open(ActivityCurrencyList::class.java)
        list.click(R.id.fab)
        val add = list.dialog<DialogCurrency>().requireView()
        add.findViewById<EditText>(R.id.editIsoCode).setText("BTC")
        add.findViewById<EditText>(R.id.editSymbol).setText("B")

        // Save is pressed twice on the same dialog, the second time after the failed server
        // insert; the count below must still find a single BTC row locally.
        add.click(R.id.buttonSave)
        add.click(R.id.buttonSave)

        assertEquals(1, db.daoCurrencies().getList().count { it.iso_code == "BTC" })
    }

    // The currency dialog, open when the process is rebuilt, comes back without its key and listener and closes.
    @Test
    fun theCurrencyDialogRebuiltWithoutItsListenerCloses() {
        val intent = Intent(app, ActivityCurrencyList::class.java)
        val screen = Robolectric.buildActivity(ActivityCurrencyList::class.java, intent).setup()
        // Shows the dialog directly for the stored currency's key, with an empty listener and an
        // empty tag. The idle that follows attaches it before the state is saved.
        DialogCurrency.newInstance(DbQuery(app).entityCurrency!!.pk_currency, 1) {}.show(screen.get().supportFragmentManager, "")
        idle()
        val rebuilt = rebuiltFromState(screen)
        idle()
        assertTrue(rebuilt.supportFragmentManager.fragments.none { it is DialogCurrency })
    }

    // Add, search, edit, delete and pick a currency of the list.
    @Test
    fun currencyListAddsSearchesEditsDeletesAndPicks() {
        val controller = openFormat()
        val format = controller.get()
        format.click(R.id.fab)
        val list = next(format, ActivityCurrencyList::class.java)
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Row count before the add, so the new currency can be checked as exactly one more row.
        val before = recycler.adapter!!.itemCount

        list.click(R.id.fab)
        val add = list.dialog<DialogCurrency>().requireView()
        add.findViewById<EditText>(R.id.editIsoCode).setText("BTC")
        add.findViewById<EditText>(R.id.editSymbol).setText("B")
        add.click(R.id.buttonSave)
        // Waits until the server itself holds BTC, then idles so the list can refresh before its
        // adapter is counted.
        waitFor("insert") { server("table_currencies").any { it.optString("iso_code") == "BTC" } }
        idle()
        assertEquals(before + 1, recycler.adapter!!.itemCount)

        list.click(R.id.imageSearch)
        // The lowercase query "bt" is expected to narrow listCurrencies to BTC alone.
        list.findViewById<EditText>(R.id.editSearch).setText("bt")
        assertEquals(listOf("BTC"), list.listCurrencies.map { it.isoCode })

        // The swipe's edit button.
        val pk = list.listCurrencies[0].pkCurrency
        // Called directly with the row's key in place of the swipe gesture; idle(500) follows
        // before the dialog is looked up.
        list.showDialogCurrency(pk)
        idle(500)
        val edit = list.dialog<DialogCurrency>().requireView()
        edit.findViewById<EditText>(R.id.editSymbol).setText("XB")
        edit.click(R.id.buttonSave)
        waitFor("update") { server("table_currencies").any { it.optString("symbol") == "XB" } }
        // The server already shows the new symbol, and the local row under the same key must show
        // it too.
        assertEquals("XB", db.daoCurrencies().get(pk).symbol)

        // The swipe's delete button.
        list.showDialogDelete(0)
        idle(500)
        list.dialog<DialogDelete>().requireView().click(R.id.buttonYes)
        // The wait is on the local row disappearing; only then is the server checked for BTC as
        // well.
        waitFor("delete") { db.daoCurrencies().get(pk) == null }
        assertFalse(server("table_currencies").any { it.optString("iso_code") == "BTC" })

        // A common currency can be neither edited nor deleted.
        list.click(R.id.imageClearSearch)
        // After the search is cleared the full list is back; this index points at the first
        // currency whose isOwn is false.
        val common = list.listCurrencies.indexOfFirst { !it.isOwn }
        list.showDialogDelete(common)
        // Asking to delete such a currency shows message_currency_not_own in a dialog instead of
        // the delete confirmation.
        assertEquals(app.getString(R.string.message_currency_not_own),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textLine1).text.toString())

        // A tap picks the currency for the format screen.
        val picked = list.listCurrencies[common].pkCurrency
        // A plain tap on the row picks it: the list finishes and writes the key to the fk_currency
        // shared preference.
        recycler.rows()[common].performClick()
        idle(500)
        assertTrue(list.isFinishing)
        assertEquals(picked, app.getPreferences().getInt("fk_currency", 0))
        // Pausing and resuming the format controller is the return to that screen, and the test
        // expects the picked key to reach entityPreference.fk_currency there.
        controller.pause().resume() // back on the format screen
        idle()
        assertEquals(picked, DbQuery(app).entityPreference!!.fk_currency)
    }
}
