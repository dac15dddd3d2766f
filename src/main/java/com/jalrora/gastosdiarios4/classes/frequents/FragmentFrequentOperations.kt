/*
 * Shows the frequent operations that belong to the user's accounts. It builds the list from the
 * database, adding account, category and subcategory names, then sorts it and shows it in a
 * RecyclerView with swipe buttons and a bottom-sheet filter panel. onAttach must run first,
 * because it sets the context and the shared WebSocketViewModel that later steps read.
 * onCreateView sets the "load_frequents_operations" preference to true, so the next onResume loads
 * the account keys and builds the list. After that, the list is rebuilt when a matching WebSocket
 * event arrives or when the panel is saved. The status picked in the panel only filters the list
 * once savePanelState calls setAdapter again.
 */
package com.jalrora.gastosdiarios4.classes.frequents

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
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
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
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelFrequentRecord
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceFrequentOperations
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Objects

class FragmentFrequentOperations : Fragment() {

    /**
     * Assigned in onAttach from the attached context. The other methods read these two fields
     * instead of the fragment's own getters.
     */
    private lateinit var activity: Activity
    private lateinit var context: Context
    private lateinit var view: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Public because PanelAnimationCallback replaces its click listener. setAdapter also uses its
     * height to pad the list.
     */
    lateinit var fabFrequentRecord: FloatingActionButton
    private lateinit var layoutEmpty: LinearLayout
    /**
     * Public because PanelAnimationCallback reads its state to decide what the FAB does.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var layoutHeaderPanel: LinearLayout
    private lateinit var customDialog: CustomDialog
    private lateinit var webSocketViewModel: WebSocketViewModel

    private lateinit var database: AppDB
    private lateinit var preferences: SharedPreferences
    private var dialogLoading: DialogLoading? = null
    /**
     * Built on the first setSwipeButtons call and reattached to the RecyclerView on each later
     * rebuild.
     */
    private var swipeButtons: SwipeButtons? = null
    private var fkUser: Int = 0
    /**
     * Primary keys of the user's accounts, which the frequent-operation query uses. It stays empty
     * until onResume consumes the load flag.
     */
    private var fkAccounts: List<Int> = ArrayList()
    /**
     * Replaced by a new adapter on every setAdapter call. FrequentSwipeButtons reads it to refresh
     * an edited row.
     */
    lateinit var adapter: AdapterFrequentOperations
    /**
     * Row position remembered when the history or edit screen is opened. The next setAdapter
     * scrolls to it and then clears it.
     */
    var positionEdit: Int? = null
    /**
     * One list instance that is cleared and refilled in place. It is passed to each new adapter,
     * and click handlers index it by adapter position.
     */
    val listFrequentRecords: ArrayList<ModelFrequentRecord> =
        ArrayList<ModelFrequentRecord>()
    /**
     * Filter chosen in the segmented group: 1 keeps entity status 1, 2 keeps status 2, 3 keeps
     * status 0, and any other value keeps every row. It starts at 0 for each new fragment.
     */
    private var status: Int = 0

