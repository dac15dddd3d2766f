/*
 * Defers one of two FragmentAccounts actions so it can run later as a Runnable, with the action
 * picked by the mode given at construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts;

public final class AccountsRunnable implements Runnable {
    public final int mode;
    public final FragmentAccounts accounts;
    public AccountsRunnable(FragmentAccounts fragmentAccounts, int i) {
        this.mode = i;
        this.accounts = fragmentAccounts;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only mode 0 refreshes the views; every other mode value reloads the data and updates.
        switch (this.mode) {
            case 0:
                FragmentAccounts.refreshViews(this.accounts);
                return;
            default:
                FragmentAccounts.loadDataAndUpdate(this.accounts);
                return;
        }
    }
}
