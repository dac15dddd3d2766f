/*
 * Exports three fixed movements to XLS and to CSV through ShareManager.createFile, then reads the
 * files back to check the row layout and the balance line. setUp puts the account and category the
 * movements point to into a fresh AppDB. tearDown closes and forgets that database, so no test
 * sees another's rows.
 */
package com.jalrora.gastosdiarios4.share

import androidx.appcompat.app.AppCompatActivity
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.AppDB
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.models.ModelMovement
import jxl.NumberCell
import jxl.Workbook
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareManagerTest {

    /**
     * One activity per test instance serves both as ShareManager's context and for looking up
     * expected strings.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * A movement without a category gets no category name either, as the transfer below has
     * neither.
     */
    private fun movement(sign: String, amount: Double, detail: String, fkCategory: Int?) = ModelMovement().apply {
        this.sign = sign
        this.amount = amount
        this.detail = detail
        this.date = "2024-03-05"
        this.time = "09:30:00"
        this.status = 1
        this.fkAccount = ACCOUNT
        this.accountName = "Cash"
        this.fkCategory = fkCategory
        this.categoryName = if (fkCategory != null) "Salary" else null
    }

    // An income, an expense and a transfer (no category).
    private val movements = listOf(
        movement("+", 1500.0, "March pay", CATEGORY),
        movement("-", 250.5, "Groceries", CATEGORY),
        movement("-", 100.0, "To savings", null),
    )

    /**
     * The movements are set after construction and before createFile, which writes them.
     */
    private fun shareManager() = ShareManager(activity, "", 0.0).apply { listModelMovements = movements }

    @Before
    fun setUp() {
        forgetDatabase()
        val db = AppDB.getInstance(activity)
        // These rows carry the same ACCOUNT and CATEGORY keys the movements use.
        db.daoAccounts().insert(EntityAccount().apply { pk_account = ACCOUNT; account_name = "Cash" })
        db.daoCategories().insert(EntityCategory().apply { pk_category = CATEGORY; name = "Salary"; sign = "+" })
    }

    @After
    fun tearDown() {
        AppDB.getInstance(activity).close()
        forgetDatabase()
    }

    /** Each test gets a new database: the one a former test left is not reused. */
    private fun forgetDatabase() =
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @Test
    fun writesTheMovementsAndTheirBalanceToXls() {
        // Only the last argument differs from the CSV test: 0 here, 1 there. The !! makes a null
        // result fail at once.
        val file = shareManager().createFile("movements.xls", 1, 0)!!
        val sheet = Workbook.getWorkbook(file).getSheet(0)

        // Data from row 5: number, ..., account 3, category 4, income 6, expense 7, detail 8.
        assertEquals(listOf("1", "2", "3"), (5..7).map { sheet.getCell(0, it).contents })
        assertEquals("Cash", sheet.getCell(3, 5).contents)
        assertEquals("Salary", sheet.getCell(4, 5).contents)
        // A movement without a category shows the transfer string in the category column.
        assertEquals(activity.getString(R.string.transfer), sheet.getCell(4, 7).contents)
        assertEquals(1500.0, (sheet.getCell(6, 5) as NumberCell).value, 0.001)
        assertEquals(250.5, (sheet.getCell(7, 6) as NumberCell).value, 0.001)
        assertEquals("To savings", sheet.getCell(8, 7).contents)
        // Two rows under the last one: incomes less expenses.
        assertEquals(activity.getString(R.string.balance) + ":", sheet.getCell(6, 10).contents)
        // The balance is 1500 − 250.5 − 100 = 1149.5. It sits on row 10, after the movements end
        // on row 7 and rows 8 and 9 stay empty.
        assertEquals(1149.5, (sheet.getCell(7, 10) as NumberCell).value, 0.001)
    }

    @Test
    fun writesTheMovementsAndTheirBalanceToCsv() {
        val file = shareManager().createFile("movements.csv", 1, 1)!!
        val lines = file.readLines()

        // Title, empty line, headers, one line per movement, empty line, balance.
        assertEquals(activity.getString(R.string.menu_movements), lines[0])
        val rows = lines.subList(3, 6).map { line -> line.split("\",\"").map { it.trim('"', ',') } }
        assertEquals(listOf("1", "2", "3"), rows.map { it[0] })
        assertEquals(listOf("Cash", "Salary", "March pay"), listOf(rows[0][3], rows[0][4], rows[0][8]))
        assertEquals(1500.0, rows[0][6].toDouble(), 0.001)
        assertEquals(250.5, rows[1][7].toDouble(), 0.001)
        // Unlike the XLS, the CSV leaves the transfer's category field empty.
        assertEquals("", rows[2][4])
        // Two empty fields put the balance text in the third column.
        assertEquals(",," + activity.getString(R.string.balance) + ": 1149.5", lines.last())
    }

    companion object {
        private const val ACCOUNT = 9001
        private const val CATEGORY = 9002
    }
}
