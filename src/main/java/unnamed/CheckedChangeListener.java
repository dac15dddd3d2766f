package unnamed;

import android.widget.CompoundButton;

import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget;
import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt;
import com.jalrora.gastosdiarios4.dialogs.DialogRate;
import com.google.android.material.chip.Chip;

/**
 * Implements [CompoundButton.OnCheckedChangeListener] for several hosts,
 * each with a single host reference and a single callback method.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The host's type must match the mode: 0 ActivityEditBudget, 1 ActivityEditDebt, 2 Chip,
     * otherwise DialogRate.
     */
    public final int    mode;
    public final Object host;

    public CheckedChangeListener(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * Delegates to the host method selected by [mode], forwarding
     * [buttonView] and [isChecked] directly.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A wrong host type throws ClassCastException. Any unlisted mode is handled as DialogRate.
        switch (mode) {
            case 0:  ActivityEditBudget.onHomeSwitchChanged((ActivityEditBudget) host, buttonView, isChecked); break;
            case 1:  ActivityEditDebt.onHomeCheckedChanged((ActivityEditDebt) host, buttonView, isChecked);    break;
            case 2:  Chip.a((Chip) host, buttonView, isChecked);                                               break;
            default: DialogRate.onNotShowCheckChanged((DialogRate) host, buttonView, isChecked);               break;
        }
    }
}
