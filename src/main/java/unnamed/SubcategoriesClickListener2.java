/*
 * Forwards clicks to ActivitySubcategories: action 0 runs the add handler and any other value runs
 * the close handler, each receiving the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.categories.ActivitySubcategories;

public final class SubcategoriesClickListener2 implements View.OnClickListener {
    public final ActivitySubcategories activity;
    public final int action;

    public SubcategoriesClickListener2(ActivitySubcategories activitySubcategories, int i) {
        this.action = i;
        this.activity = activitySubcategories;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ActivitySubcategories activitySubcategories = this.activity;
        // Only 0 is checked, so any nonzero action, negative included, closes.
        switch (i) {
            case 0:
                ActivitySubcategories.onAddClicked(activitySubcategories, view);
                break;
            default:
                ActivitySubcategories.onCloseClicked(activitySubcategories, view);
                break;
        }
    }
}
