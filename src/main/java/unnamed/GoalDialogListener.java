/*
 * One listener object for the goal editing screen's date, color, icon and loading dialogs, with
 * each callback forwarding its values to a static handler on the stored activity. Only the
 * loading-end callback reads id. The three change callbacks share the name onChange and are told
 * apart only by their parameter types.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.goals.ActivityEditGoal;
import com.jalrora.gastosdiarios4.dialogs.DialogColors;
import com.jalrora.gastosdiarios4.dialogs.DialogDate;
import com.jalrora.gastosdiarios4.dialogs.DialogIcons;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon;

public final class GoalDialogListener implements DialogDate.OnChangeDateListener, DialogColors.OnChangeColorListener, DialogIcons.OnChangeIconListener, DialogLoading.OnAnimationEnd {

    public final int id;

    public final ActivityEditGoal activityEditGoal;

    public GoalDialogListener(ActivityEditGoal activityEditGoal, int id) {
        this.id = id;
        this.activityEditGoal = activityEditGoal;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public final void onEnd() {
        // Id 3 calls finishOnLoadingEnd; every other id, such as 0, calls closeOnLoadingEnd.
        switch (this.id) {
            case 3:
                ActivityEditGoal.finishOnLoadingEnd(this.activityEditGoal);
                return;
            default:
                ActivityEditGoal.closeOnLoadingEnd(this.activityEditGoal);
                return;
        }
    }

    /**
     * The color int and its accompanying string go through in the order the dialog supplies them.
     */
    @Override // com.jalrora.gastosdiarios4.dialogs.DialogColors.OnChangeColorListener
    public final void onChange(int color, String str) {
        ActivityEditGoal.onColorChanged(this.activityEditGoal, color, str);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogIcons.OnChangeIconListener
    public final void onChange(ModelIcon modelIcon) {
        ActivityEditGoal.onIconChanged(this.activityEditGoal, modelIcon);
    }

    /**
     * The date arrives as a string and is forwarded unparsed.
     */
    @Override // com.jalrora.gastosdiarios4.dialogs.DialogDate.OnChangeDateListener
    public final void onChange(String str) {
        ActivityEditGoal.onDateChanged(this.activityEditGoal, str);
    }
}
