/*
 * Connects the toolbar's date pickers to ToolbarMenu's static handlers: the single-day and range
 * calendars and the month, fortnight and week selectors. Each picker gets an instance with its own
 * type code. The picker's interface decides which onChange overload runs, and the code decides
 * which handler within it.
 */
package unnamed;

import com.jalrora.gastosdiarios4.views.toolbarmenu.CustomCalendar;
import com.jalrora.gastosdiarios4.views.toolbarmenu.CustomCalendarRange;
import com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorFortnight;
import com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorMonth;
import com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorWeek;
import com.jalrora.gastosdiarios4.views.toolbarmenu.ToolbarMenu;

public final class ToolbarDateListener implements CustomCalendar.OnChangeDateListener, SelectorMonth.OnChangeListener, CustomCalendarRange.OnChangeDateListener, SelectorFortnight.OnChangeListener, SelectorWeek.OnChangeListener {
    public final int type;
    public final ToolbarMenu toolbarMenu;

    public ToolbarDateListener(ToolbarMenu toolbarMenu, int type) {
        this.type = type;
        this.toolbarMenu = toolbarMenu;
    }

    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.CustomCalendarRange.OnChangeDateListener, com.jalrora.gastosdiarios4.views.toolbarmenu.CustomCalendar.OnChangeDateListener
    public final void onChange(int year, int month, int day) {
        int type = this.type;
        ToolbarMenu toolbarMenu = this.toolbarMenu;
        // Code 0 goes to onCalendarDateSelected and 2 to onRangeStartSelected; any other code
        // reaches onRangeEndSelected.
        switch (type) {
            case 0:
                ToolbarMenu.onCalendarDateSelected(toolbarMenu, year, month, day);
                return;
            case 2:
                ToolbarMenu.onRangeStartSelected(toolbarMenu, year, month, day);
                return;
            default:
                ToolbarMenu.onRangeEndSelected(toolbarMenu, year, month, day);
                return;
        }
    }

    @Override // com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorFortnight.OnChangeListener, com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorWeek.OnChangeListener, com.jalrora.gastosdiarios4.views.toolbarmenu.SelectorMonth.OnChangeListener
    public final void onChange(int value) {
        int type = this.type;
        ToolbarMenu toolbarMenu = this.toolbarMenu;
        // Code 1 goes to onMonthSelected and 3 to onFortnightSelected; all others reach
        // onWeekSelected. Both overloads draw on the same set of codes. An instance must therefore
        // be built with the code that matches the listener slot it fills.
        switch (type) {
            case 1:
                ToolbarMenu.onMonthSelected(toolbarMenu, value);
                return;
            case 3:
                ToolbarMenu.onFortnightSelected(toolbarMenu, value);
                return;
            default:
                ToolbarMenu.onWeekSelected(toolbarMenu, value);
                return;
        }
    }
}
