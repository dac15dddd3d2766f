/*
 * Upgrades the SQLite schema so that every data table carries an fk_user column, filled by
 * following each row's existing foreign keys back to a user. For most tables a temp_* copy is
 * created with the new schema, the old rows are copied into it with their primary keys, and
 * fk_user is then set by a correlated subquery. The temp tables are later renamed over the
 * originals, foreign-key indexes are rebuilt and tables no longer used are dropped. All of it runs
 * from the init block in one transaction with foreign key enforcement off, so constructing the
 * class performs the migration. Call order matters: several fills read fk_user from temp tables
 * filled earlier, and anything that reads old or temp tables must run before the renames and
 * drops.
 */
package com.jalrora.gastosdiarios4.database.migrations

import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * db is a plain constructor parameter, not a property, so it exists only while init runs and is
 * handed down to every helper; the object keeps no state of its own once construction returns.
 */
class MigrateFrom3to4(db: SupportSQLiteDatabase) {

    companion object {
        /**
         * Public log tag used by every message this migration writes, so the whole run can be
         * filtered with one tag.
         */
        const val TAG = "MIGRATE_TO_FK_USER"
        /**
         * Names of the staging tables; each is built by one migrate method and later renamed by
         * renameTempTablesAndDeleteOldTables over the table of the same name without the temp_
         * prefix, except temp_cards, which becomes user_cards.
         */
        private const val TEMP_ACCOUNTS = "temp_accounts"
        private const val TEMP_BUDGETS = "temp_budgets"
        private const val TEMP_CARDS = "temp_cards"
        private const val TEMP_CATEGORIES = "temp_categories"
        private const val TEMP_CURRENCIES = "temp_currencies"
        private const val TEMP_DEBTS = "temp_debts"
        private const val TEMP_DEBTS_RECORDS = "temp_debts_records"
        private const val TEMP_FREQUENT_OPERATIONS = "temp_frequent_operations"
        private const val TEMP_GOALS = "temp_goals"
        private const val TEMP_GOALS_RECORDS = "temp_goals_records"
        private const val TEMP_MOVEMENTS = "temp_movements"
        private const val TEMP_PICTURES = "temp_pictures"
        private const val TEMP_SUBCATEGORIES = "temp_subcategories"
    }

    /**
     * The whole migration runs here, on construction, as one fixed sequence of steps, and nothing
     * is returned to the caller.
     */
    init {
        db.execSQL("PRAGMA foreign_keys = OFF;")
        // Every statement up to COMMIT belongs to this single transaction, so the new tables,
        // renames, indexes and drops become visible together.
        db.execSQL("BEGIN TRANSACTION;") // Start a transaction

        // marked_for_delete has no earlier table to copy from, so it is only created here; its
        // indexes are added later with all the others.
        createTableMarkedForDelete(db)
        // Accounts must come first: the fk_user fills for debts, frequent operations, movements
        // and shared_accounts all read the owner back from temp_accounts.
        migrateTableAccounts(db)
        migrateTableBudgets(db)
        // Categories must be migrated before subcategories, whose fill reads fk_user from
        // temp_categories.
        migrateTableCategories(db)
        migrateTableCurrencies(db)
        // Debts must precede debt records, because each record takes its fk_user from temp_debts,
        // which is in turn filled from temp_accounts.
        migrateTableDebts(db)
        migrateTableDebtsRecords(db)
        migrateTableFrequentOperations(db)
        // Goals records read fk_user from the original table_goals, which is still present at this
        // point because the renames only happen further down.
        migrateTableGoals(db)
        migrateTableGoalsRecords(db)
        // Movements must precede pictures, whose fill reads fk_user from temp_movements.
        migrateTableMovements(db)
        migrateTablePictures(db)
        migrateTableSubcategories(db)
        // Both shared-table steps read user_subscriptions_shared and
        // user_subscriptions_accounts_shared, which dropUnusedTables removes, and shared_accounts
        // also reads temp_accounts, so both must stay ahead of the renames and drops below.
        migrateSharedBetweenUsers(db)
        migrateSharedAccounts(db)
        // User cards take their owner from user_preferences, a table this class does not rebuild.
        migrateUserCards(db)

        // After this call no temp_* table exists any more, so every step that reads one must
        // already have run.
        renameTempTablesAndDeleteOldTables(db)
        // Indexes are built after the renames so that they attach to the final table names;
        // dropping an original table in renameTable also removes whatever indexes it had.
        createIndexesForNewTables(db)
        // Dropping the old sharing tables last keeps them readable for migrateSharedBetweenUsers
        // and migrateSharedAccounts above.
        dropUnusedTables(db)

        db.execSQL("COMMIT;") // Commit the transaction
        // Enforcement is restored only after COMMIT, for the same reason it was switched off
        // before BEGIN.
        db.execSQL("PRAGMA foreign_keys = ON;")
    }



    /**
     * Builds one plain, non-unique single-column index named index_<table>_<column>; for example,
     * table_budgets with fk_account yields index_table_budgets_fk_account.
     */
    private fun createIndex(db: SupportSQLiteDatabase, tableName: String, columnName: String) {
        val indexName = "index_${tableName}_${columnName}"
        // Any existing index of that name is dropped first, because CREATE INDEX without IF NOT
        // EXISTS fails when the name is already taken; this also makes a repeated call rebuild the
        // index instead of erroring.
        db.execSQL("DROP INDEX IF EXISTS $indexName;")
        db.execSQL("CREATE INDEX $indexName ON $tableName ($columnName)")
        Log.i(TAG, "$indexName was created in $tableName.")
    }


