package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.models.ModelText
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import java.util.ArrayList
import java.util.Calendar

class FillDatabase(private val context: Context) : Services() {
    private val TAG = "FILL_DATABASE"
    private val dateHelper = DateHelper(context)
    private val functions = Functions(context)
    private val database = AppDB.getInstance(context)
    private lateinit var listStrings: List<ModelText>
    private val listMovements = ArrayList<EntityMovement>()
    private val fkSubscription: Int
    private val fkUser: Int

    /**
     * The subscription and user keys are read once, when the object is built, and reused for every
     * entity it creates.
     */
    init {
        val query = DbQuery(context)
        fkSubscription = query.getFkSubscription()
        fkUser = query.getFkUser()
    }

    //Entity Account
    private lateinit var accountCash: EntityAccount
    private lateinit var accountSavings: EntityAccount
    private lateinit var accountCard: EntityAccount

    //Entity Category
    private lateinit var categorySales: EntityCategory
    private lateinit var categoryFood: EntityCategory
    private lateinit var categoryDrinks: EntityCategory
    private lateinit var categoryFuel: EntityCategory
    private lateinit var categoryHighway: EntityCategory
    private lateinit var categoryHotel: EntityCategory
    private lateinit var categoryClothing: EntityCategory
    private lateinit var categoryPersonal: EntityCategory
    private lateinit var categoryHealth: EntityCategory
    private lateinit var categoryFun: EntityCategory
    private lateinit var categoryEducation: EntityCategory
    private lateinit var categoryOthers: EntityCategory

    //Entity SubCategory
    private lateinit var subCategoryFood1: EntitySubCategory
    private lateinit var subCategoryFood2: EntitySubCategory
    private lateinit var subCategoryFood3: EntitySubCategory
    private lateinit var subCategoryFood4: EntitySubCategory
    private lateinit var subCategoryFood5: EntitySubCategory
    private lateinit var subCategoryFood6: EntitySubCategory
    private lateinit var subCategoryDrinks1: EntitySubCategory
    private lateinit var subCategoryDrinks2: EntitySubCategory
    private lateinit var subCategoryFun1: EntitySubCategory
    private lateinit var subCategoryFun2: EntitySubCategory
    private lateinit var subCategoryOthers1: EntitySubCategory

    private fun add(
        amountIn: Double,
        statusIn: String,
        yearIn: Int,
        monthIn: Int,
        dayIn: Int,
        accountIn: EntityAccount?,
        categoryIn: EntityCategory,
        subCategoryIn: EntitySubCategory?
    ) {
        // This only queues the movement in listMovements; nothing is written to the database here.
        listMovements.add(
            getEntityMovement(
                amountIn,
                statusIn,
                yearIn,
                monthIn,
                dayIn,
                accountIn,
                categoryIn,
                subCategoryIn
            )
        )
    }

    private fun createBudgets() {
        Log.i(TAG, "createBudgets()")
        database.insertBudget(getEntityBudget(7800.0, accountCash, categoryFood, null))
        database.insertBudget(getEntityBudget(3500.0, accountCash, categoryFuel, null))
        // This budget has no account, category or subcategory.
        database.insertBudget(getEntityBudget(20000.0, null, null, null))
    }

    private fun createDebts(yearIn: Int, monthIn: Int) {
        Log.i(TAG, "createDebts()")
        val monthLoanText = doubleDigit(monthIn)
        val dateLoan = "$yearIn-${monthLoanText}-01"
        // Expiration dates start from the device's current date rather than from yearIn and
        // monthIn.
        val c: Calendar = Calendar.getInstance()
        c.add(Calendar.MONTH, 3)
        var monthText = c.get(Calendar.MONTH) + 1
        val monthExpirationText = doubleDigit(monthText)
        // After this second step the calendar sits six months ahead, so the year used in both
        // expiration dates below is the one six months ahead.
        c.add(Calendar.MONTH, 3)
        monthText = c.get(Calendar.MONTH) + 1
        val monthExpirationText2 = doubleDigit(monthText)
        val dateExpiration1 = "${c.get(Calendar.YEAR)}-$monthExpirationText-01"
        val dateExpiration2 = "${c.get(Calendar.YEAR)}-$monthExpirationText2-01"
        // Loans dated from monthIn expire on the first of the same month one year later.
        val dateExpiration3 = "${yearIn + 1}-$monthLoanText-01"

        database.insertDebt(
            getEntityDebt(4850.0, "+", dateLoan, dateExpiration1,
                R.string.debt_1, R.drawable.img_people_01, accountCash
            )
        )
        createDebtRecords(R.string.debt_1, 400.0, "+", 7, yearIn, monthIn, accountCash)

        database.insertDebt(
            getEntityDebt(3200.0, "+", dateLoan, dateExpiration1,
                R.string.debt_2, R.drawable.img_people_11, accountCash
            )
        )
        createDebtRecords(R.string.debt_2, 200.0, "+", 5, yearIn, monthIn, accountCash)

        database.insertDebt(
            getEntityDebt(65000.0, "-", dateLoan, dateExpiration3,
                R.string.debt_3, R.drawable.img_bank_02, accountCard
            )
        )
        createDebtRecords(R.string.debt_3, 1000.0, "-", 12, yearIn, monthIn, accountCard)

        database.insertDebt(
            getEntityDebt(7000.0, "-", dateLoan, dateExpiration2,
                R.string.debt_4, R.drawable.img_card_02, accountCash
            )
        )
        createDebtRecords(R.string.debt_4, 800.0, "-", 5, yearIn, monthIn, accountCash)

        /* status = 3 */
        getEntityDebt(8000.0, "-", dateLoan, dateExpiration2,
            R.string.debt_5, R.drawable.img_card_04, accountCash
        ).apply {
            // The status is set before the insert so that the stored row already carries it.
            status = 3
            database.insertDebt(this)
        }

        // The records for debt_5 are created after the insert inside apply, because the lookup in
        // createDebtRecords needs the stored row.
        createDebtRecords(R.string.debt_5, 1000.0, "-", 8, yearIn, monthIn, accountCash)
    }

