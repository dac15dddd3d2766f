/*
 * Serves as the callback object for the registration screen's server, location and Google sign-in
 * requests, forwarding each result to a static handler on ActivityRegister. The location and
 * sign-in callbacks ignore type. The server finish and search callbacks both use it, but with
 * different meanings: type 0 sends searches to the insert-user handler, while finishes need type 1
 * for account recovery.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.login.ActivityRegister;
import com.jalrora.gastosdiarios4.google.GoogleCredentialsManager;
import com.jalrora.gastosdiarios4.server.Services;
import com.jalrora.gastosdiarios4.server.others.RequestLocation;

public final class RegisterCallbacks implements Services.OnSearchFinished, Services.OnFinished, GoogleCredentialsManager.SignInCallback, RequestLocation.OnFinished {
    // Selects which result handler of the activity is called
    public final int type;
    public final ActivityRegister activity;

    public RegisterCallbacks(ActivityRegister activityRegister, int type) {
        this.type = type;
        this.activity = activityRegister;
    }

    @Override // com.jalrora.gastosdiarios4.server.others.RequestLocation.OnFinished
    public final void onFinish(boolean success, String result, String detail) {
        ActivityRegister.onLocationResult(this.activity, success, result, detail);
    }

    @Override // com.jalrora.gastosdiarios4.google.GoogleCredentialsManager.SignInCallback
    public final void onResult(boolean success, String message) {
        ActivityRegister.onGoogleSignInResult(this.activity, success, message);
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean success, String message) {
        int i = this.type;
        ActivityRegister activityRegister = this.activity;
        switch (i) {
            case 1:
                ActivityRegister.onRecoverAccountResult(activityRegister, success, message);
                return;
            default:
                ActivityRegister.onSendCodeResult(activityRegister, success, message);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnSearchFinished
    public final void onSearch(boolean success, String message, boolean found, int number, boolean enabled) {
        int i = this.type;
        ActivityRegister activityRegister = this.activity;
        switch (i) {
            case 0:
                ActivityRegister.onInsertUserResult(activityRegister, success, message, found, number, enabled);
                return;
            default:
                ActivityRegister.onSearchUserResult(activityRegister, success, message, found, number, enabled);
                return;
        }
    }
}
