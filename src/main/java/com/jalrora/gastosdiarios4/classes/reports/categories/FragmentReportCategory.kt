/*
 * Shows spending or income grouped by category for a chosen period and set of accounts, with a
 * bottom sheet holding the balance, the account filter and the sort order. onCreateView reads the
 * saved preferences, then builds the toolbar and the panel; that order matters because the toolbar
 * setup also loads year, month, week and fortnight, and the panel creates the account button that
 * every load later uses. load() rebuilds the report off the main thread and then refreshes the
 * list, balance and filter on the main thread. It runs on resume, after any toolbar or account
 * change, and after relevant server events. Rows open the movement or subcategory reports, and the
 * list also feeds the chart and share dialogs.
 */
package com.jalrora.gastosdiarios4.classes.reports.categories

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements
import com.jalrora.gastosdiarios4.classes.reports.subcategories.ActivityReportSubcategories
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.models.ModelDateRange
import com.jalrora.gastosdiarios4.models.ModelReportByCategory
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
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar
import java.util.concurrent.Executors

class FragmentReportCategory : Fragment() {

    /**
     * Defaults to true and is replaced in onCreateView by the stored report preference when one
     * exists; it is passed to BalanceCalculator and picks the transfers label in the panel.
     */
    private var showTransfers = true
    private lateinit var hostActivity: Activity
    lateinit var adapter: AdapterReportCategory
    private var dialogLoading: DialogLoading? = null
    private lateinit var toolbarMenu: ToolbarMenu
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var fabReportCategory: FloatingActionButton
    private lateinit var buttonSpinnerAccounts: ButtonSpinner
    lateinit var textAccount: TextView
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var textBalance: TextView
    private lateinit var textCurrency: TextView
    private lateinit var layoutHeaderPanel: LinearLayout

    lateinit var hostContext: Context
    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var swipeButtons: SwipeButtons
    /**
     * Either "-" or "+"; the toolbar sign selector maps position 0 to "+" and any other position
     * to "-".
     */
    private var sign: String = "-"
    private var date = ""
    private var dateRange1 = ""
    private var dateRange2 = ""
    private var period = 0 // 0 => Day, 1 => Week, 2 => Fortnight, 3 => Monthly, 4 => Yearly, 5 => Date range
    private var order = 0 // 0 => Ascending, 1 => Descending
    private lateinit var dateHelper: DateHelper
    /**
     * dateInitial and dateFinal are the bounds of the current report, recomputed by updateReport
     * for the active period and also forwarded to the subcategory report.
     */
    private var dateInitial = ""
    private var dateFinal = ""
    private var balanceReport = 0.0
    /**
     * Overwritten on every load with the accounts marked as selected in the database, and also by
     * the accounts dialog just before it reloads.
     */
    private var fkAccounts: List<Int> = ArrayList()
    private lateinit var database: AppDB
    /**
     * Public because CategorySwipeButtons indexes into it by adapter position; load replaces it on
     * a background thread before the adapter is rebuilt on the main thread.
     */
    var listReportCategories: List<ModelReportByCategory> = ArrayList()
    private lateinit var functions: Functions
    private lateinit var webSocketViewModel: WebSocketViewModel
    private lateinit var preferences: SharedPreferences
    /**
     * year, month, week and fortnight are first loaded from preferences in getModelPeriodDate and
     * then updated by the toolbar listeners; month and the week and fortnight values are 0-based
     * indexes.
     */
    private var year = 0
    private var month = 0
    private var week = 0
    private var fortnight = 0
    private lateinit var currency: Currency
    private lateinit var balanceCalculator: BalanceCalculator

