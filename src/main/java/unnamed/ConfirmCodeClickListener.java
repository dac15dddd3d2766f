/*
 * One listener class serves two buttons on the code-confirmation screen. The stored type decides
 * whether a click runs the close handler or the change-password handler on the captured activity.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.login.ActivityConfirmCode;

public final class ConfirmCodeClickListener implements View.OnClickListener {
    /**
     * A value of 0 calls onCloseClicked, and every other value calls onChangePasswordClicked.
     */
    public final int type;

    public final ActivityConfirmCode activityConfirmCode;

    public ConfirmCodeClickListener(ActivityConfirmCode activityConfirmCode, int type) {
        this.type = type;
        this.activityConfirmCode = activityConfirmCode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        ActivityConfirmCode activityConfirmCode = this.activityConfirmCode;
        switch (type) {
            case 0:
                ActivityConfirmCode.onCloseClicked(activityConfirmCode, view);
                break;
            default:
                ActivityConfirmCode.onChangePasswordClicked(activityConfirmCode, view);
                break;
        }
    }
}
