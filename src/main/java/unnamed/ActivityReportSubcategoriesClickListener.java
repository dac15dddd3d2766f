/*
 * Sends clicks from several views of the subcategories report screen to that screen's static
 * handlers. The handler is picked by an action code fixed when the listener is built, so one class
 * serves four buttons, each instance bound to one activity.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.reports.subcategories.ActivityReportSubcategories;

public final class ActivityReportSubcategoriesClickListener implements View.OnClickListener {
    public final ActivityReportSubcategories activity;
    public final int action;

    public ActivityReportSubcategoriesClickListener(ActivityReportSubcategories activityReportSubcategories, int i) {
        this.action = i;
        this.activity = activityReportSubcategories;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 2 pick fixed handlers, and every other value, negative ones included, goes to
        // the share handler.
        switch (this.action) {
            case 0:
                ActivityReportSubcategories.onPanelFilterClick(this.activity, view);
                return;
            case 1:
                ActivityReportSubcategories.onCloseImageClick(this.activity, view);
                return;
            case 2:
                ActivityReportSubcategories.onCloseButtonClick(this.activity, view);
                return;
            default:
                ActivityReportSubcategories.onShareClick(this.activity, view);
                return;
        }
    }
}
