/*
 * Receives a drag as from and to positions, and a swipe as position plus direction.
 */
package com.jalrora.gastosdiarios4.utils.recyclerview;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position, int direction);
}
