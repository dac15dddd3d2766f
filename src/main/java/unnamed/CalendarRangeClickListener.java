/*
 * Click listener shared by the two range arrows of a calendar range view. It forwards the tap to a
 * static ToolbarMenu handler, together with the captured range view, toolbar and clicked view.
 */
package unnamed;

import android.view.View;

import com.jalrora.gastosdiarios4.views.toolbarmenu.CustomCalendarRange;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

public final class CalendarRangeClickListener implements View.OnClickListener {
    /**
     * A value of 0 calls handleRangeLeft, and any other value calls handleRangeRight, so one class
     * serves both buttons.
     */
    public final int type;

    public final CustomCalendarRange customCalendarRange;

    public final ToolbarMenu toolbarMenu;

    public CalendarRangeClickListener(CustomCalendarRange customCalendarRange, ToolbarMenu toolbarMenu, int type) {
        this.type = type;
        this.customCalendarRange = customCalendarRange;
        this.toolbarMenu = toolbarMenu;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        ToolbarMenu toolbarMenu = this.toolbarMenu;
        CustomCalendarRange customCalendarRange = this.customCalendarRange;
        switch (type) {
            case 0:
                ToolbarMenu.handleRangeLeft(customCalendarRange, toolbarMenu, view);
                break;
            default:
                ToolbarMenu.handleRangeRight(customCalendarRange, toolbarMenu, view);
                break;
        }
    }
}
