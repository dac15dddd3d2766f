package com.jalrora.gastosdiarios4.classes.debts

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogDate
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogTime
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelImageText
import com.jalrora.gastosdiarios4.server.services.ServiceDebtsRecords
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup

class ActivityEditDebtRecords : AppCompatActivity() {

    private lateinit var dateHelper: DateHelper
    private lateinit var database: AppDB
    private lateinit var customDialog: CustomDialog
    private lateinit var segmentedGroup: SegmentedGroup
    private lateinit var buttonSpinnerDate: ButtonSpinner
    private lateinit var buttonSpinnerTime: ButtonSpinner
    private lateinit var imageSave: ImageView
    private lateinit var buttonSpinnerAccount: ButtonSpinner
    private lateinit var entityDebt: EntityDebt
    private lateinit var editAmount: EditText
    private lateinit var editDescription: EditText

    private var date: String = ""
    private var time: String = ""
    /**
     * Zero means no debt key came in the intent, which leads to preview mode.
     */
    private var fkDebt: Int = 0
    /**
     * Zero means a new record is being created; any other value is the key of the record being
     * edited.
     */
    private var pkDebtRecord: Int = 0
    private var fkUser: Int = 0
    private var fkAccount: Int = 0
    /**
     * Only a default; updateViews overwrites it before the user can save.
     */
    private var sign: String = "+"
    /**
     * Set by setPreviewDebt. While true, the save button is disabled and saveRecordDebt returns at
     * once.
     */
    private var isPreviewMode: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_debt_records)

        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        BackNavigation.register(this) { closeActivity() }
        dateHelper = DateHelper(this)
        database = AppDB.getInstance(this)
        customDialog = CustomDialog(this)
        val dataBaseQueries = DbQuery(this)
        // Read once here and stamped on every record this screen saves.
        fkUser = dataBaseQueries.getFkUser()

        // Must run before findViewByIdCustom, because updateViews reads entityDebt and
        // pkDebtRecord, and the save button's enabled state depends on isPreviewMode.
        loadIntentData()
        findViewByIdCustom()
    }


    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    private fun findViewByIdCustom() {

        imageSave = findViewById(R.id.imageSave)
        editAmount = findViewById(R.id.editAmount)
        editDescription = findViewById(R.id.editDescription)
        segmentedGroup = findViewById(R.id.segmentedGroup)
        val rootView = findViewById<View>(android.R.id.content).rootView
        buttonSpinnerAccount =
            ButtonSpinner(this, rootView, R.id.textSpinnerAccount, R.id.layoutSpinnerAccount, R.id.imageSpinnerAccount)
        buttonSpinnerAccount.setOnClickListener {
            showDialogAccounts()
        }
        buttonSpinnerAccount.setButtonStyle(false)
        buttonSpinnerDate = ButtonSpinner(this, rootView, R.id.textSpinnerDate, R.id.layoutSpinnerDate, null)
        buttonSpinnerDate.setOnClickListener {
            showDialogDate()
        }
        buttonSpinnerDate.setButtonStyle(false)
        buttonSpinnerTime = ButtonSpinner(this, rootView, R.id.textSpinnerTime, R.id.layoutSpinnerTime, null)
        buttonSpinnerTime.setOnClickListener {
            showDialogTime()
        }
        buttonSpinnerTime.setButtonStyle(false)


        findViewById<View>(R.id.layoutSpinnerAccount).setOnClickListener {
            showDialogAccounts()
        }
        imageSave.setOnClickListener {
            saveRecordDebt()
        }
        // isPreviewMode is already final at this point, since loadIntentData ran first in
        // onCreate.
        imageSave.isEnabled = !isPreviewMode
        findViewById<View>(R.id.imageClose).setOnClickListener {
            closeActivity()
        }
        buttonSpinnerDate.setOnClickListener {
            showDialogDate()
        }
        buttonSpinnerTime.setOnClickListener {
            showDialogTime()
        }

        segmentedGroup.addButton(R.id.buttonMore, R.string.debt_lend, R.color.palette_red)
        segmentedGroup.addButton(R.id.buttonRegister, R.string.debt_pay, R.color.palette_green)
        // Updates the sign when the selected segment changes
        segmentedGroup.setChangePositionListener { position ->
            sign = getSign(position)
            Log.i(TAG, "sign: $sign")
        }

        // Runs last, after all the views and the segmented buttons exist, because it writes into
        // them.
        updateViews()
    }
    private fun loadIntentData() {
        val bundle = intent.extras
        if ( bundle != null ) {
            fkDebt = bundle.getInt("pk_debt")
            pkDebtRecord = bundle.getInt("pk_debt_record")
        }
        // The lookup runs even when fkDebt is 0. Its result is used only when the key is non-zero
        // and a row was found; otherwise a preview debt is built.
        val entityDebtAux = database.daoDebts()[fkDebt]
        if ( fkDebt != 0 && entityDebtAux != null ) {
            entityDebt = entityDebtAux
        } else {
            setPreviewDebt()
        }
    }
    private fun setPreviewDebt() {
        isPreviewMode = true
        val entityAccount = database.daoAccounts().list
        // Uses the first stored account, or 0 when there are no accounts at all.
        fkAccount = entityAccount.firstOrNull()?.pk_account ?: 0
        entityDebt = EntityDebt().apply {
            pk_debt = 0
            fk_account = fkAccount
            // Because the preview debt is negative, getSign and getPosition take their "-" branch
            // for it.
            sign = "-"
            name = getString(R.string.menu_debts)
            detail = ""
        }
    }
    private fun updateViews() {
        // New record: it starts at the current date and time, takes the debt's sign, and uses the
        // debt's account.
        if ( pkDebtRecord == 0 ) {
            date = dateHelper.getDate()
            time = dateHelper.time
            sign = if ( entityDebt.sign == "+" ) "+" else "-"
            buttonSpinnerAccount.setEmpty(R.string.choose_account)
            editAmount.setText("")
            fkAccount = entityDebt.fk_account
        } else {
            findViewById<TextView>(R.id.textTitle).setText(R.string.title_update_debt)
            // Edit: the stored record supplies the account, date, sign, amount and detail. Its
            // date field holds the combined "date time" string that getEntityDebtRecord writes,
            // and it is split back here through dateHelper.
            val entityDebtRecord = database.daoDebtsRecords()[pkDebtRecord]
            fkAccount = entityDebtRecord.fk_account

            val dateTime = entityDebtRecord.date
            date = dateHelper.getDate(dateTime)
            time = dateHelper.getTimeFromDate(dateTime)
            sign = entityDebtRecord.sign
            editAmount.setText(entityDebtRecord.amount.roundDouble())
            editDescription.setText(entityDebtRecord.detail)
        }

        val entityAccount = database.daoAccounts()[fkAccount]
        buttonSpinnerAccount.setAccount(entityAccount)
        // Worked example: a debt with sign "-" and a record with sign "+" give position 0, while a
        // record with sign "-" gives position 1.
        segmentedGroup.position = getPosition()

        buttonSpinnerDate.setText(dateHelper.getDateTimeToDisplay(date, false, true)!!)
        buttonSpinnerTime.setText(dateHelper.getTimeToDisplay(time)!!)
    }


    private fun saveRecordDebt() {
        Log.i(TAG, "saveRecordDebt()")
        if ( isPreviewMode ) return
        if ( !validations() ) return

        imageSave.isEnabled = false // Don't insert again.
        // Sets the load_debts and load_debts_records flags before any server request is made, so
        // they are set whether the request succeeds or fails.
        savePreferences()

        val loading = DialogLoading.newInstance(false, 1)
        loading.show(supportFragmentManager, "")

        // Get the entity we are going to save in the database
        val entityDebtRecord = getEntityDebtRecord()

        if ( pkDebtRecord == 0 ) {
            // Insert in server
            requestInsertRecord(entityDebtRecord, loading)
        } else {
            // Updated in server
            requestUpdateRecord(entityDebtRecord, loading)
        }
    }
    private fun savePreferences() {
        val sp = this.getPreferences()
        sp.edit().apply {
            putBoolean("load_debts", true)
            putBoolean("load_debts_records", true)
            apply()
        }
    }
    private fun validations(): Boolean {
        val amount = editAmount.text.toString()
        // Only an empty field or exactly "0" is rejected. Input such as "0.0" or "00" gets past
        // this check.
        if ( amount.isEmpty() || amount == "0") {
            shakeAnimation(R.id.textAmount)
            shakeAnimation(R.id.editAmount)
            showDialogFlash(R.string.message_empty_amount)
            return false
        }
        val description = editDescription.text.toString().trim()
        // Rejects descriptions that contain a single quote
        val pattern = Regex("'")
        if (pattern.containsMatchIn(description)) {
            shakeAnimation(R.id.textDescription)
            shakeAnimation(R.id.editDescription)
            showDialogFlash(R.string.message_invalid_characters)
            return false
        }
        return true
    }
    private fun getEntityDebtRecord(): EntityDebtRecord {

        val description = editDescription.text.toString().trim()
        val amount = stringToDouble(editAmount.text.toString())

        var entityDebtRecord = EntityDebtRecord()
        if ( pkDebtRecord == 0 ) {
            // The new key is the local maximum plus one. For example, if the largest stored key is
            // 41, the new record gets 42. server_insert marks the row as created locally.
            entityDebtRecord.pk_debt_record = database.daoDebtsRecords().pkMax + 1
            entityDebtRecord.server_insert = 1
        } else {
            // The stored row is reloaded so that fields not set below keep their values.
            // server_update marks it as changed locally.
            entityDebtRecord = database.daoDebtsRecords()[pkDebtRecord]
            entityDebtRecord.server_update = 1
        }
        entityDebtRecord.fk_account = fkAccount
        entityDebtRecord.sign = sign
        // Date and time are joined with one space. updateViews relies on this format when it
        // splits them apart again.
        entityDebtRecord.date = "$date $time"
        entityDebtRecord.fk_debt = fkDebt
        entityDebtRecord.detail = description
        entityDebtRecord.amount = amount
        entityDebtRecord.fk_user = fkUser

        // The branch matches the one above: a new key is inserted, and an existing one is updated.
        if ( pkDebtRecord == 0 ) {
            database.insertDebtRecord(entityDebtRecord)
        } else {
            database.updateDebtRecord(entityDebtRecord)
        }

        return entityDebtRecord
    }


    /**
     * Converts the selected segment of the segmented button in the sign
     */
    private fun getSign(position: Int): String {
        // Position 1 always means the record has the same sign as the debt. For example, a debt
        // "+" gives "+" at position 1 and "-" at position 0, while a debt "-" gives "-" at
        // position 1 and "+" at position 0.
        return if ( entityDebt.sign == "+" ) {
            if ( position == 1 ) "+" else "-"
        } else {
            if ( position == 1 ) "-" else "+"
        }
    }
    /**
     * Returns the position in the segmented button that corresponds to the sign.
     */
    private fun getPosition(): Int {
        // This is the inverse of getSign, so getSign(getPosition()) returns the current sign for
        // either debt sign.
        return if ( entityDebt.sign == "+" ) {
            if ( sign == "+" ) 1 else 0
        } else {
            if ( sign == "+" ) 0 else 1
        }
    }

    /* Calls
     * =================================================================================================================
     */
    private fun requestInsertRecord(entityDebtRecord: EntityDebtRecord, dialog: DialogLoading) {
        // On success, the loading dialog shows the saved message and then closes the screen. On
        // failure, the error is shown and only the loading dialog is dismissed. The local row
        // written by getEntityDebtRecord stays in place in both cases.
        ServiceDebtsRecords(this).insert(entityDebtRecord) { isSuccess, message ->
            if ( isSuccess ) {
                dialog.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                customDialog.showDialogError(message)
                dialog.dismiss()
            }
        }
    }
    private fun requestUpdateRecord(entityDebtRecord: EntityDebtRecord, dialog: DialogLoading) {
        // Same outcome handling as requestInsertRecord, but it calls the service's update path for
        // an existing record.
        ServiceDebtsRecords(this).update(entityDebtRecord) { isSuccess, message ->
            if ( isSuccess ) {
                dialog.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                customDialog.showDialogError(message)
                dialog.dismiss()
            }
        }
    }

    /* Dialogs
     * =================================================================================================================
     */
    private fun showDialogDate() {
        // The dialog opens on the current date, and the chosen value replaces the date that is
        // combined with the time at save.
        DialogDate.newInstance(date) { selectedDate ->
            this.date = selectedDate
            buttonSpinnerDate.setText(dateHelper.getDateTimeToDisplay(this.date, false, true)!!)
        }.show(supportFragmentManager, "DIALOG_FRAGMENT_DATE")
    }
    private fun showDialogTime() {
        // Only the first callback value, the time string, is used. The other three are ignored.
        DialogTime.newInstance(time) { selectedTime, _, _, _ ->
            this.time = selectedTime
            buttonSpinnerTime.setText(dateHelper.getTimeToDisplay(selectedTime)!!)
        }.show(supportFragmentManager, "DIALOG_TIME")
    }
    private fun showDialogAccounts() {
        // The current account is passed as a one-item list so the dialog opens with it already
        // chosen.
        val fkAccounts = mutableListOf(fkAccount)
        val dialogAccounts = DialogAccounts.newInstance(fkAccounts, false, false, false)
        dialogAccounts.setChangeAccountListener { listModel, _ -> updateAccount(listModel) }
        dialogAccounts.show(supportFragmentManager, "")
    }

    /* Shakes
     * =================================================================================================================
     */
    private fun shakeAnimation(view: Int) {
        // Takes a view id, not a view, and looks it up on each call. The shake lasts 1500 ms.
        YoYo.with(Techniques.Shake)
            .duration(1500)
            .playOn(findViewById(view))
    }


    /**
     * Updates the account used by the record with the selected items of the list.
     */
    private fun updateAccount(listModel: List<ModelImageText>) {
        // Every selected item that has an account overwrites fkAccount, so when several are
        // selected the last one in list order wins. Selected items without an account are skipped.
        for ( item in listModel ) {
            if ( item.isSelected ) {
                val entityAccountAux = item.entityAccount
                entityAccountAux?.let {
                    fkAccount = it.pk_account
                    buttonSpinnerAccount.setAccount(it)
                }
            }
        }
    }


    companion object {
        /**
         * Log tag used by the sign-change and save log lines.
         */
        private const val TAG = "EDIT_DEBT_RECORD"
        private const val NEGATIVE = 0
        private const val POSITIVE = 1
    }
}
