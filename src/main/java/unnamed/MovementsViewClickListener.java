/*
 * One listener class serves four click targets of the movements fragment. Kind 0 goes to the
 * accounts-filter handler, 1 to the categories filter, 2 to the panel FAB and any other kind to
 * the edit-panel handler. Each handler receives the fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements$setPanelAnimation$1;

public final class MovementsViewClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentMovements fragment;

    public MovementsViewClickListener(FragmentMovements fragmentMovements, int i) {
        this.kind = i;
        this.fragment = fragmentMovements;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        FragmentMovements fragmentMovements = this.fragment;
        switch (i) {
            case 0:
                FragmentMovements.onAccountsFilterClick(fragmentMovements, view);
                return;
            case 1:
                FragmentMovements.onCategoriesFilterClick(fragmentMovements, view);
                return;
            case 2:
                FragmentMovements.onPanelFabClick(fragmentMovements, view);
                return;
            default:
                // The default branch calls onEditPanelClick on
                // FragmentMovements$setPanelAnimation$1 instead of on FragmentMovements. It still
                // passes the captured fragment, so it acts on the same instance.
                FragmentMovements$setPanelAnimation$1.onEditPanelClick(fragmentMovements, view);
                return;
        }
    }
}
