/*
 * Shows the current user's accounts in a list and shows per-currency balance totals in a bottom
 * panel. A user with a plan can add, edit, delete or reset accounts and refresh exchange rates.
 * loadData fills listAccounts and listBalances from the AppDB DAOs, and updateViews then rebuilds
 * the adapter, the balance labels and the panel height. A full reload happens on the first resume,
 * when the "load_accounts" preference flag is set, on matching WebSocket events, and after a
 * successful reset or exchange-rate batch. onAttach must run before onCreateView, because it sets
 * the context and the shared WebSocketViewModel that the observer uses. positionEdit carries the
 * row that was tapped into the edit screen, so that onResume can refresh only that row or
 * setAdapter can scroll back to it.
 */
package com.jalrora.gastosdiarios4.classes.accounts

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelAccount
import com.jalrora.gastosdiarios4.models.ModelBalanceAccounts
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.others.RequestExchangeRate
import com.jalrora.gastosdiarios4.server.services.ServiceAccounts
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.logDebugWithJson
import unnamed.logIllegalState
import unnamed.logInfoWithValue

class FragmentAccounts : Fragment() {
    companion object {
        private const val TAG = "FRAGMENT_ACCOUNTS"
    }

    interface OnUpdateExchangeRates {
        fun onUpdateExchangeRates()
    }

    /**
     * activity and context are assigned in onAttach, and every dialog, DAO and view setup in
     * onCreateView reads them.
     */
    private lateinit var activity : Activity
    private lateinit var context : Context
    private lateinit var fragmentView : View
    private lateinit var database : AppDB
    private lateinit var dbQuery: DbQuery
    private lateinit var preferences : SharedPreferences
    private lateinit var recyclerView : RecyclerView
    private lateinit var layoutHeaderPanel : LinearLayout
    private lateinit var currency : Currency
    private lateinit var customDialog: CustomDialog
    private lateinit var adapter : AdapterAccounts
    private lateinit var swipeButtons: SwipeButtons
    private lateinit var refreshLayout : SwipeRefreshLayout
    private lateinit var textBalances : List<TextView>
    private lateinit var layoutPanelFilter : LinearLayout
    private lateinit var bottomSheetBehavior : BottomSheetBehavior<*>

    /**
     * Holds one entry per currency key, with the summed balance of the active accounts in that
     * currency. setBalances rebuilds it and updateBalanceViews reads it.
     */
    private val listBalances = ArrayList<ModelBalanceAccounts>()
    /**
     * The adapter is built over this same list instance, and swipe and tap positions index it
     * directly, so its order must stay identical to the adapter's rows.
     */
    val listAccounts = ArrayList<ModelAccount>()
    /**
     * This is the app currency from DbQuery. While it is null, exchange-rate updates are refused
     * and no seed entry is put at the front of listBalances.
     */
    private var currencyApp: EntityCurrency? = null
    private lateinit var webSocketViewModel: WebSocketViewModel
    private var dialogLoading: DialogLoading? = null

    /**
     * The current user's key, used to filter the account queries and to check ownership before a
     * delete or reset.
     */
    private var fkUser: Int = 0
    /**
     * Counts the exchange-rate callbacks that have finished in the current batch, whether they
     * succeeded or failed.
     */
    private var counter = 0
    /**
     * Starts true so that the first onResume always runs a full load, then stays false.
     */
    private var updateList = true
    /**
     * Adapter position of the row last sent to edit or reset. setAdapter uses it to scroll back,
     * and updateItem uses it to refresh one row.
     */
    var positionEdit: Int? = null

    /**
     * Active accounts come first and hidden ones follow, and list positions are the adapter
     * positions used by the swipe and tap handlers. This runs on the main thread, posted from
     * loadOnBackground and called from the WebSocket observer.
     */
    private fun loadData() {
        Log.i(TAG, "loadData()")
        listAccounts.clear()
        val entitiesActive = database.daoAccounts().getListByFkUser(fkUser)
        val entitiesHidden = database.daoAccounts().getListHidden(fkUser)

        entitiesActive.forEach { entity ->
            listAccounts.add(getModelAccount(entity))
        }

        entitiesHidden.forEach { entity ->
            listAccounts.add(getModelAccount(entity))
        }

        // setBalances queries the active accounts again instead of reading listAccounts, so hidden
        // accounts never add to the currency totals.
        setBalances()
    }

    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        customDialog = CustomDialog(context)
        dbQuery = DbQuery(context)
        database = AppDB.getInstance(context)
        preferences = context.getPreferences()
        currency = Currency(context)
        // This second DbQuery is read only for the user key and the app currency.
        val query = DbQuery(context)
        fkUser = query.fkUser

