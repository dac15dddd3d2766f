/*
 * Lets the user enter an amount and a date for a goal deposit, stores it in the local database and
 * then sends it to the server. onCreate wires the views and calls updateViews, which reads pk_goal
 * and pk_goal_record from the intent extras to choose create or edit mode. Saving runs
 * validations, sets the preference flags, builds and stores the entity through
 * getEntityGoalRecord, and then calls the insert or update service. If an insert fails, the new
 * key is kept and insertPending is set, so the next save edits that stored row and retries the
 * insert instead of adding another row.
 */
package com.jalrora.gastosdiarios4.classes.goals

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDate
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.services.ServiceGoalsRecords
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import com.jalrora.gastosdiarios4.views.ButtonSpinner

/**
 * Screen for creating a new goal deposit record or editing an existing one.
 */
class ActivityEditGoalRecords : AppCompatActivity() {

    //General
    private var fkGoal: Int?    = null
    /**
     * 0 means a new deposit. Any other value is the key of an existing row, loaded in updateViews
     * or kept after a failed insert.
     */
    private var pkGoalRecord    = 0
    // Set when a new deposit was stored locally but its server insert failed.
    private var insertPending   = false
    private var fkUser: Int?    = null
    /**
     * Holds the date as loaded or as picked. getDateTime appends the current time only when this
     * value is exactly 10 characters long.
     */
    private var date            = ""

    //Helpers
    private lateinit var dateHelper: DateHelper
    private lateinit var database: AppDB
    private lateinit var customDialog: CustomDialog

