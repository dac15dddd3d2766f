/*
 * Lets a ResultRouter act as an Observer, passing each observed value straight to it. Equality and
 * hashCode follow the wrapped function, so any Observer that is also a FunctionAdapter around an
 * equal delegate compares equal.
 */
package com.jalrora.gastosdiarios4.classes.reports.trends

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

import unnamed.ResultRouter

/**
 * Observer that forwards every value to the wrapped function.
 */
internal class ObserverAdapter(private val function: ResultRouter): Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }
}
