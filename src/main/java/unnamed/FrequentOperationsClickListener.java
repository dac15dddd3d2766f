/*
 * Routes clicks in FragmentFrequentOperations to one of two actions chosen by mode. One is the
 * new-record button handler, and the other opens the editor from the panel through a static method
 * on the setPanelAnimation class.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations;
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations$setPanelAnimation$1;

public final class FrequentOperationsClickListener implements View.OnClickListener {
    public final int mode;
    public final FragmentFrequentOperations operations;
    public FrequentOperationsClickListener(FragmentFrequentOperations fragmentFrequentOperations, int i) {
        this.mode = i;
        this.operations = fragmentFrequentOperations;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 is the new-record button. Every other value opens the editor from the panel
        // with the fragment and the clicked view.
        switch (this.mode) {
            case 0:
                FragmentFrequentOperations.onFabNewRecordClick(this.operations, view);
                return;
            default:
                FragmentFrequentOperations$setPanelAnimation$1.openEditFromPanel(this.operations, view);
                return;
        }
    }
}
