/*
 * One click listener class serves the contact screen's buttons. The selector, set when the
 * listener is attached, picks which static ActivityContact handler receives the activity and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.ActivityContact;

public final class ContactClickListener implements View.OnClickListener {

    public final int selector;
    public final ActivityContact contact;
    public ContactClickListener(ActivityContact activityContact, int i) {
        this.selector = i;
        this.contact = activityContact;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        ActivityContact activityContact = this.contact;
        // 0 goes to close, 1 to the FAQ handler and 2 to the confirm-dialog handler. 3 and any
        // other value reach the translate handler.
        switch (i) {
            case 0:
                ActivityContact.onCloseClick(activityContact, view);
                return;
            case 1:
                ActivityContact.onFaqClick(activityContact, view);
                return;
            case 2:
                ActivityContact.onConfirmDialogClick(activityContact, view);
                return;
            default:
                ActivityContact.onTranslateClick(activityContact, view);
                return;
        }
    }
}
