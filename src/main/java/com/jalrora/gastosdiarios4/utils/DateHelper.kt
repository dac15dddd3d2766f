/*
 * Converts between "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" strings, java.util.Calendar/Date values
 * and display text built from string resources. Most parsing reads fixed character positions
 * through getYearInteger, getMonthInteger and getDayInteger, and results are formatted with
 * doubleDigit. The list builders (weeks, fortnights, months, days) feed selection lists with
 * ModelDateRange or ModelText items. Date order and 12/24-hour output come from the preference row
 * read through a new DbQuery on each call. Month arguments are not uniform: getDate(year, month,
 * day) and getMaxDayMonth take a 0-based month, while getWeekPeriod and getFortnight take a
 * 1-based one.
 */
package com.jalrora.gastosdiarios4.utils

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.models.ModelDateRange
import com.jalrora.gastosdiarios4.models.ModelText
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.stringToInt
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

/**
 * The Context is kept to resolve string and array resources and to build a DbQuery whenever a
 * preference is needed.
 */
class DateHelper(@param:SuppressLint("StaticFieldLeak")
                 private val context: Context) {

    /**
     * Picks the hour suffix from the language resource string, with "hrs" when no case matches.
     * For the languages mapped to an empty suffix, time12to24 still appends a space, so its result
     * ends with a trailing space.
     */
    private val hrs: String
        get() {
            val language: String = context.getString(R.string.language)
            return when (language) {
                "french" -> ""
                "german" -> "Uhr"
                "hindi" -> "बजे"
                "chinese" -> "小时" // xiǎoshí
                "indonesian" -> "jam"
                "portuguese" -> "h"
                "russian" -> "ч."
                "italian" -> ""
                else -> "hrs"
            }
        }

    /**
     * Keeps the first three characters of each month name; a name shorter than three characters is
     * kept whole. Only getWeekPeriod uses this list.
     */
    private val listMonthsShortNames: List<String>
        get() {
            val listNames: MutableList<String> = ArrayList()
            for (month: String in context.resources.getStringArray(R.array.months).asList()) {
                listNames.add(month.take(3))
            }
            return listNames
        }

    /**
     * Maps a 0..23 hour onto the 12-hour clock: 0 becomes 12 and 13..23 drop by 12. The suffix
     * comes only from amPm, which time24to12 sets to 1 for hours of 12 and above. For example (0,
     * 5, 0) gives "12:05 am" and (15, 30, 1) gives "03:30 pm".
     */
    private fun getTimeAmPm(hour: Int, minute: Int, amPm: Int): String? {
        var hour: Int = hour
        if (hour == 0) {
            hour = 12
        }
        if (hour > 12) {
            hour -= 12
        }
        return if (amPm == 0) {
            doubleDigit(hour) + ":" + doubleDigit(minute) + " am"
        } else {
            doubleDigit(hour) + ":" + doubleDigit(minute) + " pm"
        }
    }

    /**
     * Finds the Monday-to-Sunday week holding the given date (month is 1-based) and returns its
     * label plus its first and last days as yyyy-MM-dd. The end dates go through getDate with
     * Calendar's 0-based month.
     */
    private fun getWeekPeriod(year: Int, month: Int, day: Int): ModelDateRange {
        val listMonths: List<String> = listMonthsShortNames

        val calendarInitialDate: Calendar = Calendar.getInstance()
        val calendarFinishDate: Calendar = Calendar.getInstance()

        calendarInitialDate.firstDayOfWeek = Calendar.MONDAY
        calendarFinishDate.firstDayOfWeek = Calendar.MONDAY

        // The two-argument-style set leaves the time-of-day fields from getInstance untouched,
        // which is harmless because only date fields are read afterwards.
        calendarInitialDate[year, month - 1] = day
        calendarFinishDate[year, month - 1] = day

        // Calendar numbers the weekdays from SUNDAY = 1 to SATURDAY = 7, so Monday is 2.
        val dayCompareI: Int = calendarInitialDate[Calendar.DAY_OF_WEEK]
        val dayCompareF: Int = calendarFinishDate[Calendar.DAY_OF_WEEK]
        var initialDateSubtract = 0
        var finishDateAdd = 0

        // Decrease initial date to get a Monday
        if (dayCompareI == Calendar.SUNDAY) {
            initialDateSubtract = 6
        } else {
            if (dayCompareI != Calendar.MONDAY) {
                // Counts the steps back to Monday. For Wednesday (4) the loop runs twice: i goes 4
                // to 3 to 2, so the date moves back 2 days.
                var i: Int = dayCompareI
                do {
                    initialDateSubtract++
                    i--
                } while (i > Calendar.MONDAY)
            }

            // Increase finish date to get a Sunday
            if (dayCompareF != Calendar.SATURDAY) {
                // Counts the steps forward to Sunday. For Wednesday (4) the loop adds 3 while i
                // reaches 7, and the extra step below makes it 4, landing on Sunday. For Monday
                // the total is 6, and a Saturday adds exactly 1.
                var i: Int = dayCompareF
                do {
                    finishDateAdd++
                    i++
                } while (i < Calendar.SATURDAY)
                if (i == Calendar.SATURDAY) {
                    finishDateAdd++
                }
            } else {
                finishDateAdd = 1
            }
        }
        // Adding to DAY_OF_YEAR carries into the neighbouring month or year, so a week spanning
        // New Year gets the right month and year on both ends.
        calendarInitialDate.add(Calendar.DAY_OF_YEAR, -initialDateSubtract)
        calendarFinishDate.add(Calendar.DAY_OF_YEAR, finishDateAdd)
        val initialDay: Int = calendarInitialDate[Calendar.DAY_OF_MONTH]
        val finishDay: Int = calendarFinishDate[Calendar.DAY_OF_MONTH]
        val initialMonth: Int = calendarInitialDate[Calendar.MONTH]
        val finishMonth: Int = calendarFinishDate[Calendar.MONTH]
        val initialYear: Int = calendarInitialDate[Calendar.YEAR]
        val finishYear: Int = calendarFinishDate[Calendar.YEAR]
        // The display name of the default locale's language decides the order. An English name
        // gives month-day, for example "Dec-30", and any other gives day-month, for example
        // "30-Dec".
        val language: String = Locale.getDefault().displayLanguage

        // DATE RANGE
        val dateRange1: String
        val dateRange2: String
        if (language == "English") {
            dateRange1 = StringBuilder()
                .append(listMonths.get(initialMonth))
                .append("-")
                .append(initialDay)
                .toString()
            dateRange2 = StringBuilder()
                .append(listMonths.get(finishMonth))
                .append("-")
                .append(finishDay)
                .toString()
        } else {
            dateRange1 = StringBuilder()
                .append(initialDay)
                .append("-")
                .append(listMonths.get(initialMonth))
                .toString()
            dateRange2 = StringBuilder()
                .append(finishDay)
                .append("-")
                .append(listMonths.get(finishMonth))
                .toString()
        }
        // Joins both ends with the localized "to" word, giving for example "Dec-30 <to> Jan-5".
        val weekPeriod: String = dateRange1 + " " + context.getString(R.string.to) + " " + dateRange2
        return ModelDateRange(weekPeriod, getDate(initialYear, initialMonth, initialDay),getDate(finishYear, finishMonth, finishDay))
    }

    /**
     * A missing preference row means 12-hour mode. Only format_time equal to 1 selects 24 hours.
     */
    private fun is24HoursMode(): Boolean {
        var is24Hour: Boolean = false
        val dbQuery: DbQuery = DbQuery(context)
        val preference: EntityPreference?  = dbQuery.entityPreference
        if (preference != null) {
            is24Hour = preference.format_time == 1
        }
        return is24Hour
    }

    /**
     * Accepts both "h:mm am" style input and plain "HH:mm:ss". A 7-character value gets a leading
     * zero so that the hour is always at positions 0-1 and the minutes at 3-4. Input shorter than
     * 5 characters makes substring throw.
     */
    private fun time12to24(time12: String): String? {
        Log.i(TAG, "time12to24(): $time12")
        val timeStr: String
        timeStr = if (time12.length == 7) { // "H:mm am"
            "0$time12"
        } else {
            time12
        }

        var hour: Int = stringToInt(timeStr.substring(0, 2))
        val minute: Int = stringToInt(timeStr.substring(3, 5))
        // Only values ending in am or pm are shifted. For example "3:45 pm" becomes hour 15 and
        // gives "15:45 hrs", and "12:10 am" gives "00:10 hrs". A "14:05:09" value keeps its hour
        // and gives "14:05 hrs".
        if (timeStr.length >= 8 && (timeStr.endsWith("am") || timeStr.endsWith("pm"))) {
            val amPm: String = timeStr.substring(6, 8)
            if (amPm == "am" && hour == 12) {
                hour = 0
            }
            if (amPm == "pm" && hour != 12) {
                hour += 12
            }
        }
        val time: String =
            doubleDigit(hour) + ":" + doubleDigit(minute) + " " + hrs
        return time
    }

    /**
     * Turns a "HH:mm:ss" or full date-time string into 12-hour text, for example "09:07:00" gives
     * "09:07 am". Any other length falls back to hour 12 and minute 0, which gives "12:00 pm".
     */
    private fun time24to12(time24: String): String? {
        val hour: Int = getHour(time24)
        val time: String? = getTimeAmPm(hour, getMinutes(time24), if (hour >= 12) 1 else 0)
        return time
    }

    // compareDates() returns true if the initial date is after or equal to the finish date
    fun compareDates(initialDate: String, finishDate: String): Boolean {
        Log.i(TAG, "compareDates()")
        // Empty input on either side returns false without parsing. Slashes are turned into dashes
        // so "2024/03/10" and "2024-03-10" compare the same way. For example ("2024-03-10",
        // "2024-03-01") gives true, and equal dates also give true.
        if (initialDate.length > 0 && finishDate.length > 0) {
            val dateInitial: Date? = convertToDate(initialDate.replace("/", "-"))
            val dateFinish: Date? = convertToDate(finishDate.replace("/", "-"))
            var comparableResult: Int = 0
            if (dateInitial != null) {
                comparableResult = dateInitial.compareTo(dateFinish!!)
            }
            return comparableResult > 0 || dateInitial == dateFinish
        }
        return false
    }

    fun convertToDate(dateStr: String): Date? {
        // SimpleDateFormat is lenient by default, so an out-of-range day such as "2024-02-30"
        // rolls over to March 1. parse reads only the leading date, so trailing text such as a
        // time part is ignored. Text that cannot be parsed is logged, and the method returns null.
        val dateFormat: DateFormat  = SimpleDateFormat("yyyy-MM-dd")
        try {
            return dateFormat.parse(dateStr.replace("/", "-"))
        } catch (e: ParseException) {
            Log.e(TAG, "convertToDate: " + e.message)
        }
        return null
    }

    fun getDate(): String {
        val calendar: Calendar = Calendar.getInstance()
        val year: Int = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, so 1 is added to get the calendar month number.
        val month: Int = calendar.get(Calendar.MONTH) + 1
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
        return "$year-${doubleDigit(month)}-${doubleDigit(day)}"
    }

    fun getDateShortToDisplay(date: String): String? {
        // Only a 10-character date is reformatted; any other string is returned unchanged.
        // format_date 0 gives day-month-year and 1 gives month-day-year. A missing row or any
        // other value gives year-month-day. The month uses its three-character short name, for
        // example "07-Mar-2024" under format 0.
        return if (date.length == 10) {
            val day: String = doubleDigit(getDayInteger(date))
            val month: String = getMonthNameShort(getMonthInteger(date) - 1)
            val year: String = getYearInteger(date).toString()
            val dbQuery: DbQuery = DbQuery(context)
            val pref: EntityPreference?  = dbQuery.entityPreference

            val formatDate: Int? = pref?.format_date
            if (formatDate == null || formatDate != 0 && formatDate != 1) { // year – month – day
                "$year-$month-$day"
            } else if (formatDate == 0) { // day – month – year
                "$day-$month-$year"
            } else { // month – day – year
                "$month-$day-$year"
            }
        } else {
            date
        }
    }

    fun getDateTime(): String {
        val calendar: Calendar = Calendar.getInstance()
        val day: String = doubleDigit(calendar.get(Calendar.DAY_OF_MONTH))
        val month: String = doubleDigit(calendar.get(Calendar.MONTH) + 1)
        val year: String = doubleDigit(calendar.get(Calendar.YEAR))
        val hour: String = doubleDigit(calendar.get(Calendar.HOUR))
        val minute: String = doubleDigit(calendar.get(Calendar.MINUTE))
        val second: String = doubleDigit(calendar.get(Calendar.SECOND))
        val milliSecond: String = doubleDigit(calendar.get(Calendar.MILLISECOND))
        // Concatenates year, month and day, an underscore, then the time fields with no
        // separators.
        return StringBuilder().append(year).append(month).append(day).append("_").append(hour)
            .append(minute).append(second).append(milliSecond).toString()
    }

    /**
     * Builds long text of the form "day <of> month [year]". The day is not zero-padded because it
     * is an Int. The time is appended only for a 19-character value with showTime set. For other
     * lengths showTime is ignored and only showYear matters. For example "2024-03-07 14:05:00" in
     * 24-hour mode gives "7 <of> <month> 2024, 14:05 hrs".
     */
    fun getDateTimeToDisplay(dateTime: String, showTime: Boolean, showYear: Boolean): String? {
        val listMonths: List<String> = listMonths
        val day: Int = getDayInteger(dateTime)
        val month: Int = getMonthInteger(dateTime) - 1
        val year: Int = getYearInteger(dateTime)
        var monthName: String? = context.getString(R.string.hint_error)
        val languageSufix: String = context.getString(R.string.of)
        if (month <= listMonths.size) {
            monthName = listMonths[month]
        }
        if (dateTime.length == 19) { // yyyy-MM-dd HH:mm:ss
            return if (showTime) {
                val time: String? = getTimeToDisplay(getTimeFromDate(dateTime))
                "$day $languageSufix $monthName $year, $time"
            } else if (showYear) {
                StringBuilder().append(day).append(" ").append(languageSufix)
                    .append(" ").append(monthName).append(" ").append(year).toString()
            } else {
                "$day $languageSufix $monthName"
            }
        }
        return if (showYear) {
            StringBuilder().append(day).append(" ").append(languageSufix)
                .append(" ").append(monthName).append(" ").append(year).toString()
        } else {
            "$day $languageSufix $monthName"
        }
    }

    @SuppressLint("SimpleDateFormat") // mm Minutes, MM Month, hh hour 02:39 pm, HH hour 14:39 pm
    fun getDateToDisplay(date: String): String? {
        // Same preference-driven ordering as getDateShortToDisplay, but with the full month name
        // from getMonthName and slashes as separators.
        return if (date.length == 10) {
            val day: String = doubleDigit(getDayInteger(date))
            val month: String = getMonthName(date)
            val year: String = getYearInteger(date).toString()
            val dbQuery: DbQuery = DbQuery(context)
            val pref: EntityPreference? = dbQuery.entityPreference

            val formatDate: Int? = pref?.format_date
            if (formatDate == null || formatDate != 0 && formatDate != 1) { // year / month / day
                "$year/$month/$day"
            } else if (formatDate == 0) { // day / month / year
                "$day/$month/$year"
            } else { // month / day / year
                "$month/$day/$year"
            }
        } else {
            date
        }
    }

    /**
     * Lists every day from the initial date through the final date, inclusive. Both dates parse to
     * midnight, so before() compares whole days. For example ("2024-01-30", "2024-02-02") gives
     * the 30th, the 31st, "2024-02-01", then the final string as given. When the initial date is
     * not before the final one, the list holds only strDateFinal. If either date fails to parse,
     * the list is empty.
     */
    fun getDates(strDateInitial: String, strDateFinal: String): List<String> {
        val dates: MutableList<String> = ArrayList()
        val calendarInitial: Calendar = Calendar.getInstance()
        val calendarFinal: Calendar = Calendar.getInstance()
        val dateIni: Date? = convertToDate(strDateInitial)
        val dateFin: Date? = convertToDate(strDateFinal)
        if (dateIni != null && dateFin != null) {
            calendarInitial.time = dateIni
            calendarFinal.time = dateFin

            // Verificar si la fecha inicial es antes de la fecha final
            while (calendarInitial.before(calendarFinal)) {
                val date: String = calendarInitial[Calendar.YEAR].toString() +
                        "-" +
                        doubleDigit(calendarInitial[Calendar.MONTH] + 1) +
                        "-" +
                        doubleDigit(calendarInitial[Calendar.DAY_OF_MONTH])
                dates.add(date)

                // Incrementar la fecha actual en un día
                calendarInitial.add(Calendar.DAY_OF_MONTH, 1)
            }
            dates.add(strDateFinal)
        }
        return dates
    }

    fun getDayInteger(date: String): Int {
        // The day sits at positions 8-9. A string shorter than 10 characters yields 0 instead of
        // throwing.
        return if (date.length >= 10) {
            stringToInt(date.substring(8, 10))
        } else {
            0
        }
    }

    fun getFinalDateFromMonth(date: String): String {
        val calendar: Calendar = Calendar.getInstance()
        val month: Int = getMonthInteger(date)
        val year: Int = getYearInteger(date)
        // Setting the day to 1 keeps the calendar inside the target month before asking for its
        // maximum. For example "2024-02-10" gives "2024-02-29".
        calendar[year, month - 1] = 1
        val day: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return "$year-${doubleDigit(month)}-${doubleDigit(day)}"
    }

    // Fortnight index: January 1-15 = 0, January 16-31 = 1, February 1-15 = 2
    fun getFortnight(month: Int, day: Int): Int {
        // The month is 1-based. For example month 3, day 20 gives 4 + 1 = 5.
        val i: Int = (month - 1) * 2
        return if (day <= 15) {
            i
        } else {
            i + 1
        }
    }

    fun getHour(time: String): Int {
        // Only 8- and 19-character strings are parsed; every other length returns the fixed value
        // 12 rather than reading the clock.
        return when (time.length) {
            8 ->  // HH:mm:ss
                stringToInt(time.substring(0, 2))
            19 ->  // yyyy-MM-dd HH:mm:ss
                stringToInt(time.substring(11, 13))
            else ->  // Current time
                12
        }
    }

    fun getInitialDateFromMonth(date: String): String {
        val month: Int = getMonthInteger(date)
        val year: Int = getYearInteger(date)
        // Keeps only the year and month of the input and pins the day to 01.
        return "$year-${doubleDigit(month)}-${doubleDigit(1)}"
    }

    fun getListFortnight(year: Int, number: Int, finish: Boolean): String? {
        // Builds 24 dates, two per month. With finish set these are the 15th and the month's last
        // day; otherwise they are the 1st and the 16th. For example finish=true, number=4 in 2024
        // gives "2024-02-29".
        val list: MutableList<String> = ArrayList()
        for (i in 0..11) {
            val c: Calendar = Calendar.getInstance()
            // The day is reset to 1 before year and month are set, so the current day of month
            // cannot roll the calendar into the following month and distort getActualMaximum.
            c[Calendar.DAY_OF_MONTH] = 1
            c[Calendar.YEAR] = year
            c[Calendar.MONTH] = i
            val initialDate: String
            val finishDate: String
            if (finish) {
                initialDate = year.toString() + "-" + doubleDigit(i + 1) + "-15"
                finishDate = year.toString() + "-" + doubleDigit(i + 1) + "-" +
                        c.getActualMaximum(Calendar.DAY_OF_MONTH)
            } else {
                initialDate = year.toString() + "-" + doubleDigit(i + 1) + "-01"
                finishDate = year.toString() + "-" + doubleDigit(i + 1) + "-16"
            }
            list.add(initialDate)
            list.add(finishDate)
        }
        // The valid range is 1..24, read 1-based. Anything else returns the first
        // entry. With finish=false and number=3 the result is "<year>-02-01".
        return if (number in 1..list.size) {
            list[number - 1]
        } else {
            list[0]
        }
    }

    fun getListFortnights(year: Int): List<ModelDateRange> {
        val months: List<String> = listMonths
        val list: MutableList<ModelDateRange> = ArrayList()
        val calendar: Calendar = Calendar.getInstance()
        // Produces two ranges per entry of the months array, labelled with the month name. The
        // ranges go through getDate with the 0-based index i. For example February 2023 yields
        // "<month> 16-28", running from 2023-02-16 to 2023-02-28.
        for (i in months.indices) {
            calendar.set(year, i, 1)
            val monthDays: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

            // Fortnight 1, January 1-15
            val dateRange1: String = months[i] + " 1-15"
            val dateFrom1: String = getDate(year, i, 1)
            val dateTo1: String = getDate(year, i, 15)

            // Fortnight 2, January 16-31
            val dateRange2: String = months[i] + " 16-" + monthDays
            val dateFrom2: String = getDate(year, i, 16)
            val dateTo2: String = getDate(year, i, monthDays)
            list.add(ModelDateRange(dateRange1, dateFrom1, dateTo1))
            list.add(ModelDateRange(dateRange2, dateFrom2, dateTo2))
        }
        return list
    }

    fun getListMonthDays(): List<ModelText> {
        // Creates 31 day entries with ids 1..31 and marks the entry matching today's day of month
        // as selected.
        val list: MutableList<ModelText> = ArrayList()
        val day: Int = getDayInteger(getDate())
        for (i in 1..31) {
            val name: String = context.getString(R.string.day) + " " + i
            val dayName: ModelText = ModelText(i, name)
            if (day == i) {
                dayName.isSelected = true
            }
            list.add(dayName)
        }
        return list
    }

    /**
     * Full month names in the order of the months array resource, so index 0 is the first month.
     */
    val listMonths: List<String>
        get() = context.resources.getStringArray(R.array.months).asList()

    val listWeekDays: List<ModelText>
        get() {
            val days: Array<String> = context.resources.getStringArray(R.array.week_days)
            val list: MutableList<ModelText> = ArrayList()
            for (i in days.indices) {
                // Each weekday entry's id is its 0-based position in the week_days array.
                list.add(ModelText(i, Objects.requireNonNull(days[i])))
            }
            return list
        }

    /**
     * Walks every day of the year, asks getWeekPeriod for its week, and stores a week only when
     * its label differs from the last stored one. A week that spans two months is met again at the
     * start of the next month but is not stored twice. The inner loop stops once 52 weeks are
     * held.
     */
    fun getListWeeks(year: Int): List<ModelDateRange> {
        val dateRanges: MutableList<ModelDateRange> = ArrayList()
        val calendar: Calendar = Calendar.getInstance()
        var requestDate: String = ""
        for (i in 1..12) {
            calendar[year, i - 1] = 1
            val maxDays: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            for (j in 1..maxDays) {
                calendar[year, i] = j
                val getDate: ModelDateRange = getWeekPeriod(year, i, j)
                if (requestDate.length == 0 || requestDate != getDate.dateRange1) {
                    requestDate = getDate.dateRange1
                    dateRanges.add(getDate)
                }
                if (dateRanges.size >= 52) {
                    break
                } else if (j == maxDays) {
                    break
                }
            }
        }
        if (year == 2017) {
            dateRanges.removeAt(0)
        }
        return dateRanges
    }

    fun getMaxDayMonth(year: Int, month: Int, day: Int): Int {
        val calendar: Calendar = Calendar.getInstance()
        // The month here is 0-based as Calendar expects, and the result is the number of days in
        // that month.
        calendar[year, month] = day
        return calendar.getActualMaximum(Calendar.DATE)
    }

    fun getMinutes(time: String): Int {
        // Minutes are read from positions 3-4 of "HH:mm:ss" or 14-15 of a full date-time, with 0
        // for any other length.
        return when (time.length) {
            8 ->  // HH:mm:ss
                stringToInt(time.substring(3, 5))
            19 ->  // yyyy-MM-dd HH:mm:ss
                stringToInt(time.substring(14, 16))
            else ->  // Current time
                0
        }
    }

    fun getMonthInteger(date: String): Int {
        // The month is read from positions 5-6; a string shorter than 7 characters makes substring
        // throw.
        return stringToInt(date.substring(5, 7))
    }

    // Get the month name of the input date
    fun getMonthName(date: String): String {
        val listMonths: List<String> = listMonths
        // The 1-based month becomes a 0-based index clamped to 0..11. For example "2024-13-01"
        // returns the last month name and "2024-00-01" the first.
        var month: Int = getMonthInteger(date) - 1
        if (month < 0) {
            month = 0
        } else if (month > 11) {
            month = 11
        }
        return listMonths[month]
    }

    // Get the trimmed name of the month
    fun getMonthNameShort(month: Int): String {
        // The argument is a 0-based index. Unlike the String overload, an out-of-range value falls
        // back to the first month rather than being clamped. For the french language resource two
        // names get fixed forms before the three-character cut.
        var monthName: String = getMonthName(month)
        val language: String = context.getString(R.string.language)
        if (language == "french") {
            if (monthName == "Juin") {
                return "Juin"
            }
            if (monthName == "Juillet") {
                return "Juil"
            }
        }
        if (monthName.length >= 3) {
            monthName = monthName.substring(0, 3)
        }
        return monthName
    }

    fun getSeconds(time: String): Int {
        // Seconds are read from positions 6-7 of "HH:mm:ss" or 17-18 of a full date-time, with 0
        // for any other length.
        return when (time.length) {
            8 ->  // HH:mm:ss
                stringToInt(time.substring(6, 8))
            19 ->  // yyyy-MM-dd HH:mm:ss
                stringToInt(time.substring(17, 19))
            else ->  // Current time
                0
        }
    }

    val time: String
        get() {
            val calendar: Calendar = Calendar.getInstance()
            // HOUR runs 0..11, so adding 12 in the afternoon gives a 24-hour value. For example
            // 2:05:09 PM gives "14:05:09", and noon (HOUR 0, PM) gives 12.
            var hour: Int = calendar[Calendar.HOUR]
            val minute: Int = calendar[Calendar.MINUTE]
            val second: Int = calendar[Calendar.SECOND]
            if (calendar[Calendar.AM_PM] == Calendar.PM) {
                hour += 12
            }
            return doubleDigit(hour) + ":" + doubleDigit(minute) + ":" + doubleDigit(second)
        }

    fun getTimeFromDate(dateTime: String): String {
        // Characters 11-18 of a 19-character stamp are its time. Any other input gives the current
        // clock time instead.
        return if (dateTime.length == 19) {
            dateTime.substring(11, 19)
        } else {
            time
        }
    }

    fun getTimeToDisplay(time: String): String? {
        // The 24-hour path accepts both "HH:mm:ss" and "h:mm am" input, while the 12-hour path
        // expects "HH:mm:ss" or a full date-time string.
        return if (is24HoursMode()) {
            time12to24(time)
        } else {
            time24to12(time)
        }
    }

    fun getWeekInteger(date: String): Int {
        val c: Calendar = Calendar.getInstance()
        var week: Int
        val year: Int = getYearInteger(date)
        val month: Int = getMonthInteger(date)
        val day: Int = getDayInteger(date)
        // Weeks start on Monday. WEEK_OF_YEAR also depends on the minimal days in the first week,
        // which Calendar takes from the default locale.
        c.firstDayOfWeek = Calendar.MONDAY
        c[year, month - 1] = day
        week = c[Calendar.WEEK_OF_YEAR]

        // Correction 2017
        if (year == 2017) {
            week -= 1
        } else if (year == 2022 && month == 12 && week == 1) {
            week = 52
        }
        return week
    }

    fun getYearInteger(date: String): Int {
        // The year is read from the first four characters.
        return stringToInt(date.substring(0, 4))
    }

    fun getMonthName(month: Int): String {
        var month: Int = month
        val months: List<String> = listMonths
        // The argument is a 0-based index, and anything outside 0..11 returns the first month
        // name.
        if (month < 0 || month >= 12) {
            month = 0
        }
        return months[month]
    }

    fun getDate(strDate: String): String {
        // Rebuilds the date part from its fixed positions and drops anything after it. For example
        // "2024-03-07 14:05:00" gives "2024-03-07".
        val year: Int = getYearInteger(strDate)
        val month: Int = getMonthInteger(strDate)
        val day: Int = getDayInteger(strDate)
        return "$year-${doubleDigit(month)}-${doubleDigit(day)}"
    }

    fun getDate(year: Int, month: Int, day: Int): String {
        // The month argument is 0-based, so (2024, 0, 5) gives "2024-01-05".
        return "$year-${doubleDigit(month + 1)}-${doubleDigit(day)}"
    }

    fun getDateTime(dateTime: String): Date {
        val year: Int = getYearInteger(dateTime)
        val month: Int = getMonthInteger(dateTime)
        val day: Int = getDayInteger(dateTime)
        // A date-only string gets the fixed time 10:00:00. A longer string that is not 19
        // characters reaches the fallbacks in getHour and the others, which give 12:00:00.
        var hour: Int = 10
        var minute: Int = 0
        var second: Int = 0
        if (dateTime.length > 10) { // yyyy-MM-dd
            hour = getHour(dateTime)
            minute = getMinutes(dateTime)
            second = getSeconds(dateTime)
        }
        val calendar: Calendar = Calendar.getInstance()
        // This setter takes the hour of the day on a 0..23 scale. The milliseconds are not reset,
        // so they carry over from the moment getInstance was called.
        calendar[year, month - 1, day, hour, minute] = second
        return calendar.time
    }

    companion object {
        /**
         * Tag shared by every Log call in this class.
         */
        private const val TAG: String = "DATE_TIME"
    }
}