    companion object {
        const val TAG = "FREQUENT_OPERATIONS"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
        this.context = context

        try {
            // The ViewModel is taken from the application's ViewModelStore rather than the
            // fragment's. Anything that uses that store gets the same instance and the same
            // message stream.
            val mainApp = MainApplication.getAppInstance(context)
            val mainModel =
                ViewModelProvider(
                    mainApp.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(mainApp)
                ).get(
                    WebSocketViewModel::class.java
                )
            this.webSocketViewModel = mainModel
        } catch (exception: ClassCastException) {
            Log.e(TAG, "onAttach(): ", exception)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.customDialog = CustomDialog(context)
        this.database = AppDB.getInstance(context)
        this.fkUser = DbQuery(context).fkUser
        this.preferences = context.getPreferences()
        // Setting this flag makes the first onResume load fkAccounts and build the list.
        preferences.edit { putBoolean("load_frequents_operations", true) }
        // Cleared so that a value left from before does not open the created-records dialog on the
        // first resume.
        preferences.edit { putBoolean("frequent_operation_saved", false) }
        ToolbarMenu(context, R.string.menu_frequent_records, R.layout.toolbar_empty).draw()

        // UI
        this.view = inflater.inflate(R.layout.fragment_frequent_operations, container, false)
        this.layoutEmpty = view.findViewById(R.id.layoutEmpty)
        this.recyclerView = view.findViewById(R.id.recyclerView)
        this.refreshLayout = view.findViewById(R.id.refreshLayout)
        // Pull-to-refresh only hands off to showMessageSync; it does not rebuild the list here.
        refreshLayout.setOnRefreshListener {
            showMessageSync(view, refreshLayout)
        }

        // Panel
        setPanel()

        handleWebSocketResponses()

        return view
    }

    private fun handleWebSocketResponses() {
        // Observation is tied to the view's lifecycle, so it stops when the view is destroyed. As
        // LiveData does for any new observer, the latest stored message is delivered again when
        // the observer becomes active.
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response ->
            Log.i(TAG, "Event: " + response.event + ": " + response.data)
            when {
                // A successful event from this set rebuilds the whole list from the database.
                // Other successful events are ignored, and any failure is only logged.
                response.success && response.event in setOf(
                    "reset-database",
                    "execute-one",
                    "execute-all",
                    "frequent-operation-clear",
                    "frequent-operation-insert",
                    "frequent-operation-update",
                    "frequent-operation-delete"
                ) -> {
                    setAdapter()
                }

                !response.success -> Log.e(TAG, "Error WebSocket")
            }
        }
    }

    override fun onDestroy() {
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        //-----Reload the list when requested
        if (preferences.getBoolean("load_frequents_operations", false)) {
            preferences.edit { putBoolean("load_frequents_operations", false) }
            // fkAccounts is refreshed only here, so a WebSocket-driven setAdapter uses whatever
            // keys the last resume loaded.
            this.fkAccounts = database.daoAccounts().getListPks(fkUser)
            setAdapter()
        }

        //-----Load the selected records from the added operation
        if (preferences.getBoolean("frequent_operation_saved", false)) {
            // The pk is read before the flag is cleared. It defaults to 0 when it was never
            // stored.
            val pkFrequentOperation = preferences.getInt("pk_frequent_operation", 0)
            preferences.edit { putBoolean("frequent_operation_saved", false) }
            // Posted to the main looper and run 500 ms after the resume. If no operation has that
            // pk, showDialogCreatedRecords shows nothing.
            Handler(Looper.getMainLooper())
                .postDelayed({ showDialogCreatedRecords(pkFrequentOperation) }, 500)
        }

        //------Sent tracking
        SetAnalytics(context)
    }

    /**
     * Close dialog loading
     */
    private fun closeDialogLoading() {
        // An IllegalStateException from dismiss is only logged, so onDestroy still reaches
        // super.onDestroy.
        try {
            dialogLoading?.dismiss()
        } catch (exception: IllegalStateException) {
            Log.e(TAG, "exception: $exception")
        }
    }

    /**
     * Gets the frequent operations of the user's accounts from the database,
     * filtered by the selected "status".
     */
    private fun getListFrequentOperations(): List<EntityFrequentOperation> {
        val listRecords: List<EntityFrequentOperation> =
            database.daoFrequentOperations().getList(fkAccounts)

        // Worked example: status 3 returns only rows whose status is 0, and status 0 skips every
        // branch and returns the full list.
        when (status) {
            1 -> return listRecords.filter { it.status == 1 }
            2 -> return listRecords.filter { it.status == 2 }
            3 -> return listRecords.filter { it.status == 0 }
        }

        return listRecords
    }

