/*
 * Routes clicks from five controls of an ActivityGoalRecords to the matching static handler,
 * chosen by type: 0 to 3 select the first through fourth button handlers, and any other value
 * selects the fifth. Every handler receives the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.goals.ActivityGoalRecords;

public final class GoalRecordsClickListener implements View.OnClickListener
{
    public final int type;
    public final ActivityGoalRecords activity;
    
    public GoalRecordsClickListener(final ActivityGoalRecords activity, final int type) {
        this.type = type;
        this.activity = activity;
    }
    
    public final void onClick(final View view) {
        switch (this.type) {
            // Reached for 4 and also for any value outside 0 to 3, such as -1, so a wrong code
            // runs the fifth handler without any error.
            default: {
                ActivityGoalRecords.onFifthButtonClick(this.activity, view);
                break;
            }
            case 3: {
                ActivityGoalRecords.onFourthButtonClick(this.activity, view);
                break;
            }
            case 2: {
                ActivityGoalRecords.onThirdButtonClick(this.activity, view);
                break;
            }
            case 1: {
                ActivityGoalRecords.onSecondButtonClick(this.activity, view);
                break;
            }
            case 0: {
                ActivityGoalRecords.onFirstButtonClick(this.activity, view);
                break;
            }
        }
    }
}
