/*
 * Runs ActivityMain against a backend that SignedInUser starts in a temporary folder, opens the
 * Movements section from the navigation menu, and checks the listed rows and the balance text.
 * Data is written through SignedInUser, the database or the service classes. Because the section
 * loads its list on a worker thread and the services talk to the backend, tests poll with
 * `waitFor` before asserting. Preferences fix the shown month and year, so movements saved outside
 * that month are not listed. `tearDown` signs out after every test.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrora.gastosdiarios4.ActivityMain
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.SignedInUser
import com.jalrora.gastosdiarios4.SignedInUser.app
import com.jalrora.gastosdiarios4.SignedInUser.db
import com.jalrora.gastosdiarios4.SignedInUser.waitFor
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.classes.movements.fees.DialogConfirmDeleteInstallments
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.DialogDelete
import com.jalrora.gastosdiarios4.models.ModelMovement
import com.jalrora.gastosdiarios4.server.services.ServiceAccounts
import com.jalrora.gastosdiarios4.server.services.ServiceMovements
import com.jalrora.gastosdiarios4.server.services.ServiceTransfers
import com.jalrora.gastosdiarios4.utils.Currency
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowDialog

/** The Movements section of the main screen, for a user signed in on the backend. */
@RunWith(RobolectricTestRunner::class)
class MovementsScreenTest {
    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var main: ActivityMain

    @Before
    fun setUp() {
        SignedInUser.signIn(folder.newFolder("backend").path)
        // commit stores the month, year and flag synchronously, before openMovements builds
        // ActivityMain.
        getPreferences(app).edit().putInt("movements_month", 3).putInt("movements_year", 2025)
            .putBoolean("tutorial_delete", true).commit()
    }

    @After
    fun tearDown() = SignedInUser.signOut()

    private fun openMovements(): FragmentMovements {
        // `main` is set only here, so every helper that reads it must run after openMovements.
        main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // performIdentifierAction runs the menu item's handler as a tap would.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.item_movements, 0)
        settle(300)
        return fragment()
    }

    private fun fragment() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as FragmentMovements

    /** Waits for the list the section loads on a worker thread, and returns its movement rows. */
    private fun rows(count: Int): List<ModelMovement> {
        var rows = emptyList<ModelMovement>()
        // waitFor polls the condition. `rows` is reassigned on each poll, so the list returned is
        // the one that matched. Header and ad rows are left out of the count.
        waitFor("$count movements") {
            val adapter = main.findViewById<RecyclerView>(R.id.recyclerView).adapter as AdapterMovements?
            rows = adapter?.getList().orEmpty().filter { !it.isHeader && !it.isAd }
            rows.size == count
        }
        // The extra settle lets UI work posted with the load, such as the balance text, finish.
        settle(300)
        return rows
    }

    /** Opens the filter panel, then applies its filters with the FAB, which does so while the panel is open. */
    private fun applyFilters() {
        // BottomSheetBehavior.from requires `layoutPanel` to carry a bottom-sheet behavior.
        val panel = BottomSheetBehavior.from(main.findViewById<View>(R.id.layoutPanel))
        main.findViewById<View>(R.id.layoutHeaderPanel).performClick()
        waitFor("filter panel open") { panel.state == BottomSheetBehavior.STATE_EXPANDED }
        main.findViewById<View>(R.id.fabMovements).performClick()
    }

    private fun balance() = main.findViewById<TextView>(R.id.textBalance).text.toString()

    /**
     * The formatter uses the currency of the selected accounts, as the screen does, so expected
     * and shown texts match in any locale.
     */
    private fun format(amount: Double) =
        Currency(main).apply { setIsoCodeWithSelectedAccounts(db.daoAccounts().getListSelectedPks()) }.format(amount)

    /**
     * The detail is set on the same entity and written back, so fields changed on it beforehand
     * are saved too.
     */
    private fun detail(movement: EntityMovement, detail: String) = db.updateMovement(movement.apply { this.detail = detail })

