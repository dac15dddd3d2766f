/*
 * Builds an income and expense report split into rows by day, week, fortnight, month, year or a
 * custom day range, with totals shown in a bottom-sheet panel. onAttach and onCreateView set up
 * helpers and views, and stored preferences fill the period, sign, order and dates before the
 * toolbar reads them. onResume then calls load. Each load queues updateReport on a worker thread,
 * which fills listBuild and the totals through addListReport and posts onReportLoaded back to the
 * main thread to publish the rows. Toolbar, order, account-dialog and WebSocket changes store
 * their value and usually call load again.
 */
package com.jalrora.gastosdiarios4.classes.reports.dates

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.ads_next_gen.AdSlot
import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.models.ModelDateRange
import com.jalrora.gastosdiarios4.models.ModelImageText
import com.jalrora.gastosdiarios4.models.ModelReportByDate
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.logDebugWithJson
import unnamed.logIllegalState
import unnamed.logInfoWithValue

/**
 * Most fields are written on the main thread, but a build writes fkAccounts, balanceCalculator,
 * listBuild and both totals on the report thread. The UI reads the built rows through listReport,
 * which onReportLoaded sets after the build ends.
 */
class FragmentReportDate : Fragment() {

    private lateinit var functions: Functions
    private lateinit var appContext: Context
    private lateinit var preferences: SharedPreferences
    private lateinit var database: AppDB
    private var adapter: AdapterReportDate? = null
    private val adSlots: MutableList<AdSlot> = mutableListOf()
    private lateinit var toolbarMenu: ToolbarMenu
    private lateinit var hostActivity: Activity
    private var dialogLoading: DialogLoading? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var rootView: View
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var buttonSpinnerAccounts: ButtonSpinner
    private lateinit var dateHelper: DateHelper
    private lateinit var balanceCalculator: BalanceCalculator
    private lateinit var currency: Currency
    private lateinit var layoutHeaderPanel: LinearLayout
    private lateinit var layoutPanelFilter: LinearLayout
    lateinit var textAccount: TextView
    private lateinit var layoutBalance: LinearLayout
    private lateinit var layoutEmpty: LinearLayout
    lateinit var fabReportByDate: FloatingActionButton
    private lateinit var textPanelBalance: TextView
    private lateinit var textPanelIncome: TextView
    private lateinit var textPanelExpense: TextView
    private lateinit var textTotal: TextView
    private lateinit var textCurrency: TextView
    private lateinit var webSocketViewModel: WebSocketViewModel
    private var showTransfers = true
    /**
     * Zero-based month index, as Calendar.MONTH gives it; setReportByDay adds one before building
     * dates.
     */
    private var month = 0
    /**
     * Counts load calls; each queued build remembers its own value so onReportLoaded can drop
     * results from older builds.
     */
    private var loadGeneration = 0
    /**
     * Selects the grouping used by updateReport, from 0 through 5.
     */
    private var period = 0
    /**
     * Running totals filled by addListReport during a build and read by the panel, the share
     * dialog and the movement list.
     */
    private var expensesReport = 0.0
    private var incomesReport = 0.0
    /**
     * 0 sorts rows by start date ascending; any other value sorts them descending.
     */
    private var order = 0
    private var year = 0
    private var week = 0
    private var fortnight = 0
    private var date = ""
    /**
     * "+" reports incomes, "-" expenses and "+-" both; getSign produces these values from the
     * toolbar position.
     */
    private var sign = "+"
    /**
     * Start and end of the custom range, used by period 5 and sent to the chart screen.
     */
    private var dateRange1 = ""
    private var dateRange2 = ""
    /**
     * Account ids for the report; replaced from the database's selected accounts at the start of
     * each build.
     */
    private var fkAccounts = mutableListOf<Int>()

    /**
     * listReport is the published list the UI reads; listBuild is the one the report thread fills,
     * handed over in onReportLoaded.
     */
    private var listReport: MutableList<ModelReportByDate> = mutableListOf()
    private var listBuild: MutableList<ModelReportByDate> = mutableListOf()

    interface OnShare {
        fun onShareFromReportByDate()
    }

    /**
     * A single thread runs the report builds one at a time, in the order they were submitted.
     * updateReport rebuilds listBuild and the totals in place, so two builds never
     * interleave on these fields.
     */
    private val reportExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // appContext is already set here, because Android calls onAttach before onCreateView.
        val query = DbQuery(appContext)

        dateHelper = DateHelper(appContext)
        functions = Functions(appContext)
        database = AppDB.getInstance(appContext)
        currency = Currency(appContext)
        preferences = appContext.getPreferences()

        // When the query has no preference entity, showTransfers keeps its default of true;
        // otherwise transfers count only when transfers_reports_date equals 1.
        query.entityPreference?.let {
            showTransfers = it.transfers_reports_date == 1
        }

        // Ad slots are requested only without a plan; with a plan adSlots stays empty and the
        // adapter receives an empty list.
        if (!query.hasPlan){
            loadAdViews()
        }

