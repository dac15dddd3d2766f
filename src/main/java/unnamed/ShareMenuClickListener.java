/*
 * Routes a click to one of three static handlers, each taking two captured objects, an int index
 * and the clicked view. The type decides which handler runs and what the two Object fields must
 * be. The three-argument constructor fixes type 0 for the shared-permissions case, while the
 * four-argument one accepts any type.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.jalrora.gastosdiarios4.adapters.AdapterList;
import com.jalrora.gastosdiarios4.classes.profile.ActivityEditShared;
import com.jalrora.gastosdiarios4.models.ModelItem;
import com.google.android.material.overflow.OverflowLinearLayout;

public final class ShareMenuClickListener implements View.OnClickListener {
    // Selects which click handler is called
    public final int type;
    public final Object primary;
    public final Object secondary;
    public final int index;

    /**
     * Stores the dialog as secondary, matching the cast that case 0 applies in onClick.
     */
    public ShareMenuClickListener(ActivityEditShared activityEditShared, int index, Dialog dialog) {
        this.type = 0;
        this.primary = activityEditShared;
        this.index = index;
        this.secondary = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        int index = this.index;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (i) {
            case 0:
                ActivityEditShared.onPermissionsCancel((ActivityEditShared) primary, index, (Dialog) secondary, view);
                return;
            case 1:
                AdapterList.onCategoryClick((ModelItem) primary, (AdapterList) secondary, index, view);
                return;
            default:
                OverflowLinearLayout.b((OverflowLinearLayout) primary, (PopupMenu) secondary, index, view);
                return;
        }
    }

    /**
     * The caller chooses the type here, so primary and secondary must match onClick's casts for
     * that type or the click throws ClassCastException.
     */
    public ShareMenuClickListener(Object primary, Object secondary, int index, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.index = index;
    }
}
