/*
 * Opens DialogDate on a bare activity, taps day cells of its calendar RecyclerView and presses OK,
 * collecting every date the listener returns in `picked`. Each interaction is followed by idling
 * the main looper, so the fragment, list layout and click handlers run before the next step.
 * cellOf works out which adapter position holds a day from the month's first weekday and the
 * first-day-of-week setting.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DialogDateTest {

    private val picked = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Before
    fun setUp() {
        // The week's first day is read from a new database, not from one a former test left.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun showDialog(date: String): View {
        val dialog = DialogDate.newInstance(date, object : DialogDate.OnChangeDateListener {
            override fun onChange(date: String) { picked.add(date) }
        })
        dialog.show(activity.supportFragmentManager, "")
        idle()
        // requireView throws if the fragment has no view yet, so idling first lets show() finish.
        return dialog.requireView()
    }

    /**
     * Advances the main looper's clock by 200 ms, running tasks that are posted or delayed within
     * that window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** The calendar cell of a day: the month's first day sits under its week-day column. */
    private fun cellOf(year: Int, month: Int, day: Int): Int {
        val first = Calendar.getInstance().apply { set(year, month, 1) }[Calendar.DAY_OF_WEEK]
        val firstColumn = if (DbQuery(activity).isFirstDayWeekMonday) Calendar.MONDAY else Calendar.SUNDAY
        // Worked: a month starting on a Friday (DAY_OF_WEEK 6) with Monday columns (2) gives (6 −
        // 2 + 7) % 7 = 4 leading cells, so day 20 sits at 4 + 19 = 23. The + 7 keeps the
        // difference non-negative when the month's first weekday comes before the column start.
        return (first - firstColumn + 7) % 7 + day - 1
    }

    private fun pickDay(view: View, cell: Int) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The !! fails the test if that cell was not laid out.
        recyclerView.findViewHolderForAdapterPosition(cell)!!.itemView.performClick()
        idle()
        view.findViewById<View>(R.id.buttonOk).performClick()
        idle()
    }

    @Test
    fun givesBackTheDayPicked() {
        val view = showDialog("2024-03-15")
        pickDay(view, cellOf(2024, Calendar.MARCH, 20))
        assertEquals(listOf("2024-03-20"), picked)
    }

    @Test
    fun okWithoutATapGivesBackTheSelectedDayNotTheBrowsedMonth() {
        val view = showDialog("2024-03-31")
        // Browsing back a month changes only the shown month; the selected day stays as it was.
        view.findViewById<View>(R.id.imageLeftMonth).performClick()
        idle()
        view.findViewById<View>(R.id.buttonOk).performClick()
        idle()
        assertEquals(listOf("2024-03-31"), picked)
    }

    @Test
    fun nextMonthAfterDecemberIsJanuaryOfTheNextYear() {
        val view = showDialog("2024-12-31")
        view.findViewById<View>(R.id.imageRightMonth).performClick()
        idle()
        pickDay(view, cellOf(2025, Calendar.JANUARY, 1))
        assertEquals(listOf("2025-01-01"), picked)
    }
}
