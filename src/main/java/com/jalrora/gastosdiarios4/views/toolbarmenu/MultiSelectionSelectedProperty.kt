/*
 * Exposes ModelMenuAccount.isSelected as a mutable property reference, so code expecting a
 * property reference can read or write the flag. A receiver that is not a ModelMenuAccount, or a
 * non-Boolean value, throws ClassCastException.
 */
package com.jalrora.gastosdiarios4.views.toolbarmenu

import com.jalrora.gastosdiarios4.models.ModelMenuAccount
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object MultiSelectionSelectedProperty : MutablePropertyReference1Impl(
    ModelMenuAccount::class.java, "isSelected", "isSelected()Z", 0
) {


    override fun get(receiver: Any?): Any? {
        return (receiver as ModelMenuAccount).isSelected
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as ModelMenuAccount).isSelected = value as Boolean
    }

}