    /**
     * Get the subcategory name.
     */
    private fun getSubcategoryName(frequentOperation: EntityFrequentOperation): String {
        // Stays empty when the operation has no subcategory, the lookup finds none, or the
        // subcategory has no name.
        var subcategoryName = ""
        frequentOperation.fk_subcategory?.let {
            database.daoSubcategories().get(frequentOperation.fk_subcategory)
                ?.let { subcategory ->
                    subcategory.name?.let { name ->
                        subcategoryName = name
                    }
                }
        }
        return subcategoryName
    }


    /**
     * Requests the deletion of the frequent operation at the given position
     * through ServiceFrequentOperations.
     */
    private fun requestDeleteFrequentOperation(position: Int) {
        Log.i(TAG, "requestDeleteFrequentOperation()")
        // The position was captured when the delete dialog opened, so it indexes the list as it
        // was then.
        val frequentOperation: EntityFrequentOperation? = listFrequentRecords[position].entity
        if (frequentOperation != null) {
            // The loading dialog stays up until the callback either shows the saved message and
            // closes, or shows the error and closes it.
            showDialogLoading()
            ServiceFrequentOperations(context).delete(frequentOperation) { success, message ->
                if (success) {
                    dialogLoading?.showSavedAndClose(R.string.message_deleted) {
                        Log.i(TAG, "frequent operation deleted!")
                    }
                } else {
                    customDialog.showDialogError(message)
                    closeDialogLoading()
                }
                // Runs only on success, so the row stays in the list when the delete fails.
                // setEmptyList reads listFrequentRecords, the list the adapter was given.
                if (success) {
                    adapter.removeItem(position)
                    setEmptyList()
                }
            }
        } else {
            // Reached when the row has no entity; the error dialog is opened instead of making a
            // request.
            showDialogMessageError()
        }
    }

    /** Save the selected status, collapse the panel and reload the list.  */
    fun savePanelState(panelAnimation: AnimatePanel) {
        preferences.edit { putInt("frequent_records_status", status) }
        panelAnimation.collapse()
        setAdapter()
    }

    /**
     * Each call refreshes the list from the database, installs a new layout manager and adapter,
     * restores the edit position, reattaches swipe buttons and re-adds the tap handler.
     */
    private fun setAdapter() {
        Log.i(TAG, "setAdapter()")
        setListFrequentRecords()
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        adapter = AdapterFrequentOperations(context, listFrequentRecords)
        recyclerView.setAdapter(adapter)

        positionEdit?.let {
            recyclerView.scrollToPosition(it)
            positionEdit = null
        }

        setSwipeButtons()
        setEmptyList()
        // A tap remembers the row so the list returns to it, then opens the history of that row's
        // frequent operation.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            positionEdit = position
            startActivityHistoryRecords(listFrequentRecords[position].pkFrequentOperation)
        }

