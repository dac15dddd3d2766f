/*
 * Screen that creates a new debt or edits a stored one, chosen by the "pk_debt" intent extra,
 * where 0 or a missing extra means a new record. onCreate binds the views, then setDebt fills the
 * private fields and widgets from defaults or from the database, then updateSegmentedGroup builds
 * the status selector. The account, date and icon dialogs and the switch write their choices back
 * into those private fields, which are the state the save path reads. Saving trims the name, runs
 * validations, writes the entity to the local database through getEntityDebt, then sends it to
 * ServiceDebts and closes the screen only when that request succeeds.
 */
package com.jalrora.gastosdiarios4.classes.debts

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogDate
import com.jalrora.gastosdiarios4.dialogs.DialogIcons
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelImageText
import com.jalrora.gastosdiarios4.server.services.ServiceDebts
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.min

class ActivityEditDebt : AppCompatActivity() {

    private lateinit var textName: TextView
    private lateinit var editName: EditText
    private lateinit var editDescription: EditText
    private lateinit var editAmount: EditText
    private lateinit var buttonSpinnerAccount: ButtonSpinner
    private lateinit var buttonSpinnerInitialDate: ButtonSpinner
    private lateinit var buttonSpinnerFinalDate: ButtonSpinner
    private lateinit var imageDebt: ImageView
    private lateinit var imageSave: ImageView
    private lateinit var switchHome: Switch
    private lateinit var dateHelper: DateHelper
    private lateinit var customDialog: CustomDialog
    private lateinit var database: AppDB
    private lateinit var functions: Functions

