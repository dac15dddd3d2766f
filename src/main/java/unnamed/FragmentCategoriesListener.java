/*
 * One listener object for a FragmentCategories that can serve as item-click, pull-to-refresh and
 * swipe-button callback. Item clicks and refreshes always reach the same fragment handlers
 * whatever the type. Only swipe-button clicks branch on type, which picks which of three button
 * handlers receives the position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories;
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories$setSwipeButtons$1;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;
import com.jalrora.gastosdiarios4.views.recyclerview.SwipeButtons;

public final class FragmentCategoriesListener implements ItemTouch.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SwipeButtons.UnderlayButtonClickListener
{
    /**
     * Read only by the swipe-button onClick: 2 selects the first button, 3 the second, and any
     * other value, such as 0 or 1, the third.
     */
    public final int type;
    public final FragmentCategories fragment;

    public FragmentCategoriesListener(final FragmentCategories fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }
    
    /**
     * n is passed unchanged to the chosen button handler.
     */
    public final void onClick(final int n) {
        switch (this.type) {
            default: {
                FragmentCategories$setSwipeButtons$1.onThirdButtonClick(this.fragment, n);
                break;
            }
            case 2: {
                FragmentCategories$setSwipeButtons$1.onFirstButtonClick(this.fragment, n);
                break;
            }
            case 3: {
                FragmentCategories$setSwipeButtons$1.onSecondButtonClick(this.fragment, n);
                break;
            }
        }
    }
    
    @Override
    public final void onItemClicked(final RecyclerView recyclerView, final int n, final View view) {
        // Passes the list, position and view straight to the fragment handler, regardless of type.
        FragmentCategories.onCategoryItemClicked(this.fragment, recyclerView, n, view);
    }
    
    @Override
    public final void onRefresh() {
        FragmentCategories.onSwipeRefresh(this.fragment);
    }
}
