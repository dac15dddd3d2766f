/*
 * Reacts to migration events by writing boolean flags to the app's SharedPreferences for later
 * reads. A destructive migration sets destructive_migration_occurred, and finishing MIGRATION_3_4
 * sets migrate_tables_to_fk_user. The edit block applies the change without a synchronous commit.
 */
package com.jalrora.gastosdiarios4.database.migrations

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import com.jalrora.gastosdiarios4.utils.extensions.getPreferences

class MigrationHandler(private val context: Context) : MigrationObserver {

    override fun onDestructiveMigration() {
        Log.w(TAG, "Destructive migration occurred — forcing logout on next start")
        getPreferences(context).edit {
            putBoolean("destructive_migration_occurred", true)
        }
    }

    override fun onMigrationCompleted(migrationName: String) {
        // Matches the exact name string; any other migration name falls through with no effect.
        when (migrationName) {
            "MIGRATION_3_4" -> {
                Log.d(TAG, "Migrate tables to fk_user")
                getPreferences(context).edit {
                    putBoolean("migrate_tables_to_fk_user", true)
                }
            }
        }
    }

    /*
        companion object
    */

    /**
     * companion object with tag
     * */
    companion object {
        private const val TAG = "MIGRATION_HANDLER"
    }
}
