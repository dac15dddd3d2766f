/*
 * Seeds the accounts table with three default accounts when it is empty, and then calls the
 * listener's onEnd whether or not anything was inserted. getEntityAccount builds each row from
 * string, drawable and color resources. The subscription, user and currency keys come from DbQuery
 * once, when the instance is created.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.util.Log

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.server.Services

class DbAccounts(private val context: Context) {

    companion object {
        const val TAG = "DB_ACCOUNTS"
    }

    private val fkSubscription = DbQuery(context).fkSubscription
    private val fkUser = DbQuery(context).fkUser
    /**
     * fkCurrency is null when DbQuery has no preference entity, and every seeded account then gets
     * a null currency.
     */
    private val fkCurrency = DbQuery(context).entityPreference?.fk_currency

    private val db = AppDB.getInstance(context)

    // Drops the alpha byte of the ARGB color
    private fun getColorHex(resourceColor: Int): String {
        // For an opaque color such as 0xFF1E88E5, toHexString gives "ff1e88e5", and dropping two
        // characters leaves "1e88e5".
        val hex = Integer.toHexString(context.getColor(resourceColor))
        return hex.substring(2)
    }


    /**
     * Returns an entity that is not yet saved. The same limit goes into both negative_limit and
     * positive_limit, and the initial balance starts at zero.
     */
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



    fun insertAll(listener: Services.OnProcessed){
        Log.i(TAG, "insertAll()")
        var list = db.daoAccounts().getList()
        // Seeding only happens on an empty table, so calling this again is a no-op apart from the
        // callback.
        if(list.isEmpty()){
            // The wallet, with key 1, is the only default account created with selected = 1.
            list.add(getEntityAccount(1, R.string.wallet,       "+", R.drawable.wallet_b,      2131100150,		  5000.0, 1))
            list.add(getEntityAccount(2, R.string.bank_account, "-", R.drawable.bank_account_b,R.color.bank_account,   20000.0, 0))
            list.add(getEntityAccount(3, R.string.investments,  "+", R.drawable.grow_b,        R.color.investments,   200000.0, 0))
            db.insertAccounts(list)
        }
        listener.onEnd()
    }
}
