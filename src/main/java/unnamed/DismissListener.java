/*
 * Forwards a dialog dismissal to one of two owners. With type 0 the target must be an
 * ActivityRegister, and its confirm-dialog handler runs. With any other type the target must be an
 * UpdateManager, and its install-dialog handler runs.
 */
package unnamed;

import android.content.DialogInterface;

import com.jalrora.gastosdiarios4.classes.login.ActivityRegister;
import com.jalrora.gastosdiarios4.utils.UpdateManager;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int type;

    public final Object target;

    public DismissListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ActivityRegister.onConfirmDialogDismissed((ActivityRegister) obj, dialog);
                return;
            default:
                UpdateManager.onInstallDialogDismissed((UpdateManager) obj, dialog);
                return;
        }
    }
}
