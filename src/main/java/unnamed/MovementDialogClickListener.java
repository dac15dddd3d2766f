/*
 * Passes the dialog, the activity and the clicked view to one of three static ActivityEditMovement
 * handlers: onboarding repeat, onboarding completion or error-dialog dismissal.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;

public final class MovementDialogClickListener implements android.view.View.OnClickListener {
    public final ActivityEditMovement activity;
    public final Dialog dialog;
    public final int index;

    public MovementDialogClickListener(ActivityEditMovement activity, Dialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * This overload always sets index 2, so instances built through it only dismiss the error
     * dialog.
     */
    public MovementDialogClickListener(Dialog dialog, ActivityEditMovement activity) {
        this.index = 2;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 and 1 handle onboarding, and 2 or any other value given to the three-argument
        // constructor falls to the error-dialog handler.
        switch (this.index) {
            case 0:
                ActivityEditMovement.onOnboardingRepeatRequested(this.dialog, this.activity, view);
                return;
            case 1:
                ActivityEditMovement.finishOnboardingCompletion(this.dialog, this.activity, view);
                return;
            default:
                ActivityEditMovement.dismissErrorDialog(this.dialog, this.activity, view);
        }
    }
}
