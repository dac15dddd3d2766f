/*
 * Sends the clicked view and its FloatingButtonMenu to one of six static FloatingButtonMenu
 * actions chosen by index: the button animation, the income, expense or transfer editor, the
 * opacity layout click, or a default movement editor.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.views.FloatingButtonMenu;

public final class FloatingMenuClickListener implements android.view.View.OnClickListener {
    public final FloatingButtonMenu menu;
    public final int index;

    public FloatingMenuClickListener(FloatingButtonMenu menu, int index) {
        this.index = index;
        this.menu = menu;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 4 each have their own action, and 5 or any value outside 0 to 4, negatives
        // included, opens the default movement editor.
        switch (this.index) {
            case 0:
                FloatingButtonMenu.animateFloatingButton(this.menu, view);
                return;
            case 1:
                FloatingButtonMenu.openIncomeEditor(this.menu, view);
                return;
            case 2:
                FloatingButtonMenu.openExpenseEditor(this.menu, view);
                return;
            case 3:
                FloatingButtonMenu.openTransferEditor(this.menu, view);
                return;
            case 4:
                FloatingButtonMenu.onOpacityLayoutClick(this.menu, view);
                return;
            default:
                FloatingButtonMenu.openDefaultMovementEditor(this.menu, view);
        }
    }
}
