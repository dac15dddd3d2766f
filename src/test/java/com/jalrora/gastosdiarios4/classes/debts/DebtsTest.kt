/*
 * Tests debts under Robolectric: the Debts section list and its status filter, the debt editor,
 * and the records screen of debt 1 with its payments. debt and record insert rows straight into
 * the database, with every record tied to debt 1 and the Cash account. records opens a fresh
 * ActivityDebtRecords on each call, so values are read after a change. The remaining amount is the
 * debt plus records signed - less records signed +. The tests check the paid share shown and that
 * the debt gets status 2 once payments cover it.
 */
package com.jalrora.gastosdiarios4.classes.debts

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.BdgData
import com.jalrora.gastosdiarios4.classes.BdgData.ACCOUNT
import com.jalrora.gastosdiarios4.classes.BdgData.USER
import com.jalrora.gastosdiarios4.classes.BdgData.db
import com.jalrora.gastosdiarios4.classes.BdgData.idle
import com.jalrora.gastosdiarios4.classes.BdgData.row
import com.jalrora.gastosdiarios4.classes.BdgData.sectionView
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebtsTest {

    /** A debt owed to me ("+") from the Cash account. */
    private fun debt(pk: Int, name: String, amount: Double, status: Int = 0) = EntityDebt().apply {
        // Sign + is a debt owed to me; the loan and expiry dates are fixed, so no test depends on
        // today's date.
        pk_debt = pk; this.name = name; detail = ""; this.amount = amount; sign = "+"; icon_name = "icon_empty"
        date_loan = "2024-01-10"; date_expiration = "2024-12-10"; this.status = status; show_home = 1
        fk_account = ACCOUNT; fk_user = USER; server_insert = 0; server_date = ""
    }.also { db.insertDebt(it) }

    private fun record(pk: Int, sign: String, amount: Double) = EntityDebtRecord().apply {
        // A record signed - lends more on the debt, and one signed + is a payment back.
        pk_debt_record = pk; this.sign = sign; this.amount = amount; date = "2024-02-01 10:00:00"; detail = ""
        fk_account = ACCOUNT; fk_debt = 1; fk_user = USER; server_insert = 0; server_date = ""
    }.also { db.insertDebtRecord(it) }

    /**
     * Built anew on each call, so a second call shows the values saved since the first.
     */
    private fun records(): ActivityDebtRecords {
        val intent = Intent(BdgData.app, ActivityDebtRecords::class.java).putExtra("pk_debt", 1)
        return Robolectric.buildActivity(ActivityDebtRecords::class.java, intent).setup().get()
    }

    // The status filter kept from the panel ("paid") shows only the paid debts.
    @Test
    fun debtsAreListedByStatus() {
        BdgData.signIn()
        debt(1, "Lent to Bea", 100.0, status = 0)
        // Status 2 is paid, as debtIsPaidOncePaymentsCoverIt shows.
        debt(2, "Lent to Carl", 300.0, status = 2)
        // Stored before the section opens; filter 3 keeps only paid debts, so Carl's debt alone is
        // listed.
        BdgData.app.getPreferences().edit().putInt("debts_status", 3).apply()

        val list = BdgData.openSection(R.id.item_debts).sectionView().findViewById<RecyclerView>(R.id.recyclerView)

        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Lent to Carl", list.row(0).findViewById<TextView>(R.id.textName).text.toString())
    }

    // After the filter panel is opened and closed, the FAB still asks for a plan.
    @Test
    fun withoutAPlanTheFabAsksForOneAfterThePanel() {
        val main = BdgData.fabAfterThePanel(R.id.item_debts, R.id.fabDebt)

        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(1, main.supportFragmentManager.fragments.count { it is DialogPlanRequired })
    }

    // A stored "Paid" filter shows "Paid" on the panel.
    @Test
    fun theStoredStatusIsShownOnThePanel() {
        BdgData.signIn()
        BdgData.app.getPreferences().edit().putInt("debts_status", 3).apply()

        val status = BdgData.openSection(R.id.item_debts).sectionView().findViewById<SegmentedGroup>(R.id.segmentedGroupStatus)

        // The segmented control opens at position 3, matching the stored value.
        assertEquals(3, status.position)
    }

    @Test
    fun debtIsAddedFromTheFabWithAPlan() {
        BdgData.signIn(plan = true)
        val main = BdgData.openSection(R.id.item_debts)
        main.sectionView().findViewById<View>(R.id.fabDebt).performClick()
        // The editor is built from the intent the FAB recorded.
        val edit = Robolectric.buildActivity(ActivityEditDebt::class.java, shadowOf(main).nextStartedActivity).setup().get()

        edit.findViewById<EditText>(R.id.editName).setText("Lent to Dan")
        edit.findViewById<EditText>(R.id.editAmount).setText("500")
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        val saved = db.daoDebts().get(1)
        assertEquals("Lent to Dan", saved.name)
        assertEquals(500.0, saved.amount, 0.001)
        // A new debt defaults to sign +.
        assertEquals("+", saved.sign)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun paymentIsAddedToADebtAndItsProgressUpdated() {
        BdgData.signIn()
        debt(1, "Lent to Bea", 1000.0)
        val list = records()
        list.findViewById<View>(R.id.fabDebtRecord).performClick()
        val edit = Robolectric.buildActivity(ActivityEditDebtRecords::class.java, shadowOf(list).nextStartedActivity).setup().get()

        edit.findViewById<EditText>(R.id.editAmount).setText("250")
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        // single() fails unless exactly one record was stored for debt 1.
        val payment = db.daoDebtsRecords().getList(1).single()
        assertEquals(250.0, payment.amount, 0.001)
        assertEquals("+", payment.sign)
        // 250 of 1000 is 25.00 %; the label keeps two decimals and a trailing space and is read
        // from a newly opened screen.
        assertEquals("25.00 % ", records().findViewById<TextView>(R.id.textPercentage).text.toString())
    }

    // Rule: what remains is the debt plus what was lent again, less the payments.
    @Test
    fun remainingAmountIsTheDebtPlusMoreLentLessPayments() {
        BdgData.signIn()
        debt(1, "Lent to Bea", 500.0)
        record(1, "-", 100.0) // lent again
        record(2, "+", 150.0) // paid back

        val screen = records()

        // 150 paid out of 500 + 100 = 600 owed in all gives 25.00 %.
        assertEquals("25.00 % ", screen.findViewById<TextView>(R.id.textPercentage).text.toString())
        val remaining = screen.findViewById<View>(R.id.layoutPanel).findViewById<TextView>(R.id.textBalance).text.toString()
        // 500 + 100 - 150 = 450 remains; on failure the assertion message shows the full text.
        assertTrue(remaining, remaining.contains("450"))
        // The status stays 0 because 450 is still owed.
        assertEquals(0, db.daoDebts().get(1).status)
    }

    // Rule: payments covering the whole debt mark it paid.
    @Test
    fun debtIsPaidOncePaymentsCoverIt() {
        BdgData.signIn()
        debt(1, "Lent to Bea", 300.0)
        record(1, "+", 100.0)
        record(2, "+", 200.0)

        // Opening the screen alone has to update the status, since 100 + 200 covers the 300 debt.
        records()

        assertEquals(2, db.daoDebts().get(1).status)
    }
}
