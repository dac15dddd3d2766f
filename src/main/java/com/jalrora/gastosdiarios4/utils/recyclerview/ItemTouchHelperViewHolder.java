package com.jalrora.gastosdiarios4.utils.recyclerview;

/**
 * Lets a row react when a drag or swipe picks it up and releases it.
 */
public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
