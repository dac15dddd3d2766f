/*
 * Routes a list item click from a dialog in ActivityEditFrequentOperation to one of two static
 * handlers, chosen by classId. Each handler receives the activity and dialog captured at
 * construction, plus the list, the clicked position and the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.classes.frequents.ActivityEditFrequentOperation;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;

public final class ItemClickListener implements ItemTouch.OnItemClickListener {
    // 0 handles a repeat selection, anything else a period selection.
    public final int classId;
    public final ActivityEditFrequentOperation operation;
    public final Dialog dialog;

    public ItemClickListener(ActivityEditFrequentOperation activityEditFrequentOperation, Dialog dialog, int i) {
        this.classId = i;
        this.operation = activityEditFrequentOperation;
        this.dialog = dialog;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        int i2 = this.classId;
        Dialog dialog = this.dialog;
        ActivityEditFrequentOperation activityEditFrequentOperation = this.operation;
        // Both handlers get identical arguments. Only classId 0 selects onRepeatSelected, and
        // every other value, such as 1 or 7, selects onPeriodSelected.
        switch (i2) {
            case 0:
                ActivityEditFrequentOperation.onRepeatSelected(activityEditFrequentOperation, dialog, recyclerView, i, view);
                return;
            default:
                ActivityEditFrequentOperation.onPeriodSelected(activityEditFrequentOperation, dialog, recyclerView, i, view);
                return;
        }
    }
}
