/*
 * One selectable list item, which can be a category, a subcategory, an "all" entry or an account.
 * The kind shows in which entity field is non-null, or in isAll being true. The label, icon and
 * color come from the entity, or from the caller for the "all" entry. The selection, expansion and
 * shared flags are mutable view state.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory

import unnamed.ConcatUtils

class ModelImageText {
    val entityAccount: EntityAccount?
    var label: String? = null
    var iconName: String? = null
    val colorHex: String
    val entitySubCategory: EntitySubCategory?
    val entityCategory: EntityCategory?
    var isSelected = false
    var isShared = false
    var isExpanded = false
    var isAll: Boolean = false

    // Constructor for CATEGORY
    constructor(
        entityCategory: EntityCategory,
        isExpand: Boolean,
        isSharedCategory: Boolean,
        isSelected: Boolean
    ) {
        entityAccount = null
        this.entityCategory = entityCategory
        // For shared categories the label is built from "*" and the name; otherwise an empty
        // prefix is passed with the name.
        this.label =
            ConcatUtils.concat2(if (isSharedCategory) "*" else "", entityCategory.name)
        this.iconName = entityCategory.icon_name
        this.colorHex = entityCategory.color_hex
        this.entitySubCategory = null
        this.isSelected = isSelected
        this.isExpanded = isExpand
        this.isShared = isSharedCategory
    }

    // Constructor for SUBCATEGORY
    constructor(
        entityCategory: EntityCategory,
        entitySubCategory: EntitySubCategory?,
        isSelected: Boolean
    ) {
        entityAccount = null
        this.entityCategory = entityCategory
        this.entitySubCategory = entitySubCategory
        // With a null subcategory, label and iconName stay null, but colorHex is still taken from
        // the category.
        if (entitySubCategory != null) {
            this.label = entitySubCategory.name
            this.iconName = entitySubCategory.icon_name
        }
        this.colorHex = entityCategory.color_hex
        this.isSelected = isSelected
        this.isExpanded = false
        this.isShared = false
    }

    // Constructor for ALL
    constructor(label: String?, iconName: String?, colorHex: String) {
        entityAccount = null
        entityCategory = null
        entitySubCategory = null
        this.label = label
        this.iconName = iconName
        this.colorHex = colorHex
        this.isSelected = false
        this.isAll = true
    }

    // Constructor for ACCOUNT
    constructor(entityAccount: EntityAccount, isSharedAccount: Boolean) {
        this.entityAccount = entityAccount
        this.label =
            ConcatUtils.concat2(if (isSharedAccount) "*" else "", entityAccount.account_name)
        this.iconName = entityAccount.icon_name
        this.colorHex = entityAccount.color_hex
        this.entitySubCategory = null
        this.entityCategory = null
        this.isSelected = false
        this.isShared = isSharedAccount
    }
}
