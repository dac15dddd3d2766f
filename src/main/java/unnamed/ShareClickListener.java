/*
 * Routes clicks in the share dialog to one of four static dialog handlers, according to the
 * selector passed at construction. Each handler receives both the dialog and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.share.DialogShare;

public final class ShareClickListener implements View.OnClickListener {
    public final int selector;
    public final DialogShare dialog;

    public ShareClickListener(DialogShare dialogShare, int i) {
        this.selector = i;
        this.dialog = dialogShare;
    }

    @Override
    public final void onClick(View view) {
        int i = this.selector;
        DialogShare dialogShare = this.dialog;
        // Selector 0 closes, 1 dismisses and 2 shares. Any other value, including negatives, calls
        // showServicesOnClick.
        switch (i) {
            case 0:
                DialogShare.onCloseClicked(dialogShare, view);
                return;
            case 1:
                DialogShare.onDismissClicked(dialogShare, view);
                return;
            case 2:
                DialogShare.onShareClicked(dialogShare, view);
                return;
            default:
                DialogShare.showServicesOnClick(dialogShare, view);
                return;
        }
    }
}
