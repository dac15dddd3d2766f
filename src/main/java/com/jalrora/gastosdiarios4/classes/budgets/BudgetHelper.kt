/*
 * Returns the current date's day, week, fortnight, month or year number from DateHelper, using the
 * same period codes that BudgetBuilder reads.
 */
package com.jalrora.gastosdiarios4.classes.budgets

import android.content.Context

import com.jalrora.gastosdiarios4.utils.DateHelper

class BudgetHelper(context: Context) {

    private val dateHelper = DateHelper(context)

    /**
     *
     * Function to obtain a fortnight Integer
     *
     */
    private fun getBudgetFortnight(currentDate: String): Int {
        val month = dateHelper.getMonthInteger(currentDate)
        val day = dateHelper.getDayInteger(currentDate)
        // The result of getFortnight is raised by one, e.g. 0 becomes 1.
        return dateHelper.getFortnight(month, day) + 1
    }

    /**
     *
     * Get the current date's number for the given period
     *
     */
    fun getBudgetNumber(period: Int): Int {
        val currentDate = dateHelper.getDate()
        // Codes 0 to 3 select day, week, fortnight and month; any other value, including a
        // negative one, gives the year.
        return when (period) {
            0 -> dateHelper.getDayInteger(currentDate)
            1 -> dateHelper.getWeekInteger(currentDate)
            2 -> getBudgetFortnight(currentDate)
            3 -> dateHelper.getMonthInteger(currentDate)
            else -> dateHelper.getYearInteger(currentDate)
        }
    }

}
