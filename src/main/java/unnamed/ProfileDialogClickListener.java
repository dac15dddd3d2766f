/*
 * Passes the dialog, the activity and the clicked view to one of six static ActivityProfile
 * handlers chosen by index: the gallery or camera option, logout confirmation, account disable
 * confirmation, logout message confirmation or password save.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;

public final class ProfileDialogClickListener implements android.view.View.OnClickListener {
    public final ActivityProfile activity;
    public final Dialog dialog;
    public final int index;

    /**
     * Both constructors store the same three fields and differ only in argument order, so either
     * one can build any index.
     */
    public ProfileDialogClickListener(Dialog dialog, ActivityProfile activity, int index) {
        this.index = index;
        this.dialog = dialog;
        this.activity = activity;
    }

    public ProfileDialogClickListener(ActivityProfile activity, Dialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 4 each map to their own handler, and 5 or any value outside 0 to 4 reaches
        // the password save handler.
        switch (this.index) {
            case 0:
                ActivityProfile.onGalleryOptionClicked(this.dialog, this.activity, view);
                return;
            case 1:
                ActivityProfile.onCameraOptionClicked(this.dialog, this.activity, view);
                return;
            case 2:
                ActivityProfile.confirmLogout(this.dialog, this.activity, view);
                return;
            case 3:
                ActivityProfile.confirmDisableAccount(this.dialog, this.activity, view);
                return;
            case 4:
                ActivityProfile.onMessageLogoutConfirmed(this.dialog, this.activity, view);
                return;
            default:
                ActivityProfile.onSavePasswordClicked(this.dialog, this.activity, view);
        }
    }
}
