/*
 * Routes clicks on an ActivityLoginInitial screen to one of four handlers chosen by mode: Google
 * sign-in, account creation, email login, or return.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.login.ActivityLoginInitial;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityLoginInitial initial;
    public LoginClickListener(ActivityLoginInitial activityLoginInitial, int i) {
        this.mode = i;
        this.initial = activityLoginInitial;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0, 1 and 2 are Google, create account and email. Mode 3 and every unlisted value
        // fall to the return handler.
        switch (this.mode) {
            case 0:
                ActivityLoginInitial.onGoogleClick(this.initial, view);
                return;
            case 1:
                ActivityLoginInitial.onCreateAccountClick(this.initial, view);
                return;
            case 2:
                ActivityLoginInitial.onEmailLoginClick(this.initial, view);
                return;
            default:
                ActivityLoginInitial.onReturnClick(this.initial, view);
                return;
        }
    }
}
