/*
 * Upgrades the schema to version 8 by rebuilding table_accounts and table_movements with new
 * credit columns, entirely as a side effect of constructing the class. The init block runs the
 * steps in a fixed order. It turns foreign keys off, then creates a temp table and copies every
 * row into it. It then drops the old table, renames the temp one into its place and recreates the
 * per-column indexes, first for accounts and then for movements. Rows keep their primary and
 * foreign keys, so links between tables survive the swap. The only shared state is the database
 * handle passed in.
 */
package com.jalrora.gastosdiarios4.database.migrations

import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * All work happens in the constructor, so creating an instance applies the migration; the class
 * has no public methods and keeps no state besides db.
 */
class MigrateFrom7to8(private val db: SupportSQLiteDatabase) {

    init {
        Log.d(TAG, "Migrate to version 8")

        // Foreign keys are off so that dropping table_accounts does not cascade-delete or reject
        // the movements that point at it, and so rows can be copied without constraint checks.
        db.execSQL("PRAGMA foreign_keys = OFF;")

        migrateTableAccounts()
        // Must come after the copy, because renameTable drops table_accounts before renaming, so
        // any row not yet in temp_accounts would be lost.
        renameTable(TEMP_ACCOUNTS, "table_accounts")
        // Dropping the old table also dropped its indexes, so each foreign key column gets a fresh
        // one, for example index_table_accounts_fk_currency.
        createIndex("table_accounts", "fk_currency")
        createIndex("table_accounts", "fk_subscription")
        createIndex("table_accounts", "fk_user")

        // Runs after accounts are swapped in, so the fk_account reference declared in
        // temp_movements names the rebuilt table_accounts.
        migrateTableMovements()
        renameTable(TEMP_MOVEMENTS, "table_movements")
        createIndex("table_movements", "fk_account")
        createIndex("table_movements", "fk_category")
        createIndex("table_movements", "fk_subcategory")
        createIndex("table_movements", "fk_frequent_operation")
        createIndex("table_movements", "fk_user")

        // Re-enabled only once both tables carry their final names and their indexes exist.
        db.execSQL("PRAGMA foreign_keys = ON;")
    }

    /*
        companion object
    */

    companion object {
        const val TAG = "MIGRATE_FROM_7_TO_8"
        /**
         * Staging table names; renameTable later turns them into table_accounts and
         * table_movements.
         */
        private const val TEMP_ACCOUNTS = "temp_accounts"
        private const val TEMP_MOVEMENTS = "temp_movements"
    }

    /**
     * Function that create Index in table
     *
     * @param tableName Name of table
     * @param columnName Name of column
     * */
    private fun createIndex(tableName: String, columnName: String) {
        // Get index name
        val indexName =  "index_${tableName}_$columnName"

        // Drop index if exists
        db.execSQL("DROP INDEX IF EXISTS $indexName;")

        // Create index
        val createIndex = StringBuilder()
            .append("CREATE INDEX ")
            .append(indexName)
            .append(" ON ")
            .append(tableName)
            .append(" (")
            .append(columnName)
            .append(")")
        // For example, createIndex("table_movements", "fk_user") runs CREATE INDEX
        // index_table_movements_fk_user ON table_movements (fk_user). The earlier DROP INDEX IF
        // EXISTS keeps a repeated run from failing on an existing name.
        db.execSQL(createIndex.toString())

        // Notify
        Log.i(TAG, "$indexName was created in $tableName.")
    }