        // Update screen accounts
        val preferencesEditor = preferences.edit()
        // Setting the flag here makes the next onResume do a full load, and onResume clears the
        // flag afterwards.
        preferencesEditor.putBoolean("load_accounts", true)
        preferencesEditor.apply()

        // App Currency
        query.entityCurrency?.let { entityCurrency ->
            currencyApp = entityCurrency
        }

        // Toolbar
        ToolbarMenu(context, R.string.menu_accounts, R.layout.toolbar_menu).draw()
        fragmentView = inflater.inflate(R.layout.fragment_accounts, container, false)
        recyclerView = fragmentView.findViewById(R.id.recyclerView)
        refreshLayout = fragmentView.findViewById(R.id.refreshLayout)
        // Refresh handling is handed to showMessageSync. This listener itself calls neither
        // loadData nor updateViews.
        refreshLayout.setOnRefreshListener {
            showMessageSync(fragmentView, refreshLayout)
        }

        // setPanel must run before any updateViews call, because it initializes textBalances, the
        // panel layouts and bottomSheetBehavior, which updateViews reads.
        setPanel()
        // The observer is bound to viewLifecycleOwner, so it stops delivering once the view is
        // destroyed.
        handleWebSocketResponses()

        return fragmentView
    }

    private fun setPanel() {
        val layoutPanel = fragmentView.findViewById<ConstraintLayout>(R.id.layoutPanel)
        layoutHeaderPanel = layoutPanel.findViewById(R.id.layoutHeaderPanel)
        layoutPanelFilter = layoutPanel.findViewById(R.id.layoutPanelFilter)

        // Only four labels exist, so at most four currency totals can be shown at once.
        textBalances = listOf(
            fragmentView.findViewById(R.id.textBalance1),
            fragmentView.findViewById(R.id.textBalance2),
            fragmentView.findViewById(R.id.textBalance3),
            fragmentView.findViewById(R.id.textBalance4)
        )

        // Bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from<View>(layoutPanel).also {
            // Dragging is turned off, and the visible part of the sheet is set only through the
            // peek height in updatePanelHeight.
            it.isDraggable = false
        }

        // FAB accounts
        val fabAccounts = layoutPanel.findViewById<View>(R.id.fabAccounts)
        fabAccounts.setOnClickListener {
            if (dbQuery.hasPlan){
                // A pkAccount of 0 opens the edit screen for a new account rather than an existing
                // one.
                startActivityEditAccount(0)
            } else {
                DialogPlanRequired.newInstance().show(parentFragmentManager, "")
            }
        }
    }

    private fun handleWebSocketResponses() {
        webSocketViewModel.messageLiveData.observe(viewLifecycleOwner) { result ->
            logDebugWithJson("Event: ", result.event, ": ", result.data, TAG)

            if (result.success) {
                // Covers a database reset plus account, movement and transfer changes. Any other
                // successful event is only logged and does not reload.
                val validEvents = setOf(
                    "reset-database",
                    "account-insert", "account-update", "account-disable",
                    "movement-insert", "movement-update", "movement-delete",
                    "transfer-insert", "transfer-update", "transfer-delete"
                )
                if (result.event in validEvents) {
                    loadData()
                    updateViews()
                }
            }else {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }
    private fun setBalances(){
        listBalances.clear()
        // The key is converted with toInt so that the seed entry compares equal to the fk_currency
        // values matched below.
        val appCurrency = currencyApp?.pk_currency

        // The app currency is seeded first with 0.0, so it always takes the first balance label,
        // even when no account uses that currency.
        appCurrency?.let {
            listBalances.add(
                ModelBalanceAccounts(it.toInt(), 0.0)
            )
        }

        database.daoAccounts().getListByFkUser(fkUser).forEach { entity ->
            var initialBalance = entity.initial_balance
            // Type 0 accounts count their initial balance as negative. For example, an initial
            // balance of 500 with incomes of 200 and expenses of 50 gives 200 - 50 - 500 = -350.
            if (entity.type == 0) initialBalance *= -1
            val incomes = database.daoMovements().getAccountBalance(entity.pk_account, "+")
            val expenses = database.daoMovements().getAccountBalance(entity.pk_account, "-")
            val balanceAccount = incomes - expenses + initialBalance
            // An account whose fk_currency is null never matches an entry and goes to the else
            // branch, which asserts fk_currency non-null.
            val model = listBalances.firstOrNull { it ->
                entity.fk_currency != null && it.fkCurrency == entity.fk_currency
            }

            if (model != null){
                // Accounts that share a currency are summed into one entry. For example, two
                // accounts in currency 3 with balances 100 and -30 leave one entry of 70.
                model.balance += balanceAccount
            } else{
                listBalances.add(
                    ModelBalanceAccounts(entity.fk_currency!!, balanceAccount)
                )
            }
        }

        listBalances.forEach { model ->
            Log.i(TAG, "balance: ${model.fkCurrency} = ${model.balance}")
        }
    }

    private fun setAdapter(){
        // A new adapter is created on every rebuild, always over the same listAccounts instance.
        adapter = AdapterAccounts(context, listAccounts)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The edited row is scrolled into view once, and positionEdit is cleared so later rebuilds
        // do not jump to it again.
        positionEdit?.let {
            recyclerView.scrollToPosition(it)
            positionEdit = null
        }

        // The swipe handling is attached again after the adapter is replaced.
        setSwipeButtons()

        // Methods Tap
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            if (dbQuery.hasPlan){
                // The position indexes listAccounts directly, which relies on the list and the
                // adapter sharing one order. positionEdit is kept so that onResume can refresh
                // this row.
                val pkAccount = listAccounts[position].pkAccount
                positionEdit = position
                startActivityEditAccount(pkAccount)
            } else{
                DialogPlanRequired.newInstance().show(parentFragmentManager, "")
            }
        }
    }

    private fun setSwipeButtons(){
        // The swipe helper is created only once per fragment instance and then reattached to the
        // RecyclerView on every rebuild.
        if (!::swipeButtons.isInitialized) {
            swipeButtons = object : SwipeButtons(context){
                // Adds three buttons per row, in this order: delete, reset and edit. Each callback
                // receives the swiped row's position as it.
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {
                    underlayButtons.add(
                        UnderlayButton(
                            this@FragmentAccounts.context,
                            R.string.action_delete,
                            R.drawable.icon_delete,
                            R.color.background,
                        ) {
                            // Rebinds the swiped row before the plan check, so this happens
                            // whether or not a dialog follows.
                            adapter.notifyItemChanged(it)
                            if (dbQuery.hasPlan){
                                showDialogDelete(it)
                            } else {
                                DialogPlanRequired.newInstance().show(parentFragmentManager, "")
                            }
                        }
                    )

                    underlayButtons.add(
                        UnderlayButton(
                            this@FragmentAccounts.context,
                            R.string.button_reset_account,
                            R.drawable.icon_reset_account,
                            R.color.background,
                        ) {
                            adapter.notifyItemChanged(it)
                            if (dbQuery.hasPlan){
                                adapter.notifyItemChanged(it)
                                // The reset position is stored so that setAdapter scrolls back to
                                // this row after the reload that follows a reset.
                                positionEdit = it
                                showDialogReset(it)
                            } else {
                                DialogPlanRequired.newInstance().show(parentFragmentManager, "")
                            }
                        }
                    )

                    underlayButtons.add(
                        UnderlayButton(
                            this@FragmentAccounts.context,
                            R.string.action_edit,
                            R.drawable.icon_details,
                            R.color.background,
                        ) {
                            adapter.notifyItemChanged(it)

                            if (dbQuery.hasPlan){
                                // Reads the key before opening the editor, and keeps the position,
                                // the same way the tap handler does.
                                val pkAccount = listAccounts[it].pkAccount
                                adapter.notifyItemChanged(it)
                                positionEdit = it
                                startActivityEditAccount(pkAccount)
                            } else{
                                DialogPlanRequired.newInstance().show(parentFragmentManager, "")
                            }
                        }
                    )
                }

            }
        }
        swipeButtons.attachToRecyclerView(recyclerView)
    }

    /**=================================================== REST server ===============================================
     * Loading data, Delete Account, Exchange rates
     ================================================= ============= ===============================================*/
    private fun loadOnBackground() {
        Log.i(TAG, "loadOnBackground()")
        // The dialog opened here is closed at the end of updateViews.
        showDialogLoading()

        // loadData fills the lists the adapter reads and updateViews touches views, so both are
        // posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            loadData()
            updateViews()
        }
    }

    /**
     * After a successful disable, only the captured row is removed from the adapter and no full
     * reload runs.
     */
    private fun requestDelete(entity: EntityAccount, position: Int) {
        Log.i(TAG, "requestDelete()")
        showDialogLoading()

        ServiceAccounts(context).disable(entity) { success, message ->
            if (success) {
                dialogLoading?.showSavedAndClose(R.string.message_deleted) {
                    Log.i(TAG, "account deleted!")
                }
            } else {
                closeDialogLoading()
                customDialog.showDialogError(message)
                // Leaving on failure skips the preference reset and the row removal below.
                return@disable
            }

            val preferencesEditor = preferences.edit()
            preferencesEditor.putInt("menu_account_height", 0)
            preferencesEditor.apply()
            // Uses the position captured when the delete dialog was opened.
            adapter.removeItem(position)
        }
    }

    private fun requestReset(pkAccount: Int){
        Log.i(TAG, "requestReset()")
        showDialogLoading()

        // A successful reset changes balances, so closing the success dialog triggers a full
        // reload.
        ServiceAccounts(context).reset(pkAccount) { success, resultMessage ->
            Log.i(TAG, "requestReset(): $success, $resultMessage")
            if (success) {
                dialogLoading?.showSavedAndClose(R.string.message_reset_account) {
                    loadOnBackground()
                }
            } else {
                closeDialogLoading()
                customDialog.showDialogError(resultMessage)
            }
        }
    }

    private fun closeDialogLoading() {
        // An IllegalStateException thrown by dismiss is logged instead of being passed on to the
        // lifecycle callbacks that call this.
        try {
            dialogLoading?.dismiss()
        }catch (e : IllegalStateException){
            logIllegalState("exception: ", e, TAG)
        }
    }

    internal fun showDialogDelete(position: Int) {
        Log.i(TAG, "showDialogDelete()")
        val accountModel = listAccounts[position]
        val entity = database.daoAccounts().get(accountModel.pkAccount)

        // Check permission editor user
        val fkCurrentUser = fkUser
        val fkAccountUser: Int? = entity.fk_user
        // An account with no owner, or owned by a different user, is treated as shared. The user
        // gets a permission error and no delete dialog.
        if (fkAccountUser == null || fkCurrentUser != fkAccountUser) {
            customDialog.showDialogError(R.string.permission_shared_account)
            return
        }

        val dialog = DialogDelete.newInstance(R.string.question_delete_account) {
            Log.i(TAG, "showDialogDelete()")
            requestDelete(entity, position)
        }

        // The second line tells the user how many movements the account holds before they confirm.
        dialog.setTextLine2(getMessage(accountModel.pkAccount))
        dialog.show(parentFragmentManager, "")
    }

    @Suppress("NAME_SHADOWING")
    private fun getMessage(pkAccount : Int) : String{
        // With no movements this returns the empty-account text. With 3 movements it builds
        // "<delete_1> 3 <delete_2>" from the two string resources.
        val listMovements = database.daoMovements().getListByAccount(pkAccount)
        if (listMovements.isEmpty()){
            return context.getString(R.string.account_message_empty)
        }

        val movementsCount = listMovements.size
        return "${context.getString(R.string.account_message_delete_1)} $movementsCount " +
                context.getString(R.string.account_message_delete_2)
    }

    internal fun showDialogReset(position: Int) {
        Log.i(TAG, "showDialogReset()")
        val accountModel = listAccounts[position]
        val entity = database.daoAccounts().get(accountModel.pkAccount)

        // Check permission editor user
        val fkCurrentUser = fkUser
        val fkAccountUser: Int? = entity.fk_user
        if (fkAccountUser == null || fkCurrentUser != fkAccountUser) {
            customDialog.showDialogError(R.string.permission_shared_account)
            return
        }

        // Reuses the delete dialog for the reset question and overrides its icon, title and second
        // line below.
        val dialog = DialogDelete.newInstance(R.string.question_reset_account) {
            Log.i(TAG, "showDialogReset()")
            // pk_account is asserted non-null when the user confirms.
            requestReset(entity.pk_account!!)
        }

        dialog.apply {
            setIcon(R.drawable.icon_reset_account)
            setTitle(R.string.button_reset_account)
            setTextLine2(getMessage(accountModel.pkAccount))
        }

        dialog.show(parentFragmentManager, "")
    }

    fun canSendRequest(): Boolean{
        // Builds a fresh DbQuery to read the user key, requires it to be non-zero, and also
        // requires the device to be online.
        return DbQuery(context).fkUser != 0 &&
                NetworkState(context).isOnline
    }

    private fun requestExchangeRateForAllAccounts() {
        // Built from listAccounts, so hidden accounts' currencies are included too.
        val fkCurrencies = getListFkCurrencies()

        logInfoWithValue(
            fkCurrencies.size ,
            "requestExchangeRateForAllAccounts(): ",
            TAG
        )

        // When no account uses a foreign currency, the user gets a message and neither the loading
        // dialog nor resetRate runs.
        if (fkCurrencies.isNotEmpty()){
            showDialogLoading()
        } else{
            showDialogError(R.string.message_no_exchange_rate_needed, "")
            return
        }

        // counter is cleared and resetRate runs before any request is sent.
        counter = 0
        // Reset current rate
        database.daoAccounts().resetRate()

        for (fkCurrency in fkCurrencies){
            val isoCodeOrigin = database.daoCurrencies().get(fkCurrency).iso_code
            // updateExchangeRates checks that currencyApp is non-null before calling this method.
            val isoCodeDestiny = currencyApp?.iso_code

            RequestExchangeRate(
                context,
                isoCodeOrigin!!,
                isoCodeDestiny!!
            ) { success, errorMessage, rate ->
                if (success) {
                    Log.i(TAG, "Updating rate from: $isoCodeOrigin = $rate")
                    database.daoAccounts().updateRate(fkCurrency, rate)
                } else {
                    closeDialogLoading()
                    showDialogError(R.string.empty, errorMessage)
                }

                // Failures count toward the total as well, so the final step runs after every
                // callback. With 3 currencies, the third callback to finish triggers the success
                // dialog and the reload.
                counter++
                if (counter == fkCurrencies.size) {
                    dialogLoading?.showSavedAndClose(R.string.message_saved) {
                        loadOnBackground()
                    }
                }
            }
        }
    }

    fun showDialogConfirmExchangeRates(){
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        val textMessage = dialog.findViewById<TextView>(R.id.textBody)
        textTitle.setText(R.string.title_confirm)
        textMessage.setText(R.string.question_update_currencies)

        // Closing the confirm dialog with Yes starts the network and currency checks in
        // updateExchangeRates.
        dialog.findViewById<View>(R.id.buttonYes).setOnClickListener {
            updateExchangeRates()
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.buttonNo).setOnClickListener { dialog.dismiss() }
    }

    private fun getListFkCurrencies(): List<Int>{
        // Distinct currencies of the accounts, without the app currency
        return listAccounts.map { entity -> entity.fkCurrency }.distinct().filter { currencyApp?.pk_currency != it }
    }

    private fun showDialogError(resourceString: Int, errorMessage: String){
        customDialog.showDialogMessage(
            R.string.title_exchange_rate,
            resourceString,
            errorMessage
        )
    }

    private fun showDialogLoading(){
        // Each call creates and shows a new dialog, and only the newest one is kept in
        // dialogLoading.
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(parentFragmentManager, "")
    }

    private fun updateBalanceViews(listBalances: ArrayList<ModelBalanceAccounts>){
        // All labels are hidden first, so labels left over from a load with more currencies
        // disappear.
        for (textBalance in textBalances){
            textBalance.visibility = View.GONE
        }

        for ((i, balance) in listBalances.withIndex()){
            // Entries beyond the number of labels are skipped.
            if (i < textBalances.size){
                val entity = database.daoCurrencies().get(balance.fkCurrency)
                val text = "${context.getString(R.string.balance)} " +
                        "${entity.iso_code}: ${currency.format(balance.balance, "", "")}"

                textBalances[i].apply {
                    this.text = text
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateExchangeRates() {
        Log.i(TAG, "updateExchangeRates()")
        // The network and user check comes first, then the app-currency check.
        if(canSendRequest()){
            if (currencyApp != null) {
                requestExchangeRateForAllAccounts()
            } else{
                showDialogError(R.string.message_error_try_again, "")
            }
        }else{
            showDialogError(R.string.message_not_network, "")
        }
    }

    private fun startActivityEditAccount(pkAccount: Int) {
        val intent = Intent(context, ActivityEditAccount::class.java)
        intent.putExtra("pk_account", pkAccount)
        activity.openActivity(intent)
    }

    private fun updateViews() {
        // The order is: rebuild the list, write the balance labels, size the panel, then close the
        // loading dialog.
        try {
            setAdapter()
            updateBalanceViews(listBalances)
            updatePanelHeight()
            closeDialogLoading()
        } catch (e : IllegalStateException){
            logIllegalState("exception: ", e, TAG)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
        this.context = context
        try {
            // The view model is taken from the application's ViewModelStore, so screens sharing
            // that store get the same WebSocketViewModel, which outlives this fragment.
            val application = MainApplication.getAppInstance(context)
            webSocketViewModel = ViewModelProvider(
                application.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            )[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    override fun onDestroy() {
        // Closes any loading dialog still on screen when the fragment is destroyed.
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Does a full reload when the flag is set or on the first resume. Otherwise only the last
        // edited row is refreshed.
        if (preferences.getBoolean("load_accounts", false) || updateList) {
            loadOnBackground()
            updateList = false

            // Update screen accounts
            val preferencesEditor = preferences.edit()
            preferencesEditor.putBoolean("load_accounts", false)
            preferencesEditor.apply()
        } else {
            updateItem()
        }

        // Set Analytics
        SetAnalytics(context)
    }

    private fun updateItem(){
        // If positionEdit is null, nothing is refreshed and the flag stays set for a later resume.
        if (preferences.getBoolean("update_adapter_item", false)){
            positionEdit?.let { positionEdit ->
                val account = listAccounts[positionEdit]
                val entity = database.daoAccounts().get(account.pkAccount)
                // Replaces only the edited row's model, re-reading its balance and currency from
                // the database.
                listAccounts[positionEdit] = getModelAccount(entity)
                adapter.notifyItemChanged(positionEdit)

                // Set preferences
                preferences.edit {
                    putBoolean("update_adapter_item", false)
                }
            }
        }
    }

    @Suppress("LocalVariableName")
    private fun getModelAccount(entity: EntityAccount) : ModelAccount{
        val initialBalance = entity.initial_balance
        val income = database.daoMovements().getAccountBalance(entity.pk_account, "+")
        val expense = database.daoMovements().getAccountBalance(entity.pk_account, "-")
        // Uses the same rule as setBalances: type 0 accounts negate their initial balance.
        val sum = if (entity.type == 0) initialBalance * -1 else initialBalance
        val balance = income - expense + sum
        val currency = database.daoCurrencies().get(entity.fk_currency)
        // The currency lookup result is asserted non-null.
        return ModelAccount(entity, balance, currency!!)
    }

    private fun updatePanelHeight() {
        // Waits for the next layout pass so that both panel heights are measured, and removes
        // itself so it runs once per call.
        layoutPanelFilter.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val menuHeaderHeight = layoutHeaderPanel.height
                val menuFilterHeight = layoutPanelFilter.height
                // The peek height is the header height plus the filter height. For example, 120 +
                // 80 gives 200 px, and the same bottom padding keeps the last rows from sitting
                // under the panel.
                val peekHeight = (menuHeaderHeight + menuFilterHeight) + 0
                bottomSheetBehavior.setPeekHeight(peekHeight)
                recyclerView.setPadding(0, 0, 0, peekHeight)
            }
        })
    }

}
