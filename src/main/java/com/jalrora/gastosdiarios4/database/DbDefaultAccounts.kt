/*
 * Seeds the accounts table with three starter accounts when it is empty. The subscription, user
 * and currency keys are looked up once through DbQuery when the object is built.
 * getEntityAccount() then stamps them into each row, together with the localized name, the
 * drawable entry name and the color.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.server.Services

class DbDefaultAccounts(private val context: Context) {

    private val fkSubscription = DbQuery(context).fkSubscription
    private val fkUser = DbQuery(context).fkUser
    /**
     * This is null when DbQuery has no preference entity, and the new accounts then get a null
     * currency.
     */
    private val fkCurrency = DbQuery(context).entityPreference?.fk_currency
    private val db = AppDB.getInstance(context)

    private fun getColorHex(resourceColor: Int): String {
        // Drops the first two hex digits, which hold the alpha byte of the ARGB color: 0xFF112233
        // gives "ff112233", which becomes "112233".
        return Integer.toHexString(context.getColor(resourceColor)).substring(2)
    }

    fun getEntityAccount(pk_account: Int, resource_name: Int, sign: String, resource_icon: Int, resource_color: Int, limit: Double, selected: Int): EntityAccount {
        val entity = EntityAccount()
        entity.pk_account = pk_account
        entity.account_name = context.getString(resource_name)
        entity.sign = sign
        entity.type = 1
        entity.detail = ""
        entity.icon_name = context.resources.getResourceEntryName(resource_icon)
        entity.color_hex = getColorHex(resource_color)
        entity.negative_limit = limit
        entity.positive_limit = limit
        entity.initial_balance = 0.0
        entity.selected = selected
        entity.fk_currency = fkCurrency
        entity.fk_subscription = fkSubscription
        entity.fk_user = fkUser
        entity.server_insert = 1
        return entity
    }

    fun insertAll(listener: Services.OnProcessed) {
        Log.i(TAG, "insertAll()")
        val list = db.daoAccounts().getList()
        // Seeding happens only when the table is empty. The keys 1 to 3 are fixed, cash is the
        // only account marked selected, and listener.onEnd() runs synchronously in both cases.
        if (list.isEmpty()){
            list.add(getEntityAccount(1, R.string.account_cash, "+", R.drawable.img_money_06, R.color.green_600, 5000.0, 1))
            list.add(getEntityAccount(2, R.string.account_card, "-", R.drawable.img_card_02, R.color.blue_600, 20000.0, 0))
            list.add(getEntityAccount(3, R.string.account_saving, "+", R.drawable.img_bank_02, R.color.red_400, 200000.0, 0))
            db.insertAccounts(list)
        }
        listener.onEnd()
    }

    companion object {
        const val TAG = "DB_DEFAULT_ACCOUNTS"
    }
}
