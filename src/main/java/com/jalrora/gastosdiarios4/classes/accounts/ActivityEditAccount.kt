/*
 * Lets the user create a new account or edit an existing one, depending on whether the
 * "pk_account" extra is zero. onCreate builds the helpers and reads the user, subscription, app
 * currency and theme from DbQuery. It then hands off to updateViews, which binds the widgets,
 * fills them through setAccount and wires the segmented groups, pickers and buttons. The private
 * fields hold the form state; listeners change them and call the update methods that relabel,
 * align, show or hide views. Saving runs validations, fetches an exchange rate when the currency
 * changed and the device is online, writes the row locally through getEntityAccount, then sends an
 * insert or update to the server and closes the screen on success.
 */
package com.jalrora.gastosdiarios4.classes.accounts

import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogColors
import com.jalrora.gastosdiarios4.dialogs.DialogIcons
import com.jalrora.gastosdiarios4.dialogs.DialogListDays
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.server.others.RequestExchangeRate
import com.jalrora.gastosdiarios4.server.services.ServiceAccounts
import com.jalrora.gastosdiarios4.utils.BackNavigation
import com.jalrora.gastosdiarios4.utils.EdgeToEdgeInsets
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.NetworkState
import com.jalrora.gastosdiarios4.utils.extensions.closeActivity
import com.jalrora.gastosdiarios4.utils.extensions.getHexadecimal
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.roundDouble
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup

import java.util.Objects

class ActivityEditAccount : AppCompatActivity() {
    companion object {
        private const val TAG = "ACTIVITY_EDIT_ACCOUNT"
    }

    private lateinit var buttonColorSelector: Button
    private lateinit var buttonSpinnerCurrency: ButtonSpinner
    private lateinit var customDialog: CustomDialog
    private lateinit var database: AppDB
    private lateinit var dbQuery: DbQuery
    private lateinit var editCreditInterestRate: EditText
    private lateinit var editDescription: EditText
    private lateinit var editInitialBalance: EditText
    private lateinit var editLimit: EditText
    private lateinit var editName: EditText
    private lateinit var functions: Functions
    private lateinit var imageIcon: ImageView
    private lateinit var imageSave: ImageView
    private lateinit var textValueCreditCutDay: TextView
    private lateinit var textValueCreditPaymentDay: TextView

    /**
     * Credit card flag as 0 or 1, used directly as the credit card group's position. The two day
     * fields default to 1, which is also what the day labels show for new accounts.
     */
    private var creditCard = 0
    private var creditCutDay = 1
    private var creditPaymentDay = 1
    private var currencyApp: EntityCurrency? = null
    /**
     * Starting currency key, kept only when no app currency is found in setAccount. Otherwise it
     * is replaced there and later by the currency picker.
     */
    private var fkCurrency = 68
    /**
     * Currency the account had when the screen opened. saveAccount compares it with fkCurrency to
     * decide whether a new exchange rate is needed. If a new account finds no app currency, this
     * stays 0 while fkCurrency is 68, so the first save always asks for a rate.
     */
    private var fkCurrencyOld = 0
    private var fkSubscription: Int? = null
    private var fkUser: Int? = null
    private var isDark = false
    private var pkAccount = 0
    /**
     * Rate from the account's currency into the app currency. getEntityAccount forces it to 1.0
     * whenever the account uses the app currency.
     */
    private var rate = 1.0
    /**
     * Visibility flag passed straight to the visibility group as its position, and saved as the
     * account's shown column.
     */
    private var show = 0
    /**
     * Balance type: 1 selects the positive initial balance label and right alignment; any other
     * value selects the negative ones.
     */
    private var type = 0
    private var iconName = ""
    /**
     * "+" marks an income account and "-" an expenses account. The type group shows "+" as
     * position 1 and "-" as position 0.
     */
    private var sign = "+"
    /**
     * May hold a leading "#" from getHexadecimal. It is stripped before saving and when a color is
     * picked.
     */
    private var colorHex = ""

