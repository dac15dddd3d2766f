/*
 * Exposes the run-time ordinal of fifteen android.graphics.BlendMode constants, one static method
 * per constant, each returning Enum.ordinal(). The class holds no state, so its methods can be
 * called in any order.
 */
package unnamed;

import android.graphics.BlendMode;

/**
 * Declared abstract with no abstract members, so it cannot be instantiated directly and is used
 * only through its static methods.
 */
public abstract class BlendModeOrdinals {

    /**
     * An ordinal is the constant's zero-based index in the enum's declaration order. It is read
     * from the platform class at run time rather than fixed when this code is built, so
     * HARD_LIGHT's value follows whatever order the running BlendMode declares.
     */
    public static int hardLightOrdinal() {
        return BlendMode.HARD_LIGHT.ordinal();
    }

    public static int softLightOrdinal() {
        return BlendMode.SOFT_LIGHT.ordinal();
    }

    public static int modulateOrdinal() {
        return BlendMode.MODULATE.ordinal();
    }

    public static int clearOrdinal() {
        return BlendMode.CLEAR.ordinal();
    }

    public static int dstOverOrdinal() {
        return BlendMode.DST_OVER.ordinal();
    }

    public static int differenceOrdinal() {
        return BlendMode.DIFFERENCE.ordinal();
    }

    public static int exclusionOrdinal() {
        return BlendMode.EXCLUSION.ordinal();
    }

    public static int srcOrdinal() {
        return BlendMode.SRC.ordinal();
    }

    public static int multiplyOrdinal() {
        return BlendMode.MULTIPLY.ordinal();
    }

    public static int screenOrdinal() {
        return BlendMode.SCREEN.ordinal();
    }

    public static int overlayOrdinal() {
        return BlendMode.OVERLAY.ordinal();
    }

    public static int darkenOrdinal() {
        return BlendMode.DARKEN.ordinal();
    }

    public static int lightenOrdinal() {
        return BlendMode.LIGHTEN.ordinal();
    }

    public static int colorDodgeOrdinal() {
        return BlendMode.COLOR_DODGE.ordinal();
    }

    public static int colorBurnOrdinal() {
        return BlendMode.COLOR_BURN.ordinal();
    }
}
