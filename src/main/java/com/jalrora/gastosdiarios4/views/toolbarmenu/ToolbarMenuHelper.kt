/*
 * Turns stored accounts, their movements and saved preferences into the models a toolbar menu
 * shows, and writes the menu's account choice back. getListModelAccounts loads the shown,
 * non-deleted accounts and computes each balance from movement sums. It formats each balance in
 * that account's currency, then appends padding, an "all accounts" item and a "create account"
 * item. getModelDates rebuilds a ModelDate from preference values stored under a key prefix, and
 * saveSelectedAccounts persists which accounts are selected. The transfers preference and the
 * subscription key are read once, when the helper is constructed.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.models.ModelMenuAccount
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.preferences

class ToolbarMenuHelper(private val context: Context) {

    private val currency = Currency(context)
    private val functions = Functions(context)
    private val entityPreference = DbQuery(context).entityPreference
    /**
     * A missing preference counts as 0, so the getSumNoTransfers queries are used unless the
     * stored value is exactly 1.
     */
    private val transfer = entityPreference?.transfers ?: 0
    private val database = AppDB.getInstance(context)
    /**
     * Compared with each account's own fk_subscription in getEntityAccount to decide isShared.
     */
    private val fk_subscription = DbQuery(context).fkSubscription
    /**
     * The balance is initial_balance plus the "+" sum minus the "-" sum. For example, 100 + 50 -
     * 30 = 120. The transfer field decides which pair of DAO queries supplies the two sums.
     */
    private fun getBalance(entityAccount: EntityAccount): Double {
        val pkAccount = entityAccount.pk_account
        val initial_balance = entityAccount.initial_balance
        val balance = if (transfer == 1) {
            Pair(
                database.daoMovements().getSum(pkAccount, "+"),
                database.daoMovements().getSum(pkAccount, "-")
            )
        } else {
            Pair(
                database.daoMovements().getSumNoTransfers(
                    pkAccount, "+"
                ),
                database.daoMovements().getSumNoTransfers(
                    pkAccount, "-"
                )
            )
        }
        return initial_balance + balance.first - balance.second
    }

    private fun getEntityAccount(
        entityAccount: EntityAccount,
        balance: String?,
        position: Int
    ): ModelMenuAccount {
        val color = functions.getColor(entityAccount.color_hex)
        val icon = functions.getDrawableId(entityAccount.icon_name)
        val isSelected = entityAccount.selected == 1
        val fkSubscription = entityAccount.fk_subscription
        // isShared is true when the account has no subscription key, or when its key, narrowed to
        // Int, differs from the helper's key. An account with key 7, under a helper key of 7,
        // gives false.
        val isShared = fkSubscription == null || fk_subscription != fkSubscription.toInt()
        return ModelMenuAccount(
            position,
            entityAccount,
            balance,
            icon,
            color,
            isSelected,
            isShared
        )
    }

    private fun getModelAllAccounts(position: Int, isSelectedAll: Boolean): ModelMenuAccount {
        val name: String = context.getString(R.string.all_accounts)
        val color: Int = context.getColor(R.color.text_body)
        val modelMenuAccount = ModelMenuAccount(position, name, R.drawable.icon_all_accounts, color)
        modelMenuAccount.isItemSelectAll = true
        modelMenuAccount.isSelected = isSelectedAll
        return modelMenuAccount
    }

    private fun getModelCreateAccount(position: Int): ModelMenuAccount {
        val name: String = context.getString(R.string.button_create_account)
        val color: Int = context.getColor(R.color.text_body)
        val modelMenuAccount =
            ModelMenuAccount(position, name, R.drawable.icon_circle_plus, color)
        modelMenuAccount.isItemAddAccount = true
        return modelMenuAccount
    }

    /**
     * Positions run consecutively over the returned list. With three accounts, the accounts take 0
     * to 2, the filler gets 3, "all accounts" gets 4 and "create account" gets 5.
     */
    fun getListModelAccounts(): List<ModelMenuAccount> {
        val listModelAccounts: MutableList<ModelMenuAccount> = ArrayList()
        var position = 0
        var isSelectedAll = false
        val listEntityAccounts = database.daoAccounts().list.filter {
            it.shown == 1 && it.deleted == 0
        }

        var selectedCount = 0

        for (account in listEntityAccounts) {
            // The single Currency object has its ISO code switched for each account. It must be
            // set right before format so that each balance is formatted in its own account's
            // currency.
            currency.setIsoCodeWithAccount(account.pk_account.toInt())
            val balance = getBalance(account)
            val balanceString = currency.format(balance)

            listModelAccounts.add(
                getEntityAccount(
                    account, balanceString, position
                )
            )
            if (account.selected == 1) {
                selectedCount++
            }

            position++
        }

        // When every shown account is selected, the individual flags are cleared and only the "all
        // accounts" item is marked. With no shown accounts both counts are 0, so "all accounts" is
        // selected as well.
        if (selectedCount == listEntityAccounts.size) {
            for (menuAccount in listModelAccounts) {
                menuAccount.isSelected = false
            }
            isSelectedAll = true
        }

        //Add filler
        if (listModelAccounts.size % 2 != 0) {
            listModelAccounts.add(ModelMenuAccount(position))
            position++
        }

        //Add selection all
        listModelAccounts.add(
            getModelAllAccounts(
                position, isSelectedAll
            )
        )
        position++

        //Add button
        listModelAccounts.add(
            getModelCreateAccount(
                position
            )
        )
        return listModelAccounts
    }

    /**
     * Each value is read from preferences under the key prefix and falls back to the current date.
     * The -1 on DateHelper's month values shifts them to the 0-based form used by Calendar.MONTH.
     */
    fun getModelDates(key: String): ModelDate {
        val modelDate = ModelDate()
        val dateHelper = DateHelper(context)
        val calendar = java.util.Calendar.getInstance()
        var nowYear = context.preferences.getInt("${key}_year", calendar.get(java.util.Calendar.YEAR))
        var nowMonth = context.preferences.getInt("${key}_month", calendar.get(java.util.Calendar.MONTH))
        var nowDay = context.preferences.getInt("${key}_day", calendar.get(java.util.Calendar.DAY_OF_MONTH))
        // Week and fortnight are 0-based list indices: WEEK_OF_YEAR is 1-based, getFortnight takes a
        // 1-based month.
        var nowWeek = context.preferences.getInt("${key}_week", calendar.get(java.util.Calendar.WEEK_OF_YEAR) - 1)
        // The default fortnight comes from nowMonth and nowDay, and those two values may have been
        // read from preferences rather than taken from today.
        var nowFortnight = context.preferences.getInt("${key}_fortnight", dateHelper.getFortnight(nowMonth + 1, nowDay))

        // The stored strings under _date, _date_initial and _date_final each yield a year, a
        // 0-based month and a day. Any missing string defaults to DateHelper's current date.
        var date = context.preferences.getString("${key}_date", dateHelper.getDate())
        var year = dateHelper.getYearInteger(date)
        var month = dateHelper.getMonthInteger(date) - 1
        var day = dateHelper.getDayInteger(date)

        date = context.preferences.getString("${key}_date_initial", dateHelper.getDate())
        var yearFirst = dateHelper.getYearInteger(date)
        var monthFirst = dateHelper.getMonthInteger(date) - 1
        var dayFirst = dateHelper.getDayInteger(date)

        date = context.preferences.getString("${key}_date_final", dateHelper.getDate())
        var yearSecond = dateHelper.getYearInteger(date)
        var monthSecond = dateHelper.getMonthInteger(date) - 1
        var daySecond = dateHelper.getDayInteger(date)

        // For the "home" key, every value read above is discarded, and all fields, including both
        // range ends, are set to today. Home therefore always opens on the current date.
        if (key == "home") {
            nowYear = calendar.get(java.util.Calendar.YEAR)
            nowMonth = calendar.get(java.util.Calendar.MONTH)
            nowDay = calendar.get(java.util.Calendar.DAY_OF_MONTH)
            nowWeek = calendar.get(java.util.Calendar.WEEK_OF_YEAR) - 1
            nowFortnight = dateHelper.getFortnight(nowMonth + 1, nowDay)

            date = dateHelper.getDate()
            year = dateHelper.getYearInteger(date)
            month = dateHelper.getMonthInteger(date) - 1
            day = dateHelper.getDayInteger(date)

            date = dateHelper.getDate()
            yearFirst = dateHelper.getYearInteger(date)
            monthFirst = dateHelper.getMonthInteger(date) - 1
            dayFirst = dateHelper.getDayInteger(date)

            date = dateHelper.getDate()
            yearSecond = dateHelper.getYearInteger(date)
            monthSecond = dateHelper.getMonthInteger(date) - 1
            daySecond = dateHelper.getDayInteger(date)
        }

        // The three-argument setDate receives the stored date. The five-argument one receives the
        // "now" values with week and fortnight. The two range setters receive the start and end
        // dates.
        modelDate.setDate(year, month, day)
        modelDate.setDate(nowYear, nowMonth, nowDay, nowWeek, nowFortnight)
        modelDate.setDateRange1(yearFirst, monthFirst, dayFirst)
        modelDate.setDateRange2(yearSecond, monthSecond, daySecond)

        return modelDate
    }

    fun saveSelectedAccounts(
        listModelAccounts: List<ModelMenuAccount>,
        isSelectedAll: Boolean
    ) {
        // Clearing every selection first means that any account not chosen now ends up unselected.
        // When isSelectedAll is true, a single setSelect(1) call takes the place of per-account
        // updates.
        database.daoAccounts().unselectAll()
        if (isSelectedAll) {
            database.daoAccounts().setSelect(1)
        } else {
            // Only items that carry an entityAccount and are marked selected are written back.
            // Each of these entities gets selected = 1 and is saved through updateAccount.
            for (modelAccounts in listModelAccounts) {
                val entityAccount = modelAccounts.entityAccount
                entityAccount?.let {
                    if (modelAccounts.isSelected) {
                        entityAccount.selected = 1
                        database.updateAccount(entityAccount)
                    }
                }
            }
        }
    }
}
