/*
 * Click listener for a DialogPlanRequired that serves two buttons with one class: type 0 calls
 * onPrimaryButtonClick, and any other value calls onSecondaryButtonClick, each with the dialog and
 * the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired;

public final class DialogPlanRequiredClickListener implements View.OnClickListener
{
    public final int type;
    public final DialogPlanRequired dialog;

    /**
     * The dialog is stored once and shared by whichever button this instance is attached to.
     */
    public DialogPlanRequiredClickListener(final DialogPlanRequired dialog, final int type) {
        this.type = type;
        this.dialog = dialog;
    }
    
    public final void onClick(final View view) {
        switch (this.type) {
            default: {
                DialogPlanRequired.onSecondaryButtonClick(this.dialog, view);
                break;
            }
            case 0: {
                DialogPlanRequired.onPrimaryButtonClick(this.dialog, view);
                break;
            }
        }
    }
}
