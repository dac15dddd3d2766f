/*
 * Drives the security settings screen through its two SegmentedGroups and checks that a click
 * moves a group's position and that the screen reacts. Turning the password on enables its field,
 * and saving stores it in preferences. Turning it off clears the field and moves the fingerprint
 * group back to 0. MovementsFixture.setUp prepares the context before each test. open() settles
 * pending work after setup, so the screen shows the saved preferences.
 */
package com.jalrora.gastosdiarios4.views

import android.content.Context
import android.widget.EditText
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.click
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.classes.settings.ActivitySecurity
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A SegmentedGroup tells its screen the position clicked; the security screen (from Settings) uses two. */
@RunWith(RobolectricTestRunner::class)
class SegmentedGroupTest {
    private val context = RuntimeEnvironment.getApplication() as Context

    @Before
    fun setUp() {
        MovementsFixture.setUp(context)
    }

    private fun open() = Robolectric.buildActivity(ActivitySecurity::class.java).setup().get().also { settle() }

    @Test
    fun theClickedPositionTurnsThePasswordOnAndIsSaved() {
        val activity = open()
        val password = activity.findViewById<EditText>(R.id.editPassword)
        // With no saved password, the field starts disabled.
        assertFalse(password.isEnabled)

        click(activity, R.id.buttonActivatePassword)
        assertEquals(1, activity.findViewById<SegmentedGroup>(R.id.segmentedGroupPassword).position)
        assertTrue(password.isEnabled)

        password.setText("4321")
        activity.findViewById<EditText>(R.id.editConfirmPassword).setText("4321")
        // The password and its confirmation match, so saving writes both preference keys checked
        // below.
        click(activity, R.id.imageSave)
        assertTrue(getPreferences(context).getBoolean("password_enabled", false))
        assertEquals("4321", getPreferences(context).getString("password", ""))
    }

    @Test
    fun turningThePasswordOffMovesTheFingerprintGroupBackToOff() {
        // Committed before open(), so the screen reads them when it is created; the fingerprint
        // group therefore starts at 1.
        getPreferences(context).edit().putBoolean("password_enabled", true).putString("password", "4321")
            .putBoolean("password_biometric", true).commit()
        val activity = open()
        val fingerprint = activity.findViewById<SegmentedGroup>(R.id.segmentedGroupFootprint)
        assertEquals(1, fingerprint.position)

        click(activity, R.id.buttonDisablePassword)
        assertEquals(0, activity.findViewById<SegmentedGroup>(R.id.segmentedGroupPassword).position)
        // Switching the password off also pulls the fingerprint group back to 0.
        assertEquals(0, fingerprint.position)
        assertEquals("", activity.findViewById<EditText>(R.id.editPassword).text.toString())
    }
}
