package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.budgets.BudgetHelper
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.models.ModelText
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import java.util.Random

class FillDatabase : Services {

    private val TAG: String = this::class.java.simpleName

    interface OnFinishedListener {
        fun onFinish()
    }

    private val context: Context
    private val database: AppDB
    private val dateHelper: DateHelper
    private val fkUser: Int
    private val fkSubscription: Int
    private lateinit var listStrings: List<ModelText>

    /**
     * The lateinit categories and accounts must be set before createYearIncomes or
     * createYearExpenses runs. Otherwise the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var categorySales: EntityCategory
    private lateinit var categoryFuel: EntityCategory

    private lateinit var accountCash: EntityAccount
    private lateinit var accountCard: EntityAccount
    private lateinit var accountSavings: EntityAccount

    /**
     * January to December: income
     */
    private fun createYearIncomes(year: Int) {
        Log.i(TAG, "createYearIncomes()")

        /*
         * Income
         */
        add(
            25000.0, "+", year, 1, 10
            , accountCash, categorySales, null
        )
        add(
            17500.0, "+", year, 2, 10
            , accountSavings, categorySales, null
        )
        add(
            18000.0, "+", year, 3, 10
            , accountSavings, categorySales, null
        )
        add(
            26000.0, "+", year, 4, 10
            , accountCash, categorySales, null
        )
        add(
            13000.0, "+", year, 5, 10
            , accountSavings, categorySales, null
        )
        add(
            17000.0, "+", year, 6, 10
            , accountCash, categorySales, null
        )
        add(
            8000.0, "+", year, 7, 10
            , accountSavings, categorySales, null
        )
        add(
            9000.0, "+", year, 8, 10
            , accountSavings, categorySales, null
        )
        add(
            34000.0, "+", year, 9, 10
            , accountCash, categorySales, null
        )
        add(
            33000.0, "+", year, 10, 10
            , accountCash, categorySales, null
        )
        add(
            25000.0, "+", year, 11, 10
            , accountCard, categorySales, null
        )
        add(
            30000.0, "+", year, 12, 10
            , accountCash, categorySales, null
        )
    }

    /**
     * January to December: expenses
     */
    private fun createYearExpenses(year: Int) {
        Log.i(TAG, "createYearExpenses()")

        /*
         * Expenses
         */
        add(
            3000.0, "-", year, 1, 10
            , accountCash, categoryFuel, null
        )
        add(
            1750.0, "-", year, 2, 10
            , accountCash, categoryFuel, null
        )
        add(
            2800.0, "-", year, 3, 10
            , accountCash, categoryFuel, null
        )
        add(
            1000.0, "-", year, 4, 10
            , accountCash, categoryFuel, null
        )
        add(
            2300.0, "-", year, 5, 10
            , accountCash, categoryFuel, null
        )
        add(
            7500.0, "-", year, 6, 10
            , accountCash, categoryFuel, null
        )
        add(
            2800.0, "-", year, 7, 10
            , accountCash, categoryFuel, null
        )
        add(
            3900.0, "-", year, 8, 10
            , accountCash, categoryFuel, null
        )
        add(
            3000.0, "-", year, 9, 10
            , accountCash, categoryFuel, null
        )
        add(
            2300.0, "-", year, 10, 10
            , accountCash, categoryFuel, null
        )
        add(
            8700.0, "-", year, 11, 10
            , accountCash, categoryFuel, null
        )
        add(
            4500.0, "-", year, 12, 10
            , accountCash, categoryFuel, null
        )
    }

    /**
     * Looks the category up by its localized name. The category must already exist under the name
     * the current locale gives.
     */
    private fun getCategory(resource: Int): EntityCategory {
        return database.daoCategories()
            .get(context.getString(resource))
    }

    private fun getDateTime(year: Int, month: Int, day: Int): String {
        val monthStr = doubleDigit(month)
        val dayStr = doubleDigit(day)
        // Month 3 and day 7 give "<year>-03-07 " followed by the current time from dateHelper.
        return "$year-$monthStr-$dayStr " + dateHelper.time
    }

