/*
 * Plots a line chart of balance trends for up to five categories over a list of periods passed in
 * the Intent. setListLegends loads each category's name and color from the database and opens one
 * null slot per category. drawChart then places the j-th child balance of period i at x = i in
 * series j, addDataSet fills slot j, and getLineData wraps the filled slots. setProperties styles
 * the chart and axes. The activity also listens for WebSocket events and closes when the
 * underlying data changes.
 */
package com.jalrora.gastosdiarios4.classes.reports.trends

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.reports.TitleBuilder
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelTrendHeader
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getStringToList
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import unnamed.logDebugWithJson

class ActivityChartTrends : AppCompatActivity() {

    private lateinit var functions: Functions
    private lateinit var lineChart: LineChart
    private lateinit var listReport: List<ModelTrendHeader>
    private lateinit var  webSocketViewModel: WebSocketViewModel
    /**
     * listColors and listLegends are parallel and indexed by category in the order of the ids in
     * the Intent, and lineDataSets holds one slot per category, null until its series is built.
     */
    private val listColors = ArrayList<String>()
    private val listLegends = ArrayList<String>()
    private val lineDataSets = ArrayList<LineDataSet?>()

    companion object {
        const val TAG = "CHART_ACTIVITY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_chart_by_category_trends)

        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        BackNavigation.register(this) { closeActivity() }

        functions = Functions(this)

        lineChart = findViewById(R.id.lineChart)

        // The `!!` throws if the "list_report" extra is missing.
        listReport = intent.getParcelableArrayListExtra("list_report")!!

        val imageClose = findViewById<View>(R.id.imageClose)
        imageClose.setOnClickListener { closeActivity() }

        // setListLegends must run before drawChart, because drawChart reads legends and colors by
        // index and addDataSet writes into the slots that setListLegends creates.
        setTitle()
        setListLegends()

        drawChart()

        handleWebSocketResponses()

    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    private fun drawChart() {

        Log.i(TAG, "drawChart()")

        val entries1 = ArrayList<Entry>()
        val entries2 = ArrayList<Entry>()
        val entries3 = ArrayList<Entry>()
        val entries4 = ArrayList<Entry>()
        val entries5 = ArrayList<Entry>()

        // For example, period 0 with children [a, b] and period 1 with [c] give entries1 = {(0,
        // a), (1, c)} and entries2 = {(0, b)}; children past index 4 are ignored.
        for (i in listReport.indices)
            for (j in listReport[i].listTrendChild.indices) {

                val model = listReport[i].listTrendChild[j]
                val balance = model.balance.toFloat()

                when(j) {
                    0 -> entries1.add(Entry(i.toFloat(), balance))
                    1 -> entries2.add(Entry(i.toFloat(), balance))
                    2 -> entries3.add(Entry(i.toFloat(), balance))
                    3 -> entries4.add(Entry(i.toFloat(), balance))
                    4 -> entries5.add(Entry(i.toFloat(), balance))
                }

            }

        // A series is built only when it has points, and it takes legend and color k, which
        // requires at least k+1 categories to have been loaded.
        if (entries1.isNotEmpty()) {
            val lineDataSet = LineDataSet(entries1, listLegends[0])
            addDataSet(0, lineDataSet, listColors[0])
        }

        if (entries2.isNotEmpty()) {
            val lineDataSet = LineDataSet(entries2, listLegends[1])
            addDataSet(1, lineDataSet, listColors[1])
        }

        if (entries3.isNotEmpty()) {
            val lineDataSet = LineDataSet(entries3, listLegends[2])
            addDataSet(2, lineDataSet, listColors[2])
        }

        if (entries4.isNotEmpty()) {
            val lineDataSet = LineDataSet(entries4, listLegends[3])
            addDataSet(3, lineDataSet, listColors[3])
        }

        if (entries5.isNotEmpty()) {
            val lineDataSet = LineDataSet(entries5, listLegends[4])
            addDataSet(4, lineDataSet, listColors[4])
        }

        val lineData = getLineData()

        // With no series built, the chart gets no data but is still styled below.
        if (null != lineData) {
            lineData.setDrawValues(false)
            lineChart.data = lineData
        }

        setProperties()

    }

    private fun getLineData(): LineData? {

        // More than five categories, or no filled slot, gives null, and the chart is left without
        // data. Slots left null have no entries and are dropped before the constructor is picked.
        if (lineDataSets.size > 5) return null
        lineDataSets.removeAll { it == null }
        return when (lineDataSets.size) {

            1 -> LineData(lineDataSets[0])

            2 -> LineData(lineDataSets[0], lineDataSets[1])

            3 -> LineData(lineDataSets[0], lineDataSets[1], lineDataSets[2])

            4 -> LineData(lineDataSets[0], lineDataSets[1], lineDataSets[2], lineDataSets[3])

            5 -> LineData(lineDataSets[0], lineDataSets[1], lineDataSets[2], lineDataSets[3],
                lineDataSets[4])

            else -> null
        }
    }

    private fun addDataSet(position: Int, lineDataSet: LineDataSet, colorHex: String) {

        val color = functions.getColor(colorHex)

        lineDataSet.lineWidth = 2F
        lineDataSet.circleRadius = 4F
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setCircleColor(color)
        lineDataSet.highLightColor = color
        lineDataSet.color = color

        // Replaces the placeholder at the category's own index, so series keep category order
        // whatever order they are built in; the slot must already exist.
        lineDataSets[position] = lineDataSet

    }

    private fun setProperties() {

        lineChart.setTouchEnabled(true)

        // Set the drag to decelerate before coming to a full stop
        lineChart.dragDecelerationFrictionCoef = 0.9f

        // Enable dragging
        lineChart.isDragEnabled = true

        // Enable scaling
        lineChart.setScaleEnabled(true)

        // Disable the grid background
        lineChart.setDrawGridBackground(false)

        // Enable the highlight action
        lineChart.isHighlightPerDragEnabled = true

        // Enable pinch zoom for x and y axis.
        lineChart.setPinchZoom(true)

        // Remove the chart description
        lineChart.description = null

        // Draws the lines from left to right over 1000 ms.
        lineChart.animateX(1000)

        val layoutLegendEnd = lineChart.legend
        layoutLegendEnd.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        layoutLegendEnd.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        layoutLegendEnd.orientation = Legend.LegendOrientation.VERTICAL
        layoutLegendEnd.setTextColor(getColor(R.color.text_title))
        // Puts the vertical legend inside the plot area at the top right rather than beside it.
        layoutLegendEnd.setDrawInside(true)
        layoutLegendEnd.isEnabled = true

        lineChart.axisRight.setEnabled(false)

        // One label per period, in the same order as the x values used in drawChart.
        val labels = listLabels

        // Set the style of the x-axis.
        val xAxis = lineChart.xAxis

        xAxis.setEnabled(true)
        xAxis.setDrawGridLines(true)
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawAxisLine(true)
        xAxis.axisLineWidth = 1f
        xAxis.labelRotationAngle = 90f
        // Forcing the label count to the number of periods lets IndexAxisValueFormatter map x = i
        // to labels[i].
        xAxis.setLabelCount(labels.size, true)
        xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setTextColor(getColor(R.color.text_body))
        xAxis.axisLineColor = getColor(R.color.text_body)
        xAxis.gridColor = getColor(R.color.text_discrete)

        // Set the style of the y-axis.
        val leftAxis = lineChart.axisLeft

        leftAxis.setEnabled(true)
        leftAxis.setDrawGridLines(false)
        leftAxis.axisLineWidth = 1f
        leftAxis.axisLineColor = getColor(R.color.text_body)
        leftAxis.setTextColor(getColor(R.color.text_body))

    }

    private fun setListLegends() {

        // If the extra is missing, legends, colors and slots all stay empty, so drawChart builds
        // no series.
        val stringList = intent.getStringExtra("string_fk_categories")

        if (stringList != null) {

            val listCategoryId = stringList.getStringToList()

            for (categoryId in listCategoryId) {

                // Each id is looked up synchronously, one query per category.
                val entityCategory = AppDB.getInstance(this)
                    .daoCategories().get(categoryId)

                listLegends.add(entityCategory.name)
                listColors.add(entityCategory.color_hex)

            }

            // One null placeholder per loaded category, filled later by addDataSet.
            for (i in listLegends.indices) lineDataSets.add(null)

        }

    }

    private fun setTitle() {

        val period = intent.getIntExtra("period", 0)
        val date = intent.getStringExtra("date")
        val dateInitial = intent.getStringExtra("date_initial")
        val dateFinal = intent.getStringExtra("date_final")

        val titleBuilder = TitleBuilder(this, 7)
        titleBuilder.setValues(date, dateInitial, dateFinal, period)

        val accountName = intent.getStringExtra("account_name")

        val textTitle = findViewById<TextView>(R.id.textTitle)
        val textAccount = findViewById<TextView>(R.id.textAccount)
        textAccount.text = accountName
        // The title text comes from titleChart once setValues has received the Intent's dates and
        // period.
        textTitle.text = titleBuilder.titleChart

    }

    //Get List Labels
    private val listLabels: List<String>
        get() = listReport.map { it.label }

    private fun handleWebSocketResponses() {

        try {

            // The ViewModel comes from the application's ViewModelStore, so it is shared across
            // activities and outlives this one.
            val application = MainApplication.getAppInstance(this)

            webSocketViewModel = ViewModelProvider(application.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            )[WebSocketViewModel::class.java]

        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }

        // Observing with this activity as lifecycle owner delivers messages only while it is
        // started and stops on destroy.
        webSocketViewModel.messageLiveData.observe(this) { response ->

            logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)

            //Check success
            if (response.success) {

                // These events change movements, transfers, accounts or the whole database, so the
                // snapshot passed in the Intent would no longer match.
                val listEvents = setOf(
                    "reset-database", "account-reset",
                    "movement-insert", "movement-update",
                    "movement-delete", "transfer-insert",
                    "transfer-update", "transfer-delete"
                )

                // Any other successful event is ignored, and failed responses are only logged.
                if (listEvents.contains(response.event)) {
                    closeActivity()
                }

            } else Log.e(TAG, "Error WebSocket")

        }

    }

}
