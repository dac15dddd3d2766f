/*
 * Lets the user create a new budget or edit an existing one, limited to an account, a category and
 * optional subcategory, a period and a show-on-home flag. onCreate reads the user and subscription
 * ids and the "pk_budget" extra, where 0 means a new budget. It then wires the widgets and fills
 * the form through setBudget. Picks made in the account, category and period dialogs come back
 * through the companion's static entry points, which overwrite the selection fields and refresh
 * the spinners. Saving first validates, then writes the row to the local database, then sends it
 * to ServiceBudgets; the result callback either shows a saved message and closes, or re-enables
 * the save button and shows the error.
 */
package com.jalrora.gastosdiarios4.classes.budgets

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import unnamed.BudgetFinishListener
import unnamed.BudgetListeners
import unnamed.CheckedChangeListener
import unnamed.EditBudgetClickListener
import unnamed.StatementBuilders
import unnamed.StaticCallDispatcher
import unnamed.SwitchedCallbackListener

class ActivityEditBudget : AppCompatActivity() {
    private lateinit var buttonSpinnerAccount: ButtonSpinner
    private lateinit var buttonSpinnerCategory: ButtonSpinner
    private lateinit var buttonSpinnerPeriod: ButtonSpinner
    private lateinit var customDialog: CustomDialog
    private lateinit var database: com.jalrora.gastosdiarios4.database.AppDB
    private lateinit var editBudget: EditText
    private lateinit var imageSave: ImageView
    private lateinit var switchHome: Switch
    private var entitySubCategory: com.jalrora.gastosdiarios4.database.entity.EntitySubCategory? = null
    /**
     * Selected account ids. saveBudget reads only index 0. A null entry there means no single
     * account, and the spinner shows all accounts. The list stays empty when nothing has been
     * chosen yet.
     */
    private var fkAccounts: MutableList<Int?> = ArrayList()
    private var fkCategories: MutableList<Int?> = ArrayList()
    /**
     * Zero and null both mean no subcategory. updateCategory sets it to 0 when "all categories" is
     * picked.
     */
    private var fkSubcategory: Int? = null
    private var fkSubscription: Int? = null
    private var fkUser: Int? = null
    /**
     * Index into R.array.periods; the period picker's position is stored here directly. New
     * budgets start at 3.
     */
    private var period = 0
    /**
     * Primary key of the budget being edited; 0 selects the create path in the title,
     * getEntityBudget, saveBudget and validations.
     */
    private var pkBudget = 0
    /**
     * 1 or 0 flag, kept in step with switchHome and written to show_home on save.
     */
    private var showHome = 0

    /**
     * Needs pkBudget to be set already, because the title is chosen from it; onCreate calls this
     * after reading the extra. The integer given to each listener object tells apart the instances
     * sharing one listener class.
     */
    private fun findViewByIdCustom() {
        val rootView = findViewById<View>(android.R.id.content).rootView
        (findViewById<View>(R.id.textTitle) as TextView).setText(if (pkBudget == 0) R.string.title_new_budget else R.string.title_update_budget)
        imageSave = findViewById<ImageView>(R.id.imageSave)
        buttonSpinnerAccount = ButtonSpinner(this, rootView, R.id.textSpinnerAccount, R.id.layoutSpinnerAccount, R.id.imageIconAccount)
        buttonSpinnerAccount.setOnClickListener(EditBudgetClickListener(this, 2))
        buttonSpinnerAccount.setButtonStyle(false)
        buttonSpinnerCategory = ButtonSpinner(this, rootView, R.id.textSpinnerCategory, R.id.layoutSpinnerCategory, R.id.imageIconCategory)
        buttonSpinnerCategory.setOnClickListener(EditBudgetClickListener(this, 3))
        buttonSpinnerCategory.setButtonStyle(false)
        buttonSpinnerPeriod = ButtonSpinner(this, rootView, R.id.textSpinnerPeriod, R.id.layoutSpinnerPeriod, R.id.imageIconPeriod)
        buttonSpinnerPeriod.setOnClickListener(EditBudgetClickListener(this, 4))
        buttonSpinnerPeriod.setButtonStyle(false)
        editBudget = findViewById<EditText>(R.id.editBudget)
        switchHome = findViewById<Switch>(R.id.switchHome)
        switchHome.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        findViewById<View>(R.id.imageClose).setOnClickListener(EditBudgetClickListener(this, 0))
        imageSave.setOnClickListener(EditBudgetClickListener(this, 1))
        findViewById<View>(R.id.cardBottom).visibility = View.GONE
    }

