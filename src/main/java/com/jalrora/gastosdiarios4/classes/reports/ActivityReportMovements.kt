/*
 * Shows the movements of one category, or transfers when no category is given, within a date
 * range, grouped under subcategory headers and compared with a report balance on a progress bar.
 * onCreate reads the launch extras and subscribes to the shared WebSocket view model. onResume and
 * matching socket events call loadOnBackground, which queries on a single worker thread and posts
 * the list back to the main thread. Back on the main thread, BalanceCalculator produces the total,
 * then setCategory, setAdapter and setProgressBar redraw the screen. listModelMovements,
 * loadGeneration and positionEdit are shared between loading, clicks, swipe buttons and the edit
 * screen round trip.
 */
package com.jalrora.gastosdiarios4.classes.reports

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.movements.DeleteMovement
import com.jalrora.gastosdiarios4.classes.movements.MovementBuilder
import com.jalrora.gastosdiarios4.database.AppDB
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
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.SharedAccount
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.views.animations.AnimateTutorial
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons
import com.jalrora.gastosdiarios4.views.recyclerview.UnderlayButton
import java.util.concurrent.Executors

class ActivityReportMovements : AppCompatActivity() {
    
    companion object {
        private const val TAG = "REPORT_MOVEMENTS"
    }
    
    /**
     * Loads run one at a time on this single thread, never in parallel; it is shut down in
     * onDestroy.
     */
    private val reportExecutor = Executors.newSingleThreadExecutor()
    /**
     * Raised on each load; a posted result is applied only while its captured value still matches.
     * For example, if loads 1 and 2 are queued, load 1's result arrives when this is 2 and is
     * dropped.
     */
    private var loadGeneration = 0

    /**
     * Adapter position of the movement opened for editing; the next setAdapter scrolls to it and
     * then clears it.
     */
    var positionEdit: Int? = null
    private var dialogLoading: DialogLoading? = null

    private lateinit var database: AppDB
    private lateinit var currency: Currency
    private lateinit var functions: Functions
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var textAccount: TextView
    lateinit var adapter: AdapterReportMovements
    private var swipeButtons: SwipeButtons? = null

    /**
     * Only used when fkSubcategory is 0: it then keeps only movements with no subcategory.
     */
    private var isSubcategoryNull = false
    /**
     * Zero or below switches to transfer mode, both for the query in setListMovements and for the
     * name, icon and colour in setCategory.
     */
    private var fkCategory = 0
    private var fkSubcategory = 0
    private var count = 0
    /**
     * Starts from the extras but is overwritten on every load with the calculated total made
     * positive.
     */
    private var totalCategory = 0.0
    /**
     * Denominator of the progress percentage; taken from the extras and lowered after each delete.
     */
    private var balanceReport = 0.0
    /**
     * Only passed to the transfer query.
     */
    private var sign = ""
    private var dateInitial = ""
    private var dateFinal = ""

    /**
     * An empty list means no account filter in category mode.
     */
    private var fkAccounts: MutableList<Int> = mutableListOf()

    private lateinit var webSocketViewModel: WebSocketViewModel

