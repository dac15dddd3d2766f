/*
 * Forwards segment changes from a SegmentedGroup to one of two static ActivitySecurity handlers,
 * passing the activity and the selected index. Which handler is called is fixed by kind.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.ActivitySecurity;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class SecuritySegmentListener implements SegmentedGroup.OnChangeListener {
    public final ActivitySecurity activity;
    public final int kind;

    public SecuritySegmentListener(ActivitySecurity activitySecurity, int i) {
        this.kind = i;
        this.activity = activitySecurity;
    }

    @Override
    public final void onChange(int i) {
        switch (this.kind) {
            case 0:
                ActivitySecurity.onFirstSegmentChanged(this.activity, i);
                return;
            // Every kind other than 0 reaches the second handler.
            default:
                ActivitySecurity.onSecondSegmentChanged(this.activity, i);
                return;
        }
    }
}
