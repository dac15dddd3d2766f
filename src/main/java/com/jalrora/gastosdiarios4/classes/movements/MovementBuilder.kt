/*
 * Builds a ModelMovement for display from a stored EntityMovement, filling in data joined from
 * other tables. These are the account name and its currency, the category and optional
 * subcategory, pictures, and a shared flag. Fields whose lookup finds nothing keep the model's
 * defaults. The DAO calls return values directly, so every lookup in getModel runs on the calling
 * thread.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Context

import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.extensions.stringToDouble

class MovementBuilder(private val context: Context) {
    private val db = AppDB.getInstance(context)
    /**
     * An account with no subscription counts as shared; otherwise it is shared when its
     * subscription differs from the current one. For example, with current 5, account 5 gives
     * false and account 7 gives true.
     */
    private fun isShared(fk_account: Int): Boolean {
        val fk_subscription = DbQuery(context).getFkSubscription()
        val account = db.daoAccounts().get(fk_account)
        val fk_account_subscription = account.fk_subscription
        if (fk_account_subscription == null) return true
        return fk_subscription != fk_account_subscription
    }
    fun getModel(entityMovement: EntityMovement): ModelMovement {
        val fk_account = entityMovement.fk_account
        // This account is used for the name and later for the currency lookup.
        val account = db.daoAccounts().get(fk_account)
        val timeString = DateHelper(context).getTimeFromDate(entityMovement.date_time)
        return ModelMovement().also { v ->
            v.pkMovement = entityMovement.pk_movement.toInt()
            v.fkAccount = fk_account
            v.accountName = account.account_name
            v.detail = entityMovement.detail
            v.date = entityMovement.date
            // dateIndex receives the same value as date.
            v.dateIndex = entityMovement.date
            v.dateTime = entityMovement.date_time
            v.time = timeString
            v.amount = entityMovement.amount
            v.sign = entityMovement.sign
            v.transferCode = entityMovement.transfer_code
            v.transfer = entityMovement.transfer
            v.status = entityMovement.status
            //Category
            val category = db.daoCategories().get(entityMovement.fk_category)
            val fk_subcategory = entityMovement.fk_subcategory
            if(category!=null){
                v.fkCategory = category.pk_category
                v.categoryName = category.name
                v.iconName = category.icon_name
                v.colorHex = category.color_hex
                //Subcategory
                /*The subcategory is only looked up when the category exists (subcategory: optional)*/
                if(fk_subcategory!=null){
                    val pk_subCategory = fk_subcategory.toInt()
                    val subcategory = db.daoSubcategories().get(pk_subCategory)
                    if(subcategory!=null) {
                        v.fkSubcategory = pk_subCategory
                        v.subcategoryName = subcategory.name
                        // A found subcategory replaces the category's icon with its own.
                        v.iconName = subcategory.icon_name
                    }
                }
            }
            //Latitude - longitude
            val latitudeString = entityMovement.latitude
            // An empty latitude string means no location was saved, so both coordinates keep their
            // defaults; longitude is parsed only when latitude is present.
            if(latitudeString.isNotEmpty()){
                v.latitude = latitudeString.stringToDouble()
                v.longitude = entityMovement.longitude.stringToDouble()
            }

            //Currency
            val currencyId = account.fk_currency
            val currency = db.daoCurrencies().get(currencyId)
            if(currency!=null) {
                v.isoCode = currency.iso_code
                v.symbol = currency.symbol
            }
            //Beneficiary
            v.beneficiary = entityMovement.beneficiary
            v.placeName = entityMovement.place_name   //Place name
            //Shared movement?
            v.isShared = isShared(fk_account)
            //Pictures
            val pictures = db.daoPictures().getList(entityMovement.pk_movement)
            v.listPictures = pictures
            //Server data
            v.serverInsert = entityMovement.server_insert
            v.serverUpdate = entityMovement.server_update
        }
    }
}
