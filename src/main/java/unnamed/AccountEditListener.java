/*
 * Routes callbacks from the loading, color, currency and icon dialogs back into one account
 * editing screen. Each callback goes to a static handler on ActivityEditAccount, with the stored
 * screen as the first argument. Only the loading-end callback reads mode. The three onChange
 * overloads are told apart by their parameter types, and all three ignore mode.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.accounts.ActivityEditAccount;
import com.jalrora.gastosdiarios4.classes.accounts.DialogCurrencies;
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency;
import com.jalrora.gastosdiarios4.dialogs.DialogColors;
import com.jalrora.gastosdiarios4.dialogs.DialogIcons;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.views.sectioned_gallery.ModelIcon;

public final class AccountEditListener implements DialogLoading.OnAnimationEnd, DialogColors.OnChangeColorListener, DialogCurrencies.OnSelectedListener, DialogIcons.OnChangeIconListener {
    /**
     * Chooses what onEnd closes after: 0 means an insert, and any other value means an update.
     */
    public final int mode;
    public final ActivityEditAccount account;

    public AccountEditListener(ActivityEditAccount account, int mode) {
        this.mode = mode;
        this.account = account;
    }

    @Override
    public void onChange(int newColor, String colorName) {
        ActivityEditAccount.applyColorSelection(account, newColor, colorName);
    }

    @Override
    public void onEnd() {
        int mode = this.mode;
        ActivityEditAccount account = this.account;
        // For example, mode 0 takes the insert path, while mode 1 or mode -5 falls to default and
        // takes the update path.
        switch (mode) {
            case 0:
                ActivityEditAccount.closeAfterInsert(account);
                return;
            default:
                ActivityEditAccount.closeAfterUpdate(account);
                return;
        }
    }

    @Override
    public void onChange(EntityCurrency newCurrency) {
        ActivityEditAccount.applyCurrencySelection(account, newCurrency);
    }

    @Override
    public void onChange(ModelIcon newIcon) {
        ActivityEditAccount.applyIconSelection(account, newIcon);
    }
}
