package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.CustomDialog;

/**
 * One listener class for dialog buttons; each instance holds the dialog
 * and a fixed index choosing the handler. Every handler receives that same stored dialog plus the
 * clicked view.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class DialogClickListener implements View.OnClickListener {

    public final int index;

    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int i) {
        this.index = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indexes 0-21 and 24-29 served screens whose dialogs now set their own listeners; only
        // CustomDialog's two cases remain, and any other index does nothing.
        switch (this.index) {
            case 22:
                CustomDialog.dismissMessageDialog(this.dialog, view);
                return;
            case 23:
                CustomDialog.dismissPermissionDialog(this.dialog, view);
                return;
        }
    }
}
