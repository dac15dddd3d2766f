/*
 * One object acts as both the delete-confirmation listener and the server completion callback for
 * a single debt identified by code, so both stages reach FragmentDebts with the same code.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts;
import com.jalrora.gastosdiarios4.dialogs.DialogDelete;
import com.jalrora.gastosdiarios4.server.Services;

public final class DebtsDeleteListener
implements Services.OnFinished, DialogDelete.OnPressedDeleteButton {

    public final int code;
    public final FragmentDebts debts;

    public DebtsDeleteListener(FragmentDebts debts, int code) {
        this.debts = debts;
        this.code  = code;

    }

    /**
     * Passes the service outcome back to the fragment along with the debt code.
     */
    @Override public void onFinish(boolean success, String message) {
        FragmentDebts.onDeleteDebtResult(debts, code, success, message);
    }

    @Override public void onPressed() {
        FragmentDebts.confirmDeleteDebt(debts, code);
    }

}
