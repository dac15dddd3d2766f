/*
 * Adapts ItemTouch click and long-click callbacks on a RecyclerView to static handlers on the held
 * DialogCategories, passing the position and view through unchanged.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.dialogs.DialogCategories;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;

public final class CategoryItemTouchListener implements ItemTouch.OnItemClickListener, ItemTouch.OnItemLongClickListener {
    public final DialogCategories dialog;

    public CategoryItemTouchListener(DialogCategories dialogCategories) {
        this.dialog = dialogCategories;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        DialogCategories.onItemClick(this.dialog, recyclerView, i, view);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemLongClickListener
    public final boolean onItemLongClicked(RecyclerView recyclerView, int i, View view) {
        // The dialog's boolean is returned unchanged, so the dialog decides whether the long click
        // counts as handled.
        return DialogCategories.onItemLongClick(this.dialog, recyclerView, i, view);
    }
}
