/*
 * Click listener that sends a DialogCategories button press, with the clicked view, to one of two
 * static handlers.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.dialogs.DialogCategories;

public final class CategoriesClickListener implements View.OnClickListener {
    public final int selector;
    public final DialogCategories categories;

    public CategoriesClickListener(DialogCategories dialogCategories, int i) {
        this.selector = i;
        this.categories = dialogCategories;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.selector;
        DialogCategories dialogCategories = this.categories;
        // Selector 0 means save. Every other value, not only 1, falls through to close, so an
        // unexpected selector closes the dialog instead of failing.
        switch (i) {
            case 0:
                DialogCategories.onSaveClicked(dialogCategories, view);
                return;
            default:
                DialogCategories.onCloseClicked(dialogCategories, view);
                return;
        }
    }
}
