/*
 * Focus listener whose target type and forwarding method depend on the index. With 0 it forwards
 * to DateSelector with the target as an EditText array, and with any other value to SearchView
 * with the target as a SearchView.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.search.SearchView;

public final class FocusChangeDispatcher implements android.view.View.OnFocusChangeListener {
    public final Object target;
    public final int index;

    public FocusChangeDispatcher(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The target is cast in each case, so a target that does not match the index's expected
        // type throws ClassCastException on the first focus change.
        switch (this.index) {
            case 0:
                DateSelector.a((EditText[])this.target, view, hasFocus);
                return;
            default:
                SearchView.f((SearchView)this.target, view, hasFocus);
        }
    }
}
