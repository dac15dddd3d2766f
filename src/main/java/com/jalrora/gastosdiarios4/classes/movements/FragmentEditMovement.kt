/*
 * Builds the screen for creating, copying or editing one movement, where screen 0 is income, 1 is
 * expense and 2 is a transfer between a source and a target account. The movement being edited and
 * the current screen live in the companion object, so getInstance or setContent must run before
 * the view is created. The host activity receives callbacks through three interfaces. Each change
 * of account, category, date, time or detail writes into that shared content and then notifies the
 * host. The keyboard's result triggers save, which runs validation, an optional currency
 * conversion or installment choice, and finally launchSave with its save animation.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount
import com.jalrora.gastosdiarios4.classes.categories.ActivityEditCategory
import com.jalrora.gastosdiarios4.classes.movements.fees.DialogConfirmSaveInstallments
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogDate
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import com.jalrora.gastosdiarios4.dialogs.DialogTime
import com.jalrora.gastosdiarios4.google.SetAnalytics
import com.jalrora.gastosdiarios4.models.ModelItem
import com.jalrora.gastosdiarios4.models.ModelSerializable
import com.jalrora.gastosdiarios4.onboarding.OnboardingTooltip
import com.jalrora.gastosdiarios4.onboarding.OnboardingTracker
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.SharedAccount
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import com.jalrora.gastosdiarios4.utils.extensions.showDialogFlash
import com.jalrora.gastosdiarios4.views.ButtonSpinner
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import com.jalrora.gastosdiarios4.views.animations.AnimateEditMovements
import com.jalrora.gastosdiarios4.views.animations.AnimatePanel
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * In transfer mode the account spinner shows the source account and the category spinner is reused
 * to show the target account.
 */
class FragmentEditMovement : Fragment() {

