/*
 * Static helpers built on java.time and android.graphics. They read a localized day-of-week name
 * in narrow or full style, read a Color's first two components, and move a zoned date-time to the
 * first day of its month.
 */
package unnamed;

import android.graphics.Color;

import java.time.DayOfWeek;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Locale;

public abstract class ColorDateUtils {
    public static String getNarrowDayName(DayOfWeek dayOfWeek, Locale locale) {
        return dayOfWeek.getDisplayName(TextStyle.NARROW, locale);
    }

    public static String getFullDayName(DayOfWeek dayOfWeek, Locale locale) {
        return dayOfWeek.getDisplayName(TextStyle.FULL, locale);
    }

    /**
     * Returns component 0 as a float, which is red only when the color's space is RGB.
     */
    public static float getRed(Color color) {
        return color.getComponent(0);
    }

    public static float getGreen(Color color) {
        return color.getComponent(1);
    }

    /**
     * withDayOfMonth keeps the time of day and the zone, so day 17 at 10:30 becomes day 1 at
     * 10:30.
     */
    public static ZonedDateTime firstDayOfMonth(ZonedDateTime zonedDateTime) {
        return zonedDateTime.withDayOfMonth(1);
    }
}
