/*
 * Posts a notification each time the receiver gets a broadcast. Its text comes from ten string
 * resources in turn, and tapping it opens ActivityEditMovement on screen_target 1. onReceive first
 * stores the context, then getMessage reads the saved index and picks the text, and the
 * notification is built and posted under one fixed id.
 */
package com.jalrora.gastosdiarios4.classes.settings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalrora.gastosdiarios4.PreferenceUtils;
import com.jalrora.gastosdiarios4.R;
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;
import com.jalrora.gastosdiarios4.utils.extensions.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver
{
	/**
	 * Assigned at the start of onReceive; getListMessages and getMessage read it, so they must
	 * only run after that assignment.
	 */
	private Context context;

	private List<String> getListMessages()
	{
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

	private String getMessage()
	{
		SharedPreferences preferences = ExtensionsKt.getPreferences(context);
		int notificationNumber = preferences.getInt("notification_number", 0);
		List<String> listMessages = getListMessages();
		String message = listMessages.get(notificationNumber);
		notificationNumber++;
		// The saved index moves forward and wraps at ten. For example, a saved 3 shows message_04
		// and saves 4, while a saved 9 shows message_10, gives 10, and saves 0.
		int flag = notificationNumber < 10 ? notificationNumber : 0;
		PreferenceUtils.putInt(preferences, "notification_number", flag);
		return message;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		Resources resources = context.getResources();
		Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_launcher);

		String message = getMessage();
		Intent activityIntent = new Intent(context, ActivityEditMovement.class);
		activityIntent.putExtra("pk_movement", 0);
		activityIntent.putExtra("screen_target", 1);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code. The mutability flag must be set explicitly on recent Android versions.
		int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, flag);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel id is the same string used when the channel is created and set below; from
		// Android O on, a notification needs a channel to be shown.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.jalrora.gastosdiarios4");
		builder.setSmallIcon(R.drawable.icon_bank_accounts)
			.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
			.setPriority(NotificationCompat.PRIORITY_DEFAULT)
			.setContentTitle(context.getString(R.string.app_name))
			.setContentIntent(pendingIntent)
			.setContentText(message)
			.setLargeIcon(bitmap)
			.setAutoCancel(true)
			.setOngoing(true);

		// Notification channels exist only from API 26. Creating a channel whose id already exists
		// is allowed, so this runs on every broadcast.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			String name = "channel name";
			NotificationChannel notificationChannel = new NotificationChannel("com.jalrora.gastosdiarios4", name, NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.setLightColor(Color.RED);
			notificationChannel.setDescription(message);
			notificationChannel.setShowBadge(false);
			notificationChannel.enableVibration(true);
			manager.createNotificationChannel(notificationChannel);
			builder.setChannelId("com.jalrora.gastosdiarios4");
		}

		Notification notification = builder.build();
		// A fixed id makes each new notification replace the previous one instead of adding
		// another.
		int NOTIFICATION_ID = 1;
		manager.notify(NOTIFICATION_ID, notification);
	}
}
