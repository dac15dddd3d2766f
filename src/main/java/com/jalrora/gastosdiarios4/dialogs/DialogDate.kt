/*
 * Shows one month as a 42-cell grid and returns the chosen date as a year-month-day string.
 * newInstance supplies the starting date and the listener. onViewCreated calls setCalendar to
 * parse that date into the month on screen (calendar*) and the chosen date (selected*), then wires
 * the arrows and buttons. The arrows move the shown month without changing the chosen date, while
 * tapping a cell makes it the chosen date. Each change goes through updateCalendarView, which
 * refreshes the title, month and year labels and the adapter, then refills the cells through
 * setCalendarView.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.adapters.AdapterDate
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.models.ModelAgenda
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getListFromResource
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch
import java.util.Calendar

class DialogDate : BaseDialogFragment(R.layout.dialog_date) {

    fun interface OnChangeDateListener {
        fun onChange(date: String)
    }

    private lateinit var changeDateListener: OnChangeDateListener

    /**
     * The month on screen; calendarMonth is 0-based like Calendar.MONTH.
     */
    private var calendarDay         = 0
    private var calendarMonth       = 0
    private var calendarYear        = 0

    /**
     * The chosen date, with the same 0-based month. onConfirmClick returns it, and it stays put
     * while the user pages through months.
     */
    private var selectedDay         = 0
    private var selectedMonth       = 0
    private var selectedYear        = 0

    private lateinit var dateHelper : DateHelper
    private lateinit var dateInitial: String
    /**
     * Read from DbQuery in setCalendar; it changes both the header labels and the cell where day 1
     * falls.
     */
    private  var isFirstDayWeekMonday = false

    private lateinit var view       : View
    private lateinit var listNames  : List<String>
    private lateinit var listShortNames     : List<String>
    private lateinit var listModelAgenda    : MutableList<ModelAgenda>
    // Un arreglo de modelo de agenda cada que entre a la clase DialogDate, se inicializandescartara al cerrar el diálogo

    //region ui
    private lateinit var textTitle  : TextView
    private lateinit var textMonth  : TextView
    private lateinit var textYear   : TextView

    private lateinit var recyclerView: RecyclerView
    //endregion

    //region Clicks
    private fun onPreviousMonthClick(clickedView: View) {
            decreaseMonth()
    }

    private fun onNextMonthClick(clickedView: View) {
            increaseMonth()
    }

    private fun onConfirmClick(clickedView: View) {
        // selectedMonth is 0-based like Calendar.MONTH, hence the +1. The year, month and day are
        // the ones of the last tapped cell, or the initial date if none was tapped.
        val dateFormatted = "$selectedYear-${doubleDigit(selectedMonth + 1)}-${doubleDigit(selectedDay)}"
        changeDateListener.onChange(dateFormatted)
        dismiss()
    }

    private fun onCloseClick(clickedView: View) {
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDateItemClick(recyclerView: RecyclerView, position: Int, view: View) {
        selectDate(position)
    }
    //endregion

    //region Clicks auxiliares
    private fun getDayName(): String {
        // Maps the weekday of the chosen date to week_days, treating that array as Sunday at index
        // 0 (the else branch) through Saturday at index 6.
        val c = Calendar.getInstance()
        c[selectedYear, selectedMonth] = selectedDay
        val weekDays = baseContext.resources.getStringArray(R.array.week_days)
        return when (c[Calendar.DAY_OF_WEEK]) {
            Calendar.MONDAY -> { weekDays[1] }
            Calendar.TUESDAY -> { weekDays[2] }
            Calendar.WEDNESDAY -> { weekDays[3] }
            Calendar.THURSDAY -> { weekDays[4] }
            Calendar.FRIDAY -> { weekDays[5] }
            Calendar.SATURDAY -> { weekDays[6] }
            else -> { weekDays[0] }
        }
    }

    private fun setCalendarHeaders() {
        // Each call puts week_days index N into header hN; with Monday first, Sunday (index 0)
        // moves to the last column, h7.
        if (isFirstDayWeekMonday) {
            setText(R.id.h1, 1)
            setText(R.id.h2, 2)
            setText(R.id.h3, 3)
            setText(R.id.h4, 4)
            setText(R.id.h5, 5)
            setText(R.id.h6, 6)
            setText(R.id.h7, 0)
        } else {
            setText(R.id.h1, 0)
            setText(R.id.h2, 1)
            setText(R.id.h3, 2)
            setText(R.id.h4, 3)
            setText(R.id.h5, 4)
            setText(R.id.h6, 5)
            setText(R.id.h7, 6)
        }
    }

    /**
     * An empty string means today. Otherwise DateHelper's month is taken as 1-based and reduced by
     * one to match Calendar. The chosen date starts equal to the shown date. isFirstDayWeekMonday
     * is read here, so this must run before setCalendarHeaders and setCalendarView.
     */
    private fun setCalendar(dateInitial: String) {
        dateHelper = DateHelper(baseContext)
        if (dateInitial.isEmpty()) {
            val c = Calendar.getInstance()
            calendarDay = c[Calendar.DAY_OF_MONTH]
            calendarMonth = c[Calendar.MONTH]
            calendarYear = c[Calendar.YEAR]
        } else {
            calendarYear = dateHelper.getYearInteger(dateInitial)
            calendarMonth = dateHelper.getMonthInteger(dateInitial) - 1
            calendarDay = dateHelper.getDayInteger(dateInitial)
        }
        selectedDay = calendarDay
        selectedMonth = calendarMonth
        selectedYear = calendarYear
        listNames = baseContext.getListFromResource(R.array.week_days)
        listShortNames = getListWeekShortNames()
        listModelAgenda = getListDays()
        val dbQuery = DbQuery(baseContext)
        isFirstDayWeekMonday = dbQuery.isFirstDayWeekMonday
    }

    private fun getListDays(): MutableList<ModelAgenda> {
        val list = mutableListOf<ModelAgenda>()
        // 42 cells cover any month: up to 6 leading blank cells plus 31 days fit in six rows of
        // seven.
        for (i in 0..41) {
            val item = ModelAgenda(i)
            list.add(item)
        }
        return list
    }

    private fun selectDate(position: Int) {
        // Clears every flag so only the tapped cell stays marked; that cell's day, with the shown
        // month and year, becomes the chosen date.
        for ((i, item) in listModelAgenda.withIndex()) {
            item.isSelected = false
            listModelAgenda[i] = item
        }
        val agenda = listModelAgenda[position]
        agenda.isSelected = true
        listModelAgenda[position] = agenda
        calendarDay = agenda.day
        selectedYear = calendarYear
        selectedMonth  = calendarMonth
        selectedDay   = calendarDay
        updateCalendarView()
    }

    private fun setCalendarView() {
        val c = Calendar.getInstance()
        // Starts from day 1 of the shown month, so DAY_OF_WEEK gives the weekday the month opens
        // on.
        c[calendarYear, calendarMonth] = 1
        val numberOfDays = c.getActualMaximum(Calendar.DAY_OF_MONTH) // 28 29 30 31
        // 0 = domingo, 1 = Lunes, 2 = Martes, 3= Miercoles, 4= Jueves, 5= Viernes 6= Sabado
        var firstDayPosition = c[Calendar.DAY_OF_WEEK] - 1
        var currentMonth = 1
        if (isFirstDayWeekMonday) {
            // With Monday first, the offset is one less: a month that opens on Wednesday
            // (DAY_OF_WEEK 4) starts at cell 2 instead of 3. Sunday (1) would give -1, so the
            // branch below moves it to cell 6.
            firstDayPosition = c[Calendar.DAY_OF_WEEK] - 2
            c.firstDayOfWeek = Calendar.MONDAY
            if (c[Calendar.DAY_OF_WEEK] == 1) { // Si el mes inicia en Domingo, ocupa la última columna
                firstDayPosition = c[Calendar.DAY_OF_WEEK] + 5
            }
        }
        for (i in 0..41) {
            val item = listModelAgenda[i]
            // Cells before firstDayPosition and after the last day are hidden. The rest get days
            // 1..numberOfDays in order, and the cell that matches the chosen date is flagged.
            // Flags are not cleared here, so callers reset them first.
            if (i >= firstDayPosition && currentMonth <= numberOfDays) {
                c[calendarYear, calendarMonth] = currentMonth
                item.day = currentMonth
                if (currentMonth == selectedDay && calendarMonth == selectedMonth && calendarYear == selectedYear) {
                    item.isSelected = true
                }
                currentMonth++
                item.setVisible(true)
            } else {
                item.setVisible(false)
            }
            listModelAgenda[i] = item
        }
    }

    private fun setText(id: Int, position: Int) {
        val headerText = listShortNames[position]
        val dayText = view.findViewById<LinearLayout>(R.id.layoutDays).findViewById<TextView>(id)
        dayText.text = headerText
    }

    private fun getListWeekShortNames(): List<String> {
        // Each short name is the first three characters, or the whole name if it is shorter.
        return listNames.map { it.take(3) }
    }

    private fun decreaseMonth() {
        // Going back from January (0) wraps to December (11) of the previous year. Flags are
        // cleared because the chosen date may not lie in the new month; setCalendarView flags it
        // again if it does.
        if (calendarMonth > 0) {
            calendarMonth--
        } else {
            calendarYear--
            calendarMonth = 11
        }
        for ((i, item) in listModelAgenda.withIndex()) {
            item.isSelected = false
            listModelAgenda[i] = item
        }
        updateCalendarView()
    }

    private fun increaseMonth() {
        // Mirrors decreaseMonth: December (11) wraps to January (0) of the next year.
        if (calendarMonth < 11) {
            calendarMonth++
        } else {
            calendarYear++
            calendarMonth = 0
        }
        for ((i, item) in listModelAgenda.withIndex()) {
            item.isSelected = false
            listModelAgenda[i] = item
        }
        updateCalendarView()
    }

    private fun updateCalendarView() {
        // The title shows the chosen date, while the month and year labels show the month on
        // screen, so they can differ after paging.
        val text = getDayName() + " " + selectedDay +
                ", " + dateHelper.getMonthName(selectedMonth)
        textTitle.text = text
        textMonth.text = dateHelper.getMonthName(calendarMonth)
        textYear.text = calendarYear.toString()
        recyclerView.adapter = AdapterDate(baseContext, listModelAgenda)
        setCalendarView()
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dateInitial is set only through newInstance. When the fragment is created any other way,
        // such as being restored by the system, it is unset and the dialog closes instead of
        // showing.
        if (!::dateInitial.isInitialized) {
            dismiss()
            return
        }
        this.view = view
        // setCalendar runs first because setCalendarHeaders and updateCalendarView use the helper,
        // the lists and the week-start flag it sets.
        setCalendar(dateInitial)

        val imageRightMonth =           view.findViewById<ImageView>(R.id.imageRightMonth)
        val imageLeftMonth =            view.findViewById<ImageView>(R.id.imageLeftMonth)
        textTitle =                     view.findViewById(R.id.textTitle)
        textMonth =                     view.findViewById(R.id.textMonth)
        textYear =                      view.findViewById(R.id.textYear)
        recyclerView =                  view.findViewById(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(baseContext)

        setCalendarHeaders()
        recyclerView.layoutManager = GridLayoutManager(baseContext, 7)

        ItemTouch.addTo(recyclerView)
            .setOnItemClickListener(::onDateItemClick)
        updateCalendarView()

        imageRightMonth                             .setOnClickListener(::onNextMonthClick)
        imageLeftMonth                              .setOnClickListener(::onPreviousMonthClick)
        view.findViewById<View>(R.id.buttonOk)      .setOnClickListener(::onConfirmClick)
        view.findViewById<View>(R.id.buttonClose)   .setOnClickListener(::onCloseClick)
    }

    companion object{
        @JvmStatic
        fun newInstance(dateInitial: String, changeDateListener: OnChangeDateListener): DialogDate {
            return DialogDate().apply {
                this.dateInitial = dateInitial
                this.changeDateListener = changeDateListener
            }
        }
    }
}
