/*
 * Seeds the app database with a complete set of sample data for the current user. It creates or
 * reuses accounts, categories and subcategories, then adds budgets, debts with payment records,
 * goals with deposits, frequent operations, a year of income and expense movements, and pictures
 * linked to movements. start() runs every step on a background thread in a fixed order, because
 * later steps read the lateinit entity fields that earlier steps fill. Budgets, debts, goals and
 * frequent operations are written as soon as they are built. Movements are only buffered by add()
 * and stored in one batch near the end, after which pictures are attached to them and the listener
 * is called on the main thread.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.os.Handler
import android.os.Looper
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
import com.jalrora.gastosdiarios4.utils.AppStrings
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.Functions
import com.jalrora.gastosdiarios4.utils.extensions.doubleDigit
import com.jalrora.gastosdiarios4.utils.extensions.getResourceName
import java.util.ArrayList
import java.util.Calendar
import java.util.Objects
import java.util.Random
import java.util.concurrent.Executors

/**
 * Every entity built here is stamped with fkUser, and budgets also get fkSubscription; both values
 * are read once, when the object is constructed.
 */
class FillDatabase(private val context: Context) : Services() {
    private val TAG = "FILL_DATABASE"
    private val dateHelper = DateHelper(context)
    private val functions = Functions(context)
    private val database = AppDB.getInstance(context)
    /**
     * Pool of sample texts that getFixedDetail picks from. start() assigns it before anything
     * else, so building a debt, debt record or movement earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var listStrings: List<ModelText>
    /**
     * Buffer that add() appends to. Nothing in it reaches the database until start() passes the
     * whole list to insertMovements, so the create* methods that call add() only fill memory.
     */
    private val listMovements = ArrayList<EntityMovement>()
    private val fkSubscription: Int
    private val fkUser: Int

    /**
     * Runs during construction, so these two DbQuery reads happen on the thread that creates the
     * object, not on the executor that start() uses.
     */
    init {
        val query = DbQuery(context)
        fkSubscription = query.getFkSubscription()
        fkUser = query.getFkUser()
    }

    //Entity Account
    private lateinit var accountCash: EntityAccount
    /**
     * The three account fields are filled by setAccounts(), either with an existing row or with a
     * newly built default. Movements, debts, debt records, budgets and frequent operations all
     * copy pk_account from them.
     */
    private lateinit var accountSavings: EntityAccount
    private lateinit var accountCard: EntityAccount

    //Entity Category
    private lateinit var categorySales: EntityCategory
    /**
     * Category fields are filled by setCategories() from rows found by their localized names.
     * Every movement and frequent operation copies pk_category from one of these.
     */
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
    /**
     * Subcategory fields are first set by setSubCategories(), which inserts the rows, and are then
     * replaced by updateSubCategories(), which reads them again by name alone.
     */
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

    /**
     * Builds a movement through getEntityMovement and appends it to the shared buffer. A null
     * subCategoryIn leaves the movement's fk_subcategory unset, which the calls below use for
     * categories such as fuel or highway.
     */
    private fun add(
        amountIn: Double,
        statusIn: String,
        yearIn: Int,
        monthIn: Int,
        dayIn: Int,
        accountIn: EntityAccount,
        categoryIn: EntityCategory,
        subCategoryIn: EntitySubCategory?
    ) {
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

    /**
     * Writes three budgets directly: 7800 for cash spent on food, 3500 for cash spent on fuel, and
     * 20000 with no account, category or subcategory, which getEntityBudget leaves without those
     * foreign keys.
     */
    private fun createBudgets() {
        Log.i(TAG, "createBudgets()")
        database.insertBudget(getEntityBudget(7800.0, accountCash, categoryFood, null))
        database.insertBudget(getEntityBudget(3500.0, accountCash, categoryFuel, null))
        database.insertBudget(getEntityBudget(20000.0, null, null, null))
    }

    /**
     * Builds three date strings, then inserts five debts, each followed at once by its monthly
     * payment records. Records are matched to their debt by name and account, so each insert must
     * come before its createDebtRecords call.
     */
    private fun createDebts(yearIn: Int, monthIn: Int) {
        Log.i(TAG, "createDebts()")
        val monthLoanText = doubleDigit(monthIn)
        // The loan date is the first day of the given month, e.g. month 4 gives the month text
        // from doubleDigit(4) followed by "-01".
        val dateLoan = "$yearIn-${monthLoanText}-01"
        // This Calendar starts from the device clock, not from yearIn or monthIn. It is shifted
        // twice by three months, and the month number is read after each shift.
        val c: Calendar = Calendar.getInstance()
        c.add(Calendar.MONTH, 3)
        // Calendar months are zero-based, hence the +1. For example, starting in November the
        // first shift gives February (1+1=2) and the second gives May (4+1=5), both in the
        // following year.
        var monthText = c.get(Calendar.MONTH) + 1
        val monthExpirationText = doubleDigit(monthText)
        c.add(Calendar.MONTH, 3)
        monthText = c.get(Calendar.MONTH) + 1
        val monthExpirationText2 = doubleDigit(monthText)
        // Both expiration dates take their year from c after the second shift, so they share one
        // year even though their months come from different shifts.
        val dateExpiration1 = "${c.get(Calendar.YEAR)}-$monthExpirationText-01"
        val dateExpiration2 = "${c.get(Calendar.YEAR)}-$monthExpirationText2-01"
        // The third expiration date is exactly one year after dateLoan, same month and day.
        val dateExpiration3 = "${yearIn + 1}-$monthLoanText-01"

        // "+" debts (debt_1 and debt_2) and "-" debts (debt_3 to debt_5) are written with the same
        // builder; only the sign, amount, account, name and icon differ.
        database.insertDebt(
            getEntityDebt(4850.0, "+", dateLoan, dateExpiration1,
                R.string.debt_1, R.drawable.img_people_01, accountCash
            )
        )
        // Seven records starting at 400, one per month from monthIn, on the cash account like the
        // debt itself.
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
        // The card debt gets twelve records of roughly 1000 each, covering a full year of months.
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
            // Only this debt gets status 3; the other four keep whatever default status EntityDebt
            // has. The status is set inside apply, before the insert, so the stored row carries
            // it.
            status = 3
            database.insertDebt(this)
        }

        createDebtRecords(R.string.debt_5, 1000.0, "-", 8, yearIn, monthIn, accountCash)
    }

