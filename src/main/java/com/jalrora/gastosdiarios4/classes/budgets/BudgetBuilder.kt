/*
 * Picks the one budget that applies to a calendar date and stores it in modelBudget, which the
 * init block fills while the object is being built. The period of the first budget in the list
 * chooses the strategy. Day, month and year share setListBudget with an adjusted date, while week
 * and fortnight have their own methods. Each strategy first looks for a one-off budget that
 * matches exactly. If there is none, it takes the latest recurring budget that starts on or before
 * the target. Failing that, it takes the earliest recurring budget overall.
 */
package com.jalrora.gastosdiarios4.classes.budgets

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.models.ModelBudget
import com.jalrora.gastosdiarios4.models.ModelDate
import com.jalrora.gastosdiarios4.utils.DateHelper

class BudgetBuilder(context: Context, private val modelDate: ModelDate, private val listModelBudgets: MutableList<ModelBudget>) {

    /**
     * Stays null when the list is empty, or when nothing matches and no budget has only_once equal
     * to 0.
     */
    var modelBudget: ModelBudget? = null
    private val dateHelper = DateHelper(context)

    init {

        Log.i(TAG, "Budget()")

        if (this.listModelBudgets.isNotEmpty()) {

            // Only the first entry's period is read, and the periods of the other entries are
            // never checked.
            val period  = this.listModelBudgets[0].period
            val year        = modelDate.year
            // The stored month is shifted up by one before it is written into the date string,
            // e.g. 0 becomes 1, which is formatted as 01.
            val month       = modelDate.month + 1
            val day         = modelDate.day

            // period: 0 day, 1 week, 2 fortnight, 3 month, otherwise year
            when (period) {
                0 -> setListBudget(year, month, day)
                1 -> setListByWeek()
                2 -> setListByFortnight()
                // Monthly budgets are keyed to day 1 of the month and yearly ones to month 1, day
                // 1, so those parts of the date are fixed.
                3 -> setListBudget(year, month, 1)
                else -> setListBudget(year, 1, 1)
            }

        }

    }

    companion object {
        private const val TAG = "BUDGET_BUILDER"
    }

    /**
     *
     * Function to return double digit
     *
     */
    private fun doubleDigit(value: Int): String {
        // Left-pads to two characters, e.g. 7 becomes "07", while 12 stays "12".
        val start = 2
        return "$value".padStart(start, '0')
    }

    /**
     *
     * Function to get only budgets with the given only_once value
     *
     */
    private fun geListBudgets(onceOnly: Int): List<ModelBudget> {
        // Callers pass 1 to get budgets that must match the period exactly, and 0 to get budgets
        // that carry forward from their start date.
        return listModelBudgets.filter { it.only_once == onceOnly }
    }

    /**
     *
     * Function to check whether both dates are the same
     *
     */
    private fun equal(initialDate: String, finalDate: String): Boolean {
        // Slashes become dashes before parsing, so either separator reaches convertToDate in the
        // same form; a null result makes the !! throw a NullPointerException.
        val dateA = dateHelper.convertToDate(initialDate.replace("/", "-"))
        val dateB = dateHelper.convertToDate(finalDate.replace("/", "-"))
        return dateA!!.compareTo(dateB) == 0
    }

    /**
     *
     * Function to check whether the first date is equal to or later than the second
     *
     */
    private fun equalOrGreater(initialDate: String, finalDate: String): Boolean {
        val dateA =  dateHelper.convertToDate(initialDate.replace("/", "-"))
        val dateB =  dateHelper.convertToDate(finalDate.replace("/", "-"))
        // A result of >= 0 means the first argument, the target date, falls on or after the
        // second, the budget's date.
        return dateA!!.compareTo(dateB) >= 0
    }

