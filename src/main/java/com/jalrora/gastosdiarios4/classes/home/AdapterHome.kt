/*
 * Builds and binds the home screen's list of cards: a button row, balance summaries, charts,
 * accounts, debts, budgets, recent movements and optional promotion and news banners. A call to
 * updateAdapter starts a chain on a background executor. It sets the currency, category filter,
 * card list and date range, waits for the balance callback, then fills each card's data list, and
 * finally posts the new card list to the main thread and calls notifyDataSetChanged. The per-card
 * lists, the balance totals and the date range are fields shared by that background chain and by
 * the onBind methods, which read them on the main thread. The same adapter also serves the
 * card-editing screen, where every card shows a visibility switch.
 */
package com.jalrora.gastosdiarios4.classes.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.edit
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.home.holders.HolderAccounts
import com.jalrora.gastosdiarios4.classes.home.holders.HolderBalance
import com.jalrora.gastosdiarios4.classes.home.holders.HolderBalancePrevious
import com.jalrora.gastosdiarios4.classes.home.holders.HolderBudgets
import com.jalrora.gastosdiarios4.classes.home.holders.HolderButtons
import com.jalrora.gastosdiarios4.classes.home.holders.HolderDebts
import com.jalrora.gastosdiarios4.classes.home.holders.HolderEditViews
import com.jalrora.gastosdiarios4.classes.home.holders.HolderEmpty
import com.jalrora.gastosdiarios4.classes.home.holders.HolderFlowRecentDays
import com.jalrora.gastosdiarios4.classes.home.holders.HolderLastTenMovements
import com.jalrora.gastosdiarios4.classes.home.holders.HolderLastThirtyDays
import com.jalrora.gastosdiarios4.classes.home.holders.HolderManager
import com.jalrora.gastosdiarios4.classes.home.holders.HolderNews
import com.jalrora.gastosdiarios4.classes.home.holders.HolderPromotion
import com.jalrora.gastosdiarios4.classes.home.holders.HolderSummaryCategories
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.news.ActivityNews
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogCategories
import com.jalrora.gastosdiarios4.models.ModelCard
import com.jalrora.gastosdiarios4.models.ModelCardAccount
import com.jalrora.gastosdiarios4.models.ModelCardBudget
import com.jalrora.gastosdiarios4.models.ModelCardCategory
import com.jalrora.gastosdiarios4.models.ModelCardDebt
import com.jalrora.gastosdiarios4.models.ModelCardMovement
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.models.ModelFlow
import com.jalrora.gastosdiarios4.onboarding.OnboardingState
import com.jalrora.gastosdiarios4.onboarding.OnboardingTooltip
import com.jalrora.gastosdiarios4.onboarding.OnboardingTracker
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.openActivity
import com.jalrora.gastosdiarios4.utils.extensions.preferences
import com.jalrora.gastosdiarios4.utils.extensions.stringToList
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouchHelperAdapter
import com.jalrora.gastosdiarios4.views.widgets.WidgetHandler
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.concurrent.Executors

/**
 * RecyclerView adapter whose item view types are the CARD_* constants; it also takes drag
 * callbacks through ItemTouchHelperAdapter. The period and modelDate passed in select the date
 * range used by the balance, budget and category cards.
 */
