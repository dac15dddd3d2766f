/*
 * Row model for account and category pickers, built from a database entity or as a synthetic "all"
 * row. Each constructor fixes which of the three entity references is non-null, which shows the
 * row's kind. It also derives label, icon and color from that entity. isSelected and isExpanded
 * stay mutable so the list can toggle them.
 */
package com.jalrora.gastosdiarios4.models

import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory

import kotlin.jvm.JvmField

class ModelSelection {
    @JvmField
    val colorHex: String
    var label: String? = null
    var iconName: String? = null
    var isSelected = false
    var isShared = false
    @JvmField
    val entityAccount: EntityAccount?
    @JvmField
    val entityCategory: EntityCategory?
    @JvmField
    val entitySubCategory: EntitySubCategory?
    var isExpanded = false
    var isAll = false

    // Constructor para cuentas
    constructor(entityAccount: EntityAccount, shared: Boolean) {
        // A shared account gets a leading asterisk on its label; for example, account_name "Cash"
        // becomes "*Cash". The entity itself keeps the plain name.
        this.entityAccount = entityAccount
        entityCategory = null
        entitySubCategory = null
        label = entityAccount.account_name
        if (shared) {
            label = "*$label"
        }
        iconName = entityAccount.icon_name
        colorHex = entityAccount.color_hex
        isSelected = false
        isShared = shared
    }

    // Constructor para categorías
    constructor(
        entityCategory: EntityCategory,
        entitySubCategory: EntitySubCategory?,
        selected: Boolean
    ) {
        entityAccount = null
        this.entityCategory = entityCategory
        this.entitySubCategory = entitySubCategory
        // Sub-category rows take label and icon from the sub-category but color from the parent
        // category. With a null sub-category, label and icon stay null.
        if (entitySubCategory != null) {
            label = entitySubCategory.name
            iconName = entitySubCategory.icon_name
        }
        colorHex = entityCategory.color_hex
        isSelected = selected
        isExpanded = false
        isShared = false
    }

    // Constructor para categorías con estado de expansión
    constructor(
        entityCategory: EntityCategory,
        expanded: Boolean,
        shared: Boolean,
        selected: Boolean
    ) {
        entityAccount = null
        this.entityCategory = entityCategory
        entitySubCategory = null
        // Top-level category row: the label is the category name, prefixed with "*" when shared,
        // and the expansion state passed in is kept.
        label = entityCategory.name
        if (shared) {
            label = "*$label"
        }
        iconName = entityCategory.icon_name
        colorHex = entityCategory.color_hex
        this.isSelected = selected
        this.isExpanded = expanded
        isShared = shared
    }

    // Constructor para todas las categorías
    constructor(label: String?, iconName: String?, colorHex: String) {
        // Synthetic "all" row with no entity; isAll is the only thing marking it, while isShared
        // and isExpanded keep their false defaults.
        entityAccount = null
        entityCategory = null
        entitySubCategory = null
        this.label = label
        this.iconName = iconName
        this.colorHex = colorHex
        isSelected = false
        isAll = true
    }

}
