/*
 * Shows the home screen: a toolbar for picking accounts and a date period, and a list drawn by
 * AdapterHome that is kept current. Toolbar listeners change the shared period field and
 * ModelDate, pass them to the adapter, then call updateAdapter. The list is also refreshed by
 * WebSocket events observed on the view lifecycle, by preference flags checked in onResume, and by
 * a pull-to-refresh sync that chains a change sync into a notifications request. When the local
 * card table is empty it offers to fetch cards from the server, with a loading dialog open while
 * requests run.
 */
package com.jalrora.gastosdiarios4.classes.home

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.models.ModelMenuAccount
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.others.RequestNotifications
import com.jalrora.gastosdiarios4.server.others.RequestSyncChanges
import com.jalrora.gastosdiarios4.server.requests.RequestCards
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.views.recyclerview.SafeLinearLayoutManager
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenuHelper

/**
 * The host must be an AppCompatActivity that also implements ToolbarMenu.OnStateToolbarListener.
 */
class FragmentHome : Fragment() {

    /**
     * Set in onAttach and used by every later step; the cast to AppCompatActivity sits outside the
     * try, so a different host throws there.
     */
    private lateinit var activity: Activity; private lateinit var context: Context
    private lateinit var viewFragment: View

    private lateinit var toolbarMenu: ToolbarMenu
    private lateinit var stateToolbarListener: ToolbarMenu.OnStateToolbarListener
    private lateinit var modelDate: ModelDate
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapterHome: AdapterHome
    private lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var toolbarMenuHelper: ToolbarMenuHelper
    private lateinit var webSocketViewModel: WebSocketViewModel

    private lateinit var database: AppDB
    private lateinit var layoutSyncAlert: ConstraintLayout
    private lateinit var customDialog: CustomDialog
    private lateinit var preferences: SharedPreferences
    /**
     * Nullable because a dialog exists only while a server request runs; showDialogLoading
     * replaces it on each call.
     */
    private var dialogLoading: DialogLoading? = null