class AdapterHome(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private var period: Int,
    private var modelDate: ModelDate,
    private val isEditingMode: Boolean
) : RecyclerView.Adapter<HolderManager>(), ItemTouchHelperAdapter {

    /**
     * The unchecked cast means the context must be an Activity, or construction throws; it is used
     * to open screens and anchor tooltips.
     */
    private val activity: Activity = context as Activity
    private val currency: Currency
    private val dateHelper: DateHelper
    private val dbQuery: DbQuery
    private val functions: Functions
    private val database: AppDB
    private val preferences: SharedPreferences
    private val widgetHandler: WidgetHandler
    private val isDark: Boolean

    /**
     * Set when updateAdapter starts a reload and cleared only in applyPendingCards or after an
     * InterruptedException, so a second updateAdapter during a reload is dropped rather than
     * queued.
     */
    private var isUpdating = false
    /**
     * Debounce flag for the add-movement buttons, cleared 1000 ms after a screen is opened.
     */
    private var isOpeningActivityEditMovements = false
    /**
     * Rebuilt on every reload for the current fkAccounts and showTransfers, so it is null until
     * the first runUpdateAdapter reaches it and the onBind methods fall back to an empty currency
     * text.
     */
    private var balanceCalculator: BalanceCalculator? = null
    private var rowLayouts: RowLayouts? = null
    /**
     * Period bounds filled by setDates and passed to the balance, budget, category and per-account
     * queries.
     */
    private var dateInitial = ""
    private var dateFinal = ""
    /**
     * Read from the preference row's transfers_home in init; it picks the movement query used by
     * the last-ten card and is passed to BalanceCalculator.
     */
    private var showTransfers = true
    /**
     * Key of the preference row; the user's card layout is loaded with it in getListCards.
     */
    private var pkPreference = 0
    /**
     * Written by the updateBalance callback before any card list is loaded;
     * setListBalanceLastThirtyDays starts its walk from finalBalance, so the balance step has to
     * finish first.
     */
    private var totalIncome = 0.0
    private var totalExpense = 0.0
    private var previousBalance = 0.0
    private var finalBalance = 0.0
    /**
     * Primary keys of the selected accounts; every movement, debt and budget query here filters by
     * this list, and setAccounts replaces it.
     */
    private var fkAccounts: MutableList<Int> = ArrayList()
    /**
     * Category keys for the summary card, filled by setCategories from the home_categories
     * preference or, when that preference is empty, from all categories.
     */
    private var fkCategories: MutableList<Int?> = ArrayList()
    private var listAccounts: List<EntityAccount> = ArrayList()
    /**
     * The lists below are the data behind each card. They are replaced only through replaceOnMain,
     * so the onBind methods never see a half-filled list.
     */
    private val listBalanceLastThirtyDays: MutableList<Float> = ArrayList()
    private val listFlow: MutableList<ModelFlow> = ArrayList()
    private val listCardAccounts: MutableList<ModelCardAccount> = ArrayList()
    private val listCardBudgets: MutableList<ModelCardBudget> = ArrayList()
    private val listCardCategories: MutableList<ModelCardCategory> = ArrayList()
    private val listCardDebts: MutableList<ModelCardDebt> = ArrayList()
    private val listLastTenMovements: MutableList<ModelCardMovement> = ArrayList()
    private var changeFragment: OnChangeFragment? = null

    /**
     * The list RecyclerView displays. It changes only on the main thread: in applyPendingCards,
     * dismissNewsCard and onItemMove.
     */
    val cards: MutableList<ModelCard> = ArrayList()
    /**
     * The card list built by the reload in progress; showCard reads it instead of cards so the
     * loaders follow the new layout before it is shown. Emptied again in applyPendingCards.
     */
    private var pendingCards: List<ModelCard> = emptyList()

    companion object {
        private const val TAG = "ADAPTER_HOME"

        // Count of main entries, read from the main_entry_count preference, that must be reached
        // before the promotion card can appear.
        private const val PREMIUM_MIN_MAIN_ENTRIES = 10
        private const val BUTTON_INCOME = 0
        private const val BUTTON_EXPENSE = 1
        private const val BUTTON_TRANSFER = 2
        // Preference key that is set to true once the news card has been tapped; after that,
        // getListCards no longer adds the card.
        private const val NEWS_UPDATE_VERSION = "news_version_4_207"
        // View-type ids. getListCards takes card_type straight from the cards table as idCard, so
        // stored card types must match these values. Types with no holder mapping fall back to the
        // empty card.
        const val CARD_BUTTONS = 0
        const val CARD_BALANCE = 1
        const val CARD_BALANCE_PREVIOUS = 2
        const val CARD_FLOW_RECENT_DAYS = 3
        const val CARD_SUMMARY_CATEGORIES = 4
        const val CARD_LAST_TEN_MOVEMENTS = 5
        const val CARD_LAST_THIRTY_DAYS = 6
        const val CARD_ACCOUNTS = 7
        const val CARD_DEBTS = 8
        const val CARD_BUDGETS = 9
        const val CARD_PREMIUM = 12
        const val CARD_NEWS = 13
        const val CARD_EDIT_VIEWS = 99
        const val CARD_EMPTY = 100
    }

    /**
     * The helpers are created first, because setAccounts below already calls updateAdapter and the
     * background reload uses them.
     */
    init {
        this.currency = Currency(context)
        this.dateHelper = DateHelper(context)
        this.dbQuery = DbQuery(context)
        this.functions = Functions(context)
        this.database = AppDB.getInstance(context)
        this.preferences = context.preferences
        this.widgetHandler = WidgetHandler(context)
        this.isDark = dbQuery.isDark()

        // Get preferences
        val entityPreference = dbQuery.entityPreference
        // Without a preference row, transfers stay shown and pkPreference stays 0 for the card
        // query.
        if (entityPreference != null) {
            showTransfers = entityPreference.transfers_home == 1
            pkPreference = entityPreference.pk_preference!!
        }

        // Only accounts that are selected, not deleted and shown take part at start-up.
        // setAccounts stores their keys and starts the first reload from inside the constructor.
        val allAccounts = database.daoAccounts().getList()
        val filtered = allAccounts
            .filter { it.selected == 1 && it.deleted == 0 && it.shown == 1 }
            .toMutableList()
        setAccounts(filtered)

        // A host activity that does not implement OnChangeFragment only logs the cast error;
        // navigation calls then do nothing, because changeFragment stays null.
        try {
            changeFragment = activity as OnChangeFragment
        } catch (e: ClassCastException) {
            e.message?.let { Log.e(TAG, it) }
        }
    }

    /**
     * Forwards a navigation request to the host activity. The safe call makes it a no-op when the
     * host did not implement OnChangeFragment.
     */
    private fun changeFragment(position: Int) {
        try {
            changeFragment?.changeFragment(position)
        } catch (e: NullPointerException) {
            Log.e(TAG, e.message ?: "")
        }
    }

    /**
     * Replaces the account filter and starts a reload. While a reload is already running, the
     * reload request is dropped, but the new list is still stored for the next one.
     */
    fun setAccounts(accounts: List<EntityAccount>) {
        this.listAccounts = accounts
        fkAccounts = accounts.map { it.pk_account }.toMutableList()
        updateAdapter()
    }

    /**
     * True when the preference row's floating_button equals 2; the button card's switch uses it to
     * warn before the card is turned off.
     */
    private fun isFloatingButtonHide(): Boolean {
        val entity = dbQuery.entityPreference
        return entity != null && entity.floating_button == 2
    }

    /**
     * A non-empty home_categories string is parsed with stringToList. It is written by
     * showCategoriesDialog as the toString of the key list, so the two must keep the same format.
     */
    private fun setCategories() {
        val stringCategories = preferences.getString("home_categories", "") ?: ""
        fkCategories = if (stringCategories.isEmpty()) {
            val list = database.daoCategories().getList()
            list.map { it.pk_category }.toMutableList()
        } else {
            stringCategories.stringToList.toMutableList()
        }
    }

    /**
     * Builds the card list in display order. Because both banners are inserted at position 0, the
     * news card ends up above the promotion card when both apply. Neither banner is added in
     * editing mode.
     */
    private fun getListCards(): List<ModelCard> {
        Log.i(TAG, "getListCards()")
        val listCard = ArrayList<ModelCard>()

        // Four conditions must all hold for the promotion card: not editing, no plan, at least
        // PREMIUM_MIN_MAIN_ENTRIES main entries, and onboarding not hiding banners. Its index is
        // -1 and its name is the localized title.
        if (!isEditingMode
            && !DbQuery(context).hasPlan
            && preferences.getInt("main_entry_count", 0) >= PREMIUM_MIN_MAIN_ENTRIES
            && !OnboardingState.shouldHideBanners(preferences)
        ) {
            val title = context.getString(R.string.card_premium_title)
            listCard.add(0, ModelCard(CARD_PREMIUM, -1, title, true, 0))
        }

        if (!isEditingMode
            && !preferences.getBoolean(NEWS_UPDATE_VERSION, false)
            && !OnboardingState.shouldHideBanners(preferences)
        ) {
            listCard.add(0, ModelCard(CARD_NEWS, -1, true))
        }

        // User cards come in the order the DAO returns for this preference row, and each is joined
        // to its card definition for the type and name.
        val listUserCards = database.daoUserCards().getList(pkPreference)

        for (userCard in listUserCards) {
            val entityCard = database.daoCards().get(userCard.fk_card)
            val isVisible = userCard.shown == 1

            // In editing mode hidden cards are kept, with their switch off, so they can be turned
            // back on. Outside it only shown cards are listed.
            if (isEditingMode) {
                listCard.add(
                    ModelCard(
                        entityCard.card_type,
                        userCard.order_card,
                        entityCard.name,
                        isVisible,
                        userCard.pk_user_card!!
                    )
                )
            } else if (isVisible) {
                listCard.add(
                    ModelCard(
                        entityCard.card_type,
                        userCard.order_card,
                        entityCard.name,
                        true,
                        userCard.pk_user_card!!
                    )
                )
            }
        }

        // The edit-cards button always comes last in normal mode, with an index one past the count
        // of user cards.
        if (!isEditingMode) {
            listCard.add(ModelCard(CARD_EDIT_VIEWS, listUserCards.size + 1, true))
        }

        return listCard
    }

    // A card is shown when it is visible in the pending (or current) list, or always while editing
    private fun showCard(cardName: String): Boolean {
        // Matches on the card definition's name, so the string keys used by the loaders must equal
        // the names stored in the cards table; a name that matches nothing hides that card's data.
        var isOpen = false
        for (card in (if (pendingCards.isNotEmpty()) pendingCards else cards)) {
            if (card.name == cardName && card.isVisible) {
                isOpen = true
                break
            }
        }
        return isOpen || isEditingMode
    }

    // The card lists are built off the main thread and swapped in on it, where the holders read them.
    private fun <T> replaceOnMain(target: MutableList<T>, items: List<T>) {
        // A new main-looper Handler per call; posts run in order, so each list swap lands before
        // the applyPendingCards post made later in loadFlowAndBalance.
        Handler(Looper.getMainLooper()).post { target.clear(); target.addAll(items) }
    }

    /**
     * Fills seven days of income and expense for the recent-flow chart, but only when that card is
     * shown.
     */
    private fun setListFlow() {
        if (showCard("flow_recent_days")) {
            Log.i(TAG, "setListFlow(): show")
            val newFlow = ArrayList<ModelFlow>()
            val calendar = Calendar.getInstance()

            // Iteration 0 reads today's date and each pass then moves the calendar one day back,
            // so i=6 is six days ago.
            for (i in 0 until 7) {
                val y = calendar.get(Calendar.YEAR)
                val m = calendar.get(Calendar.MONTH)
                val d = calendar.get(Calendar.DAY_OF_MONTH)
                calendar.add(Calendar.DATE, -1)

                // Calendar months start at 0, hence m + 1 in the query date; the short label below
                // is built from the 0-based m.
                val date = "$y-${doubleDigit(m + 1)}-${doubleDigit(d)}"
                val accountFilter = fkAccounts

                val income = database.daoMovements().getSum(date, "+", accountFilter)
                var expense = database.daoMovements().getSum(date, "-", accountFilter)
                // Forces expenses negative for the chart. For example, a stored sum of 40 becomes
                // -40, while a sum that is already -40 stays as it is.
                if (expense > 0) expense *= -1

                val formattedDate = "${dateHelper.getMonthNameShort(m)}-$d"
                newFlow.add(ModelFlow(i, formattedDate, income.toFloat(), expense.toFloat()))
            }
            // Reversed so the chart runs from oldest to today; each ModelFlow keeps its original
            // i, so after the reversal the indexes run 6 down to 0.
            newFlow.reverse()
            replaceOnMain(listFlow, newFlow)
        } else {
            Log.i(TAG, "setListFlow(): hide")
        }
    }

    /**
     * Rebuilds a 30-day balance series by walking backwards from finalBalance, one day per step,
     * newest first.
     */
    private fun setListBalanceLastThirtyDays() {
        if (showCard("last_thirty_days")) {
            Log.i(TAG, "setListBalanceLastThirtyDays(): show")
            val newBalances = ArrayList<Float>()
            val calendar = Calendar.getInstance()
            // The walk starts at finalBalance, the closing balance of the selected period computed
            // in updateBalance.
            var currentBalance = finalBalance
            val accountFilter = fkAccounts

            for (i in 0 until 30) {
                val y = calendar.get(Calendar.YEAR)
                val m = calendar.get(Calendar.MONTH) + 1
                val d = calendar.get(Calendar.DAY_OF_MONTH)
                calendar.add(Calendar.DATE, -1)

                val date = "$y-${doubleDigit(m)}-${doubleDigit(d)}"
                val income = database.daoMovements().getSum(date, "+", accountFilter)
                val expense = database.daoMovements().getSum(date, "-", accountFilter)

                // Removes one day's net change. For example, 100 with income 20 and expense 5
                // gives 85, the balance before that day; the next pass works on the day before.
                currentBalance = (currentBalance - income + expense)
                newBalances.add(currentBalance.toFloat())
            }
            replaceOnMain(listBalanceLastThirtyDays, newBalances)
        } else {
            Log.i(TAG, "setListBalanceLastThirtyDays(): hide")
        }
    }

    /**
     * Key 0 means the sum over all selected accounts from dateInitial onward; any other key uses
     * that account's own balance query, which takes no dates.
     */
    private fun getAccountBalance(pkAccount: Int, sign: String): Double {
        return if (pkAccount == 0) {
            database.daoMovements().getSumAll(sign, dateInitial, fkAccounts)
        } else {
            database.daoMovements().getAccountBalance(pkAccount, sign)
        }
    }

    /**
     * Balance per account as income minus expenses plus an initial balance that is negated for
     * type 0. For example, initial 500, income 200 and expense 50 give -350 for type 0 and 650
     * otherwise. Unlike init, this lists every shown, undeleted account, not only the selected
     * ones.
     */
    private fun setListCardAccounts() {
        if (showCard("balance_accounts")) {
            Log.i(TAG, "setListCardAccounts(): show")
            val entityAccounts = database.daoAccounts().getList()
            val filtered = entityAccounts
                .filter { it.deleted == 0 && it.shown == 1 }
                .toMutableList()
            val newCardAccounts = ArrayList<ModelCardAccount>()

            for (entityAccount in filtered) {
                if (entityAccount.shown == 1 && entityAccount.deleted == 0) {
                    val income = getAccountBalance(entityAccount.pk_account!!, "+")
                    val expense = getAccountBalance(entityAccount.pk_account!!, "-")
                    var initialBalance = entityAccount.initial_balance
                    if (entityAccount.type == 0) {
                        initialBalance *= -1
                    }
                    val finalBalance = (income - expense + initialBalance)
                    newCardAccounts.add(ModelCardAccount(entityAccount, finalBalance))
                }
            }
            replaceOnMain(listCardAccounts, newCardAccounts)
        } else {
            Log.i(TAG, "setListCardAccounts(): hide")
        }
    }

    /**
     * Total owed on a debt: its amount plus the records with the opposite sign. For a "+" debt of
     * 100 with "-" records summing to 30, the total is 130.
     */
    private fun getTotalDebt(debt: EntityDebt): Double {
        val isIncome = debt.sign == "+"
        val pkDebt = debt.pk_debt
        return if (isIncome) {
            debt.amount + database.daoDebtsRecords().getSum(pkDebt, "-")
        } else {
            debt.amount + database.daoDebtsRecords().getSum(pkDebt, "+")
        }
    }

    /**
     * Payments are the records with the same sign as the debt. Subtracted from getTotalDebt, they
     * give the remaining balance shown on the card.
     */
    private fun getPayments(debt: EntityDebt): Double {
        val pkDebt = debt.pk_debt
        val isIncome = debt.sign == "+"
        return if (isIncome) {
            database.daoDebtsRecords().getSum(pkDebt, "+")
        } else {
            database.daoDebtsRecords().getSum(pkDebt, "-")
        }
    }

    /**
     * Lists the debts of the selected accounts that are flagged show_home, each with its total,
     * payments and remaining balance.
     */
    private fun setListCardDebts() {
        if (showCard("balance_debts")) {
            Log.i(TAG, "setListCardDebts(): show")
            val newCardDebts = ArrayList<ModelCardDebt>()
            val list = database.daoDebts().getList(fkAccounts)

            for (debt in list) {
                if (debt.show_home == 1) {
                    val totalDebt = getTotalDebt(debt)
                    val totalPayments = getPayments(debt)
                    val balance = totalDebt - totalPayments
                    newCardDebts.add(ModelCardDebt(debt, balance, totalDebt, totalPayments))
                }
            }
            replaceOnMain(listCardDebts, newCardDebts)
        } else {
            Log.i(TAG, "setListCardDebts(): hide")
        }
    }

    /**
     * Only budgets flagged show_home are included, and only when they have no account or their
     * account is among the selected ones.
     */
    private fun setListCardBudgets() {
        if (showCard("balance_budgets")) {
            Log.i(TAG, "setListCardBudgets(): show")
            val newCardBudgets = ArrayList<ModelCardBudget>()
            val allBudgets = database.daoBudgets().getList()
            val filteredBudgets = allBudgets
                .filter { budget ->
                    budget.show_home == 1 &&
                    (budget.fk_account == null || fkAccounts.contains(budget.fk_account))
                }
                .toMutableList()

            for (budget in filteredBudgets) {
                val entityCategory = database.daoCategories().get(budget.fk_category)
                // A budget with no category (or one the DAO cannot find) measures spending over
                // its account in the period. A deleted category drops the budget entirely.
                if (entityCategory == null) {
                    val amountSpent = database.daoMovements().getSumByAccount(budget.fk_account, dateInitial, dateFinal)
                    newCardBudgets.add(ModelCardBudget(null, budget.amount, amountSpent))
                } else if (entityCategory.deleted == 0) {
                    val amountSpent = getAmountSpent(budget.fk_account, entityCategory.pk_category!!)
                    newCardBudgets.add(ModelCardBudget(entityCategory, budget.amount, amountSpent))
                }
            }

            // Sorted by category name; budgets without a category have a null name, and nulls sort
            // first with sortBy.
            if (newCardBudgets.size > 1) {
                newCardBudgets.sortBy { it.entityCategory?.name }
            }
            replaceOnMain(listCardBudgets, newCardBudgets)
        }
    }

    /**
     * Budgets tied to an account sum only that account's movements in the category; otherwise the
     * category is summed for the period with no account argument.
     */
    private fun getAmountSpent(fkAccount: Int?, fkCategory: Int): Double {
        return if (fkAccount != null) {
            database.daoMovements().getSumBudget(fkAccount, fkCategory, dateInitial, dateFinal)
        } else {
            database.daoMovements().getSumByCategory(fkCategory, dateInitial, dateFinal)
        }
    }

    /**
     * The onProcessed callback is the next step of the reload, so it is called whether or not the
     * card is shown; skipping it would leave isUpdating set and stop the reload. When shown, it is
     * called only after BalanceCalculator returns.
     */
    private fun setListCardCategories(onProcessed: Services.OnProcessed) {
        if (showCard("summary_by_category")) {
            Log.i(TAG, "setListCardCategories(): show")
            balanceCalculator?.calculateSummaryByCategory(dateInitial, dateFinal, fkCategories) { listCategories ->
                replaceOnMain(listCardCategories, listCategories)
                onProcessed.onEnd()
            }
        } else {
            Log.i(TAG, "setListCardCategories(): hide")
            onProcessed.onEnd()
        }
    }

    /**
     * Title for the three period-dependent cards: 0 by day, 1 weekly, 2 biweekly, 3 monthly, 4
     * yearly, 5 date range. Other cards or periods get an empty string.
     */
    private fun getCardTitle(idCard: Int): String {
        return when (period) {
            0 -> when (idCard) {
                CARD_BALANCE -> context.getString(R.string.card_balance_by_day)
                CARD_BALANCE_PREVIOUS -> context.getString(R.string.card_balance_previous_by_day)
                CARD_SUMMARY_CATEGORIES -> context.getString(R.string.card_summary_by_category_by_day)
                else -> ""
            }
            1 -> when (idCard) {
                CARD_BALANCE -> context.getString(R.string.card_balance_weekly)
                CARD_BALANCE_PREVIOUS -> context.getString(R.string.card_balance_previous_weekly)
                CARD_SUMMARY_CATEGORIES -> context.getString(R.string.card_summary_by_category_weekly)
                else -> ""
            }
            2 -> when (idCard) {
                CARD_BALANCE -> context.getString(R.string.card_balance_biweekly)
                CARD_BALANCE_PREVIOUS -> context.getString(R.string.card_balance_previous_biweekly)
                CARD_SUMMARY_CATEGORIES -> context.getString(R.string.card_summary_by_category_biweekly)
                else -> ""
            }
            3 -> when (idCard) {
                CARD_BALANCE -> context.getString(R.string.card_balance_monthly)
                CARD_BALANCE_PREVIOUS -> context.getString(R.string.card_balance_previous_monthly)
                CARD_SUMMARY_CATEGORIES -> context.getString(R.string.card_summary_by_category_monthly)
                else -> ""
            }
            4 -> when (idCard) {
                CARD_BALANCE -> context.getString(R.string.card_balance_yearly)
                CARD_BALANCE_PREVIOUS -> context.getString(R.string.card_balance_previous_yearly)
                CARD_SUMMARY_CATEGORIES -> context.getString(R.string.card_summary_by_category_yearly)
                else -> ""
            }
            5 -> when (idCard) {
                CARD_BALANCE -> context.getString(R.string.card_balance_date_range)
                CARD_BALANCE_PREVIOUS -> context.getString(R.string.card_balance_previous_date_range)
                CARD_SUMMARY_CATEGORIES -> context.getString(R.string.card_summary_by_category_date_range)
                else -> ""
            }
            else -> ""
        }
    }

    /**
     * Sets dateInitial and dateFinal from period and modelDate. A period outside 0 to 5 keeps the
     * no-argument getDate() value for both.
     */
    private fun setDates() {
        Log.i(TAG, "setDates()")
        val date = dateHelper.getDate(modelDate.year, modelDate.month, modelDate.day)

        // Both bounds start from the no-argument getDate() value; period 2 keeps them when the
        // fortnight index is out of range.
        dateInitial = dateHelper.getDate()
        dateFinal = dateHelper.getDate()

        when (period) {
            0 -> {
                dateInitial = date
                dateFinal = date
            }
            // Falls back to the last week of the year's list, then uses modelDate.week when it is
            // a valid index.
            1 -> {
                val listDate = dateHelper.getListWeeks(modelDate.year)
                dateInitial = listDate[listDate.size - 1].dateRange1
                dateFinal = listDate[listDate.size - 1].dateRange2
                // The range check keeps a week of -1, or one past the list end, on the fallback
                // rather than failing.
                if (modelDate.week >= 0 && modelDate.week < listDate.size) {
                    dateInitial = listDate[modelDate.week].dateRange1
                    dateFinal = listDate[modelDate.week].dateRange2
                }
            }
            // An out-of-range fortnight keeps the default dates; the catch only logs index errors
            // thrown while the list is being built or read.
            2 -> {
                try {
                    val listDate = dateHelper.getListFortnights(modelDate.year)
                    if (modelDate.fortnight >= 0 && modelDate.fortnight < listDate.size) {
                        dateInitial = listDate[modelDate.fortnight].dateRange1
                        dateFinal = listDate[modelDate.fortnight].dateRange2
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    Log.e(TAG, e.message ?: "")
                }
            }
            // Month bounds are derived from the selected day, so only its year and month matter.
            3 -> {
                dateInitial = dateHelper.getInitialDateFromMonth(date)
                dateFinal = dateHelper.getFinalDateFromMonth(date)
            }
            // Whole calendar year, built as text without the date helper.
            4 -> {
                dateInitial = "${modelDate.year}-01-01"
                dateFinal = "${modelDate.year}-12-31"
            }
            // Custom range taken from the two sets of range fields in modelDate.
            5 -> {
                dateInitial = dateHelper.getDate(modelDate.yearRange1, modelDate.monthRange1, modelDate.dayRange1)
                dateFinal = dateHelper.getDate(modelDate.yearRange2, modelDate.monthRange2, modelDate.dayRange2)
            }
        }
    }

    /**
     * Ten most recent movements of the selected accounts, with transfers left out when the home
     * preference turns them off.
     */
    private fun getListMovements(): List<EntityMovement> {
        return if (showTransfers)
            database.daoMovements().getList(fkAccounts, 10)
        else
            database.daoMovements().getListNoTransfers(fkAccounts, 10)
    }

    /**
     * Pairs each recent movement with an icon and a title: transfer defaults, then the category's,
     * then the subcategory's when one is found.
     */
    private fun setCardLastTenMovements() {
        if (showCard("last_ten_movements")) {
            Log.i(TAG, "setListCardMovements(): show")
            val newLastTen = ArrayList<ModelCardMovement>()

            for (entityMovement in getListMovements()) {
                // Defaults used for transfers and for movements whose category cannot be found.
                var icon = functions.getDrawableIcon("icon_transfer", "#009CDE")
                var title = context.getString(R.string.transfer)

                if (entityMovement.transfer == 0) {
                    val entityCategory = database.daoCategories().get(entityMovement.fk_category)
                    if (entityCategory != null) {
                        var color = entityCategory.color_hex
                        // In dark mode a category color containing 212121 is drawn as black, and
                        // an empty color becomes white in light mode or black in dark mode.
                        if (isDark && color.contains("212121")) {
                            color = "#000000"
                        }
                        if (color.isEmpty()) {
                            color = if (!isDark) "#FFFFFF" else "#000000"
                        }
                        icon = functions.getDrawableIcon(entityCategory.icon_name, color)
                        title = entityCategory.name

                        // A subcategory, when present, replaces the icon and the title but keeps
                        // the category's color.
                        val entitySubCategory = database.daoSubcategories().get(entityMovement.fk_subcategory)
                        if (entitySubCategory != null) {
                            icon = functions.getDrawableIcon(entitySubCategory.icon_name, color)
                            title = entitySubCategory.name
                        }
                    } else {
                        // Missing category: the movement key is logged and the transfer icon and
                        // title remain.
                        Log.i(TAG, "pk_movement: ${entityMovement.pk_movement}")
                    }
                }

                newLastTen.add(ModelCardMovement(entityMovement, icon, title))
            }
            replaceOnMain(listLastTenMovements, newLastTen)
        } else {
            Log.i(TAG, "setListCardMovements(): hide")
        }
    }

    /**
     * Logging only: looks up and prints each card's name and index after a drag.
     */
    private fun checkDatabase() {
        for (card in cards) {
            val userCard = database.daoUserCards().get(card.pkCardUser)
            val name = database.daoCards().get(userCard.fk_card).name
            Log.i(TAG, "checkDatabase: $name ${card.index}")
        }
    }

    override fun getItemCount() = cards.size

    /**
     * The view type is the card's idCard, which onCreateViewHolder maps to a holder and layout.
     */
    override fun getItemViewType(position: Int) = cards[position].idCard

    private fun inflater(parent: ViewGroup, @LayoutRes resource: Int): View {
        return LayoutInflater.from(context).inflate(resource, parent, false)
    }

    /**
     * Each CARD_* type gets its own holder and layout; any unknown type is given the empty card,
     * which onBindViewHolder leaves untouched.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HolderManager {
        return when (viewType) {
            CARD_BUTTONS        -> HolderButtons(inflater(parent, R.layout.card_buttons))
            CARD_BALANCE        -> HolderBalance(inflater(parent, R.layout.card_balance))
            CARD_BALANCE_PREVIOUS  -> HolderBalancePrevious(inflater(parent, R.layout.card_balance_previous))
            CARD_LAST_TEN_MOVEMENTS -> HolderLastTenMovements(inflater(parent, R.layout.card_last_ten_movements))
            CARD_FLOW_RECENT_DAYS  -> HolderFlowRecentDays(inflater(parent, R.layout.card_flow_recent_days))
            CARD_SUMMARY_CATEGORIES  -> HolderSummaryCategories(inflater(parent, R.layout.card_summary_categories))
            CARD_LAST_THIRTY_DAYS  -> HolderLastThirtyDays(inflater(parent, R.layout.card_last_thirty_days))
            CARD_ACCOUNTS       -> HolderAccounts(inflater(parent, R.layout.card_accounts))
            CARD_DEBTS          -> HolderDebts(inflater(parent, R.layout.card_debts))
            CARD_BUDGETS        -> HolderBudgets(inflater(parent, R.layout.card_budgets))
            CARD_PREMIUM        -> HolderPromotion(inflater(parent, R.layout.card_premium))
            CARD_NEWS           -> HolderNews(inflater(parent, R.layout.card_news))
            CARD_EDIT_VIEWS     -> HolderEditViews(inflater(parent, R.layout.card_edit_views))
            CARD_EMPTY          -> HolderEmpty(inflater(parent, R.layout.card_empty))
            else                -> HolderEmpty(inflater(parent, R.layout.card_empty))
        }
    }

    /**
     * Dispatches to one update method per card type. They read the card lists and totals filled by
     * the last reload, so binding before the first reload shows empty states.
     */
    override fun onBindViewHolder(holder: HolderManager, position: Int) {
        when (getItemViewType(position)) {
            CARD_BUTTONS -> updateCardButtons(holder, position)
            CARD_BALANCE -> updateCardBalance(holder, position)
            CARD_BALANCE_PREVIOUS -> updateCardBalancePrevious(holder, position)
            CARD_LAST_TEN_MOVEMENTS -> updateCardLastTenMovements(holder, position)
            CARD_FLOW_RECENT_DAYS -> updateCardFlowRecentDays(holder, position)
            CARD_LAST_THIRTY_DAYS -> updateCardLastThirtyDays(holder, position)
            CARD_ACCOUNTS -> updateCardAccounts(holder, position)
            CARD_DEBTS -> updateCardDebts(holder, position)
            CARD_BUDGETS -> updateCardBudgets(holder, position)
            CARD_SUMMARY_CATEGORIES -> updateCardSummaryCategories(holder, position)
            CARD_PREMIUM -> updateCardPremium(holder)
            CARD_NEWS -> updateCardNews(holder, position)
            CARD_EDIT_VIEWS -> updateCardEditViews(holder)
            CARD_EMPTY -> updateEmpty(holder)
        }
    }

    /**
     * The promotion card opens the plans screen when tapped.
     */
    private fun updateCardPremium(holder: HolderManager) {
        val holderPromotion = holder as HolderPromotion
        holderPromotion.cardView.setOnClickListener { openPlans(it) }
    }

    private fun openPlans(v: View) {
        activity.openActivity(Intent(activity, ActivityPlans::class.java))
    }

    private fun updateCardNews(holder: HolderManager, position: Int) {
        val holderNews = holder as HolderNews
        holderNews.cardView.setOnClickListener { dismissNewsCard(it) }
    }

    /**
     * Marks the news as seen, removes the card at once and opens the news screen. The stored flag
     * keeps getListCards from adding it back on the next reload.
     */
    private fun dismissNewsCard(v: View) {
        val editor = preferences.edit()
        editor.putBoolean(NEWS_UPDATE_VERSION, true)
        editor.apply()

        // Found by type rather than position, since the card may have moved or already been
        // removed.
        val index = cards.indexOfFirst { it.idCard == CARD_NEWS }
        if (index >= 0) {
            cards.removeAt(index)
            notifyItemRemoved(index)
        }
        activity.openActivity(Intent(activity, ActivityNews::class.java))
    }

    private fun updateCardEditViews(holder: HolderManager) {
        val holderEditViews = holder as HolderEditViews
        holderEditViews.buttonEditViews.setOnClickListener { openEditCards(it) }
    }

    private fun openEditCards(v: View) {
        Log.i(TAG, "updateCardEditViews: click")
        activity.openActivity(Intent(context, ActivityEditCards::class.java))
    }

    /**
     * The empty card stays in the list but draws nothing.
     */
    private fun updateEmpty(holder: HolderManager) {
        val holderEmpty = holder as HolderEmpty
        holderEmpty.cardView.visibility = View.INVISIBLE
    }

    /**
     * Add buttons are wired only outside editing mode; in editing mode the switch toggles the
     * card's visibility.
     */
    private fun updateCardButtons(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderButtons = holder as HolderButtons

        if (!isEditingMode) {
            holderButtons.buttonIncome.setOnClickListener { startIncomeMovement(it) }
            holderButtons.buttonExpense.setOnClickListener { startExpenseMovement(it) }
            holderButtons.buttonTransfer.setOnClickListener { startTransferMovement(it) }

            // While the expense tooltip is pending, it is shown after layout, via post, so the
            // button has a position to anchor to.
            val tutorialActive = preferences.getBoolean("onboarding_home_expense_tooltip_pending", false)
            if (tutorialActive) {
                holderButtons.buttonExpense.post { showExpenseTooltip(holderButtons) }
            }
        }

        // The switch is shown only while editing; isChecked is set before the new listener is
        // attached.
        holderButtons.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderButtons.switchCard.isChecked = card.isVisible
        // Turning the card off while the floating button is hidden first shows a warning dialog;
        // otherwise the change is applied to the card at once.
        holderButtons.switchCard.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                saveCardButton(true, position, card)
            } else {
                if (isFloatingButtonHide()) {
                    showDialogWarning(position, card)
                } else {
                    saveCardButton(false, position, card)
                }
            }
        }
    }

    private fun startIncomeMovement(v: View) = startActivityEditMovement(BUTTON_INCOME)

    private fun startExpenseMovement(v: View) = startActivityEditMovement(BUTTON_EXPENSE)

    private fun startTransferMovement(v: View) = startActivityEditMovement(BUTTON_TRANSFER)

    private fun showExpenseTooltip(holderButtons: HolderButtons) {
        OnboardingTracker.viewed(context, "home_expense_button")
        OnboardingTooltip.show(
            activity,
            holderButtons.buttonExpense,
            R.string.onboarding_tooltip_home_expense
        )
    }

    /**
     * Opens the movement editor with screen_target set to the BUTTON_* value and screen_source 0.
     * Repeated taps are ignored until the flag resets one second later.
     */
    private fun startActivityEditMovement(screenTarget: Int) {
        if (!isOpeningActivityEditMovements) {
            isOpeningActivityEditMovements = true
            // Only the expense button completes the home tutorial step. It clears that tooltip and
            // marks the editor's amount tooltip and completion options as pending.
            val isTutorialExpense = screenTarget == BUTTON_EXPENSE &&
                    preferences.getBoolean("onboarding_home_expense_tooltip_pending", false)
            if (isTutorialExpense) {
                OnboardingTracker.completed(context, "home_expense_button")
                OnboardingTooltip.dismiss()
                preferences.edit {
                    putBoolean("onboarding_home_expense_tooltip_pending", false)
                    putBoolean("onboarding_edit_amount_tooltip_pending", true)
                    putBoolean("onboarding_completion_options_pending", true)
                }
            }

            val bundle = Bundle()
            bundle.putInt("screen_target", screenTarget)
            bundle.putInt("screen_source", 0)
            bundle.putBoolean("onboarding_edit_tutorial", isTutorialExpense)
            val intent = Intent(context, ActivityEditMovement::class.java)
            intent.putExtras(bundle)
            activity.openActivity(intent)
            // Releases the debounce after 1000 ms, whether or not the screen actually opened.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ isOpeningActivityEditMovements = false }, 1000)
        }
    }

    /**
     * Sets the flag on the in-memory card only; position is not used.
     */
    private fun saveCardButton(isVisible: Boolean, position: Int, card: ModelCard) {
        card.isVisible = isVisible
    }

    /**
     * Builds a confirm dialog. Yes marks the card visible, and both buttons close the dialog.
     */
    private fun showDialogWarning(position: Int, card: ModelCard) {
        val message = context.getString(R.string.message_disable_add_buttons_1) +
                "\n\n" +
                context.getString(R.string.message_disable_add_buttons_2)

        val dialog = CustomDialog(context).buildDialog(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(R.id.textBody).text = message
        dialog.findViewById<Button>(R.id.buttonYes).setOnClickListener {
            saveCardButton(true, position, card)
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.buttonNo).setOnClickListener { dialog.dismiss() }
    }

    /**
     * Shows the period's income, expense and their difference. Tapping it opens the date report
     * for the current period.
     */
    private fun updateCardBalance(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderBalance = holder as HolderBalance

        holderBalance.cardView.setOnClickListener { openBalanceReport(it) }
        holderBalance.textTitle.text = getCardTitle(CARD_BALANCE)
        holderBalance.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderBalance.switchCard.isChecked = card.isVisible
        holderBalance.switchCard.setOnCheckedChangeListener { h, i -> toggleBalanceCard(card, position, h, i) }

        // Difference of the period totals: income 300 and expense 120 show 180.
        val balance = totalIncome - totalExpense
        holderBalance.textIncome.text = currency.format(totalIncome)
        holderBalance.textExpense.text = currency.format(totalExpense)
        holderBalance.textBalance.text = currency.format(balance)
        holderBalance.textCurrency.text = balanceCalculator?.getIsoCodeText() ?: ""
        holderBalance.textTransfers.setText(if (showTransfers) R.string.balance_transfers_on else R.string.balance_transfers_off)

        // Charts are drawn only on API 26 and above; older devices get a text placeholder instead.
        if (Build.VERSION.SDK_INT >= 26) {
            val graphicsV2 = GraphicsV2(context, fkAccounts)
            graphicsV2.drawChartBalance(holderBalance.barChart, totalIncome, totalExpense, balance)
        } else {
            holderBalance.barChart.visibility = View.INVISIBLE
            holderBalance.textChart.visibility = View.VISIBLE
        }
    }

    private fun openBalanceReport(v: View) {
        changeToReportByDate(period)
    }

    private fun toggleBalanceCard(card: ModelCard, index: Int, btn: CompoundButton, isChecked: Boolean) {
        card.isVisible = isChecked
    }

    /**
     * Shows the balance carried in from before the period, plus the period totals and the final
     * balance.
     */
    private fun updateCardBalancePrevious(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderBalance = holder as HolderBalancePrevious

        var prevBal = previousBalance
        holderBalance.cardView.setOnClickListener { openBalanceReport(it) }
        holderBalance.textTitle.text = getCardTitle(CARD_BALANCE_PREVIOUS)
        holderBalance.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderBalance.switchCard.isChecked = card.isVisible
        holderBalance.switchCard.setOnCheckedChangeListener { b, i -> togglePreviousBalanceCard(card, position, b, i) }

        // The sign is shown as an icon and the amount as a positive value. A previous balance of
        // -50 shows 50 with the minus icon, and zero also gets the minus icon.
        if (prevBal > 0) {
            holderBalance.textPreviousBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sign_plus, 0)
        } else {
            prevBal *= -1
            holderBalance.textPreviousBalance.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sign_minus, 0)
        }

        holderBalance.textIncome.text = currency.format(totalIncome)
        holderBalance.textExpense.text = currency.format(totalExpense)
        holderBalance.textPreviousBalance.text = currency.format(prevBal)
        holderBalance.textBalance.text = currency.format(finalBalance)
        holderBalance.textCurrency.text = balanceCalculator?.getIsoCodeText() ?: ""
        holderBalance.textTransfers.setText(if (showTransfers) R.string.balance_transfers_on else R.string.balance_transfers_off)

        if (Build.VERSION.SDK_INT >= 26) {
            val graphicsV2 = GraphicsV2(context, fkAccounts)
            graphicsV2.drawChartBalancePrevious(holderBalance.barChart, totalIncome, totalExpense, previousBalance, finalBalance)
        } else {
            holderBalance.barChart.visibility = View.INVISIBLE
            holderBalance.textChart.visibility = View.VISIBLE
        }
    }

    private fun togglePreviousBalanceCard(card: ModelCard, index: Int, btn: CompoundButton, isChecked: Boolean) {
        card.isVisible = isChecked
    }

    /**
     * The 30-day card opens the date report with period 0, not the adapter's current period.
     */
    private fun openThirtyDaysReport(v: View) {
        changeToReportByDate(0)
    }

    /**
     * The recent-flow card shows the seven-day chart unless every day is zero, and opens the date
     * report in range mode.
     */
    private fun updateCardFlowRecentDays(holder: HolderManager, position: Int) {
        Log.i(TAG, "updateCardFlowRecentDays()")
        val card = cards[position]
        val holderFlow = holder as HolderFlowRecentDays

        holderFlow.cardView.setOnClickListener { openFlowReport(it) }
        holderFlow.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderFlow.switchCard.isChecked = card.isVisible
        holderFlow.switchCard.setOnCheckedChangeListener { h, i -> toggleFlowRecentDaysCard(card, position, h, i) }

        // On API 26+ an all-zero week shows the empty layout; older devices always show the empty
        // layout with the chart text.
        if (Build.VERSION.SDK_INT >= 26) {
            if (isEmptyListFlow()) {
                holderFlow.layoutEmpty.visibility = View.VISIBLE
                holderFlow.barChart.visibility = View.INVISIBLE
            } else {
                holderFlow.layoutEmpty.visibility = View.GONE
                holderFlow.barChart.visibility = View.VISIBLE
                val graphicsV2 = GraphicsV2(context, fkAccounts)
                graphicsV2.drawFlowRecentDays(holderFlow.barChart, listFlow)
            }
        } else {
            holderFlow.textChart.visibility = View.VISIBLE
            holderFlow.layoutEmpty.visibility = View.VISIBLE
            holderFlow.barChart.visibility = View.INVISIBLE
        }
    }

    /**
     * True when every day has income - expense equal to 0; with expenses stored negative, 10 and
     * -10 give 20, so such a day counts as activity.
     */
    private fun isEmptyListFlow(): Boolean {
        try {
            for (flow in listFlow) {
                if (flow.income - flow.expense != 0f) {
                    return false
                }
            }
        } catch (e: ConcurrentModificationException) {
            // A list changed during the check is treated as empty for this bind.
            Log.e(TAG, "isEmptyListFlow(): $e")
        }
        return true
    }

    /**
     * Period 5 makes changeToReportByDate store a one-week range starting at the selected day.
     */
    private fun openFlowReport(v: View) {
        changeToReportByDate(5)
    }

    private fun toggleFlowRecentDaysCard(card: ModelCard, index: Int, btn: CompoundButton, isChecked: Boolean) {
        card.isVisible = isChecked
    }

    /**
     * Shows the pie chart and rows for the category summary. Outside editing mode, a category
     * button filters which categories it includes.
     */
    private fun updateCardSummaryCategories(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderSummaryCategories = holder as HolderSummaryCategories

        holderSummaryCategories.cardView.setOnClickListener { openCategoriesReport(it) }
        holderSummaryCategories.textTitle.text = getCardTitle(CARD_SUMMARY_CATEGORIES)
        holderSummaryCategories.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderSummaryCategories.switchCard.isChecked = card.isVisible
        holderSummaryCategories.switchCard.setOnCheckedChangeListener { h, i -> toggleCategoriesCard(card, position, h, i) }

        if (!isEditingMode) {
            holderSummaryCategories.imageCategories.setOnClickListener { showCategoriesDialog(it) }
        }
        holderSummaryCategories.imageCategories.visibility = if (isEditingMode) View.GONE else View.VISIBLE

        if (Build.VERSION.SDK_INT >= 26) {
            if (listCardCategories.isEmpty()) {
                holderSummaryCategories.layoutEmpty.visibility = View.VISIBLE
                holderSummaryCategories.layoutRows.visibility = View.GONE
                holderSummaryCategories.pieChart.visibility = View.GONE
            } else {
                holderSummaryCategories.layoutEmpty.visibility = View.GONE
                holderSummaryCategories.layoutRows.visibility = View.VISIBLE
                holderSummaryCategories.pieChart.visibility = View.VISIBLE
                val graphicsV2 = GraphicsV2(context, fkAccounts)
                graphicsV2.drawSummaryCategories(holderSummaryCategories.pieChart, listCardCategories)
                // The rows are built 200 ms after the chart, on the main thread, from the list as
                // it is at that time.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    rowLayouts?.createLayoutCategories(listCardCategories, holderSummaryCategories.cardView)
                }, 200)
            }
        } else {
            holderSummaryCategories.layoutEmpty.visibility = View.VISIBLE
            holderSummaryCategories.pieChart.visibility = View.INVISIBLE
            holderSummaryCategories.textChart.visibility = View.VISIBLE
        }
    }

    private fun openCategoriesReport(v: View) {
        changeToReportByCategories()
    }

    /**
     * Opens the category picker with the current keys. Choosing categories stores them in
     * home_categories and starts a reload, so the summary is recomputed.
     */
    private fun showCategoriesDialog(v: View) {
        val dialogCategories = DialogCategories.newInstance("-", fkCategories.filterNotNull(), true, true, true)
        dialogCategories.setChangeCategoryListener { _, fkCategory, _ ->
            fkCategories = fkCategory.toMutableList()
            Log.i(TAG, "showDialogCategories: $fkCategories")
            val editor = preferences.edit()
            // Saved with toString so setCategories can read it back with stringToList.
            editor.putString("home_categories", fkCategories.toString())
            editor.apply()
            updateAdapter()
        }
        dialogCategories.show(fragmentManager, "")
    }

    private fun toggleCategoriesCard(card: ModelCard, index: Int, btn: CompoundButton, isChecked: Boolean) {
        card.isVisible = isChecked
    }

    private fun openBudgets(v: View) {
        changeToBudgets()
    }

    /**
     * Shows budget rows or the empty state; tapping opens the budgets screen.
     */
    private fun updateCardBudgets(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderBudgets = holder as HolderBudgets

        holderBudgets.cardView.setOnClickListener { openBudgets(it) }
        holderBudgets.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderBudgets.switchCard.isChecked = card.isVisible
        holderBudgets.switchCard.setOnCheckedChangeListener { h, i -> toggleBudgetsCard(card, position, h, i) }

        if (listCardBudgets.isEmpty()) {
            holderBudgets.layoutEmpty.visibility = View.VISIBLE
            holderBudgets.layoutRows.visibility = View.INVISIBLE
        } else {
            holderBudgets.layoutEmpty.visibility = View.GONE
            holderBudgets.layoutRows.visibility = View.VISIBLE
            rowLayouts?.createLayoutBudgets(listCardBudgets, holderBudgets.cardView)
        }
    }

    private fun openDebts(v: View) {
        changeToDebts()
    }

    private fun toggleBudgetsCard(card: ModelCard, index: Int, btn: CompoundButton, isChecked: Boolean) {
        card.isVisible = isChecked
    }

    /**
     * Shows the debt rows and two totals by sign: "-" debts add to the owed total and all others
     * to the owed-to-you total; both stay 0 with no debts.
     */
    private fun updateCardDebts(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderDebts = holder as HolderDebts

        holderDebts.cardView.setOnClickListener { openDebts(it) }
        holderDebts.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderDebts.switchCard.isChecked = card.isVisible
        holderDebts.switchCard.setOnCheckedChangeListener { h, i -> toggleDebtsCard(card, position, h, i) }

        var totalOwe = 0.0
        var totalThey = 0.0

        if (listCardDebts.isEmpty()) {
            holderDebts.layoutEmpty.visibility = View.VISIBLE
            holderDebts.layoutOwe.visibility = View.GONE
            holderDebts.layoutThey.visibility = View.GONE
            holderDebts.textCurrencyThey.visibility = View.GONE
            holderDebts.textCurrencyOwe.visibility = View.GONE
        } else {
            holderDebts.layoutEmpty.visibility = View.GONE
            holderDebts.textCurrencyThey.visibility = View.VISIBLE
            holderDebts.textCurrencyOwe.visibility = View.VISIBLE
            rowLayouts?.createLayoutDebts(listCardDebts, holderDebts.cardView)

            // Sums the remaining balances, not the original amounts.
            for (cardDebt in listCardDebts) {
                val isOwe = cardDebt.entityDebt.sign == "-"
                if (isOwe) {
                    totalOwe += cardDebt.balanceDebt
                } else {
                    totalThey += cardDebt.balanceDebt
                }
            }
        }

        holderDebts.textTotalOwe.text = currency.format(totalOwe)
        holderDebts.textTotalThey.text = currency.format(totalThey)
        holderDebts.textCurrencyThey.text = balanceCalculator?.getIsoCodeText() ?: ""
        holderDebts.textCurrencyOwe.text = balanceCalculator?.getIsoCodeText() ?: ""
    }

    private fun openAccounts(v: View) {
        changeToAccounts()
    }

    private fun toggleDebtsCard(card: ModelCard, index: Int, btn: CompoundButton, isChecked: Boolean) {
        card.isVisible = isChecked
    }

    /**
     * Shows one row per account from listCardAccounts, or the empty state; tapping opens the
     * accounts screen.
     */
    private fun updateCardAccounts(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderAccounts = holder as HolderAccounts

        holderAccounts.cardView.setOnClickListener { openAccounts(it) }
        holderAccounts.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderAccounts.switchCard.isChecked = card.isVisible
        holderAccounts.switchCard.setOnCheckedChangeListener { h, i -> toggleAccountsCard(cards, position, card, h, i) }

        if (listCardAccounts.isEmpty()) {
            holderAccounts.layoutEmpty.visibility = View.VISIBLE
            holderAccounts.layoutRows.visibility = View.INVISIBLE
        } else {
            holderAccounts.layoutEmpty.visibility = View.GONE
            holderAccounts.layoutRows.visibility = View.VISIBLE
            rowLayouts?.createLayoutAccounts(listCardAccounts, holderAccounts.cardView)
        }
    }

    /**
     * Only the model's flag changes; the list and index arguments are not used.
     */
    private fun toggleAccountsCard(list: List<ModelCard>, index: Int, model: ModelCard, btn: CompoundButton, isChecked: Boolean) {
        model.isVisible = isChecked
    }

    /**
     * Draws the 30-day line chart unless every value is 0, and always shows finalBalance as the
     * current figure.
     */
    private fun updateCardLastThirtyDays(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderLastThirtyDays = holder as HolderLastThirtyDays

        holderLastThirtyDays.cardView.setOnClickListener { openThirtyDaysReport(it) }
        holderLastThirtyDays.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderLastThirtyDays.switchCard.isChecked = card.isVisible
        holderLastThirtyDays.switchCard.setOnCheckedChangeListener { h, i -> toggleThirtyDaysCard(card, position, h, i) }

        // Same API 26 rule as the other charts: older devices show the empty layout and chart
        // text.
        if (Build.VERSION.SDK_INT >= 26) {
            if (isEmptyListBalance(listBalanceLastThirtyDays)) {
                holderLastThirtyDays.layoutEmpty.visibility = View.VISIBLE
                holderLastThirtyDays.lineChart.visibility = View.INVISIBLE
            } else {
                holderLastThirtyDays.layoutEmpty.visibility = View.GONE
                holderLastThirtyDays.lineChart.visibility = View.VISIBLE
                val graphicsV2 = GraphicsV2(context, fkAccounts)
                graphicsV2.drawBalanceLastThirtyDays(holderLastThirtyDays.lineChart, listBalanceLastThirtyDays)
            }
        } else {
            holderLastThirtyDays.layoutEmpty.visibility = View.VISIBLE
            holderLastThirtyDays.textChart.visibility = View.VISIBLE
            holderLastThirtyDays.lineChart.visibility = View.INVISIBLE
        }

        holderLastThirtyDays.textBalance.text = currency.format(finalBalance)
        holderLastThirtyDays.textCurrency.text = balanceCalculator?.getIsoCodeText() ?: ""
    }

    /**
     * True for an all-zero series and also for an empty one, such as before the first reload or
     * when the card is hidden.
     */
    private fun isEmptyListBalance(list: List<Float>): Boolean {
        return list.all { it == 0f }
    }

    private fun toggleThirtyDaysCard(card: ModelCard, index: Int, btn: CompoundButton, isChecked: Boolean) {
        card.isVisible = isChecked
    }

    /**
     * Rows for the ten recent movements are built 200 ms later on the main thread; with no
     * movements the empty layout is shown instead.
     */
    private fun updateCardLastTenMovements(holder: HolderManager, position: Int) {
        val card = cards[position]
        val holderLastMovements = holder as HolderLastTenMovements

        holderLastMovements.cardView.setOnClickListener { openMovements(it) }
        holderLastMovements.switchCard.visibility = if (isEditingMode) View.VISIBLE else View.GONE
        holderLastMovements.switchCard.isChecked = card.isVisible
        holderLastMovements.switchCard.setOnCheckedChangeListener { h, i -> toggleLastTenMovementsCard(card, position, h, i) }

        if (listLastTenMovements.isEmpty()) {
            holderLastMovements.layoutEmpty.visibility = View.VISIBLE
            holderLastMovements.layoutRows.visibility = View.INVISIBLE
        } else {
            holderLastMovements.layoutEmpty.visibility = View.GONE
            holderLastMovements.layoutRows.visibility = View.VISIBLE
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                rowLayouts?.createLayoutLastTenMovements(listLastTenMovements, holderLastMovements.cardView)
            }, 200)
        }
    }

    private fun openMovements(v: View) {
        changeToMovements()
    }

    private fun toggleLastTenMovementsCard(card: ModelCard, index: Int, btn: CompoundButton, isChecked: Boolean) {
        card.isVisible = isChecked
    }

    private fun changeToAccounts() = changeFragment(3)

    /**
     * Before switching to the movements screen, it stores order 1, status 0, type 0 and the
     * selected year and month. The month is saved plus one, while the report methods save it
     * unchanged.
     */
    private fun changeToMovements() {
        preferences.edit {
            putInt("movements_order", 1)
            putInt("movements_status", 0)
            putInt("movements_type", 0)
            putInt("movements_month", modelDate.month + 1)
            putInt("movements_year", modelDate.year)
        }
        changeFragment(1)
    }

    private fun changeToBudgets() = changeFragment(8)

    private fun changeToDebts() = changeFragment(9)

    /**
     * Stores the expense sign, period, week, fortnight, month and year for the category report,
     * then switches with position 6.
     */
    private fun changeToReportByCategories() {
        preferences.edit {
            putString("report_by_category_sign", "-")
            putInt("report_by_category_period", period)
            putInt("report_by_category_week", modelDate.week)
            putInt("report_by_category_fortnight", modelDate.fortnight)
            putInt("report_by_category_month", modelDate.month)
            putInt("report_by_category_year", modelDate.year)
        }
        changeFragment(6)
    }

    /**
     * The period parameter shadows the field, so each card chooses the report period; only 5 also
     * writes explicit start and end days.
     */
    private fun changeToReportByDate(period: Int) {
        preferences.edit {
            putString("report_by_date_sign", "+-")
            putInt("report_by_date_period", period)
            putInt("report_by_date_week", modelDate.week)
            putInt("report_by_date_fortnight", modelDate.fortnight)
            putInt("report_by_date_month", modelDate.month)
            putInt("report_by_date_year", modelDate.year)

            // modelDate.month goes straight into Calendar.MONTH here, so it is treated as 0-based.
            // The add rolls over month and year, so day 28 of a 30-day month ends on day 5 of the
            // next month.
            if (period == 5) {
                val y = modelDate.year
                val m = modelDate.month
                val d = modelDate.day
                // The range ends one week after the selected day
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, y)
                calendar.set(Calendar.MONTH, m)
                calendar.set(Calendar.DAY_OF_MONTH, d)
                calendar.add(Calendar.DAY_OF_YEAR, 7)

                putInt("report_by_date_initial_year", y)
                putInt("report_by_date_initial_month", m)
                putInt("report_by_date_initial_day", d)
                putInt("report_by_date_final_year", calendar.get(Calendar.YEAR))
                putInt("report_by_date_final_month", calendar.get(Calendar.MONTH))
                putInt("report_by_date_final_day", calendar.get(Calendar.DAY_OF_MONTH))
            }
        }
        changeFragment(5)
    }

    /**
     * Only stores the value; the caller must call updateAdapter for titles, dates and totals to
     * follow.
     */
    fun setPeriod(period: Int) {
        this.period = period
    }

    /**
     * Like setPeriod, this takes effect at the next updateAdapter.
     */
    fun setModelDate(modelDate: ModelDate) {
        this.modelDate = modelDate
    }

    /**
     * Swaps the index fields of the two cards and their positions in the list, then logs the new
     * order.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        val fromCard = cards[fromPosition]
        val toCard = cards[toPosition]
        fromCard.index = toPosition
        toCard.index = fromPosition

        Collections.swap(cards, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        checkDatabase()
    }

    override fun onItemSwiped(position: Int, direction: Int) {
        Log.i(TAG, "onItemSwiped: ")
    }

    /**
     * Entry point for every reload. It returns at once while one is running, and otherwise runs
     * runUpdateAdapter on a new single-thread executor.
     */
    fun updateAdapter() {
        if (isUpdating) {
            Log.i(TAG, "updateAdapter already running, skipping")
            return
        }
        Log.i(TAG, "updateAdapter()")
        isUpdating = true

        // A new executor per reload; the isUpdating flag keeps them from overlapping.
        Executors.newSingleThreadExecutor()
            .execute { runUpdateAdapter() }
    }

    /**
     * Order matters: the accounts set the currency and the calculators, the card list must be in
     * pendingCards before the loaders call showCard, and setDates must come before the balance and
     * budget queries.
     */
    private fun runUpdateAdapter() {
        try {
            // Get currency
            currency.setIsoCodeWithSelectedAccounts(fkAccounts)
            // Rebuilt with the current account keys, so the row layouts and the balance calculator
            // match this reload's filter.
            rowLayouts = RowLayouts(context, fkAccounts)
            balanceCalculator = BalanceCalculator(context, fkAccounts, showTransfers)

            // Filter categories
            setCategories()

            // Create a list of cards
            val listCards = getListCards()
            // From here until applyPendingCards, showCard reads this list instead of the displayed
            // one.
            pendingCards  = listCards

            // Set dates
            setDates()

            // Update balance, and continue asynchronously after balance is calculated
            updateBalance(object : Services.OnProcessed {
                // Runs once the balance totals are stored, so the 30-day series can start from
                // finalBalance.
                override fun onEnd() {
                    loadCardData(listCards)
                }
            })
        } catch (e: InterruptedException) {
            Log.e(TAG, "Error during updateAdapter: ${e.message}")
            isUpdating = false
        }
    }

    /**
     * The final step of a reload, posted to the main thread: it swaps in the new cards, redraws
     * everything and allows the next reload.
     */
    private fun applyPendingCards(listCards: List<ModelCard>) {
        cards.clear()
        cards.addAll(listCards)
        pendingCards = emptyList()
        // Every card is rebound, so each onBind method reads the lists replaced earlier in this
        // reload.
        notifyDataSetChanged()
        isUpdating = false
    }

    /**
     * Loads the account, budget, debt and movement lists one after another on the reload thread;
     * the category summary is last because it reports back through a callback.
     */
    private fun loadCardData(listCards: List<ModelCard>) {
        setListCardAccounts()
        setListCardBudgets()
        setListCardDebts()
        setCardLastTenMovements()
        setListCardCategories(object : Services.OnProcessed {
            override fun onEnd() {
                loadFlowAndBalance(listCards)
            }
        })
    }

    /**
     * Runs after the category callback. It fills the flow and 30-day lists and updates the home
     * widget with the period totals, if a widget is present.
     */
    private fun loadFlowAndBalance(listCards: List<ModelCard>) {
        setListFlow()
        setListBalanceLastThirtyDays()
        if (widgetHandler.isPresent()) {
            widgetHandler.update(totalIncome, totalExpense, previousBalance)
        }
        // Posted after every replaceOnMain of this reload, so the main thread swaps the lists
        // before it swaps the cards.
        val handler = Handler(Looper.getMainLooper())
        handler.post { applyPendingCards(listCards) }
    }

    /**
     * Stores the four figures from calculateBalanceForHome for the current dates, then continues
     * the chain; nothing runs if balanceCalculator is null.
     */
    private fun updateBalance(onProcessed: Services.OnProcessed) {
        Log.i(TAG, "updateBalance()")
        balanceCalculator?.calculateBalanceForHome(dateInitial, dateFinal) { income, expense, balancePrevious, balanceFinal ->
            totalIncome = income
            totalExpense = expense
            previousBalance = balancePrevious
            finalBalance = balanceFinal
            onProcessed.onEnd()
        }
    }

    /**
     * Implemented by the host activity to switch fragments; the adapter passes 1, 3, 5, 6, 8 or 9.
     */
    interface OnChangeFragment {
        fun changeFragment(position: Int)
    }

}
