/*
 * Defers work on a view. Running it hands the stored view to a BottomAppBar helper for id 0, or to
 * a DateSelector helper for any other id.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.datepicker.DateSelector;

public final class ViewRunnable implements Runnable {
    public final int taskId;
    public final View view;

    public ViewRunnable(View view, int i) {
        this.taskId = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        View view = this.view;
        // There is no null check on the view; whatever was passed at construction goes straight to
        // the helper.
        switch (i) {
            case 0:
                BottomAppBar.g(view);
                return;
            default:
                DateSelector.b(view);
                return;
        }
    }
}
