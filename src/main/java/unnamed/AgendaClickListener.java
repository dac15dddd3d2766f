/*
 * A single click listener serves several agenda controls. The integer fixed at construction picks
 * which static handler receives the FragmentAgenda and the clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda;
import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda$setPanelAnimation$1;

public final class AgendaClickListener implements View.OnClickListener {
    public final int classId;
    public final FragmentAgenda zero;

    public AgendaClickListener(FragmentAgenda fragmentAgenda, int i) {
        this.classId = i;
        this.zero = fragmentAgenda;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any classId other than 0, 1 or 2 reaches the default, so 3 and -1 both call
        // onEditPanelClick.
        switch (this.classId) {
            case 0:
                FragmentAgenda.onPanelClick(this.zero, view);
                return;
            case 1:
                FragmentAgenda.onFilterCategoriesClick(this.zero, view);
                return;
            case 2:
                FragmentAgenda.onFilterAccountsClick(this.zero, view);
                return;
            default:
                FragmentAgenda$setPanelAnimation$1.onEditPanelClick(this.zero, view);
                return;
        }
    }
}