    private fun closeDialogLoading() {
        // DialogFragment.dismiss throws IllegalStateException once the host's state is saved, for
        // example when a load finishes after the screen has gone to the background, so the error
        // is only logged.
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: ${e.message}")
        }
    }

    /**
     * Arguments for the movement report. Unlike the subcategory report, the date bounds here come
     * from the tapped category's own model and not from the fragment's current range.
     */
    private fun getBundle(modelReportByCategory: ModelReportByCategory): Bundle {

        val bundle = Bundle()
        bundle.putInt("fk_category",        modelReportByCategory.pkCategory)
        bundle.putInt("period",             period)
        bundle.putString("sign",            sign)
        bundle.putDouble("total_category",  modelReportByCategory.totalCategory)
        bundle.putDouble("balance_report",  balanceReport)
        bundle.putString("date_initial",    modelReportByCategory.dateInitial) // Subcategorías
        bundle.putString("date_final",      modelReportByCategory.dateFinal) // Subcategorías
        bundle.putString("account_name",    buttonSpinnerAccounts.text)
        bundle.putIntegerArrayList("fk_accounts", ArrayList(fkAccounts))
        return bundle
    }

    /**
     * Apart from building the toolbar's date model, this has the side effect of setting year,
     * month, week and fortnight from preferences, so setToolbarMenu must run before the first load
     * that uses them.
     */
    private fun getModelPeriodDate(): ModelDate {

        val modelDate = ModelDate()
        val calendar = Calendar.getInstance()
        val day     =  preferences.getInt("report_by_category_day",      calendar[Calendar.DAY_OF_MONTH])
        year        =  preferences.getInt("report_by_category_year",     calendar[Calendar.YEAR])
        month       =  preferences.getInt("report_by_category_month",    calendar[Calendar.MONTH])
        week        =  preferences.getInt("report_by_category_week",     calendar[Calendar.WEEK_OF_YEAR] - 1)
        // The stored week is the 0-based list index the toolbar hands over; only the 1-based
        // WEEK_OF_YEAR default is shifted. It never drops below 0.
        week        = week.coerceAtLeast(0)
        // When nothing is stored, the fortnight default comes from the current month and day and
        // is shifted down by one in the same way as the week default.
        fortnight   =  preferences.getInt("report_by_category_fortnight",dateHelper.getFortnight(month, day) - 1)
        fortnight   = fortnight.coerceAtLeast(0)
        modelDate.setDate(year, month, day, week, fortnight)
        // The range strings are split into parts, and the month is lowered by one to match the
        // 0-based Calendar month that setDate receives.
        modelDate.setDateRange1(
            dateHelper.getYearInteger(dateRange1),
            dateHelper.getMonthInteger(dateRange1) - 1,
            dateHelper.getDayInteger(dateRange1)
        )
        modelDate.setDateRange2(
            dateHelper.getYearInteger(dateRange2),
            dateHelper.getMonthInteger(dateRange2) - 1,
            dateHelper.getDayInteger(dateRange2)
        )
        return modelDate
    }

    private fun handleWebSocketResponses() {
        val lifecycleOwner = viewLifecycleOwner
        // The view model comes from the application's store, so it outlives this fragment;
        // observing with viewLifecycleOwner stops delivery once the view is destroyed, and each
        // reload below is tied to the current view.
        webSocketViewModel.messageLiveData.observe(lifecycleOwner, { response: WebSocketResponse ->
            Log.d(TAG, "Event: ${response.event}: ${response.data}")

            // Only successful events that can change balances or movements trigger a reload;
            // successful events of other kinds are ignored, and failures are only logged.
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
        })
    }

    fun load() {
        // Each call opens a fresh loading dialog, closing the previous one first, and runs the
        // report on a new single-thread executor so the database and calculation work stays off
        // the main thread.
        showDialogLoading()
        Executors.newSingleThreadExecutor().execute {
            updateReport()
            // Views may only be touched on the main thread, so the results are posted to the main
            // looper; the catch covers the case where the fragment has been detached before the
            // post runs.
            Handler(Looper.getMainLooper()).post {
                try {
                    setAdapter()
                    updateBalance()
                    setButtonFilterAccounts()
                    closeDialogLoading()
                } catch (e: IllegalStateException) {
                    Log.e(TAG, "exception: ${e.message}")
                }
            }
        }
    }

    private fun readPreferences() {
        // Every string value falls back to today's date from DateHelper, and the sign falls back
        // to "-" when it is missing or stored as null.
        val default = dateHelper.getDate()
        sign =      preferences.getString("report_by_category_sign", "-") ?: "-"
        date =      preferences.getString("report_by_category_date", default) ?: default // Dates "yyyy/MM/dd"
        period =    preferences.getInt("report_by_category_period", 3) // 3 => Monthly
        order =     preferences.getInt("report_by_category_order", 1) // 1 => Descending
        dateRange1= preferences.getString("report_by_category_date_range_1", default) ?: default
        dateRange2= preferences.getString("report_by_category_date_range_2",  default) ?: default
    }

    private fun setAdapter() {
        // The adapter is rebuilt on every load with the current list, sign and balance rather than
        // being updated in place.
        adapter = AdapterReportCategory(hostContext, listReportCategories, sign, balanceReport)
        recyclerView.setLayoutManager(LinearLayoutManager(hostContext))
        recyclerView.setAdapter(adapter)
        // Tapping a row opens the movement report for that category; the position is looked up in
        // the same list the adapter was built from.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            startActivityReportMovements(listReportCategories[position])
        }
        // The empty-state layout is shown only when the list has no categories.
        layoutEmpty.setVisibility(if (listReportCategories.isEmpty()) View.VISIBLE else View.INVISIBLE)
        setSwipeButtons()
    }

    private fun setButtonFilterAccounts() {
        buttonSpinnerAccounts.setFilterAccounts(fkAccounts)
        buttonSpinnerAccounts.setOnClickListener { showDialogAccounts() }
        // The collapsed panel label copies the text the spinner shows after the filter has been
        // applied.
        textAccount.setText(buttonSpinnerAccounts.text)
    }

    private fun setPanel() {
        val layoutPanel: ConstraintLayout = rootView.findViewById(R.id.layoutPanel)
        bottomSheetBehavior = BottomSheetBehavior.from<View>(layoutPanel)
        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)
        textBalance = layoutPanel.findViewById(R.id.textBalance)
        textAccount = layoutPanel.findViewById(R.id.textAccount)
        textCurrency = layoutPanel.findViewById(R.id.textCurrency)
        val textTransfer = layoutPanel.findViewById<TextView>(R.id.textTransfers)
        textTransfer.setText(if (showTransfers) R.string.report_transfers_on else R.string.report_transfers_off)
        fabReportCategory = layoutPanel.findViewById(R.id.fabReportCategory)
        fabReportCategory.setOnClickListener { startActivityChart() }
        buttonSpinnerAccounts = ButtonSpinner(hostContext, rootView, R.id.textFilterAccount, R.id.layoutFilterAccount, R.id.imageFilterAccount)
        // Heights are zero before the first layout, so the listener waits for it and then removes
        // itself to run only once. Example: a 56 px header and an 80 px filter give a 136 px peek
        // height, and the same bottom padding keeps the last rows visible above the collapsed
        // sheet.
        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = layoutHeaderPanel.height + layoutPanelFilter.height
                bottomSheetBehavior.setPeekHeight(height)
                recyclerView.setPadding(0, 0, 0, height)
            }
        })
        setPanelAnimation(layoutPanel)
        setSegmentGroupOrder(layoutPanel)
    }

    private fun setPanelAnimation(layoutPanel: ConstraintLayout) {
        // The animation is tied to the floating button, and the callback registered here swaps the
        // button's action between the chart and collapse-and-reload as the sheet changes state.
        val animatePanel = AnimatePanel(hostContext, rootView, fabReportCategory)
        animatePanel.setIcons(R.drawable.icon_menu_report_category, R.drawable.icon_check)
        animatePanel.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel)
        bottomSheetBehavior.addBottomSheetCallback(CategoryPanelCallback(this, animatePanel))
    }
    
    private fun setReport() {

        // A new calculator is built on every load so it picks up the current account list and
        // transfer setting; updateBalance reads its currency code later.
        balanceCalculator = BalanceCalculator(hostContext, fkAccounts, showTransfers)
        balanceCalculator.calculateReportByCategory(
            dateInitial,
            dateFinal,
            sign
        ) { list, balance ->
            listReportCategories = list
            balanceReport = balance
            // The list is sorted in place before the adapter is built, by totalCategory, ascending
            // for order 0 and descending otherwise. Example: totals 10, 50 and 30 show as 50, 30,
            // 10 with the default order 1.
            if (order == 0) {
                (list as MutableList).sortBy { it.totalCategory }
            } else {
                (list as MutableList).sortWith(compareByDescending { it.totalCategory })
            }
        }
    }

    private fun setSegmentGroupOrder(layoutPanel: ConstraintLayout) {
        val segmentedGroupOrder: SegmentedGroup = layoutPanel.findViewById(R.id.segmentedGroupOrder)
        segmentedGroupOrder.addButton(R.id.buttonAsc, R.string.ascending, R.color.palette_purple)
        segmentedGroupOrder.addButton(R.id.buttonDesc, R.string.descending, R.color.palette_purple)
        segmentedGroupOrder.setPosition(order)
        // A new position only updates the field and the stored preference; the list is re-sorted
        // on the next load.
        segmentedGroupOrder.setChangePositionListener { position ->
            order = position
            val editor = preferences.edit()
            editor.putInt("report_by_category_order", order)
            editor.apply()
        }
    }

    private fun setSwipeButtons() {
        // The swipe helper is created once per fragment instance but attached again on every load,
        // since setAdapter runs each time.
        if (!::swipeButtons.isInitialized) {
            swipeButtons = CategorySwipeButtons(this, hostContext)
        }
        swipeButtons.attachToRecyclerView(recyclerView)
    }

    private fun setToolbarMenu() {
        toolbarMenu = ToolbarMenu(hostContext, R.string.menu_reports_category, R.layout.toolbar_report_category)
        // The selectors are seeded from the values read in readPreferences and getModelPeriodDate.
        toolbarMenu.setSelectorSign(sign, false)
        toolbarMenu.setSelectorMonth(year, month, false)
        toolbarMenu.setSelectorPeriod(period, getModelPeriodDate(), 0)
        toolbarMenu.draw()
        // Each listener below stores its value both in the field and in preferences, so the choice
        // survives a restart, then reloads the report.
        toolbarMenu.changePeriodListener = ToolbarMenu.OnChangeListener { period ->
            this.period = period
            val editor = preferences.edit()
            editor.putInt("report_by_category_period", this.period)
            editor.apply()
            load()
        }
        toolbarMenu.changeWeekListener = ToolbarMenu.OnChangeListener { week ->
            this.week = week
            val editor = preferences.edit()
            editor.putInt("report_by_category_week", this.week)
            editor.apply()
            load()
        }
        toolbarMenu.changeFortnightListener = ToolbarMenu.OnChangeListener { fortnight ->
            this.fortnight = fortnight
            val editor = preferences.edit()
            editor.putInt("report_by_category_fortnight", this.fortnight)
            editor.apply()
            load()
        }
        toolbarMenu.changeMonthListener = ToolbarMenu.OnChangeMonthListener { year, month ->
            date = dateHelper.getDate(year, month, 1)
            this.year = year
            this.month = month
            val editorYear = preferences.edit()
            editorYear.putInt("report_by_category_year", this.year)
            editorYear.apply()
            val editorMonth = preferences.edit()
            editorMonth.putInt("report_by_category_month", this.month)
            editorMonth.apply()
            load()
        }
        toolbarMenu.changeYearListener = ToolbarMenu.OnChangeListener { year ->
            this.year = year
            val editor = preferences.edit()
            editor.putInt("report_by_category_year", this.year)
            editor.apply()
            load()
        }
        toolbarMenu.changeDateListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            date = dateHelper.getDate(year, month, day)
            val editor = preferences.edit()
            editor.putString("report_by_category_date", date)
            editor.apply()
            load()
        }
        // Only the start of the range is saved here, without a reload; the range report is rebuilt
        // once the end date listener fires.
        toolbarMenu.changeDateStartListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            dateRange1 = dateHelper.getDate(year, month, day)
            val editor = preferences.edit()
            editor.putString("report_by_category_date_range_1", dateRange1)
            editor.apply()
        }
        toolbarMenu.changeDateEndListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            dateRange2 = dateHelper.getDate(year, month, day)
            val editor = preferences.edit()
            editor.putString("report_by_category_date_range_2", dateRange2)
            editor.apply()
            load()
        }
        toolbarMenu.changeSignListener = ToolbarMenu.OnChangeListener { position ->
            sign = if (position == 0) "+" else "-"
            val editor = preferences.edit()
            editor.putString("report_by_category_sign", sign)
            editor.apply()
            load()
        }
    }

    private fun showDialogAccounts() {
        val dialogAccounts = DialogAccounts.newInstance(fkAccounts, true, true, true)
        // The dialog is created with the current account list. The listener replaces fkAccounts,
        // but load then takes the database selection again, which the dialog writes because of
        // setSaveOnDatabase(true).
        dialogAccounts.setSaveOnDatabase(true)
        dialogAccounts.setChangeAccountListener { _, fkAccounts ->
            this.fkAccounts = fkAccounts
            load()
        }
        dialogAccounts.show(parentFragmentManager, "")
    }

    private fun showDialogLoading() {
        closeDialogLoading()
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(parentFragmentManager, "")
    }

    fun startActivityChart() {

        // With no categories there is nothing to chart, so a message dialog is shown instead of
        // opening the activity.
        if (listReportCategories.isEmpty()) {
            CustomDialog(hostContext)
                .showDialogMessage(
                    R.string.empty_reports_categories_title,
                    R.string.empty,
                    getString(R.string.message_empty_chart)
            )
            return
        }
        val intent = Intent(hostContext, ActivityChartCategory::class.java)
        intent.putParcelableArrayListExtra("list_report_categories", ArrayList(listReportCategories))
        // The explicit range is sent only for period 5; the other periods pass only the period and
        // the selected date.
        intent.putExtra("source",       6) // Source <- FragmentReportByCategory
        intent.putExtra("account_name", buttonSpinnerAccounts.text)
        intent.putExtra("period",       period)
        intent.putExtra("date",         date)
        intent.putExtra("balance_report", balanceReport)
        if (period == 5) {
            intent.putExtra("date_initial", dateRange1)
            intent.putExtra("date_final",   dateRange2)
        }
        openActivity(hostActivity, intent)
    }

    private fun startActivityReportMovements(modelReportByCategory: ModelReportByCategory) {

        val intent = Intent(hostContext, ActivityReportMovements::class.java)
        intent.putExtras(getBundle(modelReportByCategory))
        openActivity(hostActivity, intent)
    }

    fun startActivityReportSubcategories(modelReportByCategory: ModelReportByCategory) {
        // Unlike getBundle, this passes the fragment's current report bounds and the toolbar's
        // date text instead of the category model's own dates.
        val args = Bundle()
        args.putInt("fk_category",      modelReportByCategory.pkCategory)
        args.putInt("period",           period) // 0 => Day, 1 => Week, 2 => Fortnight, 3 => Monthly, 4 => Yearly, 5 => Date range
        args.putDouble("total_category",modelReportByCategory.totalCategory)
        args.putDouble("balance_report",balanceReport)
        args.putString("account_name",  buttonSpinnerAccounts.text)
        args.putString("period_date",   toolbarMenu.getTextDate()) // Subcategorías
        args.putString("date",          date)
        args.putString("date_initial",  dateInitial) // Subcategorías
        args.putString("date_final",    dateFinal) // Subcategorías
        args.putIntegerArrayList("fk_accounts", ArrayList(fkAccounts))
        val intent = Intent(hostContext, ActivityReportSubcategories::class.java)
        intent.putExtras(args)
        openActivity(hostActivity, intent)
    }

    private fun updateBalance() {
        // The calculator exists only once a load has reached setReport; until then just the
        // balance amount is shown.
        if (::balanceCalculator.isInitialized) {
            textCurrency.text = balanceCalculator.getIsoCodeText()
        }
        textBalance.text = currency.format(balanceReport)
    }

    private fun updateReport() {

        // Obtener las cuentas seleccionadas
        val listAccounts = database.daoAccounts().getListSelected()
        // Any accounts set by the dialog are replaced here by the database selection, so the
        // database is what decides the filter.
        fkAccounts = listAccounts.map { it.pk_account }.toMutableList()
        // The list and balance are cleared first, so an early return below leaves an empty report
        // with a zero balance and not stale data.
        listReportCategories = ArrayList()
        balanceReport = 0.0

        when (period) {
            0 ->{ // Diario
                // Stored dates use slashes, so they are converted to dashes to match the other
                // bounds, and the day is both start and end.
                dateInitial = date.replace("/", "-")
                dateFinal   = date.replace("/", "-")
            }
            1 ->{ // Semanal
                // The week index selects a range from the list of weeks for the stored date's
                // year. Example: week 5 reads listWeeks[5], while an index at or past the list
                // size shows a flash message with both numbers and skips the report.
                val listWeeks: List<ModelDateRange> = dateHelper.getListWeeks(dateHelper.getYearInteger(date))
                if (week >= listWeeks.size) { // Evitar error de índice
                    showDialogFlash(this, "week: $week, listWeeks.size(): ${listWeeks.size}")
                    return
                }
                dateInitial = listWeeks[week].dateRange1
                dateFinal   = listWeeks[week].dateRange2
            }
            2 ->{ // Quincena
                // Fortnights are listed for the stored year field, not the year of the stored
                // date.
                val listFortnights: List<ModelDateRange> = dateHelper.getListFortnights(year)
                if (fortnight >= listFortnights.size) { // Evitar error de índice
                    showDialogFlash(this, "fortnight: $fortnight, listFortnights.size(): ${listFortnights.size}")
                    return
                }
                dateInitial = listFortnights[fortnight].dateRange1
                dateFinal   = listFortnights[fortnight].dateRange2
            }
            3 ->{ // Mensual
                // The month is 0-based, so it is raised by one before formatting; for example
                // month 8 gives "$year-09-01", and the helper derives that month's last day.
                dateInitial = "$year-${doubleDigit(month + 1)}-01"
                dateFinal   = dateHelper.getFinalDateFromMonth(dateInitial)
            }
            4 ->{ // Anual
                dateInitial = "$year-01-01"
                dateFinal   = "$year-12-31"
            }
            5 ->{ // Entre fechas
                dateInitial = dateRange1
                dateFinal   = dateRange2
            }
            else -> return
        }

        setReport()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an Activity, since it is used to start the report activities.
        hostActivity = context as Activity
        hostContext = context
        try {
            // A ClassCastException from resolving the application instance is only logged, and in
            // that case the WebSocket view model stays unset.
            val appInstance = MainApplication.getAppInstance(hostContext)
            webSocketViewModel = ViewModelProvider(
                appInstance.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
            ).get(WebSocketViewModel::class.java)
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dateHelper = DateHelper(hostContext)
        functions = Functions(hostContext)
        database = AppDB.getInstance(hostContext)
        currency = Currency(hostContext)
        preferences = hostContext.getPreferences()
        val preferencesReport = DbQuery(hostContext).entityPreference
        // With no stored report preference, transfers stay included by default.
        if (preferencesReport != null) {
            showTransfers = (preferencesReport.transfers_reports_category == 1)
        }
        rootView = inflater.inflate(R.layout.fragment_reports_by_category, container, false)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty)
        // The host screen may not contain the month-total view, so the safe call only hides it
        // when it exists.
        val textTotal = hostActivity.findViewById<TextView>(R.id.textAllMonths)
        textTotal?.visibility = View.GONE
        // readPreferences must come first because both the toolbar and the panel read sign,
        // period, order and the range dates it sets.
        readPreferences()
        setToolbarMenu()
        setPanel()
        handleWebSocketResponses()
        return rootView
    }

    override fun onDestroy() {
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The back callback is tied to the view lifecycle, and the report reloads on every resume
        // so it reflects changes made in the activities this fragment opens.
        toolbarMenu.registerBackCallback(viewLifecycleOwner)
        load()
        SetAnalytics(hostContext)
    }

    interface OnShare {
        fun onShareFromReportByCategory()
    }

    fun showDialogShare() {
        if (listReportCategories.isEmpty()) {
            CustomDialog(hostContext).showDialogError(R.string.message_empty_share)
            return
        }
        // The shared total is the sum of totalCategory over every listed category.
        var total = 0.0
        listReportCategories.forEachIndexed { _, modelReportByCategory ->
            total += modelReportByCategory.totalCategory }
        // The file name and the dialog label are both built from the stored month and year,
        // whatever period is active.
        val filename =      functions.getFileName(R.string.filename_report, year, month)
        val dialogShare =   DialogShare.newInstance(6, filename, dateHelper.getMonthName(month) + ", " + year, total)
        dialogShare.listModelReportsByCategory = listReportCategories
        dialogShare.show(parentFragmentManager, "")
    }

    companion object {
        private const val TAG: String = "REPORT_CATEGORY"
    }
}
