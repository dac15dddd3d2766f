/*
 * Defines the app's Room database as one shared instance per process. Alongside it sit the table
 * and column name constants used by the raw-SQL migrations, the step migrations from schema
 * version 1 up to 8, and a layer of wrapper methods over the DAOs. getInstance builds the database
 * once under a class lock and registers the migrations and a MigrationHandler observer. When Room
 * has no migration path it drops all tables and tells the observer. Most wrappers catch
 * SQLiteConstraintException, log it and raise the shared savingFailed flag instead of throwing.
 * List wrappers try one bulk DAO call and fall back to per-item calls, sync wrappers pass server
 * and local keys to the DAO before writing the server copy, and transfer wrappers write their
 * expense and income rows in one transaction.
 */
package com.jalrora.gastosdiarios4.database

import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import android.util.Log

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.jalrora.gastosdiarios4.database.dao.DaoAccounts
import com.jalrora.gastosdiarios4.database.dao.DaoBudgets
import com.jalrora.gastosdiarios4.database.dao.DaoCards
import com.jalrora.gastosdiarios4.database.dao.DaoCategories
import com.jalrora.gastosdiarios4.database.dao.DaoCurrencies
import com.jalrora.gastosdiarios4.database.dao.DaoDebts
import com.jalrora.gastosdiarios4.database.dao.DaoDebtsRecords
import com.jalrora.gastosdiarios4.database.dao.DaoFrequentOperations
import com.jalrora.gastosdiarios4.database.dao.DaoGoals
import com.jalrora.gastosdiarios4.database.dao.DaoGoalsRecords
import com.jalrora.gastosdiarios4.database.dao.DaoMarkedForDelete
import com.jalrora.gastosdiarios4.database.dao.DaoMovements
import com.jalrora.gastosdiarios4.database.dao.DaoPictures
import com.jalrora.gastosdiarios4.database.dao.DaoPreferences
import com.jalrora.gastosdiarios4.database.dao.DaoSharedAccounts
import com.jalrora.gastosdiarios4.database.dao.DaoSharedBetweenUsers
import com.jalrora.gastosdiarios4.database.dao.DaoSubcategories
import com.jalrora.gastosdiarios4.database.dao.DaoSubscriptions
import com.jalrora.gastosdiarios4.database.dao.DaoUserCards
import com.jalrora.gastosdiarios4.database.dao.DaoUsers
import com.jalrora.gastosdiarios4.database.entity.EntityAccount
import com.jalrora.gastosdiarios4.database.entity.EntityBudget
import com.jalrora.gastosdiarios4.database.entity.EntityCategory
import com.jalrora.gastosdiarios4.database.entity.EntityCurrency
import com.jalrora.gastosdiarios4.database.entity.EntityDebt
import com.jalrora.gastosdiarios4.database.entity.EntityDebtRecord
import com.jalrora.gastosdiarios4.database.entity.EntityFrequentOperation
import com.jalrora.gastosdiarios4.database.entity.EntityGoal
import com.jalrora.gastosdiarios4.database.entity.EntityGoalRecord
import com.jalrora.gastosdiarios4.database.entity.EntityMovement
import com.jalrora.gastosdiarios4.database.entity.EntityPicture
import com.jalrora.gastosdiarios4.database.entity.EntityPreference
import com.jalrora.gastosdiarios4.database.entity.EntitySharedAccount
import com.jalrora.gastosdiarios4.database.entity.EntitySharedBetweenUsers
import com.jalrora.gastosdiarios4.database.entity.EntitySubCategory
import com.jalrora.gastosdiarios4.database.entity.EntitySubscription
import com.jalrora.gastosdiarios4.database.entity.EntityUser
import com.jalrora.gastosdiarios4.database.entity.EntityUserCards
import com.jalrora.gastosdiarios4.database.migrations.MigrateFrom3to4
import com.jalrora.gastosdiarios4.database.migrations.MigrateFrom4to5
import com.jalrora.gastosdiarios4.database.migrations.MigrateFrom5to6
import com.jalrora.gastosdiarios4.database.migrations.MigrateFrom6to7
import com.jalrora.gastosdiarios4.database.migrations.MigrateFrom7to8
import com.jalrora.gastosdiarios4.database.migrations.MigrationHandler
import com.jalrora.gastosdiarios4.database.migrations.MigrationObserver

import unnamed.CommonUtils

/**
 * Room generates the concrete subclass, so the DAO accessors below stay abstract. The write
 * wrappers share the savingFailed flag as their way of reporting errors to callers.
 */
abstract class AppDB : RoomDatabase() {

    /**
     * This is a sticky error flag that callers can read but only this class can write. Catch
     * blocks in the single-item and transfer wrappers set it to true, and nothing sets it back
     * except resetOperationStatus. A caller can clear it, run a batch of writes, then read it once
     * to learn whether any write failed. Bulk wrappers never set it directly.
     */
    var savingFailed = false
        private set