    private fun getEntityBudget(
        _amount: Double, entityAccount: EntityAccount?,
        entityCategory: EntityCategory?, entitySubCategory: EntitySubCategory?
    ): EntityBudget {
        val dateTime = dateHelper.date + " " + dateHelper.time
        // The budget year comes from the current date, whatever year the movements were generated
        // for.
        val currentYear = dateHelper.getYearInteger(dateTime)

        val entityBudget = EntityBudget().apply {
            date_creation = dateTime
            period = 3
            amount = _amount
            // Must use the same period value as line 186 so the budget number matches its period.
            number = BudgetHelper(context).getBudgetNumber(3) //Number
            year = currentYear
            show_home = 0
            shown = 1
            show_home = 1
            server_insert = 1
            fk_user = fkUser
            fk_subscription = fkSubscription
        }

        // A null account, category or subcategory leaves that foreign key at the EntityBudget
        // default.
        if (entityAccount != null) {
            entityBudget.fk_account = entityAccount.pk_account
        }
        if (entityCategory != null) {
            entityBudget.fk_category = entityCategory.pk_category
        }
        if (entitySubCategory != null) {
            entityBudget.fk_subcategory = entitySubCategory.pk_subcategory
        }

        return entityBudget
    }

    private fun getEntityDebt(
        _amount: Double, _sign: String, dateLoan: String, dateExpiration: String
        , resourceName: Int, resourceIcon: Int, entityAccount: EntityAccount
    ): EntityDebt {

        val entityDebt = EntityDebt().apply {
            name = context.getString(resourceName)
            // Stores the resource name, because a resource id can change between builds and a name
            // stays stable.
            icon_name = getResourceName(context, resourceIcon)
            amount = _amount
            sign = _sign
            date_loan = dateLoan
            date_expiration = dateExpiration
            detail = getFixedDetail()
            fk_user = fkUser
            // Unlike budgets, a debt always needs an account, so entityAccount is non-null here.
            fk_account = entityAccount.pk_account
            show_home = 1
            server_insert = 1
        }

        return entityDebt
    }

    private fun getEntityDebtRecord(
        amount: Double, sign: String, dateTime: String
        , fkDebt: Int, entityAccount: EntityAccount
    )
            : EntityDebtRecord {
        val entityDebtRecord = EntityDebtRecord().apply {
            this.amount = amount
            this.sign = sign
            this.date = dateTime
            fk_account = entityAccount.pk_account
            detail = getFixedDetail()
            fk_user = fkUser
            fk_debt = fkDebt
            server_insert = 1
        }
        return entityDebtRecord
    }

    private fun getEntityFrequentOperation(
        resourceName: Int, repeat: Int, dateInitial: String
        , _amount: Double, entityAccount: EntityAccount, entityCategory: EntityCategory
    ): EntityFrequentOperation {

        val entityRO = EntityFrequentOperation().apply {
            name = context.getString(resourceName)

            period = 3 //Period
            // "every" holds the day of month of dateInitial, so the operation repeats on that day.
            every = dateHelper.getDayInteger(dateInitial) //Day of the initial date
            repeated = repeat //Repeated
            //countered
            countered = 0 //The first time is zero
            date_initial = dateInitial //Initial date
            // Starts equal to date_initial, so the first occurrence falls on the initial date.
            date_next = dateInitial //Next date to operate

            amount = _amount //Amount
            sign = "-" //Sign
            //detail
            detail = context.getString(R.string.frequent_operation_detail) //Detail
            status = 1 //Status
            //fkAccount
            fk_account = entityAccount.pk_account
            //fkCategory
            fk_category = entityCategory.pk_category
            //User
            fk_user = fkUser //User
        }

        return entityRO
    }

