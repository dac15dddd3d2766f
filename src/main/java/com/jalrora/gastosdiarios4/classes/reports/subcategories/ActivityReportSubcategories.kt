/*
 * Shows how one category's total splits across its subcategories, for the accounts and date range
 * passed in the launching intent. onCreate reads the extras, loads the category row, fills the
 * header and bottom panel, then calls updateReport; BalanceCalculator hands the list and balance
 * to applyReport, which stores them and rebuilds the adapter. The same refresh runs again whenever
 * the shared WebSocketViewModel reports a successful data-changing event. listReport and
 * balanceReport are shared state read later by the chart button, the share button and item taps,
 * which open ActivityChartCategory, DialogShare and ActivityReportMovements respectively.
 */
package com.jalrora.gastosdiarios4.classes.reports.subcategories

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements
import com.jalrora.gastosdiarios4.classes.reports.categories.ActivityChartCategory
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelReportBySubcategory
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.share.DialogShare
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.util.ArrayList

class ActivityReportSubcategories : AppCompatActivity() {

    companion object {
        const val TAG: String = "REPORT_SUBCATEGORIES"
    }

    private lateinit var customDialog: CustomDialog
    private lateinit var functions: Functions
    private lateinit var entityCategory: EntityCategory
    private lateinit var layoutPanelFilter: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var webSocketViewModel: WebSocketViewModel

    /**
     * Replaced as a whole by applyReport; item taps index into it, so it must stay the same list
     * the current adapter was built from.
     */
    private var listReport: List<ModelReportBySubcategory> = ArrayList()

