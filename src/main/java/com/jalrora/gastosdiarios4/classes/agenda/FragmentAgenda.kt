/*
 * Shows one month of movements either as a 42-cell calendar grid or as a list of the days that
 * have data, with a bottom-sheet panel for the balance and the filters. onCreateView reads the
 * saved year, month, mode, status and type, then builds the toolbar and the panel and subscribes
 * to WebSocket events. When the "load_movements" flag is set, onResume calls load(). load() shows
 * a loading dialog, saves the preferences and runs loadData() on a background executor. loadData()
 * filters the month's movements and builds the grid cells. BalanceCalculator then fills the cells,
 * and its callback stores the list and balance and calls updateViews() to rebuild the adapter. The
 * status and type selectors and the filter dialogs only change fields, so their effect appears on
 * the next load.
 */
package com.jalrora.gastosdiarios4.classes.agenda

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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.movements.ActivityListMovements
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getListToString
import com.jalrora.gastosdiarios4.utils.extensions.getListFromResource
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import unnamed.logIllegalState
import unnamed.logDebugWithJson
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * Fragment that owns every piece of agenda state. Reloads replace listAgenda and balance as a
 * whole.
 */
class FragmentAgenda : Fragment() {
    companion object {
        private const val TAG = "FRAGMENT_AGENDA"
    }

    /**
     * Display mode. 0 is the seven-column calendar grid and 1 is the day list, matching the order
     * of the toolbar segmented buttons.
     */
    private var agendaMode: Int = 0
    private var agendaMonth: Int = 0
    /**
     * Index of the grid cell that holds day 1. It is computed in loadData() from the weekday the
     * month starts on.
     */
    private var agendaOffset: Int = 0
    /**
     * Status filter from the panel: 0 all, 1 keeps movements with status 1, 2 keeps movements with
     * status 0.
     */
    private var agendaStatus: Int = 0
    /**
     * Number of days in the selected month, from Calendar.getActualMaximum.
     */
    private var agendaTotalDays: Int = 0
    /**
     * Type filter from the panel: 0 all, 1 incomes, 2 expenses, 3 transfers. getSign() maps it to
     * the sign string.
     */
    private var agendaType: Int = 0
    /**
     * agendaYear and agendaMonth select the shown month. The month is zero-based, as in
     * java.util.Calendar.
     */
    private var agendaYear: Int = 0
    /**
     * Balance returned by BalanceCalculator for the last load. updateBalance() renders it.
     */
    private var balance: Double = 0.0
    private var dialogLoading: DialogLoading? = null
    private var isFirstDayWeekMonday: Boolean = false
    private var startTime: Long = 0
    private var showTransfers: Boolean = true
    /**
     * While true, each loadData() reloads the selected accounts and the categories for the current
     * sign from the database. The accounts and categories dialogs set it to false so the user's
     * picks survive reloads.
     */
    private var resetFilters: Boolean = true
    /**
     * Sign string cached from agendaType. It is passed to the day list screen.
     */
    private var sign: String = "+-"
    /**
     * Cells with isShown, used as the adapter data in list mode. Click positions in that mode
     * index this list.
     */
    private var listAgendaOnlyShow: MutableList<ModelAgenda> = ArrayList()
    /**
     * The 42 grid cells for the month, including padding cells with day 0.
     */
    private var listAgenda: MutableList<ModelAgenda> = ArrayList()
    /**
     * fkAccounts, fkCategories and fkSubcategories are the active filters. An empty category or
     * subcategory list means no filter on that field.
     */
    private var fkAccounts: List<Int> = ArrayList()
    private var fkCategories: List<Int> = ArrayList()
    private var fkSubcategories: List<Int> = ArrayList()

