package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.models.ModelBackupFile;

/**
 * One object fills two listener roles for the same dialog: the end of the loading animation and
 * the choice of a backup file from the server list.
 */
public final class BackupServerDialogListener implements DialogLoading.OnAnimationEnd, DialogBackupsServer.OnSelectedServerListener {
    public final DialogBackupsServer dialog;

    public BackupServerDialogListener(DialogBackupsServer dialogBackupsServer) {
        this.dialog = dialogBackupsServer;
    }

    @Override // com.jalrora.gastosdiarios4.dialogs.DialogLoading.OnAnimationEnd
    public final void onEnd() {
        DialogBackupsServer.onDeleteAllDone(this.dialog);
    }

    @Override // com.jalrora.gastosdiarios4.classes.settings.database.DialogBackupsServer.OnSelectedServerListener
    public final void onSelected(ModelBackupFile modelBackupFile) {
        DialogBackupsServer.onBackupFileChosen(this.dialog, modelBackupFile);
    }
}
