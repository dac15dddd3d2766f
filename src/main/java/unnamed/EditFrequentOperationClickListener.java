/*
 * Dispatches clicks on the frequent-operation edit screen to its static handlers: save, cancel,
 * account, category, amount, date, detail, sign and delete. The kind chosen when the listener is
 * built decides which handler gets the screen and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityEditFrequentOperation;

public final class EditFrequentOperationClickListener implements View.OnClickListener {
    /**
     * Values 0 to 7 map to one handler each, in the switch order below; any other value maps to
     * delete.
     */
    public final int kind;
    public final ActivityEditFrequentOperation operation;

    public EditFrequentOperationClickListener(ActivityEditFrequentOperation activityEditFrequentOperation, int i) {
        this.kind = i;
        this.operation = activityEditFrequentOperation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ActivityEditFrequentOperation activityEditFrequentOperation = this.operation;
        switch (i) {
            case 0:
                ActivityEditFrequentOperation.onSaveClicked(activityEditFrequentOperation, view);
                return;
            case 1:
                ActivityEditFrequentOperation.onCancelClicked(activityEditFrequentOperation, view);
                return;
            case 2:
                ActivityEditFrequentOperation.onAccountClicked(activityEditFrequentOperation, view);
                return;
            case 3:
                ActivityEditFrequentOperation.onCategoryClicked(activityEditFrequentOperation, view);
                return;
            case 4:
                ActivityEditFrequentOperation.onAmountClicked(activityEditFrequentOperation, view);
                return;
            case 5:
                ActivityEditFrequentOperation.onDateClicked(activityEditFrequentOperation, view);
                return;
            case 6:
                ActivityEditFrequentOperation.onDetailClicked(activityEditFrequentOperation, view);
                return;
            case 7:
                ActivityEditFrequentOperation.onSignClicked(activityEditFrequentOperation, view);
                return;
            // Kind 8 and every unlisted value, including negatives, call the delete handler. A
            // kind set by mistake therefore routes a tap to deletion, so keep the numbers at the
            // construction sites in step with this switch.
            default:
                ActivityEditFrequentOperation.onDeleteClicked(activityEditFrequentOperation, view);
                return;
        }
    }
}
