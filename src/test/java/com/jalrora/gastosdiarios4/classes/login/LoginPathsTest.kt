/*
 * Tests side sign-in paths against a local backend that SignedInUser.startBackend runs from a
 * fresh temporary folder for each test, with signOut after each one. Screens are chained through
 * SignedInUser.next, which builds the activity of the given class that the previous screen
 * started. waitFor polls a condition while replies from the backend arrive. login and backendPost
 * reach the backend directly, so the tests can set up state (a disabled account) and check it (the
 * password still works) without going through the screens.
 */
package com.jalrora.gastosdiarios4.classes.login

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.rebuiltFromState
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.next
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.backend.BackendStub
import com.jalrora.gastosdiarios4.backendPost
import com.jalrora.gastosdiarios4.dialogs.DialogSendCode
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager

/** The side paths of sign-in from ActivityLoginInitial: Google, the tour, a disabled account recovered. */
@RunWith(RobolectricTestRunner::class)
class LoginPathsTest {

    /**
     * Each test gets its own backend folder, removed when the test ends.
     */
    @get:Rule val folder = TemporaryFolder()

    @Before
    fun setUp() {
        // Frames stay paused unless a test turns them on, as the tour test does.
        ShadowChoreographer.setPaused(true)
        SignedInUser.startBackend(folder.newFolder("backend").path)
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    private fun loginInitial(): ActivityLoginInitial =
        Robolectric.buildActivity(ActivityLoginInitial::class.java).setup().get()

    /**
     * After the click, the main looper runs for 300 ms, so posted work and short delays have
     * finished before the next step.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Signs in straight against the backend with the stored e-mail and password and returns its
     * JSON reply; the tests read "success" or data.token from it.
     */
    private fun login() = backendPost("/token-default", "user-login", JSONObject().put("email", SignedInUser.EMAIL).put("password", SignedInUser.PASSWORD))

    // No Credential Manager provider here; the screen shows its own error and stays.
    @Test
    fun googleSignInWithoutAProviderShowsTheError() {
        // With the credential service marked unavailable, Google sign-in has no provider to call.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val login = loginInitial()
        login.findViewById<View>(R.id.buttonGoogle).performClick()
        // Waits until the latest dialog has its second line, then expects the generic try-again
        // message and no started screen.
        waitFor("the error") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textLine2) != null }
        assertEquals(login.getString(R.string.message_error_try_again),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textLine2).text.toString())
        assertNull(shadowOf(login).peekNextStartedActivity())
    }

    // The tour's pages, turned with "next"; the last one goes back to sign-in.
    @Test
    fun theTourTurnsItsPagesAndReturns() {
        // The pager makes its pages once attached to the window, at the first frame.
        ShadowChoreographer.setPaused(false)
        val tour = next(loginInitial().also { click(it, R.id.textTour) }, ActivityPrevious::class.java).get()
        val pager = tour.findViewById<ViewPager>(R.id.viewPager)
        val titles = listOf(R.string.message_previous_1, R.string.message_previous_2,
            R.string.message_previous_3, R.string.message_previous_4)
        // For each of the four pages, the pager must be on that index, exactly one attached child
        // must carry its title, and only the third page (index 2) shows its body; then Next is
        // tapped.
        titles.forEachIndexed { page, title ->
            assertEquals(page, pager.currentItem)
            // The pager's children can include neighbouring pages, so the current page is found by
            // its title, not by child position.
            val pages = (0 until pager.childCount).map { pager.getChildAt(it) }
            val view = pages.singleOrNull { it.findViewById<TextView>(R.id.textTitle).text.toString() == tour.getString(title) }
                ?: error("page $page of ${pages.map { it.findViewById<TextView>(R.id.textTitle).text }}")
            assertEquals(page == 2, view.findViewById<TextView>(R.id.textBody).visibility == View.VISIBLE)
            click(tour, R.id.buttonNext)
        }
        // The Next tap on the last page closes the tour.
        assertTrue(tour.isFinishing)
    }

    // Registering with the e-mail of a disabled account recovers it, then back to sign-in.
    @Test
    fun aDisabledAccountIsRecoveredFromRegistration() {
        SignedInUser.register()
        // A token from a direct sign-in is needed to disable the account through /users.
        val token = login().getJSONObject("data").getString("token")
        assertTrue(backendPost("/users", "user-disable", JSONObject(), token).getBoolean("success"))

        // Registering again with the disabled account's e-mail and password must bring up the
        // recover dialog instead of a new account.
        val register = next(loginInitial().also { click(it, R.id.buttonCreateAccount) }, ActivityRegister::class.java).get()
        register.findViewById<EditText>(R.id.editUserName).setText("Ana")
        register.findViewById<EditText>(R.id.editEmail).setText(SignedInUser.EMAIL)
        register.findViewById<EditText>(R.id.editPassword).setText(SignedInUser.PASSWORD)
        click(register, R.id.buttonContinue)
        waitFor("recover dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonRecover) != null }
        assertEquals(register.getString(R.string.recover_user_account_title),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textTitle).text.toString())
        assertEquals(register.getString(R.string.recover_user_account_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textMessage).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonRecover).performClick()

        val progress = next(register, ActivityRecoveringProgress::class.java).get()
        assertTrue(register.isFinishing)
        // A direct sign-in already succeeds at this point, so the account is enabled again before
        // the progress messages end.
        assertTrue(login().getBoolean("success"))
        // A message every two seconds, then the dialog.
        waitFor("recovered") { progress.supportFragmentManager.fragments.any { it is DialogAccountRecovered } }
        assertEquals(progress.getString(R.string.account_recovery_progress_complete),
            progress.findViewById<TextView>(R.id.textMessage).text.toString())
        // Tapping sign-in on DialogAccountRecovered starts ActivityLoginInitial and closes the
        // progress screen.
        val recovered = progress.supportFragmentManager.fragments.filterIsInstance<DialogAccountRecovered>().single()
        recovered.requireView().findViewById<View>(R.id.buttonLogin).performClick()
        assertEquals(ActivityLoginInitial::class.java.name, shadowOf(progress).nextStartedActivity.component!!.className)
        assertTrue(progress.isFinishing)
    }

    // The new password is taken only with the code the backend e-mailed.
    @Test
    fun aWrongCodeLeavesThePasswordAsItWas() {
        SignedInUser.register()
        val login = next(loginInitial().also { click(it, R.id.buttonEmail) }, ActivityLoginMail::class.java).get()
        login.findViewById<EditText>(R.id.editEmail).setText(SignedInUser.EMAIL)
        click(login, R.id.textRecoverPassword)
        // Continue on the send-code dialog asks the backend to e-mail a code and then opens the
        // confirm-code screen.
        login.supportFragmentManager.fragments.filterIsInstance<DialogSendCode>().single()
            .requireView().findViewById<View>(R.id.buttonContinue).performClick()
        val confirm = next(login, ActivityConfirmCode::class.java).get()
        // The code is read from the first e-mail the stub recorded; adding 1 makes sure the one
        // entered is wrong.
        val code = BackendStub.emails().getJSONObject(0).getString("code").toInt()
        confirm.findViewById<EditText>(R.id.editCode).setText((code + 1).toString())
        confirm.findViewById<EditText>(R.id.editPassword).setText("newpass1")
        confirm.findViewById<EditText>(R.id.editConfirmPassword).setText("newpass1")
        click(confirm, R.id.buttonContinue)
        assertEquals(confirm.getString(R.string.message_wrong_code),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textLine1).text.toString())
        // The old password still signs in, so the wrong code changed nothing.
        assertTrue(login().getBoolean("success"))
    }

    // The send-code dialog, open when the process is rebuilt, comes back without its e-mail and closes.
    @Test
    fun theSendCodeDialogRebuiltWithoutItsEmailCloses() {
        val screen = Robolectric.buildActivity(ActivityLoginMail::class.java).setup()
        screen.get().findViewById<EditText>(R.id.editEmail).setText(SignedInUser.EMAIL)
        click(screen.get(), R.id.textRecoverPassword)
        // The send-code dialog is open, with the e-mail typed, when the screen is stopped and
        // rebuilt; idling lets the rebuilt screen finish its posted work before the check.
        val rebuilt = rebuiltFromState(screen)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rebuilt.supportFragmentManager.fragments.none { it is DialogSendCode })
    }
}