    /**
     * Stays 0 when the "fk_category" extra is missing, which is the case the validation below
     * reacts to.
     */
    private var fkCategory: Int = 0
    /**
     * Only the value 5 makes startActivityChart forward the explicit start and end dates.
     */
    private var period: Int = 0
    private var fkAccounts: ArrayList<Int> = ArrayList()
    /**
     * Starts as the intent's "total_category" and is overwritten by the calculator's balance in
     * applyReport.
     */
    private var balanceReport: Double = 0.0
    private var accountName: String = ""
    private var periodDate: String = ""
    private var date: String = ""
    private var dateInitial: String = ""
    private var dateFinal: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_subcategories)
        // Apply edge-to-edge insets to the main layout.
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        // Register back navigation handling.
        BackNavigation.register(this) { onBackNavigated() }
        // Instantiate custom objects
        customDialog = CustomDialog(this)
        functions = Functions(this)
        // Get data
        getIntent()?.let { intent ->
            balanceReport = intent.getDoubleExtra("total_category", 0.0)
            fkCategory = intent.getIntExtra("fk_category", 0)
            periodDate = intent.getStringExtra("period_date").orEmpty()
            accountName = intent.getStringExtra("account_name").orEmpty()
            period = intent.getIntExtra("period", 0)
            date = intent.getStringExtra("date").orEmpty()
            dateInitial = intent.getStringExtra("date_initial").orEmpty()
            dateFinal = intent.getStringExtra("date_final").orEmpty()
            // A missing extra becomes an empty list rather than null, so BalanceCalculator and
            // getBundle always receive a list.
            fkAccounts = intent.getIntegerArrayListExtra("fk_accounts") ?: ArrayList()
        }
        // Validate
        if (fkCategory == 0) {
            // Showing the dialog does not return from onCreate; the activity closes only from the
            // dialog's button callback, and the setup below still runs meanwhile.
            customDialog.showDialogError(
                getString(R.string.message_error_try_again)
            ) { onCloseButtonClick(it) }
        }
        // Get data
        entityCategory = AppDB.getInstance(this).daoCategories().get(fkCategory)
        // Instantiate components
        findViewById<TextView>(R.id.textPeriodDate).text = periodDate
        recyclerView = findViewById(R.id.recyclerView)
        // Set clicks
        findViewById<View>(R.id.imageClose)
            .setOnClickListener { onCloseImageClick(it) }
        findViewById<View>(R.id.imageShare)
            .setOnClickListener { onShareClick(it) }
        // Set data to components
        setCategory()
        // setPanel's layout listener pads recyclerView, so recyclerView must already be assigned
        // above.
        setPanel()
        // Show information
        updateReport()
        // WebSocket
        handleWebSocketResponses()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on creation.
        SetAnalytics(this)
    }

    private fun handleWebSocketResponses() {
        try {
            // The ViewModel comes from the application's ViewModelStore rather than this
            // activity's, so it outlives this screen and is the same instance for any code that
            // requests it this way.
            val application = MainApplication.getAppInstance(this)
            webSocketViewModel =
                ViewModelProvider(
                    application.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(application)
                ).get(WebSocketViewModel::class.java)
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }
        // Observing with this activity as owner delivers events only while it is started and
        // detaches on destroy; LiveData also replays its current value to a new observer, so a
        // stored earlier event can trigger an immediate refresh.
        webSocketViewModel.messageLiveData.observe(this, ::onWebSocketResponse)
    }

    private fun onWebSocketResponse(response: WebSocketResponse) {
        Log.i(TAG, "Event: " + response.event + ": " + response.data)

        if (response.success) {
            // Only these data-changing events recompute the report; any other successful event is
            // ignored.
            when (response.event) {
                "reset-database",
                "account-reset",
                "movement-insert",
                "movement-update",
                "movement-delete",
                "transfer-insert",
                "transfer-update",
                "transfer-delete" -> {
                    updateReport()
                }
            }

        } else {
            Log.e(TAG, "Error WebSocket")
        }
    }

    /**
     * Extras for the movements screen: a row whose pkSubcategory is 0 sets is_subcategory_null to
     * true, "total_category" carries this row's subcategory total, and "balance_report" carries
     * the whole report balance.
     */
    private fun getBundle(model: ModelReportBySubcategory): Bundle {
        return Bundle().apply {
            putInt("fk_category", fkCategory)
            putInt("fk_subcategory", model.pkSubcategory)
            putBoolean("is_subcategory_null", model.pkSubcategory == 0)
            putInt("count", model.count)
            putInt("period", period)
            putDouble("total_category", model.totalSubcategory)
            putDouble("balance_report", balanceReport)
            putString("account_name", accountName)
            putString("date_initial", dateInitial)
            putString("date_final", dateFinal)
            // A copy, so the bundle holds its own list independent of fkAccounts.
            putIntegerArrayList("fk_accounts", ArrayList(fkAccounts))
        }
    }

    /**
     * Called from every applyReport, so each refresh installs a fresh layout manager and adapter
     * built from the current listReport and balance.
     */
    private fun setAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AdapterReportSubcategories(
            this,
            listReport,
            entityCategory.sign,
            balanceReport
        )
        // The click position indexes listReport, which matches the list the adapter was just built
        // from.
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener { recycler, position, view ->
                onReportItemClick(recycler, position, view)
            }
    }

    //region OPEN ACTIVITY

    private fun startActivityChart() {
        Log.i(TAG, "startActivityChart()")
        // With no rows there is nothing to chart, so a message dialog is shown instead.
        if (listReport.isEmpty()) {
            val message = getString(R.string.message_empty_chart)
            customDialog.showDialogMessage(
                R.string.empty_reports_categories_title,
                R.string.empty,
                message
            )
        } else {
            val intent = Intent(this, ActivityChartCategory::class.java)
            // The list is copied into an ArrayList because putParcelableArrayListExtra requires
            // one.
            intent.putParcelableArrayListExtra(
                "list_report_subcategories", ArrayList(listReport)
            )
            // The same source value 25 is passed to DialogShare.newInstance.
            intent.putExtra("source", 25)
            intent.putExtra("account_name", accountName)
            intent.putExtra("period", period)
            intent.putExtra("date", date)
            intent.putExtra("balance_report", balanceReport)
            // For any other period only the "date" extra is sent.
            if (period == 5) {
                intent.putExtra("date_initial", dateInitial)
                intent.putExtra("date_final", dateFinal)
            }
            openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
        }
    }

    private fun startActivityReportMovements(model: ModelReportBySubcategory) {
        val intent = Intent(this, ActivityReportMovements::class.java)
        intent.putExtras(getBundle(model))
        openActivity(intent, R.anim.bottom_in, R.anim.fade_out)
    }

    //endregion

    private fun showDialogShare() {
        if (listReport.isEmpty()) {
            customDialog.showDialogError(R.string.message_empty_share)
        } else {
            val modelShare = DialogShare.newInstance(
                25,
                functions.getFileName(R.string.filename_report),
                periodDate,
                balanceReport
            )
            // The list is set on the dialog after newInstance and before show, so the dialog has
            // it when displayed.
            modelShare.listModelReportsBySubcategory = listReport
            modelShare.show(supportFragmentManager, "")
        }
    }

    private fun setPanel() {
        val constraint = findViewById<ConstraintLayout>(R.id.layoutPanel)
        val linearHeaderPanel = constraint.findViewById<LinearLayout>(R.id.layoutHeaderPanel)
        val behavior = BottomSheetBehavior.from(constraint)
        // With dragging off, the panel stays at the peek height computed below.
        behavior.isDraggable = false
        // Set click
        constraint.findViewById<View>(R.id.fabReportSubcategory)
            .setOnClickListener { onPanelFilterClick(it) }
        // Format currency
        val currency = Currency(this)
        // Instantiate components
        constraint.findViewById<TextView>(R.id.textAccount).text = accountName
        constraint.findViewById<TextView>(R.id.textBalance).text =
            currency.format(balanceReport)
        constraint.findViewById<TextView>(R.id.textIsoCode).text = currency.getTextCurrency()
        layoutPanelFilter = constraint.findViewById(R.id.layoutPanelFilter)

        // Get the height of the panel filter
        val vto = layoutPanelFilter.viewTreeObserver
        // View heights are 0 until layout, so they are read in a global-layout callback that
        // removes itself on its first run to execute once. Example: a 56 px header and a 120 px
        // filter give a peek of 176 px, and the list gets 176 px of bottom padding so its last
        // rows are not hidden under the panel.
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutPanelFilter.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val initialPeekHeight = linearHeaderPanel.height
                val finalPeekHeight = initialPeekHeight + layoutPanelFilter.height
                behavior.setPeekHeight(finalPeekHeight)
                // Set recyclerView bottom padding
                recyclerView.setPadding(0, 0, 0, finalPeekHeight)
            }
        })
    }

    // Calculates the report by subcategory and refreshes the list
    private fun updateReport() {
        // The result arrives through the callback, which hands both the list and the balance to
        // applyReport.
        val calculate = BalanceCalculator(this, fkAccounts, false)
        calculate.calculateReportBySubcategory(
            dateInitial, dateFinal, entityCategory
        ) { list, balance -> applyReport(list, balance) }
    }

    private fun setCategory() {
        Log.i(TAG, "setCategory()")
        // Set color icon category
        val icon = entityCategory.icon_name ?: "icon_empty"
        // Masking with 0xFFFFFF drops the alpha byte so "#%06X" yields exactly six hex digits; for
        // example 0xFF336699 becomes "#336699".
        val color = entityCategory.color_hex
            ?: String.format(
                "#%06X",
                0xFFFFFF and ContextCompat.getColor(this, R.color.tint_navigation_icons)
            )
        // The icon is tinted white and drawn over a circle in the category color.
        val drawIcon = functions.getDrawableIcon(icon, "#FFFFFF")
        val circleBackground = functions.getDrawableCircle(color)
        // Load image
        val image = findViewById<ImageView>(R.id.imageCategory)
        image.setImageDrawable(drawIcon)
        image.background = circleBackground
        // Set text category name
        val textCategory = findViewById<TextView>(R.id.textCategory)
        textCategory.text = entityCategory.name
    }

    private fun onCloseButtonClick(view: View) {
        closeActivity()
    }

    private fun onBackNavigated() {
        closeActivity()
    }

    private fun onShareClick(view: View) {
        showDialogShare()
    }

    private fun onPanelFilterClick(view: View) {
        startActivityChart()
    }

    /**
     * Only the position is used; the recycler and view arguments are ignored.
     */
    private fun onReportItemClick(recyclerView: RecyclerView, position: Int, view: View) {
        startActivityReportMovements(listReport[position])
    }

    private fun onCloseImageClick(view: View) {
        closeActivity()
    }

    /**
     * The parameters share the fields' names, so the fields are assigned through this.
     */
    private fun applyReport(
        listReport: List<ModelReportBySubcategory>,
        balanceReport: Double
    ) {
        this.listReport = listReport
        this.balanceReport = balanceReport
        // Refreshes the same balance text that setPanel filled with the intent's initial total.
        findViewById<TextView>(R.id.textBalance).text = Currency(this).format(balanceReport)
        setAdapter()
    }

}
