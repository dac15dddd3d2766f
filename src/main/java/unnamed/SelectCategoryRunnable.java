/*
 * Runnable that calls one of three dialog-size updates on DialogSelectCategory (after filtering,
 * after adapter setup, or on start); which one is fixed by the kind given at construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.DialogSelectCategory;

public final class SelectCategoryRunnable implements Runnable {

    public final int kind;
    public final DialogSelectCategory dialog;

    public SelectCategoryRunnable(DialogSelectCategory dialog, int kind) {
        this.kind      = kind;
        this.dialog = dialog;

    }

    @Override public final void run() {
        int kind = this.kind;
        DialogSelectCategory dialog = this.dialog;
        // Kind 0 is the post-filter update and 1 the post-adapter update; any other value is the
        // start-time update.
        switch (kind) {
            case 0:
                DialogSelectCategory.updateDialogSizeAfterFilter(dialog);
                return;
            case 1:
                DialogSelectCategory.updateDialogSizeAfterAdapter(dialog);
                return;
            default:
                DialogSelectCategory.updateDialogSizeOnStart(dialog);
                return;
        }
    }

}
