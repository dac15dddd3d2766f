/*
 * Completes a server call made from the subcategory editor: it carries the loading dialog and the
 * activity until Services reports the outcome, then hands both, plus the success flag and message,
 * to the update or insert handler chosen by kind.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.categories.ActivityEditSubcategory;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class SubcategoryFinishListener implements Services.OnFinished {
    // Selects which response handler onFinish() forwards to.
    public final int kind;
    public final DialogLoading loading;
    public final ActivityEditSubcategory activity;

    public SubcategoryFinishListener(DialogLoading loading, ActivityEditSubcategory activity, int kind) {
        this.kind = kind;
        this.loading = loading;
        this.activity = activity;
    }

    @Override // com.jalrora.gastosdiarios4.server.Services.OnFinished
    public final void onFinish(boolean z, String str) {
        // Kind 0 means the update path, and any other value, 1 included, is treated as an insert,
        // so callers must pass 0 to get update handling.
        switch (this.kind) {
            case 0:
                ActivityEditSubcategory.onUpdateResponse(this.loading, this.activity, z, str);
                return;
            default:
                ActivityEditSubcategory.onInsertResponse(this.loading, this.activity, z, str);
                return;
        }
    }
}
