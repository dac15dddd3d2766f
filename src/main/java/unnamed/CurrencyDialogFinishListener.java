/*
 * Forwards a server completion result, with the stored loading dialog and currency dialog, to
 * DialogCurrency's insert or update result handler, selected by the index given at construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.currency.DialogCurrency;
import com.jalrora.gastosdiarios4.dialogs.DialogLoading;
import com.jalrora.gastosdiarios4.server.Services;

public final class CurrencyDialogFinishListener implements Services.OnFinished {
    public final DialogCurrency dialog;
    public final int index;
    public final DialogLoading loading;

    public CurrencyDialogFinishListener(DialogLoading loading, DialogCurrency dialog, int index) {
        this.index = index;
        this.loading = loading;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish(boolean success, String message) {
        // 0 selects the insert handler, and any other index falls to the update handler, so an
        // unexpected value is handled as an update.
        switch (this.index) {
            case 0:
                DialogCurrency.onInsertResult(this.loading, this.dialog, success, message);
                return;
            default:
                DialogCurrency.onUpdateResult(this.loading, this.dialog, success, message);
        }
    }
}
