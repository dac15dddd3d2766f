/*
 * Routes clicks on ActivityEditShared to its save or close handler, chosen by the mode given at
 * construction, and passes the clicked view on.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;

public final class SharedEditClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityEditShared shared;
    public SharedEditClickListener(ActivityEditShared activityEditShared, int i) {
        this.mode = i;
        this.shared = activityEditShared;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 saves; every other value runs the close handler.
        switch (this.mode) {
            case 0:
                ActivityEditShared.onSaveClick(this.shared, view);
                return;
            default:
                ActivityEditShared.onCloseClick(this.shared, view);
                return;
        }
    }
}
