/*
 * Acts as the single click listener for several buttons of the category edit screen, sending each
 * click to the screen handler picked by a code fixed at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.categories.ActivityEditCategory;

public final class CategoryClickListener implements View.OnClickListener {
    public final ActivityEditCategory category;
    public final int type;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0, 1 and 2 go to the icon, colour and close handlers; any other value runs the
        // save handler, so an unexpected code saves instead of failing.
        switch (this.type) {
            case 0:
                ActivityEditCategory.onIconClick(this.category, view);
                return;
            case 1:
                ActivityEditCategory.onColorClick(this.category, view);
                return;
            case 2:
                ActivityEditCategory.onCloseClick(this.category, view);
                return;
            default:
                ActivityEditCategory.onSaveClick(this.category, view);
                return;
        }
    }

    public CategoryClickListener(ActivityEditCategory activityEditCategory, int type) {
        this.type = type;
        this.category = activityEditCategory;
    }
}
