/*
 * Migrates the schema from version 5 to 6 from init by rebuilding user_preferences. It creates
 * temp_preferences with a NOT NULL service column and copies every row across with service set to
 * 0. It then drops the old table, renames the copy to user_preferences and recreates the indexes
 * on fk_user and fk_currency. The order is required: the copy must finish before renameTable drops
 * user_preferences, and the indexes must come after the rename because they name the final table.
 */
package com.jalrora.gastosdiarios4.database.migrations

import android.database.sqlite.SQLiteConstraintException
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.CommonUtils

class MigrateFrom5to6(val db: SupportSQLiteDatabase) {

    companion object {
        const val TAG = "MIGRATE_FROM_5_TO_6"
        private const val TEMP_PREFERENCES = "temp_preferences"
    }

    init {
        // Execute the migration
        Log.d(TAG, "Migrate to version 6")

        migrateUserPreferences(db)

        // renameTable drops user_preferences before renaming, so all of its rows must already be
        // in temp_preferences when this runs.
        renameTable(
            db,
            TEMP_PREFERENCES,
            "user_preferences"
        )

        // The old table's indexes are removed along with it, and temp_preferences was created
        // without any, so both indexes are built again on the renamed table.
        createIndex(db, "user_preferences", "fk_user")
        createIndex(db, "user_preferences", "fk_currency")
    }

    /**
     * For user_preferences and fk_currency, indexName becomes index_user_preferences_fk_currency.
     * The DROP IF EXISTS clears any index left under that name before CREATE INDEX runs.
     */
    private fun createIndex(db: SupportSQLiteDatabase, tableName: String, column: String) {
        val indexName = "index_${tableName}_${column}"

        db.execSQL("DROP INDEX IF EXISTS $indexName;")

        db.execSQL("CREATE INDEX ${indexName} ON $tableName ($column)")


        Log.i(TAG,"${indexName} was created in $tableName.")
    }

    private fun migrateUserPreferences(db: SupportSQLiteDatabase) {
        Log.i(TAG, "migrateUserPreferences()")

        // Only constraint errors are caught. Such an error is logged and rethrown, so the migration
        // stops before the rename can drop user_preferences.
        try {
            // service is NOT NULL and has no default, so every INSERT into this table must supply
            // it. IF NOT EXISTS keeps the existing schema of any temp_preferences table already
            // present.
            db.execSQL("CREATE TABLE IF NOT EXISTS $TEMP_PREFERENCES (\n" +
                    "    pk_preference INTEGER PRIMARY KEY AUTOINCREMENT, \n" +
                    "    symbol_side INTEGER NOT NULL, \n" +
                    "    show_symbol INTEGER NOT NULL, \n" +
                    "    show_iso_code INTEGER NOT NULL, \n" +
                    "    decimal_format INTEGER NOT NULL, \n" +
                    "    decimal_number INTEGER NOT NULL, \n" +
                    "    format_date INTEGER NOT NULL, \n" +
                    "    format_time INTEGER NOT NULL, \n" +
                    "    transfers INTEGER NOT NULL, \n" +
                    "    transfers_home INTEGER NOT NULL, \n" +
                    "    transfers_agenda INTEGER NOT NULL, \n" +
                    "    transfers_reports_date INTEGER NOT NULL, \n" +
                    "    transfers_reports_category INTEGER NOT NULL, \n" +
                    "    theme INTEGER NOT NULL, \n" +
                    "    floating_button INTEGER NOT NULL, \n" +
                    "    first_weekday INTEGER NOT NULL, \n" +
                    "    hour_notify TEXT, \n" +
                    "    notify INTEGER NOT NULL DEFAULT 0, \n" +
                    "    service INTEGER NOT NULL, \n" +
                    "    fk_currency INTEGER, \n" +
                    "    fk_user INTEGER, \n" +
                    "    server_date TEXT, \n" +
                    "    server_update INTEGER NOT NULL," +
                    "\n" +
                    "FOREIGN KEY(fk_currency) REFERENCES table_currencies(pk_currency) ON UPDATE CASCADE ON DELETE CASCADE, \n" +
                    "FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) ON UPDATE CASCADE ON DELETE CASCADE )")

            // The SELECT that follows lists the same columns in the same order, but gives the
            // literal 0 for service. Each copied row therefore keeps its pk_preference and other
            // values and starts with service = 0.
            Log.i(TAG, "$TEMP_PREFERENCES was created.")

            // Now, let's copy all the data from user_preferences to the new temp_preferences table
            db.execSQL("INSERT INTO $TEMP_PREFERENCES (\n" +
                    "    pk_preference, symbol_side, show_symbol, show_iso_code, decimal_format, \n" +
                    "    decimal_number, format_date, format_time, transfers, transfers_home, \n" +
                    "    transfers_agenda, transfers_reports_date, transfers_reports_category, \n" +
                    "    theme, floating_button, first_weekday, hour_notify, notify, service,\n" +
                    "    fk_currency, fk_user, server_date, server_update\n" +
                    ")\n" +
                    "SELECT \n" +
                    "    pk_preference, symbol_side, show_symbol, show_iso_code, decimal_format, \n" +
                    "    decimal_number, format_date, format_time, transfers, transfers_home, \n" +
                    "    transfers_agenda, transfers_reports_date, transfers_reports_category, \n" +
                    "    theme, floating_button, first_weekday, hour_notify, notify, 0,\n" +
                    "    fk_currency, fk_user, server_date, server_update \n" +
                    "FROM user_preferences")

        } catch (e: SQLiteConstraintException) {
            CommonUtils.logError("migrateUserPreferences(): ", e.message, TAG)
            throw e
        }
        Log.i(TAG, "Copied all data from user_preferences into $TEMP_PREFERENCES.")
    }

    /**
     * With tableName temp_preferences and newTable user_preferences, this drops user_preferences
     * and then runs "ALTER TABLE temp_preferences RENAME TO user_preferences;".
     */
    private fun renameTable(db: SupportSQLiteDatabase, tableName: String, newTable: String) {
        db.execSQL("DROP TABLE IF EXISTS $newTable;")

        val sql: String = buildString {
            append("ALTER TABLE ")
            append(tableName)
            append(" RENAME TO ")
            append(newTable)
            append(";")
        }

        db.execSQL(sql)

        Log.i(TAG, "$tableName was renamed to $newTable")
    }
}
