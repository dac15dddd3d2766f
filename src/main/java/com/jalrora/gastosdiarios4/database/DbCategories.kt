/*
 * Seeds nineteen default categories when the categories table is empty, and then calls the
 * listener's onEnd in every case. Each row is built from a string, a drawable and a color
 * resource. The icon is stored by its resource entry name and the color as a hex string without
 * alpha. The subscription and user keys come from DbQuery once, at construction. Keys 1 to 3 are
 * created with sign "+", and keys 4 to 19 with sign "-".
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.Services

class DbCategories(private val context: Context) {

    companion object {
        const val TAG = "DB_CATEGORIES"
    }

    private val fkSubscription = DbQuery(context).fkSubscription
    private val fkUser = DbQuery(context).fkUser

    private val database = AppDB.getInstance(context)

    // Drops the alpha byte of the ARGB color
    private fun getColorHex(resourceColor: Int): String {
        // An opaque color such as 0xFF43A047 becomes "ff43a047", and dropping two characters
        // stores "43a047".
        val hex = Integer.toHexString(context.getColor(resourceColor))
        return hex.substring(2)
    }

    /**
     * New categories start with deleted = 0 and shown = 1, and server_insert is set to 1.
     */
    private fun getEntityCategory(pk_category: Int, resource_name: Int, sign: String, resource_icon: Int, resource_color: Int): EntityCategory {
        val entity = EntityCategory()
        entity.pk_category = pk_category
        entity.name = context.getString(resource_name)
        // Stores the drawable's entry name instead of its numeric id.
        entity.icon_name = context.resources.getResourceEntryName(resource_icon)
        entity.color_hex = getColorHex(resource_color)
        entity.sign = sign
        entity.deleted = 0
        entity.shown = 1
        entity.fk_subscription = fkSubscription
        entity.fk_user = fkUser
        entity.server_insert = 1
        return entity
    }

    fun insertAll(listener: Services.OnProcessed){
        Log.i(TAG, "insertAll()")
        // The returned list is appended to directly, so getList must return a mutable list.
        var list = database.daoCategories().getList()
        if(list.isEmpty()){
            // The keys are given explicitly and run from 1 to 19 without gaps. The blank lines
            // only group the rows visually.
            list.add(getEntityCategory(1,  R.string.category_101,    "+", R.drawable.inflow_c,      R.color.category_6))
            list.add(getEntityCategory(2,  R.string.category_201,    "+", R.drawable.inflow_c,     R.color.category_5))
            list.add(getEntityCategory(3,  R.string.category_301,    "+", R.drawable.others_c,     R.color.category_8))

            list.add(getEntityCategory(4,  R.string.category_102,    "-",    R.drawable.clothes_c,   R.color.category_15))
            list.add(getEntityCategory(5,  R.string.category_103,    "-",    R.drawable.music_c,     R.color.category_13))
            list.add(getEntityCategory(6,  R.string.category_104,    "-",    2131231153,    R.color.category_5))
            list.add(getEntityCategory(7,  R.string.category_105,    "-",    R.drawable.medicine_c,  2131100149))
            list.add(getEntityCategory(8,  R.string.category_106,    "-",    R.drawable.pet_c,       R.color.category_4))
            list.add(getEntityCategory(9,  R.string.category_107,    "-",    R.drawable.commute_c,   2131100938))
            list.add(getEntityCategory(10, R.string.category_108,    "-",    R.drawable.food_c,      2131100864))
            list.add(getEntityCategory(11, R.string.category_109,    "-",    R.drawable.technology_c,R.color.category_19))
            list.add(getEntityCategory(12, R.string.category_1010,   "-",    R.drawable.electricity_c,R.color.investments))

            list.add(getEntityCategory(13, R.string.category_202,    "-",    R.drawable.card_late_c,     R.color.category_1))
            list.add(getEntityCategory(14, R.string.category_203,    "-",    R.drawable.cat_finances_c, R.color.category_21))
            list.add(getEntityCategory(15, R.string.category_204,    "-",    2131231457, R.color.category_5))
            list.add(getEntityCategory(16, R.string.category_205,    "-",    R.drawable.personal_care_c, R.color.category_7))
            list.add(getEntityCategory(17, R.string.category_206,    "-",    R.drawable.card_credit_c,  R.color.category_9))
            list.add(getEntityCategory(18, R.string.category_302,    "-",    R.drawable.bank_account_c,  R.color.category_20))
            list.add(getEntityCategory(19, R.string.category_303,    "-",    R.drawable.taxes_c,    2131100862))

            // All nineteen rows are written in one insertAll call.
            database.daoCategories().insertAll(list)
        }
        listener.onEnd()
    }
}
