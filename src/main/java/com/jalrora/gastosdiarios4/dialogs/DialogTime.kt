/*
 * Lets the user pick a time, seeded from a time string. setTime splits the string into hour,
 * minutes and seconds and reads the saved 12/24-hour preference, so it must run before the picker
 * is configured. Picker changes update only hour and minutes. OK then reports the rebuilt string
 * and the three numbers, with seconds carried over unchanged from the input. Close reports
 * nothing.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TimePicker

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit

class DialogTime : BaseDialogFragment(R.layout.dialog_time) {

    private lateinit var time: String
    private var hour = 0
    private var minutes = 0
    /**
     * The picker has no seconds, so this value only passes through from the input.
     */
    private var seconds = 0
    private var isFormat24Hours: Boolean = false
    private lateinit var changeTimeListener: OnChangeTimeListener

    companion object {
        @JvmStatic
        fun newInstance(time: String, changeTimeListener: OnChangeTimeListener): DialogTime {
            val dialog = DialogTime()
            dialog.let {
                it.time = time
                it.changeTimeListener = changeTimeListener
            }
            return dialog
        }
    }

    fun interface OnChangeTimeListener {
        fun onChange(time: String, hour: Int, minutes: Int, seconds: Int)
    }

    /**
     * Joins the three fields with colons, each passed through doubleDigit.
     */
    private fun getTime(): String {
        return "${hour.doubleDigit()}:${minutes.doubleDigit()}:${seconds.doubleDigit()}"
    }

    private fun setTime() {
        val dateHelper = DateHelper(baseContext)

        hour = dateHelper.getHour(time)
        minutes = dateHelper.getMinutes(time)
        seconds = dateHelper.getSeconds(time)

        // If no preference row exists, the flag stays false and the picker shows 12-hour mode.
        DbQuery(baseContext).entityPreference?.let {
            isFormat24Hours = it.format_time == 1
        }
    }

    /**
     * Uses 460 dp only on a tablet in landscape, and 360 dp in every other case.
     */
    override val dialogMaxWidthDp: Int get() {
        val medium = resources.getBoolean(R.bool.isTablet)
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        return if (medium && landscape) 460 else 360
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTime()
        val timePicker = view.findViewById<TimePicker>(R.id.timePicker)
        timePicker.hour = hour
        timePicker.minute = minutes
        timePicker.setIs24HourView(isFormat24Hours)
        timePicker.setOnTimeChangedListener { _, hourOfDay, minute ->
            this.hour = hourOfDay
            this.minutes = minute
        }

        // Click listeners
        view.findViewById<View>(R.id.buttonOk).setOnClickListener {
            // For example, input 08:30:15 with 9:05 picked reports hour 9, minutes 5 and seconds
            // 15.
            changeTimeListener.onChange(getTime(), hour, minutes, seconds)
            dismiss()
        }
        view.findViewById<View>(R.id.buttonClose).setOnClickListener {
            dismiss()
        }
    }
}
