/*
 * Creates or edits one currency row. It stores the ISO code and symbol in the local database
 * first, then sends the same entity to the server through ServiceCurrencies. newInstance sets the
 * key, user and listener directly on the object; onViewCreated fills the fields for an existing
 * row and wires the buttons. save validates the input, shows a loading dialog, writes the row
 * locally through getEntityCurrency, then calls requestInsert or requestUpdate. Both server
 * callbacks close the loading dialog, report success to the listener and close this dialog, or on
 * failure show the error and keep it open, with pkCurrency and insertPending carrying state into
 * the next try.
 */
package com.jalrora.gastosdiarios4.classes.settings.currency

import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.server.services.ServiceCurrencies
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash

import unnamed.trimmedText

class DialogCurrency : BaseDialogFragment(R.layout.dialog_currency) {
    /*  ----------------------
    Open:
    DialogLoading

    ---------------------- */

    private var pkCurrency = 0
    // Set when a new currency was stored locally but its server insert failed.
    private var insertPending = false
    /**
     * Stays null until newInstance assigns it.
     */
    private var fkUser: Int? = null
    private lateinit var listener: OnSaveListener

    //  EditText
    private lateinit var editIsoCode: EditText
    private lateinit var editSymbol: EditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The return matters, because without it the lookups below would still run on a dialog
        // that is already closing.
        if (!::listener.isInitialized) {
            dismiss()
            return
        }

        //  EditText
        editIsoCode = view.findViewById(R.id.editIsoCode)
        // AllCaps filters every inserted text, so typing "usd" stores "USD", and the setText calls
        // below are upper-cased too.
        editIsoCode.filters = arrayOf<InputFilter>(InputFilter.AllCaps())       // ABC
        editSymbol = view.findViewById(R.id.editSymbol)

        //  Update Row
        if (pkCurrency > 0) {

            //  Get Currency
            val entityCurrency = AppDB.getInstance(baseContext).daoCurrencies().get(pkCurrency)

            // Reached only when pkCurrency is positive; the stored row's values replace the empty
            // fields.
            editIsoCode.setText(entityCurrency.getIso_code())
            editSymbol.setText(entityCurrency.getSymbol())

        } //  if