    /**
     * Indexes each foreign-key column of the rebuilt tables, of the two new sharing tables, of
     * marked_for_delete and of user_preferences. The names used are the final table names, so this
     * must run after renameTempTablesAndDeleteOldTables.
     */
    private fun createIndexesForNewTables(db: SupportSQLiteDatabase) {
        Log.i(TAG, "createIndexesForNewTables()")
        // Each table gets one index per fk_ column it declares, including fk_user, which is the
        // column most of the new queries are built around.
        createIndex(db, "table_accounts", "fk_currency")
        createIndex(db, "table_accounts", "fk_subscription")
        createIndex(db, "table_accounts", "fk_user")
        createIndex(db, "table_budgets", "fk_account")
        createIndex(db, "table_budgets", "fk_category")
        createIndex(db, "table_budgets", "fk_subcategory")
        createIndex(db, "table_budgets", "fk_subscription")
        createIndex(db, "table_budgets", "fk_user")
        createIndex(db, "table_categories", "fk_subscription")
        createIndex(db, "table_categories", "fk_user")
        createIndex(db, "table_debts", "fk_account")
        createIndex(db, "table_debts", "fk_user")
        createIndex(db, "table_debts_records", "fk_debt")
        createIndex(db, "table_debts_records", "fk_account")
        createIndex(db, "table_debts_records", "fk_user")
        createIndex(db, "table_currencies", "fk_user")
        createIndex(db, "table_frequent_operations", "fk_account")
        createIndex(db, "table_frequent_operations", "fk_to_account")
        createIndex(db, "table_frequent_operations", "fk_category")
        createIndex(db, "table_frequent_operations", "fk_subcategory")
        createIndex(db, "table_frequent_operations", "fk_user")
        createIndex(db, "table_goals", "fk_user")
        createIndex(db, "table_goals_records", "fk_goal")
        createIndex(db, "table_goals_records", "fk_user")
        createIndex(db, "table_movements", "fk_account")
        createIndex(db, "table_movements", "fk_category")
        createIndex(db, "table_movements", "fk_subcategory")
        createIndex(db, "table_movements", "fk_frequent_operation")
        createIndex(db, "table_movements", "fk_user")
        createIndex(db, "table_pictures", "fk_movement")
        createIndex(db, "table_pictures", "fk_user")
        createIndex(db, "table_subcategories", "fk_category")
        createIndex(db, "table_subcategories", "fk_user")
        // shared_between_users and shared_accounts are created under their final names, so they
        // are indexed here without going through a rename.
        createIndex(db, "shared_between_users", "fk_user_receiver")
        createIndex(db, "shared_between_users", "fk_user_shared")
        createIndex(db, "shared_between_users", "fk_subscription")
        createIndex(db, "shared_accounts", "fk_account")
        createIndex(db, "shared_accounts", "fk_shared")
        createIndex(db, "shared_accounts", "fk_user")
        // marked_for_delete also has the implicit index SQLite creates for its UNIQUE(column_name,
        // value) constraint; these two are separate single-column indexes.
        createIndex(db, "marked_for_delete", "fk_subscription")
        createIndex(db, "marked_for_delete", "fk_user")
        createIndex(db, "user_cards", "fk_preference")
        createIndex(db, "user_cards", "fk_card")
        createIndex(db, "user_cards", "fk_user")
        // user_preferences is not recreated by this class; createIndex drops any index of the same
        // name first, so this replaces it rather than failing.
        createIndex(db, "user_preferences", "fk_user")
        createIndex(db, "user_preferences", "fk_currency")
    }


    /**
     * Creates the table that stores table name, column name and integer value per row, along with
     * a server_delete flag that starts at 0. UNIQUE(column_name, value) allows each value of a
     * column name to be stored once; table_name is not part of that key, so the same column name
     * and value coming from two different tables collide, and a second insert of the same pair
     * fails under the default conflict handling.
     */
    private fun createTableMarkedForDelete(db: SupportSQLiteDatabase) {
        Log.i(TAG, "createTableMarkedForDelete()")
        // IF NOT EXISTS means that if a marked_for_delete table is already present, its existing
        // schema and rows are kept unchanged.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS marked_for_delete (\n" +
                    "    pk_delete INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    table_name TEXT,\n" +
                    "    column_name TEXT,\n" +
                    "    value INTEGER,\n" +
                    "    fk_subscription INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_delete INTEGER DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions (pk_subscription) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    UNIQUE(column_name, value));"
        )

