/*
 * Static helpers that turn named ColorSpace constants into their enum ordinals and read the value
 * range of a color space's first component.
 */
package unnamed;

import android.graphics.ColorSpace;

public abstract class ColorSpaceIds {
    public static int acesCgId() {
        // Ordinals follow the declaration order of ColorSpace.Named, so these ids are only
        // comparable with other ordinals of that same enum.
        return ColorSpace.Named.ACESCG.ordinal();
    }

    public static float minComponent(ColorSpace colorSpace) {
        return colorSpace.getMinValue(0);
    }

    public static int ntsc1953Id() {
        return ColorSpace.Named.NTSC_1953.ordinal();
    }

    public static float maxComponent(ColorSpace colorSpace) {
        return colorSpace.getMaxValue(0);
    }

    public static int srgbId() {
        return ColorSpace.Named.SRGB.ordinal();
    }

    public static int proPhotoRgbId() {
        return ColorSpace.Named.PRO_PHOTO_RGB.ordinal();
    }

    public static int smpteCId() {
        return ColorSpace.Named.SMPTE_C.ordinal();
    }

    public static int acesId() {
        return ColorSpace.Named.ACES.ordinal();
    }
}
