/*
 * Shows a horizontal grouped bar chart of incomes and expenses per date, from a report list passed
 * in the intent, with a title built from the intent's dates and period. onCreate reads the intent,
 * and setTitle stores period before drawChart uses it for the labels. drawChart builds two entry
 * lists of equal length, setBarData attaches them to the chart, and setProperties styles the axes
 * and groups the bars. The activity also watches a WebSocket view model shared at application
 * level and closes itself when a successful data-changing event arrives.
 */
package com.jalrora.gastosdiarios4.classes.reports.dates

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.reports.TitleBuilder
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelReportByDate
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet

class ActivityChartDate : AppCompatActivity() {

    private lateinit var barChart: HorizontalBarChart
    /**
     * Each element becomes one bar group and one x-axis label, matched by its position in the
     * list.
     */
    private var listReport: List<ModelReportByDate> = ArrayList()
    /**
     * Set in setTitle from the "period" extra; it is 0 when the extra is absent.
     */
    private var period: Int = 0
    /**
     * "+-" plots incomes and expenses side by side; any other value takes the single-sign branch
     * in drawChart.
     */
    private lateinit var sign: String
    private lateinit var webSocketViewModel: WebSocketViewModel

    private fun drawChart() {
        Log.i(TAG, "drawChart()")

        val listIncomes = ArrayList<BarEntry>()
        val listExpenses = ArrayList<BarEntry>()
        val all = sign == "+-"

        listReport.forEachIndexed { index, date ->
            val dateIncomes = date.income.toFloat()
            val dateExpenses = date.expense.toFloat()

            // With both signs, every date gets an income and an expense entry, even when both are
            // zero, so bars stay aligned with the labels.
            if (all) {
                listIncomes.add(BarEntry(index.toFloat(), dateIncomes))
                listExpenses.add(BarEntry(index.toFloat(), dateExpenses))
            } else {
                when {
                    // With a single sign, a date with zero income counts as an expense; any other
                    // date counts as an income. The other list gets a zero entry so both keep one
                    // entry per date.
                    date.income == 0.0 -> {
                        listExpenses.add(BarEntry(index.toFloat(), dateExpenses))
                        listIncomes.add(BarEntry(index.toFloat(), 0f))
                    }
                    else -> {
                        listIncomes.add(BarEntry(index.toFloat(), dateIncomes))
                        listExpenses.add(BarEntry(index.toFloat(), 0f))
                    }
                }
            }
        }

        // Both entry lists are reversed here and the labels in getLabels, so position i in each
        // list still refers to the same date.
        listIncomes.reverse()
        listExpenses.reverse()
        // setBarData has to run first, because setProperties groups the bars held in the chart
        // data it sets.
        setBarData(listIncomes, listExpenses)
        setProperties()
    }

    /**
     * When period is 3, a name longer than three characters is cut to its first three; for any
     * other period the full name is kept.
     */
    private fun getLabel(model: ModelReportByDate): String {
        val label = model.name

        if (period == 3) {
            if(label.length > 3)
                return label.substring(0, 3);
        }

        return label
    }

    /**
     * Labels are built in listReport order and then reversed to match the reversed entry lists
     * from drawChart.
     */
    private fun getLabels(): List<String> {
        val labels = ArrayList<String>()

        for (report in listReport) {
            labels.add(getLabel(report))
        }

        labels.reverse()

        return labels
    }