    /**
     * Builds the row and writes it to the local database before any server request is made. A new
     * row gets the current maximum key plus one (pkMax 7 gives 8) and is flagged server_insert. An
     * existing row is reloaded and flagged server_update. On both paths date_creation, year and
     * number are overwritten with values for now and the chosen period.
     */
    private fun getEntityBudget(balance: Double, fkAccount: Int?, fkCategory: Int?): com.jalrora.gastosdiarios4.database.entity.EntityBudget {
        var tuple: com.jalrora.gastosdiarios4.database.entity.EntityBudget
        if (pkBudget == 0) {
            tuple = com.jalrora.gastosdiarios4.database.entity.EntityBudget()
            tuple.pk_budget = database.daoBudgets().pkMax + 1
            tuple.server_insert = 1
        } else {
            tuple = database.daoBudgets()[pkBudget]
            tuple.server_update = 1
        }
        // The budget number is taken from BudgetHelper for the current period, so changing the
        // period while editing can change it.
        val budgetNumber = BudgetHelper(this).getBudgetNumber(period)
        val dateHelper = DateHelper(this)
        tuple.date_creation = dateHelper.getDate() + " " + dateHelper.time
        tuple.period = period
        tuple.amount = balance
        tuple.number = budgetNumber
        tuple.year = dateHelper.getYearInteger(dateHelper.getDate())
        tuple.shown = 1
        tuple.show_home = showHome
        tuple.fk_account = fkAccount
        tuple.fk_category = fkCategory
        // Zero and null both mean "no subcategory". A positive id is written, anything else is stored as null.
        if (fkSubcategory != null && fkSubcategory!! > 0) {
            tuple.fk_subcategory = fkSubcategory
        } else {
            tuple.fk_subcategory = null
        }
        tuple.fk_subscription = fkSubscription
        tuple.fk_user = fkUser
        if (pkBudget == 0) {
            database.insertBudget(tuple)
        } else {
            database.updateBudget(tuple)
        }
        return tuple
    }

    /**
     * Returns one entry per period string, with its position as id, in array order. That order
     * lets a clicked position be used as the period index. The entry whose text matches the
     * spinner's current text is pre-selected.
     */
    private val listPeriods: MutableList<com.jalrora.gastosdiarios4.models.ModelText>
        get() {
            val currentPeriod = buttonSpinnerPeriod.text
            val modelListedText: MutableList<com.jalrora.gastosdiarios4.models.ModelText> = ArrayList()
            val periods = resources.getStringArray(R.array.periods)
            for (x in periods.indices) {
                val list = com.jalrora.gastosdiarios4.models.ModelText(x, periods.get(x))
                if (currentPeriod == periods.get(x)) {
                    list.isSelected = true
                }
                modelListedText.add(list)
            }
            return modelListedText
        }

    /**
     * The result arrives in BudgetFinishListener with code 0; the matching handler in this file is
     * onInsertBudgetResult.
     */
    private fun requestInsertBudget(budget: com.jalrora.gastosdiarios4.database.entity.EntityBudget, dialogLoading: DialogLoading) {
        Log.i("EDIT_BUDGET", "requestInsertBudget()")
        val service: com.jalrora.gastosdiarios4.server.services.ServiceBudgets = com.jalrora.gastosdiarios4.server.services.ServiceBudgets(this)
        service.insert(budget, BudgetFinishListener(dialogLoading, this, 0))
    }

    /**
     * Same as requestInsertBudget but through service.update; the handler in this file for this
     * result is onUpdateBudgetResult.
     */
    private fun requestUpdateBudget(budget: com.jalrora.gastosdiarios4.database.entity.EntityBudget, dialogLoading: DialogLoading) {
        Log.i("EDIT_BUDGET", "requestUpdateBudget()")
        val service: com.jalrora.gastosdiarios4.server.services.ServiceBudgets = com.jalrora.gastosdiarios4.server.services.ServiceBudgets(this)
        service.update(budget, BudgetFinishListener(dialogLoading, this, 1))
    }

