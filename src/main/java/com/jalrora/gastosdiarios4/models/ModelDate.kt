/*
 * A mutable date holder with a main date and two range endpoints, each set by its own setter. All
 * numbers start at 0 and date starts null until the five-argument setDate runs. The range
 * endpoints never touch the main date fields.
 */
package com.jalrora.gastosdiarios4.models

class ModelDate {

    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var week: Int = 0
    var fortnight: Int = 0
    var date: String? = null

    var yearRange1: Int = 0
    var monthRange1: Int = 0
    var dayRange1: Int = 0

    var yearRange2: Int = 0
    var monthRange2: Int = 0
    var dayRange2: Int = 0

    // METHODS -------------------------------------------------------------------------------------
    fun setDate(year: Int, month: Int, day: Int, week: Int, fortnight: Int) {
        this.year = year
        this.month = month
        this.day = day
        this.week = week
        this.fortnight = fortnight
        // The parts are joined without zero padding, so month 3 and day 7 produce a string ending
        // in "-3-7".
        this.date = "$year-$month-$day"
    }
    fun setDateRange1(year: Int, month: Int, day: Int) {
        this.yearRange1 = year
        this.monthRange1 = month
        this.dayRange1 = day
    }
    fun setDateRange2(year: Int, month: Int, day: Int) {
        this.yearRange2 = year
        this.monthRange2 = month
        this.dayRange2 = day
    }
    /**
     * This overload leaves week, fortnight and date unchanged, so date keeps whatever the
     * five-argument setDate last built.
     */
    fun setDate(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
    }
}
