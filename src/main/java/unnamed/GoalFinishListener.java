/*
 * A Services.OnFinished callback for ActivityEditGoal. It sends a server request's outcome,
 * together with a loading dialog and the activity, to one of two static handlers picked by kind.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoal;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class GoalFinishListener implements Services.OnFinished {
    /**
     * Handed to the chosen handler alongside the result, so the handler receives the same dialog
     * instance given at construction.
     */
    public final DialogLoading dialogLoading;
    public final ActivityEditGoal activity;
    public final int kind;

    public GoalFinishListener(DialogLoading dialogLoading, ActivityEditGoal activityEditGoal, int i) {
        this.kind = i;
        this.dialogLoading = dialogLoading;
        this.activity = activityEditGoal;
    }

    @Override
    public final void onFinish(boolean success, String message) {
        switch (this.kind) {
            case 0:
                ActivityEditGoal.onFirstRequestFinished(this.dialogLoading, this.activity, success, message);
                return;
            // Any kind other than 0 is routed to the second handler.
            default:
                ActivityEditGoal.onSecondRequestFinished(this.dialogLoading, this.activity, success, message);
                return;
        }
    }
}
