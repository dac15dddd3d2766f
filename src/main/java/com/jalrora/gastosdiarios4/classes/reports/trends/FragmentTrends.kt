/*
 * Builds a trends-by-category report. Movements of the selected accounts and categories are
 * grouped into day, week, fortnight, month, year or custom-range buckets. Each bucket becomes a
 * header holding one child per category, with that category's computed balance. Toolbar listeners,
 * the account and category dialogs and matching websocket events lead to load, which rebuilds the
 * report on a single background thread and then posts the adapter and filter-button refresh back
 * to the main thread. A bottom sheet panel shows the running total and the filters, and the
 * finished headers feed the chart activity and the share dialog.
 */
package com.jalrora.gastosdiarios4.classes.reports.trends

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.models.ModelDateRange
import com.jalrora.gastosdiarios4.models.ModelTrendChild
import com.jalrora.gastosdiarios4.models.ModelTrendHeader
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getListToString
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getStringToList
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.concurrent.Executors

/**
 * onCreateView builds the helpers, reads preferences, wires the views and sets a flag so that the
 * first onResume runs load. After that, each load rewrites the report fields below.
 */
class FragmentTrends : Fragment() {

    private var activity: Activity? = null

    private lateinit var context: Context
    private lateinit var view: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Obtained from the application's ViewModelStore rather than the fragment's, so the same
     * instance is shared with other users of that store and outlives this fragment's view.
     */
    private lateinit var webSocketViewModel: WebSocketViewModel
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var textBalance: TextView
    private lateinit var textIsoCode: TextView
    private lateinit var layoutHeaderPanel: ConstraintLayout
    lateinit var fabTrend: FloatingActionButton
    lateinit var textCategories: TextView
    lateinit var textAccount: TextView
    /**
     * Wraps the panel layout found in setPanel. Its peek height is set only after the panel's
     * first layout pass has measured the header and filter rows.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var buttonSpinnerAccounts: ButtonSpinner  //Spinner for Filter by Account
    private lateinit var buttonSpinnerCategories: ButtonSpinner //Spinner for Filter by Categories
    private lateinit var toolbarMenu: ToolbarMenu
    private lateinit var preferences: SharedPreferences
    private lateinit var database: AppDB
    private lateinit var currency: Currency
    /**
     * Rebuilt at the start of every updateReport with the current account selection, so category
     * balances follow the latest fkAccounts.
     */
    private lateinit var balanceCalculator: BalanceCalculator

    // Dates Helpers
    private lateinit var functions: Functions
    private lateinit var dateHelper: DateHelper

    //Gestión de la sesión del usuario
    private var fkSubscription: Int? = null  //pk_subscription del usuario logueado

