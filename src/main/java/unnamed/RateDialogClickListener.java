/*
 * Forwards button clicks in the rating dialog to DialogRate's static handlers. The type code given
 * at construction decides which handler a click reaches.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.DialogRate;

public final class RateDialogClickListener implements View.OnClickListener {
    public final int type;
    public final DialogRate dialogRate;

    public RateDialogClickListener(DialogRate dialogRate, int type) {
        this.type = type;
        this.dialogRate = dialogRate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        DialogRate dialogRate = this.dialogRate;
        // Type 0 goes to onRateClick; any other value goes to onLaterClick.
        switch (type) {
            case 0:
                DialogRate.onRateClick(dialogRate, view);
                return;
            default:
                DialogRate.onLaterClick(dialogRate, view);
                return;
        }
    }
}
