package com.jalrora.gastosdiarios4.utils

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.dialogs.CustomDialog

/**
 * Checks whether the current subscription may add, update or delete on an account. When the answer
 * is no, it shows a dialog.
 */
class SharedAccount(private val context: Context) {

    companion object{
        const val PERMISSION_ADD = 0
        const val PERMISSION_UPDATE = 1
        const val PERMISSION_DELETE = 2
    }

    private var accountName = ""
    /**
     * Each check sets this before showMessage reads it, so a single instance should not run checks
     * concurrently.
     */
    private var action = 0
    /**
     * The subscription is read once, when the instance is created.
     */
    private val fkSubscription = DbQuery(context).fkSubscription

    private fun getEntityAccount(fkAccounts: Int?): EntityAccount{
        // Throws NullPointerException when no account row exists for the key.
        return AppDB.getInstance(context).daoAccounts()[fkAccounts]!!
    }

    private fun getEntitySharedAccount(fkAccounts: Int?): EntitySharedAccount? {
        return AppDB.getInstance(context).daoSharedAccounts().getByFkAccount(fkAccounts)
    }

    private fun showMessage(fkAccounts: Int?) {
        // If the account is not found, the name from an earlier lookup is kept.
        AppDB.getInstance(context).daoAccounts()[fkAccounts]?.let{ accountName = it.getAccount_name() }
        val title = R.string.title_attention
        val message = when (action) {
            PERMISSION_ADD -> R.string.permission_denied_add
            PERMISSION_DELETE -> R.string.permission_denied_delete
            else -> R.string.permission_denied_update
        }
        val messagePermission = "${context.getString(R.string.permission_contact_admin)} ${accountName}"
        CustomDialog(context).showDialogMessage(title, message, messagePermission)
    }

    /**
     * Returns true when adding is denied, the opposite sense of havePermissionToDelete.
     */
    fun haveNotPermissionToAdd(fkAccount: Int): Boolean {
        //  Set action
        action = PERMISSION_ADD

        //  Check if account is shared
        val entityShared = getEntitySharedAccount(fkAccount)

        //  Get fk subscription of account ar fkAccount
        val fkOtherSubscription = getEntityAccount(fkAccount).getFk_subscription()

        //  Verify if its other subscription or not entityShared
        if((fkOtherSubscription == null || fkOtherSubscription != fkSubscription) && entityShared != null){
            //  Can't write on fkAccount
            if(entityShared.getCan_add() != 1){
                // The dialog is already shown here, so callers only need to abort.
                showMessage(fkAccount)
                return true
            }
        }

        return false
    }

    fun haveNotPermissionToUpdate(fkAccount: Int): Boolean {
        //  Set action
        action = PERMISSION_UPDATE

        //  Check if account is shared
        val entityShared = getEntitySharedAccount(fkAccount)

        //  Get fk subscription of account ar fkAccount
        val fkOtherSubscription = getEntityAccount(fkAccount).getFk_subscription()

        //  Verify if its other subscription or not entityShared
        if((fkOtherSubscription == null || fkOtherSubscription != fkSubscription) && entityShared != null){
            //  Can't write on fkAccount
            if(entityShared.getCan_update() != 1){
                showMessage(fkAccount)
                return true
            }
        }

        return false
    }

    /**
     * Returns true when allowed, unlike the two haveNot checks.
     */
    fun havePermissionToDelete(fkAccount: Int?): Boolean{
        //  Set action
        action = PERMISSION_DELETE
        var isPermission = true

        //  Check if account is shared
        val entityShared = getEntitySharedAccount(fkAccount)

        //  Get fk subscription of account ar fkAccount
        val fkOtherSubscription = getEntityAccount(fkAccount).getFk_subscription()

        // Limits apply only to accounts of another subscription, or of none, that have a shared
        // row. Own accounts and unshared accounts always pass. Only a flag value of 1 grants the
        // action.
        if((fkOtherSubscription == null || fkOtherSubscription != fkSubscription) && entityShared != null){
            //  Can't delete on fkAccount
            if(entityShared.getCan_delete() != 1){
                showMessage(fkAccount)
                isPermission = false
            }
        }

        return isPermission
    }
}