    private val TAG = "FRAGMENT_TRENDS"
    /**
     * Running total of all children built during the current load. updateReport resets it to zero
     * and getListTrendChild adds to it for every bucket, including buckets later hidden by the
     * positive-balance filter.
     */
    private var balance: Double = 0.0
    private var period: Int = 0    //Diario (0), Semanal (1), Quincenal (2), Mensual (3), Anual (4), Rango de fechas (5)
    private var year = 0
    private var fortnight = 0
    private var week = 0
    private var month = 0
    /**
     * Bounds of the custom range (period 5). They are set only by the toolbar date listeners and
     * are not read back from preferences.
     */
    private var dateInitial = ""
    private var dateFinal = ""
    /**
     * Either "+" for income or "-" for expense. It selects which categories count and which
     * preference key holds the category selection. readPreferences replaces this initial value
     * with the stored one, defaulting to "-".
     */
    private var sign = "+"
    private var dialogLoading: DialogLoading? = null
    /**
     * One worker thread, so loads run one after another in the order they are requested rather
     * than in parallel.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Replaced with a new list by each updateReport and filled by the setReportBy functions.
     * setAdapter, the chart launcher and the share dialog all read it afterwards.
     */
    private var listTrendHeaders: MutableList<ModelTrendHeader> = mutableListOf()
    /**
     * Holds the form built by dateHelper.getDate. updateReport recomputes it from the stored
     * period values before the period branch runs.
     */
    private var date: String = "" //Selected date from toolbarMenu
    private var fkAccounts: MutableList<Int> = mutableListOf()  //PK of selected fkAccounts for Spinner Account Filter
    /**
     * Category keys for the current sign. The category dialog and the fallback in
     * setListCategories both cap it at five, and it is passed to the movement query and to the
     * per-bucket category lookup.
     */
    private var fkCategories: MutableList<Int> = mutableListOf()  //PK of selected Categories in DialogCategories
    /**
     * Loaded by updateReport for the chosen accounts and categories. Every getMovements helper and
     * the first/last date lookups filter this list in memory.
     */
    private var listMovements: MutableList<EntityMovement> = mutableListOf()  //List of movements from selected fkAccount

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
        this.context = context
        // Only the ViewModel lookup sits inside the try. A ClassCastException there is logged and
        // leaves webSocketViewModel uninitialized.
        try {
            val app = MainApplication.getAppInstance(context)
            webSocketViewModel = ViewModelProvider(
                app.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            )[WebSocketViewModel::class.java]
        } catch (error: ClassCastException) {
            Log.e(TAG, "onAttach(): ", error)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val query = DbQuery(context)

        currency = Currency(context)
        dateHelper = DateHelper(context)
        functions = Functions(context)
        database = AppDB.getInstance(context)
        preferences = context.getPreferences()
        val editor = preferences.edit()
        // Setting this flag makes the next onResume run load once and clear it, so the report is
        // built after creation but not on every later resume.
        editor.putBoolean("load_adapter_trends", true)
        editor.apply()

        fkSubscription = query.getFkSubscription()
        view = inflater.inflate(R.layout.fragment_trends_by_category, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        layoutEmpty = view.findViewById(R.id.layoutEmpty)

        //Initialize fkAccounts with the selected accounts
        fkAccounts = database.daoAccounts().getListSelected().map { it.pk_account }.toMutableList()

        //Retrieve preferences
        readPreferences()

        //Load views
        setToolbarMenu()
        // Must come before any load, because setAdapter and the filter-button updates write to the
        // panel's text views found here.
        setPanel()
        // Observed with viewLifecycleOwner, so events stop reaching this fragment once its view is
        // destroyed. A matching event calls load, which relies on the panel wired just above.
        handleWebSocketResponses()

        return view
    }

    override fun onResume() {
        super.onResume()

        //Register an OnBackPressedCallback to handle back button
        toolbarMenu.registerBackCallback(viewLifecycleOwner)

        // Read and cleared before load, so only the resume that follows onCreateView triggers a
        // rebuild from here.
        if (preferences.getBoolean("load_adapter_trends", false)) {
            preferences.edit().putBoolean("load_adapter_trends", false).apply()
            load()
        }

        SetAnalytics(context)
    }

    override fun onDestroy() {
        // Dismisses a loading dialog that may still be showing when the fragment is destroyed.
        closeDialogLoading()
        super.onDestroy()
    }

    private fun closeDialogLoading() {
        // dismiss can throw IllegalStateException, for example once the fragment manager has saved
        // its state. That case is only logged.
        try {
            if (dialogLoading != null) {
                dialogLoading?.dismiss()
            }
        } catch (error: IllegalStateException) {
            Log.e(TAG, "exception: $error")
        }
    }

    private fun handleWebSocketResponses() {
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response: WebSocketResponse ->
            Log.d(TAG, "Event: ${response.event}: ${response.data}")
            // Only successful events that change movements, transfers, accounts or the whole
            // database rebuild the report. Other successful events are ignored, and failures are
            // only logged.
            if (response.success && setOf(
                    "reset-database",
                    "account-reset",
                    "movement-insert",
                    "movement-update",
                    "movement-delete",
                    "transfer-insert",
                    "transfer-update",
                    "transfer-delete"
                ).contains(response.event)
            ) {
                load()
            } else if (!response.success) {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    /**
     * Shows the loading dialog, then computes the report off the main thread. The view updates and
     * the dialog dismissal are posted to the main looper, because the RecyclerView and text views
     * must be touched there.
     */
    internal fun load() {
        showDialogLoading()
        executor.execute {
            updateReport()
            Handler(Looper.getMainLooper()).post {
                setAdapter()
                setButtonFilterAccounts()
                setButtonFilterCategories()
                closeDialogLoading()
            }
        }
    }

    /**
     * Defaults are the expense sign, today's date and the monthly period (3). The category list is
     * read last, because its preference key depends on sign.
     */
    private fun readPreferences() {
        sign = preferences.getString("report_trend_category_sign", "-") ?: "-"
        date = preferences.getString("report_trend_category_date", dateHelper.getDate()) ?: dateHelper.getDate()
        period = preferences.getInt("report_trend_category_period", 3)

        setListCategories()
    }

    /**
     * Income and expense keep separate stored category selections, so switching sign restores that
     * sign's own list instead of mixing keys from both.
     */
    private fun getPreferenceName(): String {
        return if (sign == "+") "report_trend_fk_categories_income"
        else "report_trend_fk_categories_expense"
    }

    /**
     * Stores the current selection as a string under the current sign's key. setListCategories
     * reads it back with getStringToList.
     */
    internal fun saveCategories() {
        val fkCategoriesString = fkCategories.getListToString()
        preferences.edit().putString(getPreferenceName(), fkCategoriesString).apply()
    }

    private fun setAdapter() {
        Log.i(TAG, "setAdapter()")

        //Filter the list , don't draw empty list in Report
        val listFiltered = listTrendHeaders
            .filter { it.balance > 0 }
            .toMutableList()

        //Changing Adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = AdapterTrends(context, listFiltered)

        layoutEmpty.visibility = if (listFiltered.isEmpty()) View.VISIBLE
        else View.INVISIBLE

        textBalance.text = currency.format(balance)
        textIsoCode.text = currency.getTextCurrency()
    }

    private fun setPanel() {
        //Get ConstraintLayout of bottomSheetBehavior
        val layoutPanel = view.findViewById<ConstraintLayout>(R.id.layoutPanel)

        //Get the panel BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel)

        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)
        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)
        textCategories = layoutPanel.findViewById(R.id.textCategories)
        textBalance = layoutPanel.findViewById(R.id.textBalance)
        textAccount = layoutPanel.findViewById(R.id.textAccount)
        textIsoCode = layoutPanel.findViewById(R.id.textIsoCode)
        fabTrend = layoutPanel.findViewById(R.id.fabTrend)
        fabTrend.setOnClickListener { startActivityChart() }

        //Both filters, accounts and categories, are part of panel
        buttonSpinnerAccounts = ButtonSpinner(
            context,
            view,
            R.id.textFilterAccount,
            R.id.layoutFilterAccount,
            R.id.imageFilterAccount
        )
        // Each ButtonSpinner is bound to its text, layout and image ids in the fragment view.
        // Click listeners are attached later, after each load, by the setButtonFilter functions.
        buttonSpinnerCategories = ButtonSpinner(
            context,
            view,
            R.id.textFilterCategory,
            R.id.layoutFilterCategory,
            R.id.imageFilterCategory
        )

        // Heights are known only after layout, so the listener waits for the first global layout
        // pass and removes itself at once so that it runs a single time.
        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    //Get the height of HeaderPanel
                    val headerHeight = layoutHeaderPanel.height

                    //Get the menuHeight of panelFilter
                    val panelFilterHeight: Int = layoutPanelFilter.height

                    //Get the using panel + RecyclerView
                    val peekHeight: Int = headerHeight + panelFilterHeight

                    //and make the collapsed panel fit height
                    bottomSheetBehavior.setPeekHeight(peekHeight)
                    // Bottom padding equal to the peek height lets the last rows scroll above the
                    // collapsed panel. For example, a 120 px header and an 80 px filter row give a
                    // 200 px peek height and 200 px of padding.
                    recyclerView.setPadding(0, 0, 0, peekHeight)
                }
            }
        )

        //Set the animation related with panel
        setPanelAnimation(layoutPanel)
    }

    /**
     * AnimatePanel receives the FAB and two icons. The extra callback moves the balance block
     * whenever the sheet settles in a new state. onSlide is empty, so nothing moves during the
     * drag itself.
     */
    private fun setPanelAnimation(layoutPanel: ConstraintLayout) {
        val animate = AnimatePanel(context, view, fabTrend)
        animate.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel)
        animate.setIcons(
            R.drawable.icon_menu_trend_category,
            R.drawable.icon_check
        )

        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                updateLayoutBalance(newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
    }

    private fun getFirstDate(): String {
        // Dates are compared as strings. With an empty listMovements, today's date is returned,
        // and getLastDate does the same.
        return listMovements.minByOrNull { it.date }?.date ?: dateHelper.getDate()
    }

    private fun getLastDate(): String {
        return listMovements.maxByOrNull { it.date }?.date ?: dateHelper.getDate()
    }

    /**
     * Custom range: one header per day between dateInitial and dateFinal that yields children.
     * Each header is labelled with the raw date string rather than the short display form used by
     * the day report.
     */
    private fun setReportByDateRange() {
        val listMovementByDates = getMovementsByDates(dateInitial, dateFinal)
        val listDate = dateHelper.getDates(dateInitial, dateFinal)

        listDate.forEach { date ->
            val listMovementsByDate = listMovementByDates.filter { it.date == date }
            val listTrendChild = getListTrendChild(listMovementsByDate)

            if (listTrendChild.isNotEmpty()) {
                listTrendHeaders.add(ModelTrendHeader(date, listTrendChild))
            }
        }
    }

    /**
     * Yearly buckets run from the oldest movement's year to the later of the newest movement's
     * year and the current year. For example, if the oldest is year Y, the newest Y+1 and the
     * current Y+3, there are four buckets, Y to Y+3.
     */
    private fun setReportByYear() {
        val firstYear = dateHelper.getYearInteger(getFirstDate())
        val lastYear =  dateHelper.getYearInteger(getLastDate())
        val currentYear =  dateHelper.getYearInteger(dateHelper.getDate())

        val listYears = getListYears(
            firstYear,
            if (lastYear < currentYear) currentYear else lastYear
        )

        // Pre-filtering to the listed years lets each per-year filter below work on a smaller
        // list.
        val listMovementByYears = getMovementsForYears(listYears)

        listYears.forEach { year ->
            val listMovementsByYear = listMovementByYears.filter {
                dateHelper.getYearInteger(it.date) == year
            }
            val listTrendChild = getListTrendChild(listMovementsByYear)

            if (listTrendChild.isNotEmpty()) {
                listTrendHeaders.add(ModelTrendHeader(year.toString(), listTrendChild))
            }
        }
    }

    /**
     * Monthly buckets cover only the selected year. Each index of listMonths is passed to getDate
     * as the zero-based month, and the month's name labels the header.
     */
    private fun setReportByMonth() {
        val listMonths = dateHelper.listMonths
        val listMovementByMonths = getMovementsForYear(year)

        listMonths.forEachIndexed { index, month ->
            val initialDate = dateHelper.getDate(year, index, 1)
            val finalDate = dateHelper.getFinalDateFromMonth(initialDate)
            val listDates = dateHelper.getDates(initialDate, finalDate)

            // A movement matches when its date is in the month's generated date list, so movement
            // dates must share the form that getDates returns.
            val listMovementsByMonth = listMovementByMonths.filter { listDates.contains(it.date) }
            val listTrendChild = getListTrendChild(listMovementsByMonth)
            if (listTrendChild.isNotEmpty()) {
                listTrendHeaders.add(ModelTrendHeader(month, listTrendChild))
            }
        }
    }

    /**
     * Weekly or fortnightly buckets for the selected year. Movements are first cut to the span
     * from January 1 to finalDate, then split per range by membership in each range's date list.
     */
    private fun setReportByDateRange(isWeek: Boolean) {
        val listRanges = if (isWeek) {
            dateHelper.getListWeeks(year)
        } else {
            dateHelper.getListFortnights(year)
        }

        val initialDate = "$year-01-01"

        // Defaults to the end of the year's last range. For weeks, when the last movement falls
        // in the selected year, the end is cut at the week of the last movement. For fortnights
        // it is always cut at the fortnight holding the last movement.
        var finalDate = listRanges.last().dateRange2

        if (dateHelper.getYearInteger(getLastDate()) == year && isWeek) {
            finalDate = getMaxWeek(listRanges)
        } else if (!isWeek) {
            finalDate = getMaxFortnight(listRanges)
        }

        // Ranges that start after finalDate get no movements from this list, so their categories
        // are computed on an empty list.
        val listMovementByDateRanges = getMovementsByDates(initialDate, finalDate)

        listRanges.forEach { range ->
            val listDates = dateHelper.getDates(range.dateRange1, range.dateRange2)
            val listMovementsByRange = listMovementByDateRanges.filter {
                listDates.contains(it.date)
            }

            val listTrendChild = getListTrendChild(listMovementsByRange)
            if (listTrendChild.isNotEmpty()) {
                val textInitialDate = dateHelper.getDateShortToDisplay(range.dateRange1)
                val textFinalDate = dateHelper.getDateShortToDisplay(range.dateRange2)

                // The header text joins the short start and end dates with the localized word from
                // R.string.to.
                val textDate = textInitialDate + " " + getString(R.string.to) + " " + textFinalDate
                listTrendHeaders.add(ModelTrendHeader(textDate, listTrendChild))
            }
        }
    }

    /**
     * Day report for the month that contains date: one bucket per calendar day of that month that
     * yields children.
     */
    private fun setReportByDay() {
        val initialDateMonth = dateHelper.getInitialDateFromMonth(date)
        val year = dateHelper.getYearInteger(initialDateMonth)
        // getMonthInteger is treated as one-based here. One is subtracted for Calendar, which
        // counts months from zero, and added back for the text dates and the month filter.
        val numericalMonth = dateHelper.getMonthInteger(initialDateMonth) - 1
        val month = numericalMonth + 1 //Normalize

        val calendar = Calendar.getInstance()
        // Kotlin's indexed set maps to Calendar.set(year, month, date), fixing day 1 so that
        // getActualMaximum reports that month's length. For example, numericalMonth 1 in a leap
        // year gives 29, so finalDate ends in -02-29.
        calendar[year, numericalMonth] = 1

        val initialDate = "${year}-${doubleDigit(month)}-01"
        val finalDate = "${year}-${doubleDigit(month)}-${calendar.getActualMaximum(DAY_OF_MONTH)}"

        val listDates = dateHelper.getDates(initialDate, finalDate)
        Log.i(TAG, "dateInitial: $initialDate, dateFinal: $finalDate")

        val listMovementFiltered = getMovementsForMonth(year, month)
        Log.i(TAG, "listFiltered.size(): " + listMovementFiltered.size)

        listDates.forEach { date ->
            val listMovementsByDate =  listMovementFiltered.filter { it.date == date }
            val listTrendChild = getListTrendChild(listMovementsByDate)

            if (listTrendChild.isNotEmpty()) {
                // The !! assumes getDateShortToDisplay returns a label for every generated date.
                val textDate = dateHelper.getDateShortToDisplay(date)!!
                listTrendHeaders.add(ModelTrendHeader(textDate, listTrendChild))
            }
        }
    }

    /**
     * Builds one child per selected category of the current sign and adds their sum to the running
     * balance. The category rows are queried again for every bucket.
     */
    private fun getListTrendChild(listByDate: List<EntityMovement>): List<ModelTrendChild> {
        val listTrendChild: ArrayList<ModelTrendChild> = ArrayList()
        val listCategories = database.daoCategories().getList(fkCategories)

        listCategories.forEach {
            // Categories of the other sign are skipped even when they are in fkCategories.
            if (it.sign == sign) {

                // Llama a la función en BalanceCalculator para calcular el balance, incluyendo el callback
                // Call to the function in BalanceCalculator to calculate the balance, including the callback
                balanceCalculator.calculateTrendsByCategory(
                    it.pk_category,
                    listByDate
                ) { value ->
                    // Callback que se ejecutará cuando se calcule el balance para cada categoría
                    // Callback to execute when the balance is calculated for each category
                    Log.i(TAG, "${it.name}: $value")
                    // The list is returned right after the loop, so it holds only the children
                    // whose callbacks have run by then. fkSubscription!! throws if no subscription
                    // was found.
                    listTrendChild.add(ModelTrendChild(it, fkSubscription!!, value))
                }
            }
        }
        // For example, three categories valued 10.0, 0.0 and 5.5 add 15.5 to balance and return
        // three children.
        balance += listTrendChild.sumOf { it.balance }

        return listTrendChild
    }

    /**
     * Expands the bounds into every date between them and keeps the movements whose date is one of
     * those strings. A NullPointerException while filtering yields an empty list.
     */
    private fun getMovementsByDates(dateInitial: String, dateFinal: String): List<EntityMovement> {
        val listDates = dateHelper.getDates(dateInitial, dateFinal)
        var listFiltered: List<EntityMovement>

        try {
            listFiltered = listMovements.filter { listDates.contains(it.date) }
        } catch (error: NullPointerException) {
            Log.e(TAG, "getMovements(): $error")
            listFiltered = emptyList()
        }
        return listFiltered
    }

    /**
     * Matches on the year and month parts of each movement date, with the one-based month that
     * setReportByDay passes.
     */
    private fun getMovementsForMonth(
        year: Int,
        month: Int
    ): List<EntityMovement> {
        var listFiltered: List<EntityMovement>
        try {
            listFiltered = listMovements.filter {
                dateHelper.getYearInteger(it.date) == year &&
                        dateHelper.getMonthInteger(it.date) == month
            }
        } catch (error: NullPointerException) {
            Log.e(TAG, "getMovements(): $error")
            listFiltered = emptyList()
        }

        return listFiltered
    }

    /**
     * Used by the monthly report to narrow listMovements to the selected year before each month is
     * filtered.
     */
    private fun getMovementsForYear(year: Int): List<EntityMovement> {
        var listFiltered: List<EntityMovement>
        try {
            listFiltered = listMovements.filter {
                dateHelper.getYearInteger(it.date) == year
            }
        } catch (error: NullPointerException) {
            Log.e(TAG, "getMovements(): $error")
            listFiltered = emptyList()
        }

        return listFiltered
    }

    /**
     * Keeps the movements whose year is in listYears. The yearly report passes its whole span
     * here.
     */
    private fun getMovementsForYears(listYears: List<Int>): List<EntityMovement> {
        var listFiltered: List<EntityMovement>
        try {
            listFiltered = listMovements.filter { listYears.contains(dateHelper.getYearInteger(it.date)) }
        } catch (error: NullPointerException) {
            Log.e(TAG, "getMovements(): $error")
            listFiltered = emptyList()
        }

        return listFiltered
    }

    private fun getMaxWeek(listRanges: List<ModelDateRange>): String {
        val lastDate = getLastDate()
        val year = dateHelper.getYearInteger(lastDate)
        val month = dateHelper.getMonthInteger(lastDate)
        val day = dateHelper.getDayInteger(lastDate)
        val calendar = Calendar.getInstance()
        // Calendar counts months from zero, hence month - 1. WEEK_OF_YEAR then follows the week
        // rules of the device locale.
        calendar.set(year, month - 1, day)
        var maxWeek: Int = calendar.get(Calendar.WEEK_OF_YEAR)
        // The 1-based week-of-year of the last movement picks its range in listRanges; a late
        // December week 1 counts as the last range, and that range's end date is returned.
        if (maxWeek == 1 && month == 12) maxWeek = listRanges.size
        // For example, a WEEK_OF_YEAR of 10 returns listRanges[9].dateRange2. A value above
        // listRanges.size is clamped to the last range.
        return listRanges[minOf(maxWeek, listRanges.size) - 1].dateRange2
    }

    /**
     * Returns the end of the range that contains the last movement date. If no range contains it,
     * for example when the last movement lies in another year, that date itself is returned.
     */
    private fun getMaxFortnight(listRanges: List<ModelDateRange>): String {
        val lastDate = getLastDate()

        // The return inside forEach leaves the whole function at the first matching range.
        listRanges.forEach {
            val listDates = dateHelper.getDates(it.dateRange1, it.dateRange2)
            if (listDates.contains(lastDate)) {
                return it.dateRange2
            }
        }
        return lastDate
    }

    /**
     * Inclusive at both ends. The list is empty when firstYear is greater than lastYear.
     */
    private fun getListYears(firstYear: Int, lastYear: Int): List<Int> {
        return (firstYear .. lastYear).toList()
    }

    /**
     * Runs after every load, so the spinner and the panel's account label reflect the current
     * fkAccounts. The click listener is reassigned each time.
     */
    private fun setButtonFilterAccounts() {
        buttonSpinnerAccounts.setFilterAccounts(fkAccounts)
        buttonSpinnerAccounts.setOnClickListener { showDialogAccounts() }
        textAccount.text = buttonSpinnerAccounts.text
    }

    /**
     * Same refresh for categories. The spinner also receives sign, and the panel's category label
     * copies the spinner text.
     */
    private fun setButtonFilterCategories() {
        buttonSpinnerCategories.setFilterCategories(fkCategories, sign)
        buttonSpinnerCategories.setOnClickListener { showDialogCategories() }
        textCategories.text = buttonSpinnerCategories.text
    }

    /**
     * Chooses fkCategories for the current sign. It uses the stored string if present; otherwise
     * three default categories found by their localized names; otherwise the first five categories
     * for this subscription and sign.
     */
    private fun setListCategories() {
        //El valor de fkCategory en Preferences viaja en formato String
        var listCategories = preferences.getString(getPreferenceName(), "")

        //If not exist preference fkCategory, use default categories of database
        if (listCategories.isNullOrEmpty()) {

            // The list is cleared first, because a sign change calls this again while the other
            // sign's keys are still present. The defaults chosen here are not written to
            // preferences.
            fkCategories.clear()
            val categoryDrinks = database.daoCategories().get(getString(R.string.category_drinks))
            val categoryFood = database.daoCategories().get(getString(R.string.category_food))
            val categoryEducation = database.daoCategories().get(getString(R.string.category_education))

            // The named defaults are used only if all three exist. Otherwise the generic query
            // supplies the list.
            if (categoryDrinks != null && categoryFood != null && categoryEducation != null) {
                fkCategories.add(categoryDrinks.pk_category)
                fkCategories.add(categoryFood.pk_category)
                fkCategories.add(categoryEducation.pk_category)

            } else {
                // count reaches limit on the fifth addition. return then exits setListCategories
                // itself, not just the lambda, so at most five keys are added.
                var count = 1
                val limit = 5
                database.daoCategories().getList(fkSubscription, sign, 0).forEach {
                    fkCategories.add(it.pk_category)

                    if (count >= limit) return
                    count++
                }
            }
        } else {
            //Convert String to List
            val listCategoriesString = listCategories.getStringToList()
            fkCategories = listCategoriesString.toMutableList()
        }
    }

    /**
     * Seeds the toolbar with the stored sign, period and period dates, then installs listeners
     * that store each choice and, for most of them, call load.
     */
    private fun setToolbarMenu() {
        toolbarMenu = ToolbarMenu(context, R.string.menu_trends_category, R.layout.toolbar_report_date)
        toolbarMenu.setSelectorSign(sign, false)
        // getModelPeriodDate also sets year, month, week and fortnight from preferences as a side
        // effect.
        toolbarMenu.setSelectorPeriod(period, getModelPeriodDate(), 0)
        toolbarMenu.draw()

        toolbarMenu.changePeriodListener = ToolbarMenu.OnChangeListener { period ->
            this.period = period
            preferences.edit().putInt("report_trend_category_period", this.period).apply()
            load()
        }
        toolbarMenu.changeWeekListener = ToolbarMenu.OnChangeListener { week ->
            this.week = week
            preferences.edit().putInt("report_trend_category_week", week).apply()
            load()
        }
        toolbarMenu.changeFortnightListener = ToolbarMenu.OnChangeListener { fortnight ->
            this.fortnight = fortnight
            preferences.edit().putInt("report_trend_category_fortnight", fortnight).apply()
            load()
        }
        // month arrives zero-based. It is stored and passed to getDate that way, while this.month
        // is set one higher; updateReport later replaces both year and month from preferences.
        toolbarMenu.changeMonthListener = ToolbarMenu.OnChangeMonthListener { year, month ->
            date = dateHelper.getDate(year, month, 1)
            this.year = year
            this.month = month + 1
            preferences.edit().putInt("report_trend_category_year", year).apply()
            preferences.edit().putInt("report_trend_category_month", month).apply()
            load()
        }
        toolbarMenu.changeYearListener = ToolbarMenu.OnChangeListener { year ->
            this.year = year
            preferences.edit().putInt("report_trend_category_year", year).apply()
            load()
        }
        // A single-date pick sets date and both range bounds to the same day.
        toolbarMenu.changeDateListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            val selectedDate = dateHelper.getDate(year, month, day)
            date = selectedDate
            dateInitial = selectedDate
            dateFinal = selectedDate
            preferences.edit().putString("report_trend_category_date", date).apply()
            load()
        }
        // Picking a range start only records it. The report is rebuilt when the end is picked.
        toolbarMenu.changeDateStartListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            dateInitial = dateHelper.getDate(year, month, day)
            preferences.edit().putInt("report_trend_category_year", year).apply()
        }
        toolbarMenu.changeDateEndListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            dateFinal = dateHelper.getDate(year, month, day)
            preferences.edit().putString("report_trend_category_date_final", dateFinal).apply()
            load()
        }
        // Position 0 means income. setListCategories runs before load because each sign keeps its
        // own category selection.
        toolbarMenu.changeSignListener = ToolbarMenu.OnChangeListener { position ->
            sign = if (position == 0) "+" else "-"
            preferences.edit().putString("report_trend_category_sign", sign).apply()
            setListCategories()
            load()
        }
    }

    /**
     * Builds the toolbar's period state from stored values, each defaulting to today's calendar
     * fields, and writes year, month, week and fortnight into the fragment fields along the way.
     */
    private fun getModelPeriodDate(): ModelDate {
        val modelPeriodDate = ModelDate()
        val calendar = Calendar.getInstance()
        val day = preferences.getInt("report_trend_category_day", calendar[DAY_OF_MONTH])
        year = preferences.getInt("report_trend_category_year", calendar[Calendar.YEAR])
        // Defaults to Calendar.MONTH, so the month stays zero-based like the values the month
        // listener stores.
        month = preferences.getInt("report_trend_category_month", calendar[Calendar.MONTH])
        // Stored week and fortnight values are the 0-based indexes the toolbar hands over; only
        // the 1-based WEEK_OF_YEAR default is shifted.
        week = preferences.getInt("report_trend_category_week", calendar[Calendar.WEEK_OF_YEAR] - 1)
        fortnight = preferences.getInt(
            "report_trend_category_fortnight", dateHelper.getFortnight(month, day) - 1
        )

        //Set initial dates
        modelPeriodDate.setDate(year, month, day, week, fortnight)

        //Set range start dates
        modelPeriodDate.setDateRange1(
            preferences.getInt("report_trend_category_initial_year", year),
            preferences.getInt("report_trend_category_initial_month", month),
            preferences.getInt("report_trend_category_initial_day", day)
        )

        //Set range end dates
        modelPeriodDate.setDateRange2(
            preferences.getInt("report_trend_category_final_year", year),
            preferences.getInt("report_trend_category_final_month", month),
            preferences.getInt("report_trend_category_final_day", day)
        )

        return modelPeriodDate
    }

    private fun showDialogLoading() {
        // Any previous loading dialog is dismissed first, so repeated loads leave only one on
        // screen.
        closeDialogLoading()
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(parentFragmentManager, "")
    }

    private fun showDialogAccounts() {
        val dialogAccounts = DialogAccounts.newInstance(
            fkAccounts,
            true,
            true,
            true
        )
        dialogAccounts.setSaveOnDatabase(true)
        // The returned selection replaces fkAccounts and triggers a rebuild with the new accounts.
        dialogAccounts.setChangeAccountListener { _, selectedFkAccounts ->
            fkAccounts = selectedFkAccounts.toMutableList()
            load()
        }
        dialogAccounts.show(parentFragmentManager, "")
    }

    private fun showDialogCategories() {
        val dialogCategories = DialogCategories.newInstance(
            sign, fkCategories, false, true, true
        )
        // Selection is capped at five, matching the fallback default list. Null keys from the
        // dialog are dropped, and the new list is not written to preferences here.
        dialogCategories.setLimitSelection(5)
        dialogCategories.setChangeCategoryListener { _, selectedFkCategories, _ ->
            fkCategories = selectedFkCategories.filterNotNull().toMutableList()
            load()
        }
        dialogCategories.setLimitSelection(5)
        dialogCategories.show(parentFragmentManager, "")
    }

    /**
     * Opens the chart only if some bucket has a positive total. The intent carries the full header
     * list; the filtered copy only decides whether to open.
     */
    internal fun startActivityChart() {

        //Filter the list , don't draw empty list in Report
        val listFiltered = listTrendHeaders
            .filter { it.balance > 0 }
            .toMutableList()

        if (listFiltered.isEmpty()) {
            val dialog = CustomDialog(context)
            dialog.showDialogMessage(
                R.string.empty_trend_categories_title,
                R.string.empty,
                getString(R.string.message_empty_chart)
            )
            return
        }

        //Preparing data for open the activity chart
        val activity = (context as Activity)
        val intent = Intent(context, ActivityChartTrends::class.java)
        intent.putParcelableArrayListExtra(
            "list_report",
            ArrayList(listTrendHeaders)
        )
        intent.putExtra("account_name", buttonSpinnerAccounts.text)
        intent.putExtra("period", period)
        intent.putExtra("date", date)
        intent.putExtra("string_fk_categories", fkCategories.getListToString())

        //If period equals date range, include range initial and final
        if (period == 5) {
            intent.putExtra("date_initial", dateInitial)
            intent.putExtra("date_final", dateFinal)
        }
        activity.openActivity(intent)
    }

    fun showDialogShare() {

        //Filter the list , don't draw empty list in Report
        val listFiltered = listTrendHeaders
            .filter { it.balance > 0 }
            .toMutableList()

        // Same positivity check as the chart. The share dialog receives only the positive buckets,
        // a file name and title built from year and month, and the running balance.
        if (listFiltered.isEmpty()) {
            CustomDialog(context).showDialogError(R.string.message_empty_share)
            return
        }

        val filename = functions.getFileName(R.string.filename_report, year, month)

        val dialogShare = DialogShare.newInstance(
            7,
            filename,
            dateHelper.getMonthName(month) + ", " + year,
            balance
        )

        dialogShare.listTrendHeaders = listFiltered
        dialogShare.show(parentFragmentManager, "")
    }

    /**
     * When expanded, the text is centered and the balance block starts at the header's start edge.
     * In any other state the text is end-aligned and the block starts at the vertical guideline.
     * Cloning first keeps every other constraint of the header unchanged.
     */
    internal fun updateLayoutBalance(state: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(layoutHeaderPanel)

        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            textBalance.gravity = Gravity.CENTER
            textIsoCode.gravity = Gravity.CENTER

            constraintSet.connect(
                R.id.layoutBalance,
                ConstraintSet.START,
                R.id.layoutHeaderPanel,
                ConstraintSet.START
            )
        } else {
            textBalance.gravity = Gravity.END
            textIsoCode.gravity = Gravity.END
            constraintSet.connect(
                R.id.layoutBalance,
                ConstraintSet.START,
                R.id.guidelineVertical,
                ConstraintSet.START
            )
        }
        constraintSet.applyTo(layoutHeaderPanel)
        layoutHeaderPanel.requestLayout()
    }

    /**
     * Runs on the executor thread. It reads the database and rebuilds fields only, leaving the
     * views to the main-thread block posted by load.
     */
    private fun updateReport() {
        Log.i(TAG, "updateReport()")
        balanceCalculator = BalanceCalculator(context, fkAccounts, false)

        //Get list of movements
        listMovements = database.daoMovements().getList(fkAccounts, fkCategories).toMutableList()
        // The header list and balance are reset on each run, so buckets and totals never carry
        // over from the previous load.
        listTrendHeaders = ArrayList()

        balance = 0.0

        // Period values are reread from preferences here, so the toolbar listeners only need to
        // store them before calling load.
        val modelPeriodDate = getModelPeriodDate()
        // getDate is given the zero-based month the listeners pass to it and store.
        date = dateHelper.getDate(
            modelPeriodDate.year, modelPeriodDate.month, modelPeriodDate.day
        )

        year = modelPeriodDate.year
        month = modelPeriodDate.month

        // Dispatch follows the period codes on the field. Any other value leaves the report empty.
        when (period) {
            0 -> setReportByDay()
            1 -> setReportByDateRange(true)
            2 -> setReportByDateRange(false)
            3 -> setReportByMonth()
            4 -> setReportByYear()
            5 -> setReportByDateRange()
        }
    }

    interface OnShare {
        fun onShareFromTrendsByCategory()
    }
}
