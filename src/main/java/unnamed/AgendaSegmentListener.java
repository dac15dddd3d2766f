/*
 * Routes a segmented control's selection change to one of three static agenda-fragment handlers,
 * passing the fragment captured at construction and the new selection. The kind fixed at
 * construction picks the handler, so one class can serve several segmented groups.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class AgendaSegmentListener implements SegmentedGroup.OnChangeListener {
    /**
     * Kind 0 selects setAgendaStatus and 1 selects onAgendaModeChanged. Any other value, including
     * negatives, selects setAgendaType.
     */
    public final int kind;
    public final FragmentAgenda fragment;

    public AgendaSegmentListener(FragmentAgenda fragmentAgenda, int i) {
        this.kind = i;
        this.fragment = fragmentAgenda;
    }

    @Override // com.jalrora.gastosdiarios4.views.SegmentedGroup.OnChangeListener
    public final void onChange(int i) {
        int i2 = this.kind;
        FragmentAgenda fragmentAgenda = this.fragment;
        switch (i2) {
            case 0:
                FragmentAgenda.setAgendaStatus(fragmentAgenda, i);
                return;
            case 1:
                FragmentAgenda.onAgendaModeChanged(fragmentAgenda, i);
                return;
            default:
                FragmentAgenda.setAgendaType(fragmentAgenda, i);
                return;
        }
    }
}
