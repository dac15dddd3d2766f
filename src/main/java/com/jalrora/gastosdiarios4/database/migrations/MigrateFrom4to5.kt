/*
 * Migrates the schema from version 4 to 5 as a side effect of construction, so building the object
 * is the whole call. init adds server_confirm to table_pictures and marks every existing picture
 * as confirmed. It then rebuilds marked_for_delete from scratch and indexes its two foreign key
 * columns.
 */
package com.jalrora.gastosdiarios4.database.migrations

import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrateFrom4to5(val db: SupportSQLiteDatabase) {

    companion object {
        const val TAG = "MIGRATE_FROM_4_TO_5"
    }

    init {
        // Execute the migration
        db.execSQL("ALTER TABLE table_pictures ADD COLUMN server_confirm INTEGER DEFAULT 0 NOT NULL")

        // Existing rows are set to 1 while the column default stays 0, so only pictures added
        // after the migration start unconfirmed.
        db.execSQL("UPDATE table_pictures SET server_confirm = 1")

        // The drop discards any existing marked_for_delete rows, so the CREATE that follows always
        // builds the new schema. UNIQUE(column_name, value) allows only one row for each column
        // and value pair.
        db.execSQL("DROP TABLE IF EXISTS marked_for_delete")

        db.execSQL("CREATE TABLE IF NOT EXISTS marked_for_delete (\n" +
                "    pk_delete INTEGER PRIMARY KEY AUTOINCREMENT,\n" +
                "    table_name TEXT,\n" +
                "    column_name TEXT,\n" +
                "    value INTEGER DEFAULT 0 NOT NULL,\n" +
                "    fk_subscription INTEGER,\n" +
                "    fk_user INTEGER,\n" +
                "    server_date TEXT,\n" +
                "    server_delete INTEGER DEFAULT 0 NOT NULL,\n" +
                "    FOREIGN KEY(fk_subscription) REFERENCES user_subscriptions(pk_subscription) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                "    FOREIGN KEY(fk_user) REFERENCES user_accounts(pk_user) ON UPDATE CASCADE ON DELETE CASCADE,\n" +
                "    UNIQUE(column_name, value)" +
                ");")

        createIndex(db, "marked_for_delete", "fk_subscription")
        createIndex(db, "marked_for_delete", "fk_user")

        Log.d(TAG, "Migrate to version 5")
    }

    /**
     * The name is built as index_<table>_<column>, for example index_marked_for_delete_fk_user.
     * Dropping it first lets CREATE INDEX succeed even if an index with that name already exists.
     */
    private fun createIndex(db: SupportSQLiteDatabase, tableName: String, column: String) {
        val indexName = "index_${tableName}_${column}"

        db.execSQL("DROP INDEX IF EXISTS $indexName;")

        db.execSQL("CREATE INDEX ${indexName} ON $tableName ($column)")


        Log.i(TAG,"${indexName} was created in $tableName.")
    }
}
