/*
 * Click listener for ActivityEditDebt's two date buttons. Code 0 routes the click to the
 * initial-date handler and any other code to the final-date handler, each receiving the activity,
 * the captured ButtonSpinner and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt;
import com.jalrora.gastosdiarios4.views.ButtonSpinner;

public final class DebtSpinnerClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityEditDebt activityEditDebt;
    public final ButtonSpinner buttonSpinner;

    /**
     * Each instance holds one spinner, so the handler always receives the spinner that was bound
     * when this listener was built.
     */
    public DebtSpinnerClickListener(ActivityEditDebt activityEditDebt, ButtonSpinner buttonSpinner, int i) {
        this.type = i;
        this.activityEditDebt = activityEditDebt;
        this.buttonSpinner = buttonSpinner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        ButtonSpinner buttonSpinner = this.buttonSpinner;
        ActivityEditDebt activityEditDebt = this.activityEditDebt;
        switch (type) {
            case 0:
                ActivityEditDebt.onInitialDateClick(activityEditDebt, buttonSpinner, view);
                return;
            default:
                ActivityEditDebt.onFinalDateClick(activityEditDebt, buttonSpinner, view);
                return;
        }
    }
}
