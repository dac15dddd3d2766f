/*
 * Click listener for the password settings screen that sends each click to one of four static
 * handlers on the stored activity, picked by the id given when the listener was created.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.ActivityPassword;

public final class PasswordClickListener implements View.OnClickListener {

    public final int id;

    public final ActivityPassword activityPassword;

    public PasswordClickListener(ActivityPassword activityPassword, int id) {
        this.id = id;
        this.activityPassword = activityPassword;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0, 1 and 2 select the first three handlers; 3 or any other value, even a negative
        // one, selects the fourth.
        switch (this.id) {
            case 0:
                ActivityPassword.onFirstButtonClick(this.activityPassword, view);
                break;
            case 1:
                ActivityPassword.onSecondButtonClick(this.activityPassword, view);
                break;
            case 2:
                ActivityPassword.onThirdButtonClick(this.activityPassword, view);
                break;
            default:
                ActivityPassword.onFourthButtonClick(this.activityPassword, view);
                break;
        }
    }
}
