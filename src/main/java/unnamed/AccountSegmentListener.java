/*
 * Routes a segment change from a SegmentedGroup to one of four static handlers on
 * ActivityEditAccount. The handler is chosen by the kind fixed at construction, and the activity
 * and the newly selected index are passed along unchanged.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class AccountSegmentListener implements SegmentedGroup.OnChangeListener {
    public final ActivityEditAccount activity;
    /**
     * Selects the handler. It is set once in the constructor, so a given listener instance always
     * calls the same handler.
     */
    public final int kind;

    public AccountSegmentListener(ActivityEditAccount activityEditAccount, int i) {
        this.kind = i;
        this.activity = activityEditAccount;
    }

    @Override
    public final void onChange(int i) {
        switch (this.kind) {
            case 0:
                ActivityEditAccount.onFirstSegmentChanged(this.activity, i);
                return;
            case 1:
                ActivityEditAccount.onSecondSegmentChanged(this.activity, i);
                return;
            case 2:
                ActivityEditAccount.onThirdSegmentChanged(this.activity, i);
                return;
            // Any kind other than 0, 1 or 2 lands here, so kind 3 and kind 9 both reach the fourth
            // handler.
            default:
                ActivityEditAccount.onFourthSegmentChanged(this.activity, i);
                return;
        }
    }
}
