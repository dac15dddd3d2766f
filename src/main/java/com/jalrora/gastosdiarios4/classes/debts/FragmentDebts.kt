/*
 * Shows the user's debts for one side, either "+" or "-", in a RecyclerView, with a bottom-sheet
 * panel that holds the balance total, a status filter and a floating button. setListDebts reads
 * debts from the database, turns each into a ModelDebts through BalanceCalculator and fills the
 * balance texts. setAdapter then wraps that list in a new AdapterDebts. A change of sign, a saved
 * filter, a matching successful socket event or a resume with load_debts set all rebuild through
 * setAdapter, while a delete removes only its own row. The fields sign and status are the shared
 * filter state. onCreateView must find the views and build the panel before onResume first calls
 * setAdapter, because the list build writes to the panel's text views.
 */
package com.jalrora.gastosdiarios4.classes.debts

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
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelDebts
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceDebts
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton

import unnamed.logDebugWithJson
import unnamed.logIllegalState
import unnamed.logInfoWithValue

class FragmentDebts: Fragment()
{
    private lateinit var activity: Activity
    private lateinit var context: Context

    private lateinit var database: AppDB
    private lateinit var currency: Currency
    private lateinit var preferences: SharedPreferences
    private lateinit var view : View
    private lateinit var textMessageEmpty: TextView
    private lateinit var textTitleEmpty: TextView
    /**
     * Replaced by a new instance on each setAdapter call, so references taken earlier point to an
     * old adapter.
     */
    lateinit var adapter: AdapterDebts
    /**
     * Reassigned to a new list, not cleared, by setListDebts; the current adapter is built from
     * that same new list.
     */
    var listDebts = mutableListOf<ModelDebts>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Created once and reused across rebuilds, then attached again to the same RecyclerView each
     * time.
     */
    private var swipeButtons: SwipeButtons? = null
    private var dialogLoading: DialogLoading? = null
    /**
     * Set when a row is clicked and consumed by the next setAdapter call, which scrolls back to
     * that row and clears it.
     */
    private var positionEdit: Int? = null
    private var sign = "+"

    private var fkUser = 0
    /**
     * Holds the panel's status button index (0 to 3) or -1 when nothing is stored, not the debt's
     * own status value; getStatus converts it.
     */
    private var status = 0

    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var fabDebt: FloatingActionButton
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var layoutHeaderPanel: ConstraintLayout
    private lateinit var textBalance: TextView
    private lateinit var textIsoCode: TextView
    private lateinit var segmentedGroup: SegmentedGroup
    private lateinit var segmentedGroupStatus: SegmentedGroup
    private lateinit var webSocketViewModel: WebSocketViewModel

    override fun onAttach(context1: Context)
    {
        super.onAttach(context1)
        // Fails with a ClassCastException here, outside the try, if the host is not an Activity.
        activity = context1 as Activity
        context = context1

        try {
            val app = MainApplication.getAppInstance(context)
            // Taken from the application's ViewModelStore rather than the fragment's, so the same
            // WebSocketViewModel instance outlives this fragment.
            webSocketViewModel = ViewModelProvider(
                app.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            ).get(WebSocketViewModel::class.java)
        }
        catch (e: ClassCastException) { Log.e(TAG, "onAttach(): ", e) }
    }

    private fun closeDialogLoading() {
        try { dialogLoading?.dismiss() } catch (e: IllegalStateException) { "exception: ".logIllegalState(e, TAG) }
    }

    /**
     * The stored filter value is already a status button index. The default -1 selects button 0
     * ("All").
     */
    private fun getPosition(): Int = if (status == -1) 0 else status
    /**
     * Maps the button index to the status stored on EntityDebt: Current (1) gives 0, Forgiven (2)
     * gives 1, Paid (3) gives 2. All (0) and -1 give -1, which setListDebts treats as no filter.
     */
    private fun getStatus(): Int = when (status) {
        1 -> 0
        2 -> 1
        3 -> 2
        else -> -1
    }

