/*
 * Opens ActivityListMovements with an Intent carrying the extras a caller passes, over the fixture
 * database plus two expenses (20 and 5) and one income (100) on the cash account, all on the day
 * the list opens on. Tests either drive the delete dialog or read the adapter and the balance
 * text. After each step they call `settle` to run the main looper, so dialogs appear and
 * background work posts its results back. Each delete is checked in both the database and the
 * adapter's list.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.CASH
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.FOOD
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.SALARY
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.SAVINGS
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.utils.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The movements of a day or period, as the agenda (source 4) and the date report (source 5) open it. */
@RunWith(RobolectricTestRunner::class)
class ListMovementsTest {
    /**
     * The same application context seeds the database and builds the Intent.
     */
    private val context = RuntimeEnvironment.getApplication() as Context
    private lateinit var db: AppDB

    @Before
    fun setUp() {
        // Each test starts from a fresh database instance, because setUp clears the singleton.
        db = MovementsFixture.setUp(context)
        // The movement builder's default date matches the `date_initial` and `date_final` extras
        // passed in openList, so all three rows fall inside the listed day.
        db.insertMovement(MovementsFixture.movement(1, 20.0, "-", CASH, FOOD))
        db.insertMovement(MovementsFixture.movement(2, 5.0, "-", CASH, FOOD))
        db.insertMovement(MovementsFixture.movement(3, 100.0, "+", CASH, SALARY))
    }

    /**
     * `sign` is "+-" for both signs or "-" for expenses only. `balance_day` 75.0 equals 100 − 20 −
     * 5 over the seeded rows.
     */
    private fun openList(source: Int, sign: String, accounts: List<Int> = listOf(CASH)): ActivityListMovements {
        val extras = bundleOf("subtitle" to "Monday 10", "screen_source" to source, "date_initial" to "2025-03-10",
            "date_final" to "2025-03-10", "sign" to sign, "balance_day" to 75.0)
        // putIntegerArrayList needs an ArrayList, so the account list is copied into one.
        extras.putIntegerArrayList("fk_accounts", ArrayList(accounts))
        val intent = Intent(context, ActivityListMovements::class.java).putExtras(extras)
        // Settling after setup lets work posted during creation finish before any test reads the
        // adapter.
        return Robolectric.buildActivity(ActivityListMovements::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Returns null when no delete dialog is shown, and throws if more than one is shown.
     */
    private fun deleteDialog(activity: ActivityListMovements) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogDelete>().singleOrNull()

    @Test
    fun aMovementDeletedFromTheListLeavesTheListAndTheDatabase() {
        val activity = openList(4, "+-")
        // The position is looked up by primary key, so the test does not depend on the order of
        // the list.
        val position = activity.adapter.getList().indexOfFirst { it.pkMovement == 1 }
        activity.showDialogDelete(position)
        settle()
        // The `!!` fails the test if the dialog never appeared. The longer settle that follows
        // allows for the delete's delayed posts and animations.
        deleteDialog(activity)!!.requireView().findViewById<View>(R.id.buttonYes).performClick()
        settle(3000)

        assertNull(db.daoMovements().get(1))
        assertEquals(listOf(2, 3), activity.adapter.getList().map { it.pkMovement }.sorted())
    }

    @Test
    fun aTransferDeletedFromOneSideGoesWithItsOtherSide() {
        // Both sides share `transfer_code` "T1" and have no category, as a transfer's two
        // movements do here.
        db.insertTransfer(
            MovementsFixture.movement(4, 30.0, "-", CASH, null).apply { transfer = 1; transfer_code = "T1" },
            MovementsFixture.movement(5, 30.0, "+", SAVINGS, null).apply { transfer = 1; transfer_code = "T1" })
        val activity = openList(4, "+-", listOf(CASH, SAVINGS))
        // Deleting only the income side (pk 5) must also remove its expense side (pk 4).
        activity.showDialogDelete(activity.adapter.getList().indexOfFirst { it.pkMovement == 5 })
        settle()
        deleteDialog(activity)!!.requireView().findViewById<View>(R.id.buttonYes).performClick()
        settle(3000)

        assertNull(db.daoMovements().get(4))
        assertNull(db.daoMovements().get(5))
        assertEquals(listOf(1, 2, 3), activity.adapter.getList().map { it.pkMovement }.sorted())
    }

    @Test
    fun aMovementOfASharedAccountWithoutDeleteRightIsKept() {
        // An account of another user's subscription, shared with this user without the right to delete.
        db.daoUser().insert(EntityUser().apply { pk_user = 2; email = "luis@example.com" })
        db.daoSubscriptions().insert(EntitySubscription().apply { pk_subscription = 2; fk_user = 2 })
        // Account 4 belongs to the other user's subscription 2 and is selected, so the list can
        // show its rows.
        db.daoAccounts().insert(MovementsFixture.account(4, "Family", selected = 1).apply { fk_subscription = 2 })
        db.daoSharedAccounts().insert(EntitySharedAccount().apply {
            pk_shared_account = 1; fk_account = 4; fk_user = 1; can_add = 1; can_update = 1; can_delete = 0
        })
        db.insertMovement(MovementsFixture.movement(4, 12.0, "-", 4, FOOD))
        val activity = openList(4, "+-", listOf(4))
        // Position 0 is the only row, because the list is opened on account 4 alone.
        activity.showDialogDelete(0)
        settle()

        // No dialog is shown at all, and the movement stays in both the database and the list.
        assertNull(deleteDialog(activity))
        assertNotNull(db.daoMovements().get(4))
        assertEquals(1, activity.adapter.getList().size)
    }

    @Test
    fun theBalanceIsTheBalanceOfTheListedMovementsOnly() {
        // Source 5 with sign "-" lists only expenses, and their rows are preceded by a header row.
        val activity = openList(5, "-")
        val listed = activity.adapter.getList().filter { !it.isHeader }
        assertEquals(listOf(1, 2), listed.map { it.pkMovement }.sorted())
        assertTrue(activity.adapter.getList().first().isHeader)
        // The expected text goes through the same Currency formatter, so the balance is −(20+5) =
        // −25 in any locale. It ignores the `balance_day` extra of 75 and the 100 income.
        assertEquals(Currency(context).format(-25.0), activity.findViewById<TextView>(R.id.textBalance).text.toString())
    }
}
