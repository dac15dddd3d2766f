/*
 * Forwards a click on a view to ActivityContact, passing the activity, an EditText and a Dialog
 * captured at construction plus the clicked view. Mode 0 routes to the primary-click handler, and
 * any other value routes to the secondary one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jalrora.gastosdiarios4.classes.settings.ActivityContact;

public final class ContactDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityContact contact;
    public final EditText text;
    public final Dialog dialog;

    public ContactDialogClickListener(
            ActivityContact contact,
            EditText text,
            Dialog dialog,
            int type
    ) {
        this.mode = type;
        this.contact = contact;
        this.text = text;
        this.dialog = dialog;
    }

    /**
     * Both handlers receive the same EditText and Dialog. Which handler runs depends only on mode,
     * not on which view was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ActivityContact.onDialogPrimaryClick(
                        this.contact,
                        this.text,
                        this.dialog,
                        v
                );
                break;
            default:
                ActivityContact.onDialogSecondaryClick(
                        this.contact,
                        this.text,
                        this.dialog,
                        v
                );
                break;
        }
    }
}
