/*
 * Draws the home screen's charts with MPAndroidChart: a line of recent balances, two bar charts
 * comparing income, expense and balance, a per-day income and expense bar chart, and a category
 * pie. The constructor reads the dark-mode flag and three balance colours once, and sets the
 * currency from the selected accounts. That currency later formats the pie's centre total. Each
 * draw method turns caller-supplied totals or lists into entries, wraps them in a data set, styles
 * it and assigns it to the chart view it receives. The methods share no state beyond these
 * construction-time values, so they can be called in any order.
 */
package com.jalrora.gastosdiarios4.classes.home

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelCardCategory
import com.jalrora.gastosdiarios4.models.ModelFlow
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.Functions
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter

class GraphicsV2(private val context: Context, fkAccounts: List<Int>) {

    private val currency: Currency = Currency(context)

    init {
        // Kotlin runs property initializers and init blocks in textual order, so this block must
        // stay below the currency declaration; placed above it, currency would not yet be
        // initialized.
        currency.setIsoCodeWithSelectedAccounts(fkAccounts)
    }

    private val functions: Functions = Functions(context)
    private val isDark: Boolean = DbQuery(context).isDark()
    private val colorGreen: Int = context.getColor(R.color.balance_green)
    private val colorRed: Int = context.getColor(R.color.balance_red)
    private val colorGrey: Int = context.getColor(R.color.balance_grey)


    //AUXILIAR
    private fun setDataSetColors(barDataSet: BarDataSet) {
        // These fourteen colours are cycled by entry index. In drawFlowRecentDays each day adds
        // two entries, so day 0 takes chart_01 and chart_02, and day 7 (entries 14 and 15) wraps
        // back to chart_01 and chart_02.
        val chartColors = listOf(
            R.color.chart_01,
            R.color.chart_02,
            R.color.chart_03,
            R.color.chart_04,
            R.color.chart_05,
            R.color.chart_06,
            R.color.chart_07,
            R.color.chart_08,
            R.color.chart_09,
            R.color.chart_10,
            R.color.chart_11,
            R.color.chart_12,
            R.color.chart_13,
            R.color.chart_14
        )
        val contextColorsPalette: List<Int> =
            chartColors.map { resS -> context.getColor(resS) }
        barDataSet.setColors(contextColorsPalette)
    }

    /**
     * Shared by both balance bar charts: it hides the description, legend and all axes, so only
     * the bars themselves show.
     */
    private fun setProperties(barChart: BarChart) {
        barChart.apply {
            description.isEnabled = false
            legend.isEnabled = false
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.isEnabled = false
            axisRight.isEnabled = false
            axisLeft.isEnabled = false
        }
    }


    //DRAWS
    fun drawBalanceLastThirtyDays(lineChart: LineChart, listBalances: List<Float>) {

        // Entries are plotted from the last balance to the first
        val entries: MutableList<Entry> = ArrayList()
        // Walking the indices backwards with a separate counter turns [a, b, c] into entries (0,
        // c), (1, b) and (2, a).
        var x = 0f
        for (i in listBalances.indices.reversed()) {
            entries.add(Entry(x, listBalances[i]))
            x++
        }

        val lineDataSet = LineDataSet(entries, "x")
        lineDataSet.apply {
            mode = LineDataSet.Mode.CUBIC_BEZIER
            cubicIntensity = 0.2f
            setDrawValues(false)
            setDrawFilled(true)
            setDrawCircles(false)
            setCircleColor(context.getColor(R.color.blue_800))
            circleRadius = 4f
            color = context.getColor(R.color.blue_800)
            fillColor = context.getColor(R.color.blue_800)
        }

        lineChart.data = LineData(lineDataSet)
        lineChart.apply {
            description.isEnabled = false
            legend.isEnabled = false
            // The range spans every entry, so the whole series fits on screen without scrolling;
            // with 30 balances it shows x from 0 to 30.
            setVisibleXRange(0f, entries.size.toFloat())
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.isEnabled = false
            axisLeft.isEnabled = false
            // Only the right axis stays enabled, so it is the single source of value labels on
            // this chart.
            axisRight.textColor = this@GraphicsV2.context.getColor(R.color.text_title)
        }
    }

    fun drawChartBalance(
        barChart: BarChart,
        totalIncome: Double,
        totalExpense: Double,
        finalBalance: Double
    ) {
        setProperties(barChart)
        // Only the magnitude is plotted, so -250 and 250 give the same bar height. The bar stays
        // grey either way, so this chart does not show the sign.
        val finalBalance = if (finalBalance > 0) finalBalance else finalBalance * -1
        val barEntries = mutableListOf<BarEntry>().apply {
            // The fixed x positions 1, 2 and 3 pair by order with the green, red and grey colours
            // set below.
            add(BarEntry(1f, totalIncome.toFloat()))
            add(BarEntry(2f, totalExpense.toFloat()))
            add(BarEntry(3f, finalBalance.toFloat()))
        }
        val dataSet = BarDataSet(barEntries, "x").apply {
            colors = listOf(colorGreen, colorRed, colorGrey)
            barBorderColor = Color.TRANSPARENT
            setDrawValues(false)
        }
        barChart.data = BarData(dataSet)
    }

