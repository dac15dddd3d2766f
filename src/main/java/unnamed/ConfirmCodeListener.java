/*
 * One object serves two callback interfaces for ActivityConfirmCode, a finished service call and
 * the closing of a saved dialog. Each callback is forwarded to a static method on the activity.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.login.ActivityConfirmCode;
import com.jalrora.gastosdiarios4.dialogs.DialogSaved;
import com.jalrora.gastosdiarios4.server.Services;

public final class ConfirmCodeListener implements Services.OnFinished, DialogSaved.OnPressedButtonClosed {
    public final ActivityConfirmCode activity;

    public ConfirmCodeListener(ActivityConfirmCode activityConfirmCode) {
        this.activity = activityConfirmCode;
    }

    @Override
    public void onClosed() {
        ActivityConfirmCode.onSavedDialogClosed(this.activity);
    }

    @Override
    public void onFinish(boolean success, String message) {
        // Passes the success flag and message through exactly as received.
        ActivityConfirmCode.onServiceFinished(this.activity, success, message);
    }
}
