package com.jalrora.gastosdiarios4.views.recyclerview

/**
 * Implemented by view holders that change their look while ItemTouchHelper moves or swipes them.
 */
interface ItemTouchHelperViewHolder {

    /**
     * Called when the ItemTouchHelper first registers an item as being moved or swiped.
     * Implementations should update the item view to indicate it's active state
     */
    fun onItemSelected()

    /**
     * Called when the ItemTouchHelper has completed the move or swipe, and the active item state should be cleared.
     */
    fun onItemClear()

}