    private fun saveBudget() {
        Log.i("EDIT_BUDGET", "saveBudget()")
        // The amount is parsed from the field text, while validations checks the raw text itself.
        val balance = editBudget.getText().toString().stringToDouble()
        // Only the first selection is saved; an empty list saves as null, the same as all
        // accounts.
        val fkAccount = if (fkAccounts.isEmpty()) null else fkAccounts.get(0)
        val fkCategory = if (fkCategories.isEmpty()) null else fkCategories.get(0)
        if (validations(fkAccount, fkCategory)) {
            val dialogLoading = DialogLoading.newInstance(true, 1)
            dialogLoading.show(supportFragmentManager, "")
            // Sets the "load_budgets" preference before saving begins, whatever the outcome of the
            // request.
            val editorPreferences = getPreferences(this).edit()
            editorPreferences.putBoolean("load_budgets", true)
            editorPreferences.apply()
            // Disabled so a second tap can't start another save while the request runs; only the
            // failure handlers re-enable it.
            imageSave.isEnabled = false
            val budget = getEntityBudget(balance, fkAccount, fkCategory)
            if (pkBudget == 0) {
                requestInsertBudget(budget, dialogLoading)
            } else {
                requestUpdateBudget(budget, dialogLoading)
            }
        }
    }

    /**
     * Preselects the first account the DAO reports as selected. With none, the spinner shows the
     * choose-account placeholder, which validations then rejects.
     */
    private fun setAccount() {
        val list = database.daoAccounts().getListSelected()
        if (list.isEmpty()) {
            buttonSpinnerAccount.setEmpty(R.string.choose_account)
            return
        }
        val tuple = list.get(0)
        buttonSpinnerAccount.setAccount(tuple)
        fkAccounts.add(tuple.pk_account)
    }

    /**
     * For a new budget, sets the defaults: the selected account, an empty category, period 3 and
     * show on home. For an edit, loads the stored row. A null account or category means the budget
     * covers all of them; fkAccounts or fkCategories then stays empty, so saving writes null
     * again.
     */
    private fun setBudget() {
        if (pkBudget == 0) {
            setAccount()
            buttonSpinnerCategory.setEmpty(R.string.choose_category)
            period = 3
            showHome = 1
        } else {
            val budget = database.daoBudgets()[pkBudget]
            val account = database.daoAccounts()[budget.fk_account]
            val category = database.daoCategories()[budget.fk_category]
            period = budget.period
            showHome = budget.show_home
            entitySubCategory = database.daoSubcategories()[budget.fk_subcategory]
            // The subcategory id is read back from the loaded entity rather than from
            // budget.fk_subcategory; when no entity is found it becomes 0.
            fkSubcategory = if (entitySubCategory == null) 0 else entitySubCategory!!.pk_subcategory
            if (account == null) {
                buttonSpinnerAccount.setAllAccounts()
            } else {
                buttonSpinnerAccount.setAccount(account)
                fkAccounts.add(account.pk_account)
            }
            if (category == null) {
                buttonSpinnerCategory.setAllCategories()
            } else {
                buttonSpinnerCategory.setCategory(category, entitySubCategory)
                fkCategories.add(category.pk_category)
            }
            editBudget.setText(roundDouble(budget.amount))
        }
        switchHome.isChecked = showHome == 1
        setButtonSpinnerPeriod()
    }

    /**
     * The local period shadows the field: the field indexes the array, and the local holds the
     * text shown.
     */
    private fun setButtonSpinnerPeriod() {
        val period = resources.getTextArray(R.array.periods)[period] as String
        val icon = getResourceName(this, R.drawable.icon_month)
        buttonSpinnerPeriod.set(period, icon, "#757575", false, true)
    }

    private fun shakeAnimation(idView: Int) {
        YoYo.with(Techniques.Shake).duration(1500).playOn(findViewById<View>(idView))
    }

    private fun showDialogAccounts() {
        Log.i("EDIT_BUDGET", "showDialogAccounts()")
        // Null ids are dropped before the list is handed to the dialog, so choosing all accounts
        // preselects nothing.
        val dialog = DialogAccounts.newInstance(fkAccounts.filterNotNull(), true, false, false)
        dialog.setChangeAccountListener(BudgetListeners(this, 3))
        dialog.show(supportFragmentManager, "")
    }

    private fun showDialogCategories() {
        // filterNotNull removes an unset (null) subcategory, but a 0 is still passed through.
        val fkSubcategories: MutableList<Int?> = ArrayList()
        fkSubcategories.add(fkSubcategory)
        val dialog = DialogCategories.initSubcategories("-", fkCategories.filterNotNull(), fkSubcategories.filterNotNull(), true, false, false)
        dialog.setChangeCategoryListener(BudgetListeners(this, 0))
        dialog.show(supportFragmentManager, "")
    }

