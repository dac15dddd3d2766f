/*
 * Static accessors that turn named color spaces into their enum ordinals and read single
 * components from a Color, so callers can work with plain ints and floats instead of framework
 * objects.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ColorSpace;

public abstract class ColorSpaceHelper {
    public static int getLinearExtendedSrgbId() {
        // The id is the constant's position in the ColorSpace.Named enum, not a stable code of its
        // own.
        return ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal();
    }

    public static int getLinearSrgbId() {
        return ColorSpace.Named.LINEAR_SRGB.ordinal();
    }

    /**
     * In an RGB color space components 0 to 2 are red, green and blue, and alpha comes after them
     * at index 3.
     */
    public static float getBlue(Color color) {
        return color.getComponent(2);
    }

    public static int getCieXyzId() {
        return ColorSpace.Named.CIE_XYZ.ordinal();
    }

    public static float getAlpha(Color color) {
        return color.getComponent(3);
    }

    public static int getDciP3Id() {
        return ColorSpace.Named.DCI_P3.ordinal();
    }

    public static int getDisplayP3Id() {
        return ColorSpace.Named.DISPLAY_P3.ordinal();
    }

    public static int getExtendedSrgbId() {
        return ColorSpace.Named.EXTENDED_SRGB.ordinal();
    }
}
