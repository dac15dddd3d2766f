/*
 * A single click-listener class for two buttons of the floating-button settings dialog. Kind 0
 * forwards the click to the close handler and any other kind to the save handler, each receiving
 * the dialog and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton;

public final class FloatingButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogFloatingButton dialog;

    public FloatingButtonClickListener(DialogFloatingButton dialogFloatingButton, int i) {
        this.kind = i;
        this.dialog = dialogFloatingButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        DialogFloatingButton dialogFloatingButton = this.dialog;
        // Because save is the default branch, any kind value other than 0 saves.
        switch (i) {
            case 0:
                DialogFloatingButton.onCloseClicked(dialogFloatingButton, view);
                return;
            default:
                DialogFloatingButton.onSaveClicked(dialogFloatingButton, view);
                return;
        }
    }
}