    /**
     *
     * Function to select the budget for a given date
     *
     */
    private fun setListBudget(year: Int, month: Int, day: Int) {
        Log.i(TAG, "setListBudget()")

        val date = "$year-${doubleDigit(month)}-${doubleDigit(day)}"
        var budgets: List<ModelBudget> = geListBudgets(1)
        val budgetsQuery = budgets.filter { equal(date, it.date) }

        // When several one-off budgets share the date, the first one in list order wins.
        if (budgetsQuery.isNotEmpty()) {
            modelBudget = budgetsQuery[0]
        } else {

            budgets = geListBudgets(0)
            // Keeps the recurring budgets whose start date is on or before the target.
            val query = budgets.filter { equalOrGreater(date, it.date) }

            if (query.isEmpty()) {

                // Sorts the caller's own list in place by its date string, so the order is textual
                // and the change is visible outside this class; the smallest recurring date is
                // then chosen.
                if (listModelBudgets.size > 1)
                    listModelBudgets.sortBy {
                        it.date
                    }

                val budgets2 = listModelBudgets.filter { it.only_once == 0 }
                if (budgets2.isNotEmpty())
                    modelBudget = budgets2[0]

            } else {
                // A descending textual sort puts the most recent qualifying start date first.
                val budgetsQuery0 = query.sortedByDescending { it.date }
                if (budgetsQuery0.isNotEmpty()) {
                    modelBudget = budgetsQuery0[0]
                }
            }

        }
    }

    /**
     *
     * Function to select the budget by fortnight
     *
     */
    private fun setListByFortnight() {

        Log.i(TAG, "getListBudgetFortnight()")

        val year = modelDate.year
        // Like the week below, the stored fortnight is shifted up by one before use.
        val fortnight = modelDate.fortnight + 1
        // The date string comes from getListFortnight, and a null result throws here through the
        // !!.
        val date = dateHelper.getListFortnight(year, fortnight, false)!!
        val budgetsQuery = geListBudgets(1).filter { equal(date, it.date) }

        if (budgetsQuery.isNotEmpty()) {
            modelBudget = budgetsQuery[0]
        } else {

            // The list is sorted latest first before filtering, so listQuery[0] is the most recent
            // recurring budget on or before the fortnight date.
            val budgets: List<ModelBudget> = geListBudgets(0)
                .sortedByDescending { it.date }

            val listQuery = budgets.filter { equalOrGreater(date, it.date) }

            if (listQuery.isEmpty()) {

                if (listModelBudgets.size > 1)
                    listModelBudgets.sortBy {
                        it.date
                    }

                val budgets2 = listModelBudgets.filter { it.only_once == 0 }
                if (budgets2.isNotEmpty())
                    modelBudget = budgets2[0]

            } else {
                modelBudget = listQuery[0]
            }

        }
    }

    /**
     *
     * Function to select the budget by week
     *
     */
    private fun setListByWeek() {
        Log.i(TAG, "getListBudgetWeek()")

        val calendarYear = modelDate.year
        val calendarWeek = modelDate.week + 1
        val list0: List<ModelBudget> = geListBudgets(1)
        // Weekly one-off budgets match on their year and number fields rather than on a date, e.g.
        // week 9 in modelDate matches number 10.
        val list02 = list0.filter { it.year == calendarYear && calendarWeek == it.number }

        if (list02.isNotEmpty()) {
            modelBudget = list02[0]
        } else {
            val list = geListBudgets(0)
            // Only recurring budgets from the same year with a number at or below the current week
            // qualify; if none do, control falls to the earliest-budget branch, which may return a
            // budget from another year.
            val query = list.filter { it.year == calendarYear && calendarWeek >= it.number }

            if (query.isEmpty()) {

                if (listModelBudgets.size > 1)
                    listModelBudgets.sortBy {
                        it.date
                    }

                val budgets = listModelBudgets.filter { it.only_once == 0 }
                if (budgets.isNotEmpty())
                    modelBudget = budgets[0]

            } else {
                // Among the candidates, the one with the latest date string wins, not the one with
                // the highest number.
                val list2 = query.sortedByDescending { it.date }
                if (list2.isNotEmpty()) {
                    modelBudget = list2[0]
                }
            }

        }
    }



}
