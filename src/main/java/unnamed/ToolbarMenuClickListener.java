/*
 * Turns clicks on the toolbar menu's controls into calls on ToolbarMenu, one listener instance per
 * control, with kind choosing among thirteen static handlers that each receive the menu and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

public final class ToolbarMenuClickListener implements View.OnClickListener {
    // Selects which click handler onClick() forwards to.
    public final int kind;
    public final ToolbarMenu menu;

    public ToolbarMenuClickListener(ToolbarMenu menu, int kind) {
        this.kind = kind;
        this.menu = menu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kinds 0 to 11 cover account text, period text, sign item, month text, month left and
        // right, sign text, date text, date left and right, opacity and the accounts button.
        // Example: kind 4 calls onMonthLeftClick, while kind 12 or 99 both reach
        // onToolbarMenuClick through the default branch.
        switch (this.kind) {
            case 0:
                ToolbarMenu.onAccountTextClick(this.menu, view);
                return;
            case 1:
                ToolbarMenu.onPeriodTextClick(this.menu, view);
                return;
            case 2:
                ToolbarMenu.onSignItemClick(this.menu, view);
                return;
            case 3:
                ToolbarMenu.onMonthTextClick(this.menu, view);
                return;
            case 4:
                ToolbarMenu.onMonthLeftClick(this.menu, view);
                return;
            case 5:
                ToolbarMenu.onMonthRightClick(this.menu, view);
                return;
            case 6:
                ToolbarMenu.onSignTextClick(this.menu, view);
                return;
            case 7:
                ToolbarMenu.onDateTextClick(this.menu, view);
                return;
            case 8:
                ToolbarMenu.onDateLeftClick(this.menu, view);
                return;
            case 9:
                ToolbarMenu.onDateRightClick(this.menu, view);
                return;
            case 10:
                ToolbarMenu.onOpacityClick(this.menu, view);
                return;
            case 11:
                ToolbarMenu.onAccountsButtonClick(this.menu, view);
                return;
            default:
                ToolbarMenu.onToolbarMenuClick(this.menu, view);
                return;
        }
    }
}
