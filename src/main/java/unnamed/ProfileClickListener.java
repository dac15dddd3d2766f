/*
 * Routes clicks from the profile screen's buttons and items to one of eight static handlers on the
 * held ActivityProfile, chosen by the action given at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each button needs its own instance with its own action.
     */
    public final int action;
    public final ActivityProfile activity;

    public ProfileClickListener(int i, ActivityProfile activityProfile) {
        this.action = i;
        this.activity = activityProfile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ActivityProfile activityProfile = this.activity;
        // Actions 0 to 6 each have their own handler. 7 and any other value reach the group users
        // handler, so an out-of-range action runs that handler rather than failing.
        switch (i) {
            case 0:
                ActivityProfile.onChangePasswordClicked(activityProfile, view);
                break;
            case 1:
                ActivityProfile.onCounterSyncClicked(activityProfile, view);
                break;
            case 2:
                ActivityProfile.onDisableAccountClicked(activityProfile, view);
                break;
            case 3:
                ActivityProfile.onProfileItemClicked(activityProfile, view);
                break;
            case 4:
                ActivityProfile.onSaveClicked(activityProfile, view);
                break;
            case 5:
                ActivityProfile.onAddImageClicked(activityProfile, view);
                break;
            case 6:
                ActivityProfile.onShowGroupsClicked(activityProfile, view);
                break;
            default:
                ActivityProfile.onGroupUsersClicked(activityProfile, view);
                break;
        }
    }
}
