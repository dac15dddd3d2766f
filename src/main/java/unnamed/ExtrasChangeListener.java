/*
 * Listens for selection changes on a segmented control and forwards the new index to the
 * edit-extras fragment. Depending on the selector given when the listener is built, the index is
 * treated either as a status change or as an installment-type change.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.movements.FragmentEditExtras;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class ExtrasChangeListener implements SegmentedGroup.OnChangeListener {
    public final int selector;
    public final FragmentEditExtras fragment;

    public ExtrasChangeListener(FragmentEditExtras fragmentEditExtras, int i) {
        this.selector = i;
        this.fragment = fragmentEditExtras;
    }

    @Override
    public final void onChange(int i) {
        int kind = this.selector;
        FragmentEditExtras fragmentEditExtras = this.fragment;
        // Selector 0 routes to the status handler, and any other value to the installment-type
        // handler. The index i is passed through unchanged.
        switch (kind) {
            case 0:
                FragmentEditExtras.onStatusChanged(fragmentEditExtras, i);
                return;
            default:
                FragmentEditExtras.onInstallmentTypeChanged(fragmentEditExtras, i);
                return;
        }
    }
}
