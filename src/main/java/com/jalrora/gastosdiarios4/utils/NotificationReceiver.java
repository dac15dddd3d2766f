/*
 * Runs when a broadcast arrives and posts one reminder notification whose text rotates through ten
 * message strings. The next index is kept in shared preferences, so successive broadcasts show
 * messages one to ten and then start over. Tapping the notification opens the movement editor with
 * a new-record extra. On Android O and later a notification channel is created under the same ID
 * the builder uses. The context from onReceive is stored in a field first, because the message
 * helpers read it.
 */
package com.jalrora.gastosdiarios4.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;
import com.jalrora.gastosdiarios4.utils.extensions.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

//  THE NOTIFICATION RECEIVER IS A TYPE BROADCAST RECEIVER THAT'S
//  CALLED TO SHOW THE CHANNEL NOTIFICATION.
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Set at the start of onReceive; the message helpers depend on it and would fail if called
     * before it is assigned.
     */
    private Context context;

    /**
     * The list order fixes which text each stored index shows, and its ten entries match the wrap
     * limit in getMessage.
     */
    private List<String> getListMessages(){
        List<String> listMessages = new ArrayList<>();
        listMessages.add(context.getString(R.string.notification_message_01));
        listMessages.add(context.getString(R.string.notification_message_02));
        listMessages.add(context.getString(R.string.notification_message_03));
        listMessages.add(context.getString(R.string.notification_message_04));
        listMessages.add(context.getString(R.string.notification_message_05));
        listMessages.add(context.getString(R.string.notification_message_06));
        listMessages.add(context.getString(R.string.notification_message_07));
        listMessages.add(context.getString(R.string.notification_message_08));
        listMessages.add(context.getString(R.string.notification_message_09));
        listMessages.add(context.getString(R.string.notification_message_10));

        return listMessages;
    }

    /**
     * Reads the stored index, defaulting to 0 when none is saved, returns that message and saves
     * the following index, wrapping at 10. Example: a stored 9 returns the tenth message and saves
     * 0, so the next broadcast shows the first again.
     */
    private String getMessage() {

        SharedPreferences sharedPref = ExtensionsKt.getPreferences(context);
        int position = sharedPref.getInt("notification_number", 0);
        String notificationMessage = getListMessages().get(position);

        int nextPosition = position + 1;
        if(nextPosition >= 10)
            nextPosition = 0;

        sharedPref.edit().putInt("notification_number", nextPosition).apply();

        return notificationMessage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Stored before getMessage runs, since getMessage reads the preferences and strings
        // through this field.
        this.context = context;

        // Build the notification.
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_launcher);
        String message =  getMessage();

        Intent intentCreateRecord = new Intent(context, ActivityEditMovement.class);
        // pk_movement 0 and screen_target 1 are the extras the editor receives when opened from
        // the notification.
        intentCreateRecord.putExtra("pk_movement", 0);
        intentCreateRecord.putExtra("screen_target", 1);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras; FLAG_IMMUTABLE keeps other apps from altering the intent.
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context,0,intentCreateRecord, pendingIntentFlag);

        // Create the channel notification using a string unique for your application.
        String CHANNEL_ID = "com.jalrora.gastosdiarios4";

        // Get the notification manager.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Create the notification..
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // The channel ID passed to the builder must match the channel created below so the
        // notification is posted to it on newer Android versions.
        builder.setSmallIcon(R.drawable.icon_bank_accounts)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(contentPendingIntent)
                .setContentText(message)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setOngoing(true);

        // Sets the channel notification for devices running Android O and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android O, so older versions skip this block.
            // Each call creates the channel with the same ID, and its description is set to the
            // current message.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setDescription(message);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(channel);
            // Notification ID 1 is fixed, so each new reminder replaces the previous one instead
            // of stacking.
            builder.setChannelId(CHANNEL_ID);
        }

        // Deliver the notification.
        mNotificationManager.notify(1, builder.build());
    }
}
