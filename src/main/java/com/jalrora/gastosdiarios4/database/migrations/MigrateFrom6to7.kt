/*
 * Migrates the schema from version 6 to 7 from init by rebuilding table_accounts while foreign key
 * enforcement is off. It creates temp_accounts with the version 7 column set and constraints, and
 * copies all twenty columns of every row into it. It then drops the old table, renames the copy,
 * recreates indexes on fk_currency, fk_subscription and fk_user, and turns enforcement back on.
 * The copy must finish before the drop, and the indexes must come after the rename.
 */
package com.jalrora.gastosdiarios4.database.migrations

import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrateFrom6to7(private val db: SupportSQLiteDatabase) {

    companion object {
        const val TAG = "MIGRATE_FROM_6_TO_7"
        private const val TEMP_ACCOUNTS = "temp_accounts"
    }

    init {
        // Execute the migration
        Log.d(TAG, "Migrate to version 7")

        // Enforcement stays off from here until the last line of init, so the drop and rename of
        // table_accounts are not checked against foreign key constraints.
        db.execSQL("PRAGMA foreign_keys = OFF;")

        migrateTableAccounts()

        renameTable(
            TEMP_ACCOUNTS,
            "table_accounts"
        )

        // Creates index_table_accounts_fk_currency, index_table_accounts_fk_subscription and
        // index_table_accounts_fk_user on the renamed table.
        createIndex("table_accounts","fk_currency")
        createIndex("table_accounts","fk_subscription")
        createIndex("table_accounts","fk_user")

        db.execSQL("PRAGMA foreign_keys = ON;")
    }

    private fun createIndex(tableName: String, column: String) {
        val indexName = "index_${tableName}_${column}"

        db.execSQL("DROP INDEX IF EXISTS $indexName;")

        db.execSQL("CREATE INDEX ${indexName} ON $tableName ($column)")


        Log.i(TAG,"${indexName} was created in $tableName.")
    }

    private fun migrateTableAccounts() {
        Log.i(TAG, "migrateTableAccounts()")


        // In this schema, fk_currency has no ON UPDATE or ON DELETE action, while fk_subscription
        // and fk_user cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS $TEMP_ACCOUNTS (\n" +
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
                "    FOREIGN KEY(fk_currency) REFERENCES table_currencies(pk_currency),\n" +
                "    FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                "    FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) ON UPDATE CASCADE ON DELETE CASCADE\n" +
                ")")

        Log.i(TAG, "$TEMP_ACCOUNTS was created.")

        // Both column lists name the same twenty columns in the same order, so values go across
        // unchanged, pk_account included, and AUTOINCREMENT continues from the copied keys.
        db.execSQL("INSERT INTO $TEMP_ACCOUNTS (\n" +
                "    pk_account, account_name, type, detail, initial_balance, sign, selected,\n" +
                "    negative_limit, positive_limit, rate, shown, deleted, icon_name, color_hex,\n" +
                "    fk_currency, fk_subscription, fk_user, server_date, server_insert, server_update\n" +
                ")\n" +
                "SELECT\n" +
                "    pk_account, account_name, type, detail, initial_balance, sign, selected,\n" +
                "    negative_limit, positive_limit, rate, shown, deleted, icon_name, color_hex,\n" +
                "    fk_currency, fk_subscription, fk_user, server_date, server_insert, server_update\n" +
                "FROM table_accounts")

        Log.i(TAG, "Copied all data from table_accounts into $TEMP_ACCOUNTS.")
    }

    /**
     * This drops table_accounts and then renames temp_accounts to it; after this, only the renamed
     * copy holds account rows.
     */
    private fun renameTable(tableName: String, newTable: String) {
        db.execSQL("DROP TABLE IF EXISTS $newTable;")

        val sql: String = "ALTER TABLE $tableName RENAME TO $newTable;"

        db.execSQL(sql)

        Log.i(TAG, "$tableName was renamed to $newTable")
    }
}
