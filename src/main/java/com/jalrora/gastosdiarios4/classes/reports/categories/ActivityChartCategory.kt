/*
 * Shows a pie chart and a matching list of report totals, either per category when the intent's
 * source is 6 or per subcategory for any other source, with both lists read from the launching
 * intent. onCreate reads source and balance_report first, then setAdapter loads the chosen list
 * and fills each item's percentage text, and drawChart builds slices and colours from that same
 * list. For subcategories, setListColors writes colorHex onto the objects the adapter already
 * holds, which works because the RecyclerView binds rows only after onCreate returns. A shared
 * WebSocket view model is then observed, and any listed data-change event closes the screen.
 */
package com.jalrora.gastosdiarios4.classes.reports.categories

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.reports.TitleBuilder
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class ActivityChartCategory : AppCompatActivity()
{
    // ----------------------------------------------------
    //  -------------------------- Initialize variables ----
    // ----------------------------------------------------

    companion object
    {
        private const val TAG = "ACTIVITY_CHART_CATEGORY"
    }

    private lateinit var functions: Functions
    private lateinit var currency: Currency
    private lateinit var webSocketViewModel: WebSocketViewModel
    private lateinit var pieChart: PieChart
    /**
     * Rebuilt by setListEntries with one slice per report item, in list order, so slice i lines up
     * with colour i and row i.
     */
    private var listEntries: List<PieEntry> = ArrayList()
    private var listReportCategories: List<ModelReportByCategory> = ArrayList()
    private var listReportSubcategories: List<ModelReportBySubcategory> = ArrayList()
    private val listColors: MutableList<Int> = ArrayList()
    private val listColorsHex: MutableList<String> = ArrayList()
    /**
     * Selects the mode used throughout: 6 means categories, any other value means subcategories.
     */
    private var source: Int = 0
    /**
     * Divisor for every percentage and the total shown in the chart centre; with 0.0 the divisions
     * give Infinity or NaN, which is formatted as text.
     */
    private var balanceReport: Double = 0.0



    // ----------------------------------------------------
    //  ---------------------------------------- onCreate ----
    // ----------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chart_by_category)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this, ::onBackNavigation)

        functions = Functions(this)
        currency = Currency(this)
        pieChart = findViewById(R.id.pieChart)

        // A missing extra defaults to 2, which falls into subcategory mode.
        source = intent.getIntExtra("source", 2)
        balanceReport = intent.getDoubleExtra("balance_report", 0.0)

        findViewById<View>(R.id.imageClose).setOnClickListener { onCloseClick(it) }

        // Order matters: setAdapter must run before drawChart, because the chart reads the lists
        // that setAdapter loads from the intent.
        setTitle()
        setAdapter()
        drawChart()
        handleWebSocketResponses()
    }//Final onCreate


    // ----------------------------------------------------
    // ----------------------------------- onCreate.Events ----
    // ----------------------------------------------------
    private fun onCloseClick(view: View)
    {
        closeActivity()
    }


    private fun onBackNavigation()
    {
        closeActivity()
    }


    override fun onResume()
    {
        super.onResume()
        SetAnalytics(this)
    }


    private fun setTitle()
    {
        // The period and the three date extras are passed unchanged to TitleBuilder, which builds
        // the chart title from them.
        val period = intent.getIntExtra("period", 0)
        val date = intent.getStringExtra("date")
        val dateInitial = intent.getStringExtra("date_initial")
        val dateFinal = intent.getStringExtra("date_final")

        val titleBuilder = TitleBuilder(this, 6)
        titleBuilder.setValues(date, dateInitial, dateFinal, period)

        val accountName = intent.getStringExtra("account_name")
        findViewById<TextView>(R.id.textAccount).text = accountName
        findViewById<TextView>(R.id.textTitle).text = titleBuilder.titleChart
    }


    private fun setAdapter()
    {
        // Source 6 shows the report by category, any other by subcategory
        if (source == 6) setCategories()
        else setSubcategories()

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@ActivityChartCategory) // LayoutManager
            adapter = AdapterChartCategory(
                this@ActivityChartCategory,
                source,
                listReportCategories,
                listReportSubcategories
            ) // Adapters
        }
    }


    private fun setCategories()
    {
        // A missing extra becomes an empty list, so the chart has no slices and the list has no
        // rows.
        listReportCategories = intent.getParcelableArrayListExtra("list_report_categories")
            ?: ArrayList()

        // map mutates and returns the same objects, so only the percentage field changes; for
        // example a total of 25 over a balance of 200 gives 12.50 %, with "%%" producing the
        // literal percent sign and the decimal separator following the default locale.
        listReportCategories = listReportCategories.map { category ->
            category.percentage = "%.2f %%".format(
                (category.totalCategory / balanceReport) * 100
            )
            category // Returning the modified object
        }
    }


    private fun setSubcategories()
    {
        listReportSubcategories = intent.getParcelableArrayListExtra("list_report_subcategories")
            ?: ArrayList()

        // Same calculation as setCategories, using totalSubcategory; for example 30 over 120 gives
        // 25.00 %.
        listReportSubcategories = listReportSubcategories.map { category ->
            category.percentage = "%.2f %%".format(
                (category.totalSubcategory / balanceReport) * 100
            )
            category // Returning the modified object
        }
    }


    private fun drawChart()
    {
        Log.i(TAG, "drawChart()")

        setListEntries()
        setListColors()

        // A valueTextSize of zero hides the per-slice value labels, so values appear only in the
        // list rows.
        val dataSet = PieDataSet(listEntries, "").apply {
            colors = listColors
            sliceSpace = 2F //space between slices
            valueTextSize = 0.0F
        }

        pieChart.apply {
            description = null
            legend.isEnabled = false // Deactivate the labels
            data = PieData(dataSet)
            // The centre shows balanceReport formatted as currency, not the sum of the slices.
            centerText = currency.format(balanceReport) // Set the general total in the center of the chart
            setBackgroundColor(Color.TRANSPARENT) // Set a transparent background color
            setCenterTextColor(getColor(R.color.text_title)) // Sets the color of the total text in the center
            setHoleColor(Color.TRANSPARENT)
            // The chart sweeps in over 1000 milliseconds.
            animateX(1000)
        }
    }


    private fun setListEntries()
    {
        if (source == 6)
            // Each slice's value is the item's total as a Float, with its list index attached to
            // the entry.
            listEntries = listReportCategories.mapIndexed { index, category ->
                PieEntry(category.totalCategory.toFloat(), index)
            }
        else
            listEntries = listReportSubcategories.mapIndexed { index, subcategory ->
                PieEntry(subcategory.totalSubcategory.toFloat(), index)
            }
    }


    private fun setListColors()
    {
        // Chart colors
        listColors.clear()
        // Both lists are cleared first so that a second call does not append a duplicate set of
        // colours.
        listColorsHex.clear()
        if (source == 6)
            // In category mode each slice takes the colour stored on its own item, resolved
            // through Functions.getColor.
            for (category in listReportCategories)
                listColors.add(
                    functions.getColor(category.colorHex)
                )
        else
        {
            // In subcategory mode a fixed palette of 62 colours (15 + 14 + 18 + 15) is built from
            // named resources. The loop after it gives the subcategory at index i palette colour i
            // in its colorHex, and items past index 61 get a fixed fallback hex, so the list rows
            // match the slices.
            for (i in 1..15)
            {
                val id = functions.getColorId("cute_${doubleDigit(i)}")
                listColors.add(getColor(id))
                listColorsHex.add(getHexadecimal(this, id))
            }

            for (i in 1..14)
            {
                val id = functions.getColorId("chart_${doubleDigit(i)}")
                listColors.add(getColor(id))
                listColorsHex.add(getHexadecimal(this, id))
            }

            for (i in 1..18)
            {
                val id = functions.getColorId("deco_${doubleDigit(i)}")
                listColors.add(getColor(id))
                listColorsHex.add(getHexadecimal(this, id))
            }

            for (i in 1..15)
            {
                val id = functions.getColorId("grey_tone_${doubleDigit(i)}")
                listColors.add(getColor(id))
                listColorsHex.add(getHexadecimal(this, id))
            }

            //Set colors ++ to listReportSubcategories
            listReportSubcategories.forEachIndexed { index, modelReportBySubcategory ->
                modelReportBySubcategory.colorHex =
                    if (index >= 0 && index < listColorsHex.size) listColorsHex[index] else "#42A5F5"
            }
        }
    }


    // ----------------------------------------------------
    // ---------------------- Update data from WebSocket ----
    // ----------------------------------------------------
    private fun handleWebSocketResponses()
    {
        try
        {
            // The view model is stored in the application's ViewModelStore rather than this
            // activity's, so screens that use that store share one instance and it outlives this
            // activity.
            val app = MainApplication.getAppInstance(this)
            webSocketViewModel = ViewModelProvider(
                app.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            )[WebSocketViewModel::class.java]
        } catch (e: ClassCastException)
        {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }
        // Observing with this activity as lifecycle owner stops delivery once the activity is
        // destroyed.
        webSocketViewModel.messageLiveData.observe(this, ::onWebSocketResponse)
    }


    private fun onWebSocketResponse(response: WebSocketResponse)
    {
        Log.d(TAG, "Event: ${response.event}: ${response.data}")

        // The listed events change balances or movements and make the figures shown out of date,
        // so the screen closes rather than refreshing. A failed response is only logged, and
        // successful events not in the list are ignored.
        if (response.success && (response.event == "reset-database"
                    || response.event == "account-reset"
                    || response.event == "movement-insert"
                    || response.event == "movement-update"
                    || response.event == "movement-delete"
                    || response.event == "transfer-insert"
                    || response.event == "transfer-update"
                    || response.event == "transfer-delete")) closeActivity()
        else if (!response.success) Log.e(TAG, "Error WebSocket")
    }



}//Final Class
