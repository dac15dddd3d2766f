/*
 * One click listener class for four controls on the debt edit screen. Type decides whether a click
 * goes to the account, save, close or icon handler, each a static ActivityEditDebt method that
 * takes the activity and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebt;

public final class DebtClickListener implements View.OnClickListener {

    public final int type;

    public final ActivityEditDebt debt;

    public DebtClickListener(ActivityEditDebt activity, int i) {
        this.type = i;
        this.debt = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ActivityEditDebt activity = this.debt;
        switch (i) {
            case 0:
                ActivityEditDebt.onAccountClick(activity, view);
                return;
            case 1:
                ActivityEditDebt.onSaveClick(activity, view);
                return;
            case 2:
                ActivityEditDebt.onCloseClick(activity, view);
                return;
            // Every type other than 0, 1 and 2 lands here, so an unexpected value triggers the
            // icon action.
            default:
                ActivityEditDebt.onIconClick(activity, view);
                return;
        }
    }
}