    /**
     * Zero means a new debt. It picks insert or update in getEntityDebt and saveDebt, and it hides
     * the status selector.
     */
    private var pkDebt = 0
    /**
     * Zero means no account is chosen, and validations rejects the save in that case.
     */
    private var fkAccount = 0
    private var fkUser = 0
    private var name: String = ""
    private var iconName: String = ""
    /**
     * Defaults to "-" unless the intent supplies "sign". With "-", setDebt swaps the name label to
     * the lender-name text.
     */
    private var sign: String = "-"
    /**
     * The dates are kept as strings. getEntityDebt turns any "/" into "-" before storing them.
     */
    private var initialDate: String = ""
    private var finishDate: String = ""
    /**
     * Holds the segmented position, 0 to 2, in the order the buttons are added in
     * updateSegmentedGroup.
     */
    private var status = 0
    /**
     * Holds 1 or 0 and mirrors switchHome through its change listener.
     */
    private var showHome = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_debt)

        //Full Screen and Navigation
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        // The back gesture closes the screen the same way as the close icon.
        BackNavigation.register(this) { closeActivity() }

        //Initialize
        dateHelper = DateHelper(this)
        customDialog = CustomDialog(this)
        database = AppDB.getInstance(this)
        functions = Functions(this)
        // fkUser has to be set before existName runs, because existName uses it to limit the
        // accounts it searches.
        fkUser = DbQuery(this).fkUser

        //View
        findViewByIdCustom()

        //Set Data
        setDebt()

        //Segmented
        updateSegmentedGroup()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    /**
     * Checks whether another debt with the same name already exists on the selected account, among
     * the accounts of the current user. The match is exact and case-sensitive. For example, when
     * editing debt 7 named "Car" on account 3, a debt 9 also named "Car" on account 3 returns
     * true, while debt 7 alone returns false.
     */
    private fun existName(name: String): Boolean {

        //Accounts that belong to a user
        val accounts = database.daoAccounts().getListByFkUser(fkUser)

        //Map the accounts to a list fkAccount
        val fkAccounts = accounts.map { it.pk_account }

        //Search debts for account belonging to user
        val debts = database.daoDebts().getList(fkAccounts)

        var exist = false
        // For a new debt any name match counts. When editing, the record being edited is skipped
        // so that keeping its own name is allowed.
        if (pkDebt == 0) {
            for (debt in debts) {
                if (debt.name.contentEquals(name) && debt.fk_account == fkAccount) {
                    exist = true
                    break
                }
            }
        } else {

            //Search duplicity but do not include the debt being edited
            for (debt in debts) {
                if (debt.name.contentEquals(name) && debt.fk_account == fkAccount) {
                    if (debt.pk_debt != pkDebt) {
                        exist = true
                        break
                    }
                }
            }
        }

        return exist
    }

    private fun findViewByIdCustom() {

        //TextView
        textName = findViewById(R.id.textName)

        //EditText
        editName = findViewById(R.id.editName)
        editDescription = findViewById(R.id.editDescription)
        editAmount = findViewById(R.id.editAmount)

        //ImageView
        imageDebt = findViewById(R.id.imageDebt)
        imageSave = findViewById(R.id.imageSave)

        //ButtonSpinner
        val view = findViewById<View>(android.R.id.content).rootView
        // The account spinner gets an image view id, while the two date spinners pass null for it.
        buttonSpinnerAccount = ButtonSpinner(this, view, R.id.textSpinnerAccount, R.id.layoutSpinnerAccount,R.id.imageSpinnerAccount)
            .apply {
                setOnClickListener { showDialogAccounts() }
                setButtonStyle(false)
            }

        buttonSpinnerInitialDate = ButtonSpinner(this, view,R.id.textSpinnerInitialDate, R.id.layoutSpinnerInitialDate, null).apply {
            // Inside apply, this is the ButtonSpinner, so the date callback updates the button
            // that was tapped; true selects the loan date and false the expiration date.
            setOnClickListener { showDialogDate(this, true) }
            setButtonStyle(false)
        }

        buttonSpinnerFinalDate = ButtonSpinner(this, view,R.id.textSpinnerFinalDate, R.id.layoutSpinnerFinalDate, null).apply {
            setOnClickListener { showDialogDate(this, false) }
            setButtonStyle(false)
        }

        //Switch
        switchHome = findViewById(R.id.switchHome)

        //Listeners
        imageSave.setOnClickListener { saveDebt() }
        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }
        imageDebt.setOnClickListener { showDialogIcons() }

        //Switch
        switchHome.setOnCheckedChangeListener { _, isChecked -> showHome = if (isChecked) 1 else 0 }
    }

    /**
     * Builds the entity and also persists it locally before returning it for the server call. A
     * new debt takes pkMax + 1 as its key, for example 13 when the highest is 12, and is flagged
     * server_insert. An existing debt is reloaded and flagged server_update.
     */
    private fun getEntityDebt(): EntityDebt {

        val entityDebt: EntityDebt

        if (pkDebt == 0) {
            entityDebt = EntityDebt()
            entityDebt.pk_debt = database.daoDebts().pkMax + 1
            entityDebt.server_insert = 1
        } else {
            entityDebt = database.daoDebts().get(pkDebt)
            entityDebt.server_update = 1
        }

        entityDebt.name = name
        entityDebt.amount = stringToDouble(editAmount.text.toString())
        entityDebt.detail = editDescription.text.toString().trim()
        entityDebt.icon_name = iconName
        entityDebt.sign = sign
        entityDebt.fk_account = fkAccount
        // Replacing "/" with "-" stores the dates in dash-separated form.
        entityDebt.date_loan = initialDate.replace("/", "-")
        entityDebt.date_expiration = finishDate.replace("/", "-")
        entityDebt.status = status
        entityDebt.show_home = showHome
        entityDebt.fk_user = fkUser

        if (pkDebt == 0) {
            database.insertDebt(entityDebt)
        } else {
            database.updateDebt(entityDebt)
        }

        return entityDebt
    }

    /**
     * With true this returns today. With false it returns the same day of the next month, capped
     * at that month's last day. For example, day 31 followed by a 30-day month gives day 30.
     */
    private fun getInitialDate(initiaDate: Boolean): String {

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val today = dateHelper.getDate()

        if (initiaDate) {
            return today
        }

        val calendar = Calendar.getInstance()

        // This assumes dateHelper.getDate returns yyyy-MM-dd. A mismatch makes parse throw
        // ParseException.
        val currentDate = dateFormat.parse(today)!!
        calendar.time = currentDate
        // The current day is saved before the day is moved to 1. Starting from day 1 keeps the
        // month step from spilling over, and getActualMaximum then reads the length of the next
        // month.
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        // Move to the 1st day of the current month
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        // Add 1 month to move to the next month
        calendar.add(Calendar.MONTH, 1)

        // Set the day to either the current day or the last day of the next month, whichever is smaller
        calendar.set(Calendar.DAY_OF_MONTH, min(currentDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))

        // Format the date as "yyyy-MM-dd"
        return dateFormat.format(calendar.time)
    }

    /**
     * On success the loading dialog shows the saved message and then closes the screen. On failure
     * an error dialog appears, the loading dialog is dismissed and the screen stays open. The
     * local write from getEntityDebt has already happened in both cases.
     */
    private fun requestInsert(entityDebt: EntityDebt, loading: DialogLoading) {
        Log.i(TAG, "requestInsert()")
        ServiceDebts(this).insert(entityDebt) { success, message ->
            if (success) {
                loading.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                customDialog.showDialogError(message)
                loading.dismiss()
            }
        }
    }

    /**
     * This works the same way as requestInsert but calls the service update.
     */
    private fun requestUpdate(entityDebt: EntityDebt, loading: DialogLoading) {
        Log.i(TAG, "requestUpdate()")
        ServiceDebts(this).update(entityDebt) { success, message ->
            if (success) {
                loading.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                customDialog.showDialogError(message)
                loading.dismiss()
            }
        }
    }

    private fun saveDebt() {
        Log.i(TAG, "saveDebt()")

        // name is read into the field before validating, because validations and existName read
        // the field rather than the EditText.
        name = editName.text.toString().trim()

        if (!validations()) {
            return
        }

        //Visual Feedback
        imageSave.isEnabled = false

        //Save Preferences
        savePreferences()

        //Loading
        val loading = DialogLoading.newInstance(false, 1)
        loading.show(supportFragmentManager, "")

        //Create EntityDebt
        val entityDebt: EntityDebt = getEntityDebt()

        //Insert or update Debt
        if (pkDebt == 0) {
            requestInsert(entityDebt, loading)
        } else {
            requestUpdate(entityDebt, loading)
        }
    }

    /**
     * Sets two boolean flags in the app preferences. apply writes them asynchronously.
     */
    private fun savePreferences() {
        val sme = getPreferences(this).edit()
        sme.putBoolean("load_debts", true)
        sme.putBoolean("load_debts_records", true)
        sme.apply()
    }

    /**
     * Preselects the first account from listSelected. When none is selected, the spinner shows a
     * placeholder and fkAccount stays 0, which blocks saving.
     */
    private fun setAccount() {

        //Selected accounts
        val listEntityAccounts = database.daoAccounts().listSelected
        if (listEntityAccounts.isEmpty()) {
            buttonSpinnerAccount.setEmpty(R.string.choose_account)
            return
        } else {
            val entityAccount = listEntityAccounts[0]
            buttonSpinnerAccount.setAccount(entityAccount)
            fkAccount = entityAccount.pk_account!!
        }
    }

    private fun setDebt() {

        /* Intent pkDebt for edit debt */
        val bundle = intent.extras
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so a bundle without "pk_debt" opens a new
            // debt.
            pkDebt = bundle.getInt("pk_debt")
            sign = bundle.getString("sign") ?: sign
        }

        val textViewTitle = findViewById<TextView>(R.id.textTitle)

        // New record
        if (pkDebt == 0) {
            setAccount()
            iconName = "icon_empty"
            status = 0
            // New debts default to a span from today to the same day next month.
            initialDate = getInitialDate(true)
            finishDate = getInitialDate(false)
            showHome = 1
            editAmount.setText("")
        } else {
            //Title
            textViewTitle.setText(R.string.title_update_debt)

            //Existing record - Show data debt
            val entityDebt = database.daoDebts().get(pkDebt)

            // The !! throws if the stored debt has no account.
            fkAccount = entityDebt.fk_account!!
            editName.setText(entityDebt.name)
            editDescription.setText(entityDebt.detail)
            editAmount.setText(roundDouble(entityDebt.amount))

            initialDate = entityDebt.date_loan
            finishDate = entityDebt.date_expiration
            iconName = entityDebt.icon_name
            showHome = entityDebt.show_home
            status = entityDebt.status
        }

        if (sign == "-") textName.setText(R.string.debt_lender_name)

        // This runs for both branches and sets the spinner again from whatever fkAccount holds by
        // now.
        val entityAccount = database.daoAccounts().get(fkAccount)
        buttonSpinnerAccount.setAccount(entityAccount)

        //Debt image
        setDebtDrawable()

        // getDateToDisplay returns a nullable string, and the !! throws if it returns null.
        buttonSpinnerInitialDate.setText(dateHelper.getDateToDisplay(initialDate)!!)
        buttonSpinnerFinalDate.setText(dateHelper.getDateToDisplay(finishDate)!!)

        //Switch
        switchHome.isChecked = showHome == 1
    }

    private fun setDebtDrawable() {
        // The tint color is passed as a hex string, which getDrawableIcon uses together with
        // iconName.
        val colorPrimary = Integer.toHexString(getColor(R.color.tint_navigation_icons))
        val drawable = functions.getDrawableIcon(iconName, colorPrimary)
        imageDebt.setImageDrawable(drawable)
    }

    private fun showDialogAccounts() {
        // The current fkAccount is passed as the preselected entry.
        val accounts = DialogAccounts.newInstance(listOf(fkAccount).toMutableList(), false, false, false)
        accounts.setChangeAccountListener { listModel, _ -> updateAccount(listModel) }
        accounts.show(supportFragmentManager, "")
    }

    private fun showDialogIcons() {
        val dialogIcons = DialogIcons.newInstance { model ->
            iconName = getResourceName(this, model.resource)
            setDebtDrawable()
        }
        dialogIcons.show(supportFragmentManager, "")
    }

    /**
     * The parameter initialDate shadows the field, which is why the field is reached as
     * this.initialDate.
     */
    private fun showDialogDate(buttonSpinner: ButtonSpinner, initialDate: Boolean) {
        val dialogDate = DialogDate.newInstance(
            if (initialDate) this.initialDate else finishDate
        ) { date ->
            if (initialDate) this.initialDate = date else finishDate = date
            buttonSpinner.setText(dateHelper.getDateToDisplay(date)!!)
        }
        dialogDate.show(supportFragmentManager, "")
    }

    /**
     * Every selected model updates the spinner. fkAccount changes only when the model carries an
     * account.
     */
    private fun updateAccount(listModelImage: List<ModelImageText>) {
        for (model in listModelImage) {
            if (model.isSelected) {
                val entityAccount = model.entityAccount
                if (entityAccount != null) {
                    fkAccount = entityAccount.pk_account!!
                }
                buttonSpinnerAccount.setAccount(model.entityAccount)
            }
        }
    }

    /**
     * The order of addButton sets positions 0, 1 and 2, which map straight to status. New debts
     * hide the group, so their status stays 0.
     */
    private fun updateSegmentedGroup() {
        val segmentedGroup = findViewById<SegmentedGroup>(R.id.segmentedGroup)
        segmentedGroup.apply {
            addButton(R.id.buttonActivated, R.string.current, R.color.palette_green)
            addButton(R.id.buttonForgiven, R.string.forgiven, R.color.palette_green)
            addButton(R.id.buttonPaid, R.string.paid, R.color.palette_green)
            setPosition(status)
            setChangePositionListener { position -> this@ActivityEditDebt.status = position }
        }

        if (pkDebt == 0) {
            segmentedGroup.setVisibility(View.GONE)
            findViewById<View>(R.id.textLabelStatus).visibility = View.GONE
        }
    }

    /**
     * The checks run in order and stop at the first failure, which shakes the related views and
     * flashes a message. existName runs last because it queries the database.
     */
    private fun validations(): Boolean {

        if (name.isEmpty()) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this, R.string.message_empty_name)
            return false
        } else if ("'".toRegex().containsMatchIn(name)) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this, R.string.message_invalid_characters)
            return false
        } else if ("'".toRegex().containsMatchIn(editDescription.text.toString().trim())) {
            shakeAnimation(R.id.textDescription)
            shakeAnimation(R.id.editDescription)
            showDialogFlash(this, R.string.message_invalid_characters)
            return false
        } else if (fkAccount == 0) {
            shakeAnimation(R.id.textAccount)
            shakeAnimation(R.id.layoutSpinnerAccount)
            showDialogFlash(this, R.string.message_empty_account)
            return false
        }

        val amount = editAmount.text.toString()
        // Only an empty string or the exact text "0" is rejected here; other text goes on to
        // stringToDouble in getEntityDebt.
        if (amount.isEmpty() || amount == "0") {
            shakeAnimation(R.id.textAmount)
            shakeAnimation(R.id.editAmount)
            showDialogFlash(this, R.string.message_empty_amount)
            return false
        }

        // When compareDates returns true for the pair of dates, the save is refused.
        if (dateHelper.compareDates(initialDate, finishDate)) {
            shakeAnimation(R.id.textInitialDate)
            shakeAnimation(R.id.textFinalDate)
            shakeAnimation(R.id.layoutSpinnerInitialDate)
            shakeAnimation(R.id.layoutSpinnerFinalDate)
            showDialogFlash(this, R.string.message_wrong_dates)
            return false
        }

        if (existName(name)) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this, R.string.message_duplicate_debt)
            return false
        }

        return true
    }

    private fun shakeAnimation(id: Int) {
        // Shakes the view found by id for 1500 ms.
        YoYo.with(Techniques.Shake).duration(1500).playOn(findViewById(id))
    }

    companion object {
        /**
         * Log tag used by the Log.i calls in this class.
         */
        const val TAG = "EDIT_DEBT"
    }
}
