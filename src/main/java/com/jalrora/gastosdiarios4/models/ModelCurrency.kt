/*
 * Wraps a currency database row as a list item whose selection flag and ownership flag can change,
 * while the key and symbol stay fixed.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityCurrency

class ModelCurrency(entityCurrency: EntityCurrency, var isSelected: Boolean) {

    val pkCurrency: Int
    val symbol: String
    var isoCode: String
    var isOwn: Boolean = false

    init {
        // The entity key is converted with toInt(), so a key above Int.MAX_VALUE would wrap
        // around.
        this.pkCurrency = entityCurrency.pk_currency.toInt()
        this.symbol = entityCurrency.symbol
        this.isoCode = entityCurrency.iso_code
    }

}
