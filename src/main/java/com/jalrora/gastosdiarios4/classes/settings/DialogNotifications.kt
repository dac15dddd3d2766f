/*
 * Loads notify and hourNotify from the preference row when the view is created, lets the segmented
 * group and a DialogTime change them in memory, and writes them only on save. save updates the
 * row, calls setAlarm to schedule or cancel the broadcast, then shows a saved message and
 * dismisses. setAlarm, getNextAlarmTime and the PendingIntent builder sit in the companion, so
 * they run without a dialog instance.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.dialogs.BaseDialogFragment
import com.jalrora.gastosdiarios4.dialogs.CustomDialog
import com.jalrora.gastosdiarios4.dialogs.DialogLoading
import com.jalrora.gastosdiarios4.dialogs.DialogTime
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.receivers.ReceiverNotification
import com.jalrora.gastosdiarios4.views.SegmentedGroup
import java.util.Calendar

/**
 * Turns the daily reminder on or off and sets its time. Both are kept in the local preference row
 * (notify, hour_notify), which a sync leaves as they are, and the reminder is scheduled with
 * AlarmManager: [ReceiverNotification] shows it and its notification opens the expense editor.
 */
class DialogNotifications : BaseDialogFragment(R.layout.dialog_notifications) {
    /**
     * Null when no preference row exists; save then shows an error and writes nothing.
     */
    private var entityPreference: EntityPreference? = null
    // 0 = Off, 1 = On, the positions of the segmented group.
    private var notify = 0
    /**
     * Starts at DEFAULT_HOUR and is replaced by a non-empty stored value.
     */
    private var hourNotify = DEFAULT_HOUR

    companion object {
        private const val TAG = "DIALOG_NOTIFICATIONS"
        private const val DEFAULT_HOUR = "20:00:00"
        /**
         * A fixed request code with the same Intent gives the same PendingIntent every time, so
         * cancel matches an alarm set earlier and a new schedule replaces it.
         */
        private const val REQUEST_CODE = 1

        @JvmStatic
        fun newInstance() = DialogNotifications()

        /**
         * The next time the reminder rings: today at hourNotify ("HH:mm:ss"), or tomorrow when that
         * time has already passed.
         */
        @JvmStatic
        fun getNextAlarmTime(hourNotify: String, now: Long): Long {
            // Only the hour and minute parts are read; seconds are always set to 0. Example:
            // "20:00:00" at 21:15 gives 20:00 today, which has passed, so tomorrow at 20:00; at
            // 19:00 it gives today at 20:00.
            val parts = hourNotify.split(":")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = now
            calendar.set(Calendar.HOUR_OF_DAY, parts[0].toInt())
            calendar.set(Calendar.MINUTE, parts[1].toInt())
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // An exactly equal time counts as passed, so the alarm is never set for the instant it
            // is scheduled.
            if (calendar.timeInMillis <= now) calendar.add(Calendar.DAY_OF_MONTH, 1)
            return calendar.timeInMillis
        }

        private fun getPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, ReceiverNotification::class.java)
            // FLAG_UPDATE_CURRENT updates an existing matching PendingIntent instead of creating
            // another.
            return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        /**
         * Schedules the daily reminder when notify is 1 and cancels it otherwise.
         */
        @JvmStatic
        fun setAlarm(context: Context, notify: Int, hourNotify: String) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = getPendingIntent(context)
            if (notify == 1) {
                // Inexact: the system may shift the ring to batch alarms, then repeats about once
                // a day; RTC_WAKEUP wakes the device.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    getNextAlarmTime(hourNotify, System.currentTimeMillis()),
                    AlarmManager.INTERVAL_DAY, pendingIntent)
            } else {
                alarmManager.cancel(pendingIntent)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        entityPreference = DbQuery(baseContext).entityPreference
        // No row means notify 0, the Off position.
        notify = entityPreference?.notify ?: 0
        val storedHour = entityPreference?.hour_notify
        // A null or empty stored hour keeps DEFAULT_HOUR.
        if (!storedHour.isNullOrEmpty()) hourNotify = storedHour

        val segmentedGroup = view.findViewById<SegmentedGroup>(R.id.segmentedGroupActivate)
        // Button order maps positions to notify: 0 = Off, 1 = On.
        segmentedGroup.addButton(R.id.buttonDisabled, R.string.security_disabled, R.color.palette_purple)
        segmentedGroup.addButton(R.id.buttonActivated, R.string.security_active, R.color.palette_purple)
        segmentedGroup.setPosition(notify)
        segmentedGroup.setChangePositionListener(this::onSegmentChanged)

        val textTime = view.findViewById<TextView>(R.id.textTime)
        // Shown in DateHelper's display format; hourNotify itself keeps the stored form.
        textTime.text = DateHelper(baseContext).getTimeToDisplay(hourNotify)
        textTime.setOnClickListener { onOptionClick(segmentedGroup, textTime) }

        view.findViewById<View>(R.id.buttonSave).setOnClickListener { onSaveClicked() }
        view.findViewById<View>(R.id.buttonClose).setOnClickListener { onCloseClicked() }
    }

    private fun onSegmentChanged(position: Int) {
        // In memory only; stored by save().
        notify = position
    }

    /**
     * Picking a time turns the reminder on.
     */
    private fun onOptionClick(segmentedGroup: SegmentedGroup, textTime: TextView) {
        if (notify == 0) {
            notify = 1
            segmentedGroup.selectPosition(notify)
        }
        // Opens at the current hourNotify and reports the picked time back through
        // onNotificationTimeChanged.
        DialogTime.newInstance(hourNotify) { time, hour, minute, seconds ->
            onNotificationTimeChanged(textTime, time, hour, minute, seconds)
        }.show(childFragmentManager, "")
    }

    private fun onNotificationTimeChanged(textTime: TextView, time: String, hour: Int, minute: Int, seconds: Int) {
        Log.i(TAG, "onNotificationTimeChanged(): $hour:$minute:$seconds")
        // Stored as DialogTime gives it; getNextAlarmTime later splits it on ':' to read hour and
        // minute.
        hourNotify = time
        textTime.text = DateHelper(baseContext).getTimeToDisplay(time)
    }

    private fun onCloseClicked() {
        // Closing skips save, so changes to notify and the time are dropped.
        dismiss()
    }

    private fun onSaveClicked() {
        save()
    }

    private fun save() {
        Log.i(TAG, "save()")
        val preference = entityPreference
        if (preference == null) {
            Log.e(TAG, "entityPreference is null.")
            CustomDialog(baseContext).showDialogError(R.string.message_error_try_again)
            return
        }
        preference.notify = notify
        preference.hour_notify = hourNotify
        // The row is written before the alarm is set, so both follow the same values.
        AppDB.getInstance(baseContext).updatePreference(preference)
        setAlarm(baseContext, notify, hourNotify)

        val loading = DialogLoading.newInstance(true, 1)
        loading.show(childFragmentManager, "")
        // Posted, so the loading dialog has its views when the saved message is shown.
        Handler(Looper.getMainLooper()).post { dismissLoading(loading) }
    }

    private fun dismissLoading(loading: DialogLoading) {
        // The dialog closes only after the saved message finishes.
        loading.showSavedAndClose(R.string.message_saved) { dismiss() }
    }
}
