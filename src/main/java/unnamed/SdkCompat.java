/*
 * Wraps two Android platform queries behind static methods so callers can reach them in one place.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;

import java.util.List;

public abstract class SdkCompat {
    public static int getSdkExtensionVersion() {
        // Returns the SDK extension version for API level 34.
        return SdkExtensions.getExtensionVersion(34);
    }

    public static List getProcessExitReasons(ActivityManager activityManager, String str) {
        // Asks for exit reasons of the named package for any process id (0), keeping at most one
        // entry.
        return activityManager.getHistoricalProcessExitReasons(str, 0, 1);
    }
}