    /**
     * Creates repetitionIn payment records for one debt and stores them in a single batch. The
     * debt must already exist: it is found by its localized name plus the account's pk_account,
     * and both the pk_account and the found pk_debt are unwrapped with !!.
     */
    private fun createDebtRecords(resourceName: Int, amountPaidIn: Double, statusIn: String,
        repetitionIn: Int, yearIn: Int, monthIn: Int, accountIn: EntityAccount
    ) {
        var amountPaid = amountPaidIn
        var monthX = monthIn
        val list = ArrayList<EntityDebtRecord>()
        val nameDebt = context.getString(resourceName)

        //Get debt primary key of the debt inserted before
        val fkDebt = database.daoDebts().get(nameDebt, accountIn.pk_account!!).pk_debt

        // The range 1..repetitionIn gives exactly repetitionIn records; with 7 and 400.0 the
        // amounts are 400, 401, …, 406.
        for (i in 1..repetitionIn) {
            // Every record is dated on day 1 of monthX, with the time of day appended by
            // getDateTime.
            val dateTime = getDateTime(yearIn, monthX, 1)
            list.add(getEntityDebtRecord(amountPaid, statusIn, dateTime, fkDebt!!, accountIn))
            // Each record is one unit larger than the one before, so the amounts are not all
            // equal.
            amountPaid++
            monthX = if (monthX >= 12) 1 else monthX + 1
        }

        // All records of this debt are inserted together after the loop.
        database.daoDebtsRecords().insertAll(list)
    }

