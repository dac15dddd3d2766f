/*
 * Routes clicks on ActivityProfile to the plan button handler or the subscription button handler.
 * Each call passes the subscription entity captured at construction and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.profile.ActivityProfile;
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription;

public final class ProfileSubscriptionClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityProfile profile;
    public final EntitySubscription subscription;
    public ProfileSubscriptionClickListener(ActivityProfile activityProfile, EntitySubscription entitySubscription, int i) {
        this.mode = i;
        this.profile = activityProfile;
        this.subscription = entitySubscription;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is the plan button and any other mode is the subscription button. The entity
        // reference is fixed in a final field, so showing a different subscription needs a new
        // listener.
        switch (this.mode) {
            case 0:
                ActivityProfile.onPlanButtonClicked(this.profile, this.subscription, view);
                return;
            default:
                ActivityProfile.onSubscriptionButtonClicked(this.profile, this.subscription, view);
                return;
        }
    }
}
