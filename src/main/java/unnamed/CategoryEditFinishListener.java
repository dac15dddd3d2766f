/*
 * Receives a server call's completion and forwards the success flag and message, with the stored
 * loading dialog and activity, to one of two static ActivityEditCategory handlers chosen by index.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.categories.ActivityEditCategory;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class CategoryEditFinishListener implements Services.OnFinished {
    public final ActivityEditCategory activity;
    public final int index;
    public final DialogLoading loading;

    public CategoryEditFinishListener(DialogLoading loading, ActivityEditCategory activity, int index) {
        this.index = index;
        this.loading = loading;
        this.activity = activity;
    }

    @Override
    public final void onFinish(boolean success, String message) {
        // Index 0 routes to the insert handler, and any other value, such as 1 or -5, routes to
        // the update handler.
        switch (this.index) {
            case 0:
                ActivityEditCategory.onInsertResponse(this.loading, this.activity, success, message);
                return;
            default:
                ActivityEditCategory.onUpdateResponse(this.loading, this.activity, success, message);
        }
    }
}
