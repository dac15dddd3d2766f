/*
 * Click listener for the two buttons of a dialog shown while editing a frequent operation. It
 * captures the dialog, the editing activity and the operation entity so the static handler
 * receives all three plus the clicked view. Type 0 calls the primary handler, and any other value
 * calls the secondary one.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityEditFrequentOperation;
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation;

public final class FrequentOperationClickListener implements View.OnClickListener
{
    public final int type;
    /**
     * Handed to the handler along with the activity and entity; this class does not dismiss it
     * itself.
     */
    public final Dialog dialog;
    public final ActivityEditFrequentOperation activity;
    public final EntityFrequentOperation operation;
    
    public FrequentOperationClickListener(final Dialog dialog, final ActivityEditFrequentOperation activity, final EntityFrequentOperation operation, final int type) {
        this.type = type;
        this.dialog = dialog;
        this.activity = activity;
        this.operation = operation;
    }
    
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                ActivityEditFrequentOperation.onDialogSecondaryClick(this.dialog, this.activity, this.operation, view);
                break;
            }
            case 0: {
                ActivityEditFrequentOperation.onDialogPrimaryClick(this.dialog, this.activity, this.operation, view);
                break;
            }
        }
    }
}
