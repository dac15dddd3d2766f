/*
 * Segment change listener for the debts screen. It forwards the selected position to one of two
 * FragmentDebts handlers: type 0 applies the menu sign, and other types change the status filter.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class SegmentChangeListener implements SegmentedGroup.OnChangeListener {
    public final int type;

    public final FragmentDebts fragmentDebts;

    public SegmentChangeListener(FragmentDebts fragmentDebts, int type) {
        this.type = type;
        this.fragmentDebts = fragmentDebts;
    }

    @Override // com.jalrora.gastosdiarios4.views.SegmentedGroup.OnChangeListener
    public final void onChange(int position) {
        int type = this.type;
        FragmentDebts fragmentDebts = this.fragmentDebts;
        switch (type) {
            case 0:
                FragmentDebts.applyMenuSign(fragmentDebts, position);
                break;
            default:
                FragmentDebts.onStatusPositionChanged(fragmentDebts, position);
                break;
        }
    }
}
