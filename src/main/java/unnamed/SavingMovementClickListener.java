/*
 * Forwards clicks from the saving movement screen to one of two static handlers on the stored
 * activity, depending on the id set at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement;

public final class SavingMovementClickListener implements View.OnClickListener {

    public final int id;

    public final ActivitySavingMovement activitySavingMovement;

    public SavingMovementClickListener(ActivitySavingMovement activitySavingMovement, int id) {
        this.id = id;
        this.activitySavingMovement = activitySavingMovement;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 goes to the first handler; every other id goes to the second.
        switch (this.id) {
            case 0:
                ActivitySavingMovement.onFirstButtonClick(this.activitySavingMovement, view);
                break;
            default:
                ActivitySavingMovement.onSecondButtonClick(this.activitySavingMovement, view);
                break;
        }
    }
}
