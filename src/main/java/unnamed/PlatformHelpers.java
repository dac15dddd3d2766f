/*
 * Stateless static wrappers, each forwarding its arguments unchanged to one Android framework call
 * for bitmaps, views, fonts or activity options.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class PlatformHelpers {
    public static Bitmap createBitmap(int i, int i2, Bitmap.Config config, boolean z, ColorSpace colorSpace) {
        // Width comes before height, so (200, 100, ...) makes a 200x100 bitmap. A width or height
        // of zero or less makes the framework throw IllegalArgumentException.
        return Bitmap.createBitmap((DisplayMetrics) null, i, i2, config, z, colorSpace);
    }

    /**
     * Here the int comes before the view, the reverse of the other helpers' argument order.
     */
    public static void setFocusable(int i, View view) {
        view.setFocusable(i);
    }

    public static Typeface getFont(int i, Resources resources) {
        return resources.getFont(i);
    }

    public static void setLaunchDisplayId(ActivityOptions activityOptions, int i) {
        activityOptions.setLaunchDisplayId(i);
    }

    public static void enableAutofill(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
