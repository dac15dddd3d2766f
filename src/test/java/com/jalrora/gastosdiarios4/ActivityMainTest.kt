/*
 * Robolectric tests that open ActivityMain for a signed-in user and drive it as a user would:
 * choosing drawer items, pressing back, opening search and saving a setting. Each test then checks
 * which fragment fills fragmentContainerView and what the toolbar shows. setUp pauses the
 * choreographer, signs in against a fresh temporary folder, builds the activity through setup()
 * and idles; tearDown signs out, so every test starts from the same state. Each helper that acts
 * on the UI idles afterwards, so posted fragment transactions and dialogs have run before the
 * asserts read the screen.
 */
package com.jalrora.gastosdiarios4

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.jalrora.gastosdiarios4.classes.accounts.FragmentAccounts
import com.jalrora.gastosdiarios4.classes.agenda.FragmentAgenda
import com.jalrora.gastosdiarios4.classes.budgets.FragmentBudgets
import com.jalrora.gastosdiarios4.classes.categories.FragmentCategories
import com.jalrora.gastosdiarios4.classes.debts.FragmentDebts
import com.jalrora.gastosdiarios4.classes.frequents.FragmentFrequentOperations
import com.jalrora.gastosdiarios4.classes.goals.FragmentGoals
import com.jalrora.gastosdiarios4.classes.home.FragmentHome
import com.jalrora.gastosdiarios4.classes.movements.FragmentMovements
import com.jalrora.gastosdiarios4.classes.reports.categories.FragmentReportCategory
import com.jalrora.gastosdiarios4.classes.reports.dates.FragmentReportDate
import com.jalrora.gastosdiarios4.classes.reports.trends.FragmentTrends
import com.jalrora.gastosdiarios4.classes.settings.ActivityPlans
import com.jalrora.gastosdiarios4.classes.settings.DialogFloatingButton
import com.jalrora.gastosdiarios4.classes.settings.FragmentSettings
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.click
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.dialog
import com.jalrora.gastosdiarios4.classes.settings.SettingsSession.settingsRow
import com.jalrora.gastosdiarios4.database.DbQuery
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** The main shell as ActivitySync opens it for a signed-in user: the drawer, search and back. */
@RunWith(RobolectricTestRunner::class)
class ActivityMainTest {

    /**
     * The rule gives each test a new folder and deletes it afterwards, so tests never share
     * backend data.
     */
    @get:Rule val folder = TemporaryFolder()

    private lateinit var controller: ActivityController<ActivityMain>
    private val main get() = controller.get()

