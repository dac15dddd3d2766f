/*
 * Holds a DialogAccounts and runs one of three static DialogAccounts updates when posted: sizing
 * on start, scrolling to the selected row, or resizing after a search.
 */
package unnamed;

import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;

public final class DialogAccountsRunnable implements Runnable {
    // chooses which dialog update run() performs
    public final int selector;
    public final DialogAccounts dialog;

    public DialogAccountsRunnable(DialogAccounts dialogAccounts, int i) {
        this.selector = i;
        this.dialog = dialogAccounts;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int selector = this.selector;
        DialogAccounts dialogAccounts = this.dialog;
        // Only 0 and 1 are matched exactly; 2 and any other value resize the dialog after a
        // search.
        switch (selector) {
            case 0:
                DialogAccounts.updateDialogSizeOnStart(dialogAccounts);
                return;
            case 1:
                DialogAccounts.scrollToSelectedPosition(dialogAccounts);
                return;
            default:
                DialogAccounts.updateDialogSizeAfterSearch(dialogAccounts);
                return;
        }
    }
}