    fun drawChartBalancePrevious(
        barChart: BarChart,
        totalIncome: Double,
        totalExpense: Double,
        previousBalance: Double,
        finalBalance: Double
    ) {
        setProperties(barChart)
        // The signed previousBalance is still needed below to pick the colour; only the bar height
        // uses the absolute copy.
        val previousBalanceAbs = if (previousBalance > 0) previousBalance else previousBalance * -1
        val finalBalance = if (finalBalance > 0) finalBalance else finalBalance * -1
        val barEntries = mutableListOf<BarEntry>().apply {
            add(BarEntry(1f, totalIncome.toFloat()))
            add(BarEntry(2f, totalExpense.toFloat()))
            add(BarEntry(3f, previousBalanceAbs.toFloat()))
            add(BarEntry(4f, finalBalance.toFloat()))
        }
        // The bar is green only for a strictly positive previous balance; zero or negative turns
        // it red.
        val colorPrevious = if (previousBalance > 0) colorGreen else colorRed
        val dataSet = BarDataSet(barEntries, "x").apply {
            colors = listOf(colorGreen, colorRed, colorPrevious, colorGrey)
            barBorderColor = Color.TRANSPARENT
            setDrawValues(false)
        }
        barChart.data = BarData(dataSet)
    }





    fun drawFlowRecentDays(barChart: BarChart, listFlow: List<ModelFlow>) {

        Log.i(TAG, "drawFlowRecentDays()")

        val barEntries: MutableList<BarEntry> = ArrayList()
        val dateList = ArrayList<String>()

        //GRAFICA
        for ((index, flow) in listFlow.withIndex()) {
            Log.i(TAG, "index: ${flow.index} ${flow.date}: ${flow.income}, ${flow.expense}")
            // The index always equals the list's current size, so this appends.
            // IndexAxisValueFormatter then labels x value n with the nth date.
            dateList.add(index, flow.date)
            // Income and expense for a day share the same x value, so both bars occupy that day's
            // slot, and they take adjacent palette colours by entry order.
            barEntries.add(BarEntry(index.toFloat(), flow.income.toFloat()))
            barEntries.add(BarEntry(index.toFloat(), flow.expense.toFloat()))
        }

        barChart.xAxis.valueFormatter = IndexAxisValueFormatter(dateList)
        barChart.description.isEnabled = false
        barChart.axisRight.isEnabled = false
        barChart.legend.isEnabled = false
        barChart.setDrawGridBackground(false)
        barChart.setDrawBarShadow(false)
        barChart.setPinchZoom(false)
        barChart.isSelected = false

        val barDataSet = BarDataSet(barEntries, "x")
        barDataSet.setDrawValues(false)
        setDataSetColors(barDataSet)
        val barData = BarData(barDataSet)
        barData.setValueTextSize(
            context.resources.getDimension(R.dimen.text_size_1).toInt().toFloat()
        )

        barChart.apply {
            data = barData
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(true)
                setDrawGridLines(false)
                textColor = this@GraphicsV2.context.getColor(R.color.text_body)
            }
            axisLeft.apply {
                setDrawAxisLine(true)
                setDrawGridLines(true)
                isEnabled = true
                textColor = this@GraphicsV2.context.getColor(R.color.text_body)
            }
        }

    }

    fun drawSummaryCategories(pieChart: PieChart, listCardCategories: List<ModelCardCategory>) {

        // The entries and colours are filled in the same loop, so slice n gets category n's
        // colour.
        val pieEntries: MutableList<PieEntry> = ArrayList()
        val dataSetColors: MutableList<Int> = ArrayList()
        var total = 0.0

        for ((index, item) in listCardCategories.withIndex()) {
            // The list index is attached as the entry's data object, tying each slice back to its
            // position in listCardCategories.
            pieEntries.add(PieEntry(item.totalCategory.toFloat(), index))
            var color = item.entityCategory.color_hex
            if (isDark) {
                // In dark mode, any category colour string containing 212121 is swapped for pure
                // black before it is parsed.
                if (color.contains("212121")) {
                    color = "#000000"
                }
            }
            dataSetColors.add(functions.getColor(color))
            total += item.totalCategory
        }

        val pieDataSet = PieDataSet(pieEntries, "")
        pieDataSet.apply {
            colors = dataSetColors
            sliceSpace = 2f
            valueTextColor = Color.WHITE
            // A text size of zero keeps slice values from showing, even though the text colour is
            // set.
            valueTextSize = 0f
        }

        pieChart.apply {
            setHoleColor(this@GraphicsV2.context.getColor(R.color.background_card))
            data = PieData(pieDataSet)
            legend.isEnabled = false
            description.text = ""
            setCenterTextColor(this@GraphicsV2.context.getColor(R.color.text_title))
            // The centre shows the sum of all category totals, formatted in the currency chosen at
            // construction. An empty list gives the formatted 0.0.
            setCenterText(currency.format(total))
        }
    }



    companion object {
        /**
         * Tag for the Log.i calls in drawFlowRecentDays.
         */
        private const val TAG = "GRAPHICS_V2"
    }

}
