/*
 * Builds a display model for one budget from its entity, an optional account, category and
 * subcategory, and the movements counted against it. The constructor fills in names, colour and
 * icon, with fallbacks where a related entity is missing. It sums the movements into amountSpent
 * and ends by calling setDate, which turns period, number and year into the start date and the
 * finalDate strings. setDate must stay last because it reads number and year, which are assigned
 * just before it. Budgets sort by category name.
 */
package com.jalrora.gastosdiarios4.models

import android.content.Context
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.utils.DateHelper
import java.util.Calendar

class ModelBudget(
    private val context: Context,
    entity: EntityBudget,
    entityAccount: EntityAccount?,
    entityCategory: EntityCategory?,
    entitySubCategory: EntitySubCategory?,
    listMovements: List<EntityMovement>
) : Comparable<ModelBudget> {
    @JvmField
    val pk_budget: Int
    @JvmField
    val period: Int
    @JvmField
    var accountName: String
    @JvmField
    var categoryName: String
    @JvmField
    var iconName: String
    @JvmField
    var colorHex: String
    @JvmField
    var fkCurrency: Int
    @JvmField
    var rate: Double
    @JvmField
    var fkAccount: Int? = null
    @JvmField
    var fkCategory: Int? = null
    @JvmField
    var fkSubcategory: Int? = null
    @JvmField
    val amountSpent: Double
    @JvmField
    val amountBudgeted: Double
    @JvmField
    val only_once: Int
    @JvmField
    val number: Int
    @JvmField
    val year: Int
    @JvmField
    val listMovements: List<EntityMovement>
    lateinit var date: String
    lateinit var finalDate: String
    @JvmField
    var serverInsert: Int
    @JvmField
    var serverUpdate: Int

    init {
        pk_budget = entity.pk_budget.toInt()
        period = entity.period
        accountName = ""
        categoryName = ""
        iconName = ""
        colorHex = "#FFFFFF"
        // With no account, the currency key falls back to 0 and the rate to 1.00.
        fkCurrency = entityAccount?.fk_currency ?: 0
        rate = entityAccount?.rate  ?: 1.00
        if (entityAccount != null) {
            accountName = entityAccount.account_name
            // fkAccount stays null when there is no account, and accountName then holds the
            // localized all_accounts text.
            fkAccount = entityAccount.pk_account
        } else accountName =
            context.getString(R.string.all_accounts)
        if (entityCategory != null) {
            fkCategory = entityCategory.pk_category
            colorHex = entityCategory.color_hex
            iconName = entityCategory.icon_name
            // A subcategory only counts when a category is present; otherwise it is ignored. Names
            // join as "Category - Subcategory".
            if (entitySubCategory != null) {
                fkSubcategory = entitySubCategory.pk_subcategory
                categoryName = "${entityCategory.name} - ${entitySubCategory.name}"
            } else {
                categoryName = entityCategory.name
            }
        } else {
            categoryName =
                context.getString(R.string.all_categories)
        }
        // This is a plain sum of amounts with no sign or rate conversion, so an empty list gives
        // 0.0.
        amountSpent = listMovements.sumOf { it.amount }
        amountBudgeted = entity.amount
        only_once = entity.only_once
        number = entity.number
        year = entity.year
        this.listMovements = listMovements
        serverInsert = entity.server_insert
        serverUpdate = entity.server_update
        setDate()
    }

    /**
     * Converts a day of the budget's year to MM-dd; for example, day 32 gives 02-01. The caller
     * adds the year prefix.
     */
    private fun getDayByYear(day_of_year: Int): String {
        var day_by_year: String
        val month: Int
        val day: Int
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.DAY_OF_YEAR] = day_of_year
        month = calendar[Calendar.MONTH] + 1
        day = calendar[Calendar.DAY_OF_MONTH]
        day_by_year = doubleDigit(month)
        day_by_year += "-"
        day_by_year += doubleDigit(day)
        return day_by_year
    }

    /**
     * Asks DateHelper for the start (finish false) or end (finish true) of the numbered fortnight
     * in the budget's year; the !! throws if that returns null.
     */
    private fun getFortnight(number: Int,
                             finish: Boolean): String {
        return DateHelper(context)
            .getListFortnight(year,
                number, finish)!!
    }

    /**
     * Returns yyyy-MM-dd for the given weekday in week numberWeek, with weeks numbered from the
     * configured first day of the week.
     */
    private fun getWeekDate(numberWeek: Int,
                            numberDayWeek: Int): String {
        val calendar = Calendar.getInstance()
        // A stored value of 2 means weeks start on Monday; any other value means Sunday.
        calendar.firstDayOfWeek = if (DbQuery(context).firstDayWeek == 2) Calendar.MONDAY else Calendar.SUNDAY
        calendar[Calendar.DAY_OF_WEEK] = numberDayWeek
        calendar[Calendar.YEAR] = year
        // Reading DAY_OF_MONTH below makes the calendar resolve the date from this week number,
        // the weekday and the year.
        calendar[Calendar.WEEK_OF_YEAR] = numberWeek
        val day_mon = calendar[Calendar.DAY_OF_MONTH]
        val month_mon = calendar[Calendar.MONTH] +1
        // The year is read back from the calendar, not the property, because week 1 or the last
        // week can fall partly in the neighbouring year.
        val year = calendar[Calendar.YEAR]
        return "$year-${doubleDigit(month_mon)}-${doubleDigit(day_mon)}"
    }

    /**
     * Sets date (start) and finalDate (end) as yyyy-MM-dd. Period 0 is a single day of the year, 1
     * a week, 2 a fortnight, 3 a month, and any other value the whole year.
     */
    private fun setDate() {
        val dbQuery: DbQuery
        var firstDayWeek: Int
        when (period) {
            0 -> {
                finalDate = "$year-${getDayByYear(number)}"
                date = "$year-${getDayByYear(number)}"
            }
            1 -> {
                dbQuery = DbQuery(context)
                firstDayWeek = dbQuery.firstDayWeek

                // Monday-start weeks run Monday to Sunday and Sunday-start weeks run Sunday to
                // Saturday, so both dates fall in the same numbered week.
                if(firstDayWeek == 2){
                    finalDate = getWeekDate(number, Calendar.SUNDAY)
                    date = getWeekDate(number, Calendar.MONDAY)
                }else{
                    finalDate = getWeekDate(number, Calendar.SATURDAY)
                    date = getWeekDate(number, Calendar.SUNDAY)
                }
            }
            2 -> {
                finalDate = getFortnight(number, true)
                date = getFortnight(number, false)
            }
            3 -> {
                val calendar = Calendar.getInstance()
                // Day 1 first, so today's day (e.g. the 31st) cannot roll the month over.
                calendar[Calendar.DAY_OF_MONTH] = 1
                calendar[Calendar.YEAR] = year
                // number is 1-based while Calendar months are 0-based, so budget month 3 maps to
                // index 2.
                calendar[Calendar.MONTH] = number - 1
                // This gives the month's real length; for example, number 2 in 2024 gives 29, so
                // finalDate becomes 2024-02-29.
                val maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                // maximum is always 28 to 31, so it never needs padding.
                finalDate = "$year-${doubleDigit(number)}-$maximum"
                date = "$year-${doubleDigit(number)}-01"
            }
            else -> {
                finalDate = "$year-12-31"
                date = "$year-01-01"
            }
        }
    }

    /**
     * Orders budgets by categoryName using case-sensitive String comparison. Budgets covering all
     * categories therefore sort by the localized all_categories text.
     */
    override fun compareTo(other: ModelBudget): Int {
        return categoryName.compareTo(other.categoryName)
    }

    /**
     * Pads 0 to 9 to two digits from the table, so 7 gives "07"; values of 10 or more and
     * negatives come back unpadded.
     */
    fun doubleDigit(num: Int): String {
        val ar = arrayOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
        return if (num in 0..9) {
            ar[num]
        } else {
            num.toString()
        }
    }
}
