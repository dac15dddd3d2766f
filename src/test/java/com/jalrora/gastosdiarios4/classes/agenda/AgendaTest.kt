/*
 * Drives the Agenda section of the main screen under Robolectric. It seeds movements through the
 * shared report helpers and reads day cells or rows from the section's RecyclerView. Each test
 * signs in first, with or without a plan, because a click on a day or on the FAB either starts an
 * activity or opens DialogPlanRequired. Started activities are not launched; their intents are
 * read back from the activity's shadow. The panel tests unpause the Choreographer and idle between
 * clicks, so the bottom sheet is laid out and fragment transactions run before the assertions.
 */
package com.jalrora.gastosdiarios4.classes.agenda

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.SALARY
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.app
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.idle
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.movement
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.openSection
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.rows
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.section
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.signIn
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.thisMonth
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class AgendaTest {

    /**
     * Reads a child TextView's text as a String; it throws if the id is not in this row.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The grid cell of this month's [day]: weeks start on Sunday, so day 1 sits under its week-day. */
    private fun cell(grid: RecyclerView, day: Int): View =
        grid.rows()[LocalDate.now().withDayOfMonth(1).dayOfWeek.value % 7 + day - 1]

    // The month grid shows each day's movements; the day opens them, the FAB the editor.
    @Test
    fun theMonthShowsEachDayAndOpensIt() {
        signIn(plan = true)
        movement(1, 120.0, "-", thisMonth(5))
        // An income on the same day, so the cell has both an income total and an expense total to
        // check.
        movement(2, 800.0, "+", thisMonth(5), category = SALARY)

        val main = openSection(R.id.item_agenda)
        val grid = main.section().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // cell picks index (ISO week-day of the 1st mod 7) + 5 - 1; for example, a month that
        // starts on a Wednesday (3) gives index 7, with three cells before day 1.
        val day = cell(grid, 5)

        assertEquals("5", day.text(R.id.textTitle))
        assertEquals(Currency(app).format(800.0), day.text(R.id.textIncome))
        assertEquals(Currency(app).format(120.0), day.text(R.id.textExpense))

        // With a plan, clicking the day cell starts the movement list instead of asking for a
        // plan.
        day.performClick()
        val list = shadowOf(main).nextStartedActivity
        assertEquals(ActivityListMovements::class.java.name, list.component!!.className)
        // The same date as both bounds narrows the list to that single day.
        assertEquals(thisMonth(5), list.getStringExtra("date_initial"))
        assertEquals(thisMonth(5), list.getStringExtra("date_final"))

        main.findViewById<View>(R.id.fabGraph).performClick()
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(ActivityEditMovement::class.java.name, editor.component!!.className)
        // The test requires screen_target to be 1; -1 is only the fallback if the extra is
        // missing.
        assertEquals(1, editor.getIntExtra("screen_target", -1))
    }

    // Error path, in list mode (a row a day of the month): without a plan the day and the FAB ask
    // for one and open nothing.
    @Test
    fun withoutAPlanTheDayAndTheFabAskForOne() {
        signIn()
        // commit() writes synchronously, so list mode 1 is stored before the section reads it on
        // opening.
        app.getPreferences().edit().putInt("agenda_mode", 1).commit()
        movement(1, 120.0, "-", thisMonth(5))
        val main = openSection(R.id.item_agenda)
        val rows = main.section().requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()
        // List mode has one row per day, so the row count equals the month's length, for example
        // 30 for April.
        assertEquals(LocalDate.now().lengthOfMonth(), rows.size)
        // Row 0 is day 1, so rows[4] is day 5.
        assertEquals(Currency(app).format(120.0), rows[4].text(R.id.textExpense))

        rows[4].performClick()
        main.findViewById<View>(R.id.fabGraph).performClick()
        // Lets the pending dialog transactions run before the fragments are counted.
        idle(1)

        assertNull(shadowOf(main).nextStartedActivity)
        // Two clicks give two dialogs: the day row and the FAB each add their own
        // DialogPlanRequired.
        assertEquals(2, main.supportFragmentManager.fragments.count { it is DialogPlanRequired })
    }

    // After the filter panel is opened and closed, the FAB still asks for a plan.
    @Test
    fun withoutAPlanTheFabAsksForOneAfterThePanel() {
        signIn()
        val main = openSection(R.id.item_agenda)
        ShadowChoreographer.setPaused(false) // frames run, so the bottom sheet is laid out
        idle(1)
        val panel = main.findViewById<View>(R.id.layoutPanel)
        // The first click opens the panel and the second closes it again.
        panel.performClick()
        idle(1)
        panel.performClick()
        idle(1)

        main.findViewById<View>(R.id.fabGraph).performClick()
        idle(1)

        assertNull(shadowOf(main).nextStartedActivity)
        // Exactly one dialog: only the FAB asked, and the panel clicks opened none.
        assertEquals(1, main.supportFragmentManager.fragments.count { it is DialogPlanRequired })
    }

    // With a plan, the FAB of the open panel applies the filters and asks for nothing.
    @Test
    fun withAPlanTheFiltersApplyWithoutAskingForOne() {
        signIn(plan = true)
        movement(1, 120.0, "-", thisMonth(5))
        movement(2, 800.0, "+", thisMonth(5), category = SALARY)
        val main = openSection(R.id.item_agenda)
        ShadowChoreographer.setPaused(false) // frames run, so the bottom sheet is laid out
        idle(1)

        main.findViewById<View>(R.id.layoutPanel).performClick()
        idle(1)
        // Picks the expense type in the open panel; the FAB click then applies it instead of
        // starting the editor.
        main.findViewById<View>(R.id.buttonTypeExpense).performClick()
        main.findViewById<View>(R.id.fabGraph).performClick()
        idle(1)

        val day = cell(main.section().requireView().findViewById(R.id.recyclerView), 5)
        // The 800 income of day 5 is filtered out, so the cell shows a zero income.
        assertEquals(Currency(app).format(0.0), day.text(R.id.textIncome))
        assertEquals(0, main.supportFragmentManager.fragments.count { it is DialogPlanRequired })
    }
}
