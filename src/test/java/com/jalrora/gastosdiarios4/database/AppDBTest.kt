/*
 * Exercises the Room database on Robolectric. Before each test, AppDB's cached instance is reset,
 * so the `db` getter, which calls AppDB.getInstance on every read, builds a database for that
 * test's application. Most tests first call DbQueryTestUser.signIn, which writes the user,
 * currency, preference and subscription rows and the pk_user preference. They then seed rows
 * through AppDB's insert methods and read them back through the DAOs, BalanceCalculator or
 * DbQuery. The migration test lowers the stored schema version by hand and reopens the file to
 * drive the upgrade.
 */
package com.jalrora.gastosdiarios4.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.jalrora.gastosdiarios4.R
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.utils.BalanceCalculator
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The data layer: the Room database the app opens, its migration, the DAOs and DbQuery. */
@RunWith(RobolectricTestRunner::class)
class AppDBTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, not a stored value. Each read asks getInstance again, so after the reset
     * below the next read opens a new instance instead of reusing one that was closed or filled
     * earlier.
     */
    private val db: AppDB get() = AppDB.getInstance(app)

    @Before
    fun freshDatabase() {
        // The app keeps one instance per process; each test gets the database of its own app.
        AppDB::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Every account points at currency 68 and user 1, the keys DbQueryTestUser.signIn inserts, so
     * all seeded rows tie to rows that exist.
     */
    private fun account(pk: Int, name: String, type: Int = 1, initial: Double = 0.0) = EntityAccount().apply {
        pk_account = pk; account_name = name; this.type = type; initial_balance = initial
        fk_currency = 68; fk_user = 1
    }

    /**
     * Sign is "+" for income and "-" for expense in these tests; icon and colour get fixed values
     * that no test reads.
     */
    private fun category(pk: Int, name: String, sign: String) = EntityCategory().apply {
        pk_category = pk; this.name = name; this.sign = sign; icon_name = ""; color_hex = "ffffff"; fk_user = 1
    }

    /**
     * All movements share one day and time, so the tests tell them apart only by pk_movement and
     * amount.
     */
    private fun movement(pk: Int, amount: Double, sign: String, fkAccount: Int, fkCategory: Int) = EntityMovement().apply {
        pk_movement = pk; this.amount = amount; this.sign = sign; date = "2026-12-01"; date_time = "2026-12-01 10:00:00"
        fk_account = fkAccount; fk_category = fkCategory; fk_user = 1
    }

    @Test
    fun opensFreshWithEveryTableEmpty() {
        assertEquals(0, db.daoMovements().getCount())
        assertTrue(db.daoAccounts().getList().isEmpty())
        val tables = db.openHelper.readableDatabase.query("SELECT name FROM sqlite_master WHERE type = 'table'")
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() }
        assertTrue(tables.containsAll(listOf(AppDB.TABLE_MOVEMENTS, AppDB.TABLE_ACCOUNTS, AppDB.USER_SUBSCRIPTIONS)))
    }

    @Test
    fun movementIsReadBackWithItsAccountAndCategory() {
        // Signing in first gives the movement's fk_user and the account's fk_currency rows to
        // point at, and stores pk_user.
        DbQueryTestUser.signIn(app, db)
        db.insertAccount(account(1, "Cash"))
        db.insertCategory(category(5, "Food", "-"))
        db.insertMovement(movement(10, 12.5, "-", 1, 5))

        val saved = db.daoMovements().get(10)
        assertEquals(12.5, saved.amount, 0.0)
        // Each foreign key read back from the saved movement resolves to the row inserted under
        // that key.
        assertEquals("Cash", db.daoAccounts().get(saved.fk_account).account_name)
        assertEquals("Food", db.daoCategories().get(saved.fk_category).name)
    }

    @Test
    fun migrationFromVersion7KeepsTheRows() {
        DbQueryTestUser.signIn(app, db)
        db.insertAccount(account(1, "Bank"))
        db.insertCategory(category(5, "Salary", "+"))
        db.insertMovement(movement(10, 300.0, "+", 1, 5))
        val path = app.getDatabasePath(AppDB.DATABASE).path
        // Room's connection is closed before the file is opened directly, so the raw version write
        // is made with no Room handle open on it.
        db.close()
        // Writing version 7 makes the next open see an older schema and run the upgrade. use
        // closes the raw handle afterwards.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 7 }
        // Clears the cached, now closed instance so the next `db` read reopens the file.
        freshDatabase()

        // Opening runs MIGRATION_7_8, which rebuilds accounts and movements through temp tables.
        assertEquals("Bank", db.daoAccounts().get(1).account_name)
        assertEquals(300.0, db.daoMovements().get(10).amount, 0.0)
        // The reopened file reports version 8, the version the migration moves it to.
        assertEquals(8, db.openHelper.readableDatabase.version)
    }

    @Test
    fun accountBalanceAddsIncomeAndSubtractsExpense() {
        DbQueryTestUser.signIn(app, db)
        db.insertAccount(account(1, "Cash", initial = 100.0))
        db.insertCategory(category(5, "Salary", "+"))
        db.insertCategory(category(6, "Food", "-"))
        db.insertMovement(movement(10, 50.0, "+", 1, 5))
        db.insertMovement(movement(11, 20.0, "-", 1, 6))
        db.insertMovement(movement(12, 5.0, "-", 1, 6))

        // NaN fails the assertion below if the callback never runs, because NaN is equal to
        // nothing within any delta.
        var balance = Double.NaN
        BalanceCalculator(app, listOf(1), true).calculateBalanceForAccounts(listOf(db.daoAccounts().get(1))) { balance = it }
        // Worked: 100 initial + 50 income − 20 − 5 expenses = 125.
        assertEquals(125.0, balance, 0.001)
    }

    @Test
    fun dbQueryAnswersTheSignedInUserPreferenceAndPlan() {
        // Before sign-in no pk_user is stored, and fkUser reads 0.
        assertEquals(0, DbQuery(app).fkUser)
        DbQueryTestUser.signIn(app, db)

        val query = DbQuery(app)
        assertEquals(1, query.fkUser)
        assertEquals("ana@example.com", query.email)
        // The preference seeded with theme = 1 reads back as dark.
        assertTrue(query.isDark)
        assertFalse("a new account has no plan", query.hasPlan)
        assertEquals(R.string.plan_free, query.planName)

        // Setting active = 1 and type = 12 on the user's subscription turns the plan on. A new
        // DbQuery is built for each check so it reads the updated row.
        db.daoSubscriptions().update(db.daoSubscriptions().getByFkUser(1).apply { active = 1; type = 12 })
        assertTrue(DbQuery(app).hasPlan)
        assertEquals(R.string.plan_yearly, DbQuery(app).planName)
    }
}

/** A user as the log-in leaves it: the user row, its preference and unpaid subscription, and pk_user in the prefs. */
object DbQueryTestUser {
    /**
     * The user row goes in first, then the rows carrying fk_user = 1. commit writes pk_user
     * synchronously, so a DbQuery built right after sees it.
     */
    fun signIn(app: Application, db: AppDB) {
        db.insertUser(EntityUser().apply { pk_user = 1; email = "ana@example.com"; name = "Ana" })
        db.insertCurrency(EntityCurrency().apply { pk_currency = 68; iso_code = "USD"; symbol = "$"; fk_user = 1 })
        db.insertPreference(EntityPreference(1).apply { pk_preference = 1; theme = 1 })
        db.insertSubscription(EntitySubscription(1).apply { pk_subscription = 1 })
        app.getPreferences().edit().putInt("pk_user", 1).commit()
    }
}
