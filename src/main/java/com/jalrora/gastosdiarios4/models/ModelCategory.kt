/*
 * Wraps a category entity together with its subcategory list, copying the key, name, colour, icon
 * and server flags. hasSubcategories and isShown are fixed at construction from the list and the
 * stored shown value. isSelected and isExpanded start false and are plain mutable flags.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory

class ModelCategory(
    entity: EntityCategory,
    @JvmField val listSubcategories: List<EntitySubCategory>
) {
    @JvmField
    var pkCategory: Int
    @JvmField
    var name: String
    @JvmField
    val colorHex: String
    @JvmField
    var iconName: String
    @JvmField
    val hasSubcategories: Boolean
    var isSelected = false
    var isExpanded = false
    val isShown: Boolean
    @JvmField
    var serverInsert: Int
    @JvmField
    var serverUpdate: Int

    init {
        pkCategory = entity.pk_category.toInt()
        name = entity.name
        colorHex = entity.color_hex
        iconName = entity.icon_name
        // This is computed once from the list passed in; an empty list gives false.
        hasSubcategories = !listSubcategories.isEmpty()
        // Only a stored 1 counts as shown; every other value gives false.
        isShown = entity.shown == 1
        serverInsert = entity.server_insert
        serverUpdate = entity.server_update
    }
}
