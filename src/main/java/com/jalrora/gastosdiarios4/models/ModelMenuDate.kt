package com.jalrora.gastosdiarios4.models

import android.widget.TextView

/**
 * Class used to store information about a menu item representing a date option.
 *
 * Each item holds its index, displayed name, reference to the corresponding [TextView],
 * and whether it is currently selected. */
class ModelMenuDate(
    val position: Int,
    val name: String
) {
    /** Reference to the [TextView] element displayed in the UI.
     * This allows for direct manipulation of the text display and styling.*/
    var textView: TextView? = null

    /** Indicates whether this item is currently selected by the user.*/
    var isSelected = false
}