    companion object {
        @Volatile
        private var instance: AppDB? = null

        /**
         * This is the log tag for the Log calls and CommonUtils.logError calls in this class,
         * except insertMovements, which logs under its own tag.
         */
        const val TAG = "ROOM_DATABASE"

        /**
         * This is the file name passed to Room.databaseBuilder, so the same name always opens the
         * same on-disk database.
         */
        const val DATABASE = "database.sqlite"
        /**
         * These table names are joined into the raw ALTER and UPDATE statements of the migrations
         * below. Changing a value here would make those statements target a different table than
         * the one already on disk.
         */
        const val TABLE_ACCOUNTS = "table_accounts"
        const val TABLE_BUDGETS = "table_budgets"
        const val TABLE_CARDS = "table_cards"
        const val TABLE_CATEGORIES = "table_categories"
        const val TABLE_CURRENCIES = "table_currencies"
        const val TABLE_DEBTS = "table_debts"
        const val TABLE_DEBTS_RECORDS = "table_debts_records"
        const val TABLE_FREQUENT_OPERATIONS = "table_frequent_operations"
        const val TABLE_GOALS = "table_goals"
        const val TABLE_GOALS_RECORDS = "table_goals_records"
        const val TABLE_MOVEMENTS = "table_movements"
        const val TABLE_PICTURES = "table_pictures"
        const val TABLE_SUBCATEGORIES = "table_subcategories"
        const val USER_ACCOUNTS = "user_accounts"
        const val USER_CARDS = "user_cards"
        const val USER_PREFERENCES = "user_preferences"
        const val USER_SUBSCRIPTIONS = "user_subscriptions"
        const val SHARED_BETWEEN_USERS = "shared_between_users"
        const val SHARED_ACCOUNTS = "shared_accounts"
        const val USER_SUBSCRIPTIONS_SHARED = "user_subscriptions_shared"

        /**
         * These column names are concatenated into the migration SQL, so their values must match
         * the names of columns that already exist in upgraded databases.
         */
        const val ACCOUNT_NAME = "account_name"
        const val ACTIVE = "active"
        const val AMOUNT = "amount"
        const val AMOUNT_SOURCE = "amount_source"
        const val AMOUNT_TARGET = "amount_target"
        const val APPLE_ID = "apple_id"
        const val BENEFICIARY = "beneficiary"
        const val CAN_ADD = "can_add"
        const val CAN_DELETE = "can_delete"
        const val CAN_UPDATE = "can_update"
        const val CARD_TYPE = "card_type"
        const val CITY = "city"
        const val COLOR_HEX = "color_hex"
        const val COLUMN_NAME = "column_name"
        const val COUNTERED = "countered"
        const val COUNTRY_CODE = "country_code"
        const val CREDIT_CARD = "credit_card"
        const val CREDIT_CUT_DAY = "credit_cut_day"
        const val CREDIT_GROUP = "credit_group"
        const val CREDIT_INTEREST_RATE = "credit_interest_rate"
        const val CREDIT_MSI = "credit_msi"
        const val CREDIT_NUMBER = "credit_number"
        const val CREDIT_PAYMENT_DAY = "credit_payment_day"
        const val CREDIT_TOTAL = "credit_total"
        const val DATE = "date"
        const val DATE_CREATION = "date_creation"
        const val DATE_DESIRED = "date_desired"
        const val DATE_EXPIRATION = "date_expiration"
        const val DATE_FINISH = "date_finish"
        const val DATE_INITIAL = "date_initial"
        const val DATE_LOAN = "date_loan"
        const val DATE_NEXT = "date_next"
        const val DATE_START = "date_start"
        const val DATE_TIME = "date_time"
        const val DECIMAL_FORMAT = "decimal_format"
        const val DECIMAL_NUMBER = "decimal_number"
        const val DELETED = "deleted"
        const val DETAIL = "detail"
        const val EMAIL = "email"
        const val EVERY = "every"
        const val FIRST_WEEKDAY = "first_weekday"
        const val FK_ACCOUNT = "fk_account"
        const val FK_CARD = "fk_card"
        const val FK_CATEGORY = "fk_category"
        const val FK_CURRENCY = "fk_currency"
        const val FK_DEBT = "fk_debt"
        const val FK_FREQUENT_OPERATION = "fk_frequent_operation"
        const val FK_GOAL = "fk_goal"
        const val FK_MOVEMENT = "fk_movement"
        const val FK_PREFERENCE = "fk_preference"
        const val FK_SUBCATEGORY = "fk_subcategory"
        const val FK_SUBSCRIPTION = "fk_subscription"
        const val FK_TO_ACCOUNT = "fk_to_account"
        const val FK_USER = "fk_user"
        const val FK_SHARED = "fk_shared"
        const val FK_USER_RECEIVER = "fk_user_receiver"
        const val FK_USER_SHARED = "fk_user_shared"
        const val FLOATING_BUTTON = "floating_button"
        const val FORMAT_DATE = "format_date"
        const val FORMAT_TIME = "format_time"
        const val HOUR_NOTIFY = "hour_notify"
        const val ICON_NAME = "icon_name"
        const val ID = "id"
        const val INITIAL_BALANCE = "initial_balance"
        const val ISO_CODE = "iso_code"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val MARKED_FOR_DELETE = "marked_for_delete"
        const val MONTHS = "months"
        const val NAME = "name"
        const val NEGATIVE_LIMIT = "negative_limit"
        const val NOTIFY = "notify"
        const val NUMBER = "number"
        const val ONLY_ONCE = "only_once"
        const val ORDER_ID = "order_id"
        const val ORDER_CARD = "order_card"
        const val OWNER = "owner"
        const val PASSWORD = "password"
        const val PATH = "path"
        const val PERIOD = "period"
        const val PHOTO_NAME = "photo_name"
        const val PK_ACCOUNT = "pk_account"
        const val PK_BUDGET = "pk_budget"
        const val PK_CARD = "pk_card"
        const val PK_CATEGORY = "pk_category"
        const val PK_CURRENCY = "pk_currency"
        const val PK_DEBT = "pk_debt"
        const val PK_DEBT_RECORD = "pk_debt_record"
        const val PK_DELETE = "pk_delete"
        const val PK_FREQUENT_OPERATION = "pk_frequent_operation"
        const val PK_GOAL = "pk_goal"
        const val PK_GOAL_RECORD = "pk_goal_record"
        const val PK_MOVEMENT = "pk_movement"
        const val PK_PICTURE = "pk_picture"
        const val PK_PREFERENCE = "pk_preference"
        const val PK_SUBCATEGORY = "pk_subcategory"
        const val PK_SUBSCRIPTION = "pk_subscription"
        const val PK_SHARED_ACCOUNT = "pk_shared_account"
        const val PK_SHARED = "pk_shared"
        const val PK_TRANSFER = "pk_transfer"
        const val PK_USER = "pk_user"
        const val PK_USER_CARD = "pk_user_card"
        const val PLACE_NAME = "place_name"
        const val POSITIVE_LIMIT = "positive_limit"
        const val PURCHASED_SUBSCRIPTIONS = "purchased_subscriptions"
        const val RATE = "rate"
        const val REPEATED = "repeated"
        const val SELECTED = "selected"
        const val SERVER_CONFIRM = "server_confirm"
        const val SERVER_DATE = "server_date"
        const val SERVER_DELETE = "server_delete"
        const val SERVER_INSERT = "server_insert"
        const val SERVER_UPDATE = "server_update"
        const val SERVICE = "service"
        const val SHOWN = "shown"
        const val SHOW_HOME = "show_home"
        const val SHOW_ISO_CODE = "show_iso_code"
        const val SHOW_SYMBOL = "show_symbol"
        const val SIGN = "sign"
        const val STATUS = "status"
        const val STORE = "store"
        const val SYMBOL = "symbol"
        const val SYMBOL_SIDE = "symbol_side"
        const val TABLE_NAME = "table_name"
        const val THEME = "theme"
        const val TOKEN = "token"
        const val TRANSFER = "transfer"
        const val TRANSFERS = "transfers"
        const val TRANSFERS_AGENDA = "transfers_agenda"
        const val TRANSFERS_HOME = "transfers_home"
        const val TRANSFERS_REPORTS_CATEGORY = "transfers_reports_category"
        const val TRANSFERS_REPORTS_DATE = "transfers_reports_date"
        const val TRANSFER_CODE = "transfer_code"
        const val TYPE = "type"
        const val VALUE = "value"
        const val YEAR = "year"
        const val DB_RESET_DATE = "db_reset_date"

        /**
         * This holds the observer notified from MIGRATION_3_4 and from the destructive-migration
         * callback. It is assigned inside getInstance before the build, so it is in place before
         * Room opens the file and runs any migration. It stays null if getInstance never runs, and
         * the safe calls then do nothing.
         */
        private var migrationObserver: MigrationObserver? = null

        /**
         * Version 1 to 2 adds two nullable columns to the subscriptions table: store as INTEGER
         * and order_id as TEXT. Existing rows get NULL in both.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE " + USER_SUBSCRIPTIONS + " ADD COLUMN " + STORE + " INTEGER DEFAULT NULL")
                db.execSQL("ALTER TABLE " + USER_SUBSCRIPTIONS + " ADD COLUMN " + ORDER_ID + " TEXT DEFAULT NULL")
                Log.d(TAG, "Migrate to version 2")
            }
        }

        /**
         * Version 2 to 3 adds four NOT NULL integer flags to the preferences table. transfers_home
         * and transfers_agenda default to 1, and the two report flags default to 0. NOT NULL is
         * allowed here only because each ALTER also supplies a default.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE " + USER_PREFERENCES + " ADD COLUMN " + TRANSFERS_HOME + " INTEGER DEFAULT 1 NOT NULL")
                db.execSQL("ALTER TABLE " + USER_PREFERENCES + " ADD COLUMN " + TRANSFERS_AGENDA + " INTEGER DEFAULT 1 NOT NULL")
                db.execSQL("ALTER TABLE " + USER_PREFERENCES + " ADD COLUMN " + TRANSFERS_REPORTS_DATE + " INTEGER DEFAULT 0 NOT NULL")
                db.execSQL("ALTER TABLE " + USER_PREFERENCES + " ADD COLUMN " + TRANSFERS_REPORTS_CATEGORY + " INTEGER DEFAULT 0 NOT NULL")
                // This runs after the ALTERs because it needs the new column to exist. It
                // overwrites the default of transfers_home with each row's existing transfers
                // value. For example, a row with transfers 0 ends with transfers_home 0,
                // transfers_agenda 1 and both report flags 0, while a row with transfers 1 keeps
                // transfers_home 1.
                db.execSQL("UPDATE " + USER_PREFERENCES + " SET " + TRANSFERS_HOME + " = " + TRANSFERS)
                Log.d(TAG, "Migrate to version 3")
            }
        }

        /**
         * The 3 to 4 step hands the work to MigrateFrom3to4. It is the only migration here that
         * reports completion to the observer, passing the label "MIGRATION_3_4".
         */
        private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
            override fun migrate(db: SupportSQLiteDatabase) {
                MigrateFrom3to4(db)
                migrationObserver?.onMigrationCompleted("MIGRATION_3_4")
            }
        }

