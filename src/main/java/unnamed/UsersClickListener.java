/*
 * A view click listener for ActivityGroupUsers that passes the activity and the clicked view to
 * one of three static handlers, chosen by the kind given at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.profile.ActivityGroupUsers;

public final class UsersClickListener implements View.OnClickListener {
    public final ActivityGroupUsers activity;
    public final int kind;

    public UsersClickListener(ActivityGroupUsers activityGroupUsers, int i) {
        this.kind = i;
        this.activity = activityGroupUsers;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityGroupUsers.onFirstViewClicked(this.activity, view);
                return;
            case 1:
                ActivityGroupUsers.onSecondViewClicked(this.activity, view);
                return;
            // Kinds other than 0 and 1, including negative ones, go to the third handler.
            default:
                ActivityGroupUsers.onThirdViewClicked(this.activity, view);
                return;
        }
    }
}
