/*
 * Click listener for DialogDropbox's two buttons. Code 0 calls the save handler and any other code
 * the close handler, each given the dialog and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.DialogDropbox;

public final class DropboxClickListener implements View.OnClickListener {
    public final int type;
    public final DialogDropbox dialogDropbox;

    public DropboxClickListener(DialogDropbox dialogDropbox, int i) {
        this.type = i;
        this.dialogDropbox = dialogDropbox;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        DialogDropbox dialogDropbox = this.dialogDropbox;
        switch (type) {
            case 0:
                DialogDropbox.onSaveClicked(dialogDropbox, view);
                return;
            // This is the default branch, so every nonzero code closes rather than saves.
            default:
                DialogDropbox.onCloseClicked(dialogDropbox, view);
                return;
        }
    }
}
