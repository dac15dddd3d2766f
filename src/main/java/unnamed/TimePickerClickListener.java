/*
 * Click handler that forwards a view click on a MaterialTimePicker to one of that class's two
 * static members, picked by kind.
 */
package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

public final class TimePickerClickListener implements View.OnClickListener {

    public final int kind;
    public final MaterialTimePicker picker;

    public TimePickerClickListener(MaterialTimePicker picker, int kind) {
        this.kind      = kind;
        this.picker = picker;

    }

    @Override public final void onClick(View view) {
        int kind = this.kind;
        MaterialTimePicker picker = this.picker;
        // Kind 0 calls E; any other value calls F. Each receives the picker and the clicked view.
        switch (kind) {
            case 0:
                MaterialTimePicker.E(picker, view);
                return;
            default:
                MaterialTimePicker.F(picker, view);
                return;
        }
    }

}
