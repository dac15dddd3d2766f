/*
 * Click listener for the toolbar calendar that passes the calendar, the toolbar menu and the
 * clicked view to either the left or the right handler, chosen by id.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.views.toolbarmenu.CustomCalendar;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

public final class ToolbarMenuClickListener3 implements View.OnClickListener {

    public final int id;

    public final CustomCalendar customCalendar;

    public final ToolbarMenu toolbarMenu;

    public ToolbarMenuClickListener3(CustomCalendar customCalendar, ToolbarMenu toolbarMenu, int id) {
        this.id = id;
        this.customCalendar = customCalendar;
        this.toolbarMenu = toolbarMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Id 0 selects the left handler and every other id the right one, so only two ids lead to
        // different behaviour.
        switch (this.id) {
            case 0:
                ToolbarMenu.handleCalendarLeft(this.customCalendar, this.toolbarMenu, view);
                break;
            default:
                ToolbarMenu.handleCalendarRight(this.customCalendar, this.toolbarMenu, view);
                break;
        }
    }
}
