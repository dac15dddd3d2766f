/*
 * Tests savings goals: the list with the share saved, the Paused filter, the FAB without a plan,
 * editing, and the date dialog after the process is rebuilt. It also covers sending a new goal
 * again after a failed server insert, and the progress and status that deposits produce. goal and
 * deposit insert rows directly, and every deposit belongs to goal 1. records builds a new records
 * screen each time it is called, so a second call shows values read after a save. Screens are
 * driven by clicks, each followed by BdgData.idle so posted work runs before the checks.
 */
package com.jalrora.gastosdiarios4.classes.goals

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.rebuiltFromState
import com.jalrora.gastosdiarios4.classes.BdgData
import com.jalrora.gastosdiarios4.classes.BdgData.USER
import com.jalrora.gastosdiarios4.classes.BdgData.db
import com.jalrora.gastosdiarios4.classes.BdgData.idle
import com.jalrora.gastosdiarios4.classes.BdgData.row
import com.jalrora.gastosdiarios4.classes.BdgData.sectionView
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.dialogs.DialogDate
import com.jalrora.gastosdiarios4.dialogs.DialogPlanRequired
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class GoalsTest {

    /**
     * status 0 is the default; the tests use 1 for a paused goal and expect 2 once the deposits
     * reach the amount.
     */
    private fun goal(amount: Double, pk: Int = 1, name: String = "Bike", status: Int = 0) = EntityGoal().apply {
        pk_goal = pk; this.name = name; this.amount = amount; date_desired = "2025-06-30"; this.status = status
        icon_name = "icon_menu_goals"; color_hex = "43a047"; fk_user = USER; server_insert = 0
    }.also { db.insertGoal(it) }

    /**
     * Every deposit goes to goal 1 on the same date; only the key and amount vary.
     */
    private fun deposit(pk: Int, amount: Double) = EntityGoalRecord().apply {
        pk_goal_record = pk; date = "2025-01-05 10:00:00"; this.amount = amount; fk_goal = 1; fk_user = USER; server_insert = 0
    }.also { db.insertGoalRecord(it) }

    private fun records(): ActivityGoalRecords {
        val intent = Intent(BdgData.app, ActivityGoalRecords::class.java).putExtra("pk_goal", 1)
        return Robolectric.buildActivity(ActivityGoalRecords::class.java, intent).setup().get()
    }

    // Listed with what was saved toward it.
    @Test
    fun goalsAreListedWithWhatWasSaved() {
        BdgData.signIn()
        goal(400.0)
        deposit(1, 100.0)

        // 100 saved of 400 is 25 %, so the first row's percentage starts with "25".
        val row = BdgData.openSection(R.id.item_goals).sectionView().findViewById<RecyclerView>(R.id.recyclerView).row(0)

        assertEquals("Bike", row.findViewById<TextView>(R.id.textName).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.textPercentage).text.startsWith("25"))
    }

    // "Paused" on the panel lists the paused goals.
    @Test
    fun pausedListsThePausedGoals() {
        BdgData.signIn()
        goal(400.0)
        goal(900.0, pk = 2, name = "Car", status = 1)
        val view = BdgData.openSection(R.id.item_goals).sectionView()
        ShadowChoreographer.setPaused(false) // frames run, so the bottom sheet is laid out
        idle()

        // Opens the panel, chooses Paused, then taps the FAB; only "Car", the goal with status 1,
        // may be listed afterwards.
        view.findViewById<View>(R.id.layoutPanel).performClick()
        idle()
        view.findViewById<View>(R.id.buttonPaused).performClick()
        view.findViewById<View>(R.id.fab).performClick()
        idle()

        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("Car"), (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.textName).text.toString() })
    }

    // After the filter panel is opened and closed, the FAB still asks for a plan.
    @Test
    fun withoutAPlanTheFabAsksForOneAfterThePanel() {
        // No plan: the FAB must start no screen and show exactly one DialogPlanRequired, even
        // after the panel was opened and closed.
        val main = BdgData.fabAfterThePanel(R.id.item_goals, R.id.fab)

        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(1, main.supportFragmentManager.fragments.count { it is DialogPlanRequired })
    }

    @Test
    fun goalIsEdited() {
        BdgData.signIn()
        goal(400.0)
        val intent = Intent(BdgData.app, ActivityEditGoal::class.java).putExtra("pk_goal", 1)
        val edit = Robolectric.buildActivity(ActivityEditGoal::class.java, intent).setup().get()

        // editGoal holds the target amount, so 800 replaces the 400 the row was inserted with.
        edit.findViewById<EditText>(R.id.editGoal).setText("800")
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        assertEquals(800.0, db.daoGoals().get(1).amount, 0.001)
        assertTrue(edit.isFinishing)
    }

    // The date dialog, open when the process is rebuilt, comes back without its date and listener and closes.
    @Test
    fun theDateDialogRebuiltWithoutItsDateCloses() {
        BdgData.signIn()
        goal(400.0)
        val intent = Intent(BdgData.app, ActivityEditGoal::class.java).putExtra("pk_goal", 1)
        // The controller is kept so rebuiltFromState can stop it, save its state and build a new
        // screen from that state.
        val screen = Robolectric.buildActivity(ActivityEditGoal::class.java, intent).setup()
        screen.get().findViewById<View>(R.id.layoutSpinnerDate).performClick()
        idle()
        assertTrue(screen.get().supportFragmentManager.fragments.any { it is DialogDate })
        val rebuilt = rebuiltFromState(screen)
        idle()
        assertTrue(rebuilt.supportFragmentManager.fragments.none { it is DialogDate })
    }

    // A new goal whose server insert failed is sent again on the next save, not refused as a duplicate of itself.
    @Test
    fun newGoalIsSentAgainAfterAFailedInsert() {
        BdgData.signIn()
        val network = BdgData.socketDown()
        val edit = Robolectric.buildActivity(ActivityEditGoal::class.java).setup().get()
        // Sets the private iconName directly, giving the new goal an icon without going through an
        // icon picker.
        ActivityEditGoal::class.java.getDeclaredField("iconName").apply { isAccessible = true }.set(edit, "icon_menu_goals")
        edit.findViewById<EditText>(R.id.editName).setText("Bike")
        edit.findViewById<EditText>(R.id.editGoal).setText("400")

        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()
        // With the network off, the second save takes the offline path and must accept the row the
        // failed attempt left.
        network.setDefaultNetworkActive(false)
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        assertEquals(listOf("Bike"), db.daoGoals().getList(USER).map { it.name })
        assertTrue(edit.isFinishing)
    }

    // A deposit reaching the target marks the goal achieved.
    @Test
    fun depositReachingTheTargetAchievesTheGoal() {
        BdgData.signIn()
        goal(400.0)
        deposit(1, 100.0)
        val list = records()
        list.findViewById<View>(R.id.fabGoalRecord).performClick()
        // Built from the intent the records screen's FAB started, so the editor gets whatever
        // extras that screen put in.
        val edit = Robolectric.buildActivity(ActivityEditGoalRecords::class.java, shadowOf(list).nextStartedActivity).setup().get()

        // 100 already saved plus 300 equals the 400 target.
        edit.findViewById<EditText>(R.id.editAmount).setText("300")
        edit.findViewById<View>(R.id.imageSave).performClick()
        idle()

        assertEquals(2, db.daoGoalsRecords().getList(1).size)
        // A new records screen reads the goal after the deposit; the percentage is shown with two
        // decimals, followed by " % ".
        val again = records()
        assertEquals("100.00 % ", again.findViewById<TextView>(R.id.textPercentage).text.toString())
        assertEquals(2, db.daoGoals().get(1).status)
    }

    // Rule: the progress is what was saved over the target.
    @Test
    fun progressIsTheSavedShareOfTheTarget() {
        BdgData.signIn()
        // Two deposits, 150 + 50 = 200 of an 800 target, give "25.00 % ", and the status stays 0
        // because the target is not reached.
        goal(800.0)
        deposit(1, 150.0)
        deposit(2, 50.0)

        val screen = records()

        assertEquals("25.00 % ", screen.findViewById<TextView>(R.id.textPercentage).text.toString())
        assertEquals(0, db.daoGoals().get(1).status)
    }
}
