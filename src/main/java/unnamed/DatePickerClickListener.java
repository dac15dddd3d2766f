/*
 * Routes a button press in a MaterialDatePicker to one of three actions chosen by classId. Case 0
 * calls the static D with the picker and view, 1 calls onPositiveButtonClick, and any other value
 * calls onNegativeButtonClick.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int classId;
    public final MaterialDatePicker zero;

    public DatePickerClickListener(MaterialDatePicker materialDatePicker, int i) {
        this.classId = i;
        this.zero = materialDatePicker;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                MaterialDatePicker.D(this.zero, view);
                return;
            case 1:
                this.zero.onPositiveButtonClick(view);
                return;
            default:
                this.zero.onNegativeButtonClick(view);
                return;
        }
    }
}
