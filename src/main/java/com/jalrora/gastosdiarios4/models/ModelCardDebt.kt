/*
 * Bundles a debt entity with three caller-supplied figures: balance, total and payments, all
 * read-only.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityDebt

class ModelCardDebt(
    @JvmField val entityDebt: EntityDebt,
    @JvmField val balanceDebt: Double,
    @JvmField val totalDebt: Double,
    @JvmField val payments: Double
)
