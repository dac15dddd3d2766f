package com.jalrora.gastosdiarios4.views.recyclerview

/**
 * Interface to notify an adapter of relevant callbacks from ItemTouchHelper.Callback
 */
interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time an item is shifted, and not at the end of a "drop" event.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int)

    /**
     * Called when an item has been swiped far enough
     */
    fun onItemSwiped(position: Int, direction: Int)
}
