/*
 * Shows one debt with its records in a list, plus a bottom-sheet panel that holds the balance and
 * the sort order. onCreate reads the debt key and sets a preference flag, so onResume rebuilds the
 * list through setAdapter. setAdapter fills the shared model list, with the debt's own row first
 * or last depending on the order. It then refreshes the header, progress bar and balance through
 * updateViews, which can also mark a fully paid debt. Events from a WebSocket view model shared at
 * application level redraw the header, rebuild the list or close the screen. Edits open other
 * activities keyed by fkDebt and pkDebtRecord.
 */
package com.jalrora.gastosdiarios4.classes.debts

import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelDebtRecord
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceDebts
import com.jalrora.gastosdiarios4.server.services.ServiceDebtsRecords
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.*
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

import unnamed.logDebugWithJson

class ActivityDebtRecords : AppCompatActivity() {

    private lateinit var database: AppDB
    private lateinit var customDialog: CustomDialog
    private lateinit var functions: Functions
    private lateinit var currency: Currency

    private lateinit var recyclerView: RecyclerView
    private lateinit var textName: TextView
    private lateinit var textFinishDate: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var imageIcon: ImageView

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var textBalance: TextView
    private lateinit var textIsoCode: TextView

    private lateinit var adapter: AdapterDebtRecords
    /**
     * One list object is reused for the screen's whole life: setListModelDebtRecords clears and
     * refills it, each adapter gets this same reference, and click and swipe positions index
     * straight into it.
     */
    private val listModelDebtRecords = mutableListOf<ModelDebtRecord>()

    private lateinit var webSocketViewModel: WebSocketViewModel


    /**
     * The bottom-sheet callback in setPanelAnimation replaces this button's click listener,
     * depending on whether the panel is expanded.
     */
    lateinit var fabDebtRecord: FloatingActionButton // PUBLIC
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var layoutHeaderPanel: ConstraintLayout
    private lateinit var layoutPanelFilter: LinearLayout


    /**
     * Created once, on the first setAdapter call, and attached to the RecyclerView again on every
     * later call.
     */
    private var swipeButtons: SwipeButtons? = null
    /**
     * Row to scroll back to after an edit; setAdapter uses it once and resets it to null, and null
     * means no scroll.
     */
    private var positionEdit: Int? = null
    /**
     * Index of the debt's own row in listModelDebtRecords: 0 when order is 0, otherwise the last
     * index.
     */
    private var positionDebt = 0

    /**
     * Matches the segmented group position: 0 puts the debt row first with records in database
     * order, 1 reverses the records and puts the debt row last.
     */
    private var order = 0
    /**
     * Key of the shown debt, used by every database read here; it stays 0 when the intent has no
     * extras.
     */
    private var fkDebt = 0
    /**
     * Record chosen for edit or delete; reset to 0 before starting the edit screen from the FAB.
     */
    private var pkDebtRecord = 0

