/*
 * Sends a segmented control's selected index to one of three static FragmentMovements handlers.
 * Kind 0 changes type, kind 1 changes period, and any other kind changes view. The index is passed
 * through unchanged.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class FragmentMovementsChangeListener implements SegmentedGroup.OnChangeListener {
    public final int kind;
    public final FragmentMovements movements;

    public FragmentMovementsChangeListener(FragmentMovements fragmentMovements, int i) {
        this.kind = i;
        this.movements = fragmentMovements;
    }

    @Override // com.jalrora.gastosdiarios4.views.SegmentedGroup.OnChangeListener
    public final void onChange(int index) {
        int i = this.kind;
        FragmentMovements fragmentMovements = this.movements;
        switch (i) {
            case 0:
                FragmentMovements.onTypeChanged(fragmentMovements, index);
                return;
            case 1:
                FragmentMovements.onPeriodChanged(fragmentMovements, index);
                return;
            // Kind 2 and every unlisted value, negatives included, reach the view handler.
            default:
                FragmentMovements.onViewChanged(fragmentMovements, index);
                return;
        }
    }
}
