/*
 * Gathers thin static wrappers over Android platform calls for SDK extension versions, process
 * exit history, system bar appearance and window insets animation. Each wrapper fixes some
 * arguments, so callers pass fewer of them.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;

import java.util.List;

public abstract class WindowInsetsHelper2 {
    public static int getExtensionVersion31() {
        // Queries the extension version for SDK level 31. The next two methods differ only in the
        // SDK value passed.
        return SdkExtensions.getExtensionVersion(31);
    }

    public static int getExtensionVersion33() {
        return SdkExtensions.getExtensionVersion(33);
    }

    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }

    public static List getProcessExitReasons(ActivityManager activityManager, String str, int i) {
        // A pid of 0 requests records for every process of the package, and i caps how many are
        // returned, with 0 meaning no cap.
        return activityManager.getHistoricalProcessExitReasons(str, 0, i);
    }

    public static void setLightNavigationBarAppearance(WindowInsetsController windowInsetsController, int i) {
        // The second argument is a mask: only the bits in it change, taking their values from i,
        // and all other appearance bits stay.
        windowInsetsController.setSystemBarsAppearance(i, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public static void setLightStatusBarAppearance(WindowInsetsController windowInsetsController, int i) {
        // Passing WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS as i turns the light status
        // bar appearance on, and passing 0 turns it off. Other bits of i are masked out.
        windowInsetsController.setSystemBarsAppearance(i, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    public static void controlInsetsAnimation(WindowInsetsController windowInsetsController, int i, CancellationSignal cancellationSignal, WindowInsetsAnimationControlListener windowInsetsAnimationControlListener) {
        // A duration of -1 means no preset duration, and the null interpolator means no
        // interpolation curve. The listener is told when the controller is ready, and the signal
        // can cancel the request.
        windowInsetsController.controlWindowInsetsAnimation(i, -1L, null, cancellationSignal, windowInsetsAnimationControlListener);
    }

    public static WindowInsetsAnimationControlListener asInsetsAnimationListener(Object obj) {
        return (WindowInsetsAnimationControlListener) obj;
    }

    public static void applyInsetsAndAlpha(WindowInsetsAnimationController windowInsetsAnimationController, Insets insets) {
        // Alpha 1.0 keeps the bars fully opaque, and fraction 0.0 reports the animation as being
        // at its start.
        windowInsetsAnimationController.setInsetsAndAlpha(insets, 1.0f, 0.0f);
    }
}
