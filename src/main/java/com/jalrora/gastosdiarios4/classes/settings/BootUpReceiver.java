/*
 * Starts ActivityEditMovement in a new task for every broadcast it receives, passing screen_target
 * 1.
 */
package com.jalrora.gastosdiarios4.classes.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;

// When phone's reboot, open the app
public class BootUpReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Intent activityIntent = new Intent(context, ActivityEditMovement.class);
		activityIntent.putExtra("screen_target", 1);
		// A receiver's Context is not an Activity, and starting an activity from such a context
		// needs FLAG_ACTIVITY_NEW_TASK.
		activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(activityIntent);
	}
}
