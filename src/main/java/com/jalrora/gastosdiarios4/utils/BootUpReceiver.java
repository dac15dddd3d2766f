/*
 * Starts ActivityEditMovement with screen_target 1 whenever this receiver gets a broadcast.
 */
package com.jalrora.gastosdiarios4.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement;

public class BootUpReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentMain = new Intent(context, ActivityEditMovement.class);
		intentMain.putExtra("screen_target", 1);
		// A receiver context is not an Activity, so NEW_TASK is required to start an activity from
		// it.
		intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intentMain);
	}
}
