/*
 * A listener bound to an ActivityEditDebt that can act as an icon-change, account-change or
 * loading-animation-end callback. Each event goes to a static method on the activity, with the
 * activity as the first argument. Only the animation-end path reads the id.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt;
import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.dialogs.DialogIcons;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon;

import java.util.List;

public final class DebtEditCallbacks implements DialogIcons.OnChangeIconListener, DialogAccounts.OnChangeAccountListener, DialogLoading.OnAnimationEnd {
    public final int callbackId;
    public final ActivityEditDebt activity;

    public DebtEditCallbacks(ActivityEditDebt activityEditDebt, int i) {
        this.callbackId = i;
        this.activity = activityEditDebt;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public void onEnd() {
        int i = this.callbackId;
        ActivityEditDebt activityEditDebt = this.activity;
        // Id 2 runs y. Any other id runs z, so an instance built with a different id also takes
        // the z path here.
        switch (i) {
            case 2:
                ActivityEditDebt.y(activityEditDebt);
                return;
            default:
                ActivityEditDebt.z(activityEditDebt);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogAccounts.OnChangeAccountListener
    public void onChange(List list, List list2) {
        ActivityEditDebt.s(this.activity, list, list2);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogIcons.OnChangeIconListener
    public void onChange(ModelIcon modelIcon) {
        ActivityEditDebt.n(this.activity, modelIcon);
    }
}
