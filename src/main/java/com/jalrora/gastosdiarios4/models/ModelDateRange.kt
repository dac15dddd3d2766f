/*
 * Holds a date label and the start and end strings of a range.
 */
package com.jalrora.gastosdiarios4.models

class ModelDateRange(stringDate: String, var dateRange1: String, var dateRange2: String) {
    val stringDate: String

    init {
        this.stringDate = stringDate
    }
}