    /**
     * The last applied list, header rows included; click positions index into it, matching the
     * adapter, which holds a copy.
     */
    private var listModelMovements = listOf<ModelMovement>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_movements)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        BackNavigation.register(this) { closeActivity() }

        database = AppDB.getInstance(this)
        functions = Functions(this)
        currency = Currency(this)

        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progressBar)
        textAccount = findViewById(R.id.textAccount)

        this.findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }
        this.findViewById<View>(R.id.imageShare).setOnClickListener { showDialogShare() }

        setBundle()

        handleWebSocketResponses()
    }

    /**
     * The view model comes from the application's ViewModelStore, not this activity's, so it is
     * the instance shared at application level. Observing with this activity as owner limits
     * delivery to its lifecycle.
     */
    private fun handleWebSocketResponses() {
        try {
            val appInstance = MainApplication.getAppInstance(this)
            webSocketViewModel = ViewModelProvider(
                appInstance.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(appInstance)
            )[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }

        webSocketViewModel.messageLiveData.observe(this) { response ->
            Log.i(TAG, "Event: ${response.event}: ${response.data}")

            // Events that change the movements shown in this report
            val reloadEvents = setOf(
                "reset-database", "account-reset", "execute-one", "execute-all",
                "frequent-operation-clear", "frequent-operation-insert", "frequent-operation-update",
                "frequent-operation-delete", "movement-insert", "movement-update", "movement-delete",
                "transfer-insert", "transfer-update", "transfer-delete"
            )

            // A successful event from the set triggers a full reload, other successful events are
            // ignored, and failures are only logged.
            if (response.success && reloadEvents.contains(response.event)) {
                loadOnBackground()
            } else if (!response.success) {
                Log.e(TAG, "Error WebSocket")
            }
        }
    }

    private fun loadOnBackground() {
        Log.i(TAG, "loadOnBackground()")

        showDialogLoading()

        // Captured before the work is queued, so the check below can tell whether a newer load
        // started meanwhile.
        val generation = ++loadGeneration

        reportExecutor.execute {
            // The currency setup and the database queries run on the worker thread.
            currency.setIsoCodeWithSelectedAccounts(fkAccounts)

            val movements = setListMovements()

            // Results are posted back because views and the adapter may only be touched on the
            // main thread.
            Handler(Looper.getMainLooper()).post {
                // Ignore results of an outdated load or a closed screen
                if (!isFinishing && !isDestroyed && generation == loadGeneration) {
                    listModelMovements = movements

                    // Header rows are not movements, so only real movements go to the calculator.
                    val balanceCalculator = BalanceCalculator(this, fkAccounts, true)
                    val listWithoutHeaders = listModelMovements.filter { !it.isHeader }

                    balanceCalculator.calculateBalanceForListMovements(listWithoutHeaders) { _, total ->
                        Log.i(TAG, "total: $total")

                        // A negative total is made positive, e.g. -250.0 becomes 250.0, so the bar
                        // and text show a magnitude.
                        totalCategory = if (total > 0) total else total * (-1)

                        closeDialogLoading()

                        setCategory()
                        setAdapter()
                        setProgressBar()
                    }
                }
            }
        }
    }

    private fun closeDialogLoading() {
        try {
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: ${e.message}")
        }
    }

    /**
     * Defaults to the transfer name, icon and black colour. With a category, these come from its
     * record, and the title becomes the subcategory name with the count, e.g. a subcategory "Rent"
     * with count 3 gives "Rent (3)". The layer at index 1 of the bar's LayerDrawable is then
     * tinted with the colour.
     */
    private fun setCategory() {
        Log.i(TAG, "setCategory()")

        val textCategory: TextView = this.findViewById(R.id.textCategory)
        val imageIcon: ImageView = this.findViewById(R.id.imageIcon)

        var name = getString(R.string.transfer)
        var nameIcon = getResourceName(this, R.drawable.icon_transfer)
        var colorHex = getHexadecimal(this, R.color.black)

        if (fkCategory > 0) {
            val entityCategory = database.daoCategories().get(fkCategory)
            // When no subcategory record is found, the title keeps the account name set from the
            // extras.
            val entitySubcategory = database.daoSubcategories().get(fkSubcategory)

            entitySubcategory?.let {
                val titleText = "${it.name} ($count)"
                this.findViewById<TextView>(R.id.textAccount).text = titleText
            }

            name = entityCategory.name
            nameIcon = entityCategory.icon_name
            colorHex = entityCategory.color_hex
        }

        textCategory.text = name
        imageIcon.setImageDrawable(functions.getDrawableIcon(nameIcon, "#FFFFFF"))
        imageIcon.background = functions.getDrawableCircle(colorHex)

        val colorInt = functions.getColor(colorHex)
        val progressDrawable = progressBar.progressDrawable as LayerDrawable
        val progressDrawableProgress = progressDrawable.getDrawable(1)
        progressDrawableProgress.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Runs the delete tutorial on the list only when at least one real movement is shown.
     */
    private fun setEmptyList() {
        val movementFiltered = listModelMovements.filter { !it.isHeader }
        if (movementFiltered.isNotEmpty()) AnimateTutorial(this).startTutorialDelete(recyclerView, true)
    }

    /**
     * In category mode, the movements of the category in the date range are narrowed by
     * subcategory, or to those without one, then by account. In transfer mode, the DAO gets the
     * accounts and sign directly. Models are sorted newest first before grouping.
     */
    private fun setListMovements(): List<ModelMovement> {
        val movements: List<EntityMovement> = if (fkCategory > 0) {
            var list = database.daoMovements().getListByDateRange(dateInitial, dateFinal, fkCategory)

            // A specific subcategory takes precedence over isSubcategoryNull.
            if (fkSubcategory > 0) {
                list = list.filter { it.fk_subcategory == fkSubcategory }
            } else if (isSubcategoryNull) {
                list = list.filter { it.fk_subcategory == null }
            }

            if (fkAccounts.isNotEmpty()) {
                list = list.filter { it.fk_account in fkAccounts }
            }

            list
        } else {
            database.daoMovements().getListTransfers(dateInitial, dateFinal, fkAccounts, sign)
        }

        val builderMovementModel = MovementBuilder(this)
        val list = ArrayList<ModelMovement>()

        for (entity in movements) {
            list.add(builderMovementModel.getModel(entity))
        }

        // A list of zero or one model needs no sort.
        if (list.size > 1) {
            list.sortByDescending { it.dateTime }
        }

        return setListWithSubcategoryHeaders(list)
    }

    /**
     * groupBy keeps the newest-first order inside each group. Groups are then ordered by
     * descending amount sum, each preceded by a header row built with the two-argument
     * ModelMovement constructor. For example, groups A summing 30 and B summing 120 give: B
     * header, B movements, A header, A movements.
     */
    private fun setListWithSubcategoryHeaders(listMovements: List<ModelMovement>): List<ModelMovement> {
        val newList = ArrayList<ModelMovement>()

        val groupedBySubcategory = listMovements.groupBy { getSubcategoryName(it) }

        val sortedBySubcategoryTotal = groupedBySubcategory.toList()
            .sortedByDescending { (_, movements) -> movements.sumOf { it.amount } }

        for ((subcategoryName, movements) in sortedBySubcategoryTotal) {
            val totalAmount = movements.sumOf { it.amount }
            val headerText = "$subcategoryName: ${currency.format(totalAmount)}"
            newList.add(ModelMovement(headerText, subcategoryName))
            newList.addAll(movements)
        }

        return newList
    }

    /**
     * A new adapter is built on every load from a copy of the list, so the adapter's list and
     * listModelMovements start out with the same positions.
     */
    private fun setAdapter() {
        adapter = AdapterReportMovements(this, listModelMovements.toMutableList())

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        positionEdit?.let {
            recyclerView.scrollToPosition(it)
            positionEdit = null
        }

        setSwipeButtons()

        // Header rows ignore taps. The tapped position is saved so that returning from the edit
        // screen, which reloads in onResume, scrolls back to it.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            if (position >= 0 && position < listModelMovements.size) {
                if (listModelMovements[position].isHeader) return@setOnItemClickListener

                positionEdit = position
                startActivityEditMovement(listModelMovements[position].pkMovement)
            }
        }

        setEmptyList()
    }

    /**
     * The position indexes the adapter's list. Once DeleteMovement reports completion, the balance
     * is reduced and the whole report reloads.
     */
    private fun executeDelete(position: Int) {
        val model = adapter.getList()[position] as ModelMovement

        if (model.isHeader) return

        DeleteMovement(this, adapter, supportFragmentManager).request(position) {
            // The report total is a positive sum, so the deleted amount comes off it.
            balanceReport -= model.amount
            loadOnBackground()
        }
    }

    /**
     * Missing numbers default to 0 and missing strings to empty. With no extras at all, the screen
     * closes.
     */
    private fun setBundle() {
        val bundle = intent.extras

        if (bundle != null) {
            fkCategory = bundle.getInt("fk_category", 0)
            fkSubcategory = bundle.getInt("fk_subcategory", 0)
            count = bundle.getInt("count", 0)
            sign = bundle.getString("sign") ?: ""
            dateInitial = bundle.getString("date_initial") ?: ""
            dateFinal = bundle.getString("date_final") ?: ""
            totalCategory = bundle.getDouble("total_category")
            balanceReport = bundle.getDouble("balance_report")
            fkAccounts = bundle.getIntegerArrayList("fk_accounts")?.toMutableList() ?: mutableListOf()
            isSubcategoryNull = bundle.getBoolean("is_subcategory_null", false)

            textAccount.text = bundle.getString("account_name")
        } else {
            closeActivity()
        }
    }

    /**
     * percentage = totalCategory / balanceReport * 100, e.g. 250 / 1000 * 100 = 25. The bar gets
     * the truncated int (33.9 becomes 33); the text gets roundDouble's value.
     */
    private fun setProgressBar() {
        Log.i(TAG, "setProgressBar()")

        Log.i(TAG, "totalCategory: $totalCategory")
        Log.i(TAG, "balance: $balanceReport")

        this.findViewById<TextView>(R.id.textBalance).text = "${currency.format(totalCategory)} / ${currency.format(balanceReport)}"

        val percentage = totalCategory / balanceReport * 100
        progressBar.setProgress(percentage.toInt(), true)
        val progressText = "${roundDouble(percentage)} %"
        this.findViewById<TextView>(R.id.textProgress).text = progressText

        progressBar.max = 100
    }

    /**
     * The helper is created once and reattached to the RecyclerView after each adapter rebuild.
     * Its buttons read adapter.getList() when pressed, so they see the current adapter.
     */
    private fun setSwipeButtons() {
        Log.i(TAG, "setSwipeButtons()")

        if (swipeButtons == null) {
            swipeButtons = object : SwipeButtons(this@ActivityReportMovements) {
                override fun instantiateUnderlayButton(
                    viewHolder: RecyclerView.ViewHolder,
                    underlayButtons: MutableList<UnderlayButton>
                ) {
                    underlayButtons.add(
                        UnderlayButton(
                            this@ActivityReportMovements,
                            R.string.action_delete,
                            R.drawable.icon_delete,
                            R.color.background
                        ) { position ->
                            if (position >= 0 && position < adapter.getList().size
                                && !(adapter.getList()[position] as ModelMovement).isHeader
                            ) {
                                // Rebinding the row redraws it before the dialog opens.
                                adapter.notifyItemChanged(position)
                                showDialogDelete(position)
                            }
                        }
                    )
                    underlayButtons.add(
                        UnderlayButton(
                            this@ActivityReportMovements,
                            R.string.action_edit,
                            R.drawable.icon_details,
                            R.color.background
                        ) { position ->
                            if (position >= 0 && position < adapter.getList().size
                                && !(adapter.getList()[position] as ModelMovement).isHeader
                            ) {
                                // Stores the position like a tap does, so the list scrolls back
                                // after editing.
                                adapter.notifyItemChanged(position)
                                val pkMovement = (adapter.getList()[position] as ModelMovement).pkMovement
                                positionEdit = position
                                startActivityEditMovement(pkMovement)
                            }
                        }
                    )
                }
            }
        }

        swipeButtons?.attachToRecyclerView(recyclerView)
    }

    /**
     * Any earlier dialog is dismissed first, so overlapping loads leave at most one tracked by
     * dialogLoading.
     */
    private fun showDialogLoading() {
        closeDialogLoading()
        dialogLoading = DialogLoading.newInstance(false, 2)
        dialogLoading?.show(supportFragmentManager, "")
    }

    /**
     * Only real movements are shared, and an empty report shows an error instead. The report
     * balance goes along with them.
     */
    private fun showDialogShare() {
        val listFiltered = listModelMovements.filter { !it.isHeader }

        if (listFiltered.isEmpty()) {
            CustomDialog(this).showDialogError(R.string.message_empty_share)
        } else {
            val filename = functions.getFileName(R.string.filename_list)
            val title = getString(R.string.menu_reports_category)
            val share = DialogShare.newInstance(1, filename, title, balanceReport)
            share.listModelMovements = listFiltered
            share.show(supportFragmentManager, "")
        }
    }

    /**
     * Null and empty names both map to one label, so those movements fall into a single group.
     */
    private fun getSubcategoryName(model: ModelMovement): String {
        return model.subcategoryName?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.subcategory_empty)
    }

    /**
     * Header rows and accounts without delete permission show no dialog.
     */
    internal fun showDialogDelete(position: Int) {
        val model = adapter.getList()[position] as ModelMovement

        if (model.isHeader) return

        if (SharedAccount(this).havePermissionToDelete(model.fkAccount)) {
            DialogDelete.newInstance(R.string.question_delete_movement) {
                Log.i(TAG, "showDialogDelete()")
                executeDelete(position)
            }.show(supportFragmentManager, "")
        }
    }

    /**
     * The edit screen gets the movement key, source screen 1 and a target screen picked from the
     * stored movement.
     */
    internal fun startActivityEditMovement(pkMovement: Int) {
        val bundle = Bundle()
        bundle.putInt("pk_movement", pkMovement)
        bundle.putInt("screen_source", 1)
        bundle.putInt("screen_target", getScreenTarget(pkMovement))

        Intent(this, ActivityEditMovement::class.java).apply {
            putExtras(bundle)
            openActivity(this)
        }
    }

    /**
     * Transfer flag 1 wins over sign. A movement without the "+" sign, or one no longer in the
     * database, falls through to the last return.
     */
    private fun getScreenTarget(pkMovement: Int): Int {
        val entity = database.daoMovements().get(pkMovement)

        entity?.let {
            if (it.transfer == 1) {
                return 2 // Transfer
            } else if (it.sign == "+") {
                return 0 // Income
            }
        }

        return 1 // Expense
    }

    /**
     * Reloads on every return to the screen, e.g. after the edit screen closes, so changes appear
     * and positionEdit is applied.
     */
    override fun onResume() {
        super.onResume()
        loadOnBackground()
        SetAnalytics(this)
    }

    /**
     * shutdownNow drops queued loads and interrupts a running one. A result already posted is
     * ignored through the isDestroyed check.
     */
    override fun onDestroy() {
        reportExecutor.shutdownNow()
        closeDialogLoading()
        super.onDestroy()
    }

}
