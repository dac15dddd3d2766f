/*
 * Static wrappers that create a default-importance notification channel, set a channel id on a
 * Notification.Builder, and create a symbolic link.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationUtils {

    /**
     * A channel needs API 26 or higher.
     */
    public static NotificationChannel createChannel(String id, String title) {
        return new NotificationChannel(id, title, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setChannelIdOn(Notification.Builder builder, String channelId) {
        // Notification.Builder.setChannelId also needs API 26.
        builder.setChannelId(channelId);
    }

    public static void createSymlink(Path link, Path target, FileAttribute[] attrs) throws IOException {
        // On Android, java.nio.file needs API 26; an existing file at link makes the call fail
        // with an IOException.
        Files.createSymbolicLink(link, target, attrs);
    }

}