    //Views
    private lateinit var buttonSpinnerDate: ButtonSpinner
    private lateinit var editAmount: EditText
    private lateinit var imageSave: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_goal_records)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) { closeActivity() }

        //Instances
        dateHelper = DateHelper(this)
        database = AppDB.getInstance(this)
        customDialog = CustomDialog(this)
        fkUser = DbQuery(this).getFkUser()

        //Views
        val view: View = findViewById<View>(android.R.id.content).rootView
        imageSave = findViewById(R.id.imageSave)
        editAmount = findViewById(R.id.editAmount)
        buttonSpinnerDate = ButtonSpinner(this, view, R.id.textSpinnerDate, R.id.layoutSpinnerDate, null)
        buttonSpinnerDate.setOnClickListener { showDialogDate() }
        buttonSpinnerDate.setButtonStyle(false)
        imageSave.setOnClickListener { saveGoalRecord() }
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }

        //Update contents
        updateViews()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    private fun getDateTime(): String {
        var dateTime = date
        // A 10-character date-only value gets a space and dateHelper.time appended. A longer
        // value, such as one loaded from an existing record, is returned unchanged.
        if (date.length == 10) dateTime = date + " " +dateHelper.time
        return dateTime
    }

    private fun getEntityGoalRecord(): EntityGoalRecord {
        var entityGoalRecord = EntityGoalRecord()
        if (pkGoalRecord == 0) { //INSERT
            // The key is computed on the device as the current maximum plus one, so a maximum of 7
            // gives 8. The row is stored locally before any server reply.
            entityGoalRecord.pk_goal_record = database.daoGoalsRecords().getPkMax() + 1
            // The adapter shows a sync-alert icon for records with this flag set.
            entityGoalRecord.server_insert = 1
        } else { //UPDATE
            // The stored row is loaded so that fields not set below keep their saved values.
            entityGoalRecord = database.daoGoalsRecords().get(pkGoalRecord)
            entityGoalRecord.server_update = 1
        }

        entityGoalRecord.date = getDateTime()
        // validations has already rejected a value that parses to 0.0.
        entityGoalRecord.amount = editAmount.text.toString().stringToDouble()
        entityGoalRecord.fk_goal = fkGoal
        entityGoalRecord.fk_user = fkUser

        //Create o update goal deposit
        if (pkGoalRecord == 0) database.insertGoalRecord(entityGoalRecord)
        else database.updateGoalRecord(entityGoalRecord)

        return entityGoalRecord
    }

    private fun saveGoalRecord()  {
        if (validations()) {
            // The button stays disabled on success because the screen closes. It is re-enabled
            // only in the failure callbacks.
            imageSave.isEnabled = false //Prevent double tap
            // The flags are written before the request, so they are set whether or not the server
            // call succeeds. The local database has already changed by then.
            savePreferences()

            //Create dialog loading
            val dialogLoading = DialogLoading.newInstance(false, 1)
            dialogLoading.show(supportFragmentManager, "")

            //Get o create goal deposit and determine if request insert o update
            val entityGoalRecord = getEntityGoalRecord()
            // A server insert is requested for a new deposit, or when an earlier insert did not complete.
            if (pkGoalRecord == 0 || insertPending) requestInsertRecord(entityGoalRecord, dialogLoading)
            else requestUpdateRecord(entityGoalRecord, dialogLoading)
        }
    }

    private fun savePreferences() {
        val prefs: SharedPreferences = preferences
        prefs.edit {
            putBoolean("load_goals", true)
            putBoolean("load_goals_records", true)
        }
    }

    private fun showDialogDate() {
        //Create and show dialog
        val dialog = DialogDate.newInstance(date) { dateSelected ->
            date = dateSelected
            // The !! throws if getDateTimeToDisplay returns null for the selected value.
            val dateTime = dateHelper.getDateTimeToDisplay(date, false, true)!!
            buttonSpinnerDate.setText(dateTime)
        }
        dialog.show(supportFragmentManager, "")
    }

    private fun shakeAnimation(id: Int) {
        val animation = YoYo
            .with(Techniques.Shake)
            .duration(1500)
        animation.playOn(findViewById(id))
    }

    private fun validations(): Boolean {
        // A zero amount is rejected. Both the label and the field shake, and a flash message is
        // shown.
        if (editAmount.text.toString().stringToDouble() == 0.0) {
            //Shake animation
            shakeAnimation(R.id.textAmount)
            shakeAnimation(R.id.editAmount)

            //Show message
            val message = getString(R.string.message_empty_amount)
            showDialogFlash(message)
            return false
        }

        return true
    }

    private fun updateViews() {
        val bundle = intent.extras
        // Without extras, fkGoal stays null and date stays empty.
        if (bundle != null) {
            //Set to 0 as default
            fkGoal       = bundle.getInt("pk_goal")
            pkGoalRecord = bundle.getInt("pk_goal_record")

            if (pkGoalRecord == 0) { //Create new goal deposit
                date = dateHelper.getDate()
            } else { //Update goal deposit
                findViewById<TextView>(R.id.textTitle).setText(R.string.title_update_deposit)
                val entityGoalRecord    = database.daoGoalsRecords().get(pkGoalRecord)
                // The !! throws if the stored record has no date.
                date                    = entityGoalRecord.date!!
                editAmount.setText(entityGoalRecord.amount.roundDouble())
            }

            buttonSpinnerDate.setText(dateHelper.getDateTimeToDisplay(date, false, true)!!)
        }
    }

    private fun requestInsertRecord(entityGoalRecord: EntityGoalRecord, dialogLoading: DialogLoading) {
        val serviceGoalsRecords = ServiceGoalsRecords(this)
        serviceGoalsRecords.insert(entityGoalRecord) { isSuccess, message ->
            if (isSuccess) {
                dialogLoading.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                // Keeping the locally inserted key makes the next save update that row instead of
                // inserting a duplicate. insertPending sends that save to the insert request
                // again.
                pkGoalRecord = entityGoalRecord.pk_goal_record ?: 0
                insertPending = true
                customDialog.showDialogError(message)
                imageSave.isEnabled = true //Enable button save
                dialogLoading.dismiss()
            }
        }
    }

    private fun requestUpdateRecord(entityGoalRecord: EntityGoalRecord, dialogLoading: DialogLoading) {
        val serviceGoalsRecords = ServiceGoalsRecords(this)
        serviceGoalsRecords.update(entityGoalRecord) { isSuccess, message ->
            if (isSuccess) {
                dialogLoading.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                // The local row keeps server_update = 1 after this failure, so the adapter still
                // marks it as unsynced.
                customDialog.showDialogError(message)
                imageSave.isEnabled = true //Enable button save
                dialogLoading.dismiss()
            }
        }
    }
}
