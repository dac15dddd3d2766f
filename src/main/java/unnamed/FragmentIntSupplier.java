/*
 * Zero-argument Kotlin function that binds a fragment and an int value, then calls a static method
 * on one of two fragment types chosen by a code.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements;
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate;

import kotlin.jvm.functions.Function0;

public final class FragmentIntSupplier implements Function0 {
    public final int switching_field;
    public final Fragment fragment;
    public final int value;

    public FragmentIntSupplier(Fragment fragment, int i, int i2) {
        this.switching_field = i2;
        this.fragment = fragment;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The fragment is stored as a plain Fragment and cast here. Code 0 needs a
        // FragmentMovements and any other code needs a FragmentReportDate, or a ClassCastException
        // results.
        switch (this.switching_field) {
            case 0:
                return FragmentMovements.onAdSlotLoaded((FragmentMovements) this.fragment, this.value);
            default:
                return FragmentReportDate.handleValue((FragmentReportDate) this.fragment, this.value);
        }
    }
}
