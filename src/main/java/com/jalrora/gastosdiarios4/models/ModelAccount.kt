/*
 * Flattens an account entity and its currency into one object, copying names, colour, icon and
 * server flags, and takes the balance as passed in by the caller. The limit depends on the
 * account's sign: a "+" account keeps its positive limit, while any other sign uses the negative
 * limit, forced to zero or below.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency

class ModelAccount(
    entity: EntityAccount,
    balance: Double,
    entityCurrency: EntityCurrency
) {
    @JvmField
    var pkAccount: Int
    @JvmField
    var colorHex: String
    @JvmField
    var iconName: String
    @JvmField
    var name: String
    @JvmField
    val sign: String
    @JvmField
    val iso_code: String
    @JvmField
    val symbol: String
    @JvmField
    var fkCurrency: Int
    @JvmField
    var limit: Double
    var selected = 0
    @JvmField
    val isShown: Boolean
    @JvmField
    var balance: Double
    @JvmField
    var serverInsert: Int
    @JvmField
    var serverUpdate: Int

    init {
        pkAccount = entity.pk_account.toInt()
        colorHex = entity.color_hex
        iconName = entity.icon_name
        name = entity.account_name
        sign = entity.sign
        iso_code = entityCurrency.iso_code
        symbol = entityCurrency.symbol
        fkCurrency = entity.fk_currency.toInt()
        // Only the exact string "+" takes this branch; every other sign value goes to the negative
        // limit.
        if (entity.sign == "+") {
            limit = entity.positive_limit
        } else {
            limit = entity.negative_limit
            // Stored negative limits stay as they are and positive ones flip, so 500.0 becomes
            // -500.0.
            if (limit > 0) {
                limit = limit * -1
            }
        }
        // Only a stored 1 means shown; any other value gives false.
        isShown = entity.shown == 1
        this.balance = balance
        serverInsert = entity.server_insert
        serverUpdate = entity.server_update
    }
}
