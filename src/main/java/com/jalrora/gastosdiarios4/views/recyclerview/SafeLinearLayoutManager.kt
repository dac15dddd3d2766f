/*
 * Runs LinearLayoutManager's layout pass and, if that pass throws IndexOutOfBoundsException, logs
 * the message under SAFE_LAYOUT_MANAGER and ends the pass there, keeping whatever was laid out
 * before the throw.
 */
package com.jalrora.gastosdiarios4.views.recyclerview

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that logs, instead of crashing, the IndexOutOfBoundsException RecyclerView
 * throws when the adapter's list changes between a notify call and the next layout pass.
 */
class SafeLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (exception: IndexOutOfBoundsException) {
            // Only this exception type is caught here; any other still reaches RecyclerView.
            Log.e(TAG, "onLayoutChildren(): ${exception.message}")
        }
    }

    companion object {
        private const val TAG = "SAFE_LAYOUT_MANAGER"
    }
}
