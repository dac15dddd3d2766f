/*
 * Seeds the categories table with nineteen built-in categories the first time it is found empty,
 * then signals completion through the listener. Each row is built by getEntityCategory, which
 * turns string, drawable and color resource ids into stored text: the localized name, the
 * drawable's entry name and a six-digit hex color. The user and subscription keys are read once,
 * when the object is built, and stamped on every row, so an instance only sees values that existed
 * at that moment.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.server.Services

class DbDefaultCategories(private val context: Context) {

    private val db = AppDB.getInstance (context)
    private val fkUser = DbQuery(context).fkUser
    private val fkSubscription = DbQuery(context).fkSubscription

    fun insertAll(listener: Services.OnProcessed) {
        Log.i (TAG, "insertAll()")
        val list = db.daoCategories().getList ()
        // Seeding happens only when no category exists at all; if even one row is present nothing
        // is inserted, and listener.onEnd still runs directly on the calling thread.
        if (list.isEmpty()) {
            // Ingresos
            list.add(getEntityCategory(1, R.string.category_loan, "+", R.drawable.img_money_08, R.color.green_400))
            list.add(getEntityCategory(2, R.string.category_salary, "+", R.drawable.img_money_08, R.color.blue_400))
            list.add(getEntityCategory(3, R.string.category_sales, "+", R.drawable.img_money_25, R.color.purple_400))
            // Gastos
            list.add(getEntityCategory(4, R.string.category_clothing, "-", R.drawable.img_clothing_01, R.color.dark_blue_400))
            list.add(getEntityCategory(5, R.string.category_drinks, "-", R.drawable.img_drink_12, R.color.orange_300))
            list.add(getEntityCategory(6, R.string.category_education, "-", R.drawable.img_activity_06, R.color.blue_400))
            list.add(getEntityCategory(7, R.string.category_food, "-", R.drawable.img_food_01, R.color.green_500))
            list.add(getEntityCategory(8, R.string.category_fuel, "-", R.drawable.img_service_21, R.color.green_300))
            list.add(getEntityCategory(9, R.string.category_fun, "-", R.drawable.img_party_22, R.color.purple_300))
            list.add(getEntityCategory(10, R.string.category_health, "-", R.drawable.img_activity_03, R.color.orange_500))
            list.add(getEntityCategory(11, R.string.category_highway, "-", R.drawable.img_transport_36, R.color.red_600))
            list.add(getEntityCategory(12, R.string.category_hotel, "-", R.drawable.img_building_07, R.color.red_400))
            list.add(getEntityCategory(13, R.string.category_merchandise, "-", R.drawable.img_money_59, R.color.cyan_200))
            list.add(getEntityCategory(14, R.string.category_others, "-", R.drawable.icon_empty, R.color.cyan_600))
            list.add(getEntityCategory(15, R.string.category_personal, "-", R.drawable.img_people_11, R.color.blue_400))
            list.add(getEntityCategory(16, R.string.category_pets, "-", R.drawable.img_pet_02, R.color.brown_400))
            list.add(getEntityCategory(17, R.string.category_restaurant, "-", R.drawable.img_food_22, R.color.purple_600))
            list.add(getEntityCategory(18, R.string.category_tips, "-", R.drawable.img_money_13, R.color.yellow_900))
            list.add(getEntityCategory(19, R.string.category_transport, "-", R.drawable.img_transport_12, R.color.orange_400))
            // Insertando lista
            db.daoCategories().insertAll(list)
        }
        listener.onEnd()
    }

    /**
     * Drops the first two hex digits, which hold the alpha byte of the ARGB color: an opaque
     * 0xFF11AA22 becomes "ff11aa22" from toHexString and then "11aa22".
     */
    private fun getColorHex(resource_color: Int): String {
        // Obtiene hexadecimal sin alpha (ej. FF11AA es-> 11AA)
        var hex = Integer.toHexString(context.getColor(resource_color))
        hex = hex.substring(2)
        return hex
    }

    /**
     * Obtiene objeto instanciado de categoría con información
     */
    private fun getEntityCategory(pk_category: Int,
                                  resource_name: Int,
                                  sign: String,
                                  resource_icon: Int,
                                  resource_color: Int): EntityCategory {

        val entityCategory = EntityCategory()
        entityCategory.apply {
            this.pk_category = pk_category
            // The name is resolved in the current locale when seeding runs, so the stored text
            // stays in that language afterwards.
            this.name = context.getString(resource_name)
            // Stores the drawable's resource entry name, such as "img_money_08", instead of its
            // numeric id.
            this.icon_name = context.resources.getResourceEntryName(resource_icon)
            this.color_hex = getColorHex(resource_color)
            this.sign = sign
            this.deleted = 0
            this.shown = 1
            this.fk_subscription = fkSubscription
            this.fk_user = fkUser
            this.server_insert = 1
        }
        return entityCategory
    }

    companion object {
        const val TAG = "DB_DEFAULT_CATEGORIES"
    }
}