    /**
     * Function that creates Temp Accounts and copies the data from Table Accounts into it
     * */
    private fun migrateTableAccounts() {
        Log.i(TAG, "migrateTableAccounts()")

        // IF NOT EXISTS means a leftover temp_accounts is reused as it is rather than recreated
        // with this column list.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS $TEMP_ACCOUNTS (
                pk_account          INTEGER PRIMARY KEY AUTOINCREMENT,
                account_name        TEXT,
                type                INTEGER NOT NULL DEFAULT 0,
                detail              TEXT,
                initial_balance     REAL NOT NULL DEFAULT 0,
                sign                TEXT,
                selected            INTEGER NOT NULL DEFAULT 0,
                negative_limit      REAL NOT NULL DEFAULT 0,
                positive_limit      REAL NOT NULL DEFAULT 0,
                rate                REAL NOT NULL DEFAULT 1,
                shown               INTEGER NOT NULL DEFAULT 1,
                deleted             INTEGER NOT NULL DEFAULT 0,
                icon_name           TEXT,
                color_hex           TEXT,
                credit_card         INTEGER NOT NULL DEFAULT 0,
                credit_cut_day      INTEGER DEFAULT NULL,
                credit_payment_day  INTEGER DEFAULT NULL,
                credit_interest_rate REAL NOT NULL DEFAULT 0,
                fk_currency         INTEGER,
                fk_subscription     INTEGER,
                fk_user             INTEGER,
                server_date         TEXT,
                server_insert       INTEGER NOT NULL DEFAULT 0,
                server_update       INTEGER NOT NULL DEFAULT 0,
                FOREIGN KEY(fk_currency)     REFERENCES table_currencies(pk_currency),
                FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) ON UPDATE CASCADE ON DELETE CASCADE,
                FOREIGN KEY(fk_user)         REFERENCES user_accounts(pk_user) ON UPDATE CASCADE ON DELETE CASCADE
            )
        """.trimIndent())
        Log.i(TAG, "$TEMP_ACCOUNTS was created.")

        // Copy content from Table Accounts to Temp Accounts
        db.execSQL("""
            INSERT INTO $TEMP_ACCOUNTS (
                pk_account, account_name, type, detail, initial_balance, sign, selected,
                negative_limit, positive_limit, rate, shown, deleted, icon_name, color_hex,
                credit_card, credit_cut_day, credit_payment_day, credit_interest_rate,
                fk_currency, fk_subscription, fk_user, server_date, server_insert, server_update
            )
            SELECT
                pk_account, account_name, type, detail, initial_balance, sign, selected,
                negative_limit, positive_limit, rate, shown, deleted, icon_name, color_hex,
                0, NULL, NULL, 0,
                fk_currency, fk_subscription, fk_user, server_date, server_insert, server_update
            FROM table_accounts
        """.trimIndent())
        // Every old row now sits in temp_accounts with its original pk_account. The new
        // credit_card, credit_cut_day, credit_payment_day and credit_interest_rate columns hold 0,
        // NULL, NULL and 0, matching their declared defaults.
        Log.i(TAG, "Copied all data from table_accounts into $TEMP_ACCOUNTS.")
    }

    /**
     * Function that creates Temp Movements and copies the data from Table Movements into it
     * */
    private fun migrateTableMovements() {
        Log.i(TAG, "migrateTableMovements()")

        // Same column set as the old movements table plus credit_group, credit_number,
        // credit_total and credit_msi; IF NOT EXISTS reuses any existing temp_movements.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS $TEMP_MOVEMENTS (
                pk_movement             INTEGER PRIMARY KEY AUTOINCREMENT,
                amount                  REAL NOT NULL DEFAULT 0,
                sign                    TEXT,
                detail                  TEXT,
                date                    TEXT,
                date_time               TEXT,
                status                  INTEGER NOT NULL DEFAULT 0,
                transfer                INTEGER NOT NULL DEFAULT 0,
                transfer_code           TEXT,
                beneficiary             TEXT,
                place_name              TEXT,
                latitude                TEXT,
                longitude               TEXT,
                credit_group            TEXT DEFAULT NULL,
                credit_number           INTEGER NOT NULL DEFAULT 0,
                credit_total            INTEGER NOT NULL DEFAULT 0,
                credit_msi              INTEGER NOT NULL DEFAULT 0,
                fk_account              INTEGER,
                fk_category             INTEGER,
                fk_subcategory          INTEGER,
                fk_frequent_operation   INTEGER,
                fk_user                 INTEGER,
                server_date             TEXT,
                server_insert           INTEGER NOT NULL DEFAULT 0,
                server_update           INTEGER NOT NULL DEFAULT 0,
                FOREIGN KEY(fk_account)            REFERENCES table_accounts(pk_account) ON UPDATE CASCADE ON DELETE CASCADE,
                FOREIGN KEY(fk_category)           REFERENCES table_categories(pk_category) ON UPDATE CASCADE ON DELETE CASCADE,
                FOREIGN KEY(fk_subcategory)        REFERENCES table_subcategories(pk_subcategory) ON UPDATE CASCADE ON DELETE CASCADE,
                FOREIGN KEY(fk_frequent_operation) REFERENCES table_frequent_operations(pk_frequent_operation) ON UPDATE CASCADE ON DELETE CASCADE,
                FOREIGN KEY(fk_user)               REFERENCES user_accounts(pk_user) ON UPDATE CASCADE ON DELETE CASCADE
            )
        """.trimIndent())
        Log.i(TAG, "$TEMP_MOVEMENTS was created.")

        // Copy content from Table Movements to Temp Movements
        db.execSQL("""
            INSERT INTO $TEMP_MOVEMENTS (
                pk_movement, amount, sign, detail, date, date_time, status, transfer,
                transfer_code, beneficiary, place_name, latitude, longitude,
                credit_group, credit_number, credit_total, credit_msi,
                fk_account, fk_category, fk_subcategory, fk_frequent_operation, fk_user,
                server_date, server_insert, server_update
            )
            SELECT
                pk_movement, amount, sign, detail, date, date_time, status, transfer,
                transfer_code, beneficiary, place_name, latitude, longitude,
                NULL, 0, 0, 0,
                fk_account, fk_category, fk_subcategory, fk_frequent_operation, fk_user,
                server_date, server_insert, server_update
            FROM table_movements
        """.trimIndent())
        // Each copied movement gets NULL, 0, 0, 0 in the four credit columns; all other columns,
        // including pk_movement and every foreign key, are copied unchanged.
        Log.i(TAG, "Copied all data from table_movements into $TEMP_MOVEMENTS.")
    }

    /**
     * Function that rename tables
     *
     * @param oldName Temp table for backup data
     * @param newName Physical table to save in database
     * */
    private fun renameTable(oldName: String, newName: String) {
        // Drop old table, if exists
        db.execSQL("DROP TABLE IF EXISTS $newName;")

        // Rename new table
        db.execSQL("ALTER TABLE $oldName RENAME TO $newName;")

        // Notify
        Log.i(TAG, "$oldName was renamed to $newName")
    }
}
