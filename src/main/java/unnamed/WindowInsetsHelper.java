/*
 * Static one-call wrappers over WindowInsets.Builder and WindowInsetsController. They set insets,
 * with or without regard to visibility, for the inset types in a mask, toggle the visibility of
 * those types, and change system bar appearance flags. The int arguments are inset-type masks for
 * the builder calls and an appearance mask for the controller calls.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static void setEmptyInsets(WindowInsets.Builder builder, int i) {
        // Insets.NONE is zero on every side, so the given types end up with no inset.
        builder.setInsets(i, Insets.NONE);
    }

    public static void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static void setInsetsVisible(WindowInsets.Builder builder, int i, boolean visible) {
        builder.setVisible(i, visible);
    }

    public static void clearSystemBarsAppearance(WindowInsetsController windowInsetsController) {
        // Both appearance and mask are 0; the mask is what selects which appearance flags the
        // platform changes.
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static void setEmptyInsetsIgnoringVisibility(WindowInsets.Builder builder, int i) {
        builder.setInsetsIgnoringVisibility(i, Insets.NONE);
    }

    public static void setInsetsIgnoringVisibility(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsetsIgnoringVisibility(i, insets);
    }

    public static void setSystemBarsAppearance(WindowInsetsController windowInsetsController, int i) {
        // Appearance 0 with mask i turns off the flags selected by i and leaves the others
        // unchanged.
        windowInsetsController.setSystemBarsAppearance(0, i);
    }
}
