/*
 * Click listener bound to an ActivityEditSubcategory that passes the activity and the clicked view
 * to one of four static handlers. classId 0 calls onViewClick, 1 calls onOptionClick, 2 calls
 * onButtonClick, and any other value calls onItemClick, so one class can serve several clickable
 * elements.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.categories.ActivityEditSubcategory;

public final class SubcategoryClickListener implements View.OnClickListener {
    public final int classId;
    public final ActivityEditSubcategory activity;

    public SubcategoryClickListener(ActivityEditSubcategory activityEditSubcategory, int classId) {
        this.classId = classId;
        this.activity = activityEditSubcategory;
    }

    @Override
    public final void onClick(View view) {
        switch(this.classId) {
            case 0:
                ActivityEditSubcategory.onViewClick(this.activity, view);
                break;
            case 1:
                ActivityEditSubcategory.onOptionClick(this.activity, view);
                break;
            case 2:
                ActivityEditSubcategory.onButtonClick(this.activity, view);
                break;
            default:
                ActivityEditSubcategory.onItemClick(this.activity, view);
        }

    }
}
