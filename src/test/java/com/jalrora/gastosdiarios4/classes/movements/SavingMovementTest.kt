/*
 * Saves a credit-card purchase through the saving screen and checks the installment rows it writes
 * to the database. setUp prepares the fixture database, then gives the card account a payment day
 * of 31 and a 24 % interest rate. saveInstallments builds the movement content, wraps it in the
 * serializable model the screen reads from its intent, and starts the screen. It then waits and
 * returns each installment's date and amount in installment order. The two tests differ only in
 * purchase day and in whether the plan is interest-free (msi 1) or carries interest (msi 0).
 */
package com.jalrora.gastosdiarios4.classes.movements

import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.CARD
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.FOOD
import com.jalrora.gastosdiarios4.classes.movements.MovementsFixture.settle
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.models.ModelSerializable
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The installments of a credit-card purchase, saved by the saving screen with the extras the
 * editor's save animation passes it. The card closes on day 10 and is paid on day 31.
 */
@RunWith(RobolectricTestRunner::class)
class SavingMovementTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private lateinit var db: AppDB

    @Before
    fun setUp() {
        db = MovementsFixture.setUp(context)
        // The fixture's card row is read, changed and written back, so the installments are dated
        // and priced from these two values.
        db.daoAccounts().get(CARD).apply { credit_payment_day = 31; credit_interest_rate = 24.0 }
            .also { db.daoAccounts().update(it) }
    }

    /**
     * Returns the installments as (date, amount) pairs, ordered by credit_number.
     */
    private fun saveInstallments(date: String, amount: Double, count: Int, msi: Int): List<Pair<String, Double>> {
        val content = Content().apply {
            this.amount = amount; sign = "-"; this.date = date; time = "09:15"; currentScreen = 1
            fkAccount = CARD; fkCategory = FOOD; credit_card = 1; creditInstallments = count; credit_msi = msi
        }
        // isInsert marks the model as a new movement rather than an edit of an existing one.
        val model = ModelSerializable().apply { this.content = content; isInsert = true }
        val intent = Intent(context, ActivitySavingMovement::class.java)
            .putExtra("screen_target", 1).putExtra("model_serializable", model)
        Robolectric.buildActivity(ActivitySavingMovement::class.java, intent).setup()
        // Gives the screen's save time to finish before the rows are read back.
        settle(2000)
        // Reads movement ids 1 to count + 1 and keeps only rows with a credit_number above zero,
        // so rows without an installment number drop out.
        return (1..count + 1).map { db.daoMovements().get(it) }.filter { it.credit_number > 0 }
            .sortedBy { it.credit_number }.map { it.date to it.amount }
    }

    @Test
    fun installmentsWithoutInterestSplitTheAmountAndFallOnThePaymentDayOfEachMonth() {
        // Bought before the cut day: the first payment is next month, on the last day of a leap February.
        val rows = saveInstallments("2024-01-05", 100.0, 3, msi = 1)
        // Amounts: 100 / 3 gives 33.33 twice, and the last installment takes the remainder, 100 −
        // 66.66 = 33.34. Dates: the 31st payment day is clamped to each month's length.
        assertEquals(listOf("2024-02-29" to 33.33, "2024-03-31" to 33.33, "2024-04-30" to 33.34), rows)
    }

    @Test
    fun installmentsWithInterestPayTheAnnuityAndStartAMonthLaterAfterTheCutDay() {
        // The 15th is after the day-10 cut, so the first payment moves two months ahead, to March.
        val rows = saveInstallments("2024-01-15", 100.0, 3, msi = 0)
        // 24 % a year is 2 % a month, so 100·0.02 / (1 − 1.02⁻³) ≈ 34.675, shown as 34.68; the
        // last installment is 34.67, so the three sum to 104.03.
        assertEquals(listOf("2024-03-31" to 34.68, "2024-04-30" to 34.68, "2024-05-31" to 34.67), rows)
    }
}