    /**
     * Fills the form state. A zero key gets defaults and the app currency; any other key loads the
     * stored row into the fields and text boxes. The interest rate box is only overwritten for
     * credit cards, so other accounts keep the default set earlier in updateViews. The method ends
     * by refreshing the day labels and the balance and limit captions.
     */
    private fun setAccount() {
        if (pkAccount == 0) {
            colorHex = getHexadecimal(this@ActivityEditAccount, R.color.blue_500)
            iconName = getResourceName(this@ActivityEditAccount, R.drawable.icon_empty)
            type = 1
            show = 1
            rate = 1.0
            val currency = dbQuery.entityCurrency
            if (currency != null) {
                fkCurrency = currency.pk_currency!!
                fkCurrencyOld = currency.pk_currency!!
            }
        } else {
            findViewById<TextView>(R.id.textTitle).setText(R.string.title_update_account)
            // The stored row is assumed to exist for any non-zero key passed in the intent.
            val entity = database.daoAccounts().get(pkAccount)
            iconName = entity.icon_name
            sign = entity.sign
            type = entity.type
            colorHex = entity.color_hex
            show = entity.shown
            rate = entity.rate
            fkCurrency = entity.fk_currency!!
            fkCurrencyOld = entity.fk_currency!!
            // Only one limit is shown, picked by sign. getEntityAccount writes the edited value
            // into both columns, so an account saved here with limit 500 has 500 in each.
            val limitValue = if (sign == "+") entity.positive_limit else entity.negative_limit
            creditCard = entity.credit_card
            editName.setText(entity.account_name)
            editLimit.setText(roundDouble(limitValue))
            editInitialBalance.setText(roundDouble(entity.initial_balance))
            editDescription.setText(entity.detail)
            if (creditCard == 1) {
                // Missing day values fall back to 1, matching the field defaults.
                creditCutDay = entity.credit_cut_day ?: 1
                creditPaymentDay = entity.credit_payment_day ?: 1
                editCreditInterestRate.setText(roundDouble(entity.credit_interest_rate))
            }
        }
        // Runs for both branches, so a new account shows 1 for both days.
        textValueCreditCutDay.text = creditCutDay.toString()
        textValueCreditPaymentDay.text = creditPaymentDay.toString()
        updateInitialBalance()
        updateAccountLimit()
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. The failure shakes the
     * matching label and field, flashes a message and returns false; true means the form can be
     * saved. The apostrophe checks come before the empty-name check, so a name of just "'" reports
     * invalid characters rather than an empty name.
     */
    private fun validations(): Boolean {
        Log.i(TAG, "validations()")
        val name = editName.text.toString().trim()
        val initialBalance = stringToDouble(editInitialBalance.text.toString())
        val limit = stringToDouble(editLimit.text.toString())
        // Matches a single quote anywhere in the text; the name and the description are both
        // rejected if they contain one.
        val regex = Regex("'")
        if (regex.containsMatchIn(name)) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this@ActivityEditAccount, R.string.message_invalid_characters)
            return false
        }
        if (regex.containsMatchIn(editDescription.text.toString().trim())) {
            shakeAnimation(R.id.textDescription)
            shakeAnimation(R.id.editDescription)
            showDialogFlash(this@ActivityEditAccount, R.string.message_invalid_characters)
            return false
        }
        if (name.isEmpty()) {
            shakeAnimation(R.id.textName)
            shakeAnimation(R.id.editName)
            showDialogFlash(this@ActivityEditAccount, R.string.message_empty_name)
            return false
        }
        if (initialBalance < 0) {
            shakeAnimation(R.id.textInitialBalance)
            shakeAnimation(R.id.editInitialBalance)
            showDialogFlash(this@ActivityEditAccount, R.string.message_negative_initial_balance)
            return false
        }
        if (limit < 0) {
            shakeAnimation(R.id.textLimit)
            shakeAnimation(R.id.editLimit)
            showDialogFlash(this@ActivityEditAccount, R.string.message_negative_limit)
            return false
        }
        // New accounts ask the DAO for duplicates. Edits filter the user's accounts instead,
        // skipping this account and deleted ones, and compare names exactly and case-sensitively.
        // Editing account 5 to "Cash" passes if the only other "Cash" has deleted = 1, and fails
        // if it has deleted = 0.
        if (pkAccount == 0) {
            val entities = database.daoAccounts().getListDuplicate(name, fkUser, 0, pkAccount)
            if (entities.isNotEmpty()) {
                shakeAnimation(R.id.textName)
                shakeAnimation(R.id.editName)
                showDialogFlash(this@ActivityEditAccount, R.string.message_duplicate_account)
                return false
            }
        } else {
            val entities = database.daoAccounts().getListByFkUser(fkUser)
            val filtered = entities.filter { it.pk_account != pkAccount && it.deleted == 0 }
            val names = filtered.map { it.account_name }
            val duplicateNames = names.filter { it == name }
            if (duplicateNames.isNotEmpty()) {
                shakeAnimation(R.id.textName)
                shakeAnimation(R.id.editName)
                showDialogFlash(this@ActivityEditAccount, R.string.message_duplicate_account)
                return false
            }
        }
        return true
    }

    // Restores a previously deleted account with the same name instead of creating a new one.
    private fun checkIfCategoryIsDeleted(name: String) {
        val entityDeleted = database.daoAccounts().getDelete(name, fkSubscription)
        if (entityDeleted != null) {
            Log.i(TAG, "entityDeleted: ${entityDeleted.account_name} (${entityDeleted.pk_account}) will be recovered!")
            pkAccount = entityDeleted.pk_account
            entityDeleted.deleted = 0
            database.updateAccount(entityDeleted)
        }
    }

    /**
     * Builds the entity from the form, stores it in the local database and returns it for the
     * server call. It can change two fields as a side effect: pkAccount, when a deleted account is
     * recovered, and rate, when the currency matches the app's.
     */
    private fun getEntityAccount(): EntityAccount {
        val name = editName.text.toString().trim()
        val description = editDescription.text.toString().trim()
        val initialBalance = stringToDouble(editInitialBalance.text.toString())
        val limit = stringToDouble(editLimit.text.toString())
        // This must run before the pkAccount check below. If a new account is being created and a
        // deleted account with this name exists, pkAccount takes its key, so the save becomes an
        // update of that row and sendRequestAccount sends an update rather than an insert.
        if (pkAccount == 0) {
            checkIfCategoryIsDeleted(name)
        }
        var entity = EntityAccount()
        if (pkAccount == 0) {
            // A new key is the current maximum plus one, so with a highest key of 12 the account
            // gets 13. server_insert flags the row for insertion.
            entity.pk_account = database.daoAccounts().getPkMax() + 1
            entity.server_insert = 1
        } else {
            // Edits start from the stored row so columns the form does not touch keep their
            // values. server_update flags the row for update.
            entity = database.daoAccounts().get(pkAccount)
            entity.server_update = 1
        }
        // Overrides any fetched rate. An account in the app currency always saves with rate 1.0,
        // even after a currency round trip.
        if (currencyApp != null) {
            if (fkCurrency == currencyApp!!.pk_currency) {
                rate = 1.0
            }
        }
        entity.type = type
        entity.account_name = name
        entity.detail = description
        entity.sign = sign
        entity.shown = show
        entity.rate = rate
        entity.icon_name = iconName
        entity.initial_balance = initialBalance
        // Both limit columns receive the same value; setAccount later reads the one matching the
        // sign.
        entity.negative_limit = limit
        entity.positive_limit = limit
        entity.color_hex = colorHex.replace("#", "")
        entity.fk_currency = fkCurrency
        entity.fk_subscription = fkSubscription
        entity.fk_user = fkUser
        // Only expense accounts keep the credit card flag. An income account saved while the
        // toggle is still on Yes (sign "+", creditCard 1) stores 0.
        entity.credit_card = if (sign == "-") {
            creditCard
        } else {
            0
        }
        // Non credit card rows get null days and a 0.0 interest rate, so stale credit data is not
        // kept.
        if (entity.credit_card == 1) {
            entity.credit_cut_day = creditCutDay
            entity.credit_payment_day = creditPaymentDay
            entity.credit_interest_rate = stringToDouble(editCreditInterestRate.text.toString())
        } else {
            entity.credit_cut_day = null
            entity.credit_payment_day = null
            entity.credit_interest_rate = 0.0
        }
        // pkAccount may hold the recovered key here, in which case the deleted row is overwritten
        // rather than a new one inserted.
        if (pkAccount == 0) {
            database.insertAccount(entity)
        } else {
            database.updateAccount(entity)
        }
        return entity
    }

    // Falls back to a rate of 1.0 when the exchange rate request fails.
    private fun requestExchangeRate(loading: DialogLoading) {
        Log.i(TAG, "requestExchangeRate()")
        // Despite its name, this variable is the currency row for fkCurrency, not an account.
        val account = database.daoCurrencies().get(fkCurrency)
        if (account != null && currencyApp != null) {
            val from = account.iso_code
            val into = currencyApp!!.iso_code
            RequestExchangeRate(this@ActivityEditAccount, from, into
            ) { success, _, rate ->
                this@ActivityEditAccount.rate = if (!success) 1.0 else rate
                sendRequestAccount(loading)
            }
        } else {
            val message = getString(R.string.message_error_try_again)
            customDialog.showDialogError(message)
        }
    }

    /**
     * The local row is already written when this runs. Success shows the saved message and then
     * closes the screen. Failure shows the server message, re-enables the save button and
     * dismisses the loading dialog so the user can try again.
     */
    private fun requestInsertAccount(entity: EntityAccount, loading: DialogLoading) {
        Log.i(TAG, "requestInsertAccount()")
        val service: ServiceAccounts = ServiceAccounts(this@ActivityEditAccount)
        service.insert(entity) { success, message ->
            if (success) {
                loading.showSavedAndClose(R.string.message_saved) {
                    closeActivity(this@ActivityEditAccount)
                }
            } else {
                customDialog.showDialogError(message)
                imageSave.isEnabled = true
                loading.dismiss()
            }
        }
    }

    /**
     * Same flow as the insert request, but calls the service's update for a row that already
     * existed or was recovered from deletion.
     */
    private fun requestUpdateAccount(entity: EntityAccount, loading: DialogLoading) {
        Log.i(TAG, "requestUpdateAccount()")
        val service: ServiceAccounts = ServiceAccounts(this@ActivityEditAccount)
        service.update(entity) { success, message ->
            if (success) {
                loading.showSavedAndClose(R.string.message_saved) {
                    closeActivity(this@ActivityEditAccount)
                }
            } else {
                customDialog.showDialogError(message)
                imageSave.isEnabled = true
                loading.dismiss()
            }
        }
    }

    /**
     * Entry point of the save button; nothing happens if validations fail. The save button is
     * disabled while a request runs so repeated taps cannot send twice; only the failure callbacks
     * turn it back on. The reload flags are written before any network call.
     */
    private fun saveAccount() {
        Log.i(TAG, "saveAccount()")
        if (this.validations()) {
            val loading: DialogLoading = DialogLoading.newInstance(
                true, 1
            )
            loading.show(supportFragmentManager, "")
            imageSave.isEnabled = false
            savePreferences()
            // A new rate is only fetched when the currency changed and the device is online.
            // Offline, the account keeps its previous rate, unless getEntityAccount resets it to
            // 1.0 for the app currency.
            if (fkCurrencyOld != fkCurrency) {
                val online: Boolean = NetworkState(this@ActivityEditAccount).isOnline()
                if (online) {
                    requestExchangeRate(loading)
                } else {
                    sendRequestAccount(loading)
                }
            } else {
                sendRequestAccount(loading)
            }
        }
    }

    // Marks the accounts list to be reloaded.
    private fun savePreferences() {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        val sharedPreferences: SharedPreferences = getPreferences(this)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.putBoolean("load_accounts", true)
        editor.putInt("menu_account_height", 0)
        editor.apply()
    }

    /**
     * getEntityAccount must run before the branch because it can swap a zero pkAccount for a
     * recovered key. The branch then picks update instead of insert.
     */
    private fun sendRequestAccount(loading: DialogLoading) {
        val entity = getEntityAccount()
        if (pkAccount == 0) {
            requestInsertAccount(entity, loading)
        } else {
            requestUpdateAccount(entity, loading)
        }
    }

    /**
     * Draws the icon in white on a circle of the account color. It also repaints the color
     * selector button so both stay in step after a color or icon change.
     */
    private fun setAccountIcon() {
        var drawableIcon = functions.getDrawableIcon(iconName, "#FFFFFF")
        var drawableColor = functions.getDrawableCircle(colorHex)
        if (isDark) {
            // In the dark theme, a stored color containing 212121 is drawn as a black circle; the
            // saved color is unchanged. contains works whether or not the value still has "#".
            if (colorHex.contains("212121")) {
                drawableColor = functions.getDrawableCircle("#000000")
            }
        }
        imageIcon.setImageDrawable(drawableIcon)
        imageIcon.setBackground(drawableColor)
        setButtonSelector()
    }

    private fun setButtonSelector() {
        val rectangle = functions.getDrawableRectangle(colorHex)
        buttonColorSelector.setBackground(rectangle)
    }

    /**
     * Wraps the currency text and layout found under the root view as a spinner button. Tapping it
     * opens the currency picker. Its text is filled later in updateViews, once fkCurrency is
     * final.
     */
    private fun setButtonSpinnerCurrency() {
        val root = findViewById<View>(android.R.id.content).rootView
        buttonSpinnerCurrency = ButtonSpinner(
            this@ActivityEditAccount,
            Objects.requireNonNull<View?>(root),
            R.id.textSpinnerCurrency,
            R.id.layoutSpinnerCurrency,
            null
        )
        buttonSpinnerCurrency.setOnClickListener {
            showDialogCurrencies()
        }
        buttonSpinnerCurrency.setButtonStyle(false)
    }

    /**
     * Starts at the loaded type. Each change stores the new position and relabels the initial
     * balance.
     */
    private fun setSegmentedGroupBalanceType() {
        val segmentedGroup = findViewById<SegmentedGroup>(R.id.segmentedGroupBalanceType)
        segmentedGroup.addButton(R.id.buttonNegative, R.string.segmented_negative, R.color.palette_red)
        segmentedGroup.addButton(R.id.buttonPositive, R.string.segmented_positive, R.color.palette_green)
        segmentedGroup.setPosition(type)
        segmentedGroup.setChangePositionListener { position ->
            type = position
            updateInitialBalance()
        }
    }

    /**
     * Starts at the loaded flag. Each change relabels the limit and shows or hides the credit
     * fields. The final call applies the section's visibility for the loaded sign before any tap.
     */
    private fun setSegmentedGroupCreditCard() {
        val segmentedGroup = findViewById<SegmentedGroup>(R.id.segmentedGroupCreditCard)
        segmentedGroup.addButton(R.id.buttonCreditCardNo, R.string.button_no, R.color.grey_800)
        segmentedGroup.addButton(R.id.buttonCreditCardYes, R.string.button_yes, R.color.palette_green)
        segmentedGroup.setPosition(creditCard)
        segmentedGroup.setChangePositionListener { position ->
            creditCard = position
            updateAccountLimit()
            updateCreditCardFields()
        }
        updateCreditCardSection()
    }

    /**
     * Maps "+" to position 1 and "-" to 0. A change sets the sign, relabels the limit and shows
     * the credit card section only for expenses.
     */
    private fun setSegmentedGroupType() {
        val segmentedGroup = findViewById<SegmentedGroup>(R.id.segmentedGroupType)
        val position = if (sign == "+") 1 else 0
        segmentedGroup.addButton(R.id.buttonExpenses, R.string.expenses, R.color.palette_red)
        segmentedGroup.addButton(R.id.buttonIncomes, R.string.incomes, R.color.palette_green)
        segmentedGroup.setPosition(position)
        segmentedGroup.setChangePositionListener { value ->
            sign = if (value == 1) "+" else "-"
            updateAccountLimit()
            updateCreditCardSection()
        }
    }

    /**
     * Only stores the chosen position; nothing else on screen depends on it.
     */
    private fun setSegmentedGroupVisibility() {
        val segmentedGroup = findViewById<SegmentedGroup>(R.id.segmentedGroupVisibility)
        segmentedGroup.addButton(R.id.buttonHide, R.string.segmented_hidden, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonShow, R.string.segmented_visible, R.color.palette_purple)
        segmentedGroup.setPosition(show)
        segmentedGroup.setChangePositionListener { position ->
            show = position
        }
    }

    /**
     * Takes a view id rather than a view and shakes that view for 1500 ms.
     */
    private fun shakeAnimation(view: Int) {
        val target = findViewById<View>(view)
        YoYo.with(Techniques.Shake)
            .duration(1500)
            .playOn(target)
    }

    /**
     * Opens with the current color. The chosen color is stored without "#", then the icon and
     * selector are redrawn.
     */
    private fun showDialogColors() {
        val fragment = DialogColors.newInstance(
            functions.getColor(colorHex)
        ) { _, color ->
            colorHex = color!!.replace("#", "")
            setAccountIcon()
        }
        fragment.show(supportFragmentManager, "DIALOG_COLORS")
    }

    /**
     * Only fkCurrency and the spinner text change here. fkCurrencyOld keeps the original value so
     * saveAccount can detect the switch.
     */
    private fun showDialogCurrencies() {
        val fragment = DialogCurrencies.newInstance(
            fkCurrency
        ) { currency ->
            fkCurrency = currency.pk_currency!!
            buttonSpinnerCurrency.setText(currency.iso_code)
        }
        fragment.show(supportFragmentManager, "DIALOG_CURRENCIES")
    }

    /**
     * Stores the chosen icon's resource name rather than its id, since that name is what is saved
     * and later passed to getDrawableIcon.
     */
    private fun showDialogIcons() {
        val fragment = DialogIcons.newInstance { icon ->
            iconName = getResourceName(this@ActivityEditAccount, icon.resource)
            setAccountIcon()
        }
        fragment.show(supportFragmentManager, "DIALOG_ICONS")
    }

    /**
     * Shared day picker; the caller's callback decides which day field and label receive the
     * result.
     */
    private fun showDialogListDays(currentDay: Int, onSelected: (Int) -> Unit) {
        val fragment = DialogListDays.newInstance(
            currentDay,
            onSelected
        )
        fragment.show(supportFragmentManager, "DIALOG_LIST_DAYS")
    }

    /**
     * Chooses the limit caption: income limit for "+", credit limit for "-" with the credit card
     * flag on, and expenses limit otherwise. Income amounts are right-aligned and expense amounts
     * left-aligned.
     */
    private fun updateAccountLimit() {
        val textLimit = findViewById<TextView>(R.id.textLimit)
        textLimit.setText(
            if (sign == "+") {
                R.string.account_income_limit
            } else {
                if (creditCard == 1) {
                    R.string.account_credit_limit
                } else {
                    R.string.account_expenses_limit
                }
            }
        )
        editLimit.gravity = if (sign == "+") {
            Gravity.END
        } else {
            Gravity.START
        }
    }

    /**
     * Credit fields appear only for an expense account marked as a credit card. Switching the sign
     * to "+" hides them even if the toggle stays on Yes.
     */
    private fun updateCreditCardFields() {
        val showCreditFields = sign == "-" && creditCard == 1
        findViewById<LinearLayout>(R.id.layoutCreditCardFields).visibility =
            if (showCreditFields) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The credit card question and its toggle exist only for expense accounts. The field block is
     * then refreshed so it follows both conditions.
     */
    private fun updateCreditCardSection() {
        val visibility = if (sign == "-") {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<View>(R.id.textEnableInstallmentPayments).visibility = visibility
        findViewById<SegmentedGroup>(R.id.segmentedGroupCreditCard).visibility = visibility
        updateCreditCardFields()
    }

    /**
     * A type of 1 gives the positive label with right alignment; every other value gives the
     * negative label with left alignment.
     */
    private fun updateInitialBalance() {
        val textInitialBalance = findViewById<TextView>(R.id.textInitialBalance)
        textInitialBalance.setText(
            if (type == 1) {
                R.string.account_initial_balance_positive
            } else {
                R.string.account_initial_balance_negative
            }
        )
        editInitialBalance.gravity = if (type == 1) {
            Gravity.END
        } else {
            Gravity.START
        }
    }

    /**
     * Order matters here. Views are bound before setAccount writes into them, and the "40" default
     * is set before setAccount so a stored credit rate replaces it. The segmented groups are built
     * after setAccount so they start from the loaded sign, type, flag and visibility.
     */
    private fun updateViews() {
        buttonColorSelector = findViewById<Button>(R.id.buttonColorSelector)
        imageIcon = findViewById<ImageView>(R.id.imageIcon)
        imageSave = findViewById<ImageView>(R.id.imageSave)
        editName = findViewById<EditText>(R.id.editName)
        editDescription = findViewById<EditText>(R.id.editDescription)
        editInitialBalance = findViewById<EditText>(R.id.editInitialBalance)
        editLimit = findViewById<EditText>(R.id.editLimit)
        editCreditInterestRate = findViewById<EditText>(R.id.editCreditInterestRate)
        textValueCreditCutDay = findViewById<TextView>(R.id.textValueCreditCutDay)
        textValueCreditPaymentDay = findViewById<TextView>(R.id.textValueCreditPaymentDay)
        editCreditInterestRate.setText("40")
        findViewById<View>(R.id.layoutCreditCutDay).setOnClickListener {
            showDialogListDays(creditCutDay) { day ->
                creditCutDay = day
                textValueCreditCutDay.text = day.toString()
            }
        }
        findViewById<View>(R.id.layoutCreditPaymentDay).setOnClickListener {
            showDialogListDays(creditPaymentDay) { day ->
                creditPaymentDay = day
                textValueCreditPaymentDay.text = day.toString()
            }
        }
        setAccount()
        setAccountIcon()
        setButtonSpinnerCurrency()
        setSegmentedGroupType()
        setSegmentedGroupBalanceType()
        setSegmentedGroupCreditCard()
        setSegmentedGroupVisibility()
        // Falls back to "USD" as the spinner text when fkCurrency has no currency row.
        var ISO = "USD"
        val account = database.daoCurrencies().get(fkCurrency)
        if (account != null) {
            ISO = account.iso_code
        }
        buttonSpinnerCurrency.setText(ISO)
        buttonColorSelector.setOnClickListener {
            showDialogColors()
        }
        imageIcon.setOnClickListener {
            showDialogIcons()
        }
        findViewById<View>(R.id.imageClose).setOnClickListener {
            closeActivity(this@ActivityEditAccount)
        }
        imageSave.setOnClickListener {
            saveAccount()
        }
    }

    /**
     * Without extras, or without the key, pkAccount stays 0 and the screen creates a new account;
     * Bundle.getInt also returns 0 for a missing key. The database, DbQuery and app currency must
     * be ready before updateViews, because setAccount and the spinner text read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_account)
        EdgeToEdgeInsets.applyFullScreenContent(findViewById(R.id.layoutContent))
        BackNavigation.register(this) {
            closeActivity(this@ActivityEditAccount)
        }
        val extras = intent.extras
        if (extras != null) {
            pkAccount = extras.getInt("pk_account")
        }
        functions = Functions(this@ActivityEditAccount)
        database = AppDB.getInstance(this@ActivityEditAccount)
        customDialog = CustomDialog(this@ActivityEditAccount)
        dbQuery = DbQuery(this@ActivityEditAccount)
        val currency = dbQuery.entityCurrency
        if (currency != null) {
            currencyApp = currency
        }
        fkSubscription = dbQuery.fkSubscription
        fkUser = dbQuery.fkUser
        isDark = dbQuery.isDark
        updateViews()
    }

    override fun onResume() {
        super.onResume()
        // Built again on every resume, not only on first creation.
        SetAnalytics(this@ActivityEditAccount)
    }
}
