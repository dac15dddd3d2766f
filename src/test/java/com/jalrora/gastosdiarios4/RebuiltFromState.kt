package com.jalrora.gastosdiarios4

import android.app.Activity
import android.os.Bundle
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * The screen as the system builds it anew after the process died: its state saved on stop, then a
 * new screen of the same intent set up from that state, with no fragment instance kept.
 */
fun <T : Activity> rebuiltFromState(screen: ActivityController<T>): T {
    val state = Bundle().also { screen.pause().stop().saveInstanceState(it) }
    return Robolectric.buildActivity(screen.get().javaClass, screen.get().intent).setup(state).get()
}
