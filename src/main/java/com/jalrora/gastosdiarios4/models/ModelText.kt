/*
 * Pairs a name with an int value and a selection flag that starts false. The name-only constructor
 * sets the value to 0.
 */
package com.jalrora.gastosdiarios4.models

class ModelText {

    @JvmField
    var value: Int
    @JvmField
    var name: String
    var isSelected: Boolean

    constructor(value: Int, name: String) {
        this.value = value
        this.name = name
        isSelected = false
    }

    constructor(name: String) {
        value = 0
        this.name = name
        isSelected = false
    }
}
