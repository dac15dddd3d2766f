/*
 * Click listener that forwards a tap to one of two static handlers on DialogBackupsServer, chosen
 * by the type fixed at construction. Both handlers receive the same captured dialog,
 * DialogBackupsServer instance and backup file, plus the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer;
import com.jalrora.gastosdiarios4.models.ModelBackupFile;

public final class BackupFileClickListener implements View.OnClickListener {
    /**
     * Chooses the handler: 0 calls onBackupSelectedConfirmed, and any other value calls
     * onOverwriteYes.
     */
    public final int type;

    public final Dialog dialog;

    public final DialogBackupsServer dialogBackupsServer;

    public final ModelBackupFile modelBackupFile;

    public BackupFileClickListener(Dialog dialog, DialogBackupsServer dialogBackupsServer, ModelBackupFile modelBackupFile, int type) {
        this.type = type;
        this.dialog = dialog;
        this.dialogBackupsServer = dialogBackupsServer;
        this.modelBackupFile = modelBackupFile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Fields are copied to locals first, so each branch passes identical arguments in the same
        // order.
        int type = this.type;
        ModelBackupFile modelBackupFile = this.modelBackupFile;
        DialogBackupsServer dialogBackupsServer = this.dialogBackupsServer;
        Dialog dialog = this.dialog;
        switch (type) {
            case 0:
                DialogBackupsServer.onBackupSelectedConfirmed(dialog, dialogBackupsServer, modelBackupFile, view);
                break;
            default:
                DialogBackupsServer.onOverwriteYes(dialog, dialogBackupsServer, modelBackupFile, view);
                break;
        }
    }
}
