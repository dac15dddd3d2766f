/*
 * Routes a click on a view to one of eight handlers of an ActivityEditDebtRecords, so one listener
 * class can serve several controls of the debt-record editor just by varying kind. The activity
 * reference is held for the listener's lifetime and passed to the handler along with the clicked
 * view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.debts.ActivityEditDebtRecords;

public final class DebtRecordsClickListener implements View.OnClickListener {
    // Selects which click handler onClick() forwards to.
    public final int kind;
    public final ActivityEditDebtRecords activity;

    public DebtRecordsClickListener(ActivityEditDebtRecords activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 6 pick the account, date, time label, account spinner, save, close and date
        // spinner handlers in that order; any other value reaches the time spinner handler.
        switch (this.kind) {
            case 0:
                ActivityEditDebtRecords.onAccountClick(this.activity, view);
                return;
            case 1:
                ActivityEditDebtRecords.onDateClick(this.activity, view);
                return;
            case 2:
                ActivityEditDebtRecords.onTimeLabelClick(this.activity, view);
                return;
            case 3:
                ActivityEditDebtRecords.onAccountSpinnerClick(this.activity, view);
                return;
            case 4:
                ActivityEditDebtRecords.onSaveClick(this.activity, view);
                return;
            case 5:
                ActivityEditDebtRecords.onCloseClick(this.activity, view);
                return;
            case 6:
                ActivityEditDebtRecords.onDateSpinnerClick(this.activity, view);
                return;
            default:
                ActivityEditDebtRecords.onTimeSpinnerClick(this.activity, view);
                return;
        }
    }
}
