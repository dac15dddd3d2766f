/*
 * Static one-line wrappers around newer Android framework calls: ICU hour-cycle constants, package
 * query flag objects, an accessibility listener cast, and line-break configuration for
 * StaticLayout.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.icu.text.DateFormat;
import android.text.StaticLayout;
import android.view.accessibility.AccessibilityManager;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public abstract class ApiHelper {

    // Returns the enum's ordinal, not an hour count, so the four hour-cycle getters give distinct
    // positions within DateFormat.HourCycle rather than clock values.
    public static int getHourCycle23() {
        return DateFormat.HourCycle.HOUR_CYCLE_23.ordinal();
    }

    // Wraps the GET_META_DATA bit, so package lookups through the flags-object overloads also
    // return each package's meta-data.
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA);
    }

    // Unchecked cast: if the object does not implement the listener interface, this throws
    // ClassCastException.
    public static AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityListener(Object accessibilityListener) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) accessibilityListener;
    }

    public static int getHourCycle11() {
        return DateFormat.HourCycle.HOUR_CYCLE_11.ordinal();
    }

    public static PackageManager.ResolveInfoFlags getResolveInfoFlags() {
        // A zero mask asks for no extra resolve flags.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static void setLineBreakConfig(StaticLayout.Builder builder, LineBreakConfig lineBreakConfig) {
        builder.setLineBreakConfig(lineBreakConfig);
    }

    public static int getHourCycle24() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }

    public static int getHourCycle12() {
        return DateFormat.HourCycle.HOUR_CYCLE_12.ordinal();
    }
}
