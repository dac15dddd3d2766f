/*
 * Adapts item taps and long presses on a RecyclerView into calls on a DialogAccounts instance. The
 * dialog's static handlers receive the held dialog together with the list, position and view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrora.gastosdiarios4.dialogs.DialogAccounts;
import com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch;

public final class AccountsItemListener implements ItemTouch.OnItemClickListener, ItemTouch.OnItemLongClickListener {
    public final DialogAccounts dialogAccounts;

    public AccountsItemListener(DialogAccounts dialogAccounts) {
        this.dialogAccounts = dialogAccounts;
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemClickListener
    public void onItemClicked(RecyclerView recyclerView, int position, View view) {
        DialogAccounts.onItemClick(this.dialogAccounts, recyclerView, position, view);
    }

    @Override // com.jalrora.gastosdiarios4.views.recyclerview.ItemTouch.OnItemLongClickListener
    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View view) {
        // The boolean from the dialog's long-click handler is returned unchanged, so that handler
        // decides whether the long press counts as consumed.
        return DialogAccounts.onItemLongClick(this.dialogAccounts, recyclerView, position, view);
    }
}