    private fun handleWebSocketResponses() {
        try {
            // The view model comes from the application's ViewModelStore, so the same instance is
            // shared beyond this activity.
            val appInstance = MainApplication.getAppInstance(this)
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
            webSocketViewModel = ViewModelProvider(appInstance.viewModelStore, factory)[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }

        // Observing with this activity as lifecycle owner means the observer is removed when the
        // activity is destroyed.
        webSocketViewModel.messageLiveData.observe(this) { response ->
            Log.i(TAG, "Event: ${response.event}: ${response.data}")

            if (response.success) {
                // The chart draws only the list it got from the intent and never reloads it, so on
                // any of these events the screen closes instead of refreshing. Successful events
                // that are not in this set are ignored.
                val validWebSocketEvents = setOf(
                    "reset-database",
                    "account-reset",
                    "movement-insert",
                    "movement-update",
                    "movement-delete",
                    "transfer-insert",
                    "transfer-update",
                    "transfer-delete",
                )

                if (validWebSocketEvents.contains(response.event)) {
                    closeActivity()
                }
            } else {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    private fun setBarData(
        entriesIncomes : List<BarEntry>,
        entriesExpenses : List<BarEntry>,
    ) {
        // Expenses are added before incomes, so in each group the expense bar is placed first.
        val data = BarData()

        //Create dataset
        val dataSetExpenses = BarDataSet(entriesExpenses, getString(R.string.expenses)).apply {
            color = this@ActivityChartDate.getColor(R.color.purple_200)
            setDrawValues(false)
        }

        val dataSetIncomes = BarDataSet(entriesIncomes, getString(R.string.incomes)).apply {
            color = this@ActivityChartDate.getColor(R.color.blue_200)
            setDrawValues(false)
        }


        //Add data
        val dataSets = ArrayList<IBarDataSet>().apply {
            add(dataSetExpenses)
            add(dataSetIncomes)
        }

        data.addDataSet(dataSets[0])
        data.addDataSet(dataSets[1])

        //Set data
        barChart.data = data

        barChart.setFitBars(true) // make the x-axis fit exactly all bars

        data.apply {
            setValueTextColor(getColor(R.color.text_title))
            // Two bars of 0.46 with zero bar space plus a group space of 0.06 give 2 × (0.46 + 0)
            // + 0.06 = 1.0 per group, so groups sit one x unit apart and line up with labels at
            // granularity 1.
            barWidth = BAR_WIDTH
        }

        // The axis starts at START + BAR_SPACE, which is 0, the same start point passed to
        // groupBars.
        barChart.xAxis.axisMinimum = START.plus(BAR_SPACE)
    }

    private fun setProperties() {
        //Y-left
        barChart.axisLeft.isEnabled = false

        //Y-right
        barChart.axisRight.apply {
            isEnabled = true
            setDrawAxisLine(true)
            setDrawGridLines(true)
            axisLineWidth = 1f
            gridColor = getColor(R.color.text_discrete)
            textColor = getColor(R.color.text_body)
            axisLineColor = getColor(R.color.text_title)
        }

        //X
        barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawAxisLine(true)
            setDrawGridLines(false)
            axisLineWidth = 1f
            // Whole-number x values map to positions in the reversed label list.
            valueFormatter = IndexAxisValueFormatter(getLabels())
            granularity = 1f
            isGranularityEnabled = true
            setAvoidFirstLastClipping(true)
            labelCount = listReport.size
            textColor = getColor(R.color.text_body)
            axisLineColor = getColor(R.color.text_title)
        }

        // groupBars starts at 0 and moves the entries added in setBarData into side-by-side
        // groups, using the constants in the companion object.
        barChart.apply {
            //Bars
            setFitBars(true)
            setPinchZoom(true)
            setDrawGridBackground(false)

            //Animation
            animateY(1000)

            //Group bars
            groupBars(START.plus(BAR_SPACE), GROUP_SPACE, BAR_SPACE)

            //Description
            description = null
            setDrawValueAboveBar(false)

            //Legend
            legend.isEnabled = false

            //Refresh
            invalidate()
        }

    }

    private fun setTitle() {
        val typeDate = 5 //chart by date
        val tvTitle: TextView = findViewById(R.id.textTitle)
        val tvAccountName: TextView = findViewById(R.id.textAccount)
        val intent = intent
        // period has to be stored here, before drawChart runs, because getLabel reads it.
        period = intent.getIntExtra("period", 0)
        val date = intent.getStringExtra("date")
        val dateInitial = intent.getStringExtra("date_initial")
        val dateFinal = intent.getStringExtra("date_final")
        val accountName = intent.getStringExtra("account_name")
        val title = TitleBuilder(this, typeDate).apply {
            setValues(date, dateInitial, dateFinal, period)
        }
        tvAccountName.text = accountName
        tvTitle.text = title.titleChart
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chart_by_date)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        BackNavigation.register(this) { closeActivity() }

        barChart = findViewById(R.id.barChart)
        // A missing extra gives an empty list, so the chart is drawn with no groups and no labels.
        listReport = intent.getParcelableArrayListExtra("list_report") ?: emptyList()
        // A missing sign becomes "", which takes the single-sign branch in drawChart.
        sign = intent.getStringExtra("sign") ?: ""
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }

        // setTitle goes first because it sets period, which the labels built in drawChart depend
        // on.
        setTitle()
        drawChart()
        handleWebSocketResponses()
    }

    override fun onResume() {
        super.onResume()

        SetAnalytics(this)
    }

    /**
     * BAR_WIDTH and GROUP_SPACE are sized so one group fills exactly one x unit; if either
     * changes, the groups drift away from their labels.
     */
    companion object {
        private const val TAG = "ACTIVITY_CHART_DATE"
        private const val BAR_SPACE = 0f
        private const val BAR_WIDTH = 0.46f
        private const val GROUP_SPACE = 0.06f
        private const val START = 0
    }
}