    private fun createDebtRecords(resourceName: Int, amountPaidIn: Double, statusIn: String,
        repetitionIn: Int, yearIn: Int, monthIn: Int, accountIn: EntityAccount
    ) {
        var amountPaid = amountPaidIn
        var monthX = monthIn
        val list = ArrayList<EntityDebtRecord>()
        val nameDebt = context.getString(resourceName)

        //Get debt primary key of the debt inserted before
        val fkDebt = database.daoDebts().get(nameDebt, accountIn.pk_account!!).pk_debt

        for (i in 1..repetitionIn) {
            val dateTime = getDateTime(yearIn, monthX, 1)
            list.add(getEntityDebtRecord(amountPaid, statusIn, dateTime, fkDebt!!, accountIn))
            // Each later record pays one unit more than the previous one, e.g. 400.0, 401.0, 402.0
            // for debt_1.
            amountPaid++
            monthX = if (monthX >= 12) 1 else monthX + 1
        }

        database.daoDebtsRecords().insertAll(list)
    }

    private fun createFrequentRecords(yearIn: Int, monthIn: Int) {
        var year = yearIn
        var month = monthIn

        // This steps back six months and borrows a year when passing January, e.g. month 3 becomes
        // month 9 of the previous year.
        for (i in 1..6) {
            month--
            if (month == 0) {
                month = 12
                year--
            }
        }

        // All three frequent operations share this start date, the first day of that month.
        val dateOperation1 = "$year-${doubleDigit(month)}-01"

        //Insert frequent operation records into the database
        database.daoFrequentOperations().insert(
            getEntityFrequentOperation(
                R.string.frequent_operation_1, 12, dateOperation1, 500.00, accountCard,
                categoryPersonal
            )
        )

        database.daoFrequentOperations().insert(
            getEntityFrequentOperation(
                R.string.frequent_operation_2, 0, dateOperation1, 1200.00,
                accountCard, categoryEducation
            )
        )

        database.daoFrequentOperations().insert(
            getEntityFrequentOperation(
                R.string.frequent_operation_3, 0, dateOperation1, 300.00,
                accountCard, categoryOthers
            )
        )
    }

    private fun createGoals(yearIn: Int, monthIn: Int) {
        Log.i(TAG, "createGoals()")
        // Every goal's desired date is the first of monthIn one year after yearIn.
        val dateDesired1 = "${yearIn + 1}-${doubleDigit(monthIn)}-01"
        database.insertGoal(
            getEntityGoal(
                194500.0,
                dateDesired1,
                R.drawable.img_transport_01,
                R.color.blue_300,
                R.string.goal_1
            )
        )
        createGoalRecords(2500.0, 24, yearIn, monthIn)

        database.insertGoal(
            getEntityGoal(
                32000.0,
                dateDesired1,
                R.drawable.img_activity_11,
                R.color.green_300,
                R.string.goal_2
            )
        )
        createGoalRecords(1200.0, 12, yearIn, monthIn)

        database.insertGoal(
            getEntityGoal(
                26300.0,
                dateDesired1,
                R.drawable.img_device_04,
                R.color.green_800,
                R.string.goal_3
            )
        )
        createGoalRecords(1400.0, 12, yearIn, monthIn)
    }

    private fun createGoalRecords(amountPaidIn: Double, repetitionIn: Int, yearIn: Int, monthIn: Int) {
        var amountPaid = amountPaidIn
        var monthX = monthIn
        val list = ArrayList<EntityGoalRecord>()
        // The goal is taken as the one with the highest key, so this must be called right after
        // its insertGoal and before any other goal is inserted.
        val fkGoal = database.daoGoals().getPkMax()

        //Create recurring records
        for (i in 0..repetitionIn) {
            val dateTime = getDateTime(yearIn, monthX, 1)
            list.add(getEntityGoalRecord(amountPaid, dateTime, fkGoal))
            amountPaid++
            monthX = if (monthX >= 12) 1 else monthX + 1
        }

        database.insertGoalRecords(list)
    }
}
