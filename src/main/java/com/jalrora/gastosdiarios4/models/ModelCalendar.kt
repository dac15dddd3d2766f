package com.jalrora.gastosdiarios4.models

import android.widget.TextView

/**
 * Class that represents a calendar cell with its associated [TextView] and date information.
 *
 * Each instance links a specific date (year, month, day) with the [TextView] that displays it. */
class ModelCalendar (val textView: TextView, val year: Int, val month: Int, val day: Int)
