/*
 * Builds a purchase's schedule of installments, each with a due date in yyyy-MM-dd form, an amount
 * and a number starting at 1. generate clamps the cut and payment days, finds the first due date
 * from the purchase date, steps forward one month at a time for count dates, computes count
 * amounts, and pairs dates with amounts by index. Amounts are an even split when isMsi is set or
 * the rate is not positive. Otherwise each is a fixed payment from the annuity formula, with the
 * last one recomputed from the remaining balance.
 */
package com.jalrora.gastosdiarios4.classes.movements.fees

import java.util.Calendar
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong

public object InstallmentGenerator {

    public data class Installment(
        val date: String,
        val amount: Double,
        val number: Int
    )

    public fun generate(
        purchaseDate: String,
        cutDay: Int?,
        paymentDay: Int?,
        totalAmount: Double,
        count: Int,
        isMsi: Boolean,
        annualRate: Double
    ): List<Installment> {
        /**
         * Missing days default to 1, and out-of-range days are clamped, so 40 becomes 31 and 0
         * becomes 1.
         */
        val cd = cutDay?.coerceIn(1, 31) ?: 1
        val pd = paymentDay?.coerceIn(1, 31) ?: 1

        val firstDate = getFirstInstallmentDate(purchaseDate, cd, pd)
        val dates = generateDates(firstDate, count, pd)
        val amounts = calculateAmounts(totalAmount, count, isMsi, annualRate)

        /**
         * With count 0 or less, dates is empty, so the result is empty even though amounts still
         * holds the total.
         */
        return dates.mapIndexed { i, date -> Installment(date, amounts[i], i + 1) }
    }

    private fun getFirstInstallmentDate(purchaseDate: String, cutDay: Int, paymentDay: Int): String {
        // The date is read by fixed positions: year at 0-3, month at 5-6, day at 8-9. A shorter
        // string throws StringIndexOutOfBoundsException, and non-digits throw
        // NumberFormatException.
        val year = purchaseDate.substring(0, 4).toInt()
        val month = purchaseDate.substring(5, 7).toInt()
        val day = purchaseDate.substring(8, 10).toInt()

        // A purchase on or before the cut day falls due next month, and a later one a month after
        // that: a purchase on day 20 of month 3 with cut day 15 falls due in month 5.
        val monthsToAdd = if (day <= cutDay) {
            1
        } else {
            2
        }

        val cal = Calendar.getInstance()
        // Adding months from day 1 avoids rolling past a short month. The payment day is then
        // capped to the target month's length, so payment day 31 in a 30-day month gives 30.
        cal.set(year, month - 1, 1)
        cal.add(Calendar.MONTH, monthsToAdd)
        val targetYear = cal.get(Calendar.YEAR)
        val targetMonth = cal.get(Calendar.MONTH) + 1
        val maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val installmentDay = min(paymentDay, maxDay)
        return "$targetYear-${pad2(targetMonth)}-${pad2(installmentDay)}"
    }

    private fun generateDates(firstDate: String, count: Int, paymentDay: Int): List<String> {
        val result = mutableListOf<String>()
        val year = firstDate.substring(0, 4).toInt()
        val month = firstDate.substring(5, 7).toInt() - 1
        val day = firstDate.substring(8, 10).toInt()

        val cal = Calendar.getInstance()
        cal.set(year, month, day)

        for (i in 0 until count) {
            val y = cal.get(Calendar.YEAR)
            val m = cal.get(Calendar.MONTH) + 1
            val d = cal.get(Calendar.DAY_OF_MONTH)
            result.add("$y-${pad2(m)}-${pad2(d)}")
            // The day is reset from paymentDay each step rather than carried over, so a February
            // cap does not stick: payment day 31 gives 31, 28, 31.
            cal.add(Calendar.MONTH, 1)
            val maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            cal.set(Calendar.DAY_OF_MONTH, min(paymentDay, maxDay))
        }
        return result
    }

    private fun calculateAmounts(
        totalAmount: Double,
        count: Int,
        isMsi: Boolean,
        annualInterestRate: Double
    ): List<Double> {
        // One installment, or none, takes the whole total with no interest applied.
        if (count <= 1) return listOf(totalAmount)

        if (isMsi || annualInterestRate <= 0.0) {
            // The base is truncated to cents and the remainder goes to the last entry: 100.00 over
            // 3 gives 33.33, 33.33 and 33.34.
            val base = floor(totalAmount * 100.0 / count) / 100.0
            val amounts = MutableList(count) { base }
            amounts[count - 1] = roundTo2(totalAmount - base * (count - 1))
            return amounts
        }

        // Tasa mensual = tasa anual / 12 / 100
        val monthlyRate = annualInterestRate / 100.0 / 12.0

        // Pago uniforme: P = C * i / [1 - (1+i)^-N]
        val payment = roundTo2(totalAmount * monthlyRate / (1.0 - (1.0 + monthlyRate).pow(-count.toDouble())))

        val amounts = MutableList(count) { payment }
        // Ajuste sobre el último pago para cerrar el saldo a cero:
        // saldo pendiente tras N-1 pagos, más el interés del último mes
        val outstanding = roundTo2(
            totalAmount * (1.0 + monthlyRate).pow((count - 1).toDouble()) -
                payment * ((1.0 + monthlyRate).pow((count - 1).toDouble()) - 1.0) / monthlyRate
        )
        // Example: 1000 at 12% a year over 2 months gives i = 0.01 and payment 507.51. The
        // outstanding balance is 1010 - 507.51 = 502.49, and one month's interest makes the last
        // payment 507.51.
        amounts[count - 1] = roundTo2(outstanding * (1.0 + monthlyRate))
        return amounts
    }

    /**
     * Scales to cents, rounds to the nearest whole cent with halves going up, and scales back.
     */
    private fun roundTo2(value: Double): Double = (value * 100.0).roundToLong() / 100.0

    /**
     * Zero-padding keeps dates at the fixed positions that the substring parsing above reads back.
     */
    private fun pad2(n: Int): String = if (n < 10) "0$n" else n.toString()
}
