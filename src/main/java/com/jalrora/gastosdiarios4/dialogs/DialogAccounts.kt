/*
 * Shows a dialog that lists the user's accounts, optionally led by an "all accounts" row and
 * optionally including accounts shared with the user. It marks the keys given to newInstance as
 * selected and reports the final choice through OnChangeAccountListener. newInstance must fill the
 * option fields before the view is created, because onViewCreated loads the rows into
 * listSelection from those fields. A tap in single mode picks one account and closes the dialog,
 * while a long press switches to multi-selection and the save button confirms. Typing filters the
 * rows into listSearch and swaps the adapter, and the selection can also be stored in the accounts
 * table.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterImageText
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.models.ModelImageText
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch

/**
 * The dialog passes its own layout to BaseDialogFragment; baseContext, functions and the
 * updateDialogSize overload with five arguments are used from there.
 */
class DialogAccounts : BaseDialogFragment(R.layout.dialog_accounts) {

    private var fkSubscription = 0
    private var fkUser = 0
    /**
     * Set by setListAccounts from a counter that starts at 1 for the first account, which equals
     * that account's row when the all-accounts row takes row 0; it becomes 0 when the all row
     * replaces a full selection.
     */
    private var selectedPosition = -1
    private var showAll = false
    private var showShared = false
    private var allowMultiSelection = false
    /**
     * Account keys to show as selected when the rows are built.
     */
    private var pkAccounts = listOf<Int>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: AdapterImageText
    private lateinit var layoutDialog: View
    private lateinit var layoutButtons: LinearLayout
    private lateinit var layoutTop: View
    private lateinit var database: AppDB
    private var saveOnDatabase = false
    private var isModeSearch = false
    /**
     * True once more than one row can be toggled without closing the dialog.
     */
    private var isModeMultiSelection = false
    /**
     * Every row shown by the dialog, and the list handed to the listener; when showAll is set, row
     * 0 is the all-accounts entry.
     */
    private val listSelection = arrayListOf<ModelImageText>()
    /**
     * Holds the same model objects as listSelection, so a toggle made while filtering is also seen
     * in the full list.
     */
    private var listSearch = arrayListOf<ModelImageText>()

    //region...Overrides...
    override fun onStart() {
        super.onStart()
        // The size is set at once and again after the RecyclerView has processed its pending
        // layout, once the row count affects the height.
        updateDialogSize()
        recyclerView.post {
            updateDialogSize()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The user and subscription keys must be read before setListAccounts, because the account
        // queries filter by fkUser and sharing is judged by fkSubscription.
        DbQuery(baseContext).let {
            fkSubscription = it.fkSubscription
            fkUser = it.fkUser
        }
        database = AppDB.getInstance(baseContext)
        setListAccounts(pkAccounts, showAll)

        layoutDialog = view.findViewById(R.id.layoutDialog)
        layoutTop = view.findViewById(R.id.layoutTop)
        layoutButtons = view.findViewById<LinearLayout>(R.id.layoutButtons)

        val layoutEmpty = view.findViewById<LinearLayout>(R.id.layoutEmpty)
        val layoutEmptyContainer = view.findViewById<View>(R.id.layoutEmptyContainer)

        recyclerView = view.findViewById(R.id.recyclerView)
        // With showAll the all row is always added, so this empty state appears only when there
        // are no accounts and no all row; the early return leaves the buttons and the search box
        // unwired.
        if (listSelection.isEmpty()) {
            layoutEmptyContainer.visibility = View.VISIBLE
            layoutEmpty.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            view.findViewById<TextView>(R.id.textTitleEmpty).setText(R.string.empty_accounts_title)
            view.findViewById<TextView>(R.id.textMessageEmpty).setText(R.string.empty_accounts_title)
            return
        } else {
            layoutEmptyContainer.visibility = View.GONE
            layoutEmpty.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            adapter = AdapterImageText(baseContext, listSelection)
            recyclerView.layoutManager = LinearLayoutManager(baseContext)
            recyclerView.adapter = adapter

            // The scroll is delayed so the adapter can lay out its rows first; row 0 needs no
            // scroll.
            if (selectedPosition > 0) {
                recyclerView.postDelayed({
                    recyclerView.smoothScrollToPosition(selectedPosition)
                }, 100L)
            }

            ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->
                handleClickSimple(position)
            }
            if (allowMultiSelection) {
                // Long press is registered only when the caller allowed multi-selection.
                ItemTouch.addTo(recyclerView).setOnItemLongClickListener { _, position, _ ->
                    handleClickLong(position)
                    true
                }
            }
        }

        view.findViewById<View>(R.id.buttonSave).setOnClickListener { save() }
        view.findViewById<View>(R.id.buttonClose).setOnClickListener { dismiss() }
        val editSearch = view.findViewById<EditText>(R.id.editSearch)
        view.findViewById<ImageView>(R.id.imageSearch).setImageDrawable(functions.getDrawable(R.drawable.icon_search, R.color.text_discrete, false))
        editSearch.addTextChangedListener(getTextWatcher())

        layoutButtons.visibility = if (allowMultiSelection) View.VISIBLE else View.GONE
    }
    //endregion

