/*
 * Passes each click, together with the stored Dialog, the ActivityContact and the clicked View, to
 * a static ActivityContact method.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.ActivityContact;

/**
 * Handles the two button clicks of a dialog in ActivityContact, selected by mode.
 */
public final class ContactClickListener2 implements View.OnClickListener {

    /**
     * 0 routes to dismissConfirmAndContactSupport; every other value routes to
     * dismissConfirmAndOpenFaq.
     */
    public final int mode;
    public final Dialog dialog;
    public final ActivityContact contact;

    public ContactClickListener2(Dialog dialog, ActivityContact contact, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:  ActivityContact.dismissConfirmAndContactSupport(dialog, contact, v); break;
            default: ActivityContact.dismissConfirmAndOpenFaq(dialog, contact, v);        break;
        }
    }
}
