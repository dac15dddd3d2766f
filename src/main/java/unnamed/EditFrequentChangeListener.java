/*
 * Change listener for a SegmentedGroup on the frequent-operation editor; the kind chosen at
 * construction decides whether the selected segment index goes to onStatusChanged or to
 * onTypeChanged.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityEditFrequentOperation;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class EditFrequentChangeListener implements SegmentedGroup.OnChangeListener {

    public final int kind;
    public final ActivityEditFrequentOperation operation;

    public EditFrequentChangeListener(ActivityEditFrequentOperation operation, int kind) {
        this.kind      = kind;
        this.operation = operation;

    }

    @Override public final void onChange(int index) {
        int kind = this.kind;
        ActivityEditFrequentOperation operation = this.operation;
        // Kind 0 is the status selector; any other value is treated as the type selector, and the
        // index is forwarded unchanged.
        switch (kind) {
            case 0:
                ActivityEditFrequentOperation.onStatusChanged(operation, index);
                return;
            default:
                ActivityEditFrequentOperation.onTypeChanged(operation, index);
                return;
        }
    }

}