    private lateinit var keyboard: Keyboard
    private lateinit var database: AppDB
    private lateinit var functions: Functions
    private lateinit var dateHelper: DateHelper
    private lateinit var customDialog: CustomDialog
    private lateinit var animateEditMovements: AnimateEditMovements
    private lateinit var onOpenFragmentDetail: OnOpenFragmentDetail
    private lateinit var onPressedButtonClose: OnPressedButtonClose
    private lateinit var onSavedListener: OnSavedListener
    private lateinit var segmentedGroup: SegmentedGroup
    private lateinit var buttonSpinnerDetail: ButtonSpinner
    private lateinit var buttonSpinnerCategories: ButtonSpinner
    private lateinit var buttonSpinnerAccounts: ButtonSpinner
    /**
     * Set in onAttach, before any view work. activity is the same object cast to Activity.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var textDate: TextView
    private lateinit var textTime: TextView
    private lateinit var textAmount: TextView
    private lateinit var buttonSave: ImageButton
    private lateinit var layoutCategory: View
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private lateinit var layoutHeader: LinearLayout
    /**
     * The user's own subscription key, read once in onCreateView. Accounts, movements and
     * categories with a different key are handled as shared ones.
     */
    private var fkSubscription = 0
    private lateinit var sharedAccount: SharedAccount
    /**
     * Root of the inflated layout. setPanel and the shared-icon lookups search it.
     */
    private lateinit var view: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast sits outside the try, so a host context that is not an Activity throws here.
        activity = context as Activity
        this.context = context
        // If the host lacks one of the interfaces, the exception is only logged. That cast and any
        // later ones in the block stay unassigned, and the first callback through them throws
        // UninitializedPropertyAccessException.
        try {
            onOpenFragmentDetail = activity as OnOpenFragmentDetail
            onPressedButtonClose = activity as OnPressedButtonClose
            onSavedListener = activity as OnSavedListener
        } catch (e: ClassCastException) {
            Log.e(TAG, "onAttach(): ", e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        view = inflater.inflate(R.layout.fragment_edit_movement, container, false)
        // Order matters here. keyboard and dateHelper must exist before findViewById, which
        // registers keyboard listeners and formats the date and time. The spinners must exist
        // before setSelectedAccount and updateViews use them.
        keyboard = Keyboard(context, view)
        dateHelper = DateHelper(context)
        customDialog = CustomDialog(context)
        functions = Functions(context)
        database = AppDB.getInstance(context)
        animateEditMovements = AnimateEditMovements(context, view)
        fkSubscription = DbQuery(context).fkSubscription
        sharedAccount = SharedAccount(context)
        findViewById(view)
        setPanel()
        // Resolves the account before updateViews, so the spinners draw the account this step may
        // have substituted.
        setSelectedAccount()
        updateViews(currentScreen)
        // Sends the possibly adjusted content to the host once at start-up.
        notifyContentChanged()
        startOnboardingAmountTooltip()
        return view
    }

    override fun onResume() {
        super.onResume()
        SetAnalytics(context)
        // launchSave disables the save button to block repeated saves, and it is enabled again
        // here when the fragment resumes.
        keyboard.setButtonSaveEnabled(true)
    }

    //region SET CONTENT

    fun setContent(content: Content) {
        // Replaces the shared content and screen. Each view is updated only if it already exists,
        // because this may be called before onCreateView, in which case findViewById reads the new
        // content later. Account and category spinners are not redrawn here.
        Companion.content = content
        currentScreen = content.currentScreen
        if (::buttonSpinnerDetail.isInitialized) {
            buttonSpinnerDetail.setText(content.detail)
            // An empty detail puts the spinner back to its placeholder look rather than showing
            // blank text.
            if (content.detail.isEmpty()) {
                buttonSpinnerDetail.resetDetail()
            }
        }
        if (::textDate.isInitialized) {
            textDate.text = dateHelper.getDateToDisplay(content.date)
        }
        if (::textTime.isInitialized) {
            textTime.text = dateHelper.getTimeToDisplay(content.time)
        }
        if (::keyboard.isInitialized) {
            keyboard.updateInstallmentBanner(
                content.credit_card,
                content.creditInstallments,
                content.currentScreen,
                content.credit_group
            )
        }
    }

    //endregion

    //region PRIVATE FUNCTIONS

    private fun findViewById(view: View) {
        // Wires every view and listener from the current content, and branches on new movements
        // versus updates or copies and on transfer versus the other screens.
        view.findViewById<View>(R.id.imageClose).setOnClickListener { onPressedButtonClose.onClose() }
        buttonSpinnerAccounts =
            ButtonSpinner(
                context,
                view,
                R.id.textAccount,
                R.id.layoutAccount,
                R.id.imageAccount
            )
        buttonSpinnerCategories =
            ButtonSpinner(
                context,
                view,
                R.id.textCategory,
                R.id.layoutCategory,
                R.id.imageCategory
            )
        buttonSpinnerDetail =
            ButtonSpinner(
                context,
                view,
                R.id.textDetail,
                R.id.layoutDetail,
                R.id.imageDetail
            )
        layoutCategory = view.findViewById(R.id.layoutCategory)
        textAmount = view.findViewById(R.id.textAmount)
        textDate = view.findViewById(R.id.textDate)
        textTime = view.findViewById(R.id.textTime)
        buttonSave = view.findViewById(R.id.buttonSave)
        segmentedGroup = view.findViewById(R.id.segmentedGroup)
        segmentedGroup.addButton(R.id.buttonIncome, R.string.income, R.color.palette_green)
        segmentedGroup.addButton(R.id.buttonExpense, R.string.expense, R.color.palette_red)
        // Date and time are formatted for display from the raw values stored in content.
        textTime.text = dateHelper.getTimeToDisplay(content.time)
        textDate.text = dateHelper.getDateToDisplay(content.date)

        // On the transfer screen both accounts are filled only after the transfer animation ends.
        if (currentScreen == 2) {
            view.findViewById<View>(R.id.imageArrow).visibility = View.VISIBLE
            animateEditMovements.startAnimationTransfer(currentScreen) {
                setTransferAccounts()
            }
        } else {
            // On income and expense screens the keyboard's detail button opens the host's detail
            // fragment with the shared content.
            keyboard.setOnPressedButtonDetail {
                onOpenFragmentDetail.onFragmentEditDetail(content)
            }
        }

        // Only a brand-new movement gets the transfer button. An edited or copied income or
        // expense therefore cannot become a transfer, while an existing transfer gets the button
        // but the group is disabled, so it cannot leave screen 2.
        if (content.pkMovement == 0 && !content.isCopy) {
            segmentedGroup.addButton(R.id.buttonTransfer, R.string.transfer, R.color.palette_blue)

            // Create new event -> Reset category and detail.
            buttonSpinnerCategories.resetCategory()
            buttonSpinnerDetail.resetDetail()
        } else {
            // Update or copy event.
            keyboard.setAmount(content.amount)
            // setDetail also notifies the host, so the restored detail is reported immediately.
            setDetail(content.detail)

            // Movement is transfer -> disable changing to another screen
            if (currentScreen == 2) {
                segmentedGroup.addButton(
                    R.id.buttonTransfer,
                    R.string.transfer,
                    R.color.palette_blue
                )
                segmentedGroup.setEnable(false)
            }
        }
        // Position of Screen
        segmentedGroup.setPosition(currentScreen)

        // Click listeners
        segmentedGroup.setChangePositionListener { position -> switchScreen(position) }
        textDate.setOnClickListener { showDialogDate() }
        textTime.setOnClickListener { showDialogTime() }
        buttonSpinnerDetail.setOnClickListener { showDialogDetail() }
        // This listener is the only path into save. It dismisses any tooltip, ends the save
        // onboarding step, and stores the keyboard's amount before saving.
        keyboard.setOnChangeResultListener { amount ->
            OnboardingTooltip.dismiss()
            val editor = context.preferences.edit()
            editor.putBoolean("onboarding_edit_save_tooltip_pending", false)
            editor.apply()
            content.amount = amount
            save()
        }
        // Fires when an amount is entered, and only drives the onboarding chain in
        // onAmountConfirmed.
        keyboard.setOnAmountInputListener { amount -> onAmountConfirmed(amount) }
    }

    private fun setPanel() {
        // The panel starts expanded and draggable. Every slide offset is forwarded to
        // AnimatePanel, starting from 1F, which matches the expanded state.
        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.layoutPanel)
        layoutHeader = constraintLayout.findViewById(R.id.layoutHeader)
        bottomSheetBehavior = BottomSheetBehavior.from(constraintLayout)
        bottomSheetBehavior.isDraggable = true
        val animatePanel = AnimatePanel(context, view, null)
        animatePanel.setBottomSheetBehavior(bottomSheetBehavior, constraintLayout)
        animatePanel.startAnimationPanel(1F)

        // Set initial state
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                animatePanel.startAnimationPanel(slideOffset)
            }
        })
        val observer = layoutHeader.viewTreeObserver
        // The header's height is 0 until its first layout, so the peek height is set from that
        // first layout pass. The listener removes itself so the value is set once.
        observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                layoutHeader.viewTreeObserver.removeOnGlobalLayoutListener(this)
                bottomSheetBehavior.peekHeight = layoutHeader.height
            }
        })
    }

    /**
     * Keeps content.fkAccount if that account exists, otherwise falls back to the first account in
     * listSelected. For example, a new movement with fkAccount 0 takes the first selected account.
     * With no selected accounts, the spinner is reset and content is left unchanged.
     */
    private fun setSelectedAccount() {
        // Fall back to the first selected account
        val daoAccounts = database.daoAccounts()
        var entity = daoAccounts.get(content.fkAccount)
        if (entity == null) {
            val entityAccounts = database.daoAccounts().listSelected
            if (entityAccounts.isEmpty()) {
                buttonSpinnerAccounts.resetAccount()
                return
            }
            entity = entityAccounts[0]
        }

        // Subscription and credit-card flag are copied from the chosen account so that validations
        // and the installment banner see the same account.
        content.fkAccount = entity.pk_account.toInt()
        content.fkSubscription = entity.fk_subscription.toInt()
        content.credit_card = entity.credit_card
        setSharedAccount(entity.pk_account.toInt())
    }

    /**
     * Acts only when a shared-account record exists for fkAccount. It then shows the shared icon
     * and also writes fkAccount to content.fkAccount, whichever spinner the call came from.
     */
    private fun setSharedAccount(fkAccount: Int) {
        val daoSharedAccounts = database.daoSharedAccounts()
        val entity = daoSharedAccounts.getByFkAccount(fkAccount)
        if (entity != null) {
            val imageView = view.findViewById<ImageView>(R.id.imageSharedAccount)
            content.fkAccount = fkAccount
            buttonSpinnerAccounts.setSharedAccount(imageView, fkAccount)
        }
    }

    /**
     * The sign is stored in content.sign on save, filters the category dialog and is passed to the
     * new-category screen. Any screen other than 0 or 1 yields "*".
     */
    private fun getSign(): String {
        return when (currentScreen) {
            0 ->
                // SIGN INCOME
                "+"
            1 ->
                // SIGN EXPENSE
                "-"
            else ->
                // SIGN TRANSFER
                "*"
        }
    }

    private fun notifyContentChanged() {
        // The host receives the same Content object this fragment keeps mutating, not a snapshot.
        onOpenFragmentDetail.onEditMovementContentChanged(content)
    }

    private fun showDialogAccounts(fkAccount: Int, position: Int) {
        Log.i(TAG, "showDialogAccounts()")
        // An existing movement whose subscription differs from the user's cannot be moved to
        // another account, so an error is shown instead of the dialog.
        if (fkSubscription != content.fkSubscription && content.pkMovement != 0) {
            customDialog.showDialogError(R.string.message_update_error_shared)
            return
        }
        var isIncluded = true
        if (currentScreen == 2) {
            // In transfer mode, picking either the source (1) or the target (2) clears the target
            // first and opens the dialog with isIncluded false. Picking a new source therefore
            // always leaves the target empty.
            if (position == 1 || position == 2) {
                // Initialize content account target
                content.fkAccountTarget = 0
                isIncluded = false
            }
        }

        val isEditing = content.pkMovement != 0
        val dialogSelectAccount =
            DialogSelectAccount.newInstance(
                fkAccount,
                isEditing,
                isIncluded
            ) { item -> setAccount(item, position) }
        dialogSelectAccount.show(parentFragmentManager, "DIALOG_ACCOUNTS")
    }

    private fun showDialogCategories() {
        Log.i(TAG, "showDialogCategories()")
        // No category can be chosen until an account is set, since fkAccount 0 means none.
        if (content.fkAccount == 0) return
        val dialogSelectCategory =
            DialogSelectCategory.newInstance(
                content.fkCategory,
                content.fkSubcategory,
                content.fkSubscription,
                getSign()
            ) { item ->
                Log.i(TAG, item.label)
                setCategory(item)
            }
        dialogSelectCategory.show(parentFragmentManager, "DIALOG_CATEGORIES")
    }

    private fun showDialogDate() {
        // Date and time dialogs write straight into content, refresh the label and notify the
        // host. The extra time-callback values are ignored.
        val dialog = DialogDate.newInstance(content.date) { date ->
            content.date = date
            textDate.text = dateHelper.getDateToDisplay(date)
            notifyContentChanged()
        }
        dialog.show(parentFragmentManager, "DIALOG_FRAGMENT_DATE")
    }

    private fun showDialogTime() {
        val dialog = DialogTime.newInstance(content.time) { time, _, _, _ ->
            content.time = time
            textTime.text = dateHelper.getTimeToDisplay(time)
            notifyContentChanged()
        }
        dialog.show(parentFragmentManager, "DIALOG_TIME")
    }

    private fun showDialogDetail() {
        Log.i(TAG, "showDialogDetail()")
        val dialog = customDialog.buildDialog(R.layout.dialog_edit_detail)
        // Not cancelable, so the dialog closes only through its two buttons, and each of them
        // hides the soft keyboard again.
        dialog.setCancelable(false)
        val editDetail = dialog.findViewById<EditText>(R.id.editDetail)
        val detail = buttonSpinnerDetail.text
        // When the spinner still shows the hint text, the edit field starts empty instead of
        // holding the placeholder.
        if (detail != getString(R.string.hint_detail)) {
            editDetail.setText(detail)
        }
        dialog.findViewById<View>(R.id.buttonClose)
            .setOnClickListener {
                hideKeyboard(editDetail)
                dialog.dismiss()
            }
        dialog.findViewById<View>(R.id.buttonSave)
            .setOnClickListener {
                setDetail(editDetail.text.toString())
                hideKeyboard(editDetail)
                dialog.dismiss()
            }

        // Show keyboard
        Handler(Looper.getMainLooper()).postDelayed({
            if (showKeyboard(editDetail)) {
                keyboard.hide()
            }
        }, 250)
    }

    private fun showKeyboard(editDetail: EditText): Boolean {
        Log.i(TAG, "showKeyboard()")
        editDetail.requestFocus()
        // Returns false without showing anything when there is no root view or no input method
        // service. The caller then keeps the custom keyboard visible.
        if (editDetail.rootView == null) return false
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            ?: return false
        manager.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
        return true
    }

    private fun hideKeyboard(editDetail: EditText) {
        val view = editDetail.rootView
        val manager =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The custom keyboard is shown again before the null check, so it comes back even when the
        // input method service is missing.
        keyboard.show()
        if (manager == null) return
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun showDialogCurrencyConverter(
        entityAccountSource: EntityAccount, entityAccountTarget: EntityAccount
    ) {
        // Used only for transfers between accounts of different currencies. The converted amount
        // is rounded to two decimals with HALF_UP, so 12.3456 becomes 12.35.
        val dialog =
            DialogCurrencyConverter.newInstance(
                entityAccountSource,
                entityAccountTarget,
                content.amount
            ) { amountConverted, rate ->
                Log.i(TAG, "amount converted: $amountConverted")
                // Round Double amount converted
                val newAmount = BigDecimal(amountConverted)
                    .setScale(2, RoundingMode.HALF_UP).toDouble()

                // Set amount source and target
                content.amountSource = content.amount
                // The source keeps the typed amount and the target gets the converted one. The
                // rate is stored on the source account, and saveMovement is called directly so
                // save's currency check does not reopen this dialog.
                content.amountTarget = newAmount
                updateAccount(rate)
                saveMovement()
            }
        dialog.show(parentFragmentManager, "dialog_currency_converter")
    }

    private fun startOnboardingAmountTooltip() {
        // First step of the onboarding chain, pointing at the amount when its pending flag is set.
        if (context.preferences
                .getBoolean("onboarding_edit_amount_tooltip_pending", false))
        {
            OnboardingTracker.viewed(requireContext(), "expense_amount")
            OnboardingTooltip.show(activity, textAmount, R.string.onboarding_tooltip_amount)
        }
    }

    private fun onAmountConfirmed(amount: Double) {
        // The negated comparison rejects zero, negative amounts and NaN.
        if (!(amount > 0.0)) return
        if (!context.preferences
                .getBoolean("onboarding_edit_amount_tooltip_pending", false))
            return

        // Moves the onboarding from the amount step to the category step by flipping the two flags
        // together in one editor before showing the category tooltip.
        OnboardingTracker.completed(requireContext(), "expense_amount")
        val editor = context.preferences.edit()
        editor.putBoolean("onboarding_edit_amount_tooltip_pending", false)
        editor.putBoolean("onboarding_edit_category_tooltip_pending", true)
        editor.apply()
        OnboardingTracker.viewed(requireContext(), "expense_category")
        OnboardingTooltip.show(activity, layoutCategory, R.string.onboarding_tooltip_category)
    }

    private fun showOnboardingSaveTooltip() {
        // Runs after a category is picked. It advances to the save step only when the category
        // step is pending, and the keyboard's result listener later clears the save flag.
        if (!context.preferences
                .getBoolean("onboarding_edit_category_tooltip_pending", false))
            return

        OnboardingTracker.completed(requireContext(), "expense_category")
        val editor = context.preferences.edit()
        editor.putBoolean("onboarding_edit_category_tooltip_pending", false)
        editor.putBoolean("onboarding_edit_save_tooltip_pending", true)
        editor.apply()
        OnboardingTracker.viewed(requireContext(), "expense_save")
        OnboardingTooltip.show(activity, buttonSave, R.string.onboarding_tooltip_save)
    }

    private fun showDialogEditInstallment(entityMovement: EntityMovement) {
        // Shown for movements that belong to a credit group. Both options save as a non-insert,
        // non-transfer movement and differ only in whether every installment of the group is
        // edited.
        val dialogConfirmSave = DialogConfirmSaveInstallments.newInstance(
            entityMovement.credit_total,
            object : DialogConfirmSaveInstallments.OnEditOption {
                override fun onEditAll() {
                    launchSave(
                        isInsert = false,
                        isTransfer = false,
                        isEditAllInstallments = true
                    )
                }

                override fun onEditThis() {
                    launchSave(
                        isInsert = false,
                        isTransfer = false,
                        isEditAllInstallments = false
                    )
                }
            }
        )
        dialogConfirmSave.show(parentFragmentManager, "")
    }

    private fun startActivityEditAccount() {
        // Creating an account from the picker requires a plan, otherwise the plan-required dialog
        // is shown instead.
        if (DbQuery(context).hasPlan) {
            val intent = Intent(context, ActivityEditAccount::class.java)
            intent.putExtra("pk_account", 0)
            activity.openActivity(intent)
            return
        }
        DialogPlanRequired.newInstance().show(parentFragmentManager, "")
    }

    private fun startActivityEditCategory() {
        val intent = Intent(context, ActivityEditCategory::class.java)
        intent.putExtra("pk_category", 0)
        intent.putExtra("sign", getSign())
        activity.openActivity(intent)
    }

    //endregion

    //region SET VIEWS

    private fun setAccount(model: ModelItem, position: Int) {
        Log.i(TAG, "setAccount()")
        // The dialog's create item opens the account editor instead of selecting anything.
        if (model.isCreateItem) {
            startActivityEditAccount()
        } else {
            // Set account before hide view...
            buttonSpinnerAccounts.setHideSharedAccount(view)
            val entityAccount = model.entityAccount
            if (entityAccount != null) {
                setSharedAccount(entityAccount.pk_account.toInt())

                content.fkSubscription = entityAccount.fk_subscription.toInt()
                if (currentScreen == 2) {
                    when (position) {
                        // Position 1 is the transfer source. It also takes the credit-card flag,
                        // clears the category and redraws through updateViews. The target was
                        // already cleared in showDialogAccounts, so it shows its placeholder.
                        1 -> {
                            content.fkAccountSource = entityAccount.pk_account.toInt()
                            content.credit_card = entityAccount.credit_card
                            buttonSpinnerAccounts.setAccount(entityAccount)
                            content.fkCategory = 0
                            updateViews(currentScreen)
                        }

                        else -> {
                            // Any other transfer position is the target, which is displayed in the
                            // category spinner.
                            content.fkAccountTarget = entityAccount.pk_account.toInt()
                            buttonSpinnerCategories.setAccount(entityAccount)
                        }
                    }
                } else {
                    // On income and expense screens, updateViews reloads both the account and the
                    // category spinners from content.
                    content.fkAccount = entityAccount.pk_account.toInt()
                    content.credit_card = entityAccount.credit_card
                    buttonSpinnerAccounts.setAccount(entityAccount)
                    updateViews(currentScreen)
                }
                notifyContentChanged()
            } else {
                customDialog.showDialogError("Error: EntityAccount is null")
            }
        }
    }

    private fun setAccount() {
        // Redraws the account spinner from content.fkAccount, showing the choose-account text when
        // that key has no account.
        val daoAccounts = database.daoAccounts()
        val entity = daoAccounts.get(content.fkAccount)
        if (entity == null) {
            buttonSpinnerAccounts.setText(R.string.choose_account)
            return
        }
        Log.i(
            TAG,
            "setAccount(): " + entity.account_name + " (" + content.fkAccount + ")"
        )
        buttonSpinnerAccounts.setAccount(entity)
    }

    /**
     * Fills both transfer spinners from content, using a placeholder for whichever key is 0 or
     * missing, and points the keyboard's detail button at the host's detail fragment.
     */
    private fun setTransferAccounts() {
        buttonSpinnerAccounts.setHideSharedAccount(view)
        buttonSpinnerCategories.setHideSharedCategory(view)
        var daoAccounts = database.daoAccounts()
        var entityAccount = daoAccounts.get(content.fkAccountSource)
        if (entityAccount == null) {
            buttonSpinnerAccounts.setEmpty(R.string.choose_account_source)
        } else {
            buttonSpinnerAccounts.setAccount(entityAccount)
        }
        daoAccounts = database.daoAccounts()
        entityAccount = daoAccounts.get(content.fkAccountTarget)
        if (entityAccount == null) {
            buttonSpinnerCategories.setEmpty(R.string.choose_account_target)
        } else {
            buttonSpinnerCategories.setAccount(entityAccount)
        }

        // Keyboard detail button opens the detail fragment
        keyboard.setOnPressedButtonDetail {
            onOpenFragmentDetail.onFragmentEditDetail(content)
        }
    }

    private fun setCategory(model: ModelItem) {
        Log.i(TAG, "setCategory()")
        // The create item opens the category editor with the current sign instead of selecting
        // anything.
        if (model.isCreateItem) {
            startActivityEditCategory()
        } else {
            // Hide view first...
            buttonSpinnerCategories.setHideSharedCategory(view)

            val entityCategory = model.entityCategory
            // A null category leaves content and the spinner as they were, apart from the hidden
            // shared icon. A missing subcategory is stored as 0.
            if (entityCategory != null) {
                val entitySubCategory = model.entitySubCategory
                content.fkCategory = entityCategory.pk_category.toInt()
                if (entitySubCategory == null) {
                    content.fkSubcategory = 0
                    buttonSpinnerCategories.setCategory(
                        entityCategory, null
                    )
                } else {
                    content.fkSubcategory = entitySubCategory.pk_subcategory.toInt()
                    buttonSpinnerCategories.setCategory(
                        entityCategory,
                        entitySubCategory
                    )
                }
                setSharedCategory(entityCategory)

                // Show onboarding save tooltip if category is selected
                showOnboardingSaveTooltip()
                notifyContentChanged()
            }
        }
    }

    /**
     * Rebuilds the category spinner from content. With a subcategory the label is joined, for
     * example category "Food" and subcategory "Lunch" show "Food - Lunch", and the subcategory's
     * icon replaces the category's.
     */
    private fun setCategory() {
        Log.i(TAG, "setCategory(): " + content.fkCategory)
        val entityCategory = database.daoCategories().get(content.fkCategory)
        if (entityCategory == null) {
            buttonSpinnerCategories.setEmpty(R.string.choose_category)
            return
        }
        var name: String = entityCategory.name
        var icon = entityCategory.icon_name
        val color = entityCategory.color_hex

        // SharedCategory
        val isSharedCategory = (entityCategory.fk_subscription == null
                || fkSubscription != entityCategory.fk_subscription!!.toInt())

        // Concat subcategory
        if (content.fkSubcategory > 0) {
            val entitySubCategory = database.daoSubcategories().get(content.fkSubcategory)
            if (entitySubCategory != null) {
                name = name + " - " + entitySubCategory.name
                icon = entitySubCategory.icon_name
            }
        }
        buttonSpinnerCategories.set(name, icon, color, isSharedCategory, true)
    }

    // Show shared icon
    private fun setSharedCategory(entity: EntityCategory) {

        // Check if is a shared category
        val isSharedCategory = (entity.fk_subscription == null
                || fkSubscription != entity.fk_subscription!!.toInt())
        // This only ever shows the icon, tinted with the category's colour. Callers hide it
        // beforehand.
        if (isSharedCategory) {

            // Prepare icon
            val iconName = context.getResourceName(R.drawable.icon_shared)
            val drawable = functions.getDrawableIcon(iconName, entity.color_hex)

            // Set icon
            val imageView = view.findViewById<ImageView>(R.id.imageSharedCategory)
            imageView.setImageDrawable(drawable)
            imageView.visibility = View.VISIBLE
        }
    }

    private fun switchScreen(position: Int) {
        // Category and subcategory are cleared because the category dialog is filtered by the
        // screen's sign. The host learns the new position before it receives the content.
        content.currentScreen = position
        content.fkCategory = 0
        content.fkSubcategory = 0
        updateViews(position)

        // Start animation
        changeScreen(position)
        onOpenFragmentDetail.onPositionChanged(position)
        notifyContentChanged()
    }

    private fun setDetail(detail: String) {
        // An empty detail restores the placeholder. Otherwise the spinner shows the text with the
        // details icon in a blue-grey hex colour, which has 8 digits including alpha for an opaque
        // colour.
        content.detail = detail
        if (detail.isEmpty()) {
            buttonSpinnerDetail.resetDetail()
        } else {
            val color = Integer.toHexString(context.getColor(R.color.blue_grey_500))
            buttonSpinnerDetail.set(detail, "icon_details", color, false, true)
        }
        notifyContentChanged()
    }

    private fun updateViews(position: Int) {
        Log.i(TAG, "updateViews()")
        // currentScreen indexes buttonColors, so only 0, 1 and 2 are valid. Any other value throws
        // IndexOutOfBoundsException.
        currentScreen = position
        val buttonColors = listOf(
            R.drawable.button_green, R.drawable.button_red, R.drawable.button_blue
        )
        buttonSave.setBackgroundResource(buttonColors[currentScreen])
        segmentedGroup.setPosition(currentScreen)

        // Layout gravity left or center
        if (currentScreen == 2) {
            // On the transfer screen both spinners open the account dialog, with position 1 for
            // the source and 2 for the target. On the other screens they open the account dialog
            // with position 0 and the category dialog.
            buttonSpinnerAccounts.setGravity(Gravity.CENTER)
            buttonSpinnerCategories.setGravity(Gravity.CENTER)
            buttonSpinnerAccounts.setOnClickListener { showDialogAccounts(content.fkAccountSource, 1) }
            buttonSpinnerCategories.setOnClickListener { showDialogAccounts(content.fkAccountTarget, 2) }
        } else {
            buttonSpinnerAccounts.setGravity(Gravity.START)
            buttonSpinnerCategories.setGravity(Gravity.START)
            buttonSpinnerAccounts.setOnClickListener { showDialogAccounts(content.fkAccount, 0) }
            buttonSpinnerCategories.setOnClickListener { showDialogCategories() }
        }
        // The category is reset before the spinners are refilled from content by
        // setTransferAccounts or setAccount and setCategory.
        buttonSpinnerCategories.resetCategory()
        if (currentScreen == 2) {
            setTransferAccounts()
        } else {
            keyboard.setOnPressedButtonDetail {
                onOpenFragmentDetail.onFragmentEditDetail(content)
            }
            setAccount()
            setCategory()
        }
        // The installment banner is refreshed with the new position and the current card and
        // installment data.
        keyboard.updateInstallmentBanner(
            content.credit_card,
            content.creditInstallments,
            position,
            content.credit_group
        )
    }

    /**
     * Clears the input widgets after a save. The shared content is not reset here.
     */
    private fun resetViews() {
        // Hide shared icon
        buttonSpinnerAccounts.setHideSharedAccount(view)
        if (currentScreen == 2) {
            buttonSpinnerAccounts.setEmpty(R.string.choose_account_source)
        }

        // Hide shared icon
        buttonSpinnerCategories.setHideSharedCategory(view)
        if (currentScreen == 2) {
            buttonSpinnerCategories.setEmpty(R.string.choose_account_target)
        } else {
            buttonSpinnerCategories.resetCategory()
        }
        keyboard.clear()
        buttonSpinnerDetail.resetDetail()
    }

    //endregion

    //region ANIMATIONS

    private fun changeScreen(position: Int) {
        // The spinners are refilled only after the animation ends. currentScreen has already been
        // set to position by updateViews.
        if (position == 2) {
            animateEditMovements.startAnimationTransfer(currentScreen) {
                setTransferAccounts()
            }
        } else {
            animateEditMovements.startAnimationButtons(currentScreen) {
                setAccount()
                setCategory()
            }
        }
    }

    //endregion

    //region SAVES

    private fun launchSave(isInsert: Boolean, isTransfer: Boolean, isEditAllInstallments: Boolean) {
        // Blocks further saves until onResume enables the button again.
        keyboard.setButtonSaveEnabled(false)

        // Bundles content with the insert, transfer and all-installments flags and a start
        // timestamp. The bundle is handed to startAnimationSave together with the screen.
        val mSerializable = ModelSerializable()
        mSerializable.content = content
        mSerializable.isInsert = isInsert
        mSerializable.isTransfer = isTransfer
        mSerializable.isEditAllInstallments = isEditAllInstallments
        mSerializable.startTime = System.currentTimeMillis()

        // Start save animation, then notify the listener after a delay
        animateEditMovements.startAnimationSave(
            currentScreen, mSerializable
        )
        // After 500 ms the host is told the movement was saved and the inputs are cleared.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                onSavedListener.onSaved()
                resetViews()
            },
            500L
        )
    }

    /**
     * Rules are checked in order and the first failure shakes the related field, usually flashes a
     * message and returns false. Zero amounts pass unless the account is a credit card with more
     * than one installment, for example credit_card 1, 3 installments and 0.0 fails.
     */
    private fun validations(isInsert: Boolean): Boolean {
        val intInstallments = 1

        if (content.amount < 0) {
            animateEditMovements.shakeAnimation(R.id.textAmount)
            showDialogFlash(R.string.message_empty_amount)
            return false
        } else if (content.credit_card == 1
            && content.creditInstallments > intInstallments && content.amount == 0.0
        ) {
            animateEditMovements.shakeAnimation(R.id.textAmount)
            showDialogFlash(R.string.message_installments_empty_amount)
            return false
        } else if (content.detail.contains("'")) {
            animateEditMovements.shakeAnimation(R.id.textDetail)
            showDialogFlash(R.string.message_invalid_characters)
            return false
        } else if (content.detail.toByteArray().size > 400) {
            animateEditMovements.shakeAnimation(R.id.textDetail)
            showDialogFlash(R.string.message_max_detail)
            return false
        } else if (content.beneficiary.contains("'")) {
            showDialogFlash(R.string.message_invalid_characters)
            return false
        } else if (content.beneficiary.toByteArray().size > 45) {
            animateEditMovements.shakeAnimation(R.id.editBeneficiary)
            showDialogFlash(R.string.message_max_beneficiary)
            return false
        } else if (currentScreen == 0 || currentScreen == 1) {
            // A missing account on income or expense only shakes the field, with no message.
            if (content.fkAccount == 0) {
                animateEditMovements.shakeAnimation(R.id.layoutAccount)
                return false
            } else if (content.fkCategory == 0) {
                animateEditMovements.shakeAnimation(R.id.layoutCategory)
                showDialogFlash(R.string.message_empty_category)
                return false
            } else if (isInsert) {
                if (sharedAccount.haveNotPermissionToAdd(content.fkAccount)) {
                    showDialogFlash(R.string.permission_denied_add)
                    return false
                }
            } else {
                // Check if can update movement
                if (sharedAccount.haveNotPermissionToUpdate(content.fkAccount)) {
                    showDialogFlash(R.string.permission_denied_update)
                    return false
                }
            }
        } else {
            // A transfer needs two different accounts, update permission on the source and add
            // permission on the target. Both permission failures flash the same update-denied
            // message.
            if (content.fkAccountSource == 0) {
                animateEditMovements.shakeAnimation(R.id.layoutAccount)
                showDialogFlash(R.string.message_account_source)
                return false
            } else if (content.fkAccountTarget == 0) {
                animateEditMovements.shakeAnimation(R.id.layoutCategory)
                showDialogFlash(R.string.message_account_target)
                return false
            } else if (content.fkAccountSource == content.fkAccountTarget) {
                animateEditMovements.shakeAnimation(R.id.layoutAccount)
                animateEditMovements.shakeAnimation(R.id.layoutCategory)
                showDialogFlash(R.string.message_different_accounts)
                return false
            } else {
                // Check if can update account source
                if (sharedAccount.haveNotPermissionToUpdate(content.fkAccountSource)) {
                    showDialogFlash(R.string.permission_denied_update)
                    return false
                } else if (sharedAccount.haveNotPermissionToAdd(content.fkAccountTarget)) {
                    showDialogFlash(R.string.permission_denied_update)
                    return false
                }
            }
        }
        return true
    }

    private fun save() {
        // For transfers, source and target amounts start equal. They differ only when both
        // accounts exist with different currencies, in which case the converter dialog takes over
        // and saves later.
        if (currentScreen == 2) {
            val daoAccounts = database.daoAccounts()
            val entityAccountSource = daoAccounts.get(content.fkAccountSource)
            val entityAccountTarget = database.daoAccounts().get(content.fkAccountTarget)

            // Set amount source and target eqquals
            content.amountSource = content.amount
            content.amountTarget = content.amount
            if (entityAccountSource != null && entityAccountTarget != null) {
                if (entityAccountSource.fk_currency != entityAccountTarget.fk_currency) {
                    showDialogCurrencyConverter(entityAccountSource, entityAccountTarget)
                    return
                }
            }
            saveMovement()
        } else {
            saveMovement()
        }
    }

    private fun saveMovement() {
        // A copy also has pkMovement 0, so it is saved as an insert.
        val isInsert = content.pkMovement == 0
        Log.i(TAG, "saveMovement(): $isInsert")
        Log.i(
            TAG,
            "content.getServerUpdate(): " + content.serverUpdate
                    + ", content.getServerDate(): " + content.serverDate
        )
        if (validations(isInsert)) {
            val isTransfer = currentScreen == 2
            content.sign = getSign()

            // Content takes the spinner's text unless it is still the hint placeholder.
            val detail = buttonSpinnerDetail.text
            if (detail != getString(R.string.hint_detail)) {
                content.detail = detail
            }
            var entityMovement: EntityMovement? = null
            if (!isInsert) {
                entityMovement = database.daoMovements().get(content.pkMovement)
            }
            val creditGroup: String? = entityMovement?.credit_group
            // An existing movement with a non-empty credit group goes through the installment
            // dialog instead of saving directly.
            if (entityMovement != null && !creditGroup.isNullOrEmpty()) {
                // SHOW DIALOG EDIT INSTALLMENT
                showDialogEditInstallment(entityMovement)
                return
            }
            launchSave(isInsert, isTransfer, false)
        }
    }

    //endregion

    //region ENTITIES

    private fun updateAccount(rate: Double) {
        // Stores the conversion rate on the transfer source account, and does nothing if that
        // account is gone.
        val account = database.daoAccounts().get(content.fkAccountSource)
        if (account != null) {
            account.rate = rate
            database.updateAccount(account)
        }
    }

    //endregion

    //region INNER CLASSES
    interface OnOpenFragmentDetail {
        /**
         * Opens the host's detail fragment with the shared content.
         */
        fun onFragmentEditDetail(content: Content)
        /**
         * Receives the content after every edit.
         */
        fun onEditMovementContentChanged(content: Content)
        /**
         * Receives the new screen index after a switch.
         */
        fun onPositionChanged(position: Int)
    }

    interface OnPressedButtonClose {
        /**
         * Called by the close image.
         */
        fun onClose()
    }

    interface OnSavedListener {
        /**
         * Called 500 ms after a save starts.
         */
        fun onSaved()
    }

    //endregion

    //region NEW INSTANCE
    companion object {
        /**
         * These match the transfer positions 1 and 2, which the code passes as literals.
         */
        const val ACCOUNT_SOURCE = 1
        const val ACCOUNT_TARGET = 2
        const val TAG = "EDIT_MOVEMENTS"

        /**
         * Shared by every instance and kept for the life of the process. If the process is
         * recreated without getInstance or setContent, reading it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var content: Content

        var currentScreen: Int = 0

        /**
         * Stores the content and its screen in the companion before creating the fragment, so
         * onCreateView finds them.
         */
        fun getInstance(content: Content): FragmentEditMovement {
            Companion.content = content
            currentScreen = content.currentScreen
            return FragmentEditMovement()
        }
    }

    //endregion
}
