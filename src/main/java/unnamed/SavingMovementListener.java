/*
 * Callback for the movement-saving screen that serves as both the server completion listener and
 * the rate-dialog close listener. Server results are routed by kind to the handler for the request
 * that produced them.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement;
import com.jalrora.gastosdiarios4.dialogs.DialogRate;
import com.jalrora.gastosdiarios4.server.Services;

public final class SavingMovementListener
implements Services.OnFinished, DialogRate.OnPressedButtonClosed {

    public final int kind;
    public final ActivitySavingMovement movement;

    public SavingMovementListener(ActivitySavingMovement movement, int kind) {
        this.kind      = kind;
        this.movement = movement;

    }

    /**
     * Independent of kind: closing the rate dialog always goes to closeAfterRateDialog.
     */
    @Override public void onClosed() {
        ActivitySavingMovement.closeAfterRateDialog(movement);
    }

    @Override public void onFinish(boolean success, String message) {
        int kind = this.kind;
        ActivitySavingMovement movement = this.movement;
        // There is no case 3, so kind 3, like any other unlisted value, reaches
        // onInsertTransferResponse; kind 4 is the plain movement insert.
        switch (kind) {
            case 0:
                ActivitySavingMovement.onUpdateTransferResponse(movement, success, message);
                return;
            case 1:
                ActivitySavingMovement.onInsertCreditInstallmentsResponse(movement, success, message);
                return;
            case 2:
                ActivitySavingMovement.onUpdateMovementResponse(movement, success, message);
                return;
            case 4:
                ActivitySavingMovement.onInsertMovementResponse(movement, success, message);
                return;
            default:
                ActivitySavingMovement.onInsertTransferResponse(movement, success, message);
                return;
        }
    }

}
