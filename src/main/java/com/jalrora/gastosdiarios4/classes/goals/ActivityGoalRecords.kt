/*
 * Shows one goal with its list of records and keeps them in step with the local database, the
 * server and WebSocket events. onCreate reads the goal key from the intent and binds the views.
 * setAdapter then rebuilds the list from the records DAO and calls updateViews, which recomputes
 * the goal's total, percentage and stored status. Taps, swipe buttons and the FAB set pkGoalRecord
 * and positionEdit before opening the record editor, and the preference flag load_goals_records
 * tells onResume to rebuild once on return. Deletes go from DialogDelete to the server services,
 * and WebSocket events refresh the header, rebuild the list or close the screen.
 */
package com.jalrora.gastosdiarios4.classes.goals

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelGoalRecords
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceGoals
import com.jalrora.gastosdiarios4.server.services.ServiceGoalsRecords
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ActivityGoalRecords : AppCompatActivity() {

    private lateinit var functions: Functions
    private lateinit var currency: Currency
    private lateinit var customDialog: CustomDialog
    private lateinit var database: AppDB

    // WebSocket events
    private lateinit var webSocketViewModel: WebSocketViewModel

    // Views
    private lateinit var textName: TextView
    private lateinit var textDate: TextView
    private lateinit var textBalance: TextView
    private lateinit var textPercentage: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var imageIcon: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var fabGoalRecord: FloatingActionButton

    // Recycler View
    private var swipeButtons: SwipeButtons? = null
    /**
     * Rebuilt on every setAdapter call; the swipe callbacks and the delete callback go through
     * this property, so they always use the current adapter.
     */
    lateinit var adapter: AdapterGoalRecords
    /**
     * Replaced by a new list on each setAdapter call; positions from clicks and swipes index into
     * it, so it must hold the same items as the adapter.
     */
    var listModelGoalRecords = ArrayList<ModelGoalRecords>()

    // Variables
    private var fkGoal: Int? = null
    /**
     * Key of the record to edit or delete. The FAB sets it to 0, and the delete path reads it with
     * !!, so it must be set before requestDeleteGoalRecord runs.
     */
    var pkGoalRecord: Int? = null
    /**
     * Adapter position remembered before the editor opens; the next setAdapter scrolls to it once
     * and then sets it back to null.
     */
    var positionEdit: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_records)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        BackNavigation.register(this) {
            closeActivity()
        }

        // Initializations
        functions = Functions(this)
        currency = Currency(this)
        customDialog = CustomDialog(this)
        database = AppDB.getInstance(this)

        // Shared Preferences
        getPreferences(this).edit {
            putBoolean("load_goals_records", false)
            putInt("fk_goal", 0)
        }

        // Get Extras
        val bundle = intent.extras
        // Bundle.getInt yields 0 when pk_goal is absent. With no extras at all, fkGoal stays null,
        // and setAdapter and updateViews read it with !!, so the launching intent must carry the
        // extras.
        if (bundle != null) { fkGoal = bundle.getInt("pk_goal") }

        // Find views
        findViewByIds()

        // Set Adapter
        setAdapter()

        // Handle WebSocket responses
        handleWebSocketResponses()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")

        // If load goals
        if(getPreferences(this).getBoolean("load_goals_records", false)) {

            // Save preferences
            getPreferences(this).edit {
                putBoolean("load_goals_records", false)
            }

            Log.i(TAG, "loadGoalsRecords()")

            // Get the pkGoal
            val pkGoal = getPreferences(this).getInt("fk_goal", 0)
            // 0 means no change. Any other stored key switches this screen to that goal and is
            // cleared, so it applies only once.
            if(pkGoal != 0) {
                // Save pkGoal
                fkGoal = pkGoal

                // Save preferences
                getPreferences(this).edit {
                    putInt("fk_goal", 0)
                }
            }

            // Rebuilding also reruns updateViews, so the header totals follow the reloaded list.
            setAdapter()

        }

        // Analytics
        SetAnalytics(this)
    }

    //-----------------------------------------------

    private fun findViewByIds() {

        textName = findViewById(R.id.textName)
        textDate = findViewById(R.id.textDate)
        textBalance = findViewById(R.id.textBalance)
        textPercentage = findViewById(R.id.textPercentage)
        progressBar = findViewById(R.id.progressBar)
        imageIcon = findViewById(R.id.imageIcon)
        recyclerView = findViewById(R.id.recyclerView)
        refreshLayout = findViewById(R.id.refreshLayout)
        fabGoalRecord = findViewById(R.id.fabGoalRecord)

        val imageDelete = findViewById<View>(R.id.imageDelete)
        // Mode 0 makes the dialog ask about and delete the whole goal; the position argument is
        // then not used.
        imageDelete.setOnClickListener { showDialogDelete(0, 0) }

        val imageClose = findViewById<View>(R.id.imageClose)
        imageClose.setOnClickListener { closeActivity() }

        val imageEdit = findViewById<View>(R.id.imageEdit)
        imageEdit.setOnClickListener { startActivityEditGoal() }

        // Pull-to-refresh shows the sync message for this root view and refresh layout; this
        // listener does not reload the list itself.
        refreshLayout.setOnRefreshListener { showMessageSync() }
        fabGoalRecord.setOnClickListener {
            // The record key is reset to 0 before the editor opens from the FAB, so no key left
            // over from an earlier click or swipe is passed along.
            pkGoalRecord = 0
            startActivityEditGoalRecord()
        }

        val imageShare = findViewById<View>(R.id.imageShare)
        imageShare.setOnClickListener { showDialogShare() }

        // Leave room for the FAB below the list
        val observerFab = recyclerView.viewTreeObserver
        observerFab.addOnGlobalLayoutListener(object :  ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                // The listener is removed first, so the padding is set only once, on the first
                // layout, when the FAB has a measured height.
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                recyclerView.setPadding(
                    0,
                    0,
                    0,
                    fabGoalRecord.height
                )

            }
        })

    }

    /** METHODS --------------------------------  */

    private fun setAdapter() {

        //get all records by goal
        listModelGoalRecords = ArrayList()

        // Get Goal records
        val daoGoalsRecords = database.daoGoalsRecords()
        // This DAO call is made directly on the UI thread, from onCreate, onResume and the
        // WebSocket observer. Each call builds a fresh list, so changes made elsewhere appear
        // after a rebuild.
        val listGoalRecords = daoGoalsRecords.getList(fkGoal!!)

        //Create the model
        for (entityGoalRecord in listGoalRecords) {
            // Every record gets the "+" sign here. showDialogShare sums balances by sign, so for
            // this list the shared balance is the plain sum of the record balances.
            var sign = "+"

            listModelGoalRecords.add(
                ModelGoalRecords(
                    entityGoalRecord,
                    sign
                )
            )
        }//for list

        //set adapter
        adapter = AdapterGoalRecords(this, listModelGoalRecords)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Scroll to the edited item
        if (positionEdit != null) {
            // positionEdit is cleared after one use, so later rebuilds, for example from WebSocket
            // events, do not jump back to an old item.
            recyclerView.scrollToPosition(positionEdit!!)
            positionEdit = null
        }

        // Swipe buttons to delete or edit
        setSwipeButtons()
        // This runs after the list is rebuilt, so the header reads the same database state as the
        // list.
        updateViews()

        //onClickListener
        val itemTouch = ItemTouch.addTo(recyclerView)
        // The click stores the position and the record key before opening the editor, so the
        // reload on return can scroll back to the same item.
        itemTouch!!.setOnItemClickListener { _, position, _ ->
            positionEdit = position
            pkGoalRecord = listModelGoalRecords[position].pkGoalRecord
            startActivityEditGoalRecord()
        }

        // Leave room for the FAB below the list
        val observerFab = recyclerView.viewTreeObserver
        observerFab.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Runs once after the next layout and sets the bottom padding to twice the FAB
                // height, replacing the single-height padding set in findViewByIds. For example, a
                // FAB 56 px tall gives 112 px of padding.
                recyclerView.setPadding(
                    0,
                    0,
                    0,
                    fabGoalRecord.height * 2
                )

            }
        })
    }

    private fun setSwipeButtons() {
        // The SwipeButtons object is built only once and then reused; only the attach call below
        // repeats on each rebuild.
        if (swipeButtons == null) {
            swipeButtons = object : SwipeButtons(this@ActivityGoalRecords) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {
                    // Each button callback looks up listModelGoalRecords by position, so it
                    // indexes whatever list the latest setAdapter built.
                    var underlayButton = UnderlayButton(
                        this@ActivityGoalRecords,
                        R.string.action_delete,
                        R.drawable.icon_delete,
                        R.color.background
                    ) { position ->
                        pkGoalRecord = listModelGoalRecords[position].pkGoalRecord
                        // The row is redrawn before the dialog opens. The record key is stored
                        // first because the delete path reads pkGoalRecord, not the position.
                        this@ActivityGoalRecords.adapter.notifyItemChanged(position)
                        // Mode 1 deletes a single record and passes the position along, so the
                        // adapter can drop that row on success.
                        showDialogDelete(1, position)
                    }
                    underlayButtons.add(underlayButton)


                    underlayButton = UnderlayButton(
                        this@ActivityGoalRecords,
                        R.string.action_edit,
                        R.drawable.icon_details,
                        R.color.background
                    ) { position ->
                        this@ActivityGoalRecords.adapter.notifyItemChanged(position)
                        pkGoalRecord = listModelGoalRecords[position].pkGoalRecord
                        positionEdit = position
                        startActivityEditGoalRecord()
                    }
                    underlayButtons.add(underlayButton)

                }
            }
        }//if

        swipeButtons!!.attachToRecyclerView(recyclerView)
    }

    /** DIALOGS --------------------------------------------  */

    fun showDialogDelete(mode: Int, position: Int) {
        // Any mode other than 0 is treated as a record delete, both for the title and for the
        // action run on confirm.
        val titleId = if (mode == 0)
            R.string.question_delete_goal
        else
            R.string.question_delete_record
        // The lambda runs only when the user confirms, and it checks the mode again to pick which
        // request to send.
        val dialogDelete = DialogDelete.newInstance(titleId) {
            Log.i(TAG, "showDialogDelete()")
            if (mode == 0) {
                requestDeleteGoal()
            } else {
                requestDeleteGoalRecord(position)
            }
        }
        dialogDelete.show(supportFragmentManager, "")
    }

    /** SHARE  --------------------- */

    private fun showDialogShare() {

        // With no records, an error dialog is shown and nothing is shared.
        val empty = listModelGoalRecords.isEmpty()
        if (empty) {
            customDialog.showDialogError(R.string.message_empty_share)
            return
        }

        // --------------------------------------------

        // Calculate the balance
        var balancePlus = 0.00
        var balanceMinus = 0.00

        for (i in this.listModelGoalRecords) {
            if (i.sign == "+") {
                balancePlus += i.balance
            }
        }

        for (i in this.listModelGoalRecords) {
            if (i.sign == "-") {
                balanceMinus += i.balance
            }
        }

        // Example: records with balances 100 and 50 give balancePlus 150 and balanceMinus 0, so
        // balance is 150.
        val balance = balancePlus - balanceMinus

        // --------------------------------------------

        val fileName = functions.getFileName(R.string.filename_goal)
        // The goal name is read from textName, so updateViews must already have run. The full
        // record list is handed to the dialog after it is created.
        val dialogShare = DialogShare.newInstance(
            10, fileName, textName.text.toString(), balance
        )
        dialogShare.listModelGoalRecords = listModelGoalRecords
        dialogShare.show(supportFragmentManager, "")

    }

    /** TRANSACTIONS  --------------------- */

    private fun showMessageSync() {
        val rootView = findViewById<View>(android.R.id.content).rootView
        showMessageSync(rootView, refreshLayout)
    }

    private fun startActivityEditGoal() {
        val intent = Intent(this, ActivityEditGoal::class.java)
        // The goal key is passed under the same pk_goal name that this activity reads in onCreate.
        intent.putExtra("pk_goal", fkGoal)
        openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
    }

    fun startActivityEditGoalRecord() {
        val intent = Intent(this, ActivityEditGoalRecords::class.java)
        intent.putExtra("pk_goal", fkGoal)
        // pkGoalRecord is 0 when the editor is opened from the FAB, or a record's key when it is
        // opened by a click or a swipe.
        intent.putExtra("pk_goal_record", pkGoalRecord)
        openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
    }

    private fun updateViews() {

        val daoGoals = database.daoGoals()
        // The goal row and the record sum are both read fresh here. The header therefore follows
        // the database even when a WebSocket event calls this without rebuilding the list.
        val entityGoal = daoGoals.get(fkGoal!!)

        val daoGoalsRecords = database.daoGoalsRecords()
        val total = daoGoalsRecords.getSum(fkGoal!!)

        // Example: a total of 250 against an amount of 1000 gives 25.0, shown as "25.00 % ". A
        // total of 1200 gives 120.0 and status 2.
        val progress = (total / entityGoal.amount) * 100

        // Status is 0 below 100 percent and 2 at or above it; this code produces no other value.
        var status = 0
        if (progress >= 100) status = 2

        // date to display
        val dateToDisplay = DateHelper(this)
        val date = dateToDisplay.getDateToDisplay(entityGoal.date_desired)
        val fullDate = getString(R.string.hint_expire) + " " + date

        // balance
        val strBalance = currency.format(total)
        val amount = currency.format(entityGoal.amount)
        val fullBalance = strBalance + " / " + amount

        // percentage
        val texPercent = String.format("%.2f", progress)
        val fullPercent = "$texPercent % "

        // Set data
        textName.text = entityGoal.name
        textDate.text = fullDate
        // The progress bar works in whole numbers, so max and progress are truncated by toInt. For
        // example, 999.99 against 1000.0 gives progress 999 of max 1000.
        progressBar.max = entityGoal.amount.toInt()
        progressBar.progress = total.toInt()
        textBalance.text = fullBalance
        textPercentage.text = fullPercent

        // Status
        updateGoal(status, entityGoal)

        // Draw goal
        setDrawableGoal(
            entityGoal.icon_name,
            entityGoal.color_hex
        )

    }

    private fun updateGoal(status: Int, entityGoal: EntityGoal) {

        // The goal is written only when the computed status differs from the stored one, so
        // repeated refreshes do not send an unchanged goal again.
        if(entityGoal.status != status) {

            // Reassign status
            entityGoal.status = status

            // Mark the entity as modified
            entityGoal.server_update = 1

            // Save in local database
            database.updateGoal(entityGoal)

            // Save in online database; the result is not used here
            val serviceGoals = ServiceGoals(this)
            // The local row is saved first, with server_update set to 1, and the result of the
            // server call is ignored here.
            serviceGoals.update(entityGoal) { _, _ -> }

        }

    }

    private fun setDrawableGoal(icon: String, color: String) {
        // The icon is drawn in white on a circle filled with the goal's own color.
        val drawableIcon = functions.getDrawableIcon(icon, "#FFFFFF")
        val drawableColor = functions.getDrawableCircle(color)
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableColor
    }

    private fun requestDeleteGoal() {
        // Loading screen
        val dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading.show(supportFragmentManager, "")

        // Get entity
        val daoGoal = database.daoGoals()
        // The goal is read from the local database before the server delete. The load_goals flag
        // is set before the request, so it stays true even if the delete fails.
        val entityGoal = daoGoal.get(fkGoal!!)

        // Enable loading goals
        getPreferences(this).edit {
            putBoolean("load_goals", true)
        }

        // Delete in online database
        val serviceGoals = ServiceGoals(this)
        // The screen closes only on success. On failure the loading dialog is dismissed, the
        // server message is shown and the screen stays open.
        serviceGoals.delete(entityGoal) { success, responseMsg ->
            dialogLoading.dismiss()

            if (success) {
                closeActivity()
            }
            else {
                customDialog.showDialogError(responseMsg)
            }
        }
    }

    private fun requestDeleteGoalRecord(position: Int) {

        // Loading screen
        val dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading.show(supportFragmentManager, "")

        // Get entity
        val daoGoalsRecords = database.daoGoalsRecords()
        // The record is looked up by pkGoalRecord, which the swipe button set just before the
        // dialog opened; position only selects the adapter row.
        val entityGoalRecord = daoGoalsRecords.get(pkGoalRecord!!)

        // Enable loading records
        getPreferences(this).edit {
            // Setting this flag makes onResume rebuild the list once when this activity next
            // resumes.
            putBoolean("load_goals_records", true)
        }

        // Delete in online database
        val serviceGoalsRecords = ServiceGoalsRecords(this)
        // The callback removes the row at position only on success, and it refreshes the header
        // with updateViews in both cases.
        serviceGoalsRecords.delete(entityGoalRecord) { success, responseMsg ->

            if (success) {
                // On success the loading dialog shows the deleted message and closes itself; on
                // failure it is dismissed after the error dialog is shown.
                dialogLoading.showSavedAndClose(R.string.message_deleted) {
                    Log.i(TAG, "goal deleted!")
                }
            } else {
                customDialog.showDialogError(responseMsg)
                dialogLoading.dismiss()
            }

            // Remove from adapter
            if (success) adapter.removeItem(position)

            // Update views
            updateViews()

        }
    }

    private fun handleWebSocketResponses() {

        // Initialize WebSocket ViewModel
        try {
            // The ViewModel is taken from the application's ViewModelStore, so it is scoped to the
            // application rather than to this activity.
            val appInstance = MainApplication.getAppInstance(this)
            webSocketViewModel = ViewModelProvider(
                appInstance.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
            )[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "onCreate(): ", e)
        }

        // Observe WebSocket events
        webSocketViewModel.messageLiveData.observe(this) { response ->
            Log.i(TAG, "Event: ${response.event}: ${response.data}")
            // Events are handled only when success is true, and each event name belongs to at most
            // one of the three groups below.
            if (response.success) {

                // Try update
                if (response.event == "goal-update") {
                    // A goal change refreshes only the header and leaves the record list as it is.
                    updateViews()
                }

                // Try Exit
                val listExit = setOf("reset-database", "goal-delete")
                // Resetting the database or deleting the goal closes the screen, because the goal
                // it shows may no longer be stored.
                if (response.event in listExit) {
                    closeActivity()
                }

                // Try Sync
                val listSync = setOf("goal-record-insert", "goal-record-update", "goal-record-delete")
                // Any insert, update or delete of a record rebuilds the whole list and the header.
                if (response.event in listSync) {
                    setAdapter()
                }

            } else {
                Log.e(TAG, "Error WebSocket")
            }
        }

    }

    //-----------------------------------------------

    companion object {
        /**
         * This tag is used by all Log calls in this class.
         */
        private const val TAG: String = "GOAL_RECORDS"
        private const val DELETE_GOAL: Int = 0
        private const val DELETE_RECORDS: Int = 1
    }

}
