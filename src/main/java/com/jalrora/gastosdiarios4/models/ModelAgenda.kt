/*
 * Holds one day's income, expense and balance totals plus the primary keys of its movements. Both
 * constructors start the day hidden and unselected, and the one-argument constructor leaves the
 * totals at 0.0 and the key list empty.
 */
package com.jalrora.gastosdiarios4.models

class ModelAgenda {
    @JvmField
    var day = 0
    var isShown: Boolean
    @JvmField
    var isSelected: Boolean
    @JvmField
    var income = 0.0
    @JvmField
    var expense = 0.0
    @JvmField
    var balance = 0.0
    @JvmField
    var listPkMovements: MutableList<Int> = ArrayList()

    constructor(day: Int, income: Double, expense: Double, balance: Double) {
        this.day = day
        this.income = income
        this.expense = expense
        this.balance = balance
        isShown = false
        isSelected = false
    }

    constructor(day: Int) {
        this.day = day
        isShown = false
        isSelected = false
    }

    fun setVisible(isShown: Boolean) {
        this.isShown = isShown
    }
}
