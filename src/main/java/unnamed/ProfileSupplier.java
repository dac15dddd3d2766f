/*
 * Function0 that runs one of four ActivityProfile actions for the stored activity, chosen by the
 * type given at construction, and returns that action's result.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;

import kotlin.jvm.functions.Function0;

public final class ProfileSupplier implements Function0 {
    public final ActivityProfile profile;
    public final int type;

    /**
     * Unlike the other dispatchers here, the type comes first and the activity second.
     */
    public ProfileSupplier(int i, ActivityProfile activityProfile) {
        this.type = i;
        this.profile = activityProfile;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        ActivityProfile activityProfile = this.profile;
        // Type 0 calls checkRestorePassword, 1 startLogout, 2 checkDeleteUser, and any other
        // value, 3 or beyond, handleBackPressed.
        switch (i) {
            case 0:
                return ActivityProfile.checkRestorePassword(activityProfile);
            case 1:
                return ActivityProfile.startLogout(activityProfile);
            case 2:
                return ActivityProfile.checkDeleteUser(activityProfile);
            default:
                return ActivityProfile.handleBackPressed(activityProfile);
        }
    }
}
