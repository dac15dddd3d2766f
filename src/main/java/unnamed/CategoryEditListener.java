/*
 * One listener object serves three callbacks for an ActivityEditCategory: a picked color, a picked
 * icon, and the end of a loading animation. Only the animation-end callback reads the mode. The
 * color and icon callbacks forward their values to the activity whatever the mode is, so the mode
 * matters only when this object is given to the loading dialog.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.categories.ActivityEditCategory;
import com.jalrora.gastosdiarios4.dialogs.DialogColors;
import com.jalrora.gastosdiarios4.dialogs.DialogIcons;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon;

public final class CategoryEditListener implements DialogColors.OnChangeColorListener, DialogLoading.OnAnimationEnd, DialogIcons.OnChangeIconListener {
    public final int mode;
    public final ActivityEditCategory category;
    public CategoryEditListener(ActivityEditCategory activityEditCategory, int i) {
        this.mode = i;
        this.category = activityEditCategory;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogColors.OnChangeColorListener
    public void onChange(int i, String str) {
        ActivityEditCategory.onColorPicked(this.category, i, str);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public void onEnd() {
        // A mode must be exactly 1 to take the after-insert close; 0 and every other value take
        // the after-update close.
        switch (this.mode) {
            case 1:
                ActivityEditCategory.onInsertSavedClose(this.category);
                return;
            default:
                ActivityEditCategory.onUpdateSavedClose(this.category);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogIcons.OnChangeIconListener
    public void onChange(ModelIcon modelIcon) {
        ActivityEditCategory.onIconPicked(this.category, modelIcon);
    }
}
