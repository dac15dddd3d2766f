/*
 * Ties a View to what it selects: an account menu entry, a period menu entry or an int sign, one
 * per constructor. Whichever fields the chosen constructor does not set stay null or 0.
 */
package com.jalrora.gastosdiarios4.models

import android.view.View

class ModelViewSelected {

    @JvmField
    val view: View
    var modelMenuAccount: ModelMenuAccount? = null
    var modelMenuPeriod: ModelMenuPeriod? = null
    var sign: Int = 0

    constructor(view: View, modelMenuAccount: ModelMenuAccount?) {
        this.view = view
        this.modelMenuAccount = modelMenuAccount
    }

    constructor(view: View, modelMenuPeriod: ModelMenuPeriod?) {
        this.view = view
        this.modelMenuPeriod = modelMenuPeriod
    }

    constructor(view: View, sign: Int) {
        this.view = view
        this.sign = sign
    }
}
