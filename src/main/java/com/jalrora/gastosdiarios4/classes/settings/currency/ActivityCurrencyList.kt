/*
 * Keeps listCurrencies as the rows shown: setListCurrencies refills it from the database through
 * the search filter, and setAdapter builds a new adapter over it. A rebuild follows every search
 * keystroke, a saved DialogCurrency and each successful currency or reset-database event from the
 * shared WebSocketViewModel. Editing and deleting are limited to currencies whose fk_user is this
 * user; deleting also refuses the preference's currency and any used by an account, then calls
 * ServiceCurrencies behind a DialogLoading and removes the row by key. fkUser and fkCurrency are
 * read once in onCreate, before the first setAdapter needs them.
 */
package com.jalrora.gastosdiarios4.classes.settings.currency

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelCurrency
import com.jalrora.gastosdiarios4.server.WebSocketResponse
import com.jalrora.gastosdiarios4.server.WebSocketViewModel
import com.jalrora.gastosdiarios4.server.services.ServiceCurrencies
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import java.util.Locale

/**
 * The currency list, opened from [ActivityCurrencyFormat]: search by iso code or symbol, add and
 * edit through [DialogCurrency], delete by swipe ([CurrencySwipeButtons]). A tap picks the
 * currency: it is handed back through the preferences "fk_currency" and
 * "update_adapter_currency_format", which ActivityCurrencyFormat reads on resume.
 */
class ActivityCurrencyList : AppCompatActivity() {

    // Read by CurrencySwipeButtons: the rows shown, in adapter order.
    val listCurrencies: MutableList<ModelCurrency> = ArrayList()
    /**
     * Replaced by every setAdapter call; code outside should read this field rather than keep the
     * instance.
     */
    lateinit var adapter: AdapterCurrencies