    /**
     * Builds a bottom-sheet list of periods. A tapped row reaches onPeriodSelected with its
     * adapter position, which then closes the sheet.
     */
    private fun showDialogPeriods() {
        val dialogBottomSheet = customDialog.buildDialog(R.layout.dialog_list)
        val recyclerView = dialogBottomSheet.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        val modelList = listPeriods
        val adapterText = com.jalrora.gastosdiarios4.adapters.AdapterText(this, modelList)
        recyclerView.adapter = adapterText
        ItemTouch.addTo(recyclerView).setOnItemClickListener(SwitchedCallbackListener(2, this, dialogBottomSheet))
    }

    /**
     * Each selected entry overwrites index 0, so if several are selected the last one wins. An
     * entry with no account means all accounts.
     */
    private fun updateAccount(modelList: MutableList<com.jalrora.gastosdiarios4.models.ModelImageText?>) {
        for (entity in modelList) {
            if (entity!!.isSelected) {
                val account = entity.entityAccount
                if (account != null) {
                    fkAccounts.set(0, account.pk_account)
                    buttonSpinnerAccount.setAccount(account)
                } else {
                    fkAccounts.set(0, null)
                    buttonSpinnerAccount.setAllAccounts()
                }
            }
        }
    }

    /**
     * If the first entry is the "all" item and selected, clears the category and subcategory.
     * Otherwise only the first selected entry is used. A positive fkSubcategory adds the
     * subcategory name to the label through StatementBuilders and uses the subcategory's icon when
     * it has one. The spinner is left unchanged if the label or icon ends up null.
     */
    private fun updateCategory(modelList: MutableList<com.jalrora.gastosdiarios4.models.ModelImageText?>) {
        if (modelList.isEmpty()) {
            return
        }
        val all = modelList.get(0)!!.isAll
        if (all && modelList.get(0)!!.isSelected) {
            fkCategories.set(0, null)
            fkSubcategory = 0
            buttonSpinnerCategory.setAllCategories()
        } else {
            for (entity in modelList) {
                if (entity!!.isSelected) {
                    var category = entity.label
                    var iconName = entity.iconName
                    if (fkSubcategory != null && fkSubcategory!! > 0) {
                        entitySubCategory = database.daoSubcategories()[fkSubcategory]
                        category = StatementBuilders.concatThreeStrings(category, " - ", entitySubCategory?.name)
                        if (entitySubCategory != null && entitySubCategory!!.icon_name != null) {
                            iconName = entitySubCategory!!.icon_name
                        }
                    }
                    if (category != null && iconName != null) {
                        buttonSpinnerCategory.set(category, iconName, entity.colorHex, false, true)
                    }
                    break
                }
            }
        }
    }

