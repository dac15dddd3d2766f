/*
 * Wraps one of three DialogLoading animation steps as a Runnable so it can be posted or scheduled.
 * The kind given at construction decides which static step runs against the stored dialog.
 */
package unnamed;

import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading$startAnimationAlignedCircles$1$2;

public final class DialogLoadingTask implements Runnable {
    public final int kind;
    public final DialogLoading loading;

    public DialogLoadingTask(DialogLoading loading, int i) {
        this.kind = i;
        this.loading = loading;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        DialogLoading dialogLoading = this.loading;
        switch (i) {
            case 0:
                DialogLoading.startNextAnimation(dialogLoading);
                return;
            case 1:
                DialogLoading.finishAnimation(dialogLoading);
                return;
            // Kind 2 and every value other than 0 or 1 restart the aligned-circles animation.
            default:
                DialogLoading$startAnimationAlignedCircles$1$2.restartAnimation(dialogLoading);
                return;
        }
    }
}
