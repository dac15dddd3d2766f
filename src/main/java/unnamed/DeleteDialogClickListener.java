/*
 * One click listener serves both buttons of a DialogDelete. classId 0 sends the click to
 * onNoClicked and every other value to onYesClicked, each receiving the dialog and the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.DialogDelete;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final int classId;
    public final DialogDelete zero;

    public DeleteDialogClickListener(DialogDelete dialogDelete, int i) {
        this.classId = i;
        this.zero = dialogDelete;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                DialogDelete.onNoClicked(this.zero, view);
                return;
            default:
                DialogDelete.onYesClicked(this.zero, view);
                return;
        }
    }
}