        Log.i(TAG, "marked_for_delete was created.")
    }

    /**
     * Each DROP uses IF EXISTS, so a table that is already gone is silently skipped. The first two
     * tables are the sources of the shared-table migrations, which is why init calls this after
     * them.
     */
    private fun dropUnusedTables(db: SupportSQLiteDatabase) {
        Log.i(TAG, "dropUnusedTables()")
        db.execSQL("DROP TABLE IF EXISTS user_subscriptions_shared;")
        Log.i(TAG, "user_subscriptions_shared was dropped.")
        db.execSQL("DROP TABLE IF EXISTS user_subscriptions_accounts_shared;")
        Log.i(TAG, "user_subscriptions_accounts was dropped.")
        db.execSQL("DROP TABLE IF EXISTS banks_user;")
        Log.i(TAG, "banks_user was dropped.")
        db.execSQL("DROP TABLE IF EXISTS banks_availables;")
        Log.i(TAG, "banks_availables was dropped.")
        db.execSQL("DROP TABLE IF EXISTS banks_availables_country;")
        Log.i(TAG, "banks_availables_country was dropped.")
        db.execSQL("DROP TABLE IF EXISTS table_countries;")
        Log.i(TAG, "table_countries was dropped.")
    }

    /**
     * Creates shared_accounts with its permission flags and copies every row of
     * user_subscriptions_accounts_shared into it, keeping pk_shared_account and fk_shared so that
     * the links to shared_between_users stay intact. server_insert is not copied, so every copied
     * row gets its default of 0. fk_user is then taken from the owner of the shared account
     * through temp_accounts.
     */
    private fun migrateSharedAccounts(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateSharedAccounts()")
        // Create Table
        db.execSQL("CREATE TABLE IF NOT EXISTS shared_accounts (\n" +
                "    pk_shared_account INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    can_add INTEGER NOT NULL DEFAULT 0,\n" +
                "    can_update INTEGER NOT NULL DEFAULT 0,\n" +
                "    can_delete INTEGER NOT NULL DEFAULT 0,\n" +
                "    selected INTEGER NOT NULL DEFAULT 0,\n" +
                "    fk_account INTEGER,\n" +
                "    fk_shared INTEGER,\n" +
                "    fk_user INTEGER,\n" +
                "    server_date TEXT,\n" +
                "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                "    FOREIGN KEY(fk_shared) REFERENCES shared_between_users (pk_shared) ON UPDATE CASCADE ON DELETE CASCADE)"
        )

        // The copy keeps the old primary keys; because the column is AUTOINCREMENT, SQLite records
        // the largest inserted key and later rows are numbered above it.
        Log.i(TAG, "shared_accounts was created.")


        // Migrate to table
        db.execSQL("INSERT INTO shared_accounts (\n" +
                "    pk_shared_account, fk_account, fk_shared, can_add, can_delete, can_update, selected, server_update, server_date)\n" +
                "SELECT pk_shared_account, fk_account, fk_shared, can_add, can_delete, can_update, selected, server_update, server_date\n" +
                "FROM user_subscriptions_accounts_shared;"
        )


        // The insert above leaves fk_user unset, so this WHERE selects every row. Example: a row
        // with fk_account 3, where temp_accounts row 3 has fk_user 8, gets fk_user 8. If no
        // account 3 exists, the subquery yields NULL and fk_user stays NULL.
        db.execSQL("UPDATE shared_accounts SET fk_user =\n" +
                "    (SELECT accounts.fk_user FROM $TEMP_ACCOUNTS AS accounts WHERE accounts.pk_account = shared_accounts.fk_account)\n" +
                "WHERE fk_user IS NULL;"
        )


        Log.i(
            TAG,
            "Copied all data from user_subscriptions_accounts_shared data into shared_accounts."
        )
    }


    /**
     * Copies user_subscriptions_shared into shared_between_users, keeping pk_shared so that
     * shared_accounts.fk_shared still matches. Example: an old row (pk 2, fk_user 5,
     * fk_subscription 7) whose subscription 7 belongs to user 1 becomes fk_user_receiver 5 and
     * fk_user_shared 1.
     */
    private fun migrateSharedBetweenUsers(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateSharedBetweenUsers()")
        // Create Table
        db.execSQL("CREATE TABLE IF NOT EXISTS shared_between_users (\n" +
                "    pk_shared INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    fk_user_receiver INTEGER,\n" +
                "    fk_user_shared INTEGER,\n" +
                "    fk_subscription INTEGER);"
        )
        // This table declares no foreign keys itself; shared_accounts references its pk_shared
        // with cascading updates and deletes.
        Log.i(TAG, "shared_between_users was created.")


        // Migrate to table; the old fk_user becomes the receiver
        db.execSQL("INSERT INTO shared_between_users (pk_shared, fk_user_receiver, fk_subscription)\n" +
                "SELECT pk_shared, fk_user, fk_subscription FROM user_subscriptions_shared;"
        )


        // Fill fk_user_shared with the owner of the subscription
        db.execSQL("UPDATE shared_between_users SET fk_user_shared =\n" +
                "    (SELECT user_subscriptions.fk_user FROM user_subscriptions " +
                "WHERE user_subscriptions.pk_subscription = shared_between_users.fk_subscription);"
        )


        // The owner fill above has no WHERE clause, so every row is overwritten, and a row whose
        // fk_subscription matches no subscription ends with fk_user_shared NULL.
        Log.i(
            TAG,
            "Copied all data from user_subscriptions_shared into shared_between_users."
        )
    }

    /**
     * Builds temp_accounts with the old columns plus fk_user and server_insert, then copies every
     * row of table_accounts, keeping pk_account so that the values other tables hold in their
     * fk_account columns still match. server_insert is not copied and defaults to 0. fk_user is
     * taken from the user that owns the account's subscription.
     */
    private fun migrateTableAccounts(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableAccounts()")


        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_ACCOUNTS (\n" +
                    "    pk_account INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    account_name TEXT,\n" +
                    "    type INTEGER NOT NULL DEFAULT 0,\n" +
                    "    detail TEXT,\n" +
                    "    initial_balance REAL NOT NULL,\n" +
                    "    sign TEXT,\n" +
                    "    selected INTEGER NOT NULL DEFAULT 0,\n" +
                    "    negative_limit REAL NOT NULL DEFAULT 0,\n" +
                    "    positive_limit REAL NOT NULL DEFAULT 0,\n" +
                    "    rate REAL NOT NULL DEFAULT 1,\n" +
                    "    shown INTEGER NOT NULL DEFAULT 1,\n" +
                    "    deleted INTEGER NOT NULL DEFAULT 0,\n" +
                    "    icon_name TEXT,\n" +
                    "    color_hex TEXT,\n" +
                    "    fk_currency INTEGER,\n" +
                    "    fk_subscription INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_currency) REFERENCES table_currencies(pk_currency) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) ON UPDATE CASCADE ON DELETE CASCADE)"
        )
        // The FOREIGN KEY clauses name the final tables (table_currencies, user_subscriptions,
        // user_accounts), so they resolve correctly once this table is renamed to table_accounts.
        Log.i(TAG, "$TEMP_ACCOUNTS was created.")


        // Migrate to table
        db.execSQL(
            "INSERT INTO $TEMP_ACCOUNTS (pk_account, account_name, type, detail, initial_balance, sign, icon_name, selected, " +
                    "negative_limit, positive_limit, rate, shown, deleted, color_hex, fk_currency, fk_subscription, server_date, server_update)\n" +
                    "SELECT pk_account, account_name, type, detail, initial_balance, sign, icon_name, selected, negative_limit, positive_limit, rate, shown, " +
                    "deleted, color_hex, fk_currency, fk_subscription, server_date, server_update FROM table_accounts;"
        )
        // Every fk_user is NULL right after the copy, so the UPDATE below selects all rows.
        // Example: account 3 with fk_subscription 7, where subscription 7 has fk_user 4, gets
        // fk_user 4. An account whose fk_subscription is NULL or matches nothing keeps NULL.
        Log.i(
            TAG,
            "Copied all data from table_accounts data into $TEMP_ACCOUNTS."
        )


        //Fill column fk_user using fk_subscription from table_accounts
        db.execSQL(
            "UPDATE $TEMP_ACCOUNTS SET fk_user =\n" +
                    "    (SELECT user_subscriptions.fk_user FROM user_subscriptions " +
                    "WHERE user_subscriptions.pk_subscription = $TEMP_ACCOUNTS.fk_subscription)\n" +
                    "WHERE fk_user IS NULL;"
        )
        // The debts, frequent operations, movements and shared_accounts fills read these values,
        // so any change to this step changes their owners too.
        Log.i(TAG, "Filled column fk_user in $TEMP_ACCOUNTS.")
    }


    /**
     * Rebuilds budgets as temp_budgets with fk_user and server_insert added, copying every row
     * with its pk_budget. The owner comes from the budget's own fk_subscription, not from its
     * account or category. The FK clauses name table_accounts, table_categories and
     * table_subcategories, which point to the rebuilt tables after the renames.
     */
    private fun migrateTableBudgets(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableBudgets()")

        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_BUDGETS (\n" +
                    "    pk_budget INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    amount REAL NOT NULL,\n" +
                    "    period INTEGER NOT NULL,\n" +
                    "    number INTEGER NOT NULL,\n" +
                    "    year INTEGER NOT NULL,\n" +
                    "    shown INTEGER NOT NULL,\n" +
                    "    show_home INTEGER NOT NULL,\n" +
                    "    only_once INTEGER NOT NULL,\n" +
                    "    date_creation TEXT,\n" +
                    "    fk_account INTEGER,\n" +
                    "    fk_category INTEGER,\n" +
                    "    fk_subcategory INTEGER,\n" +
                    "    fk_subscription INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_account) REFERENCES table_accounts (pk_account) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_category) REFERENCES table_categories (pk_category) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_subcategory) REFERENCES table_subcategories (pk_subcategory) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions (pk_subscription) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )


        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_BUDGETS (pk_budget, period, amount, shown, number, year, show_home, only_once," +
                " date_creation, fk_account, fk_category, fk_subcategory, fk_subscription, server_date, server_update)\n" +
                "SELECT pk_budget, period, amount, shown, number, year, show_home, only_once," +
                " date_creation, fk_account, fk_category, fk_subcategory, fk_subscription, server_date, server_update FROM table_budgets;"
        )


        // The fill works like the one for accounts: a budget with fk_subscription 7 owned by user
        // 4 gets fk_user 4, and a budget with no matching subscription keeps NULL.
        Log.i(TAG, "Copied all data from table_budgets data into $TEMP_BUDGETS.")


        // Migrate fk_user
        db.execSQL("UPDATE $TEMP_BUDGETS SET fk_user =\n" +
                "    (SELECT user_subscriptions.fk_user FROM user_subscriptions " +
                "WHERE user_subscriptions.pk_subscription = $TEMP_BUDGETS.fk_subscription)\n" +
                "WHERE fk_user IS NULL;"
        )


        Log.i(TAG, "Filled column fk_user in $TEMP_BUDGETS.")
    }

    /**
     * Rebuilds categories as temp_categories and sets fk_user from the owner of each category's
     * subscription. migrateTableSubcategories later copies these owners down to subcategories, so
     * this must run first.
     */
    private fun migrateTableCategories(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableCategories()")
        // Create temp table

        db.execSQL("CREATE TABLE IF NOT EXISTS $TEMP_CATEGORIES (\n" +
                "    pk_category INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    name TEXT,\n" +
                "    sign TEXT,\n" +
                "    icon_name TEXT,\n" +
                "    color_hex TEXT,\n" +
                "    shown INTEGER NOT NULL,\n" +
                "    deleted INTEGER NOT NULL,\n" +
                "    fk_subscription INTEGER,\n" +
                "    fk_user INTEGER,\n" +
                "    server_date TEXT,\n" +
                "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                "    FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions (pk_subscription) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )



        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_CATEGORIES (pk_category, name, sign, icon_name, color_hex, shown," +
                " deleted, fk_subscription, server_date, server_update)\n" +
                "SELECT pk_category, name, sign, icon_name, color_hex, shown," +
                " deleted, fk_subscription, server_date, server_update " +
                "FROM table_categories;"
        )



        // As with budgets, a category whose fk_subscription is NULL or matches no subscription
        // keeps fk_user NULL, and its subcategories inherit that NULL.
        Log.i(
            TAG,
            "Copied all data from table_categories data into $TEMP_CATEGORIES."
        )


        // Migrate fk_user
        db.execSQL("UPDATE $TEMP_CATEGORIES SET fk_user =\n" +
                "    (SELECT user_subscriptions.fk_user FROM user_subscriptions WHERE " +
                "user_subscriptions.pk_subscription = $TEMP_CATEGORIES.fk_subscription)\n" +
                "WHERE fk_user IS NULL;"
        )


        Log.i(TAG, "Filled column fk_user in $TEMP_CATEGORIES.")
    }
    /**
     * The old currencies table already holds fk_user, so the value is copied directly and there is
     * no fill step. The temp table has no server_date column, so none is carried over, and
     * server_insert starts at 0.
     */
    private fun migrateTableCurrencies(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableCurrencies()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_CURRENCIES (\n" +
                    "    pk_currency INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    iso_code TEXT,\n" +
                    "    symbol TEXT,\n" +

                    "    fk_user INTEGER,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )

        // Only pk_currency, iso_code, symbol, fk_user and server_update are copied; any other
        // column of the old table is dropped when the table is replaced.
        Log.i(TAG, "$TEMP_CURRENCIES was created.")


        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_CURRENCIES (pk_currency, iso_code, symbol, fk_user, server_update)\n" +
                "SELECT pk_currency, iso_code, symbol, fk_user, server_update FROM table_currencies;"
        )



        Log.i(
            TAG,
            "Copied all data from table_currencies into $TEMP_CURRENCIES."
        )
    }

    /**
     * Rebuilds debts as temp_debts; debts have no subscription column, so the owner comes from the
     * debt's account through temp_accounts.
     */
    private fun migrateTableDebts(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableDebts()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_DEBTS (\n" +
                    "    pk_debt INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    name TEXT,\n" +
                    "    detail TEXT,\n" +
                    "    amount REAL NOT NULL,\n" +
                    "    date_loan TEXT,\n" +
                    "    date_expiration TEXT,\n" +
                    "    status INTEGER NOT NULL,\n" +
                    "    icon_name TEXT,\n" +
                    "    sign TEXT,\n" +
                    "    show_home INTEGER NOT NULL,\n" +
                    "    fk_account INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_account) REFERENCES table_accounts (pk_account) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )


        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_DEBTS (pk_debt, name, detail, amount, date_loan, date_expiration," +
                " status, icon_name, sign, show_home, fk_account, server_date, server_update)\n" +
                "SELECT pk_debt, name, detail, amount, date_loan, date_expiration," +
                " status, icon_name, sign, show_home, fk_account, server_date, server_update " +
                "FROM table_debts;"
        )



        // Example: a debt with fk_account 3, where temp_accounts row 3 was given fk_user 4, gets
        // fk_user 4. A debt with no account, or with an unknown one, keeps NULL.
        Log.i(
            TAG,
            "Copied all data from table_debts data into $TEMP_DEBTS."
        )


        // Migrate fk_user
        db.execSQL("UPDATE $TEMP_DEBTS SET fk_user =\n" +
                "    (SELECT accounts.fk_user FROM $TEMP_ACCOUNTS AS accounts WHERE accounts.pk_account " +
                "= $TEMP_DEBTS.fk_account)\n" +
                "WHERE fk_user IS NULL;"
        )



        Log.i(TAG, "Filled column fk_user in $TEMP_DEBTS.")
    }


    /**
     * Rebuilds debt records as temp_debts_records. Their owner is taken from the parent debt in
     * temp_debts rather than from the record's own fk_account, so the chain is record to debt to
     * account to subscription to user.
     */
    private fun migrateTableDebtsRecords(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableDebtsRecords()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_DEBTS_RECORDS (\n" +
                    "    pk_debt_record INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    amount REAL NOT NULL,\n" +
                    "    sign TEXT,\n" +
                    "    date TEXT,\n" +
                    "    detail TEXT,\n" +
                    "    fk_debt INTEGER,\n" +
                    "    fk_account INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_debt) REFERENCES table_debts (pk_debt) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_account) REFERENCES table_accounts (pk_account) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )



        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_DEBTS_RECORDS (pk_debt_record, amount, sign, date, detail," +
                " fk_debt, fk_account, server_date, server_update)\n" +
                "SELECT pk_debt_record, amount, sign, date, detail," +
                " fk_debt, fk_account, server_date, server_update " +
                "FROM table_debts_records;")



        // Example: a record with fk_debt 6, where temp_debts row 6 has fk_user 4, gets fk_user 4,
        // even if its fk_account names a different account.
        Log.i(
            TAG,
            "Copied all data from table_debts_records data into $TEMP_DEBTS_RECORDS."
        )


        // Migrate fk_user
        db.execSQL("UPDATE $TEMP_DEBTS_RECORDS SET fk_user =\n" +
                "    (SELECT debts.fk_user FROM $TEMP_DEBTS AS debts WHERE debts.pk_debt = $TEMP_DEBTS_RECORDS.fk_debt)\n" +
                "WHERE fk_user IS NULL;"
        )



        Log.i(TAG, "Filled column fk_user in $TEMP_DEBTS_RECORDS.")
    }


    /**
     * Rebuilds frequent operations as temp_frequent_operations. The owner comes from fk_account
     * through temp_accounts; fk_to_account plays no part in choosing fk_user. There is no FOREIGN
     * KEY clause for fk_subcategory, although createIndexesForNewTables still indexes that column.
     */
    private fun migrateTableFrequentOperations(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableFrequentOperations()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_FREQUENT_OPERATIONS (\n" +
                    "    pk_frequent_operation INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    name TEXT,\n" +
                    "    period INTEGER NOT NULL,\n" +
                    "    every INTEGER NOT NULL,\n" +
                    "    repeated INTEGER NOT NULL,\n" +
                    "    countered INTEGER NOT NULL,\n" +
                    "    date_initial TEXT,\n" +
                    "    date_next TEXT,\n" +
                    "    amount REAL NOT NULL,\n" +
                    "    sign TEXT,\n" +
                    "    transfer INTEGER NOT NULL,\n" +
                    "    detail TEXT,\n" +
                    "    status INTEGER NOT NULL,\n" +
                    "    fk_account INTEGER,\n" +
                    "    fk_to_account INTEGER,\n" +
                    "    fk_category INTEGER,\n" +
                    "    fk_subcategory INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_account) REFERENCES table_accounts (pk_account) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_category) REFERENCES table_categories (pk_category) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_to_account) REFERENCES table_accounts (pk_account) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )

        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_FREQUENT_OPERATIONS (pk_frequent_operation, name, period, every, repeated," +
                " countered, date_initial, date_next, amount, sign, transfer, detail," +
                " status, fk_account, fk_to_account, fk_category, fk_subcategory, " +
                "server_date, server_update)\n" +
                "SELECT pk_frequent_operation, name, period, every, repeated," +
                " countered, date_initial, date_next, amount, sign, transfer, detail," +
                " status, fk_account, fk_to_account, fk_category, fk_subcategory," +
                " server_date, server_update " +
                "FROM table_frequent_operations;"
        )



        // Example: an operation with fk_account 3 and fk_to_account 9 takes its fk_user from
        // temp_accounts row 3 only.
        Log.i(
            TAG,
            "Copied all data from table_frequent_operations data into $TEMP_FREQUENT_OPERATIONS."
        )


        // Migrate fk_user
        db.execSQL("UPDATE $TEMP_FREQUENT_OPERATIONS SET fk_user =\n" +
                "    (SELECT accounts.fk_user FROM $TEMP_ACCOUNTS AS accounts WHERE accounts.pk_account " +
                "= $TEMP_FREQUENT_OPERATIONS.fk_account)\n" +
                "WHERE fk_user IS NULL;"
        )



        Log.i(TAG, "Filled column fk_user in $TEMP_FREQUENT_OPERATIONS.")
    }


    /**
     * The old goals table already holds fk_user, so the value is copied directly with no fill
     * step; server_insert starts at 0.
     */
    private fun migrateTableGoals(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableGoals()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_GOALS (\n" +
                    "    pk_goal INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    name TEXT,\n" +
                    "    amount REAL NOT NULL,\n" +
                    "    date_desired TEXT,\n" +
                    "    status INTEGER NOT NULL,\n" +
                    "    icon_name TEXT,\n" +
                    "    color_hex TEXT,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )


        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_GOALS (pk_goal, name, amount, date_desired, status, icon_name," +
                " color_hex, fk_user, server_date, server_update)\n" +
                "SELECT pk_goal, name, amount, date_desired, status, icon_name," +
                " color_hex, fk_user, server_date, server_update " +
                "FROM table_goals;"
        )



        Log.i(
            TAG,
            "Copied all data from table_goals data into $TEMP_GOALS."
        )

    }

    /**
     * Rebuilds goals records as temp_goals_records and sets each record's owner from its parent
     * goal.
     */
    private fun migrateTableGoalsRecords(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableGoalsRecords()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_GOALS_RECORDS (\n" +
                    "    pk_goal_record INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    date TEXT,\n" +
                    "    amount REAL NOT NULL,\n" +
                    "    fk_goal INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_goal) REFERENCES table_goals (pk_goal) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )


        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_GOALS_RECORDS (pk_goal_record, date, amount, fk_goal," +
                " server_date, server_update)\n" +
                "SELECT pk_goal_record, date, amount, fk_goal," +
                " server_date, server_update " +
                "FROM table_goals_records;"
        )



        // The fill below reads table_goals, the original table, rather than temp_goals; both hold
        // the same fk_user values because migrateTableGoals copied them unchanged, and the
        // original is still in place until the renames.
        Log.i(
            TAG,
            "Copied all data from table_goals_records data into $TEMP_GOALS_RECORDS."
        )


        // Migrate fk_user
        db.execSQL("UPDATE $TEMP_GOALS_RECORDS SET fk_user =\n" +
                "    (SELECT goals.fk_user FROM table_goals AS goals WHERE goals.pk_goal = $TEMP_GOALS_RECORDS.fk_goal)\n" +
                "WHERE fk_user IS NULL;"
        )



        Log.i(TAG, "Filled column fk_user in $TEMP_GOALS_RECORDS.")
    }

    /**
     * Rebuilds movements as temp_movements, keeping pk_movement so that picture and other
     * references still match, and takes the owner from fk_account through temp_accounts.
     */
    private fun migrateTableMovements(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTableMovements()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_MOVEMENTS (\n" +
                    "    pk_movement INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    amount REAL NOT NULL,\n" +
                    "    sign TEXT,\n" +
                    "    detail TEXT,\n" +
                    "    date TEXT,\n" +
                    "    date_time TEXT,\n" +
                    "    status INTEGER NOT NULL,\n" +
                    "    transfer INTEGER NOT NULL,\n" +
                    "    transfer_code TEXT,\n" +
                    "    beneficiary TEXT,\n" +
                    "    place_name TEXT,\n" +
                    "    latitude TEXT,\n" +
                    "    longitude TEXT,\n" +
                    "    fk_account INTEGER,\n" +
                    "    fk_category INTEGER,\n" +
                    "    fk_subcategory INTEGER,\n" +
                    "    fk_frequent_operation INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_account) REFERENCES table_accounts (pk_account) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_category) REFERENCES table_categories (pk_category) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_subcategory) REFERENCES table_subcategories (pk_subcategory) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_frequent_operation) REFERENCES table_frequent_operations (pk_frequent_operation) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )



        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_MOVEMENTS (pk_movement, amount, sign, detail, date, date_time," +
                " status, transfer, transfer_code, beneficiary, place_name, latitude, longitude, fk_account," +
                " fk_category, fk_subcategory, fk_frequent_operation, server_date, server_update)\n" +
                "SELECT pk_movement, amount, sign, detail, date, date_time," +
                " status, transfer, transfer_code, beneficiary, place_name, latitude, longitude, fk_account," +
                " fk_category, fk_subcategory, fk_frequent_operation, server_date, server_update FROM table_movements;"
        )


        // A movement with no account, or with an unknown one, keeps fk_user NULL, and
        // migrateTablePictures then passes that NULL on to its pictures.
        Log.i(
            TAG,
            "Copied all data from table_movements data into $TEMP_MOVEMENTS."
        )


        // Migrate fk_user
        db.execSQL("UPDATE $TEMP_MOVEMENTS SET fk_user =\n" +
                "    (SELECT accounts.fk_user FROM $TEMP_ACCOUNTS AS accounts WHERE accounts.pk_account = $TEMP_MOVEMENTS.fk_account)\n" +
                "WHERE fk_user IS NULL;"
        )


        Log.i(TAG, "Filled column fk_user in $TEMP_MOVEMENTS.")
    }


    /**
     * Rebuilds pictures as temp_pictures and sets fk_user from the parent movement in
     * temp_movements. Example: a picture with fk_movement 12, where movement 12 has fk_account 3,
     * account 3 has fk_subscription 7 and subscription 7 is owned by user 4, ends with fk_user 4.
     */
    private fun migrateTablePictures(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTablePictures()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_PICTURES (\n" +
                    "    pk_picture INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    name TEXT,\n" +
                    "    path TEXT,\n" +
                    "    fk_movement INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_movement) REFERENCES table_movements (pk_movement) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )


        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_PICTURES (pk_picture, name, path, fk_movement, server_update)\n" +
                "SELECT pk_picture, name, path, fk_movement, server_update FROM table_pictures;"
        )


        // The temp table has no server_date column, so only name, path, fk_movement and
        // server_update are kept from the old rows.
        Log.i(
            TAG,
            "Copied all data from table_pictures data into $TEMP_PICTURES."
        )


        //Fill fk_user in temp_pictures
        db.execSQL("UPDATE $TEMP_PICTURES SET fk_user =\n" +
                "    (SELECT movements.fk_user FROM $TEMP_MOVEMENTS AS movements WHERE movements.pk_movement = $TEMP_PICTURES.fk_movement)\n" +
                "WHERE fk_user IS NULL;")


        Log.i(TAG, "Filled column fk_user in $TEMP_PICTURES.")
    }

    /**
     * Rebuilds subcategories as temp_subcategories and copies each owner from its parent category
     * in temp_categories.
     */
    private fun migrateTableSubcategories(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateTable()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_SUBCATEGORIES (\n" +
                    "    pk_subcategory INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    name TEXT,\n" +
                    "    icon_name TEXT,\n" +
                    "    deleted INTEGER NOT NULL,\n" +
                    "    shown INTEGER NOT NULL,\n" +
                    "    fk_category INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_category) REFERENCES table_categories (pk_category) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )


        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_SUBCATEGORIES (pk_subcategory, name, icon_name, deleted, shown," +
                " fk_category, server_date, server_update)\n" +
                "SELECT pk_subcategory, name, icon_name, deleted, shown," +
                " fk_category, server_date, server_update FROM table_subcategories;"
        )


        // Example: a subcategory with fk_category 2, where temp_categories row 2 has fk_user 4,
        // gets fk_user 4; a subcategory with no matching category keeps NULL.
        Log.i(
            TAG,
            "Copied all data from table_subcategories data into $TEMP_SUBCATEGORIES."
        )


        //Set Foreign key fk_user
        db.execSQL("UPDATE $TEMP_SUBCATEGORIES SET fk_user =\n" +
                "    (SELECT categories.fk_user FROM $TEMP_CATEGORIES AS categories WHERE " +
                "categories.pk_category = $TEMP_SUBCATEGORIES.fk_category)\n" +
                "WHERE fk_user IS NULL;")


        Log.i(TAG, "Filled column fk_user in $TEMP_SUBCATEGORIES.")
    }


    /**
     * Rebuilds user_cards as temp_cards and sets fk_user from user_preferences through
     * fk_preference; user_preferences is read in place because this class does not rebuild it.
     */
    private fun migrateUserCards(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateUserCards()")
        // Create temp table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TEMP_CARDS (\n" +
                    "    pk_user_card INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                    "    shown INTEGER NOT NULL,\n" +
                    "    order_card INTEGER NOT NULL,\n" +
                    "    fk_card INTEGER,\n" +
                    "    fk_preference INTEGER,\n" +
                    "    fk_user INTEGER,\n" +
                    "    server_date TEXT,\n" +
                    "    server_insert INTEGER NOT NULL DEFAULT 0,\n" +
                    "    server_update INTEGER NOT NULL DEFAULT 0,\n" +
                    "    FOREIGN KEY(fk_preference) REFERENCES user_preferences (pk_preference) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_card) REFERENCES table_cards (pk_card) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                    "    FOREIGN KEY(fk_user) REFERENCES user_accounts (pk_user) ON UPDATE CASCADE ON DELETE CASCADE);"
        )


        // Migrate to table
        db.execSQL("INSERT INTO $TEMP_CARDS (pk_user_card, shown, order_card," +
                " fk_card, fk_preference, server_update, server_date)\n" +
                "SELECT pk_user_card, shown, order_card," +
                " fk_card, fk_preference, server_update, server_date FROM user_cards;"
        )



        // Example: a card row with fk_preference 1, where preference 1 has fk_user 4, gets fk_user
        // 4; a NULL or unknown fk_preference leaves fk_user NULL.
        Log.i(
            TAG,
            "Copied all data from user_cards data into $TEMP_CARDS."
        )


        //Fill fk_user in temp_cards
        db.execSQL("UPDATE $TEMP_CARDS SET fk_user =\n" +
                "    (SELECT user_preferences.fk_user FROM user_preferences WHERE " +
                "user_preferences.pk_preference = $TEMP_CARDS.fk_preference)\n" +
                "WHERE fk_user IS NULL;"
        )


        Log.i(TAG, "Filled column fk_user in $TEMP_CARDS.")


    }
    /**
     * Replaces newName with oldName. ALTER TABLE ... RENAME TO fails when the target name is
     * already in use, so the original table is dropped first, taking its rows and indexes with it.
     * Because init turned foreign keys off, this drop does not cascade into tables that reference
     * the dropped one.
     */
    private fun renameTable(db: SupportSQLiteDatabase, oldName: String, newName: String) {
        db.execSQL("DROP TABLE IF EXISTS $newName;") //Drops the destination table.

        //Then renames the temp table.
        db.execSQL("ALTER TABLE $oldName RENAME TO $newName;")

        Log.i(TAG, "$oldName was renamed to $newName")
    }

    /**
     * Renames each staging table over its original. The order between these calls does not matter,
     * because none of the temp tables' FOREIGN KEY clauses name another temp table; each clause
     * already uses a final name such as table_accounts.
     */
    private fun renameTempTablesAndDeleteOldTables(db: SupportSQLiteDatabase) {
        Log.i(TAG, "renameTempTablesAndDeleteOldTables()")
        renameTable(db, TEMP_ACCOUNTS, "table_accounts")
        renameTable(db, TEMP_BUDGETS, "table_budgets")
        renameTable(db, TEMP_CATEGORIES, "table_categories")
        renameTable(db, TEMP_CURRENCIES, "table_currencies")
        renameTable(db, TEMP_DEBTS, "table_debts")
        renameTable(db, TEMP_DEBTS_RECORDS, "table_debts_records")
        renameTable(db, TEMP_FREQUENT_OPERATIONS, "table_frequent_operations")
        renameTable(db, TEMP_GOALS, "table_goals")
        renameTable(db, TEMP_GOALS_RECORDS, "table_goals_records")
        renameTable(db, TEMP_MOVEMENTS, "table_movements")
        renameTable(db, TEMP_PICTURES, "table_pictures")
        renameTable(db, TEMP_SUBCATEGORIES, "table_subcategories")
        // This is the only destination without the table_ prefix; temp_cards holds the rebuilt
        // user_cards rows.
        renameTable(db, TEMP_CARDS, "user_cards")
    }

}
