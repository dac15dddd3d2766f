/*
 * Shows a list of movements filtered by the date range, sign and account ids passed in the
 * launching intent. It renders either a flat agenda list (screen_source 4) or a list grouped under
 * date header rows. Each load runs the database query and the balance calculation on a background
 * thread, then posts to the main thread to rebuild the adapter, refresh the balance text and
 * dismiss the loading dialog. The adapter, balance and positionEdit are shared by loading, swipe
 * actions, deletion, editing and sharing. A reload happens on every resume and whenever the shared
 * WebSocket view model reports a successful event from a fixed set.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.SharedAccount
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.views.animations.AnimateTutorial
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.ArrayList
import java.util.concurrent.Executors
import unnamed.logDebugWithJson

class ActivityListMovements : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var customDialog: CustomDialog
    private lateinit var database: AppDB
    private lateinit var currency: Currency
    private var swipeButtons: SwipeButtons? = null
    private var dialogLoading: DialogLoading? = null

    private lateinit var webSocketViewModel: WebSocketViewModel

    /**
     * Raw entities from the last query; getListMovements overwrites it before getListAgenda or
     * getListReportByDate turn it into models.
     */
    private var listMovements: List<EntityMovement> = ArrayList()
    private var dateInitial: String = ""
    private var dateFinal: String = ""
    /**
     * "+" or "-" selects one sign; "+-" or an empty string selects both.
     */
    private var sign: String = ""
    private var fkAccounts: List<Int> = ArrayList()

    /**
     * 4 selects the agenda layout and agenda transfer preference; 5 selects the by-date transfer
     * preference; any other value keeps transfers and uses date grouping.
     */
    private var sourceScreen: Int = 0
    /**
     * Seeded from "balance_day" only when sourceScreen is 4, then replaced by each calculation,
     * adjusted on deletion, shown in textBalance and passed to the share dialog.
     */
    private var balance: Double = 0.0

    /**
     * Assigned only in setAdapter, so the delete, empty-state and share paths must not run before
     * the first load has posted back.
     */
    lateinit var adapter: AdapterMovements
    /**
     * Row position remembered when the editor is opened; the next setAdapter scrolls to it once
     * and clears it.
     */
    var positionEdit: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_movements)

        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity() }

        database = AppDB.getInstance(this)
        customDialog = CustomDialog(this)
        currency = Currency(this)

        // setBundle fills the filter fields used by later loads; findViewByIdCustom needs
        // currency, which is set just above.
        setBundle()
        findViewByIdCustom()
        handleWebSocketResponses()
    }
    override fun onDestroy() {
        // Dismissed before super so the loading dialog is not left attached to a destroyed
        // activity.
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // onCreate never loads, so this also does the first load and picks up changes made in the
        // edit screen on return.
        loadOnBackground()
        SetAnalytics(this)
    }

    /** PRINCIPAL **/
    private fun closeDialogLoading() {
        // Dismissing a dialog fragment after the state is saved throws IllegalStateException; it
        // is caught and only logged.
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            unnamed.logIllegalState("exception: ", e, TAG)
        }
    }

    private fun executeDelete(position: Int) {
        // Read before the request so the callback uses this row's sign and amount whatever the
        // request does to the list.
        val movement = adapter.getList()[position]
        val deleteMovement = DeleteMovement(this, adapter, supportFragmentManager)
        deleteMovement.request(position) {
            // Reverses the movement's effect: deleting an expense of 30 (sign "-") raises balance
            // by 30, while any other sign, e.g. an income of 30, lowers it by 30.
            balance += if (movement.sign == "-") movement.amount else -movement.amount
            updateBalance()
            setEmptyList()
        }
    }

    private fun findViewByIdCustom() {
        val bottomPanel: ConstraintLayout = findViewById(R.id.layoutPanel)
        recyclerView = findViewById(R.id.recyclerView)
        layoutEmpty = findViewById(R.id.layoutEmpty)

        val bottomSheetBehavior = BottomSheetBehavior.from(bottomPanel)
        // The bottom panel stays fixed; the user cannot drag it open or closed.
        bottomSheetBehavior.isDraggable = false

        val textIsoCode: TextView = bottomPanel.findViewById(R.id.textIsoCode)
        textIsoCode.text = currency.getTextCurrency()

        // IMAGE CLOSE
        val imageClose: View = findViewById(R.id.imageClose)
        imageClose.setOnClickListener { closeActivity() }

        // IMAGE SHARE
        val imageShare: View = findViewById(R.id.imageShare)
        imageShare.setOnClickListener { showDialogShare() }
    }

    /**
     * screen_source and copy_movement are fixed; screen_target comes from the stored movement:
     * transfer flag 1 gives 2 whatever the sign, else "+" gives 0 and "-" gives 1. If no row is
     * found, or the sign is neither "+" nor "-", the key is left out. The DAO lookup runs on the
     * calling thread.
     */
    private fun getBundle(pk_movement: Int): Bundle {
        return Bundle().apply {
            putInt("pk_movement", pk_movement)
            putInt("screen_source", 1)
            putBoolean("copy_movement", false)

            val entityMovement: EntityMovement? = database.daoMovements().get(pk_movement)
            entityMovement?.let {
                val sign = it.sign
                when {
                    // TRANSFER
                    it.transfer == 1 -> putInt("screen_target", 2)
                    // INCREASE
                    sign == "+" -> putInt("screen_target", 0)
                    // EXPENSE
                    sign == "-" -> putInt("screen_target", 1)
                }
            }
        }
    }

    /**
     * One model per entity in query order, with no date rows added.
     */
    private fun getListAgenda(): List<ModelMovement> {
        Log.i(TAG, "getListAgenda()")
        val list: MutableList<ModelMovement> = ArrayList()

        listMovements.forEach {
            val model = MovementBuilder(this).getModel(it)
            list.add(model)
        }
        return list
    }

    /**
     * Runs on the loader's background thread. It picks one of four DAO queries by two choices,
     * transfers included or not (showTransfers) and both signs or one, and stores the result in
     * listMovements as a side effect.
     */
    private fun getListMovements(): List<ModelMovement> {
        Log.i(TAG, "getListMovements($sign)")
        // MOVEMENTS BY DATE TO REPORT
        val withTransfers = showTransfers()
        listMovements = if (withTransfers) {
            if (sign == "+-" || sign.isEmpty()) {
                database.daoMovements().getMovements(
                    dateInitial, dateFinal, fkAccounts
                )
            } else {
                database.daoMovements().getList(
                    dateInitial, dateFinal, sign, fkAccounts
                )
            }
        }
        // WITHOUT TRANSFERS
        else {
            if (sign == "+-" || sign.isEmpty()) {
                database.daoMovements().getMovementsNoTransfers(
                    dateInitial, dateFinal, fkAccounts)
            } else {
                database.daoMovements().getListNoTransfers(
                    dateInitial, dateFinal, sign, fkAccounts)
            }
        }

        return if (sourceScreen == 4) {
            getListAgenda()
        } else {
            getListReportByDate()
        }
    }

    /**
     * Adds a date row before the first entity of each date not yet seen. For example, entities
     * dated A, A, B give row A, movement, movement, row B, movement. Because listDate is checked
     * with contains, a date that reappears after another date gets no second row.
     */
    private fun getListReportByDate(): List<ModelMovement> {
        Log.i(TAG, "getListReportByDate()")
        val list: MutableList<ModelMovement> = ArrayList()
        val listDate: MutableList<String> = ArrayList()

        listMovements.forEach { entity ->
            val date = entity.date
            if (date !in listDate) {
                listDate.add(date)
                val model = ModelMovement(
                    DateHelper(this).getDateToDisplay(date), date)
                list.add(model)
            }
            val model = MovementBuilder(this).getModel(entity)
            list.add(model)
        }
        return list
    }

    /**
     * Used only as the subtitle handed to the share dialog.
     */
    private fun getSubtitle(): String {
        return if (sourceScreen == 4) {
            getString(R.string.menu_agenda)
        } else {
            getString(R.string.menu_reports_date)
        }
    }

    private fun handleWebSocketResponses() {
        try {
            // Scoped to the application's ViewModelStore, so the same instance is shared across
            // activities and outlives this one.
            val application = MainApplication.getAppInstance(this)
            webSocketViewModel = ViewModelProvider(
                application.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            )[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }

        // Any successful event in this set makes the list reload; other successful events are
        // ignored.
        val events = setOf(
            "reset-database",
            "account-reset",
            "execute-one",
            "execute-all",
            "frequent-operation-clear",
            "frequent-operation-insert",
            "frequent-operation-update",
            "frequent-operation-delete",
            "movement-insert",
            "movement-update",
            "movement-delete",
            "transfer-insert",
            "transfer-update",
            "transfer-delete"
        )
        // Bound to this activity's lifecycle, so updates arrive only while it is started and the
        // observer is dropped on destroy.
        webSocketViewModel.messageLiveData.observe(this) { response ->
            logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)

            if (response.success) {
                if (response.event in events) {
                    loadOnBackground()
                }
            } else {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    private fun loadOnBackground() {
        Log.i(TAG, "loadOnBackground()")
        // showDialogLoading closes any previous loading dialog first, so overlapping loads leave
        // only one on screen.
        showDialogLoading()

        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val listModel = getListMovements()
            val calculator = BalanceCalculator(this, fkAccounts, true)
            // The list and balance are computed off the main thread, but views may only be touched
            // on the main looper, hence the post below.
            calculator.calculateBalanceForListMovements(listModel, { _, balance ->
                Log.i(TAG, "balance: $balance")
                // balance is written from the callback's thread before the UI post reads it in
                // updateBalance.
                this.balance = balance
                Handler(Looper.getMainLooper()).post {
                    setAdapter(listModel)
                    updateBalance()
                    closeDialogLoading()
                }
            })
        }
    }

    private fun setAdapter(listModelMovements: List<ModelMovement>) {
        Log.i(TAG, "setAdapter()")
        recyclerView.layoutManager = LinearLayoutManager(this)
        // A new adapter over a mutable copy is built on every load, replacing the previous one and
        // its list.
        adapter = AdapterMovements(this, listModelMovements.toMutableList(), false)
        recyclerView.adapter = adapter

        // SCROLL ON ITEM_EDIT
        positionEdit?.let {
            // Scrolls back to the row that was being edited; clearing it keeps later reloads from
            // jumping there again.
            recyclerView.scrollToPosition(it)
            positionEdit = null
        }

        // ITEM CLICK
        ItemTouch.addTo(recyclerView).setOnItemClickListener { recyclerView, position, v ->
            positionEdit = position
            // Looked up from the current adapter list at click time, not from the list captured
            // when the listener was added.
            val pkMovement = adapter.getList()[position].pkMovement
            startActivityEditMovement(pkMovement)
        }

        // SWIPE BUTTONS
        setSwipeButtons()
        // Run last so the empty or non-empty state reflects the adapter just installed.
        setEmptyList()
    }

    private fun setBundle() {
        // Without extras every filter keeps its default: no dates, both signs, no accounts and
        // sourceScreen 0.
        intent.extras?.let { bundle ->
            sourceScreen = bundle.getInt("screen_source")
            dateInitial = bundle.getString("date_initial", "")
            dateFinal = bundle.getString("date_final", "")
            sign = bundle.getString("sign", "")
            // A missing "fk_accounts" list becomes an empty list rather than null.
            fkAccounts = bundle.getIntegerArrayList("fk_accounts") ?: ArrayList()

            if (sourceScreen == 4) {
                balance = bundle.getDouble("balance_day")
            }

            val subtitle = bundle.getString("subtitle", "")
            val subTitle: TextView = findViewById(R.id.textSubtitle)
            subTitle.text = subtitle
        }
    }

    private fun setEmptyList() {
        // INVISIBLE keeps the empty layout's space while the delete tutorial animates over the
        // list.
        if (adapter.isEmpty()) {
            layoutEmpty.visibility = View.VISIBLE
        } else {
            layoutEmpty.visibility = View.INVISIBLE
            val animate = AnimateTutorial(this)
            animate.startTutorialDelete(recyclerView, true)
        }
    }

    private fun setSwipeButtons() {
        val targetScreen = this
        // Created once per activity and reused; each setAdapter only attaches it to the
        // RecyclerView again.
        if (swipeButtons == null) {
            swipeButtons = object : SwipeButtons(targetScreen) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {
                    val viewType = viewHolder.itemViewType

                    // Show buttons for movements
                    if (viewType == 1) {
                        underlayButtons.add(UnderlayButton(
                            targetScreen,
                            R.string.action_delete,
                            R.drawable.icon_delete,
                            R.color.background
                        ) { pos: Int ->
                            if (pos < targetScreen.adapter.getList().size) {
                                // Rebinds the swiped row before the delete dialog opens.
                                targetScreen.adapter.notifyItemChanged(pos)
                                targetScreen.showDialogDelete(pos)
                            }
                        })
                        underlayButtons.add(UnderlayButton(
                            targetScreen,
                            R.string.action_edit,
                            R.drawable.icon_details,
                            R.color.background
                        ) { pos: Int ->
                            if (pos < targetScreen.adapter.getList().size) {
                                targetScreen.adapter.notifyItemChanged(pos)
                                val pkMovement = targetScreen.adapter.getList()[pos].pkMovement
                                // Stored so the reload after returning from the editor scrolls
                                // back to this row.
                                targetScreen.positionEdit = pos
                                targetScreen.startActivityEditMovement(pkMovement)
                            }
                        })
                    }
                    // Show buttons disable for titles
                    else {
                        // Non-movement rows get a placeholder button instead of delete and edit
                        // actions.
                        underlayButtons.add(UnderlayButton(targetScreen))
                    }
                }
            }
        }
        swipeButtons?.attachToRecyclerView(recyclerView)
    }

    /**
     * Public so the swipe button callbacks can call it. Nothing is shown when SharedAccount denies
     * deletion for the movement's account.
     */
    fun showDialogDelete(position: Int) {
        val movement = adapter.getList()[position]
        val fkAccount = movement.fkAccount
        val sharedAccount = SharedAccount(this)
        if (sharedAccount.havePermissionToDelete(fkAccount)) {
            val dialog = DialogDelete.newInstance(R.string.question_delete_movement) {
                Log.i(TAG, "showDialogDelete()")
                executeDelete(position)
            }
            // The list and balance change only after the user confirms and executeDelete's request
            // calls back.
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun showDialogLoading() {
        // Replaces any loading dialog still showing.
        closeDialogLoading()
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun showDialogShare() {
        // Keeps only rows with a non-zero pkMovement; if none remain, an error dialog is shown
        // instead of the share dialog.
        val listFiltered = adapter.getList().filter { it.pkMovement != 0 }
        if (listFiltered.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_share)
        } else {
            val dialog = DialogShare.newInstance(1,
                Functions(this).getFileName(R.string.filename_list),
                getSubtitle(),
                balance)
            dialog.listModelMovements = listFiltered
            dialog.show(supportFragmentManager, "")
        }
    }

    /** UTILS **/
    private fun showTransfers(): Boolean {
        // With no preference row, or a sourceScreen other than 4 or 5, transfers are shown;
        // otherwise the matching flag must equal 1.
        val preference = DbQuery(this).entityPreference
        preference?.let {
            when (sourceScreen) {
                4 -> {
                    return (it.transfers_agenda == 1) // To agenda
                }
                5 -> {
                    return (it.transfers_reports_date == 1) // By date
                }
            }
            return true
        }
        return true
    }

    /** START ACTIVITY **/
    fun startActivityEditMovement(pk_movement: Int) {
        val intent = Intent(this, ActivityEditMovement::class.java)
        intent.putExtras(getBundle(pk_movement))
        openActivity(intent)
    }

    private fun updateBalance() {
        Log.i(TAG, "updateBalance()")
        val textBalance: TextView = findViewById(R.id.textBalance)
        // Reads the shared balance, so it must run after the calculation or the deletion
        // adjustment has updated it.
        textBalance.text = currency.format(balance)
    }

    companion object {
        const val TAG = "LIST_MOVEMENTS"
    }
}
