/*
 * Draws one month into 42 day cells of a given view and reports the day the user taps. year, month
 * and day hold the selected date, while calendarYear and calendarMonth hold the month on screen.
 * updateLeft and updateRight move the month on screen without changing the selection. draw must
 * run first, since it fills the cell list that updateView loops over.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.getListFromResource
import java.util.Calendar

class CustomCalendar(private val context: Context, private val parent: View, private val changeDateListener: OnChangeDateListener) {
    private var year = 0
    private var month = 0
    private var day = 0

    var calendarYear = 0
        private set
    var calendarMonth = 0
        private set

    private val calendar = Calendar.getInstance()
    private val functions = Functions(context)
    private var listTextView: MutableList<TextView> = ArrayList()
    /**
     * Read once at construction; it sets the header order and the column of day 1.
     */
    private val isFirstDayWeekMonday = DbQuery(context).isFirstDayWeekMonday()

    init {
        setDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
    }

    fun interface OnChangeDateListener {
        fun onChange(year: Int, month: Int, day: Int)
    }

    private fun getFirstDayIndex(): Int {
        // Calendar numbers the days Sunday 1 to Saturday 7. Sunday-first maps these to 0-6;
        // Monday-first gives (2+5)%7 = 0 for Monday and (1+5)%7 = 6 for Sunday. The result depends
        // on the Calendar's current date.
        val index = calendar[Calendar.DAY_OF_WEEK]
        return (if (isFirstDayWeekMonday) index + 5 else index - 1) % 7
    }

    private fun setCalendarHeaders() {
        val listHeaders = context.getListFromResource(R.array.week_days)
        val h1: Int
        val h2: Int
        val h3: Int
        val h4: Int
        val h5: Int
        val h6: Int
        val h7: Int
        // Monday-first shows entries 1-6 and then entry 0 last, so week_days needs at least seven
        // entries, each non-empty since its first character is taken.
        if (isFirstDayWeekMonday) {
            h1 = 1
            h2 = 2
            h3 = 3
            h4 = 4
            h5 = 5
            h6 = 6
            h7 = 0
        } else {
            h1 = 0
            h2 = 1
            h3 = 2
            h4 = 3
            h5 = 4
            h6 = 5
            h7 = 6
        }
        setText(R.id.h1, listHeaders[h1].substring(0, 1))
        setText(R.id.h2, listHeaders[h2].substring(0, 1))
        setText(R.id.h3, listHeaders[h3].substring(0, 1))
        setText(R.id.h4, listHeaders[h4].substring(0, 1))
        setText(R.id.h5, listHeaders[h5].substring(0, 1))
        setText(R.id.h6, listHeaders[h6].substring(0, 1))
        setText(R.id.h7, listHeaders[h7].substring(0, 1))
    }

    private fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        calendarYear = year
        calendarMonth = month
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
    }

    private fun setText(id: Int, text: String) {
        val textView = parent.findViewById<TextView>(id)
        textView.text = text
    }

    private fun updateView() {
        // Sets day 1 of the shown month, so getFirstDayIndex gives the column of that day.
        calendar[calendarYear, calendarMonth] = 1
        val endDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val firstDayIndex = getFirstDayIndex()
        var d = 1
        val dp = functions.getDp(10)
        val size = listTextView.size
        for (i in 0..<size) {
            val textView = listTextView[i]
            // Other cells are hidden but keep their space. Example: a 31-day month starting on a
            // Wednesday, with Sunday first, gives index 3, so cells 3-33 show 1-31; 42 cells still
            // fit at index 6 plus 31 days.
            if ((i >= firstDayIndex) && (d <= endDay)) {
                calendar[calendarYear, calendarMonth] = d
                textView.text = d.toString()
                textView.visibility = View.VISIBLE
                // Colour and background are reset because the same cells are reused for every
                // month.
                textView.setTextColor(context.
                getColor(R.color.grey_600))
                textView.setBackgroundResource(0)
                // A tap selects this cell's day in the shown month, reports it, then redraws so
                // the highlight moves.
                textView.setOnClickListener {
                    day = textView.text.toString().toInt()
                    month = calendarMonth
                    year = calendarYear
                    changeDateListener.onChange(calendarYear, month, day)
                    updateView()
                }
                // Highlights only the selected date, and only while its month is shown.
                if ((d == day)
                    && (calendarMonth == month)
                    && (calendarYear == year)) {
                    textView.setTextColor(context
                        .getColor(R.color.white))
                    textView.setBackgroundResource(R.drawable.button_purple)
                    textView.setPadding(0, dp, 0, dp)
                }
                d++
            } else {
                textView.text = ""
                textView.visibility = View.INVISIBLE
            }
        }
    }

    fun draw(year: Int, month: Int, day: Int) {
        setDate(year, month, day)
        setCalendarHeaders()
        // Rebuilt on each call in row-major order, so cell i is row i/7, column i%7.
        listTextView = ArrayList()
        val listIds = listOf(
            R.id.r1c1, R.id.r1c2, R.id.r1c3, R.id.r1c4, R.id.r1c5, R.id.r1c6, R.id.r1c7,
            R.id.r2c1, R.id.r2c2, R.id.r2c3, R.id.r2c4, R.id.r2c5, R.id.r2c6, R.id.r2c7,
            R.id.r3c1, R.id.r3c2, R.id.r3c3, R.id.r3c4, R.id.r3c5, R.id.r3c6, R.id.r3c7,
            R.id.r4c1, R.id.r4c2, R.id.r4c3, R.id.r4c4, R.id.r4c5, R.id.r4c6, R.id.r4c7,
            R.id.r5c1, R.id.r5c2, R.id.r5c3, R.id.r5c4, R.id.r5c5, R.id.r5c6, R.id.r5c7,
            R.id.r6c1, R.id.r6c2, R.id.r6c3, R.id.r6c4, R.id.r6c5, R.id.r6c6, R.id.r6c7)
        for (id in listIds) {
            val textView = parent.findViewById<TextView>(id)
            listTextView.add(textView)
        }
        updateView()
    }

    fun updateLeft() {
        // Months run 0-11 as in Calendar; going back from 0 gives 11 of the previous year.
        if (calendarMonth <= 0) {
            calendarMonth = 11
            calendarYear--
        } else {
            calendarMonth--
        }
        updateView()
    }

    fun updateRight() {
        // Going forward from 11 gives 0 of the next year.
        if (calendarMonth >= 11) {
            calendarMonth = 0
            calendarYear++
        } else {
            calendarMonth++
        }
        updateView()
    }
}
