/*
 * Shows the budgets screen: it loads budgets for the selected accounts and period, merges budgets
 * that share a category and account name into one row, and shows a list plus a summary panel of
 * spent versus budgeted totals. onCreateView reads the subscription, the selected accounts and the
 * saved period, inflates the layout, and builds the panel and the toolbar. onResume runs the first
 * load once, guarded by the "load_budgets" preference flag. Every account, period or date change,
 * every deletion and every matching WebSocket event goes back through setAdapter, which re-reads
 * the selected accounts, recomputes dateInitial/dateFinal from modelDate and period, and rebuilds
 * listBudgets and the adapter. Swipe buttons and taps on rows open the delete, edit and
 * movement-list flows.
 */
package com.jalrora.gastosdiarios4.classes.budgets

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
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelBudget
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.models.ModelMenuAccount
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceBudgets
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenuHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.concurrent.Executors

class FragmentBudgets : Fragment() {

    /**
     * Assigned in onAttach, so they are ready before onCreateView builds DateHelper, AppDB and the
     * other helpers from them.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var database: AppDB
    private lateinit var view: View
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var fabBudgets: FloatingActionButton
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var textBalance: TextView
    private lateinit var textPercentage: TextView
    private lateinit var progressBarPanel: ProgressBar
    private var swipeButtons: SwipeButtons? = null
    private lateinit var preferences: SharedPreferences
    private lateinit var adapter: AdapterBudgets
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var modelDate: ModelDate
    private lateinit var toolbarMenu: ToolbarMenu
    private lateinit var dateHelper: DateHelper
    private lateinit var currency: Currency
    private lateinit var webSocketViewModel: WebSocketViewModel
    /**
     * Taken from DbQuery in onCreateView; used to fetch the selected accounts, and to fetch
     * budgets when fkAccounts is empty.
     */
    private var fkSubscription = 0
    /**
     * Primary keys of the selected accounts; rebuilt from the database on every setAdapter call.
     * When it is empty, budgets are queried by subscription instead of by account.
     */
    private var fkAccounts: MutableList<Int> = mutableListOf()
    /**
     * Period code: 0 daily, 1 weekly, 2 fortnightly, 3 monthly (the saved default), 4 yearly, 5
     * custom date range. setDates treats any unlisted value as monthly.
     */
    private var period = 0
    /**
     * Row index of the budget whose movement list was opened; the next setAdapter scrolls back to
     * it and then clears it.
     */
    private var positionEdit: Int? = null
    /**
     * Rows shown by AdapterBudgets; the swipe buttons, the delete flow and the item click all
     * index into it by adapter position.
     */
    val listBudgets = mutableListOf<ModelBudget>()
    /**
     * Date range used for every movement query; starts as the current month in onCreateView and is
     * recomputed by setDates on each setAdapter call.
     */
    private var dateInitial: String = ""
    private var dateFinal: String = ""

    companion object {
        private const val TAG = "FRAGMENT_BUDGET"
    }

