/*
 * Click listener shared by the close and save buttons of DialogNotifications. Code 0 forwards the
 * click, with the clicked view, to the close handler, and any other code to the save handler.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.settings.DialogNotifications;

public final class NotificationsClickListener implements View.OnClickListener {
    public final int operation;
    public final DialogNotifications notifications;

    public NotificationsClickListener(DialogNotifications dialogNotifications, int i) {
        this.operation = i;
        this.notifications = dialogNotifications;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.operation;
        DialogNotifications dialog = this.notifications;
        switch (i) {
            case 0:
                DialogNotifications.onCloseClicked(dialog, view);
                return;
            // Every code other than 0 saves, so a listener meant to close must be built with 0.
            default:
                DialogNotifications.onSaveClicked(dialog, view);
                return;
        }
    }
}
