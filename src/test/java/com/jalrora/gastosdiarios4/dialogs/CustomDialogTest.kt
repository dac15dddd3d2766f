/*
 * Shows CustomDialog's error and permission dialogs on a bare AppCompatActivity. Through
 * Robolectric's latest-dialog shadow, it checks which texts fill the title and the two lines,
 * which line is hidden, and what each button does. The error overloads differ: a text with a close
 * action fills line one, a text alone fills line two, and a string resource takes the attention
 * title and hides line two. The permission dialog's settings button starts the app-details screen
 * and closes the dialog.
 */
package com.jalrora.gastosdiarios4.dialogs

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomDialogTest {

    /**
     * Built per test instance, because JUnit makes a new instance for each test, so started
     * activities don't carry over between tests.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Always reads from the newest dialog, so it must be called only after the dialog under test
     * is shown.
     */
    private fun text(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun showsTheTitleAndRunsTheButtonAction() {
        var closed = false
        CustomDialog(activity).showDialogError("Disk full") { closed = true }
        val dialog = ShadowDialog.getLatestDialog()

        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.title_problem), text(R.id.textTitle).text.toString())
        assertEquals("Disk full", text(R.id.textLine1).text.toString())
        // Pressing close both runs the lambda given with the message and dismisses the dialog.
        dialog.findViewById<View>(R.id.buttonClose).performClick()
        assertTrue(closed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aMessageWithoutSecondLineHidesItAndClosesOnButton() {
        CustomDialog(activity).showDialogError(R.string.message_file_error)
        val dialog = ShadowDialog.getLatestDialog()

        assertEquals(activity.getString(R.string.title_attention), text(R.id.textTitle).text.toString())
        assertEquals(View.GONE, text(R.id.textLine2).visibility)
        dialog.findViewById<View>(R.id.buttonClose).performClick()
        assertFalse(dialog.isShowing)
    }

    // A text error (a wrong password, a failed Google sign-in...) shows its message alone.
    @Test
    fun aTextErrorShowsOnlyItsMessage() {
        CustomDialog(activity).showDialogError("Wrong password")

        // Without a close action, the message moves to line two and line one is hidden.
        assertEquals(View.GONE, text(R.id.textLine1).visibility)
        assertEquals("Wrong password", text(R.id.textLine2).text.toString())
    }

    @Test
    fun permissionDialogOpensTheAppSettings() {
        CustomDialog(activity).showDialogPermission(1001)
        val dialog = ShadowDialog.getLatestDialog()

        assertEquals(activity.getString(R.string.message_permission_camera), text(R.id.textLine1).text.toString())
        dialog.findViewById<View>(R.id.buttonShowPlans).performClick()
        // nextStartedActivity takes the intent the click started. It is null when nothing was
        // started, which is what the cancel test expects.
        val intent: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data URI names this app's package, so the settings screen opens on this app.
        assertEquals("package:" + activity.packageName, intent.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun permissionDialogClosesOnCancel() {
        CustomDialog(activity).showDialogPermission(1001)
        val dialog = ShadowDialog.getLatestDialog()

        dialog.findViewById<View>(R.id.buttonCancel).performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
