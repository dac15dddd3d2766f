/*
 * Takes the selected segment index from a SegmentedGroup and applies it to the date-format dialog
 * as the date format, the time format or the first weekday, depending on the mode set at
 * construction.
 */
package unnamed;

import com.jalrora.gastosdiarios4.classes.settings.DialogDateFormat;
import com.jalrora.gastosdiarios4.views.SegmentedGroup;

public final class DateFormatChangeListener implements SegmentedGroup.OnChangeListener
{
    public final DialogDateFormat dialog;
    public final int mode;

    public DateFormatChangeListener(DialogDateFormat dialog, int mode)
    {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onChange(int checked)
    {
        // Any mode other than 0 or 1 applies the first weekday.
        switch (mode)
        {
            case 0:
                DialogDateFormat.applyFormatDate(dialog, checked);
                break;
            case 1:
                DialogDateFormat.applyFormatTime(dialog, checked);
                break;
            default:
                DialogDateFormat.applyFirstWeekday(dialog, checked);
                break;
        }
    }
}
