/*
 * Sets the app lock in the security screen, then runs the launcher path of splash, sync and lock.
 * The lock must refuse a wrong password and pass the right one through to the main screen. Each
 * next call consumes the intent the previous screen started, so screens are opened in the order
 * the app starts them. The second test shows that activating the lock without typing a password
 * leaves it off.
 */
package com.jalrora.gastosdiarios4.classes.settings

import android.widget.EditText
import android.widget.TextView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.ActivitySplash
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.app
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.click
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.next
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.open
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.openSettings
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.settingsRow
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.waitFor
import com.jalrora.gastosdiarios4.classes.sync.ActivitySync
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app lock: set in Settings › Security, asked at start. */
@RunWith(RobolectricTestRunner::class)
class LockTest {

    @get:Rule val folder = TemporaryFolder()

    @Before fun setUp() = SettingsSession.start(folder.newFolder("backend"))

    @After fun tearDown() = SettingsSession.stop()

    @Test
    fun lockIsSetThenAskedAtStartRefusingAWrongPassword() {
        val main = openSettings()
        // Row 10 starts the security screen; next fails if another screen was started.
        settingsRow(main, 10)
        val security = next(main, ActivitySecurity::class.java)
        security.click(R.id.buttonActivatePassword)
        security.findViewById<EditText>(R.id.editPassword).setText("4321")
        security.findViewById<EditText>(R.id.editConfirmPassword).setText("4321")
        security.click(R.id.imageSave)
        // The flag is read with false as default, so a missing key fails the check as well.
        assertEquals(true, app.getPreferences().getBoolean("password_enabled", false))

        // The start, as the launcher runs it: splash, sync, then the lock.
        val splash = open(ActivitySplash::class.java)
        // Splash starts sync, and sync starts the lock only once it has finished, hence the wait
        // below.
        val sync = next(splash, ActivitySync::class.java)
        // peekNextStartedActivity leaves the intent queued so that next can consume it.
        waitFor("sync") { shadowOf(sync).peekNextStartedActivity() != null }
        val lock = next(sync, ActivityPassword::class.java)

        lock.findViewById<EditText>(R.id.editPassword).setText("1111")
        lock.click(R.id.buttonOk)
        // A wrong password starts no screen and shows the wrong-password message in a dialog
        // instead.
        assertNull(shadowOf(lock).peekNextStartedActivity())
        assertEquals(app.getString(R.string.password_wrong),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textLine1).text.toString())

        lock.findViewById<EditText>(R.id.editPassword).setText("4321")
        lock.click(R.id.buttonOk)
        // The matching password starts the main screen.
        assertEquals(ActivityMain::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
    }

    // Rule: the lock stays off until a password is saved with it.
    @Test
    fun theLockStaysOffWithoutAPassword() {
        val main = openSettings()
        settingsRow(main, 10)
        val security = next(main, ActivitySecurity::class.java)
        security.click(R.id.buttonActivatePassword)
        // Saving with the lock activated but both password fields empty.
        security.click(R.id.imageSave)
        // The flag stays false, so nothing asks for a password at start.
        assertEquals(false, app.getPreferences().getBoolean("password_enabled", false))
    }
}