    @Test
    fun theMonthIsListedFilteredAndSearchedWithItsBalance() {
        SignedInUser.saveMovement(100.0, "+", "2025-03-01")
        detail(SignedInUser.saveMovement(20.0, "-", "2025-03-10"), "Lunch with Ana")
        detail(SignedInUser.saveMovement(5.0, "-", "2025-03-11"), "Bus")
        SignedInUser.saveMovement(9.0, "-", "2025-04-02")
        openMovements()
        // The movement from the following month is not listed, so the balance is 100 − 20 − 5 =
        // 75.
        assertEquals(3, rows(3).size)
        assertEquals(format(75.0), balance())

        // Only expenses: the type is chosen in the panel, and its button applies the filters.
        main.findViewById<View>(R.id.buttonTypeExpense).performClick()
        applyFilters()
        assertEquals(setOf("Lunch with Ana", "Bus"), rows(2).map { it.detail }.toSet())
        // With only expenses listed, the balance is −20 − 5 = −25.
        assertEquals(format(-25.0), balance())

        main.findViewById<View>(R.id.imageSearch).performClick()
        main.findViewById<EditText>(R.id.editSearch).setText("lunch")
        // The lowercase query matches a detail that starts with a capital letter, and the balance
        // follows the single row: −20.
        assertEquals(listOf("Lunch with Ana"), rows(1).map { it.detail })
        assertEquals(format(-20.0), balance())

        // A search that matches nothing, then cleared: every row is back.
        main.findViewById<EditText>(R.id.editSearch).setText("zzz")
        // The wait for zero rows confirms the empty result before the search is cleared.
        rows(0)
        main.findViewById<EditText>(R.id.editSearch).setText("")
        assertEquals(setOf("Lunch with Ana", "Bus"), rows(2).map { it.detail }.toSet())
    }

    @Test
    fun onlyPendingMovementsAreListedWithTheirBalanceWhenTheStatusFilterIsApplied() {
        SignedInUser.saveMovement(7.0, "-", "2025-03-12")
        // The status is set inside apply, so the single update in detail saves the pending status
        // along with the detail.
        detail(SignedInUser.saveMovement(20.0, "-", "2025-03-10").apply { status = 0 }, "Rent")
        detail(SignedInUser.saveMovement(5.0, "+", "2025-03-11").apply { status = 0 }, "Refund")
        openMovements()
        rows(3)

        main.findViewById<View>(R.id.buttonStatusPending).performClick()
        applyFilters()
        assertEquals(setOf("Rent", "Refund"), rows(2).map { it.detail }.toSet())
        // Pending rows only: −20 + 5 = −15. The completed 7 expense is left out.
        assertEquals(format(-15.0), balance())
    }

