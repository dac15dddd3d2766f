package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts;
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts$setPanelAnimation$1;

/**
 * Click listener shared by two debt controls. Kind 0 runs the add-debt handler, and any other
 * value opens the new-debt editor through the panel animation class.
 */
public final class DebtsPanelClickListener implements View.OnClickListener {
    // Selects which click handler is called.
    public final int kind;
    public final FragmentDebts fragment;

    public DebtsPanelClickListener(FragmentDebts fragmentDebts, int i) {
        this.kind = i;
        this.fragment = fragmentDebts;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        FragmentDebts fragmentDebts = this.fragment;
        switch (i) {
            case 0:
                FragmentDebts.onAddDebtClick(fragmentDebts, view);
                return;
            default:
                FragmentDebts$setPanelAnimation$1.openNewDebtEditor(fragmentDebts, view);
                return;
        }
    }
}
