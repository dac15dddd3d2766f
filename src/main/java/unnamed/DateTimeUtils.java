/*
 * Small static helpers for the sRGB color space, localized date patterns, the first day of a
 * month, the UTC zone and a Configuration's color mode.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.ColorSpace;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;

public abstract class DateTimeUtils {

    public static ColorSpace srgbColorSpace() { return ColorSpace.get(ColorSpace.Named.SRGB); }

    public static String localizedShortPattern(Chronology chrono, Locale locale) {
        // The null time style makes this a date-only short pattern for the given chronology and
        // locale.
        return DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, chrono, locale);
    }

    public static LocalDate firstDayOfMonth(int year, int month) {
        // Month must be 1 to 12: passing 2 gives the first of February of that year, while 0 or 13
        // makes LocalDate.of throw DateTimeException.
        return LocalDate.of(year, month, 1);
    }

    public static ZoneId utcZoneId() {
        return ZoneId.of("UTC");
    }

    public static void setColorMode(Configuration config, int colorMode) {
        // Writes the field on the caller's own Configuration, so every holder of that object sees
        // the change.
        config.colorMode = colorMode;
    }
}
