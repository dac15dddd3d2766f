package unnamed;

import android.widget.CompoundButton;

import com.jalrora.gastosdiarios4.classes.budgets.ActivityEditBudget;

/**
 * Implements [CompoundButton.OnCheckedChangeListener] for the home switch of ActivityEditBudget,
 * with a single host reference and a single callback method.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The host's type must match the mode: 0 ActivityEditBudget (the only mode built).
     */
    public final int    mode;
    public final Object host;

    public CheckedChangeListener(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * Delegates to the host's handler, forwarding
     * [buttonView] and [isChecked] directly.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A wrong host type throws ClassCastException.
        ActivityEditBudget.onHomeSwitchChanged((ActivityEditBudget) host, buttonView, isChecked);
    }
}
