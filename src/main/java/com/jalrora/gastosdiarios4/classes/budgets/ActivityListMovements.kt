/*
 * Shows the expense movements that fall under one budget in a list, with a header that compares
 * their total against the budget amount on a progress bar. It also lets the user edit, delete or
 * share the budget and delete single movements. onCreate reads the budget key and date range from
 * the intent, resolves the budget's account and category from the local database and sets the
 * currency, then builds the header and list through updateViews. getListMovements fills listModel
 * and recomputes balance, which setProgressBar and the share dialog then read, so the list must be
 * built before the bar is drawn. Successful WebSocket events about movements or transfers rebuild
 * the views, while deleting the budget goes through the server and closes the screen on success.
 */
package com.jalrora.gastosdiarios4.classes.budgets

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.AdapterMovements
import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement
import com.jalrora.gastosdiarios4.classes.movements.MovementBuilder
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceBudgets
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.SharedAccount
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.views.animations.AnimateTutorial
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton

class ActivityListMovements : AppCompatActivity() {

    private lateinit var database: AppDB
    private lateinit var customDialog: CustomDialog
    private lateinit var textBalance: TextView
    private lateinit var textAccount: TextView
    private lateinit var textPercentage: TextView
    private lateinit var textName: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var imageIcon: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var currency: Currency
    private lateinit var functions: Functions
    private var dialogLoading: DialogLoading? = null
    private var swipeButtons: SwipeButtons? = null
    private lateinit var adapter: AdapterMovements
    /**
     * Null until bundleData reads the intent; Bundle.getInt gives 0 when the key is absent.
     */
    private var pkBudget: Int? = null
    /**
     * 0 means every category: setCategory shows the all-categories label and getListMovements
     * skips the category filter.
     */
    private var fkCategory = 0
    /**
     * 0 means every account: the header shows all accounts and getFkAccount reads each movement's
     * own account.
     */
    private var fkAccount = 0
    /**
     * Sum of the amounts of the listed "-" movements; reset and rebuilt on every getListMovements
     * call.
     */
    private var balance = 0.0
    /**
     * Filtered entities in the same order as the adapter's models, so an adapter position also
     * indexes this list.
     */
    private var listModel: List<EntityMovement> = ArrayList()
    /**
     * Date strings passed unchanged to the movements DAO and to DateHelper; empty when the intent
     * carries none.
     */
    private var dateInitial = ""
    private var dateFinal = ""
    private var isDark = false
    private var fkUser = 0
    private lateinit var webSocketViewModel: WebSocketViewModel

    /**
     * The calls below run in a fixed order: bundleData sets fkAccount, which setIsoCode needs;
     * findViewByIdCustom binds the lateinit views before updateViews writes to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_records)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById<View?>(R.id.layoutContent))

        BackNavigation.register(this) { closeActivity() }

        customDialog = CustomDialog(this@ActivityListMovements)
        currency = Currency(this@ActivityListMovements)
        functions = Functions(this)
        database = AppDB.getInstance(this@ActivityListMovements)

        // fkUser must be read before setIsoCode, which looks up that user's accounts when no
        // single account is set.
        val query = DbQuery(this)
        isDark = query.isDark()
        fkUser = query.getFkUser()

        bundleData()
        setIsoCode()
        findViewByIdCustom()
        updateViews()
        handleWebSocketResponses()
    }

    override fun onDestroy() {
        closeDialogLoading()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this) // Needed
    }

    /**
     * When no budget matches the key, fkAccount and fkCategory keep 0, so the screen falls back to
     * all accounts and all categories.
     */
    private fun bundleData() {
        val extras = intent.extras
        if (extras != null) {
            pkBudget = extras.getInt("pk_budget")
            dateInitial = extras.getString("date_initial") ?: ""
            dateFinal = extras.getString("date_final") ?: ""
        }
        val modelBudget = database.daoBudgets()[pkBudget]
        if (modelBudget != null) {
            fkAccount = modelBudget.fk_account ?: 0
            fkCategory = modelBudget.fk_category ?: 0
        } else {
            Log.e(TAG, "No budget found for pk_budget: $pkBudget")
        }
    }

