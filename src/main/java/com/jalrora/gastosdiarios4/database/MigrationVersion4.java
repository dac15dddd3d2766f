/*
 * Rebuilds ten SQLite tables so each gains a fk_user column, indexes on its foreign-key columns
 * and the foreign-key clauses shown, and drops four bank and country tables. All the work runs in
 * the constructor. It turns foreign keys off and opens a transaction, then calls one migrateTable
 * method per table. Each of those creates a temp_ copy with the new schema, builds its indexes
 * through createIndex, copies rows from the old table and fills fk_user from a parent row, then
 * hands off to renameTable, which drops the old table and gives the copy its name. The call order
 * matters because several fills read fk_user from a table rebuilt earlier, and the class keeps no
 * state besides the log tag.
 */
package com.jalrora.gastosdiarios4.database;

import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class MigrationVersion4 {

    /**
     * Log tag shared by every step, so a single logcat filter shows the progress and which step
     * ran last before a failure.
     */
    public static final String TAG = "MIGRATE_VERSION_4";

    public MigrationVersion4(SupportSQLiteDatabase database) {

        // Switched off before BEGIN because SQLite ignores a change to foreign_keys while a
        // transaction is open. With enforcement on, every DROP TABLE here and in renameTable would
        // first delete the table's rows. That would fire ON DELETE CASCADE in any table whose
        // foreign key points at the dropped one.
        database.execSQL("PRAGMA foreign_keys = OFF;");
        database.execSQL("BEGIN TRANSACTION;");

        // These four tables are removed with no copy kept. IF EXISTS lets each step pass on a
        // database where the table is already gone.
        database.execSQL("DROP TABLE IF EXISTS banks_user;");
        database.execSQL("DROP TABLE IF EXISTS banks_availables;");
        database.execSQL("DROP TABLE IF EXISTS banks_availables_country;");
        database.execSQL("DROP TABLE IF EXISTS table_countries;");

        // Order matters: debts, frequent operations and movements take fk_user from
        // table_accounts, so accounts must already be rebuilt. Debt records read table_debts,
        // pictures read table_movements and subcategories read table_categories, so each comes
        // after its parent. Goal records read table_goals, which this class does not rebuild,
        // while accounts, budgets and categories read user_subscriptions.
        migrateTableAccounts(database, "table_accounts", "temp_accounts");
        migrateTableBudgets(database, "table_budgets", "temp_budgets");
        migrateTableCategories(database, "table_categories", "temp_categories");
        migrateTableDebts(database, "table_debts", "temp_debts");
        migrateTableDebtsRecords(database, "table_debts_records", "temp_debts_records");
        migrateTableFrequentOperations(database, "table_frequent_operations", "temp_frequent_operations");
        migrateTableGoalsRecords(database, "table_goals_records", "temp_goals_records");
        migrateTableMovements(database, "table_movements", "temp_movements");
        migrateTablePictures(database, "table_pictures", "temp_pictures");
        migrateTableSubcategories(database, "table_subcategories", "temp_subcategories");

        database.execSQL("COMMIT;");
        // Restores enforcement for later writes; turning it on does not recheck rows already in
        // the rebuilt tables.
        database.execSQL("PRAGMA foreign_keys = ON;");
    }

    private void allTables (SupportSQLiteDatabase database) {
    }

    /**
     * Index names are global within one SQLite schema, and an index of this name on the old table
     * still exists until renameTable drops that table. Dropping it first is what lets the plain
     * CREATE INDEX succeed instead of failing on a duplicate name. The index is built on the temp
     * table and moves with it through the rename. The name, table and column are concatenated
     * unquoted, so they must be plain identifiers.
     */
    private void createIndex(SupportSQLiteDatabase database, String name,
                             String table, String column) {
        database.execSQL("DROP INDEX IF EXISTS " + name +";");
        database.execSQL("CREATE INDEX " + name + " ON " + table +
                " (" + column + ")");

        Log.i(TAG, name + " was created in " + table + ".");
    }

    /**
     * Rebuilds table_accounts with fk_user filled from each account's subscription. It runs before
     * the debt, frequent operation and movement rebuilds, which copy their user from the fk_user
     * set here.
     */
    private void migrateTableAccounts(SupportSQLiteDatabase database,
                                      String oldTable, String newTable) {

        Log.i(TAG, "migrateTableAccounts()");

        // IF NOT EXISTS makes this a no-op when the table is already there. When it is missing, an
        // empty table with this schema is created to receive the copy below.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_account INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "account_name TEXT, " +
                "type INTEGER NOT NULL, " +
                "detail TEXT, " +
                "initial_balance REAL NOT NULL, " +
                "sign TEXT, " +
                "icon_name TEXT, " +
                "selected INTEGER NOT NULL, " +
                "negative_limit REAL NOT NULL, " +
                "positive_limit REAL NOT NULL, " +
                "rate REAL NOT NULL, " +
                "shown INTEGER NOT NULL, " +
                "deleted INTEGER NOT NULL, " +
                "color_hex TEXT, " +
                "web_color TEXT, " +
                "bank_account_number TEXT, " +
                "fk_currency INTEGER, " +
                "fk_subscription INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_currency) REFERENCES table_currencies(pk_currency) " +
                "ON UPDATE CASCADE ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) " +
                "ON UPDATE CASCADE ON DELETE CASCADE, " +
                "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE)");

        Log.i(TAG, newTable + " was created.");

        // All three indexes go on the temp table rather than the old one, so they survive the
        // rename and are in place before the bulk copy.
        createIndex(database, "index_table_accounts_fk_currency", newTable, "fk_currency");

        createIndex(database, "index_table_accounts_fk_subscription", newTable, "fk_subscription");

        createIndex(database, "index_table_accounts_fk_user", newTable, "fk_user");

        // pk_account and fk_user are left out of both lists. The new table assigns keys itself
        // under AUTOINCREMENT instead of keeping the old values, and every copied row starts with
        // fk_user NULL. SQLite pairs the INSERT and SELECT columns by position, so both lists must
        // keep the same count and order.
        database.execSQL("INSERT INTO " + newTable + " (account_name, type, detail, " +
                "initial_balance, sign, icon_name, selected, negative_limit, positive_limit, " +
                "rate, shown, deleted, color_hex, web_color, fk_currency, bank_account_number, " +
                "fk_subscription, server_date, server_update) SELECT account_name, type, detail, " +
                "initial_balance, sign, icon_name, selected, negative_limit, positive_limit, " +
                "rate, shown, deleted, color_hex, web_color, fk_currency, bank_account_number, " +
                "fk_subscription, server_date, server_update FROM " + oldTable +";");

        Log.i(TAG, "Copied all data from " + oldTable + " data into " + newTable + ".");

        // Correlated subquery: for each row whose fk_user is still NULL, it finds the subscription
        // named in fk_subscription and copies that subscription's fk_user. For example, an account
        // with fk_subscription 7, where user_subscriptions row 7 has fk_user 3, gets fk_user 3. A
        // row whose fk_subscription is NULL, or matches no subscription, gets NULL from the
        // subquery and keeps it.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT " +
                "user_subscriptions.fk_user FROM user_subscriptions WHERE " +
                "user_subscriptions.pk_subscription = " + newTable + ".fk_subscription) " +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        // Must come last, because the old table is the source of the INSERT above until this
        // point.
        renameTable(database, oldTable, newTable);

    }

    /**
     * Rebuilds table_budgets the same way, except that fk_user is part of the copy. Only budgets
     * whose old fk_user was NULL are filled from their subscription.
     */
    private void migrateTableBudgets(SupportSQLiteDatabase database,
                                     String oldTable, String newTable) {
        Log.i(TAG, "migrateTableBudgets()");

        // IF NOT EXISTS means that a temp_budgets already present keeps its own schema and rows,
        // and the copy below adds to them.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_budget INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "period INTEGER NOT NULL, " +
                "amount REAL NOT NULL, " +
                "shown INTEGER NOT NULL, " +
                "number INTEGER NOT NULL, " +
                "year INTEGER NOT NULL, " +
                "show_home INTEGER NOT NULL, " +
                "only_once INTEGER NOT NULL, " +
                "date_creation TEXT, " +
                "fk_account INTEGER, " +
                "fk_category INTEGER, " +
                "fk_subcategory INTEGER, " +
                "fk_subscription INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "server_delete INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_category) REFERENCES table_categories(pk_category) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_subcategory) REFERENCES table_subcategories(pk_subcategory) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        // One index per foreign-key column, five in all. Each is named after table_budgets, so the
        // name still fits once the temp table takes that name.
        createIndex(database, "index_table_budgets_fk_account", newTable, "fk_account");

        createIndex(database, "index_table_budgets_fk_category", newTable, "fk_category");

        createIndex(database, "index_table_budgets_fk_subcategory", newTable, "fk_subcategory");

        createIndex(database, "index_table_budgets_fk_subscription", newTable, "fk_subscription");

        createIndex(database, "index_table_budgets_fk_user", newTable, "fk_user");

        // Sixteen columns in each list, in the same order; pk_budget is not copied, so
        // AUTOINCREMENT assigns the keys anew.
        database.execSQL("INSERT INTO " + newTable + " (period, amount, shown, " +
                "number, year, show_home, only_once, date_creation, fk_account, " +
                "fk_category, fk_subcategory, fk_subscription, fk_user, server_date, " +
                "server_update, server_delete) SELECT period, amount, shown, " +
                "number, year, show_home, only_once, date_creation, fk_account, " +
                "fk_category, fk_subcategory, fk_subscription, fk_user, server_date, " +
                "server_update, server_delete FROM " + oldTable + ";");

        Log.i(TAG, "Copied all data from " + oldTable + " data into " + newTable + ".");

        // Only rows left NULL by the copy are touched. A budget that already had a user keeps it,
        // whatever user its subscription names.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT " +
                "user_subscriptions.fk_user FROM user_subscriptions WHERE " +
                "user_subscriptions.pk_subscription = " + newTable + ".fk_subscription) " +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        renameTable(database, oldTable, newTable);

    }

    /**
     * Rebuilds table_categories with fk_user filled from each category's subscription. It must
     * precede migrateTableSubcategories, whose fill reads the fk_user set here.
     */
    private void migrateTableCategories(SupportSQLiteDatabase database,
                                        String oldTable, String newTable) {

        Log.i(TAG, "migrateTableCategories()");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_category INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "sign TEXT, " +
                "icon_name TEXT, " +
                "color_hex TEXT, " +
                "shown INTEGER NOT NULL, " +
                "deleted INTEGER NOT NULL, " +
                "fk_subscription INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        // Indexes for the subscription and user columns, created on the temp table before the
        // copy.
        createIndex(database, "index_table_categories_fk_subscription", newTable, "fk_subscription");

        createIndex(database, "index_table_categories_fk_user", newTable, "fk_user");

        // The source here is written out as table_categories instead of using oldTable; the
        // constructor passes that same name, so the two agree. pk_category and fk_user are not
        // copied, so keys are renumbered and every copied row reaches the UPDATE with a NULL user.
        database.execSQL("INSERT INTO " + newTable + " (name, sign, icon_name, color_hex, " +
                "shown, deleted, fk_subscription, server_date, " +
                "server_update) SELECT name, sign, icon_name, color_hex, shown, deleted, " +
                "fk_subscription, server_date, server_update FROM table_categories;");

        Log.i(TAG, "Copied all data from " + oldTable +
                " data into " + newTable + ".");

        // Since the copy leaves fk_user NULL, this sets it on every category whose subscription is
        // found. A category with no matching subscription keeps NULL.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT " +
                "user_subscriptions.fk_user FROM user_subscriptions WHERE " +
                "user_subscriptions.pk_subscription = " + newTable + ".fk_subscription) " +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        renameTable(database, oldTable, newTable);
    }


    /**
     * Rebuilds table_debts. A debt has no subscription column, so its user comes from its account
     * in table_accounts. By this point that is the rebuilt table, with fk_user already filled.
     */
    private void migrateTableDebts(SupportSQLiteDatabase database,
                                   String oldTable, String newTable) {
        Log.i(TAG, "migrateTableDebts()");

        // Same layout rules as the other rebuilds: the key is AUTOINCREMENT, flags and amounts are
        // NOT NULL, and both foreign keys cascade on update and delete.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_debt INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "detail TEXT, " +
                "amount REAL NOT NULL, " +
                "date_loan TEXT, " +
                "date_expiration TEXT, " +
                "status INTEGER NOT NULL, " +
                "icon_name TEXT, " +
                "sign TEXT, " +
                "show_home INTEGER NOT NULL, " +
                "fk_account INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "server_delete INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        createIndex(database, "index_table_debts_fk_account", newTable, "fk_account");

        createIndex(database, "index_table_debts_fk_user", newTable, "fk_user");

        // fk_user is not copied, so every debt starts with NULL and takes its user from its
        // account below.
        database.execSQL("INSERT INTO " + newTable + " (name, detail, amount, " +
                "date_loan, date_expiration, status, icon_name, sign, show_home, " +
                "fk_account, server_date, server_update, server_delete)" +
                "SELECT name, detail, amount, date_loan, date_expiration, status, " +
                "icon_name, sign, show_home, fk_account, server_date, " +
                "server_update, server_delete FROM " + oldTable + ";");

        Log.i(TAG, "Copied all data from " + oldTable +
                " data into " + newTable + ".");

        // Looks up the debt's account through fk_account and copies that account's fk_user. For
        // example, a debt with fk_account 4, where account 4 has fk_user 2, gets fk_user 2. A debt
        // with no account, or whose account has no user, stays NULL.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT " +
                "accounts.fk_user FROM table_accounts AS accounts WHERE " +
                "accounts.pk_account = " + newTable + ".fk_account) " +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        renameTable(database, oldTable, newTable);


    }

    /**
     * Rebuilds table_debts_records and takes each record's user from its debt. It depends on
     * migrateTableDebts having run first, since only that step fills table_debts.fk_user.
     */
    private void migrateTableDebtsRecords(SupportSQLiteDatabase database,
                                          String oldTable, String newTable) {
        Log.i(TAG, "migrateTableDebtsRecords()");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_debt_record INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "amount REAL NOT NULL, " +
                "sign TEXT, " +
                "date TEXT, " +
                "detail TEXT, " +
                "fk_debt INTEGER, " +
                "fk_account INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "server_delete INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_debt) REFERENCES table_debts(pk_debt) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        // One index per foreign-key column: debt, account and user.
        createIndex(database, "index_table_debts_records_fk_debt", newTable, "fk_debt");

        createIndex(database, "index_table_debts_records_fk_account", newTable, "fk_account");

        createIndex(database, "index_table_debts_records_fk_user", newTable, "fk_user");

        // fk_user is not copied, so every record reaches the UPDATE with NULL. Both fk_debt and
        // fk_account are kept, but only fk_debt is used to find the user.
        database.execSQL("INSERT INTO " + newTable + " (amount, sign, date, detail, " +
                "fk_debt, fk_account, server_date, server_update, server_delete) " +
                "SELECT amount, sign, date, detail, fk_debt, fk_account, server_date, server_update, " +
                "server_delete FROM " + oldTable + ";");

        Log.i(TAG, "Copied all data from " + oldTable +
                " data into " + newTable + ".");

        // Chains two lookups: a record takes its debt's user, and the debt took its account's user
        // in migrateTableDebts. For example, a record with fk_debt 5 gets whatever fk_user debt 5
        // received from its account.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT debts.fk_user " +
                "FROM table_debts AS debts  WHERE " +
                "debts.pk_debt = " + newTable + ".fk_debt) " +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        renameTable(database, oldTable, newTable);
    }


    /**
     * Rebuilds table_frequent_operations and takes each operation's user from the account in
     * fk_account. fk_to_account also points at table_accounts and is copied, but it plays no part
     * in choosing the user.
     */
    private void migrateTableFrequentOperations(SupportSQLiteDatabase database,
                                                String oldTable, String newTable) {
        Log.i(TAG, "migrateTableFrequentOperations()");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_frequent_operation INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "period INTEGER NOT NULL, " +
                "every INTEGER NOT NULL, " +
                "repeated INTEGER NOT NULL, " +
                "countered INTEGER NOT NULL, " +
                "date_initial TEXT, " +
                "date_next TEXT, " +
                "amount REAL NOT NULL, " +
                "sign TEXT, " +
                "transfer INTEGER NOT NULL, " +
                "detail TEXT, " +
                "status INTEGER NOT NULL, " +
                "fk_account INTEGER, " +
                "fk_to_account INTEGER, " +
                "fk_category INTEGER, " +
                "fk_subcategory INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "server_delete INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_category) REFERENCES table_categories(pk_category) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_to_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        // Five indexes: four for the columns with FOREIGN KEY clauses and one for fk_subcategory.
        createIndex(database, "index_table_frequent_operations_fk_account", newTable, "fk_account");

        createIndex(database, "index_table_frequent_operations_fk_to_account", newTable, "fk_to_account");

        createIndex(database, "index_table_frequent_operations_fk_category", newTable, "fk_category");

        createIndex(database, "index_table_frequent_operations_fk_subcategory", newTable, "fk_subcategory");

        createIndex(database, "index_table_frequent_operations_fk_user", newTable, "fk_user");

        // Nineteen columns in each list, matched by position; pk_frequent_operation and fk_user
        // are left for the table and the UPDATE to fill.
        database.execSQL("INSERT INTO " + newTable + " (name, period, every, repeated, " +
                "countered, date_initial, date_next, amount, sign, transfer, detail, status, " +
                "fk_account, fk_to_account, fk_category, fk_subcategory, server_date, " +
                "server_update, server_delete) " +
                "SELECT name, period, every, repeated, countered, date_initial, date_next, amount, " +
                "sign, transfer, detail, status, fk_account, fk_to_account, fk_category, " +
                "fk_subcategory, server_date, server_update, server_delete " +
                "FROM " + oldTable + ";");

        Log.i(TAG, "Copied all data from " + oldTable +
                " data into " + newTable + ".");

        // An operation whose fk_account is NULL or names no account keeps a NULL user.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT accounts.fk_user " +
                "FROM table_accounts AS accounts WHERE " +
                "accounts.pk_account = " + newTable + ".fk_account) " +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        renameTable(database, oldTable, newTable);
    }

    /**
     * Rebuilds table_goals_records and takes each record's user from its goal. table_goals is not
     * rebuilt in this run, so the fill needs it to already have a fk_user column; without one, the
     * UPDATE throws and the migration stops before COMMIT.
     */
    private void migrateTableGoalsRecords(SupportSQLiteDatabase database,
                                          String oldTable, String newTable) {
        Log.i(TAG, "migrateTableGoalsRecords()");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_goal_record INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "date TEXT, " +
                "amount REAL NOT NULL, " +
                "fk_goal INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "server_delete INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_goal) REFERENCES table_goals(pk_goal) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        createIndex(database, "index_table_goals_records_fk_goal", newTable, "fk_goal");

        createIndex(database, "index_table_goals_records_fk_user", newTable, "fk_user");

        // fk_user is not copied, so the UPDATE below sets it on every record whose goal has a user
        // and leaves the rest NULL.
        database.execSQL("INSERT INTO " + newTable + " (date, amount, fk_goal, " +
                "server_date, server_update, server_delete) SELECT " +
                "date, amount, fk_goal, server_date, server_update, server_delete " +
                "FROM " + oldTable + ";");

        Log.i(TAG, "Copied all data from " + oldTable +
                " data into " + newTable + ".");

        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT goals.fk_user " +
                "FROM table_goals AS goals WHERE " +
                "goals.pk_goal = " + newTable + ".fk_goal) " +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");


        renameTable(database, oldTable, newTable);
    }

    /**
     * Rebuilds table_movements and takes each movement's user from its account. It must run before
     * migrateTablePictures, whose fill reads the table_movements.fk_user set here.
     */
    private void migrateTableMovements(SupportSQLiteDatabase database,
                                       String oldTable, String newTable) {
        Log.i(TAG, "migrateTableMovements()");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_movement INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "amount REAL NOT NULL, " +
                "sign TEXT, " +
                "detail TEXT, " +
                "date TEXT, " +
                "date_time TEXT, " +
                "status INTEGER NOT NULL, " +
                "transfer INTEGER NOT NULL, " +
                "transfer_code TEXT, " +
                "banking INTEGER NOT NULL, " +
                "beneficiary TEXT, " +
                "place_name TEXT, " +
                "latitude TEXT, " +
                "longitude TEXT, " +
                "fk_account INTEGER, " +
                "fk_category INTEGER, " +
                "fk_subcategory INTEGER, " +
                "fk_frequent_operation INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "server_delete INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_account) REFERENCES table_accounts(pk_account) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_category) REFERENCES table_categories(pk_category) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_subcategory) REFERENCES table_subcategories(pk_subcategory) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_frequent_operation) REFERENCES table_frequent_operations(pk_frequent_operation) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        // One index per foreign-key column, five in all, including the link to
        // table_frequent_operations.
        createIndex(database, "index_table_movements_fk_account", newTable, "fk_account");

        createIndex(database, "index_table_movements_fk_category", newTable, "fk_category");

        createIndex(database, "index_table_movements_fk_subcategory", newTable, "fk_subcategory");

        createIndex(database, "index_table_movements_fk_frequent_operation", newTable, "fk_frequent_operation");

        createIndex(database, "index_table_movements_fk_user", newTable, "fk_user");

        // Twenty columns are copied by position. pk_movement and fk_user are not, so keys are
        // renumbered and fk_user starts NULL.
        database.execSQL("INSERT INTO " + newTable + " (amount, sign, detail, date, " +
                "date_time, status, transfer, transfer_code, banking, beneficiary, place_name, " +
                "latitude, longitude, fk_account, fk_category, fk_subcategory, " +
                "fk_frequent_operation, server_date, server_update, server_delete) " +
                "SELECT amount, sign, detail, date, date_time, status, " +
                "transfer, transfer_code, banking, beneficiary, place_name, latitude, " +
                "longitude, fk_account, fk_category, fk_subcategory, fk_frequent_operation, " +
                "server_date, server_update, server_delete FROM " + oldTable + ";");

        Log.i(TAG, "Copied all data from " + oldTable +
                " data into " + newTable + ".");

        // Same lookup as for debts: a movement with fk_account 4, where account 4 has fk_user 2,
        // gets fk_user 2. A movement without a matching account stays NULL.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT accounts.fk_user " +
                "FROM table_accounts AS accounts WHERE " +
                "accounts.pk_account = " + newTable + ".fk_account)" +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        renameTable(database, oldTable, newTable);
    }

    /**
     * Rebuilds table_pictures, which has no server_date column. fk_user is copied from the old
     * table, so only pictures that had none are filled from their movement.
     */
    private void migrateTablePictures(SupportSQLiteDatabase database,
                                      String oldTable, String newTable) {
        Log.i(TAG, "migrateTablePictures()");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_picture INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "path TEXT, " +
                "fk_movement INTEGER, " +
                "fk_user INTEGER, " +
                "server_update INTEGER NOT NULL, " +
                "server_delete INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_movement) REFERENCES table_movements(pk_movement) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        createIndex(database, "index_table_pictures_fk_movement", newTable, "fk_movement");

        createIndex(database, "index_table_pictures_fk_user", newTable, "fk_user");

        // Six columns copied by position; pk_picture receives a fresh key.
        database.execSQL("INSERT INTO " + newTable + " (name, path, fk_movement, " +
                "fk_user, server_update, server_delete) SELECT name, path, " +
                "fk_movement, fk_user, server_update, server_delete " +
                "FROM " + oldTable + ";");

        Log.i(TAG, "Copied all data from " + oldTable +
                " data into " + newTable + ".");

        // Reads the already rebuilt table_movements, so a picture receives the user its movement
        // took from its account.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT movements.fk_user " +
                "FROM table_movements AS movements WHERE movements.pk_movement = " +
                newTable + ".fk_movement)" +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        renameTable(database, oldTable, newTable);
    }

    /**
     * Rebuilds table_subcategories, last in the run, since its fill reads the
     * table_categories.fk_user set by the category rebuild. fk_user is copied, so only
     * subcategories whose old value was NULL take their category's user.
     */
    private void migrateTableSubcategories(SupportSQLiteDatabase database,
                                           String oldTable, String newTable) {
        Log.i(TAG, "migrateTable()");

        database.execSQL("CREATE TABLE IF NOT EXISTS " + newTable + " (" +
                "pk_subcategory INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "name TEXT, " +
                "icon_name TEXT, " +
                "deleted INTEGER NOT NULL, " +
                "shown INTEGER NOT NULL, " +
                "fk_category INTEGER, " +
                "fk_user INTEGER, " +
                "server_date TEXT, " +
                "server_update INTEGER NOT NULL, " +
                "FOREIGN KEY(fk_category) REFERENCES table_categories(pk_category) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ", FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) " +
                "ON UPDATE CASCADE ON DELETE CASCADE " +
                ")");

        createIndex(database, "index_table_subcategories_fk_category", newTable, "fk_category");

        createIndex(database, "index_table_subcategories_fk_user", newTable, "fk_user");

        // Eight columns copied by position; pk_subcategory is renumbered by AUTOINCREMENT.
        database.execSQL("INSERT INTO " + newTable + " (name, icon_name, " +
                "deleted, shown, fk_category, fk_user, server_date, " +
                "server_update) SELECT name, icon_name, deleted, shown, " +
                "fk_category, fk_user, server_date, server_update FROM " + oldTable + ";");

        Log.i(TAG, "Copied all data from " + oldTable +
                " data into " + newTable + ".");

        // For example, a subcategory with fk_category 6 and no user, where category 6 has fk_user
        // 3, gets 3. A subcategory that already had a user keeps it.
        database.execSQL("UPDATE " + newTable + " SET fk_user = (SELECT categories.fk_user " +
                "FROM table_categories AS categories WHERE " +
                "categories.pk_category = " + newTable + ".fk_category) " +
                "WHERE fk_user IS NULL;");

        Log.i(TAG, "Filled column fk_user in " + newTable + ".");

        renameTable(database, oldTable, newTable);
    }

    /**
     * Puts the rebuilt copy in place of the old table within the constructor's transaction. Other
     * tables refer to their parents by name, so once the copy carries the old name, their
     * REFERENCES clauses resolve to it.
     */
    private void renameTable(SupportSQLiteDatabase database, String oldTable, String newTable) {
        // The old table goes first because its name must be free before the rename. The drop
        // happens while foreign keys are off, so no cascade reaches rows pointing at it, and the
        // old table's indexes go with it.
        database.execSQL("DROP TABLE IF EXISTS " + oldTable + ";");
        // The copy takes the old name, and the indexes createIndex built on it keep their names
        // and stay attached.
        database.execSQL("ALTER TABLE " + newTable + " RENAME TO " + oldTable + ";");
        Log.i(TAG, newTable + " was renamed to " + oldTable);
    }

}