    private fun handleWebSocketResponses() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and do not reach
        // released views.
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { message ->
            onWebSocketResponse(this, message)
        }
    }

    private fun onWebSocketResponse(fragment: FragmentDebts, response: WebSocketResponse) {
        logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)

        // Only successful events that touch debts, debt records or a database reset rebuild the
        // list; other successful events are ignored.
        if (response.success && setOf(
                "reset-database", "debt-insert", "debt-update", "debt-delete",
                "debt-record-insert", "debt-record-update", "debt-record-delete"
            ).contains(response.event)) {
            fragment.setAdapter()
        } else if (!response.success) {
            Log.e(TAG, "Error WebSocket")
        }
    }

    private fun requestDeleteDebt(position: Int)
    {
        // The loading dialog is stored in dialogLoading, which the result callback later closes or
        // turns into the saved message.
        showDialogLoading()

        ServiceDebts(context).delete(listDebts[position].entityDebt) { success, message ->
            onDeleteDebtResult(this, position, success, message)
        }
    }

    /**
     * On failure it returns before touching the adapter, so the row stays in place; on success the
     * row at position is removed without rebuilding from the database. The fragment parameter is
     * this fragment at every call site in this class.
     */
    private fun onDeleteDebtResult(fragment: FragmentDebts, position: Int, success: Boolean, message: String) {
        if (success) {
            fragment.dialogLoading?.showSavedAndClose(R.string.message_deleted) { logDebtDeleted() }
        } else {
            CustomDialog(fragment.context).showDialogError(message)
            fragment.closeDialogLoading()
            return
        }

        fragment.adapter.removeItem(position)
        fragment.setEmptyList()
    }

    private fun logDebtDeleted() {
        Log.i(TAG, "debt deleted!")
    }

    fun savePanelState(animatePanel: AnimatePanel)
    {
        // Reads the status control at save time; taps on that control only update status, so the
        // list is filtered only when the panel is saved.
        status = segmentedGroupStatus.position
        animatePanel.collapse()

        sign = if (segmentedGroup.position == 0) "+" else "-"

        val editor = preferences.edit()
        // Persisted so that onCreateView restores the same filter the next time the view is
        // created.
        editor.putInt("debts_status", status)
        editor.apply()

        setAdapter()
    }

    private fun setAdapter()
    {
        setListDebts()

        // Built after setListDebts so the adapter gets the freshly filled list and sign.
        adapter =  AdapterDebts(context, sign, listDebts)
        val llm = LinearLayoutManager(context)
        recyclerView.layoutManager = llm
        recyclerView.adapter = adapter

        if (positionEdit != null)
        {
            recyclerView.scrollToPosition(positionEdit!!)
            positionEdit = null
        }

        setSwipeButtons()
        setEmptyList()

        // Clicking a row records its position, then opens the payment history for that debt.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            onDebtItemClick(this, position)
        }

        // A one-shot listener: it removes itself on the first layout pass and then reserves twice
        // the button's height below the list. For example, a 56 px button gives 112 px of padding.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                recyclerView.setPadding(0, 0, 0, fabDebt.height*2)
            }
        })
    }

    private fun onDebtItemClick(fragment: FragmentDebts, position: Int) {
        fragment.positionEdit = position
        fragment.startActivityHistoryPayments(fragment.listDebts[position])
    }

    private fun setEmptyList()
    {
        // INVISIBLE keeps the empty layout's space in the hierarchy instead of collapsing it.
        layoutEmpty.visibility = if (listDebts.isEmpty()) View.VISIBLE else View.INVISIBLE

        if (sign == "+")
        {
            textTitleEmpty.setText(R.string.empty_debts_incomes_title)
            textMessageEmpty.setText(R.string.empty_debts_incomes_body)
        }
        else
        {
            textTitleEmpty.setText(R.string.empty_debts_expenses_title)
            textMessageEmpty.setText(R.string.empty_debts_expenses_body)
        }
    }

    private fun setListDebts() {
        // A new list rather than clear(), so the adapter built before this call keeps its old data
        // until setAdapter replaces it.
        listDebts = mutableListOf()

        // Only debts from this user's account keys and the current sign are loaded.
        val listAccounts = database.daoAccounts().getListPks(fkUser)
        var listEntity: List<EntityDebt> = database.daoDebts().getList(listAccounts, sign)

        if (getStatus() != -1) {
            // Example: the Paid button leaves status 3, so getStatus returns 2 and only entities
            // with status 2 are kept.
            listEntity = listEntity.filter { it.status == getStatus() }
        }

        val listBalances = mutableListOf<Double>()
        // The calculator receives the same account keys as the query, and each debt's results
        // arrive through the callback below.
        val instance = BalanceCalculator(context, listAccounts, true)

        for (debt in listEntity) {
            instance.calculateDebts(debt) { recurrentPayments, regularPayments ->
                addDebtModel(this, debt, listBalances, recurrentPayments, regularPayments)
            }
        }

        // The sum is taken right after the loop, so it covers only the balances the callbacks have
        // added by then.
        val sum = listBalances.sum()
        // The currency symbol depends on the selected accounts, so it is set before the total is
        // formatted.
        currency.setIsoCodeWithSelectedAccounts(listAccounts)
        textBalance.text = currency.format(sum)
        textIsoCode.text = currency.getTextCurrency()
    }

    private fun addDebtModel(fragment: FragmentDebts, debt: EntityDebt, listBalances: MutableList<Double>, recurrentPayments: Double, regularPayments: Double) {
        // Example: regular 500.0 and recurrent 200.0 give 300.0, which becomes both the model's
        // total and this debt's share of the panel balance.
        val totalPayments = regularPayments - recurrentPayments
        fragment.listDebts.add(ModelDebts(debt, regularPayments, recurrentPayments, totalPayments, debt.status))
        listBalances.add(totalPayments)
    }

    private fun setMenuToolbar()
    {
        val toolbarMenu = ToolbarMenu(context, R.string.menu_debts, R.layout.toolbar_debts)
        toolbarMenu.draw()

        // Looked up in the activity, not the fragment view, because the toolbar layout drawn above
        // belongs to the activity.
        val segmentedGroup: SegmentedGroup = activity.findViewById(R.id.segmentedGroup)
        segmentedGroup.addButton(R.id.button1, R.string.card_they_owe, R.color.palette_green)
        segmentedGroup.addButton(R.id.button2, R.string.card_i_owe, R.color.palette_red)
        // Position 0 matches the initial sign "+", so the toolbar and the first list agree.
        segmentedGroup.position = 0
        // Unlike the status filter, a toolbar change rebuilds the list at once.
        segmentedGroup.setChangePositionListener  { position: Int -> applyMenuSign(this, position) }

        // Kept so savePanelState can read the sign position again.
        this.segmentedGroup = segmentedGroup
    }

    private fun applyMenuSign(fragment: FragmentDebts, position: Int) {
        fragment.sign = if (position == 0) "+" else "-"
        fragment.setAdapter()
    }

    private fun setPanel()
    {
        val layoutPanel = view.findViewById<ConstraintLayout>(R.id.layoutPanel)
        bottomSheetBehavior = BottomSheetBehavior.from(layoutPanel)

        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)
        textBalance = layoutHeaderPanel.findViewById(R.id.textBalance)
        textIsoCode = layoutHeaderPanel.findViewById(R.id.textIsoCode)

        fabDebt = layoutPanel.findViewById(R.id.fabDebt)
        fabDebt.setOnClickListener { onAddDebtClick(this, it) }

        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // Measured after the first layout so the real heights are used. For example, a 120
                // px header plus an 80 px filter gives a 200 px peek, and the list gets the same
                // bottom padding so its last rows are not hidden under the collapsed sheet.
                val peekHeight = layoutHeaderPanel.height + layoutPanelFilter.height
                bottomSheetBehavior.peekHeight = peekHeight
                recyclerView.setPadding(0, 0, 0, peekHeight)
            }
        })

        //<<<Panel Slide Animation >>>
        setPanelAnimation(layoutPanel)
        // Runs last because the animation and the status control both need bottomSheetBehavior and
        // fabDebt to be set first.
        setSegmentedGroup(layoutPanel)
    }

    private fun onAddDebtClick(fragment: FragmentDebts, view: View) {
        // Adding a debt needs a plan; without one, only the plan dialog is shown. The editor opens
        // with pk 0 instead of an existing debt's key.
        val hasPlan = DbQuery(fragment.context).hasPlan
        if (hasPlan) {
            fragment.startActivityEditDebt(0)
        } else {
            DialogPlanRequired.newInstance().show(fragment.parentFragmentManager, "")
        }
    }

    private fun setPanelAnimation(layoutPanel: ConstraintLayout)
    {
        val animatePanel = AnimatePanel(context, view, fabDebt)
        animatePanel.setIcons(R.drawable.icon_sign_plus_white, R.drawable.icon_check)
        animatePanel.setBottomSheetBehavior(bottomSheetBehavior, layoutPanel)

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                //States: Expanded=3, Collapsed=4, Dragging=1, Settling=2, HalfExpanded=6, Hidden=5.
                if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED)
                {
                    // While the sheet is fully expanded, the same button saves the filter; in
                    // every other state it goes back to adding a debt.
                    fabDebt.setOnClickListener { onSavePanelClick(this@FragmentDebts, animatePanel, it) }
                }
                else
                {
                    fabDebt.setOnClickListener { onAddDebtClick(this@FragmentDebts, it) }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The slide offset drives the panel animation continuously while the sheet is
                // dragged or settling.
                animatePanel.startAnimationPanel(slideOffset)
            }
        })
    }

    private fun onSavePanelClick(fragment: FragmentDebts, animatePanel: AnimatePanel, view: View) {
        fragment.savePanelState(animatePanel)
    }

    private fun openNewDebtEditor(fragment: FragmentDebts, view: View) {
        fragment.startActivityEditDebt(0)
    }

    private fun setSegmentedGroup(layoutPanel: ConstraintLayout)
    {
        //Create the buttons.
        val segmentedGroup: SegmentedGroup = layoutPanel.findViewById(R.id.segmentedGroupStatus)
        segmentedGroup.addButton(R.id.buttonAll, R.string.all, R.color.palette_green)
        segmentedGroup.addButton(R.id.buttonActivated, R.string.current, R.color.palette_green)
        segmentedGroup.addButton(R.id.buttonForgiven, R.string.forgiven, R.color.palette_green)
        segmentedGroup.addButton(R.id.buttonPaid, R.string.paid, R.color.palette_green)
        // Restores the button saved under "debts_status", or All when nothing is stored.
        segmentedGroup.setPosition(getPosition())
        segmentedGroup.setChangePositionListener  { position: Int -> onStatusPositionChanged(this, position) }

        segmentedGroupStatus = segmentedGroup
    }

    private fun onStatusPositionChanged(fragment: FragmentDebts, position: Int) {
        // Only records the choice and logs the mapped status; the list changes when the panel is
        // saved.
        fragment.status = position
        logInfoWithValue(fragment.getStatus(), "getStatus(): ", TAG)
    }

    private fun setSwipeButtons()
    {
        // Kept across rebuilds through the elvis operator, so the anonymous SwipeButtons and its
        // two underlay buttons are created once per fragment.
        swipeButtons = swipeButtons ?: object : SwipeButtons(context) {
            override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                underlayButtons.add(UnderlayButton(context, R.string.action_delete, R.drawable.icon_delete, R.color.background) { position ->
                    onDeleteSwipeClick(this@FragmentDebts, position)
                })
                underlayButtons.add(UnderlayButton(context, R.string.action_edit, R.drawable.icon_details, R.color.background) { position ->
                    onEditSwipeClick(this@FragmentDebts, position)
                })
            }
        }

        swipeButtons!!.attachToRecyclerView(recyclerView)
    }

    private fun onDeleteSwipeClick(fragment: FragmentDebts, position: Int) {
        // Refreshes the swiped row before the delete dialog opens; the row is removed only after
        // the server confirms.
        fragment.adapter.notifyItemChanged(position)
        fragment.showDialogDelete(position)
    }

    private fun onEditSwipeClick(fragment: FragmentDebts, position: Int) {
        fragment.adapter.notifyItemChanged(position)
        // Assumes the listed entity has a non-null pk_debt; a null key throws here.
        val pkDebt = fragment.listDebts[position].entityDebt.pk_debt!!
        fragment.startActivityEditDebt(pkDebt)
        fragment.adapter.notifyItemChanged(position)
    }

    fun showDialogDelete(position: Int) {
        // Confirming the dialog starts the server delete for the same position captured here.
        DialogDelete.newInstance(R.string.question_delete_debt) {
            confirmDeleteDebt(this, position)
        }.show(parentFragmentManager, "")
    }

    private fun confirmDeleteDebt(fragment: FragmentDebts, position: Int) {
        Log.i(TAG, "showDialogDelete()")
        fragment.requestDeleteDebt(position)
    }

    private fun showDialogLoading() {
        // Stored in a field so closeDialogLoading and the delete result can reach the same dialog
        // later.
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(parentFragmentManager, "")
    }

    fun startActivityEditDebt(pk_debt: Int) {
        val bundle = Bundle()
        bundle.putInt("pk_debt", pk_debt)
        // The current sign goes with the key so the editor opens on the same side as the list.
        bundle.putString("sign", sign)

        val intent = Intent(context, ActivityEditDebt::class.java)
        intent.putExtras(bundle)
        activity.openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
    }

    private fun startActivityHistoryPayments(listDebt: ModelDebts)
    {
        val intent = Intent(context, ActivityDebtRecords::class.java)
        // Only the key is passed, with no sign, unlike the editor.
        intent.putExtra("pk_debt", listDebt.entityDebt.pk_debt!!)
        activity.openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
    }

    //Create
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Reads the stored filter before the panel is built, because setSegmentedGroup selects its
        // button from status.
        database = AppDB.getInstance(context)
        currency = Currency(context)
        fkUser = DbQuery(context).fkUser
        preferences = context.getPreferences()
        // Sets the flag so the onResume that follows creation builds the list for the first time.
        preferences.edit { putBoolean("load_debts", true) }
        status = preferences.getInt("debts_status", -1)

        view = inflater.inflate(R.layout.fragment_debts, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)
        layoutEmpty = view.findViewById(R.id.layoutEmpty)
        textMessageEmpty = view.findViewById(R.id.textMessageEmpty)
        textTitleEmpty = view.findViewById(R.id.textTitleEmpty)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        // Pull-to-refresh only hands the view and refresh layout to showMessageSync; it does not
        // call setAdapter here.
        refreshLayout.setOnRefreshListener { showSyncMessage(this) }

        // setPanel runs after the views are found, because its layout listener pads recyclerView;
        // it must also run before any setAdapter, because the list build writes to textBalance and
        // textIsoCode.
        setPanel()
        setMenuToolbar()
        handleWebSocketResponses()

        return view
    }

    private fun showSyncMessage(fragment: FragmentDebts) {
        fragment.showMessageSync(fragment.view, fragment.refreshLayout)
    }

    override fun onDestroy() {
        // Dismisses any loading dialog still shown; an IllegalStateException from dismissing is
        // logged instead of thrown.
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The flag is written back as true, so each resume rebuilds from the database and picks up
        // changes made in the editor or history activities.
        val recreateDebt = preferences.getBoolean("load_debts", false)
        if (recreateDebt)
        {
            preferences.edit { putBoolean("load_debts", true) }
            setAdapter()
        }

        // Created on every resume, after the optional rebuild.
        SetAnalytics(context)
    }

    companion object {
        private const val TAG = "FRAGMENT_DEBTS"
    }
}
