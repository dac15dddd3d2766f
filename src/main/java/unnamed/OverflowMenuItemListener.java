/*
 * Menu-item click listener that holds a view and a MenuItem. On click it returns the boolean from
 * OverflowLinearLayout.a, called with both of them plus the clicked item.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.overflow.OverflowLinearLayout;

public final class OverflowMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final View menuItemView;
    public final MenuItem menuItem;

    public OverflowMenuItemListener(MenuItem menuItem, View view) {
        this.menuItemView = view;
        this.menuItem = menuItem;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem p0) {
        return OverflowLinearLayout.a(this.menuItemView, this.menuItem, p0);
    }
}
