/*
 * A row for exported reports. Each constructor fills only the fields for one kind of row and
 * leaves the rest at 0, 0.0 or null. Readers must know which constructor built a row to tell which
 * fields mean anything.
 */
package com.jalrora.gastosdiarios4.models

/**
 * Every field is mutable, so callers may fill in more fields after construction.
 */
class ModelExport {

    var id = 0
    var balance = 0.0
    var income = 0.0
    var expense = 0.0
    var header: String? = null
    var category: String? = null
    var period: String? = null
    var date: String? = null
    var sign: String? = null
    var detail: String? = null
    var account: String? = null
    var subcategory: String? = null
    var time: String? = null
    var beneficiary: String? = null
    var place: String? = null
    var status = 0
    var percentage: String? = null

    // Constructors
    constructor(
        id: Int,
        period: String?,
        income: Double,
        expense: Double
    ) {
        // A period row with its income and expense; balance stays 0.0.
        this.id = id
        this.period = period
        this.income = income
        this.expense = expense
    }
    constructor(
        id: Int,
        income: Double,
        expense: Double,
        balance: Double
    ) {
        // A totals row; the caller passes the balance and it is not computed from income and
        // expense.
        this.id = id
        this.balance = balance
        this.income = income
        this.expense = expense
    }
    /***
     * Same amount is stored as income and expense
     */
    constructor(id: Int, category: String?, amount: Double) {
        this.id = id
        this.category = category
        this.income = amount
        this.expense = amount
    }

    /**
     * The only constructor without an id, so id stays 0.
     */
    constructor(category: String?, balance: Double) {
        this.category = category
        this.balance = balance
    }
    /**
     * A header row; every amount stays 0.0.
     */
    constructor(id: Int, header: String?) {
        this.id = id
        this.header = header
    }
    /**
     * A dated amount with a sign and no detail text.
     */
    constructor(id: Int, date: String?, sign: String?, balance: Double) {
        this.id = id
        this.date = date
        this.sign = sign
        this.balance = balance
    }
    constructor(
        id: Int,
        date: String?,
        detail: String?,
        sign: String?,
        balance: Double
    ) {
        this.id = id
        this.date = date
        this.detail = detail
        this.sign = sign
        this.balance = balance
    }

    /***
     * Rows with records... income & expense
     */
    constructor(
        id: Int, account: String?, category: String?, subcategory: String?,
        model: ModelMovement, time: String?
    ) {
        // Account, category, subcategory and time come from the caller, while the other values are
        // read from the movement.
        this.account = account
        this.category = category
        this.subcategory = subcategory
        this.id = id
        date = model.date
        this.time = time
        detail = model.detail
        // Only a sign of exactly "+" counts as income. Any other sign, null included, goes to
        // expense, and the unused side stays 0.0. For example, an amount of 50.0 with sign "-"
        // gives income 0.0 and expense 50.0.
        if (model.sign == "+") {
            income = model.amount
        } else {
            expense = model.amount
        }
        beneficiary = model.beneficiary
        this.place = model.placeName
        status = model.status
    }

    /***
     * Rows with records... Expense
     */
    constructor(
        id: Int, account: String?, category: String?, subcategory: String?,
        model: ModelMovement, time: String?, percentage: String?
    ) {
        // Unlike the constructor above, this one does not set place, so it stays null.
        this.account = account
        this.category = category
        this.subcategory = subcategory
        this.percentage = percentage
        this.id = id
        date = model.date
        this.time = time
        detail = model.detail
        // The amount is always stored as an expense, whatever the movement's sign.
        expense = model.amount
        beneficiary = model.beneficiary
        status = model.status
    }
}
