/*
 * Lets the user create a recurring income, expense or transfer, or edit a stored one, and saves it
 * first to the local database and then to the server. onCreate reads the key from the intent,
 * where 0 means a new operation. findViewById builds the spinners, and setFrequentOperation then
 * fills the form with defaults or with the stored row. Pickers and segmented groups write their
 * choice into the activity's mutable fields and set changedFrequentOperation. A save click runs
 * validations, then getEntityFrequentOperation writes the row locally, and one of the request
 * methods sends it through ServiceFrequentOperations, closing on success or re-enabling save on
 * failure.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterText
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.dialogs.DialogDate
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelImageText
import com.jalrora.gastosdiarios4.models.ModelText
import com.jalrora.gastosdiarios4.server.services.ServiceFrequentOperations
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import java.util.ArrayList
import java.util.Objects

/**
 * Single screen for both creating and editing a frequent operation. Every field below is shared
 * state that the dialogs write and the save path reads.
 */
class ActivityEditFrequentOperation : AppCompatActivity() {
    /**
     * Kept so the loading dialog opened by a request can be dismissed on failure or in onDestroy.
     * It is null until the first request.
     */
    private var dialogLoading: DialogLoading? = null

    private lateinit var database: AppDB
    private lateinit var customDialog: CustomDialog
    private lateinit var dateHelper: DateHelper
    /**
     * Only used to turn the initial date into a weekday for the weekly case in updateSpinnerEvery.
     */
    private lateinit var dateScheduler: DateScheduler

    private lateinit var buttonSpinnerCategory: ButtonSpinner
    private lateinit var buttonSpinnerAccount: ButtonSpinner
    /**
     * The repeat, period and initial-date spinners have no image, so they are built with a null
     * image id.
     */
    private lateinit var buttonSpinnerRepeat: ButtonSpinner
    private lateinit var buttonSpinnerPeriod: ButtonSpinner
    private lateinit var buttonSpinnerInitialDate: ButtonSpinner

    private lateinit var imageSave: ImageView
    private lateinit var segmentedGroupType: SegmentedGroup
    private lateinit var editName: EditText
    private lateinit var editAmount: EditText
    private lateinit var editDescription: EditText
    private lateinit var textCategory: TextView
    private lateinit var textTitle: TextView
    private lateinit var textWarning: TextView
    private lateinit var textEvery: TextView
    private lateinit var layoutSpinnerEvery: LinearLayout

    /**
     * Owner key read once from DbQuery in onCreate. It is written into every saved entity and used
     * by existName to find the user's accounts.
     */
    private var fkUser: Int? = null
    /**
     * 0 means the screen creates a new operation, and any positive value is the key of the row
     * being edited. After a failed insert it is set to the new row's key.
     */
    private var pkFrequentOperation = 0
    // Set when a new operation was stored locally but its server insert failed.
    private var insertPending = false
    private var fkSubcategory: Int? = null
    private var fkAccountSource: Int? = null
    private var fkAccountTarget: Int? = null
    /**
     * 0 income, 1 expense, 2 transfer. It matches the button order in segmentedGroupType and the
     * sign mapping in changeType and getType.
     */
    private var type = 0
    /**
     * 1 is active, 2 is paused and 0 is finished. getPosition and getStatus convert between this
     * and the status buttons, whose order is active, paused, finished.
     */
    private var status = 1
    /**
     * Index into listPeriod, taken from the clicked row position in showDialogPeriod.
     * updateSpinnerEvery branches on it.
     */
    private var period = 0
    /**
     * Treated as an index by setSelect, but set from ModelText.value when picked in
     * showDialogRepeat.
     */
    private var repeat = 0
    /**
     * 1-based position in listEvery: a weekday for period 1, or a day of the month for periods 3
     * and up apart from 7. It is 0 when no day applies.
     */
    private var every = 0
    /**
     * "+" for income, "-" for expense, "*" for transfer. getType reads the type back from it when
     * an existing row is loaded.
     */
    private var sign = ""
    /**
     * Date string in the format DateHelper produces. It is stored as both the initial and the next
     * date.
     */
    private var dateInitial = ""
    private var amount = 0.0
    private var name = ""
    private var detail = ""
    /**
     * Becomes true on any picker, type or status change, on a stored pending server update, or
     * when validations sees name, amount or detail differ from the stored row. Saving an existing
     * operation while it is false just closes the screen.
     */
    private var changedFrequentOperation = false