    //region...Load data...
    private fun getListAccounts(): List<EntityAccount> {
        Log.i(TAG, "getListAccounts()")
        // For shared mode the key lists are chained: the senders who share with this user, then
        // the account keys they shared, then the accounts fetched with that key list.
        return if (showShared) {
            val listFkReceiver = database.daoSharedBetweenUsers().getListFkSharedByReceiver(fkUser)
            val listFkAccounts = database.daoSharedAccounts().getListFkSharedAccounts(listFkReceiver)
            database.daoAccounts().getListByFkUser(fkUser, listFkAccounts)
        } else {
            database.daoAccounts().getListByFkUser(fkUser)
        }
    }

    private fun getListSelectedPks(): List<Int> {
        Log.i(TAG, "getListSelectedPks()")
        // When the all row is selected, the keys are taken from a fresh query of every account
        // rather than from the rows.
        return if (listSelection[0].isAll && listSelection[0].isSelected) {
            getListAccounts().map { it.pk_account }
        } else {
            listSelection.filter { it.isSelected }.mapNotNull { it.entityAccount?.pk_account }
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnChangeAccountListener {
        fun onChange(listModelImageText: List<ModelImageText>, listFkAccounts: List<Int>)
    }

    private var changeAccountListener: OnChangeAccountListener? = null
    fun setChangeAccountListener(listener: OnChangeAccountListener) {
        this.changeAccountListener = listener
    }
    fun setSaveOnDatabase(saveOnDatabase: Boolean) {
        this.saveOnDatabase = saveOnDatabase
    }
    //endregion

    //region...Set.../Get...
    private fun setListAccounts(listPks: List<Int>, showAll: Boolean) {
        Log.i(TAG, "setListAccounts()")
        // Example: with showAll and 3 accounts whose keys are all in listPks, selectionCount
        // reaches 3 and equals the size, so the three marks are cleared and only the all row stays
        // selected; with only 2 keys matched, multi-selection starts if it is allowed.
        var selectionCount = 0
        var index = 0
        listSelection.clear()

        if (showAll) {
            listSelection.add(ModelImageText(
                baseContext.getString(R.string.all_accounts),
                getResourceName(baseContext, R.drawable.icon_all_accounts),
                getHexadecimal(baseContext, R.color.all_category_accounts)
            ))
        }

        val listAccounts = getListAccounts()
        listAccounts.forEach { account ->
            index++
            val isShared = account.fk_subscription != fkSubscription
            val modelImageText = ModelImageText(account, isShared)
            if (listPks.contains(account.pk_account)) {
                if (selectedPosition == -1) selectedPosition = index
                modelImageText.isSelected = true
                selectionCount++
            }
            listSelection.add(modelImageText)
        }

        if (showAll && selectionCount == listAccounts.size) {
            unselectAll()
            listSelection[0].isSelected = true
            selectedPosition = 0
        }
        isModeMultiSelection = allowMultiSelection && selectionCount > 1
    }
    //endregion

    //region...Actions...
    private fun handleClickSimple(clickedPosition: Int) {
        // In search mode the position refers to listSearch, and indexOf finds the same model in
        // listSelection by equals.
        var position = clickedPosition
        var model = listSelection[position]

        if (isModeMultiSelection) {
            // Multiselección
            if (isModeSearch) {
                model = listSearch[position]
                position = listSelection.indexOf(model)
                model.isSelected = !model.isSelected
                listSearch[clickedPosition] = model
                listSelection[position] = model
            } else {
                model.isSelected = !model.isSelected
                validateAllAccounts(model)
                listSelection[position] = model
            }
            // The adapter on screen is backed by listSearch while filtering, so the clicked index
            // is the one to refresh there.
            adapter.notifyItemChanged(if (isModeSearch) clickedPosition else position)

        } else {
            // Selección simple
            if (isModeSearch) {
                model = listSearch[position]
                position = listSelection.indexOf(model)
            }
            // Single mode keeps exactly one selected row, optionally stores it, returns it and
            // closes.
            unselectAll()
            model.isSelected = true
            listSelection[position] = model
            adapter.notifyItemChanged(position)
            if (saveOnDatabase) {
                saveAccountsSelected()
            }
            returnSelection()
            dismiss()
        }
    }

    private fun handleClickLong(position: Int) {
        // A long press flips the mode and toggles the pressed row in the same step.
        isModeMultiSelection = !isModeMultiSelection
        val model = if (isModeSearch) listSearch[position] else listSelection[position]
        model.isSelected = !model.isSelected
        validateAllAccounts(model)
        listSelection[listSelection.indexOf(model)] = model
        // The position here is that of the shown list, filtered or full.
        adapter.notifyItemChanged(position)
    }

    private fun returnSelection() {
        // The listener receives every row, selected or not, along with the keys that were picked.
        changeAccountListener?.onChange(listSelection, getListSelectedPks())
        dismiss()
    }

    private fun save() {
        // The save button only returns a result when at least one row is selected; otherwise a
        // short message asks the user to choose an account.
        if (adapter.haveSelectedItems()) {
            if (saveOnDatabase) {
                saveAccountsSelected()
            }
            returnSelection()
        } else {
            showDialogFlash(this, R.string.choose_account)
        }
    }

    private fun saveAccountsSelected() {
        Log.i(TAG, "saveAccountsSelected()")
        // All stored flags are cleared first, so only the accounts written below end up with
        // selected set to 1.
        database.daoAccounts().unselectAll()
        val listSelectedAccounts = arrayListOf<EntityAccount>()

        // A selected all row stores every account from the query, not just the visible rows.
        if (listSelection[0].isAll && listSelection[0].isSelected) {
            getListAccounts().let { listSelectedAccounts.addAll(it) }
        } else {
            listSelection
                .filter { it.entityAccount != null && it.isSelected }
                .mapNotNull { it.entityAccount }
                .let { listSelectedAccounts.addAll(it) }
        }

        listSelectedAccounts.forEach { // Selecciona las cuentas seleccionadas por el usuario
            it.selected = 1
            Log.i(TAG, "${it.account_name} (${it.pk_account})")
        }
        database.updateAccounts(listSelectedAccounts)
    }
    //endregion

    //region...Functions & Tools...
    private fun updateDialogSize() {
        // onStart can run before onViewCreated has assigned recyclerView, or after the early
        // return for an empty list left the layouts unassigned.
        if (::recyclerView.isInitialized.not()) {
            return
        }
        // The height is based on the row count of the list currently shown.
        updateDialogSize(
            layoutDialog,
            recyclerView,
            if (isModeSearch) listSearch.size else listSelection.size,
            layoutTop,
            layoutButtons
        )
    }

    private fun unselectAll() {
        listSelection.forEach { it.isSelected = false }
    }

    private fun getTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both the typed text and the labels are uppercased, so the match ignores case.
                updateSearch(s.toString().uppercase())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
    }

    private fun updateSearch(text: String) {
        // Empty text goes back to the full list; any other text rebuilds listSearch, for example
        // text "CA" keeps every label containing "CA".
        when (text.length) {
            0 -> {
                isModeSearch = false
                adapter = AdapterImageText(baseContext, listSelection)
            }
            else -> {
                isModeSearch = true
                listSearch = arrayListOf()
                listSelection.filter {
                    it.label!!.uppercase().contains(text)
                }.also {
                    listSearch.addAll(it)
                }
                adapter = AdapterImageText(baseContext, listSearch)
            }
        }

        // A new adapter is created on every text change, and the size is updated after the change
        // has been applied.
        recyclerView.adapter = adapter
        recyclerView.post {
            updateDialogSize()
        }
    }

    private fun validateAllAccounts(model: ModelImageText) {
        // Selecting the all row clears every other row; toggling an ordinary row clears the all
        // row, if one exists, so both are never selected at once.
        if (model.isAll) {
            if (model.isSelected) {
                unselectAll()
                model.isSelected = true
                adapter.notifyDataSetChanged()
            }
        } else if (listSelection[0].isAll) {
            with(listSelection[0]) {
                isSelected = false
                listSelection[0] = this
                adapter.notifyItemChanged(0)
            }
        }
    }
    //endregion

    companion object {
        /**
         * JvmStatic lets Java code call newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(pkAccounts: List<Int>, showAll: Boolean, showShared: Boolean, allowMultiSelection: Boolean): DialogAccounts {
            // The options are set as plain fields on the new instance and read later in
            // onViewCreated.
            return DialogAccounts().also {
                it.pkAccounts = pkAccounts
                it.showAll = showAll
                it.showShared = showShared
                it.allowMultiSelection = allowMultiSelection
            }
        }

        private const val TAG = "DIALOG_ACCOUNTS"

    }
}