        //  Buttons
        val buttonSave = view.findViewById<Button>(R.id.buttonSave)
        // Save never closes the dialog directly; only a successful server callback does.
        buttonSave.setOnClickListener { save() }
        val buttonCancel = view.findViewById<Button>(R.id.buttonCancel)
        buttonCancel.setOnClickListener { dismiss() }

    } //  onViewCreated //


    //  button Save
    private fun save() {
        Log.i(TAG, "save()")

        //  EditText
        val isoCode = trimmedText(editIsoCode)
        val symbol = trimmedText(editSymbol)

        //  Validate Fields
        if (!validate(isoCode, symbol)) {
                                                                                                    /*  ---------------------
                                                                                                Fields Validation
                                                                                                ---------------------   */
        } else {
                                                                                                    /*  ---------------------
                                                                                                Fields Correct
                                                                                                ---------------------   */
            //  Loading Dialog
            val dialogLoading = DialogLoading.newInstance(true, 2)
            // Shown before the local write and the server call so it covers both; every callback
            // path dismisses it, and a failed validation never creates it.
            dialogLoading.show(parentFragmentManager, "")

            //  Entity
            val entityCurrency = getEntityCurrency(isoCode, symbol)

            //  Server
            if (pkCurrency == 0 || insertPending) {                                             //  Insert on Server
                // The local row was already written by getEntityCurrency. The server receives that
                // same entity, also on a retry after a failed insert.
                requestInsert(entityCurrency, dialogLoading)
            } else {                                                                            //  Update on Server
                // Reached only for an existing row with no pending insert; the entity sent already
                // has server_update set to 1 and is updated locally.
                requestUpdate(entityCurrency, dialogLoading)
            } //  else

        } //  else

    } //  save


    //  Entity
    private fun getEntityCurrency(isoCode: String, symbol: String): EntityCurrency {

        // For a new row the key is the current maximum plus one, for example maximum 7 gives 8,
        // the server_insert flag is set and the row is inserted. For an existing row the stored
        // entity is loaded, gets server_update set, is edited and updated. Either way the local
        // write happens before any server call, so the row stays locally even if the server later
        // fails.
        val appDB = AppDB.getInstance(baseContext)
        var entityCurrency = EntityCurrency()

        //  Insert New Row
        if (pkCurrency == 0) {
            entityCurrency.setPk_currency(appDB.daoCurrencies().getPkMax() + 1)
            entityCurrency.setServer_insert(1)
        } //  if
        else {                                                         //  Update Row
            // !! throws NullPointerException if no row with this key exists any more.
            entityCurrency = appDB.daoCurrencies().get(pkCurrency)!!
            entityCurrency.setServer_update(1)
        } //  else

        //  Add / Update values
        entityCurrency.setIso_code(isoCode)
        entityCurrency.setSymbol(symbol)
        // fkUser replaces the stored user on edits as well as on inserts.
        entityCurrency.setFk_user(fkUser)

        //  Database Insert
        if (pkCurrency == 0) {                                                                      //  Sqlite Insert
            appDB.insertCurrency(entityCurrency)
        } //  if
        else {                                                              //  Sqlite Update
            appDB.updateCurrency(entityCurrency)
        } //  else

        return entityCurrency

    } //  getEntityCurrency


    //  Save Currency on Server
    private fun requestInsert(entityCurrency: EntityCurrency, dialogLoading: DialogLoading) {

        val serviceInsert = ServiceCurrencies(baseContext)
        // The result arrives in this callback; the loading dialog is closed first, whatever the
        // outcome.
        serviceInsert.insert(entityCurrency) { isSuccessful, value ->
            /*  ---------------------
            Result
            From: requestInsert()
            ---------------------   */

            dialogLoading.dismiss()

            //  Access
            if (isSuccessful) {
                                                                                                    /*  ---------------------
                                                                                                Insert data on Server Correct
                                                                                                ---------------------   */
                listener.onSave(true)
                dismiss()
            } //  if
            else {
                                                                                                    /*  ---------------------
                                                                                                Error on Server Response
                                                                                                ---------------------   */
                pkCurrency = entityCurrency.getPk_currency()
                insertPending = true
                // The callback's second value goes to showDialogError, and this dialog stays open
                // so the user can save again.
                CustomDialog(baseContext).showDialogError(value)
            } //  else
        }

    } //  requestInsert


    //  Update Currency on Server
    private fun requestUpdate(entityCurrency: EntityCurrency, dialogLoading: DialogLoading) {

        val serviceUpdate = ServiceCurrencies(baseContext)
        // Unlike the insert path, a failure here changes no state, so a retry sends another update
        // for the same key.
        serviceUpdate.update(entityCurrency) { isSuccessful, value ->
            /*  ---------------------
            Result
            From: update
            ---------------------   */

            dialogLoading.dismiss()

            //  Leyó
            if (isSuccessful) {
                                                                                                    /*  ---------------------
                                                                                                Update data on Server Correct
                                                                                                ---------------------   */
                listener.onSave(true)
                dismiss()
            } //  if
            else {
                                                                                                    /*  ---------------------
                                                                                                Error on Server Response
                                                                                                ---------------------   */
                CustomDialog(baseContext).showDialogError(value)
            } //  else
        }

    } //  requestUpdate


    //  Check fields
    private fun validate(isoCode: String, symbol: String): Boolean {

        //  ISO Code
        if (isoCode.isEmpty()) {
            // Checks stop at the first failure, set the error on that field and flash the same
            // message, so only one problem is reported per tap. Both fields accept 1 to 3
            // characters after trimming: "USD" passes, while "USDT" and an empty field fail.
            editIsoCode.error = getString(R.string.message_empty_iso_code)
            showDialogFlash(this, R.string.message_empty_iso_code)
            return false
        } //  if
        else if (isoCode.length > 3) {
            editIsoCode.error = getString(R.string.message_max_iso_code)
            showDialogFlash(this, R.string.message_max_iso_code)
            return false
        } //  if

        //  Symbol
        if (symbol.isEmpty()) {
            editSymbol.error = getString(R.string.message_empty_symbol)
            showDialogFlash(this, R.string.message_empty_symbol)
            return false
        } //  if
        else if (symbol.length > 3) {
            editSymbol.error = getString(R.string.message_max_symbol)
            showDialogFlash(this, R.string.message_max_symbol)
            return false
        } //  if

        // Reached only when both fields are non-empty and at most three characters long.
        return true

    } //  validate


    //  Listener
    fun interface OnSaveListener {
        /**
         * This class calls it only with true, and only after the server accepts the change.
         */
        fun onSave(confirm: Boolean)

    } //  Listener


    companion object {

        /**
         * A pkCurrency of 0 creates a new currency; a positive value edits that row. fkUser is
         * written to the row on every save. A dialog recreated by the system has none of these and
         * closes itself.
         */
        @JvmStatic
        fun newInstance(pkCurrency: Int, fkUser: Int, listener: OnSaveListener): DialogCurrency {

            val dialogCurrency = DialogCurrency()

            //  Send parameters
            dialogCurrency.pkCurrency = pkCurrency

            dialogCurrency.fkUser = fkUser
            dialogCurrency.listener = listener

            return dialogCurrency

        } //  newInstance

        private const val TAG = "DIALOG_CURRENCY"

    } // ()
} //  DialogCurrency
