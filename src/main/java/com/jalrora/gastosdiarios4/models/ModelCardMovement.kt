/*
 * Bundles a movement entity with a prepared icon drawable and a category name, all read-only after
 * construction.
 */
package com.jalrora.gastosdiarios4.models

import android.graphics.drawable.Drawable
import com.jalrora.gastosdiarios4.database.entity.EntityMovement

class ModelCardMovement(
    @JvmField val entityMovement: EntityMovement,
    @JvmField val drawableIcon: Drawable,
    @JvmField val categoryName: String
)
