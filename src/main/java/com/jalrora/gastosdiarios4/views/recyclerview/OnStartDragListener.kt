package com.jalrora.gastosdiarios4.views.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Listener for manual initiation of a drag.
 */
interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of drag
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
