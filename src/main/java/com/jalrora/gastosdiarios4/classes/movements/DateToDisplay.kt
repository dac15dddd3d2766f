/*
 * Turns a date string into display text of the form weekday name, day and month name. DateHelper
 * splits the string into day, month and year, and a Calendar finds the weekday. The weekday name
 * comes from a string array indexed by DAY_OF_WEEK minus one, so index 0 is Sunday. If that index
 * is out of range, the text leaves out the weekday. The year is added only when movementsMonth
 * equals 14.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.DateHelper
import java.util.Calendar
import unnamed.CommonUtils

class DateToDisplay(
    context: Context,
    private val movementsMonth: Int
) {
    private val listWeekDayNames: Array<String>
    private val dateHelper: DateHelper

    // Initializer
    init {
        this.dateHelper = DateHelper(context)
        this.listWeekDayNames = context.resources.getStringArray(R.array.week_days)
    }

    // Get date to display
    operator fun get(date: String): String {
        val day: Int = dateHelper.getDayInteger(date)
        val month: Int = dateHelper.getMonthInteger(date)
        val year: Int = dateHelper.getYearInteger(date)

        // Boolean: show year in date?
        val showYear = movementsMonth == 14

        // Get calendar before formatting date
        val calendar: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so the parsed month is lowered by one. The time of day
        // stays at the current clock, which does not change the weekday.
        calendar.set(year, (month - 1), day)

        val weekDay: Int = (calendar.get(Calendar.DAY_OF_WEEK) - 1)
        // getMonthName takes the same zero-based month.
        val monthName: String = dateHelper.getMonthName(month - 1)

        // Fallback without the name of the day of the week.
        val defaultDate: String =
            day.toString()  + " " + monthName + (if (showYear) " " + year else "")

        try {
            // A week_days array with fewer than seven entries can throw here. The handler then
            // logs the error and returns defaultDate.
            val dayName: String = listWeekDayNames[weekDay]

            return dayName + ", " + day + " " + monthName + (if (showYear) " " + year else "")
        } catch (iooe: IndexOutOfBoundsException) {
            CommonUtils.logError(
                "getDateToDisplay(): ",
                iooe.message,
                "DateDisplayUtil"
            )

            return defaultDate
        }
    }
}
