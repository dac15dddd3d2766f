/*
 * Routes a click in the backups-server dialog to one of two static handlers on that dialog. The
 * handler is chosen by the integer fixed when the listener is built, and both the dialog and the
 * clicked view are passed on.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer;

public final class BackupsServerClickListener implements View.OnClickListener {
    public final int selector;
    public final DialogBackupsServer dialog;

    public BackupsServerClickListener(DialogBackupsServer dialogBackupsServer, int i) {
        this.selector = i;
        this.dialog = dialogBackupsServer;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        DialogBackupsServer dialogBackupsServer = this.dialog;
        // Selector 0 goes to the close handler. Every other value, including negative ones, falls
        // to the delete-backups handler.
        switch (i) {
            case 0:
                DialogBackupsServer.onCloseClicked(dialogBackupsServer, view);
                return;
            default:
                DialogBackupsServer.onDeleteBackupsClicked(dialogBackupsServer, view);
                return;
        }
    }
}
