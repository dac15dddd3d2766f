/*
 * Shows the recorded history of one frequent operation, picked by the primary key passed in the
 * launching intent. It reads the operation from the local database to fill the header (icon,
 * category, status and period) and lists its movements with a running balance. Two calls redraw
 * the screen, always in the same order: setFrequentOperation, then setAdapter. The same pair runs
 * after matching WebSocket events and after a server clear or execute succeeds. The movement list
 * and balance that setAdapter rebuilds are the data the clear and share actions check and send.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.MovementBuilder
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceFrequentOperations
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.showMessageSync
import unnamed.logDebugWithJson
import unnamed.logIllegalState

class ActivityHistoryRecords : AppCompatActivity() {
    // Variables
    private lateinit var currency: Currency
    private lateinit var customDialog: CustomDialog
    private lateinit var functions: Functions
    private lateinit var database: AppDB
    /**
     * Replaced with a new list on every setListMovements call; showDialogClear and showDialogShare
     * read it to refuse empty histories, and the share dialog receives this same list.
     */
    private var listModelMovements: MutableList<ModelMovement> = ArrayList()
    // Variables de Apoyo;
    private var pkFrequentOperation = 0
    /**
     * Set by setFrequentOperation to the header category text plus the period text, and only used
     * as the share dialog's subtitle.
     */
    private var subtitle = ""
    /**
     * Recomputed by setListMovements as the "+" amounts minus all other amounts, then shown in
     * textBalance and passed to the share dialog.
     */
    private var balance = 0.0
    // Widgets
    private lateinit var textBalance: TextView
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var layoutEmpty: LinearLayout
    // WebSocket
    private lateinit var webSocketViewModel: WebSocketViewModel
    // DialogLoading
    private var dialogLoading: DialogLoading? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_records)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity() }
        currency = Currency(this)
        customDialog = CustomDialog(this)
        functions = Functions(this)
        database = AppDB.getInstance(this)
        // Bundle.getInt returns 0 when the key is missing, so pkFrequentOperation keeps 0 in that
        // case as well.
        intent.extras?.let { pkFrequentOperation = it.getInt("pk_frequent_operation") }
        findViewByIdCustom()
        // The views must be bound first because these calls, and the WebSocket observer registered
        // after them, write into the header and list views.
        setFrequentOperation()
        setAdapter()
        handleWebSocketResponses()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    private fun closeDialogLoading() {
        // A dismiss that throws IllegalStateException is logged instead of crashing the screen.
        try { dialogLoading?.dismiss() }
        catch (e: IllegalStateException) { logIllegalState("exception: ", e, TAG) }
    }

    private fun findViewByIdCustom() {
        textBalance = findViewById(R.id.textBalance)
        // The percentage text and progress bar in this layout are hidden and not used on this
        // screen.
        findViewById<View>(R.id.textPercentage).visibility = View.GONE
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        refreshLayout = findViewById(R.id.refreshLayout)
        layoutEmpty = findViewById(R.id.layoutEmpty)
        findViewById<View>(R.id.imageShare).setOnClickListener { showDialogShare() }
        findViewById<View>(R.id.imageClear).setOnClickListener { showDialogClear() }
        findViewById<View>(R.id.imageReset).setOnClickListener { showDialogReset() }
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }
        // Pull-to-refresh starts a server sync, which gets the refresh layout so it can control
        // the spinner.
        refreshLayout.setOnRefreshListener { startServerSync() }
    }

    /**
     * Status 1 gets the green palette color and every other status gets the navigation tint.
     * Integer.toHexString turns the ARGB int into a hex string with alpha first, which
     * getDrawableRectangle uses as the background color.
     */
    private fun getDrawableStatus(status: Int): Drawable {
        var string = Integer.toHexString(getColor(R.color.tint_navigation_icons))
        if (status == 1)
            string = Integer.toHexString(getColor(R.color.palette_green))
        return functions.getDrawableRectangle(string)
    }

    /**
     * The value is an index into the list of periods, so a value outside the list's range throws.
     */
    private fun getPeriod(period: Int): String = functions.getListPeriod()[period].name

    private fun getRepeated(repeat: Int): String = functions.getListRepeat()[repeat].name

    /**
     * Status 1, and any value other than 0 or 2, shows the active label, which matches the green
     * background from getDrawableStatus.
     */
    private fun getTextStatus(status: Int): String {
        return when (status) {
            0 -> getString(R.string.finished)
            2 -> getString(R.string.paused)
            else -> getString(R.string.security_active)
        }
    }

    private fun handleWebSocketResponses() {
        // Get existing WebSocketViewModel
        try {
            val application = MainApplication.getAppInstance(this)
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            // Taking the ViewModel from the application's store gives this activity the same
            // WebSocketViewModel instance that other owners of that store get.
            webSocketViewModel = ViewModelProvider(application.viewModelStore, factory)[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) { Log.e(TAG, "handleWebSocketResponses(): ", e) }
        // Listen for WebSocket responses
        webSocketViewModel.messageLiveData.observe(this) { response: WebSocketResponse ->
            logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)
            // A successful response with any of these events reloads both the header and the list.
            // Successful responses with other events are ignored, and any failed response is only
            // logged.
            val setEvents = setOf(
                "reset-database",
                "execute-one",
                "execute-all",
                "frequent-operation-clear",
                "frequent-operation-insert",
                "frequent-operation-update",
                "frequent-operation-delete"
            )
            if (response.success && setEvents.contains(response.event)) {
                setFrequentOperation()
                setAdapter()
            } else if (!response.success) {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    /* SERVER */
    private fun requestClear(entity: EntityFrequentOperation) {
        // On success the loading dialog shows the saved message and then redraws the screen. On
        // failure the dialog is closed and the server's message is shown.
        Log.i(TAG, "requestClear()")

        val service = ServiceFrequentOperations(this)
        service.clear(entity) { success: Boolean, message: String ->
            if (success) {
                dialogLoading?.showSavedAndClose(R.string.message_saved) {
                    setFrequentOperation()
                    setAdapter()
                }
            } else {
                closeDialogLoading()
                customDialog.showDialogError(message)
            }
        }
    }

    private fun requestExecuteOne(operation: EntityFrequentOperation) {
        Log.i(TAG, "requestExecuteOne()")

        // Only an active operation is sent to the server for execution. Any other status just
        // shows the saved message and redraws. updateOperation sets status 1 before a restart, so
        // from that path the server call is always made.
        if (operation.status == 1) {
            val service  = ServiceFrequentOperations(this)
            service.executeOne(operation, true) { success: Boolean, message: String ->
                if (success) {
                    dialogLoading?.showSavedAndClose(R.string.message_saved) {
                        setFrequentOperation()
                        setAdapter()
                    }
                } else {
                    customDialog.showDialogError(message)
                    closeDialogLoading()
                }
            }
        } else {
            dialogLoading?.showSavedAndClose(R.string.message_saved) {
                setFrequentOperation()
                setAdapter()
            }
        }
    }

    private fun setAdapter() {
        setListMovements()
        // A new adapter is built on every refresh from the list that setListMovements has just
        // rebuilt.
        val adapter = AdapterHistoryRecords(this, listModelMovements)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        if (listModelMovements.isNotEmpty())
            // Scrolls to the last movement in the order the DAO returned them.
            recyclerView.scrollToPosition(listModelMovements.size - 1)
        // INVISIBLE keeps the empty layout's space reserved instead of removing it the way GONE
        // would.
        layoutEmpty.visibility = if (listModelMovements.isEmpty()) View.VISIBLE else View.INVISIBLE
        textBalance.text = currency.format(balance)
    }

    private fun setFrequentOperation() {
        val textCategory = findViewById<TextView>(R.id.textCategory)
        val textStatus = findViewById<TextView>(R.id.textStatus)
        val textName = findViewById<TextView>(R.id.textName)
        val textPeriod = findViewById<TextView>(R.id.textPeriod)
        // When no row matches the key, the header keeps its previous text and only an error dialog
        // is shown.
        val frequentOperation = database.daoFrequentOperations().get(pkFrequentOperation)
        var categoryName: String?
        if (frequentOperation != null) {
            val account = database.daoAccounts().get(frequentOperation.fk_account)
            // A transfer shows the transfer icon and both account names. Any other operation shows
            // its category icon and color with the source account name.
            if (frequentOperation.transfer == 1) { // TRANSFER
                setIcon(getResourceName(this, R.drawable.icon_transfer), getHexadecimal(this, R.color.black))
                // The destination account comes from fk_to_account.
                val accountName = database.daoAccounts().get(frequentOperation.fk_to_account).account_name
                categoryName = frequentOperation.name + "\n" + account.account_name + " - " + accountName
                textCategory.setText(R.string.transfer)
                textName.text = categoryName
            } else { // CATEGORY
                val category = database.daoCategories().get(frequentOperation.fk_category)
                // Both the icon name and the color are force-unwrapped, so a category with either
                // one null throws here.
                setIcon(category.icon_name!!, category.color_hex!!)
                textName.text = frequentOperation.name + "\n" + account.account_name
                categoryName = category.name
                if (frequentOperation.fk_subcategory != null) {
                    val subcategory = database.daoSubcategories().get(frequentOperation.fk_subcategory!!)
                    // A missing subcategory row leaves the plain category name. For example,
                    // "Food" plus subcategory "Lunch" becomes "Food - Lunch".
                    if (subcategory != null) categoryName += " - " + subcategory.name
                }
                textCategory.text = categoryName
            }
            textStatus.text = getTextStatus(frequentOperation.status)
            textStatus.background = getDrawableStatus(frequentOperation.status)
            val period = DateScheduler(this).getPeriodDate(frequentOperation)
            // The subtitle takes the header text as it was just set, so for a transfer it starts
            // with the transfer label.
            subtitle = textCategory.text.toString() + ", " + period
            textPeriod.text = getPeriod(frequentOperation.period) + ", " + getRepeated(frequentOperation.repeated) + " \n " + period
        } else {
            customDialog.showDialogError(R.string.message_error_try_again)
        }
    }

    private fun setIcon(iconName: String, color: String) {
        // The icon glyph is drawn in white over a circle filled with the given color.
        val drawableIcon = functions.getDrawableIcon(iconName, "#FFFFFF")
        val drawableCircle = functions.getDrawableCircle(color)
        val imageIcon = findViewById<ImageView>(R.id.imageIcon)
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.background = drawableCircle
    }

    private fun setListMovements() {
        val listMovements = database.daoMovements().getListByFrequentOperation(pkFrequentOperation)
        listModelMovements = ArrayList()
        var add = 0.0
        var subtract = 0.0
        balance = 0.0
        // Counters start at 1 and follow the order the DAO returns, so the last row's counter
        // equals the list size.
        var counter = 1
        for (entityMovement in listMovements) {
            // A new MovementBuilder is created for each movement and converts that entity into the
            // display model.
            val builder = MovementBuilder(this)
            val model = builder.getModel(entityMovement)
            model.counter = counter++
            listModelMovements.add(model)
            // Any sign other than "+" counts as a subtraction. For example, +100, -30 and +20 give
            // add 120, subtract 30 and balance 90.
            if (entityMovement.sign == "+") add += entityMovement.amount
            else subtract = subtract + entityMovement.amount
        }
        balance = add - subtract
    }

    private fun showDialogClear() {
        Log.i(TAG, "showDialogClear()")

        // Clearing an operation that has no recorded movements is refused before the confirm
        // dialog opens.
        if (listModelMovements.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_list)
            return
        }
        CustomDialog(this).buildDialog(R.layout.dialog_confirm).apply {
            findViewById<TextView>(R.id.textBody).setText(R.string.question_clear_records)
            findViewById<View>(R.id.buttonNo).setOnClickListener { dismiss() }
            findViewById<View>(R.id.buttonYes).setOnClickListener {
                dismiss()
                updateOperation(ACTION_CLEAR)
            }
        }
    }

    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    /**
     * Unlike clear, reset opens its confirmation even when the history is empty.
     */
    private fun showDialogReset() {
        customDialog.buildDialog(R.layout.dialog_confirm).apply {
            findViewById<TextView>(R.id.textBody).setText(R.string.question_reset_frequent_operation)
            findViewById<View>(R.id.buttonNo).setOnClickListener { dismiss() }
            findViewById<View>(R.id.buttonYes).setOnClickListener {
                dismiss()
                updateOperation(ACTION_RESTART)
            }
        }
    }

    private fun showDialogShare() {
        if (listModelMovements.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_share)
            return
        }

        DialogShare.newInstance(
            11,
            functions.getFileName(R.string.filename_list),
            subtitle,
            balance
        ).apply {
            // Inside apply, listModelMovements resolves to the dialog's property, so the qualified
            // this is what copies the activity's list across.
            listModelMovements = this@ActivityHistoryRecords.listModelMovements
            show(supportFragmentManager, "")
        }
    }

    private fun startServerSync() {
        // Passes the root view and the refresh layout to showMessageSync.
        val view = findViewById<View>(android.R.id.content).rootView
        showMessageSync(this, view, refreshLayout)
    }

    private fun updateOperation(action: Int) {
        Log.i(TAG, "updateOperation()")

        // The loading dialog is shown before any work because both request callbacks and the
        // missing-row branch close it or reuse it.
        showDialogLoading()
        val operation = database.daoFrequentOperations().get(pkFrequentOperation)
        if (operation != null) {
            // Both actions rewind the schedule to its initial date, zero the counter and set
            // server_update to 1. They differ only in status: 0 for clear and 1 for restart.
            operation.date_next = operation.date_initial
            operation.countered = 0
            operation.server_update = 1
            operation.status = if (action == ACTION_CLEAR) 0 else 1
            val preferences = getPreferences(this)
            // Raises the load_frequents_operations flag in the shared preferences when the
            // operation is changed here.
            preferences.edit().putBoolean("load_frequents_operations", true).apply()
            // The local row is saved before the server request, so it stays changed even when the
            // request fails.
            database.updateFrequentOperation(operation)
            if (action == ACTION_RESTART) requestExecuteOne(operation)
            else requestClear(operation)
        } else {
            closeDialogLoading()
            customDialog.showDialogError(R.string.message_error_try_again)
        }
    }

    companion object {
        private const val TAG = "HISTORY_RECORDS"
        /**
         * The two action values are only compared inside updateOperation to choose the status and
         * which request to send.
         */
        private const val ACTION_RESTART = 0
        private const val ACTION_CLEAR = 1
    }
}
