/*
 * Connects a switch to a ModelPermission. When the checked state changes, one of three static
 * ActivityEditShared handlers gets the permission, the switch and the new state, so one class can
 * serve three different permission switches.
 */
package unnamed;

import android.widget.CompoundButton;

import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.models.ModelPermission;

public final class PermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int switchId;
    public final ModelPermission permission;

    public PermissionSwitchListener(ModelPermission modelPermission, int i) {
        this.switchId = i;
        this.permission = modelPermission;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int id = this.switchId;
        ModelPermission modelPermission = this.permission;
        // 0 selects D, 1 selects y, and anything else selects l.
        switch (id) {
            case 0:
                ActivityEditShared.D(modelPermission, compoundButton, isChecked);
                return;
            case 1:
                ActivityEditShared.y(modelPermission, compoundButton, isChecked);
                return;
            default:
                ActivityEditShared.l(modelPermission, compoundButton, isChecked);
                return;
        }
    }
}
