/*
 * Lists the user's goals from the local database, filtered by a status chosen in a bottom-sheet
 * panel, and drives creating, editing, deleting and viewing the records of a goal. Every rebuild
 * goes through setAdapter, which refills listGoals via setListGoals and then rewires the adapter,
 * swipe buttons, row clicks and padding. It runs from onResume when the "load_goals" flag is set,
 * after the panel filter is saved, and on successful WebSocket data events. GoalsPanelCallback
 * swaps the FAB's action between starting a new goal and saving the filter. GoalsSwipeButtons
 * reaches back into listGoals, adapter and the dialog methods by row position.
 */
package com.jalrora.gastosdiarios4.classes.goals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelGoal
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceGoals
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FragmentGoals : Fragment() {
    private val TAG = "FRAGMENT_GOALS"
    private lateinit var hostActivity: Activity
    internal lateinit var attachedContext: Context
    private lateinit var rootView: View
    private lateinit var preferences: SharedPreferences
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var database: AppDB
    private lateinit var webSocketViewModel: WebSocketViewModel

    /**
     * Filled only by setListGoals and shared with AdapterGoals and GoalsSwipeButtons, so row
     * positions from clicks and swipes index into it.
     */
    internal val listGoals: MutableList<ModelGoal> = ArrayList()
    internal lateinit var adapter: AdapterGoals
    /**
     * Created on the first setAdapter and reused after that; later rebuilds only reattach it to
     * the RecyclerView.
     */
    private var swipeButtons: SwipeButtons? = null
    internal lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    internal lateinit var fabGoals: FloatingActionButton

    private lateinit var segmentedGroupStatus: SegmentedGroup
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var layoutHeaderPanel: LinearLayout

    private var dialogLoading: DialogLoading? = null
    /**
     * Segment index of the status filter, restored from "status_goals" and changed only in
     * savePanelState.
     */
    private var positionStatus = 0
    /**
     * Row tapped to open its records; the next setAdapter scrolls back to it once and then clears
     * it.
     */
    private var positionEdit: Int? = null
    private var fkUser = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = context as Activity
        attachedContext = context
        try{
            val application = MainApplication.getAppInstance(context)
            // Scoped to the application's ViewModelStore, so this fragment reaches the same
            // WebSocketViewModel instance as the application and does not own its lifetime; a
            // ClassCastException here is only logged.
            webSocketViewModel = ViewModelProvider(
                application.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            )[WebSocketViewModel::class.java]
        }catch (e: ClassCastException){
            Log.e(TAG, "onAttach(): ",e)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        database = AppDB.getInstance(attachedContext)
        val dbQuery = DbQuery(attachedContext)
        fkUser = dbQuery.fkUser

        //Preferences
        preferences = getPreferences(attachedContext)
        // Raising the flag here makes the onResume that follows view creation build the list.
        val editor = preferences.edit()
        editor.putBoolean("load_goals", true)
        editor.apply()
        // Segment index in the order added in setSegmentedGroup: 0 all, 1 current, 2 paused, 3
        // achieved.
        positionStatus = preferences.getInt("status_goals", 0)

        //ToolbarMenu
        ToolbarMenu(attachedContext, R.string.menu_goals, R.layout.toolbar_menu).draw()

        rootView = inflater.inflate(R.layout.fragment_goals, container, false)

        //Init
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty)
        recyclerView = rootView.findViewById(R.id.recyclerView)
        refreshLayout = rootView.findViewById(R.id.refreshLayout)
        // The refresh gesture is handed to showMessageSync together with the layout; nothing here
        // reloads the list.
        refreshLayout.setOnRefreshListener { showMessageSync(this, rootView, refreshLayout) }
        // setPanel must run after the inflate because setPanelAnimation uses rootView, and it
        // assigns fabGoals and segmentedGroupStatus, which setAdapter and savePanelState use
        // later.
        setPanel(rootView)
        handleWebSocketResponses()
        return rootView
    }

    override fun onDestroy() {
        // Closes a loading dialog that is still open, for example when the fragment goes away
        // during a delete request; closeDialogLoading logs an IllegalStateException from dismiss
        // instead of throwing it.
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val loadGoals = preferences.getBoolean("load_goals", false)
        // The flag is cleared before rebuilding, so later resumes skip the rebuild until something
        // sets it true again.
        if(loadGoals){
            val editor = preferences.edit()
            editor.putBoolean("load_goals", false)
            editor.apply()
            setAdapter()
        }
        SetAnalytics(attachedContext)
    }

    private fun closeDialogLoading(){
        try{
            dialogLoading?.dismiss()
        }catch (e: IllegalStateException){
            Log.e(TAG, "exception: $e")
        }
    }

    private fun handleWebSocketResponses() {
        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view observes again without keeping the old observer.
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { webSocketResponse ->
            Log.i(TAG, "Event: ${webSocketResponse.event}: ${webSocketResponse.data}")
            if(webSocketResponse.success){
                val dataEvents = setOf(
                    "reset-database",
                    "goal-insert",
                    "goal-update",
                    "goal-delete",
                    "goal-record-insert",
                    "goal-record-update",
                    "goal-record-delete"
                )
                // Only successful events in this set rebuild the list; other successful events are
                // ignored.
                if(webSocketResponse.event in dataEvents){
                    setAdapter()
                }
            }else{
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    /**
     * Maps the segment position to the stored goal status. For example, position 2 ("paused")
     * gives status 1. 1000 means no filter, for position 0 or any unknown value.
     */
    private fun getStatus(): Int {
        return when (positionStatus){
            1 -> 0
            2 -> 1
            3 -> 2
            else -> 1000
        }
    }

    /**
     * Called from GoalsPanelCallback when the FAB is tapped with the panel expanded. Takes the
     * selected segment, collapses the panel, persists the segment for the next onCreateView and
     * rebuilds the list.
     */
    internal fun savePanelState(animatePanel: AnimatePanel) {
        positionStatus = segmentedGroupStatus.position
        animatePanel.collapse()

        //Save states panel
        val editor = preferences.edit()
        editor.putInt("status_goals", positionStatus)
        editor.apply()
        setAdapter()
    }

    /**
     * Creates a new AdapterGoals and LinearLayoutManager on every call over the same listGoals, so
     * the previous adapter's row state is not carried over.
     */
    private fun setAdapter() {
        setListGoals()

        adapter = AdapterGoals(attachedContext, listGoals)
        recyclerView.layoutManager = LinearLayoutManager(attachedContext)
        recyclerView.adapter = adapter

        positionEdit?.let {
            recyclerView.scrollToPosition(it)
            positionEdit = null
        }

        setSwipeButtons()
        setEmptyList()
        val itemTouch = ItemTouch.addTo(recyclerView)
        itemTouch.setOnItemClickListener { _, position, _ ->
            positionEdit = position
            startActivityHistoryRecords(listGoals[position])
        }
        // Once laid out, sets the bottom padding to twice the FAB height so the last rows can
        // scroll clear of it; the listener removes itself, so each rebuild sets the padding once.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                recyclerView.setPadding(0,0,0,fabGoals.height*2)
            }
        })
    }

    private fun setEmptyList() {
        // INVISIBLE rather than GONE keeps the empty layout's space reserved.
        layoutEmpty.visibility = if (listGoals.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Keeps a goal when the filter is 1000 or the goal's status equals the filter. Each kept goal
     * carries the sum of its records and the rest of its amount: an amount of 500 with records
     * summing to 120 gives a total of 120 and a remainder of 380. The result is sorted by name.
     */
    private fun setListGoals() {
        var total: Double
        var status: Int
        listGoals.clear()
        val goals = database.daoGoals().getList(fkUser)
        for (goal in goals) {
            status = getStatus()
            if (goal.status != status && status != 1000) {
                continue
            }
            total = database.daoGoalsRecords().getSum(goal.pk_goal)
            listGoals.add(ModelGoal(goal, total, goal.amount - total))
        }

        if (listGoals.size > 1) {
            listGoals.sortBy { it.name }
        }
    }

    private fun setPanel(view: View) {
        //ConstraintLayout panel
        val layoutPanel = view.findViewById<ConstraintLayout>(R.id.layoutPanel)

        //BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel)

        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)

        //FAB Menu
        fabGoals = layoutPanel.findViewById(R.id.fab)
        // Initial FAB action; GoalsPanelCallback rebinds it on every state change of the sheet.
        fabGoals.setOnClickListener { startNewGoalWithPlan() }

        // Once the filter section is measured, header height plus filter height becomes the peek
        // height, so the collapsed sheet shows exactly those two parts. The same sum becomes the
        // list's bottom padding, and the listener then removes itself.
        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val headerHeight = layoutHeaderPanel.height+layoutPanelFilter.height
                bottomSheetBehavior.peekHeight = headerHeight
                recyclerView.setPadding(0,0,0,headerHeight)
            }
        })

        //Referencias y View Animation
        setPanelAnimation(layoutPanel)

        //Segmented Group
        setSegmentedGroup(layoutPanel)
    }

    private fun setPanelAnimation(layoutPanel: ConstraintLayout) {
        //Referencias y View Animation
        val animatePanel = AnimatePanel(attachedContext, rootView, fabGoals)
        animatePanel.setIcons(R.drawable.icon_sign_plus_white, R.drawable.icon_check)
        animatePanel.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel)

        //Eventos del BottomSheetBehavior
        bottomSheetBehavior.addBottomSheetCallback(GoalsPanelCallback(this, animatePanel))
    }

    private fun setSegmentedGroup(layoutPanel: ConstraintLayout) {
        segmentedGroupStatus = layoutPanel.findViewById(R.id.segmentedGroupStatus)
        // Buttons are added in the index order that getStatus maps from: all, current, paused,
        // achieved.
        segmentedGroupStatus.addButton(R.id.buttonAll, R.string.all,
            R.color.palette_green)
        segmentedGroupStatus.addButton(R.id.buttonActivated, R.string.current,
            R.color.palette_green)
        segmentedGroupStatus.addButton(R.id.buttonPaused, R.string.paused,
            R.color.palette_green)
        segmentedGroupStatus.addButton(R.id.buttonArchived, R.string.achieved_2,
            R.color.palette_green)
        // The position is set only after all four buttons exist. The change listener only logs, so
        // tapping a segment does not filter until savePanelState runs.
        segmentedGroupStatus.position = positionStatus
        segmentedGroupStatus.setChangePositionListener { position ->
            Log.i(TAG, "position: $position")
        }
    }

    private fun setSwipeButtons() {
        if (swipeButtons == null) {
            swipeButtons = GoalsSwipeButtons(this, attachedContext)
        }
        swipeButtons!!.attachToRecyclerView(recyclerView)
    }

    /**
     * The position captured at swipe time is passed unchanged to requestDeleteGoal once the user
     * confirms.
     */
    internal fun showDialogDelete(position: Int) {
        val ft = parentFragmentManager
        val dialogDelete = DialogDelete.newInstance(R.string.question_delete_goal) {
            Log.i(TAG, "showDialogDelete()")
            requestDeleteGoal(position)
        }
        dialogDelete.show(ft, "")
    }

    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(parentFragmentManager, "")
    }

    /**
     * Loads the stored entity by the row's pkGoal and asks ServiceGoals to delete it. On success
     * the loading dialog shows the deleted message and closes itself, the row is removed from the
     * adapter and the empty state is refreshed. On failure the error message is shown, the loading
     * dialog is closed and the list stays as it was.
     */
    private fun requestDeleteGoal(position: Int) {
        val model = listGoals[position]
        showDialogLoading()
        val goal = database.daoGoals().get(model.pkGoal)
        val serviceGoals = ServiceGoals(attachedContext)
        serviceGoals.delete(goal) { success, message ->
            if (success) {
                dialogLoading?.showSavedAndClose(R.string.message_deleted) {
                    Log.i(TAG, "goal deleted!")
                }
            } else {
                CustomDialog(attachedContext).showDialogError(message)
                closeDialogLoading()
            }
            if (success) {
                adapter.removeItem(position)
                setEmptyList()
            }
        }
    }

    /**
     * The FAB passes 0 to create a goal. The swipe Edit button passes an existing pkGoal.
     */
    // The FAB's path, before and after the filter panel: a new goal with a plan, else the plan dialog.
    internal fun startNewGoalWithPlan() {
        if (DbQuery(attachedContext).hasPlan) {
            startActivityEditGoal(0)
        } else {
            DialogPlanRequired.newInstance().show(parentFragmentManager, "")
        }
    }

    internal fun startActivityEditGoal(pk_goal: Int) {
        val intent = Intent(attachedContext, ActivityEditGoal::class.java)
        intent.putExtra("pk_goal", pk_goal)
        openActivity(hostActivity, intent, R.anim.bottom_in, R.anim.fade_out)
    }

    private fun startActivityHistoryRecords(model: ModelGoal) {
        // Opens the records screen for the tapped goal under the same "pk_goal" extra key that
        // startActivityEditGoal uses, with the same transition.
        val intent = Intent(attachedContext, ActivityGoalRecords::class.java)
        intent.putExtra("pk_goal", model.pkGoal)
        openActivity(hostActivity, intent, R.anim.bottom_in, R.anim.fade_out)
    }
}
