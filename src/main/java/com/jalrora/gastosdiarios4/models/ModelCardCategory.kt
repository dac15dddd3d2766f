/*
 * Pairs a category entity with a total that callers may update.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityCategory

class ModelCardCategory(
    @JvmField val entityCategory: EntityCategory,
    @JvmField var totalCategory: Double
)
