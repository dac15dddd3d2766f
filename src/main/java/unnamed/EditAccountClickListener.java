/*
 * Click handler shared by the account editor's controls: the kind fixed at construction decides
 * which ActivityEditAccount action receives the clicked view, so one class serves seven different
 * actions.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount;

public final class EditAccountClickListener implements View.OnClickListener {

    public final int kind;
    public final ActivityEditAccount account;

    public EditAccountClickListener(ActivityEditAccount account, int kind) {
        this.kind      = kind;
        this.account = account;

    }

    @Override public final void onClick(View view) {
        int kind = this.kind;
        ActivityEditAccount account = this.account;
        // Kinds 0 to 5 map one-to-one to editor actions; 6 and any other value fall to
        // finishOnClick rather than throwing.
        switch (kind) {
            case 0:
                ActivityEditAccount.onSaveClick(account, view);
                return;
            case 1:
                ActivityEditAccount.onCurrencySpinnerClick(account, view);
                return;
            case 2:
                ActivityEditAccount.openCutDayPicker(account, view);
                return;
            case 3:
                ActivityEditAccount.openPaymentDayPicker(account, view);
                return;
            case 4:
                ActivityEditAccount.onColorSelectorClick(account, view);
                return;
            case 5:
                ActivityEditAccount.onIconSelectorClick(account, view);
                return;
            default:
                ActivityEditAccount.finishOnClick(account, view);
                return;
        }
    }

}