        // One-shot listener that removes itself on its first layout pass. It sets the bottom
        // padding to twice the FAB height, for example 336 px for a 168 px FAB, which replaces the
        // padding written by setPanel's listener.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                recyclerView.setPadding(0, 0, 0, 2 * fabFrequentRecord.getHeight())
            }
        })
    }

    /** Set if layout empty is visible.  */
    private fun setEmptyList() {
        Log.i(TAG, "setEmptyList()")
        // INVISIBLE hides the empty-state layout but keeps its space in the layout.
        val visibility = if (listFrequentRecords.isEmpty()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        layoutEmpty.visibility = visibility
    }

    /**
     * Here add all frequent operations to a list
     */
    private fun setListFrequentRecords() {
        Log.i(TAG, "setListFrequentRecords()")
        listFrequentRecords.clear()
        for (frequentOperation in getListFrequentOperations()) {
            // The account is read without a null check because its account_name is used in both
            // branches.
            val account = database.daoAccounts().get(frequentOperation.fk_account)

            // A row with a category becomes a category record. A row without one is shown as a
            // transfer between fk_account and fk_to_account.
            if (frequentOperation.fk_category != null) {
                val category = database.daoCategories().get(frequentOperation.fk_category)

                listFrequentRecords.add(
                    ModelFrequentRecord(
                        entityFrequentOperation = frequentOperation,
                        entityCategory = Objects.requireNonNull(category),
                        accountName = account.account_name,
                        subcategoryName = getSubcategoryName(frequentOperation)
                    )
                )
            } else {
                // Transfer label example: origin "Cash" and destination "Bank" give "Cash Bank". A
                // missing destination leaves just "Cash".
                var categoryName = account.account_name
                val toAccount = database.daoAccounts().get(frequentOperation.fk_to_account)
                if (toAccount != null) {
                    categoryName = categoryName + " " + toAccount.account_name
                }

                listFrequentRecords.add(
                    ModelFrequentRecord(
                        entityFrequentOperation = frequentOperation,
                        accountName = categoryName,
                        transfer = context.getString(R.string.transfer),
                        categoryIcon = context.getResourceName(R.drawable.icon_transfer),
                        categoryColorHex = context.getHexadecimal(R.color.black)
                    )
                )
            }
        }
        // Rows are sorted by category name. sortBy is stable, so rows with the same name keep the
        // database order.
        if (listFrequentRecords.size > 1) {
            listFrequentRecords.sortBy { it.getCategoryName() }
        }
    }

    /** Set panel  */
    private fun setPanel() {
        // Set bottom sheet behavior
        val layoutPanel = view.findViewById<ConstraintLayout>(R.id.layoutPanel)
        // BottomSheetBehavior.from throws IllegalArgumentException unless layoutPanel is a
        // CoordinatorLayout child with a bottom-sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(layoutPanel)
        layoutPanelFilter = layoutPanel.findViewById<LinearLayout>(R.id.layoutPanelFilter)
        layoutHeaderPanel = layoutPanel.findViewById<LinearLayout>(R.id.layoutHeaderPanel)


        // Until the sheet first changes state, the FAB opens the editor with pk 0. After that,
        // PanelAnimationCallback swaps this listener according to the sheet state.
        fabFrequentRecord = layoutPanel.findViewById(R.id.fab)
        fabFrequentRecord.setOnClickListener {
            startActivityEditFrequentRecord(0)
        }

        // After the first layout, the peek height and the list's bottom padding both become the
        // header height plus the filter height, for example 48 + 120 = 168 px.
        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPanelFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val topPadding = layoutHeaderPanel.height + layoutPanelFilter.getHeight()
                bottomSheetBehavior.setPeekHeight(topPadding)
                recyclerView.setPadding(0, 0, 0, topPadding)
            }
        })
        setPanelAnimation(layoutPanel)
        setSegmentGroupStatus(layoutPanel)
    }

    /**
     * AnimatePanel receives the FAB and the plus and check icons. The callback added here passes
     * slide offsets to it and rewires the FAB on each state change.
     */
    private fun setPanelAnimation(layoutPanel: ConstraintLayout) {
        val panelAnimation = AnimatePanel(context, view, fabFrequentRecord)
        panelAnimation.setIcons(R.drawable.icon_sign_plus_white, R.drawable.icon_check)
        panelAnimation.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel)
        bottomSheetBehavior.addBottomSheetCallback(
            PanelAnimationCallback(
                fragment = this,
                panel = panelAnimation
            )
        )
    }

    private fun setSegmentGroupStatus(layoutPanel: ConstraintLayout) {
        val segmentedGroupStatus: SegmentedGroup =
            layoutPanel.findViewById(R.id.segmentedGroupStatus)
        // Buttons are added in the order All, Activated, Paused, Finished. The selected position
        // becomes status, which getListFrequentOperations maps to a filter.
        segmentedGroupStatus.addButton(
            R.id.buttonAll, R.string.all,
            R.color.palette_green
        )
        segmentedGroupStatus.addButton(
            R.id.buttonActivated, R.string.security_active,
            R.color.palette_green
        )
        segmentedGroupStatus.addButton(
            R.id.buttonPaused, R.string.paused,
            R.color.palette_green
        )
        segmentedGroupStatus.addButton(
            R.id.buttonFinished, R.string.finished,
            R.color.palette_green
        )
        // Only the field changes here; the list is not filtered until savePanelState calls
        // setAdapter.
        segmentedGroupStatus.setChangePositionListener { position ->
            status = position
        }
    }

    /** Set swipe buttons  */
    private fun setSwipeButtons() {
        Log.i(TAG, "setSwipeButtons()")
        // Created only once per fragment instance, and attached again to the same RecyclerView on
        // each rebuild.
        if (swipeButtons == null) {
            swipeButtons = FrequentSwipeButtons(fragment = this, context = context)
        }
        swipeButtons!!.attachToRecyclerView(recyclerView)
    }

    /**
     * Show the records created by the frequent operation with the given pk.
     */
    private fun showDialogCreatedRecords(pkFrequentOperation: Int) {
        // Nothing is shown when no frequent operation has this pk.
        val modelFrequentOperation = database.daoFrequentOperations().get(pkFrequentOperation)
        if (modelFrequentOperation != null) {
            val dialogCreatedRecords = DialogCreatedRecords.newInstance(
                modelFrequentOperation
            ) {
                Log.i(TAG, "showDialogCreatedRecords()")
                startActivityHistoryRecords(pkFrequentOperation)
            }
            dialogCreatedRecords.show(parentFragmentManager, "")
        }
    }

    /**
     * Public so FrequentSwipeButtons can call it. The position is passed on unchanged to
     * requestDeleteFrequentOperation when the user confirms.
     */
    fun showDialogDelete(position: Int) {
        val dialogDelete = DialogDelete.newInstance(
            R.string.question_delete_frequent_operation
        ) {
            Log.i(TAG, "showDialogDelete()")
            requestDeleteFrequentOperation(position)
        }
        dialogDelete.show(parentFragmentManager, "")
    }

    private fun showDialogLoading() {
        // Each call replaces the reference, so closeDialogLoading only reaches the most recent
        // dialog.
        dialogLoading = DialogLoading.newInstance(
            showText = false,
            animation = 2
        )
        if (dialogLoading != null) dialogLoading!!.show(
            parentFragmentManager,
            ""
        )
    }

    /** Dialog error  */
    private fun showDialogMessageError() {
        val dialog = customDialog.buildDialog(R.layout.dialog_message)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textLine1 = dialog.findViewById<TextView>(R.id.textLine1)
        val textLine2 = dialog.findViewById<TextView>(R.id.textLine2)
        val buttonClose = dialog.findViewById<Button>(R.id.buttonClose)

        // Set texts
        textTitle.setText(R.string.title_problem)
        textLine1.setText(R.string.message_error_try_again)
        // Fixed text, not a string resource, so it is not translated.
        textLine2.text = "EntityFrequentOperation is null."

        // Listeners
        buttonClose.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The FAB passes 0, and the edit swipe button passes the row's pk. Both are sent under the
     * "pk_frequent_operation" extra.
     */
    fun startActivityEditFrequentRecord(pkFrequentOperation: Int) {
        val intent = Intent(context, ActivityEditFrequentOperation::class.java)
        intent.putExtra("pk_frequent_operation", pkFrequentOperation)
        activity.openActivity(intent)
    }

    /**
     * Uses the same "pk_frequent_operation" extra key as the editor.
     */
    private fun startActivityHistoryRecords(pkFrequentOperation: Int) {
        val intent = Intent(context, ActivityHistoryRecords::class.java)
        intent.putExtra("pk_frequent_operation", pkFrequentOperation)
        activity.openActivity(intent)
    }
}
