/*
 * Builds the multi-line title of a report chart from a period code, a reference date and a start
 * and end date. setValues must run before titleChart is read, because the three dates are lateinit
 * and reading them earlier throws UninitializedPropertyAccessException. The fragment value 7
 * selects a second wording for each period, and titleChart is recomputed from the current values
 * on every read.
 */
package com.jalrora.gastosdiarios4.classes.reports

import android.content.Context

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.utils.DateHelper

/**
 * fragment is only compared with 7, which switches every period except the date range to its
 * alternate layout.
 */
class TitleBuilder(private val context: Context, private val fragment: Int) {

    private val dateHelper = DateHelper(context)
    /**
     * Period codes are 0 by day, 1 weekly, 2 biweekly, 3 monthly, 4 yearly and 5 date range; the
     * default is 0 until setValues runs.
     */
    private var period = 0
    private lateinit var date : String
    private lateinit var initialDate : String
    private lateinit var finalDate : String

    val titleChart: String
        get() {

            val month = dateHelper.getMonthInteger(date)
            // getMonthName gets the month minus one, e.g. month 3 becomes 2.
            val monthTitle = month -1
            val year = dateHelper.getYearInteger(date)

            val startDate = dateHelper.getDateShortToDisplay(initialDate)
            val endDate = dateHelper.getDateShortToDisplay(finalDate)

            when (period) {

                // by day
                0 -> {

                    val title = context.getString(R.string.title_report_by_day)
                    val dateDisplay = dateHelper.getDateToDisplay(date)

                    // The non-fragment string starts and ends with blank lines that trimIndent
                    // drops, and it also removes the shared indent, which leaves "title\ndate".
                    return if (fragment == 7) {
                        title + "\n" + dateHelper.getMonthName(monthTitle)
                    } else {
                        "\n     $title\n     $dateDisplay\n     ".trimIndent()
                    }
                }

                // weekly
                1 -> {

                    val title = context.getString(R.string.title_report_weekly)

                    // trimIndent turns this raw string into "title\nyear".
                    return if (fragment == 7) {
                        """
                         $title
                         $year
                         """.trimIndent()
                    } else {
                        "$title\n$startDate - $endDate"
                    }
                }

                // biweekly
                2 -> {

                    val title = context.getString(R.string.title_report_biweekly)

                    return if (fragment == 7) {
                        """
                         $title
                         $year
                         """.trimIndent()
                    } else {
                        "$title\n$startDate - $endDate"
                    }
                }

                // monthly
                3 -> {

                    val title = context.getString(R.string.title_report_monthly)
                    val monthName = dateHelper.getMonthName(monthTitle)

                    return if (fragment == 7) {
                        """
                         $title
                         $year
                         """.trimIndent()
                    } else {
                        "$title\n$monthName $year"
                    }
                }

                // yearly
                4 -> {

                    val title = context.getString(R.string.title_report_yearly)

                    // Yearly reverses the pattern of the other periods: fragment 7 gets only the
                    // title, and other fragments add the year.
                    return if (fragment == 7) {
                        title
                    } else {
                        """
                         $title
                         $year
                         """.trimIndent()
                    }
                }

                // date range
                5 -> {

                    // The date range ignores fragment and always shows both short dates.
                    val title = context.getString(R.string.title_report_date_range)

                    return "$title\n$startDate - $endDate"
                }
                else -> {

                    // An unknown period code gives an empty title.
                    return ""
                }
            }
        }

    /**
     * Each null date falls back to dateHelper.getDate(), e.g. setValues(null, null, null, 3) uses
     * that value for all three dates in a monthly title.
     */
    fun setValues(date: String?, initialDate:String?, finalDate: String?, period:Int) {

        this.date = date ?: dateHelper.getDate()
        this.initialDate = initialDate ?: dateHelper.getDate()
        this.finalDate = finalDate ?: dateHelper.getDate()
        this.period = period
    }
}
