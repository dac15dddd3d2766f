/*
 * Dispatches clicks from the mail-login screen to ActivityLoginMail's continue, close or
 * recover-password handler, according to the int type set at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.login.ActivityLoginMail;

public final class LoginMailClickListener implements View.OnClickListener {
    // Selects which click handler of the activity is called
    public final int type;
    public final ActivityLoginMail activity;

    public LoginMailClickListener(ActivityLoginMail activityLoginMail, int type) {
        this.type = type;
        this.activity = activityLoginMail;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ActivityLoginMail.onContinueClick(this.activity, view);
                return;
            case 1:
                ActivityLoginMail.onCloseClick(this.activity, view);
                return;
            default:
                ActivityLoginMail.onRecoverPasswordClick(this.activity, view);
                return;
        }
    }
}