    private fun getEntityGoal(
        _amount: Double, dateDesired: String, resourceIcon: Int, resourceColor: Int, resourceName: Int
    ): EntityGoal {

        val entityGoal = EntityGoal().apply {
            amount = _amount
            name = context.getString(resourceName)
            status = 1
            date_desired = dateDesired

            //iconName
            icon_name = getResourceName(context, resourceIcon)
            //colorHex
            val hex = Integer.toHexString(context.getColor(resourceColor))
            // Drops the first two hex digits, which are the alpha byte: an opaque color 0xFF2196F3
            // gives "ff2196f3", so "2196f3" is stored.
            color_hex = hex.substring(2)

            fk_user = fkUser //fk_user
            server_insert = 1
        }

        return entityGoal
    }

    private fun getEntityGoalRecord(_amount: Double, dateTime: String, fkGoal: Int): EntityGoalRecord {

        val entityGoalRecord = EntityGoalRecord().apply {
            amount = _amount
            date = dateTime
            fk_goal = fkGoal
            fk_user = fkUser
            server_insert = 1
        }

        return entityGoalRecord
    }

    private fun getEntityMovement(
        _amount: Double, _sign: String, year: Int, month: Int, day: Int,
        entityAccount: EntityAccount,
        entityCategory: EntityCategory, entitySubCategory: EntitySubCategory?
    ): EntityMovement {

        // Only the date is fixed here. date_time adds a random time, so movements on the same day
        // get different times.
        val dateTime = "$year-${doubleDigit(month)}-${doubleDigit(day)}"

        val entityMovement = EntityMovement().apply {
            amount = _amount
            sign = _sign
            detail = getFixedDetail()
            date = dateTime //Date
            date_time = dateTime + " " + getTime() //Date
            status = 1 //Status
            transfer = 0 //Transfer
            fk_user = fkUser //fk_user
            fk_account = entityAccount.pk_account //fk_account
            fk_category = entityCategory.pk_category //fk_category
            server_insert = 1
        }

        if (entitySubCategory != null) {
            entityMovement.fk_subcategory = entitySubCategory.pk_subcategory
        }

        return entityMovement
    }

    private fun getEntityPicture(_name: String, fkMovement: Int): EntityPicture {

        val entityPicture = EntityPicture().apply {
            name = _name
            // The path is built from the name only and points to no real file.
            path = "/path/to/" + name
            fk_movement = fkMovement
            fk_user = fkUser
            server_insert = 1
        }

        return entityPicture
    }

    /**
     * Get random string to use it as detail field.
     */
    private fun getFixedDetail(): String {
        val random = Random()
        // Throws IllegalArgumentException if listStrings is empty. listStrings is lateinit and
        // must be assigned before any entity that needs a detail is built. The result is always in
        // 0 until size.
        val randomNumber = random.nextInt(listStrings.size)
        var detail = ""

        if (randomNumber < listStrings.size) {
            val modelText = listStrings[randomNumber]
            detail = modelText.name

        }

        //Truncate and remove apostrophes (')
        detail = if (detail.length > 200) detail.substring(0, 199) else detail
        // The stored detail never contains a single quote.
        detail = detail.replace("'", "")

        return detail
    }

    private fun getSubCategory(resource: Int, entityCategory: EntityCategory): EntitySubCategory {

        val textName = context.getString(resource)

        val entitySubCategory = EntitySubCategory().apply {
            name = textName
            icon_name = entityCategory.icon_name
            shown = 1
            server_insert = 1
            fk_category = entityCategory.pk_category
            fk_user = fkUser
        }

        // Reads the row back by name and category, so the caller gets the stored subcategory with
        // its primary key.
        database.insertSubcategory(entitySubCategory)

        return database.daoSubcategories().get(textName, entityCategory.pk_category)
    }

    private fun getTime(): String {
        val random = Random()

        // Hours are 0..23 and minutes and seconds are 0..59, so every part is a valid clock value
        // before doubleDigit.
        val h = random.nextInt(24) //Hours
        val m = random.nextInt(60) //Minutes
        val s = random.nextInt(60) //Seconds

        return "${doubleDigit(h)}:${doubleDigit(m)}:${doubleDigit(s)}"
    }
}