    override fun onAttach(ctxt: Context) {
        super.onAttach(ctxt)

        // The host context must be an Activity, or this cast throws before the try block below is
        // reached.
        activity = ctxt as Activity
        context = ctxt

        try {
            val application = MainApplication.getAppInstance(ctxt)
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            // Scoped to the application's ViewModelStore rather than this fragment, so the same
            // WebSocketViewModel instance is returned to any code that asks that store.
            webSocketViewModel =
                ViewModelProvider(application.viewModelStore, factory)[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dateHelper = DateHelper(context)
        database = AppDB.getInstance(context)
        currency = Currency(context)
        val query = DbQuery(context)
        preferences = context.getPreferences()
        // Until setDates runs during the first setAdapter call, the range is the current month,
        // whatever period is saved.
        dateInitial = dateHelper.getInitialDateFromMonth(dateHelper.getDate())
        dateFinal = dateHelper.getFinalDateFromMonth(dateHelper.getDate())
        fkSubscription = query.fkSubscription
        fkAccounts = database.daoAccounts().getListSelectedPk(fkSubscription)
        period = preferences.getInt("budget_period", 3)

        // Raises the flag so the onResume that follows this view creation performs the initial
        // load.
        preferences.edit { putBoolean("load_budgets", true) }

        view = inflater.inflate(R.layout.fragment_budgets, container, false)
        layoutEmpty = view.findViewById(R.id.layoutEmpty)
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        // Pull-to-refresh hands the fragment, its root view and the refresh layout to
        // showMessageSync; it does not call setAdapter directly here.
        refreshLayout.setOnRefreshListener { showMessageSync(this, view, refreshLayout) }

        // setPanel assigns fabBudgets and the panel views, and setToolbarMenu assigns modelDate
        // and toolbarMenu. setAdapter and onResume use both, so the two calls must come before any
        // load.
        setPanel()
        setToolbarMenu()

        handleWebSocketResponses()

        return view
    }

    //Sirve para reconstruir los datos
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
        // Registered on every resume against the view lifecycle owner.
        toolbarMenu.registerBackCallback(viewLifecycleOwner)
        if (preferences.getBoolean("load_budgets", false)) {
            // The flag is cleared before loading, so later resumes, for example when returning
            // from the edit screen, skip the load unless something sets the flag to true again.
            preferences.edit { putBoolean("load_budgets", false) }
            load()
        }
        SetAnalytics(context)
    }

    /**
     * Maps the current period to the "number" extra sent to ActivityEditBudget. Week, fortnight
     * and month are zero-based in modelDate, so one is added: for example, month index 4 with
     * period 3 gives 5. Daily uses the day, while yearly and date-range use the year.
     */
    private fun getPeriod(): Int =
        when (period) {
            0 -> modelDate.day
            3 -> modelDate.month + 1
            2 -> modelDate.fortnight + 1
            1 -> modelDate.week + 1
            4, 5 -> modelDate.year
            else -> modelDate.year
        }

    private fun setToolbarMenu() {
        //Asigna el toolbar

        val helper = ToolbarMenuHelper(context)
        // Restores the dates the listeners below persist under "budget_"-prefixed preference keys.
        modelDate = helper.getModelDates("budget")

        toolbarMenu = ToolbarMenu(context, R.string.menu_budgets, R.layout.toolbar_budgets)
        toolbarMenu.setSelectorAccount(helper.getListModelAccounts())
        toolbarMenu.setSelectorPeriod(period, modelDate, 0)
        toolbarMenu.draw()

        //Asigna el Listener para el cambio de cuentas en el toolbar
        toolbarMenu.changeAccountListener = ToolbarMenu.OnChangeAccountListener { listModelAccount, isAnyAccountSelected ->
            fkAccounts.clear()
            helper.saveSelectedAccounts(listModelAccount, isAnyAccountSelected)
            saveSelectedAccounts(listModelAccount)
        }

        //Asigna los Listeners para el cambio de los diferentes calendarios
        toolbarMenu.changePeriodListener = ToolbarMenu.OnChangeListener { selectedPeriod ->
            period = selectedPeriod
            preferences.edit { putInt("budget_period", period) }
            setAdapter()
        }
        toolbarMenu.changeWeekListener = ToolbarMenu.OnChangeListener { week ->
            modelDate.week = week
            preferences.edit { putInt("budget_week", week) }
            setAdapter()
        }
        toolbarMenu.changeFortnightListener = ToolbarMenu.OnChangeListener { fortnight ->
            modelDate.fortnight = fortnight
            preferences.edit { putInt("budget_fortnight", fortnight) }
            setAdapter()
        }
        toolbarMenu.changeMonthListener = ToolbarMenu.OnChangeMonthListener { year, month ->
            modelDate.year = year
            modelDate.month = month
            preferences.edit { putInt("budget_month", month); putInt("budget_year", year) }
            setAdapter()
        }
        toolbarMenu.changeYearListener = ToolbarMenu.OnChangeListener { year ->
            modelDate.year = year
            preferences.edit { putInt("budget_year", year) }
            setAdapter()
        }
        toolbarMenu.changeDateListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            Log.i(TAG, "setOnChangeDateListener: ")
            modelDate.setDate(year, month, day)
            val date = dateHelper.getDate(year, month, day)
            preferences.edit { putString("budget_date", date) }
            setAdapter()
        }
        // The start and end listeners fill the range fields of modelDate that setDates reads for
        // period 5.
        toolbarMenu.changeDateStartListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            modelDate.setDateRange1(year, month, day)
            val date = dateHelper.getDate(year, month, day)
            Log.i(TAG, "setOnChangeDateStartListener: $date")
            preferences.edit { putString("budget_date_initial", date) }
            setAdapter()
        }
        toolbarMenu.changeDateEndListener = ToolbarMenu.OnChangeDateListener { year, month, day ->
            modelDate.setDateRange2(year, month, day)
            val date = dateHelper.getDate(year, month, day)
            Log.i(TAG, "setOnChangeDateEndListener: $date")
            preferences.edit { putString("budget_date_final", date) }
            setAdapter()
        }
    }

    /**
     * Shows a loading dialog and passes it to loadOnBackground, which dismisses it once the rows
     * are built.
     */
    private fun load() {
        val loading = DialogLoading.newInstance(false, 1)
        loading.show(parentFragmentManager, "")
        loadOnBackground(loading)
    }

    private fun loadOnBackground(dialogLoading: DialogLoading) {
        // The executor task only posts back to the main looper. setAdapter, including its database
        // reads, runs on the main thread because it also touches views.
        Executors.newSingleThreadExecutor().execute {
            Log.i(TAG, "loadOnBackground(): ${modelDate.month}")

            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post {
                try {
                    setAdapter()
                    dialogLoading.dismiss()
                } catch (e: IllegalStateException) {
                    Log.e(TAG, "exception: ${e.message}")
                }
            }
        }
    }

    /**
     * Builds one ModelBudget per stored budget. The account, category and subcategory are looked
     * up only when their foreign keys are non-null, and stay null otherwise. Each model also gets
     * the movements that fall in the current range.
     */
    private fun getListModelBudgets(): MutableList<ModelBudget> {
        val listEntityBudget = getListEntityBudgets()
        return listEntityBudget.map { entity ->
            val entityAccount = entity.fk_account?.let { database.daoAccounts().get(it) }
            val entityCategory = entity.fk_category?.let { database.daoCategories().get(it, 0) }
            val entitySubCategory =
                entity.fk_subcategory?.let { database.daoSubcategories().get(it) }
            val listModelMovement =
                getListMovement(entity, entityAccount, entitySubCategory)
            ModelBudget(
                context,
                entity,
                entityAccount,
                entityCategory,
                entitySubCategory,
                listModelMovement
            )
        }.toMutableList()
    }

    /**
     * Both queries filter by the current period code; the account-list query is used only when at
     * least one account is selected.
     */
    private fun getListEntityBudgets(): List<EntityBudget> {
        return if (fkAccounts.isEmpty()) {
            database.daoBudgets().getList(fkSubscription, period)
        } else {
            database.daoBudgets().getList(fkAccounts, period)
        }
    }

    /**
     * Picks one of four movement queries, all passing the same "-" argument and the current range.
     * With no category and no account, it uses all selected accounts. With no category, it uses
     * the budget's account. With a category but no resolved account entity, it uses the selected
     * accounts plus the category. Otherwise, it uses the budget's account plus its category.
     */
    private fun getListMovement(
        entityBudget: EntityBudget,
        entityAccount: EntityAccount?,
        entitySubCategory: EntitySubCategory?
    ): List<EntityMovement> {
        var listMovement: List<EntityMovement> = if (entityBudget.fk_category == null) {
            if (entityBudget.fk_account == null) {
                // En el 'Todos' de Tipos
                database.daoMovements().getList(dateInitial, dateFinal, "-", fkAccounts)
            } else {
                database.daoMovements()
                    .getList(dateInitial, dateFinal, "-", entityBudget.fk_account)
            }
        } else {
            // This tests the looked-up entity, not fk_account, so a budget whose account key does
            // not resolve also takes the selected-accounts branch.
            if (entityAccount == null) {
                // En el 'Todos' de Cuentas (Categoria por 'Todos' de cuentas)
                database.daoMovements().getList(
                    dateInitial,
                    dateFinal,
                    "-",
                    fkAccounts,
                    entityBudget.fk_category
                )
            } else {
                // En cuentas
                database.daoMovements().getList(
                    dateInitial,
                    dateFinal,
                    "-",
                    entityBudget.fk_account,
                    entityBudget.fk_category
                )
            }
        }
        // A subcategory narrows the query result in memory, keeping only movements with the same
        // subcategory key.
        entitySubCategory?.let {
            listMovement = listMovement.filter { it.fk_subcategory == entitySubCategory.pk_subcategory }
        }
        return listMovement
    }

    /**
     * Re-reads the budget by key from the database and passes it to ServiceBudgets. On success,
     * the same loading dialog shows the deleted message and then reloads through loadOnBackground.
     * On failure, an error dialog is shown and the loading dialog is dismissed.
     */
    private fun requestDelete(position: Int) {
        Log.i(TAG, "requestDelete()")
        val loading = DialogLoading.newInstance(false, 1)
        loading.show(parentFragmentManager, "")

        // The position must still index the current listBudgets; any rebuild between the swipe and
        // the confirmation changes which row it refers to.
        val modelBudget = listBudgets[position]
        val entityBudget = database.daoBudgets().get(modelBudget.pk_budget)
        val replicationService = ServiceBudgets(context)

        replicationService.delete(entityBudget) { success, errorMessage ->
            if (success) {
                loading.showSavedAndClose(R.string.message_deleted) { loadOnBackground(loading) }
            } else {
                CustomDialog(context).showDialogError(errorMessage)
                loading.dismiss()
            }
        }
    }

    /**
     * Asks for confirmation first; requestDelete runs only from the dialog's confirm callback.
     */
    fun showDialogDelete(position: Int) {
        val dialogDelete = DialogDelete.newInstance(R.string.question_delete_budget) {
            Log.i(TAG, "showDialogDelete()")
            requestDelete(position)
        }
        dialogDelete.show(parentFragmentManager, "")
    }

    /**
     * The FAB passes key 0 to open the editor for a new budget. The year, the 1-based month and
     * the getPeriod number describe the period shown now.
     */
    fun startActivityEditBudget(pk_budget: Int) {
        val intent = Intent(context, ActivityEditBudget::class.java)
        intent.putExtra("pk_budget", pk_budget)
        intent.putExtra("year", modelDate.year)
        intent.putExtra("month", modelDate.month + 1)
        intent.putExtra("number", getPeriod())
        activity.openActivity(intent)
    }

    private fun startActivityListMovement(position: Int) {
        Log.i(TAG, "startActivityListMovements()")
        // Remembered so that the list scrolls back to this row on the next setAdapter call.
        positionEdit = position
        val modelBudget = listBudgets[position]
        val bundle = Bundle()
        bundle.putInt("pk_budget", modelBudget.pk_budget)
        // Passes the same range used to compute the row's totals, so the movement list matches
        // what the row shows.
        bundle.putString("date_initial", dateInitial)
        bundle.putString("date_final", dateFinal)
        val intent = Intent(context, ActivityListMovements::class.java)
        intent.putExtras(bundle)
        activity.openActivity(intent)
    }

    private fun setDates() {
        // Builds a yyyy-MM-dd style string from the zero-based month; for example, month index 2
        // and day 7 become "-03-07" after the year.
        val strDate =
            "${modelDate.year}-${doubleDigit(modelDate.month + 1)}-${doubleDigit(modelDate.day)}"

        when (period) {
            0 -> {
                //Presupuestos diarios son; presupuesto del día.
                dateInitial = strDate
                dateFinal = strDate
            }

            1 -> { //Presupuestos semanales.
                val listWeeks = dateHelper.getListWeeks(modelDate.year)
                // modelDate.week is used directly as a zero-based index into the year's week list.
                val modelDateRange = listWeeks[modelDate.week]
                dateInitial = modelDateRange.dateRange1
                dateFinal = modelDateRange.dateRange2
            }

            2 -> { //Presupuestos quincenales.
                try {
                    val listFortnight = dateHelper.getListFortnights(modelDate.year)
                    val currentIndex = modelDate.fortnight
                    // An index outside the fortnight list leaves the previous range unchanged.
                    if (currentIndex in listFortnight.indices) {
                        val modelDateRange = listFortnight[currentIndex]
                        dateInitial = modelDateRange.dateRange1
                        dateFinal = modelDateRange.dateRange2
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    Log.e(TAG, e.message ?: "")
                }
            }

            4 -> { //Presupuestos anuales.
                dateInitial = "${modelDate.year}-01-01"
                dateFinal = "${modelDate.year}-12-31"
            }

            // Uses the range fields set by the date start and end listeners in setToolbarMenu.
            5 -> { //Presupuestos por fecha.
                dateInitial = dateHelper.getDate(
                    modelDate.yearRange1,
                    modelDate.monthRange1,
                    modelDate.dayRange1
                )
                dateFinal = dateHelper.getDate(
                    modelDate.yearRange2,
                    modelDate.monthRange2,
                    modelDate.dayRange2
                )
            }

            else -> { //Presupuestos mensuales.
                // Period 3 and any unlisted code use the whole month that contains strDate.
                dateInitial = dateHelper.getInitialDateFromMonth(strDate)
                dateFinal = dateHelper.getFinalDateFromMonth(strDate)
            }
        }
    }

    /**
     * Marks each selected account that has an entity with selected = 1. If none is selected, it
     * falls back to every account in the database and keeps those whose stored flag is already 1.
     * The database flags are then reset and set for exactly those keys, before setAdapter re-reads
     * them.
     */
    private fun saveSelectedAccounts(listModelAccounts: List<ModelMenuAccount>) {
        Log.i(TAG, "saveSelectedAccounts()")

        val listSelectedEntityAccounts = mutableListOf<EntityAccount>()
        listModelAccounts
            .filter { it.isSelected }
            .mapNotNull { it.entityAccount }
            .forEach { entityAccount ->
                entityAccount.setSelected(1)
                listSelectedEntityAccounts.add(entityAccount)
                Log.i(TAG, "${entityAccount.account_name} (${entityAccount.pk_account})")
            }

        val allAccounts =
            listSelectedEntityAccounts.ifEmpty { database.daoAccounts().getList() }

        fkAccounts = allAccounts
            .filter { it.selected == 1 }
            .map { it.pk_account }
            .toMutableList()

        database.daoAccounts().unselectAll()
        database.daoAccounts().setSelect(1, fkAccounts)

        setAdapter()
    }

    /**
     * Central refresh. It runs in this order: selected accounts, then the date range, then the
     * rows, because setListBudgets queries with both fkAccounts and dateInitial/dateFinal. Each
     * call creates a new adapter and layout manager.
     */
    private fun setAdapter() {
        Log.i(TAG, "setAdapter()")

        fkAccounts = database.daoAccounts().getListSelected(fkSubscription)
            .map { it.pk_account }
            .toMutableList()
        setDates()
        setListBudgets()

        adapter = AdapterBudgets(context, listBudgets)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        positionEdit?.let {
            recyclerView.scrollToPosition(it)
            positionEdit = null
        }

        // Swipe buttons are created only once, then attached to the recycler view on every
        // refresh.
        setSwipeButtons()

        // INVISIBLE keeps the empty layout's space in the layout while it is hidden.
        layoutEmpty.visibility =
            if (listBudgets.isEmpty()) View.VISIBLE else View.INVISIBLE

        // A tap on a row opens that budget's movement list for the current range.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            startActivityListMovement(position)
        }

        // One-shot listener that removes itself on first layout. Its bottom padding replaces the
        // one set by setPanel's listener whenever it runs later.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                //Padding de 2 veces el tamaño del FAB, para poder visualizar toda la lista.
                recyclerView.setPadding(0, 0, 0, fabBudgets.getHeight() * 2)
            }
        })
    }

    /**
     * Rebuilds listBudgets from the database. Rows are sorted by category name, and then one row
     * is kept per distinct pair of account name and category name. Each row is built by
     * BudgetBuilder from all budgets sharing that pair. Example: budgets A/Food, A/Food and B/Food
     * give two rows, and the first builder receives two budgets. Matching uses names, not keys.
     */
    private fun setListBudgets() {
        val listAllModelBudgets = getListModelBudgets()
        listBudgets.clear()

        if (listAllModelBudgets.size > 1) listAllModelBudgets.sortBy { it.categoryName }

        // Descarta los presupuestos cuya Categoría y Cuenta ya aparecieron antes en la lista.
        val listUniqueModelBudgets = listAllModelBudgets.filterIndexed { index, modelBudget ->
            listAllModelBudgets.subList(0, index).none { budget ->
                budget.accountName == modelBudget.accountName && budget.categoryName == modelBudget.categoryName
            }
        }

        // Agrega en la lista todas las cuentas SIN repetirlas en un presupuesto en particular.
        listUniqueModelBudgets.forEach { uniqueBudget ->
            val listAllDuplicateBudgets = listAllModelBudgets.filter {
                it.categoryName == uniqueBudget.categoryName &&
                        it.accountName == uniqueBudget.accountName
            }.toMutableList()

            // A null modelBudget from the builder drops that pair from the list.
            BudgetBuilder(context, modelDate, listAllDuplicateBudgets).modelBudget?.let {
                listBudgets.add(it)
            }
        }

        // Runs after listBudgets is complete, since the panel totals are summed from it.
        updatePanelBudget()
    }

    /**
     * Wires the bottom panel: the FAB opens the budget editor only when DbQuery reports a plan,
     * and shows the plan-required dialog otherwise. The panel's peek height is measured after the
     * first layout.
     */
    private fun setPanel() {
        val layoutPanel = view.findViewById<ConstraintLayout>(R.id.layoutPanel)

        fabBudgets = layoutPanel.findViewById(R.id.fabBudgets)
        fabBudgets.setOnClickListener {
            val query = DbQuery(context)
            val hasPlan = query.hasPlan
            if (hasPlan) {
                startActivityEditBudget(0)
            } else {
                val dialogPlanRequired = DialogPlanRequired.newInstance()
                dialogPlanRequired.show(parentFragmentManager, "")
            }
        }

        progressBarPanel = layoutPanel.findViewById(R.id.progressBudget)
        textBalance = layoutPanel.findViewById(R.id.textBalance)
        textPercentage = layoutPanel.findViewById(R.id.textPercentage)
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel)

        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)
        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Peek height and list padding are the sum of the panel height and the filter row
                // height, both read once after layout.
                val bottomSheetMinHeight = layoutPanel.height + layoutPanelFilter.height
                bottomSheetBehavior.peekHeight = bottomSheetMinHeight
                //Padding para poder visualizar toda la lista.
                recyclerView.setPadding(0, 0, 0, bottomSheetMinHeight)
            }
        })
    }

    //Panel de balances
    private fun updatePanelBudget() {
        // Sums the budgeted and spent amounts of every row, each multiplied by its rate, before
        // comparing them.
        var balanceSpent = 0.0
        var totalBudgeted = 0.0

        listBudgets.forEach { budget ->
            totalBudgeted += budget.amountBudgeted * budget.rate
            balanceSpent += budget.amountSpent * budget.rate
        }

        // Example: spent 150 against 200 budgeted gives 75.0, which sets progress to 75 with the
        // green drawable. With an empty list, 0.0 / 0.0 is NaN: the check below then shows "0%",
        // and NaN.toInt() gives 0.
        val percentage = balanceSpent / totalBudgeted * 100

        with(textBalance) {
            text = "${currency.format(balanceSpent)} / ${currency.format(totalBudgeted)}"
        }

        val strPercentage = roundDouble(percentage) + " %"

        with(textPercentage) {
            text = if (percentage > 0.0) strPercentage else "0%"
        }

        with(progressBarPanel) {
            max = 100
            progress = percentage.toInt()

            // The red drawable is used only when spending strictly exceeds the budget; equal
            // totals stay green.
            if (balanceSpent > totalBudgeted) {
                progressDrawable =
                    ContextCompat.getDrawable(this@FragmentBudgets.context, R.drawable.progressbar_red_1)
            } else {
                progressDrawable =
                    ContextCompat.getDrawable(this@FragmentBudgets.context, R.drawable.progressbar_green_1)
            }
        }
    }

    /**
     * Builds the swipe helper only once and reattaches it on every refresh. Each row gets a delete
     * button and an edit button. The delete button redraws the row and asks for confirmation. The
     * edit button redraws the row and opens the editor with that row's budget key.
     */
    private fun setSwipeButtons() {
        if (swipeButtons == null) {
            swipeButtons = object : SwipeButtons(context) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {
                    // Botón Eliminar
                    val deleteButton =
                        UnderlayButton(
                            context,
                            R.string.action_delete,
                            R.drawable.icon_delete,
                            R.color.background
                        ) { position ->
                            adapter.notifyItemChanged(position)
                            showDialogDelete(position)
                        }

                    // Botón Editar
                    val editButton =
                        UnderlayButton(
                            context,
                            R.string.action_edit,
                            R.drawable.icon_details,
                            R.color.background
                        ) { position ->
                            adapter.notifyItemChanged(position)
                            startActivityEditBudget(listBudgets[position].pk_budget)
                            adapter.notifyItemChanged(position)
                        }

                    underlayButtons.add(deleteButton)
                    underlayButtons.add(editButton)
                }
            }
        }
        // Non-null here, because the block above assigns it whenever it was null.
        swipeButtons!!.attachToRecyclerView(recyclerView)
    }

    /**
     * Observes with the view lifecycle owner. A successful event whose name is in the set below
     * rebuilds the list through setAdapter. Other successful events are ignored, and failures are
     * only logged.
     */
    private fun handleWebSocketResponses() {
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response ->
            Log.d(TAG, "Event: ${response.event}: ${response.data}")
            if (response.success) {
                val eventTypes = setOf(
                    "reset-database",
                    "budget-insert",
                    "budget-update",
                    "budget-delete",
                    "movement-insert",
                    "movement-update",
                    "movement-delete",
                    "transfer-insert",
                    "transfer-update",
                    "transfer-delete"
                )
                if (eventTypes.contains(response.event)) {
                    setAdapter()
                }
            } else {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }
}
