/*
 * Builds the schedule text for a frequent operation and converts stored date strings. DateHelper
 * reads day, month and year from the strings, and its one-based months are shifted to Calendar's
 * zero-based months. getPeriodDate shows the start date and then the next date while the operation
 * is running. Otherwise it shows the date of the newest movement linked to the operation, read
 * from the database.
 */
package com.jalrora.gastosdiarios4.classes.frequents

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.stringToInt
import unnamed.StatementBuilders
import java.util.Calendar

class DateScheduler(private val context: Context) {
    private val dateHelper = DateHelper(context)
    private val database: AppDB = AppDB.getInstance(context)
    
    /**
     * Returns an empty string when the operation has no movements; otherwise it sorts them newest
     * first and formats the first date, which the !! requires to be non-null.
     */
    private fun getDateLast(entity: EntityFrequentOperation): String {
        var date_last = ""
        val list = database.daoMovements().getListByFrequentOperation(entity.pk_frequent_operation)
        if (list.isNotEmpty()) {
            list.sortByDescending { it.date }
            date_last = dateHelper.getDateShortToDisplay(list[0].date)!!
        }
        return date_last
    }
    
    /**
     * Starts from the current moment, so the time of day stays as now and only year, month and day
     * change.
     */
    private fun stringToCalendar(strDate: String): Calendar {
        val day = dateHelper.getDayInteger(strDate)
        val month = dateHelper.getMonthInteger(strDate) - 1
        val year = dateHelper.getYearInteger(strDate)
        val mCalendar = Calendar.getInstance()
        mCalendar[Calendar.YEAR] = year
        mCalendar[Calendar.MONTH] = month
        mCalendar[Calendar.DAY_OF_MONTH] = day
        return mCalendar
    }
    
    fun getPeriodDate(entity: EntityFrequentOperation): String {
        val initialDay = dateHelper.getDayInteger(entity.date_initial)
        val initialMonth = dateHelper.getMonthInteger(entity.date_initial) - 1
        val initialYear = dateHelper.getYearInteger(entity.date_initial)
        val initialMonthName = dateHelper.getMonthNameShort(initialMonth)
        val string = doubleDigit(initialDay) + "-" + initialMonthName + "-" + initialYear
        // Falls back to the initial date when there is no next date
        var stringNext = string
        if (entity.date_next.isNotEmpty()) {
            val nextDay = dateHelper.getDayInteger(entity.date_next)
            val nextMonth = dateHelper.getMonthInteger(entity.date_next) - 1
            val nextYear = dateHelper.getYearInteger(entity.date_next)
            val nextMonthName = dateHelper.getMonthNameShort(nextMonth)
            stringNext = doubleDigit(nextDay) + "-" + nextMonthName + "-" + nextYear
        }
        // Running means repetitions remain and status is neither 0 nor 2. With countered 3 of
        // repeated 5 and status 1, the next date is shown; with countered 5, or with status 0 or
        // 2, the last movement date is shown.
        return if (entity.countered < entity.repeated && entity.status != 2 && entity.status != 0) {
            StatementBuilders.appendAndGet(
                ": ", stringNext,
                StringBuilder().append(context.getString(R.string.start)).append(": ").append(string)
                    .append(", ").append(context.getString(R.string.next))
            )
        } else {
            val lastDate = getDateLast(entity)
            StatementBuilders.appendAndGet(
                ": ", lastDate,
                StringBuilder().append(context.getString(R.string.start)).append(": ").append(string)
                    .append(", ").append(context.getString(R.string.last))
            )
        }
    }
    
    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
     */
    fun getWeekDay(dateInitial: String): Int {
        return stringToCalendar(dateInitial)[Calendar.DAY_OF_WEEK]
    }
    
    /**
     * An empty string gives 0. Otherwise the date goes through a lenient Calendar and is read
     * back, so out-of-range parts roll over: month 4 with day 31 comes back as month 5, day 1.
     * Year, month and day are then joined and parsed with stringToInt.
     */
    fun strDateToInt(date: String): Int {
        val mCalendar: Calendar = Calendar.getInstance()
        var date_int = 0
        if (date.isNotEmpty()) {
            val day = dateHelper.getDayInteger(date)
            val month = dateHelper.getMonthInteger(date) - 1
            val year = dateHelper.getYearInteger(date)
            mCalendar.set(year, month, day)
            date_int = stringToInt(
                mCalendar[Calendar.YEAR].toString() +
                        doubleDigit(mCalendar[Calendar.MONTH] + 1) +
                        doubleDigit(mCalendar[Calendar.DAY_OF_MONTH])
            )
        }
        return date_int
    }
}
