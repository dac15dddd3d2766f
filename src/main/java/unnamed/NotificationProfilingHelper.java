/*
 * Wraps newer Android platform calls in small static methods. They read a flag-storage error code,
 * create profiling trigger builders for two fixed trigger types, and create a progress
 * notification style.
 */
package unnamed;

import android.app.Notification;
import android.os.ProfilingTrigger;
import android.os.flagging.AconfigStorageReadException;

public abstract class NotificationProfilingHelper {
    public static int getStorageErrorCode(AconfigStorageReadException aconfigStorageReadException) {
        return aconfigStorageReadException.getErrorCode();
    }

    public static ProfilingTrigger.Builder newProfilingTriggerBuilderSeven() {
        // The constant given to the builder is its trigger type, and the next method differs only
        // in that value.
        return new ProfilingTrigger.Builder(7);
    }

    public static ProfilingTrigger.Builder newProfilingTriggerBuilderEight() {
        return new ProfilingTrigger.Builder(8);
    }

    public static Notification.ProgressStyle newProgressStyle() {
        return new Notification.ProgressStyle();
    }
}
