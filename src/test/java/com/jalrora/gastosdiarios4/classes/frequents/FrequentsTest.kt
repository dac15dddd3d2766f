/*
 * Tests recurring operations: adding one from the drawer section's FAB, and sending it again after
 * a failed server insert. It also covers the category picker for an income and the history of the
 * movements an operation created. The rest check the text and week-day rules of DateScheduler.
 * Every test starts from BdgData.signIn, whose user has one account and one expense category,
 * "Food". Rows go in directly through operation and BdgData.expense. Screens are built with
 * Robolectric and driven by clicks, each followed by idle so posted work runs. pick walks a
 * dialog's recycler rows and taps the first one showing the text.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.BdgData
import com.jalrora.gastosdiarios4.classes.BdgData.ACCOUNT
import com.jalrora.gastosdiarios4.classes.BdgData.CATEGORY
import com.jalrora.gastosdiarios4.classes.BdgData.USER
import com.jalrora.gastosdiarios4.classes.BdgData.db
import com.jalrora.gastosdiarios4.classes.BdgData.idle
import com.jalrora.gastosdiarios4.classes.BdgData.row
import com.jalrora.gastosdiarios4.classes.BdgData.sectionView
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.utils.DateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class FrequentsTest {

    /**
     * Used for today's date and for the short month names the expected strings are built from.
     */
    private val dateHelper = DateHelper(BdgData.app)

    /** "Rent", an expense of the Cash account for the Food category. */
    private fun operation(period: Int, initial: String, next: String, repeated: Int, countered: Int, status: Int = 1) =
        EntityFrequentOperation().apply {
            // Always key 1, so the movements passed operation = 1 and the history intent refer to
            // this row; every starts at 0.
            pk_frequent_operation = 1; name = "Rent"; this.period = period; every = 0; this.repeated = repeated
            this.countered = countered; date_initial = initial; date_next = next; amount = 700.0; sign = "-"
            this.status = status; fk_account = ACCOUNT; fk_category = CATEGORY; fk_user = USER; server_insert = 0
        }.also { db.insertFrequentOperation(it) }

    /**
     * Takes the month digits of a yyyy-MM-dd date and turns them into the zero-based index the
     * helper expects: "2024-02-29" gives "02", then 2, then 1.
     */
    private fun month(date: String) = dateHelper.getMonthNameShort(date.substring(5, 7).toInt() - 1)

    /**
     * Fills the name and amount, opens the category picker, waits for the DialogCategories to
     * attach, then taps the row showing "Food".
     */
    private fun fillRent(edit: ActivityEditFrequentOperation) {
        edit.findViewById<EditText>(R.id.editName).setText("Rent")
        edit.findViewById<EditText>(R.id.editAmount).setText("700")
        edit.findViewById<View>(R.id.layoutSpinnerCategory).performClick()
        idle()
        pick(edit.supportFragmentManager.fragments.filterIsInstance<DialogCategories>().single(), "Food")
    }

    @Test
    fun recurringOperationIsAddedAndListed() {
        BdgData.signIn()
        val main = BdgData.openSection(R.id.item_frequent_records)
        main.sectionView().findViewById<View>(R.id.fab).performClick()
        // Built from the intent the FAB started, so the editor gets the extras the section gave
        // it.
        val edit = Robolectric.buildActivity(ActivityEditFrequentOperation::class.java, shadowOf(main).nextStartedActivity).setup().get()

        fillRent(edit)
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        val saved = db.daoFrequentOperations().get(1)
        val today = dateHelper.getDate()
        assertEquals(3, saved.period) // monthly
        // A monthly operation repeats on today's day of the month: for "2024-03-17" the substring
        // is "17", so every must be 17, and the first due date is today itself.
        assertEquals(today.substring(8, 10).toInt(), saved.every)
        assertEquals(today, saved.date_next)
        // The section is opened again so the list is loaded from the saved rows; row(0) lays the
        // recycler out at 1080 by 4000 so its first row has a view.
        val list = BdgData.openSection(R.id.item_frequent_records).sectionView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals("Rent", list.row(0).findViewById<TextView>(R.id.textAccount).text.toString())
    }

    // A new operation whose server insert failed is sent again on the next save, not refused as a duplicate of itself.
    @Test
    fun newOperationIsSentAgainAfterAFailedInsert() {
        BdgData.signIn()
        // The preference switches to the socket, which is disconnected while the network reports
        // up, so the first save's server insert fails.
        val network = BdgData.socketDown()
        val edit = Robolectric.buildActivity(ActivityEditFrequentOperation::class.java).setup().get()
        fillRent(edit)

        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()
        // Network off, so the second save takes the offline path and must accept the row left by
        // the failed attempt.
        network.setDefaultNetworkActive(false)
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        // A single "Rent" means the retry neither made a second row nor was refused; the finishing
        // editor confirms the save.
        assertEquals(listOf("Rent"), db.daoFrequentOperations().getList().map { it.name })
        assertTrue(edit.isFinishing)
    }

    // With no income category, the category picker of an income shows its empty message.
    @Test
    fun categoryPickerOfAnIncomeWithNoIncomeCategoryShowsItsEmptyMessage() {
        BdgData.signIn()
        val main = BdgData.openSection(R.id.item_frequent_records)
        main.sectionView().findViewById<View>(R.id.fab).performClick()
        val edit = Robolectric.buildActivity(ActivityEditFrequentOperation::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // signIn paused frames; running them lets the type buttons lay out before they are tapped.
        ShadowChoreographer.setPaused(false) // frames run, so the type buttons are laid out and take clicks
        idle()

        edit.findViewById<View>(R.id.buttonIncome).performClick()
        edit.findViewById<View>(R.id.layoutSpinnerCategory).performClick()
        idle()

        // signIn's only category has sign "-", so the income list is empty and its empty layout
        // must be visible.
        val dialog = edit.supportFragmentManager.fragments.filterIsInstance<DialogCategories>().single()
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.layoutEmpty).visibility)
    }

    // The history lists the movements the operation created, with their total.
    @Test
    fun historyListsTheMovementsTheOperationCreated() {
        BdgData.signIn()
        // Monthly, started 2024-01-05, next due 2024-03-05, with 2 of 12 repetitions done.
        operation(3, "2024-01-05", "2024-03-05", 12, 2)
        BdgData.expense(1, 700.0, "2024-01-05", operation = 1)
        BdgData.expense(2, 700.0, "2024-02-05", operation = 1)
        BdgData.expense(3, 20.0, "2024-02-06") // not from the operation

        val intent = Intent(BdgData.app, ActivityHistoryRecords::class.java).putExtra("pk_frequent_operation", 1)
        val history = Robolectric.buildActivity(ActivityHistoryRecords::class.java, intent).setup().get()

        // Only the two movements tied to the operation are listed, and their total, 700 + 700 =
        // 1,400, appears in the balance with a grouping separator.
        assertEquals(2, history.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue(history.findViewById<TextView>(R.id.textBalance).text.contains("1,400"))
    }

    // Rule: while repetitions remain, an active operation shows its next date.
    @Test
    fun activeOperationShowsItsNextDate() {
        BdgData.signIn()
        // Monthly, with 1 of 12 repetitions done: from 31 January the next date is 29 February,
        // since 2024 is a leap year.
        val op = operation(3, "2024-01-31", "2024-02-29", 12, 1)

        val text = DateScheduler(BdgData.app).getPeriodDate(op)

        val app = BdgData.app
        // Expected as "<start>: 31-<month>-2024, <next>: 29-<month>-2024", with the words and
        // month names taken from the app's resources.
        assertEquals("${app.getString(R.string.start)}: 31-${month("2024-01-31")}-2024, ${app.getString(R.string.next)}: 29-${month("2024-02-29")}-2024", text)
    }

    // Rule: once its repetitions are used up, the operation shows the date of its last movement.
    @Test
    fun finishedOperationShowsItsLastMovement() {
        BdgData.signIn()
        // Period 1, with 2 of 2 repetitions used and status 0; its two movements are a week apart.
        val op = operation(1, "2024-03-04", "2024-03-18", 2, 2, status = 0)
        BdgData.expense(1, 700.0, "2024-03-04", operation = 1)
        BdgData.expense(2, 700.0, "2024-03-11", operation = 1)

        val text = DateScheduler(BdgData.app).getPeriodDate(op)

        // The text must end with the later movement's date, 2024-03-11; the text itself is the
        // failure message.
        assertTrue(text, text.endsWith("${BdgData.app.getString(R.string.last)}: " + dateHelper.getDateShortToDisplay("2024-03-11")))
    }

    // Rule: a weekly operation repeats on the week day of its first date (Calendar numbering).
    @Test
    fun weeklyOperationRepeatsOnTheWeekDayOfItsFirstDate() {
        BdgData.signIn()
        val scheduler = DateScheduler(BdgData.app)

        // Calendar numbering runs from Sunday = 1 to Saturday = 7, so 2024-03-10, a Sunday, gives
        // 1 and the following Saturday gives 7.
        assertEquals(1, scheduler.getWeekDay("2024-03-10")) // Sunday
        assertEquals(7, scheduler.getWeekDay("2024-03-16")) // Saturday
    }

    /**
     * Lays out each row in adapter order and taps the first whose views match the text through
     * findViewsWithText, then idles; if no row matches it fails with "no row" and the text.
     */
    private fun pick(dialog: DialogFragment, text: String) {
        val recyclerView = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        for (i in 0 until recyclerView.adapter!!.itemCount) {
            val row = recyclerView.row(i)
            val found = ArrayList<View>()
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            if (found.isNotEmpty()) {
                row.performClick()
                idle()
                return
            }
        }
        throw AssertionError("no row $text")
    }
}
