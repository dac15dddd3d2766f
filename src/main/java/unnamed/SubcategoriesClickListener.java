/*
 * Handles two kinds of taps on the subcategory list for ActivitySubcategories: a tap on an item,
 * and a tap on a button revealed under a swiped row. Both forward to static handlers with the
 * activity captured at construction.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories;
import com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class SubcategoriesClickListener implements ItemTouch.OnItemClickListener,
        SwipeButtons.UnderlayButtonClickListener {
    public final int mode;
    public final ActivitySubcategories subcategories;

    public SubcategoriesClickListener(
            ActivitySubcategories subcategories,
            int type
    ) {
        this.mode = type;
        this.subcategories = subcategories;
    }

    /**
     * Item clicks ignore mode. The recycler view, position and clicked view pass through as
     * received.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        ActivitySubcategories.onSubcategoryClicked(
                this.subcategories,
                recyclerView,
                position,
                v
        );
    }

    @Override
    public void onClick(int pos) {
        // Mode 1 selects onUnderlayButtonClick, and any other value selects
        // onSecondUnderlayButtonClick. The position from SwipeButtons is passed through unchanged.
        switch (mode) {
            case 1:
                ActivitySubcategories$setSwipeButtons$1.onUnderlayButtonClick(
                        this.subcategories,
                        pos
                );
                break;
            default:
                ActivitySubcategories$setSwipeButtons$1.onSecondUnderlayButtonClick(
                        this.subcategories,
                        pos
                );
                break;
        }
    }
}
