/*
 * Wraps an account, a category with its subcategories, a subcategory, or a bare label as one list
 * item that has a display label, an optional color and selection and sharing flags. Each
 * constructor fills the label and only the fields for its own kind. The other entity references
 * stay null, so callers can tell the kind by which entity is set or by isCreateItem.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory

class ModelItem {

    //region FIELDS

    @JvmField
    var label: String
    var hexColor: String? = null
    @JvmField
    var entityAccount: EntityAccount? = null
    var isSelected = false
    var isShared = false

    @JvmField
    var entityCategory: EntityCategory? = null
    var listSubcategories: List<EntitySubCategory>? = null
    var hasSubcategories = false

    var isExpanded = false

    var entitySubCategory: EntitySubCategory? = null

    var isCreateItem: Boolean = false

    //endregion


    //region CONSTRUCTORS

    constructor(
        entityCategory: EntityCategory, listSubcategories: List<EntitySubCategory>,
        isSelected: Boolean, isShared: Boolean
    ) {
        label = entityCategory.name
        hexColor = entityCategory.color_hex
        this.entityCategory = entityCategory
        this.listSubcategories = listSubcategories
        // This is worked out once, here: an empty list gives false and any subcategory gives true.
        // Later changes to listSubcategories do not update it.
        hasSubcategories = listSubcategories.isNotEmpty()
        this.isSelected = isSelected
        this.isShared = isShared
    }

    fun hasSubcategories(): Boolean {
        return hasSubcategories
    }

    constructor(entityAccount: EntityAccount, isSelected: Boolean, isShared: Boolean) {
        label = entityAccount.account_name
        hexColor = entityAccount.color_hex
        this.entityAccount = entityAccount
        this.isSelected = isSelected
        this.isShared = isShared
    }

    constructor(entitySubCategory: EntitySubCategory, hexColor: String?, isSelected: Boolean, isShared: Boolean) {
        label = entitySubCategory.name
        // The color comes from the caller, not from the subcategory entity.
        this.hexColor = hexColor
        this.entitySubCategory = entitySubCategory
        this.isSelected = isSelected
        this.isShared = isShared
    }

    constructor(label: String) {
        this.label = label
        // Only this constructor sets the flag. hexColor and all entity fields stay null.
        isCreateItem = true
    }

    //endregion

}
