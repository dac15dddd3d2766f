package com.jalrora.gastosdiarios4.database

import android.util.Log
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.Services

class FillDatabase
    : Services() {

    /** Etiqueta para el LOG. */
    private val TAG = ""

    // These lateinit accounts, categories and subcategories must all be assigned before
    // createMonthlyExpenses runs, because reading one that is still unset throws
    // UninitializedPropertyAccessException.
    private lateinit var accountSavings: EntityAccount
    private lateinit var accountCash: EntityAccount
    private lateinit var accountCard: EntityAccount

    private lateinit var categoryFood: EntityCategory
    private lateinit var categoryFuel: EntityCategory
    private lateinit var categoryFun: EntityCategory
    private lateinit var categoryEducation: EntityCategory
    private lateinit var categoryHotel: EntityCategory
    private lateinit var categoryOthers: EntityCategory
    private lateinit var categoryDrinks: EntityCategory
    private lateinit var categoryHighway: EntityCategory
    private lateinit var categoryClothing: EntityCategory
    private lateinit var categoryHealth: EntityCategory

    private lateinit var subCategoryDrinks1: EntitySubCategory

    private lateinit var subCategoryDrinks2: EntitySubCategory
    private lateinit var subCategoryFood1: EntitySubCategory
    private lateinit var subCategoryFood2: EntitySubCategory
    private lateinit var subCategoryFood3: EntitySubCategory
    private lateinit var subCategoryFood4: EntitySubCategory
    private lateinit var subCategoryFood5: EntitySubCategory
    private lateinit var subCategoryFood6: EntitySubCategory
    private lateinit var subCategoryFun1: EntitySubCategory
    private lateinit var subCategoryFun2: EntitySubCategory
    private lateinit var subCategoryOthers1: EntitySubCategory



    // Adds a fixed set of 65 expense entries to the given year and month: two runs over days 1 to
    // 30, then five entries from accountSavings. Nothing here checks whether the month has 30
    // days.
    private fun createMonthlyExpenses(year: Int, month: Int) {
        Log.i(TAG, "createMonthlyExpenses()")

        // First run, with one entry per day from 1 to 30, using accountCash or accountCard. The
        // sign argument is always "-", so every entry is passed as an expense. Entries with a
        // category that has no subcategory here pass null for the last argument.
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

        // Second run over the same days 1 to 30, so each of those days ends up with at least two
        // entries. Categories such as Health, Clothing and Education appear only in this run.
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

        // Only these five entries use accountSavings, and only these carry cents. Their amounts
        // add up to 1979.78, because 350.25 + 450.17 + 350.56 + 677.99 + 150.81 = 1979.78. These
        // values are doubles, so a sum computed from them may show a small rounding difference in
        // the last places.
        add(350.25, "-", year, month, 25, accountSavings, categoryFood, subCategoryFood2)
        add(450.17, "-", year, month, 26, accountSavings, categoryOthers, null)
        add(350.56, "-", year, month, 28, accountSavings, categoryFood, subCategoryFood3)
        add(677.99, "-", year, month, 29, accountSavings, categoryFood, subCategoryFood4)
        add(150.81, "-", year, month, 30, accountSavings, categoryEducation, null)
    }

}
