/*
 * Routes clicks in DialogTransfer to its save handler or its close handler, chosen by mode, and
 * passes the clicked view along.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.DialogTransfer;

public final class TransferDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DialogTransfer dialog;
    public TransferDialogClickListener(DialogTransfer dialogTransfer, int i) {
        this.mode = i;
        this.dialog = dialogTransfer;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 saves; any other value, including an unexpected one, runs the close handler.
        switch (this.mode) {
            case 0:
                DialogTransfer.onSaveClicked(this.dialog, view);
                return;
            default:
                DialogTransfer.onCloseClicked(this.dialog, view);
                return;
        }
    }
}