    @Test
    fun aTransferCannotBeCopiedWhileAnExpenseOpensAsACopy() {
        val expense = SignedInUser.saveMovement(20.0, "-", "2025-03-10")
        val cash = db.daoAccounts().getList().first()
        // The new account takes the next free key and copies the first account's user,
        // subscription and currency, so it is selected and listed alongside it.
        db.daoAccounts().insert(MovementsFixture.account(db.daoAccounts().pkMax + 1, "Savings", selected = 1).apply {
            fk_user = cash.fk_user; fk_subscription = cash.fk_subscription; fk_currency = cash.fk_currency
        })
        val accounts = db.daoAccounts().getListSelectedPks()
        // The two transfer sides take the keys right after the expense's key, one per account, and
        // share "T1".
        val transfer = listOf("-" to accounts[0], "+" to accounts[1]).mapIndexed { i, (sign, account) ->
            MovementsFixture.movement(expense.pk_movement!! + 1 + i, 10.0, sign, account, null).apply {
                transfer = 1; transfer_code = "T1"; fk_user = expense.fk_user
            }
        }
        db.insertTransfer(transfer[0], transfer[1])
        val movements = openMovements()
        rows(3)

        // Asking to copy the expense side of a transfer starts no activity and shows a dialog with
        // the copy-transfer message.
        movements.startActivityEditMovement(transfer[0].pk_movement!!, true)
        settle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.message_copy_transfer),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textLine1).text.toString())

        // Copying a plain expense starts ActivityEditMovement with `copy_movement` true and
        // `screen_target` 1.
        movements.startActivityEditMovement(expense.pk_movement!!, true)
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(ActivityEditMovement::class.java.name, editor.component!!.className)
        assertTrue(editor.getBooleanExtra("copy_movement", false))
        assertEquals(1, editor.getIntExtra("screen_target", -1))
    }

    @Test
    fun anInstallmentIsDeletedAloneThenTheRestOfItsPurchaseTogether() {
        val account = db.daoAccounts().getList().first { it.selected == 1 }.pk_account!!
        val category = db.daoCategories().getList().first { it.sign == "-" }.pk_category
        // Keys start above the current maximum, so the purchase cannot collide with existing rows.
        val pk = db.daoMovements().getPkMax()
        // Four rows on consecutive days share group "G1" and a total of 3. Row 0 has amount 0 and
        // the others have amount 100, numbered 1 to 3.
        val purchase = (0..3).map { n ->
            MovementsFixture.movement(pk + 1 + n, if (n == 0) 0.0 else 100.0, "-", account, category,
                "2025-03-%02d".format(5 + n)).apply {
                fk_user = DbQuery(app).fkUser; credit_group = "G1"; credit_number = n; credit_total = 3; server_insert = 1
            }
        }
        db.insertMovements(purchase)
        var sent = false
        // The installments are sent to the backend, and the test waits for success before the list
        // is opened.
        ServiceMovements(app).insertCreditInstallments(purchase, emptyList()) { success, _ -> sent = success }
        waitFor("installments sent") { sent }

        val movements = openMovements()
        val listed = rows(4)
        // Deletes installment number 1 (pk+2) alone, which leaves three rows in "G1".
        movements.showDialogDelete(positionOf(listed.first { it.pkMovement == pk + 2 }))
        settle()
        deleteDialog().requireView().findViewById<View>(R.id.buttonDeleteThis).performClick()
        waitFor("one installment deleted") { db.daoMovements().get(pk + 2) == null }
        assertEquals(3, db.daoMovements().getListByCreditGroup("G1").size)

        // The next delete starts from installment 2 (pk+3). Choosing all removes every row of
        // "G1", the zero-amount row included.
        movements.showDialogDelete(positionOf(rows(3).first { it.pkMovement == pk + 3 }))
        settle()
        deleteDialog().requireView().findViewById<View>(R.id.buttonDeleteAll).performClick()
        waitFor("purchase deleted") { db.daoMovements().getListByCreditGroup("G1").isEmpty() }
    }

    @Test
    fun aTransferDeletedFromTheListLeavesTheBalanceOfTheRemainingRows() {
        SignedInUser.saveMovement(12.0, "-", "2025-03-10")
        val cash = db.daoAccounts().getList().first { it.selected == 1 }
        val savings = MovementsFixture.account(db.daoAccounts().pkMax + 1, "Savings", selected = 1).apply {
            fk_user = cash.fk_user; fk_subscription = cash.fk_subscription; fk_currency = cash.fk_currency
        }
        db.daoAccounts().insert(savings)
        var sent = 0
        // The account is sent first, and the transfer is sent only after the counter reaches 1, so
        // its account already exists on the backend.
        ServiceAccounts(app).insert(savings) { success, _ -> if (success) sent++ }
        val pk = db.daoMovements().getPkMax()
        val (expense, income) = listOf("-" to cash, "+" to savings).mapIndexed { i, (sign, account) ->
            MovementsFixture.movement(pk + 1 + i, 25.0, sign, account.pk_account!!, null).apply {
                transfer = 1; transfer_code = "T1"; fk_user = cash.fk_user; server_insert = 1
            }
        }
        db.insertTransfer(expense, income)
        waitFor("account sent") { sent == 1 }
        ServiceTransfers(app).insert(expense, income, JSONArray()) { success, _ -> if (success) sent++ }
        waitFor("transfer sent") { sent == 2 }

        val movements = openMovements()
        // Three rows are listed: the expense and both transfer sides. Deleting the income side
        // removes its pair as well.
        movements.showDialogDelete(positionOf(rows(3).first { it.sign == "+" }))
        settle()
        main.supportFragmentManager.fragments.filterIsInstance<DialogDelete>().single()
            .requireView().findViewById<View>(R.id.buttonYes).performClick()
        // No wait follows the click because rows polls until a single row remains. The balance is
        // then −12.
        assertEquals(listOf(12.0), rows(1).map { it.amount })
        assertEquals(format(-12.0), balance())
    }

    /**
     * The index comes from the adapter's full list, headers and ads included, so it matches the
     * adapter positions that showDialogDelete takes.
     */
    private fun positionOf(row: ModelMovement) =
        (main.findViewById<RecyclerView>(R.id.recyclerView).adapter as AdapterMovements).getList().indexOf(row)

    /**
     * single() fails the test unless exactly one installment delete dialog is shown.
     */
    private fun deleteDialog() =
        main.supportFragmentManager.fragments.filterIsInstance<DialogConfirmDeleteInstallments>().single()
}
