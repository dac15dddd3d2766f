/*
 * Robolectric tests of the Accounts screen and the account editor, on data seeded through
 * ReportsData, which supplies the accounts, currencies and movements by key. The helpers read
 * shown rows by account name, click a view and then run the looper briefly, and pick a row inside
 * a dialog fragment found by its tag. Expected balances are formatted with the app's Currency
 * class, so assertions compare exactly the text the screen shows.
 */
package com.jalrora.gastosdiarios4.classes.accounts

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.CASH
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.DOLLARS
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.MXN
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.SALARY
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.SAVINGS
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.USD
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.account
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.app
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.db
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.idle
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.movement
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.next
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.open
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.openSection
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.rows
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.section
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.signIn
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.thisMonth
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.ResourceManager
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Formats the way the rows do, so expected and shown strings match whatever the locale.
     */
    private fun format(value: Double, iso: String) = Currency(app).format(value, iso, "")

    /**
     * Rows are keyed by account name; associateBy keeps the last row for a repeated name.
     */
    private fun accountRows(main: FragmentActivity): Map<String, View> =
        main.section().requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()
            .associateBy { it.text(R.id.textAccount) }

    private fun click(activity: FragmentActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // The short idle after each click lets the dialog or screen it opens appear before the
        // next step.
        idle(1)
    }

    private fun pickRow(activity: FragmentActivity, tag: String, position: Int) {
        // The cast fails when no fragment has that tag.
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()[position].performClick()
        idle(1)
    }

    // Each account with its balance.
    @Test
    fun accountsAreListedWithTheirBalances() {
        signIn()
        // Cash shows 250 - 40 = 210; Savings has no movements and shows 0.
        movement(1, 250.0, "+", thisMonth(2), CASH, SALARY)
        movement(2, 40.0, "-", thisMonth(3), CASH)

        val rows = accountRows(openSection(R.id.item_accounts))

        assertEquals(setOf("Cash", "Savings"), rows.keys)
        assertEquals(format(210.0, "MXN"), rows.getValue("Cash").text(R.id.textBalance))
        assertEquals(format(0.0, "MXN"), rows.getValue("Savings").text(R.id.textBalance))
    }

    // A credit card added from the FAB (with a plan), then renamed from its row.
    @Test
    fun anAccountIsAddedAndEdited() {
        signIn(plan = true)
        val main = openSection(R.id.item_accounts)
        click(main, R.id.fabAccounts)
        val editor = next(main, ActivityEditAccount::class.java)

        editor.findViewById<EditText>(R.id.editName).setText("Visa")
        // The expenses button gives the account the '-' sign asserted below.
        click(editor, R.id.buttonExpenses)
        click(editor, R.id.buttonCreditCardYes)
        click(editor, R.id.layoutCreditCutDay)
        // Rows are zero-based: position 9 is day 10 and position 24 is day 25, as the assertions
        // check.
        pickRow(editor, "DIALOG_LIST_DAYS", 9)
        click(editor, R.id.layoutCreditPaymentDay)
        pickRow(editor, "DIALOG_LIST_DAYS", 24)
        click(editor, R.id.layoutSpinnerCurrency)
        // Row 1 of the currency list is expected to be USD.
        pickRow(editor, "DIALOG_CURRENCIES", 1)
        click(editor, R.id.buttonColorSelector)
        pickRow(editor, "DIALOG_COLORS", 2)
        click(editor, R.id.imageIcon)
        pickRow(editor, "DIALOG_ICONS", 1)
        editor.findViewById<EditText>(R.id.editLimit).setText("5000")
        click(editor, R.id.imageSave)
        idle()

        val saved = db.daoAccounts().getList().single { it.account_name == "Visa" }
        assertEquals("-", saved.sign)
        assertEquals(1, saved.credit_card)
        assertEquals(10, saved.credit_cut_day)
        assertEquals(25, saved.credit_payment_day)
        assertEquals(USD, saved.fk_currency)
        assertEquals(5000.0, saved.negative_limit, 0.001)
        // The stored colour is the hex of palette entry 2 with its '#' removed.
        assertEquals(app.getHexadecimal(ResourceManager(app).listColors[2]).replace("#", ""), saved.color_hex)
        assertNotEquals("icon_empty", saved.icon_name)

        // The section is reopened so the list holds the new account; tapping its row opens the
        // editor on it.
        val again = openSection(R.id.item_accounts)
        accountRows(again).getValue("Visa").performClick()
        idle(1)
        val edit = next(again, ActivityEditAccount::class.java)
        edit.findViewById<EditText>(R.id.editName).setText("Visa Gold")
        click(edit, R.id.imageSave)
        idle()

        assertEquals("Visa Gold", db.daoAccounts().get(saved.pk_account).account_name)
        // Changing only the name must leave the cut day chosen earlier.
        assertEquals(10, db.daoAccounts().get(saved.pk_account).credit_cut_day)
    }

    // Rule: an account renamed as a deleted one keeps its own row; the deleted one stays deleted.
    @Test
    fun anAccountRenamedAsADeletedOneIsTheOneChanged() {
        signIn()
        // The DOLLARS row is rewritten as a deleted account named Old before Cash takes that name.
        db.updateAccount(account(DOLLARS, "Old", MXN).apply { deleted = 1 })
        // Opens the editor on Cash directly by its key.
        val edit = open(ActivityEditAccount::class.java, Intent(app, ActivityEditAccount::class.java).putExtra("pk_account", CASH))

        edit.findViewById<EditText>(R.id.editName).setText("Old")
        click(edit, R.id.imageSave)
        idle()

        assertEquals("Old", db.daoAccounts().get(CASH).account_name)
        // The deleted row keeps deleted = 1 and is not revived by the name clash.
        assertEquals(1, db.daoAccounts().get(DOLLARS).deleted)
    }

    // Rule: a transfer moves money between the two accounts' balances, and each currency has its own
    // total in the panel (no conversion), the app currency first.
    @Test
    fun balancesCountTransfersAndKeepEachCurrencyApart() {
        signIn()
        // Cash counts its initial 1000, the 100 income and the 300 transfer out: 1000 + 100 - 300
        // = 800.
        db.updateAccount(db.daoAccounts().get(CASH).apply { initial_balance = 1000.0; type = 1 })
        // Savings, of type 0, is expected to show its initial 200 as -200.
        db.updateAccount(db.daoAccounts().get(SAVINGS).apply { initial_balance = 200.0; type = 0 })
        account(DOLLARS, "Dollars", USD, initial = 50.0)
        movement(1, 100.0, "+", thisMonth(1), CASH, SALARY)
        movement(2, 300.0, "-", thisMonth(2), CASH, null, transfer = 1)
        // The incoming side is only 15 USD, since nothing is converted: Dollars shows 50 + 15 =
        // 65.
        movement(3, 15.0, "+", thisMonth(2), DOLLARS, null, transfer = 1)

        val main = openSection(R.id.item_accounts)
        val rows = accountRows(main)

        assertEquals(format(800.0, "MXN"), rows.getValue("Cash").text(R.id.textBalance))
        assertEquals(format(-200.0, "MXN"), rows.getValue("Savings").text(R.id.textBalance))
        assertEquals(format(65.0, "USD"), rows.getValue("Dollars").text(R.id.textBalance))
        val balance = app.getString(R.string.balance)
        val panel = main.section().requireView()
        // The MXN line sums both MXN accounts, 800 + (-200) = 600, with no symbol; the USD line
        // holds only the 65 in Dollars.
        assertEquals("$balance MXN: ${Currency(app).format(600.0, "", "")}", panel.text(R.id.textBalance1))
        assertEquals("$balance USD: ${Currency(app).format(65.0, "", "")}", panel.text(R.id.textBalance2))
        // With two currencies only two lines are used, so the third is hidden.
        assertEquals(View.GONE, panel.findViewById<View>(R.id.textBalance3).visibility)
    }
}
