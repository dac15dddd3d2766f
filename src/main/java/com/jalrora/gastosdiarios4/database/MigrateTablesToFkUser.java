/*
 * Rebuilds a SQLite schema so that the migrated data tables carry an fk_user column, using a
 * copy-and-swap pattern. For each table, a staging table with the new schema is created and the
 * old rows are copied in with their primary keys; for most of them fk_user is then filled by a
 * correlated subquery that follows an existing key to a row that already knows its user. All of
 * the work runs in the constructor, inside one explicit transaction with foreign key enforcement
 * switched off. The staging tables are then renamed over the originals, indexes on the foreign key
 * columns are rebuilt under the final names, and the tables whose data moved into
 * shared_between_users and shared_accounts are dropped. Order matters: a table's fk_user can only
 * be derived after the table it reads from has been filled, and every rename and drop comes after
 * all copying.
 */
package com.jalrora.gastosdiarios4.database;

import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class MigrateTablesToFkUser {

    /**
     * Log tag used by every Log.i call in this class.
     */
    public static final String TAG = "MIGRATE_TO_FK_USER";

    /**
     * Names of the staging tables. Each one is created with the new schema and filled from the
     * matching old table. Later steps read some of them to derive fk_user for dependent tables,
     * and renameTempTablesAndDeleteOldTables finally moves each one onto the old table's name.
     */
    private static final String TEMP_ACCOUNTS = "temp_accounts";
    private static final String TEMP_BUDGETS = "temp_budgets";
    private static final String TEMP_CATEGORIES = "temp_categories";
    private static final String TEMP_CURRENCIES = "temp_currencies";
    private static final String TEMP_DEBTS = "temp_debts";
    private static final String TEMP_DEBTS_RECORDS = "temp_debts_records";
    private static final String TEMP_FREQUENT_OPERATIONS = "temp_frequent_operations";
    private static final String TEMP_GOALS = "temp_goals";
    private static final String TEMP_GOALS_RECORDS = "temp_goals_records";
    private static final String TEMP_MOVEMENTS = "temp_movements";
    private static final String TEMP_PICTURES = "temp_pictures";
    private static final String TEMP_SUBCATEGORIES = "temp_subcategories";
    private static final String TEMP_CARDS = "temp_cards";

    public MigrateTablesToFkUser(SupportSQLiteDatabase db) {
        // This runs before BEGIN because SQLite does not change foreign_keys while a transaction
        // is open. With enforcement off, DROP TABLE on an old parent such as table_accounts does
        // not perform the implicit delete that would fire the ON DELETE CASCADE actions of its
        // child tables.
        db.execSQL("PRAGMA foreign_keys = OFF;");
        // An explicit transaction, so the staged copies, renames and drops are committed together
        // by the COMMIT at the end.
        db.execSQL("BEGIN TRANSACTION;");

        // marked_for_delete does not depend on any staging table. It only needs to exist before
        // createIndexesForNewTables indexes it.
        createTableMarkedForDelete(db);
        // Accounts must be staged first among the account-based steps, because debts, frequent
        // operations, movements and shared accounts read fk_user back from temp_accounts.
        migrateTableAccounts(db);
        migrateTableBudgets(db);
        // Categories must be filled before subcategories, which take fk_user from temp_categories.
        migrateTableCategories(db);
        migrateTableCurrencies(db);
        // Debts must precede debt records, which take fk_user from temp_debts rather than from
        // accounts.
        migrateTableDebts(db);
        migrateTableDebtsRecords(db);
        migrateTableFrequentOperations(db);
        migrateTableGoals(db);
        migrateTableGoalsRecords(db);
        // Movements must precede pictures, which take fk_user from temp_movements.
        migrateTableMovements(db);
        migrateTablePictures(db);
        migrateTableSubcategories(db);
        // shared_between_users is created before shared_accounts, whose fk_shared column
        // references it.
        migrateSharedBetweenUsers(db);
        // This step reads temp_accounts by its staging name, so it has to run before the renames.
        migrateSharedAccounts(db);
        migrateUserCards(db);

        // The renames run only after every staging table is filled, because several fills look up
        // temp_ tables by name.
        renameTempTablesAndDeleteOldTables(db);
        // Indexes are built after the renames. Dropping an old table removes its indexes, and the
        // index names built by createIndex use the final table names.
        createIndexesForNewTables(db);
        // These drops come last, because migrateSharedBetweenUsers and migrateSharedAccounts read
        // user_subscriptions_shared and user_subscriptions_accounts_shared.
        dropUnusedTables(db);

        db.execSQL("COMMIT;");
        db.execSQL("PRAGMA foreign_keys = ON;");
    }

    // region PRIVATE
    private void createIndex(SupportSQLiteDatabase db, String table, String column) {
        // The index name follows the pattern index_<table>_<column>. For example, table_accounts
        // and fk_user give index_table_accounts_fk_user.
        String name = "index_" + table + "_" + column;
        // Dropping any index with that name first lets the plain CREATE INDEX below succeed even
        // when such an index already exists.
        String drop = "DROP INDEX IF EXISTS " + name + ";";
        // The index is non-unique, so duplicate foreign key values in the column never make
        // creation fail.
        String query = "CREATE INDEX " + name + " ON " + table + " (" + column + ")";

        db.execSQL(drop);
        db.execSQL(query);
        Log.i(TAG, name + " was created in " + table + ".");
    }

    /**
     * Creates one lookup index per fk_ column of each rebuilt table, and also for
     * shared_between_users, shared_accounts, marked_for_delete and user_preferences. It must run
     * after the renames, because every table name passed here is a final name.
     */
    private void createIndexesForNewTables(SupportSQLiteDatabase db) {
        Log.i(TAG, "createIndexesForNewTables()");

        // table_accounts is indexed on all three key columns, including fk_subscription, which
        // later lookups from user_subscriptions rows rely on.
        createIndex(db, "table_accounts", "fk_currency");
        createIndex(db, "table_accounts", "fk_subscription");
        createIndex(db, "table_accounts", "fk_user");

        createIndex(db, "table_budgets", "fk_account");
        createIndex(db, "table_budgets", "fk_category");
        createIndex(db, "table_budgets", "fk_subcategory");
        createIndex(db, "table_budgets", "fk_subscription");
        createIndex(db, "table_budgets", "fk_user");

        createIndex(db, "table_categories", "fk_subscription");
        createIndex(db, "table_categories", "fk_user");

        createIndex(db, "table_debts", "fk_account");
        createIndex(db, "table_debts", "fk_user");

        createIndex(db, "table_debts_records", "fk_debt");
        createIndex(db, "table_debts_records", "fk_account");
        createIndex(db, "table_debts_records", "fk_user");

        createIndex(db, "table_currencies", "fk_user");

        // fk_to_account gets its own index alongside fk_account, because both columns reference
        // table_accounts.
        createIndex(db, "table_frequent_operations", "fk_account");
        createIndex(db, "table_frequent_operations", "fk_to_account");
        createIndex(db, "table_frequent_operations", "fk_category");
        createIndex(db, "table_frequent_operations", "fk_subcategory");
        createIndex(db, "table_frequent_operations", "fk_user");

        createIndex(db, "table_goals", "fk_user");

        createIndex(db, "table_goals_records", "fk_goal");
        createIndex(db, "table_goals_records", "fk_user");

        createIndex(db, "table_movements", "fk_account");
        createIndex(db, "table_movements", "fk_category");
        createIndex(db, "table_movements", "fk_subcategory");
        createIndex(db, "table_movements", "fk_frequent_operation");
        createIndex(db, "table_movements", "fk_user");

        createIndex(db, "table_pictures", "fk_movement");
        createIndex(db, "table_pictures", "fk_user");

        createIndex(db, "table_subcategories", "fk_category");
        createIndex(db, "table_subcategories", "fk_user");

        // shared_between_users has no fk_user column, so its two user columns and fk_subscription
        // are indexed instead.
        createIndex(db, "shared_between_users", "fk_user_receiver");
        createIndex(db, "shared_between_users", "fk_user_shared");
        createIndex(db, "shared_between_users", "fk_subscription");

        createIndex(db, "shared_accounts", "fk_account");
        createIndex(db, "shared_accounts", "fk_shared");
        createIndex(db, "shared_accounts", "fk_user");

        createIndex(db, "marked_for_delete", "fk_subscription");
        createIndex(db, "marked_for_delete", "fk_user");

        // The target is user_cards, the final name of temp_cards after the rename step.
        createIndex(db, "user_cards", "fk_preference");
        createIndex(db, "user_cards", "fk_card");
        createIndex(db, "user_cards", "fk_user");

        // user_preferences is not rebuilt by this migration; only its two indexes are recreated
        // here.
        createIndex(db, "user_preferences", "fk_user");
        createIndex(db, "user_preferences", "fk_currency");
    }

    /**
     * Creates marked_for_delete, which pairs a table_name and a column_name with an integer value,
     * plus subscription and user keys and a server_delete flag that defaults to 0. IF NOT EXISTS
     * leaves an existing table and its schema untouched.
     */
    private void createTableMarkedForDelete(SupportSQLiteDatabase db) {
        Log.i(TAG, "createTableMarkedForDelete()");

        // UNIQUE(column_name, value) ignores table_name. Inserting the same column name and value
        // twice fails, even if the two rows name different tables.
        String query = "CREATE TABLE IF NOT EXISTS marked_for_delete (" +
                "pk_delete INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "table_name TEXT, " +
                "column_name TEXT, " +
                "value INTEGER, " +
                "fk_subscription INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_delete INTEGER DEFAULT 0, " +
                "FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "UNIQUE(column_name, value)" +
                ");";

        db.execSQL(query);
        Log.i(TAG, "marked_for_delete was created.");
    }

    /**
     * Drops six tables whose data, where kept, was copied earlier in the constructor. IF EXISTS
     * turns each drop into a no-op when the table is absent, so no drop here fails because a table
     * was never created.
     */
    private void dropUnusedTables(SupportSQLiteDatabase db) {
        Log.i(TAG, "dropUnusedTables()");

        // user_subscriptions_shared was the source for shared_between_users, so this drop must
        // follow migrateSharedBetweenUsers.
        String query1 = "DROP TABLE IF EXISTS user_subscriptions_shared;";
        db.execSQL(query1);
        Log.i(TAG, "user_subscriptions_shared was dropped.");

        // user_subscriptions_accounts_shared was the source for shared_accounts, so this drop must
        // follow migrateSharedAccounts.
        String query2 = "DROP TABLE IF EXISTS user_subscriptions_accounts_shared;";
        db.execSQL(query2);
        Log.i(TAG, "user_subscriptions_accounts was dropped.");

        String query3 = "DROP TABLE IF EXISTS banks_user;";
        db.execSQL(query3);
        Log.i(TAG, "banks_user was dropped.");

        String query4 = "DROP TABLE IF EXISTS banks_availables;";
        db.execSQL(query4);
        Log.i(TAG, "banks_availables was dropped.");

        String query5 = "DROP TABLE IF EXISTS banks_availables_country;";
        db.execSQL(query5);
        Log.i(TAG, "banks_availables_country was dropped.");

        String query6 = "DROP TABLE IF EXISTS table_countries;";
        db.execSQL(query6);
        Log.i(TAG, "table_countries was dropped.");
    }

    /**
     * Builds shared_accounts from user_subscriptions_accounts_shared, keeping pk_shared_account
     * and fk_shared values so the rows still point at the same shared_between_users entries. It
     * then derives fk_user from the owning account in temp_accounts. That makes it depend on
     * migrateTableAccounts having run, and it must run before temp_accounts is renamed.
     */
    private void migrateSharedAccounts(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateSharedAccounts()");

        // Unlike the temp_ tables, this table is created under its final name and is not renamed
        // later. Of its key columns, only fk_shared has a FOREIGN KEY clause.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS shared_accounts (" +
                "pk_shared_account INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "can_add INTEGER NOT NULL DEFAULT 0, " +
                "can_update INTEGER NOT NULL DEFAULT 0, " +
                "can_delete INTEGER NOT NULL DEFAULT 0, " +
                "selected INTEGER NOT NULL DEFAULT 0, " + //if is shown for user

                "fk_account INTEGER, " +
                "fk_shared INTEGER, " +
                "fk_user INTEGER, " +

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_shared) REFERENCES shared_between_users(pk_shared) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ")";
        db.execSQL(query_1_1);
        Log.i(TAG, "shared_accounts was created.");

        //copy data from user_subscriptions_accounts_shared to shared_accounts
        String query_1_2 = "INSERT INTO shared_accounts " +
                "(pk_shared_account, fk_account, fk_shared, can_add, can_delete, " +
                "can_update, selected, server_update, server_date) " +
                "SELECT pk_shared_account, fk_account, fk_shared, can_add, can_delete, " +
                "can_update, selected, server_update, server_date FROM " +
                "user_subscriptions_accounts_shared;";
        // Rows are copied with their original keys. server_insert and fk_user are not in the
        // column list, so they start at the default 0 and at NULL.
        db.execSQL(query_1_2);

        //copy fk_user from temp_accounts based on fk_account into shared_accounts
        String query_1_3 = "UPDATE shared_accounts SET fk_user = " +
                "(SELECT accounts.fk_user FROM " + TEMP_ACCOUNTS + " AS accounts WHERE " +
                "accounts.pk_account = shared_accounts.fk_account) " +
                "WHERE fk_user IS NULL;";
        // Example: a row with fk_account 4, where temp_accounts row 4 holds fk_user 9, gets
        // fk_user 9. If fk_account is NULL or matches no account, the subquery yields NULL and
        // fk_user stays NULL. The IS NULL filter matches every freshly copied row, since none of
        // them received a value.
        db.execSQL(query_1_3);
        Log.i(TAG, "Copied all data from " +
                "user_subscriptions_accounts_shared data into " +
                "shared_accounts.");
    }

    /**
     * Creates shared_between_users and fills it from user_subscriptions_shared. The old fk_user
     * becomes fk_user_receiver, and fk_user_shared is the owner of the subscription that
     * fk_subscription names. Example: an old row with pk_shared 2, fk_user 5 and fk_subscription
     * 3, where subscription 3 has fk_user 8, ends up as receiver 5 and shared 8.
     */
    private void migrateSharedBetweenUsers(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateSharedBetweenUsers()");

        // This table has no FOREIGN KEY clauses, so deleting a user or subscription never cascades
        // into it.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS shared_between_users (" +
                "pk_shared INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "fk_user_receiver INTEGER, " +
                "fk_user_shared INTEGER, " +
                "fk_subscription INTEGER" +
                ");";
        db.execSQL(query_1_1);
        Log.i(TAG, "shared_between_users was created.");

        //copy data from user_subscriptions_shared to shared_between_users
        String query_1_2 = "INSERT INTO shared_between_users (pk_shared, fk_user_receiver, " +
                "fk_subscription) " +
                "SELECT pk_shared, fk_user, fk_subscription FROM user_subscriptions_shared;";
        // pk_shared values are kept, so the fk_shared values copied later into shared_accounts
        // still match these rows.
        db.execSQL(query_1_2);

        //copy fk_user from user_subscriptions into shared_between_users
        String query_1_3 = "UPDATE shared_between_users SET fk_user_shared = " +
                "(SELECT user_subscriptions.fk_user FROM user_subscriptions " +
                "WHERE user_subscriptions.pk_subscription = shared_between_users.fk_subscription);";
        // There is no WHERE clause here, so fk_user_shared is recomputed for every row. It is set
        // to NULL wherever no subscription matches.
        db.execSQL(query_1_3);
        Log.i(TAG, "Copied all data from " +
                "user_subscriptions_shared into " +
                "shared_between_users.");
    }

    /**
     * Stages table_accounts into temp_accounts with a new fk_user column, derived from
     * user_subscriptions through fk_subscription. Debts, frequent operations, movements and shared
     * accounts read this fk_user back from temp_accounts, so this method must finish before any of
     * them runs.
     */
    private void migrateTableAccounts(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableAccounts()");

        //table_accounts
        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_ACCOUNTS + " (" +
                "pk_account INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "account_name TEXT, " +
                "type INTEGER NOT NULL DEFAULT 0, " +
                "detail TEXT, " +
                "initial_balance REAL NOT NULL, " +
                "sign TEXT, " +
                "selected INTEGER NOT NULL DEFAULT 0, " +
                "negative_limit REAL NOT NULL DEFAULT 0, " +
                "positive_limit REAL NOT NULL DEFAULT 0, " +
                "rate REAL NOT NULL DEFAULT 1, " +
                "shown INTEGER NOT NULL DEFAULT 1, " +
                "deleted INTEGER NOT NULL DEFAULT 0, " +

                "icon_name TEXT, " +
                "color_hex TEXT, " +

                "fk_currency INTEGER, " +          //table_currencies
                "fk_subscription INTEGER, " +      //user_subscriptions
                "fk_user INTEGER, " +              //user_accounts

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_currency) REFERENCES table_currencies(pk_currency) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ")";
        db.execSQL(query_1_1);
        Log.i(TAG, TEMP_ACCOUNTS + " was created.");

        //copy data from table_accounts to temp_accounts
        String query_1_2 = "INSERT INTO " + TEMP_ACCOUNTS + " " +
                "(pk_account, account_name, type, detail, initial_balance, sign, icon_name, " +
                "selected, negative_limit, positive_limit, rate, shown, deleted, color_hex, " +
                "fk_currency, fk_subscription, server_date, server_update) " +
                "SELECT pk_account, account_name, type, detail, initial_balance, sign, icon_name, " +
                "selected, negative_limit, positive_limit, rate, shown, deleted, color_hex, " +
                "fk_currency, fk_subscription, server_date, server_update FROM table_accounts;";
        // Keys are copied unchanged, so rows in other tables that reference these accounts keep
        // pointing at the same accounts. With AUTOINCREMENT, inserting explicit keys raises the
        // sequence to the largest copied key, so ids created later continue above it.
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_accounts data into " +
                TEMP_ACCOUNTS + ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_ACCOUNTS + " " +
                "SET fk_user = (SELECT user_subscriptions.fk_user " +
                "FROM user_subscriptions " +
                "WHERE user_subscriptions.pk_subscription = " +
                TEMP_ACCOUNTS + ".fk_subscription) " +
                "WHERE fk_user IS NULL;";
        // This correlated subquery runs once per row. An account with fk_subscription 3, where
        // user_subscriptions row 3 has fk_user 7, gets fk_user 7. A NULL fk_subscription, or one
        // that matches no subscription, leaves fk_user NULL.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_ACCOUNTS + ".");
    }

    /**
     * Stages table_budgets with fk_user taken directly from user_subscriptions, the same way as
     * for accounts. That means it reads no staging table and could run in any position before the
     * renames.
     */
    private void migrateTableBudgets(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableBudgets()");

        // Every data column except date_creation is NOT NULL without a default. Each old row
        // therefore needs values in amount, period, number, year, shown, show_home and only_once,
        // or the copy aborts.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_BUDGETS + " (" +
                "pk_budget INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "amount REAL NOT NULL, " +
                "period INTEGER NOT NULL, " +
                "number INTEGER NOT NULL, " +
                "year INTEGER NOT NULL, " +
                "shown INTEGER NOT NULL, " +
                "show_home INTEGER NOT NULL, " + //if is shown in HOME
                "only_once INTEGER NOT NULL, " +

                "date_creation TEXT, " +

                //Keys
                "fk_account INTEGER, " +
                "fk_category INTEGER, " +
                "fk_subcategory INTEGER, " +
                "fk_subscription INTEGER, " +
                "fk_user INTEGER, " +

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_account) REFERENCES table_accounts (pk_account) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_category) REFERENCES table_categories(pk_category) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_subcategory) REFERENCES table_subcategories(pk_subcategory) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_budgets to temp_budgets
        String query_1_2 = "INSERT INTO " + TEMP_BUDGETS + " " +
                "(pk_budget, period, amount, shown, number, year, show_home, " +
                "only_once, date_creation, fk_account, fk_category, fk_subcategory, " +
                "fk_subscription, server_date, server_update) " +
                "SELECT pk_budget, period, amount, shown, number, year, " +
                "show_home, only_once, date_creation, fk_account, fk_category, fk_subcategory, " +
                "fk_subscription, server_date, " +
                "server_update FROM table_budgets;";
        // fk_user and server_insert are not copied, so they start as NULL and 0 until the update
        // below.
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_budgets data into " +
                TEMP_BUDGETS + ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_BUDGETS + " " +
                "SET fk_user = (" +
                        "SELECT user_subscriptions.fk_user " +
                        "FROM user_subscriptions " +
                        "WHERE user_subscriptions.pk_subscription = " + TEMP_BUDGETS + ".fk_subscription) " +
                        "WHERE fk_user IS NULL;";
        // The lookup is fk_subscription to user_subscriptions.fk_user. Budgets with no matching
        // subscription keep a NULL fk_user, even if their fk_account names an account that has an
        // owner.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_BUDGETS + ".");
    }

    /**
     * Stages table_categories with fk_user derived from user_subscriptions through
     * fk_subscription. Its filled fk_user is later inherited by subcategories.
     */
    private void migrateTableCategories(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableCategories()");

        // shown and deleted are NOT NULL with no default, so a NULL in either column of an old row
        // aborts the copy.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_CATEGORIES + " (" +
                "pk_category INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "sign TEXT, " + //positive or negative
                "icon_name TEXT, " +
                "color_hex TEXT, " +
                "shown INTEGER NOT NULL, " +
                "deleted INTEGER NOT NULL, " +

                //Keys
                "fk_subscription INTEGER, " + //user_subscriptions
                "fk_user INTEGER, " +          //user_accounts

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_categories to temp_categories
        String query_1_2 = "INSERT INTO " + TEMP_CATEGORIES + " " +
                "(pk_category, name, sign, icon_name, color_hex, shown, deleted, " +
                "fk_subscription, server_date, server_update) " +
                "SELECT pk_category, name, sign, icon_name, color_hex, shown, deleted, " +
                "fk_subscription, server_date, server_update FROM table_categories;";
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_categories data into " +
                TEMP_CATEGORIES+ ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_CATEGORIES + " " +
                "SET fk_user = (" +
                        "SELECT user_subscriptions.fk_user " + //user_subscriptions
                        "FROM user_subscriptions " +
                        "WHERE user_subscriptions.pk_subscription = " + TEMP_CATEGORIES + ".fk_subscription) " +
                        "WHERE fk_user IS NULL;";
        // The fill has to happen here because migrateTableSubcategories reads fk_user from
        // temp_categories, not from user_subscriptions.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_CATEGORIES + ".");
    }

    /**
     * table_currencies already holds fk_user, so the value is copied as is and not derived. The
     * new table has neither a server_date nor an fk_subscription column.
     */
    private void migrateTableCurrencies(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableCurrencies()");

        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_CURRENCIES + " (" +
                "pk_currency INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "iso_code TEXT, " +
                "symbol TEXT, " +

                "fk_user INTEGER, " +

                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);
        Log.i(TAG, TEMP_CURRENCIES + " was created.");

        // server_insert is left out and takes its default 0, as in the other staging copies.
        String query_1_2 = "INSERT INTO " + TEMP_CURRENCIES + " (pk_currency, iso_code, symbol, " +
                "fk_user, server_update) " +
                "SELECT pk_currency, iso_code, symbol, fk_user, server_update " +
                "FROM table_currencies;";
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_currencies into " +
                TEMP_CURRENCIES + ".");
    }

    /**
     * Derives fk_user in two hops: from the debt to its temp_accounts row through fk_account, then
     * to that account's fk_user, which itself came from user_subscriptions.
     */
    private void migrateTableDebts(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableDebts()");

        // Unlike accounts and budgets, this table has no fk_subscription column, so ownership can
        // only be reached through fk_account.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_DEBTS + " (" +
                "pk_debt INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "detail TEXT, " +
                "amount REAL NOT NULL, " +
                "date_loan TEXT, " +
                "date_expiration TEXT, " +
                "status INTEGER NOT NULL, " +

                "icon_name TEXT, " +
                "sign TEXT, " +
                "show_home INTEGER NOT NULL, " + //if is shown in HOME

                //Keys
                "fk_account INTEGER, " + //table_accounts
                "fk_user INTEGER, " + //shared accounts

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_debts to temp_debts
        String query_1_2 = "INSERT INTO " + TEMP_DEBTS + " " +
                "(pk_debt, name, detail, amount, date_loan, date_expiration, " +
                "status, icon_name, sign, show_home, fk_account, " +
                "server_date, server_update)" +
                "SELECT pk_debt, name, detail, amount, date_loan, " +
                "date_expiration, status, icon_name, sign, show_home, " +
                "fk_account, server_date, server_update FROM table_debts;";
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_debts data into " +
                TEMP_DEBTS + ".");

        //fill column fk_user
        //Logic: use the fk_account to determine the fk_user using temp_accounts
        String query_1_3 = "UPDATE " + TEMP_DEBTS + " " +
                "SET fk_user = (" +
                        "SELECT accounts.fk_user " +
                        "FROM " + TEMP_ACCOUNTS + " AS accounts " +
                        "WHERE accounts.pk_account = " + TEMP_DEBTS + ".fk_account) " +
                "WHERE fk_user IS NULL;";
        // Example: a debt with fk_account 4, where temp_accounts row 4 holds fk_user 7, gets
        // fk_user 7. If that account's fk_user stayed NULL, the debt's stays NULL as well.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_DEBTS + ".");
    }

    /**
     * Takes fk_user from the parent debt in temp_debts instead of from the record's own
     * fk_account, so it must run after migrateTableDebts. A record whose fk_debt matches no debt
     * keeps a NULL fk_user even when its fk_account is set.
     */
    private void migrateTableDebtsRecords(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableDebtsRecords()");

        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_DEBTS_RECORDS + " (" +
                "pk_debt_record INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "amount REAL NOT NULL, " +
                "sign TEXT, " +
                "date TEXT, " +
                "detail TEXT, " +

                //Keys
                "fk_debt INTEGER, " + //table_debts
                "fk_account INTEGER, " + //table_accounts
                "fk_user INTEGER, " + //shared accounts

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_debt) REFERENCES table_debts(pk_debt) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_debts_records to temp_debts_records
        String query_1_2 = "INSERT INTO " + TEMP_DEBTS_RECORDS + " " +
                "(pk_debt_record, amount, sign, date, detail, fk_debt, fk_account, " +
                "server_date, server_update) " +
                "SELECT pk_debt_record, amount, sign, date, detail, fk_debt, " +
                "fk_account, server_date, server_update FROM table_debts_records;";
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_debts_records data into " +
                TEMP_DEBTS_RECORDS + ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_DEBTS_RECORDS + " " +
                "SET fk_user = (" +
                        "SELECT debts.fk_user " +
                        "FROM " + TEMP_DEBTS + " AS debts " +
                        "WHERE debts.pk_debt = " + TEMP_DEBTS_RECORDS + ".fk_debt) " +
                "WHERE fk_user IS NULL;";
        // Example: a record with fk_debt 2, where temp_debts row 2 got fk_user 7, gets fk_user 7.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_DEBTS_RECORDS + ".");
    }

    /**
     * fk_user follows fk_account into temp_accounts; fk_to_account is not consulted. A row with a
     * NULL fk_account keeps a NULL fk_user.
     */
    private void migrateTableFrequentOperations(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableFrequentOperations()");

        // Four key columns get FOREIGN KEY clauses: fk_account, fk_to_account, fk_category and
        // fk_user. fk_subcategory has none, so deleting a subcategory does not cascade into these
        // rows.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_FREQUENT_OPERATIONS + " (" +
                "pk_frequent_operation INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "period INTEGER NOT NULL, " +       //calendar
                "every INTEGER NOT NULL, " +        //Every n days, weeks, months
                "repeated INTEGER NOT NULL, " +
                "countered INTEGER NOT NULL, " +    //Counter to avoid repetition
                "date_initial TEXT, " +             //First Date to start the process
                "date_next TEXT, " +                //Next movement
                "amount REAL NOT NULL, " +          //amount of the movement
                "sign TEXT, " +                     //+ or -
                "transfer INTEGER NOT NULL, " +     //true or false
                "detail TEXT, " +                   //Conceptos
                "status INTEGER NOT NULL, " +

                //Keys
                "fk_account INTEGER, " +
                "fk_to_account INTEGER, " +
                "fk_category INTEGER, " +
                "fk_subcategory INTEGER, " +

                //Shared account, uses it for filter and get the rows
                "fk_user INTEGER, " +

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_category) REFERENCES table_categories(pk_category) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_to_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_frequent_operations to temp_frequent_operations
        String query_1_2 = "INSERT INTO " + TEMP_FREQUENT_OPERATIONS + " " +
                "(pk_frequent_operation, name, period, every, repeated, countered, date_initial, " +
                "date_next, amount, sign, transfer, detail, status, " +
                "fk_account, fk_to_account, fk_category, fk_subcategory, " +
                "server_date, server_update) " +
                "SELECT pk_frequent_operation, name, period, every, repeated, countered, " +
                "date_initial, date_next, amount, sign, transfer, detail, status, " +
                "fk_account, fk_to_account, fk_category, fk_subcategory, " +
                "server_date, server_update FROM table_frequent_operations;";
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_frequent_operations data into " +
                TEMP_FREQUENT_OPERATIONS + ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_FREQUENT_OPERATIONS + " " +
                "SET fk_user = (" +
                        "SELECT accounts.fk_user " +
                        "FROM " + TEMP_ACCOUNTS + " AS accounts " +
                        "WHERE accounts.pk_account = " + TEMP_FREQUENT_OPERATIONS + ".fk_account) " +
                        "WHERE fk_user IS NULL;";
        // Example: an operation with fk_account 4 and fk_to_account 6 takes the fk_user of account
        // 4 only.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_FREQUENT_OPERATIONS + ".");
    }

    /**
     * table_goals already holds fk_user, so it is copied directly with no lookup.
     * migrateTableGoalsRecords later reads these same values.
     */
    private void migrateTableGoals(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableGoals()");

        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_GOALS + " (" +
                "pk_goal INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "amount REAL NOT NULL, " +
                "date_desired TEXT, " +
                "status INTEGER NOT NULL, " +

                "icon_name TEXT, " +
                "color_hex TEXT, " +

                //shared accounts
                "fk_user INTEGER, " +

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_goals to temp_goals
        String query_1_2 = "INSERT INTO " + TEMP_GOALS + " " +
                "(pk_goal, name, amount, date_desired, status, icon_name, " +
                "color_hex, fk_user, server_date, server_update) " +
                "SELECT pk_goal, name, amount, date_desired, status, " +
                "icon_name, color_hex, fk_user, server_date, server_update " +
                "FROM table_goals;";
        // The copied fk_user values match the old table's values, which migrateTableGoalsRecords
        // relies on.
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_goals data into " +
                TEMP_GOALS + ".");
    }

    /**
     * Derives fk_user from the parent goal by reading the old table_goals, not temp_goals. This
     * works because the old table exists until the rename step, and it holds the same fk_user
     * values that migrateTableGoals copied unchanged.
     */
    private void migrateTableGoalsRecords(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableGoalsRecords()");

        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_GOALS_RECORDS + " (" +
                "pk_goal_record INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "date TEXT, " +
                "amount REAL NOT NULL, " +
                "fk_goal INTEGER, " +
                "fk_user INTEGER, " +

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_goal) REFERENCES table_goals(pk_goal) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_goals_records to temp_goals_records
        String query_1_2 = "INSERT INTO " + TEMP_GOALS_RECORDS + " " +
                "(pk_goal_record, date, amount, fk_goal, server_date, " +
                "server_update) " +
                "SELECT pk_goal_record, date, amount, fk_goal, server_date, " +
                "server_update FROM table_goals_records;";
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_goals_records data into " +
                TEMP_GOALS_RECORDS + ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_GOALS_RECORDS + " " +
                "SET fk_user = (" +
                        "SELECT goals.fk_user " +
                        "FROM table_goals AS goals " +
                        "WHERE goals.pk_goal = " + TEMP_GOALS_RECORDS + ".fk_goal) " +
                        "WHERE fk_user IS NULL;";
        // Example: a record with fk_goal 5, where table_goals row 5 has fk_user 7, gets fk_user 7.
        // A missing goal leaves NULL.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_GOALS_RECORDS + ".");
    }

    /**
     * Stages table_movements with fk_user following fk_account into temp_accounts. It must be
     * filled before migrateTablePictures, which reads fk_user from temp_movements.
     */
    private void migrateTableMovements(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTableMovements()");

        // status and transfer are NOT NULL without defaults, so old rows need values in both, as
        // well as in amount.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_MOVEMENTS + " (" +
                "pk_movement INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "amount REAL NOT NULL, " +
                "sign TEXT, " +
                "detail TEXT, " +
                "date TEXT, " +
                "date_time TEXT, " +
                "status INTEGER NOT NULL, " +
                "transfer INTEGER NOT NULL, " +
                "transfer_code TEXT, " +

                "beneficiary TEXT, " +
                "place_name TEXT, " +
                "latitude TEXT, " +
                "longitude TEXT, " +

                //Keys
                "fk_account INTEGER, " +
                "fk_category INTEGER, " +
                "fk_subcategory INTEGER, " +
                "fk_frequent_operation INTEGER, " +

                //Shared accounts
                "fk_user INTEGER, " +

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_category) REFERENCES table_categories(pk_category) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_subcategory) REFERENCES table_subcategories(pk_subcategory) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_frequent_operation) REFERENCES table_frequent_operations(pk_frequent_operation) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_movements to temp_movements
        String query_1_2 = "INSERT INTO " + TEMP_MOVEMENTS + " " +
                "(pk_movement, amount, sign, detail, date, date_time, status, " +
                "transfer, transfer_code, beneficiary, place_name, latitude, " +
                "longitude, fk_account, fk_category, fk_subcategory, fk_frequent_operation, " +
                "server_date, server_update) " +
                "SELECT pk_movement, amount, sign, detail, date, date_time, status, " +
                "transfer, transfer_code, beneficiary, place_name, latitude, " +
                "longitude, fk_account, fk_category, fk_subcategory, fk_frequent_operation, " +
                "server_date, server_update FROM table_movements;";
        // fk_frequent_operation is copied unchanged. It stays valid because
        // temp_frequent_operations keeps its original keys.
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_movements data into " +
                TEMP_MOVEMENTS + ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_MOVEMENTS + " " +
                "SET fk_user = (" +
                        "SELECT accounts.fk_user " +
                        "FROM " + TEMP_ACCOUNTS + " AS accounts " +
                        "WHERE accounts.pk_account = " + TEMP_MOVEMENTS + ".fk_account)" +
                        "WHERE fk_user IS NULL;";
        // Example: a movement with fk_account 4, where account 4 got fk_user 7, gets fk_user 7.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_MOVEMENTS + ".");
    }

    /**
     * Uses a three-hop derivation: from the picture to its movement through fk_movement, from the
     * movement to its account, and from the account to the subscription owner. A break at any hop
     * leaves fk_user NULL. The new table has no server_date column.
     */
    private void migrateTablePictures(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTablePictures()");

        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_PICTURES + " (" +
                "pk_picture INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "path TEXT, " +

                "fk_movement INTEGER, " +
                "fk_user INTEGER, " +

                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_movement) REFERENCES table_movements(pk_movement) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        //copy data from table_pictures to temp_pictures
        String query_1_2 = "INSERT INTO " + TEMP_PICTURES + " " +
                "(pk_picture, name, path, fk_movement, server_update) " +
                "SELECT pk_picture, name, path, fk_movement, server_update FROM table_pictures;";
        // Only five columns are copied. fk_user is filled below, and server_insert takes its
        // default 0.
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_pictures data into " +
                TEMP_PICTURES + ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_PICTURES + " " +
                "SET fk_user = (" +
                        "SELECT movements.fk_user " +
                        "FROM " + TEMP_MOVEMENTS + " AS movements " +
                        "WHERE movements.pk_movement = " + TEMP_PICTURES + ".fk_movement)" +
                        "WHERE fk_user IS NULL;";
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_PICTURES + ".");
    }

    /**
     * fk_user comes from the parent category in temp_categories, so it depends on
     * migrateTableCategories having filled that table.
     */
    private void migrateTableSubcategories(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateTable()");

        // deleted and shown are NOT NULL with no default, so a NULL in either old column aborts
        // the copy.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_SUBCATEGORIES + " (" +
                "pk_subcategory INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "icon_name TEXT, " +
                "deleted INTEGER NOT NULL, " +
                "shown INTEGER NOT NULL, " +

                "fk_category INTEGER, " +
                "fk_user INTEGER, " +

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_category) REFERENCES table_categories(pk_category) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        String query_1_2 = "INSERT INTO " + TEMP_SUBCATEGORIES + " " +
                "(pk_subcategory, name, icon_name, deleted, shown, fk_category, " +
                "server_date, server_update) " +
                "SELECT pk_subcategory, name, icon_name, deleted, shown, " +
                "fk_category, server_date, server_update FROM table_subcategories;";
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "table_subcategories data into " +
                TEMP_SUBCATEGORIES + ".");

        //fill column fk_user
        String query_1_3 = "UPDATE " + TEMP_SUBCATEGORIES + " " +
                "SET fk_user = (" +
                        "SELECT categories.fk_user " +
                        "FROM " + TEMP_CATEGORIES + " AS categories " +
                        "WHERE categories.pk_category = " + TEMP_SUBCATEGORIES + ".fk_category) " +
                        "WHERE fk_user IS NULL;";
        // Example: a subcategory with fk_category 3, where temp_categories row 3 got fk_user 7,
        // gets fk_user 7.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_SUBCATEGORIES + ".");
    }

    /**
     * Rebuilds user_cards as temp_cards, taking fk_user from the user_preferences row that
     * fk_preference names. user_preferences is not rebuilt here, so this lookup does not depend on
     * the order of the staging steps.
     */
    private void migrateUserCards(SupportSQLiteDatabase db) {
        Log.i(TAG, "migrateUserCards()");

        // order_card and shown are NOT NULL without defaults, so every old user_cards row needs
        // values in both.
        String query_1_1 = "CREATE TABLE IF NOT EXISTS " + TEMP_CARDS + " (" +
                "pk_user_card INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "shown INTEGER NOT NULL, " +
                "order_card INTEGER NOT NULL, " +

                //Keys
                "fk_card INTEGER, " +   //table_cards
                "fk_preference INTEGER, " + //user_preferences
                "fk_user INTEGER, " +

                "server_date TEXT, " +
                "server_insert INTEGER NOT NULL DEFAULT 0, " +
                "server_update INTEGER NOT NULL DEFAULT 0, " +

                "FOREIGN KEY(fk_preference) REFERENCES user_preferences(pk_preference) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_card) REFERENCES table_cards(pk_card) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE" +
                ");";
        db.execSQL(query_1_1);

        String query_1_2 = "INSERT INTO " + TEMP_CARDS + " " +
                "(pk_user_card, shown, order_card, fk_card, fk_preference, " +
                "server_update, server_date) " +
                "SELECT pk_user_card, shown, order_card, fk_card, fk_preference, " +
                "server_update, server_date FROM user_cards;";
        // pk_user_card values are kept, and fk_user and server_insert start as NULL and 0.
        db.execSQL(query_1_2);
        Log.i(TAG, "Copied all data from " +
                "user_cards data into " +
                TEMP_CARDS + ".");

        String query_1_3 = "UPDATE " + TEMP_CARDS + " " +
                "SET fk_user = (" +
                "SELECT user_preferences.fk_user " +
                "FROM user_preferences " +
                "WHERE user_preferences.pk_preference = " + TEMP_CARDS + ".fk_preference) " +
                "WHERE fk_user IS NULL;";
        // Example: a card with fk_preference 2, where user_preferences row 2 has fk_user 7, gets
        // fk_user 7. A NULL or unmatched fk_preference leaves NULL.
        db.execSQL(query_1_3);
        Log.i(TAG, "Filled column fk_user in " + TEMP_CARDS + ".");
    }

    /**
     * Replaces toTable with fromTable. It first drops the target together with its indexes and
     * triggers, then renames the staging table onto the freed name. Because foreign keys are off,
     * dropping the target does not cascade into child rows.
     */
    private void renameTable(SupportSQLiteDatabase db, String fromTable, String toTable) {
        // IF EXISTS lets the rename go ahead even when the target table is already absent.
        String query_1 = "DROP TABLE IF EXISTS " + toTable + ";";
        db.execSQL(query_1);

        // The rename fails if fromTable does not exist, so each staging table must have been
        // created before this is called.
        String query_2 = "ALTER TABLE " + fromTable + " RENAME TO " + toTable + ";";
        db.execSQL(query_2);
        Log.i(TAG, fromTable + " was renamed to " + toTable);
    }

    /**
     * Swaps each of the 13 staging tables onto its original name. No step after this one reads a
     * temp_ table, so the order among these calls does not affect the copied data.
     */
    private void renameTempTablesAndDeleteOldTables(SupportSQLiteDatabase db) {
        Log.i(TAG, "renameTempTablesAndDeleteOldTables()");

        renameTable(db, TEMP_ACCOUNTS, "table_accounts");
        renameTable(db, TEMP_BUDGETS, "table_budgets");
        renameTable(db, TEMP_CATEGORIES, "table_categories");
        renameTable(db, TEMP_CURRENCIES, "table_currencies");
        renameTable(db, TEMP_DEBTS, "table_debts");
        renameTable(db, TEMP_DEBTS_RECORDS, "table_debts_records");
        renameTable(db, TEMP_FREQUENT_OPERATIONS, "table_frequent_operations");
        renameTable(db, TEMP_GOALS, "table_goals");
        renameTable(db, TEMP_GOALS_RECORDS, "table_goals_records");
        renameTable(db, TEMP_MOVEMENTS, "table_movements");
        renameTable(db, TEMP_PICTURES, "table_pictures");
        renameTable(db, TEMP_SUBCATEGORIES, "table_subcategories");
        // temp_cards becomes user_cards, the only target here whose name does not begin with
        // table_.
        renameTable(db, TEMP_CARDS, "user_cards");
    }
    // endregion
}
