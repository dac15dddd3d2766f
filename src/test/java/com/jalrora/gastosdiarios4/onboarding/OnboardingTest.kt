/*
 * Drives a new account's onboarding end to end across activities. A pending flag saved as at
 * registration makes ActivityMain start ActivityOnboarding, and finishing that sets the home
 * tooltip flag. The tutorial editor then saves a first expense, and its completion dialog leads to
 * ActivityOnboardingComplete. Each hand-off is followed with SignedInUser.next, which takes the
 * activity the previous one started, while waitFor polls for work that completes later. At the end
 * the backend's telemetry log is read back to check that every onboarding event was recorded.
 */
package com.jalrora.gastosdiarios4.onboarding

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.laidOut
import com.jalrora.gastosdiarios4.SignedInUser.next
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.classes.home.AdapterHome
import com.jalrora.gastosdiarios4.classes.home.holders.HolderButtons
import com.jalrora.gastosdiarios4.classes.movements.ActivityEditMovement
import com.jalrora.gastosdiarios4.classes.movements.ActivitySavingMovement
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.click
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.pickRow
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.server.others.RequestRegistration
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import java.net.URL
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * A new account's onboarding, as ActivityMain starts it after sign-up: the intro pages, the home
 * expense tooltip, the editor tutorial and the completion screen, each step reported to the
 * backend's stand-in (control-onboarding-insert).
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @get:Rule val folder = TemporaryFolder()

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        // Backend data lives in a new temporary folder for each test, which TemporaryFolder
        // deletes afterwards.
        SignedInUser.signIn(folder.newFolder("backend").path)
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    /** The onboarding events the stand-in received, as "event_type:step". */
    private fun events(): List<String> {
        // Reads the backend's admin telemetry list from the local port given in the backend.port
        // system property; each entry has an event name and a record.
        val all = JSONArray(URL("http://127.0.0.1:${System.getProperty("backend.port")}/admin/telemetry").readText())
        return (0 until all.length()).map { all.getJSONObject(it) }
            .filter { it.getString("event") == "control-onboarding-insert" }
            .map { it.getJSONObject("record").run { getString("event_type") + ":" + getString("onboarding_step") } }
    }

    @Test
    fun aNewAccountGoesThroughTheIntroTheFirstExpenseAndTheCompletionScreen() {
        // ActivityRegister leaves the onboarding pending for the main screen.
        RequestRegistration.savePendingNewAccountOnboarding(SignedInUser.app)
        val mainController = Robolectric.buildActivity(ActivityMain::class.java, SignedInUser.mainIntent).setup()
        val main = mainController.get()

        val intro = next(main, ActivityOnboarding::class.java).get()
        click(intro, R.id.buttonNext)
        // After one tap the button shows the start text, which marks the last intro page.
        assertEquals(intro.getString(R.string.onboarding_button_start), intro.findViewById<Button>(R.id.buttonNext).text.toString())
        click(intro, R.id.buttonNext)
        assertTrue(intro.isFinishing)
        val preferences = main.getPreferences()
        assertTrue(preferences.getBoolean(OnboardingState.HOME_EXPENSE_TOOLTIP_PENDING, false))
        // Finishing the intro replaces the registration's pending flag with the home tooltip flag.
        assertFalse(preferences.contains("registration_new_account_onboarding_pending"))

        // Home again: its expense button carries the tooltip and opens the editor's tutorial.
        mainController.pause().resume()
        val home = main.findViewById<RecyclerView>(R.id.recyclerView)
        val cards = home.adapter as AdapterHome
        waitFor("cards") { cards.cards.any { it.idCard == AdapterHome.CARD_BUTTONS } }
        val buttons = home.laidOut().findViewHolderForAdapterPosition(
            cards.cards.indexOfFirst { it.idCard == AdapterHome.CARD_BUTTONS }) as HolderButtons
        settle()
        buttons.buttonExpense.performClick()
        val editorController = next(main, ActivityEditMovement::class.java)
        val editor = editorController.get().also { settle() }
        // The editor was opened in tutorial mode, which this extra marks.
        assertTrue(editor.intent.getBooleanExtra(OnboardingState.EXTRA_EDIT_TUTORIAL, false))
        click(editor, R.id.buttonKey4)
        click(editor, R.id.layoutCategory)
        pickRow(editor, "DIALOG_CATEGORIES", 0)
        // Saving with one keypad digit and the first category hands off to ActivitySavingMovement,
        // and the test waits until that activity finishes.
        click(editor, R.id.buttonSave)
        val saving = next(editor, ActivitySavingMovement::class.java).get()
        waitFor("saved") { saving.isFinishing }

        // Back in the editor, the completion options; "understood" opens the completion screen.
        editorController.pause().resume()
        // The completion options dialog is shown once the editor resumes. Pressing Yes finishes
        // the editor and starts the completion screen.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonYes).performClick()
        assertTrue(editor.isFinishing)
        val complete = next(editor, ActivityOnboardingComplete::class.java).get()
        click(complete, R.id.buttonUnderstood)
        assertTrue(complete.isFinishing)

        val expected = listOf("onboarding_started:intro_question", "onboarding_step_viewed:intro_question",
            "onboarding_step_completed:intro_question", "onboarding_step_viewed:intro_history",
            "onboarding_step_completed:intro_history", "onboarding_step_viewed:home_expense_button",
            "onboarding_step_completed:home_expense_button", "onboarding_step_completed:expense_save",
            "onboarding_step_viewed:completion_dialog", "onboarding_completed:completion_dialog")
        // containsAll checks that each event is present, not their order, and allows other events.
        // waitFor polls because the reports may reach the server after the clicks return. The
        // expense save step has only a completed event.
        waitFor("the events") { events().containsAll(expected) }
    }
}
