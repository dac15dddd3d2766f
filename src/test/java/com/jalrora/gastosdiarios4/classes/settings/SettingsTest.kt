/*
 * Walks through the settings rows of the main screen: theme, floating button, date format,
 * transfers, Dropbox, sync service, rate, contact, about, manual and the daily reminder. Most
 * tests open Settings, tap a row by position and change options in the dialog it raises. They then
 * wait until the preference entity, read again on every access, shows the saved value. The theme
 * test steps the main looper one task at a time, and the reminder tests check the alarm and
 * notification produced by the saved settings through Robolectric's shadows.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatDelegate
import com.jalrora.gastosdiarios4.MainApplication
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.app
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.click
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.db
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.dialog
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.idle
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.next
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.openSettings
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.settingsRow
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.waitFor
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.dialogs.DialogRate
import com.jalrora.gastosdiarios4.dialogs.DialogTime
import com.jalrora.gastosdiarios4.utils.DateHelper
import com.jalrora.gastosdiarios4.utils.dropbox.ActivityDropboxAuth
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.jalrora.gastosdiarios4.utils.receivers.ReceiverNotification
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings rows of the main screen, each stored through the server. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule val folder = TemporaryFolder()

    @Before fun setUp() = SettingsSession.start(folder.newFolder("backend"))

    @After fun tearDown() = SettingsSession.stop()

    /**
     * A getter: each use builds a new DbQuery and reads the current entity, so waits see updates
     * as they land.
     */
    private val preference get() = DbQuery(app).entityPreference!!

    // The dark theme stored and made the app's night mode, on which the main screen recreates.
    @Test
    fun themeDarkIsStoredAndApplied() {
        val main = openSettings()
        // Row 6 raises DialogTheme.
        settingsRow(main, 6)
        val dialog = main.dialog<DialogTheme>().requireView()
        dialog.click(R.id.buttonDark)
        // Clicked directly rather than through click, whose idle would run the recreations nested.
        dialog.findViewById<View>(R.id.buttonSave).performClick()
        // One main-looper task at a time up to the server's answer: the recreations it asks for
        // (AppCompat's and the screen's own) cannot run nested under Robolectric.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        // Runs one queued task at a time until theme reads 1 or 15 seconds pass, sleeping 10 ms
        // whenever the looper is empty so the server's answer can arrive.
        while (preference.theme != 1 && System.currentTimeMillis() < end) {
            if (!looper.isIdle) looper.runOneTask() else Thread.sleep(10)
        }
        assertEquals(1, preference.theme)
        // The saved theme also sets AppCompat's default night mode to yes.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    // The floating button in its simple mode.
    @Test
    fun floatingButtonModeIsStored() {
        val main = openSettings()
        settingsRow(main, 7)
        val dialog = main.dialog<DialogFloatingButton>().requireView()
        dialog.click(R.id.buttonOption2)
        dialog.click(R.id.buttonSave)
        // The second option is stored as floating_button 1.
        waitFor("floating button") { preference.floating_button == 1 }
    }

    // Date format, 24-hour time and Monday first, read back by the date helper.
    @Test
    fun dateFormatAndFirstWeekdayAreStoredAndReadBack() {
        val main = openSettings()
        settingsRow(main, 3)
        val dialog = main.dialog<DialogDateFormat>().requireView()
        dialog.click(R.id.buttonOptionDate3)
        dialog.click(R.id.buttonOptionHour2)
        dialog.click(R.id.buttonOptionWeek2)
        dialog.click(R.id.buttonSave)
        // The wait is on the last of the three options; the other two are then checked.
        waitFor("date format") { preference.first_weekday == 1 }

        // Each stored value is one below its button's number: date option 3 becomes 2, hour option
        // 2 becomes 1 and week option 2 becomes 1.
        assertEquals(2, preference.format_date)
        assertEquals(1, preference.format_time)
        val helper = DateHelper(app)
        // With the new format the year comes first followed by a slash, and 14:30 stays in 24-hour
        // form.
        assertTrue(helper.getDateToDisplay("2025-03-10")!!.startsWith("2025/"))
        assertTrue(helper.getTimeToDisplay("14:30:00")!!.startsWith("14:30"))
        // first_weekday 1 is read back as Monday.
        assertEquals(Calendar.MONDAY, DbQuery(app).firstDayWeek)
    }

    // Transfers hidden on the home page only.
    @Test
    fun transfersHiddenOnHome() {
        val main = openSettings()
        settingsRow(main, 4)
        val dialog = main.dialog<DialogTransfer>().requireView()
        // buttonHide01 hides transfers on the home page only, so transfers_agenda stays 1.
        dialog.click(R.id.buttonHide01)
        dialog.click(R.id.buttonSave)
        waitFor("transfers") { preference.transfers_home == 0 }
        assertEquals(1, preference.transfers_agenda)
    }

    // Linking Dropbox starts its OAuth, which ends in the code's own error path here.
    @Test
    fun dropboxLinkEndsInTheErrorPath() {
        val main = openSettings()
        settingsRow(main, 11)
        val dialog = main.dialog<DialogDropbox>().requireView()
        // The second option with save starts the Dropbox auth screen.
        dialog.click(R.id.buttonOption2)
        dialog.click(R.id.buttonSave)

        val started = shadowOf(main).nextStartedActivity
        assertEquals(ActivityDropboxAuth::class.java.name, started.component!!.className)
        // The sign-in page opens and the user comes back without a credential.
        val controller = Robolectric.buildActivity(ActivityDropboxAuth::class.java, started).setup()
        val auth = controller.get()
        // Pausing and resuming with no credential takes the error path; the -1 default tells an
        // unset dropbox_active apart from the 0 written.
        controller.pause().resume()
        assertEquals(app.getString(R.string.message_error_try_again),
            auth.findViewById<TextView>(R.id.textBody).text.toString())
        assertEquals(0, app.getPreferences().getInt("dropbox_active", -1))
    }

    // The sync transport switched to the WebSocket, which then connects.
    @Test
    fun syncServiceOverTheWebSocket() {
        val main = openSettings()
        settingsRow(main, 12)
        val dialog = main.dialog<DialogSyncService>().requireView()
        dialog.click(R.id.buttonActivated)
        dialog.click(R.id.buttonSave)
        // service becomes 1 first, then the socket is waited on; stop disconnects it after the
        // test.
        waitFor("service") { preference.service == 1 }
        waitFor("socket") { MainApplication.getAppInstance(app).isConnectedWebSocket() }
    }

    // Rate, contact, about and the manual.
    @Test
    fun rateContactAboutAndManual() {
        val main = openSettings()
        // Row 16 raises DialogRate, whose rate button opens a market link.
        settingsRow(main, 16)
        main.dialog<DialogRate>().requireView().click(R.id.buttonRate)
        assertTrue(shadowOf(main).nextStartedActivity.data.toString().startsWith("market://"))

        // Row 19 opens the manual's web page directly, without a dialog.
        settingsRow(main, 19)
        assertEquals("https://docs.example/manual?section=menu", shadowOf(main).nextStartedActivity.data.toString())

        settingsRow(main, 17)
        val about = next(main, ActivityAbout::class.java)
        // No plan was given in this test, so About shows the free plan.
        assertEquals(app.getString(R.string.plan_free), about.findViewById<TextView>(R.id.textPlan).text.toString())
        assertTrue(about.findViewById<TextView>(R.id.textVersion).text.isNotEmpty())

        settingsRow(main, 15)
        val contact = next(main, ActivityContact::class.java)
        contact.click(R.id.buttonFrequentQuestions)
        assertEquals(Intent.ACTION_VIEW, shadowOf(contact).nextStartedActivity.action)
        contact.click(R.id.buttonContactSupport)
        // The support button first asks for a confirmation, then opens the message dialog filled
        // below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonYes).performClick()
        idle(500)
        val support = ShadowDialog.getLatestDialog()
        support.findViewById<EditText>(R.id.editBody).setText("Hello")
        support.findViewById<View>(R.id.buttonSend).performClick()
        // The started intent carries the send intent in EXTRA_INTENT, so the checks read that
        // inner intent.
        val send = shadowOf(contact).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(app.getString(R.string.support_email), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        // The body starts with the typed text, which leaves room for anything added after it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Hello"))
    }

    // The daily reminder on at 07:45; its alarm rings ReceiverNotification, whose
    // notification opens the expense editor.
    @Test
    fun dailyReminderIsScheduledAndOpensTheExpenseEditor() {
        val main = openSettings()
        settingsRow(main, 13)
        val notifications = main.dialog<DialogNotifications>()
        notifications.requireView().click(R.id.textTime)
        // DialogTime is a child fragment of the notifications dialog, so it is found in that
        // dialog's child fragment manager.
        val time = notifications.childFragmentManager.fragments.filterIsInstance<DialogTime>().last().requireView()
        time.findViewById<TimePicker>(R.id.timePicker).apply { hour = 7; minute = 45 }
        time.click(R.id.buttonOk)
        notifications.requireView().click(R.id.buttonSave)

        // The values are read right after the save click's idle, without a waitFor.
        assertEquals(1, preference.notify)
        assertEquals("07:45:00", preference.hour_notify)
        // The scheduled alarm repeats once a day.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // The alarm's pending intent targets ReceiverNotification.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(ReceiverNotification::class.java.name, fired.component!!.className)

        // Calling onReceive with that intent posts notification 1, whose content intent opens the
        // movement editor with screen_target 1.
        ReceiverNotification().onReceive(app, fired)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(ActivityEditMovement::class.java.name, opens.component!!.className)
        assertEquals(1, opens.getIntExtra("screen_target", 0))
    }

    // Rule: the next alarm is today at the chosen time, or tomorrow once that time has passed;
    // turned off, the reminder has no alarm.
    @Test
    fun reminderNextAlarmTimeAndOff() {
        // now is fixed at 08:00 sharp, so both cases below have a known outcome.
        val now = Calendar.getInstance().apply { set(2025, Calendar.MARCH, 10, 8, 0, 0); set(Calendar.MILLISECOND, 0) }
        val evening = (now.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 20) }
        val tomorrow = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.MINUTE, 45); set(Calendar.HOUR_OF_DAY, 7) }
        // 20:00 is still ahead of 08:00, so the next alarm is the same day at 20:00.
        assertEquals(evening.timeInMillis, DialogNotifications.getNextAlarmTime("20:00:00", now.timeInMillis))
        // 07:45 has already passed at 08:00, so the next alarm is the following day at 07:45.
        assertEquals(tomorrow.timeInMillis, DialogNotifications.getNextAlarmTime("07:45:00", now.timeInMillis))

        // Turning the reminder on and then off leaves no scheduled alarm.
        DialogNotifications.setAlarm(app, 1, "20:00:00")
        DialogNotifications.setAlarm(app, 0, "20:00:00")
        assertEquals(null, shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }
}