    /**
     * Computes a start date six months before the given month, then writes three frequent
     * operations, all charged to the card account.
     */
    private fun createFrequentRecords(yearIn: Int, monthIn: Int) {
        var year = yearIn
        var month = monthIn

        // Steps back one month at a time and wraps 0 to 12, lowering the year when it wraps. For
        // example, month 3 goes 2, 1, 12 (year−1), 11, 10, 9, ending in month 9 of the previous
        // year.
        for (i in 1..6) {
            month--
            if (month == 0) {
                month = 12
                year--
            }
        }

        // The day is always 01, so getEntityFrequentOperation always derives an every value from
        // the first day of a month.
        val dateOperation1 = "$year-${doubleDigit(month)}-01"

        //Insert frequent operation records into the database
        database.daoFrequentOperations().insert(
            getEntityFrequentOperation(
                R.string.frequent_operation_1, 12, dateOperation1, 500.00, accountCard,
                categoryPersonal
            )
        )

        // The first operation is created with repeat 12, while this one and the next use 0.
        // Personal, education and others are the categories used.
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

    /**
     * Inserts three goals that all share one target date, the first day of the same month a year
     * later. Each goal is followed at once by its deposit records.
     */
    private fun createGoals(yearIn: Int, monthIn: Int) {
        Log.i(TAG, "createGoals()")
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
        // Must run right after insertGoal, because createGoalRecords attaches its records to
        // whichever goal has the highest primary key.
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

    /**
     * Builds monthly deposit records for the most recently inserted goal and stores them in one
     * batch.
     */
    private fun createGoalRecords(amountPaidIn: Double, repetitionIn: Int, yearIn: Int, monthIn: Int) {
        var amountPaid = amountPaidIn
        var monthX = monthIn
        val list = ArrayList<EntityGoalRecord>()
        // getPkMax is read once, before the loop, so every record of this call points to the same
        // goal. This only matches the intended goal if no other goal is inserted between the
        // insertGoal and this call.
        val fkGoal = database.daoGoals().getPkMax()

        //Create recurring records
        for (i in 0..repetitionIn) {
            // The range 0..repetitionIn is inclusive at both ends, so it yields repetitionIn+1
            // records. With 24 and 2500.0 that is 25 records, from 2500 to 2524, each one unit
            // above the last.
            val dateTime = getDateTime(yearIn, monthX, 1)
            list.add(getEntityGoalRecord(amountPaid, dateTime, fkGoal))
            amountPaid++
            monthX = if (monthX >= 12) 1 else monthX + 1
        }

        // The records are written through insertGoalRecords after the loop, not one at a time.
        database.insertGoalRecords(list)
    }

    /**
     * Buffers sixty-five expenses for the given month: two runs of thirty, one for each day 1 to
     * 30, mixing cash and card accounts, then five cent-valued expenses from savings on days 25 to
     * 30.
     */
    private fun createMonthlyExpenses(year: Int, month: Int) {
        Log.i(TAG, "createMonthlyExpenses()")

        add(50.0, "-", year, month, 1, accountCash, categoryFood, subCategoryFood1)
        add(150.0, "-", year, month, 2, accountCard, categoryHighway, null)
        add(500.0, "-", year, month, 3, accountCash, categoryFuel, null)
        add(250.0, "-", year, month, 4, accountCash, categoryFuel, null)
        add(50.0, "-", year, month, 5, accountCard, categoryFood, subCategoryFood2)
        add(500.0, "-", year, month, 6, accountCash, categoryOthers, subCategoryOthers1)
        add(50.0, "-", year, month, 7, accountCard, categoryFood, subCategoryFood3)
        add(150.0, "-", year, month, 8, accountCash, categoryHighway, null)
        add(550.0, "-", year, month, 9, accountCard, categoryOthers, subCategoryOthers1)
        add(500.0, "-", year, month, 10, accountCash, categoryHotel, null)
        add(543.0, "-", year, month, 11, accountCard, categoryFuel, null)
        add(150.0, "-", year, month, 12, accountCash, categoryHighway, null)
        add(450.0, "-", year, month, 13, accountCard, categoryFood, subCategoryFood3)
        add(10.0, "-", year, month, 14, accountCash, categoryDrinks, subCategoryDrinks1)
        add(150.0, "-", year, month, 15, accountCard, categoryFood, subCategoryFood4)
        add(250.0, "-", year, month, 16, accountCash, categoryHighway, null)
        add(990.0, "-", year, month, 17, accountCash, categoryFuel, null)
        add(650.0, "-", year, month, 18, accountCard, categoryFun, subCategoryFun1)
        add(150.0, "-", year, month, 19, accountCash, categoryOthers, subCategoryOthers1)
        add(350.0, "-", year, month, 20, accountCard, categoryHighway, null)
        add(250.0, "-", year, month, 21, accountCash, categoryFood, subCategoryFood5)
        add(750.0, "-", year, month, 22, accountCard, categoryOthers, subCategoryOthers1)
        add(150.0, "-", year, month, 23, accountCash, categoryFun, subCategoryFun2)
        add(550.0, "-", year, month, 24, accountCard, categoryHighway, null)
        add(350.0, "-", year, month, 25, accountCash, categoryFood, subCategoryFood6)
        add(789.0, "-", year, month, 26, accountCard, categoryFuel, null)
        add(450.0, "-", year, month, 27, accountCash, categoryOthers, null)
        add(350.0, "-", year, month, 28, accountCard, categoryHighway, null)
        add(250.0, "-", year, month, 29, accountCard, categoryFood, subCategoryFood1)
        add(567.0, "-", year, month, 30, accountCash, categoryFuel, null)

        // Second run over days 1 to 30, so most days of the month carry two expenses from this
        // method.
        add(50.0, "-", year, month, 1, accountCash, categoryHighway, null)
        add(950.0, "-", year, month, 2, accountCard, categoryFuel, null)
        add(500.0, "-", year, month, 3, accountCash, categoryHealth, null)
        add(250.0, "-", year, month, 4, accountCash, categoryClothing, null)
        add(550.0, "-", year, month, 5, accountCard, categoryFuel, null)
        add(500.0, "-", year, month, 6, accountCash, categoryHighway, null)
        add(50.0, "-", year, month, 7, accountCard, categoryHealth, null)
        add(150.0, "-", year, month, 8, accountCash, categoryClothing, null)
        add(250.0, "-", year, month, 9, accountCard, categoryEducation, null)
        add(900.0, "-", year, month, 10, accountCash, categoryFuel, null)
        add(150.0, "-", year, month, 11, accountCard, categoryHealth, null)
        add(150.0, "-", year, month, 12, accountCash, categoryHighway, null)
        add(420.0, "-", year, month, 13, accountCard, categoryEducation, null)
        add(950.0, "-", year, month, 14, accountCash, categoryFuel, null)
        add(150.0, "-", year, month, 15, accountCard, categoryHighway, null)
        add(250.0, "-", year, month, 16, accountCash, categoryClothing, null)
        add(1500.0, "-", year, month, 17, accountCash, categoryHotel, null)
        add(990.0, "-", year, month, 18, accountCard, categoryFuel, null)
        add(150.0, "-", year, month, 19, accountCash, categoryHighway, null)
        add(350.0, "-", year, month, 20, accountCard, categoryClothing, null)
        add(2500.0, "-", year, month, 21, accountCash, categoryFuel, null)
        add(10.0, "-", year, month, 22, accountCard, categoryDrinks, subCategoryDrinks1)
        add(150.0, "-", year, month, 23, accountCash, categoryHealth, null)
        add(550.0, "-", year, month, 24, accountCard, categoryClothing, null)
        add(630.0, "-", year, month, 25, accountCash, categoryEducation, null)
        add(150.0, "-", year, month, 26, accountCard, categoryHighway, null)
        add(450.0, "-", year, month, 27, accountCash, categoryHealth, null)
        add(350.0, "-", year, month, 28, accountCard, categoryHotel, null)
        add(2500.0, "-", year, month, 29, accountCard, categoryFuel, null)
        add(15.0, "-", year, month, 30, accountCash, categoryDrinks, subCategoryDrinks2)

        // These five use the savings account, the only expenses in this method that do not come
        // from cash or card.
        add(350.25, "-", year, month, 25, accountSavings, categoryFood, subCategoryFood2)
        add(450.17, "-", year, month, 26, accountSavings, categoryOthers, null)
        add(350.56, "-", year, month, 28, accountSavings, categoryFood, subCategoryFood3)
        add(677.99, "-", year, month, 29, accountSavings, categoryFood, subCategoryFood4)
        add(150.81, "-", year, month, 30, accountSavings, categoryEducation, null)
    }


    /**
     * Buffers forty-six sales incomes for the given month, all into the cash account with no
     * subcategory. Several days, such as 20, 21, 23 and 24, receive two or three incomes.
     */
    private fun createMonthlyIncomes(year: Int, month: Int) {

        Log.i(TAG, "createMonthlyIncomes()")

        add(3800.0, "+", year, month, 1, accountCash, categorySales, null);
        add(1700.0, "+", year, month, 1, accountCash, categorySales, null);
        add(1200.0, "+", year, month, 2, accountCash, categorySales, null);
        add(2500.0, "+", year, month, 3, accountCash, categorySales, null);
        add(3560.0, "+", year, month, 3, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 4, accountCash, categorySales, null);
        add(1600.0, "+", year, month, 5, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 6, accountCash, categorySales, null);
        add(2280.0, "+", year, month, 6, accountCash, categorySales, null);
        add( 600.0, "+", year, month, 7, accountCash, categorySales, null);
        add(1200.0, "+", year, month, 8, accountCash, categorySales, null);
        add( 400.0, "+", year, month, 9, accountCash, categorySales, null);
        add(1100.0, "+", year, month, 10, accountCash, categorySales, null);
        add( 500.0, "+", year, month, 11, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 12, accountCash, categorySales, null);
        add( 700.0, "+", year, month, 13, accountCash, categorySales, null);
        add(2790.0, "+", year, month, 13, accountCash, categorySales, null);
        add(1300.0, "+", year, month, 14, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 15, accountCash, categorySales, null);
        add(1300.0, "+", year, month, 16, accountCash, categorySales, null);
        add( 400.0, "+", year, month, 17, accountCash, categorySales, null);
        add(2650.0, "+", year, month, 17, accountCash, categorySales, null);
        add( 500.0, "+", year, month, 18, accountCash, categorySales, null);
        add(5750.0, "+", year, month, 18, accountCash, categorySales, null);
        add( 600.0, "+", year, month, 19, accountCash, categorySales, null);
        add(8900.0, "+", year, month, 19, accountCash, categorySales, null);
        add( 700.0, "+", year, month, 20, accountCash, categorySales, null);
        add( 500.0, "+", year, month, 20, accountCash, categorySales, null);
        add( 400.0, "+", year, month, 20, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 21, accountCash, categorySales, null);
        add(2840.0, "+", year, month, 21, accountCash, categorySales, null);
        add(1860.0, "+", year, month, 21, accountCash, categorySales, null);
        add(1900.0, "+", year, month, 22, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 23, accountCash, categorySales, null);
        add(1500.0, "+", year, month, 23, accountCash, categorySales, null);
        add(3400.0, "+", year, month, 23, accountCash, categorySales, null);
        add( 900.0, "+", year, month, 24, accountCash, categorySales, null);
        add(4960.0, "+", year, month, 24, accountCash, categorySales, null);
        add(2780.0, "+", year, month, 24, accountCash, categorySales, null);
        add( 600.0, "+", year, month, 25, accountCash, categorySales, null);
        add(6580.0, "+", year, month, 25, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 26, accountCash, categorySales, null);
        add( 500.0, "+", year, month, 27, accountCash, categorySales, null);
        add(1300.0, "+", year, month, 28, accountCash, categorySales, null);
        add(1200.0, "+", year, month, 29, accountCash, categorySales, null);
        add( 800.0, "+", year, month, 30, accountCash, categorySales, null);
    }

    /**
     * Reads back every stored movement and creates twenty pictures, each linked to a randomly
     * chosen movement. Because it reads the database, it only sees movements that insertMovements
     * has already written. If there are none, nothing is created.
     */
    private fun createPictures() {

        val listMovements = database.daoMovements().all

        if (listMovements.isNotEmpty()) {

            val listPictures = ArrayList<EntityPicture>()
            val random = Random()

            // The range 0..19 gives twenty pictures. The random index is drawn independently each
            // time, so one movement can receive several pictures and others none.
            for (i in 0..19) {

                // The name is "picture_" plus a code from functions.getTransferCode(), and the
                // same text is used as the file name.
                val codePicture: String = "picture_" + functions.getTransferCode()
                val nameFile: String = codePicture
                // Each entry's pk_movement is unwrapped with !!, which relies on rows read from
                // the database having their primary key set.
                val fkMovement: Int =
                    listMovements[random.nextInt(listMovements.size)].pk_movement!!

                listPictures.add(getEntityPicture(nameFile, fkMovement))
            }

            // All twenty pictures are inserted in one call after the loop.
            val daoPictures = database.daoPictures()
            daoPictures.insertAll(listPictures)
        }
    }
    

    // Sample expenses for every month of the given year
    private fun createTrends(year: Int) {
        // Buffers six cash expenses for every month of the year, always on days 17, 18, 19, 22, 23
        // and 24 and always in the same six categories, giving 72 movements that vary only in
        // amount and subcategory.
        Log.i(TAG, "createTrends()")
        add(1516.0,"-", year,1,17, accountCash, categoryDrinks, subCategoryDrinks2)
        add(3819.0,"-", year,1,18, accountCash, categoryFood, subCategoryFood4)
        add(3474.0,"-", year,1,19, accountCash, categoryEducation, null)
        add(4664.0,"-", year,1,22, accountCash, categoryFun, subCategoryFun1)
        add(5470.0,"-", year,1,23, accountCash, categoryOthers, null)
        add(2640.0,"-", year,1,24, accountCash, categoryClothing, null)
        add(623.0,"-", year,2,17, accountCash, categoryDrinks, subCategoryDrinks2)
        add(4450.0,"-", year,2,18, accountCash, categoryFood, subCategoryFood5)
        add(2739.0,"-", year,2,19, accountCash, categoryEducation, null)
        add(4664.0,"-", year,2,22, accountCash, categoryFun, subCategoryFun2)
        add(4470.0,"-", year,2,23, accountCash, categoryOthers, null)
        add(2640.0,"-", year,2,24, accountCash, categoryClothing, null)
        add(697.0,"-", year,3,17, accountCash, categoryDrinks, subCategoryDrinks1)
        add(5646.0,"-", year,3,18, accountCash, categoryFood, subCategoryFood6)
        add(5081.0,"-", year,3,19, accountCash, categoryEducation, null)
        add(4664.0,"-", year,3,22, accountCash, categoryFun, subCategoryFun2)
        add(2470.0,"-", year,3,23, accountCash, categoryOthers, null)
        add(2640.0,"-", year,3,24, accountCash, categoryClothing, null)
        add(1529.0,"-", year,4,17, accountCash, categoryDrinks, subCategoryDrinks1)
        add(6452.0,"-", year,4,18, accountCash, categoryFood, subCategoryFood1)
        add(3600.0,"-", year,4,19, accountCash, categoryEducation, null)
        add(4664.0,"-", year,4,22, accountCash, categoryFun, subCategoryFun1)
        add(3470.0,"-", year,4,23, accountCash, categoryOthers, null)
        add(4640.0,"-", year,4,24, accountCash, categoryClothing, null)
        add(554.0,"-", year,5,17, accountCash, categoryDrinks, subCategoryDrinks1)
        add(7702.0,"-", year,5,18, accountCash, categoryFood, subCategoryFood1)
        add(3821.0,"-", year,5,19, accountCash, categoryEducation, null)
        add(3600.0,"-", year,5,22, accountCash, categoryFun, subCategoryFun2)
        add(4470.0,"-", year,5,23, accountCash, categoryOthers, null)
        add(3640.0,"-", year,5,24, accountCash, categoryClothing, null)
        add(1005.0,"-", year,6,17, accountCash, categoryDrinks, subCategoryDrinks2)
        add(5875.0,"-", year,6,18, accountCash, categoryFood, subCategoryFood1)
        add(2700.0,"-", year,6,19, accountCash, categoryEducation, null)
        add(2664.0,"-", year,6,22, accountCash, categoryFun, subCategoryFun1)
        add(3470.0,"-", year,6,23, accountCash, categoryOthers, null)
        add(2640.0,"-", year,6,24, accountCash, categoryClothing, null)
        add(2738.0,"-", year,7,17, accountCash, categoryDrinks, subCategoryDrinks1)
        add(5289.0,"-", year,7,18, accountCash, categoryFood, subCategoryFood1)
        add(2780.0,"-", year,7,19, accountCash, categoryEducation, null)
        add(4000.0,"-", year,7,22, accountCash, categoryFun, subCategoryFun2)
        add(1470.0,"-", year,7,23, accountCash, categoryOthers, null)
        add(1640.0,"-", year,7,24, accountCash, categoryClothing, null)
        add(2318.0,"-", year,8,17, accountCash, categoryDrinks, subCategoryDrinks1)
        add(4989.0,"-", year,8,18, accountCash, categoryFood, null)
        add(1981.0,"-", year,8,19, accountCash, categoryEducation, null)
        add(3600.0,"-", year,8,22, accountCash, categoryFun, subCategoryFun1)
        add(3170.0,"-", year,8,23, accountCash, categoryOthers, null)
        add(3640.0,"-", year,8,24, accountCash, categoryClothing, null)
        add(3183.0,"-", year,9,17, accountCash, categoryDrinks, subCategoryDrinks2)
        add(5550.0,"-", year,9,18, accountCash, categoryFood, subCategoryFood2)
        add(2504.0,"-", year,9,19, accountCash, categoryEducation, null)
        add(1104.0,"-", year,9,22, accountCash, categoryFun, subCategoryFun2)
        add(3100.0,"-", year,9,23, accountCash, categoryOthers, null)
        add(5640.0,"-", year,9,24, accountCash, categoryClothing, null)
        add(1233.0,"-", year,10,17, accountCash, categoryDrinks, subCategoryDrinks1)
        add(6912.0,"-", year,10,18, accountCash, categoryFood, subCategoryFood3)
        add(4332.0,"-", year,10,19, accountCash, categoryEducation, null)
        add(3664.0,"-", year,10,22, accountCash, categoryFun, subCategoryFun1)
        add(1470.0,"-", year,10,23, accountCash, categoryOthers, null)
        add(1640.0,"-", year,10,24, accountCash, categoryClothing, null)
        add(2760.0,"-", year,11,17, accountCash, categoryDrinks, subCategoryDrinks1)
        add(1878.0,"-", year,11,18, accountCash, categoryFood, subCategoryFood4)
        add(2002.0,"-", year,11,19, accountCash, categoryEducation, null)
        add(2164.0,"-", year,11,22, accountCash, categoryFun, subCategoryFun2)
        add(4770.0,"-", year,11,23, accountCash, categoryOthers, null)
        add(3640.0,"-", year,11,24, accountCash, categoryClothing, null)
        add(3875.0,"-", year,12,17, accountCash, categoryDrinks, subCategoryDrinks1)
        add(2760.0,"-", year,12,18, accountCash, categoryFood, subCategoryFood5)
        add(2360.0,"-", year,12,19, accountCash, categoryEducation, null)
        add(2413.0,"-", year,12,22, accountCash, categoryFun, subCategoryFun1)
        add(5870.0,"-", year,12,23, accountCash, categoryOthers, null)
        add(1240.0,"-", year,12,24, accountCash, categoryClothing, null)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda. start() invokes onFinish on the
     * main thread once every insert has finished.
     */
    fun interface OnFinishedListener {
        fun onFinish()
    }

    /**
     * January to December: income
     */
    private fun createYearIncomes(year: Int) {
        // Buffers one sales income per month on day 10 of each month of the given year. The
        // account varies: cash, savings or, for November, card.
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
        // Buffers one fuel expense per month on day 10 from the cash account, so each month of the
        // year also has a matching outflow for createYearIncomes.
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
     * Looks a category up by the text of a string resource. The stored name has to match the
     * current localized string for the row to be found.
     */
    private fun getCategory(resource: Int): EntityCategory {
        return database.daoCategories()
            .get(context.getString(resource))
    }

    /**
     * Builds "year-month-day " followed by dateHelper.time, with month and day passed through
     * doubleDigit. It is used for debt and goal records, which are always dated on day 1.
     */
    private fun getDateTime(year: Int, month: Int, day: Int): String {
        val monthStr = doubleDigit(month)
        val dayStr = doubleDigit(day)
        return "$year-$monthStr-$dayStr " + dateHelper.time
    }

    /**
     * Builds a budget for the current year with period 3 and a number from BudgetHelper for that
     * period. The account, category and subcategory keys are set only for the arguments that are
     * not null, so passing all nulls leaves them at the entity's defaults.
     */
    private fun getEntityBudget(
        _amount: Double, entityAccount: EntityAccount?,
        entityCategory: EntityCategory?, entitySubCategory: EntitySubCategory?
    ): EntityBudget {
        val dateTime = dateHelper.getDate() + " " + dateHelper.time
        // The year comes from today's date, not from the year used by the sample movements, so the
        // budgets belong to the current calendar year.
        val currentYear = dateHelper.getYearInteger(dateTime)

        val entityBudget = EntityBudget().apply {
            date_creation = dateTime
            period = 3
            amount = _amount
            // The same period value 3 is passed here, so the number matches the period set just
            // above.
            number = BudgetHelper(context).getBudgetNumber(3) //Number
            year = currentYear
            show_home = 0
            shown = 1
            // The later assignment wins, so every budget is stored with show_home = 1.
            show_home = 1
            server_insert = 1
            fk_user = fkUser
            fk_subscription = fkSubscription
        }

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

    /**
     * Builds a debt from a localized name and an icon whose resource name, not its id, is stored.
     * It is not inserted here; the callers insert it. The detail text comes from getFixedDetail,
     * so listStrings must already be loaded.
     */
    private fun getEntityDebt(
        _amount: Double, _sign: String, dateLoan: String, dateExpiration: String
        , resourceName: Int, resourceIcon: Int, entityAccount: EntityAccount
    ): EntityDebt {

        val entityDebt = EntityDebt().apply {
            name = context.getString(resourceName)
            icon_name = getResourceName(context, resourceIcon)
            amount = _amount
            sign = _sign
            date_loan = dateLoan
            date_expiration = dateExpiration
            detail = getFixedDetail()
            fk_user = fkUser
            fk_account = entityAccount.pk_account
            show_home = 1
            server_insert = 1
        }

        return entityDebt
    }

    /**
     * Builds one debt payment record tied to fkDebt and to the same account as the debt. The
     * detail text is random, taken from the shared text pool.
     */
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

    /**
     * Builds a frequent operation that starts on dateInitial and has not yet run. The sign is
     * always "-" and the status always 1, whatever the caller passes; only name, repeat count,
     * date, amount, account and category vary.
     */
    private fun getEntityFrequentOperation(
        resourceName: Int, repeat: Int, dateInitial: String
        , _amount: Double, entityAccount: EntityAccount, entityCategory: EntityCategory
    ): EntityFrequentOperation {

        val entityRO = EntityFrequentOperation().apply {
            name = context.getString(resourceName)

            period = 3 //Period
            // every is the day number of dateInitial. Since createFrequentRecords always passes a
            // date ending in "-01", this is always the day of the first of a month.
            every = dateHelper.getDayInteger(dateInitial) //Day of the initial date
            repeated = repeat //Repeated
            //countered
            countered = 0 //The first time is zero
            date_initial = dateInitial //Initial date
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

        // Builds a goal with status 1 that the caller inserts. Icon and color are stored as a
        // resource name and as a hex string rather than as resource ids.
        val entityGoal = EntityGoal().apply {
            amount = _amount
            name = context.getString(resourceName)
            status = 1
            date_desired = dateDesired

            //iconName
            icon_name = getResourceName(context, resourceIcon)
            //colorHex
            val hex = Integer.toHexString(context.getColor(resourceColor))
            // getColor returns an ARGB int and toHexString prints it without leading zeros. For an
            // opaque color such as 0xFF123456 the text is "ff123456", and dropping two characters
            // leaves "123456".
            color_hex = hex.substring(2)

            fk_user = fkUser //fk_user
            server_insert = 1
        }

        return entityGoal
    }

    /**
     * Builds one deposit toward goal fkGoal. No account or detail is set, unlike debt records.
     */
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

    /**
     * Builds a movement with status 1 and transfer 0, a random detail, and the given account and
     * category. The subcategory is linked only when one is given.
     */
    private fun getEntityMovement(
        _amount: Double, _sign: String, year: Int, month: Int, day: Int,
        entityAccount: EntityAccount,
        entityCategory: EntityCategory, entitySubCategory: EntitySubCategory?
    ): EntityMovement {

        // date holds only the day; date_time below appends a random time from getTime, so
        // movements on the same day still get different times.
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

    /**
     * Builds a picture record whose path is a fixed directory prefix plus its name, linked to one
     * movement.
     */
    private fun getEntityPicture(_name: String, fkMovement: Int): EntityPicture {

        val entityPicture = EntityPicture().apply {
            name = _name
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
        // Picks a random entry from listStrings and returns its name, shortened and without
        // apostrophes.
        val random = Random()
        // Random.nextInt needs a positive bound, so an empty listStrings would throw
        // IllegalArgumentException here. The result lies between 0 and size−1.
        val randomNumber = random.nextInt(listStrings.size)
        var detail = ""

        if (randomNumber < listStrings.size) {
            val modelText = listStrings[randomNumber]
            detail = modelText.name

        }

        //Truncate and remove apostrophes (')
        detail = if (detail.length > 200) detail.substring(0, 199) else detail
        // Texts longer than 200 characters keep their first 199, and every apostrophe is removed
        // after that cut, so the result can end up shorter still.
        detail = detail.replace("'", "")

        return detail
    }

    /**
     * Inserts a new subcategory under entityCategory, then reads it back by name and category key
     * so the returned entity carries the primary key assigned by the database. The icon is copied
     * from the parent category.
     */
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

        // The insert is unconditional, so every call adds a row, even when a subcategory with this
        // name already exists under the category.
        database.insertSubcategory(entitySubCategory)

        return database.daoSubcategories().get(textName, entityCategory.pk_category)
    }

    /**
     * Returns a random time of day, with hours from 0 to 23 and minutes and seconds from 0 to 59,
     * each passed through doubleDigit.
     */
    private fun getTime(): String {
        val random = Random()

        val h = random.nextInt(24) //Hours
        val m = random.nextInt(60) //Minutes
        val s = random.nextInt(60) //Seconds

        return "${doubleDigit(h)}:${doubleDigit(m)}:${doubleDigit(s)}"
    }

    /**
     * Fills the three account fields in the same way for cash, card and savings. An account found
     * by its localized name is marked selected and updated. When none is found, a default is built
     * through DbDefaultAccounts and inserted, and the field points to that built entity.
     */
    private fun setAccounts() {
        val defaultAccounts = DbDefaultAccounts(context)
        var accountName: String
        var entityAccount: EntityAccount?
        //ACCOUNT 1: CASH
        accountName = context.getString(R.string.account_cash)
        // The lookup is by the localized resource text, so an account saved under another name is
        // treated as missing.
        entityAccount = database.daoAccounts().get(accountName)
        if (entityAccount != null)
        {
            entityAccount.selected = 1
            database.updateAccount(entityAccount)
            accountCash = entityAccount
        } else {
            Log.e(TAG, "Can not get account: $accountName")
            // Cash, card and savings defaults differ in sign ("+" for cash and savings, "-" for
            // card), icon, color, amount and the last argument.
            entityAccount = defaultAccounts.getEntityAccount(1, R.string.account_cash, "+",
                R.drawable.img_money_06, R.color.green_600, 5000.0, 1
            )
            // The field is assigned before the insert, so it refers to the object that was built,
            // not to a row read back from the database.
            accountCash = entityAccount
            database.insertAccount(entityAccount)
        }
        //ACCOUNT 2: CARD
        accountName = context.getString(R.string.account_card)
        entityAccount = database.daoAccounts().get(accountName)
        if (entityAccount != null) {
            entityAccount.selected = 1
            database.updateAccount(entityAccount)
            accountCard = entityAccount
        } else {
            Log.e(TAG, "Can not get account: $accountName")
            entityAccount = defaultAccounts.getEntityAccount(
                2, R.string.account_card, "-",
                R.drawable.img_card_02, R.color.blue_600, 20000.0, 0
            )
            accountCard = entityAccount
            database.insertAccount(entityAccount)
        }
        //ACCOUNT 3: SAVING
        accountName = context.getString(R.string.account_saving)
        entityAccount = database.daoAccounts().get(accountName)
        if (entityAccount != null) {
            entityAccount.selected = 1
            database.updateAccount(entityAccount)
            accountSavings = entityAccount
        } else {
            Log.e(TAG, "Can not get account: $accountName")
            entityAccount = defaultAccounts.getEntityAccount(
                3, R.string.account_saving, "+",
                R.drawable.img_bank_02, R.color.red_400, 200000.0, 0
            )
            accountSavings = entityAccount
            database.insertAccount(entityAccount)
        }
    }

    /**
     * Makes sure all twelve categories exist, inserting the defaults when any lookup fails, and
     * then fills the category fields from fresh lookups.
     */
    private fun setCategories() {
        val categories = listOf(
            getCategory(R.string.category_sales),
            getCategory(R.string.category_fuel),
            getCategory(R.string.category_food),
            getCategory(R.string.category_education),
            getCategory(R.string.category_hotel),
            getCategory(R.string.category_highway),
            getCategory(R.string.category_health),
            getCategory(R.string.category_others),
            getCategory(R.string.category_clothing),
            getCategory(R.string.category_drinks),
            getCategory(R.string.category_fun),
            getCategory(R.string.category_personal)
        )
        // One missing category is enough to run the default insert for all of them.
        if (categories.any { Objects.isNull(it) }) {
            val dbDefaultCategories = DbDefaultCategories(context)
            // insertAll is given an empty callback, and the lookups below run straight after it
            // returns.
            dbDefaultCategories.insertAll { }
        }

        // Each category is looked up again here rather than taken from the list above, so rows
        // inserted by the default step are seen.
        categorySales = getCategory(R.string.category_sales)!!
        categoryFuel = getCategory(R.string.category_fuel)!!
        categoryFood = getCategory(R.string.category_food)!!
        categoryEducation = getCategory(R.string.category_education)!!
        categoryHotel = getCategory(R.string.category_hotel)!!
        categoryHighway = getCategory(R.string.category_highway)!!
        categoryHealth = getCategory(R.string.category_health)!!
        categoryOthers = getCategory(R.string.category_others)!!
        categoryClothing = getCategory(R.string.category_clothing)!!
        categoryDrinks = getCategory(R.string.category_drinks)!!
        categoryFun = getCategory(R.string.category_fun)!!
        categoryPersonal = getCategory(R.string.category_personal)!!
    }

    /**
     * Creates the eleven sample subcategories under their categories. It has to run after
     * setCategories, since each call reads the parent's pk_category and icon_name.
     */
    private fun setSubCategories() {
        subCategoryDrinks1 = getSubCategory(R.string.subcategory_coffee, categoryDrinks)
        subCategoryDrinks2 = getSubCategory(R.string.subcategory_beer, categoryDrinks)
        subCategoryFood1 = getSubCategory(R.string.subcategory_groceries, categoryFood)
        subCategoryFood2 = getSubCategory(R.string.subcategory_pantry, categoryFood)
        subCategoryFood3 = getSubCategory(R.string.subcategory_didi, categoryFood)
        subCategoryFood4 = getSubCategory(R.string.subcategory_store, categoryFood)
        subCategoryFood5 = getSubCategory(R.string.subcategory_restaurant, categoryFood)
        subCategoryFood6 = getSubCategory(R.string.subcategory_uber_eats, categoryFood)
        subCategoryFun1 = getSubCategory(R.string.subcategory_disney_plus, categoryFun)
        subCategoryFun2 = getSubCategory(R.string.subcategory_netflix, categoryFun)
        subCategoryOthers1 = getSubCategory(R.string.subcategory_several, categoryOthers)
    }

    /**
     * Replaces each subcategory field with a row found by name alone, without the category key
     * that setSubCategories used.
     */
    private fun updateSubCategories() {
        subCategoryDrinks1 = getSubCategory(R.string.subcategory_coffee)
        subCategoryDrinks2 = getSubCategory(R.string.subcategory_beer)
        subCategoryFood1 = getSubCategory(R.string.subcategory_groceries)
        subCategoryFood2 = getSubCategory(R.string.subcategory_pantry)
        subCategoryFood3 = getSubCategory(R.string.subcategory_didi)
        subCategoryFood4 = getSubCategory(R.string.subcategory_store)
        subCategoryFood5 = getSubCategory(R.string.subcategory_restaurant)
        subCategoryFood6 = getSubCategory(R.string.subcategory_uber_eats)
        subCategoryFun1 = getSubCategory(R.string.subcategory_disney_plus)
        subCategoryFun2 = getSubCategory(R.string.subcategory_netflix)
        subCategoryOthers1 = getSubCategory(R.string.subcategory_several)
    }

    /**
     * The lookup result is unwrapped with !!, so a name with no stored subcategory throws
     * NullPointerException.
     */
    private fun getSubCategory(resource: Int): EntitySubCategory {
        val subCategoryName = context.getString(resource)
        return database.daoSubcategories().get(subCategoryName)!!
    }

    /**
     * Runs the whole seeding on a newly created single-thread executor and returns at once;
     * completion is reported only through listener.
     */
    fun start(listener: OnFinishedListener) {
        Log.i(TAG, "new FillDatabase().start()")
        Executors.newSingleThreadExecutor().execute {
            val appStrings = AppStrings(context)
            // Loaded first, because the debt, debt record and movement builders call
            // getFixedDetail.
            listStrings = appStrings.getListStrings()
            // Accounts, then categories, then subcategories: each later step needs the entities
            // that the earlier ones set.
            setAccounts()
            setCategories()
            setSubCategories()

            // One date read here gives the month and year shared by every create* call below,
            // which keeps debts, goals and movements in the same period.
            val dateSql = dateHelper.getDate()
            val month = dateHelper.getMonthInteger(dateSql)
            val year = dateHelper.getYearInteger(dateSql)

            updateSubCategories()

            // Budgets, debts, goals and frequent operations are written directly. The trend,
            // monthly and yearly steps only add to listMovements.
            createBudgets()
            createDebts(year, month)
            createGoals(year, month)
            createTrends(year)
            createFrequentRecords(year, month)
            createMonthlyIncomes(year, month)
            createMonthlyExpenses(year, month)
            createYearIncomes(year)
            createYearExpenses(year)

            // Two extra movements in December of the previous year: a large cash income and a card
            // expense in health.
            val year2 = year - 1
            add(58884.0, "+", year2, 12, 10, accountCash, categorySales, null)
            add(20000.0, "-", year2, 12, 10, accountCard, categoryHealth, null)

            // Every buffered movement is stored here in one call. This must come before
            // createPictures, which reads movements back from the database.
            database.insertMovements(listMovements)
            createPictures()

            // Posting to the main looper lets the listener update the UI safely after the
            // background work has finished.
            Handler(Looper.getMainLooper()).post {
                listener.onFinish()
                Log.i(TAG, "end...")
            }
        }
    }
}
