/*
 * Callbacks reporting a destructive migration or a completed, named migration.
 */
package com.jalrora.gastosdiarios4.database.migrations

interface MigrationObserver {
    fun onDestructiveMigration()
    fun onMigrationCompleted(migrationName: String)
}
