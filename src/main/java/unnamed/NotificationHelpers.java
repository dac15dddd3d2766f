/*
 * Static one-line wrappers around Android platform setters for notification channels, job builders
 * and text layout builders, plus a temp-file helper. The methods share no state and can be called
 * in any order.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.text.StaticLayout;

import androidx.core.internal.view.SupportMenu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationHelpers {
    public static void disableBadge(NotificationChannel notificationChannel) {
        // Hides the launcher badge for notifications posted to this channel.
        notificationChannel.setShowBadge(false);
    }

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static NotificationChannel createNotificationChannel() {
        // Uses the app package name as the channel id and high importance. Creating this object
        // does not register the channel; that needs NotificationManager.createNotificationChannel.
        return new NotificationChannel("com.jalrora.gastosdiarios4", "channel name", NotificationManager.IMPORTANCE_HIGH);
    }

    public static Path createTempFile(Path path, FileAttribute[] fileAttributeArr) throws IOException {
        // Passing a null suffix makes Files use its default ".tmp" suffix. The file is created in
        // the given directory with the fixed prefix, and an IOException propagates to the caller.
        return Files.createTempFile(path, "FileBackedOutputStream", null, fileAttributeArr);
    }

    public static void doNothing() {
    }

    public static void setRedLight(NotificationChannel notificationChannel) {
        notificationChannel.setLightColor(SupportMenu.CATEGORY_MASK);
    }

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean z) {
        // Sets the job constraint only when z is true; passing false clears that requirement on
        // the builder.
        builder.setRequiresBatteryNotLow(z);
    }

    public static void setJustificationMode(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }
}