    /**
     * Builds the account keys that pick the currency: with fkAccount 0 every account of the user's
     * subscription is collected, otherwise only that one; for example fkAccount 5 gives [5]. Null
     * keys are dropped.
     */
    private fun setIsoCode() {
        val listAccounts: MutableList<Int?> = ArrayList()
        if (fkAccount == 0) {
            listAccounts.addAll(database.daoAccounts().getListByFkSubscription(fkUser).map { account ->
                account.pk_account
            })
        } else {
            listAccounts.add(fkAccount)
        }
        currency.setIsoCodeWithSelectedAccounts(listAccounts.filterNotNull())
    }

    private fun findViewByIdCustom() {

        textBalance = findViewById<TextView>(R.id.textBalance)
        // The account name is written into the layout's textDate view.
        textAccount = findViewById<TextView>(R.id.textDate)
        textPercentage = findViewById<TextView>(R.id.textPercentage)
        textName = findViewById<TextView>(R.id.textName)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)
        imageIcon = findViewById<ImageView>(R.id.imageIcon)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerView)

        // The layout's floating add button is hidden on this screen.
        findViewById<View>(R.id.fabGoalRecord).visibility = View.GONE
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }
        findViewById<View>(R.id.imageEdit).setOnClickListener { startActivityBudget() }
        findViewById<View>(R.id.imageDelete).setOnClickListener { showDialogDeleteBudget() }
        findViewById<View>(R.id.imageShare).setOnClickListener { showDialogShare() }

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        // Pull-to-refresh stays off; the list is rebuilt only through updateViews.
        refreshLayout.isEnabled = false
        refreshLayout.isRefreshing = false
    }

    /**
     * Also called for WebSocket refresh events, so each call re-reads the account, the category
     * and the movements from the database.
     */
    private fun updateViews() {
        setAccount()
        setCategory()
        setAdapter()
    }

    /**
     * The ViewModel comes from the application's store, so the same instance is shared outside
     * this activity; the observer is tied to this activity's lifecycle.
     */
    private fun handleWebSocketResponses() {
        try {
            // Initialize the ViewModel. It's scoped to the Application,
            // so it will survive activity recreation on screen rotation.
            val app = MainApplication.getAppInstance(this)

            val viewModelProvider = ViewModelProvider(
                app.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            )
            webSocketViewModel = viewModelProvider[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }

        // Observe messages from the WebSocket
        webSocketViewModel.messageLiveData.observe(this) { response: WebSocketResponse ->
            onWebSocketResponse(response)
        }
    }

    /**
     * Returns the account that owns the movement at an adapter position. With all accounts shown
     * it reads that movement's account from listModel; otherwise, or when the position is out of
     * range, it returns fkAccount.
     */
    private fun getFkAccount(position: Int): Int {
        if (fkAccount == 0 && listModel.isNotEmpty() && position < listModel.size) {
            return listModel[position].fk_account!!
        }
        return fkAccount
    }

    private fun onDeleteMovementConfirmed(position: Int) {
        Log.i(TAG, "showDialogDelete()")

        executeDelete(position)
    }

    private fun onDeleteBudgetConfirmed() {
        Log.i(TAG, "showDialogDelete()")

        requestDeleteBudget()
    }

    private fun setAccount() {
        if (fkAccount == 0) {
            textAccount.text = getString(R.string.all_accounts)
        } else {
            val modelAccount = database.daoAccounts()[fkAccount]
            textAccount.text = modelAccount.account_name
        }
    }

    /**
     * Starts from the all-categories icon and color and replaces them with the category's own
     * values when fkCategory is set. In dark mode a color containing 212121, such as "#212121",
     * becomes "#000000". The icon is drawn white on a circle of the chosen color.
     */
    private fun setCategory() {
        // Define default resource names and colors for "All Categories"
        var iconNameToUse = getResourceName(R.drawable.icon_all_categories)
        var colorHexToUse = getHexadecimal(R.color.all_category_accounts)

        if (fkCategory == 0) {
            textName.text = getString(R.string.all_categories)
            // colorHexToUse and iconNameToUse already set for "All Categories"
        } else {
            val modelCategory = database.daoCategories()[fkCategory]
            textName.text = modelCategory.name
            iconNameToUse = modelCategory.icon_name!!
            val categoryColorHex = modelCategory.color_hex!!
            // Check if colorHex contains "212121" and isDark
            colorHexToUse = if (this.isDark && categoryColorHex.contains("212121")) {
                "#000000"
            } else {
                categoryColorHex
            }
        }

        // Set the drawable and background
        imageIcon.setImageDrawable(functions.getDrawableIcon(iconNameToUse, "#FFFFFF"))
        imageIcon.background = functions.getDrawableCircle(colorHexToUse)
    }

    /**
     * Creates a new adapter on every call. setProgressBar runs after getListMovements because it
     * reads the balance that call computes.
     */
    private fun setAdapter() {
        Log.i(TAG, "setAdapter()")

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        adapter = AdapterMovements(this, getListMovements(), true)
        recyclerView.adapter = adapter
        setSwipeButtons()
        setProgressBar()
        setEmptyList()
    }

    /**
     * Keeps a movement only if it passes each filter that is set. For example, fkAccount 3 and
     * fkCategory 0 keep every movement of account 3 in any category, while 0 and 0 keep all of
     * them.
     */
    private fun getListMovements(): MutableList<ModelMovement> {
        // Get movements by budget
        val list: MutableList<ModelMovement> = ArrayList()
        val listFilter: MutableList<EntityMovement> = ArrayList()

        // Reset here so repeated calls from updateViews or setAdapter don't add to an old total.
        balance = 0.0

        // Get expense movements within the date range
        val listMovements = database.daoMovements()
            .getList("-", dateInitial, dateFinal)

        // Filter list: Filter by Category and Account if they are specified
        for (movement in listMovements) {

            if (fkAccount > 0) {
                if (movement.fk_account != fkAccount) continue
            }

            // Filter by category
            if (fkCategory > 0) {
                if (movement.fk_category != fkCategory) continue
            }

            listFilter.add(movement)
        }

        // Stored before the models are built so that getFkAccount and setEmptyList see the same
        // rows the adapter shows.
        listModel = listFilter

        for (movement in listFilter) {
            addList(movement, list)
        }

        return list
    }

    /**
     * Converts one entity to its display model and adds its amount to balance only when its sign
     * is "-".
     */
    private fun addList(
        entity: EntityMovement,
        list: MutableList<ModelMovement>
    ) {
        list.add(MovementBuilder(this).getModel(entity))
        if (entity.sign == "-") {
            balance += entity.amount
        }
    }

    /**
     * The swipe helper is created once and reused, while each call attaches it to the RecyclerView
     * again. Its single delete button sends the swiped position to onSwipeDeleteClick.
     */
    private fun setSwipeButtons() {
        if (swipeButtons == null) {
            swipeButtons = object : SwipeButtons(this@ActivityListMovements) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {
                    underlayButtons.add(
                        UnderlayButton(
                            this@ActivityListMovements,
                            R.string.action_delete,
                            R.drawable.icon_delete,
                            R.color.background
                        ) { position -> onSwipeDeleteClick(position) }
                    )
                }
            }
        }
        swipeButtons!!.attachToRecyclerView(recyclerView)
    }

    /**
     * dismiss can throw IllegalStateException, for example after the activity's state is saved;
     * this is caught and only logged.
     */
    private fun closeDialogLoading() {
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: $e")
        }
    }

    /**
     * Adjusts balance by the deleted amount; setAdapter then reloads the list from the database,
     * which recomputes balance from scratch before the bar is redrawn.
     */
    private fun onMovementDeleted(modelMovement: ModelMovement) {
        balance += if (modelMovement.sign == "-") modelMovement.amount else -modelMovement.amount
        setAdapter()
        setProgressBar()
    }

    /**
     * Starts the swipe-to-delete tutorial animation only when the list has at least one movement.
     */
    private fun setEmptyList() {
        if (listModel.isNotEmpty()) {
            val animate = AnimateTutorial(this)
            animate.startTutorialDelete(recyclerView, false)
        }
    }

    /**
     * Does nothing when pkBudget is null. For example, balance 150 against an amount of 200 shows
     * 75 %, sets max 200 and progress 150, and uses the green drawable, while balance 250 shows
     * 125 % in red. toInt truncates, so 99.9 shows as 99. With an amount of 0 the Double division
     * gives Infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
     */
    private fun setProgressBar() {
        val modelBudget = pkBudget?.let { database.daoBudgets()[it] }

        modelBudget?.let { budget ->
            val concatBalance = "${currency.format(balance)} / ${currency.format(budget.amount)}"

            val percentage = (balance / budget.amount) * 100

            val concatPercentage = "${percentage.toInt()} %"

            textBalance.text = concatBalance
            textPercentage.text = concatPercentage
            progressBar.max = budget.amount.toInt()
            progressBar.progress = balance.toInt()
            progressBar.progressDrawable = ContextCompat.getDrawable(
                this,
                when {
                    balance > budget.amount -> R.drawable.progressbar_red_1
                    else -> R.drawable.progressbar_green_1
                }
            )

        }
    }

    /**
     * Opens the edit screen with the budget's key, number and year, plus the month taken from
     * dateInitial; nothing opens when pkBudget is null.
     */
    private fun startActivityBudget() {
        val i = Intent(this, ActivityEditBudget::class.java)

        pkBudget?.let {
            val budget = database.daoBudgets()[it]
            i.putExtra("pk_budget", budget.pk_budget!!)
            i.putExtra("number", budget.number)
            i.putExtra("year", budget.year)

            val month = DateHelper(this)
                .getMonthInteger(dateInitial)

            i.putExtra("month", month)

            openActivity(i)
        }
    }

    /**
     * The model is read before the request, so the callback works with the entry that was at that
     * position when the delete started.
     */
    private fun executeDelete(position: Int) {
        Log.i(TAG, "balance: ${currency.format(balance)}")

        val modelMovement = adapter.getList()[position]

        DeleteMovement(this, this.adapter, supportFragmentManager).request(position) {
            onMovementDeleted(modelMovement)
        }
    }

    /**
     * Only entries with a non-zero pkMovement are shared; if none are left, an error dialog is
     * shown instead. The category label and the current balance go to the dialog with the list.
     */
    private fun showDialogShare() {
        val listShare = adapter.getList().filter { it.pkMovement != 0 }

        if (listShare.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_share)
            return
        }

        val name = functions.getFileName(R.string.filename_list)
        val category = textName.text.toString()

        val dialogShare =
            DialogShare.newInstance(1, name, category, balance)
        dialogShare.listModelMovements = listShare
        dialogShare.show(supportFragmentManager, "")
    }

    // Prepare data to call API
    private fun requestDeleteBudget() {
        showDialogLoading()

        pkBudget?.let {
            val modelBudget = database.daoBudgets()[it]

            // Connect with SERVER
            val serverBudgets = ServiceBudgets(this)
            serverBudgets.delete(modelBudget) { isSuccess: Boolean, message: String ->
                closeDialogLoading()

                if (isSuccess) {
                    val editor = getPreferences().edit()

                    // Enable the load budgets
                    editor.putBoolean("load_budgets", true)
                    editor.apply()

                    closeActivity()
                } else {
                    customDialog.showDialogError(message)
                }
            }
        }
    }

    /**
     * The budget is deleted only after the user confirms in the dialog.
     */
    private fun showDialogDeleteBudget() {
        val dialog = DialogDelete.newInstance(R.string.question_delete_budget) {
            onDeleteBudgetConfirmed()
        }
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Public entry point for movement deletion. The confirmation dialog appears only when
     * SharedAccount grants delete permission for the movement's account; otherwise the call does
     * nothing.
     */
    fun showDialogDeleteMovement(position: Int) {
        val fkAccount = getFkAccount(position)

        if (SharedAccount(this)
                .havePermissionToDelete(fkAccount)
        ) {
            val dialog = DialogDelete.newInstance(R.string.question_delete_movement) {
                onDeleteMovementConfirmed(position)
            }
            dialog.show(supportFragmentManager, "")
        }
    }

    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(supportFragmentManager, "")
    }

    /**
     * Redrawing the row first brings the swiped item back before the confirmation dialog opens.
     */
    private fun onSwipeDeleteClick(position: Int) {
        adapter.notifyItemChanged(position)
        showDialogDeleteMovement(position)
    }

    /**
     * Only successful responses whose event is in the set below rebuild the views; other events
     * are ignored and failures are only logged.
     */
    private fun onWebSocketResponse(response: WebSocketResponse) {
        Log.i(TAG, "Event: ${response.event}: ${response.data}")
        if (response.success) {
            // List of events that should trigger a background data refresh.
            val refreshEvents = setOf(
                "reset-database",
                "account-reset",
                // Movement Events
                "movement-insert", "movement-update", "movement-delete",
                "transfer-insert", "transfer-update", "transfer-delete"
            )

            if (response.event in refreshEvents) {
                updateViews()
            }
        } else {
            Log.e(TAG, "Error WebSocket")
        }
    }

    companion object {
        private const val TAG = "LIST_MOVEMENTS"
    }
}
