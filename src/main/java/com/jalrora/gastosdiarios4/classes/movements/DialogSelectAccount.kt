package com.jalrora.gastosdiarios4.classes.movements

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterList
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.models.ModelItem
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch

class DialogSelectAccount : BaseDialogFragment(R.layout.dialog_list)
{
    private lateinit var database: AppDB
    private lateinit var dbQuery: DbQuery

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapterList: AdapterList
    private lateinit var selectedListener: OnSelectedListener

    private var listSelection = mutableListOf<ModelItem>()
    private var isUpdate = false
    private var showShared = false

    private var pkAccount = 0
    private var fkSubscription = 0
    private var itemClick = false

    private lateinit var layoutDialog: View

    //Interface
    fun interface OnSelectedListener
    {
        fun onChange(model: ModelItem)
    }

    companion object
    {
        //Create the dialog fragment instance.
        @JvmStatic
        fun newInstance(
            pkAccount: Int,
            isUpdate: Boolean,
            showShared: Boolean,
            selectedListener: OnSelectedListener
        ):DialogSelectAccount
        {
            val f = DialogSelectAccount()
            f.pkAccount = pkAccount
            f.isUpdate = isUpdate
            f.showShared = showShared
            f.selectedListener = selectedListener
            return f
        }
    }

    //Get all the accounts from the database.
    private fun getAllAccounts(showShared: Boolean):List<EntityAccount>
    {
        // when updating, return only the accounts of the selected account's subscription
        if (isUpdate)
        {
            // If no account has pkAccount as its key, the lookup yields null and the list comes
            // back empty.
            val account = database.daoAccounts()[pkAccount]

            return if (account != null ) {
                database.daoAccounts()
                    .getListByFkSubscription(account.fk_subscription) ?: emptyList()
            } else { emptyList() }
        }
        else
            //Include the accounts shared with this subscription
            if (showShared)
            {
                //Read the shared accounts of the shared subscriptions
                val listFkSharedAccount = database.daoSharedAccounts().getListFkSharedAccounts(
                    dbQuery.listFkSharedSubscriptions)

                //Get the own and shared accounts
                return database.daoAccounts().getList(fkSubscription, listFkSharedAccount)
            }
            else {
                return database.daoAccounts().getListByFkSubscription(fkSubscription)
            }
    }

    //Gets the list of accounts to bind.
    private fun getListAccounts(showShared: Boolean):List<ModelItem>
    {
        return mutableListOf<ModelItem>().apply {
            //Set the list.
            for (account in getAllAccounts(showShared))
            {
                // True for any account outside the current subscription, such as a shared one. In
                // update mode every row gets true when the selected account belongs to another
                // subscription, because the whole list comes from that subscription.
                val showCaptureDate = fkSubscription != account.fk_subscription
                // Only the row whose key equals pkAccount is flagged as selected.
                val isSelected = pkAccount == account.pk_account
                add(ModelItem(account, isSelected, showCaptureDate))
            }

            //Add the button "Create new account".
            add(ModelItem( baseContext.getString(R.string.button_create_account)))
        }
    }

    private fun setAdapter(recyclerView: RecyclerView)
    {
        // create the adapter with the data list
        adapterList = AdapterList(baseContext, listSelection)

        //set the adapter and layout
        recyclerView.visibility = View.VISIBLE
        recyclerView.layoutManager = LinearLayoutManager(baseContext)
        recyclerView.adapter = adapterList
    }

    private fun updateDialogSize() {
        // Returns without resizing until onViewCreated has assigned recyclerView.
        if (!::recyclerView.isInitialized) return

        updateDialogSize(layoutDialog, recyclerView, listSelection.size)
    }

    override fun onStart() {
        super.onStart()

        // This first pass sizes the dialog from the item count before the rows are measured.
        updateDialogSize()

        //Update the dialog size again once the list has been laid out.
        recyclerView.post { updateDialogSize() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize database
        dbQuery = DbQuery(baseContext)
        database = AppDB.getInstance(baseContext)

        //Declare widgets.
        recyclerView = view.findViewById(R.id.recyclerView)
        layoutDialog = view.findViewById(R.id.layoutDialog)

        // get data
        fkSubscription = dbQuery.fkSubscription
        // fkSubscription has to be read before building the list, because both the account query
        // and the capture-date flag compare against it.
        listSelection = getListAccounts(showShared).toMutableList()

        //Data
        if (listSelection.isNotEmpty())
        {
            //Set the adapter.
            setAdapter(recyclerView)

            //Add the listener.
            ItemTouch.addTo(recyclerView).setOnItemClickListener { _, position, _ ->

                val listener = selectedListener
                // position indexes listSelection, the same list the adapter binds, so the clicked
                // row and the model passed on always match.
                listener.onChange(listSelection[position])

                //Dismiss the dialog
                itemClick = true
                dismiss()
            }
        }
        //Empty
        else {
            view.findViewById<LinearLayout>(R.id.layoutEmpty).visibility = View.VISIBLE
            recyclerView.visibility = View.GONE

            //Message.
            view.findViewById<TextView>(R.id.textTitleEmpty)
                .setText(R.string.empty_accounts_title)

            //Back
            view.findViewById<View>(R.id.buttonClose)
                .setOnClickListener { onCloseClicked() }
        }
    }

    //Close the dialog.
    private fun onCloseClicked()
    {
        //Dismiss the dialog
        dismiss()
    }


}