    /**
     * Checks run in order, and the first failure shakes the relevant views, shows a flash message
     * and returns false. A null account or category passes when the spinner shows something other
     * than its placeholder, which means all accounts or all categories.
     */
    private fun validations(fkAccount: Int?, fkCategory: Int?): Boolean {
        val account = buttonSpinnerAccount.text
        val category = buttonSpinnerCategory.text
        // Turns 0 into null so it matches how getEntityBudget stores "no subcategory"; for example
        // 0 becomes null and 5 stays 5.
        val fkSubcategory = if (fkSubcategory == null || fkSubcategory != 0) fkSubcategory else null
        val amount = editBudget.getText().toString()
        if (amount.isEmpty() || amount == "0") {
            shakeAnimation(R.id.textBudget)
            shakeAnimation(R.id.editBudget)
            showDialogFlash(this, R.string.message_empty_amount)
            return false
        }
        if (fkAccount == null) {
            if (account == getString(R.string.choose_account)) {
                shakeAnimation(R.id.textAccount)
                shakeAnimation(R.id.layoutSpinnerAccount)
                showDialogFlash(this, R.string.message_empty_account)
                return false
            }
        }
        if (fkCategory == null) {
            if (category == getString(R.string.choose_category)) {
                shakeAnimation(R.id.textCategory)
                shakeAnimation(R.id.layoutSpinnerCategory)
                showDialogFlash(this, R.string.message_empty_category)
                return false
            }
        }
        // The duplicate check applies only to new budgets. It rejects a budget in this
        // subscription whose account, category, subcategory and period all match. An edit can
        // therefore produce a match without being stopped.
        val budgets = database.daoBudgets().getList(fkSubscription)
        if (pkBudget == 0) {
            for (item in budgets) {
                if (item.fk_account == fkAccount && item.fk_category == fkCategory && item.fk_subcategory == fkSubcategory && item.period == period) {
                    showDialogFlash(this, R.string.message_duplicate_budget)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Order matters here. database and customDialog must exist before setBudget and the dialogs
     * use them. pkBudget must be read before findViewByIdCustom picks the title. The widgets must
     * exist before setBudget fills them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_budget)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this, StaticCallDispatcher(this, 12))
        entitySubCategory = null
        customDialog = CustomDialog(this)
        database = AppDB.getInstance(this)
        val dbQuery = DbQuery(this)
        fkUser = dbQuery.fkUser
        fkSubscription = dbQuery.fkSubscription
        val bundleExtras = intent.extras
        if (bundleExtras != null) {
            // Bundle.getInt returns 0 for a missing key, so a missing extra opens the screen in
            // create mode.
            pkBudget = bundleExtras.getInt("pk_budget")
        }
        findViewByIdCustom()
        setBudget()
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(this)
    }

    // Entry points invoked by the listener classes wired up in this activity.
    companion object {
        private const val TAG = "EDIT_BUDGET"

        @JvmStatic
        fun applyAccountSelection(activity: ActivityEditBudget, modelList: List<com.jalrora.gastosdiarios4.models.ModelImageText?>?, fkAccounts: List<Int?>?) {
            activity.fkAccounts = fkAccounts as MutableList<Int?>
            activity.updateAccount(modelList as MutableList<com.jalrora.gastosdiarios4.models.ModelImageText?>)
        }

        @JvmStatic
        fun applyCategorySelection(activity: ActivityEditBudget, modelList: List<com.jalrora.gastosdiarios4.models.ModelImageText?>?, fkCategories: List<Int?>?, fkSubcategories: List<Int?>?) {
            activity.fkCategories = fkCategories as MutableList<Int?>
            if (fkSubcategories!!.isNotEmpty()) {
                activity.fkSubcategory = fkSubcategories.get(0)
            }
            activity.updateCategory(modelList as MutableList<com.jalrora.gastosdiarios4.models.ModelImageText?>)
        }

        @JvmStatic
        fun closeOnBack(activity: ActivityEditBudget) {
            closeActivity(activity)
        }

        @JvmStatic
        fun onAccountClick(activity: ActivityEditBudget, view: View?) {
            activity.showDialogAccounts()
        }

        @JvmStatic
        fun onCategoryClick(activity: ActivityEditBudget, view: View?) {
            activity.showDialogCategories()
        }

        @JvmStatic
        fun onCloseClick(activity: ActivityEditBudget, view: View?) {
            closeActivity(activity)
        }

        @JvmStatic
        fun onHomeSwitchChanged(activity: ActivityEditBudget, view: CompoundButton?, isChecked: Boolean) {
            activity.showHome = if (isChecked) 1 else 0
        }

        @JvmStatic
        fun onInsertBudgetResult(dialogLoading: DialogLoading, activity: ActivityEditBudget, success: Boolean, message: String) {
            if (success) {
                dialogLoading.showSavedAndClose(R.string.message_saved, BudgetListeners(activity, 1))
                return
            }
            activity.imageSave.setEnabled(true)
            activity.customDialog.showDialogError(message)
            dialogLoading.dismiss()
        }

        @JvmStatic
        fun onInsertSavedClose(activity: ActivityEditBudget) {
            closeActivity(activity)
        }

        @JvmStatic
        fun onPeriodClick(activity: ActivityEditBudget, view: View?) {
            activity.showDialogPeriods()
        }

        @JvmStatic
        fun onPeriodSelected(activity: ActivityEditBudget, dialogBottomSheet: Dialog, recyclerView: RecyclerView?, position: Int, view: View?) {
            activity.period = position
            activity.setButtonSpinnerPeriod()
            dialogBottomSheet.dismiss()
        }

        @JvmStatic
        fun onSaveClick(activity: ActivityEditBudget, view: View?) {
            activity.saveBudget()
        }

        @JvmStatic
        fun onUpdateBudgetResult(dialogLoading: DialogLoading, activity: ActivityEditBudget, success: Boolean, message: String) {
            if (success) {
                dialogLoading.showSavedAndClose(R.string.message_saved, BudgetListeners(activity, 2))
                return
            }
            activity.customDialog.showDialogError(message)
            activity.imageSave.setEnabled(true)
            dialogLoading.dismiss()
        }

        @JvmStatic
        fun onUpdateSavedClose(activity: ActivityEditBudget) {
            closeActivity(activity)
        }
    }
}
