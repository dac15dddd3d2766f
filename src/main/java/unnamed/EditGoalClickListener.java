/*
 * Routes clicks on the goal editing screen to one of three static handlers on the activity, chosen
 * by the index fixed at construction. Each handler receives the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoalRecords;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class EditGoalClickListener implements View.OnClickListener {

    // 0 goes to the date handler and 1 saves. Any other value, including 2, goes to the close
    // handler.
    public final int index;

    public final ActivityEditGoalRecords activity;

    public EditGoalClickListener(ActivityEditGoalRecords activityEditGoalRecords, int i) {
        this.index = i;
        this.activity = activityEditGoalRecords;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ActivityEditGoalRecords.onDateClick(this.activity, view);
                return;
            case 1:
                ActivityEditGoalRecords.onSaveClick(this.activity, view);
                return;
            default:
                ActivityEditGoalRecords.onCloseClick(this.activity, view);
                return;
        }
    }
}
