/*
 * Registers back-press handling bound to an activity's lifecycle. register adds an always-enabled
 * callback that runs the given lambda, and ignore registers an empty lambda so back presses do
 * nothing.
 */
package com.jalrora.gastosdiarios4.utils

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

object BackNavigation {

    @JvmStatic
    fun register(activity: ComponentActivity, onBack: () -> Unit) {
        activity.onBackPressedDispatcher.addCallback(
            activity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            }
        )
    }

    @JvmStatic
    fun ignore(activity: ComponentActivity) {
        register(activity) {}
    }
}
