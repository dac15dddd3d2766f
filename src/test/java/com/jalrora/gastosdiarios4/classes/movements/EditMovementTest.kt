/*
 * Tests the movement editor's local behaviour: the calculator keypad, new, edited and copied
 * expenses, transfers, card installments, the date, time and detail dialogs, and closing once the
 * screen is off. Each test opens ActivityEditMovement with intent extras over the database from
 * MovementsFixture.setUp, types through the editor's own keys and picks rows in its dialogs with
 * pickRow. A save only starts ActivitySavingMovement, so runSaving builds that activity from the
 * captured intent and lets time pass until it finishes. Results are then read back from the
 * database by key.
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import org.robolectric.RuntimeEnvironment
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.CARD
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.CASH
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.FOOD
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.SAVINGS
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.click
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.pickRow
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.classes.movements.fees.DialogConfirmSaveInstallments
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.DbQuery
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.dialogs.DialogFlash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The movement editor (and its screen-off close), as the movements list, the FAB and the swipe buttons open it. */
@RunWith(RobolectricTestRunner::class)
class EditMovementTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private lateinit var db: AppDB

    @Before
    fun setUp() {
        // MovementsFixture.setUp prepares the database before each test and returns it.
        db = MovementsFixture.setUp(context)
    }

    /**
     * copy_movement asks the editor to save the opened movement as a new row instead of updating
     * it.
     */
    private fun openEditor(pkMovement: Int, screenTarget: Int? = null, copy: Boolean = false): ActivityEditMovement {
        val extras = bundleOf("pk_movement" to pkMovement, "screen_source" to 1, "copy_movement" to copy)
        screenTarget?.let { extras.putInt("screen_target", it) }
        val intent = Intent(context, ActivityEditMovement::class.java).putExtras(extras)
        return Robolectric.buildActivity(ActivityEditMovement::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Presses each key in the order given; the cast is there because click takes an
     * ActivityEditMovement.
     */
    private fun type(activity: Activity, vararg keys: Int) = keys.forEach { click(activity as ActivityEditMovement, it) }

    /**
     * Opens the saving screen the editor started (the save key's click ran its 125 ms animation),
     * as the program does, before the editor clears its form 500 ms after the save, and lets it finish.
     */
    private fun runSaving(editor: Activity) {
        val intent = shadowOf(editor).nextStartedActivity
        assertEquals(ActivitySavingMovement::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(ActivitySavingMovement::class.java, intent).setup()
        // Two seconds of clock let the saving screen write the movements.
        settle(2000)
    }

    private fun payInThreeCardInstallments(editor: ActivityEditMovement) {
        click(editor, R.id.layoutAccount)
        // Row 2 of the accounts dialog selects the credit card, which makes installments available
        // in the detail panel.
        pickRow(editor, "DIALOG_ACCOUNTS", 2) // Visa, a credit card
        click(editor, R.id.buttonDetail)
        settle()
        click(editor, R.id.layoutInstallmentsCount)
        pickRow(editor, "DIALOG_INSTALLMENTS", 2) // 3 installments
        click(editor, R.id.imageBack)
        settle()
        click(editor, R.id.layoutCategory)
        pickRow(editor, "DIALOG_CATEGORIES", 0)
    }

    private fun dialog(editor: ActivityEditMovement, tag: String) =
        (editor.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /**
     * Reads keys 1 to 10 and skips the missing ones; every test here stays within ten rows.
     */
    private fun movements(): List<EntityMovement> = (1..10).mapNotNull { db.daoMovements().get(it) }

    @Test
    fun anExpenseTypedAsAnExpressionIsSavedWithItsAccountAndCategory() {
        val editor = openEditor(0)
        type(editor, R.id.buttonKey1, R.id.buttonKey2, R.id.buttonAdd, R.id.buttonKey8,
            R.id.buttonMultiply, R.id.buttonKey2, R.id.buttonSave)
        // The keyboard works as a pocket calculator: 12+8 is worked out when x is pressed.
        assertEquals("40", editor.findViewById<TextView>(R.id.textAmount).text.toString())
        // The first save key only finished the expression; the second one, pressed after a
        // category is picked, starts the save.
        click(editor, R.id.layoutCategory)
        pickRow(editor, "DIALOG_CATEGORIES", 0)
        click(editor, R.id.buttonSave)
        runSaving(editor)

        val saved = movements().single()
        assertEquals(40.0, saved.amount, 0.0)
        assertEquals("-", saved.sign)
        assertEquals(CASH, saved.fk_account)
        assertEquals(FOOD, saved.fk_category)
    }

    @Test
    fun anEditedExpenseKeepsItsRowAndTakesTheNewAmount() {
        db.insertMovement(MovementsFixture.movement(1, 50.0, "-", CASH, FOOD))
        val editor = openEditor(1, screenTarget = 1)
        // Six deletes clear whatever the amount shows, so the digits typed next make 75.
        repeat(6) { click(editor, R.id.buttonDelete) }
        type(editor, R.id.buttonKey7, R.id.buttonKey5, R.id.buttonSave)
        runSaving(editor)

        val saved = movements().single()
        assertEquals(75.0, saved.amount, 0.0)
        assertEquals(FOOD, saved.fk_category)
    }

    @Test
    fun aCopiedExpenseIsSavedAsANewRow() {
        db.insertMovement(MovementsFixture.movement(1, 50.0, "-", CASH, FOOD))
        val editor = openEditor(1, screenTarget = 1, copy = true)
        click(editor, R.id.buttonSave)
        runSaving(editor)

        val rows = movements()
        // The copy gets key 2 and the original row 1 is kept.
        assertEquals(listOf(1, 2), rows.map { it.pk_movement })
        assertEquals(50.0, rows[1].amount, 0.0)
        assertEquals(FOOD, rows[1].fk_category)
    }

    @Test
    fun aNegativeResultIsRefusedAndNothingIsSaved() {
        val editor = openEditor(0)
        // 5 − 8 gives −3.
        type(editor, R.id.buttonKey5, R.id.buttonSubtract, R.id.buttonKey8, R.id.buttonSave)
        click(editor, R.id.layoutCategory)
        pickRow(editor, "DIALOG_CATEGORIES", 0)
        click(editor, R.id.buttonSave)
        settle()

        assertEquals(-3.0, FragmentEditMovement.content.amount, 0.0)
        // No saving screen was started, so nothing reached the database.
        assertNull(shadowOf(editor).nextStartedActivity)
        assertEquals(0, movements().size)
    }

    @Test
    fun aTransferMovesTheAmountOutOfTheSourceAndIntoTheTarget() {
        val editor = openEditor(0, screenTarget = 2)
        click(editor, R.id.layoutAccount)
        pickRow(editor, "DIALOG_ACCOUNTS", 0) // Cash
        click(editor, R.id.layoutCategory)
        pickRow(editor, "DIALOG_ACCOUNTS", 1) // Savings
        type(editor, R.id.buttonKey3, R.id.buttonKey0, R.id.buttonSave)
        runSaving(editor)

        // Sorting on sign != "-" puts the expense first, because false sorts before true.
        val (expense, income) = movements().sortedBy { it.sign != "-" }
        assertEquals(listOf("-", "+"), listOf(expense.sign, income.sign))
        assertEquals(listOf(CASH, SAVINGS), listOf(expense.fk_account, income.fk_account))
        assertEquals(listOf(30.0, 30.0), listOf(expense.amount, income.amount))
        // Both sides are flagged as a transfer and share one transfer_code, which ties the pair
        // together.
        assertEquals(listOf(1, 1), listOf(expense.transfer, income.transfer))
        assertEquals(expense.transfer_code, income.transfer_code)
    }

    @Test
    fun aTransferEditedFromItsIncomeSideKeepsTheSignOfEachSide() {
        db.insertTransfer(
            MovementsFixture.movement(1, 30.0, "-", CASH, null).apply { transfer = 1; transfer_code = "T1" },
            MovementsFixture.movement(2, 30.0, "+", SAVINGS, null).apply { transfer = 1; transfer_code = "T1" })
        val editor = openEditor(2, screenTarget = 2)
        // The editor opens on the income side; the new amount must still leave Cash as the paying
        // side and Savings as the receiving one.
        repeat(6) { click(editor, R.id.buttonDelete) }
        type(editor, R.id.buttonKey4, R.id.buttonKey5, R.id.buttonSave)
        runSaving(editor)

        val rows = movements().associateBy { it.fk_account }
        assertEquals("-", rows[CASH]!!.sign)
        assertEquals("+", rows[SAVINGS]!!.sign)
        assertEquals(listOf(45.0, 45.0), listOf(rows[CASH]!!.amount, rows[SAVINGS]!!.amount))
    }

    @Test
    fun aCardPurchaseInThreeInstallmentsIsSavedAsItsInstallments() {
        val editor = openEditor(0)
        payInThreeCardInstallments(editor)
        // 300 across three installments: a 0-amount first row numbered 0, then three rows of 100,
        // all in one credit group on the card.
        type(editor, R.id.buttonKey3, R.id.buttonKey0, R.id.buttonKey0, R.id.buttonSave)
        runSaving(editor)

        val rows = movements().sortedBy { it.credit_number }
        assertEquals(listOf(0, 1, 2, 3), rows.map { it.credit_number })
        assertEquals(listOf(0.0, 100.0, 100.0, 100.0), rows.map { it.amount })
        assertEquals(1, rows.map { it.credit_group }.distinct().size)
        assertEquals(setOf(CARD), rows.map { it.fk_account }.toSet())
        // The date is YYYY-MM-DD, so the text from index 8 is the day; every installment falls on
        // day 20.
        rows.drop(1).forEach { assertEquals("20", it.date.substring(8)) }
    }

    @Test
    fun anEditedInstallmentUpdatesItsRowOrItsGroupAndMakesNoNewPurchase() {
        // Category 3 is added so the second edit has another category to move to.
        db.daoCategories().insert(MovementsFixture.category(3, "Home", "-"))
        // Four rows of group G1: credit number 0 with amount 0, then three installments of 100,
        // keyed 1 to 4.
        db.insertMovements((0..3).map { n ->
            MovementsFixture.movement(n + 1, if (n == 0) 0.0 else 100.0, "-", CARD, FOOD).apply {
                credit_group = "G1"; credit_number = n; credit_total = 3
            }
        })
        // Opens the movement with key 2, the first installment, changes it, saves, and answers the
        // installment dialog with the given button before saving.
        fun editSecondInstallment(button: Int, change: (ActivityEditMovement) -> Unit) {
            val editor = openEditor(2, screenTarget = 1)
            change(editor)
            click(editor, R.id.buttonSave)
            editor.supportFragmentManager.fragments.filterIsInstance<DialogConfirmSaveInstallments>().single()
                .requireView().findViewById<View>(button).performClick()
            settle(300)
            runSaving(editor)
        }

        // "Only this one": the installment takes the new amount.
        editSecondInstallment(R.id.buttonDeleteThis) {
            repeat(6) { _ -> click(it, R.id.buttonDelete) }
            type(it, R.id.buttonKey1, R.id.buttonKey2, R.id.buttonKey0)
        }
        // Only the installment opened changed; 120 replaced its 100.
        assertEquals(listOf(0.0, 120.0, 100.0, 100.0), movements().map { it.amount })

        // "All installments": the other installments take the new category.
        editSecondInstallment(R.id.buttonDeleteAll) {
            click(it, R.id.layoutCategory)
            pickRow(it, "DIALOG_CATEGORIES", 1)
        }
        val rows = movements()
        // The row numbered 0 keeps FOOD while all three installments move to category 3, and the
        // group stays the same.
        assertEquals(listOf(FOOD, 3, 3, 3), rows.map { it.fk_category })
        assertEquals(setOf("G1"), rows.map { it.credit_group }.toSet())
    }

    @Test
    fun installmentsWithoutAnAmountAreRefused() {
        val editor = openEditor(0)
        payInThreeCardInstallments(editor)
        // The installments are set up but no amount was typed.
        click(editor, R.id.buttonSave)

        val flash = editor.supportFragmentManager.fragments.filterIsInstance<DialogFlash>().single()
        assertEquals(editor.getString(R.string.message_installments_empty_amount),
            flash.requireView().findViewById<TextView>(R.id.textMessage).text.toString())
        // The refusal is shown as a flash message and no saving screen starts.
        assertNull(shadowOf(editor).nextStartedActivity)
        assertEquals(0, movements().size)
    }

    @Test
    fun theDateTimeAndDetailPickedInTheirDialogsAreSaved() {
        db.insertMovement(MovementsFixture.movement(1, 50.0, "-", CASH, FOOD))
        val editor = openEditor(1, screenTarget = 1)
        click(editor, R.id.textDate)
        dialog(editor, "DIALOG_FRAGMENT_DATE").apply {
            findViewById<View>(R.id.imageLeftMonth).performClick()
            settle()
            // 1 February 2025 is a Saturday: day 10 sits 9 cells after it.
            val cell = (if (DbQuery(context).isFirstDayWeekMonday) 5 else 6) + 9
            findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(cell)!!.itemView.performClick()
            settle()
            findViewById<View>(R.id.buttonOk).performClick()
        }
        click(editor, R.id.textTime)
        dialog(editor, "DIALOG_TIME").apply {
            // The time picker is set directly to 14:05 before OK.
            findViewById<TimePicker>(R.id.timePicker).apply { hour = 14; minute = 5 }
            findViewById<View>(R.id.buttonOk).performClick()
        }
        click(editor, R.id.layoutDetail)
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.editDetail).setText("Lunch")
            findViewById<View>(R.id.buttonSave).performClick()
        }
        settle()
        click(editor, R.id.buttonSave)
        runSaving(editor)

        val saved = movements().single()
        assertEquals("2025-02-10", saved.date)
        // The first 16 characters of date_time hold the date, hour and minute.
        assertEquals("2025-02-10 14:05", saved.date_time.substring(0, 16))
        assertEquals("Lunch", saved.detail)
    }

    @Test
    fun theEditorClosesOnceTheScreenStaysOffForAMinute() {
        val editor = openEditor(0)
        context.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        // After 59 seconds of screen off the editor is still open; two more seconds pass the
        // one-minute mark and it finishes.
        settle(59_000)
        assertFalse(editor.isFinishing)
        settle(2_000)
        assertTrue(editor.isFinishing)
    }
}
