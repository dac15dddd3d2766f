/*
 * Holds a category, or null, with the amounts budgeted and spent against it.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityCategory

class ModelCardBudget(
    @JvmField val entityCategory: EntityCategory?,
    @JvmField val amountBudgeted: Double,
    @JvmField val amountSpent: Double
)