    /**
     * Day choices shown in the "every" row. It is rebuilt by updateSpinnerEvery whenever the
     * period or date changes.
     */
    private var listEvery: MutableList<ModelText> = ArrayList<ModelText>()
    private lateinit var listPeriod: List<ModelText>
    private lateinit var listRepeat: List<ModelText>
    /**
     * Only index 0 of fkCategories and fkAccounts is ever read. For transfers, fkAccountSource and
     * fkAccountTarget are used instead.
     */
    private var fkCategories: MutableList<Int> = ArrayList<Int>()
    private var fkAccounts: MutableList<Int> = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_frequent_operation)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))

        // Register back press behaviour
        BackNavigation.register(this) { closeActivity() }

        dateHelper = DateHelper(this)
        database = AppDB.getInstance(this)
        customDialog = CustomDialog(this)
        dateScheduler = DateScheduler(this)

        fkUser = DbQuery(this).fkUser

        // Without the extra the key stays 0 and the screen opens in create mode.
        intent.extras?.let {
            pkFrequentOperation = it.getInt("pk_frequent_operation")
        }

        val functions = Functions(this)
        listRepeat = functions.getListRepeat()
        listPeriod = functions.getListPeriod()

        listEvery = ArrayList<ModelText>()

        // Must run after the helpers and lists above are set, because setFrequentOperation,
        // reached through it, reads listRepeat, listPeriod, database and dateHelper.
        findViewById()
    }

    private fun findViewById() {

        imageSave = findViewById<ImageView>(R.id.imageSave)
        textTitle = findViewById<TextView>(R.id.textTitle)
        segmentedGroupType = findViewById<SegmentedGroup>(R.id.segmentedGroupType)
        editName = findViewById<EditText>(R.id.editName)
        editAmount = findViewById<EditText>(R.id.editAmount)
        editDescription = findViewById<EditText>(R.id.editDescription)
        textWarning = findViewById<TextView>(R.id.textWarning)
        textCategory = findViewById<TextView>(R.id.textCategory)
        textEvery = findViewById<TextView>(R.id.textEvery)
        layoutSpinnerEvery = findViewById<LinearLayout>(R.id.layoutSpinnerEvery)

        // Spinners must exist before setFrequentOperation, which writes their text and accounts.
        setButtonsSpinners()

        setFrequentOperation()

        val imageCloseConfiguration = findViewById<ImageView>(R.id.imageCloseConfiguration)
        val imageSaveConfiguration = findViewById<ImageView>(R.id.imageSaveConfiguration)

        imageSaveConfiguration.setOnClickListener { saveFrequentOperation() }
        imageCloseConfiguration.setOnClickListener { closeActivity() }

        // The configuration save and close icons get listeners but are hidden. Saving and closing
        // go through imageSave and imageClose.
        imageCloseConfiguration.visibility = View.GONE
        imageSaveConfiguration.visibility = View.GONE

        imageSave.setOnClickListener { saveFrequentOperation() }

        findViewById<View>(R.id.imageClose).setOnClickListener { closeActivity() }

    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        closeDialogLoading()
    }

    /**
     * Called when the type buttons change, with the position as the new type: 0 gives "+", 1 gives
     * "-", 2 gives "*". The category label reads "account" for transfers because the second
     * spinner then holds the target account. The chosen category is dropped so a category of the
     * old type cannot be saved under the new one, and both spinners are redrawn from the fields
     * for the new type.
     */
    private fun changeType(position: Int) {
        changedFrequentOperation = true
        type = position
        when (position) {
            0 -> {
                sign = "+"
                textCategory.setText(R.string.category)
            }
            1 -> {
                sign = "-"
                textCategory.setText(R.string.category)
            }
            2 -> {
                sign = "*"
                textCategory.setText(R.string.account)
            }
        }
        fkCategories.clear()
        setButtonSpinnerAccount()
        setButtonSpinnerCategory()
    }

    /**
     * Dismissing a dialog fragment can throw IllegalStateException, for example once the activity
     * state is saved. The error is only logged so closing the screen still goes on.
     */
    private fun closeDialogLoading() {
        try {
            if (dialogLoading != null)
                dialogLoading!!.dismiss()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "exception: " + e.message)
        }
    }

    /** Get a new or edited FrequentOperation.  */
    private fun getEntityFrequentOperation(): EntityFrequentOperation {
        Log.i(TAG, "getEntityFrequentOperation()")

        // A new row gets the next key, pkMax + 1, is flagged for a server insert and starts with
        // countered 0. An edited row is reloaded from the database and flagged for a server
        // update, so fields not set below keep their stored values.
        var entity = EntityFrequentOperation()

        if (pkFrequentOperation == 0) {  // New operation
            val pkNew = database.daoFrequentOperations().pkMax + 1
            entity.setPk_frequent_operation(pkNew)
            entity.setServer_insert(1)
            entity.setCountered(0)
        } else {
            entity = database.daoFrequentOperations().get(pkFrequentOperation)
            entity.setServer_update(1)
        }
        entity.setAmount(amount)
        entity.setPeriod(period)
        entity.setName(name)
        entity.setDetail(detail)
        entity.setStatus(status)
        entity.setRepeated(repeat)
        entity.setEvery(every)
        entity.setDate_initial(dateInitial)
        // The next date is reset to the initial date on every save, new or edited.
        entity.setDate_next(dateInitial)
        entity.setFk_user(fkUser)

        // The source and target account ids are asserted non-null here. validations rejects a
        // transfer without them before this method runs.
        if (type == 2) { // Transfer
            entity.setTransfer(1)
            entity.setFk_account(fkAccountSource!!)
            entity.setFk_to_account(fkAccountTarget!!)
        } else {  // Income or expense
            entity.setTransfer(0)
            entity.setSign(sign)
            // Uses the first selected account and category. validations has already ensured both
            // lists are non-empty for income and expense.
            entity.setFk_account(fkAccounts[0])
            entity.setFk_category(fkCategories[0])
            entity.setFk_subcategory(fkSubcategory)
        }
        // The row is written locally before any server request, so it stays saved even if the
        // request later fails.
        if (pkFrequentOperation == 0) { // It´s new add it

            database.insertFrequentOperation(entity)
        } else {  // Update it
            database.updateFrequentOperation(entity)
        }
        return entity
    }

    /**
     * Builds the label shown in textEvery as "often: " plus the name of the selected day. With an
     * empty list only the prefix is returned.
     */
    private fun getEvery(): String? {
        if (listEvery.isEmpty()) return getString(R.string.often) + ": "
        else {
            val modelText = listEvery.first { obj: ModelText -> obj.isSelected }
            return getString(R.string.often) + ": " + modelText.name
        }
    }

    /**
     * Names of the selected list entries, shown on the period and repeat spinners. Exactly one
     * entry is marked selected by setSelect before these are called.
     */
    private fun getPeriod() = listPeriod.first(ModelText::isSelected).name

    /**
     * Converts status to a button position: status 1 gives 0 (active), 2 gives 1 (paused), and 0
     * gives 2 (finished). getStatus below is its inverse.
     */
    private fun getPosition(): Int {
        Log.i(TAG, "getPosition()")

        return when (status) {
            0 -> 2
            2 -> 1
            else -> 0
        }
    }

    private fun getRepeat(): String = listRepeat.first(ModelText::isSelected).name


    private fun getStatus(position: Int): Int {
        Log.i(TAG, "getStatus()")
        return when (position) {
            1 -> 2
            2 -> 0
            else -> 1
        }
    }

    /**
     * Any sign other than "+" or "-", including "*", is read as a transfer.
     */
    private fun getType(): Int = when (sign) {
        "+" -> 0
        "-" -> 1
        else -> 2
    }

    /**
     * Sends a new operation to the server. The save button stays disabled while the request runs
     * so a second tap cannot start another insert.
     */
    private fun requestInsertOperation(entityFrequentOperation: EntityFrequentOperation?) {
        Log.i(TAG, "requestInsertOperation()")
        showDialogLoading()
        imageSave.isEnabled = false
        // getEntityFrequentOperation (on a retry, the first save) already inserted the row as
        // pkMax + 1, so pkMax read now is that same pk.
        val pkMax = database.daoFrequentOperations().pkMax
        entityFrequentOperation!!.setPk_frequent_operation(pkMax)

        savePreferences(pkMax)
        // Preferences are written before the request, so the flags are set whether or not the
        // server call succeeds.
        ServiceFrequentOperations(this).insert(entityFrequentOperation) { isSuccessful, message ->
            if (isSuccessful) {
                dialogLoading?.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                // On failure the screen switches to the saved key and sets insertPending. The next
                // save then updates the local row and sends an insert again rather than an update.
                pkFrequentOperation = pkMax
                insertPending = true
                customDialog.showDialogError(message)
                imageSave.isEnabled = true
                closeDialogLoading()
            }
        }
    }

    /**
     * Path taken when the user confirms that earlier movements should change too. countered is
     * reset to 0 on the entity before it is sent with updateOne.
     */
    private fun requestUpdateOne(entity: EntityFrequentOperation?) {
        Log.i(TAG, "requestUpdateOne()")
        imageSave.isEnabled = false
        entity!!.setCountered(0)
        savePreferences(entity.getPk_frequent_operation()!!)
        showDialogLoading()
        // Only active operations are sent. Otherwise the screen closes with the local save alone.
        if (entity.getStatus() == 1) {
            ServiceFrequentOperations(this).updateOne(entity) { isSuccessful, message ->
                if (isSuccessful) {
                    dialogLoading?.showSavedAndClose(R.string.message_saved) { closeActivity() }
                } else {
                    customDialog.showDialogError(message)
                    imageSave.isEnabled = true
                    closeDialogLoading()
                }
            }
        } else {
            dialogLoading?.showSavedAndClose(R.string.message_saved) { closeActivity() }
        }
    }

    /**
     * Sends the changed operation with update, without the confirmation step. The error and
     * success handling are the same as for the other requests.
     */
    private fun requestUpdateOperation(entity: EntityFrequentOperation?) {
        Log.i(TAG, "requestUpdateOperation()")

        imageSave.isEnabled = false

        savePreferences(entity!!.getPk_frequent_operation()!!)

        showDialogLoading()
        ServiceFrequentOperations(this).update(entity) { isSuccessful, message ->
            if (isSuccessful) {
                dialogLoading?.showSavedAndClose(R.string.message_saved) { closeActivity() }
            } else {
                customDialog.showDialogError(message)
                imageSave.isEnabled = true
                closeDialogLoading()
            }
        }
    }

    /** Validations fields before saving the data.  */
    private fun saveFrequentOperation() {
        // Flow: read the text fields, validate them (which also detects edits), write the row
        // locally, then pick insert, update, or a confirmation dialog.
        Log.i(TAG, "saveFrequentOperation(): $changedFrequentOperation")
        val message = "fkCategories.size(): " + fkCategories.size + ", fkSubcategory: " + fkSubcategory
        Log.i(TAG, message)
        // Name and detail are trimmed, so surrounding spaces neither count as a change nor slip
        // past the empty-name check.
        name = editName.text.toString().trim()
        amount = stringToDouble(editAmount.text.toString())
        detail = editDescription.text.toString().trim()
        if (validations()) {
            // Runs after validations, because validations is what flags name, amount or detail
            // edits against the stored row.
            if (pkFrequentOperation > 0 && !changedFrequentOperation) {
                Log.i(TAG, "Nothing to save!")
                closeActivity()
                return
            }
            val entityFrequentOperation = getEntityFrequentOperation()
            // insertPending keeps a new row whose server insert failed on the insert path, even
            // though pkFrequentOperation is now positive.
            if (pkFrequentOperation == 0 || insertPending) {
                Log.i(TAG, "Operation is new, send request to insert.")
                requestInsertOperation(entityFrequentOperation)
            } else {
                if (changedFrequentOperation) {
                    // The dialog is shown only for an active operation whose countered is above 0.
                    // A paused or finished one, or one with countered 0, just has its own record
                    // updated.
                    if (entityFrequentOperation.getStatus() == 1
                        && entityFrequentOperation.getCountered() > 0
                    ) {
                        Log.i(
                            TAG,
                            "Operation changed, we ask the users if they want the records to be updated as well."
                        )
                        showDialogChangePreviousMovements(
                            entityFrequentOperation
                        )
                    } else {
                        Log.i(
                            TAG,
                            "Operation is not active, only the operation changes are saved."
                        )
                        requestUpdateOperation(entityFrequentOperation)
                    }
                } else {
                    Log.i(TAG, "Nothing to save!")
                    closeActivity()
                }
            }
        }
    }

    /**
     * Each key is written through its own edit() and apply(), which writes in the background. The
     * stored key is the one just saved.
     */
    private fun savePreferences(pkFrequentOperation: Int) {
        getPreferences().edit().putBoolean(
            "load_frequents_operations", true
        ).apply()

        getPreferences().edit().putBoolean(
            "frequent_operation_saved", true
        ).apply()

        getPreferences().edit().putInt(
            "pk_frequent_operation", pkFrequentOperation
        ).apply()
    }

    /**
     * Takes the first selected account from the dialog. isAccount true sets the source, which is
     * also the only account for income and expense. false sets a transfer's target, shown in the
     * category spinner. A selection without an account entity changes nothing.
     */
    private fun setAccount(isAccount: Boolean, listModelAccounts: List<ModelImageText>) {
        changedFrequentOperation = true
        val listSelected: List<ModelImageText> =
            listModelAccounts.filter { obj: ModelImageText -> obj.isSelected }
        if (listSelected.isNotEmpty()) {
            val entity: EntityAccount? = listSelected[0].entityAccount
            if (entity != null) {
                if (isAccount) {
                    fkAccountSource = entity.getPk_account()
                    buttonSpinnerAccount.setAccount(entity)
                } else {
                    fkAccountTarget = entity.getPk_account()
                    buttonSpinnerCategory.setAccount(entity)
                }
            }
        }
    }

    /**
     * Stored keys are kept only if the matching account, category or subcategory still exists in
     * the database. A missing row leaves the field unset, so validations will ask for it.
     */
    private fun setAccountsAndCategories(entity: EntityFrequentOperation?) {
        if (type == 2) {  // Transfer
            val accountSource = database.daoAccounts().get(entity!!.getFk_account())
            if (accountSource != null)
                fkAccountSource = accountSource.getPk_account()

            val accountTarget = database.daoAccounts().get(entity.getFk_to_account())
            if (accountTarget != null)
                fkAccountTarget = accountTarget.getPk_account()

        } else {  // Income or expense
            val account = database.daoAccounts().get(entity!!.getFk_account())
            if (account != null)
                fkAccounts.add(account.getPk_account())

            val category = database.daoCategories().get(entity.getFk_category())
            if (category != null) {
                // The subcategory is looked up only when its category exists.
                fkCategories.add(category.getPk_category())
                val subcategory = database.daoSubcategories().get(entity.getFk_subcategory())
                if (subcategory != null)
                    fkSubcategory = subcategory.getPk_subcategory()
            }
        }
    }

    /**
     * Shows the source account for a transfer, or the first chosen account otherwise. With nothing
     * chosen it shows the matching "choose" prompt. An id whose account row is missing leaves the
     * spinner as it was.
     */
    private fun setButtonSpinnerAccount() {
        if (type == 2) {
            if (fkAccountSource == null) {
                buttonSpinnerAccount.setEmpty(R.string.choose_account_source)
                return
            }

            val account = database.daoAccounts().get(fkAccountSource!!)

            if (account != null) {
                buttonSpinnerAccount.setAccount(account)
            }
        } else {
            if (fkAccounts.isEmpty()) {
                buttonSpinnerAccount.setEmpty(R.string.choose_account)
                return
            }
            val account = database.daoAccounts().get(fkAccounts[0])

            if (account != null) {
                buttonSpinnerAccount.setAccount(account)
            }
        }
    }

    /**
     * Same pattern for the second spinner, which shows the target account for a transfer and the
     * category with its subcategory otherwise.
     */
    private fun setButtonSpinnerCategory() {
        Log.i(TAG, "setButtonSpinnerCategory(): $type")

        if (type == 2) {
            if (fkAccountTarget == null) {
                buttonSpinnerCategory.setEmpty(R.string.choose_account_target)
                return
            }

            val account = database.daoAccounts().get(fkAccountTarget!!)
            if (account != null) {
                buttonSpinnerCategory.setAccount(account)
            }
        } else {
            if (fkCategories.isEmpty()) {
                buttonSpinnerCategory.setEmpty(R.string.choose_category)
                return
            }
            setCategory(fkCategories[0])
        }
    }

    private fun setButtonsSpinners() {
        // All spinners look up their views from the window's root view.
        val view = findViewById<View>(android.R.id.content).rootView

        buttonSpinnerAccount = ButtonSpinner(this, Objects.requireNonNull(
            view
        ), R.id.textSpinnerAccount, R.id.layoutSpinnerAccount, R.id.imageSpinnerAccount)
        buttonSpinnerAccount.setOnClickListener { showDialogAccounts(true) }
        buttonSpinnerAccount.setButtonStyle(false)

        buttonSpinnerCategory = ButtonSpinner(this, view, R.id.textSpinnerCategory,
                R.id.layoutSpinnerCategory, R.id.imageSpinnerCategory
        )
        // The second spinner opens the account picker for transfers and the category picker
        // otherwise, following the current type at click time.
        buttonSpinnerCategory.setOnClickListener {
            if (type == 2) {
                showDialogAccounts(false)
            } else {
                showDialogCategories()
            }
        }
        buttonSpinnerCategory.setButtonStyle(false)

        buttonSpinnerRepeat = ButtonSpinner(this, view, R.id.textSpinnerRepeat, R.id.layoutSpinnerRepeat, null)
        buttonSpinnerRepeat.setOnClickListener { showDialogRepeat() }
        buttonSpinnerRepeat.setButtonStyle(false)

        buttonSpinnerPeriod = ButtonSpinner(this, view, R.id.textSpinnerPeriod, R.id.layoutSpinnerPeriod, null)
        buttonSpinnerPeriod.setOnClickListener { showDialogPeriod() }
        buttonSpinnerPeriod.setButtonStyle(false)

        buttonSpinnerInitialDate = ButtonSpinner(this, view, R.id.textSpinnerInitialDate,
                R.id.layoutSpinnerInitialDate, null
        )
        buttonSpinnerInitialDate.setOnClickListener { showDialogDate() }
        buttonSpinnerInitialDate.setButtonStyle(false)
    }

    /**
     * Handles the category picker's result, of which only the first entry and the first selected
     * entry are used. If the first entry is the "all" item and it is selected, the spinner shows
     * all categories. Otherwise it shows the selected category and subcategory, either of which
     * may be null. The change flag is set even when the list is empty.
     */
    private fun setCategory(listModelCategories: List<ModelImageText>) {
        changedFrequentOperation = true

        if (listModelCategories.isEmpty()) {
            return
        }
        val all = listModelCategories[0]

        val bolAll = all.isAll

        if (bolAll && all.isSelected) {
            buttonSpinnerCategory.setAllCategories()
        } else {

            val listSelected =
                listModelCategories.filter { obj: ModelImageText -> obj.isSelected }
            if (listSelected.isNotEmpty()) {
                val modelImageText = listSelected[0]
                val entityCategory = modelImageText.entityCategory
                val entitySubCategory = modelImageText.entitySubCategory

                if (entityCategory == null) Log.i(TAG, "entityCategory IS NULL")
                if (entitySubCategory == null) Log.i(TAG, "entitySubCategory IS NULL")

                buttonSpinnerCategory.setCategory(entityCategory, entitySubCategory)
            }
        }
    }

    /**
     * Fills the form once, in create or edit mode.
     */
    private fun setFrequentOperation() {
        if (pkFrequentOperation == 0) {
            // Defaults for a new operation: expense, repeat index 12, period index 3, today's
            // date, and that date's day of the month as every.
            sign = "-"
            type = 1
            repeat = 12
            period = 3
            dateInitial = dateHelper.getDate()
            // Example: a date on the 15th gives every 15. This is later overwritten by
            // updateSpinnerEvery below.
            every = dateHelper.getDayInteger(dateInitial!!)
            status = 1

            setAccount()
            buttonSpinnerCategory.setEmpty(R.string.choose_category)
            layoutSpinnerEvery.visibility = View.GONE
            textWarning.visibility = View.GONE
        } else {  // Update the frequent operation
            textTitle.setText(R.string.title_update_operation)
            textWarning.visibility = View.VISIBLE
            // In edit mode the row must exist. It is read with a non-null type, so a missing key
            // fails here.
            val entity: EntityFrequentOperation = database.daoFrequentOperations()[pkFrequentOperation]
            period = entity.getPeriod()
            sign = entity.getSign()
            // Type is derived from the stored sign, so sign must be set first.
            type = getType()
            repeat = entity.getRepeated()
            dateInitial = entity.getDate_initial()
            every = entity.getEvery()
            status = entity.getStatus()
            fkCategories.add(entity.getFk_category())
            fkAccounts.add(entity.getFk_account())
            // The type buttons are disabled when editing.
            segmentedGroupType.setEnable(false)
            editName.setText(entity.getName())
            editAmount.setText(roundDouble(entity.getAmount()))
            editDescription.setText(entity.getDetail())

            if (entity.getServer_update() == 1) {
                // An earlier change of the frequent operation is still marked as
                // pending on the server, so it counts as changed.
                changedFrequentOperation = true
            }
            // This adds the stored keys again after they were added just above. Only index 0 is
            // read later, so the selection stays the stored one.
            setAccountsAndCategories(entity)
            setButtonSpinnerAccount()
            setButtonSpinnerCategory()
        }
        // Marks the stored or default entries as selected before the spinner texts are read from
        // them. getRepeat and getPeriod need a selected entry.
        setSelect(listRepeat, repeat)
        setSelect(listPeriod, period)

        val displayDate = dateHelper.getDateTimeToDisplay(dateInitial, false, true)!!
        buttonSpinnerRepeat.setText(getRepeat())
        buttonSpinnerPeriod.setText(getPeriod())
        buttonSpinnerInitialDate.setText(displayDate)

        if (pkFrequentOperation > 0) {  // Update the frequent operation, no new
            val cardFrequentOperation = findViewById<CardView>(R.id.cardFrequentOperation)
            val layoutConfiguration = findViewById<LinearLayout>(R.id.layoutConfiguration)
            cardFrequentOperation.visibility = View.VISIBLE
            layoutConfiguration.visibility = View.GONE
        }
        // Recomputes every from the initial date and period, replacing the value read from the
        // stored row.
        updateSpinnerEvery()
        setSegmentedGroupType()
        setSegmentedGroupStatus()
    }

    /**
     * Buttons are added in the order active, paused, finished. getPosition and getStatus rely on
     * this order.
     */
    private fun setSegmentedGroupStatus() {
        val segmentedStatus = findViewById<SegmentedGroup>(R.id.segmentedStatus)
        segmentedStatus.addButton(R.id.buttonActivated, R.string.security_active, R.color.palette_green)
        segmentedStatus.addButton(R.id.buttonPaused, R.string.paused, R.color.palette_yellow)
        segmentedStatus.addButton(R.id.buttonFinished, R.string.finished, R.color.palette_red)

        segmentedStatus.setPosition(getPosition())
        segmentedStatus.setChangePositionListener { position ->
            status = getStatus(position)
            changedFrequentOperation = true
        }
    }

    /**
     * New operations get all three type buttons. An edited income or expense gets only two, so it
     * cannot become a transfer. An edited transfer gets all three, with the group disabled.
     */
    private fun setSegmentedGroupType() {
        Log.i(TAG, "setSegmentedGroupType(): $type")
        if (pkFrequentOperation == 0) {
            segmentedGroupType.addButton(R.id.buttonIncome, R.string.income, R.color.palette_green)
            segmentedGroupType.addButton(R.id.buttonExpense, R.string.expense, R.color.palette_red)
            segmentedGroupType.addButton(R.id.buttonTransfer, R.string.transfer, R.color.palette_blue)
        } else {
            segmentedGroupType.addButton(R.id.buttonIncome, R.string.income, R.color.palette_green)
            segmentedGroupType.addButton(R.id.buttonExpense, R.string.expense, R.color.palette_red)

            if (type == 2) {
                textCategory.setText(R.string.account)
                segmentedGroupType.addButton(R.id.buttonTransfer, R.string.transfer, R.color.palette_blue)
                segmentedGroupType.setEnable(false)
            }
        }
        // The position equals type because the buttons are added in type order.
        segmentedGroupType.setPosition(type)
        segmentedGroupType.setChangePositionListener { position -> changeType(position) }
    }

    /**
     * Selects only the item at position and clears all others. A position outside the list leaves
     * nothing selected.
     */
    private fun setSelect(
        listSelect: List<ModelText>,
        position: Int
    ) {
        listSelect.forEachIndexed { i, modelText: ModelText ->
            modelText.isSelected = i == position
        }
    }

    private fun shakeAnimation(resource: Int) {
        // Shakes the given view for 1.5 s to point out the field that failed validation.
        YoYo.with(Techniques.Shake).duration(1500).playOn(findViewById(resource))
    }

    /**
     * The picker opens with fkAccounts preselected. Its result replaces fkAccounts even when the
     * pick is for a transfer's source or target.
     */
    private fun showDialogAccounts(isAccount: Boolean) {
        editName.clearFocus()
        editAmount.clearFocus()
        val dialog =
            DialogAccounts.newInstance(
                fkAccounts, false, false,
                false
            )
        dialog.setChangeAccountListener { listModelAccounts, listPks ->
            fkAccounts = listPks.toMutableList()
            setAccount(isAccount, listModelAccounts)
        }

        dialog.show(supportFragmentManager, "")
    }

    /**
     * The picker gets the current sign together with the chosen categories and subcategory. Its
     * result replaces fkCategories without null entries and keeps only the first subcategory, or
     * null if none was chosen.
     */
    private fun showDialogCategories() {
        editName.clearFocus()
        editAmount.clearFocus()

        // One subcategory at most; 0 when none is chosen.
        val listSubcategories = arrayListOf(fkSubcategory ?: 0)

        val dialog = DialogCategories.initSubcategories(
            sign, fkCategories,
            listSubcategories, false, false, false
        )
        dialog.setChangeCategoryListener { listModelCategories, listCategories, listSubcategoriesSelected ->
            fkCategories = listCategories.filterNotNull().toMutableList()
            fkSubcategory = if (listSubcategoriesSelected.isEmpty()) null else listSubcategoriesSelected[0]
            setCategory(listModelCategories)
        }
        dialog.show(this.supportFragmentManager, "")
    }

    /**
     * The dialog offers two choices. "Yes" calls requestUpdateOne, which resets countered and
     * sends updateOne. "No" calls requestUpdateOperation, which sends a plain update. Either way
     * the row has already been written locally.
     */
    private fun showDialogChangePreviousMovements(entityFrequentOperation: EntityFrequentOperation?) {
        val dialog = customDialog.buildDialog(R.layout.dialog_confirm)
        (dialog.findViewById<View>(R.id.textBody) as TextView).setText(R.string.frequent_operation_update_all)

        dialog.findViewById<Button>(R.id.buttonYes)
            .setOnClickListener {
                dialog.dismiss()
                requestUpdateOne(entityFrequentOperation)
            }

        dialog.findViewById<Button>(R.id.buttonNo)
            .setOnClickListener {
                dialog.dismiss()
                requestUpdateOperation(entityFrequentOperation)
            }
    }

    /**
     * A new date also changes every through updateSpinnerEvery, since the weekday or day of month
     * follows the date.
     */
    private fun showDialogDate() {
        editName.clearFocus()
        editAmount.clearFocus()

        DialogDate.newInstance(dateInitial) { date ->
            dateInitial = date
            buttonSpinnerInitialDate.setText(dateHelper.getDateTimeToDisplay(dateInitial, false, true)!!)
            updateSpinnerEvery()
        }.show(supportFragmentManager, "DIALOG_FRAGMENT_DATE")
    }

    /**
     * every is 1-based, so it maps to index every - 1. Example: every 15 selects the 15th entry,
     * at index 14. With every 0 nothing is selected. A value above the list size skips both the
     * selection and the label update.
     */
    private fun showSpinnerEvery() {
        layoutSpinnerEvery.visibility = View.VISIBLE
        val listSize = listEvery.size

        if (every in 0..listSize) {
            if (every > 0) {
                setSelect(listEvery, every - 1)
            }

            textEvery.text = getEvery()
        }
    }

    /**
     * Period 1 uses the weekday list, with every as the date's weekday. Periods 0, 2 and 7 have no
     * day, so every is 0 and the row is hidden. Any other period of 3 or more uses the month-day
     * list, with every as the date's day of the month.
     */
    private fun updateSpinnerEvery() {
        val dateHelper = DateHelper(this)
        if (period == 1) {
            every = dateScheduler.getWeekDay(dateInitial!!)
            listEvery = dateHelper.listWeekDays.toMutableList()
            showSpinnerEvery()
        } else if (period == 0 || period == 2 || period == 7) {
            every = 0
            listEvery = ArrayList<ModelText>()
            layoutSpinnerEvery.visibility = View.GONE
        } else if (period >= 3) {
            every = dateHelper.getDayInteger(dateInitial!!)
            listEvery = dateHelper.getListMonthDays().toMutableList()
            showSpinnerEvery()
        }
    }

    private fun validations(): Boolean {
        // Change detection runs before the field checks, so an edit is flagged even if a later
        // check fails.
        if (pkFrequentOperation > 0) {
            val entity = database.daoFrequentOperations()[pkFrequentOperation]

            if (name != entity.getName()) {
                changedFrequentOperation = true
                Log.i(TAG, "name changed!")
            }

            if (amount != entity.getAmount()) {
                changedFrequentOperation = true
                Log.i(TAG, "amount changed!")
            }

            if (detail != entity.getDetail()) {
                changedFrequentOperation = true
                Log.i(TAG, "detail changed!")
            }
        }

        // Names containing an apostrophe are rejected.
        if (Regex("'").containsMatchIn(name)) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(R.string.message_invalid_characters)
            return false
        }

        if (name.isEmpty()) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(R.string.message_empty_name)
            return false
        }

        // Checks run in order and return at the first failure, so only that field shakes and only
        // its message shows.
        if (existName()) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(R.string.message_duplicate_frequent)
            return false
        }

        // An amount that parses to 0.0 is treated as missing, whatever was typed.
        if (amount == 0.0) {
            shakeAnimation(R.id.textAmount)
            shakeAnimation(R.id.editAmount)
            showDialogFlash(R.string.message_empty_amount)
            return false
        }
        if (type == 0 || type == 1) { // Income or expense
            if (fkAccounts.isEmpty()) {
                shakeAnimation(R.id.textAccount)
                shakeAnimation(R.id.layoutSpinnerAccount)
                showDialogFlash(R.string.message_empty_account)
                return false
            } else if (fkCategories.isEmpty()) {
                shakeAnimation(R.id.textCategory)
                shakeAnimation(R.id.layoutSpinnerCategory)
                showDialogFlash(R.string.message_empty_category)
                return false
            }
        } else {  // Transfer
            if (fkAccountSource == null) {
                shakeAnimation(R.id.textAccount)
                shakeAnimation(R.id.layoutSpinnerAccount)
                showDialogFlash(R.string.message_account_source)
                return false
            } else if (fkAccountTarget == null) {
                shakeAnimation(R.id.textCategory)
                shakeAnimation(R.id.layoutSpinnerCategory)
                showDialogFlash(R.string.message_account_target)
                return false
            } else if (fkAccountSource == fkAccountTarget) {
                shakeAnimation(R.id.textAccount)
                shakeAnimation(R.id.textCategory)
                shakeAnimation(R.id.layoutSpinnerAccount)
                shakeAnimation(R.id.layoutSpinnerCategory)
                showDialogFlash(R.string.message_different_accounts)
                return false
            }
        }
        return true
    }

    /**
     * Looks at operations on all of the user's accounts for the exact name. When editing, the
     * operation itself is excluded.
     */
    private fun existName() : Boolean {
        // Collects every frequent operation on any of the user's accounts. The name match is exact
        // and case-sensitive on the trimmed name.
        val listPks = database.daoAccounts().getListPks(fkUser)
        val listOperations = database.daoFrequentOperations().getList(listPks)

        return if (pkFrequentOperation == 0) {
            listOperations.any { it.name == name }
        } else {
            listOperations.any { obj: EntityFrequentOperation ->
                obj.pk_frequent_operation != pkFrequentOperation && obj.name == name
            }
        }
    }

    /**
     * Each request creates a fresh loading dialog and replaces the stored reference.
     */
    private fun showDialogLoading() {
        dialogLoading = DialogLoading.newInstance(true, 1)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun showDialogPeriod() {
        editName.clearFocus()
        editAmount.clearFocus()

        val dialog = customDialog.buildDialog(R.layout.dialog_list)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AdapterText(this, listPeriod)

        // The row position clicked becomes period directly, so the list order defines the period
        // codes that updateSpinnerEvery tests.
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener { _, position, _ ->
                val modelText = listPeriod[position]
                period = position
                buttonSpinnerPeriod.setText(modelText.name)
                setSelect(listPeriod, period)
                updateSpinnerEvery()
                dialog.dismiss()
            }
    }

    private fun showDialogRepeat() {
        editName.clearFocus()
        editAmount.clearFocus()

        val dialog = customDialog.buildDialog(R.layout.dialog_list)
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AdapterText(this, listRepeat)

        // Unlike period, repeat takes the entry's value, and that value is then used as the index
        // for selection.
        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener { _, position, _ ->
                val modelText = listRepeat[position]
                repeat = modelText.value
                buttonSpinnerRepeat.setText(modelText.name)
                setSelect(listRepeat, repeat)
                dialog.dismiss()
            }
    }

    /**
     * Preselects the first account returned by listSelected for a new operation, or shows the
     * prompt when there is none.
     */
    private fun setAccount() {
        val accountsSelected: List<EntityAccount> = database.daoAccounts().listSelected

        if (accountsSelected.isEmpty()) {
            buttonSpinnerAccount.setEmpty(R.string.choose_account)
        } else {
            val account = accountsSelected[0]
            buttonSpinnerAccount.setAccount(account)
            fkAccounts.add(account.getPk_account())
        }
    }

    /**
     * Shows a stored category on the second spinner. The subcategory is looked up only when
     * fkSubcategory is set, and nothing changes if the category row is missing.
     */
    private fun setCategory(fkCategory: Int?) {
        val entityCategory = database.daoCategories().get(fkCategory)

        if (entityCategory != null) {
            if(fkSubcategory != null) {
                val entitySubcategory = database.daoSubcategories().get(fkSubcategory)
                buttonSpinnerCategory.setCategory(entityCategory, entitySubcategory)
            } else {
                buttonSpinnerCategory.setCategory(entityCategory, null)
            }
        }
    }

    companion object {
        private const val TAG = "EDIT_OPERATION"
    }
}