    /**
     * Distinct accounts used by the debt and its records, rebuilt by setFkAccounts and passed to
     * Currency and BalanceCalculator.
     */
    private var fkAccounts = mutableListOf<Int>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_debt_records)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        BackNavigation.register(this) { closeActivity() }


        functions = Functions(this)
        currency = Currency(this)
        customDialog = CustomDialog(this)
        database = AppDB.getInstance(this)

        // onCreate never builds the list itself, so setting this flag makes the first onResume
        // call setAdapter; "fk_debt" is cleared so that no leftover value switches the debt.
        val editor = preferences.edit()
        editor.putBoolean("load_debts_records", true)
        editor.putInt("fk_debt", 0)
        editor.apply()
        // Read before setPanel, so the segmented group starts at the saved position.
        order = preferences.getInt("debt_records_order", 0)

        val extras = intent.extras
        if (extras != null) {
            // Bundle.getInt gives 0 when the key is missing.
            fkDebt = extras.getInt("pk_debt") // The fk of the debt passed by the debts screen
        }

        // Views must be bound before setPanel uses them and before onResume fills them; the
        // observer is registered last.
        findViewByIdCustom()
        setPanel()
        handleWebSocketResponses()
    }


    override fun onResume() {
        super.onResume()
        // Rebuilds only when the flag is true (default false), and clears it first, so later
        // resumes skip the reload unless the flag is set again.
        if (preferences.getBoolean("load_debts_records", false)) {

            // Load debts_records on changed
            val editor = preferences.edit()
            editor.putBoolean("load_debts_records", false)
            editor.apply()
            Log.i(TAG, "loadDebtsRecords()")

            // A non-zero "fk_debt" switches the screen to that debt; writing 0 back makes the
            // switch happen only once.
            val fkDebtEdit = preferences.getInt("fk_debt", 0)
            if (fkDebtEdit != 0) {
                fkDebt = fkDebtEdit
                val editorFkDebt = preferences.edit()
                editorFkDebt.putInt("fk_debt", 0)
                editorFkDebt.apply()
            }

            setAdapter()

        }
        SetAnalytics(this)
    }


    private fun findViewByIdCustom() {

        recyclerView = findViewById(R.id.recyclerView)
        imageIcon = findViewById(R.id.imageIcon)
        refreshLayout = findViewById(R.id.refreshLayout)

        textName = findViewById(R.id.textName)
        textFinishDate = findViewById(R.id.textFinishDate)
        progressBar = findViewById(R.id.progressBar)

        // Pulling to refresh shows the sync message only; it does not reload the list.
        refreshLayout.setOnRefreshListener { showMessageSync() }
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }
        findViewById<View>(R.id.imageEdit).setOnClickListener { startActivityEditDebt() }
        // The position argument is ignored on the debt-delete path.
        findViewById<View>(R.id.imageDelete).setOnClickListener { showDialogDelete(DELETE_DEBT, 0) }
        findViewById<View>(R.id.imageShare).setOnClickListener { showDialogShare() }

    }


    /**
     * Handle responses via WebSocket
     */
    private fun handleWebSocketResponses() {
        // WebSocket
        try {
            // Attempt to cast the application context to MainApplication
            val appInstance = MainApplication.getAppInstance(this)
            // Scoped to the application's ViewModelStore, so every activity that asks for it this
            // way gets the same instance and the same LiveData.
            webSocketViewModel = ViewModelProvider(
                appInstance.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
            )[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "onCreate(): ", e)
        }

        // Observe LiveData from the ViewModel
        webSocketViewModel.messageLiveData.observe(
            this,
            Observer { response -> onWebSocketResponse(response) })
    }


    /**
     * Each check is independent: "debt-update" redraws the header, "reset-database" or
     * "debt-delete" closes the screen, and the three record events rebuild the list. Other events
     * are ignored, and failed responses are only logged.
     */
    private fun onWebSocketResponse(response: WebSocketResponse) {
        logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)
        if (response.success) {
            if (response.event == "debt-update") {
                updateViews()
            }
            val listEvents = setOf(
                "reset-database",
                "debt-delete"
            )
            if (listEvents.contains(response.event)) {
                closeActivity()
            }
            val listEvents2 = setOf(
                "debt-record-insert",
                "debt-record-update",
                "debt-record-delete"
            )
            if (listEvents2.contains(response.event)) {
                setAdapter()
            }
        } else {
            Log.e(TAG, "Error WebSocket")
        }
    }


    /**
     * Only "+" gives the green drawable; any other sign, including an empty one, gives red. The !!
     * throws if the resource cannot be loaded.
     */
    private fun getDrawable(sign: String): Drawable {
        return ContextCompat.getDrawable(
            this,
            if (sign == "+") R.drawable.progressbar_green_2
            else R.drawable.progressbar_red_2
        )!!
    }


    /**
     * Reads the debt again on each call and does all view work inside the calculateDebts callback.
     * Example: total 500 and payments 125 give balance 375 and percentage 125 / 500 × 100 = 25.0.
     */
    private fun updateViews() {
        val entityDebt = database.daoDebts().get(fkDebt)

        BalanceCalculator(
            context = this,
            fkAccounts = fkAccounts,
            showTransfers = true
        ).calculateDebts(entityDebt) { payments, totalDebt ->
            val balance = totalDebt - payments
            // With no payments (0 or less) the percentage is 0.0 and no division takes place.
            val percentage = if (payments > 0) payments / totalDebt * 100 else 0.0

            val dateToDisplay = DateHelper(this).getDateToDisplay(entityDebt.date_expiration)
            val finishDate = "${getString(R.string.hint_expire)} $dateToDisplay"

            textName.text = entityDebt.name
            textFinishDate.text = finishDate

            progressBar.max = 100
            // toInt truncates, so 99.8 shows as 99; the max of 100 matches the percentage scale.
            progressBar.setProgress(percentage.toInt(), true)
            progressBar.progressDrawable = getDrawable(entityDebt.sign)

            // A closed debt is shown struck through
            if (entityDebt.status == 0) {
                // Status 0 clears the strike flag with and/inv; any other status sets it with or.
                // Both leave the other paint flags untouched, so repeated calls do not stack.
                textName.paintFlags = textName.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                textFinishDate.paintFlags = textFinishDate.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                textName.setTextColor(getColor(R.color.text_body))
            } else {
                textName.paintFlags = textName.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                textFinishDate.paintFlags = textFinishDate.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                textName.setTextColor(getColor(R.color.text_discrete))
            }

            setDrawableDebt(entityDebt)
            // setBalance also calls updateDebt, so each header refresh can change the debt's
            // status.
            setBalance(totalDebt, payments, balance, percentage)
        }
    }


    private fun requestDeleteDebt() {
        // The "load_debts" flag is written before the request, so it is set whether or not the
        // delete succeeds.
        Log.i(TAG, "requestDeleteDebt()")
        val editor = preferences.edit()
        editor.putBoolean("load_debts", true)
        editor.apply()

        // Show the dialog of loading
        val dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading.show(supportFragmentManager, "")

        // Delete via the service
        val entityDebt = database.daoDebts().get(fkDebt)
        val serviceDebts = ServiceDebts(this)
        // The loading dialog is dismissed on both outcomes; only success closes the screen.
        serviceDebts.delete(entityDebt) { isSuccess, message ->
            dialogLoading.dismiss()
            if (isSuccess) {
                closeActivity()
            } else {
                customDialog.showDialogError(message)
            }
        }
    }


    private fun requestDeleteDebtRecord(position: Int) {
        // Deletes the record named by pkDebtRecord, which the swipe button set earlier; position
        // is used only to redraw that row after a failure.
        Log.i(TAG, "requestDeleteDebtRecord()")

        // Show the dialog of loading
        val dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading.show(supportFragmentManager, "")

        // Delete via the service
        val entityDebtRecord = database.daoDebtsRecords().get(pkDebtRecord)
        val serviceDebts = ServiceDebtsRecords(this)
        serviceDebts.delete(entityDebtRecord) { isSuccess, message ->
            if (isSuccess) {
                // On success the list is rebuilt from the database first, then the loading dialog
                // shows the deleted message and closes.
                setAdapter()
                dialogLoading.showSavedAndClose(R.string.message_deleted) {
                    Log.i(TAG, "debt deleted!")
                }
            } else {
                dialogLoading.dismiss()
                // Redraws the swiped row so it returns to its normal state.
                adapter.notifyItemChanged(position)
                customDialog.showDialogError(message)
            }
            // Runs after either outcome, so the header and balance match the database.
            updateViews()
        }
    }


    /**
     * Set the adapter
     */
    fun setAdapter() {
        Log.i(TAG, "setAdapter()")
        // Each call reloads the debt, builds a new adapter and layout manager, and registers new
        // click and layout listeners.
        val entityDebt = database.daoDebts().get(fkDebt)

        setListModelDebtRecords(entityDebt)
        adapter = AdapterDebtRecords(this, listModelDebtRecords)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Consumes the saved row once, so a later rebuild does not jump back to it.
        if (positionEdit != null) {
            recyclerView.scrollToPosition(positionEdit!!)
            positionEdit = null
        }

        setSwipeButtons()
        updateViews()
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            val modelDebtRecord = listModelDebtRecords[position]
            // The debt row opens the debt itself rather than a record. Any other row stores its position
            // so setAdapter can scroll back to it after editing.
            if (position == positionDebt) {
                startActivityEditDebt()
                return@setOnItemClickListener
            }
            positionEdit = position
            pkDebtRecord = modelDebtRecord.pkDebtRecord
            startActivityEditRecordDebt()
        }

        // One-shot listener that sets the bottom padding to twice the FAB height.
        // setRecyclerviewHeight also sets this padding, and whichever listener runs last decides
        // the value.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove the listener to prevent it from being called multiple times
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                recyclerView.setPadding(
                    0,
                    0,
                    0,
                    fabDebtRecord.height * 2
                )
            }
        })
    }


    /**
     * Set the panel
     */
    private fun setPanel() {
        val layoutPanel = findViewById<ConstraintLayout>(R.id.layoutPanel)
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel)
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)
        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)
        textBalance = layoutPanel.findViewById(R.id.textBalance)
        textIsoCode = layoutPanel.findViewById(R.id.textIsoCode)

        fabDebtRecord = findViewById(R.id.fabDebtRecord)
        fabDebtRecord.setOnClickListener {
            // Clearing the key means the edit screen gets 0 and not a record chosen earlier.
            pkDebtRecord = 0
            startActivityEditRecordDebt()
        }

        setRecyclerviewHeight()
        setPanelAnimation()
        setSegmentGroupOrder(layoutPanel)
    }


    /**
     * The peek height is the header height plus the filter height, for example 56 + 120 = 176 px.
     * The same value becomes the list's bottom padding. The listener removes itself, so each call
     * measures once after the next layout.
     */
    internal fun setRecyclerviewHeight() {
        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val headerHeight = layoutHeaderPanel.height
                val panelHeight = layoutPanelFilter.height
                val peekHeight = headerHeight + panelHeight
                bottomSheetBehavior.setPeekHeight(peekHeight)
                recyclerView.setPadding(
                    0,
                    0,
                    0,
                    peekHeight
                )
            }
        })
    }


    /**
     * Set if the panel is open, with hidden or visible header
     */
    private fun setPanelAnimation() {
        // AnimatePanel gets the root view and the FAB; the two icons are passed for its closed and
        // open states.
        val layoutContent = findViewById<View>(android.R.id.content).rootView
        val animatePanel = AnimatePanel(
            this,
            layoutContent, fabDebtRecord
        )
        animatePanel.setIcons(
            R.drawable.icon_sign_plus_white,
            R.drawable.icon_check
        )
        animatePanel.setBottomSheetBehavior(bottomSheetBehavior, layoutHeaderPanel)

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            // Reads bottomSheetBehavior.state, not newState. While the panel is expanded the FAB
            // collapses it and rebuilds the list, which applies an order changed in the group;
            // otherwise it starts a new record.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    fabDebtRecord.setOnClickListener { view: View? ->
                        animatePanel.collapse()
                        setAdapter()
                        setRecyclerviewHeight()
                    }
                } else {
                    fabDebtRecord.setOnClickListener {
                        pkDebtRecord = 0
                        startActivityEditRecordDebt()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                animatePanel.startAnimationPanel(slideOffset)
            }
        })
    }


    /**
     * Changing the segment only stores the new order; the list is rebuilt when the expanded panel
     * is closed with the FAB.
     */
    private fun setSegmentGroupOrder(layoutPanel: ConstraintLayout) {
        val group = layoutPanel.findViewById<SegmentedGroup>(R.id.segmentedGroupOrder)
        group.addButton(R.id.buttonAsc, R.string.ascending, R.color.palette_purple)
        group.addButton(R.id.buttonDesc, R.string.descending, R.color.palette_purple)
        group.setPosition(order)
        group.setChangePositionListener {
            order = it
            val editor = preferences.edit()
            editor.putInt("debt_records_order", order)
            editor.apply()
        }
    }


    private fun setSwipeButtons() {
        if (swipeButtons == null) {
            // instantiateUnderlayButton runs for each swiped row and compares its adapter position
            // with positionDebt as it is at that moment.
            swipeButtons = object : SwipeButtons(this@ActivityDebtRecords) {
                override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                    // Edit & Delete only the transactions
                    if (viewHolder.adapterPosition != positionDebt) {
                        underlayButtons.add(
                            UnderlayButton(
                                this@ActivityDebtRecords,
                                R.string.action_delete,
                                R.drawable.icon_delete,
                                R.color.background
                            ) { position ->
                                pkDebtRecord = listModelDebtRecords[position].pkDebtRecord
                                // pkDebtRecord is set before the dialog opens, because
                                // requestDeleteDebtRecord reads the key from that field and not
                                // from the position.
                                adapter.notifyItemChanged(position)
                                showDialogDelete(DELETE_RECORDS, position)
                            })
                        underlayButtons.add(
                            UnderlayButton(
                                this@ActivityDebtRecords,
                                R.string.action_edit,
                                R.drawable.icon_details,
                                R.color.background
                            ) { position ->
                                pkDebtRecord = listModelDebtRecords[position].pkDebtRecord
                                adapter.notifyItemChanged(position)
                                // Saved so that setAdapter scrolls back to this row after the edit
                                // screen returns.
                                positionEdit = position
                                startActivityEditRecordDebt()
                            })
                    } else {
                        // The debt row gets an empty button, so it offers no edit or delete by swipe.
                        underlayButtons.add(UnderlayButton(this@ActivityDebtRecords))
                    }
                }
            }
        }
        swipeButtons!!.attachToRecyclerView(recyclerView)
    }


    /**
     * Set the balance
     */
    private fun setBalance(
        totalDebt: Double,
        payments: Double,
        balance: Double,
        percentage: Double
    ) {
        val strBalance = currency.format(balance)
        val strPayments = currency.format(payments)
        val strTotalDebt = currency.format(totalDebt)
        val balanceStr = "$strPayments / $strTotalDebt"
        // Example: payments 125 and total 500 show as "125 / 500" in the currency's format, and
        // 25.0 shows as "25.00 % ". String.format uses the default locale, so the decimal
        // separator may be a comma.
        val percentageStr = String.format("%.2f", percentage) + " % "

        findViewById<TextView>(R.id.textValues).text = balanceStr
        findViewById<TextView>(R.id.textPercentage).text = percentageStr

        textBalance.text = strBalance
        textIsoCode.text = currency.getTextCurrency()
        updateDebt(percentage)
    }

    /**
     * Create the list of the debt and its records
     */
    private fun setListModelDebtRecords(entityDebt: EntityDebt) {
        // Example with records r1, r2, r3: order 0 gives [debt, r1, r2, r3] with positionDebt 0;
        // order 1 gives [r3, r2, r1, debt] with positionDebt 3. reverse() changes the returned
        // list in place.
        val listDebtRecords = database.daoDebtsRecords().getList(fkDebt)

        // fkAccounts must be rebuilt before Currency picks the ISO code from those accounts.
        setFkAccounts(entityDebt, listDebtRecords)
        currency.setIsoCodeWithSelectedAccounts(fkAccounts)
        // Clearing, not replacing, keeps the list object that the adapter and other code already
        // hold.
        listModelDebtRecords.clear()

        if (order == 0) {
            listModelDebtRecords.add(ModelDebtRecord(entityDebt))
        } else {
            listDebtRecords.reverse()
        }

        for (entityDebtRecords in listDebtRecords) {
            listModelDebtRecords.add(ModelDebtRecord(entityDebtRecords))
        }

        if (order == 1) {
            listModelDebtRecords.add(ModelDebtRecord(entityDebt))
        }
        positionDebt = if (order == 0) 0 else listModelDebtRecords.lastIndex
    }


    private fun setDrawableDebt(entity: EntityDebt) {
        // Both colors are converted from resources to the hex form that the Functions drawable
        // helpers take.
        val tintColor = getHexadecimal(this, R.color.tint_navigation_icons)
        val bgColor = getHexadecimal(this, R.color.background_row)

        val drawableIcon = functions.getDrawableIcon(entity.icon_name, tintColor)
        val drawableCircle = functions.getDrawableCircle(bgColor)

        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle
    }


    /**
     * Example: record accounts [3, 3, 5] with debt account 7 give [3, 5, 7]; with debt account 3
     * they give [3, 5].
     */
    private fun setFkAccounts(entityDebt: EntityDebt, listDebtRecords: List<EntityDebtRecord>) {
        val listFkAccounts = listDebtRecords.map { it.fk_account }
        fkAccounts = listFkAccounts.distinct().toMutableList()
        if (!fkAccounts.contains(entityDebt.fk_account)) {
            fkAccounts.add(entityDebt.fk_account) // Main Account of the debt
        }
    }

    private fun updateDebt(percentage: Double) {
        // Reads the debt again, so the status check sees the stored value.
        val entityDebt = database.daoDebts().get(fkDebt)

        // Si la deuda fue pagada el status debe ser 2
        if (percentage >= 100 && entityDebt.status == 0) {

            // Status 2 is non-zero, so the next updateViews strikes the name through; the current
            // call already drew the header before reaching here.
            entityDebt.status = 2
            entityDebt.server_update = 1

            database.updateDebt(entityDebt)
            // The local row is saved first, and a failed server update only shows an error, so
            // status 2 stays locally.
            ServiceDebts(this).update(entityDebt) { isSuccess, message ->
                if (!isSuccess) {
                    customDialog.showDialogError(message)
                }
            }
        }
    }

    private fun startActivityEditDebt() {
        val entityDebt = database.daoDebts().get(fkDebt)

        val intent = Intent(this, ActivityEditDebt::class.java)
        intent.putExtra("sign", entityDebt.sign)
        // The debt's sign and key go to the edit screen; fkDebt is passed under the key "pk_debt".
        intent.putExtra("pk_debt", fkDebt)
        openActivity(
            this,
            intent,
            R.anim.bottom_in,
            R.anim.fade_out
        )
    }


    internal fun startActivityEditRecordDebt() {
        Log.i(TAG, "startActivityEditRecordDebt()")
        val intent = Intent(this, ActivityEditDebtRecords::class.java)
        // pkDebtRecord is 0 when the FAB starts a new record, otherwise the row that was chosen.
        intent.putExtra("pk_debt", fkDebt)
        intent.putExtra("pk_debt_record", pkDebtRecord)
        openActivity(
            this,
            intent,
            R.anim.bottom_in,
            R.anim.fade_out
        )
    }


    /**
     * Show the dialog
     */
    internal fun showDialogDelete(value: Int, position: Int) {
        // DELETE_DEBT picks the debt question and path; any other value goes to the record path
        // with the given position.
        val dialogDelete = DialogDelete.newInstance(
            if (value == DELETE_DEBT) {
                R.string.question_delete_debt
            } else {
                R.string.question_delete_record
            }
        ) {
            Log.i(TAG, "showDialogDelete()")
            if (value == DELETE_DEBT) {
                requestDeleteDebt()
            } else {
                requestDeleteDebtRecord(position)
            }
        }
        dialogDelete.show(supportFragmentManager, "")
    }


    private fun showDialogShare() {
        // After any setAdapter the list holds at least the debt row, so this error shows only
        // before the list has been built.
        if (listModelDebtRecords.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_share)
            return
        }

        // Sums balances by sign, including the debt row's own balance; entries with any other sign
        // count in neither total. Example: +500 and −200 give a balance of 300.
        val totalIncome = listModelDebtRecords.filter { it.sign == "+" }.sumOf { it.balance }
        val totalExpense = listModelDebtRecords.filter { it.sign == "-" }.sumOf { it.balance }
        val balance = totalIncome - totalExpense
        val filename = functions.getFileName(R.string.filename_debt)
        val dialogShare = DialogShare.newInstance(
            source = 9,
            fileName = filename,
            subtitle = textName.text.toString(),
            balance = balance,
        )
        dialogShare.listModelDebtRecords = listModelDebtRecords
        dialogShare.show(supportFragmentManager, "")
    }


    private fun showMessageSync() {
        val layoutContent = findViewById<View>(android.R.id.content).rootView
        // Passes the root view and refreshLayout to the shared showMessageSync helper.
        showMessageSync(this, layoutContent, refreshLayout)
    }


    companion object {
        const val TAG = "DEBTS_RECORDS"
        /**
         * Values passed to showDialogDelete to pick the debt or the record branch.
         */
        const val DELETE_DEBT = 0
        const val DELETE_RECORDS = 1
    }

}
