/*
 * Drives the Home toolbar's period and date menus by tapping views inside layoutFilters and
 * reading the shown date back. It checks month, week, fortnight and date-range labels, arrow steps
 * across year ends, and that Home's balance card follows the toolbar. Each tap advances the main
 * looper by a second, so menus open and redraw before the next lookup. setUp signs in and gives
 * ActivityMain three seconds to load. The expected labels use English month names and the current
 * year.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.laidOut
import com.jalrora.gastosdiarios4.classes.home.AdapterHome
import com.jalrora.gastosdiarios4.classes.home.holders.HolderBalance
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.util.Calendar

/**
 * The period selector of the Home toolbar: a period is picked from the period menu, a date from
 * the date menu, and the arrows step it; the toolbar shows the date it stands on.
 */
@RunWith(RobolectricTestRunner::class)
class ToolbarMenuTest {
    @get:Rule val folder = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * The current year, read once; every expected label is built from it.
     */
    private val year = Calendar.getInstance()[Calendar.YEAR]
    private lateinit var activity: ActivityMain

    @Before
    fun setUp() {
        SignedInUser.signIn(folder.newFolder("backend").path)
        activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        settle(3000)
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    /**
     * idleFor advances the looper's clock, so posts delayed within the window run too, not only
     * those already due.
     */
    private fun settle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun filters(): LinearLayout = activity.findViewById(R.id.layoutFilters)

    /** The date the toolbar shows (the date menu, when open, sits below the toolbar's own row). */
    private fun shownDate() = filters().findViewById<TextView>(R.id.textDate).text.toString()

    private fun tap(view: View) {
        view.performClick()
        settle(1000)
    }

    private fun right() = tap(filters().findViewById(R.id.imageDateRight))
    private fun left() = tap(filters().findViewById(R.id.imageDateLeft))

    /**
     * Opens the period menu, then taps the row whose textView1 shows the period's label. first
     * throws if no row matches.
     */
    private fun pickPeriod(name: Int) {
        tap(filters().findViewById(R.id.textPeriod))
        val label = context.getString(name)
        tap(descendants(filters()).first { it.id == R.id.layoutRow &&
                it.findViewById<TextView>(R.id.textView1).text.toString() == label })
    }

    /** Opens the date menu and taps its [index]-th week or fortnight. */
    private fun pickListDate(index: Int) {
        // The date menu opens inside layoutFilters, so the textDate views found in layoutVertical
        // are its list items, not the toolbar's own.
        tap(filters().findViewById(R.id.textDate))
        val list = filters().findViewById<LinearLayout>(R.id.layoutVertical)
        tap(descendants(list).filter { it.id == R.id.textDate }[index])
    }

    /**
     * Depth-first, with the view itself listed before its children.
     */
    private fun descendants(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { descendants(view.getChildAt(it)) } else emptyList()

    @Test
    fun monthWeekAndFortnightStepForwardsAndBack() {
        // Home opens on the month period.
        tap(filters().findViewById(R.id.textDate))
        // textMonth3 picks March, the label checked next.
        tap(filters().findViewById(R.id.textMonth3))
        assertEquals("March, $year", shownDate())
        right()
        assertEquals("April, $year", shownDate())
        // Two steps back from April pass March and land on February.
        left(); left()
        assertEquals("February, $year", shownDate())

        val weeks = DateHelper(context).getListWeeks(year).map { it.stringDate }
        pickPeriod(R.string.menu_week)
        // Index 10 of the menu must match weeks[10] from getListWeeks, so both count the weeks in
        // the same order.
        pickListDate(10)
        assertEquals("${weeks[10]}, $year", shownDate())
        right()
        assertEquals("${weeks[11]}, $year", shownDate())
        left(); left()
        assertEquals("${weeks[9]}, $year", shownDate())

        pickPeriod(R.string.menu_fortnight)
        // The fortnight list has two entries a month, counted from 1–15 January at index 0, so
        // index 6 is 1–15 April.
        pickListDate(6)
        assertEquals("April 1-15, $year", shownDate())
        right()
        assertEquals("April 16-30, $year", shownDate())
        left(); left()
        assertEquals("March 16-31, $year", shownDate())
    }

    @Test
    fun theArrowsCarryOverIntoTheNextAndPreviousYear() {
        tap(filters().findViewById(R.id.textDate))
        tap(filters().findViewById(R.id.textMonth12))
        right()
        assertEquals("January, ${year + 1}", shownDate())
        left()
        assertEquals("December, $year", shownDate())

        pickPeriod(R.string.menu_fortnight)
        // Index 0 is 1–15 January; one step back crosses into 16–31 December of the previous year.
        pickListDate(0)
        left()
        assertEquals("December 16-31, ${year - 1}", shownDate())
    }

    // Home's figures follow the arrow into the previous year, not only the toolbar's text.
    @Test
    fun homeFollowsTheFortnightArrowIntoThePreviousYear() {
        // A 75 income on 20 December of last year falls inside the fortnight reached below.
        SignedInUser.saveMovement(75.0, "+", "${year - 1}-12-20")
        pickPeriod(R.string.menu_fortnight)
        pickListDate(0)
        left()

        val home = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The expected text is formatted by a Currency set to the currency of the selected
        // accounts, so it matches the card's own formatting.
        val income = Currency(activity).apply { setIsoCodeWithSelectedAccounts(SignedInUser.db.daoAccounts().getListSelectedPks()) }.format(75.0)
        SignedInUser.waitFor("$income in Home's balance card") {
            // laidOut() runs on each poll before the holder is looked up, since a RecyclerView has
            // holders only for positions it has laid out.
            val card = (home.adapter as AdapterHome).cards.indexOfFirst { it.idCard == AdapterHome.CARD_BALANCE }
            (home.laidOut().findViewHolderForAdapterPosition(card) as? HolderBalance)?.textIncome?.text.toString() == income
        }
    }

    // Home opens on today: the date range today to today (months 0-based, as the names), and the
    // week of today's WEEK_OF_YEAR, counted in Monday weeks from the one that holds 1 January.
    @Test
    fun dateRangeAndWeekOpenOnToday() {
        val helper = DateHelper(context)
        val today = LocalDate.now()
        val to = context.getString(R.string.to)
        fun name(d: LocalDate) = helper.getMonthNameShort(d.monthValue - 1)
        // For example, 5 March gives "05-", the short name of month index 2, then "-" and the
        // year.
        val day = "%02d-%s-%d".format(today.dayOfMonth, name(today), today.year)
        pickPeriod(R.string.menu_date_range)
        assertEquals("$day $to $day", shownDate())

        pickPeriod(R.string.menu_week)
        // with(MONDAY) moves 1 January to the Monday of its week, then WEEK_OF_YEAR − 1 weeks are
        // added. In 2024, 1 January is a Monday, so week 10 starts on 4 March.
        val monday = LocalDate.of(year, 1, 1).with(DayOfWeek.MONDAY)
            .plusWeeks(Calendar.getInstance()[Calendar.WEEK_OF_YEAR] - 1L)
        val sunday = monday.plusDays(6)
        assertEquals("${name(monday)}-${monday.dayOfMonth} $to ${name(sunday)}-${sunday.dayOfMonth}, $year", shownDate())
    }
}
