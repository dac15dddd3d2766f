/*
 * Shows a filtered list of money movements for one month, one year or every year. It adds a
 * bottom-sheet panel for picking filters and a search that narrows the loaded list. Filter state
 * lives in fields: onCreateView reads it from SharedPreferences and each load() writes it back.
 * load() queries the database on a background thread, applies the type, status, category,
 * subcategory and order filters in memory, and passes the result to BalanceCalculator, whose
 * callback redraws the RecyclerView and the balance on the main thread. Ad rows are mixed in every
 * 15 movements when the user has no plan. Swipe buttons and row clicks open ActivityEditMovement
 * or the delete dialogs, and WebSocket events about movements, transfers and frequent operations
 * trigger a reload.
 */
package com.jalrora.gastosdiarios4.classes.movements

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
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.ads_next_gen.AdSlot
import com.jalrora.gastosdiarios4.ads_next_gen.BannerManager
import com.jalrora.gastosdiarios4.classes.movements.fees.DialogConfirmDeleteInstallments
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.SharedAccount
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getListToString
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.animations.AnimateTutorial
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SafeLinearLayoutManager
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Locale
import java.util.concurrent.Executors

/**
 * Lifecycle order: onAttach gets the shared ViewModel, onCreateView reads the filters and builds
 * the toolbar and panel, and onResume runs the first load while the load_movements flag is set.
 */
class FragmentMovements : Fragment() {
    /**
     * context and activity point to the same host object; both are set in onAttach and used by
     * every later step.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var preferences: SharedPreferences
    private lateinit var webSocketViewModel: WebSocketViewModel

    private lateinit var database: AppDB
    private lateinit var functions: Functions
    private lateinit var customDialog: CustomDialog
    private lateinit var dateHelper: DateHelper

    private lateinit var balanceCalculator: BalanceCalculator
    private lateinit var adapter: AdapterMovements
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var fabMovements: FloatingActionButton
    private lateinit var buttonSpinnerAccounts: ButtonSpinner
    private lateinit var buttonSpinnerCategories: ButtonSpinner
    private lateinit var textFilter: TextView
    private lateinit var layoutClosePanel: LinearLayout
    private lateinit var layoutHeaderPanel: ConstraintLayout
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var textBalance: TextView
    private lateinit var textIsoCode: TextView
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var toolbarMenu: ToolbarMenu
    /**
     * Created once by setSwipeButtons and attached again to the RecyclerView each time the adapter
     * is rebuilt.
     */
    private var swipeButtons: SwipeButtons? = null
    private var dialogLoading: DialogLoading? = null

    private lateinit var view: View
    /**
     * Adapter position of the row last opened for edit or copy; setAdapter scrolls back to it once
     * and then clears it.
     */
    private var positionEdit: Int? = null
    /**
     * balance is the figure shown in the panel, either for the full list or for the search
     * matches; balanceMovements keeps the full-list total so clearing the search can restore it
     * without recalculating.
     */
    private var balance = 0.0
    private var balanceMovements = 0.0

    /**
     * Meanings as used in loadData and setDates: order 1 reverses the query result; status 1 keeps
     * status 1 and status 2 keeps status 0; type 1 income, 2 expense, 3 transfer, 0 all; month
     * 1..12 is one month, 13 the whole year, and any other value every year present.
     */
    private var movementsOrder = 0
    private var movementsStatus = 0
    private var movementsType = 0
    private var movementsMonth = 0
    private var movementsYear = 0

    /**
     * When true, loadData replaces the account, category and subcategory filters with defaults;
     * the filter dialogs set it to false so their choices survive the next load, and a type change
     * sets it back to true.
     */
    private var resetFilters = true
    private var dateInitial = ""
    private var dateFinal = ""
    private var searchDetail = ""

    /**
     * modeSearch picks which list setAdapter and showDialogShare use; isUpdatingSearch stops
     * setAdapterSearch and updateViews from calling each other without end.
     */
    private var modeSearch = false
    private var isUpdatingSearch = false
    /**
     * Stays empty for users with a plan, so injectAdItems then returns the list unchanged.
     */
    private val adSlots = ArrayList<AdSlot>()

    private var listModelMovements: List<ModelMovement> = ArrayList()
    private var listModelSearch: List<ModelMovement> = ArrayList()
    /**
     * Primary keys used as filters; an empty category or subcategory list means that filter is
     * skipped in loadData.
     */
    private var fkAccounts: List<Int> = ArrayList()
    private var fkCategories: List<Int> = ArrayList()
    private var fkSubcategories: List<Int> = ArrayList()

    fun interface OnShare {
        fun onShareFromMovements()
    }

