/*
 * Holds one entry of the account menu in one of three forms: a real account with its formatted
 * total, a quick-add button, or an invisible placeholder. Position, icon, name and color resource
 * are fixed at construction. Selection, visibility and the bound view can change later.
 */
package com.jalrora.gastosdiarios4.models

import android.view.View
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import unnamed.ConcatUtils

class ModelMenuAccount {

    @JvmField
    val iconResource: Int
    @JvmField
    val name: String
    var totalFormatted: String? = null
    @JvmField
    val colorResource: Int
    @JvmField
    val position: Int
    var isItemSelectAll = false
    var isItemAddAccount = false
    var isSelected = false
    var isVisible = false
    @JvmField
    var viewItem: View? = null

    /*CHEKAR SI GUARDO O NO ESTE OBJETO COMPLETO*/
    @JvmField
    var entityAccount: EntityAccount? = null

    //ACCOUNT ITEMS
    constructor(
        position: Int, entityAccount: EntityAccount, totalFormatted: String?,
        iconResource: Int, colorResource: Int, isSelected: Boolean, isShared: Boolean
    ) {
        val prefix = if (isShared) "*" else ""
        // The name gets an asterisk prefix only for a shared account; otherwise the prefix is
        // empty.
        name = ConcatUtils.concat2(prefix, entityAccount.account_name)

        this.position = position
        this.entityAccount = entityAccount
        this.totalFormatted = totalFormatted
        this.iconResource = iconResource
        this.colorResource = colorResource
        this.isSelected = isSelected
        isItemSelectAll = false
        isItemAddAccount = false
        isVisible = true
        this.isShared = isShared
    }

    /**
     * This is declared after the constructor, but its initializer runs before any constructor
     * body, so the value set above is kept.
     */
    var isShared = false

    //ONLY TO BUTTON QUICK ADD ACCOUNT
    constructor(position: Int, name: String, iconResource: Int, colorResource: Int) {
        // Here entityAccount and totalFormatted stay null, and isItemAddAccount keeps its default
        // of false.
        this.position = position
        this.iconResource = iconResource
        this.name = name
        this.colorResource = colorResource
        isSelected = false
        isVisible = true
    }

    //INVISIBLE MENU
    constructor(position: Int) {
        this.position = position
        // The placeholder keeps its position slot filled with an empty icon, blank texts and color
        // resource 0 while it stays hidden.
        this.iconResource = R.drawable.icon_empty
        this.name = ""
        this.totalFormatted = ""
        this.colorResource = 0
        this.isSelected = false
        this.isItemSelectAll = false
        this.isItemAddAccount = false
        this.isVisible = false
    }

}
