/*
 * Screen where the user picks a currency and its display format (decimal separator, symbol side,
 * number of decimals, symbol visibility and ISO code visibility), with a live formatted sample and
 * a save action. onCreate loads the stored preference and the current user's accounts, copies the
 * preference values into the position fields, then builds the currency list and wires the
 * segmented groups. Each group listener updates one position field and redraws the sample. A new
 * currency can come from tapping a row or from ActivityCurrencyList through shared-preference keys
 * read in onResume. Either path offers to push the currency to the accounts, while saving sends
 * the rebuilt preference to the server and closes the screen on success.
 */
package com.jalrora.gastosdiarios4.classes.settings.currency

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogSaved
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelCurrency
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceAccounts
import com.jalrora.gastosdiarios4.server.services.ServicePreferences
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import java.util.Objects
import unnamed.logDebugWithJson
import unnamed.logIllegalState
import unnamed.logInfoWithValue

class ActivityCurrencyFormat : AppCompatActivity() {
    
    private lateinit var customDialog: CustomDialog
    private lateinit var textNumber: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var segmentedGroupOrientation: SegmentedGroup
    private lateinit var segmentedGroupDecimals: SegmentedGroup
    private lateinit var segmentedGroupSymbol: SegmentedGroup
    private lateinit var segmentedGroupIsoCode: SegmentedGroup
    private lateinit var segmentedGroupSeparator: SegmentedGroup
    private lateinit var adapter: AdapterCurrencies
    /**
     * Preference row loaded in setEntityPreference; it stays null when none exists, and every use
     * checks for that first.
     */
    private var entityPreference: EntityPreference? = null
    /**
     * Each position field holds the selected index of one segmented group, and getEntityPreference
     * and setCurrencySample read all of them.
     */
    private var positionSeparator = 0
    private var positionOrientation = 0
    private var positionDecimals = 0
    private var positionShowSymbol = 0
    private var positionIsoCode = 0
    /**
     * String resource IDs for the decimal choices; the index into this list is positionDecimals,
     * not the number of decimals itself.
     */
    private val listDecimals: MutableList<Int> = ArrayList()
    /**
     * Primary key of the currency currently chosen on this screen, which is not saved until the
     * user saves or confirms the account update.
     */
    private var fkCurrency = 0
    private var fkUser = 0
    private val listCurrencies: MutableList<ModelCurrency> = ArrayList()
    /**
     * Filled once in setEntityPreference with the current user's accounts; it is the set of
     * accounts that updateCurrencyAccounts changes.
     */
    private val listAccounts: MutableList<EntityAccount> = ArrayList()
    private var dialogLoading: DialogLoading? = null
    private lateinit var database: AppDB
    private lateinit var webSocketViewModel: WebSocketViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_format)
        EdgeToEdgeInsets.applyTopContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity(this) }
        customDialog = CustomDialog(this)
        database = AppDB.getInstance(this)
        // Clears the flag before the first onResume, so addCurrency does nothing until the flag is
        // set to true again.
        val editor = getPreferences(this).edit()
        editor.putBoolean("update_adapter_currency_format", false)
        editor.apply()
        recyclerView = findViewById(R.id.recyclerView)
        segmentedGroupSeparator = findViewById(R.id.segmentedGroupSeparator)
        segmentedGroupOrientation = findViewById(R.id.segmentedGroupOrientation)
        segmentedGroupDecimals = findViewById(R.id.segmentedGroupDecimals)
        segmentedGroupSymbol = findViewById(R.id.segmentedGroupSymbol)
        segmentedGroupIsoCode = findViewById(R.id.segmentedGroupIsoCode)
        textNumber = findViewById(R.id.textNumber)
        findViewById<View>(R.id.fab).setOnClickListener { startActivityCurrencyList() }
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity(this) }
        findViewById<View>(R.id.imageSave).setOnClickListener { saveChanges() }
        // The order matters: preference and user must be loaded first, listDecimals must exist
        // before updateView parses decimals, and updateView must fill the position fields before
        // the segmented groups read them.
        setEntityPreference()
        setListDecimals()
        updateView()
        setSegmentedGroupSeparator()
        setSegmentedGroupOrientation()
        setSegmentedGroupDecimals()
        setSegmentedGroupSymbols()
        setSegmentedGroupIsoCode()
        handleWebSocketResponses()
    }

    override fun onResume() {
        Log.i(TAG, "onResume()")
        super.onResume()
        SetAnalytics(this)
        addCurrency()
    }

    override fun onDestroy() {
        closeDialogLoading()
        super.onDestroy()
    }

    /**
     * dismiss can throw IllegalStateException once the activity state is saved, so the exception
     * is logged instead of crashing during a callback or onDestroy.
     */
    private fun closeDialogLoading() {
        try {
            if (dialogLoading != null) dialogLoading!!.dismiss()
        } catch (e: IllegalStateException) {
            logIllegalState("exception: ", e, TAG)
        }
    }

    private fun startActivityCurrencyList() {
        val intent = Intent(this, ActivityCurrencyList::class.java)
        openActivity(this, intent, R.anim.bottom_in, R.anim.fade_out)
    }

    // Applies the currency stored in preferences when the update flag is set.
    private fun addCurrency() {
        if (getPreferences(this).getBoolean("update_adapter_currency_format", false)) {
            getPreferences(this).edit().putBoolean("update_adapter_currency_format", false).apply()
            fkCurrency = getPreferences(this).getInt("fk_currency", 0)

            if (entityPreference != null) {
                entityPreference!!.fk_currency = fkCurrency
                entityPreference!!.server_update = 1
                if (fkCurrency != 0) {
                    database.updatePreference(entityPreference!!)
                    setAdapter()
                    setCurrency()
                }
            }
        }
    }

    /**
     * Keeps only accounts whose fk_user equals fkUser; accounts with a null fk_user are always
     * dropped.
     */
    private fun getListAccounts(): List<EntityAccount> {
        val allAccounts = database.daoAccounts().getList()
        val listA: MutableList<EntityAccount> = ArrayList()
        for (entityAccount in allAccounts) {
            val userId = entityAccount.fk_user
            if (userId != null && userId == fkUser) listA.add(entityAccount)
        }
        return listA
    }

    /**
     * Sends listAccounts with fkCurrency to the server; on success the saved dialog closes the
     * activity, otherwise the error message is shown and the screen stays open.
     */
    private fun requestUpdateAccounts() {
        Log.i(TAG, "requestUpdateAccounts()")
        showDialogLoading()
        ServiceAccounts(this).updateCurrency(fkCurrency, listAccounts) { responded: Boolean, message: String ->
            closeDialogLoading()
            if (responded) showDialogSaved()
            else customDialog.showDialogError(message)
        }
    }

    /**
     * Expects saveChanges to have shown the loading dialog already; both the success and the null
     * branch close it.
     */
    private fun requestUpdatePreference() {
        Log.i(TAG, "requestUpdatePreference()")
        if (entityPreference != null) {
            ServicePreferences(Objects.requireNonNull(baseContext))
                    .update(entityPreference!!) { responded: Boolean, message: String ->
                        closeDialogLoading()
                        if (responded) showDialogSaved()
                        else customDialog.showDialogError(message)
                    }
        } else {
            Log.e(TAG, "entityPreference is null.")
            closeDialogLoading()
            CustomDialog(Objects.requireNonNull(baseContext)).showDialogError(R.string.message_error_try_again)
        }
    }

    /**
     * Linear scan by ISO code, used by setListCurrencies to keep each currency once.
     */
    private fun found(isoCode: String): Boolean {
        for (i in listCurrencies.indices) {
            if (Objects.equals(listCurrencies[i].isoCode, isoCode)) return true
        }
        return false
    }

    /**
     * Reads a fresh copy of the row by its primary key and overwrites every format field from the
     * screen state. The decimals field gets the parsed count, not the index, and server_update is
     * set to 1.
     */
    private fun getEntityPreference(): EntityPreference {
        logInfoWithValue(fkCurrency, "getEntityPreference(): ", TAG)
        val daoPreferences = database.daoPreferences()
        val entityPreference = daoPreferences.get(this.entityPreference?.pk_preference)
        entityPreference.fk_currency = fkCurrency
        entityPreference.decimal_format = positionSeparator
        entityPreference.symbol_side = positionOrientation
        entityPreference.decimal_number = getPositionDecimals()
        entityPreference.show_symbol = positionShowSymbol
        entityPreference.show_iso_code = positionIsoCode
        entityPreference.server_update = 1
        return entityPreference
    }

    /**
     * Looks up the resource string at the selected index and parses it, so every entry of
     * listDecimals must hold an integer string or toInt throws NumberFormatException.
     */
    private fun getPositionDecimals(): Int {
        val decimalString = getString(listDecimals[positionDecimals])
        return decimalString.toInt()
    }

    private fun setEntityPreference() {
        val dbQuery = DbQuery(this)
        entityPreference = dbQuery.entityPreference
        fkUser = dbQuery.getFkUser()
        // Falls back to 68 both when no preference exists and when the stored currency is 0.
        fkCurrency = entityPreference?.fk_currency ?: 68
        if (fkCurrency == 0) fkCurrency = 68
        // listAccounts is not cleared here, so this relies on being called only once per activity
        // instance.
        listAccounts.addAll(getListAccounts())
        if (entityPreference != null) database.updatePreference(entityPreference!!)
    }

    /**
     * Selected currency first, marked isFirst, then each account currency not yet listed. Example:
     * selected X with accounts in X, Y, Y gives [X, Y]. Accounts whose currency row is missing are
     * skipped.
     */
    private fun setListCurrencies() {
        Log.i(TAG, "setListCurrencies()")
        listCurrencies.clear()

        // Add the selected currency.
        val entityCurrency = database.daoCurrencies().get(fkCurrency)
        if (entityCurrency != null) {
            val isFirst = true
            val modelCurrency = ModelCurrency(entityCurrency, isFirst)
            listCurrencies.add(modelCurrency)
        }

        // Check accounts to look for currencies to display.
        for (entityAccount in listAccounts) {
            val entityC = database.daoCurrencies().get(entityAccount.fk_currency)
            if (entityC == null) continue
            if (!found(entityC.iso_code)) {
                val isFirst = false
                val modelC = ModelCurrency(entityC, isFirst)
                listCurrencies.add(modelC)
            }
        }
    }

    /**
     * The order of these IDs fixes positions 0 to 5, which match the six buttons added in
     * setSegmentedGroupDecimals.
     */
    private fun setListDecimals() {
        val decimalsResIds = listOf(
            R.string.decimals_00,
            R.string.decimals_02,
            R.string.decimals_03,
            R.string.decimals_04,
            R.string.decimals_05,
            R.string.decimals_06
        )
        listDecimals.addAll(decimalsResIds)
    }

    /**
     * Stays 0 when the preference is null or no entry matches; if several entries parse to the
     * same number, the last index wins.
     */
    private fun setPositionDecimals() {
        positionDecimals = 0
        for ((i, value) in listDecimals.withIndex()) {
            val decimalString = getString(value)
            val places = decimalString.toInt()
            if (entityPreference == null) continue
            if (places == entityPreference!!.decimal_number) positionDecimals = i
        }
    }

    /**
     * The loading dialog is shown before the preference is rebuilt so that requestUpdatePreference
     * can close it on every outcome.
     */
    private fun saveChanges() {
        showDialogLoading()
        entityPreference = getEntityPreference()
        requestUpdatePreference()
    }

    /**
     * Rebuilds the list from the database each time, so currencies added through accounts appear
     * after updateView or addCurrency.
     */
    private fun setAdapter() {
        Log.i(TAG, "setAdapter()")
        setListCurrencies()
        adapter = AdapterCurrencies(this, listCurrencies)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setAdapter(adapter)
        // Tapping a row takes its pkCurrency as the new choice and goes through the same path as a
        // currency picked in the list screen.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _: RecyclerView, position: Int, _: View ->
            fkCurrency = listCurrencies[position].pkCurrency
            setCurrency()
        }
    }

    /**
     * Needs setAdapter to have run first because adapter is lateinit. Exactly the rows whose
     * pkCurrency equals fkCurrency become selected, then the sample is redrawn and the account
     * confirmation dialog is built.
     */
    private fun setCurrency() {
        logInfoWithValue(fkCurrency, "setCurrency(): ", TAG)
        if (entityPreference != null) entityPreference!!.fk_currency = fkCurrency
        for (i in listCurrencies.indices) {
            listCurrencies[i].isSelected = listCurrencies[i].pkCurrency == fkCurrency
            if (listCurrencies[i].pkCurrency == fkCurrency)
                fkCurrency = listCurrencies[i].pkCurrency
        }
        adapter.notifyDataSetChanged()
        setCurrencySample()
        showDialogConfirmCurrency()
    }

    /**
     * Uses a throwaway EntityPreference that is never stored, so the sample reflects unsaved
     * choices; 6785.0 is only the display amount.
     */
    private fun setCurrencySample() {
        val entityPreference = EntityPreference()
        entityPreference.fk_currency = fkCurrency
        entityPreference.show_symbol = positionShowSymbol
        entityPreference.show_iso_code = positionIsoCode
        entityPreference.decimal_number = getPositionDecimals()
        entityPreference.decimal_format = positionSeparator
        entityPreference.symbol_side = positionOrientation
        entityPreference.server_update = 1
        val currency = Currency(this, entityPreference)
        textNumber.text = currency.format(6785.0)
    }

    /**
     * Without a stored preference, the separator defaults to position 2 and the other options to
     * 0.
     */
    private fun updateView() {
        positionSeparator = if (entityPreference != null) entityPreference!!.decimal_format else 2
        positionIsoCode = if (entityPreference != null) entityPreference!!.show_iso_code else 0
        positionShowSymbol = if (entityPreference != null) entityPreference!!.show_symbol else 0
        positionOrientation = if (entityPreference != null) entityPreference!!.symbol_side else 0
        setPositionDecimals()
        setAdapter()
        setCurrencySample()
    }

    /**
     * The listener only changes the in-memory position and the sample; nothing is written until
     * saveChanges.
     */
    private fun setSegmentedGroupSeparator() {
        segmentedGroupSeparator.setPosition(positionSeparator)
        segmentedGroupSeparator.addButton(R.id.buttonOptionSeparator1, R.string.currency_sample_1, R.color.palette_green)
        segmentedGroupSeparator.addButton(R.id.buttonOptionSeparator2, R.string.currency_sample_2, R.color.palette_green)
        segmentedGroupSeparator.setChangePositionListener { position: Int ->
            positionSeparator = position
            setCurrencySample()
        }
    }

    private fun setSegmentedGroupOrientation() {
        segmentedGroupOrientation.setPosition(positionOrientation)
        segmentedGroupOrientation.addButton(R.id.buttonOptionOrientation1, R.string.currency_left, R.color.palette_green)
        segmentedGroupOrientation.addButton(R.id.buttonOptionOrientation2, R.string.currency_right, R.color.palette_green)
        segmentedGroupOrientation.setChangePositionListener { position: Int ->
            positionOrientation = position
            setCurrencySample()
        }
    }

    private fun setSegmentedGroupIsoCode() {
        segmentedGroupIsoCode.setPosition(positionIsoCode)
        segmentedGroupIsoCode.addButton(R.id.buttonOptionIsoCode1, R.string.segmented_hidden, R.color.palette_green)
        segmentedGroupIsoCode.addButton(R.id.buttonOptionIsoCode2, R.string.segmented_visible, R.color.palette_green)
        segmentedGroupIsoCode.setChangePositionListener { position: Int ->
            positionIsoCode = position
            this.setCurrencySample()
        }
    }

    /**
     * Six buttons bound to indices 0 to 5 of listDecimals, so that list must hold at least six
     * entries by this point.
     */
    private fun setSegmentedGroupDecimals() {
        segmentedGroupDecimals.setPosition(positionDecimals)
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals1, listDecimals[0], R.color.palette_green)
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals2, listDecimals[1], R.color.palette_green)
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals3, listDecimals[2], R.color.palette_green)
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals4, listDecimals[3], R.color.palette_green)
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals5, listDecimals[4], R.color.palette_green)
        segmentedGroupDecimals.addButton(R.id.buttonOptionDecimals6, listDecimals[5], R.color.palette_green)
        segmentedGroupDecimals.setChangePositionListener { position: Int ->
            positionDecimals = position
            setCurrencySample()
        }
    }

    /**
     * Toggling the symbol limits the decimal index to at most 1 (index 4 becomes 1, index 0 stays
     * 0) and re-selects it. The decimal group is enabled only when positionShowSymbol is 0.
     */
    private fun setSegmentedGroupSymbols() {
        segmentedGroupSymbol.setPosition(positionShowSymbol)
        segmentedGroupSymbol.addButton(R.id.buttonOptionSymbol1, R.string.segmented_hidden, R.color.palette_green)
        segmentedGroupSymbol.addButton(R.id.buttonOptionSymbol2, R.string.segmented_visible, R.color.palette_green)
        segmentedGroupSymbol.setChangePositionListener { position: Int ->
            positionShowSymbol = position
            if (positionDecimals > 1) positionDecimals = 1
            segmentedGroupDecimals.setEnable(positionShowSymbol == 0)
            segmentedGroupDecimals.selectPosition(positionDecimals)
            this.setCurrencySample()
        }
    }

    /**
     * Kept in a field so that server callbacks and onDestroy can dismiss the same instance.
     */
    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    /**
     * The activity closes only from the dialog callback, after the user has seen the saved
     * message.
     */
    private fun showDialogSaved() {
        val message = getString(R.string.message_saved)
        val dialogFragment = DialogSaved.newInstance(message) {
            Log.i(TAG, "closeActivity()")
            closeActivity(this)
        }
        dialogFragment.show(supportFragmentManager, "")
    }

    /**
     * Yes updates every listed account to fkCurrency and then dismisses; No only dismisses,
     * leaving the accounts unchanged.
     */
    private fun showDialogConfirmCurrency() {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        textTitle.text = getString(R.string.title_confirm)
        val textBody = dialog.findViewById<TextView>(R.id.textBody)
        textBody.text = getString(R.string.currency_update_accounts)
        dialog.findViewById<View>(R.id.buttonYes).setOnClickListener {
            updateCurrencyAccounts()
            dialog.dismiss()
        }
        dialog.findViewById<View>(R.id.buttonNo).setOnClickListener { v: View? -> dialog.dismiss() }
    }

    /**
     * Each account is written locally with server_update set to 1 before the single server request
     * for the whole list.
     */
    private fun updateCurrencyAccounts() {
        for (entityAccount in listAccounts) {
            entityAccount.fk_currency = fkCurrency
            entityAccount.server_update = 1
            database.updateAccount(entityAccount)
        }
        requestUpdateAccounts()
    }

    /**
     * The ViewModel comes from the application's ViewModelStore, so the instance is shared beyond
     * this activity. It is observed with this activity as lifecycle owner.
     */
    private fun handleWebSocketResponses() {
        try {
            val app = MainApplication.getAppInstance(this)
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            webSocketViewModel = ViewModelProvider(app.viewModelStore, factory)[WebSocketViewModel::class.java]
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }
        val messageLiveData = webSocketViewModel.messageLiveData
        messageLiveData.observe(this) { response: WebSocketResponse ->
            logDebugWithJson("Event: ", response.event, ": ", response.data, TAG)
            if (response.success) {
                // Only successful account-currency or preference updates reload the view; other
                // successful events are just logged by the line above.
                val events = setOf("account-update-currencies", "preference-update")
                if (events.contains(response.event)) updateView()
            } else Log.e(TAG, "Error WebSocket")
        }
    }

    companion object {
        private const val TAG = "CURRENCY_FORMAT"
    }
}