        date = dateHelper.getDate()
        rootView = inflater.inflate(R.layout.fragment_reports_by_date, container, false)

        recyclerView = rootView.findViewById(R.id.recyclerView)
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty)

        // Order matters: readPreferences must set sign, period and both range dates before
        // setToolbarMenu, whose getModelPeriodDate parses dateRange1 and dateRange2 and also loads
        // year, month, week and fortnight. setPanel then creates the views that setAdapter,
        // updatePanel and setButtonFilterAccounts fill later.
        readPreferences()
        setToolbarMenu()
        setPanel()
        handleWebSocketResponses()
        return rootView
    }

    /**
     * shutdownNow interrupts a running build and drops queued ones; a result already posted still
     * reaches onReportLoaded, which checks isAdded before touching views.
     */
    override fun onDestroy() {
        reportExecutor.shutdownNow()
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onAttach(ctxt: Context) {
        super.onAttach(ctxt)

        // The context must be an Activity; it is kept as hostActivity for starting screens and as
        // appContext for resources, the database and helpers.
        hostActivity = ctxt as Activity
        appContext = ctxt

        try {
            // The ViewModel comes from the application's ViewModelStore, so every caller using
            // that store shares one WebSocketViewModel and its messageLiveData instead of getting
            // one scoped to this fragment.
            val mainApplication = MainApplication.getAppInstance(ctxt)
            webSocketViewModel = ViewModelProvider(
                mainApplication.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(mainApplication)
            ).get(WebSocketViewModel::class.java)
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    override fun onResume() {
        super.onResume()
        toolbarMenu.registerBackCallback(viewLifecycleOwner)
        // load runs on every resume, so coming back from the chart or the movement list rebuilds
        // the report from the database.
        load()
        SetAnalytics(appContext)
    }

    /**
     * Defaults when nothing is stored: sign "-" (expenses), period 3 (months), order 0
     * (ascending), and today's date from dateHelper for both range ends. The ?: fallbacks cover a
     * null result from getString.
     */
    private fun readPreferences(){
        sign = preferences.getString("report_by_date_sign","-") ?: "-"
        date = preferences.getString("report_by_date_date", dateHelper.getDate()) ?: dateHelper.getDate()
        period = preferences.getInt("report_by_date_period",3)
        order = preferences.getInt("report_by_date_order",0)

        dateRange1 = preferences.getString("report_by_date_date_range_1", dateHelper.getDate()) ?: dateHelper.getDate()
        dateRange2 = preferences.getString("report_by_date_date_range_2", dateHelper.getDate()) ?: dateHelper.getDate()
    }

    /**
     * Passes the current fkAccounts to the spinner first and only then copies the spinner text
     * into textAccount, so the panel shows the same label as the spinner.
     */
    private fun setButtonFilterAccounts(){
        buttonSpinnerAccounts.setFilterAccounts(fkAccounts)
        buttonSpinnerAccounts.setOnClickListener {
            showDialogAccounts()
        }

        textAccount.text = buttonSpinnerAccounts.text
    }

    /**
     * Draws a dashed outline around the balance block: setStroke takes a 4 px width and a dash
     * length and gap of 10 px each, with 8 px corners. Padding is half of icon_size_3 across and a
     * quarter of it vertically; for example 48 px gives 24 px left and right and 12 px top and
     * bottom. GradientDrawable.setPadding exists only from API 29, so older devices get no
     * drawable padding.
     */
    private fun setBackgroundBalance(){
        val shape = GradientDrawable()
        shape.cornerRadius = 8f
        shape.setStroke(4,
            appContext.getColor(R.color.grey_800), 10f, 10f
        )

        val padBalance = appContext.resources.getDimension(R.dimen.icon_size_3).toInt().div(2)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            shape.setPadding(padBalance, padBalance / 2, padBalance, padBalance / 2)
        }

        shape.setColor(appContext.getColor(R.color.transparent))
        layoutBalance.background = shape
    }

    /**
     * Each toolbar listener goes through a companion helper that stores the new value in a field
     * and in preferences, and most of them then call load. Building the ModelDate for
     * setSelectorPeriod also sets year, month, week and fortnight as a side effect.
     */
    private fun setToolbarMenu(){
        Log.i(TAG, "setToolbarMenu: ")
        toolbarMenu = ToolbarMenu(appContext, R.string.menu_reports_date, R.layout.toolbar_report_date)
        toolbarMenu.setSelectorSign(sign, true)
        toolbarMenu.setSelectorPeriod(period, getModelPeriodDate(), 1)
        toolbarMenu.draw()
        toolbarMenu.setOnChangePeriodListener { period -> savePeriod(this, period) }
        toolbarMenu.setOnChangeWeekListener { week -> saveWeek(this, week) }
        toolbarMenu.setOnChangeFortnightListener { fortnight -> saveFortnight(this, fortnight) }
        toolbarMenu.setOnChangeMonthListener { year, month -> saveYearMonth(this, year, month) }
        toolbarMenu.setOnChangeYearListener { year -> saveYear(this, year) }
        toolbarMenu.setOnChangeDateListener { year, month, day -> saveDate(this, year, month, day) }
        toolbarMenu.setOnChangeDateStartListener { year, month, day -> saveDateRange1(this, year, month, day) }
        toolbarMenu.setOnChangeDateEndListener { year, month, day -> saveDateRange2(this, year, month, day) }
        toolbarMenu.setOnChangeSignListener { position -> applySign(this, position) }
    }

    private fun setPanel() {
        val layoutPanel = rootView.findViewById<ConstraintLayout>(R.id.layoutPanel)
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel)
        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)
        textAccount = layoutPanel.findViewById(R.id.textAccount)
        layoutBalance = layoutPanel.findViewById(R.id.layoutBalance)
        textTotal = layoutPanel.findViewById(R.id.textTotal)
        textCurrency = layoutPanel.findViewById(R.id.textCurrency)

        val textTransfers = layoutPanel.findViewById<TextView>(R.id.textTransfers)
        if (showTransfers) {
            textTransfers.setText(R.string.report_transfers_on)
        } else {
            textTransfers.setText(R.string.report_transfers_off)
        }

        textPanelBalance = layoutPanel.findViewById(R.id.textBalance)
        textPanelIncome = layoutPanel.findViewById(R.id.textIncome)
        textPanelExpense = layoutPanel.findViewById(R.id.textExpense)

        fabReportByDate = layoutPanel.findViewById(R.id.fabReportByDate)
        fabReportByDate.setOnClickListener { startActivityChart() }
        buttonSpinnerAccounts = ButtonSpinner(appContext,
            rootView,R.id.textFilterAccount, R.id.layoutFilterAccount, R.id.imageFilterAccount)

        // Heights are known only after layout, so the listener waits for the first global layout
        // and removes itself so it runs once. The collapsed sheet then shows exactly the header
        // and filter rows, and the list gets the same bottom padding so its last rows can scroll
        // above the sheet. For example, a 120 px header and an 80 px filter give a 200 px peek
        // height and 200 px of padding.
        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    bottomSheetBehavior.peekHeight = layoutHeaderPanel.height +
                            layoutPanelFilter.height
                    recyclerView.setPadding(0, 0, 0,
                        layoutHeaderPanel.height + layoutPanelFilter.height)
                }
            }
        )

        setPanelAnimation(layoutPanel)
        setSegmentGroupOrder(layoutPanel)
    }

    /**
     * Runs on the main thread after each published build and replaces the adapter instead of
     * updating it. The adapter receives the current sign and the shared adSlots list, which
     * loadAdViews fills and onAdLoaded refers to by index.
     */
    private fun setAdapter(){

        // toList takes a copy, so the adapter keeps its own list. The next report build does not
        // change the rows already shown.
        val reportsList = listReport.toList()
        val adapter = AdapterReportDate(appContext, reportsList, sign, adSlots)
        this.adapter = adapter
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(appContext)
        // The click listener hands adapter positions to onItemClick, which maps them past ad rows.
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener { view, position, itemView -> onItemClick(this, view, position, itemView) }
        setEmptyList()
        updatePanel()
    }

    /**
     * The observer is bound to viewLifecycleOwner, so events arrive only while the view is at
     * least started and stop once the view is destroyed.
     */
    private fun handleWebSocketResponses() {
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response ->
            onWebSocketResponse(this, response)
        }
    }

    /**
     * The three slots are created on the first call only, so a later call reuses them instead of
     * growing the list. Each callback captures its own currentIndex, so slots 0, 1 and 2 each
     * notify their own position. An ad that loads before any adapter exists is skipped by
     * onAdLoaded's null check, and the adapter built later receives the same slot objects.
     */
    private fun loadAdViews() {
        var index = 0
        val bannerManager = BannerManager(appContext)
        if (adSlots.isEmpty()) {
            repeat(3) { adSlots.add(AdSlot()) }
        }
        adSlots.forEach { adSlot ->
            val currentIndex = index++
            bannerManager.getItemBanner(adSlot) { onAdLoaded(this, currentIndex) }
        }
    }

    /**
     * The dialog starts from the current fkAccounts, and its listener stores the returned ids and
     * reloads. updateReport overwrites fkAccounts with the accounts getListSelected returns when a
     * build starts, so the build uses the database selection.
     */
    private fun showDialogAccounts(){
        val dialogFilterAccounts = DialogAccounts.newInstance(fkAccounts, true, true, true)
        dialogFilterAccounts.setSaveOnDatabase(true)
        dialogFilterAccounts.setChangeAccountListener { selectedAccounts, fkAccounts ->
            onAccountsSelected(this, selectedAccounts, fkAccounts)
        }
        dialogFilterAccounts.show(parentFragmentManager,"")
    }

    /**
     * An empty report shows an error dialog and is not shared. Otherwise the balance is incomes
     * minus expenses, and the file name and title come from year and the month field.
     */
    fun showDialogShare() {

        if (listReport.isEmpty()){
            CustomDialog(appContext).showDialogError(R.string.message_empty_share)
            return
        }

        val balance = (incomesReport - expensesReport)
        val fileName = functions.getFileName(R.string.filename_report, year, month)
        val dialogShare = DialogShare.newInstance(5, fileName,
            "${dateHelper.getMonthName(month)}, $year", balance)
        dialogShare.listModelReportsByDate = listReport
        dialogShare.show(parentFragmentManager, "")
    }

    /**
     * With no rows, a message dialog is shown and the chart is not opened. Otherwise the chart
     * screen gets the filter state and a fresh ArrayList of the rows; putParcelableArrayListExtra
     * requires ModelReportByDate to be Parcelable.
     */
    fun startActivityChart(){

        if (listReport.isEmpty()){
            CustomDialog(appContext).showDialogMessage(R.string.empty_reports_date_title,
                R.string.empty,getString(R.string.message_empty_chart))
            return
        }

        val intent = Intent(hostActivity, ActivityChartDate::class.java)
        intent.putExtra("account_name", buttonSpinnerAccounts.text)
        intent.putExtra("period", period)
        intent.putExtra("date", date)
        intent.putExtra("sign", sign)
        intent.putExtra("date_initial", dateRange1)
        intent.putExtra("date_final", dateRange2)
        intent.putParcelableArrayListExtra("list_report", ArrayList(listReport))
        hostActivity.openActivity(intent)
    }

    /**
     * position must be an index into listReport, not an adapter position; onItemClick converts it
     * with dataPosition first. The list screen gets the row's own date range and name, plus the
     * balance of the whole report, the sign and the account ids.
     */
    private fun startActivityListMovements(position: Int){
        Log.i(TAG, "startActivityListMovements()")

        val reportByDate = listReport[position]
        val balanceReport = (incomesReport - expensesReport)

        val bundle = Bundle()
        bundle.putString("subtitle", reportByDate.name)
        bundle.putInt("screen_source", 5)
        bundle.putString("date_initial", reportByDate.dateInitial)
        bundle.putString("date_final", reportByDate.dateFinal)
        bundle.putString("sign", sign)
        bundle.putDouble("balance_report", balanceReport)
        bundle.putIntegerArrayList("fk_accounts", ArrayList(fkAccounts))

        val intent = Intent(hostActivity, ActivityListMovements::class.java)
        intent.putExtras(bundle)
        hostActivity.openActivity(intent)
    }

    /**
     * Shows the loading dialog, bumps loadGeneration and queues one build. Each build posts the
     * generation it was given, so onReportLoaded can tell whether a newer load was requested
     * meanwhile.
     */
    fun load() {
        showDialogLoading()
        val generation = ++loadGeneration
        reportExecutor.execute {
            updateReport()
            Handler(Looper.getMainLooper()).post {
                onReportLoaded(generation)
            }
        }
    }

    /**
     * Runs on the report thread. It re-reads the selected accounts, makes a new BalanceCalculator
     * for them and the transfer setting, and zeroes the totals. listBuild gets a new list instead
     * of being cleared, because the previous list is now listReport and still backs
     * showDialogShare and startActivityChart.
     */
    private fun updateReport(){
        Log.i(TAG, "updateReport()")

        val listAccounts = database.daoAccounts().getListSelected()

        val listAccountInteger: MutableList<Int> = mutableListOf()
        listAccounts.forEach{listAccountInteger.add(it.pk_account)}
        fkAccounts = listAccountInteger.toMutableList()
        balanceCalculator = BalanceCalculator(appContext, fkAccounts, showTransfers)

        expensesReport = 0.0
        incomesReport = 0.0
        listBuild = mutableListOf()

        // Period 0 lists each day of the chosen month, 1 each week of year, 2 each fortnight of
        // year, 3 each month of year, 4 each year that has movements for the accounts, and 5 each
        // day from dateRange1 to dateRange2. Any other value leaves the list empty.
        when(period){
            0 -> setReportByDay()
            1 -> setReportByDateRange(dateHelper.getListWeeks(year))
            2 -> setReportByDateRange(dateHelper.getListFortnights(year))
            3 -> setReportByMonth()
            4 -> setReportByYear()
            5 -> setReportByDateRange()
        }

        val listR = listBuild

        // The year-month-day strings built in this file use two-digit month and day, so string
        // order matches date order, for example "2024-02-09" sorts before "2024-11-01".
        if (order == 0) {
            listR.sortBy { it.dateInitial }
        } else {
            listR.sortWith(compareByDescending { it.dateInitial })
        }
        listBuild = listR.toMutableList()
    }

    /**
     * The local month shadows the zero-based field and shifts it by one with padding. For year
     * 2024 and month 1 this gives "02", a first date of "2024-02-01", and a last date built from
     * the day count getMaxDayMonth returns. Each day in that span becomes one row through
     * addDayReport.
     */
    private fun setReportByDay(){
        val month = doubleDigit(month + 1)
        val daysOfMonth = dateHelper.getMaxDayMonth(year, month.toInt(), 0)

        val dateInitial = "$year-$month-01"
        val dateFinal =  "$year-$month-$daysOfMonth"

        val listRange = dateHelper.getDates(dateInitial, dateFinal)
        listRange.forEach { dateRange ->
            balanceCalculator.calculateReportByDate(dateRange, dateRange) { income: Double, expense: Double, _: Double ->
                addDayReport(this, dateRange, income, expense)
            }
        }
    }

    /**
     * Used for weeks and fortnights: each range from dateHelper becomes one row, labelled by its
     * stringDate through addRangeReport.
     */
    private fun setReportByDateRange(listRange: List<ModelDateRange>) {
        Log.i(TAG, "setReportByDateRange()")

        val listYears: MutableList<Int> = mutableListOf()
        listRange.forEach{
            val year1 = dateHelper.getYearInteger(it.dateRange1)
            val year2 = dateHelper.getYearInteger(it.dateRange2)
            if (!listYears.contains(year1)){
                listYears.add(year1)
            } else if (!listYears.contains(year2)){
                listYears.add(year2)
            }
        }

        listRange.forEach {
            balanceCalculator.calculateReportByDate(it.dateRange1, it.dateRange2) { income: Double, expense: Double, _: Double ->
                addRangeReport(this, it, income, expense)
            }
        }
    }

    /**
     * Custom range: every day from dateRange1 to dateRange2 becomes its own row, rather than one
     * row for the whole span.
     */
    private fun setReportByDateRange(){
        val listRange = dateHelper.getDates(dateRange1, dateRange2)
        listRange.forEach { dateRange ->
            balanceCalculator.calculateReportByDate(dateRange, dateRange) { income: Double, expense: Double, _: Double ->
                addDateReport(this, dateRange, income, expense)
            }
        }
    }

    /**
     * listMonths is walked by index, so index 0 becomes month "01". For year 2024 that row starts
     * at "2024-01-01", ends at the date getFinalDateFromMonth returns, and is named by the month
     * title.
     */
    private fun setReportByMonth() {
        logInfoWithValue(year, "setReportByMonth(): ", TAG)

        val listMonths = dateHelper.listMonths
        listMonths.forEachIndexed { index, titleMonth ->

            val month = index + 1
            val dateInitial = "$year-${doubleDigit(month)}-01"
            val dateFinal = dateHelper.getFinalDateFromMonth(dateInitial)

            balanceCalculator.calculateReportByDate(dateInitial, dateFinal) { income: Double, expense: Double, _: Double ->
                addListReport(dateInitial, dateFinal, titleMonth, income, expense)
            }
        }
    }

    /**
     * Years come from the distinct movement years for fkAccounts, which updateReport has just
     * refreshed. Each year covers January 1 through December 31 and is named by the year.
     */
    private fun setReportByYear() {
        val listYears = database.daoMovements().getDistinctYears(fkAccounts)
        listYears.forEach { year ->
            Log.i("REPORT_YEAR", "year: $year")
            val dateInitial = "$year-01-01"
            val dateFinal = "$year-12-31"

            balanceCalculator.calculateReportByDate(dateInitial, dateFinal) { income: Double, expense: Double, _: Double ->
                addYearReport(this, dateInitial, dateFinal, year, income, expense)
            }
        }
    }

    /**
     * INVISIBLE keeps the empty-state layout's space while it is hidden, unlike GONE.
     */
    private fun setEmptyList(){
        layoutEmpty.visibility = if(listReport.isEmpty()){View.VISIBLE} else{View.INVISIBLE}
    }

    /**
     * Maps the toolbar's sign selector: 0 to "+", 1 to "-", and any other position to "+-".
     */
    private fun getSign(position: Int): String {
        return when (position) {
            0 -> "+"
            1 -> "-"
            else -> "+-"
        }
    }

    /**
     * Shows only the totals that match the sign. addListReport counts only incomes under "+" and
     * only expenses under "-", so under "-" the balance is the expense total negated. For example,
     * 300 in expenses gives -300, shown in red, while zero or more is green.
     */
    private fun updatePanel(){

        Log.i(TAG, "updatePanel()")

        val balanceReport = (incomesReport - expensesReport)
        val incomeFormat = currency.format(incomesReport)
        val expenseFormat = currency.format(expensesReport)
        val balanceFormat = currency.format(balanceReport)

        when (sign) {
            "+" -> {
                textPanelIncome.visibility = View.VISIBLE
                textPanelExpense.visibility = View.GONE
                textPanelIncome.text = incomeFormat
            }
            "-" -> {
                textPanelIncome.visibility = View.GONE
                textPanelExpense.visibility = View.VISIBLE
                textPanelExpense.text = expenseFormat
            }
            else -> {
                textPanelIncome.visibility = View.VISIBLE
                textPanelExpense.visibility = View.VISIBLE
                textPanelIncome.text = incomeFormat
                textPanelExpense.text = expenseFormat
            }
        }

        // balanceCalculator is the one made by the latest build, so the currency label follows the
        // accounts that build used.
        textCurrency.text = balanceCalculator.getIsoCodeText()
        textPanelBalance.text = balanceFormat
        textTotal.text = balanceFormat

        if (balanceReport < 0){
            textTotal.setTextColor(appContext.getColor(R.color.palette_red))
        } else {
            textTotal.setTextColor(appContext.getColor(R.color.palette_green))
        }
    }

    /**
     * The sheet callback forwards state changes to AnimatePanel with the collapse and expand
     * layouts. It also passes each slide offset, along with the report_item_start and
     * report_item_end dimensions, to changePanelMargin.
     */
    private fun setPanelAnimation(layoutPanel: ConstraintLayout) {

        val buttonLayout = layoutPanel.findViewById<LinearLayout>(R.id.layoutCollapse)
        val buttonLayout2 = layoutPanel.findViewById<ConstraintLayout>(R.id.layoutExpand)

        val animatePanel = AnimatePanel(appContext, rootView, fabReportByDate)
        animatePanel.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel)
        animatePanel.setIcons(R.drawable.icon_menu_report_date, R.drawable.icon_check)

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                animatePanel.stateChanged(newState, buttonLayout, buttonLayout2)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                animatePanel.changePanelMargin(this@FragmentReportDate, slideOffset,
                    R.dimen.report_item_start, R.dimen.report_item_end)
            }
        })
    }

    private fun onReportLoaded(generation: Int) {
        // Skip results of a load that has been superseded by a newer one
        if (!isAdded || generation != loadGeneration) return
        // When load is called on the main thread, as it is from onResume and the LiveData
        // observer, the bump and this check are ordered. A matching generation then means no later
        // build has replaced listBuild yet, so listReport takes that list without copying.
        listReport = listBuild
        // Any IllegalStateException from rebuilding the views or closing the dialog is logged
        // rather than thrown.
        try {
            setAdapter()
            setButtonFilterAccounts()
            setBackgroundBalance()
            closeDialogLoading()
        } catch (e: IllegalStateException) {
            logIllegalState("exception: ", e, TAG)
        }
    }

    /**
     * Called from an ad callback; if no adapter has been built yet, there is nothing to refresh.
     */
    private fun onAdLoaded(index: Int) {
        adapter?.notifyAdSlotChanged(index)
    }

    /**
     * Dismissing a dialog fragment can throw IllegalStateException, for example after the fragment
     * manager has saved its state; such errors are only logged.
     */
    private fun closeDialogLoading() {
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            logIllegalState("exception: ", e, TAG)
        }
    }

    /**
     * Any previous loading dialog is closed first, so repeated loads replace the dialog rather
     * than stacking new ones.
     */
    private fun showDialogLoading() {
        closeDialogLoading()
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(parentFragmentManager, "")
    }

    /**
     * Button position 0 is ascending and 1 is descending, matching the order test in updateReport.
     */
    private fun setSegmentGroupOrder(layoutPanel: ConstraintLayout) {
        val segGroupOrder = layoutPanel.findViewById<SegmentedGroup>(R.id.segmentedGroupOrder)
        segGroupOrder.addButton(R.id.buttonAsc, R.string.ascending,
            R.color.palette_purple)
        segGroupOrder.addButton(R.id.buttonDesc, R.string.descending,
            R.color.palette_purple)
        segGroupOrder.setPosition(order)
        segGroupOrder.setChangePositionListener { position -> saveOrder(this, position) }
    }

    /**
     * Reads the saved period date, falls back to today's values from Calendar, and writes year,
     * month, week and fortnight into fields as a side effect. Calendar.MONTH is zero-based and
     * week is WEEK_OF_YEAR minus one, so by default both are zero-based; fortnight likewise
     * subtracts one from getFortnight. The range dates are split from dateRange1 and dateRange2,
     * with one subtracted from the month to get the same zero-based form.
     */
    private fun getModelPeriodDate(): ModelDate {

        val modelDate = ModelDate()
        val calendar = Calendar.getInstance()
        val day = preferences.getInt("report_by_date_day", calendar.get(Calendar.DAY_OF_MONTH))
        year = preferences.getInt("report_by_date_year",calendar.get(Calendar.YEAR))
        month = preferences.getInt("report_by_date_month",calendar.get(Calendar.MONTH))
        week = preferences.getInt("report_by_date_week",
            calendar.get(Calendar.WEEK_OF_YEAR) - 1)
        fortnight = preferences.getInt("report_by_date_fortnight",
            dateHelper.getFortnight(month, day) - 1)

        modelDate.setDate(year, month, day, week, fortnight)

        val year1 = dateHelper.getYearInteger(dateRange1)
        val month1 = dateHelper.getMonthInteger(dateRange1) - 1
        val day1 = dateHelper.getDayInteger(dateRange1)
        modelDate.setDateRange1(year1, month1, day1)

        val year2 = dateHelper.getYearInteger(dateRange2)
        val month2 = dateHelper.getMonthInteger(dateRange2) - 1
        val day2 = dateHelper.getDayInteger(dateRange2)
        modelDate.setDateRange2(year2, month2, day2)

        return modelDate
    }

    /**
     * Runs on the report thread for each period slot. Movements for the slot are read first, with
     * or without transfers, and the sign then decides what counts.
     */
    private fun addListReport(dateInitial: String, dateFinal: String, name: String, income: Double, expense: Double) {

        val listMovements = mutableListOf<EntityMovement>()
        // Only the first report for a given name and start date is kept. A later call with the
        // same name and start date adds nothing to the list or to the totals.
        val reportExists = listBuild.any { it.name == name && it.dateInitial == dateInitial }
        var movements: List<EntityMovement> = listOf()

        if (!reportExists) {

            if (showTransfers) {
                listMovements.addAll(database.daoMovements().getMovements(dateInitial, dateFinal, fkAccounts))
            } else {
                listMovements.addAll(database.daoMovements().getMovementsNoTransfers(dateInitial, dateFinal, fkAccounts))
            }

            // Under "+-" both totals grow, and a row is added if either amount is non-zero, with
            // balance income minus expense and all movements. For income 500 and expense 200, the
            // row's balance is 300.
            when (sign) {
                "+-" -> {
                    expensesReport += expense
                    incomesReport += income
                    val balance = income - expense
                    if (income != 0.0 || expense != 0.0) {
                        listBuild.add(
                            ModelReportByDate(
                                dateInitial,
                                dateFinal,
                                name,
                                income,
                                expense,
                                balance,
                                listMovements
                            )
                        )
                    }
                }

                "+" -> {
                    // Rows for "+" carry expense 0, a balance equal to the income, and only "+"
                    // movements; the income total grows even when no row is added.
                    movements = listMovements.filter { it.sign == "+" }.toList()
                    incomesReport += income
                    if (income > 0.0) {
                        listBuild.add(
                            ModelReportByDate(
                                dateInitial,
                                dateFinal,
                                name,
                                income,
                                0.0,
                                income,
                                movements
                            )
                        )
                    }
                }

                else -> {
                    // Any sign other than "+-" and "+" lands here. The balance field holds the
                    // expense as a positive number, so an expense of 80 gives a balance of 80, not
                    // -80.
                    movements = listMovements.filter { it.sign == "-" }.toList()
                    expensesReport += expense
                    if (expense > 0.0) {
                        listBuild.add(
                            ModelReportByDate(
                                dateInitial,
                                dateFinal,
                                name,
                                0.0,
                                expense,
                                expense,
                                movements
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The companion helpers take the fragment as a parameter and reach its private members; the
     * fragment's lambdas pass this.
     */
    companion object {
        private const val TAG = "REPORT_BY_DATE"

        /**
         * Only successful events that change accounts, movements, transfers or the whole database
         * trigger a reload. Other successful events are ignored, and failures are only logged.
         */
        private fun onWebSocketResponse(fragment: FragmentReportDate, response: WebSocketResponse) {
            val data = response.data
            logDebugWithJson("Event: ", response.event, ": ", data, TAG)
            when {
                response.success && response.event in setOf(
                    "reset-database",
                    "account-reset",
                    "movement-insert",
                    "movement-update",
                    "movement-delete",
                    "transfer-insert",
                    "transfer-update",
                    "transfer-delete",
                ) -> fragment.load()

                !response.success -> Log.e(TAG, "Error WebSocket")
            }
        }

        /**
         * date becomes the first day of the chosen month, but only year and month are written to
         * preferences, not date.
         */
        private fun saveYearMonth(fragment: FragmentReportDate, year: Int, month: Int) {
            fragment.date = fragment.dateHelper.getDate(year, month, 1)
            fragment.year = year
            fragment.month = month

            val editor = fragment.preferences.edit()
            editor.putInt("report_by_date_year", year)
            editor.putInt("report_by_date_month", month)
            editor.apply()

            fragment.load()
        }

        /**
         * The fields change at once and load reads them. apply writes preferences in the
         * background, and they are read back only when the view is created again.
         */
        private fun savePeriod(fragment: FragmentReportDate, period: Int) {
            fragment.period = period
            val editor = fragment.preferences.edit()
            editor.putInt("report_by_date_period", fragment.period)
            editor.apply()

            fragment.load()
        }

        /**
         * There is no reload here: the new order applies the next time load runs.
         */
        private fun saveOrder(fragment: FragmentReportDate, order: Int) {
            fragment.order = order
            val editor = fragment.preferences.edit()
            editor.putInt("report_by_date_order", fragment.order)
            editor.apply()
        }

        /**
         * updateReport does not read date; it is sent to the chart screen.
         */
        private fun saveDate(fragment: FragmentReportDate, year: Int, month: Int, day: Int) {

            fragment.date = fragment.dateHelper.getDate(year, month, day)

            val editor = fragment.preferences.edit()
            editor.putString("report_by_date_date", fragment.date)
            editor.apply()

            fragment.load()
        }

        /**
         * updateReport builds every week of year whatever week holds, so the stored value is used
         * through getModelPeriodDate, which reads it back for the toolbar.
         */
        private fun saveWeek(fragment: FragmentReportDate, week: Int) {

            fragment.week = week
            val editor = fragment.preferences.edit()
            editor.putInt("report_by_date_week", fragment.week)
            editor.apply()

            fragment.load()
        }

        /**
         * Same as saveWeek, for the fortnight selector.
         */
        private fun saveFortnight(fragment: FragmentReportDate, fortnight: Int) {
            fragment.fortnight = fortnight
            val editor = fragment.preferences.edit()
            editor.putInt("report_by_date_fortnight", fragment.fortnight)
            editor.apply()

            fragment.load()
        }

        /**
         * year drives periods 0 to 3; period 4 lists every year that has movements, and period 5
         * uses the range dates.
         */
        private fun saveYear(fragment: FragmentReportDate, year: Int) {

            logInfoWithValue(year, "setOnChangeYearListener(): ", TAG)

            fragment.year = year
            val editor = fragment.preferences.edit()
            editor.putInt("report_by_date_year", fragment.year)
            editor.apply()

            fragment.load()
        }

        /**
         * The start date is stored without a reload; the report changes once the end date is set
         * or another load runs.
         */
        private fun saveDateRange1(fragment: FragmentReportDate, year: Int, month: Int, day: Int) {

            fragment.dateRange1 = fragment.dateHelper.getDate(year, month, day)
            val editor = fragment.preferences.edit()
            editor.putString("report_by_date_date_range_1", fragment.dateRange1)
            editor.apply()
        }

        private fun saveDateRange2(fragment: FragmentReportDate, year: Int, month: Int, day: Int) {
            fragment.dateRange2 = fragment.dateHelper.getDate(year, month, day)
            val editor = fragment.preferences.edit()
            editor.putString("report_by_date_date_range_2", fragment.dateRange2)
            editor.apply()

            fragment.load()
        }

        /**
         * The sign changes both which rows addListReport keeps and which totals updatePanel shows,
         * so the whole report is rebuilt.
         */
        private fun applySign(fragment: FragmentReportDate, position: Int) {
            fragment.sign = fragment.getSign(position)
            val editor = fragment.preferences.edit()
            editor.putString("report_by_date_sign", fragment.sign)
            editor.apply()

            fragment.load()
        }

        private fun onAccountsSelected(fragment: FragmentReportDate, selectedAccounts: List<ModelImageText>, fkAccounts: List<Int>) {
            fragment.fkAccounts = fkAccounts.toMutableList()
            fragment.load()
        }

        /**
         * Tapping an ad row does nothing; other rows are mapped through dataPosition to their
         * index in listReport before the movement list opens.
         */
        private fun onItemClick(fragment: FragmentReportDate, view: RecyclerView, position: Int, holder: View) {
            val adapter = fragment.adapter ?: return
            if (!adapter.isAdPosition(position)) {
                fragment.startActivityListMovements(adapter.dataPosition(position))
            }
        }

        private fun onAdLoaded(fragment: FragmentReportDate, index: Int) {
            fragment.onAdLoaded(index)
        }

        /**
         * Names a single-day row from the custom range as the two-digit day, a dash and the month
         * name from dateHelper; start and end are the same date.
         */
        private fun addDateReport(fragment: FragmentReportDate, date: String, income: Double, expense: Double) {
            val name = "${doubleDigit(fragment.dateHelper.getDayInteger(date))}-${fragment.dateHelper.getMonthName(date)}"
            fragment.addListReport(date, date, name , income, expense)
        }

        /**
         * Same naming as addDateReport, used for the day-by-day rows of period 0.
         */
        private fun addDayReport(fragment: FragmentReportDate, date: String, income: Double, expense: Double) {
            val name = "${doubleDigit(fragment.dateHelper.getDayInteger(date))}-${fragment.dateHelper.getMonthName(date)}"
            fragment.addListReport(date, date, name , income, expense)
        }

        /**
         * Range rows use the ModelDateRange's own start, end and stringDate label.
         */
        private fun addRangeReport(fragment: FragmentReportDate, modelDateRange: ModelDateRange, income: Double, expense: Double) {
            fragment.addListReport(modelDateRange.dateRange1, modelDateRange.dateRange2, modelDateRange.stringDate , income, expense)
        }

        /**
         * Year rows are labelled by the year number alone.
         */
        private fun addYearReport(fragment: FragmentReportDate, dateInitial: String, dateFinal: String, year: Int, income: Double, expense: Double) {
            fragment.addListReport(dateInitial, dateFinal, year.toString() , income, expense)
        }
    }
}
