/*
 * Runs a month grid of 42 TextViews in which the user picks a start date and an end date, coloring
 * the start, the end and the days between. draw stores both dates, fills the weekday headers,
 * collects the cells and calls updateView, which lays out the shown month and then calls
 * updateRange to color it. calendarYear and calendarMonth track the month on screen, and
 * updateLeft and updateRight move them. The first cell clicked sets the start, every later click
 * sets the end, and each choice is passed to its listener.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelCalendar
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getListFromResource
import java.util.Calendar

class CustomCalendarRange(private val context: Context, private val parent: View) {
    private val functions = Functions(context)
    /**
     * Holds the start date only until updateView, which reuses it for the shown month; year1,
     * month1 and day1 keep the start.
     */
    private val calendar1 = Calendar.getInstance()
    private val calendar2 = Calendar.getInstance()
    private val isFirstDayWeekMonday = DbQuery(context).isFirstDayWeekMonday()
    private var listTextView: MutableList<TextView> = mutableListOf()
    private var listModelCalendar: MutableList<ModelCalendar> = mutableListOf()
    private var isFirstDate = true
    private var changeDateStartListener: OnChangeDateListener? = null
    private var changeDateEndListener: OnChangeDateListener? = null
    private var year1 = 0
    private var month1 = 0
    private var day1 = 0
    private var year2 = 0
    private var month2 = 0
    private var day2 = 0
    /**
     * Zero-based like Calendar.MONTH; after paging it can differ from the start and end months.
     */
    private var calendarYear = 0
    private var calendarMonth = 0

    fun interface OnChangeDateListener {
        fun onChange(year: Int, month: Int, day: Int)
    }

    init {
        setDateStart(
            year = calendar1.get(Calendar.YEAR),
            month = calendar1.get(Calendar.MONTH),
            day = calendar1.get(Calendar.DAY_OF_MONTH)
        )
        setDateEnd(
            year = calendar2.get(Calendar.YEAR),
            month = calendar2.get(Calendar.MONTH),
            day = calendar2.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Example: 2024, month 3 (April), day 5 gives "202403 05"; when doubleDigit yields two
     * characters, every key has the same shape, so updateRange can order dates by comparing
     * strings.
     */
    private fun getDateString(year: Int, month: Int, day: Int): String {
        return "$year${month.doubleDigit()} ${day.doubleDigit()}"
    }

    /**
     * Reads calendar1, so updateView must point it at day 1 of the shown month first.
     */
    private fun getFirstDayIndex(): Int {
        return when {
            // Example: DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so a Wednesday (4)
            // gives (4 + 5) % 7 = 2 and a Sunday gives 6.
            isFirstDayWeekMonday -> {
                // shifts the week so Monday is column 0 and Sunday column 6
                val day = calendar1.get(Calendar.DAY_OF_WEEK)
                (day + 5) % 7
            }
            else -> {
                // 1 Domingo
                // 2 Lunes
                // 3 Martes
                // 4 Miercoles
                // 5 Jueves
                // 6 Viernes
                // 7 Sabado
                calendar1.get(Calendar.DAY_OF_WEEK) - 1
            }
        }
    }

    /**
     * Uses the first letter of each week_days entry and needs seven non-empty entries; like
     * getFirstDayIndex it treats index 0 as Sunday, so the Monday-first branch puts entry 0 in the
     * last column.
     */
    private fun setCalendarHeaders() {
        val dayList = context.getListFromResource(R.array.week_days)
        when {
            isFirstDayWeekMonday -> {
                setText(R.id.h1, dayList[1].substring(0, 1))
                setText(R.id.h2, dayList[2].substring(0, 1))
                setText(R.id.h3, dayList[3].substring(0, 1))
                setText(R.id.h4, dayList[4].substring(0, 1))
                setText(R.id.h5, dayList[5].substring(0, 1))
                setText(R.id.h6, dayList[6].substring(0, 1))
                setText(R.id.h7, dayList[0].substring(0, 1))
            }
            else -> {
                setText(R.id.h1, dayList[0].substring(0, 1))
                setText(R.id.h2, dayList[1].substring(0, 1))
                setText(R.id.h3, dayList[2].substring(0, 1))
                setText(R.id.h4, dayList[3].substring(0, 1))
                setText(R.id.h5, dayList[4].substring(0, 1))
                setText(R.id.h6, dayList[5].substring(0, 1))
                setText(R.id.h7, dayList[6].substring(0, 1))
            }
        }
    }

    /**
     * Unlike setDateStart, this leaves the shown month unchanged.
     */
    private fun setDateEnd(year: Int, month: Int, day: Int) {
        year2 = year
        month2 = month
        day2 = day
        calendar2.set(Calendar.YEAR, year)
        calendar2.set(Calendar.MONTH, month)
        calendar2.set(Calendar.DATE, day)
    }

    /**
     * Also moves the shown month to the start date, so draw opens on the start month.
     */
    private fun setDateStart(year: Int, month: Int, day: Int) {
        year1 = year
        month1 = month
        day1 = day
        calendarYear = year
        calendarMonth = month
        calendar1.set(Calendar.YEAR, year)
        calendar1.set(Calendar.MONTH, month)
        calendar1.set(Calendar.DATE, day)
    }

    private fun setText(id: Int, text: String) {
        parent.findViewById<TextView>(id).text = text
    }

    private fun setTextView(textView: TextView, background: Int) {
        val pad = functions.getDp(10)
        textView.setTextColor(context.getColor(R.color.white))
        textView.setBackgroundResource(background)
        textView.setPadding(0, pad, 0, pad)
    }

    /**
     * Relies on updateView having just reset every visible cell to grey text with no background.
     * If the end is not after the start, only the start cell is marked.
     */
    private fun updateRange() {
        val date1 = getDateString(year1, month1, day1)
        val date2 = getDateString(year2, month2, day2)
        // Hidden placeholder cells have models too, with day 1 before the month and the last day
        // plus one after it, so they may get styled but stay invisible.
        for (model in listModelCalendar) {
            val dateActual = getDateString(model.year, model.month, model.day)
            when {
                dateActual == date1 -> setTextView(model.textView, R.drawable.button_start_purple)
                dateActual == date2 && date2 > date1 -> setTextView(model.textView, R.drawable.button_end_purple)
                dateActual == date1 && dateActual == date2 -> setTextView(model.textView, R.drawable.button_purple)
                dateActual > date1 && dateActual < date2 -> model.textView.setBackgroundColor(context.getColor(R.color.background_calendar_selected))
            }
        }
    }

    private fun updateView() {
        // Overwrites the start date held in calendar1, so that daysInMonth and getFirstDayIndex
        // refer to the shown month.
        calendar1.set(calendarYear, calendarMonth, 1)
        val daysInMonth = calendar1.getActualMaximum(Calendar.DATE)
        val firstDayWeek = getFirstDayIndex()
        var day = 1
        listModelCalendar = mutableListOf()
        // Example: a 31-day month starting in column 2 shows 1 to 31 in cells 2 to 32 and hides
        // cells 0, 1 and 33 to 41.
        for (index in listTextView.indices) {
            val textView = listTextView[index]
            listModelCalendar.add(ModelCalendar(textView, calendarYear, calendarMonth, day))
            when {
                index < firstDayWeek || day > daysInMonth -> {
                    textView.text = ""
                    textView.visibility = View.INVISIBLE
                }
                else -> {
                    calendar1.set(calendarYear, calendarMonth, day)
                    textView.text = day.toString()
                    textView.visibility = View.VISIBLE
                    textView.setTextColor(context.getColor(R.color.grey_600))
                    textView.setBackgroundResource(0)
                    // Reads the day back from the cell text and takes the month from calendarMonth
                    // and calendarYear; it sets the fields directly rather than through
                    // setDateStart, so the grid stays on this month.
                    textView.setOnClickListener {
                        when {
                            isFirstDate -> {
                                day1 = textView.text.toString().toInt()
                                month1 = calendarMonth
                                year1 = calendarYear
                                changeDateStartListener?.onChange(year1, month1, day1)
                                // Nothing sets this back to true, so the start can be picked only
                                // once per instance.
                                isFirstDate = false
                            }
                            else -> {
                                val day = textView.text.toString().toInt()
                                day2 = day
                                month2 = calendarMonth
                                year2 = calendarYear
                                changeDateEndListener?.onChange(year2, month2, day2)
                            }
                        }
                        updateView()
                    }
                    day++
                }
            }
        }
        updateRange()
    }

    fun draw(year1: Int, month1: Int, day1: Int, year2: Int, month2: Int, day2: Int) {
        setDateStart(year1, month1, day1)
        setDateEnd(year2, month2, day2)
        setCalendarHeaders()
        listTextView = mutableListOf()
        // Listed row by row, so index = row * 7 + column, which matches the column from
        // getFirstDayIndex.
        val idList = listOf(
            R.id.r1c1, R.id.r1c2, R.id.r1c3, R.id.r1c4, R.id.r1c5, R.id.r1c6, R.id.r1c7,
            R.id.r2c1, R.id.r2c2, R.id.r2c3, R.id.r2c4, R.id.r2c5, R.id.r2c6, R.id.r2c7,
            R.id.r3c1, R.id.r3c2, R.id.r3c3, R.id.r3c4, R.id.r3c5, R.id.r3c6, R.id.r3c7,
            R.id.r4c1, R.id.r4c2, R.id.r4c3, R.id.r4c4, R.id.r4c5, R.id.r4c6, R.id.r4c7,
            R.id.r5c1, R.id.r5c2, R.id.r5c3, R.id.r5c4, R.id.r5c5, R.id.r5c6, R.id.r5c7,
            R.id.r6c1, R.id.r6c2, R.id.r6c3, R.id.r6c4, R.id.r6c5, R.id.r6c6, R.id.r6c7,
        )
        for (id in idList) {
            listTextView.add(parent.findViewById(id))
        }
        updateView()
    }

    /**
     * Wraps January (0) to December (11) of the previous year; updateRight wraps the other way.
     * Headers and chosen dates stay as they are.
     */
    fun updateLeft() {
        when {
            calendarMonth <= 0 -> {
                calendarMonth = 11
                calendarYear --
            }
            else -> calendarMonth --
        }
        updateView()
    }

    fun updateRight() {
        when {
            calendarMonth >= 11 -> {
                calendarMonth = 0
                calendarYear ++
            }
            else -> calendarMonth++
        }
        updateView()
    }

    fun getCalendarMonth(): Int { return calendarMonth }

    fun getCalendarYear(): Int { return calendarYear }

    fun setOnChangeDateStartListener(listener: OnChangeDateListener) {
        changeDateStartListener = listener
    }

    fun setOnChangeDateEndListener(listener: OnChangeDateListener) {
        changeDateEndListener = listener
    }
}