        /**
         * Steps 4 to 5 through 7 to 8 each just run their MigrateFromXtoY helper on the open
         * database, without notifying the observer.
         */
        private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) { MigrateFrom4to5(db) }
        }

        private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) { MigrateFrom5to6(db) }
        }

        private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) { MigrateFrom6to7(db) }
        }

        private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
            override fun migrate(db: SupportSQLiteDatabase) { MigrateFrom7to8(db) }
        }

        /**
         * Returns the single AppDB, building it on first use. A database at any of versions 1
         * through 7 is upgraded step by step, for example 2 to 3 to 4 and so on up to 8. Versions
         * with no chain of steps fall back to destructive migration.
         */
        fun getInstance(context: Context): AppDB =
            instance ?: synchronized(AppDB::class.java) {
                instance ?: run {
                    // The handler is created before the build and replaced only when a new
                    // instance is built, so later getInstance calls keep the first observer.
                    migrationObserver = MigrationHandler(context)
                    // The application context is used so that the database, which lives for the
                    // whole process, does not hold an activity. The true argument to
                    // fallbackToDestructiveMigration asks Room to drop all tables when a migration
                    // is missing, not only the tables it knows.
                    Room.databaseBuilder(context.applicationContext, AppDB::class.java, DATABASE)
                        .fallbackToDestructiveMigration(true)
                        .allowMainThreadQueries()
                        .addMigrations(
                            MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5,
                            MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8)
                        .addCallback(object : RoomDatabase.Callback() {
                            // This fires after Room has dropped the tables because no migration
                            // path existed. The observer learns that local data is gone.
                            override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                                Log.w(TAG, "onDestructiveMigration() triggered")
                                migrationObserver?.onDestructiveMigration()
                            }
                        })
                        .build().also {
                            instance = it
                        }
                }
            }

    }

    /**
     * These are the generated DAO accessors. The wrappers below call them anew each time instead
     * of caching the DAO objects.
     */
    abstract fun daoAccounts(): DaoAccounts
    abstract fun daoBudgets(): DaoBudgets
    abstract fun daoCards(): DaoCards
    abstract fun daoCategories(): DaoCategories
    abstract fun daoCurrencies(): DaoCurrencies
    abstract fun daoDebts(): DaoDebts
    abstract fun daoDebtsRecords(): DaoDebtsRecords
    abstract fun daoFrequentOperations(): DaoFrequentOperations
    abstract fun daoGoals(): DaoGoals
    abstract fun daoGoalsRecords(): DaoGoalsRecords
    abstract fun daoMarkedForDelete(): DaoMarkedForDelete
    abstract fun daoMovements(): DaoMovements
    abstract fun daoPictures(): DaoPictures
    abstract fun daoPreferences(): DaoPreferences
    abstract fun daoSharedAccounts(): DaoSharedAccounts
    abstract fun daoSharedBetweenUsers(): DaoSharedBetweenUsers
    abstract fun daoSubcategories(): DaoSubcategories
    abstract fun daoSubscriptions(): DaoSubscriptions
    abstract fun daoUser(): DaoUsers
    abstract fun daoUserCards(): DaoUserCards

    /**
     * Lets code outside this class record a failure in the same flag that the wrappers use.
     */
    fun markOperationFailed() {
        savingFailed = true
    }

    /**
     * Clears the flag before a new batch of writes. Without this, a failure from an earlier batch
     * would still read as true.
     */
    fun resetOperationStatus() {
        savingFailed = false
    }

    /**
     * Deletes users whose email is empty, then the rows in the other tables for which the DAOs'
     * deleteWithFkUserNull is called. All sixteen calls share one try block, so a constraint
     * failure on any of them skips every deletion after it.
     */
    fun clearRecordsWithFkUserNull() {
        try {
            // Users go first. Reordering these calls changes which deletions run before any
            // constraint error stops the sequence.
            daoUser().deleteWithEmailEmpty()
            daoSubscriptions().deleteWithFkUserNull()
            daoPreferences().deleteWithFkUserNull()
            daoAccounts().deleteWithFkUserNull()
            daoBudgets().deleteWithFkUserNull()
            daoCategories().deleteWithFkUserNull()
            daoDebts().deleteWithFkUserNull()
            daoDebtsRecords().deleteWithFkUserNull()
            daoFrequentOperations().deleteWithFkUserNull()
            daoGoals().deleteWithFkUserNull()
            daoGoalsRecords().deleteWithFkUserNull()
            daoMovements().deleteWithFkUserNull()
            daoPictures().deleteWithFkUserNull()
            daoSharedAccounts().deleteWithFkUserNull()
            daoSharedBetweenUsers().deleteWithFkUserNull()
            daoSubcategories().deleteWithFkUserNull()
        } catch (exception: SQLiteConstraintException) {
            // The deletions that already ran are kept, because nothing here wraps the sequence in
            // a transaction.
            savingFailed = true
            CommonUtils.logError("clearRecordsWithFkUserNull(): ", exception.message, TAG)
        }
    }

    /**
     * Empties the user, subscription, preference, user-card and shared-between-users tables, plus
     * currencies when clearCurrencies is true. Accounts, movements and the other data tables are
     * not touched here.
     */
    fun clearTables(clearCurrencies: Boolean) {
        try {
            daoUser().deleteAll()
            daoSubscriptions().deleteAll()
            daoPreferences().deleteAll()
            daoUserCards().deleteAll()
            daoSharedBetweenUsers().deleteAll()
            // When clearCurrencies is false, the currency table survives the reset.
            if (clearCurrencies) {
                daoCurrencies().deleteAll()
            }
        } catch (exception: SQLiteConstraintException) {
            savingFailed = true
            CommonUtils.logError("deleteAll(): ", exception.message, TAG)
        }
    }

    /**
     * A constraint failure raises savingFailed and is logged instead of reaching the caller.
     */
    fun deleteSharedAccount(entity: EntitySharedAccount) {
        try { daoSharedAccounts().delete(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            CommonUtils.logError("deleteSharedAccount(): ", exception.message, TAG)
        }
    }

    /**
     * Makes sure at least one account is selected. If the DAO reports none, every visible account
     * becomes selected. There is no catch here, so a database error propagates to the caller.
     */
    fun ensureAccountsSelected() {
        val listSelectedAccounts = daoAccounts().getListSelected()
        if (listSelectedAccounts.isEmpty()) {
            Log.i(TAG, "ensureAccountsSelected(): no selected accounts, selecting all visible")
            daoAccounts().selectAllVisible()
        }
    }

    /**
     * This is the pattern for single-item inserts. An entity with no fk_user is dropped silently,
     * without raising savingFailed. A constraint failure raises the flag and logs both the message
     * and the entity.
     */
    fun insertAccount(entity: EntityAccount) {
        // Because of this early return, a skipped entity looks the same to the caller as a
        // successful insert.
        if (entity.fk_user == null) return
        try { daoAccounts().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertAccount(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * This is the pattern for bulk inserts. One insertAll call handles the whole list first. The
     * bulk call itself does not check fk_user; only the per-item fallback skips entities without
     * it.
     */
    fun insertAccounts(listAccounts: List<EntityAccount>) {
        // An empty list returns before touching the DAO.
        if (listAccounts.isEmpty()) return
        try { daoAccounts().insertAll(listAccounts) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertAccounts(): ", exception.message, TAG)
            // After a constraint failure, each item gets its own attempt through insertAccount. An
            // item that fails again raises savingFailed there, so the flag rises only for items
            // that fail on their own.
            listAccounts.forEach { insertAccount(it) }
        }
    }

    /**
     * This follows the insertAccount pattern: skip when fk_user is null, and raise savingFailed on
     * a constraint failure.
     */
    fun insertBudget(entity: EntityBudget) {
        if (entity.fk_user == null) return
        try { daoBudgets().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertBudget(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertBudget.
     */
    fun insertBudgets(listBudgets: List<EntityBudget>) {
        if (listBudgets.isEmpty()) return
        try { daoBudgets().insertAll(listBudgets) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertBudgets(): ", exception.message, TAG)
            listBudgets.forEach { insertBudget(it) }
        }
    }

    /**
     * Bulk insert whose fallback goes through insertCategory, so categories without fk_user are
     * dropped only on retry.
     */
    fun insertCategories(listCategories: List<EntityCategory>) {
        if (listCategories.isEmpty()) return
        try { daoCategories().insertAll(listCategories) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertCategories(): ", exception.message, TAG)
            listCategories.forEach { insertCategory(it) }
        }
    }

    /**
     * Skips categories without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertCategory(entity: EntityCategory) {
        if (entity.fk_user == null) return
        try { daoCategories().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertCategory(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertCurrency.
     */
    fun insertCurrencies(listCurrencies: List<EntityCurrency>) {
        if (listCurrencies.isEmpty()) return
        try { daoCurrencies().insertAll(listCurrencies) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertCurrencies(): ", exception.message, TAG)
            listCurrencies.forEach { insertCurrency(it) }
        }
    }

    /**
     * Unlike most single inserts, this has no fk_user guard, so every currency reaches the DAO.
     */
    fun insertCurrency(entity: EntityCurrency) {
        try { daoCurrencies().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertCurrency(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips debts without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertDebt(entity: EntityDebt) {
        if (entity.fk_user == null) return
        try { daoDebts().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertDebt(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips debt records without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertDebtRecord(entity: EntityDebtRecord) {
        if (entity.fk_user == null) return
        try { daoDebtsRecords().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertDebtRecord(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertDebtRecord.
     */
    fun insertDebtRecords(listDebtRecords: List<EntityDebtRecord>) {
        if (listDebtRecords.isEmpty()) return
        try { daoDebtsRecords().insertAll(listDebtRecords) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertDebtRecords(): ", exception.message, TAG)
            listDebtRecords.forEach { insertDebtRecord(it) }
        }
    }

    /**
     * Bulk insert with per-item retry through insertDebt.
     */
    fun insertDebts(listDebts: List<EntityDebt>) {
        if (listDebts.isEmpty()) return
        try { daoDebts().insertAll(listDebts) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertDebts(): ", exception.message, TAG)
            listDebts.forEach { insertDebt(it) }
        }
    }

    /**
     * Skips entities without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertFrequentOperation(entity: EntityFrequentOperation) {
        if (entity.fk_user == null) return
        try { daoFrequentOperations().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertFrequentOperation(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertFrequentOperation.
     */
    fun insertFrequentOperations(listFrequentOperations: List<EntityFrequentOperation>) {
        if (listFrequentOperations.isEmpty()) return
        try { daoFrequentOperations().insertAll(listFrequentOperations) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertFrequentOperations(): ", exception.message, TAG)
            listFrequentOperations.forEach { insertFrequentOperation(it) }
        }
    }

    /**
     * Skips goals without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertGoal(entity: EntityGoal) {
        if (entity.fk_user == null) return
        try { daoGoals().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertGoal(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips goal records without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertGoalRecord(entity: EntityGoalRecord) {
        if (entity.fk_user == null) return
        try { daoGoalsRecords().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertGoalRecord(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertGoalRecord.
     */
    fun insertGoalRecords(listGoalRecords: List<EntityGoalRecord>) {
        if (listGoalRecords.isEmpty()) return
        try { daoGoalsRecords().insertAll(listGoalRecords) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertGoalRecords(): ", exception.message, TAG)
            listGoalRecords.forEach { insertGoalRecord(it) }
        }
    }

    /**
     * Bulk insert with per-item retry through insertGoal.
     */
    fun insertGoals(listGoals: List<EntityGoal>) {
        if (listGoals.isEmpty()) return
        try { daoGoals().insertAll(listGoals) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertGoals(): ", exception.message, TAG)
            listGoals.forEach { insertGoal(it) }
        }
    }

    /**
     * Skips movements without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertMovement(entity: EntityMovement) {
        if (entity.fk_user == null) return
        try { daoMovements().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertMovement(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertMovement.
     */
    fun insertMovements(listMovements: List<EntityMovement>) {
        if (listMovements.isEmpty()) return
        try { daoMovements().insertAll(listMovements) }
        catch (exception: SQLiteConstraintException) {
            // This bulk failure is logged under the separate "MOVEMENTS_ERRORS" tag rather than
            // TAG, so log filters on TAG will not show it.
            CommonUtils.logError("insertMovements: ", exception.message, "MOVEMENTS_ERRORS")
            listMovements.forEach { insertMovement(it) }
        }
    }

    /**
     * Skips pictures without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertPicture(entity: EntityPicture) {
        if (entity.fk_user == null) return
        try { daoPictures().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertPicture(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertPicture.
     */
    fun insertPictures(listPictures: List<EntityPicture>) {
        if (listPictures.isEmpty()) return
        try { daoPictures().insertAll(listPictures) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertPictures(): ", exception.message, TAG)
            listPictures.forEach { insertPicture(it) }
        }
    }

    /**
     * Skips preferences without fk_user. There is no bulk variant for preferences.
     */
    fun insertPreference(entity: EntityPreference) {
        if (entity.fk_user == null) return
        try { daoPreferences().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertPreference(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * There is no fk_user guard here; the entity always reaches the DAO.
     */
    fun insertSharedAccount(entity: EntitySharedAccount) {
        try { daoSharedAccounts().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertSharedAccount(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertSharedAccount.
     */
    fun insertSharedAccounts(listSharedAccounts: List<EntitySharedAccount>) {
        if (listSharedAccounts.isEmpty()) return
        try { daoSharedAccounts().insertAll(listSharedAccounts) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertSharedAccounts(): ", exception.message, TAG)
            listSharedAccounts.forEach { insertSharedAccount(it) }
        }
    }

    /**
     * There is no fk_user guard here, so every entity reaches the DAO.
     */
    fun insertSharedBetweenUser(entity: EntitySharedBetweenUsers) {
        try { daoSharedBetweenUsers().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertSharedBetweenUser(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertSharedBetweenUser.
     */
    fun insertSharedBetweenUsers(listSharedSubscriptions: List<EntitySharedBetweenUsers>) {
        if (listSharedSubscriptions.isEmpty()) return
        try { daoSharedBetweenUsers().insertAll(listSharedSubscriptions) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertSharedBetweenUsers(): ", exception.message, TAG)
            listSharedSubscriptions.forEach { insertSharedBetweenUser(it) }
        }
    }

    /**
     * Bulk insert with per-item retry through insertSubcategory.
     */
    fun insertSubcategories(listSubcategories: List<EntitySubCategory>) {
        if (listSubcategories.isEmpty()) return
        try { daoSubcategories().insertAll(listSubcategories) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertSubcategories(): ", exception.message, TAG)
            listSubcategories.forEach { insertSubcategory(it) }
        }
    }

    /**
     * Skips subcategories without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertSubcategory(entity: EntitySubCategory) {
        if (entity.fk_user == null) return
        try { daoSubcategories().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertSubcategory(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips subscriptions without fk_user, and raises savingFailed on a constraint failure.
     */
    fun insertSubscription(entity: EntitySubscription) {
        if (entity.fk_user == null) return
        try { daoSubscriptions().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertSubscription(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Stores a transfer as two movements, an expense and an income. It returns true only if both
     * rows were inserted. Both fk_user checks run before the transaction opens, so a missing user
     * on either side returns false and writes nothing.
     */
    fun insertTransfer(entityExpense: EntityMovement, entityIncome: EntityMovement): Boolean {
        if (entityExpense.fk_user == null) return false
        if (entityIncome.fk_user == null) return false
        try {
            // runInTransaction rolls back and rethrows when the block throws. If the income insert
            // fails, the expense row just inserted is undone, so a transfer is never left with
            // only one side.
            runInTransaction(Runnable {
                daoMovements().insert(entityExpense)
                daoMovements().insert(entityIncome)
            })
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertTransfer(): ${exception.message}")
            Log.e(TAG, "entityExpense: $entityExpense")
            Log.e(TAG, "entityIncome: $entityIncome")
            // The false result lets the caller react directly, in addition to the flag that is now
            // raised.
            return false
        }
        return true
    }

    /**
     * A user whose email is null or empty is not stored. This is the same rule that
     * clearRecordsWithFkUserNull uses when it deletes users with an empty email.
     */
    fun insertUser(entity: EntityUser) {
        val shouldSavedUser = !entity.email.isNullOrEmpty()
        if (shouldSavedUser) {
            try { daoUser().insert(entity) }
            catch (exception: SQLiteConstraintException) {
                savingFailed = true
                Log.e(TAG, "insertUser(): ${exception.message}")
                Log.e(TAG, "$entity")
            }
        }
    }

    /**
     * No guard here; a constraint failure raises savingFailed.
     */
    fun insertUserCard(entity: EntityUserCards) {
        try { daoUserCards().insert(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertUserCard(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk insert with per-item retry through insertUserCard.
     */
    fun insertUserCards(listUserCards: List<EntityUserCards>) {
        if (listUserCards.isEmpty()) return
        try { daoUserCards().insertAll(listUserCards) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("insertUserCards(): ", exception.message, TAG)
            listUserCards.forEach { insertUserCard(it) }
        }
    }

    // Stores the server copy; when a local copy exists, a different row already holding the server key is removed first
    private fun synchronizeMovement(entityServer: EntityMovement, entityLocal: EntityMovement?) {
        // Looks up any stored row that already uses the server key. The branches below decide
        // between insert, update and removal based on that row and on whether a local copy was
        // given.
        val movement = daoMovements().get(entityServer.pk_movement)
        // With no local copy, the server row is new or already known by its server key. For
        // example, server key 40 with no stored row 40 is inserted, and an existing row 40 is
        // updated.
        if (entityLocal == null) {
            if (movement == null) {
                daoMovements().insert(entityServer)
                return
            }
            daoMovements().update(entityServer)
            return
        }
        // Take local key 12 and server key 40, where a separate row 40 also exists. Row 40 is
        // deleted before the local row is reconciled, so only one row is left to answer to key 40.
        // If the stored row 40 is the local row itself, nothing is deleted.
        if (movement != null && movement.pk_movement != entityLocal.pk_movement) {
            daoMovements().delete(movement)
        }
        // The DAO receives the server key, the local key and the server date. The update that
        // follows is passed the server entity, which carries key 40.
        daoMovements().recordSynchronized(entityServer.pk_movement, entityLocal.pk_movement,
            entityServer.server_date)
        daoMovements().update(entityServer)
    }

    /**
     * Synchronizes both sides of a transfer and returns false if either side hits a constraint
     * error. A null local copy means that side is stored fresh or updated under its server key.
     */
    fun synchronizeTransfer(entityServerExpense: EntityMovement,
                                 entityLocalExpense: EntityMovement?,
                                 entityServerIncome: EntityMovement,
                                 entityLocalIncome: EntityMovement?): Boolean {
        try {
            // Both synchronizeMovement calls share one transaction. A failure on the income side
            // therefore also undoes the deletes, reconciliation and update already done for the
            // expense side.
            runInTransaction(Runnable {
                synchronizeMovement(entityServerExpense, entityLocalExpense)
                synchronizeMovement(entityServerIncome, entityLocalIncome)
            })
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "synchronizeTransfer(): ${exception.message}")
            Log.e(TAG, "entityServerExpense: $entityServerExpense")
            Log.e(TAG, "entityLocalExpense: $entityLocalExpense")
            Log.e(TAG, "entityServerIncome: $entityServerIncome")
            Log.e(TAG, "entityLocalIncome: $entityLocalIncome")
            return false
        }
        return true
    }

    /**
     * Two-argument updates apply a server copy over a local row. recordSynchronized is given both
     * primary keys and the server date, and then the server entity is written. A constraint
     * failure raises savingFailed and logs both copies.
     */
    fun updateAccount(entityServer: EntityAccount, entityLocal: EntityAccount) {
        try {
            daoAccounts().recordSynchronized(
                entityServer.pk_account, entityLocal.pk_account, entityServer.server_date)
            // This copies the local selected flag into the server entity before the write, so
            // syncing does not change which accounts the user has selected. Note that this changes
            // the caller's entityServer object.
            entityServer.selected = entityLocal.selected
            daoAccounts().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateAccount(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Resets the exchange rate to 1.0 for accounts in the given currency. For fkCurrency 3, an
     * account with fk_currency 3 and rate 17.5 is reset. Accounts with fk_currency 3 and rate 1.0,
     * accounts with a null fk_currency, and accounts in currency 5 are all left out. This method
     * has no catch, so errors propagate.
     */
    fun updateAccountExchangeRates(fkCurrency: Int) {
        val listAccounts = daoAccounts().getList()
        val listFiltered = mutableListOf<EntityAccount>()
        listAccounts.forEach {
            if (it.fk_currency != null) {
                if (it.fk_currency == fkCurrency) {
                    if (it.rate != 1.0) {
                        listFiltered.add(it)
                    }
                }
            }
        }

        // When no account needs a change, no update is issued. Otherwise the reset rows go to the
        // DAO in one updateAll call.
        if (listFiltered.isNotEmpty()) {
            for (account in listFiltered) {
                account.rate = 1.0
            }
            daoAccounts().updateAll(listFiltered)
        }
    }

    /**
     * Bulk update that falls back to the single-argument updateAccount, which skips accounts
     * without fk_user and raises savingFailed on a repeated failure.
     */
    fun updateAccounts(listAccounts: List<EntityAccount>) {
        if (listAccounts.isEmpty()) return
        try { daoAccounts().updateAll(listAccounts) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("updateAccounts(): ", exception.message, TAG)
            listAccounts.forEach { updateAccount(it) }
        }
    }

    /**
     * Server-over-local update: both keys and the server date go to recordSynchronized, then the
     * server entity is written.
     */
    fun updateBudget(entityServer: EntityBudget, entityLocal: EntityBudget) {
        try {
            daoBudgets().recordSynchronized(
                entityServer.pk_budget, entityLocal.pk_budget, entityServer.server_date)
            daoBudgets().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateBudgetFromServer(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Same sequence as updateBudget for categories: reconcile the keys with the server date, then
     * write the server entity.
     */
    fun updateCategory(entityServer: EntityCategory, entityLocal: EntityCategory) {
        try {
            daoCategories().recordSynchronized(
                entityServer.pk_category, entityLocal.pk_category, entityServer.server_date)
            daoCategories().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateCategory(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Bulk update whose fallback goes through the single-argument updateCurrency, which has no
     * fk_user guard.
     */
    fun updateCurrencies(listCurrencies: List<EntityCurrency>) {
        if (listCurrencies.isEmpty()) return
        try { daoCurrencies().updateAll(listCurrencies) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("updateCurrencies(): ", exception.message, TAG)
            listCurrencies.forEach { updateCurrency(it) }
        }
    }

    /**
     * Unlike most two-argument updates, recordSynchronized here receives only the two keys and no
     * server date.
     */
    fun updateCurrency(entityServer: EntityCurrency, entityLocal: EntityCurrency) {
        try {
            daoCurrencies().recordSynchronized(entityServer.pk_currency, entityLocal.pk_currency)
            daoCurrencies().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateCurrencies(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Reconciles the keys with the server date, then writes the server copy of the debt.
     */
    fun updateDebt(entityServer: EntityDebt, entityLocal: EntityDebt) {
        try {
            daoDebts().recordSynchronized(
                entityServer.pk_debt, entityLocal.pk_debt, entityServer.server_date)
            daoDebts().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateDebt(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Reconciles the keys with the server date, then writes the server copy of the debt record.
     */
    fun updateDebtRecord(entityServer: EntityDebtRecord, entityLocal: EntityDebtRecord) {
        try {
            daoDebtsRecords().recordSynchronized(
                entityServer.pk_debt_record, entityLocal.pk_debt_record, entityServer.server_date)
            daoDebtsRecords().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateDebtRecord(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Reconciles the keys with the server date, then writes the server copy.
     */
    fun updateFrequentOperation(entityServer: EntityFrequentOperation,
                                        entityLocal: EntityFrequentOperation) {
        try {
            daoFrequentOperations().recordSynchronized(
                entityServer.pk_frequent_operation, entityLocal.pk_frequent_operation,
                entityServer.server_date)
            daoFrequentOperations().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateFrequentOperation(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Reconciles the keys with the server date, then writes the server copy of the goal.
     */
    fun updateGoal(entityServer: EntityGoal, entityLocal: EntityGoal) {
        try {
            daoGoals().recordSynchronized(
                entityServer.pk_goal, entityLocal.pk_goal, entityServer.server_date)
            daoGoals().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateGoal(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Reconciles the keys with the server date, then writes the server copy of the goal record.
     */
    fun updateGoalRecord(entityServer: EntityGoalRecord, entityLocal: EntityGoalRecord) {
        try {
            daoGoalsRecords().recordSynchronized(
                entityServer.pk_goal_record, entityLocal.pk_goal_record, entityServer.server_date)
            daoGoalsRecords().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateGoalRecord(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * This is the single-movement form of the sync. Unlike synchronizeMovement, it removes no
     * competing row and runs no transaction.
     */
    fun updateMovement(entityServer: EntityMovement, entityLocal: EntityMovement) {
        try {
            daoMovements().recordSynchronized(entityServer.pk_movement, entityLocal.pk_movement,
                entityServer.server_date)
            daoMovements().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateMovement(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Like updateCurrency, this passes only the two keys, with no server date.
     */
    fun updatePicture(entityServer: EntityPicture, entityLocal: EntityPicture) {
        try {
            daoPictures().recordSynchronized(
                entityServer.pk_picture, entityLocal.pk_picture)
            daoPictures().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updatePicture(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Uses updatePKPreference with the two keys and no server date, then writes the server entity.
     */
    fun updatePreference(entityServer: EntityPreference, entityLocal: EntityPreference) {
        try {
            daoPreferences().updatePKPreference(
                entityServer.pk_preference, entityLocal.pk_preference)
            // Notification settings are copied from the local copy, so the local notify flag and
            // hour_notify survive a sync from the server.
            entityServer.notify = entityLocal.notify
            entityServer.hour_notify = entityLocal.hour_notify
            daoPreferences().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updatePreferenceFromServer(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Plain update with no fk_user guard; a constraint failure raises savingFailed.
     */
    fun updateSharedAccount(entity: EntitySharedAccount) {
        try {
            daoSharedAccounts().update(entity)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateSharedAccount(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Plain update with no fk_user guard; a constraint failure raises savingFailed.
     */
    fun updateSharedBetweenUser(entity: EntitySharedBetweenUsers) {
        try {
            daoSharedBetweenUsers().update(entity)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateSharedBetweenUser(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Reconciles the keys with the server date, then writes the server copy of the subcategory.
     */
    fun updateSubcategory(entityServer: EntitySubCategory, entityLocal: EntitySubCategory) {
        try {
            daoSubcategories().recordSynchronized(
                entityServer.pk_subcategory, entityLocal.pk_subcategory,
                entityServer.server_date)
            daoSubcategories().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateSubcategory(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Uses updatePKSubscription with both keys and no server date before writing the server copy.
     */
    fun updateSubscription(entityServer: EntitySubscription, entityLocal: EntitySubscription) {
        try {
            daoSubscriptions().updatePKSubscription(entityServer.pk_subscription, entityLocal.pk_subscription)
            daoSubscriptions().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateSubscription(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Mirrors insertTransfer with updates. Both fk_user checks happen first, and one transaction
     * keeps the two movement rows changed together or not at all. It returns true only when both
     * updates succeed.
     */
    fun updateTransfer(entityExpense: EntityMovement, entityIncome: EntityMovement): Boolean {
        if (entityExpense.fk_user == null) return false
        if (entityIncome.fk_user == null) return false
        try {
            runInTransaction(Runnable {
                daoMovements().update(entityExpense)
                daoMovements().update(entityIncome)
            })
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateTransfer(): ${exception.message}")
            Log.e(TAG, "entityExpense: $entityExpense")
            Log.e(TAG, "entityIncome: $entityIncome")
            return false
        }
        return true
    }

    /**
     * Uses updatePKUser with both keys and no server date. Unlike the single-argument updateUser,
     * it has no email check.
     */
    fun updateUser(entityServer: EntityUser, entityLocal: EntityUser) {
        try {
            daoUser().updatePKUser(entityServer.pk_user, entityLocal.pk_user)
            daoUser().update(entityServer)
        }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateUser(): ${exception.message}")
            Log.e(TAG, "entityServer: $entityServer")
            Log.e(TAG, "entityLocal: $entityLocal")
        }
    }

    /**
     * Plain update with no guard; a constraint failure raises savingFailed.
     */
    fun updateUserCard(entity: EntityUserCards) {
        try { daoUserCards().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateUserCard(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Bulk update with per-item retry through updateUserCard.
     */
    fun updateUserCards(listUserCards: List<EntityUserCards>) {
        if (listUserCards.isEmpty()) return
        try { daoUserCards().updateAll(listUserCards) }
        catch (exception: SQLiteConstraintException) {
            CommonUtils.logError("updateUserCards(): ", exception.message, TAG)
            listUserCards.forEach { updateUserCard(it) }
        }
    }

    /**
     * Has no catch, so any database error reaches the caller and savingFailed is not raised.
     */
    fun updateUserServerDate(pkUser: Int, serverDate: String) {
        daoUser().updateServerDate(pkUser, serverDate)
    }

    /**
     * This is the single-argument overload that updateCurrencies falls back to. It has no fk_user
     * guard.
     */
    fun updateCurrency(entity: EntityCurrency) {
        try { daoCurrencies().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateCurrency(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips subscriptions without fk_user. On failure it logs only the message through
     * CommonUtils, not the entity.
     */
    fun updateSubscription(entity: EntitySubscription) {
        if (entity.fk_user == null) return
        try { daoSubscriptions().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            CommonUtils.logError("updateSubscription(): ", exception.message, TAG)
        }
    }

    /**
     * As in insertUser, a user with a null or empty email is silently not written.
     */
    fun updateUser(entity: EntityUser) {
        val shouldSaveUser = !entity.email.isNullOrEmpty()
        if (shouldSaveUser) {
            try { daoUser().update(entity) }
            catch (exception: SQLiteConstraintException) {
                savingFailed = true
                Log.e(TAG, "updateUser(): ${exception.message}")
                Log.e(TAG, "$entity")
            }
        }
    }

    /**
     * The single-argument updates skip entities without fk_user and raise savingFailed on a
     * constraint failure.
     */
    fun updateBudget(entity: EntityBudget) {
        if (entity.fk_user == null) return
        try { daoBudgets().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateBudget(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips categories without fk_user, and raises savingFailed on a constraint failure.
     */
    fun updateCategory(entity: EntityCategory) {
        if (entity.fk_user == null) return
        try { daoCategories().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateCategory(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips debts without fk_user, and raises savingFailed on a constraint failure.
     */
    fun updateDebt(entity: EntityDebt) {
        if (entity.fk_user == null) return
        try { daoDebts().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateDebt(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips debt records without fk_user, and raises savingFailed on a constraint failure.
     */
    fun updateDebtRecord(entity: EntityDebtRecord) {
        if (entity.fk_user == null) return
        try { daoDebtsRecords().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateDebtRecord(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips entities without fk_user, and raises savingFailed on a constraint failure.
     */
    fun updateFrequentOperation(entity: EntityFrequentOperation) {
        if (entity.fk_user == null) return
        try { daoFrequentOperations().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateFrequentOperation(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips goals without fk_user, and raises savingFailed on a constraint failure.
     */
    fun updateGoal(entity: EntityGoal) {
        if (entity.fk_user == null) return
        try { daoGoals().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateGoal(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips goal records without fk_user, and raises savingFailed on a constraint failure.
     */
    fun updateGoalRecord(entity: EntityGoalRecord) {
        if (entity.fk_user == null) return
        try { daoGoalsRecords().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateGoalRecord(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Single-movement update outside any transaction. Transfers should go through updateTransfer
     * so both sides change together.
     */
    fun updateMovement(entity: EntityMovement) {
        if (entity.fk_user == null) {
            return
        }
        try { daoMovements().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateMovement(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips subcategories without fk_user, and raises savingFailed on a constraint failure.
     */
    fun updateSubcategory(entity: EntitySubCategory) {
        if (entity.fk_user == null) return
        try { daoSubcategories().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateSubcategory(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * This is the overload that updateAccounts falls back to. It writes the entity as given,
     * without the selected-flag carry-over that the two-argument updateAccount performs.
     */
    fun updateAccount(entity: EntityAccount) {
        if (entity.fk_user == null) return
        try { daoAccounts().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "updateAccount(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

    /**
     * Skips preferences without fk_user. Unlike the two-argument updatePreference, it keeps no
     * local notification settings.
     */
    fun updatePreference(entity: EntityPreference) {
        if (entity.fk_user == null) return
        try { daoPreferences().update(entity) }
        catch (exception: SQLiteConstraintException) {
            savingFailed = true
            Log.e(TAG, "insertPreference(): ${exception.message}")
            Log.e(TAG, "$entity")
        }
    }

}
