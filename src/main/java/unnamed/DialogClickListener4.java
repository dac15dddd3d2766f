/*
 * Click listener for the confirmation buttons of the Dropbox dialog. Type 0 forwards to the yes
 * handler and any other type to the no handler, each receiving the stored callback, the dialog and
 * the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.DialogDropbox;

import kotlin.jvm.functions.Function1;

public final class DialogClickListener4 implements View.OnClickListener {
    public final int type;
    public final Function1 callback;
    public final Dialog dialog;

    /**
     * The type is passed last, so (cb, dialog, 0) builds the yes listener and (cb, dialog, 1) the
     * no listener.
     */
    public DialogClickListener4(Function1 function1, Dialog dialog, int i) {
        this.type = i;
        this.callback = function1;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DialogDropbox.onConfirmYes(this.callback, this.dialog, view);
                break;
            default:
                DialogDropbox.onConfirmNo(this.callback, this.dialog, view);
                break;
        }
    }
}
