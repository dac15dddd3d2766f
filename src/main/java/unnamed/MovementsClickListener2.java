/*
 * Click listener that passes the captured ActivityReportMovements and the clicked view to one of
 * two static handlers. classId 0 chooses onMovementsViewClick and any other value chooses
 * onMovementsButtonClick, so the same class can be attached to different views.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.reports.ActivityReportMovements;

public final class MovementsClickListener2 implements View.OnClickListener {
    public final int classId;
    public final ActivityReportMovements activity;

    public MovementsClickListener2(ActivityReportMovements activityReportMovements, int classId) {
        this.classId = classId;
        this.activity = activityReportMovements;
    }

    @Override
    public final void onClick(View view) {
        switch(this.classId) {
            case 0:
                ActivityReportMovements.onMovementsViewClick(this.activity, view);
                break;
            default:
                ActivityReportMovements.onMovementsButtonClick(this.activity, view);
        }

    }
}
