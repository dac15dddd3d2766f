/*
 * Click listener for a detail dialog opened from FragmentEditMovement, carrying the fragment, the
 * text field and the dialog so that the chosen static method can read the field and handle the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jalrora.gastosdiarios4.classes.movements.FragmentEditMovement;

public final class MovementEditClickListener2 implements View.OnClickListener {
    public final int kind;
    public final FragmentEditMovement fragment;
    public final EditText input;
    public final Dialog dialog;

    public MovementEditClickListener2(FragmentEditMovement fragmentEditMovement, EditText editText, Dialog dialog, int i) {
        this.kind = i;
        this.fragment = fragmentEditMovement;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches get the same fragment, field, dialog and clicked view; kind 0 calls
        // closeDetailDialog and any other value calls saveDetailFromDialog.
        switch (this.kind) {
            case 0:
                FragmentEditMovement.closeDetailDialog(this.fragment, this.input, this.dialog, view);
                return;
            default:
                FragmentEditMovement.saveDetailFromDialog(this.fragment, this.input, this.dialog, view);
                return;
        }
    }
}
