/*
 * A single listener class for three callbacks of the subcategory editor: icon chooser, category
 * chooser and the end of the loading dialog's animation. Each forwards to a static handler with
 * the captured activity. Only onEnd depends on kind.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.categories.ActivityEditSubcategory;
import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.dialogs.DialogIcons;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon;

import java.util.List;

public final class SubcategoryListener implements DialogCategories.OnChangeCategoryListener, DialogLoading.OnAnimationEnd, DialogIcons.OnChangeIconListener {
    public final int kind;
    public final ActivityEditSubcategory activity;

    public SubcategoryListener(ActivityEditSubcategory activityEditSubcategory, int i) {
        this.kind = i;
        this.activity = activityEditSubcategory;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogIcons.OnChangeIconListener
    public void onChange(ModelIcon modelIcon) {
        ActivityEditSubcategory.onIconSelected(this.activity, modelIcon);
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public void onEnd() {
        int i = this.kind;
        ActivityEditSubcategory activityEditSubcategory = this.activity;
        // Kind 1 runs the insert-closed handler and every other kind runs the update-closed
        // handler. The kind fixed at construction therefore decides which follow-up runs after the
        // animation.
        switch (i) {
            case 1:
                ActivityEditSubcategory.onInsertClosed(activityEditSubcategory);
                return;
            default:
                ActivityEditSubcategory.onUpdateClosed(activityEditSubcategory);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogCategories.OnChangeCategoryListener
    public void onChange(List list, List list2, List list3) {
        // The three lists are passed on unchanged and in the same order.
        ActivityEditSubcategory.onCategoriesSelected(this.activity, list, list2, list3);
    }
}