    @Before
    fun setUp() {
        // The pending-sync icon animates endlessly: frames run only as idle() moves the clock.
        ShadowChoreographer.setPaused(true)
        // Sign-in comes first because the activity is built from SignedInUser.mainIntent, and
        // setup() takes it through create, start and resume in one step.
        SignedInUser.signIn(folder.newFolder("backend").path)
        controller = Robolectric.buildActivity(ActivityMain::class.java, SignedInUser.mainIntent).setup()
        // Idling lets the posted Home fragment and other startup work run before any test reads
        // the screen.
        SignedInUser.idle()
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    /**
     * This returns null while no fragment is in the container, which is why the tests use is
     * checks or !!.
     */
    private fun section(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)

    /** The toolbar's title (the sections' own layouts hold views of the same id). */
    private fun title() = main.findViewById<View>(R.id.layoutTitle).findViewById<TextView>(R.id.textTitle)

    private fun select(itemId: Int) {
        // performIdentifierAction runs the menu item's action as a tap on it would, without
        // opening the drawer.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(itemId, 0)
        SignedInUser.idle()
    }

    private fun back() {
        // The press goes through the dispatcher so that registered back callbacks, such as the
        // search one, get it before the activity does.
        main.onBackPressedDispatcher.onBackPressed()
        SignedInUser.idle()
    }

    @Test
    fun eachDrawerItemShowsItsSection() {
        assertTrue(section() is FragmentHome)
        val sections = listOf(
            Triple(R.id.item_movements, FragmentMovements::class.java, R.string.menu_movements),
            Triple(R.id.item_categories, FragmentCategories::class.java, R.string.menu_categories),
            Triple(R.id.item_accounts, FragmentAccounts::class.java, R.string.menu_accounts),
            Triple(R.id.item_agenda, FragmentAgenda::class.java, R.string.menu_agenda),
            Triple(R.id.item_reports_date, FragmentReportDate::class.java, R.string.menu_reports_date),
            Triple(R.id.item_reports_category, FragmentReportCategory::class.java, R.string.menu_reports_category),
            Triple(R.id.item_trends_category, FragmentTrends::class.java, R.string.menu_trends_category),
            Triple(R.id.item_budgets, FragmentBudgets::class.java, R.string.menu_budgets),
            Triple(R.id.item_debts, FragmentDebts::class.java, R.string.menu_debts),
            Triple(R.id.item_goals, FragmentGoals::class.java, R.string.menu_goals),
            Triple(R.id.item_frequent_records, FragmentFrequentOperations::class.java, R.string.menu_frequent_records),
            Triple(R.id.item_settings, FragmentSettings::class.java, R.string.menu_settings),
            Triple(R.id.item_home, FragmentHome::class.java, R.string.menu_home),
        )
        // All sections run in one activity, so each select replaces the previous fragment. Home
        // comes last so the external items below start from it.
        for ((item, fragment, name) in sections) {
            select(item)
            // section() is read again after each select because the fragment in the container has
            // been replaced.
            assertEquals(fragment, section()!!.javaClass)
            assertTrue(section()!!.isResumed)
            assertEquals(main.getString(name), title().text.toString())
        }

        select(R.id.item_web)
        // nextStartedActivity removes the intent it returns, so the plans check below sees only
        // its own start.
        val web = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertEquals("https://webapp.example/", web.dataString)

        select(R.id.item_our_plans)
        assertEquals(ActivityPlans::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Opening the web page or the plans screen leaves Home in the container.
        assertTrue(section() is FragmentHome)
    }

    @Test
    fun backGoesHomeAndOnlyTwoBacksInARowOnHomeExit() {
        select(R.id.item_budgets)
        back()
        assertTrue(section() is FragmentHome)
        assertEquals(main.getString(R.string.menu_home), title().text.toString())

        // On Home, the first back only shows the double-press toast and keeps the activity open.
        back()
        assertEquals(main.getString(R.string.message_double_back_press), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)

        // The second press must come within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        // After 2100 ms the earlier press has expired, so this one counts as a new first press.
        // Only the next, immediate press finishes the activity.
        back()
        assertFalse(main.isFinishing)
        back()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backClosesAnOpenSearchBeforeLeavingTheSection() {
        select(R.id.item_movements)
        main.findViewById<View>(R.id.imageSearch).performClick()
        // Opening search puts an editSearch into the view hierarchy, so its absence after back
        // shows that search closed.
        assertTrue(main.findViewById<EditText>(R.id.editSearch) != null)

        // The first back closes search and shows the title again but stays in Movements; only the
        // second back returns Home.
        back()
        assertTrue(section() is FragmentMovements)
        assertNull(main.findViewById<EditText>(R.id.editSearch))
        assertEquals(View.VISIBLE, title().visibility)

        back()
        assertTrue(section() is FragmentHome)
    }

    // The floating-button mode saved in Settings shows on Home once the user goes back to it:
    // hidden hides the buttons, and the menu saved after it opens again.
    @Test
    fun theFloatingButtonModeFromSettingsShowsOnHome() {
        // The local helper opens Settings row 7, picks an option in the floating-button dialog,
        // saves, waits until the stored preference holds mode, then backs out to Home.
        fun saveAndGoHome(option: Int, mode: Int) {
            select(R.id.item_settings)
            settingsRow(main, 7)
            val dialog = main.dialog<DialogFloatingButton>().requireView()
            dialog.click(option)
            dialog.click(R.id.buttonSave)
            // waitFor polls until DbQuery reads the new mode, since an immediate check could run
            // before the saved value reaches the database.
            SignedInUser.waitFor("floating button") { DbQuery(main).entityPreference!!.floating_button == mode }
            back()
        }
        // Option 3 stores mode 2, and Home then shows fabMenu as INVISIBLE rather than GONE.
        saveAndGoHome(R.id.buttonOption3, 2)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.fabMenu).visibility)

        // Option 1 stores mode 0, after which a tap on fabMenu must make the layoutFABOpacity
        // overlay visible.
        saveAndGoHome(R.id.buttonOption1, 0)
        main.findViewById<View>(R.id.fabMenu).performClick()
        SignedInUser.waitFor("the open menu") { main.findViewById<View>(R.id.layoutFABOpacity).visibility == View.VISIBLE }
    }
}
