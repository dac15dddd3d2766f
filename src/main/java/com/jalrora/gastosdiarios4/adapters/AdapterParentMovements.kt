/*
 * Contract for movement adapters: expose the list, remove by position, report emptiness.
 */
package com.jalrora.gastosdiarios4.adapters

import com.jalrora.gastosdiarios4.models.ModelMovement

interface AdapterParentMovements {
    fun getList(): List<ModelMovement>
    fun removeItem(position: Int)
    fun isEmpty(): Boolean
}
