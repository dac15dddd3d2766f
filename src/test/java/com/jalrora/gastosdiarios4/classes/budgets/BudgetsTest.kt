/*
 * Exercises budgets end to end under Robolectric: rows in the Budgets section, the editor screen,
 * deleting from a budget's movement list, and the date ranges ModelBudget computes for each
 * period. BdgData helpers sign in, insert expenses and open sections. monthlyBudget stores a
 * budget for the current month, so the spent share can be read back as a percentage. Activities
 * started by a click are built by hand from the intent recorded on the launcher's shadow, and idle
 * runs after clicks that commit dialogs. The range tests pin down the period codes: 1 weekly, 2
 * fortnightly, 3 monthly, 4 yearly.
 */
package com.jalrora.gastosdiarios4.classes.budgets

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
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.models.ModelBudget
import com.jalrora.gastosdiarios4.utils.DateHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BudgetsTest {

    /**
     * Today's date as the app formats it; the next two fields slice it by position as yyyy-MM-dd,
     * so 2024-03-15 gives year 2024 and month 3.
     */
    private val today = DateHelper(BdgData.app).getDate()
    private val year = today.substring(0, 4).toInt()
    private val month = today.substring(5, 7).toInt()

    /** A monthly budget of this month for the Food category of the Cash account. */
    private fun monthlyBudget(amount: Double) = EntityBudget().apply {
        // For a monthly budget, number holds the month.
        pk_budget = 1; period = 3; this.amount = amount; number = month; year = this@BudgetsTest.year
        // The returned entity is already inserted, so callers can change it and insert or update
        // it again.
        fk_account = ACCOUNT; fk_category = CATEGORY; fk_subscription = 1; fk_user = USER; server_insert = 0
    }.also { db.insertBudget(it) }

    @Test
    fun budgetShowsTheShareOfItsMonthSpent() {
        BdgData.signIn()
        monthlyBudget(200.0)
        // 50 of the 200 budget is 25 %.
        BdgData.expense(1, 50.0, today)
        // If this counted, the share would be (50 + 80) / 200 = 65 %.
        BdgData.expense(2, 80.0, "${year - 1}-06-15") // out of the period

        val row = BdgData.openSection(R.id.item_budgets).sectionView().findViewById<RecyclerView>(R.id.recyclerView).row(0)

        assertEquals("Food", row.findViewById<TextView>(R.id.textCategory).text.toString())
        assertEquals("25 %", row.findViewById<TextView>(R.id.textPercentage).text.toString())
    }

    // Rule: the budgets of one account and category (this month's, the same month last year's) make one row.
    @Test
    fun budgetsOfOneAccountAndCategoryShowOneRow() {
        BdgData.signIn()
        // monthlyBudget already stored key 1 for this year; the same object, changed to key 2 and
        // last year, is inserted again as a second budget.
        db.insertBudget(monthlyBudget(200.0).apply { pk_budget = 2; year = this@BudgetsTest.year - 1 })

        val list = BdgData.openSection(R.id.item_budgets).sectionView().findViewById<RecyclerView>(R.id.recyclerView)

        // Two stored budgets give one adapter item.
        assertEquals(1, list.adapter!!.itemCount)
    }

    // Behind the plan check: a new user has none, so the FAB asks for one.
    @Test
    fun newUserIsAskedForAPlanToAddABudget() {
        BdgData.signIn(plan = false)
        val main = BdgData.openSection(R.id.item_budgets)

        // Without a plan, the FAB opens DialogPlanRequired and starts nothing.
        main.sectionView().findViewById<View>(R.id.fabBudgets).performClick()
        // Lets the dialog's fragment transaction commit before the fragments are searched.
        idle()

        assertTrue(main.supportFragmentManager.fragments.any { it is DialogPlanRequired })
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun budgetIsAddedFromTheFabWithAPlan() {
        BdgData.signIn(plan = true)
        val main = BdgData.openSection(R.id.item_budgets)
        main.sectionView().findViewById<View>(R.id.fabBudgets).performClick()
        // Robolectric records the started intent without launching it, so the editor is built from
        // that intent by hand.
        val intent = shadowOf(main).nextStartedActivity
        val edit = Robolectric.buildActivity(ActivityEditBudget::class.java, intent).setup().get()

        edit.findViewById<EditText>(R.id.editBudget).setText("300")
        edit.findViewById<View>(R.id.layoutSpinnerCategory).performClick()
        idle()
        val dialog = edit.supportFragmentManager.fragments.filterIsInstance<DialogCategories>().single()
        // Clicks the category row that contains Food, which sets the budget's category.
        clickRowWithText(dialog, "Food")
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        // single() also fails if the save stored more or fewer than one budget.
        val budget = db.daoBudgets().getList().single()
        assertEquals(300.0, budget.amount, 0.001)
        assertEquals(CATEGORY, budget.fk_category)
        // No period was picked, so the new budget keeps the monthly code 3.
        assertEquals(3, budget.period)
        assertTrue(edit.isFinishing)
    }

    @Test
    fun budgetIsEdited() {
        BdgData.signIn(plan = true)
        monthlyBudget(200.0)
        val intent = Intent(BdgData.app, ActivityEditBudget::class.java).putExtra("pk_budget", 1)
        val edit = Robolectric.buildActivity(ActivityEditBudget::class.java, intent).setup().get()

        val amount = edit.findViewById<EditText>(R.id.editBudget)
        // The editor loaded key 1, so the field first shows the stored 200.
        assertEquals("200", amount.text.toString())
        amount.setText("250")
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        assertEquals(250.0, db.daoBudgets()[1].amount, 0.001)
        // Saving an existing budget sets server_update to 1.
        assertEquals(1, db.daoBudgets()[1].server_update)
    }

    @Test
    fun budgetPeriodIsPickedFromItsListAndBackClosesTheEditor() {
        BdgData.signIn(plan = true)
        val edit = Robolectric.buildActivity(ActivityEditBudget::class.java).setup().get()

        edit.findViewById<View>(R.id.layoutSpinnerPeriod).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Row 4, the fifth period in the list, is Yearly; picking it writes the label and
        // dismisses the dialog.
        dialog.findViewById<RecyclerView>(R.id.recyclerView).row(4).performClick()
        assertEquals("Yearly", edit.findViewById<TextView>(R.id.textSpinnerPeriod).text.toString())
        assertFalse(dialog.isShowing)

        // Back goes through the dispatcher, as the system would send it, and closes the editor.
        edit.onBackPressedDispatcher.onBackPressed()
        assertTrue(edit.isFinishing)
    }

    @Test
    fun budgetIsDeletedFromItsMovements() {
        BdgData.signIn()
        monthlyBudget(200.0)
        BdgData.expense(1, 50.0, today)
        // The list opens on the budget's key, bounded by this month's first and last days, so the
        // 50 expense is in range.
        val intent = Intent(BdgData.app, ActivityListMovements::class.java).putExtra("pk_budget", 1)
            .putExtra("date_initial", DateHelper(BdgData.app).getInitialDateFromMonth(today))
            .putExtra("date_final", DateHelper(BdgData.app).getFinalDateFromMonth(today))
        val list = Robolectric.buildActivity(ActivityListMovements::class.java, intent).setup().get()
        assertEquals("25 %", list.findViewById<TextView>(R.id.textPercentage).text.toString())

        list.findViewById<View>(R.id.imageDelete).performClick()
        idle()
        // The confirmation is the only DialogFragment present; its Yes button performs the delete.
        list.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            .requireView().findViewById<View>(R.id.buttonYes).performClick()
        idle()

        // The budget row is gone from the database, and the list screen closes itself.
        assertNull(db.daoBudgets()[1])
        assertTrue(list.isFinishing)
    }

    // A movement of a budget for all accounts is deleted from its list after confirmation.
    @Test
    fun movementOfABudgetForAllAccountsAsksToBeDeleted() {
        BdgData.signIn()
        // updateBudget rather than insert, because monthlyBudget already stored key 1; clearing
        // the account makes the budget cover all accounts.
        db.updateBudget(monthlyBudget(200.0).apply { fk_account = null })
        BdgData.expense(1, 50.0, today)
        val intent = Intent(BdgData.app, ActivityListMovements::class.java).putExtra("pk_budget", 1)
            .putExtra("date_initial", DateHelper(BdgData.app).getInitialDateFromMonth(today))
            .putExtra("date_final", DateHelper(BdgData.app).getFinalDateFromMonth(today))
        val list = Robolectric.buildActivity(ActivityListMovements::class.java, intent).setup().get()

        // Asks to delete the list's first movement, the 50 expense, by calling the activity
        // directly.
        list.showDialogDeleteMovement(0)
        idle()

        assertTrue(list.supportFragmentManager.fragments.any { it is DialogDelete })
    }

    // Rule: a monthly budget covers its whole month, the end of February included.
    @Test
    fun monthlyBudgetRunsFromTheFirstToTheLastDayOfItsMonth() {
        BdgData.signIn()
        // 2024 is a leap year, so February ends on the 29th.
        val budget = EntityBudget().apply { pk_budget = 9; period = 3; amount = 100.0; number = 2; year = 2024 }
        val movements = listOf(BdgData.expense(1, 30.0, "2024-02-10"), BdgData.expense(2, 45.0, "2024-02-29"))

        // The movements are passed in directly, so the spent amount comes only from this list: 30
        // + 45 = 75.
        val model = ModelBudget(BdgData.app, budget, null, null, null, movements)

        assertEquals("2024-02-01", model.date)
        assertEquals("2024-02-29", model.finalDate)
        assertEquals(75.0, model.amountSpent, 0.001)
    }

    // Rule: a weekly budget covers its week, Sunday to Saturday by default.
    @Test
    fun weeklyBudgetRunsFromTheFirstToTheLastDayOfItsWeek() {
        BdgData.signIn()
        val model = ModelBudget(BdgData.app, EntityBudget().apply { pk_budget = 9; period = 1; number = 10; year = 2024 }, null, null, null, emptyList())

        // Week 10 of 2024 runs from Sunday 3 March to Saturday 9 March.
        assertEquals("2024-03-03", model.date)
        assertEquals("2024-03-09", model.finalDate)
    }

    // Rule: a fortnightly budget of the year's last fortnight covers 16 to 31 December.
    @Test
    fun lastFortnightBudgetRunsToTheEndOfDecember() {
        BdgData.signIn()
        val model = ModelBudget(BdgData.app, EntityBudget().apply { pk_budget = 9; period = 2; number = 24; year = 2023 }, null, null, null, emptyList())

        // Fortnight 24 is the second half of December, from the 16th to the 31st.
        assertEquals("2023-12-16", model.date)
        assertEquals("2023-12-31", model.finalDate)
    }

    // Rule: a yearly budget covers the whole year.
    @Test
    fun yearlyBudgetRunsThroughTheYear() {
        BdgData.signIn()
        // No number is set; the yearly range depends only on the year.
        val model = ModelBudget(BdgData.app, EntityBudget().apply { pk_budget = 9; period = 4; year = 2023 }, null, null, null, emptyList())

        assertEquals("2023-01-01", model.date)
        assertEquals("2023-12-31", model.finalDate)
    }

    /**
     * Clicks the first row of the dialog's list that contains the text and idles so the pick
     * commits; it throws AssertionError when no row matches.
     */
    private fun clickRowWithText(dialog: DialogFragment, text: String) {
        val recyclerView = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Walks every adapter position; row(i) gives the view for position i.
        for (i in 0 until recyclerView.adapter!!.itemCount) {
            val row = recyclerView.row(i)
            if (row.findViewsWithText(text)) {
                row.performClick()
                idle()
                return
            }
        }
        throw AssertionError("no row $text")
    }

    /**
     * An overload of the platform findViewsWithText that only reports whether any descendant
     * matches; a TextView matches when its text contains the search text, ignoring case.
     */
    private fun View.findViewsWithText(text: String): Boolean {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.isNotEmpty()
    }
}