    /**
     * Period index restored from "home_period", default 3, and handed to both the toolbar and the
     * adapter.
     */
    private var period = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context; this.activity = context as AppCompatActivity
        try {
            // If this cast fails, the exception is only logged, and neither this listener nor
            // webSocketViewModel is assigned.
            stateToolbarListener = activity as ToolbarMenu.OnStateToolbarListener
            val appInstance = MainApplication.getAppInstance(context)
            // Scoped to the application's ViewModelStore rather than this fragment, so the same
            // instance outlives this fragment and is shared through that store.
            webSocketViewModel = ViewModelProvider(
                appInstance.getViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
            )[WebSocketViewModel::class.java]
        }
        catch (e: ClassCastException) { Log.e(TAG, "onAttach(): ", e) }
    }

    interface OnStartSyncServer {
        fun onStartSyncServer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        customDialog = CustomDialog(context)
        database = AppDB.getInstance(context); preferences = context.preferences
        // Read before setToolbarMenu and setAdapter, since both pass period along.
        period = preferences.getInt("home_period", 3)
        viewFragment = inflater.inflate(R.layout.fragment_home, container, false)
        recyclerView = viewFragment.findViewById(R.id.recyclerView)
        refreshLayout = viewFragment.findViewById(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { requestSyncChanges() }
        // Cleared here so the first onResume after creation does not reload the adapter that was
        // just built.
        preferences.edit { putBoolean("load_home", false) }
        toolbarMenuHelper = ToolbarMenuHelper(context)
        // Order matters: setToolbarMenu assigns modelDate, which setAdapter passes into
        // AdapterHome; the toolbar listeners only touch adapterHome once they fire.
        setToolbarMenu(); setAdapter(); checkUserCards()
        handleWebSocketResponses(); Log.i(TAG, "FragmentHome: ${getSeconds()}")
        // One-shot flag: the message is shown once, then the flag is reset so it does not appear
        // again.
        if (preferences.getBoolean("shared_accounts", false)) {
            customDialog.showDialogMessage(R.string.title_attention, R.string.message_shared_lost,"")
            preferences.edit { putBoolean("shared_accounts", false) }
        }
        return viewFragment
    }

    companion object {
        private const val TAG = "FRAGMENT_HOME"
    }

    private fun handleWebSocketResponses() {
        // Bound to viewLifecycleOwner so the observer goes away with the view. LiveData gives its
        // latest value to a new observer, so the last event received before this view existed is
        // handled again on creation.
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { response ->
            Log.i(TAG, "Event: ${response.event}: ${response.data}")
            if (response.success) {
                // Events that change list data only reload the adapter. Account events below
                // rebuild the whole toolbar so the account selector shows the change.
                val listEvents = setOf(
                    "reset-database", "account-reset", "card-update-list", "execute-one", "execute-all",
                    "frequent-operation-clear", "frequent-operation-insert", "frequent-operation-update", "frequent-operation-delete",
                    "movement-insert", "movement-update", "movement-delete",
                    "transfer-insert", "transfer-update", "transfer-delete"
                )
                if (response.event in listEvents) { adapterHome.updateAdapter() }
                val listEvents2 = setOf("account-insert","account-update","account-disable")
                if (response.event in listEvents2) { setToolbarMenu() }
            }
            else { Log.e(TAG, "Error WebSocket") }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")
        // This fragment only clears these flags. When one is set, the list or toolbar is reloaded
        // once, and the flag is reset.
        if (preferences.getBoolean("load_home", false)) {
            adapterHome.updateAdapter(); preferences.edit { putBoolean("load_home", false) }
            toolbarMenu.setSelectorAccount(toolbarMenuHelper.getListModelAccounts())
        }
        if (preferences.getBoolean("load_accounts", false)) {
            preferences.edit { putBoolean("load_accounts", false)
                putInt("menu_account_height", 0)
            }
            setToolbarMenu()
        }
        // Runs on every resume, against the view's lifecycle.
        SetAnalytics(context); toolbarMenu.registerBackCallback(viewLifecycleOwner)
    }

    override fun onDestroy() { closeDialogLoading(); super.onDestroy() }

    override fun onPause() { super.onPause()
        if (toolbarMenu.state == 0) { toolbarMenu.state = 1 }
    }

    /**
     * Builds a new ToolbarMenu on every call, replacing the old instance and its listeners, and
     * reloads modelDate from the helper. adapterHome keeps the ModelDate it was last given until a
     * listener passes the new one.
     */
    private fun setToolbarMenu() {
        modelDate = toolbarMenuHelper.getModelDates("home")
        toolbarMenu = ToolbarMenu(context, R.string.menu_home, R.layout.toolbar_home)
        toolbarMenu.setSelectorAccount(toolbarMenuHelper.getListModelAccounts())
        toolbarMenu.setSelectorPeriod(period, modelDate,0)
        toolbarMenu.draw()
        // The helper persists the choice; saveSelectedAccounts then writes the selection flags to
        // the database and updates the adapter.
        toolbarMenu.changeAccountListener = ToolbarMenu.OnChangeAccountListener { list, all ->
            toolbarMenuHelper.saveSelectedAccounts(list, all); saveSelectedAccounts(list)
        }
        // The field is updated as well, so later toolbar rebuilds start from the chosen period.
        toolbarMenu.changePeriodListener = ToolbarMenu.OnChangeListener { newPeriod ->
            period = newPeriod; preferences.edit { putInt("home_period", period) }
            adapterHome.setPeriod(period); adapterHome.updateAdapter()
        }
        // Each date listener below changes the shared modelDate in place, hands it to the adapter,
        // and reloads the list.
        toolbarMenu.changeWeekListener = ToolbarMenu.OnChangeListener { week ->
            modelDate.week = week; adapterHome.setModelDate(modelDate)
            adapterHome.updateAdapter()
        }
        toolbarMenu.changeFortnightListener = ToolbarMenu.OnChangeListener { fortnight ->
            modelDate.fortnight = fortnight
            adapterHome.setModelDate(modelDate); adapterHome.updateAdapter()
        }
        toolbarMenu.changeMonthListener = ToolbarMenu.OnChangeMonthListener { year, month ->
            Log.i(TAG, "setOnChangeMonthListener: $month, year: $year")
            modelDate.month = month; modelDate.year = year
            adapterHome.setModelDate(modelDate); adapterHome.updateAdapter()
        }
        toolbarMenu.changeYearListener = ToolbarMenu.OnChangeListener { year ->
            Log.i(TAG, "setOnChangeYearListener: $year"); modelDate.year = year
            adapterHome.setModelDate(modelDate); adapterHome.updateAdapter()
        }
        toolbarMenu.changeDateListener = ToolbarMenu.OnChangeDateListener { day, month, year ->
            modelDate.setDate(day, month, year)
            adapterHome.setModelDate(modelDate); adapterHome.updateAdapter()
        }
        // Start and end of a custom range are set separately through setDateRange1 and
        // setDateRange2.
        toolbarMenu.changeDateStartListener = ToolbarMenu.OnChangeDateListener { day, month, year ->
            modelDate.setDateRange1(day, month, year)
            adapterHome.setModelDate(modelDate); adapterHome.updateAdapter()
        }
        toolbarMenu.changeDateEndListener = ToolbarMenu.OnChangeDateListener { day, month, year ->
            modelDate.setDateRange2(day, month, year)
            adapterHome.setModelDate(modelDate); adapterHome.updateAdapter()
        }
        // Forwards toolbar state changes to the host activity's listener taken in onAttach.
        toolbarMenu.stateToolbarListener = ToolbarMenu.OnStateToolbarListener {
            stateToolbarListener.onChange(it)
        }
    }

    private fun setAdapter() {
        // Depends on modelDate already being set by setToolbarMenu.
        recyclerView.layoutManager = SafeLinearLayoutManager(context)
        adapterHome = AdapterHome(context, parentFragmentManager, period, modelDate, false)
        recyclerView.adapter = adapterHome
    }

    /**
     * Builds the list of checked menu entries that have an entityAccount, marking each selected =
     * 1. With accounts A, B, C and A, C checked, only A and C are marked selected in the database,
     * and the adapter receives [A, C].
     */
    private fun saveSelectedAccounts(listModelMenuAccounts: List<ModelMenuAccount>) {
        Log.i(TAG, "saveSelectedAccounts()")
        var listEntityAccounts = mutableListOf<EntityAccount>()
        for (item in listModelMenuAccounts) {
            if (item.isSelected) {
                item.entityAccount?.let {
                    it.selected = 1; listEntityAccounts.add(it)
                    Log.i(TAG, "${it.account_name} (${it.pk_account})")
                }
            }
        }
        // If nothing usable was checked, it falls back to every account from the database. The
        // filter then keeps only those already stored with selected == 1, but the adapter still
        // gets the full list.
        if (listEntityAccounts.isEmpty()) { listEntityAccounts = mutableListOf()
            listEntityAccounts.addAll(database.daoAccounts().getList())
        }
        val accounts = listEntityAccounts.filter { it.selected == 1 }
        val list = accounts.map { it.pk_account }
        // Clearing all selections first means previously selected accounts missing from the list
        // end up unselected.
        database.daoAccounts().unselectAll()
        database.daoAccounts().setSelect(1, list)
        adapterHome.setAccounts(listEntityAccounts)
    }

    /**
     * Cards
     */
    private fun requestCards() {
        // On success it checks the local card table again: if it is still empty, default cards are
        // inserted while the loading dialog stays open; otherwise the dialog shows the saved
        // message and the list reloads. On failure the dialog closes and the error is shown.
        showDialogLoading(); RequestCards(context).getList { success, errorMessage ->
            if (success) {
                if (database.daoUserCards().getList().isEmpty()) {
                    // Reads the current dialog once, so this callback finishes that instance even
                    // if the field is replaced later.
                    val loading = dialogLoading
                    requestInsertDefaultCards(loading)
                } else {
                    val loading = dialogLoading
                    loading?.showSavedAndClose(R.string.message_saved) { adapterHome.updateAdapter() }
                }
            } else { closeDialogLoading(); customDialog.showDialogError(errorMessage) }
        }
    }

    /**
     * Runs on every onCreateView, so the prompt reappears each time the view is created while no
     * cards exist.
     */
    private fun checkUserCards() { if (database.daoUserCards().getList().isEmpty()) showDialogConfirmInsertCards() }

    private fun showDialogConfirmInsertCards() {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(R.id.textTitle).setText(R.string.title_problem)
        dialog.findViewById<TextView>(R.id.textBody).text = StringBuilder().apply {
            append(getString(R.string.message_user_cards_not_found_01))
            append("\n\n")
            append(getString(R.string.message_user_cards_not_found_02))
        }
        // Yes starts the card request before dismissing; No only dismisses.
        dialog.findViewById<View>(R.id.buttonYes).setOnClickListener {
            requestCards(); dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.buttonNo).setOnClickListener { dialog.dismiss() }

    }

    /**
     * Takes the dialog as a parameter so the success path closes the dialog opened by
     * requestCards.
     */
    private fun requestInsertDefaultCards(dialogLoading: DialogLoading?) {
        RequestCards(context).insertDefault { success, error ->
            if (success) {
                dialogLoading?.showSavedAndClose(R.string.message_saved) { adapterHome.updateAdapter() }
            } else { closeDialogLoading()
                customDialog.showDialogError(error)
            }
        }
    }

    private fun closeDialogLoading() {
        // An IllegalStateException from dismiss is only logged, so callers such as onDestroy carry
        // on.
        try { dialogLoading?.dismiss() } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: ${e.message}")
        }
    }

    /**
     * Sync with Server
     */
    fun requestSyncChanges() {
        Log.i(TAG, "requestSyncChanges()")
        // Looked up in the activity layout on each call; requestNotifications relies on this field
        // being set here first.
        layoutSyncAlert = activity.findViewById(R.id.layoutSyncAlert)
        // The swipe spinner is stopped at once, because the loading dialog shows progress instead.
        refreshLayout.isRefreshing = false; refreshLayout.cancelLongPress() // SwipeRefresh
        showDialogLoading()
        // On success the loading dialog stays open until requestNotifications finishes.
        RequestSyncChanges(context).send { success, error, errorCode ->
            if (success) { requestNotifications() }
            else {
                closeDialogLoading(); Log.e(TAG, "Error: $error, errorCode: $errorCode")
                customDialog.showDialogError(error)
                layoutSyncAlert.visibility = View.GONE
            }
        }
    }

    private fun requestNotifications() {
        Log.i(TAG, "requestNotifications()")
        RequestNotifications(context).send { success, error ->
            layoutSyncAlert.visibility = View.GONE; closeDialogLoading()
            if (success) { setToolbarMenu(); adapterHome.updateAdapter() }
            else { customDialog.showDialogError(error) }
        }
    }

    private fun showDialogLoading() {
        // Makes a new dialog on each call and overwrites the field; any earlier dialog is not
        // dismissed here.
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(parentFragmentManager, "")
    }

    private fun getSeconds(): String? {
        // If "start_app_time" is missing, the current time is the default, so the result is about
        // zero.
        val startTime = preferences.getLong("start_app_time", System.currentTimeMillis())
        // Elapsed milliseconds over 1000.0; for example, a start of 10,000 and a now of 12,500
        // give 2.5 seconds, which roundDouble then formats.
        val seconds = (System.currentTimeMillis() - startTime) / 1000.0
        return seconds.roundDouble()
    }
}