    /**
     * Keeps the host context and obtains the shared WebSocketViewModel.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast assumes the fragment is hosted by an Activity.
        this.activity = context as Activity
        this.context = context
        try {
            // The ViewModel comes from the application's ViewModelStore, so it outlives this
            // fragment, and any code using that store and class gets the same instance.
            val app = MainApplication.getAppInstance(context)
            val storeOwner = app.viewModelStore
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            webSocketViewModel = ViewModelProvider(storeOwner, factory)[WebSocketViewModel::class.java]
        } catch (exception: ClassCastException) {
            Log.e(TAG, "onAttach(): ", exception)
        }
    }

    /**
     * This method is called after the onCreate(Bundle) and before the onViewStateRestored(Bundle).
     *
     * Here, the layout for this fragment is loaded and configured.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dateHelper = DateHelper(context)
        functions = Functions(context)
        database = AppDB.getInstance(context)
        customDialog = CustomDialog(context)
        preferences = getPreferences(context)

        // Enable the reading of the data on the Movements fragment.
        preferences.edit {
            putBoolean("load_movements", true)
        }

        // Loading ads for the FragmentMovements.
        if (!DbQuery(context).hasPlan) loadAdViews()

        view = inflater.inflate(R.layout.fragment_movements, container, false)

        layoutEmpty = view.findViewById(R.id.layoutEmpty)
        recyclerView = view.findViewById(R.id.recyclerView)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { showMessageSync(this, view, refreshLayout) }

        // Order matters: readPreferences fills the filter fields before setToolbarMenu uses the
        // year and month and setPanel uses the stored values as segment positions.
        readPreferences()
        setToolbarMenu()
        setPanel()
        handleWebSocketResponses()

        return view
    }

    override fun onDestroy() {
        // Dismisses any loading dialog still open when the fragment is destroyed in the middle of
        // a load.
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The back callback is tied to the view lifecycle and registered again on each resume.
        toolbarMenu.registerBackCallback(viewLifecycleOwner)

        // Reloads the list when the load_movements flag is set.
        if (preferences.getBoolean("load_movements", false)) {
            load()

            preferences.edit {
                putBoolean("load_movements", false)
            }
        }

        // Analytics for FragmentMovements.
        SetAnalytics(context)
    }

    /**
     * Observes the WebSocketViewModel messages and reloads the data on the relevant events.
     */
    private fun handleWebSocketResponses() {
        // LiveData observers run on the main thread; loadData is called directly here rather than
        // through load(), so no loading dialog appears, preferences aren't saved, and the query
        // runs on the observer's thread.
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response ->
            Log.i(TAG, "Event: " + response.event + ": " + response.data)
            if (response.success) {
                // Events outside this set are only logged, and unsuccessful responses just log an
                // error.
                val networkEvents = setOf(
                    "reset-database",
                    "account-reset",
                    // FrequentOperations
                    "execute-one",
                    "execute-all",
                    "frequent-operation-clear",
                    "frequent-operation-insert",
                    "frequent-operation-update",
                    "frequent-operation-delete",
                    // Movement
                    "movement-insert",
                    "movement-update",
                    "movement-delete",
                    // Transfer
                    "transfer-insert",
                    "transfer-update",
                    "transfer-delete")
                if (response.event in networkEvents) {
                    loadData()
                    // updateBalance shows the balance currently held; the recalculated figure is
                    // drawn when the callback in setListModelMovements posts updateViews.
                    updateBalance()
                }
            } else Log.e(TAG, "Error WebSocket")
        }
    }

    /**
     * Performs a global load:
     *   - Show dialogLoading.
     *   - Save the value of preferences.
     *   - Load all values from the Db according to the Filters.
     */
    fun load() {
        showDialogLoading()
        savePreferences()
        // A new single-thread executor runs the query off the main thread; the loading dialog is
        // closed by the callback in setListModelMovements once the balance is ready.
        with(Executors.newSingleThreadExecutor()) { execute { loadData() } }
    }

    /**
     * Queries the movements with the current filters and calculates their balance.
     */
    private fun loadData() {
        Log.i(TAG, "loadData()")
        // The sign is read once so the default categories and the type filter below use the same
        // value.
        val sign = sign

        if (resetFilters) {
            // Default filters: the accounts marked as selected in the database, every category for
            // the current sign, and no subcategory filter.
            fkAccounts = database.daoAccounts().getListSelectedPks()
            fkCategories = database.daoCategories().getListPksBySign(sign)
            fkSubcategories = ArrayList()
        }

        setDates()
        // The date range and accounts are filtered by the query; the remaining filters run in
        // memory on its result. For example, type 2 with status 1 leaves only sign "-" movements
        // with status 1.
        var listMovements = database
            .daoMovements()
            .getListByDate(dateInitial, dateFinal, fkAccounts)

        // Apply the Type filter.
        if (movementsType == 1 || movementsType == 2) listMovements = listMovements.filter { it.sign == sign }
        else if (movementsType == 3) listMovements = listMovements.filter { it.transfer == 1 }

        // Apply the Status filter.
        if (movementsStatus == 1) listMovements = listMovements.filter { it.status == 1 }
        else if (movementsStatus == 2) listMovements = listMovements.filter { it.status == 0 }

        // Apply the Categories filter.
        if (fkCategories.isNotEmpty()) listMovements = listMovements.filter { fkCategories.contains(it.fk_category) }

        // Apply the Subcategories filter.
        if (fkSubcategories.isNotEmpty())
            listMovements = listMovements.filter { fkSubcategories.contains(it.fk_subcategory) }

        // Apply the Order filter.
        if (movementsOrder == 1) listMovements = listMovements.reversed()

        // Initialize balanceCalculator.
        balanceCalculator = BalanceCalculator(context, fkAccounts, true)
        setListModelMovements(listMovements)
    }

    /**
     * Reads the preferences items.
     */
    private fun readPreferences() {
        // Stored values win; the defaults are order 1, status 0, type 0, and the month and year of
        // today's date.
        val date = dateHelper.getDate()
        movementsOrder = preferences.getInt("movements_order", 1)
        movementsStatus = preferences.getInt("movements_status", 0)
        movementsType = preferences.getInt("movements_type", 0)
        movementsMonth = preferences.getInt("movements_month", dateHelper.getMonthInteger(date))
        movementsYear = preferences.getInt("movements_year", dateHelper.getYearInteger(date))
    }

    /**
     * Saves the Filters from Panel, Month, and Year into SharedPreferences.
     */
    private fun savePreferences() {
        // Called at the start of each load(), so the filters applied by that load are the ones
        // persisted.
        preferences.edit {
            putInt("movements_order", movementsOrder)
            putInt("movements_status", movementsStatus)
            putInt("movements_type", movementsType)
            putInt("movements_month", movementsMonth)
            putInt("movements_year", movementsYear)
            putString("movements_categories", getListToString(fkCategories))
            putString("movements_subcategories", getListToString(fkSubcategories))
        }
    }

    /**
     * Calculates the balance for the movements, then redraws the views on the main thread.
     */
    private fun setListModelMovements(listMovements: List<EntityMovement>) {
        // Fields are assigned inside the calculator callback, then drawing is posted to the main
        // looper because views may only be touched on the main thread.
        balanceCalculator.calculateBalanceForFragmentMovements(listMovements, movementsMonth) { listModelMovements, balance ->
            this.listModelMovements = listModelMovements
            this.balance = balance
            this.balanceMovements = balance
            Handler(Looper.getMainLooper()).post {
                updateViews()
                closeDialogLoading()
            }
        }
    }

    /**
     * Unlike setListModelMovements, this callback calls setAdapter and updateBalance directly
     * without posting, so it depends on the callback arriving on the main thread.
     */
    private fun setListModelSearch(listModelSearch: List<ModelMovement>) {
        balanceCalculator.calculateBalanceForListMovements(listModelSearch) { listSearch, balance ->
            this.listModelSearch = listSearch
            this.balance = balance
            setAdapter()
            updateBalance()
        }
    }

    /**
     * Filters listModelMovements by detail into listModelSearch.
     * A non-empty detail recalculates the balance for the matches, an empty one redraws the views.
     */
    fun setAdapterSearch(detail: String) {
        // The flag breaks a loop: with modeSearch on and an empty detail, updateViews() draws the
        // list instead of calling back into this method.
        if (isUpdatingSearch) return
        // Matching is case-insensitive through uppercase with Locale.ROOT: detail "rent" matches
        // "Monthly RENT". An empty detail matches every item, because any string contains "".
        isUpdatingSearch = true
        searchDetail = detail
        val modelMovements = ArrayList<ModelMovement>()
        for (item in listModelMovements)
            if (item.detail.uppercase(Locale.ROOT).contains(detail.uppercase(Locale.ROOT)))
                modelMovements.add(item)
        listModelSearch = modelMovements.toMutableList()

        // A non-empty detail recalculates the balance for the matches only. An empty one restores
        // the full-list balance and redraws; updateViews then sees isUpdatingSearch set and calls
        // setAdapter.
        if (detail.isNotEmpty()) setListModelSearch(listModelSearch)
        else {
            balance = balanceMovements
            updateViews()
        }
        // Cleared after the work so the next search call can run.
        isUpdatingSearch = false
    }

    /**
     * Set the Adapter on the RecyclerView.
     */
    private fun setAdapter() {
        Log.i(TAG, "movementsMonth: $movementsMonth")
        // A fresh adapter is built from the list with ad rows mixed in, so positions used by the
        // click and swipe handlers refer to injectedList, header and ad rows included.
        val listMovements = if (modeSearch) listModelSearch else listModelMovements
        val injectedList = injectAdItems(listMovements).toMutableList()

        // Passes the ads to the Adapter.
        adapter = AdapterMovements(context, injectedList, false, adSlots)

        // A new layout manager is set together with each new adapter.
        recyclerView.layoutManager = SafeLinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Restores the scroll after returning from the editor; clearing it keeps later redraws
        // from jumping.
        positionEdit?.let {
            recyclerView.scrollToPosition(it)
            positionEdit = null
        }

        // Get the recyclerView after is loaded and adapted.
        setSwipeButtons()
        // The click handler indexes injectedList and ignores header and ad rows.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            val item = injectedList[position]
            if (!item.isHeader && !item.isAd) {
                positionEdit = position
                startActivityEditMovement(item.pkMovement, false)
            }
        }
        setEmptyList()
    }

    /**
     * Inject AdModels inside the List of MovementModels
     */
    private fun injectAdItems(source: List<ModelMovement>): List<ModelMovement> {
        if (adSlots.isEmpty()) return source

        val result = ArrayList<ModelMovement>()
        var itemCount = 0

        // Only non-header rows are counted, and an ad row follows each 15th one. Example: 32
        // movements give ads after the 15th and 30th, so 2 ad rows; 14 movements give none. Ad
        // rows are empty ModelMovement objects with isAd true.
        for (item in source) {
            result.add(item)
            if (!item.isHeader) {
                itemCount++
                if (itemCount % 15 == 0) {
                    val adItem = ModelMovement()
                    adItem.isAd = true
                    result.add(adItem)
                }
            }
        }

        return result
    }

    /**
     * Shows the empty layout when the adapter has no items, otherwise starts the delete tutorial.
     */
    private fun setEmptyList() {
        // INVISIBLE hides the empty placeholder while keeping its layout space; the delete
        // tutorial is started every time the list has items.
        if (adapter.isEmpty()) layoutEmpty.visibility = View.VISIBLE
        else {
            layoutEmpty.visibility = View.INVISIBLE
            val animate = AnimateTutorial(activity)
            animate.startTutorialDelete(recyclerView, true)
        }
    }

    /**
     * Show the DialogAccounts with some parameters.
     */
    private fun showDialogAccounts() {
        Log.i(TAG, "showDialogAccounts()")
        // The listener only stores the selection, replaces the calculator and relabels the button;
        // the list isn't queried again until the next load(), such as the panel's apply button.
        DialogAccounts
            .newInstance(fkAccounts, true, true, true)
            .apply {
                setSaveOnDatabase(true)
                setChangeAccountListener { _, selectedAccounts ->
                    this@FragmentMovements.fkAccounts = selectedAccounts
                    resetFilters = false
                    balanceCalculator = BalanceCalculator(
                        this@FragmentMovements.context,
                        this@FragmentMovements.fkAccounts,
                        true)
                    setButtonFilterAccounts()
                }
                show(this@FragmentMovements.parentFragmentManager, "")
            }
    }

    /**
     * Sets the DialogAccounts button inside FragmentMovements.
     */
    private fun setButtonFilterAccounts() {
        buttonSpinnerAccounts.setFilterAccounts(fkAccounts)
        buttonSpinnerAccounts.setOnClickListener { showDialogAccounts() }
    }

    /**
     * Show DialogCategories according to the SignType selected.
     */
    private fun showDialogCategories() {
        // The dialog is opened with the current sign and the current selections; null entries are
        // dropped from what it returns.
        DialogCategories
            .initSubcategories(sign, fkCategories, fkSubcategories, true, true, true)
            .apply {
                setChangeCategoryListener { _, selectedCategories, selectedSubcategories ->
                    this@FragmentMovements.fkCategories = selectedCategories.filterNotNull()
                    this@FragmentMovements.fkSubcategories = selectedSubcategories.filterNotNull()
                    resetFilters = false
                    setButtonFilterCategories()
                }
                show(this@FragmentMovements.parentFragmentManager, "")
            }
    }

    /**
     * Sets the DialogCategories button inside FragmentMovements.
     */
    private fun setButtonFilterCategories() {
        Log.i(TAG, "setButtonFilterCategories()")
        Log.i(TAG, "fkCategories: " + getListToString(fkCategories))
        Log.i(TAG, "fkSubcategories: " + getListToString(fkSubcategories))

        // The button label shows the subcategories when any are chosen, otherwise the categories
        // for the current sign.
        if (fkSubcategories.isEmpty()) buttonSpinnerCategories.setFilterCategories(fkCategories, sign)
        else buttonSpinnerCategories.setFilterSubcategories(fkSubcategories)
        buttonSpinnerCategories.setOnClickListener { showDialogCategories() }
    }

    /**
     * Sets the initial and final dates for the query for a specific month, a year, or any.
     */
    private fun setDates() {
        Log.i(TAG, "setDates(): $movementsMonth")
        // Example: movementsMonth 3 builds "<year>-03-01" and DateHelper derives the month's first
        // and last day; 13 spans January 1 to December 31 of movementsYear; any other value spans
        // the lowest to the highest year found in the movements table.
        when (movementsMonth) {
            in 1..12 -> {
                Log.i(TAG, "option 1")
                val date = "$movementsYear-${doubleDigit(movementsMonth)}-01"
                dateInitial = dateHelper.getInitialDateFromMonth(date)
                dateFinal = dateHelper.getFinalDateFromMonth(date)
            }
            13 -> {
                Log.i(TAG, "option 2")
                dateInitial = "$movementsYear-01-01"
                dateFinal = "$movementsYear-12-31"
            }
            else -> {
                Log.i(TAG, "option 3")
                val yearMin = database.daoMovements().yearMin
                val yearMax = database.daoMovements().yearMax
                dateInitial = "$yearMin-01-01"
                dateFinal = "$yearMax-12-31"
            }
        }
        Log.i(TAG, "dateInitial: $dateInitial, dateFinal: $dateFinal")
    }

    /**
     * Sign '+' for Income, sign '-' for Expenses, sign '*' for Transfer, otherwise '+-'.
     */
    private val sign: String
        get() {
            // "+-" is passed to the category query for type 0; the type filter in loadData skips
            // type 0.
            return when (movementsType) {
                1 -> "+"
                2 -> "-"
                3 -> "*"
                else -> "+-"
            }
        }

    /**
     * Sets up the bottom sheet panel with its filters, segmented groups and balance.
     */
    private fun setPanel() {
        val layoutPanel = view.findViewById<ConstraintLayout>(R.id.layoutPanel)
        // The panel is a bottom sheet; the FAB first opens the editor for a new movement, and
        // setPanelAnimation swaps its action as the sheet changes state.
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel)
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)
        textFilter = layoutPanel.findViewById(R.id.textFilter)
        layoutClosePanel = layoutPanel.findViewById(R.id.layoutClosePanel)
        fabMovements = layoutPanel.findViewById(R.id.fabMovements)
        fabMovements.setOnClickListener { startActivityEditMovement(0, false) }
        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)
        textBalance = layoutPanel.findViewById(R.id.textBalance)
        textIsoCode = layoutPanel.findViewById(R.id.textIsoCode)
        buttonSpinnerAccounts = ButtonSpinner(context, view, R.id.textFilterAccount, R.id.layoutFilterAccount, R.id.imageFilterAccount)
        buttonSpinnerCategories = ButtonSpinner(context, view, R.id.textFilterCategory, R.id.layoutFilterCategory, R.id.imageFilterCategory)

        // Heights are known only after layout, so the listener removes itself on the first pass;
        // the peek height equals header plus filter height and is reused as the list's bottom
        // padding so the last rows can scroll above the collapsed sheet.
        layoutPanelFilter.getViewTreeObserver().addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout(){
                    layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val heightPeek = layoutHeaderPanel.height + layoutPanelFilter.height
                    bottomSheetBehavior.setPeekHeight(heightPeek)
                    recyclerView.setPadding(0, 0, 0, heightPeek)
                }
            }
        )

        // The segment groups read the current filter fields, so readPreferences must have run
        // before this.
        setPanelAnimation()
        setSegmentGroupOrder(layoutPanel)
        setSegmentGroupStatus(layoutPanel)
        setSegmentSignTypes(layoutPanel)
    }

    /**
     * Animate Panel on FragmentMovements.
     */
    private fun setPanelAnimation() {
        val panel = AnimatePanel(context, view, fabMovements)
        panel.setIcons(R.drawable.icon_sign_plus_white, R.drawable.icon_check)
        panel.setBottomSheetBehavior(bottomSheetBehavior, layoutHeaderPanel)

        // onSlide drives the animation with the slide offset. When the sheet is expanded the FAB
        // applies the filters (collapse, then load); in any other state it opens the editor for a
        // new movement, and the filter text and close layout swap visibility.
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                panel.startAnimationPanel(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    fabMovements.setOnClickListener {
                        panel.collapse()
                        load()
                    }
                    textFilter.visibility = View.VISIBLE
                    layoutClosePanel.visibility = View.INVISIBLE
                } else {
                    fabMovements.setOnClickListener { startActivityEditMovement(0, false) }
                    textFilter.visibility = View.INVISIBLE
                    layoutClosePanel.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Sets the SegmentedGroupOrder on FragmentMovements.
     */
    private fun setSegmentGroupOrder(layoutPanel: ConstraintLayout) {
        // Selecting a button only changes the field; it takes effect on the next load(). The
        // stored value is used as the group's position.
        layoutPanel.findViewById<SegmentedGroup>(R.id.segmentedGroupOrder).apply {
            addButton(R.id.buttonAsc, R.string.ascending, R.color.palette_purple)
            addButton(R.id.buttonDesc, R.string.descending, R.color.palette_purple)
            setPosition(movementsOrder)
            setChangePositionListener { movementsOrder = it }
        }
    }

    /**
     * Sets the SegmentedGroupStatus on FragmentMovements.
     */
    private fun setSegmentGroupStatus(layoutPanel: ConstraintLayout) {
        // Positions 0, 1 and 2 match the status values loadData checks: all, status 1, status 0.
        layoutPanel.findViewById<SegmentedGroup>(R.id.segmentedGroupStatus).apply {
            addButton(R.id.buttonStatusAll, R.string.all, R.color.palette_purple)
            addButton(R.id.buttonStatusConfirm, R.string.confirmed, R.color.palette_purple)
            addButton(R.id.buttonStatusPending, R.string.pending, R.color.palette_purple)
            setPosition(movementsStatus)
            setChangePositionListener { movementsStatus = it }
        }
    }

    /**
     * Sets the SegmentedGroupSignTypes on FragmentMovements.
     */
    private fun setSegmentSignTypes(layoutPanel: ConstraintLayout) {
        layoutPanel.findViewById<SegmentedGroup>(R.id.segmentedGroupType).apply {
            addButton(R.id.buttonTypeAll, R.string.all, R.color.palette_purple)
            addButton(R.id.buttonTypeIncome, R.string.incomes, R.color.palette_green)
            addButton(R.id.buttonTypeExpense, R.string.expenses, R.color.palette_red)
            addButton(R.id.buttonTypeTransfer, R.string.transfers, R.color.palette_blue)
            setPosition(movementsType)
            // A type change sets resetFilters, so the next load rebuilds the account and category
            // filters for the new sign and drops any categories and subcategories picked under the
            // previous type.
            setChangePositionListener {
                movementsType = it
                resetFilters = true
            }
        }
    }

    /**
     * Prepares the ad slots and requests a banner for each one.
     */
    private fun loadAdViews() {
        // Runs only for users without a plan. Three slots are created once and a banner is
        // requested for each; when one arrives, the row for that slot index is refreshed if an
        // adapter exists yet.
        val bannerManager = BannerManager(context)

        if (adSlots.isEmpty()) {
            // Initialize 3 slots by default
            repeat(3) {
                adSlots.add(AdSlot())
            }
        }

        adSlots.forEachIndexed { index, slot ->
            bannerManager.getItemBanner(slot) {
                if (::adapter.isInitialized) adapter.notifyAdSlotChanged(index)
            }
        }
    }

    /**
     * In search mode the current search is run again on the fresh list so the results follow a
     * reload; the isUpdatingSearch check stops this when the call comes from setAdapterSearch
     * itself.
     */
    private fun updateViews() {
        if (modeSearch && !isUpdatingSearch) setAdapterSearch(searchDetail)
        else setAdapter()
        updateBalance()
        setButtonFilterAccounts()
        setButtonFilterCategories()
    }

    /**
     * Sets the Toolbar Menu.
     */
    private fun setToolbarMenu() {
        // ToolbarMenu months are zero-based: movementsMonth - 1 goes in and month + 1 comes out,
        // so toolbar month 0 becomes movementsMonth 1. The raw month written here is overwritten
        // by the one-based value when load() calls savePreferences.
        toolbarMenu = ToolbarMenu(context, R.string.menu_movements, R.layout.toolbar_movements).apply {
            setSelectorMonth(movementsYear, movementsMonth - 1, true)
            draw() // Draw the Toolbar Menu.
            changeMonthListener = ToolbarMenu.OnChangeMonthListener { year, month ->
                this@FragmentMovements.preferences.edit {
                    putInt("movements_month", month)
                    putInt("movements_year", year)
                }
                movementsYear = year
                movementsMonth = month + 1
                load()
            }
            changeYearListener = ToolbarMenu.OnChangeListener { year ->
                movementsYear = year
                this@FragmentMovements.preferences.edit { putInt("movements_year", year) }
                load()
            }
        }
    }

    /**
     * Update the entire Balance [TextView], including IsoCode, format, and color.
     */
    private fun updateBalance() {
        // The ISO code comes from the selected accounts; negative balances are red, and zero or
        // positive ones are green.
        val currency = Currency(context).apply { setIsoCodeWithSelectedAccounts(fkAccounts) }
        val formattedText = currency.format(balance)
        textBalance.text = formattedText
        val color = if (balance < 0) R.color.palette_red else R.color.palette_green
        textBalance.setTextColor(context.getColor(color))
        textIsoCode.text = currency.getTextCurrency()
    }

    /**
     * Get the RecyclerView, then set SwipeButtons.
     */
    private fun setSwipeButtons() {
        // Built once per fragment instance. Rows with view type 1 get delete, copy and edit
        // buttons; every other view type gets a plain UnderlayButton.
        if (swipeButtons == null) {
            swipeButtons = object : SwipeButtons(context) {
                override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                    when (viewHolder.itemViewType) {
                        1 -> { // Movement
                            // Delete swipe button
                            underlayButtons.add(UnderlayButton(
                                this@FragmentMovements.context,
                                R.string.action_delete,
                                R.drawable.icon_delete,
                                R.color.background) { position ->
                                adapter.notifyItemChanged(position)
                                // notifyItemChanged rebinds the swiped row before the confirmation
                                // dialog opens.
                                showDialogDelete(position)
                            })

                            // Copy swipe button
                            underlayButtons.add(UnderlayButton(
                                this@FragmentMovements.context,
                                R.string.action_copy,
                                R.drawable.icon_copy,
                                R.color.background) { position ->
                                if (position < adapter.getList().size) {
                                    // The bounds check against the adapter list guards against
                                    // stale positions; positionEdit is stored so the list scrolls
                                    // back after the editor returns.
                                    adapter.notifyItemChanged(position)
                                    val pkMovement = adapter.getList()[position].pkMovement
                                    positionEdit = position
                                    startActivityEditMovement(pkMovement, true)
                                }
                            })

                            // Edit swipe button
                            underlayButtons.add(UnderlayButton(
                                this@FragmentMovements.context,
                                R.string.action_edit,
                                R.drawable.icon_details,
                                R.color.background) { position ->
                                if (position < adapter.getList().size) {
                                    adapter.notifyItemChanged(position)
                                    val pkMovement = adapter.getList()[position].pkMovement
                                    positionEdit = position
                                    startActivityEditMovement(pkMovement, false)
                                }
                            })
                        }
                        else -> underlayButtons.add(UnderlayButton(this@FragmentMovements.context))
                    }
                }
            }
        }
        swipeButtons!!.attachToRecyclerView(recyclerView)
    }

    /**
     * Opens ActivityEditMovement for the given movement, or for a new one when pk_movement is 0.
     */
    fun startActivityEditMovement(pk_movement: Int, copy_movement: Boolean) {
        // ActivityEditMovement receives the key, the copy flag and screen_source 1 in this bundle.
        val bundle = Bundle().apply {
            putInt("pk_movement", pk_movement)
            putInt("screen_source", 1)
            putBoolean("copy_movement", copy_movement)
        }
        // pk_movement 0 finds no row, so the editor opens for a new movement with no
        // screen_target.
        val movement = database.daoMovements().get(pk_movement)
        if (movement != null) {
            // Transfers and installments can't be copied.
            if (copy_movement && movement.transfer == 1) {
                customDialog.showDialogError(R.string.message_copy_transfer)
                return
            }
            if (copy_movement && movement.credit_group != null) {
                customDialog.showDialogError(R.string.message_copy_installment)
                return
            }

            val sign = movement.sign
            // screen_target is 2 for a transfer, 0 for sign "+" and 1 for sign "-"; any other sign
            // sets none.
            if (movement.transfer == 1) bundle.putInt("screen_target", 2)
            else if (sign == "+") bundle.putInt("screen_target", 0)
            else if (sign == "-") bundle.putInt("screen_target", 1)
        } else if (pk_movement > 0) {
            Log.e(TAG, "startActivityEditMovement() -> pk_movement not found: $pk_movement")
            customDialog.showDialogError(R.string.message_error_try_again)
        }

        preferences.edit {
            putBoolean("avoid_back_pressed", true)
        }

        val intent = Intent(context, ActivityEditMovement::class.java).apply { putExtras(bundle) }
        openActivity(activity, intent)
    }

    /**
     * Asks for confirmation before deleting; installments can delete only this one or the whole group.
     */
    fun showDialogDelete(position: Int) {
        // The position indexes the adapter list, headers and ads included; the delete swipe is
        // only offered on view type 1 rows. Without delete permission on the account, the method
        // returns without showing anything.
        val item = adapter.getList()[position]
        val sharedAccount = SharedAccount(context)
        if (!sharedAccount.havePermissionToDelete(item.fkAccount)) return

        val movement = database.daoMovements().get(item.pkMovement)
        val groupId = movement?.credit_group

        // A null or empty group gives a plain delete; otherwise the user chooses this installment
        // or the whole group. movement can't be null in the else branch, because a null movement
        // gives a null groupId.
        if (groupId.isNullOrEmpty()) {
            DialogDelete.newInstance(R.string.question_delete_movement) {
                Log.i(TAG, "showDialogDelete()")
                executeDelete(position)
            }.show(parentFragmentManager, "")
        } else {
            DialogConfirmDeleteInstallments.newInstance(
                movement!!.credit_total,
                object : DialogConfirmDeleteInstallments.OnDeleteOption {
                    override fun onDeleteThis() {
                        Log.i(TAG, "showDialogDelete() — delete only this installment")
                        executeDelete(position)
                    }
                    override fun onDeleteAll() {
                        Log.i(TAG, "showDialogDelete() — delete all installments in group")
                        executeDeleteGroup(groupId)
                    }
                }).show(parentFragmentManager, "")
        }
    }

    private fun executeDelete(position: Int) {
        // Both delete paths run load() when they complete, so the list and balance are rebuilt.
        DeleteMovement(context, adapter, parentFragmentManager).request(position) { load() }
    }

    private fun executeDeleteGroup(groupId: String) {
        val listMovements = database.daoMovements().getListByCreditGroup(groupId)
        DeleteMovement(context, adapter, parentFragmentManager).requestGroup(listMovements) { load() }
    }

    /**
     * Switches between the search list and the full list of movements.
     */
    fun setModeSearchMovement(modeSearch: Boolean) {
        this.modeSearch = modeSearch
    }

    /**
     * Used by ActivityMain's back handler: while a search is open, back turns it off through
     * getViewModelSearchAdapter().getSearchMode(false), which shows the full list again.
     */
    fun getSearchMode(): Boolean = modeSearch

    fun getViewModelSearchAdapter(): FragmentMovements = this

    /**
     * Sets the search mode, then runs an empty search, which restores the full-list balance and
     * redraws.
     */
    fun getSearchMode(modeSearch: Boolean) {
        setModeSearchMovement(modeSearch)
        setAdapterSearch("")
    }

    /**
     * Shows the DialogShare menu with the current Month and Year.
     */
    fun showDialogShare() {
        // In search mode the matches are shared; header rows are left out of the shared rows.
        val listModelToShare = if (modeSearch) listModelSearch else listModelMovements
        val listShared = listModelToShare.filter { !it.isHeader }

        if (listModelToShare.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_share)
            return
        }

        // The file name and the "Month, Year" label use the current filter; getMonthName takes a
        // zero-based month index.
        val fileName = functions.getFileName(R.string.filename_movements, movementsYear, movementsMonth)
        val month = dateHelper.getMonthName(movementsMonth - 1)
        val monthYear = "$month, $movementsYear"

        DialogShare
            .newInstance(1, fileName, monthYear, balance)
            .apply { this.listModelMovements = listShared }
            .show(parentFragmentManager, "")
    }

    /**
     * Closes the dialogLoading when load has finished.
     */
    private fun closeDialogLoading() {
        try {
            // dismiss can throw IllegalStateException, for example after the host state is saved;
            // the exception is logged so a late load callback doesn't crash. A null dialog makes
            // this a no-op.
            dialogLoading?.dismiss()
        } catch (exception: IllegalStateException) {
            Log.e(TAG, "exception: $exception")
        }
    }

    private fun showDialogLoading() {
        // newInstance may return null; then nothing is shown and dialogLoading becomes null, so
        // closeDialogLoading does nothing.
        dialogLoading = DialogLoading.newInstance(true, 2)?.also {
            it.show(parentFragmentManager, "")
        }
    }

    companion object {
        private const val TAG = "FRAGMENT_MOVEMENTS"
    }
}
