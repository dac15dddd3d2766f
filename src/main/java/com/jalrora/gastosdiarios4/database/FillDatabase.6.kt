package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.models.ModelText
import com.jalrora.gastosdiarios4.server.Services
import com.jalrora.gastosdiarios4.utils.AppStrings
import com.jalrora.gastosdiarios4.utils.DateHelper
import java.util.Objects
import java.util.concurrent.Executors

// Fills the database with sample data: default accounts, categories, subcategories and movements.
class FillDatabase(private val context : Context) : Services() {

    private val TAG = this::class.java.simpleName
    private val dateHelper = DateHelper()
    private val database = AppDB.getInstance(context)

    private var listStrings: List<ModelText>? = null
    /**
     * Collects movements in memory until the single batch insert at the end of start.
     */
    private val listMovements: MutableList<EntityMovement> = mutableListOf()

    /**
     * These lateinit fields are assigned only inside start, by setAccounts, setCategories and the
     * subcategory steps, in that order.
     */
    private lateinit var accountCash: EntityAccount
    private lateinit var accountCard: EntityAccount
    private lateinit var accountSavings: EntityAccount

    private lateinit var categorySales: EntityCategory
    private lateinit var categoryFood: EntityCategory
    private lateinit var categoryFuel: EntityCategory
    private lateinit var categoryEducation: EntityCategory
    private lateinit var categoryHotel: EntityCategory
    private lateinit var categoryHighway: EntityCategory
    private lateinit var categoryHealth: EntityCategory
    private lateinit var categoryOthers: EntityCategory
    private lateinit var categoryClothing: EntityCategory
    private lateinit var categoryPersonal: EntityCategory
    private lateinit var categoryDrinks: EntityCategory
    private lateinit var categoryFun: EntityCategory

    private lateinit var subCategoryFood1: EntitySubCategory
    private lateinit var subCategoryFood2: EntitySubCategory
    private lateinit var subCategoryFood3: EntitySubCategory
    private lateinit var subCategoryFood4: EntitySubCategory
    private lateinit var subCategoryFood5: EntitySubCategory
    private lateinit var subCategoryFood6: EntitySubCategory
    private lateinit var subCategoryOthers1: EntitySubCategory
    private lateinit var subCategoryDrinks1: EntitySubCategory
    private lateinit var subCategoryDrinks2: EntitySubCategory
    private lateinit var subCategoryFun1: EntitySubCategory
    private lateinit var subCategoryFun2: EntitySubCategory

    interface OnFinishedListener {
        fun onFinish()
    }

    /**
     * Each account is looked up by its name in the current locale. If found, it is marked selected
     * and updated; otherwise a default one is inserted. After a language change the name will not
     * match, and a new account is inserted.
     */
    private fun setAccounts() {
        val defaultAccounts = DbDefaultAccounts(context)
        var accountName: String
        var entityAccount: EntityAccount?
        //ACCOUNT 1: CASH
        accountName = context.getString(R.string.account_cash)
        entityAccount = database.daoAccounts().get(accountName)
        if (entityAccount != null)
        {
            entityAccount.selected = 1
            database.updateAccount(entityAccount)
            accountCash = entityAccount
        } else {
            Log.e(TAG, "Can not get account: $accountName")
            entityAccount = defaultAccounts.getEntityAccount(1, R.string.account_cash, "+",
                R.drawable.img_money_06, R.color.green_600, 5000.0, 1
            )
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
        // If even one of the twelve categories is missing, the whole default set is inserted, not
        // just the missing ones.
        if (categories.any { Objects.isNull(it) }) {
            val dbDefaultCategories = DbDefaultCategories(context)
            dbDefaultCategories.insertAll { }
        }

        // Re-read after the possible insert. If a category is still absent here, !! throws and the
        // fill stops before any movement is written.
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
     * The lookup is by localized name, so it only finds rows whose name matches the current
     * language's string.
     */
    private fun getSubCategory(resource: Int): EntitySubCategory {
        val subCategoryName = context.getString(resource)
        return database.daoSubcategories().get(subCategoryName)!!
    }

    fun start(listener: OnFinishedListener) {
        Log.i(TAG, "new FillDatabase().start()")
        // Everything below does database work, so it runs on a background thread rather than the
        // caller's. Steps run in order on that one thread.
        Executors.newSingleThreadExecutor().execute {
            val appStrings = AppStrings(context)
            listStrings = appStrings.listStrings
            setAccounts()
            // Categories must be loaded before setSubCategories, which reads the category fields.
            // Reading a lateinit field before it is assigned throws
            // UninitializedPropertyAccessException.
            setCategories()
            setSubCategories()

            // Month and year come from today's date. The create steps below build their sample
            // data around them.
            val dateSql = dateHelper.date
            val month = dateHelper.getMonthInteger(dateSql)
            val year = dateHelper.getYearInteger(dateSql)

            // Reloads each subcategory from the database by its name, so later steps use the
            // stored rows. The !! in getSubCategory throws if a name is not found.
            updateSubCategories()

            createBudgets()
            createDebts(year, month)
            createGoals(year, month)
            createTrends(year)
            createFrequentRecords(year, month)
            createMonthlyIncomes(year, month)
            createMonthlyExpenses(year, month)
            createYearIncomes(year)
            createYearExpenses(year)

            // One year before the current year, so these two entries fall in the previous year.
            val year2 = year - 1
            add(58884.0, "+", year2, 12, 10, accountCash, categorySales, null)
            add(20000.0, "-", year2, 12, 10, accountCard, categoryHealth, null)

            // All collected movements are written in one batch, after every create step and the
            // two entries above have run.
            database.insertMovements(listMovements)
            createPictures()

            // The listener is posted to the main looper, so onFinish runs on the UI thread only
            // after every insert above has been issued.
            Handler(Looper.getMainLooper()).post {
                listener.onFinish()
                Log.i(TAG, "end...")
            }
        }
    }
}