    private lateinit var activity: Activity
    private lateinit var context: Context
    private lateinit var buttonSpinnerAccounts: ButtonSpinner
    private lateinit var buttonSpinnerCategories: ButtonSpinner
    private lateinit var currency: Currency
    private lateinit var database: AppDB
    private lateinit var dateHelper: DateHelper
    private lateinit var dbQuery: DbQuery
    private lateinit var functions: Functions
    private lateinit var preferences: SharedPreferences
    private lateinit var recyclerView: RecyclerView
    private lateinit var balanceCalculator: BalanceCalculator
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var layoutAgendaHeader: LinearLayout
    private lateinit var layoutHeaderPanel: LinearLayout
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var toolbarMenu: ToolbarMenu
    private lateinit var view: View

    private lateinit var fabGraph: FloatingActionButton
    private lateinit var textBalance: TextView
    private lateinit var textIsoCode: TextView
    private lateinit var textTransfers: TextView

    private lateinit var webSocketViewModel: WebSocketViewModel

    /**
     * Reloads the agenda whenever the server reports a successful change to the database, an
     * account, a movement or a transfer. Here loadData() is called directly on the observer,
     * without the loading dialog or executor that load() uses. The observer is tied to
     * viewLifecycleOwner, so it stops with the fragment's view.
     */
    private fun handleWebSocketResponses() {
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response ->
            logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)

