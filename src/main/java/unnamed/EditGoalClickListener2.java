/*
 * Click listener reused for five controls of the goal editor. Each instance forwards its click and
 * view to a single static ActivityEditGoal handler, chosen by its type.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoal;

public final class EditGoalClickListener2 implements View.OnClickListener {
    /**
     * 0 is icon, 1 is color, 2 is close and 3 is save. Any other value, for example 4, falls to
     * onDateClick.
     */
    public final int type;

    public final ActivityEditGoal activityEditGoal;

    public EditGoalClickListener2(ActivityEditGoal activityEditGoal, int type) {
        this.type = type;
        this.activityEditGoal = activityEditGoal;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        ActivityEditGoal activityEditGoal = this.activityEditGoal;
        switch (type) {
            case 0:
                ActivityEditGoal.onIconClick(activityEditGoal, view);
                break;
            case 1:
                ActivityEditGoal.onColorClick(activityEditGoal, view);
                break;
            case 2:
                ActivityEditGoal.onCloseClick(activityEditGoal, view);
                break;
            case 3:
                ActivityEditGoal.onSaveClick(activityEditGoal, view);
                break;
            default:
                ActivityEditGoal.onDateClick(activityEditGoal, view);
                break;
        }
    }
}
