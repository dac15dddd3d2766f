/*
 * Builds and posts one reminder notification each time a broadcast arrives. onReceive stores the
 * context first, then getMessage reads a rotating index from preferences, takes that entry from
 * the ten messages built by getListMessages, and saves the next index so the following broadcast
 * shows the next message. Tapping the notification opens ActivityEditMovement through a pending
 * intent. On Android O and later, a channel is configured through NotificationHelpers and
 * registered before the notification is built.
 */
package com.jalrora.gastosdiarios4.utils.receivers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.edit

import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

import unnamed.NotificationHelpers

/**
 * Show a reminder notification, rotating through a list of messages.
 */
class ReceiverNotification : BroadcastReceiver() {


    /**
     * Assigned at the start of onReceive; getListMessages and getMessage read it, so calling them
     * before onReceive throws because it is not yet initialized.
     */
    private lateinit var context: Context

    /**
     * Notification messages to show, one after another.
     */
    private fun getListMessages(): List<String>{
        val messageIds : MutableList<Int> = mutableListOf(
            R.string.notification_message_01,
            R.string.notification_message_02,
            R.string.notification_message_03,
            R.string.notification_message_04,
            R.string.notification_message_05,
            R.string.notification_message_06,
            R.string.notification_message_07,
            R.string.notification_message_08,
            R.string.notification_message_09,
            R.string.notification_message_10
        )
        // Resolves all ten strings on every call, in the order listed, so list index 0 holds
        // message_01.
        return messageIds.map { context.getString(it) }
    }

    /**
     * Get each notification message one at a time.
     */
    private fun getMessage(): String {
        //Get next message
        val preferences: SharedPreferences = getPreferences(context)
        val currentNumber: Int = preferences.getInt("notification_number", 0)
        // The stored index must be within 0..9, since the list has ten entries; a value outside
        // that range throws.
        val notificationMessage: String = getListMessages()[currentNumber]

        //Set next number
        val newNextNumber : Int = if (currentNumber + 1 < 10) (currentNumber + 1) else 0
        // Saves the next index, wrapping to the start: a stored 9 gives 9 + 1 = 10, which is not
        // below 10, so 0 is saved.
        getPreferences(context).edit {
            putInt("notification_number", newNextNumber)
        }

        return notificationMessage
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Must come first, because getMessage below reads this field.
        this.context = context


        val largeIcon: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_launcher)

        val message : String = getMessage()
        val activityClass: Class<*> = ActivityEditMovement::class.java
        // This local value shadows the received intent from here on.
        val intent = Intent(context, activityClass).apply {
            putExtra("pk_movement", 0)
            putExtra("screen_target", 1)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes each post reuse the same pending intent
        // and refresh its extras.
        val pendingIntent : PendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val notificationManager: NotificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "com.jalrora.gastosdiarios4")
            .setSmallIcon(R.drawable.icon_bank_accounts)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentIntent(pendingIntent)
            .setContentText(message)
            .setLargeIcon(largeIcon)
            .setAutoCancel(true)
            .setOngoing(true)

        // only for Oreo and newer versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelpers.doNothing()
            val notificationChannel : NotificationChannel = NotificationHelpers.createNotificationChannel()

            //Configure the channel
            NotificationHelpers.setRedLight(notificationChannel)
            // The channel description is set to whichever message is being shown this time.
            notificationChannel.description = message
            NotificationHelpers.disableBadge(notificationChannel)
            NotificationHelpers.enableVibration(notificationChannel)

            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId("com.jalrora.gastosdiarios4")
        }
        val notification: Notification = builder.build()
        // The fixed id 1 makes each new reminder replace the one already shown instead of adding
        // another.
        notificationManager.notify(1, notification)
    }

}