            if (response.success) {
                when (response.event) {
                    "reset-database",
                    "account-reset",
                    "movement-insert",
                    "movement-update",
                    "movement-delete",
                    "transfer-insert",
                    "transfer-update",
                    "transfer-delete" -> {
                        loadData()
                        updateBalance()
                    }
                }
            } else {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    /**
     * Restores the last viewed month and the selectors. Year and month default to the current
     * ones, and mode, status and type default to 0. sign is recomputed so it matches the restored
     * type.
     */
    private fun readPreferences() {
        val calendar = Calendar.getInstance()

        agendaYear = preferences.getInt("agenda_year", calendar[Calendar.YEAR])
        agendaMonth = preferences.getInt("agenda_month", calendar[Calendar.MONTH])
        agendaMode = preferences.getInt("agenda_mode", 0)
        agendaStatus = preferences.getInt("agenda_status", 0)
        agendaType = preferences.getInt("agenda_type", 0)

        sign = getSign()
    }

    /**
     * Persists the month, mode, status and type, plus the category filter as a string. The account
     * and subcategory filters are not written here.
     */
    private fun savePreferences() {
        val editor = preferences.edit()
        editor.putInt("agenda_year", agendaYear)
        editor.putInt("agenda_month", agendaMonth)
        editor.putInt("agenda_mode", agendaMode)
        editor.putInt("agenda_status", agendaStatus)
        editor.putInt("agenda_type", agendaType)
        editor.putString("agenda_categories", fkCategories.toCollection(ArrayList()).getListToString())
        editor.apply()
    }

    /**
     * Maps agendaType to the sign used for movement filtering and category lookups. For example,
     * type 2 gives "-", and types 0 or any unknown value give "+-".
     */
    private fun getSign(): String {
        return when (agendaType) {
            1 -> "+"
            2 -> "-"
            3 -> "*"
            else -> "+-"
        }
    }

    /**
     * Gets WebSocketViewModel from the application's ViewModelStore instead of the fragment's, so
     * the instance outlives this fragment. If the cast fails, the error is logged and the lateinit
     * field stays unset.
     */
    override fun onAttach(ctxt: Context) {
        super.onAttach(ctxt)
        activity = ctxt as Activity
        context = ctxt

        try {
            val application = MainApplication.getAppInstance(ctxt)
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            val viewModelStore = application.viewModelStore
            val provider = ViewModelProvider(viewModelStore, factory)
            webSocketViewModel = provider[WebSocketViewModel::class.java]
        } catch (error: ClassCastException) {
            Log.e(TAG, "onAttach(): ", error)
        }
    }

    /**
     * Initialisation order matters here. The helpers and preferences must exist before
     * readPreferences(), and readPreferences() must run before setMenuToolbar(), which uses
     * agendaYear and agendaMonth. setPanel() creates the views that later updates write to.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dateHelper = DateHelper(context)
        functions = Functions(context)
        database = AppDB.getInstance(context)
        currency = Currency(context)
        dbQuery = DbQuery(context)
        preferences = getPreferences(context)

        // Sets the flag so the first onResume after the view is created performs a load.
        val editor = preferences.edit()
        editor.putBoolean("load_movements", true)
        editor.apply()

        val entityPreference = dbQuery.entityPreference
        // Transfers stay visible unless a stored preference entity exists with transfers_agenda
        // other than 1.
        if (entityPreference != null) {
            showTransfers = entityPreference.transfers_agenda == 1
        }

        view = inflater.inflate(R.layout.fragment_agenda, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        layoutAgendaHeader = view.findViewById(R.id.layoutAgendaHeader)

        readPreferences()
        setMenuToolbar()
        setPanel(view)
        handleWebSocketResponses()

        return view
    }

    override fun onDestroy() {
        closeDialogLoading()
        super.onDestroy()
    }

    /**
     * Reloads only when "load_movements" is true, then clears it, so later resumes skip the reload
     * until something sets the flag again. The back callback is registered on each resume with the
     * view's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        toolbarMenu.registerBackCallback(viewLifecycleOwner)

        if (preferences.getBoolean("load_movements", false)) {
            load()
            val editor = preferences.edit()
            editor.putBoolean("load_movements", false)
            editor.apply()
        }

        SetAnalytics(context)
    }

    /**
     * Dismissing after the fragment state is saved can throw IllegalStateException. That case is
     * logged instead of crashing.
     */
    private fun closeDialogLoading() {
        try {
            dialogLoading?.dismiss()
        } catch (error: IllegalStateException) {
            logIllegalState("exception: ", error, TAG)
        }
    }

    /**
     * Elapsed time since load() started, in seconds. For example, 1534 ms gives 1.534 before
     * roundDouble formats it.
     */
    private fun getSeconds(): String = ((System.currentTimeMillis() - startTime) / 1E+3).roundDouble()

    /**
     * Resets the timer, shows the dialog, saves preferences and redraws the headers on the calling
     * thread. Only the database work in loadData() goes to a new single-thread executor.
     */
    private fun load() {
        startTime = System.currentTimeMillis()

        showDialogLoading()
        savePreferences()
        updateHeaders()

        Executors.newSingleThreadExecutor().execute { loadData() }
    }

    /**
     * Builds the month's cells. It resolves the first weekday, computes the offset and day count,
     * and fetches movements for the month and the selected accounts. It applies the transfer,
     * type, status, category and subcategory filters in turn, creates 42 empty cells, and hands
     * both to setListModel().
     */
    private fun loadData() {
        var listMovements: List<EntityMovement>
        Log.i(TAG, "loadData()")

        isFirstDayWeekMonday = dbQuery.isFirstDayWeekMonday()

        val sign: String = getSign()

        // Obtiene el total de días y la compensación del primer día del mes.
        val calendar = Calendar.getInstance()
        // Sets year, month and day of month 1, so DAY_OF_WEEK below gives the weekday the month
        // starts on.
        calendar[agendaYear, agendaMonth] = 1
        calendar.firstDayOfWeek = if (isFirstDayWeekMonday) Calendar.MONDAY else Calendar.SUNDAY

        val firstDayOfMonth: Int = calendar[Calendar.DAY_OF_WEEK]
        agendaTotalDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Calendar numbers Sunday 1 through Saturday 7. With Sunday first, the offset is dow-1.
        // With Monday first, (dow+5)%7 maps Monday (2) to 0 and Sunday (1) to 6. A month starting
        // on Wednesday (4) gets offset 3 with Sunday first and 2 with Monday first.
        agendaOffset = if (isFirstDayWeekMonday) (firstDayOfMonth + 5) % 7 else firstDayOfMonth - 1

        if (resetFilters) {
            fkAccounts = ArrayList(database.daoAccounts().listSelectedPks)
            fkCategories = ArrayList(database.daoCategories().getListPksBySign(sign))
        }

        // agendaMonth is zero-based, so month 8 becomes "09". The month's first day is the anchor
        // for the range helpers.
        val targetDate: String = "${agendaYear}-${(agendaMonth + 1).doubleDigit()}-01"
        val dateInitial: String = dateHelper.getInitialDateFromMonth(targetDate)
        val dateFinal: String = dateHelper.getFinalDateFromMonth(targetDate)

        // Obtiene la lista de movimientos del mes.
        listMovements = database.daoMovements().getListByDate(dateInitial, dateFinal, fkAccounts)

        // Filtra la lista de movimientos según las preferencias seleccionadas.
        if (!showTransfers)
            // Drops transfers when the preference hides them. Together with type 3 below, this
            // leaves an empty list.
            listMovements = listMovements.filter { it.transfer == 0 }

        when (agendaType) {
            // Incomes and expenses keep movements whose sign equals "+" or "-". Type 3 keeps only
            // transfers, whatever their sign.
            1, 2 -> listMovements = listMovements.filter { it.sign == sign }
            3 -> listMovements = listMovements.filter { it.transfer == 1 }
        }

        when (agendaStatus) {
            // Status 1 keeps status 1 and status 2 keeps status 0, following the order of the
            // status buttons: all, confirmed, pending.
            1 -> listMovements = listMovements.filter { it.status == 1 }
            2 -> listMovements = listMovements.filter { it.status == 0 }
        }

        if (fkCategories.isNotEmpty())
            listMovements = listMovements.filter { fkCategories.contains(it.fk_category) }

        if (fkSubcategories.isNotEmpty())
            listMovements = listMovements.filter { fkSubcategories.contains(it.fk_subcategory) }

        // Inicializa las 42 celdas del calendario; las que quedan fuera del mes tienen día 0.
        listAgenda = ArrayList()
        for (i in 0..<42) {
            // Six weeks of seven cells always fit a month, since the largest offset 6 plus 31 days
            // is 37. With offset 3 and 31 days, cells 3 to 33 hold days 1 to 31 and every other
            // cell gets day 0.
            val day = if (i in agendaOffset..<agendaOffset + agendaTotalDays) i - agendaOffset + 1 else 0
            listAgenda.add(ModelAgenda(day, 0.0, 0.0, 0.0))
        }

        setListModel(listMovements)
    }

    /**
     * Creates a fresh BalanceCalculator for the current accounts. Its callback replaces listAgenda
     * with the returned cells, stores the balance and triggers updateViews(). The callback's
     * second argument is ignored.
     */
    private fun setListModel(listMovements: List<EntityMovement>) {
        balanceCalculator = BalanceCalculator(context, fkAccounts, true)
        balanceCalculator.calculateBalanceForAgenda(
            listAgenda, listMovements, agendaYear, agendaMonth, agendaTotalDays, agendaOffset
        ) { listModel, _, balance ->
            this.listAgenda = listModel.toMutableList()
            this.balance = balance
            updateViews()
        }
    }

    /**
     * Shows the plan dialog only when no plan exists. Most user actions call this after doing
     * their work.
     */
    fun showDialogPlanRequired() {
        if (!dbQuery.hasPlan)
            DialogPlanRequired.newInstance().show(parentFragmentManager, "")
    }

    // The FAB's path, before and after the filter panel: the editor with a plan, else the plan dialog.
    private fun startActivityEditMovementWithPlan() {
        if (dbQuery.hasPlan)
            startActivityEditMovement()
        else
            showDialogPlanRequired()
    }

    /**
     * Opens the movement editor with fixed screen target and source codes in the extras.
     */
    fun startActivityEditMovement() {
        val intent = Intent(context, ActivityEditMovement::class.java)
        val bundle = Bundle()
        bundle.putInt("screen_target", 1)
        bundle.putInt("screen_source", 4)
        intent.putExtras(bundle)
        openActivity(activity, intent)
    }

    /**
     * The position comes from the adapter, so it indexes listAgenda in grid mode and
     * listAgendaOnlyShow in list mode, matching updateAgenda(). Padding cells with day 0 do
     * nothing. The list screen gets a one-day range, the day's balance and the selected accounts.
     */
    private fun startActivityListMovements(position: Int) {
        Log.i(TAG, "startActivityListMovements()")

        val model = if (agendaMode == 0) listAgenda[position] else listAgendaOnlyShow[position]
        if (model.day == 0) return
        val bundle = Bundle()
        val date: String = dateHelper.getDate(agendaYear, agendaMonth, model.day)
        bundle.putString("subtitle", dateHelper.getDateTimeToDisplay(date, false, true))
        bundle.putInt("screen_source", 4)
        bundle.putString("date_initial", date)
        bundle.putString("date_final", date)
        // Uses the sign field, which the type selector updates at once, possibly before the next
        // load applies it.
        bundle.putString("sign", this@FragmentAgenda.sign)
        bundle.putDouble("balance_day", model.balance)
        bundle.putIntegerArrayList("fk_accounts", ArrayList(fkAccounts))

        val intent = Intent(context, ActivityListMovements::class.java)
        intent.putExtras(bundle)
        openActivity(activity, intent)
    }

    /**
     * Cells flagged isShown by the balance calculation. Both list mode and sharing use them.
     */
    private fun getListToShow(): MutableList<ModelAgenda> {
        return listAgenda.filter { it.isShown }.toMutableList()
    }

    /**
     * Shares only the shown cells, titled with the month name and year. When no cell is shown, an
     * error dialog appears instead.
     */
    fun showDialogShare() {
        if (listAgenda.any { it.isShown }) {
            val listModelAgenda: List<ModelAgenda> = getListToShow()
            val titleFile: String = functions.getFileName(R.string.filename_movements, agendaYear, agendaMonth)
            val titleBar: String = "${dateHelper.getMonthName(agendaMonth)}, $agendaYear"
            val dialogShare: DialogShare = DialogShare.newInstance(4, titleFile, titleBar, balance)
            dialogShare.listModelAgenda = listModelAgenda
            dialogShare.show(parentFragmentManager, "")
        } else {
            CustomDialog(context).showDialogError(R.string.message_empty_share)
        }
    }

    /**
     * Builds the toolbar for the stored month. A month change sets year and month, and a year
     * change sets only the year; both then reload and check the plan. setSegmentedGroup() runs
     * last, after draw().
     */
    private fun setMenuToolbar() {
        Log.i(TAG, "setMenuToolbar()")
        toolbarMenu = ToolbarMenu(context, R.string.menu_agenda, R.layout.toolbar_agenda)
        toolbarMenu.setSelectorMonth(agendaYear, agendaMonth, false)
        toolbarMenu.draw()

        toolbarMenu.changeMonthListener = ToolbarMenu.OnChangeMonthListener { year, month ->
            agendaYear = year
            agendaMonth = month

            load()
            showDialogPlanRequired()
        }
        toolbarMenu.changeYearListener = ToolbarMenu.OnChangeListener { year ->
            agendaYear = year
            load()
            showDialogPlanRequired()
        }

        setSegmentedGroup()
    }

    /**
     * Waits 200 ms on the main looper so the new adapter can lay out, then smooth-scrolls to each
     * cell flagged isSelected.
     */
    private fun scrollList() {
        Handler(Looper.getMainLooper()).postDelayed({
            listAgenda.forEachIndexed { indexAgenda, modelAgenda ->
                if (modelAgenda.isSelected) recyclerView.smoothScrollToPosition(indexAgenda)
            }
        }, 200L)
    }

    /**
     * The button shows subcategories when any are chosen, otherwise the categories for the current
     * sign. It reattaches the dialog listener each time.
     */
    private fun setButtonFilterCategories() {
        if (fkSubcategories.isEmpty())
            buttonSpinnerCategories.setFilterCategories(fkCategories, getSign())
        else
            buttonSpinnerCategories.setFilterSubcategories(fkSubcategories)

        buttonSpinnerCategories.setOnClickListener { showDialogCategories() }
    }

    private fun setButtonFilterAccounts() {
        buttonSpinnerAccounts.setFilterAccounts(fkAccounts)
        buttonSpinnerAccounts.setOnClickListener { showDialogAccounts() }
    }

    /**
     * The mode selector is looked up in the activity, not the fragment view. Switching mode
     * redraws from the already loaded cells without querying the database, then saves the mode.
     */
    private fun setSegmentedGroup() {
        val segmentedGroup: SegmentedGroup = activity.findViewById(R.id.segmentedGroupToolbar)
        segmentedGroup.addButton(R.id.buttonCalendar, R.string.calendar, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonList, R.string.list, R.color.palette_purple)
        segmentedGroup.setPosition(agendaMode)
        segmentedGroup.setChangePositionListener { position ->
            agendaMode = position
            updateAgenda()
            savePreferences()

            showDialogPlanRequired()
        }
    }

    /**
     * Only stores the chosen status. The filter applies when the panel's apply button triggers
     * load().
     */
    private fun setSegmentedGroupStatus(layoutPanel: ConstraintLayout) {
        val segmentedGroup: SegmentedGroup = layoutPanel.findViewById(R.id.segmentGroupStatus)
        segmentedGroup.addButton(R.id.buttonAll, R.string.all, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonConfirms, R.string.confirmed, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonPending, R.string.pending, R.color.palette_purple)
        segmentedGroup.setPosition(agendaStatus)

        segmentedGroup.setChangePositionListener { position ->
            agendaStatus = position
        }
    }

    /**
     * Stores the type and refreshes sign at once, so a categories dialog opened before the next
     * load already uses the new sign.
     */
    private fun setSegmentedType(layoutPanel: ConstraintLayout) {
        val segmentedGroup: SegmentedGroup = layoutPanel.findViewById(R.id.segmentedGroupType)
        segmentedGroup.addButton(R.id.buttonTypeAll, R.string.all, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonTypeIncome, R.string.incomes, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonTypeExpense, R.string.expenses, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonTypeTransfers, R.string.transfers, R.color.palette_purple)
        segmentedGroup.setPosition(agendaType)

        segmentedGroup.setChangePositionListener { position ->
            agendaType = position
            sign = getSign()
        }
    }

    /**
     * Rebuilds the headers, the layout manager and a new adapter for the current mode: seven
     * columns over all cells in grid mode, or a vertical list of the shown cells. It also attaches
     * the click handler and refreshes the balance text.
     */
    private fun updateAgenda() {
        updateHeaders()

        if (agendaMode == 0) {
            recyclerView.layoutManager = GridLayoutManager(context, 7)
            recyclerView.adapter = AdapterAgenda(context, listAgenda, agendaMode)
        } else {
            listAgendaOnlyShow = getListToShow()
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = AdapterAgenda(context, listAgendaOnlyShow, agendaMode)
        }

        val touch = ItemTouch.addTo(recyclerView)
        // Opening a day's movements requires a plan. Without one, the plan dialog is shown
        // instead.
        touch.setOnItemClickListener { _, position, _ ->
            if (dbQuery.hasPlan)
                startActivityListMovements(position)
            else
                showDialogPlanRequired()
        }

        if (agendaMode == 1) {
            val monthCurrent: Int = dateHelper.getMonthInteger(dateHelper.getDate())
            val yearCurrent: Int = dateHelper.getYearInteger(dateHelper.getDate())
            // agendaMonth is zero-based, so one is added before comparing with the helper's month.
            // Scrolling happens only in list mode when viewing the current month.
            val isScroll: Boolean = agendaYear == yearCurrent && monthCurrent == agendaMonth + 1
            if (isScroll) {
                scrollList()
            }
        }

        updateBalance()
    }

    /**
     * Negative balances are red, and zero or positive balances are green. It requires
     * balanceCalculator to have been created by a load or by the accounts dialog.
     */
    fun updateBalance() {
        val textAmount: String = currency.format(balance)
        textBalance.text = textAmount
        textBalance.setTextColor(context.getColor(if (balance < 0) R.color.palette_red else R.color.palette_green))
        textIsoCode.text = balanceCalculator.getIsoCodeText()
    }

    /**
     * Each header uses the first three characters of the week_days entry. With Monday first, entry
     * 0 moves to the last column and entries 1 to 6 fill the first six.
     */
    private fun setCalendarHeaders() {
        val headers: List<String> = this.context.getListFromResource(R.array.week_days)
        if (isFirstDayWeekMonday) {
            setTextHeader(R.id.h1, headers[1].substring(0, 3))
            setTextHeader(R.id.h2, headers[2].substring(0, 3))
            setTextHeader(R.id.h3, headers[3].substring(0, 3))
            setTextHeader(R.id.h4, headers[4].substring(0, 3))
            setTextHeader(R.id.h5, headers[5].substring(0, 3))
            setTextHeader(R.id.h6, headers[6].substring(0, 3))
            setTextHeader(R.id.h7, headers[0].substring(0, 3))
        } else {
            setTextHeader(R.id.h1, headers[0].substring(0, 3))
            setTextHeader(R.id.h2, headers[1].substring(0, 3))
            setTextHeader(R.id.h3, headers[2].substring(0, 3))
            setTextHeader(R.id.h4, headers[3].substring(0, 3))
            setTextHeader(R.id.h5, headers[4].substring(0, 3))
            setTextHeader(R.id.h6, headers[5].substring(0, 3))
            setTextHeader(R.id.h7, headers[6].substring(0, 3))
        }
    }

    private fun setTextHeader(id: Int, text: String) {
        (layoutAgendaHeader.findViewById<View>(id) as TextView).text = text
    }

    /**
     * Clears and refills the header row. Grid mode gets weekday labels, and list mode gets a
     * list-row layout with its background image removed as a column header.
     */
    private fun updateHeaders() {
        layoutAgendaHeader.removeAllViews()
        if (agendaMode == 0) {
            layoutAgendaHeader.addView(View.inflate(context, R.layout.layout_week_days, null))
            setCalendarHeaders()
        } else if (agendaMode == 1) {
            val layout: View = View.inflate(context, R.layout.row_agenda_list, null)
            val imageBackground: ImageView = layout.findViewById(R.id.imageBackground)
            imageBackground.background = null
            layoutAgendaHeader.addView(layout)
        }
    }

    /**
     * Wires the bottom sheet, the balance texts, the FAB and the filter buttons, then sets the
     * peek height once after the first layout. The status and type selectors are configured last.
     */
    fun setPanel(view: View) {
        val layoutPanel: ConstraintLayout = view.findViewById(R.id.layoutPanel)
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel)

        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)
        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)

        textBalance = layoutPanel.findViewById(R.id.textBalance)
        textIsoCode = layoutPanel.findViewById(R.id.textIsoCode)
        textTransfers = layoutPanel.findViewById(R.id.textTransfers)
        // Tells the user whether the balance includes transfers, following the stored preference
        // read in onCreateView.
        textTransfers.setText(if (showTransfers) R.string.balance_transfers_on else R.string.balance_transfers_off)

        fabGraph = layoutPanel.findViewById(R.id.fabGraph)
        fabGraph.setOnClickListener { startActivityEditMovementWithPlan() }

        buttonSpinnerAccounts = ButtonSpinner(context, view, R.id.textFilterAccount, R.id.layoutFilterAccount, R.id.imageFilterAccount)
        buttonSpinnerCategories = ButtonSpinner(context, view, R.id.textFilterCategory, R.id.layoutFilterCategory, R.id.imageFilterCategory)

        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The peek height is the header plus the filter row. The same value becomes the
                // list's bottom padding so the collapsed sheet does not cover the last rows.
                val peekHeight: Int = layoutHeaderPanel.height + layoutPanelFilter.height

                bottomSheetBehavior.peekHeight = peekHeight
                recyclerView.setPadding(0, 0, 0, peekHeight)
            }
        })

        setPanelAnimation(layoutPanel)
        setSegmentedGroupStatus(layoutPanel)
        setSegmentedType(layoutPanel)
    }

    /**
     * While the sheet is expanded, the FAB acts as "apply": it collapses the panel, reloads with
     * the chosen filters and checks the plan, and the balance text shows the filter label. Any
     * other state restores the FAB as "new movement" and redraws the balance.
     */
    private fun setPanelAnimation(layoutPanel: ConstraintLayout) {
        val panel = AnimatePanel(context, view, fabGraph)
        panel.setIcons(R.drawable.icon_sign_plus_white, R.drawable.icon_check)
        panel.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Drives the panel animation from the slide offset.
            override fun onSlide(bottomSheet: View, slideOffset: Float) = panel.startAnimationPanel(slideOffset)

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    fabGraph.setOnClickListener {
                        panel.collapse()
                        load()
                        showDialogPlanRequired()
                    }
                    textBalance.setText(R.string.filter)
                    textIsoCode.visibility = View.INVISIBLE
                    textTransfers.visibility = View.INVISIBLE
                } else {
                    fabGraph.setOnClickListener { startActivityEditMovementWithPlan() }
                    textIsoCode.visibility = View.VISIBLE
                    textTransfers.visibility = View.VISIBLE
                    updateBalance()
                }
            }
        })
    }

    /**
     * Each load creates a new dialog and keeps only the newest reference for closeDialogLoading().
     */
    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(parentFragmentManager, "")
    }

    /**
     * Stores the picked accounts and disables the automatic reset, then builds a new calculator so
     * the ISO code matches. The movements are not reloaded until the next load().
     */
    private fun showDialogAccounts() {
        val dialogAccounts: DialogAccounts = DialogAccounts.newInstance(fkAccounts, true, true, true)
        dialogAccounts.setSaveOnDatabase(true)
        dialogAccounts.setChangeAccountListener { _, listPks ->
            fkAccounts = listPks
            resetFilters = false

            balanceCalculator = BalanceCalculator(context, fkAccounts, true)
            setButtonFilterAccounts()
        }
        dialogAccounts.show(parentFragmentManager, "")
    }

    /**
     * Null entries from the dialog are dropped. Choosing categories also disables the automatic
     * reset that loadData() performs.
     */
    private fun showDialogCategories() {
        val dialogFilterCategories = DialogCategories.initSubcategories(getSign(), fkCategories, fkSubcategories, true, true, true)
        dialogFilterCategories.setChangeCategoryListener { _, categories, subcategories ->
            fkCategories = categories.filterNotNull()
            fkSubcategories = subcategories.filterNotNull()
            resetFilters = false

            setButtonFilterCategories()
        }
        dialogFilterCategories.show(parentFragmentManager, "")
    }

    /**
     * Runs after each balance calculation: it redraws the agenda and both filter buttons, closes
     * the loading dialog and logs the elapsed time. An IllegalStateException is logged and ends
     * the sequence early, so later steps are skipped.
     */
    private fun updateViews() {
        try {
            updateAgenda()
            setButtonFilterAccounts()
            setButtonFilterCategories()
            closeDialogLoading()
            Log.i(TAG, "finished: ${getSeconds()}")
        } catch (error: IllegalStateException) {
            logIllegalState("exception: ", error, TAG)
        }
    }

    /**
     * Callback contract with a single method for share requests coming from the agenda.
     */
    interface OnShare {
        fun onShareFromAgenda()
    }
}
