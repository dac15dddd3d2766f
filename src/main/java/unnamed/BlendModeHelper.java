/*
 * Puts platform calls from API level 29 behind static methods: BlendMode ordinals, inspector
 * property mapping for background tint, and turning off force dark on a view. These types and
 * methods are absent on older devices, so callers must check the SDK level first.
 */
package unnamed;

import android.graphics.BlendMode;
import android.view.View;
import android.view.inspector.PropertyMapper;

public abstract class BlendModeHelper {
    /**
     * Each getter returns the position of one BlendMode constant in its enum declaration, an int
     * that callers can switch on.
     */
    public static int getColorOrdinal() {
        return BlendMode.COLOR.ordinal();
    }

    public static int getDstAtopOrdinal() {
        return BlendMode.DST_ATOP.ordinal();
    }

    public static int getDstInOrdinal() {
        return BlendMode.DST_IN.ordinal();
    }

    public static int getDstOrdinal() {
        return BlendMode.DST.ordinal();
    }

    public static int getDstOutOrdinal() {
        return BlendMode.DST_OUT.ordinal();
    }

    public static int getHueOrdinal() {
        return BlendMode.HUE.ordinal();
    }

    public static int getLuminosityOrdinal() {
        return BlendMode.LUMINOSITY.ordinal();
    }

    public static int getPlusOrdinal() {
        return BlendMode.PLUS.ordinal();
    }

    public static int getSaturationOrdinal() {
        return BlendMode.SATURATION.ordinal();
    }

    public static int getSrcAtopOrdinal() {
        return BlendMode.SRC_ATOP.ordinal();
    }

    public static int getSrcInOrdinal() {
        return BlendMode.SRC_IN.ordinal();
    }

    public static int getSrcOutOrdinal() {
        return BlendMode.SRC_OUT.ordinal();
    }

    public static int getSrcOverOrdinal() {
        return BlendMode.SRC_OVER.ordinal();
    }

    public static int getXorOrdinal() {
        return BlendMode.XOR.ordinal();
    }

    /**
     * mapObject registers the property name and returns the int id that a PropertyReader later
     * needs to write this property's value; i is the attribute id.
     */
    public static int mapBackgroundTint(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTint", i);
    }

    public static int mapBackgroundTintMode(PropertyMapper propertyMapper, int i) {
        return propertyMapper.mapObject("backgroundTintMode", i);
    }

    /**
     * Passing false stops the system from applying automatic dark theming to this view.
     */
    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }
}
