/*
 * Selectable list entry with a name, optional icon and color, and a mutable isSelected flag. The
 * constructor used decides whether the entry carries a key or is a service-share entry.
 */
package com.jalrora.gastosdiarios4.models

import kotlin.jvm.JvmField

class ModelSelect {
    @JvmField
    var pk: Int = 0
    @JvmField
    var name: String
    @JvmField
    val colorHex: String?
    @JvmField
    val iconName: String?
    var isSelected = false
    @JvmField
    val isServiceShare: Boolean

    /**
     * Keyed entries leave icon and color null and are not service-share.
     */
    constructor(pk: Int, name: String) {
        this.pk = pk
        this.name = name
        iconName = null
        colorHex = null
        isSelected = false
        isServiceShare = false
    }

    /**
     * Name-only entries get empty icon and color strings instead of null, and pk stays 0.
     */
    constructor(name: String) {
        this.name = name
        iconName = ""
        colorHex = ""
        isSelected = false
        isServiceShare = true
    }

    constructor(name: String, iconName: String?, colorHex: String?) {
        this.name = name
        this.colorHex = colorHex
        this.iconName = iconName
        isSelected = false
        isServiceShare = true
    }
}
