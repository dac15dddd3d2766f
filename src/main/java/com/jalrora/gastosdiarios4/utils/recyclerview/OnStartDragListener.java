package com.jalrora.gastosdiarios4.utils.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback that asks for a drag to start on the given view holder.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
