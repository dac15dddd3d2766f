package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.server.Services

/**
 * Instances can only be built from inside this class, since the constructor is private. The year
 * is nullable here, but createTrends needs a non-null Int.
 */
class FillDatabase private constructor(context: Context, year:Int?) : Services(context) {
    private val TAG = javaClass.name
    /**
     * Every lateinit field must be assigned before createTrends runs. Reading one that is still
     * unset throws UninitializedPropertyAccessException.
     */
    private lateinit var categoryEducation: EntityCategory
    private lateinit var categoryFood: EntityCategory
    private lateinit var categoryDrinks: EntityCategory
    private lateinit var categoryFun: EntityCategory
    private lateinit var categoryClothing: EntityCategory
    private lateinit var categoryOthers: EntityCategory
    private lateinit var accountCash: EntityAccount
    /**
     * Only the Drinks, Food and Fun categories have subcategory fields. Rows for Education, Others
     * and Clothing always pass null instead.
     */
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

    // Sample expenses for every month of the given year
    private fun createTrends(year: Int) {
        // Adds 72 rows: six per month for months 1 to 12, all to accountCash and all with the sign
        // "-". Days fall on 17, 18, 19, 22, 23 and 24, so every date exists in every month,
        // including February in any year. Each month follows the same category order: Drinks,
        // Food, Education, Fun, Others, Clothing.
        Log.i(TAG, "createTrends()")
        // The January rows total 1516 + 3819 + 3474 + 4664 + 5470 + 2640 = 21583.
        add(1516.0,"-", year,1,17, accountCash, categoryDrinks, subCategoryDrinks2)
        add(3819.0,"-", year,1,18, accountCash, categoryFood, subCategoryFood4)
        add(3474.0,"-", year,1,19, accountCash, categoryEducation, null)
        // The Fun amount stays at 4664 from January through April, then varies.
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
        // This is the only Food row with no subcategory; every other month passes one of
        // subCategoryFood1 to subCategoryFood6.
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
}
