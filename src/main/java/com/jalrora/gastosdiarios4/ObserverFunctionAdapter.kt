/*
 * Wraps a CallbackDispatcher2 as a lifecycle Observer and passes each changed value to it.
 * Equality and hash both use the wrapped function, so two adapters around the same function
 * compare as equal.
 */
package com.jalrora.gastosdiarios4

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter
import unnamed.CallbackDispatcher2

internal class ObserverFunctionAdapter(
    private val function: CallbackDispatcher2
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }
    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