    private lateinit var customDialog: CustomDialog
    private lateinit var database: AppDB
    private lateinit var recyclerView: RecyclerView
    private lateinit var textTitle: TextView
    private lateinit var layoutSearch: View
    private lateinit var imageSearch: View
    private lateinit var editSearch: EditText
    private lateinit var webSocketViewModel: WebSocketViewModel
    private var swipeButtons: CurrencySwipeButtons? = null
    private var dialogLoading: DialogLoading? = null
    /**
     * Both are read once in onCreate; fkCurrency is 0 when there is no preference row.
     */
    private var fkUser = 0
    private var fkCurrency = 0
    /**
     * Always held trimmed and in upper case, so the filter compares like with like.
     */
    private var textSearch = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_list)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        // System back and the close icon take the same path.
        BackNavigation.register(this) { onBackNavigation() }

        customDialog = CustomDialog(this)
        database = AppDB.getInstance(this)
        val dbQuery = DbQuery(this)
        fkUser = dbQuery.fkUser
        // The currency of the preferences is the one marked as selected.
        fkCurrency = dbQuery.entityPreference?.fk_currency ?: 0

        recyclerView = findViewById(R.id.recyclerView)
        textTitle = findViewById(R.id.textTitle)
        layoutSearch = findViewById(R.id.layoutSearch)
        imageSearch = findViewById(R.id.imageSearch)
        editSearch = findViewById(R.id.editSearch)

        findViewById<View>(R.id.imageClose).setOnClickListener { onBackNavigation() }
        imageSearch.setOnClickListener { onSearchClick() }
        findViewById<View>(R.id.imageClearSearch).setOnClickListener { onClearSearchClick() }
        findViewById<View>(R.id.fab).setOnClickListener { showDialogCurrency(0) }
        editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Locale.ROOT keeps the upper-casing the same in every device language. Example:
                // typing " eur" gives "EUR".
                textSearch = s?.toString()?.trim()?.uppercase(Locale.ROOT) ?: ""
                setAdapter()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The first load runs before the socket observer is registered.
        setAdapter()
        handleWebSocketResponses()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    override fun onDestroy() {
        closeDialogLoading()
        super.onDestroy()
    }

    private fun onBackNavigation() {
        // Back closes the search first, then the screen.
        if (layoutSearch.visibility == View.VISIBLE) onClearSearchClick()
        else closeActivity()
    }

    private fun onSearchClick() {
        textTitle.visibility = View.GONE
        imageSearch.visibility = View.GONE
        layoutSearch.visibility = View.VISIBLE
        editSearch.requestFocus()
    }

    private fun onClearSearchClick() {
        // Clearing the text runs the watcher, which shows the whole list again.
        editSearch.setText("")
        layoutSearch.visibility = View.GONE
        textTitle.visibility = View.VISIBLE
        imageSearch.visibility = View.VISIBLE
    }

    /**
     * The user's currencies and the common ones (fk_user null), by iso code, less those that do not
     * match the search.
     */
    private fun setListCurrencies() {
        listCurrencies.clear()
        for (entityCurrency in database.daoCurrencies().getList(fkUser)) {
            val isoCode = entityCurrency.iso_code ?: ""
            val symbol = entityCurrency.symbol ?: ""
            // A row stays if its iso code or symbol contains the search. Example: "US" keeps "USD"
            // and a symbol "US$"; an empty search keeps every row.
            if (textSearch.isNotEmpty() && !isoCode.uppercase(Locale.ROOT).contains(textSearch)
                && !symbol.uppercase(Locale.ROOT).contains(textSearch)) continue
            // Marked selected when its key equals the preference's currency.
            val modelCurrency = ModelCurrency(entityCurrency, entityCurrency.pk_currency == fkCurrency)
            // Common currencies have fk_user null, so they are never own.
            modelCurrency.isOwn = entityCurrency.fk_user != null && entityCurrency.fk_user == fkUser
            listCurrencies.add(modelCurrency)
        }
    }

    private fun setAdapter() {
        Log.i(TAG, "setAdapter()")
        setListCurrencies()
        // A new layout manager and adapter are installed on each rebuild.
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = AdapterCurrencies(this, listCurrencies)
        recyclerView.adapter = adapter

        // Built once; its buttons read adapter and listCurrencies, so they act on the latest list.
        if (swipeButtons == null) swipeButtons = CurrencySwipeButtons(this)
        swipeButtons?.attachToRecyclerView(recyclerView)

        // position indexes listCurrencies, which is the adapter's own list in its order.
        ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
            selectCurrency(listCurrencies[position].pkCurrency)
        }
    }

    private fun selectCurrency(pkCurrency: Int) {
        // apply writes in the background but updates the in-memory preferences at once, so
        // ActivityCurrencyFormat reads the new values on resume.
        getPreferences(this).edit()
            .putInt("fk_currency", pkCurrency)
            .putBoolean("update_adapter_currency_format", true)
            .apply()
        // Picking a currency ends the screen right after the values are queued.
        closeActivity()
    }

    /**
     * Only the user's own currencies can be edited or deleted; 0 adds a new one.
     */
    private fun isOwnCurrency(pkCurrency: Int): Boolean {
        // A currency that is not found counts as not own.
        val entityCurrency = database.daoCurrencies().get(pkCurrency) ?: return false
        return entityCurrency.fk_user != null && entityCurrency.fk_user == fkUser
    }

    fun showDialogCurrency(pkCurrency: Int) {
        // Example: 0 opens an empty dialog; a common currency's key shows
        // message_currency_not_own.
        if (pkCurrency != 0 && !isOwnCurrency(pkCurrency)) {
            customDialog.showDialogError(R.string.message_currency_not_own)
            return
        }
        // Only a saved result rebuilds the list; an unsaved one changes nothing.
        DialogCurrency.newInstance(pkCurrency, fkUser) { saved ->
            if (saved) setAdapter()
        }.show(supportFragmentManager, "")
    }

    fun showDialogDelete(position: Int) {
        // position comes from the swiped row and is read before any check.
        val pkCurrency = listCurrencies[position].pkCurrency
        if (!isOwnCurrency(pkCurrency)) {
            customDialog.showDialogError(R.string.message_currency_not_own)
            return
        }
        // A currency in use by the preferences or an account stays.
        val inUse = pkCurrency == fkCurrency ||
                database.daoAccounts().getList().any { it.fk_currency == pkCurrency }
        // Example: the preference's own currency, or one that any account uses, is refused before
        // the delete dialog opens.
        if (inUse) {
            customDialog.showDialogError(R.string.message_currency_in_use)
            return
        }
        val entityCurrency = database.daoCurrencies().get(pkCurrency)
        // The delete request runs only if the user confirms.
        DialogDelete.newInstance(R.string.question_delete_currency) {
            onDeleteCurrencyPressed(entityCurrency, position)
        }.show(supportFragmentManager, "")
    }

    private fun onDeleteCurrencyPressed(entityCurrency: EntityCurrency, position: Int) {
        Log.i(TAG, "onDeleteCurrencyPressed()")
        showDialogLoading()
        ServiceCurrencies(this).delete(entityCurrency) { success, message ->
            // The list may have been reloaded meanwhile, so the row is looked up again.
            val currentPosition = listCurrencies.indexOfFirst { it.pkCurrency == entityCurrency.pk_currency }
            onDeleteCurrencyFinished(currentPosition, success, message)
        }
    }

    private fun onDeleteCurrencyFinished(position: Int, success: Boolean, message: String) {
        if (success) {
            // -1 means the row is already gone; the list is left alone but the deleted message
            // still shows.
            if (position >= 0) {
                listCurrencies.removeAt(position)
                // Only the removed row animates; the rest keep their holders.
                adapter.notifyItemRemoved(position)
            }
            // dialogLoading is the one showDialogLoading opened for this delete; after its
            // animation only a log line is written.
            dialogLoading?.showSavedAndClose(R.string.message_deleted) { onLoadingAnimationEnd() }
        } else {
            // On failure the dialog closes at once and the service's message is shown.
            closeDialogLoading()
            customDialog.showDialogError(message)
        }
    }

    private fun onLoadingAnimationEnd() {
        Log.i(TAG, "Currency was deleted!")
    }

    private fun handleWebSocketResponses() {
        try {
            val application = MainApplication.getAppInstance(this)
            // Uses the application's ViewModelStore, so every screen observing it shares one
            // instance and its events.
            webSocketViewModel = ViewModelProvider(
                application.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            ).get(WebSocketViewModel::class.java)
        } catch (e: ClassCastException) {
            Log.e(TAG, "handleWebSocketResponses(): ", e)
        }
        // Observed with this activity as owner, so events arrive only while it is started and the
        // observer goes away on destroy.
        webSocketViewModel.messageLiveData.observe(this) { response: WebSocketResponse ->
            onWebSocketResponse(response)
        }
    }

    private fun onWebSocketResponse(response: WebSocketResponse) {
        Log.i(TAG, "Event: ${response.event}: ${response.data}")
        // Example: a successful currency-update reloads; a successful event of another name is
        // ignored; any failed event is only logged.
        if (response.success && setOf(
                "reset-database",
                "currency-insert",
                "currency-update",
                "currency-delete").contains(response.event)) {
            setAdapter()
        } else if (!response.success) {
            Log.e(TAG, "Error WebSocket")
        }
    }

    private fun showDialogLoading() {
        // Each call makes a new dialog and replaces the field.
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun closeDialogLoading() {
        try {
            // A plain dismiss throws IllegalStateException after state is saved; that is caught
            // and logged.
            dialogLoading?.dismiss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: $e")
        }
    }

    companion object {
        private const val TAG = "CURRENCY_LIST"
    }
}
