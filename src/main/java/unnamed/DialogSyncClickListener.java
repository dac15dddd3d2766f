/*
 * Forwards view clicks to the save handler for action 0, or to the close handler of the held
 * DialogSyncService for any other action.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.DialogSyncService;

public final class DialogSyncClickListener implements View.OnClickListener {
    public final int action;
    public final DialogSyncService dialog;

    public DialogSyncClickListener(DialogSyncService dialogSyncService, int i) {
        this.action = i;
        this.dialog = dialogSyncService;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The clicked view goes to the handler unchanged, so one dialog can own several listeners
        // that differ only in action.
        int i = this.action;
        DialogSyncService dialogSyncService = this.dialog;
        switch (i) {
            case 0:
                DialogSyncService.onSaveClicked(dialogSyncService, view);
                break;
            default:
                DialogSyncService.onCloseClicked(dialogSyncService, view);
                break;
        }
    }
}
