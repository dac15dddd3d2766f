/*
 * Describes one card's index and visibility, plus an optional card-user key and name. The
 * three-argument constructor leaves pkCardUser at 0 and name null, while the five-argument
 * constructor sets every field.
 */
package com.jalrora.gastosdiarios4.models

class ModelCard {
    @JvmField
    val idCard: Int
    @JvmField
    var index: Int
    @JvmField
    var isVisible: Boolean
    @JvmField
    var pkCardUser = 0
    @JvmField
    var name: String? = null

    constructor(idCard: Int,
                index: Int,
                name: String?,
                isVisible: Boolean,
                pkCardUser: Int) {
        this.idCard = idCard
        this.index = index
        this.isVisible = isVisible
        this.pkCardUser = pkCardUser
        this.name = name
    }

    constructor(idCard: Int,
                index: Int,
                isVisible: Boolean) {
        this.idCard = idCard
        this.index = index
        this.isVisible = isVisible
    }

}
