/*
 * Routes clicks from the movement extras fragment to its static handlers for date, time, location,
 * installments and editing the movement. The fragment and the clicked view are passed through, and
 * the handler is chosen by an index fixed at construction.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.classes.movements.FragmentEditExtras;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class ExtrasClickListener implements View.OnClickListener {

    // 0 date, 1 time, 2 location, 3 installments. Index 4 and every other value reach the
    // edit-movement handler, so an out-of-range index never throws.
    public final int index;

    public final FragmentEditExtras fragment;

    public ExtrasClickListener(FragmentEditExtras fragmentEditExtras, int i) {
        this.index = i;
        this.fragment = fragmentEditExtras;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                FragmentEditExtras.onDateClick(this.fragment, view);
                return;
            case 1:
                FragmentEditExtras.onTimeClick(this.fragment, view);
                return;
            case 2:
                FragmentEditExtras.onLocationClick(this.fragment, view);
                return;
            case 3:
                FragmentEditExtras.onInstallmentsClick(this.fragment, view);
                return;
            default:
                FragmentEditExtras.onEditMovementClick(this.fragment, view);
                return;
        }
    }
}
