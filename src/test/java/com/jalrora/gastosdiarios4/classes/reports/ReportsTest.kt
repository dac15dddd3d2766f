/*
 * Robolectric tests of the report sections: by date (day, week, month, year and range), by
 * category with its subcategories and a drill-down list of movements, and trends by month and by
 * day. Each test signs in through ReportsData and writes the report's preferences before the
 * section opens. It then adds movements with movement(pk, amount, sign, date, category or
 * subcategory), opens the section, and reads its RecyclerView rows, panel texts or chart datasets.
 * Expected amounts are formatted through the same Currency, so the checks match whatever format it
 * produces. One chart is also checked by drawing it onto a recording Canvas.
 */
package com.jalrora.gastosdiarios4.classes.reports

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.FOOD
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.GROCERIES
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.SALARY
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.TRANSPORT
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.app
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.db
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.idle
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.movement
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.next
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.openSection
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.rows
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.section
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.signIn
import com.jalrora.gastosdiarios4.classes.reports.ReportsData.thisMonth
import com.jalrora.gastosdiarios4.classes.reports.categories.ActivityChartCategory
import com.jalrora.gastosdiarios4.classes.reports.categories.CategorySwipeButtons
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory
import com.jalrora.gastosdiarios4.classes.reports.dates.ActivityChartDate
import com.jalrora.gastosdiarios4.classes.reports.subcategories.ActivityReportSubcategories
import com.jalrora.gastosdiarios4.classes.reports.trends.ActivityChartTrends
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.getListToString
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.DayOfWeek
import java.time.LocalDate
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    /**
     * Text of the TextView with this id among the view's children.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Formats an expected amount the same way the rows show it.
     */
    private fun money(value: Double) = Currency(app).format(value)

    /**
     * Rows of the list inside the open section's fragment. screenList reads the activity's own
     * list instead.
     */
    private fun FragmentActivity.list(): List<View> =
        section().requireView().findViewById<RecyclerView>(R.id.recyclerView).rows()

    private fun FragmentActivity.screenList(): List<View> = findViewById<RecyclerView>(R.id.recyclerView).rows()

    /** This month's expenses: Food 300 (200 of them Groceries) in two movements, Transport 100. */
    private fun expensesThisMonth() {
        // Shares come to 300 and 100 of 400, that is 75 % and 25 %. The Food part splits into
        // Groceries at 200 and no subcategory at 100.
        movement(1, 200.0, "-", thisMonth(2), subcategory = GROCERIES)
        movement(2, 100.0, "-", thisMonth(3))
        movement(3, 100.0, "-", thisMonth(4), category = TRANSPORT)
    }

    // The days of the month with income, expense and balance, and its chart screen.
    @Test
    fun theReportByDateListsTheDaysAndOpensItsChart() {
        signIn()
        // Period 0 reports by day, and sign "+-" takes in both incomes and expenses.
        app.getPreferences().edit().putInt("report_by_date_period", 0).putString("report_by_date_sign", "+-").commit()
        // Day 3 has 500 income and 80 expense, so its balance is 420. Day 8 has only a 20 expense.
        movement(1, 500.0, "+", thisMonth(3), category = SALARY)
        movement(2, 80.0, "-", thisMonth(3))
        movement(3, 20.0, "-", thisMonth(8))

        val main = openSection(R.id.item_reports_date)
        val rows = main.list()

        // Only the two days that have movements get rows.
        assertEquals(2, rows.size)
        assertEquals(listOf(money(500.0), money(80.0), money(420.0)),
            listOf(rows[0].text(R.id.textIncome), rows[0].text(R.id.textExpense), rows[0].text(R.id.textBalance)))
        assertEquals(money(20.0), rows[1].text(R.id.textExpense))

        main.findViewById<View>(R.id.fabReportByDate).performClick()
        val chart = next(main, ActivityChartDate::class.java).findViewById<HorizontalBarChart>(R.id.barChart)
        // One expense and one income bar a day, the last day drawn first.
        val (expenses, incomes) = chart.data.dataSets
        assertEquals(listOf(20f, 80f), expenses.entries.map { it.y })
        assertEquals(listOf(0f, 500f), incomes.entries.map { it.y })
        // Each day's expense bar is drawn beside that day's label: 20 by the 8th, 80 by the 3rd.
        val bars = chart.barsBeside(rows.map { it.text(R.id.textLabel) }, app.getColor(R.color.purple_200))
        // 20 against 80 gives 0.25, within 0.01.
        assertEquals(0.25f, bars.getValue(rows[1].text(R.id.textLabel)) / bars.getValue(rows[0].text(R.id.textLabel)), 0.01f)
    }

    /** Draws the chart and gives, for each of [labels], the length of the [color] bar nearest to it. */
    private fun HorizontalBarChart.barsBeside(labels: List<String>, color: Int): Map<String, Float> {
        // Records each rectangle drawn in the given color and the y of each label drawn. Each
        // rectangle is copied, so the record does not change if the passed object is changed
        // later.
        val bars = mutableListOf<RectF>()
        val labelY = mutableMapOf<String, Float>()
        draw(object : Canvas() {
            override fun drawRect(rect: RectF, paint: Paint) { if (paint.color == color) bars.add(RectF(rect)) }
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { if (text in labels) labelY[text] = y }
        })
        // Each bar goes to the label nearest its vertical center, and its width is its length in
        // the horizontal chart. If two bars match the same label, the later one wins. minBy throws
        // if no label was drawn.
        return bars.associate { bar -> labelY.minBy { abs(it.value - bar.centerY()) }.key to bar.width() }
    }

    // Rule: by month, the last day of one month and the first of the next fall in their own rows,
    // and the panel adds up both.
    @Test
    fun theMonthsSplitAtTheMonthBoundaryAndTheTotalsAddUp() {
        signIn()
        // Last year, so every date used is in the past and in the one year picked below.
        val year = LocalDate.now().year - 1
        // Period 3 reports by month within the chosen year.
        app.getPreferences().edit().putInt("report_by_date_period", 3).putString("report_by_date_sign", "+-")
            .putInt("report_by_date_year", year).commit()
        // 100 spent on January 31, then 40 spent and 500 earned on February 1.
        movement(1, 100.0, "-", "$year-01-31")
        movement(2, 40.0, "-", "$year-02-01")
        movement(3, 500.0, "+", "$year-02-01", category = SALARY)

        val main = openSection(R.id.item_reports_date)
        val rows = main.list()
        val months = app.resources.getStringArray(R.array.months)

        assertEquals(listOf(months[0], months[1]), rows.map { it.text(R.id.textLabel) })
        assertEquals(listOf(money(0.0), money(100.0)), listOf(rows[0].text(R.id.textIncome), rows[0].text(R.id.textExpense)))
        assertEquals(listOf(money(500.0), money(40.0)), listOf(rows[1].text(R.id.textIncome), rows[1].text(R.id.textExpense)))
        val panel = main.section().requireView().findViewById<View>(R.id.layoutPanel)
        // The panel sums both months: income 500, expense 100 + 40 = 140, total 500 − 140 = 360.
        assertEquals(money(500.0), panel.text(R.id.textIncome))
        assertEquals(money(140.0), panel.text(R.id.textExpense))
        assertEquals(money(360.0), panel.text(R.id.textTotal))
    }

    // Rule: by week (Monday to Sunday), a week that spans a month's end is one row.
    @Test
    fun aWeekAcrossAMonthBoundaryIsOneRow() {
        signIn()
        val year = LocalDate.now().year - 1
        // Period 1 reports by week.
        app.getPreferences().edit().putInt("report_by_date_period", 1).putString("report_by_date_sign", "+-")
            .putInt("report_by_date_year", year).commit()
        // March 31, unless it is a Sunday, in which case April 30, a Tuesday. The next day then
        // falls in the same week but in the next month, and end plus 7 falls in the following
        // week.
        val end = LocalDate.of(year, 3, 31).let { if (it.dayOfWeek == DayOfWeek.SUNDAY) LocalDate.of(year, 4, 30) else it }
        movement(1, 100.0, "-", end.toString())
        movement(2, 40.0, "-", end.plusDays(1).toString())
        movement(3, 500.0, "+", end.plusDays(7).toString(), category = SALARY)

        val rows = openSection(R.id.item_reports_date).list()

        // Week one holds 100 + 40 = 140 spent. Week two holds only the 500 income.
        assertEquals(listOf(money(140.0), money(0.0)), rows.map { it.text(R.id.textExpense) })
        assertEquals(listOf(money(0.0), money(500.0)), rows.map { it.text(R.id.textIncome) })
    }

    // By year: a row for each year with movements on the selected accounts.
    @Test
    fun theYearsWithMovementsGetARowEach() {
        signIn()
        val year = LocalDate.now().year
        // Period 4 reports by year, and no year is picked.
        app.getPreferences().edit().putInt("report_by_date_period", 4).putString("report_by_date_sign", "+-").commit()
        movement(1, 100.0, "-", "${year - 2}-06-10")
        movement(2, 300.0, "+", "$year-01-05", category = SALARY)

        val rows = openSection(R.id.item_reports_date).list()

        // The year between the two has no movements, so it gets no row.
        assertEquals(listOf("${year - 2}", "$year"), rows.map { it.text(R.id.textLabel) })
        assertEquals(listOf(money(100.0), money(0.0)), rows.map { it.text(R.id.textExpense) })
        assertEquals(money(300.0), rows[1].text(R.id.textIncome))
    }

    // Rule: between two dates, the same day and month of two years are two rows.
    @Test
    fun aRangeOverAYearKeepsTheSameDayOfEachYear() {
        signIn()
        val year = LocalDate.now().year
        // Period 5 is a range of dates. Both movements sit exactly on its two ends and both are
        // listed, so both ends count.
        app.getPreferences().edit().putInt("report_by_date_period", 5).putString("report_by_date_sign", "+-")
            .putString("report_by_date_date_range_1", "${year - 1}-06-10")
            .putString("report_by_date_date_range_2", "$year-06-10").commit()
        movement(1, 100.0, "-", "${year - 1}-06-10")
        movement(2, 40.0, "-", "$year-06-10")

        // idle runs the section's pending work before the rows are read.
        val rows = openSection(R.id.item_reports_date).also { idle() }.list()

        assertEquals(listOf(money(100.0), money(40.0)), rows.map { it.text(R.id.textExpense) })
    }

    // A category row opens its movements; the FAB opens the chart of the categories.
    @Test
    fun theReportByCategoryOpensItsMovementsAndItsChart() {
        signIn()
        expensesThisMonth()

        val main = openSection(R.id.item_reports_category)
        // The first row is Food, the larger category, and clicking it opens that category's
        // movements.
        main.list()[0].performClick()
        val movements = next(main, ActivityReportMovements::class.java)
        assertEquals("Food", movements.findViewById<TextView>(R.id.textCategory).text.toString())
        // A header per subcategory (Groceries, then none), each over its movement.
        assertEquals(listOf(false, true, false, true),
            movements.screenList().map { it.findViewById<View>(R.id.textTotal) != null })

        main.findViewById<View>(R.id.fabReportCategory).performClick()
        val chart = next(main, ActivityChartCategory::class.java)
        // The pie holds the two category totals in row order.
        assertEquals(listOf(300f, 100f), chart.findViewById<PieChart>(R.id.pieChart).data.dataSets[0].entries.map { it.y })
        assertEquals(listOf("Food", "Transport"), chart.screenList().map { it.text(R.id.textCategory) })
    }

    // Rule: each category's share is its total over the report's total.
    @Test
    fun eachCategoryShowsItsShareOfTheTotal() {
        signIn()
        expensesThisMonth()
        // The 1000 salary is income and gets no row. The shares are of the 400 in expenses: 300 is
        // 75 % and 100 is 25 %.
        movement(4, 1000.0, "+", thisMonth(5), category = SALARY)

        val rows = openSection(R.id.item_reports_category).list()

        // The number in brackets is the category's count of movements.
        assertEquals(listOf("Food (2)", "Transport (1)"), rows.map { it.text(R.id.textCategory) })
        assertEquals(listOf(money(300.0), money(100.0)), rows.map { it.text(R.id.textTotalCategory) })
        assertEquals(listOf("75 %", "25 %"), rows.map { it.text(R.id.textProgress) })
        assertEquals(listOf(75, 25), rows.map { it.findViewById<ProgressBar>(R.id.progressBar).progress })
    }

    // Rule: the report by category opens again on the week last picked in its toolbar.
    @Test
    fun theReportByCategoryOpensOnThePickedWeek() {
        signIn()
        // Week 10 in this year's list of weeks. The movement is placed on its first date.
        val week = DateHelper(app).getListWeeks(LocalDate.now().year)[10]
        // The toolbar hands the picked week over as its index in the year's list of weeks.
        app.getPreferences().edit().putInt("report_by_category_period", 1).putInt("report_by_category_week", 10).commit()
        // Period 1 makes the report weekly, so it opens on the stored week index 10.
        movement(1, 200.0, "-", week.dateRange1)

        val rows = openSection(R.id.item_reports_category).list()

        assertEquals(listOf("Food (1)"), rows.map { it.text(R.id.textCategory) })
    }

    // A category's subcategories, as its row's swipe button opens them, and their chart.
    @Test
    fun theReportBySubcategoryOfACategory() {
        signIn()
        expensesThisMonth()
        val main = openSection(R.id.item_reports_category)

        // Calls the swipe button's action for row 0, Food, instead of swiping.
        CategorySwipeButtons.notifyAndOpenSubcategories(main.section() as FragmentReportCategory, 0)
        val screen = next(main, ActivityReportSubcategories::class.java)
        val rows = screen.screenList()

        // The movement with no subcategory is listed under the subcategory_empty label.
        assertEquals(listOf("Groceries (1)", app.getString(R.string.subcategory_empty) + " (1)"), rows.map { it.text(R.id.textSubcategory) })
        assertEquals(listOf(money(200.0), money(100.0)), rows.map { it.text(R.id.textTotalSubcategory) })
        screen.findViewById<View>(R.id.fabReportSubcategory).performClick()
        val chart = next(screen, ActivityChartCategory::class.java)
        assertEquals(listOf(200f, 100f), chart.findViewById<PieChart>(R.id.pieChart).data.dataSets[0].entries.map { it.y })
    }

    // Each month of the year sums each category's movements; the chart draws them.
    @Test
    fun theTrendsSumEachCategoryPerMonth() {
        signIn()
        // The expense categories the trends follow, as their category filter saves them.
        app.getPreferences().edit().putString("report_trend_fk_categories_expense", listOf(FOOD, TRANSPORT).getListToString()).commit()
        val year = LocalDate.now().year
        // January holds 100 + 50 = 150 for Food. February holds 30 for Food and 70 for Transport.
        movement(1, 100.0, "-", "$year-01-10")
        movement(2, 50.0, "-", "$year-01-25")
        movement(3, 30.0, "-", "$year-02-01")
        movement(4, 70.0, "-", "$year-02-14", category = TRANSPORT)

        val main = openSection(R.id.item_trends_category)
        val months = main.list()
        val months12 = app.resources.getStringArray(R.array.months)

        // Only the months that have movements get a row.
        assertEquals(listOf(months12[0], months12[1]), months.map { it.text(R.id.textLabel) })
        // Maps each child of a month row's content to its category name and its formatted sum.
        fun sums(header: View) = header.findViewById<LinearLayout>(R.id.layoutContent).let { content ->
            (0 until content.childCount).map { content.getChildAt(it) }
                .associate { it.text(R.id.textCategory) to it.text(R.id.textBalance) }
        }
        assertEquals(mapOf("Food" to money(150.0)), sums(months[0]))
        assertEquals(mapOf("Food" to money(30.0), "Transport" to money(70.0)), sums(months[1]))

        main.findViewById<View>(R.id.fabTrend).performClick()
        val chart = next(main, ActivityChartTrends::class.java).findViewById<LineChart>(R.id.lineChart)
        // Food's line: a point a month of the year, January and February with their sums.
        assertEquals(listOf(150f, 30f) + List(10) { 0f }, chart.data.dataSets[0].entries.map { it.y })
    }

    // The daily trends of June list June's days, and the chart is titled June.
    @Test
    fun theDailyTrendsShowTheChosenMonth() {
        signIn()
        // Period 0 with month index 5, which the test expects to show June's days and June's
        // title. Only the two June movements match, and the July one is left out.
        app.getPreferences().edit().putString("report_trend_fk_categories_expense", listOf(FOOD).getListToString())
            .putInt("report_trend_category_period", 0).putInt("report_trend_category_year", 2024)
            .putInt("report_trend_category_month", 5).putInt("report_trend_category_day", 10).commit()
        movement(1, 40.0, "-", "2024-06-03")
        movement(2, 60.0, "-", "2024-06-20")
        movement(3, 99.0, "-", "2024-07-05")

        val main = openSection(R.id.item_trends_category)
        val dates = DateHelper(app)
        // Each row is labelled with the short display form of its date.
        assertEquals(listOf("2024-06-03", "2024-06-20").map { dates.getDateShortToDisplay(it) }, main.list().map { it.text(R.id.textLabel) })
        main.findViewById<View>(R.id.fabTrend).performClick()
        val chart = next(main, ActivityChartTrends::class.java)
        // The title is the by-day string, a newline, and the name at index 5 of the months array.
        assertEquals(app.getString(R.string.title_report_by_day) + "\n" + app.resources.getStringArray(R.array.months)[5], chart.findViewById<View>(android.R.id.content).text(R.id.textTitle))
    }

    // The movements behind a report row: edit, delete (which takes its amount off both
    // totals) and share.
    @Test
    fun theDrillDownListEditsDeletesAndShares() {
        signIn()
        expensesThisMonth()
        val main = openSection(R.id.item_reports_category)
        main.list()[0].performClick()
        val screen = next(main, ActivityReportMovements::class.java)
        val rows = screen.screenList()
        // Movement rows have a textTotal and header rows do not, so this is the first movement
        // under the Groceries header.
        val firstMovement = rows.indexOfFirst { it.findViewById<View>(R.id.textTotal) != null }

        // Clicking the row starts the editor with pk_movement 1, the 200 Groceries movement.
        rows[firstMovement].performClick()
        val edit = shadowOf(screen).nextStartedActivity
        assertEquals(ActivityEditMovement::class.java.name, edit.component!!.className)
        assertEquals(1, edit.getIntExtra("pk_movement", 0))

        // Opens the delete dialog for that row directly. idle(1) lets the dialog fragment attach.
        screen.showDialogDelete(firstMovement)
        idle(1)
        // single also asserts that exactly one delete dialog is showing.
        screen.supportFragmentManager.fragments.filterIsInstance<DialogDelete>().single()
            .requireView().findViewById<View>(R.id.buttonYes).performClick()
        idle()
        assertNull(db.daoMovements().get(1))
        // Food's 300 of the report's 400 less the deleted 200.
        assertEquals("${money(100.0)} / ${money(200.0)}", screen.findViewById<TextView>(R.id.textBalance).text.toString())

        // The share button shows a DialogShare. The screen's intent still carries Food as
        // fk_category.
        screen.findViewById<View>(R.id.imageShare).performClick()
        idle(1)
        assertNotNull(screen.supportFragmentManager.fragments.filterIsInstance<DialogShare>().singleOrNull())
        assertEquals(FOOD, screen.intent.getIntExtra("fk_category", 0))
    }
}
